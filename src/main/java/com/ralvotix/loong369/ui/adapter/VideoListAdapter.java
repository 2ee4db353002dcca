/*
 * Lists articles as RecyclerView rows showing a picture, title and formatted time, followed by one
 * footer row whenever the list holds any items. Tapping a data row looks up the item at the row's
 * current layout position and passes its a_id, the view and that position to the listener set
 * through setOnItemClickListener. The footer text view is kept in a shared field, so setFootView
 * can switch between the load-more and end-of-list messages, and footStatus is re-applied whenever
 * the footer is bound.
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
import com.ralvotix.loong369.bean.ArticleListBean;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.MyHolder> {
    private boolean isSelect;
    private Context mContext;
    public List list = new ArrayList<>();
    /**
     * Set by the newest footer holder and null until one exists; setFootView and the footer bind
     * both skip the text update while it is null.
     */
    private TextView foot_text;
    private static final int FOOT_VIEW = 1;
    private int footStatus;

    public VideoListAdapter(Context mContext, List list) {
        this.mContext = mContext;
        this.list = list;

    }


    //В данном методе создаем общую View для нашего объекта
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyHolder myHolder = null;
        if (viewType == FOOT_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_footview, parent, false);
            myHolder = new MyHolder(view, viewType);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false);
            myHolder = new MyHolder(view, viewType);
        }
        return myHolder;

    }


    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        int viewtype = getItemViewType(position);
        if (viewtype != FOOT_VIEW) {
            // Every non-footer item must be an ArticleListBean.DataBean for this cast to succeed.
            ArticleListBean.DataBean dataBean= (ArticleListBean.DataBean) list.get(position);
            UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG+dataBean.getPic(),holder.img, 3);
            // Appending "000" makes the seconds value three digits longer, e.g. 7 becomes "7000",
            // before it is formatted as year/month/day hour:minute.
            holder.time.setText(MyUtils.stampToDate(dataBean.getCreate_at()+"000","yyyy/MM/dd HH:mm"));
            holder.title.setText(dataBean.getTitle());

            // 给recyclerview或者其他的view添加点击监听
            if(mOnItemClickListener!=null){
                holder.itemView.setOnClickListener(new View.OnClickListener() {//每个item设为监听，不需要设置item控件的点击
                    @Override
                    public void onClick(View v) {
                        int layoutPosition = holder.getLayoutPosition();//获取项布局的位置，而不再是之前的“position”
                        // The item is read at click time by the current layout position, so it
                        // matches what the row shows even if items moved since binding.
                        ArticleListBean.DataBean dataBean= (ArticleListBean.DataBean) list.get(layoutPosition);
                        // 用回调方法
                        mOnItemClickListener.onItemClick(v,layoutPosition,dataBean.getA_id());

                    }
                });
            }

        } else {

            if (foot_text != null) {
                if (footStatus == 0) {
                    foot_text.setText("加载更多...");
                } else {
                    foot_text.setText("到底了");
                }
            }

        }
    }


    @Override
    public int getItemCount() {
        // For 5 items this returns 6, the last being the footer; for an empty list it returns 0.
        if (list.size() > 0) {
            return list.size() + 1;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        int dataItemCount = list.size() + 1;
        if (position + 1 == dataItemCount) {
            return FOOT_VIEW;//脚部局
        }
        return super.getItemViewType(position);
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView time,title;

        public MyHolder(View view, int viewType) {
            super(view);
            if (viewType != FOOT_VIEW) {
                img = view.findViewById(R.id.img);
                title = view.findViewById(R.id.title);
                time = view.findViewById(R.id.time);
            } else {
                foot_text = view.findViewById(R.id.foot_text);
            }
        }
    }

    // 给外部提供点击接口
    private OnItemClickListener mOnItemClickListener;
    // 点击监听
    public interface OnItemClickListener{
        void onItemClick(View view, int position, String id);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener = mOnItemClickListener;
    }

    //设置脚布局是显示  加载更多 还是显示到底了
    public void setFootView(int footStatus) {
        // Stored first so a footer bound later shows the matching message even if no footer
        // existed yet.
        this.footStatus = footStatus;
        if (foot_text == null) {
            return;
        }
        if (footStatus == 0) {
            foot_text.setText("加载更多...");
        } else {
            foot_text.setText("到底了");
        }
    }

}
