/*
 * Shows each OrderDetailBean.Order from the caller's list as an item_order_details row with image,
 * price, name, quantity, SKU, credits and paid amount, and hides the model field. One order status
 * string, given through setStatus and shared by all rows, decides whether the quxiao view shows.
 * onBindViewHolder calls status.equals, so setStatus must run before the first bind. Invoice taps
 * report the row position, and quxiao taps also report the Order at that position and the status;
 * both go to the listener from setOnItemClickListener, which must be set before tapping.
 */
package com.ralvotix.loong369.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.OrderDetailBean;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsAdapter extends RecyclerView.Adapter<OrderDetailsAdapter.MyHolder> {

    private Context mContext;
    public List list = new ArrayList();
    /**
     * Null until setStatus is called; binding a row while it is null throws NullPointerException.
     */
    private String status;

    public OrderDetailsAdapter(Context mContext, List list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_details, parent, false);
        return new MyHolder(mView);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        OrderDetailBean.Order Data = (OrderDetailBean.Order) list.get(position);
        UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + Data.getPic(), holder.img, 0);
        holder.price.setText("￥" + MyUtils.getPrice(Data.getPrice()));
        holder.title.setText(Data.getGoods_name());
        holder.num.setText("x" + Data.getNum());
        holder.daxiao.setText(Data.getSku_name());
        // Credits come straight from the bean here instead of being derived from price and rate as
        // in OrderCheckAdapter.
        holder.credits.setText(Data.getCredits() + "积分");
        holder.xinghao.setVisibility(View.GONE);


        // The total shown is the bean's pay_money as given, not price times quantity.
        holder.total_money.setText("￥" + MyUtils.getPrice(Data.getPay_money()));

        // Status "1" or "6" hides quxiao and any other value, such as "3", shows it. Both branches
        // set visibility because holders are reused, and a row hidden for one order would
        // otherwise stay hidden for the next.
        if (status.equals("1") || status.equals("6")) {
            holder.quxiao.setVisibility(View.GONE);
        } else {
            holder.quxiao.setVisibility(View.VISIBLE);
        }


        holder.invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos);
            }
        });

        holder.quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                // The order is fetched again at the click-time position rather than reusing the
                // one bound earlier, so it matches the row as it stands now.
                OrderDetailBean.Order Data = (OrderDetailBean.Order) list.get(pos);
                // Status is read when the click happens, so a later setStatus call is reflected
                // here even if the row has not been rebound.
                mOnItemClickListener.onItemClick1(v, pos, Data, status);
            }
        });

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
        TextView title, num, price, daxiao, xinghao, total_money, quxiao, credits;
        LinearLayout invoice, freight, integral;
        ImageView img;

        public MyHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            price = view.findViewById(R.id.price);
            title = view.findViewById(R.id.title);
            num = view.findViewById(R.id.num);
            daxiao = view.findViewById(R.id.daxiao);
            xinghao = view.findViewById(R.id.xinghao);
            quxiao = view.findViewById(R.id.quxiao);
            invoice = view.findViewById(R.id.invoice);
            freight = view.findViewById(R.id.freight);
            integral = view.findViewById(R.id.integral);
            total_money = view.findViewById(R.id.total_money);
            credits = view.findViewById(R.id.credits);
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
     * Shared by every row; rows already on screen only change their quxiao visibility once they
     * are bound again, for example after notifyDataSetChanged.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    private boolean isSelect;

    public interface OnItemClickListener {
        void onItemClick(View mView, int position);

        /**
         * Gets the tapped view, its position, the Order at that position and the status string
         * current at click time.
         */
        void onItemClick1(View mView, int position, OrderDetailBean.Order order, String status);


    }
}
