/*
 * Builds a list of numbered sections, each row showing a title, an optional secondary name and a
 * horizontal list of that section's goods. onBindViewHolder creates a HomeListItemAdapter for the
 * section's goods. When a listener is set, it wires three actions: image clicks, more clicks
 * carrying the section's gc_id, and goods clicks carrying the section position, goods position and
 * g_id. Positions are read from the holder at click time and used to index list again, so
 * callbacks see the current data.
 */
package com.ralvotix.loong369.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.GoodsIndexBean;

import java.util.ArrayList;
import java.util.List;

public class HomeListAdapter extends RecyclerView.Adapter<HomeListAdapter.MyHolder> {
    public List list = new ArrayList();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private boolean isSelect;

    public HomeListAdapter(Context mContext, List list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hmoe_list, parent, false);
        return new MyHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        GoodsIndexBean.DataBean data = (GoodsIndexBean.DataBean) list.get(position);
        // Numbering is one-based; position 0 with name Tea gives "1F  Tea".
        holder.title.setText((position + 1) + "F" + "  " + data.getName());
        // The ename is wrapped in parentheses when present; otherwise the text is cleared so a
        // recycled holder shows no stale value.
        if (!TextUtils.isEmpty(data.getEname())) {
            holder.name.setText("(" + data.getEname() + ")");
        } else {
            holder.name.setText("");
        }

        // A fresh nested adapter is built on each bind from the section's goods list.
        holder.homeListItemAdapter = new HomeListItemAdapter(mContext, data.getGoods());
        holder.linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        holder.recyclerView.setLayoutManager(holder.linearLayoutManager);
        holder.recyclerView.setAdapter(holder.homeListItemAdapter);
        // All three handlers, including the nested goods handler, are attached only when a
        // listener was set before binding.
        if (mOnItemClickListener != null) {
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onImgClick(view, pos);
                }
            });
            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getLayoutPosition();
                    GoodsIndexBean.DataBean data = (GoodsIndexBean.DataBean) list.get(pos);
                    // The gc_id comes from the entry re-read at click time, not from the data
                    // captured at bind.
                    mOnItemClickListener.onMoreClick(view, pos, data.getGc_id());
                }
            });


            holder.homeListItemAdapter.setOnItemClickListener(new HomeListItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // pos is this row's position in the outer list, while position comes from the
                    // nested adapter and indexes the section's goods.
                    int pos = holder.getLayoutPosition();
                    GoodsIndexBean.DataBean data = (GoodsIndexBean.DataBean) list.get(pos);
                    // The goods are re-read from list at click time, so the g_id matches the
                    // section's current contents.
                    GoodsIndexBean.DataBean1 data1 = (GoodsIndexBean.DataBean1) data.getGoods().get(position);
                    mOnItemClickListener.onItemClick(view, pos, position, data1.getG_id());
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
        TextView more;
        TextView name;
        ImageView img;
        RecyclerView recyclerView;
        HomeListItemAdapter homeListItemAdapter;
        LinearLayoutManager linearLayoutManager;

        public MyHolder(@NonNull View v) {
            super(v);
            title = v.findViewById(R.id.title);
            name = v.findViewById(R.id.name);
            more = v.findViewById(R.id.more);
            img = v.findViewById(R.id.img);
            recyclerView = v.findViewById(R.id.recyclerView);
            // The divider is added once per holder in the constructor, so rebinding does not stack
            // decorations.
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
     * Pposition always means the section row; position in onItemClick is the goods index within
     * that row.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int Pposition, int position, String GId);

        void onImgClick(View view, int Pposition);

        void onMoreClick(View view, int Pposition, String gc_id);
    }

}
