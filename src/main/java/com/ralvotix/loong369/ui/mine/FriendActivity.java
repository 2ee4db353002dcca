/*
 * Shows the signed-in user's friends as a paged list: FriendPresenter fetches one page at a time
 * and reports back through getFriendListSuccess, which fills the list the adapter draws from.
 * Reaching the bottom of the list asks for the next page, and a swipe-to-refresh starts again from
 * page 1. The fields isLoading, isPull and pageNum are shared by the scroll listener, the refresh
 * listener and the success callback, and they decide whether a request may start and whether its
 * result replaces or extends the list. initAttr uses the presenter from initVar and the views from
 * initView, so both must have run first.
 */
package com.ralvotix.loong369.ui.mine;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.FriendBean;
import com.ralvotix.loong369.presenter.FriendPresenter;
import com.ralvotix.loong369.ui.adapter.FriendAdapter;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.views.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FriendActivity extends ToolsActivity implements FriendAdapter.OnItemClickListener, FriendPresenter.FriendView {

    private FriendPresenter      friendPresenter;
    private EmptyRecyclerView    recyclerView;
    private LinearLayout         emptyView;
    private FriendAdapter        friendAdapter;
    private LinearLayoutManager  linearLayoutManager;
    private SwipeRefreshLayout   srlayout;
    private TextView             title;
    /**
     * True from the moment a page is requested until getFriendListSuccess runs; while it is true,
     * both refresh and scroll loading do nothing.
     */
    private boolean              isLoading;
    /**
     * Whether another page may exist; it turns false once a page comes back with fewer than 10
     * items and turns true again only on pull-to-refresh.
     */
    private boolean              isPull        = true;
    /**
     * Page number sent to the presenter, starting at 1; when it is 1, the next successful result
     * replaces the list instead of adding to it.
     */
    private int                  pageNum       = 1;
    /**
     * Rows shown by FriendAdapter; it is changed only in getFriendListSuccess, which then calls
     * notifyDataSetChanged.
     */
    private List<Object>         list          = new ArrayList<>();

    @Override
    public void initVar() {
        friendPresenter = new FriendPresenter(this, this);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_friend;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.emptyView);
        srlayout = findViewById(R.id.srlayout);
        title = findViewById(R.id.title);
        title.setText("我的好友");
    }

    @Override
    public void initAttr() {
        friendAdapter = new FriendAdapter(this, list);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.transparent_10_divider));
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(friendAdapter);
        recyclerView.setEmptyView(emptyView);
        recyclerView.addOnScrollListener(loadingMoreListener);
        friendAdapter.setOnItemClickListener(this);
        // The first page is requested here, so the list starts loading as soon as the views are
        // set up; isLoading then blocks a second request until the reply arrives.
        friendPresenter.getFriendList(pageNum);
        isLoading = true;
    }

    @Override
    public void initAction() {
        srlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh during a load is ignored, but the spinner is still stopped below so it
                // does not keep spinning.
                if (!isLoading) {
                    pageNum = 1;
                    isPull = true;
                    // The footer is set to state 0 before each request; getFriendListSuccess sets
                    // state 1 when the last page has been reached.
                    friendAdapter.setFootView(0);
                    friendPresenter.getFriendList(pageNum);
                    isLoading = true;
                }
                srlayout.setRefreshing(false);
            }

        });
    }


    @Override
    public void getFriendListSuccess(FriendBean friendBean) {
        try {
            isLoading=false;
            // A short page marks the end: for example, 7 items sets isPull to false, so later
            // scrolls to the bottom send no request until a refresh. If getData() is null, the
            // exception is caught and isLoading has already been cleared.
            if (friendBean.getData().size()<10){
                isPull=false;
                friendAdapter.setFootView(1);
            }

            // Page 1 replaces the old rows and later pages are appended: 10 rows from page 1
            // followed by 10 from page 2 leaves 20 rows.
            if (pageNum == 1) {
                list.clear();
            }
            list.addAll(friendBean.getData());
            friendAdapter.notifyDataSetChanged();
            srlayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    RecyclerView.OnScrollListener loadingMoreListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //拉到底部
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // canScrollVertically(1) is false only when the list cannot move down any further,
                // which means the last row is in view.
                if (!recyclerView.canScrollVertically(1)) {
                    Log.d("TAG", "到达底部");
                    // Footer state 1 is shown at the bottom and stays there unless a new page is
                    // actually requested below.
                    friendAdapter.setFootView(1);
                    if (!isLoading && isPull) {
                        //加载更多
                        pageNum++;
                        friendAdapter.setFootView(0);
                        friendPresenter.getFriendList(pageNum);
                        isLoading = true;
                    }
                } else if (!recyclerView.canScrollVertically(-1)) {
                    Log.d("TAG", "到顶了");
                }
            }
        }
    };

    /**
     * The body is empty, so tapping a friend row does nothing.
     */
    @Override
    public void onItemClick(View v, int position) {

    }
}
