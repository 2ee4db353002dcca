/*
 * Shows a list of collected goods followed by one footer row that shows a load state. The list
 * holds CollectListBean.DataBean objects. getItemCount and getItemViewType together put the footer
 * at the last position, and only when the list is non-empty. Each row shows an image, a name, a
 * price and a select icon whose visibility follows the administration flag. Taps on the row or on
 * the icon go to the registered OnItemClickListener. When a footer holder is created, its TextView
 * is stored in the adapter, so setFootView can update it directly and later binds reuse the stored
 * status.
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

public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.MyHolder> {

    /**
     * The constructor replaces this default with the caller's list object, so the adapter and the
     * caller share one list.
     */
    public List list = new ArrayList();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private boolean isSelect;
    private boolean isAdministration;

    private static final int FOOT_VIEW = 1;
    /**
     * Set by the footer holder's constructor, so it points at the most recently created footer
     * view; it stays null until a footer exists.
     */
    private TextView foot_text;
    /**
     * Status 0 shows the load-more text; any other value shows the end-of-list text.
     */
    private int footStatus;

    public CollectAdapter(Context context,List list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOT_VIEW) {
            View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_footview,parent,false);
            return new MyHolder(footView, viewType);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect,parent,false);
        return new MyHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // Footer rows have no data item, so only non-footer positions are cast from the list.
        if (getItemViewType(position) != FOOT_VIEW) {
            final CollectListBean.DataBean dataBean = (CollectListBean.DataBean)list.get(position);
            UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + dataBean.getPic(), holder.img,0);
            holder.title.setText(dataBean.getGoods_name());
            holder.price.setText("￥"+ MyUtils.getPrice(dataBean.getPrice()));
            // Both branches set the icon, so a recycled holder never keeps the previous row's
            // selection image.
            if (dataBean.select) {
                holder.select.setImageResource(R.mipmap.icon_info_select_t);
            }else {
                holder.select.setImageResource(R.mipmap.icon_info_select_f);
            }
            // The flag is read at bind time, so after setAdministration rows change only when they
            // are bound again.
            if (isAdministration) {
                holder.select.setVisibility(View.VISIBLE);
            }else holder.select.setVisibility(View.GONE);


            // Handlers are attached only if a listener was registered before this bind; a listener
            // registered later reaches rows only after they rebind.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than taken from the bind, so
                        // the item looked up matches the row's current place after inserts or
                        // removals.
                        int layoutPosition = holder.getLayoutPosition();
                        CollectListBean.DataBean dataBean = (CollectListBean.DataBean) list.get(layoutPosition);
                        mOnItemClickListener.onItemClick(v, layoutPosition,dataBean.getG_id());
                    }
                });

                holder.select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int layoutPosition = holder.getLayoutPosition();
                        CollectListBean.DataBean dataBean = (CollectListBean.DataBean) list.get(layoutPosition);
                        // Flips the flag on the shared bean and repaints the icon in place, then
                        // reports the new value; for example, an unselected item becomes selected
                        // and onSelectClick receives true.
                        if (dataBean.select) {
                            dataBean.select = false;
                            holder.select.setImageResource(R.mipmap.icon_info_select_f);
                        }else {
                            dataBean.select = true;
                            holder.select.setImageResource(R.mipmap.icon_info_select_t);
                        }
                        mOnItemClickListener.onSelectClick(v, layoutPosition,dataBean.getG_id(),dataBean.select);
                    }
                });
            }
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
        // One extra slot holds the footer, so 5 items give a count of 6; an empty list gives 0 and
        // no footer row.
        if (list.size() > 0) {
            return list.size()+1;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer: with 5 items, position 5 returns FOOT_VIEW and
        // positions 0 to 4 get the default type from super.
        if (position+1 == getItemCount()) {
            return FOOT_VIEW;
        }
        return super.getItemViewType(position);
    }

    class MyHolder extends RecyclerView.ViewHolder {

        public ImageView img,select;
        public TextView price,title;

        public MyHolder(View itemView,int viewType) {
            super(itemView);
            // Footer holders leave the row fields null and hand their text view to the adapter
            // instead.
            if (viewType != FOOT_VIEW) {
                img = itemView.findViewById(R.id.img);
                select = itemView.findViewById(R.id.select);
                title = itemView.findViewById(R.id.title);
                price = itemView.findViewById(R.id.price);
            }else {
                foot_text = itemView.findViewById(R.id.foot_text);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setAdministration(boolean isAdministration) {
        this.isAdministration = isAdministration;
    }

    public interface OnItemClickListener {
        void onItemClick(View view,int postion,String g_id);
        void onSelectClick(View view, int position, String g_id, boolean select);
    }

    /**
     * Stores the status for later footer binds and, if a footer view already exists, updates its
     * text at once.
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
