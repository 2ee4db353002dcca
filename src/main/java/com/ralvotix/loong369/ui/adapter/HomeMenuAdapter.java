/*
 * Binds HomeMenu entries from a caller-owned list into menu cells. Each cell shows the entry's
 * icon resource and title text. A tap reports only the cell's current position, so the caller's
 * order of entries defines what each position means. The listener has to be set before cells are
 * bound.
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
import com.ralvotix.loong369.entity.HomeMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Home menu cells: a mipmap icon over its title. A tap reports the cell's position, which the
 * home screen routes by.
 */
public class HomeMenuAdapter extends RecyclerView.Adapter<HomeMenuAdapter.MyHolder> {
    /**
     * The caller's list; every element must be a HomeMenu for the cast during binding.
     */
    public List list = new ArrayList();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public HomeMenuAdapter(Context context, List list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_menu, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        HomeMenu homeMenu = (HomeMenu) list.get(position);
        // icon is used directly as a drawable resource id, so it must be a valid resource.
        holder.img.setImageResource(homeMenu.icon);
        holder.title.setText(homeMenu.title);

        // Cells bound while the listener is null get no tap handler until they are rebound.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reordering the list changes which action each position triggers on the
                    // caller's side.
                    mOnItemClickListener.onItemMenuClick(v, holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One cell per menu entry.
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title;

        public MyHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            title = itemView.findViewById(R.id.title);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemMenuClick(View view, int position);
    }
}
