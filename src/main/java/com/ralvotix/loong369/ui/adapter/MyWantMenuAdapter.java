/*
 * Drives a list of menu entries built from strings, highlighting the entry whose index equals
 * isSelect. The selected title gets the text_ff4 color and shows its menuLabel; other entries use
 * text_33 with the label hidden. Tapping an entry moves the selection, redraws all rows and
 * reports the tapped position to the OnItemClickListener.
 */
package com.ralvotix.loong369.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotix.loong369.R;

import java.util.ArrayList;
import java.util.List;

public class MyWantMenuAdapter extends RecyclerView.Adapter<MyWantMenuAdapter.MyHolder> {

    public List<String> list = new ArrayList<>();
    private Context mContext;
    /**
     * Index of the highlighted entry, starting at 0 so the first entry is highlighted. Setting it
     * directly changes nothing on screen until the adapter is notified.
     */
    public int isSelect;

    public MyWantMenuAdapter(Context mContext, List list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_want_menu, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {

        holder.menuTitle.setText(list.get(position));
        holder.menuLabel.setText(list.get(position));

        if (position == isSelect) {
            holder.menuTitle.setTextColor(mContext.getResources().getColor(R.color.text_ff4));
            holder.menuLabel.setVisibility(View.VISIBLE);
        } else {
            holder.menuTitle.setTextColor(mContext.getResources().getColor(R.color.text_33));
            // INVISIBLE rather than GONE keeps the label's space in the layout, so a row keeps its
            // size whether it is selected or not.
            holder.menuLabel.setVisibility(View.INVISIBLE);
        }

        // If no listener was set before binding, no click handler is attached, and taps neither
        // move the selection nor report anything.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isSelect = holder.getLayoutPosition();
                    // A full refresh is needed because the previously selected row must also be
                    // rebound to lose its highlight.
                    notifyDataSetChanged();
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView menuTitle, menuLabel;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            menuTitle = itemView.findViewById(R.id.menuTitle);
            menuLabel = itemView.findViewById(R.id.menuLabel);

        }
    }


    private OnItemClickListener mOnItemClickListener;

    //点击监听
    public interface OnItemClickListener {
        public void onItemClick(View v, int position);
    }

    // setter
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
