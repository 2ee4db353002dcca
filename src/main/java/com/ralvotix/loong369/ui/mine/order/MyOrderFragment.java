/*
 * Shows one category of the user's orders as a paged list with pull-to-refresh, and runs the
 * action chosen on an order. initView builds the list and asks MyOrderPresenter for page 1, and
 * the presenter answers through the MyOrderView callbacks. orderListSuccess replaces or extends
 * the rows. The paging state (pageNum, isPull, isLoading) is shared by the refresh listener, the
 * scroll listener and the cancel, delete and confirm callbacks, and each of those callbacks starts
 * again from page 1. setPage must run before the fragment is attached, because initView reads the
 * category from the arguments.
 */
package com.ralvotix.loong369.ui.mine.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.OrderListBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.presenter.MyOrderPresenter;
import com.ralvotix.loong369.ui.adapter.MyOrderAdapter;
import com.ralvotix.loong369.ui.tools.BaseFragment;
import com.ralvotix.loong369.utils.ToastUtil;
import com.ralvotix.loong369.views.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyOrderFragment extends BaseFragment implements MyOrderAdapter.OnItemClickListener, MyOrderPresenter.MyOrderView {

    private SwipeRefreshLayout srlayout;
    private EmptyRecyclerView recyclerView;
    private LinearLayout emptyView;
    private LinearLayoutManager linearLayoutManager;
    private MyOrderAdapter myOrderAdapter;
    private MyOrderPresenter myOrderPresenter;

    /**
     * The same list object is handed to the adapter in initView and is afterwards only cleared and
     * appended to, never reassigned, so the adapter keeps seeing the current rows.
     */
    private List<Object> list = new ArrayList<>();

    /**
     * Set to true right after a list request is issued and cleared in orderListSuccess. While it
     * is true, pull-to-refresh and load-more issue no request, so two page requests cannot
     * overlap.
     */
    private boolean isLoading;
    /**
     * Sent unchanged with every list request. It is set through setPage, which also keeps it in
     * the arguments; initView reads it back from there before it issues the first request.
     */
    private int page;
    /**
     * Whether another page may follow. It is cleared when a response brings fewer than 10 rows and
     * set again whenever the list restarts from page 1; load-more only fires while it is true.
     */
    private boolean isPull = true;
    /**
     * One-based page number. Value 1 tells orderListSuccess to replace the list; a higher value
     * makes it append.
     */
    private int pageNum = 1;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_order, container, false);
    }

    @Override
    public void initView(View view) {
        myOrderPresenter = new MyOrderPresenter(this, getActivity());
        // Arguments exist only if setPage ran. Without them getArguments() returns null and this
        // line throws.
        page = getArguments().getInt("page");
        srlayout = view.findViewById(R.id.srlayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.emptyView);
        myOrderAdapter = new MyOrderAdapter(getActivity(), list);
        linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL);
        // Replaces the theme's default divider drawable with the app's own drawable between rows.
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.transparent_10_divider));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(myOrderAdapter);
        recyclerView.setEmptyView(emptyView);
        // The scroll listener drives loading of the next page when the user stops at the bottom.
        recyclerView.addOnScrollListener(loadingMoreListener);
        myOrderAdapter.setOnItemClickListener(this);
        // Initial request for the first page of this category; the result arrives in
        // orderListSuccess.
        myOrderPresenter.getOrderList(page, pageNum);
    }

    @Override
    public void initListener() {
        srlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull made while a request is running is ignored, and the spinner is left to be
                // stopped by that request's response.
                if (!isLoading) {
                    pageNum = 1;
                    isPull = true;
                    // Footer state 0 is the one used while more pages may follow; state 1 is set
                    // once the last page is reached.
                    myOrderAdapter.setFootView(0);
                    myOrderPresenter.getOrderList(page, pageNum);
                    isLoading = true;
                }
            }
        });
    }

    @Override
    public void orderListSuccess(OrderListBean bean) {
        try {
            isLoading = false;
            // Ten rows is treated as a full page. A response with 7 rows closes paging and shows
            // footer 1; one with 10 rows keeps it open, so a last page of exactly 10 rows leads to
            // one more request that returns fewer.
            if (bean.getData().size() < 10) {
                isPull = false;
                myOrderAdapter.setFootView(1);
            } else {
                myOrderAdapter.setFootView(0);
            }
            // Only a page-1 response discards the old rows. Later pages are appended, so page 3
            // adds its rows after those of pages 1 and 2.
            if (pageNum == 1) {
                list.clear();
            }
            list.addAll(bean.getData());
            myOrderAdapter.notifyDataSetChanged();
            // Stops the refresh spinner for every successful response, whether or not a pull
            // started it.
            srlayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelOrderSuccess(ResultBean bean) {
        // A cancelled order changes status, so the list restarts from page 1 using the same reset
        // as pull-to-refresh.
        ToastUtil.showMessage("订单已取消");
        pageNum = 1;
        isPull = true;
        myOrderAdapter.setFootView(0);
        myOrderPresenter.getOrderList(page, pageNum);
        isLoading = true;
    }

    @Override
    public void deleteOrderSuccess(ResultBean bean) {
        // Reloads from page 1 as well, so the deleted order drops out of the list.
        ToastUtil.showMessage("订单已删除");
        pageNum = 1;
        isPull = true;
        myOrderAdapter.setFootView(0);
        myOrderPresenter.getOrderList(page, pageNum);
        isLoading = true;
    }

    @Override
    public void confirmOrderSuccess(ResultBean bean) {
        // Unlike cancel and delete this shows no message, but the reload from page 1 is the same.
        pageNum = 1;
        isPull = true;
        myOrderAdapter.setFootView(0);
        myOrderPresenter.getOrderList(page, pageNum);
        isLoading = true;
    }

    RecyclerView.OnScrollListener loadingMoreListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Checks happen only when scrolling comes to rest, not on every scroll frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // canScrollVertically(1) returning false means the list can move no further down,
                // that is, the user is at the bottom.
                if (!recyclerView.canScrollVertically(1)) {
                    Log.d("TAG", "到达底部");
                    // The footer is first set to 1, the last-page state. It is switched back to 0
                    // only when another page is actually requested, so at the true end it stays 1.
                    myOrderAdapter.setFootView(1);
                    if (!isLoading && isPull) {
                        // Example: at pageNum 2 with isPull true and no request running, pageNum
                        // becomes 3 and page 3 is requested.
                        pageNum++;
                        myOrderAdapter.setFootView(0);
                        myOrderPresenter.getOrderList(page, pageNum);
                        isLoading = true;
                    }
                } else if (!recyclerView.canScrollVertically(-1)) {
                    // Reaching the top is only logged; refreshing from the top is left to the
                    // SwipeRefreshLayout.
                    Log.d("TAG", "到顶了");
                }
            }
        }
    };

    @Override
    public void remindOrderSuccess(ResultBean bean) {
        // Only a message is shown; the list is not reloaded.
        ToastUtil.showMessage("已提醒商家发货");
    }

    @Override
    public void onItemClick(View view, int position, String id, String price, int type) {
        // type is the action code sent by the adapter: 0 details, 1 cancel, 2 pay, 3 remind, 4
        // logistics, 5 confirm, 6 evaluate, 7 delete. Any other value does nothing.
        if (type == 0) {
            Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        } else if (type == 1) {
            // Cancelling needs confirmation. The presenter's answer comes back in
            // cancelOrderSuccess, which reloads the list.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setTitle("提示");
            alertDialog.setMessage("是否取消该订单");
            alertDialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    myOrderPresenter.cancelOrder(id);
                }
            });
            alertDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.create().show();
        } else if (type == 2) {
            // The payment screen gets the order id and the price string exactly as the adapter
            // passed them.
            Intent intent = new Intent(getActivity(), PayActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("price", price);
            getActivity().startActivity(intent);
        } else if (type == 3) {
            myOrderPresenter.remindOrder(id);
        } else if (type == 4) {
            Intent intent = new Intent(getActivity(), LogisticsActivity.class);
            intent.putExtra("id", id);
            getActivity().startActivity(intent);
        } else if (type == 5) {
            // Confirming needs a yes as well; success is handled in confirmOrderSuccess.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setTitle("提示");
            alertDialog.setMessage("确认订单已完成？");
            alertDialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    myOrderPresenter.confirmOrder(id);
                }
            });
            alertDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.create().show();
        } else if (type == 6) {
            startActivity(new Intent(getActivity(), EvaluateActivity.class).putExtra("id", id));
        } else if (type == 7) {
            // Deleting also needs confirmation; deleteOrderSuccess then reloads from page 1.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setTitle("提示");
            alertDialog.setMessage("是否删除该订单");
            alertDialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    myOrderPresenter.deleteOrder(id);
                }
            });
            alertDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.create().show();
        }
    }

    /**
     * Must be called before the fragment is added, because the first request reads this value. It
     * is kept in the arguments, so a fragment rebuilt by the system gets it back.
     */
    public void setPage(int page) {
        this.page = page;
        Bundle args = new Bundle();
        args.putInt("page", page);
        setArguments(args);
    }


}
