/*
 * Shows commission records as a formatted pay amount, a nickname and a time. The time comes from
 * pre_at, or a fixed text is shown when pre_at is "0". getItemCount returns the list size, and
 * getItemViewType gives FOOT_VIEW only at the position equal to the list size. setFootView keeps a
 * footer status and updates a footer text view stored when a footer holder is built.
 */
package com.ralvotix.loong369.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.CommissionBean;
import com.ralvotix.loong369.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class CommissionAdapter2 extends RecyclerView.Adapter<CommissionAdapter2.MyHolder> {

    /**
     * The constructor replaces this default with the caller's list object, so both share one list
     * of CommissionBean.DataBean.
     */
    public List list = new ArrayList();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private boolean isSelect;
    private static final int FOOT_VIEW = 1;
    /**
     * Holds the most recently created footer text view; it stays null until a footer holder is
     * built.
     */
    private TextView foot_text;
    private int footStatus;


    public CommissionAdapter2(Context context, List list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOT_VIEW) {
            View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_footview,parent,false);
            return new MyHolder(footView, viewType);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commission,parent,false);
        return new MyHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        if (getItemViewType(position) != FOOT_VIEW) {
            final CommissionBean.DataBean dataBean = (CommissionBean.DataBean)list.get(position);
            // The amount is passed through MyUtils.getPrice and shown without a sign or currency
            // prefix.
            holder.price.setText(MyUtils.getPrice(dataBean.getPay_money()));
            holder.type.setText(dataBean.getNickname());
            // A pre_at of "0" shows a fixed text instead of a date. Any other value has "000"
            // appended, so "123" becomes "123000", and is then formatted as year-month-day
            // hour:minute.
            if (!dataBean.getPre_at().equals("0")) {
                holder.time.setText(MyUtils.stampToDate(dataBean.getPre_at()+"000","yyyy-MM-dd HH:mm"));
            }else holder.time.setText("确认收货后60天");

        }else {
            if (foot_text != null) {
                if (footStatus == 0){
                    foot_text.setText("加载更多...");
                }else {
                    foot_text.setText("到底了");
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Both branches return the list size, so no footer slot is added to the count.
        if (list.size() > 0) {
            return list.size();
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This is true only when position equals the list size: with 3 records that is position 3,
        // past the counted rows 0 to 2.
        if (position+1 == list.size()+1) {
            return FOOT_VIEW;
        }
        return super.getItemViewType(position);
    }

    class MyHolder extends RecyclerView.ViewHolder {

        public TextView price,type,time;

        public MyHolder(View itemView,int viewType) {
            super(itemView);
            // Footer holders leave the record fields null and pass their text view to the adapter.
            if (viewType != FOOT_VIEW) {
                price = itemView.findViewById(R.id.price);
                type = itemView.findViewById(R.id.type);
                time = itemView.findViewById(R.id.time);
            }else {
                foot_text = itemView.findViewById(R.id.foot_text);
            }
        }
    }



    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view,int position);

    }

    /**
     * Stores the status for later footer binds and changes the footer text immediately when a
     * footer view is held.
     */
    public void setFootView(int status){
        footStatus = status;
        if (foot_text == null) {
            return;
        }
        if (status == 0){
            foot_text.setText("加载更多...");
        }else {
            foot_text.setText("到底了");
        }
    }
}
