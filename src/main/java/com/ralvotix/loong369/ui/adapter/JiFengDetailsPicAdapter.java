/*
 * Shows a list of detail pictures, one image per row, for a points-goods detail screen. Each list
 * element is cast to CreditGoodsDetailsBean.DataBean1, and its pic path is appended to
 * RequestAddress.URL_BASE_IMG before UserManager loads it into the row's ImageView.
 */
package com.ralvotix.loong369.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.CreditGoodsDetailsBean;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The points goods' detail pictures, one under the other at full width.
 */
public class JiFengDetailsPicAdapter extends RecyclerView.Adapter<JiFengDetailsPicAdapter.MyHolder> {
    /**
     * The constructor replaces this default with the caller's list, so the caller and the adapter
     * share one list object. Changes the caller makes to that list appear after a notify call.
     */
    public List list = new ArrayList();
    private Context mContext;

    public JiFengDetailsPicAdapter(Context context, List list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jifen_details_pic, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Any element that is not a DataBean1 throws ClassCastException here, at bind time.
        CreditGoodsDetailsBean.DataBean1 dataBean = (CreditGoodsDetailsBean.DataBean1) list.get(position);
        UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + dataBean.getPic(), holder.img, 0);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView img;

        public MyHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }
}
