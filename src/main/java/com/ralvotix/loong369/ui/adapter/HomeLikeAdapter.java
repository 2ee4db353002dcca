/*
 * Binds collected goods beans from a caller-owned list into cards, one per element, with no
 * footer. onBindViewHolder fills picture, name and formatted price from the bean. A tap looks up
 * the bean at the row's current position and passes its g_id, as the id argument, to the listener.
 * The listener has to be set before rows are bound.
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
import com.ralvotix.loong369.bean.CollectListBean;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal "guess you like" goods cards on the home page. A tap reports the goods' g_id.
 */
public class HomeLikeAdapter extends RecyclerView.Adapter<HomeLikeAdapter.MyHolder> {
    /**
     * The caller's list; every element must be a CollectListBean.DataBean for the binding cast.
     */
    public List list = new ArrayList();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public HomeLikeAdapter(Context context, List list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_like, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        CollectListBean.DataBean dataBean = (CollectListBean.DataBean) list.get(position);
        // The bean's pic path is joined onto the image base address before loading.
        UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + dataBean.getPic(), holder.img, 3);
        holder.title.setText(dataBean.getGoods_name());
        // MyUtils.getPrice formats the bean's price behind the yuan sign.
        holder.price.setText("￥" + MyUtils.getPrice(dataBean.getPrice()));

        // Rows bound while no listener is set get no tap handler until they are rebound.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at tap time, so the id matches the current bean
                    // after inserts or removals.
                    int pos = holder.getLayoutPosition();
                    CollectListBean.DataBean dataBean = (CollectListBean.DataBean) list.get(pos);
                    mOnItemClickListener.onItemClick(v, pos, dataBean.getG_id());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title, price;

        public MyHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            title = itemView.findViewById(R.id.title);
            price = itemView.findViewById(R.id.price);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * The id argument carries the bean's g_id.
         */
        void onItemClick(View view, int position, String id);
    }
}
