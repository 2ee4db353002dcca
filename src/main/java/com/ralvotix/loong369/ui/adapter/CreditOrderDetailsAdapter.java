/*
 * Shows the goods lines of a points-paid order, one CreditOrderDetailBean.DataBean per row, with
 * no footer. onBindViewHolder fills the image, points price, name, quantity and sku name. It
 * computes a line total in points and hides the xinghao, quxiao, integral, freight and invoice
 * views. Click handlers on invoice and quxiao forward the row position to onItemClick and
 * onItemClick1 of the listener set through setOnItemClickListener.
 */
package com.ralvotix.loong369.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.CreditOrderDetailBean;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class CreditOrderDetailsAdapter extends RecyclerView.Adapter<CreditOrderDetailsAdapter.MyHolder> {
    public List list = new ArrayList();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private boolean isSelect;

    public CreditOrderDetailsAdapter(Context mContext, List list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_details, parent, false);
        return new MyHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        CreditOrderDetailBean.DataBean data = (CreditOrderDetailBean.DataBean) list.get(position);
        // The pic value from the bean is appended to RequestAddress.URL_BASE_IMG, so it must be a
        // path relative to that base.
        UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + data.getPic(), holder.img, 0);
        // The price is shown as the raw integral value followed by the points suffix, with no
        // further formatting.
        holder.price.setText(data.getIntegral() + "积分");
        holder.title.setText(data.getGoods_name());
        holder.num.setText("x" + data.getNum());
        holder.daxiao.setText(data.getSku_name());
        holder.xinghao.setVisibility(View.GONE);
        // The line total in points is the unit integral times the quantity; e.g. integral 120 and
        // num 3 give 360, shown after the paid label. The integral value must be readable by
        // Integer.valueOf as an int.
        int money = Integer.valueOf(data.getIntegral()).intValue() * data.getNum();
        holder.total_money.setText("实付：" + money + "积分");
        // These four views are hidden on every bind, so the handlers attached below belong to
        // views that are not shown.
        holder.quxiao.setVisibility(View.GONE);
        holder.integral.setVisibility(View.GONE);
        holder.freight.setVisibility(View.GONE);
        holder.invoice.setVisibility(View.GONE);
        // The invoice and quxiao handlers call the listener without a null check, so a listener
        // must be set before either view can be clicked.
        holder.invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so it reflects the row's current place in
                // the list.
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(view, pos);

            }
        });
        holder.quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getLayoutPosition();
                // quxiao clicks go to onItemClick1, which keeps them separate from invoice clicks
                // sent to onItemClick.
                mOnItemClickListener.onItemClick1(view, pos);

            }
        });
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // One row per list entry; an empty list shows nothing.
        return list.size();
    }


    /**
     * 定义一个ViewHolder，减少不必要的findViewById
     */

    class MyHolder extends RecyclerView.ViewHolder {

        ImageView img;
        TextView price;
        TextView title;
        TextView num;
        TextView daxiao;
        TextView xinghao;
        TextView quxiao;
        LinearLayout invoice;
        LinearLayout freight;
        LinearLayout integral;
        TextView total_money;
        TextView credits;

        public MyHolder(@NonNull View v) {
            super(v);
            img = v.findViewById(R.id.img);
            price = v.findViewById(R.id.price);
            title = v.findViewById(R.id.title);
            num = v.findViewById(R.id.num);
            daxiao = v.findViewById(R.id.daxiao);
            xinghao = v.findViewById(R.id.xinghao);
            quxiao = v.findViewById(R.id.quxiao);
            invoice = v.findViewById(R.id.invoice);
            freight = v.findViewById(R.id.freight);
            integral = v.findViewById(R.id.integral);
            total_money = v.findViewById(R.id.total_money);
            credits = v.findViewById(R.id.credits);
        }
    }

    /**
     * recycler的点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;

    }

    /**
     * Callback for the two per-row actions; both methods receive the adapter position of the
     * clicked row.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);


        void onItemClick1(View view, int position);
    }

}
