/*
 * Binds spec option beans from a caller-owned list into labels that show only each option's name.
 * There is no click listener, so selection has to be handled elsewhere.
 */
package com.ralvotix.loong369.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.GoodsParamBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The option names of one goods spec, in a horizontal row.
 */
public class ItemGoodsLabelAdapter extends RecyclerView.Adapter<ItemGoodsLabelAdapter.MyHolder> {
    /**
     * The caller's list; elements must be GoodsParamBean.DataBean1 for the cast during binding.
     */
    public List list = new ArrayList();
    private Context mContext;

    public ItemGoodsLabelAdapter(Context context, List list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one view type, so viewType is unused.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_label_option, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        GoodsParamBean.DataBean1 dataBean = (GoodsParamBean.DataBean1) list.get(position);
        // Only the name is shown; the bean's other fields are not used here.
        holder.name.setText(dataBean.getName());
    }

    @Override
    public int getItemCount() {
        // One label per option.
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView name;

        public MyHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }
}
