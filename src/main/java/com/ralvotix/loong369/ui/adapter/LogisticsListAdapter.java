/*
 * Shows one card per waybill, each with its tracking number and a nested vertical list of that
 * waybill's routes drawn by LogisticsAdapter. The outer list supplies LogisticsBean.RouteResps
 * items. Each bind builds a fresh inner adapter and layout manager on the holder, so a recycled
 * card never keeps another waybill's routes.
 */
package com.ralvotix.loong369.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.LogisticsBean;

import java.util.ArrayList;
import java.util.List;

public class LogisticsListAdapter extends RecyclerView.Adapter<LogisticsListAdapter.MyHolder> {
    public List list = new ArrayList();
    private Context mContext;
    private boolean isSelect;
    private OnItemClickListener mOnItemClickListener;

    public LogisticsListAdapter(Context context, List list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_logistics_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        LogisticsBean.RouteResps routeResps = (LogisticsBean.RouteResps) list.get(position);
        holder.code.setText("物流单号："+routeResps.getMailNo());

        // The inner adapter takes this waybill's routes list directly as its data.
        holder.logisticsAdapter = new LogisticsAdapter(mContext, routeResps.getRoutes());
        // A new manager is set on every bind, and the inner list is laid out top to bottom, not
        // reversed.
        holder.linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        holder.recyclerView.setLayoutManager(holder.linearLayoutManager);
        holder.recyclerView.setAdapter(holder.logisticsAdapter);
        // With nested scrolling off, the inner list moves with the outer one instead of scrolling
        // on its own inside the card.
        holder.recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class MyHolder extends RecyclerView.ViewHolder {

        /**
         * Held on the holder so the inner list's manager and adapter belong to the card they were
         * built for.
         */
        LinearLayoutManager linearLayoutManager;
        LogisticsAdapter logisticsAdapter;
        TextView code;
        RecyclerView recyclerView;

        public MyHolder(View itemView) {
            super(itemView);

            code = itemView.findViewById(R.id.code);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }


    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, int typeId, String url);

        void onMoreClick(View view, int position,String newsid);

        void onImgClick(View view,int position);
    }

}
