/*
 * Lists time-limited goods (SnapUpBean.DataBean), each with a live countdown to its start or end.
 * When the list is not empty, one extra footer row is added, and its text says whether more can
 * load. getItemCount and getItemViewType put the footer at index list.size(), and
 * onCreateViewHolder and MyHolder inflate and wire the matching layout by view type. Each item
 * holder owns a CountDownTimer: binding cancels the old timer before starting a new one, and
 * onViewRecycled cancels it as well, so a reused row runs one countdown at a time.
 */
package com.ralvotix.loong369.ui.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.SnapUpBean;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class SnapUpAdapter extends RecyclerView.Adapter<SnapUpAdapter.MyHolder> {

    private Context mContext;
    public List list = new ArrayList();
    /**
     * Set when a footer holder is created, so it stays null until the footer has been shown once.
     */
    private TextView foot_text;
    /**
     * Item rows use the default type from super.getItemViewType, which is 0, so the two types
     * never clash.
     */
    private static final int FOOT_VIEW = 1;
    /**
     * 0 shows "加载更多..." and any other value shows "到底了".
     */
    private int footStatus;

    public SnapUpAdapter(Context mContext, List list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOT_VIEW) {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_footview, parent, false);
            return new MyHolder(mView, viewType);
        }
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_snap_up, parent, false);
        return new MyHolder(mView, viewType);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        //判断viewType
        final int viewType = getItemViewType(position);
        //加载不同的布局文件
        if (viewType != FOOT_VIEW) {
            SnapUpBean.DataBean Data = (SnapUpBean.DataBean) list.get(position);
            // The image URL is the base image address plus the bean's pic path.
            UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + Data.getPic(), holder.img, 3);
            holder.title.setText(Data.getGoods_name());
            // If the sale has ended, this 1000 ms default stays, so a one-second timer still runs
            // while time_tv is hidden.
            long times = 1000;
            holder.time_tv.setVisibility(View.VISIBLE);
            // Start and end times arrive as seconds in text form, and appending "000" turns them
            // into milliseconds by string, so "120" becomes 120000. If the start equals the
            // current time exactly, neither strict comparison holds and the row falls through to
            // the ended branch.
            if (Long.valueOf(Data.getStart_at() + "000") > System.currentTimeMillis()) {
                holder.time_type.setText("距离开始：");
                times = (Long.valueOf(Data.getStart_at() + "000") - System.currentTimeMillis());
            } else if (Long.valueOf(Data.getStart_at() + "000") < System.currentTimeMillis() && Long.valueOf(Data.getEnd_at() + "000") > System.currentTimeMillis()) {
                holder.time_type.setText("距离结束：");
                times = (Long.valueOf(Data.getEnd_at() + "000") - System.currentTimeMillis());
            } else {
                holder.time_type.setText("已结束");
                holder.time_tv.setVisibility(View.GONE);
            }

            // 复用的holder可能还有旧的倒计时在运行
            if (holder.timer != null) {
                holder.timer.cancel();
            }
            // Ticks every 1000 ms and writes the remaining milliseconds through
            // MyUtils.getGapTime; onFinish leaves the last text as it was.
            holder.timer = new CountDownTimer(times, 1000) {
                @Override
                public void onFinish() {
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    holder.time_tv.setText(MyUtils.getGapTime(millisUntilFinished));
                }
            };
            System.out.println(times);
            holder.timer.start();
            // Writes the starting value at once, so the row does not show stale text from its
            // previous item until the timer's first callback.
            holder.time_tv.setText(MyUtils.getGapTime(times));
            holder.price.setText("￥" + MyUtils.getPrice(Data.getPrice()));

            // The handler is only attached when a listener exists at bind time.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getLayoutPosition();

                        // The item is fetched at the click-time position; isGo is false once the
                        // end time has passed and true otherwise, including before the start.
                        SnapUpBean.DataBean Data = (SnapUpBean.DataBean) list.get(pos);
                        boolean isGo;
                        //结束时间
                        if (Long.valueOf(Data.getEnd_at() + "000") < System.currentTimeMillis()) {
                            isGo = false;
                        } else {
                            isGo = true;
                        }
                        // The start and end times are passed in seconds, parsed without the "000"
                        // suffix used above.
                        mOnItemClickListener.onItemClick(v, pos, Data.getG_id(), Long.valueOf(Data.getStart_at()), Long.valueOf(Data.getEnd_at()), isGo);
                    }
                });
            }
        } else {
            // The footer text follows footStatus; it is skipped only if the footer view was never
            // found.
            if (foot_text != null) {
                if (footStatus == 0) {
                    foot_text.setText("加载更多...");
                } else {
                    foot_text.setText("到底了");
                }
            }
        }
    }


    /**
     * A row that is recycled, or dropped with the adapter, stops its countdown.
     */
    @Override
    public void onViewRecycled(MyHolder holder) {
        super.onViewRecycled(holder);
        if (holder.timer != null) {
            holder.timer.cancel();
        }
    }

    @Override
    public int getItemCount() {

        // n items plus one footer when n > 0, so 5 items give 6 rows; an empty list gives 0, with
        // no footer on its own.
        return list.size()>0 ? list.size() +1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {

        // True only when position equals list.size(), the slot just after the last item; with 5
        // items, position 5 is the footer.
        if (position + 1 == list.size() + 1) {
            return FOOT_VIEW;
        }

        return super.getItemViewType(position);
    }

    // 自定义的ViewHolder，持有每个Item的的所有界面元素
    class MyHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title, price, time_type, time_tv, money, num, button;
        ProgressBar seekBar;
        /**
         * Null for footer holders and until the first item bind; each item holder keeps at most
         * one live timer.
         */
        CountDownTimer timer;
        public MyHolder(View view, int viewType) {
            super(view);

            if (viewType != FOOT_VIEW) {
                img = view.findViewById(R.id.img);
                title = view.findViewById(R.id.title);
                price = view.findViewById(R.id.price);
                time_type = view.findViewById(R.id.time_type);
                time_tv = view.findViewById(R.id.time_tv);
                money = view.findViewById(R.id.money);
                num = view.findViewById(R.id.num);
                button = view.findViewById(R.id.button);
                seekBar = view.findViewById(R.id.seekBar);
            } else {
                // A footer holder writes this adapter-wide field, so the most recently created
                // footer is the one setFootView updates.
                foot_text = view.findViewById(R.id.foot_text);
            }


        }
    }

    /**
     * 需要外部访问，所以需要设置set方法，方便调用
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * The status is stored first, so a footer bound later still shows it even when no footer view
     * exists yet and the text update is skipped.
     */
    public void setFootView(int footStatus) {
        this.footStatus = footStatus;
        if (foot_text == null) {
            return;
        }
        if (footStatus == 0) {
            foot_text.setText("加载更多...");
        } else {
            foot_text.setText("到底了");
        }
    }

    private boolean isSelect;

    public interface OnItemClickListener {
        /**
         * startTime and endTime are in seconds, and isGo is false only when the end time is
         * already past.
         */
        void onItemClick(View mView, int position, String g_id, long startTime, long endTime, boolean isGo);


    }
}
