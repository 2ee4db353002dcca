/*
 * Lists product evaluations followed by one footer row; each evaluation shows its time, star
 * rating, content, goods name and a nested four-column grid of its pictures. The footer sits at
 * index list.size(), its holder stores its TextView in foot_text, and setFootView or a rebind sets
 * its text from footStatus. Binding builds a fresh ItemUserEvaluateAdapter for every data row from
 * the comma-separated pics string. Taps reach the listener with a null id and a flag saying
 * whether the evaluation has pictures.
 */
package com.ralvotix.loong369.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.ArticleListBean;
import com.ralvotix.loong369.bean.EvaluateListBean;
import com.ralvotix.loong369.utils.MyUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import per.wsj.library.AndRatingBar;

public class MyEvaluateAdapter extends RecyclerView.Adapter<MyEvaluateAdapter.MyHolder> {
    private Context mContext;
    /**
     * Holds EvaluateListBean.DataBean elements supplied by the constructor; row count, view type
     * and click lookups all read it.
     */
    public List list = new ArrayList();
    private boolean isSelect;
    private static final int FOOT_VIEW = 1;
    private TextView foot_text;
    private int footStatus;

    public MyEvaluateAdapter(Context mContext, List list) {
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
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluate, parent, false);
            return new MyHolder(view,viewType);
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        if (getItemViewType(position) != FOOT_VIEW) {

            EvaluateListBean.DataBean bean=(EvaluateListBean.DataBean) list.get(position);
            // "000" is appended to the creation value as text, e.g. 12345 becomes 12345000, and
            // MyUtils.stampToDate formats it with date and time down to seconds.
            holder.time.setText(MyUtils.stampToDate(bean.getCreate_at()+"000","yyyy.MM.dd HH:mm:ss"));
            // The bar's number of stars is set directly from the evaluation's star value.
            holder.andRatingBar.setNumStars(bean.getStar());
            holder.content.setText(bean.getContent());
            holder.pinpai.setText(bean.getGoods_name());

            // This local list shadows the adapter's field; splitting "a,b" gives two entries, and
            // an empty pics string gives one empty entry.
            ArrayList list= new ArrayList<>(Arrays.asList(bean.getPics().split(",")));

            // A new nested adapter and four-column vertical grid manager are created on every
            // bind, replacing whatever the recycled holder showed before.
            holder.itemUserEvaluateAdapter=new ItemUserEvaluateAdapter(mContext,list);
            holder.gridLayoutManager = new GridLayoutManager(mContext,4,RecyclerView.VERTICAL,false);
            holder.recyclerView.setLayoutManager(holder.gridLayoutManager);
            holder.recyclerView.setAdapter(holder.itemUserEvaluateAdapter);


            if(mOnItemClickListener!=null){
                //为item绑定事件


                holder.itemView.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        //这里参数position其实是会一直变的，所以我这里使用了
                        //ViewHolder#getLayoutPosition()获取当前位置
                        int pos = holder.getLayoutPosition();
                        // Qualified with MyEvaluateAdapter.this because the unqualified name would
                        // resolve to the local picture list captured from onBindViewHolder, not
                        // the evaluation list.
                        EvaluateListBean.DataBean beans = (EvaluateListBean.DataBean) MyEvaluateAdapter.this.list.get(pos);
                        // noImage is true when pics is null or empty, as TextUtils.isEmpty
                        // reports.
                        mOnItemClickListener.onItemClick(v, pos, null, TextUtils.isEmpty(beans.getPics()));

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
        // Zero evaluations yield zero rows and no footer; otherwise one footer row is added, e.g.
        // 5 evaluations give 6 rows.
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
        /**
         * An evaluation row carries no a_id (null is passed); noImage is true when it has no pictures.
         */
        void onItemClick(View view, int postion, String a_id,  boolean noImage);

    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    @SuppressLint("SetTextI18n")
    public void setFootView(int status) {
        // The status is saved even when no footer exists yet, so the footer picks it up when it is
        // first bound.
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
     * Non-static so it can read mContext for the divider and write the footer view into foot_text.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView pinpai,time,content ;
        ItemUserEvaluateAdapter itemUserEvaluateAdapter;
        AndRatingBar andRatingBar;

        RecyclerView recyclerView;
        GridLayoutManager gridLayoutManager;


        public MyHolder(View itemView,int viewType) {
            super(itemView);
            if (viewType != FOOT_VIEW) {
                andRatingBar =itemView.findViewById(R.id.andRatingBar);
                time =itemView.findViewById(R.id.time);
                content =itemView.findViewById(R.id.content);
                recyclerView =itemView.findViewById(R.id.recyclerView);
                pinpai = itemView.findViewById(R.id.pinpai);

                // The divider decoration is added once, when the holder is created, so rebinding
                // the same holder does not stack further decorations onto its nested grid.
                DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
                decoration.setDrawable(ContextCompat.getDrawable(mContext,R.drawable.griddivider));
                recyclerView.addItemDecoration(decoration);





            }else{
                foot_text = itemView.findViewById(R.id.foot_text);
            }

        }



    }



}
