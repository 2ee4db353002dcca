/*
 * Shows one paged, pull-to-refresh list on the commission screen. Tab index 0 loads account log
 * entries with CommissionAdapter1, and any other index loads commission entries with
 * CommissionAdapter2. The chosen adapter reads the shared list field, and the presenter's success
 * callbacks either clear that list for page 1 or append to it for later pages, then notify the
 * adapter. The next page is requested when the recycler stops scrolling at its bottom, and a swipe
 * refresh starts again from page 1. isLoading blocks new scroll or refresh requests until a
 * success callback arrives, and isPull stops further paging after a short page.
 */
package com.ralvotix.loong369.ui.mine.commission;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.AccountBean;
import com.ralvotix.loong369.bean.AccountLogBean;
import com.ralvotix.loong369.bean.CommissionBean;
import com.ralvotix.loong369.presenter.CommissionPresenter;
import com.ralvotix.loong369.ui.adapter.CommissionAdapter1;
import com.ralvotix.loong369.ui.adapter.CommissionAdapter2;
import com.ralvotix.loong369.ui.mine.want.WantDetailsActivity;
import com.ralvotix.loong369.ui.tools.BaseFragment;
import com.ralvotix.loong369.views.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CommissionFragment extends BaseFragment implements CommissionAdapter1.OnItemClickListener, CommissionAdapter2.OnItemClickListener, CommissionPresenter.CommissionView {

    private LinearLayout emptyView;
    private TextView text;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds the data entries of either response type, which is why it is typed as Object;
     * whichever adapter this fragment creates reads it.
     */
    private List<Object> list = new ArrayList<>();

    private CommissionAdapter1 commissionAdapter1;
    private CommissionAdapter2 commissionAdapter2;
    /**
     * Set after a scroll or refresh request is sent, and cleared at the start of each success
     * callback.
     */
    private boolean isLoading;
    /**
     * True while more pages may exist. It is cleared when a response has fewer than 10 items and
     * is set again only by a refresh.
     */
    private boolean isPull = true;
    private int pageNum = 1;// 页码
    /**
     * Tab index taken from setPage or from the arguments: 0 means account log, anything else means
     * commission.
     */
    private int page;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_commission, container, false);
    }

    private CommissionPresenter commissionPresenter ;

    private SwipeRefreshLayout srlayout;
    private EmptyRecyclerView recyclerView;

    @Override
    public void initView(View view) {
        // The presenter gets the hosting activity as its context, so this must run while the
        // fragment is attached.
        commissionPresenter = new CommissionPresenter(this,getActivity());
        // Without arguments, the field keeps any value set directly by setPage, or 0.
        if (getArguments() != null)
            page = getArguments().getInt("page");
        srlayout = view.findViewById(R.id.srlayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.emptyView);
        text = view.findViewById(R.id.text);
        // Only the adapter for this tab is created. The other stays null, and the scroll listener
        // checks for that before touching either adapter.
        if (page==0){
            text.setText("说明");

            commissionAdapter1 = new CommissionAdapter1(getActivity(), list);
            linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
            Drawable divider = ContextCompat.getDrawable(getActivity(), R.drawable.ee_1_divider);
            itemDecoration.setDrawable(divider);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(commissionAdapter1);
            recyclerView.setEmptyView(emptyView);
            recyclerView.addOnScrollListener(loadingMoreListener);

            commissionAdapter1.setOnItemClickListener(this);

            // Requests the first page once the views are ready; the reply clears the list because
            // pageNum is still 1.
            commissionPresenter.getAccountLogList(pageNum);
        }else {
            text.setText("佣金来源");

            commissionAdapter2 = new CommissionAdapter2(getActivity(), list);
            linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
            Drawable divider = ContextCompat.getDrawable(getActivity(), R.drawable.ee_1_divider);
            itemDecoration.setDrawable(divider);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(commissionAdapter2);
            recyclerView.setEmptyView(emptyView);
            recyclerView.addOnScrollListener(loadingMoreListener);

            commissionAdapter2.setOnItemClickListener(this);

            commissionPresenter.getCommissionList(pageNum);
        }
    }

    @Override
    public void initListener() {
        srlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh that comes while a request is pending is ignored, but the spinner is
                // still hidden below.
                if (!isLoading) {
                    // Going back to page 1 and setting isPull again makes the reply replace the
                    // list and allows paging again, for example after a short last page ended it.
                    pageNum = 1;
                    isPull = true;
                    if (page==0){
                        commissionAdapter1.setFootView(0);
                        commissionPresenter.getAccountLogList(pageNum);
                    }else {
                        commissionAdapter2.setFootView(0);
                        commissionPresenter.getCommissionList(pageNum);
                    }
                    isLoading = true;
                }
                // Hides the spinner at once; the success callbacks also hide it when data arrives.
                srlayout.setRefreshing(false);
            }
        });
    }

    /**
     * Must be called before the fragment is added. 0 selects the account log tab; anything else
     * selects the commission tab. The index is kept in the arguments, so a fragment that the
     * fragment manager recreates keeps its tab.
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
            super.onScrollStateChanged(recyclerView, newState);
            // Example: with pageNum 1 and isPull true, stopping at the bottom raises pageNum to 2
            // and requests page 2. The reply appends because pageNum is not 1. If that reply holds
            // 7 items, isPull becomes false, and later stops at the bottom only update the footer.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //canScrollVertically(1)表示是否还能向下滚动，false表示已经滚动到底部
                if (!recyclerView.canScrollVertically(1)) {
                    Log.d("TAG", "到达底部");
                    // Both adapters are null-checked here because only one of them exists for this
                    // tab.
                    if (commissionAdapter1 != null)
                        commissionAdapter1.setFootView(1);
                    if (commissionAdapter2 != null)
                        commissionAdapter2.setFootView(1);

                    // Skipped while a request is pending or after the last page, so repeated stops
                    // at the bottom never skip a page number.
                    if (!isLoading && isPull) {
                        pageNum++;
                        if (page==0){
                            // The footer moves from state 1, set just above, to state 0 while the
                            // next page is requested.
                            commissionAdapter1.setFootView(0);
                            commissionPresenter.getAccountLogList(pageNum);
                        }else {
                            commissionAdapter2.setFootView(0);
                            commissionPresenter.getCommissionList(pageNum);
                        }

                        isLoading = true;
                    }
                } else if (!recyclerView.canScrollVertically(-1)) {
                    Log.d("TAG", "到顶了");
                }
            }
        }
    };


    @Override
    public void accountSuccess(AccountBean accountBean) {

    }

    @Override
    public void getAccountLogListSuccess(AccountLogBean accountLogBean) {
        try {
            // Cleared first, so that even if the code below throws, later scrolls and refreshes
            // can still request pages.
            isLoading = false;
            // A page with fewer than 10 items is taken as the last one, and the footer is switched
            // to state 1.
            if (accountLogBean.getData().size() < 10) {
                isPull = false;
                commissionAdapter1.setFootView(1);
            }
            // Page 1 comes from the first load or from a refresh, so it replaces the content
            // instead of being appended.
            if (pageNum == 1) {
                list.clear();
            }
            list.addAll(accountLogBean.getData());
            commissionAdapter1.notifyDataSetChanged();
            srlayout.setRefreshing(false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getCommissionListSuccess(CommissionBean commissionBean) {
        // Follows the same paging and replace-or-append rules as the account log callback, applied
        // to the commission adapter.
        try {
            isLoading = false;
            if (commissionBean.getData().size() < 10) {
                isPull = false;
                commissionAdapter2.setFootView(1);
            }
            if (pageNum == 1) {
                list.clear();
            }
            list.addAll(commissionBean.getData());
            commissionAdapter2.notifyDataSetChanged();
            srlayout.setRefreshing(false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(View view, int pos) {
        // Every row in either tab opens the same details screen, and no row data is passed along.
        startActivity(new Intent(getActivity(), WantDetailsActivity.class));
    }
}
