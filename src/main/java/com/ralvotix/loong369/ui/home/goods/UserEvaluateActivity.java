/*
 * Shows a paged, pull-to-refresh list of user evaluations for the item whose id arrives in the
 * intent extra "id". initVar reads the id and builds the presenter, initView binds the views,
 * initAttr wires up the list and requests page 1, and initAction installs the refresh and
 * scroll-position listeners; each later step relies on the earlier ones having run. Requests go
 * out through UserEvaluatePresenter and come back in evaluateListSuccess, which fills the shared
 * list that the adapter renders. The fields pageNum, isPull and isLoading together keep one
 * request in flight and stop paging after a short page.
 */
package com.ralvotix.loong369.ui.home.goods;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.EvaluateListBean;
import com.ralvotix.loong369.presenter.UserEvaluatePresenter;
import com.ralvotix.loong369.ui.adapter.UserEvaluateAdapter;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.views.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class UserEvaluateActivity extends ToolsActivity implements UserEvaluateAdapter.OnItemClickListener, UserEvaluatePresenter.UserEvaluateView {


    private String id;



    /**
     * Backing data owned by this activity and handed by reference to the adapter; the callbacks
     * change it and then notify the adapter.
     */
    private List<Object> list = new ArrayList<>();

    private TextView title;
    private EmptyRecyclerView recyclerView;
    private SwipeRefreshLayout srlayout;
    private NestedScrollView nestedScroll;
    private UserEvaluateAdapter userEvaluateAdapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * True while more pages may exist; cleared once a page returns fewer than 10 items and set
     * again by a refresh.
     */
    private boolean isPull = true;
    /**
     * One-based page index sent with each request; 1 means the next result replaces the list
     * instead of extending it.
     */
    private int pageNum = 1;
    /**
     * Set as soon as a request is sent and cleared in evaluateListSuccess, so refresh and
     * load-more are ignored while a request is pending.
     */
    private boolean isLoading;
    private LinearLayout emptyView;



    @Override
    public int setLayout() {
        return R.layout.activity_user_evaluate;
    }

    private UserEvaluatePresenter userEvaluatePresenter;
    @Override
    public void initVar() {
        id = getIntent().getStringExtra("id");
        userEvaluatePresenter = new UserEvaluatePresenter(this, this);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.emptyView);
        srlayout = findViewById(R.id.srlayout);
        nestedScroll = findViewById(R.id.nestedScroll);
        title = findViewById(R.id.title);
        title.setText("用户评价");
    }

    @Override
    public void initAttr() {
        userEvaluateAdapter = new UserEvaluateAdapter(this, list);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.ee_1_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(userEvaluateAdapter);
        recyclerView.setEmptyView(emptyView);
        recyclerView.addOnScrollListener(loadingMoreListener);
        userEvaluateAdapter.setOnItemClickListener(this);
        // The first page is requested only after the adapter and scroll listener are in place, so
        // the results have somewhere to land.
        userEvaluatePresenter.getEvaluateList(id, pageNum);
        isLoading = true;

    }

    @Override
    public void initAction() {
        srlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe while a request is pending is ignored, and the spinner stays until the
                // earlier response arrives.
                if (!isLoading){
                    pageNum = 1;
                    isPull = true;
                    userEvaluateAdapter.setFootView(0);
                    userEvaluatePresenter.getEvaluateList(id, pageNum);
                    isLoading = true;
                }
            }

        });
        nestedScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Pull-to-refresh is allowed only while the scroll view is at its very top, so
                // swiping down through scrolled content does not trigger a reload.
                if (scrollY==0){
                    srlayout.setEnabled(true);
                }else {
                    srlayout.setEnabled(false);
                }
            }
        });
    }

    /**
     * Created by a field initializer, so it already exists when initAttr registers it.
     */
    RecyclerView.OnScrollListener loadingMoreListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // This acts only once scrolling has stopped and the list cannot move further
                    // down. Footer state 1 is set first; if no request is pending and more pages
                    // exist, pageNum advances (for example from 2 to 3), the footer goes back to 0
                    // and the next page is requested.
                    if (!recyclerView.canScrollVertically(1)) {
                        // 这个表示垂直向下滑动是否到底了
                        Log.d("TAG", "到达底部");
                        userEvaluateAdapter.setFootView(1);
                        if (!isLoading && isPull) {
                            pageNum++;
                            userEvaluateAdapter.setFootView(0);
                            userEvaluatePresenter.getEvaluateList(id, pageNum);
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
    public void onItemClick(View view, int position) {

    }



    @Override
    public void evaluateListSuccess(EvaluateListBean evaluateListBean) {
        try {
            isLoading = false;
            // Page size is treated as 10: a page of 7 items marks the end, clears isPull and
            // leaves footer state 1, so later bottom scrolls fetch nothing.
            if (evaluateListBean.getData().size() < 10) {
                isPull = false;
                userEvaluateAdapter.setFootView(1);

            }
            // After a refresh pageNum is 1, so the old rows are dropped and the result replaces
            // them; later pages are appended.
            if (pageNum==1){
                list.clear();
            }
            list.addAll(evaluateListBean.getData());
            userEvaluateAdapter.notifyDataSetChanged();
            srlayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
