/*
 * Shows goods entries from FootListBean, each with an image, name and price, followed by one
 * footer row whose text switches between load-more and end-of-list. The footer sits at index
 * list.size(), and its TextView is stored in foot_text when its holder is built, so setFootView
 * can update it. footStatus keeps the last status for footers bound later. A row tap reports its
 * position and g_id to the listener registered before binding.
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
import com.ralvotix.loong369.bean.FootListBean;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class MyFootAdapter extends RecyclerView.Adapter<MyFootAdapter.MyHolder> {
    private Context mContext;
    /**
     * Holds FootListBean.DataBean elements from the constructor; all binding and click lookups
     * index into it.
     */
    public List list = new ArrayList();
    private boolean isSelect;
    private static final int FOOT_VIEW = 1;
    private TextView foot_text;
    private int footStatus;

    public MyFootAdapter(Context mContext, List list) {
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
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myfoot, parent, false);
            return new MyHolder(view,viewType);
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        if (getItemViewType(position) != FOOT_VIEW) {

            // Only data positions reach this branch, so the cast and lookup stay within the list.
            FootListBean.DataBean bean= (FootListBean.DataBean) list.get(position);

            UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + bean.getPic(),
                    holder.img,0);

            holder.title.setText(bean.getGoods_name());
            // The price is formatted by MyUtils.getPrice and prefixed with the ￥ sign.
            holder.price.setText("￥"+ MyUtils.getPrice(bean.getPrice()));


            // Rows bound before a listener is set get no click handler until they are rebound.
            if(mOnItemClickListener!=null){
                //为item绑定事件
                holder.itemView.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        // The position is read when the tap happens rather than captured at bind,
                        // so items inserted or removed since binding still map to the right entry.
                        int pos = holder.getLayoutPosition();

                        FootListBean.DataBean beans = (FootListBean.DataBean) list.get(pos);
                        mOnItemClickListener.onItemClick(v, pos, beans.getG_id());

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
        // An empty list yields zero rows and hides the footer; otherwise one footer row is added,
        // e.g. 2 goods give 3 rows.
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
        void onItemClick(View view, int postion,String g_id);

    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    @SuppressLint("SetTextI18n")
    public void setFootView(int status) {
        // Stored before the null check so a footer created later still shows this status.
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
     * Non-static so the footer holder can write its TextView into the adapter's foot_text; data
     * views stay null in footer holders.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView title,price;
        ImageView img;

        public MyHolder(View itemView,int viewType) {
            super(itemView);
            if (viewType != FOOT_VIEW) {

                img=itemView.findViewById(R.id.img);
                title = itemView.findViewById(R.id.title);
                price = itemView.findViewById(R.id.price);


            }else{
                foot_text = itemView.findViewById(R.id.foot_text);
            }

        }



    }



}
