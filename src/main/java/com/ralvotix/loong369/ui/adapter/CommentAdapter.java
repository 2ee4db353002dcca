/*
 * Lists comments, each with avatar, nickname, content, a formatted creation time and a nested list
 * of sub-items, followed by one footer row that shows the load state. Each bind builds a new
 * ItemCommentAdapter over the comment's items and installs it on the row's inner RecyclerView with
 * a vertical LinearLayoutManager. Tapping a row reports the comment's ae_id. Tapping a nested item
 * reports the comment's ae_id and that item's ae_id. When a footer holder is created, its text
 * view is stored in the adapter so setFootView can change it later.
 */
package com.ralvotix.loong369.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.CommentBean;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.MyHolder> {

    /**
     * The constructor replaces this default with the caller's list object, so both share one list
     * of CommentBean.DataBean.
     */
    public List list = new ArrayList();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private boolean isSelect;
    private static final int FOOT_VIEW = 1;
    /**
     * Set by the footer holder's constructor to the most recently created footer text; it stays
     * null until a footer exists.
     */
    private TextView foot_text;
    private int footStatus;


    public CommentAdapter(Context context,List list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOT_VIEW) {
            View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_footview,parent,false);
            return new MyHolder(footView, viewType);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment,parent,false);
        return new MyHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        // Footer rows have no comment bean, so only other positions are cast from the list.
        if (getItemViewType(position) != FOOT_VIEW) {
            final CommentBean.DataBean dataBean = (CommentBean.DataBean)list.get(position);
            UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + dataBean.getAvatar(), holder.img, 100);
            holder.content.setText(dataBean.getContent());
            holder.name.setText(dataBean.getNickname());
            // Three zeros are appended to the timestamp text before formatting, so "123" becomes
            // "123000", a value a thousand times larger. The result is shown as year-month-day
            // hour:minute.
            holder.time.setText(MyUtils.stampToDate((dataBean.getCreate_at())+"000","yyyy-MM-dd HH:mm"));
            // A new nested adapter and layout manager are built on every bind, so a recycled row
            // never shows the previous comment's sub-items.
            holder.itemCommentAdapter = new ItemCommentAdapter(mContext,dataBean.getItems());
            holder.linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            holder.recyclerView.setLayoutManager(holder.linearLayoutManager);
            holder.recyclerView.setAdapter(holder.itemCommentAdapter);

            // Handlers are attached only if a listener was registered before this bind.
            if (mOnItemClickListener != null) {
                holder.itemCommentAdapter.setOnItemClickListener(new ItemCommentAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The outer row is found from the holder at click time, and the nested
                        // adapter's position indexes the comment's items. For example, tapping the
                        // second sub-item passes the row's ae_id and the ae_id of items.get(1).
                        int postion = holder.getLayoutPosition();
                        CommentBean.DataBean dataBean = (CommentBean.DataBean) list.get(postion);
                        mOnItemClickListener.onItemClick(view,dataBean.getAe_id(),
                                ((CommentBean.DataBean1) dataBean.getItems().get(position)).getAe_id());
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the row itself reports only the comment's ae_id.
                        int postion = holder.getLayoutPosition();
                        CommentBean.DataBean dataBean = (CommentBean.DataBean) list.get(postion);
                        mOnItemClickListener.onItemViewClick(v,dataBean.getAe_id());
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
        // One extra slot holds the footer, so 4 comments give a count of 5; an empty list gives 0
        // and no footer.
        if (list.size() > 0) {
            return list.size()+1;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position returns FOOT_VIEW; every other position gets the default type
        // from super.
        if (position+1 == getItemCount()) {
            return FOOT_VIEW;
        }
        return super.getItemViewType(position);
    }

    class MyHolder extends RecyclerView.ViewHolder {

        public ImageView img;
        public TextView name,time,content;
        LinearLayoutManager linearLayoutManager;
        public RecyclerView recyclerView;
        ItemCommentAdapter itemCommentAdapter;

        public MyHolder(View itemView,int viewType) {
            super(itemView);
            // Footer holders leave the comment fields null and hand their text view to the
            // adapter.
            if (viewType != FOOT_VIEW) {
                img = itemView.findViewById(R.id.img);
                name = itemView.findViewById(R.id.name);
                time = itemView.findViewById(R.id.time);
                content = itemView.findViewById(R.id.content);
                recyclerView = itemView.findViewById(R.id.recyclerView);
            }else {
                foot_text = itemView.findViewById(R.id.foot_text);
            }
        }
    }



    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view,String commentId,String itemId);
        void onItemViewClick(View view,String commentId);
    }

    /**
     * Keeps the status for later footer binds and updates an existing footer view immediately.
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
