/*
 * Shows GoodsCatBean.DataBean1 entries, the type SortMenuAdapter hands over from a menu item, as
 * item_sort_list rows with just their names. A tap on the name reports the row position and the
 * entry's gc_id to the listener.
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

public class SortListAdapter extends RecyclerView.Adapter<SortListAdapter.MyHolder> {

    private Context mContext;
    /**
     * The constructor swaps in the caller's list; every element must be a GoodsCatBean.DataBean1,
     * or the cast throws ClassCastException.
     */
    public List list = new ArrayList();

    public SortListAdapter(Context mContext, List list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_list, parent, false);
        return new MyHolder(mView);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        GoodsCatBean.DataBean1 Data = (GoodsCatBean.DataBean1) list.get(position);
        holder.name.setText(Data.getName());
        // The handler is only attached when a listener is set at bind time, so
        // setOnItemClickListener must come first for taps on rows bound earlier to work.
        if (mOnItemClickListener != null) {
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    // The entry is looked up again at the click-time layout position, not the
                    // position captured at bind time.
                    GoodsCatBean.DataBean1 Data = (GoodsCatBean.DataBean1) list.get(pos);

                    mOnItemClickListener.onItemClick(v, pos, Data.getGc_id());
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
        TextView name;

        public MyHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);

        }
    }

    /**
     * 需要外部访问，所以需要设置set方法，方便调用
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private boolean isSelect;

    public interface OnItemClickListener {
        /**
         * Receives the tapped name view, its position and the entry's gc_id.
         */
        void onItemClick(View mView, int position, String id);
    }
}
