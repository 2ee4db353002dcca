/*
 * Shows a list of string menu titles and marks the one at index isSelect with a highlight colour
 * and a visible label. When a listener was set before binding, a tap moves isSelect to the tapped
 * row, redraws the whole list and then reports the position to the listener.
 */
package com.ralvotix.loong369.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotix.loong369.R;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MyHolder> {
    public List<String> list = new ArrayList();
    private Context mContext;
    /**
     * Index of the highlighted row, starting at 0. It is public, so callers may change it
     * directly, but they must refresh the list for the change to show.
     */
    public int isSelect;
    private OnItemClickListener mOnItemClickListener;

    public MenuAdapter(Context context, List list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        holder.menuTitle.setText(list.get(position));
        // The label repeats the title text.
        holder.menuLabel.setText(list.get(position));
        if (position == isSelect) {
            holder.menuTitle.setTextColor(mContext.getResources().getColor(R.color.text_ff4));
            holder.menuLabel.setVisibility(View.VISIBLE);
        } else {
            holder.menuTitle.setTextColor(mContext.getResources().getColor(R.color.text_33));
            // INVISIBLE keeps the label's space, so unselected rows keep their height.
            holder.menuLabel.setVisibility(View.INVISIBLE);
        }


        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selection is set before the refresh so every row rebinds against the new
                    // index and the old highlight is cleared.
                    isSelect = holder.getLayoutPosition();
                    notifyDataSetChanged();

                    // The listener is called after the redraw is requested, so it already sees
                    // isSelect pointing at the tapped row.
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
        TextView menuTitle;
        TextView menuLabel;

        public MyHolder(View view) {
            super(view);

            menuTitle = view.findViewById(R.id.menuTitle);
            menuLabel = view.findViewById(R.id.menuLabel);

        }
    }


    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


}
