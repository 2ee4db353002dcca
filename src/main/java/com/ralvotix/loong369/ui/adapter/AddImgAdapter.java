package com.ralvotix.loong369.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.utils.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Local pictures picked for upload, with a delete mark each, and an add cell. The add cell is an
 * "" entry kept last in the caller's own list (callers skip it and count it in "10 - size"), so at
 * most 9 pictures can be picked. Callers call setList() after they change the list.
 */
public class AddImgAdapter extends RecyclerView.Adapter<AddImgAdapter.MyHolder> {
    public List<String> list = new ArrayList();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private static final int MAX_NUM = 9;

    public AddImgAdapter(Context context, List list) {
        mContext = context;
        this.list = list;
        setList();
    }

    /**
     * Moves the add cell back to the end of the list, or drops it once 9 pictures are in.
     */
    public void setList() {
        list.removeAll(Collections.singleton(""));
        if (list.size() < MAX_NUM) {
            list.add("");
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_img, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        final boolean isAdd = list.get(position).equals("");
        holder.add.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        holder.delete.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        if (isAdd) {
            holder.img.setImageDrawable(null);
        } else {
            UserManager.getInstance().setImage(list.get(position), holder.img, 0);
        }

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    if (list.get(pos).equals("")) {
                        mOnItemClickListener.onAddClick(v);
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
        return list.size();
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
        void onItemClick(View view, int position);

        void onDeleteClick(View view, int position);

        void onAddClick(View view);
    }
}
