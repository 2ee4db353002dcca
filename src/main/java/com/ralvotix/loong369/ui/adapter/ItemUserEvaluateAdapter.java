/*
 * Shows review pictures from a caller-owned list of path strings, one image per element. Each path
 * is appended to the image base address without a cast, so any element whose string form is a path
 * works. A tap passes only the current position, and the listener has to be set before binding.
 */
package com.ralvotix.loong369.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures of one review in a grid; the list holds the pictures' save names. A tap reports the
 * picture's index.
 */
public class ItemUserEvaluateAdapter extends RecyclerView.Adapter<ItemUserEvaluateAdapter.MyHolder> {
    /**
     * Unlike the bean-based adapters, this list holds plain path elements that are concatenated
     * as-is.
     */
    public List list = new ArrayList();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public ItemUserEvaluateAdapter(Context context, List list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluate_pic, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        // String concatenation uses the element's string form, so a null element becomes the text
        // "null" in the address.
        UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + list.get(position), holder.img, 3);

        // No handler is attached while the listener is null, and rows bound then stay without one
        // until rebound.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it stays correct after the list
                    // changes.
                    mOnItemClickListener.onItemClick(v, holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One image per path; a review without pictures shows nothing.
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView img;

        public MyHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
