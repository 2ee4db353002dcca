/*
 * Lists comments with avatar, nickname, content, formatted creation time and a nested sub-item
 * list, followed by one footer row that shows the load state. Each bind creates a new
 * ItemCommentAdapter for the comment's items and attaches it to the row's inner RecyclerView with
 * a vertical LinearLayoutManager. Both tap paths identify entries by le_id. A row tap sends the
 * comment's le_id, and a nested tap sends the comment's le_id and the tapped item's le_id.
 * setFootView changes the footer text through a view reference stored when the footer holder is
 * built.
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

public class CommentAdapter1 extends RecyclerView.Adapter<CommentAdapter1.MyHolder> {

    /**
     * The constructor swaps this default for the caller's list object, so both refer to one list
     * of CommentBean.DataBean.
     */
    public List list = new ArrayList();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private boolean isSelect;
    private static final int FOOT_VIEW = 1;
    /**
     * Holds the text view of the most recently created footer holder; it stays null until a footer
     * is created.
     */
    private TextView foot_text;
    private int footStatus;


    public CommentAdapter1(Context context,List list) {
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
        // Only non-footer positions are read from the list, because the footer has no bean.
        if (getItemViewType(position) != FOOT_VIEW) {
            final CommentBean.DataBean dataBean = (CommentBean.DataBean)list.get(position);
            UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + dataBean.getAvatar(), holder.img, 100);
            holder.content.setText(dataBean.getContent());
            holder.name.setText(dataBean.getNickname());
            // Appending "000" to the timestamp text makes "45" into "45000", a value a thousand
            // times larger, before it is formatted as year-month-day hour:minute.
            holder.time.setText(MyUtils.stampToDate(dataBean.getCreate_at()+"000","yyyy-MM-dd HH:mm"));
            // The nested adapter and layout manager are rebuilt on each bind, so recycled rows
            // show only the current comment's items.
            holder.itemCommentAdapter = new ItemCommentAdapter(mContext,dataBean.getItems());
            holder.linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            holder.recyclerView.setLayoutManager(holder.linearLayoutManager);
            holder.recyclerView.setAdapter(holder.itemCommentAdapter);

            // Click handlers are set only when a listener was registered before this bind.
            if (mOnItemClickListener != null) {
                holder.itemCommentAdapter.setOnItemClickListener(new ItemCommentAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The holder's current position picks the comment, and the nested position
                        // picks the sub-item. For example, tapping the first sub-item sends
                        // items.get(0)'s le_id together with the comment's le_id.
                        int postion = holder.getLayoutPosition();
                        CommentBean.DataBean dataBean = (CommentBean.DataBean) list.get(postion);
                        mOnItemClickListener.onItemClick(view,dataBean.getLe_id(),
                                ((CommentBean.DataBean1) dataBean.getItems().get(position)).getLe_id());
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the row itself sends only the comment's le_id.
                        int postion = holder.getLayoutPosition();
                        CommentBean.DataBean dataBean = (CommentBean.DataBean) list.get(postion);
                        mOnItemClickListener.onItemViewClick(v,dataBean.getLe_id());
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
        // The footer takes one extra slot, so 3 comments give a count of 4; an empty list gives 0.
        if (list.size() > 0) {
            return list.size()+1;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // FOOT_VIEW is returned only for the last counted position; other rows get the default
        // type.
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
            // Footer holders skip the comment fields and expose their text view to the adapter.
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
        void onItemClick(View view,String le_id,String le_id_2);
        void onItemViewClick(View view,String le_id);
    }

    /**
     * Saves the status for future footer binds and updates an existing footer view at once.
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
