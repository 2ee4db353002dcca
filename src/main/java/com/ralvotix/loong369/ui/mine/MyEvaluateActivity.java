/*
 * Shows a paged list of evaluations with pull-to-refresh and load-more when the list is scrolled
 * to the bottom. MyEvaluatePresenter fetches each page and reports back through
 * getEvaluateListSuccess, which clears the list for page 1 and appends otherwise. pageNum,
 * isLoading and isPull are shared by the refresh listener, the scroll listener and that callback.
 * Together they keep a single request in flight at a time and stop paging after a short page. Page
 * 1 is requested automatically only once, at the end of initAttr; after that, loads come from user
 * gestures.
 */
package com.ralvotix.loong369.ui.mine;

import android.graphics.drawable.Drawable;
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
import com.ralvotix.loong369.presenter.MyEvaluatePresenter;
import com.ralvotix.loong369.ui.adapter.MyEvaluateAdapter;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.views.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评价
 */
public class MyEvaluateActivity extends ToolsActivity implements MyEvaluatePresenter.MyEvaluateView, MyEvaluateAdapter.OnItemClickListener {

    private MyEvaluatePresenter evaluatePresenter;

    private NestedScrollView nestedScroll;

    private EmptyRecyclerView recyclerView;
    private MyEvaluateAdapter evaluateAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Same instance as the adapter's data, so it is cleared or appended in place before the
     * adapter is notified.
     */
    private List<EvaluateListBean.DataBean> list = new ArrayList<>();
    private SwipeRefreshLayout srlayout;
    /**
     * Set when a request is sent and cleared only in getEvaluateListSuccess; while it is true,
     * refresh and load-more do nothing.
     */
    private boolean isLoading;
    /**
     * False after a page of fewer than 10 items, so no further pages are requested until a refresh
     * sets it back.
     */
    private boolean isPull = true;
    private LinearLayout emptyView;
    private int pageNum = 1;

    private TextView title;

    @Override
    public int setLayout() {
        return R.layout.activity_my_evaluate;
    }

    @Override
    public void initVar() {
        evaluatePresenter = new MyEvaluatePresenter(this, this);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        srlayout = findViewById(R.id.srlayout);
        nestedScroll = findViewById(R.id.nestedScroll);
        emptyView = findViewById(R.id.emptyView);

        title = findViewById(R.id.title);
        title.setText("我的评价");
    }

    @Override
    public void initAttr() {
        // Needs initView to have run first, since recyclerView and emptyView are looked up there.
        evaluateAdapter = new MyEvaluateAdapter(this, list);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.transparent_15_divider);
        divider.setDrawable(drawable);
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(evaluateAdapter);
        recyclerView.setEmptyView(emptyView);
        recyclerView.addOnScrollListener(loadingMoreListener);
        evaluateAdapter.setOnItemClickListener(this);
        recyclerView.setNestedScrollingEnabled(false);
        // The only automatic load: page 1 is requested here, and later loads come from refresh or
        // scrolling.
        evaluatePresenter.getEvaluateList(pageNum);
    }

    @Override
    public void initAction() {

        //刷新加载
        srlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging at page 1 and re-enables load-more.
                if (!isLoading) {
                    pageNum = 1;
                    isPull = true;
                    evaluateAdapter.setFootView(0);
                    evaluatePresenter.getEvaluateList(pageNum);
                    isLoading = true;
                }
            }
        });

        nestedScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Pull-to-refresh works only while nestedScroll is at the top, so dragging down
                // inside the list scrolls it instead.
                if (scrollY == 0) {
                    srlayout.setEnabled(true);
                } else {
                    srlayout.setEnabled(false);
                }
            }
        });
    }

    //上拉加载
    RecyclerView.OnScrollListener loadingMoreListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //newState是RecyclerView滚动状态，有三种情况
            //includes {@link #SCROLL_STATE_IDLE}, {@link #SCROLL_STATE_DRAGGING} and
            // {@link #SCROLL_STATE_SETTLING}.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE://滚动停止
                    // The bottom is reached when the list cannot scroll further down after it has
                    // come to rest.
                    if (!recyclerView.canScrollVertically(1)) {
                        Log.d("TAG", "到达底部");
                        evaluateAdapter.setFootView(1);
                        if (!isLoading && isPull) {
                            // Example: after page 1 brought 10 items, pageNum becomes 2 and the
                            // callback appends; a page of 3 items then sets isPull false.
                            pageNum++;
                            evaluateAdapter.setFootView(0);
                            evaluatePresenter.getEvaluateList(pageNum);
                            isLoading = true;
                        }
                    } else if (!recyclerView.canScrollVertically(-1)) {
                        Log.d("TAG", "到顶了");
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING://拖动
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING://惯性滑行
                    break;
            }
        }

    };

    @Override
    public void getEvaluateListSuccess(EvaluateListBean bean) {
        try {
            isLoading = false;
            // Any page shorter than 10 items, an empty one included, marks the end of the data.
            if (bean.getData().size() < 10) {
                isPull = false;
                evaluateAdapter.setFootView(1);
            }
            // pageNum is 1 only after the initial load or a refresh, so only those replace the old
            // rows.
            if (pageNum == 1)
                list.clear();

            list.addAll(bean.getData());
            evaluateAdapter.notifyDataSetChanged();
            srlayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Row clicks are accepted but do nothing on this screen.
     */
    @Override
    public void onItemClick(View v, int position, String memId, boolean isFocus) {
    }

}
