/*
 * Lists friend records with avatar, nickname, phone, sex and registration date, followed by a
 * footer row reporting load-more or end-of-list status. getItemCount adds the footer slot only
 * when there is at least one friend. getItemViewType marks the slot at position list.size() as
 * FOOT_VIEW, so onCreateViewHolder inflates the footer layout for it. The footer holder stores its
 * text view in the adapter's foot_text, which both setFootView and onBindViewHolder update from
 * footStatus. Row clicks pass the clicked position to the registered listener.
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
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.FriendBean;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class FriendAdapter extends RecyclerView.Adapter<FriendAdapter.MyHolder> {
    public List list = new ArrayList();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private boolean isSelect;

    public FriendAdapter(Context mContext, List list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == FOOT_VIEW) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_footview, parent, false);
            return new MyHolder(v, viewType);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend, parent, false);
        return new MyHolder(v, viewType);
    }


    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType != FOOT_VIEW) {
            // Reached only for positions below list.size(), so the index is in range.
            FriendBean.DataBean data = (FriendBean.DataBean) list.get(position);

            // The avatar value is passed to UserManager as it is, with no base address added.
            UserManager.getInstance().setImage(data.getAvatar(), holder.img, 0);
            holder.name.setText(data.getNickname());
            holder.phone.setText(data.getPhone());
            // Sex "1" shows male and any other non-empty value shows female; a null or empty value
            // shows unknown.
            if (!TextUtils.isEmpty(data.getSex())) {
                if (data.getSex().equals("1")) {
                    holder.sex.setText("性别：男");
                } else {
                    holder.sex.setText("性别：女");
                }
            } else {
                holder.sex.setText("性别：未知");
            }
            // Appending "000" to the register_at value multiplies it by 1000 as a decimal string,
            // e.g. 1600000000 becomes 1600000000000, before it is formatted with the pattern
            // yyyy-MM-dd.
            holder.time.setText(MyUtils.stampToDate(data.getRegister_at() + "000", "yyyy-MM-dd"));

            // The row handler is attached only if a listener exists at bind time; rows bound
            // before setOnItemClickListener stay unclickable until rebound.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time, so the caller can index its list
                        // with it even after items shift.
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(view, pos);
                    }
                });
            }
        } else {
            // No footer text view exists before the footer holder has been created.
            if (foot_text == null)
                return;
            if (footStatus == 0) {
                foot_text.setText("加载更多...");

            } else {
                foot_text.setText("到底了");
            }
        }

    }

    @Override
    public int getItemCount() {
        // With 8 friends this returns 9, and the last item is the footer; with none it returns 0,
        // so no footer appears.
        if (list.size() > 0) {
            return list.size() + 1;
        } else {
            return list.size();
        }

    }

    @Override
    public int getItemViewType(int position) {
        // True only for position == list.size(), the footer slot added by getItemCount.
        if ((position + 1) == (list.size() + 1)) {
            return FOOT_VIEW;
        }
        return super.getItemViewType(position);
    }


    /**
     * 定义一个ViewHolder，减少不必要的findViewById
     */

    class MyHolder extends RecyclerView.ViewHolder {

        ImageView img;
        TextView name;
        TextView sex;
        TextView phone;
        TextView time;

        public MyHolder(@NonNull View v, int viewType) {
            super(v);
            if (viewType != FOOT_VIEW) {
                img = v.findViewById(R.id.img);
                name = v.findViewById(R.id.name);
                sex = v.findViewById(R.id.sex);
                phone = v.findViewById(R.id.phone);
                time = v.findViewById(R.id.time);
            } else {
                // Saved on the adapter so that setFootView can update the footer without access to
                // its holder.
                foot_text = v.findViewById(R.id.foot_text);
            }
        }
    }

    /**
     * recycler的点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private static final int FOOT_VIEW = 1;
    /**
     * 0 shows the load-more text; any other value shows the end-of-list text.
     */
    private int footStatus;
    private TextView foot_text;

    public void setFootView(int status) {
        // Recorded even when foot_text is null, so the first footer bind picks up the status.
        this.footStatus = status;
        if (foot_text == null)
            return;
        if (status == 0) {
            foot_text.setText("加载更多...");
        } else {
            foot_text.setText("到底了");
        }
    }
}
