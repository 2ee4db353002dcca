/*
 * Shows the user's cart as a paged list, keeps a running total of the selected rows, and either
 * deletes the selected rows (manage mode) or opens the order screen with their cart ids.
 * initListener wires the adapter and requests page 1 through CartPresenter. The presenter answers
 * through cartListSuccess, deleteCartSuccess or fail. The list is shared with the adapter, and
 * selectList and priceList are kept as parallel lists. pageNum, isLoading and isPull decide when
 * another page may be requested. Swipe refresh, showing the fragment again and a successful delete
 * all reload page 1, and cartListSuccess then clears the selection.
 */
package com.ralvotix.loong369.ui.cart;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.CartListBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.presenter.CartPresenter;
import com.ralvotix.loong369.ui.adapter.CartAdapter;
import com.ralvotix.loong369.ui.home.goods.GoodsDetailsActivity;
import com.ralvotix.loong369.ui.mine.order.OrderActivity;
import com.ralvotix.loong369.ui.tools.BaseFragment;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.ralvotix.loong369.utils.UserManager;
import com.ralvotix.loong369.views.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartFragment extends BaseFragment implements View.OnClickListener, CartAdapter.OnItemClickListener, CartPresenter.CartView {
    private CartPresenter cartPresenter;
    private EmptyRecyclerView recyclerView;
    private NestedScrollView nestedScroll;
    private SwipeRefreshLayout srlayout;
    private CartAdapter cartAdapter;
    private TextView administration, total_money, settlement;
    private LinearLayout emptyView, settlement_ll;
    /**
     * True while in manage mode: the delete icon is shown, the settlement bar is hidden and
     * pull-to-refresh is disabled.
     */
    private boolean isAdministration;
    private ImageView all_img, delete;
    /**
     * Mirrors the select-all icon. It is recomputed after each single-row toggle and reset
     * whenever page 1 reloads.
     */
    private boolean isAllSelect;
    /**
     * The same list instance is handed to CartAdapter, so it is always cleared and appended in
     * place and then followed by notifyDataSetChanged, never replaced.
     */
    private List<CartListBean.DataBean> list = new ArrayList<>();
    /**
     * Cart ids of the selected rows. It is an ArrayList because it goes straight into
     * putStringArrayListExtra and into the delete request body.
     */
    private ArrayList<String> selectList = new ArrayList();
    /**
     * Price strings kept by position alongside selectList; getToatalPrice sums them using
     * selectList's size.
     */
    private List<String> priceList = new ArrayList();
    private LinearLayoutManager linearLayoutManager;
    /**
     * isLoading blocks another page request until cartListSuccess or fail arrives. isPull turns
     * false once a short page shows there is nothing more to load.
     */
    private boolean isLoading, isPull = true;
    /**
     * Pages start at 1. Page 1 replaces the list, and every higher page appends to it.
     */
    private int pageNum = 1;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cart, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void initView(View view) {
        // The fragment passes itself as the CartView, so the presenter's results come back through
        // cartListSuccess, deleteCartSuccess and fail.
        cartPresenter = new CartPresenter(this, getActivity());
        recyclerView = view.findViewById(R.id.recyclerView);
        administration = view.findViewById(R.id.administration);
        total_money = view.findViewById(R.id.total_money);
        delete = view.findViewById(R.id.delete);
        all_img = view.findViewById(R.id.all_img);
        settlement_ll = view.findViewById(R.id.settlement_ll);
        settlement = view.findViewById(R.id.settlement);
        srlayout = view.findViewById(R.id.srlayout);
        nestedScroll = view.findViewById(R.id.nestedScroll);
    }

    @Override
    public void initListener() {
        // The adapter is built on the shared list before the first request, so cartListSuccess
        // always has an adapter to notify.
        cartAdapter = new CartAdapter(getActivity(), list);
        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(cartAdapter);
        recyclerView.addOnScrollListener(loadingMoreListener);
        cartAdapter.setOnItemClickListener(this);
        administration.setOnClickListener(this);
        delete.setOnClickListener(this);
        settlement.setOnClickListener(this);
        all_img.setOnClickListener(this);
        // First page request. Its result or error arrives in cartListSuccess or fail.
        cartPresenter.getCartList(pageNum);

        srlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh started while a request is still pending does nothing more here. The
                // spinner is still stopped when that pending request ends, because both
                // cartListSuccess and fail call setRefreshing(false).
                if (!isLoading) {
                    pageNum = 1;
                    isPull = true;
                    // Footer mode 0 is the one set whenever a load is about to start; mode 1 is
                    // set once the list is known to have ended.
                    cartAdapter.setFootView(0);
                    cartPresenter.getCartList(pageNum);
                    isLoading = true;
                }
            }
        });

        nestedScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Pull-to-refresh is allowed only when the scroll view is at the very top and not
                // in manage mode. Otherwise a downward drag inside the content would start a
                // refresh instead of scrolling, or a reload would clear the selection.
                if (scrollY==0 && !isAdministration) {
                    srlayout.setEnabled(true);
                }else{
                    srlayout.setEnabled(false);
                }
            }
        });
    }

    /**
     * Runs only when scrolling comes to rest. If the list cannot scroll further down, it switches
     * the footer to 1 and, when no load is pending and more pages may exist, moves to the next
     * page and switches the footer back to 0.
     */
    RecyclerView.OnScrollListener loadingMoreListener = new RecyclerView.OnScrollListener() {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 判断是否到底部
                if (!recyclerView.canScrollVertically(1)) {
                    Log.d("TAG", "到达底部");
                    cartAdapter.setFootView(1);
                    if (!isLoading && isPull) {
                        pageNum++;
                        cartAdapter.setFootView(0);
                        cartPresenter.getCartList(pageNum);
                        isLoading = true;
                    }
                } else if (!recyclerView.canScrollVertically(-1)) {
                    Log.d("TAG", "到顶了");
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.administration:
                // Toggles manage mode. Entering it disables pull-to-refresh here, and the scroll
                // listener also keeps it disabled while the mode is on.
                if (isAdministration) {
                    srlayout.setEnabled(true);
                    isAdministration = false;
                    delete.setVisibility(View.GONE);
                    settlement_ll.setVisibility(View.VISIBLE);
                    administration.setText("管理");
                } else {
                    srlayout.setEnabled(false);
                    isAdministration = true;
                    delete.setVisibility(View.VISIBLE);
                    settlement_ll.setVisibility(View.GONE);
                    administration.setText("完成");
                }
                break;

            case R.id.all_img:
                // Select-all is a toggle. Both branches clear selectList and priceList first, so
                // the two lists stay aligned with each other.
                if (isAllSelect) {
                    isAllSelect = false;
                    all_img.setImageResource(R.mipmap.icon_info_select_f);
                    selectList.clear();
                    priceList.clear();
                    for (int i = 0; i < cartAdapter.list.size(); i++) {
                        list.get(i).select = false;
                    }
                    cartAdapter.notifyDataSetChanged();
                } else {
                    isAllSelect = true;
                    all_img.setImageResource(R.mipmap.icon_info_select_t);
                    selectList.clear();
                    priceList.clear();
                    for (int i = 0; i < cartAdapter.list.size(); i++) {
                        CartListBean.DataBean bean = list.get(i);
                        bean.select = true;
                        selectList.add(bean.getC_id());
                        // Each entry stores the line total, unit price times quantity: for example
                        // price "1200" with num 3 stores "3600". Integer.valueOf throws if the
                        // price string is not an integer.
                        priceList.add(Integer.valueOf(bean.getPrice()) * bean.getNum() + "");
                    }
                    cartAdapter.notifyDataSetChanged();
                }
                total_money.setText(getToatalPrice());
                break;

            case R.id.delete:
                // Deleting needs a logged-in user and at least one selected row; otherwise the
                // click returns without any message.
                if (!UserManager.getInstance().isLogin()) {
                    return;
                }
                if (selectList.size() == 0) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("提示");
                builder.setMessage("是否移出购物车");
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Builds a body such as {"c_ids":["a","b"]} from the selection. If
                            // building it throws, the error is printed and no request is sent.
                            JSONObject jsonObject = new JSONObject();
                            JSONArray jsonArray = new JSONArray();
                            for (int i = 0; i < selectList.size(); i++) {
                                jsonArray.put(selectList.get(i));
                            }
                            jsonObject.put("c_ids", jsonArray);
                            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                            RequestBody body = RequestBody.create(JSON, String.valueOf(jsonObject));
                            cartPresenter.deleteCart(body);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builder.create().show();
                break;

            case R.id.settlement:
                if (!UserManager.getInstance().isLogin()) {
                    return;
                }
                if (selectList.size() == 0) {
                    ToastUtil.showMessage("未选择商品");
                    return;
                }
                // The selected cart ids go to OrderActivity under the key "list".
                Intent intent = new Intent(getActivity(), OrderActivity.class);
                intent.putStringArrayListExtra("list", selectList);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            pageNum = 1;
            isPull = true;
            cartAdapter.setFootView(0);
            cartPresenter.getCartList(pageNum);
            isLoading = true;
        }
    }

    @Override
    public void cartListSuccess(CartListBean cartListBean) {
        try {
            isLoading = false;
            // A page shorter than 10 items marks the end: with 7 items, isPull becomes false and
            // scrolling stops requesting. When the last page holds exactly 10, one more scroll
            // requests a further page before this check stops it.
            if (cartListBean.getData().size() < 10) {
                isPull = false;
                cartAdapter.setFootView(1);
            }
            // Reloading page 1 replaces every row, so the selection, the select-all icon and the
            // total are reset here. Otherwise they would keep ids and prices of rows that may be
            // gone.
            if (pageNum == 1) {
                list.clear();
                isAllSelect = false;
                all_img.setImageResource(R.mipmap.icon_info_select_f);
                selectList.clear();
                priceList.clear();
                total_money.setText(getToatalPrice());
            }
            list.addAll(cartListBean.getData());
            cartAdapter.notifyDataSetChanged();
            srlayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void deleteCartSuccess(ResultBean resultBean) {
        ToastUtil.showMessage("成功移出购物车");
        pageNum = 1;
        isPull = true;
        cartAdapter.setFootView(0);
        cartPresenter.getCartList(pageNum);
        isLoading = true;
    }

    @Override
    public void fail(String message) {
        isLoading = false;
        srlayout.setRefreshing(false);
        ToastUtil.showMessage(message);
    }

    @Override
    public void onItemClick(View view, int position, String id) {
        Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    @Override
    public void onSelectClick(View view, int position, String c_id, boolean select, int price) {
        if (select) {
            selectList.add(c_id);
            priceList.add(price + "");
        } else {
            selectList.remove(c_id);
            priceList.remove(price + "");
        }
        if (selectList.size() == cartAdapter.list.size()) {
            isAllSelect = true;
            all_img.setImageResource(R.mipmap.icon_info_select_t);
        } else {
            isAllSelect = false;
            all_img.setImageResource(R.mipmap.icon_info_select_f);
        }
        total_money.setText(getToatalPrice());
    }

    /**
     * Adds the first selectList.size() entries of priceList as integers. It passes the sum as a
     * string to MyUtils.getPrice and puts the yuan sign in front. With nothing selected, it passes
     * "0".
     */
    private String getToatalPrice() {
        int total = 0;
        for (int i = 0; i < selectList.size(); i++) {
            total += Integer.valueOf(priceList.get(i));
        }
        return "￥" + MyUtils.getPrice(total + "");
    }
}
