/*
 * Shows one item_screen_list row per element of the caller's list, each row holding a LabelsView.
 * The list's elements are only counted; every row shows the same ten fixed brand strings built in
 * its own holder. A tap on any label is passed on, with the label view, its data and its index
 * inside that row, to the listener from setOnItemClickListener. That listener is called without a
 * null check, so it must be set before labels are tapped.
 */
package com.ralvotix.loong369.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.labels.LabelsView;
import com.ralvotix.loong369.R;

import java.util.ArrayList;
import java.util.List;

public class ScreenListAdapter extends RecyclerView.Adapter<ScreenListAdapter.MyHolder> {

    private Context mContext;
    /**
     * Only its size is used; getItemCount reads it, and onBindViewHolder never reads the elements.
     */
    public List list = new ArrayList();

    public ScreenListAdapter(Context mContext, List list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screen_list, parent, false);
        return new MyHolder(mView);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        // The labels are reset from the holder's fixed list on every bind, so each row shows the
        // same entries whatever its position.
        holder.labels.setLabels(holder.list);
        holder.labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // Here position is the label's index within this row's LabelsView, and it hides
                // the adapter position parameter of the same name.
                mOnItemClickListener.onItemClick(label, data, position);
            }
        });
        holder.labels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {

            }
        });


    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    // 自定义的ViewHolder，持有每个Item的的所有界面元素
    class MyHolder extends RecyclerView.ViewHolder {
        TextView name;
        LabelsView labels;
        /**
         * Each holder builds its own copy in the constructor with ten entries. Repeated strings
         * appear as separate labels, because each list element becomes one label.
         */
        List<String> list = new ArrayList<>();

        public MyHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            labels = view.findViewById(R.id.labels);
            list.add("LOUIS VUITTON /路易威登");
            list.add("LOUIS VUITTON /路易威登");
            list.add("CHANEL/香奈儿");
            list.add("CHANEL/香奈儿");
            list.add("CHANEL/香奈儿");
            list.add("CHANEL/香奈儿");
            list.add("LOUIS VUITTON /路易威登");
            list.add("CHANEL/香奈儿");
            list.add("CHANEL/香奈儿");
            list.add("CHANEL/香奈儿");

        }
    }

    /**
     * 需要外部访问，所以需要设置set方法，方便调用
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private boolean isSelect;

    public interface OnItemClickListener {
        /**
         * Receives the tapped label view, its data from the holder's string list, and its index
         * within the row.
         */
        void onItemClick(TextView mView, Object data, int position);

    }
}
