/*
 * Feeds a RecyclerView of MyWantBean.DataBean rows followed by a single footer row whose text
 * toggles between load-more and reached-bottom. Each row shows a picture, the goods name, the
 * publisher, a count, a creation date and a review status label. Row count and view type reserve
 * the slot after the last item for the footer, and setFootView stores and applies the footer
 * state. Tapping a row sends its up_id and status to one OnItemClickListener.
 */
package com.ralvotix.loong369.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.MyWantBean;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class MyWantAdapter extends RecyclerView.Adapter<MyWantAdapter.MyHolder> {


    //加载更多
    private static final int FOOT_VIEW = 1;


    public List list = new ArrayList<>();
    private Context mContext;
    private boolean isSelect;
    /**
     * Written by setFootView and reapplied each time the footer is bound, so the text survives
     * recycling.
     */
    private int footStatus;//0  是加载更多   其他  是 到底了

    public MyWantAdapter(Context mContext, List list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyHolder holder;
        View view;
        if (viewType == FOOT_VIEW) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_footview, parent, false);
            holder = new MyHolder(view, viewType);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_want, parent, false);
            holder = new MyHolder(view, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        int viewType = getItemViewType(position);

        if (viewType == FOOT_VIEW) {
            if (foot_text == null)
                return;
            if (footStatus == 0) {
                foot_text.setText("加载更多...");
            } else {
                foot_text.setText("到底了");
            }
            return;
        }

        // Reached only for positions below list.size(), so the footer slot is never cast to a
        // bean.
        MyWantBean.DataBean bean = (MyWantBean.DataBean) list.get(position);
        UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + bean.getPic(), holder.img, 0);
        holder.name.setText(bean.getGoods_name());
        holder.title.setText("发布人：" + bean.getName());
        holder.num.setText(bean.getNum());
        // Appending "000" to create_at scales it by 1000 as text (123 becomes 123000) before
        // MyUtils.stampToDate formats it with the yyyy-MM-dd pattern.
        holder.time.setText("发布时间：" + MyUtils.stampToDate(bean.getCreate_at() + "000", "yyyy-MM-dd"));
        // Statuses 1, 2 and 3 each set their own label; any other value leaves the label the
        // recycled holder last showed.
        if (bean.getStatus().equals("1")) {
            holder.status.setText("审核中");
        } else if (bean.getStatus().equals("2")) {
            holder.status.setText("已通过");
        } else if (bean.getStatus().equals("3")) {
            holder.status.setText("未通过");
        }

        // The handler is attached only when a listener was set before binding. The position is
        // read at click time, so it matches the row's current place.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getLayoutPosition();
                    MyWantBean.DataBean dataBean = (MyWantBean.DataBean) list.get(pos);
                    mOnItemClickListener.onItemClick(view, pos, dataBean.getUp_id(), dataBean.getStatus());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Adds the footer only when the list has items. Five items give 6 rows; an empty list
        // gives none.
        return list.size() > 0 ? list.size() + 1 : list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView status, title, num, name, time;
        LinearLayoutManager linearLayoutManager;
        HomeListItemAdapter homeListItemAdapter;
        RecyclerView recyclerView;

        public MyHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            if (viewType != FOOT_VIEW) {
                img = itemView.findViewById(R.id.img);
                title = itemView.findViewById(R.id.title);
                name = itemView.findViewById(R.id.name);
                time = itemView.findViewById(R.id.time);
                status = itemView.findViewById(R.id.status);
                num = itemView.findViewById(R.id.num);
                recyclerView = itemView.findViewById(R.id.recyclerView);
            } else {
                // The footer's text view is kept in the adapter-wide foot_text field, which each
                // new footer holder replaces.
                foot_text = itemView.findViewById(R.id.foot_text);
            }
        }
    }


    // 上拉加载 下拉刷新
    private TextView foot_text;

    @Override
    public int getItemViewType(int position) {
        // True exactly when position equals list.size(), the footer slot.
        if (position + 1 == list.size() + 1) {
            return FOOT_VIEW;
        }
        return super.getItemViewType(position);
    }

    private OnItemClickListener mOnItemClickListener;

    //点击监听
    public interface OnItemClickListener {
        /**
         * id is the item's up_id and status is its raw status string.
         */
        public void onItemClick(View v, int position, String id, String status);
    }

    // setter
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    /**
     * 设置footView的状态
     * <p>
     * 0 加载更多
     * 其他 到底了
     */
    public void setFootView(int status) {
        // Stored so later footer binds use it, and applied right away when a footer view already
        // exists.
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
