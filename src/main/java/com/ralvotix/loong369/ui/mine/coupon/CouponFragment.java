/*
 * Shows the user's coupons as a paged list in a swipe-to-refresh container, with an empty view
 * when there are none. Page 1 is requested from CouponPresenter as soon as the view is built, and
 * the next page is requested when scrolling stops at the bottom. Pull-to-refresh and a successful
 * coupon claim both restart from page 1. isLoading, isPull and pageNum are shared by the refresh
 * listener, the scroll listener and the success callbacks: isLoading holds back overlapping
 * requests, and isPull stops paging once a response holds fewer than ten items.
 */
package com.ralvotix.loong369.ui.mine.coupon;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.CouponListBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.presenter.CouponPresenter;
import com.ralvotix.loong369.ui.adapter.CouponAdapter;
import com.ralvotix.loong369.ui.tools.BaseFragment;
import com.ralvotix.loong369.utils.ToastUtil;
import com.ralvotix.loong369.views.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends BaseFragment implements CouponAdapter.OnItemClickListener, CouponPresenter.CouponView {
    private CouponPresenter couponPresenter;
    private SwipeRefreshLayout srlayout;
    private EmptyRecyclerView recyclerView;
    private CouponAdapter couponAdapter;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout emptyView;
    /**
     * Set true when refresh, scroll or claim sends a request, and cleared only in
     * getCouponListSuccess.
     */
    private boolean isLoading;
    /**
     * Whether more pages may follow. It goes false after a response with fewer than ten items and
     * back to true on refresh or claim.
     */
    private boolean isPull = true;
    /**
     * Page number sent to the presenter, starting at 1. A response while it is 1 replaces the
     * list, and higher pages append to it.
     */
    private int pageNum = 1;
    private List<Object> list = new ArrayList<>();
    @Override
    protected View initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coupon, container, false);
    }

    @Override
    public void initView(View view) {
        couponPresenter = new CouponPresenter(this, getActivity());
        srlayout = view.findViewById(R.id.srlayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.emptyView);

        couponAdapter = new CouponAdapter(getActivity(), list);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.transparent_15_divider));

        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(couponAdapter);
        recyclerView.addOnScrollListener(loadingMoreListener);
        recyclerView.setEmptyView(emptyView);

        couponAdapter.setOnItemClickListener(this);
        // Initial request for page 1, made as the view is created.
        couponPresenter.getCouponList(pageNum);
    }

    @Override
    public void initListener() {
        srlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh made while a request is running is dropped. The spinner is still
                // stopped below, so it never stays on.
                if (!isLoading) {
                    pageNum = 1;
                    isPull = true;
                    // Footer state 0 is set whenever a new request goes out, and state 1 once a
                    // short page marks the end.
                    couponAdapter.setFootView(0);
                    couponPresenter.getCouponList(pageNum);
                    isLoading = true;
                }
                srlayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void getCouponListSuccess(CouponListBean couponListBean) {
        try {
            isLoading = false;
            // Worked example: a response of 10 items keeps isPull true, so reaching the bottom
            // asks for the next page. A response of 7 marks the end, so later bottom hits only set
            // footer 1 and send nothing. Any exception here is caught below after isLoading has
            // already been cleared.
            if (couponListBean.getData().size() < 10) {
                isPull = false;
                couponAdapter.setFootView(1);
            } else {
                couponAdapter.setFootView(0);
            }
            // Only page 1 clears the list, so a refresh replaces the old coupons while pages 2, 3
            // and so on are appended.
            if (pageNum == 1) list.clear();
            list.addAll(couponListBean.getData());
            couponAdapter.notifyDataSetChanged();
            srlayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    RecyclerView.OnScrollListener loadingMoreListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // A false canScrollVertically(1) means the list cannot move further down, so the
                // last row is showing. The check runs only when scrolling comes to rest, so one
                // gesture sends at most one request.
                if (!recyclerView.canScrollVertically(1)) {
                    Log.d("TAG", "到达底部");
                    couponAdapter.setFootView(1);
                    if (!isLoading) {
                        if (isPull) {
                            // The page number is advanced before the request. For example, after
                            // pages 1 and 2 have loaded, reaching the bottom asks for page 3.
                            pageNum++;
                            couponAdapter.setFootView(0);
                            couponPresenter.getCouponList(pageNum);
                            isLoading = true;
                        }
                    }
                } else if (!recyclerView.canScrollVertically(-1)) {
                    Log.d("TAG", "到顶了");
                }
            }
        }
    };

    @Override
    public void getCouponSuccess(ResultBean resultBean) {
        ToastUtil.showMessage("优惠券领取成功");
        // A claim changes coupon states, so the list restarts from page 1 in the same way as a
        // refresh.
        pageNum = 1;
        isPull = true;
        couponAdapter.setFootView(0);
        couponPresenter.getCouponList(pageNum);
        isLoading = true;
    }

    @Override
    public void onItemClick(View view, String id) {
        // The adapter supplies the id of the tapped coupon. On success, getCouponSuccess reloads
        // the list.
        couponPresenter.getCoupon(id);
    }
}
