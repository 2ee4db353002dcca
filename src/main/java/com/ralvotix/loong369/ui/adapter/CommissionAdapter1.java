/*
 * Shows account log entries as signed amounts with a description and a formatted time.
 * getItemCount returns the list size, and getItemViewType gives FOOT_VIEW only for the position
 * equal to the list size. The footer text view and setFootView keep a stored status and update a
 * footer view if one was created.
 */
package com.ralvotix.loong369.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.AccountLogBean;
import com.ralvotix.loong369.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class CommissionAdapter1 extends RecyclerView.Adapter<CommissionAdapter1.MyHolder> {

    /**
     * The constructor replaces this default with the caller's list object, so both share one list
     * of AccountLogBean.DataBean.
     */
    public List list = new ArrayList();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private boolean isSelect;
    private static final int FOOT_VIEW = 1;
    /**
     * Set by a footer holder's constructor; it stays null until a footer holder is created.
     */
    private TextView foot_text;
    private int footStatus;


    public CommissionAdapter1(Context context, List list) {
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
            final AccountLogBean.DataBean dataBean = (AccountLogBean.DataBean)list.get(position);
            // An inc of "1" shows a plus sign and any other value shows a minus sign; for example,
            // num "20" shows as "+20" or "-20".
            if (dataBean.getInc().equals("1")) {
                holder.price.setText("+"+dataBean.getNum());
            }else {
                holder.price.setText("-"+dataBean.getNum());
            }
            holder.type.setText(dataBean.getDesc());
            // Three zeros are appended to the timestamp text, so "123" becomes "123000", before
            // formatting as year-month-day hour:minute.
            holder.time.setText(MyUtils.stampToDate(dataBean.getCreate_at()+"000","yyyy-MM-dd HH:mm"));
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
        // Both branches return the list size, so no extra row is counted.
        if (list.size() > 0) {
            return list.size();
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The test holds only when position equals the list size: with 5 entries that is position
        // 5, one past the 5 counted rows.
        if (position+1 == list.size()+1) {
            return FOOT_VIEW;
        }
        return super.getItemViewType(position);
    }

    class MyHolder extends RecyclerView.ViewHolder {

        public TextView price,type,time;

        public MyHolder(View itemView,int viewType) {
            super(itemView);
            // Footer holders leave the entry fields null and hand their text view to the adapter.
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
     * Records the status for later footer binds and updates the footer text right away if a footer
     * view exists.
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
