/*
 * Binds cart beans from a list shared with the caller into item rows, and appends one footer row
 * whose TextView and status sit in adapter fields. Keeping them in fields lets setFootView change
 * the footer without a rebind. getItemCount and getItemViewType together decide that the last
 * position is the footer, and onCreateViewHolder and MyHolder build views by that type. Selection
 * state lives in each bean's select flag, which both binding and the select tap read, so it
 * survives recycling. The screen receives taps through OnItemClickListener, which must be set
 * before rows are bound.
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
import com.ralvotix.loong369.bean.CartListBean;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Cart rows (select icon, picture, name, sku, unit price, count) and then one footer row with the
 * load-more status; an empty list shows no footer. The select icon toggles DataBean.select and
 * reports the row's line total (unit price x count, in fen), as the screen's select-all sums it.
 */
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.MyHolder> {

    /**
     * Replaced by the constructor's list, so the adapter reads the caller's list directly and
     * shows its changes once the caller notifies. Every element must be a CartListBean.DataBean,
     * or the cast in onBindViewHolder fails.
     */
    public List list = new ArrayList();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Differs from the 0 that super.getItemViewType returns for plain rows, which is how the two
     * row kinds are told apart.
     */
    private static final int FOOT_VIEW = 1;
    /**
     * Set by the footer holder's constructor and null until a footer holder exists. If more than
     * one footer holder is ever created, the last one created is the one updated.
     */
    private TextView foot_text;
    /**
     * Defaults to 0, so a footer bound before any setFootView call shows the load-more text.
     */
    private int footStatus;

    public CartAdapter(Context context, List list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOT_VIEW) {
            View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_footview, parent, false);
            return new MyHolder(footView, viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart, parent, false);
        return new MyHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        if (getItemViewType(position) != FOOT_VIEW) {
            // Safe to index here because footer positions were filtered out above, and every item
            // position is below list.size().
            CartListBean.DataBean dataBean = (CartListBean.DataBean) list.get(position);
            UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + dataBean.getPic(), holder.img, 3);
            holder.title.setText(dataBean.getGoods_name());
            holder.sku.setText(dataBean.getSku_name());
            holder.price.setText("￥" + MyUtils.getPrice(dataBean.getPrice()));
            holder.num.setText("x" + dataBean.getNum());
            // The icon is redrawn from the bean on every bind, so a recycled row never keeps
            // another row's selection.
            holder.select.setImageResource(dataBean.select ? R.mipmap.icon_info_select_t : R.mipmap.icon_info_select_f);

            // Rows bound while no listener is set get no click handling until they are rebound.
            // The listener field itself is read at click time, so replacing one listener with
            // another takes effect at once.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not captured at bind time,
                        // so the right bean is used after rows move.
                        int pos = holder.getLayoutPosition();
                        CartListBean.DataBean dataBean = (CartListBean.DataBean) list.get(pos);
                        mOnItemClickListener.onItemClick(v, pos, dataBean.getG_id());
                    }
                });

                holder.select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getLayoutPosition();
                        CartListBean.DataBean dataBean = (CartListBean.DataBean) list.get(pos);
                        // The flag is flipped in the bean itself and the icon is updated in place,
                        // with no notify call, so the list stays the only record of selection.
                        dataBean.select = !dataBean.select;
                        holder.select.setImageResource(dataBean.select ? R.mipmap.icon_info_select_t : R.mipmap.icon_info_select_f);
                        // The line total is positive whether the row was selected or deselected;
                        // the select argument tells the caller whether to add or subtract it.
                        // Example: a unit price of 1250 with count 2 reports 2500.
                        mOnItemClickListener.onSelectClick(v, pos, dataBean.getC_id(), dataBean.select,
                                Integer.valueOf(dataBean.getPrice()) * dataBean.getNum());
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
        // With 3 beans this gives 4 rows and the footer at position 3. An empty list gives 0 rows,
        // so no footer appears.
        return list.size() > 0 ? list.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer. When the count is 0 no position is ever asked for.
        if (position + 1 == getItemCount()) {
            return FOOT_VIEW;
        }
        return super.getItemViewType(position);
    }

    /**
     * Only the views for its own type are looked up; the other fields stay null, so binding must
     * branch on the type first.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        ImageView select, img;
        TextView title, sku, price, num;

        public MyHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType != FOOT_VIEW) {
                select = itemView.findViewById(R.id.select);
                img = itemView.findViewById(R.id.img);
                title = itemView.findViewById(R.id.title);
                sku = itemView.findViewById(R.id.sku);
                price = itemView.findViewById(R.id.price);
                num = itemView.findViewById(R.id.num);
            } else {
                // Writes to the adapter's shared field rather than the holder, which is what lets
                // setFootView reach the footer.
                foot_text = itemView.findViewById(R.id.foot_text);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * onItemClick passes the bean's g_id; onSelectClick passes its c_id, the new select state and
     * the line total.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, String g_id);

        void onSelectClick(View view, int position, String c_id, boolean select, int price);
    }

    /**
     * 0 shows the load-more text, any other value the end text. The status is kept for footers
     * bound later.
     */
    public void setFootView(int status) {
        // The status is stored first, so a footer bound later picks it up even when no footer view
        // exists yet.
        footStatus = status;
        if (foot_text != null) {
            foot_text.setText(status == 0 ? "加载更多..." : "到底了");
        }
    }
}
