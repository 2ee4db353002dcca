/*
 * Shows a list of coupon entries followed by one footer row whose text reports load-more or
 * end-of-list status. getItemCount and getItemViewType together add the footer after the last
 * coupon only when the list is non-empty, and onCreateViewHolder picks the layout by that type.
 * The footer holder stores its text view in the adapter-wide foot_text. setFootView records the
 * status in footStatus and updates foot_text at once if it exists, while onBindViewHolder
 * reapplies the same status whenever the footer is rebound. Clicks on a coupon's botton view
 * report that coupon's c_id to the registered listener.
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
import com.ralvotix.loong369.bean.CouponListBean;
import com.ralvotix.loong369.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.MyHolder> {
    /**
     * Holds CouponListBean.DataBean items; the constructor replaces this default with the caller's
     * list, so counting and binding read the caller's list object.
     */
    public List list = new ArrayList();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private boolean isSelect;

    public CouponAdapter(Context mContext, List list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FOOT_VIEW) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_footview, parent, false);
            return new MyHolder(v, viewType);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false);
        return new MyHolder(v, viewType);
    }


    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType != FOOT_VIEW) {
            // Non-footer positions run from 0 to list.size()-1, so the index and cast stay in
            // range here.
            CouponListBean.DataBean data = (CouponListBean.DataBean) list.get(position);
            holder.price.setText(MyUtils.getPrice(data.getMoney()));
            holder.content.setText(data.getTitle());
            // The time view is hidden for every coupon row.
            holder.time.setVisibility(View.GONE);
            // The click handler is attached only when a listener was set before this bind; rows
            // bound earlier get none until they are rebound.
            if (mOnItemClickListener != null) {
                holder.botton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the holder's position at click time instead of the bound position,
                        // so the reported c_id matches the row shown now.
                        int pos = holder.getLayoutPosition();
                        CouponListBean.DataBean data = (CouponListBean.DataBean) list.get(pos);
                        mOnItemClickListener.onItemClick(view, data.getC_id());
                    }
                });
            }
        } else {
            // There is nothing to update if no footer holder has been created yet.
            if (foot_text == null)
                return;
            if (footStatus == 0) {
                foot_text.setText("加载更多...");
            } else {
                foot_text.setText("到底了");
            }
        }

    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer; e.g. 5 coupons give 6 items with position 5 the footer,
        // and an empty list gives 0, so no footer is shown.
        if (list.size() > 0) {
            return list.size() + 1;
        } else {
            return list.size();
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Equivalent to position == list.size(), the extra slot added in getItemCount; with 5
        // coupons only position 5 matches.
        if ((position + 1) == (list.size() + 1)) {
            return FOOT_VIEW;
        }
        // Coupon rows use the default view type 0 from RecyclerView.Adapter, which differs from
        // FOOT_VIEW.
        return super.getItemViewType(position);
    }


    /**
     * 定义一个ViewHolder，减少不必要的findViewById
     */

    class MyHolder extends RecyclerView.ViewHolder {

        TextView price;
        TextView content;
        TextView time;
        TextView botton;

        public MyHolder(@NonNull View v, int viewType) {
            super(v);
            if (viewType != FOOT_VIEW) {
                price = v.findViewById(R.id.price);
                content = v.findViewById(R.id.content);
                time = v.findViewById(R.id.time);
                botton = v.findViewById(R.id.botton);
            } else {
                // The footer text view is kept on the adapter rather than the holder so that
                // setFootView can reach it; this needs MyHolder to stay a non-static inner class.
                foot_text = v.findViewById(R.id.foot_text);
            }
        }
    }

    /**
     * recycler的点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;

    }

    public interface OnItemClickListener {
        void onItemClick(View view, String id);
    }

    private static final int FOOT_VIEW = 1;
    /**
     * 0 selects the load-more text and any other value selects the end-of-list text.
     */
    private int footStatus;
    private TextView foot_text;

    public void setFootView(int status) {
        // Stored first so that a footer bound later shows the same status even when foot_text is
        // still null now.
        this.footStatus = status;
        if (foot_text == null)
            return;
        if (status == 0) {
            foot_text.setText("加载更多...");

        } else {
            foot_text.setText("到底了");
        }
    }
}
