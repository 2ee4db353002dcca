/*
 * Lists the entries that MyWantToBuyPresenter returns for one status code, chosen by the page
 * index set through setPage, with pull-to-refresh and load-more paging. onResume, pull-to-refresh
 * and scrolling to the bottom all send the same kind of request and set isLoading while it is
 * pending. myWantToBuySuccess clears isLoading, replaces the rows when pageNum is 1 and appends
 * them otherwise. It also clears isPull when a page comes back with fewer than ten rows, which
 * stops load-more requests until a refresh or resume sets isPull again. Tapping a row opens
 * WantDetailsActivity with that row's id and status.
 */
package com.ralvotix.loong369.ui.mine.want;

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
import com.ralvotix.loong369.bean.MyWantBean;
import com.ralvotix.loong369.presenter.MyWantToBuyPresenter;
import com.ralvotix.loong369.ui.adapter.MyWantAdapter;
import com.ralvotix.loong369.ui.tools.BaseFragment;
import com.ralvotix.loong369.views.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WantFragment extends BaseFragment implements MyWantAdapter.OnItemClickListener, MyWantToBuyPresenter.MyWantToBuyView {

    private EmptyRecyclerView recyclerView;
    private SwipeRefreshLayout srlayout;
    /**
     * page selects the status code sent: indexes 0, 1 and 2 send "0", "1" and "2", and any other
     * value sends "3".
     */
    private int page;
    private List<MyWantBean.DataBean> list = new ArrayList<>();

    private MyWantAdapter mWantAdapter;
    private LinearLayoutManager linearLayoutManager;
    private MyWantToBuyPresenter myWantToBuyPresenter;
    private LinearLayout emptyView;
    /**
     * isPull stays true while more pages may exist. Only the load-more path reads it.
     */
    private boolean isPull = true;
    /**
     * pageNum is the page number requested next and is shared by all three request paths. A value
     * of 1 makes the response replace the list.
     */
    private int pageNum = 1;
    /**
     * isLoading keeps a second refresh or load-more request from starting while one is pending.
     */
    private boolean isLoading;

    public WantFragment() {

    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_want_to_buy, container, false);
    }

    @Override
    public void initView(View view) {
        myWantToBuyPresenter = new MyWantToBuyPresenter(this, getActivity());
        // Arguments must have been set through setPage before the view is built. Without them,
        // getArguments() returns null and this line throws NullPointerException.
        page = getArguments().getInt("page");
        srlayout = view.findViewById(R.id.srlayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.emptyView);
        mWantAdapter = new MyWantAdapter(getActivity(), list);

        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), RecyclerView.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.want_list_divider));
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mWantAdapter);
        recyclerView.setEmptyView(emptyView);
        recyclerView.addOnScrollListener(loadingMoreListener);
        mWantAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initListener() {
        srlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While a request is pending, the refresh is skipped. The spinner stays visible
                // until that pending response calls setRefreshing(false).
                if (!isLoading) {
                    pageNum = 1;
                    isPull = true;
                    mWantAdapter.setFootView(0);
                    if (page==0){
                        myWantToBuyPresenter.getMyWantList("0", pageNum);
                    }else if (page==1){
                        myWantToBuyPresenter.getMyWantList("1", pageNum);
                    }else if(page==2){
                        myWantToBuyPresenter.getMyWantList("2", pageNum);
                    }else {
                        myWantToBuyPresenter.getMyWantList("3", pageNum);
                    }
                    isLoading = true;
                }
            }
        });
    }

    @Override
    public void myWantToBuySuccess(MyWantBean myWantBean) {
        try {
            isLoading = false;
            // Fewer than 10 rows is treated as the last page. For example, 7 rows on page 3 sets
            // isPull false and switches the footer to state 1, so reaching the bottom again sends
            // no request.
            if (myWantBean.getData().size() < 10) {
                isPull = false;
                mWantAdapter.setFootView(1);
            } else {
                mWantAdapter.setFootView(0);
            }
            // pageNum is 1 only after a resume or refresh, so old rows are dropped; later pages
            // are added to the end.
            if (pageNum == 1) {
                list.clear();
            }
            list.addAll(myWantBean.getData());
            mWantAdapter.notifyDataSetChanged();
            srlayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onItemClick(View v, int position, String id,String status) {
        Intent intent=new Intent(getActivity(),WantDetailsActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("status",status);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from WantDetailsActivity. It restarts from
        // page 1, so the fresh rows replace the list instead of repeating the last page.
        pageNum = 1;
        isPull = true;
        if (page==0){
            myWantToBuyPresenter.getMyWantList("0", pageNum);
        }else if (page==1){
            myWantToBuyPresenter.getMyWantList("1", pageNum);
        }else if(page==2){
            myWantToBuyPresenter.getMyWantList("2", pageNum);
        }else {
            myWantToBuyPresenter.getMyWantList("3", pageNum);
        }
        isLoading = true;
    }

    /**
     * Set by MyWantToBuyActivity right after construction. It is also kept in the arguments, so a
     * fragment rebuilt by the system gets it back in initView.
     */
    public void setPage(int page) {
        this.page = page;
        Bundle args = new Bundle();
        args.putInt("page", page);
        setArguments(args);
    }

    RecyclerView.OnScrollListener loadingMoreListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // The check runs only once scrolling stops. canScrollVertically(1) returning false
            // means the list cannot move further down, so its end is showing.
            super.onScrollStateChanged(recyclerView, newState);
            //不滑动的状态
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //判断是否滑动到了底部
                if (!recyclerView.canScrollVertically(1)) {
                    Log.d("TAG", "到达底部");
                    //添加脚布局
                    mWantAdapter.setFootView(1);
                    if (!isLoading) {
                        if (isPull) {
                            // pageNum goes up before the request, so the response is seen as a
                            // later page and appended instead of replacing the list.
                            pageNum++;
                            mWantAdapter.setFootView(0);
                            if (page==0){
                                myWantToBuyPresenter.getMyWantList("0",pageNum);
                            }else if (page==1){
                                myWantToBuyPresenter.getMyWantList("1",pageNum);
                            }else if (page==2){
                                myWantToBuyPresenter.getMyWantList("2",pageNum);
                            }else {
                                myWantToBuyPresenter.getMyWantList("3",pageNum);
                            }
                            isLoading = true;
                        }
                    }
                } else if (!recyclerView.canScrollVertically(-1)) {
                    Log.d("TAG", "到顶了");
                }
            }
        }
    };


}
