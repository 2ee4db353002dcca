/*
 * Binds each address entry of the caller's list to one row and passes row clicks, edit clicks and
 * delete clicks to a single listener along with the row's current position. The list is stored by
 * reference, so callers change it and then notify the adapter. Clicks are wired only on rows bound
 * after setOnItemClickListener has been called.
 */
package com.ralvotix.loong369.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.AddressListBean;

import java.util.List;

/**
 * Rows of AddressListBean.DataBean: name, phone, full address, a default mark, edit and delete.
 */
public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.MyHolder> {

    /**
     * The caller's list itself, not a copy; getItemCount reads its size each time, so it must not
     * be null.
     */
    private List<AddressListBean.DataBean> list;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public AddressListAdapter(Context context, List<AddressListBean.DataBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        AddressListBean.DataBean dataBean = list.get(position);
        holder.name.setText(dataBean.getName());
        holder.phone.setText(dataBean.getPhone());
        // The four parts are joined with no separator between them, and string concatenation turns
        // a null part into the text null.
        holder.address.setText(dataBean.getP_name() + dataBean.getC_name() + dataBean.getA_name() + dataBean.getAddress_detail());
        // Only the value 1 shows the mark; 0 or any other value hides it. Both branches set
        // visibility because holders are reused for other rows.
        holder.is_default.setVisibility(dataBean.getIs_default() == 1 ? View.VISIBLE : View.GONE);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read when the click happens, so after an insert or
                    // removal the listener gets the row's current place, not where it was bound.
                    mOnItemClickListener.onItemClick(v, holder.getLayoutPosition());
                }
            });
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onEditClick(v, holder.getLayoutPosition());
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
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder and reused on every bind.
         */
        public TextView name, phone, address, is_default, edit, delete;

        public MyHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            phone = itemView.findViewById(R.id.phone);
            address = itemView.findViewById(R.id.address);
            is_default = itemView.findViewById(R.id.is_default);
            edit = itemView.findViewById(R.id.edit);
            delete = itemView.findViewById(R.id.delete);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onEditClick(View view, int position);
        void onDeleteClick(View view, int position);
    }
}
