/*
 * Renders the tracking steps of one shipment as plain rows. Each row shows the time a step was
 * accepted, the place it reached after an arrived-at prefix, and a remark. The list holds
 * LogisticsBean.Routes items handed in by the caller, as LogisticsListAdapter does for each
 * waybill, and onBindViewHolder attaches no click handlers.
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
import com.ralvotix.loong369.bean.LogisticsBean;

import java.util.ArrayList;
import java.util.List;

public class LogisticsAdapter extends RecyclerView.Adapter<LogisticsAdapter.MyHolder> {
    public List list = new ArrayList();
    private Context mContext;
    private boolean isSelect;
    private OnItemClickListener mOnItemClickListener;

    public LogisticsAdapter(Context context, List list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // Inflated without a parent, so RecyclerView gives the row default layout parameters
        // instead of those declared on the layout's root.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_logistics1, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        // Each list element must be a LogisticsBean.Routes; any other type fails this cast.
        LogisticsBean.Routes routes = (LogisticsBean.Routes) list.get(position);

        holder.time.setText(routes.getAcceptTime());
        // The accept address is shown after the arrived-at label.
        holder.address.setText("已到达："+routes.getAcceptAddress());
        holder.content.setText(routes.getRemark());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class MyHolder extends RecyclerView.ViewHolder {


        TextView address;
        TextView content;
        TextView time;
        ImageView spot;

        public MyHolder(View itemView) {
            super(itemView);

            address = itemView.findViewById(R.id.address);
            time = itemView.findViewById(R.id.time);
            content = itemView.findViewById(R.id.content);

        }
    }


    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
