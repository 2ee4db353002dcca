/*
 * Feeds a RecyclerView of order rows followed by one footer row whose text shows either a
 * load-more or a reached-bottom message. getItemCount and getItemViewType reserve the position
 * just past the last order for the footer, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder fills an order row from its OrderListBean.DataBean and uses the status code to
 * pick which action buttons to show. Taps go to one OnItemClickListener with a type code naming
 * the tapped control. setFootView switches the footer message, and the value it stores is
 * reapplied whenever the footer is rebound.
 */
package com.ralvotix.loong369.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.OrderListBean;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.MyHolder> {


    //加载更多
    private static final int FOOT_VIEW = 1;


    /**
     * Raw list of OrderListBean.DataBean items. The constructor replaces this default with the
     * caller's own list object, so the caller's later changes to it are seen here once the adapter
     * is notified. Items are cast on every read, so any other element type throws
     * ClassCastException.
     */
    public List list = new ArrayList<>();
    private Context mContext;
    private boolean isSelect;
    /**
     * Written only by setFootView and read when the footer is bound, so the footer text survives
     * the footer view being recycled and rebound.
     */
    private int footStatus;//0  是加载更多   其他  是 到底了

    public MyOrderAdapter(Context mContext, List list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyHolder holder;
        View view;
        // The view type passed to MyHolder decides which child views it looks up, so the footer
        // layout never needs the order-row ids.
        if (viewType == FOOT_VIEW) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_footview, parent, false);
            holder = new MyHolder(view, viewType);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_order, parent, false);
            holder = new MyHolder(view, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // Recomputed from the position. Position equal to list.size() is the footer: with 3
        // orders, position 3 is the footer.
        int viewType = getItemViewType(position);

        if (viewType == FOOT_VIEW) {
            // foot_text is a single adapter-wide field set when a footer holder is created; the
            // guard skips drawing while it is still null.
            if (foot_text == null)
                return;
            // 0 shows the load-more text and any other value shows the reached-bottom text,
            // matching setFootView.
            if (footStatus == 0) {
                foot_text.setText("加载更多...");
            } else {
                foot_text.setText("到底了");
            }
            return;
        }

        // Only reached for positions below list.size(), so get never receives the footer index.
        OrderListBean.DataBean bean = (OrderListBean.DataBean) list.get(position);
        UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + bean.getPic(), holder.img, 3);
        // The result of MyUtils.getPrice is shown after the yuan sign.
        holder.price.setText("￥" + MyUtils.getPrice(bean.getPrice()));

        // Each status branch sets the visibility of all seven action buttons because holders are
        // recycled. A holder last bound to a status-1 row still has quxiao and fukuan visible, and
        // without the explicit GONE calls a status-2 row reusing it would show them. Status 1
        // shows quxiao and fukuan; 2 shows tixing; 3 shows chakan and queren; 4 shows chakan and
        // pingjia; 5 shows chakan and shanchu; 6 and 8 show only shanchu.
        if (bean.getStatus().equals("1")) {
            holder.status.setText("待付款");
            holder.quxiao.setVisibility(View.VISIBLE);
            holder.fukuan.setVisibility(View.VISIBLE);
            holder.tixing.setVisibility(View.GONE);
            holder.chakan.setVisibility(View.GONE);
            holder.queren.setVisibility(View.GONE);
            holder.pingjia.setVisibility(View.GONE);
            holder.shanchu.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("2")) {
            holder.status.setText("待发货");
            holder.tixing.setVisibility(View.VISIBLE);
            holder.quxiao.setVisibility(View.GONE);
            holder.fukuan.setVisibility(View.GONE);
            holder.chakan.setVisibility(View.GONE);
            holder.queren.setVisibility(View.GONE);
            holder.pingjia.setVisibility(View.GONE);
            holder.shanchu.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("3")) {
            holder.status.setText("待收货");
            holder.chakan.setVisibility(View.VISIBLE);
            holder.queren.setVisibility(View.VISIBLE);
            holder.tixing.setVisibility(View.GONE);
            holder.quxiao.setVisibility(View.GONE);
            holder.fukuan.setVisibility(View.GONE);
            holder.pingjia.setVisibility(View.GONE);
            holder.shanchu.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("4")) {
            holder.status.setText("待评价");
            holder.chakan.setVisibility(View.VISIBLE);
            holder.pingjia.setVisibility(View.VISIBLE);
            holder.queren.setVisibility(View.GONE);
            holder.tixing.setVisibility(View.GONE);
            holder.quxiao.setVisibility(View.GONE);
            holder.fukuan.setVisibility(View.GONE);
            holder.shanchu.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("5")) {
            holder.status.setText("已完成");
            holder.chakan.setVisibility(View.VISIBLE);
            holder.shanchu.setVisibility(View.VISIBLE);

            holder.pingjia.setVisibility(View.GONE);
            holder.queren.setVisibility(View.GONE);
            holder.tixing.setVisibility(View.GONE);
            holder.quxiao.setVisibility(View.GONE);
            holder.fukuan.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("6")) {
            holder.status.setText("已取消");
            holder.shanchu.setVisibility(View.VISIBLE);
            holder.chakan.setVisibility(View.GONE);
            holder.pingjia.setVisibility(View.GONE);
            holder.queren.setVisibility(View.GONE);
            holder.tixing.setVisibility(View.GONE);
            holder.quxiao.setVisibility(View.GONE);
            holder.fukuan.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("7")) {
            // Status 7 hides every action button and leaves only the label.
            holder.status.setText("售后");
            holder.shanchu.setVisibility(View.GONE);
            holder.chakan.setVisibility(View.GONE);
            holder.pingjia.setVisibility(View.GONE);
            holder.queren.setVisibility(View.GONE);
            holder.tixing.setVisibility(View.GONE);
            holder.quxiao.setVisibility(View.GONE);
            holder.fukuan.setVisibility(View.GONE);
        }
        // Checked with its own if rather than in the chain above, which gives the same outcome
        // because statuses 1 to 7 cannot equal 8. A status outside 1 to 8 changes neither the
        // label nor the buttons, so they keep whatever the holder last showed.
        if (bean.getStatus().equals("8")) {
            holder.status.setText("已退款");
            holder.shanchu.setVisibility(View.VISIBLE);
            holder.chakan.setVisibility(View.GONE);
            holder.pingjia.setVisibility(View.GONE);
            holder.queren.setVisibility(View.GONE);
            holder.tixing.setVisibility(View.GONE);
            holder.quxiao.setVisibility(View.GONE);
            holder.fukuan.setVisibility(View.GONE);
        }


        holder.title.setText(bean.getGoods_name());
        holder.daxiao.setText(bean.getSku_name());
        holder.shuliang.setText("数量：" + bean.getNum());
        // pay_money goes through MyUtils.getPrice in the same way as price above.
        holder.tatolPrice.setText("实付￥" + MyUtils.getPrice(bean.getPay_money()));

        // Click handlers are attached only if a listener was set before this row was bound. Rows
        // bound earlier get none until they are rebound, for example after notifyDataSetChanged.
        // The handlers read the listener field at click time, so replacing it with another
        // listener takes effect for existing rows.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than taken from the bind call, so
                    // the order handed out matches where the row sits now even after items shift.
                    int pos = holder.getLayoutPosition();
                    OrderListBean.DataBean dataBean = (OrderListBean.DataBean) list.get(pos);
                    // The last argument tells the caller what was tapped: 0 is the whole row, and
                    // 1 to 7 are quxiao, fukuan, tixing, chakan, queren, pingjia and shanchu in
                    // that order.
                    mOnItemClickListener.onItemClick(view, pos, dataBean.getO_id(), dataBean.getPay_money(), 0);
                }
            });
            holder.quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getLayoutPosition();
                    OrderListBean.DataBean dataBean = (OrderListBean.DataBean) list.get(pos);
                    mOnItemClickListener.onItemClick(view, pos, dataBean.getO_id(), dataBean.getPay_money(), 1);
                }
            });
            holder.fukuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getLayoutPosition();
                    OrderListBean.DataBean dataBean = (OrderListBean.DataBean) list.get(pos);
                    mOnItemClickListener.onItemClick(view, pos, dataBean.getO_id(), dataBean.getPay_money(), 2);
                }
            });
            holder.tixing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getLayoutPosition();
                    OrderListBean.DataBean dataBean = (OrderListBean.DataBean) list.get(pos);
                    mOnItemClickListener.onItemClick(view, pos, dataBean.getO_id(), dataBean.getPay_money(), 3);
                }
            });
            holder.chakan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getLayoutPosition();
                    OrderListBean.DataBean dataBean = (OrderListBean.DataBean) list.get(pos);
                    mOnItemClickListener.onItemClick(view, pos, dataBean.getO_id(), dataBean.getPay_money(), 4);
                }
            });
            holder.queren.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getLayoutPosition();
                    OrderListBean.DataBean dataBean = (OrderListBean.DataBean) list.get(pos);
                    mOnItemClickListener.onItemClick(view, pos, dataBean.getO_id(), dataBean.getPay_money(), 5);
                }
            });
            holder.pingjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getLayoutPosition();
                    OrderListBean.DataBean dataBean = (OrderListBean.DataBean) list.get(pos);
                    mOnItemClickListener.onItemClick(view, pos, dataBean.getO_id(), dataBean.getPay_money(), 6);
                }
            });
            holder.shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getLayoutPosition();
                    OrderListBean.DataBean dataBean = (OrderListBean.DataBean) list.get(pos);
                    mOnItemClickListener.onItemClick(view, pos, dataBean.getO_id(), dataBean.getPay_money(), 7);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Adds the footer only when there is data. Three orders give 4 rows; an empty list gives 0
        // rows and no footer.
        return list.size() > 0 ? list.size() + 1 : list.size();
    }

    /**
     * An order-row holder fills its own view fields; a footer holder fills none and stores its
     * text view in the adapter's foot_text field instead.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView status, title, price, daxiao, shuliang, tatolPrice;
        TextView quxiao, fukuan, tixing, chakan, queren, pingjia, shanchu;

        public MyHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            if (viewType != FOOT_VIEW) {
                img = itemView.findViewById(R.id.img);
                status = itemView.findViewById(R.id.status);
                title = itemView.findViewById(R.id.title);
                price = itemView.findViewById(R.id.price);
                daxiao = itemView.findViewById(R.id.daxiao);
                shuliang = itemView.findViewById(R.id.shuliang);
                tatolPrice = itemView.findViewById(R.id.tatolPrice);
                quxiao = itemView.findViewById(R.id.quxiao);
                fukuan = itemView.findViewById(R.id.fukuan);
                tixing = itemView.findViewById(R.id.tixing);
                chakan = itemView.findViewById(R.id.chakan);
                queren = itemView.findViewById(R.id.queren);
                pingjia = itemView.findViewById(R.id.pingjia);
                shanchu = itemView.findViewById(R.id.shanchu);
            } else {
                // Overwrites the shared adapter field each time a footer holder is created, so
                // setFootView and binding target the most recently created footer view.
                foot_text = itemView.findViewById(R.id.foot_text);
            }
        }
    }


    // 上拉加载 下拉刷新
    private TextView foot_text;

    @Override
    public int getItemViewType(int position) {
        // Same as position == list.size(), the slot getItemCount adds after the last order.
        if (position + 1 == list.size() + 1) {
            return FOOT_VIEW;
        }
        // The base implementation returns 0 for every order row.
        return super.getItemViewType(position);
    }

    private OnItemClickListener mOnItemClickListener;

    //点击监听
    public interface OnItemClickListener {
        /**
         * id is the order's o_id and price is its pay_money, both as strings; type identifies the
         * tapped control as set in onBindViewHolder.
         */
        public void onItemClick(View v, int position, String id, String price, int type);
    }

    // setter
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        // Must be called before rows are bound for their click handlers to be attached.
        this.mOnItemClickListener = mOnItemClickListener;
    }


    /**
     * 设置footView的状态
     * <p>
     * 0 加载更多
     * 其他 到底了
     */
    public void setFootView(int status) {
        // Stored first so a footer bound later still shows this state. If a footer view already
        // exists, its text is also updated at once, without a notify call.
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
