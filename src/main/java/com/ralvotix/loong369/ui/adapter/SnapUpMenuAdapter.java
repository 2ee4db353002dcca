/*
 * Shows a horizontal menu of text entries, one String per row, and reports taps with the row's
 * layout position so the caller can map the tap back to its own list. A click handler is attached
 * in onBindViewHolder only when a listener is already set, so set the listener before the first
 * layout.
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

/**
 * Horizontal text menu above the snap-up list. A tap reports the entry's position.
 */
public class SnapUpMenuAdapter extends RecyclerView.Adapter<SnapUpMenuAdapter.MyHolder> {
    /**
     * The constructor replaces this with its raw List argument without a type check. An element
     * that is not a String therefore fails only when onBindViewHolder reads it.
     */
    public List<String> list = new ArrayList();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public SnapUpMenuAdapter(Context context, List list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_snap_up_menu, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        holder.title.setText(list.get(position));

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is tapped, not captured at bind time, so
                    // the reported index follows any later moves.
                    mOnItemClickListener.onItemClick(v, holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView title;

        public MyHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
