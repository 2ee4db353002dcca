/*
 * Shows GoodsCatBean.DataBean categories as a single-choice menu. The row whose position equals
 * isSelect gets the text_ff4 colour and a visible ladel marker, and the others get text_33 with
 * the marker hidden. Tapping a row moves isSelect there, redraws every row with
 * notifyDataSetChanged, and passes that category's getSeconds list to the listener, a list of the
 * DataBean1 type SortListAdapter displays. isSelect starts at 0, so the first row is highlighted
 * until getPot or setPot are used to read or change it.
 */
package com.ralvotix.loong369.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.GoodsCatBean;

import java.util.ArrayList;
import java.util.List;

public class SortMenuAdapter extends RecyclerView.Adapter<SortMenuAdapter.MyHolder> {

    private Context mContext;
    public List list = new ArrayList();
    /**
     * The selected row index; a value outside 0 to size-1 highlights no row.
     */
    private int isSelect;

    public SortMenuAdapter(Context mContext, List list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_menu, parent, false);
        return new MyHolder(mView);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        GoodsCatBean.DataBean Data = (GoodsCatBean.DataBean) list.get(position);
        holder.fenlei.setText(Data.getName());
        // Both branches set colour and visibility because holders are reused; otherwise a
        // highlight would carry over to an unselected row.
        if (position == isSelect) {
            holder.fenlei.setTextColor(mContext.getResources().getColor(R.color.text_ff4));
            holder.ladel.setVisibility(View.VISIBLE);
        } else {
            holder.fenlei.setTextColor(mContext.getResources().getColor(R.color.text_33));
            // INVISIBLE rather than GONE keeps the marker's space, so text lines up in selected
            // and unselected rows.
            holder.ladel.setVisibility(View.INVISIBLE);
        }

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The highlight index comes from the click-time layout position.
                    isSelect = holder.getLayoutPosition();
                    // A full refresh is needed so the previously highlighted row redraws as
                    // unselected.
                    notifyDataSetChanged();
                    // The category and position sent to the listener use the position captured
                    // when this row was bound.
                    GoodsCatBean.DataBean Data = (GoodsCatBean.DataBean) list.get(position);

                    mOnItemClickListener.onItemMenuClick(v, Data.getSeconds(), position);
                }
            });
        }


    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    // 自定义的ViewHolder，持有每个Item的的所有界面元素
    class MyHolder extends RecyclerView.ViewHolder {
        TextView fenlei, ladel;

        public MyHolder(View view) {
            super(view);
            ladel = view.findViewById(R.id.ladel);
            fenlei = view.findViewById(R.id.fenlei);

        }
    }

    /**
     * 需要外部访问，所以需要设置set方法，方便调用
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    /**
     * Returns the highlighted index, 0 until a tap or setPot changes it.
     */
    public int getPot() {
        return isSelect;
    }

    /**
     * Only stores the index; rows show the new highlight after the caller calls
     * notifyDataSetChanged or they are bound again.
     */
    public void setPot(int isSelect) {
        this.isSelect = isSelect;
    }

    public interface OnItemClickListener {
        /**
         * Receives the tapped row view, the chosen category's getSeconds list and its bind-time
         * position.
         */
        void onItemMenuClick(View mView, List<GoodsCatBean.DataBean1> dataBeans, int position);
    }
}
