/*
 * Shows account log entries in a RecyclerView. Each row has a description, a formatted time and a
 * signed amount, and one footer row after the last entry tells whether more can be loaded.
 * getItemCount and getItemViewType together place the footer at index list.size(), and only when
 * the list has entries. The footer's TextView is held on the adapter itself, so setFootView can
 * change its text at once, while onBindViewHolder reapplies the stored status whenever the footer
 * is rebound.
 */
package com.ralvotix.loong369.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.AccountLogBean;
import com.ralvotix.loong369.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class IntegralAdapter extends RecyclerView.Adapter<IntegralAdapter.MyHolder> {
    public List list = new ArrayList();
    private Context mContext;
    private boolean isSelect;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Any value other than 0 shows the end-of-list text.
     */
    private int footStatus;//0表示加载更多 1表示到底啦

    public IntegralAdapter(Context context, List list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Footer rows use the footer layout and every other type gets the entry layout; the view
        // type is passed to the holder so it knows which child views to look up.
        if (viewType == FOOT_VIEW) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_footview, parent, false);
            return new MyHolder(view, viewType);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_integral, parent, false);
            return new MyHolder(view, viewType);
        }
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType != FOOT_VIEW) {
            AccountLogBean.DataBean dataBean = (AccountLogBean.DataBean) list.get(position);

            holder.title.setText(dataBean.getDesc());
            // "000" is appended as text, turning a count of seconds into milliseconds before
            // formatting, e.g. 1700000000 becomes "1700000000000".
            holder.time.setText(MyUtils.stampToDate(dataBean.getCreate_at() + "000", "yyyy-MM-dd HH:mm:ss"));
            // An inc of "1" marks a gain and shows "+num"; any other value shows "-num".
            if (dataBean.getInc().equals("1")) {
                holder.money.setText("+" + dataBean.getNum());
            } else {
                holder.money.setText("-" + dataBean.getNum());
            }


            // The handler is attached only if a listener was set before this row was bound, so
            // rows bound earlier get no click handler.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, so the callback gets the row's
                        // current layout index rather than the one it had at bind.
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(v, pos);
                    }
                });
            }
        } else {
            if (foot_text != null) {
                if (footStatus == 0)
                    foot_text.setText("加载更多...");
                else
                    foot_text.setText("到底了");
            }
        }

    }

    @Override
    public int getItemCount() {
        // With entries, one extra slot holds the footer, e.g. 5 entries give 6 rows; an empty list
        // gives 0 rows and no footer.
        if (list.size() > 0)
            return list.size() + 1;
        return list.size();
    }


    @Override
    public int getItemViewType(int position) {
        // True only for position == list.size(), the slot right after the last entry.
        if (position + 1 == list.size() + 1)
            return FOOT_VIEW;
        // Yields 0 for entry rows, which differs from FOOT_VIEW.
        return super.getItemViewType(position);
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView time;
        TextView money;

        public MyHolder(View view, int viewType) {
            super(view);
            if (viewType == FOOT_VIEW) {
                // Each footer holder that is created overwrites the adapter's foot_text, so the
                // adapter refers to the most recently created footer view.
                foot_text = view.findViewById(R.id.foot_text);

            } else {
                title = view.findViewById(R.id.title);
                time = view.findViewById(R.id.time);
                money = view.findViewById(R.id.money);
            }

        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private static final int FOOT_VIEW = 1;
    private TextView foot_text;


    /**
     * Stores the status for later binds and, if a footer view already exists, updates its text at
     * once without notifying the adapter. A status of 0 shows the load-more text and anything else
     * shows the end text.
     */
    public void setFootView(int status) {
        this.footStatus = status;
        if (foot_text == null) {
            return;
        }
        if (status == 0)
            foot_text.setText("加载更多...");
        else
            foot_text.setText("到底了");
    }
}
