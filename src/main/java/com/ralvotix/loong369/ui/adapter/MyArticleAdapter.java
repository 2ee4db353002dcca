/*
 * Shows a user's articles in a RecyclerView with one extra footer row after the data, and passes
 * row, delete and edit taps to a registered listener. getItemCount and getItemViewType together
 * place the footer at index list.size(). onCreateViewHolder inflates a footer or article layout by
 * that type, and onBindViewHolder fills article rows from ArticleListBean.DataBean entries. The
 * footer holder stores its TextView in the shared foot_text field, so setFootView can change the
 * footer text at any time. footStatus keeps the last status for footers bound later.
 */
package com.ralvotix.loong369.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.ArticleListBean;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class MyArticleAdapter extends RecyclerView.Adapter<MyArticleAdapter.MyHolder> {
    private Context mContext;
    /**
     * Holds ArticleListBean.DataBean elements; the constructor replaces it with the caller's list,
     * and every index lookup in binding and click handlers reads that list directly.
     */
    public List list = new ArrayList();
    private boolean isSelect;
    private static final int FOOT_VIEW = 1;
    private TextView foot_text;
    /**
     * 0 shows the load-more text on the footer and any other value shows the end-of-list text; it
     * is read both by setFootView and whenever the footer row is rebound.
     */
    private int footStatus;

    public MyArticleAdapter(Context mContext, List list) {
        this.mContext = mContext;

        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FOOT_VIEW) {
            View view =LayoutInflater.from(parent.getContext()).inflate(R.layout.view_footview, parent, false);
            return new MyHolder(view,viewType);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_article, parent, false);
            return new MyHolder(view,viewType);
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        if (getItemViewType(position) != FOOT_VIEW) {

            // Only data positions reach this branch, so position is always below list.size() here.
            ArticleListBean.DataBean bean= (ArticleListBean.DataBean) list.get(position);

            UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + bean.getPic(),
                    holder.img,3);

            // Appending "000" scales the stored creation value by 1000 as text, e.g. 12345 becomes
            // 12345000, before MyUtils.stampToDate formats it as year-month-day.
            holder.time .setText(MyUtils.stampToDate(bean.getCreate_at()+"000","yyyy-MM-dd"));
            holder.title.setText(bean.getTitle());
            holder.content.setText(bean.getInfo());
            // Check status "1" shows pending review, "2" shows approved, and any other value falls
            // through to rejected.
            if(bean.getCheck_status().equals("1")){
                holder.status.setText("待审核");
            }else  if(bean.getCheck_status().equals("2")){
                holder.status.setText("已通过");
            }else{
                holder.status.setText("已拒绝");
            }





            // Click handlers are attached only if a listener is already set at bind time; rows
            // bound before setOnItemClickListener get them on their next bind.
            if(mOnItemClickListener!=null){
                //为item绑定事件


                        holder.itemView.setOnClickListener(new View.OnClickListener(){

                            @Override
                            public void onClick(View v) {
                                //这里参数position其实是会一直变的，所以我这里使用了
                                //ViewHolder#getLayoutPosition()获取当前位置
                                int pos = holder.getLayoutPosition();

                                ArticleListBean.DataBean beans = (ArticleListBean.DataBean) list.get(pos);
                                mOnItemClickListener.onItemClick(v, pos, beans.getA_id());

                            }
                        });

                holder.shanchu.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //这里参数position其实是会一直变的，所以我这里使用了
                        //ViewHolder#getLayoutPosition()获取当前位置
                        int pos = holder.getLayoutPosition();

                        ArticleListBean.DataBean beans = (ArticleListBean.DataBean) list.get(pos);
                        mOnItemClickListener.onDeleteClick(v, pos, beans.getA_id());

                    }
                });
                holder.bianji.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        //这里参数position其实是会一直变的，所以我这里使用了
                        //ViewHolder#getLayoutPosition()获取当前位置
                        int pos = holder.getLayoutPosition();

                        ArticleListBean.DataBean beans = (ArticleListBean.DataBean) list.get(pos);
                        // Besides the a_id, the edit callback receives the article's pic and file
                        // path, taken from the entry at the tapped position.
                        mOnItemClickListener.onBianjiClick(v, pos, beans.getA_id(),beans.getPic(),beans.getFile_path());

                    }
                });
            }


        } else {
            // foot_text stays null until a footer holder has been created, so the text is set only
            // once that view exists.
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
        // An empty list yields zero rows, so no footer appears; otherwise one row is added, e.g. 3
        // articles give 4 rows.
        if (list.size() > 0) {
            return list.size() + 1;
        }

        return list.size();
    }

    @Override
    public int getItemViewType(int position) {

        // the position after the last data item is the footer
        if (position + 1 == list.size() + 1) {
            return FOOT_VIEW;
        }
        return super.getItemViewType(position);
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int postion,String a_id);
        void onDeleteClick(View view, int postion,String a_id);
        void onBianjiClick(View view, int postion,String a_id,String img,String video);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    @SuppressLint("SetTextI18n")
    public void setFootView(int status) {
        // The status is stored before the null check, so a footer created later still shows the
        // latest status when it is bound.
        footStatus=status;
        if(foot_text == null)
            return;
        //这里用文字TextView显示
        if (status == 0) {

            foot_text.setText("加载更多...");
        } else {
            foot_text.setText("到底了");
        }
    }

    /**
     * Non-static so its constructor can write the footer TextView into the adapter's foot_text
     * field; data-row views are looked up only for non-footer types and stay null in footer
     * holders.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView title,content,shanchu,bianji,status,time;
        ImageView img;


        public MyHolder(View itemView,int viewType) {
            super(itemView);
            if (viewType != FOOT_VIEW) {
                title = itemView.findViewById(R.id.title);
                content = itemView.findViewById(R.id.content);
                time = itemView.findViewById(R.id.time);
                status = itemView.findViewById(R.id.status);
                shanchu = itemView.findViewById(R.id.shanchu);
                bianji = itemView.findViewById(R.id.bianji);
                img=itemView.findViewById(R.id.img);



            }else{
                foot_text = itemView.findViewById(R.id.foot_text);
            }

        }



    }



}
