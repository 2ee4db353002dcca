/*
 * Binds reply beans for one comment, from a caller-owned list, into rows that show the nickname
 * with a full-width colon followed by the reply text. A tap reports only the row's current
 * position, so the caller indexes its own list to find the reply. The listener has to be set
 * before rows are bound.
 */
package com.ralvotix.loong369.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.CommentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Replies under one comment (CommentBean.DataBean1): the replier's name and the reply text. A tap
 * reports the reply's index.
 */
public class ItemCommentAdapter extends RecyclerView.Adapter<ItemCommentAdapter.MyHolder> {
    /**
     * The caller's list; elements must be CommentBean.DataBean1 for the cast during binding.
     */
    public List list = new ArrayList();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public ItemCommentAdapter(Context context, List list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_reply, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        CommentBean.DataBean1 dataBean = (CommentBean.DataBean1) list.get(position);
        // The full-width colon is appended here, so the nickname field should not carry its own.
        holder.name.setText(dataBean.getNickname() + "：");
        holder.content.setText(dataBean.getContent());

        // Rows bound while no listener is set stay without a tap handler until rebound.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than captured at bind time.
                    mOnItemClickListener.onItemClick(v, holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One row per reply; a comment with no replies shows nothing.
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView name, content;

        public MyHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            content = itemView.findViewById(R.id.content);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
