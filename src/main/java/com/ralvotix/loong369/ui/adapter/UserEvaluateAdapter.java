/*
 * Binds a list of user evaluations to RecyclerView rows and appends one footer row after the data
 * whenever the list is not empty. Each data row shows a star rating, avatar, nickname, content,
 * date and a nested 4-column picture grid driven by ItemUserEvaluateAdapter. The footer's text
 * view is kept in a shared field, so setFootView can change the load-more or end-of-list message
 * at once, while the stored footStatus re-applies that message each time the footer is bound.
 * Picture taps go to the listener registered through setOnItemClickListener.
 */
package com.ralvotix.loong369.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.EvaluateListBean;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.UserManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import per.wsj.library.AndRatingBar;

public class UserEvaluateAdapter extends RecyclerView.Adapter<UserEvaluateAdapter.MyHolder> {
    private boolean isSelect;
    private Context mContext;
    /**
     * Holds raw items that are cast to EvaluateListBean.DataBean when bound. The constructor
     * replaces this initial list with the caller's own list object, so changes the caller makes
     * appear after a notify call.
     */
    public List list = new ArrayList<>();
    /**
     * Set by the most recently created footer holder and null until a footer exists, which is why
     * every use checks it for null first.
     */
    private TextView foot_text;
    private static final int FOOT_VIEW = 1;
    /**
     * 0 shows "加载更多..." (more can load); any other value shows "到底了" (end reached).
     */
    private int footStatus;

    public UserEvaluateAdapter(Context mContext, List list) {
        this.mContext = mContext;
        this.list = list;

    }


    //В данном методе создаем общую View для нашего объекта
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyHolder myHolder = null;
        if (viewType == FOOT_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_footview, parent, false);
            myHolder = new MyHolder(view, viewType);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_evaluate, parent, false);
            myHolder = new MyHolder(view, viewType);
        }
        return myHolder;

    }


    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        int viewtype = getItemViewType(position);
        if (viewtype != FOOT_VIEW) {
            // Every non-footer item must be an EvaluateListBean.DataBean, or this cast throws
            // ClassCastException.
            EvaluateListBean.DataBean dataBean= (EvaluateListBean.DataBean) list.get(position);
            holder.andRatingBar.setRating(dataBean.getStar());
            UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG+dataBean.getAvatar(),holder.img,0);
            holder.content.setText(dataBean.getContent());
            holder.name.setText(dataBean.getNickname());
            // Cleared on every bind so a recycled row never keeps reply text from an earlier item.
            holder.huifu.setText("");//商家回复
            // Appending "000" makes the seconds value three digits longer, e.g. 5 becomes "5000",
            // before stampToDate formats it as year-month-day.
            holder.time.setText(MyUtils.stampToDate(dataBean.getCreate_at()+"000", "yyyy-MM-dd"));

            //多张图片
            List<String> list = new ArrayList<>(Arrays.asList(dataBean.getPics().split(",")));//显示图片
            // Splitting an empty pics string gives one empty entry, so an empty first entry means
            // the evaluation has no pictures; the grid is emptied first so a reused row drops the
            // pictures it showed. Pictures show in a 4-column grid.
            holder.recyclerView.setAdapter(null);
            if (!TextUtils.isEmpty(list.get(0))){
                holder.itemUserEvaluateAdapter = new ItemUserEvaluateAdapter(mContext, list);//传递图片地址
            holder.gridLayoutManager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
            holder.recyclerView.setLayoutManager(holder.gridLayoutManager);
            holder.recyclerView.setAdapter(holder.itemUserEvaluateAdapter);

            // 点击图片时回调外部监听
            if (mOnItemClickListener != null) {
                holder.itemUserEvaluateAdapter.setOnItemClickListener(new ItemUserEvaluateAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int picIndex) {
                        // The outer listener gets the row's current position, not the picture
                        // index picIndex.
                        int position = holder.getLayoutPosition();//获取项布局的位置，而不再是之前的“position”。
                        mOnItemClickListener.onItemClick(v, position);
                    }
                });
            }}

        } else {

            if (foot_text != null) {
                if (footStatus == 0) {
                    foot_text.setText("加载更多...");
                } else {
                    foot_text.setText("到底了");
                }
            }

        }
    }


    @Override
    public int getItemCount() {
        // One slot is added for the footer when there is data, e.g. 3 items give 4 rows; an empty
        // list gives 0 rows and no footer.
        if (list.size() > 0) {
            return list.size() + 1;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index list.size(): with 3 items, position 3 returns FOOT_VIEW and
        // positions 0 to 2 fall through to the default type 0.
        int dataItemCount = list.size() + 1;
        if (position + 1 == dataItemCount) {
            return FOOT_VIEW;//脚部局
        }

        return super.getItemViewType(position);
    }

    class MyHolder extends RecyclerView.ViewHolder {
        GridLayoutManager gridLayoutManager;
        RecyclerView recyclerView;
        ImageView img;
        AndRatingBar andRatingBar;
        TextView name, time, huifu, content;
        ItemUserEvaluateAdapter itemUserEvaluateAdapter;

        public MyHolder(View view, int viewType) {
            super(view);
            // Footer holders leave the data-row fields null and only set the shared foot_text.
            if (viewType != FOOT_VIEW) {
                img = view.findViewById(R.id.img);
                andRatingBar = view.findViewById(R.id.andRatingBar);
                name = view.findViewById(R.id.name);
                time = view.findViewById(R.id.time);
                content = view.findViewById(R.id.content);
                huifu = view.findViewById(R.id.huifu);
                recyclerView = view.findViewById(R.id.recyclerView);
                // The divider is added once per holder here rather than on each bind, so rebinding
                // never stacks decorations on the picture grid.
                DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
                divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.griddivider));
                recyclerView.addItemDecoration(divider);
            } else {
                foot_text = view.findViewById(R.id.foot_text);
            }
        }
    }

    // 给外部提供点击接口
    private OnItemClickListener mOnItemClickListener;
    // 点击监听
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener = mOnItemClickListener;
    }

    //设置脚布局是显示  加载更多 还是显示到底了
    public void setFootView(int footStatus) {
        // The status is stored before the null check, so a footer created later still shows the
        // matching message when bound.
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

}
