package com.ralvotix.loong369.ui.mine.integral;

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
import com.ralvotix.loong369.bean.AccountBean;
import com.ralvotix.loong369.bean.AccountLogBean;
import com.ralvotix.loong369.presenter.MyIntrgralPresenter;
import com.ralvotix.loong369.ui.adapter.IntegralAdapter;
import com.ralvotix.loong369.ui.tools.BaseFragment;
import com.ralvotix.loong369.views.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged points-log list for MyIntegralActivity. It uses the same pull-to-refresh and load-more
 * scheme as the coupon list, with pages from 1 and 10 items per full page.
 */
public class IntegralFragment extends BaseFragment implements IntegralAdapter.OnItemClickListener, MyIntrgralPresenter.MyIntrgralView {
    private MyIntrgralPresenter myIntegralPresenter;
    private SwipeRefreshLayout srlayout;
    private EmptyRecyclerView recyclerView;
    private IntegralAdapter integralAdapter;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout emptyView;

    /**
     * isLoading is true from the moment a request is sent until a response arrives. isPull goes
     * false after a short page and is reset only by a refresh or a rebuilt view.
     */
    private boolean isLoading;
    private boolean isPull = true;
    private int pageNum = 1;
    /**
     * Tab index: 0 lists every entry, 1 only income (inc "1"), 2 only expenditure.
     */
    private int page;
    private List<Object> list = new ArrayList<>();

    @Override
    protected View initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_integral, container, false);
    }

    @Override
    public void initView(View view) {
        myIntegralPresenter = new MyIntrgralPresenter(this, getActivity());
        if (getArguments() != null)
            page = getArguments().getInt("page");
        srlayout = view.findViewById(R.id.srlayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.emptyView);

        integralAdapter = new IntegralAdapter(getActivity(), list);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ee_1_divider));

        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(integralAdapter);
        recyclerView.addOnScrollListener(loadingMoreListener);
        recyclerView.setEmptyView(emptyView);

        integralAdapter.setOnItemClickListener(this);
        // First page is fetched as soon as the view is built, also when it is built again on
        // the screen's resume, so the list starts over instead of appending the last page twice.
        pageNum = 1;
        isPull = true;
        myIntegralPresenter.getAccountLog(pageNum);
        isLoading = true;
    }

    /**
     * Must be called before the fragment is added. The index is kept in the arguments, so a
     * fragment that the fragment manager recreates keeps its tab.
     */
    public void setPage(int page) {
        Bundle args = new Bundle();
        args.putInt("page", page);
        setArguments(args);
    }

    @Override
    public void initListener() {
        srlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isLoading) {
                    pageNum = 1;
                    isPull = true;
                    integralAdapter.setFootView(0);
                    myIntegralPresenter.getAccountLog(pageNum);
                    isLoading = true;
                }
                // The refresh spinner is always stopped here, whether or not a new request was
                // sent.
                srlayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void getAccountLogSuccess(AccountLogBean accountLogBean) {
        try {
            // Cleared first so that an exception below still allows later requests.
            isLoading = false;
            // A page with fewer than 10 entries ends paging. For example, a response of 4 entries
            // sets isPull false and shows the end footer.
            if (accountLogBean.getData().size() < 10) {
                isPull = false;
                integralAdapter.setFootView(1);
            }
            // A response for page 1 replaces the old entries. Any later page is appended after
            // them, keeping only the entries of this tab.
            if (pageNum == 1) list.clear();
            for (AccountLogBean.DataBean entry : accountLogBean.getData()) {
                if (page == 0 || (page == 1) == "1".equals(entry.getInc())) list.add(entry);
            }
            integralAdapter.notifyDataSetChanged();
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
                // The bottom check runs only when the list is idle and cannot scroll down any
                // further.
                if (!recyclerView.canScrollVertically(1)) {
                    Log.d("TAG", "到达底部");
                    integralAdapter.setFootView(1);
                    if (!isLoading) {
                        if (isPull) {
                            // The incremented pageNum is what getAccountLogSuccess compares
                            // against 1, so it must be updated before the request.
                            pageNum++;
                            integralAdapter.setFootView(0);
                            myIntegralPresenter.getAccountLog(pageNum);
                            isLoading = true;
                        }
                    }
                } else if (!recyclerView.canScrollVertically(-1)) {
                    Log.d("TAG", "到顶了");
                }
            }
        }
    };

    /**
     * The balance is shown by MyIntegralActivity. This page ignores it.
     */
    @Override
    public void getAccountSuccess(AccountBean accountBean) {

    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
