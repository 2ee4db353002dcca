/*
 * Shows the list titled 我的足迹 with pull-to-refresh and load-more, using the same paging scheme as
 * CollectActivity but without selection or deletion. FootPresenter returns pages in
 * footListSuccess, which replaces the list for page 1 and appends later pages to the list shared
 * with MyFootAdapter. isLoading keeps requests from overlapping, and isPull stops paging once a
 * page returns fewer than 10 items. Tapping an item opens GoodsDetailsActivity with its goods id.
 */
package com.ralvotix.loong369.ui.mine;

import android.content.Intent;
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
import com.ralvotix.loong369.bean.FootListBean;
import com.ralvotix.loong369.presenter.FootPresenter;
import com.ralvotix.loong369.ui.adapter.MyFootAdapter;
import com.ralvotix.loong369.ui.home.goods.GoodsDetailsActivity;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.views.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FootActivity extends ToolsActivity implements MyFootAdapter.OnItemClickListener,
        FootPresenter.FootView {

    private TextView title;
    private EmptyRecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private MyFootAdapter mFootAdapter;

    private LinearLayout emptyView;
    private SwipeRefreshLayout srlayout;
    /**
     * Set when a refresh or load-more request is sent and cleared in footListSuccess; both request
     * paths skip while it is true.
     */
    private boolean isLoading;

    private NestedScrollView nestedScroll;

    /**
     * Handed to mFootAdapter in initAttr, so additions here appear after notifyDataSetChanged.
     * Items are kept untyped, exactly as footListBean.getData() returns them.
     */
    private List<Object> list = new ArrayList<>();

    private FootPresenter footPresenter;

    /**
     * Whether another page may exist. It turns false after a short page and back to true on
     * refresh.
     */
    private boolean isPull = true;
    /**
     * 1-based page index; a response while it is 1 replaces the list instead of appending.
     */
    private int pageNum = 1;


    @Override
    public void initVar() {
        footPresenter = new FootPresenter(this, this);
    }


    @Override
    public void initView() {

        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.emptyView);
        srlayout = findViewById(R.id.srlayout);
        nestedScroll = findViewById(R.id.nestedScroll);
        title = findViewById(R.id.title);
        title.setText("我的足迹");

    }

    @Override
    public void initAttr() {
        mFootAdapter = new MyFootAdapter(this, list);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        DividerItemDecoration divider = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.transparent_10_divider));
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mFootAdapter);
        recyclerView.setEmptyView(emptyView);
        recyclerView.addOnScrollListener(loadingMoreListener);
        mFootAdapter.setOnItemClickListener(this);

        // Loads the first page as soon as the list is wired up.
        footPresenter.getFootList(pageNum);

    }

    @Override
    public void initAction() {
        srlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh goes back to page 1 and re-enables paging. isLoading is set after the
                // request so the next swipe or bottom scroll waits for footListSuccess.
                if (!isLoading) {
                    pageNum = 1;
                    isPull = true;
                    mFootAdapter.setFootView(0);
                    footPresenter.getFootList(pageNum);
                    isLoading = true;
                }
            }
        });
        nestedScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Pull-to-refresh works only while the outer scroll view is at the very top, so a
                // downward drag mid-list scrolls instead of refreshing.
                if (scrollY == 0) {
                    srlayout.setEnabled(true);
                } else {
                    srlayout.setEnabled(false);
                }
            }
        });
    }

    RecyclerView.OnScrollListener loadingMoreListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // canScrollVertically(1) false means the bottom is reached. The footer is set
                    // to 1 on every bottom stop and goes back to 0 when the next page is
                    // requested, for example pageNum 1 to 2.
                    if (!recyclerView.canScrollVertically(1)) {
                        Log.d("TAG", "到达底部");
                        mFootAdapter.setFootView(1);
                        if (!isLoading && isPull) {
                            pageNum++;
                            mFootAdapter.setFootView(0);
                            footPresenter.getFootList(pageNum);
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
    public void footListSuccess(FootListBean footListBean) {
        try {
            // isLoading is cleared first so later refreshes or scrolls can load again.
            isLoading = false;
            // A page with fewer than 10 items, say 4, is treated as the last: isPull goes false
            // and the footer stays at 1, so reaching the bottom sends no more requests.
            if (footListBean.getData().size() < 10) {
                isPull = false;
                mFootAdapter.setFootView(1);
            }
            // Page 1 replaces the old content; a refresh therefore drops every earlier page before
            // the new one is added.
            if (pageNum == 1) {
                list.clear();
            }
            list.addAll(footListBean.getData());
            mFootAdapter.notifyDataSetChanged();
            srlayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the goods detail screen, passing the tapped item's goodsId under the "id" extra.
     */
    @Override
    public void onItemClick(View view, int position, String goodsId) {
        Intent intent = new Intent(this, GoodsDetailsActivity.class);
        intent.putExtra("id", goodsId);
        startActivity(intent);
    }


    @Override
    public int setLayout() {
        return R.layout.activity_myfoot;
    }

}
