/*
 * Fills a RecyclerView of live broadcasts, each row showing a cover image, a title and a status
 * text derived from the status code. A tap reports the row's position and its l_id to the listener
 * set through setOnItemClickListener. Rows bound before a listener is set get no click handler.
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
import com.ralvotix.loong369.bean.LiveListBean;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter<LiveListAdapter.MyHolder> {
    public List list = new ArrayList();
    private Context mContext;
    private boolean isSelect;
    private OnItemClickListener mOnItemClickListener;

    public LiveListAdapter(Context context, List list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        LiveListBean.DataBean dataBean = (LiveListBean.DataBean) list.get(position);
        holder.content.setText(dataBean.getTitle());
        // The cover URL is the shared image base address followed by the item's pic path.
        UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + dataBean.getPic(), holder.img, 0);


        // "1" shows not-yet-started, "2" shows live now, and any other code is shown as ended.
        if (dataBean.getStatus().equals("1")) {
            holder.status.setText("未开播");
        } else if (dataBean.getStatus().equals("2")) {
            holder.status.setText("直播中");
        } else {
            holder.status.setText("已结束");
        }


        // The handler is attached on each bind, and only when a listener exists at that moment.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position and item are read when the tap happens, so the id matches the
                    // row's current place in the list.
                    int pos = holder.getLayoutPosition();
                    LiveListBean.DataBean dataBean = (LiveListBean.DataBean) list.get(pos);
                    mOnItemClickListener.onItemClick(v, pos, dataBean.getL_id());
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
        TextView content;
        TextView status;

        public MyHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            content = itemView.findViewById(R.id.content);
            status = itemView.findViewById(R.id.status);
        }
    }


    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String id);
    }

}
