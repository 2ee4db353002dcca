/*
 * Shows each order-check line item, an OrderCheckListBean.DataBean from the caller's list, as an
 * item_order_details row. onBindViewHolder fills in the image, unit price, name, quantity, SKU and
 * model text. It also works out a line total and a credits figure from the bean's text fields, and
 * it always hides the quxiao view. Taps on the invoice and quxiao views go to the listener given
 * to setOnItemClickListener, with the row's current layout position. That listener is called
 * without a null check, so it has to be set before those views can be tapped.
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
import com.ralvotix.loong369.bean.OrderCheckListBean;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class OrderCheckAdapter extends RecyclerView.Adapter<OrderCheckAdapter.MyHolder> {

    private Context mContext;
    /**
     * The constructor replaces this with the caller's own list, so later changes to it show after
     * a notify call. Every element must be an OrderCheckListBean.DataBean, or the cast in
     * onBindViewHolder throws ClassCastException.
     */
    public List list = new ArrayList();

    public OrderCheckAdapter(Context mContext, List list) {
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
        OrderCheckListBean.DataBean Data = (OrderCheckListBean.DataBean) list.get(position);
        // The image URL is the base image address with the bean's pic path appended.
        UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + Data.getPic(), holder.img, 0);
        holder.price.setText("￥" + MyUtils.getPrice(Data.getPrice()));
        holder.title.setText(Data.getGoods_name());
        holder.num.setText("x" + Data.getNum());
        holder.daxiao.setText(Data.getSku_name());
        // The model number gets a fixed label prefix; this adapter shows the xinghao view, while
        // OrderDetailsAdapter hides it.
        holder.xinghao.setText("型号：" + Data.getGoods_no());


        // The line total is getTotal_price read as an int and multiplied by the quantity. For
        // example, "1500" with a quantity of 2 gives 3000, which goes back through
        // MyUtils.getPrice as text like the other amounts. Text that is not a plain integer makes
        // Integer.valueOf throw NumberFormatException.
        int total = Integer.valueOf(Data.getTotal_price())*Data.getNum();
        holder.total_money.setText("￥" + MyUtils.getPrice(total+""));

        // Credits use getTotal_price alone, not the quantity-scaled total, times money_to_credits
        // as floats, then divided by 100. For example, "1500" at rate "2" gives 3000 / 100 = 30.0,
        // shown as "30.0积分".
        float credits = Float.valueOf(Data.getTotal_price()) * Float.valueOf(Data.getMoney_to_credits());

        holder.credits.setText(credits/100 + "积分");
        holder.youhui.setText("￥" + MyUtils.getPrice(Data.getDiscount_money()));

        // Always hidden in this adapter; OrderDetailsAdapter shows or hides the same view by order
        // status.
        holder.quxiao.setVisibility(View.GONE);

        holder.invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens instead of being captured at bind
                // time, so it still matches if items shift without this row being rebound.
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos);
            }
        });

        holder.quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick1(v, pos);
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
        // One row per element; nothing is added for headers or footers.
        return list.size();
    }

    // 自定义的ViewHolder，持有每个Item的的所有界面元素
    class MyHolder extends RecyclerView.ViewHolder {
        TextView title, num, price, daxiao, xinghao, total_money, quxiao, credits, youhui;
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
            youhui = view.findViewById(R.id.youhui);

        }
    }

    /**
     * 需要外部访问，所以需要设置set方法，方便调用
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Replaces any earlier listener; rows already bound pick up the new one because their click
     * handlers read this field when clicked.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private boolean isSelect;

    /**
     * onItemClick receives invoice taps and onItemClick1 receives quxiao taps, each with the row's
     * layout position.
     */
    public interface OnItemClickListener {
        void onItemClick(View mView, int position);

        void onItemClick1(View mView, int position);


    }
}
