/*
 * Shows one tab of the points order list, paged and refreshable, for the tab index given through
 * setPage. initView builds the presenter and the list and requests the first page, initListener
 * adds pull-to-refresh, and the scroll listener loads the next page at the bottom. Results arrive
 * in getCreditOrderListSuccess, which replaces or extends the shared list. Tapping a row either
 * confirms the order after a dialog or opens JiFenOrderDetailsActivity, and a successful
 * confirmation reloads from page 1.
 */
package com.ralvotix.loong369.ui.home.jifen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.CreditOrderListBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.presenter.JiFenOrderPresenter;
import com.ralvotix.loong369.ui.adapter.JiFenOrderAdapter;
import com.ralvotix.loong369.ui.tools.BaseFragment;
import com.ralvotix.loong369.views.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class JiFenOrderFragment extends BaseFragment implements JiFenOrderAdapter.OnItemClickListener, JiFenOrderPresenter.JiFenOrderView {


    private JiFenOrderAdapter jiFenOrderAdapter;
    private LinearLayoutManager linearLayoutManager;
    private List<Object> list = new ArrayList<>();
    private JiFenOrderPresenter jiFenOrderPresenter;
    private EmptyRecyclerView recyclerView;
    private SwipeRefreshLayout srlayout;
    private LinearLayout emptyView;
    /**
     * Paging flags: isPull means more pages may exist, pageNum is the one-based page, and
     * isLoading blocks overlapping requests.
     */
    private boolean isPull = true;
    private int pageNum = 1;
    private boolean isLoading;
    /**
     * Tab index from JiFenOrderActivity, 0 to 3, sent as the first argument of every list request
     * alongside pageNum.
     */
    private int page;


    @Override
    public void initView(View view) {
        // Built here because it needs the hosting activity from getActivity().
        jiFenOrderPresenter = new JiFenOrderPresenter(this, getActivity());
        srlayout = view.findViewById(R.id.srlayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.emptyView);
        jiFenOrderAdapter = new JiFenOrderAdapter(getActivity(), list);
        linearLayoutManager = new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.transparent_10_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(jiFenOrderAdapter);
        recyclerView.setEmptyView(emptyView);
        recyclerView.addOnScrollListener(loadingMoreListener);
        jiFenOrderAdapter.setOnItemClickListener(this);
        // setPage must have been called before this first request; otherwise page is still 0 and
        // the request matches the first tab's.
        jiFenOrderPresenter.getCreditOrderList(page,pageNum);
    }

    @Override
    public void initListener() {
        srlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignored while a request is pending; otherwise paging restarts at 1 and the
                // footer is reset to 0.
                if (!isLoading) {
                    pageNum = 1;
                    isPull = true;
                    jiFenOrderAdapter.setFootView(0);
                    jiFenOrderPresenter.getCreditOrderList(page,pageNum);
                    isLoading = true;
                }
            }

        });
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_jifen_order, container, false);
    }

    RecyclerView.OnScrollListener loadingMoreListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // At the idle bottom, footer state 1 is set. When nothing is loading and more
                    // pages exist, pageNum goes up by one, the footer returns to 0 and the next
                    // page for this tab is requested.
                    if (!recyclerView.canScrollVertically(1)) {
                        // 这个表示垂直向下滑动是否到底了
                        Log.d("TAG", "到达底部");
                        jiFenOrderAdapter.setFootView(1);
                        if (!isLoading && isPull) {
                            pageNum++;
                            jiFenOrderAdapter.setFootView(0);
                            jiFenOrderPresenter.getCreditOrderList(page,pageNum);
                            isLoading = true;
                        }
                    } else if (!recyclerView.canScrollVertically(-1)) {
                        Log.d("TAG", "到顶了");
                    }

                    break;
            }
        }


    };

    @Override
    public void getCreditOrderListSuccess(CreditOrderListBean creditOrderListBean) {
        try {
            isLoading = false;
            // A page of fewer than 10 orders, e.g. 4, ends paging: isPull is cleared and the
            // footer stays at 1 until a refresh or a confirmation resets it.
            if (creditOrderListBean.getData().size() < 10) {
                isPull = false;
                jiFenOrderAdapter.setFootView(1);

            }
            // Page 1 replaces the rows, so a refresh or a reload after a confirmation does not
            // duplicate orders.
            if (pageNum==1){
                list.clear();
            }
            list.addAll(creditOrderListBean.getData());
            jiFenOrderAdapter.notifyDataSetChanged();
            srlayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(View view, int position,String id,int status) {
        // The adapter reports the row's status as an int. On 1 this tap confirms the order through
        // a dialog; any other value opens the detail screen with the order id.
        if (status==1){
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("提示");
            builder.setMessage("确认订单已完成？");
            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    jiFenOrderPresenter.confirmOrder(id);
                }
            });
            builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();
        }else {
            Intent intent = new Intent(getActivity(), JiFenOrderDetailsActivity.class);
            intent.putExtra("id",id);
            startActivity(intent);
        }

    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void confirmOrderSuccess(ResultBean resultBean) {
        // The same reset as a pull-to-refresh but without checking isLoading, so the reloaded
        // first page shows the confirmed order's new state.
        pageNum = 1;
        isPull = true;
        jiFenOrderAdapter.setFootView(0);
        jiFenOrderPresenter.getCreditOrderList(page,pageNum);
        isLoading = true;
    }
}
