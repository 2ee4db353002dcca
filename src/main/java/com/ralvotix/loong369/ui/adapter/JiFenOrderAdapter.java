/*
 * Lists points-shop orders in a RecyclerView, with a footer row after the last order that shows
 * whether more can be loaded. Each row shows the goods image, name, spec, quantity, unit and total
 * points, and a status label. Orders awaiting receipt also show a confirm button, and taps on the
 * row and on that button go to one listener method, told apart by its last argument. The footer
 * works as in IntegralAdapter: position list.size() is the footer, it exists only when there are
 * orders, and its TextView is held on the adapter for setFootView.
 */
package com.ralvotix.loong369.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.CreditOrderListBean;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class JiFenOrderAdapter extends RecyclerView.Adapter<JiFenOrderAdapter.MyHolder> {
    public List list = new ArrayList();
    private Context mContext;
    private boolean isSelect;
    private OnItemClickListener mOnItemClickListener;
    private int footStatus;//0表示加载更多 1表示到底啦

    public JiFenOrderAdapter(Context context, List list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == FOOT_VIEW) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_footview, parent, false);
            return new MyHolder(view, viewType);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jifen_order, parent, false);
            return new MyHolder(view, viewType);
        }
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType != FOOT_VIEW) {
            CreditOrderListBean.DataBean dataBean = (CreditOrderListBean.DataBean) list.get(position);

            // The image URL is the shared image base address followed by the order's pic path.
            UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + dataBean.getPic(), holder.img, 3);

            holder.price.setText(dataBean.getIntegral() + "积分");
            // The confirm button is hidden first on every bind because holders are reused; without
            // this, a row recycled from a status "2" order would keep showing it.
            holder.queren.setVisibility(View.GONE);
            // Status codes map to labels: "1" is awaiting shipment, "2" is awaiting receipt and
            // shows the confirm button, "3" is completed, and anything else is "other".
            if (dataBean.getStatus().equals("1")) {
                holder.status.setText("待发货");
            } else if (dataBean.getStatus().equals("2")) {
                holder.status.setText("待收货");
                holder.queren.setVisibility(View.VISIBLE);
            } else if (dataBean.getStatus().equals("3")) {
                holder.status.setText("已完成");
            } else {
                holder.status.setText("其他");
            }

            holder.title.setText(dataBean.getGoods_name());
            holder.daxiao.setText(dataBean.getSku_name());
            holder.shuliang.setText("数量：" + dataBean.getNum());
            holder.tatolPrice.setText("实付：" + dataBean.getTotal_integral() + "积分");

            // Both handlers are attached only if a listener was set before this row was bound.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getLayoutPosition();
                        // The order is looked up again at click time by the current layout
                        // position, so the id sent matches the row the user tapped even after
                        // items move.
                        CreditOrderListBean.DataBean dataBean = (CreditOrderListBean.DataBean) list.get(pos);
                        // A last argument of 0 marks a tap on the row itself.
                        mOnItemClickListener.onItemClick(v, pos, dataBean.getOi_id(), 0);
                    }
                });
                holder.queren.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getLayoutPosition();
                        CreditOrderListBean.DataBean dataBean = (CreditOrderListBean.DataBean) list.get(pos);
                        // A last argument of 1 marks a tap on the confirm button.
                        mOnItemClickListener.onItemClick(v, pos, dataBean.getOi_id(), 1);
                    }
                });

            }
        } else {
            if (foot_text != null) {
                if (footStatus == 0)
                    foot_text.setText("加载更多...");
                else
                    foot_text.setText("到底了");
            }
        }

    }

    @Override
    public int getItemCount() {
        // One extra row is added for the footer when there are orders; an empty list gets no
        // footer.
        if (list.size() > 0)
            return list.size() + 1;
        return list.size();
    }


    @Override
    public int getItemViewType(int position) {
        // position equals list.size() only for the slot after the last order.
        if (position + 1 == list.size() + 1)
            return FOOT_VIEW;
        return super.getItemViewType(position);
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView status;
        TextView title;
        TextView price;
        TextView daxiao;
        TextView shuliang;
        TextView tatolPrice;
        TextView queren;

        public MyHolder(View view, int viewType) {
            super(view);
            if (viewType == FOOT_VIEW) {
                // Overwrites the adapter-level foot_text with this footer's view, which
                // setFootView then updates.
                foot_text = view.findViewById(R.id.foot_text);

            } else {
                img = view.findViewById(R.id.img);
                status = view.findViewById(R.id.status);
                title = view.findViewById(R.id.title);
                price = view.findViewById(R.id.price);
                daxiao = view.findViewById(R.id.daxiao);
                shuliang = view.findViewById(R.id.shuliang);
                tatolPrice = view.findViewById(R.id.tatolPrice);
                queren = view.findViewById(R.id.queren);
            }

        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * orderid carries the order's oi_id, and isQueren is 0 for a row tap and 1 for the confirm
         * button.
         */
        void onItemClick(View view, int position, String orderid, int isQueren);
    }

    private static final int FOOT_VIEW = 1;
    private TextView foot_text;


    /**
     * Saves the status for future binds of the footer and updates an existing footer view at once.
     * A status of 0 gives the load-more text and other values give the end text.
     */
    public void setFootView(int status) {
        this.footStatus = status;
        if (foot_text == null) {
            return;
        }
        if (status == 0)
            foot_text.setText("加载更多...");
        else
            foot_text.setText("到底了");
    }
}
