/*
 * Lists live-shopping entries in a two-column grid, led by one fixed video entry. Loading starts
 * with getVideoList; its callback clears the list, puts the video first as a built DataBean and
 * then requests live page pageNum, whose callback appends. The scroll listener fetches later pages
 * and pull-to-refresh restarts the chain from page 1, with isLoading, isPull and pageNum keeping
 * one page request running at a time. Tapping an entry opens LiveVideoActivity or LiveActivity
 * according to the type the adapter reports.
 */
package com.ralvotix.loong369.ui.home.live;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.LiveListBean;
import com.ralvotix.loong369.bean.LiveListBean1;
import com.ralvotix.loong369.presenter.LiveListPresenter;
import com.ralvotix.loong369.ui.adapter.LiveListAdapter;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.UserManager;
import com.ralvotix.loong369.views.EmptyRecyclerView;
import com.ralvotix.loong369.views.MDGridRvDividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播列表
 */
public class LiveListActivity extends ToolsActivity implements
        LiveListAdapter.OnItemClickListener, LiveListPresenter.LiveListView {
    private LiveListPresenter liveListPresenter;
    private EmptyRecyclerView recyclerView;
    private LinearLayout emptyView;
    private SwipeRefreshLayout srlayout;
    private TextView foot_text, title;
    //网格布局管理器
    private LiveListAdapter liveListAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Shared with the adapter; after getVideoListSuccess index 0 holds the fixed video and live
     * entries follow.
     */
    private List<LiveListBean.DataBean> list = new ArrayList<>();

    private String TAG = "LiveListActivity";

    /**
     * isLoading blocks refresh and scroll paging while a request runs; isPull turns false after a
     * page shorter than 10; pageNum is the last live page requested.
     */
    private boolean isLoading;
    private boolean isPull = true;
    private int pageNum = 1;

    @Override
    public int setLayout() {
        return R.layout.activity_live_list;
    }

    @Override
    public void initVar() {
        liveListPresenter = new LiveListPresenter(this, this);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.emptyView);
        srlayout = findViewById(R.id.srlayout);
        foot_text = findViewById(R.id.foot_text);
        title = findViewById(R.id.title);
        // equals is called on the stored business value, so it must not be null here.
        if (UserManager.getInstance().getBusiness().equals("b")) {
            title.setText("商家直购");
        } else {
            title.setText("星海直购");
        }
    }

    @Override
    public void initAttr() {

        liveListAdapter = new LiveListAdapter(this, list);
        gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.addItemDecoration(new MDGridRvDividerDecoration(this));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(liveListAdapter);
        // EmptyRecyclerView shows emptyView while list has no entries.
        recyclerView.setEmptyView(emptyView);
        recyclerView.addOnScrollListener(loadingMoreListener);
        liveListAdapter.setOnItemClickListener(this);
        // The first load goes through the fixed video, which then chains to live page 1.
        liveListPresenter.getVideoList();
    }

    @Override
    public void initAction() {
        srlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during a pending request is ignored.
                if (!isLoading) {
                    pageNum = 1;
                    isPull = true;
                    foot_text.setText("加载更多...");
                    // getVideoList rather than getLiveList, so the list is cleared and the video
                    // re-added before page 1 arrives.
                    liveListPresenter.getVideoList();
                    isLoading = true;
                }
            }
        });
    }

    /**
     * 列表
     */
    @Override
    public void getLiveListSuccess(LiveListBean bean) {
        try {
            isLoading = false;
            // Pages hold up to 10 entries: a page of 6 sets isPull false and shows the end text,
            // while a page of 10 leaves more to load.
            if (bean.getData().size() < 10) {
                isPull = false;
                foot_text.setText("到底了");
            }
            // Live entries are appended after the fixed video and any earlier pages.
            list.addAll(bean.getData());
            liveListAdapter.notifyDataSetChanged();
            srlayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 固定视频
     */
    @Override
    public void getVideoListSuccess(LiveListBean1 bean1) {
        try {
            // The fixed video is turned into a list entry: its v_id becomes l_id, its file name
            // fills both title and desc, and status is empty.
            LiveListBean.DataBean dataBean = new LiveListBean.DataBean();
            dataBean.setDesc(bean1.getData().getFile_name());
            dataBean.setL_id(bean1.getData().getV_id());
            dataBean.setPic(bean1.getData().getPic());
            dataBean.setStatus("");
            dataBean.setTitle(bean1.getData().getFile_name());

            list.clear();
            list.add(dataBean);
            liveListAdapter.notifyDataSetChanged();
            srlayout.setRefreshing(false);
            // The live page request runs only after the video entry is in place, so the video
            // stays first.
            liveListPresenter.getLiveList(pageNum);
        } catch (Exception e) {
            e.printStackTrace();
            // Without the fixed video the live pages still load, which also ends the loading state.
            list.clear();
            liveListPresenter.getLiveList(pageNum);
        }
    }

    /**
     * @param type 0：视频，1：直购
     * @param id   直购id
     */
    @Override
    public void onItemClick(View view, int type, String id) {
        // Type 0 opens the recorded video screen, any other type opens the live session screen,
        // each passing the id under "id".
        if (type == 0) {
            startActivity(new Intent(this, LiveVideoActivity.class).putExtra("id", id));
        } else {
            startActivity(new Intent(this, LiveActivity.class).putExtra("id", id));
        }
    }

    RecyclerView.OnScrollListener loadingMoreListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only an idle list that cannot scroll further down counts as the bottom.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滚动
                if (!recyclerView.canScrollVertically(1)) {
                    //滚动到底部
                    Log.d("TAG", "到达底部");
                    // The end text is set on each arrival at the bottom and replaced with the
                    // loading text only when another page is requested.
                    foot_text.setText("到底了");
                    if (!isLoading) {
                        if (isPull) {
                            pageNum++;
                            foot_text.setText("加载更多...");
                            liveListPresenter.getLiveList(pageNum);
                            isLoading = true;
                        }
                    }
                } else if (!recyclerView.canScrollVertically(-1)) {
                    //滑到顶部
                    Log.d("TAG", "到顶了");
                }
            }
        }
    };
}
