/*
 * Shows a paged, pull-to-refresh list of WantBean.DataBean items fetched through
 * WantFragmentPresenter, and opens a detail screen when an item is tapped. initView wires the
 * RecyclerView to an adapter that shares the fragment's list, then asks for page 1. The refresh
 * listener resets paging to page 1, and the scroll listener asks for the next page when the list
 * comes to rest at the bottom. Each result arrives in wantListSuccess, which replaces the list on
 * page 1 and appends to it otherwise. isLoading keeps both listeners from starting a new request
 * while one is pending, and isPull ends scroll paging once a page returns fewer than 10 items.
 */
package com.ralvotix.loong369.ui.home.want;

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
import com.ralvotix.loong369.bean.WantBean;
import com.ralvotix.loong369.presenter.WantFragmentPresenter;
import com.ralvotix.loong369.ui.adapter.WantAdapter;
import com.ralvotix.loong369.ui.tools.BaseFragment;
import com.ralvotix.loong369.views.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WantFragment extends BaseFragment implements WantAdapter.OnItemClickListener, WantFragmentPresenter.WantFragmentView {

    private boolean isLoading;
    private WantAdapter wantAdapter;
    private String page;
    private EmptyRecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private WantFragmentPresenter wantFragmentPresenter;
    private LinearLayout emptyView;
    private SwipeRefreshLayout srlayout;
    /**
     * The adapter gets this same list instance, so wantListSuccess fills it in place and then
     * notifies the adapter.
     */
    private List<WantBean.DataBean> list = new ArrayList<>();
    /**
     * Cleared when a short page arrives; only a pull-to-refresh sets it again.
     */
    private boolean isPull = true;
    /**
     * Page index sent to the presenter; the value 1 also tells wantListSuccess to clear the list
     * before adding.
     */
    private int pageNum = 1;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_want,container,false);
    }

    @Override
    public void initView(View view) {
        wantFragmentPresenter = new WantFragmentPresenter(this, getActivity());
        srlayout = view.findViewById(R.id.srlayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.emptyView);
        wantAdapter = new WantAdapter(getActivity(), list);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration decoration=new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.transparent_10_divider));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(wantAdapter);
        recyclerView.setEmptyView(emptyView);
        recyclerView.addOnScrollListener(loadingMoreListener);
        wantAdapter.setOnItemClickListener(this);
        // Asks for the first page as soon as the views are wired, without setting isLoading.
        wantFragmentPresenter.getWantList(page,pageNum);
    }

    @Override
    public void initListener() {
        srlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While a request is pending, the swipe starts nothing new.
                if (!isLoading){
                    pageNum = 1;
                    isPull = true;
                    // Footer state 0 is the one set whenever a new page is requested, and 1 is set
                    // once paging ends.
                    wantAdapter.setFootView(0);
                    wantFragmentPresenter.getWantList(page,pageNum);
                    isLoading = true;
                }
            }
        });
    }

    @Override
    public void wantListSuccess(WantBean bean) {
        try {
            isLoading = false;
            // A page shorter than 10 is treated as the last one; for example, 7 items on page 3
            // stop any further scroll loading.
            if (bean.getData().size() < 10) {
                isPull = false;
                wantAdapter.setFootView(1);
            }
            // Page 1 comes from the initial load or a refresh and replaces the old items; later
            // pages append to them.
            if (pageNum == 1) {
                list.clear();
            }
            list.addAll(bean.getData());
            wantAdapter.notifyDataSetChanged();
            srlayout.setRefreshing(false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    RecyclerView.OnScrollListener loadingMoreListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == recyclerView.SCROLL_STATE_IDLE) {// 如果列表不滑动
                if (!recyclerView.canScrollVertically(1)) {// 如果列表无法在垂直方向上滚动（1表示向下滚动，-1表示向上滚动）
                    Log.d("TAG", "到达底部");
                    // Set to 1 on reaching the bottom, and switched back to 0 just below only when
                    // another page is requested.
                    wantAdapter.setFootView(1);
                    // For example, after page 2 returns 10 items, resting at the bottom raises
                    // pageNum to 3 and requests it; isLoading then blocks repeated idle events
                    // until the result arrives.
                    if (!isLoading && isPull) {
                        pageNum++;
                        wantAdapter.setFootView(0);
                        wantFragmentPresenter.getWantList(page,pageNum);
                        isLoading = true;
                    }
                } else if (!recyclerView.canScrollVertically(-1)) {// 如果列表无法再向上滚动，即已到顶部
                    Log.d("TAG", "到顶了");
                }
            }
        }
    };

    @Override
    public void onItemClick(View view, int position, String id) {
        // Opens the detail screen for the tapped item, passing its id under the key "id".
        Intent intent = new Intent(getActivity(), WantDetailActivity.class);
        intent.putExtra("id",id);
        startActivity(intent);
    }

    /**
     * The stored value is passed unchanged as the first argument of every getWantList call.
     */
    public void setPage(String page) {
        this.page = page;
    }
}
