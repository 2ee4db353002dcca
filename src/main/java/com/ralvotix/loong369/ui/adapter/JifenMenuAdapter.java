/*
 * Shows points-shop category names as a menu and highlights the row whose index equals page with a
 * different text colour and a visible label. A click reports the tapped category's gic_id to the
 * listener but does not move the highlight. The caller sets the highlight through setPage and then
 * refreshes the list.
 */
package com.ralvotix.loong369.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.CreditsSortBean;

import java.util.ArrayList;
import java.util.List;

public class JifenMenuAdapter extends RecyclerView.Adapter<JifenMenuAdapter.MyHolder> {
    public List list = new ArrayList();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Index of the highlighted row; it defaults to 0, so the first category is highlighted until
     * setPage is called.
     */
    private int page;

    public JifenMenuAdapter(Context context, List list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jifen_menu, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        CreditsSortBean.DataBean dataBean = (CreditsSortBean.DataBean) list.get(position);
        holder.fenlei_tv.setText(dataBean.getName());
        // The label carries the same name text as the main title.
        holder.fenlei_label.setText(dataBean.getName());
        if (page == position) {
            holder.fenlei_tv.setTextColor(mContext.getResources().getColor(R.color.text_ff4));
            holder.fenlei_label.setVisibility(View.VISIBLE);
        } else {
            holder.fenlei_tv.setTextColor(mContext.getResources().getColor(R.color.text_33));
            // INVISIBLE rather than GONE keeps the label's space, so rows keep the same size
            // whether or not they are selected.
            holder.fenlei_label.setVisibility(View.INVISIBLE);
        }

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    // The category is read at the current layout position, so the id reported
                    // matches where the row sits now.
                    CreditsSortBean.DataBean dataBean = (CreditsSortBean.DataBean) list.get(pos);
                    mOnItemClickListener.onItemMenuClick(holder.itemView, pos, dataBean.getGic_id());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView fenlei_tv;
        TextView fenlei_label;

        public MyHolder(View view) {
            super(view);
            fenlei_tv = view.findViewById(R.id.fenlei_tv);
            fenlei_label = view.findViewById(R.id.fenlei_label);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemMenuClick(View view, int position, String id);
    }


    /**
     * Only stores the index; rows show the new highlight once they are rebound, for example after
     * notifyDataSetChanged.
     */
    public void setPage(int page) {
        this.page = page;
    }
}
