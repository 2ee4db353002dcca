/*
 * Lists flash-sale activities page by page through SnapUpPresenter, whose activityListSuccess
 * callback fills the list. The fields isLoading, isPull and pageNum are shared by the
 * pull-to-refresh handler, the bottom-of-list scroll listener and that callback: refresh resets to
 * page 1, reaching the bottom asks for the next page, and a page of fewer than 10 items stops
 * further paging. Tapping an activity opens GoodsDetailsActivity with its timing unless it has
 * ended.
 */
package com.ralvotix.loong369.ui.home.goods;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.SnapUpBean;
import com.ralvotix.loong369.presenter.SnapUpPresenter;
import com.ralvotix.loong369.ui.adapter.SnapUpAdapter;
import com.ralvotix.loong369.ui.adapter.SnapUpMenuAdapter;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.ToastUtil;
import com.ralvotix.loong369.views.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SnapUpActivity extends ToolsActivity implements SnapUpMenuAdapter.OnItemClickListener, SnapUpAdapter.OnItemClickListener, SnapUpPresenter.SnapUpView {
    private RecyclerView menuLabel;
    private List<String> menuList = new ArrayList<>();
    private SnapUpMenuAdapter snapUpMenuAdapter;
    private LinearLayoutManager menuManager;

    private NestedScrollView nestedScroll;
    private SwipeRefreshLayout srlayout;
    private EmptyRecyclerView recyclerView;
    private LinearLayout emptyView;// 空的View
    private List<SnapUpBean.DataBean> list = new ArrayList<>();
    private SnapUpAdapter snapUpAdapter;
    private LinearLayoutManager linearLayoutManager;
    private SnapUpPresenter snapUpPresenter;

    /**
     * True while more pages may exist; set false when a short page arrives and back to true on
     * refresh.
     */
    private boolean isPull = true;
    /**
     * Set true after a refresh or next-page request and cleared in activityListSuccess, so
     * overlapping scroll or refresh events send no second request.
     */
    private boolean isLoading;    // 是否正在请求数据
    /**
     * Page counter: 1 means the response replaces the list, and higher pages append.
     */
    private int pageNum = 1;

    @Override
    public int setLayout() {
        return R.layout.activity_snap_up;
    }

    @Override
    public void initVar() {
        snapUpPresenter = new SnapUpPresenter(this, this);
    }

    @Override
    public void initView() {
        menuLabel = findViewById(R.id.menuLabel);
        recyclerView = findViewById(R.id.recyclerView);
        srlayout = findViewById(R.id.srlayout);
        emptyView = findViewById(R.id.emptyView);
        nestedScroll = findViewById(R.id.nestedScroll);
    }

    @Override
    public void initAttr() {
        snapUpMenuAdapter = new SnapUpMenuAdapter(this, menuList);

        menuManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        menuLabel.setLayoutManager(menuManager);
        menuLabel.setAdapter(snapUpMenuAdapter);
        snapUpMenuAdapter.setOnItemClickListener(this);

        snapUpAdapter = new SnapUpAdapter(this, list);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.transparent_15_divider));

        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setEmptyView(emptyView);
        recyclerView.addOnScrollListener(loadingMoreListener);

        recyclerView.setAdapter(snapUpAdapter);
        snapUpAdapter.setOnItemClickListener(this);

        // The first page is requested once the views, adapters and listeners are in place.
        snapUpPresenter.getActivityList(pageNum);
    }

    @Override
    public void initAction() {
        srlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during a pending request is ignored; otherwise it restarts at page 1,
                // re-enables paging and clears the footer.
                if (!isLoading) {
                    pageNum = 1;
                    isPull = true;
                    snapUpAdapter.setFootView(0);
                    snapUpPresenter.getActivityList(pageNum);
                    isLoading = true;
                }
            }
        });

        nestedScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Swipe-to-refresh is enabled only when the scroll view is at the top, so a
                // downward drag elsewhere scrolls the content instead.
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
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Checked only once scrolling stops, so a single fling triggers at most one load.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {    // 当不滚动时
                // 判断是否滚动到底部
                if (!recyclerView.canScrollVertically(1)) {
                    Log.d("TAG", "到达底部");
                    // Footer state 1 is set on reaching the bottom and switched back to 0 when
                    // another page is requested or a full page arrives.
                    snapUpAdapter.setFootView(1);
                    // After page 1 returns 10 items, reaching the bottom requests page 2; if that
                    // page has 4 items, isPull turns false and later scrolls only show the end
                    // footer.
                    if (!isLoading && isPull) {
                        pageNum++;
                        snapUpAdapter.setFootView(0);
                        snapUpPresenter.getActivityList(pageNum);
                        isLoading = true;
                    }

                    //判断是否滚动到顶部
                } else if (!recyclerView.canScrollVertically(-1)) {
                    Log.d("TAG", "到顶了");
                }
            }
        }
    };


    @Override
    public void onItemClick(View view, int i) {
    }

    @Override
    public void activityListSuccess(SnapUpBean bean) {
        try {
            isLoading = false;
            // 10 is the full page size: fewer items means the last page, so paging stops and the
            // end footer stays.
            if (bean.getData().size() < 10) {
                isPull = false;
                snapUpAdapter.setFootView(1);
            } else {
                snapUpAdapter.setFootView(0);
            }

            // Page 1 replaces the old rows, which is how a refresh drops stale entries.
            if (pageNum == 1) {
                list.clear();
            }
            list.addAll(bean.getData());
            snapUpAdapter.notifyDataSetChanged();
            // Ends the refresh spinner for both refresh and paging responses.
            srlayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(View view, int position, String id, long startTime, long stopTime, boolean isStart) {
        // Ended activities only show a toast; running ones open details with status 1 plus their
        // start and stop times.
        if (!isStart){
            ToastUtil.showMessage("活动已结束");
            return;
        }
        startActivity(new Intent(this, GoodsDetailsActivity.class)
                .putExtra("id", id)
                .putExtra("status", 1)
                .putExtra("startTime", startTime)
                .putExtra("stopTime", stopTime));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 移除适配器时回收所有行，停止它们的倒计时
        recyclerView.setAdapter(null);
    }
}
