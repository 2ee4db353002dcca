/*
 * Binds article beans from a caller-owned list into rows, and appends one footer row that shows a
 * load-more status. getItemCount adds the footer only when there are articles, and getItemViewType
 * marks the last position as the footer. onCreateViewHolder and MyHolder then build the matching
 * view. The footer's TextView and status are adapter fields, so setFootView can update the footer
 * directly and later binds repeat the same status. Taps go out through OnItemClickListener, which
 * has to be set before rows are bound.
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
import com.ralvotix.loong369.bean.ArticleListBean;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Article rows of one home section (picture, title, summary, date) and then one footer row with
 * the load-more status; an empty list shows no footer. A tap reports the article's a_id; articles
 * carry no paid flag, so isPay is always false.
 */
public class CelebratyListAdapter extends RecyclerView.Adapter<CelebratyListAdapter.MyHolder> {

    /**
     * The caller's list itself. Every element must be an ArticleListBean.DataBean, or the cast
     * during binding fails.
     */
    public List list = new ArrayList();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    /**
     * 1 never clashes with the 0 that super.getItemViewType returns for article rows.
     */
    private static final int FOOT_VIEW = 1;
    /**
     * Null until a footer holder is created, for example while the list is empty. A later footer
     * holder overwrites it.
     */
    private TextView foot_text;
    /**
     * Starts at 0, which shows the load-more text.
     */
    private int footStatus;

    public CelebratyListAdapter(Context context, List list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOT_VIEW) {
            View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_footview, parent, false);
            return new MyHolder(footView, viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_celebrity_article, parent, false);
        return new MyHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        if (getItemViewType(position) != FOOT_VIEW) {
            // Footer positions never reach this cast, because they are branched away above.
            ArticleListBean.DataBean dataBean = (ArticleListBean.DataBean) list.get(position);
            UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + dataBean.getPic(), holder.img, 3);
            holder.title.setText(dataBean.getTitle());
            holder.content.setText(dataBean.getInfo());
            // create_at is in seconds; "000" turns it into milliseconds.
            holder.time.setText(MyUtils.stampToDate(dataBean.getCreate_at() + "000", "yyyy-MM-dd"));

            // Rows bound while the listener is null stay without a tap handler until they are
            // rebound.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reading the layout position at tap time keeps the reported id right
                        // after rows shift.
                        int pos = holder.getLayoutPosition();
                        ArticleListBean.DataBean dataBean = (ArticleListBean.DataBean) list.get(pos);
                        // The paid flag is hard-coded to false because the bean offers none.
                        mOnItemClickListener.onItemClick(v, pos, dataBean.getA_id(), false);
                    }
                });
            }
        } else {
            if (foot_text != null) {
                foot_text.setText(footStatus == 0 ? "加载更多..." : "到底了");
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 articles give 6 rows with the footer at position 5; an empty list shows
        // nothing at all.
        return list.size() > 0 ? list.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position, list.size(), is the footer.
        if (position + 1 == getItemCount()) {
            return FOOT_VIEW;
        }
        return super.getItemViewType(position);
    }

    /**
     * Footer holders set only the shared foot_text, so their own view fields stay null.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title, content, time;

        public MyHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType != FOOT_VIEW) {
                img = itemView.findViewById(R.id.img);
                title = itemView.findViewById(R.id.title);
                content = itemView.findViewById(R.id.content);
                time = itemView.findViewById(R.id.time);
            } else {
                foot_text = itemView.findViewById(R.id.foot_text);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion, String id, boolean isPay);
    }

    /**
     * 0 shows the load-more text, any other value the end text. The status is kept for footers
     * bound later.
     */
    public void setFootView(int status) {
        // Stored before the null check so that a footer created afterwards still binds with this
        // status.
        footStatus = status;
        if (foot_text != null) {
            foot_text.setText(status == 0 ? "加载更多..." : "到底了");
        }
    }
}
