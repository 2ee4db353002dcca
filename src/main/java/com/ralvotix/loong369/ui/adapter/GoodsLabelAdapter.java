/*
 * Shows goods parameter groups, each row holding the group name and a LabelsView of that group's
 * option names. Binding builds the label strings from the group's items in order. It also attaches
 * a fresh horizontal ItemGoodsLabelAdapter to the row's nested RecyclerView, which stays hidden
 * while the labels are shown. A label click looks up the group and option in the list by position
 * and reports their gpt_id and gpn_id to the listener.
 */
package com.ralvotix.loong369.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.labels.LabelsView;
import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.GoodsParamBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsLabelAdapter extends RecyclerView.Adapter<GoodsLabelAdapter.MyHolder> {
    public List list = new ArrayList();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private boolean isSelect;

    public GoodsLabelAdapter(Context mContext, List list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_label, parent, false);
        return new MyHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        GoodsParamBean.DataBean data = (GoodsParamBean.DataBean) list.get(position);

        holder.title.setText(data.getName());
        // Label names are added in the same order as getItems, so a label index maps straight back
        // to its item when clicked.
        List<String> arr = new ArrayList<>();
        for (int i = 0; i < data.getItems().size(); i++) {
            GoodsParamBean.DataBean1 data1 = (GoodsParamBean.DataBean1) data.getItems().get(i);
            arr.add(data1.getName());
        }
        holder.labels.setLabels(arr);
        // A new nested adapter and layout manager are created on every bind, replacing whatever
        // the recycled holder held before.
        holder.itemGoodsLabelAdapter = new ItemGoodsLabelAdapter(mContext, data.getItems());
        holder.linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        holder.recyclerView.setLayoutManager(holder.linearLayoutManager);
        holder.recyclerView.setAdapter(holder.itemGoodsLabelAdapter);
        // Every row, first or not, ends up with the labels visible and the nested list hidden.
        if (position == 0) {
            holder.recyclerView.setVisibility(View.GONE);
            holder.labels.setVisibility(View.VISIBLE);
        } else {
            holder.recyclerView.setVisibility(View.GONE);
            holder.labels.setVisibility(View.VISIBLE);
        }
        // The label handler is attached only if the listener was set before binding.
        if (mOnItemClickListener != null) {
            holder.labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object data, int position) {
                    // The row position is read at click time; the callback's own position
                    // parameter is the label index inside this row.
                    int pos = holder.getLayoutPosition();
                    GoodsParamBean.DataBean data1 = (GoodsParamBean.DataBean) list.get(pos);
                    // The label index is used directly as an index into the group's items, which
                    // holds because the labels were built in item order.
                    GoodsParamBean.DataBean1 data2 = (GoodsParamBean.DataBean1) data1.getItems().get(position);
                    mOnItemClickListener.onItemClick(label, data1.getGpt_id(), data2.getGpn_id());

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 定义一个ViewHolder，减少不必要的findViewById
     */

    class MyHolder extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView recyclerView;
        LabelsView labels;
        ItemGoodsLabelAdapter itemGoodsLabelAdapter;
        LinearLayoutManager linearLayoutManager;

        public MyHolder(@NonNull View v) {
            super(v);
            title = v.findViewById(R.id.title);
            recyclerView = v.findViewById(R.id.recyclerView);
            labels = v.findViewById(R.id.labels);
            // Each nested list gets one horizontal divider drawn with transparent_10_divider;
            // adding it in the constructor applies it once per holder instead of once per bind.
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.transparent_10_divider));
            recyclerView.addItemDecoration(dividerItemDecoration);
        }
    }

    /**
     * recycler的点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;

    }

    /**
     * Reports the clicked label view together with the group's gpt_id and the chosen option's
     * gpn_id.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, String gpt_id, String itemId);
    }

}
