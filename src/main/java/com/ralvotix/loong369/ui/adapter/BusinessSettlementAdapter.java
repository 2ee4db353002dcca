/*
 * Shows each save name of one picture group as a row loaded from the image base address plus that
 * name, and adds one add-cell row while the group holds fewer than MAX_NUM pictures. Clicks are
 * sorted by comparing the clicked position with list.size(): equal means the add cell, otherwise a
 * picture. The list is the caller's own, stored by reference, so callers change it and then notify
 * the adapter.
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
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of uploaded shop pictures; the list holds their save names. While the group has fewer
 * than 3 pictures an add cell follows them as an extra row, outside the list.
 */
public class BusinessSettlementAdapter extends RecyclerView.Adapter<BusinessSettlementAdapter.MyHolder> {
    public List list = new ArrayList();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Caps the group at 3: once the list holds 3 names, the add cell disappears.
     */
    private static final int MAX_NUM = 3;

    public BusinessSettlementAdapter(Context context, List list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business_pic, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        // True only while the list has fewer than 3 names, since only then does a row exist at
        // position list.size().
        final boolean isAdd = position == list.size();
        holder.add.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        holder.delete.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        if (isAdd) {
            // Cleared so a reused holder does not keep a picture from an earlier row.
            holder.img.setImageDrawable(null);
        } else {
            UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + list.get(position), holder.img, 0);
        }

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    if (pos == list.size()) {
                        // Passes the position too, which equals list.size(), the current number of
                        // pictures in the group.
                        mOnItemClickListener.onAddClick(v, pos);
                    } else {
                        mOnItemClickListener.onItemClick(v, pos);
                    }
                }
            });
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onDeleteClick(v, holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // With 2 names this gives 3 rows, the last being the add cell; with 3 names it gives 3
        // rows, all pictures; with 0 names it gives 1 row, the add cell alone.
        return list.size() < MAX_NUM ? list.size() + 1 : list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView delete, add;

        public MyHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            delete = itemView.findViewById(R.id.delete);
            add = itemView.findViewById(R.id.add);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onAddClick(View view, int position);

        void onDeleteClick(View view, int position);

        void onItemClick(View view, int position);
    }
}
