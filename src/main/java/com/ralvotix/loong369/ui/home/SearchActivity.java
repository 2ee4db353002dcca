/*
 * A search results screen. It lists goods for the keyword in the "search" intent extra as a
 * two-column grid and loads them page by page through SearchPresenter. Every request sends the
 * current brand, price label, price range, sort rank, keyword and page number together. The sort
 * tabs, pull-to-refresh and ScreenDialog1 (via getClassificationSelect) all restart from page 1.
 * Scrolling to the bottom requests the next page. The shared fields pageNum, isLoading and isPull
 * gate these requests: a request sets isLoading, and classificationSuccess clears it, replaces or
 * appends the results, and sets isPull to false when a short page shows there is nothing more.
 */
package com.ralvotix.loong369.ui.home;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.ClassificationListBean;
import com.ralvotix.loong369.presenter.SearchPresenter;
import com.ralvotix.loong369.ui.adapter.ClassificationAdapter;
import com.ralvotix.loong369.ui.home.goods.GoodsDetailsActivity;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.views.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends ToolsActivity implements ClassificationAdapter.OnItemClickListener, View.OnClickListener, SearchPresenter.SearchView {

    private EmptyRecyclerView recyclerView;
    private SearchPresenter searchPresenter;
    private List<ClassificationListBean.DataBean> list = new ArrayList<>();
    private ClassificationAdapter classificationAdapter;
    private LinearLayout emptyView, screen;
    private TextView all, volume, price, foot_text, title;
    /**
     * True while a request is in flight. Refresh and load-more do nothing until
     * classificationSuccess sets it back to false.
     */
    private boolean isLoading;
    /**
     * False once a page returned fewer than 10 items, which blocks further load-more requests
     * until a new query resets it.
     */
    private boolean isPull = true;
    /**
     * Page numbers start at 1. Page 1 replaces the list and later pages append to it.
     */
    private int pageNum = 1;
    private String rank = "";//排序 1销量，2价格高-低 3 价格低-高
    private int volumeSort, priceSort, allSort, num;
    private SwipeRefreshLayout srlayout;
    private NestedScrollView nestedScroll;
    /**
     * These filter fields are null until the filter dialog reports back, so the first request
     * sends null for each of them.
     */
    private String minPrice ,maxPrice ;
    private String gpl_id, gb_id ,editContent;
    private GridLayoutManager gridLayoutManager;

    @Override
    public int setLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void initVar() {
        searchPresenter = new SearchPresenter(this, this);
        // The search keyword typed on the previous screen. It is sent with every request.
        editContent = getIntent().getStringExtra("search");

    }


    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        srlayout = findViewById(R.id.srlayout);
        nestedScroll = findViewById(R.id.nestedScroll);
        emptyView = findViewById(R.id.emptyView);
        screen = findViewById(R.id.screen);
        all = findViewById(R.id.all);
        volume = findViewById(R.id.volume);
        price = findViewById(R.id.price);
        foot_text = findViewById(R.id.foot_text);
        title = findViewById(R.id.title);

        title.setText("搜索结果");

    }

    @Override
    public void initAttr() {
        classificationAdapter = new ClassificationAdapter(this, list);
        // Two columns, scrolling vertically.
        gridLayoutManager=new GridLayoutManager(this ,2 ,GridLayoutManager.VERTICAL, false);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.transparent_10_divider));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setEmptyView(emptyView);
        recyclerView.addOnScrollListener(loadingMoreListener);
        recyclerView.setAdapter(classificationAdapter);
        classificationAdapter.setOnItemClickListener(this);

        all.setOnClickListener(this);
        volume.setOnClickListener(this);
        price.setOnClickListener(this);
        screen.setOnClickListener(this);

        // The first page is requested here. isLoading is set so that refresh and load-more wait
        // for the reply.
        searchPresenter.getClassification(gb_id,gpl_id,minPrice,maxPrice, rank, editContent, pageNum);
        isLoading = true;




    }

    @Override
    public void initAction() {
        srlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh gesture made while a request is in flight is ignored.
                if (!isLoading) {
                    pageNum = 1;
                    isPull = true;
                    foot_text.setText("加载更多...");
                    searchPresenter.getClassification(gb_id,gpl_id,minPrice,maxPrice, rank, editContent, pageNum);
                    isLoading = true;
                }
            }
        });

        nestedScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Swipe-to-refresh is enabled only at the very top of the scroll view, so
                // scrolling back up mid-list does not trigger a refresh.
                if (scrollY == 0) {
                    srlayout.setEnabled(true);
                } else {
                    srlayout.setEnabled(false);
                }
            }
        });

    }

    /**
     * Load-more is checked only when scrolling stops. For example, if page 1 returned 10 items,
     * isPull stays true, and stopping at the bottom requests page 2. After a short page, the
     * footer just shows the end-of-list text.
     */
    RecyclerView.OnScrollListener loadingMoreListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 当不滑动时
                if (!recyclerView.canScrollVertically(1)) { // 是判断不能向下滑动
                    Log.d("TAG", "到达底部");
                    foot_text.setText("到底了");
                    if (!isLoading && isPull) {
                        pageNum++;
                        foot_text.setText("加载更多...");
                        searchPresenter.getClassification(gb_id,gpl_id,minPrice,maxPrice, rank, editContent, pageNum);
                        isLoading = true;
                    }
                } else if (!recyclerView.canScrollVertically(-1)) { // 这里是不能向上滑动
                    Log.d("TAG", "到顶了");

                }
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Each sort tab sets rank, highlights itself and restarts from page 1. The other
            // filters stay as they are.
            case R.id.all:
                rank = "";
                price.setText("价格");
                setLebel(all);
                pageNum = 1;
                isPull = true;
                foot_text.setText("加载更多...");
                searchPresenter.getClassification(gb_id,gpl_id,minPrice,maxPrice, rank, editContent, pageNum);
                isLoading = true;
                break;
            case R.id.volume:
                // Sorting by sales volume also resets the price tab's arrow text.
                rank = "1";
                price.setText("价格");
                setLebel(volume);
                pageNum = 1;
                isPull = true;
                foot_text.setText("加载更多...");
                searchPresenter.getClassification(gb_id,gpl_id,minPrice,maxPrice, rank, editContent, pageNum);
                isLoading = true;
                break;
            case R.id.price:
                // The price tab toggles between "2" and "3". The first tap, or a tap coming from
                // another tab, gives "2"; a second tap gives "3"; a third tap gives "2" again.
                if (!rank.equals("2")) {
                    rank = "2";
                    price.setText("价格↓");
                } else {
                    rank = "3";
                    price.setText("价格↑");
                }
                setLebel(price);
                pageNum = 1;
                isPull = true;
                foot_text.setText("加载更多...");
                searchPresenter.getClassification(gb_id,gpl_id,minPrice,maxPrice, rank, editContent, pageNum);
                isLoading = true;
                break;
            case R.id.screen:
                // The current filters are passed in so the dialog can prefill and highlight them.
                ScreenDialog1 screenDialog1 = new ScreenDialog1(this, gb_id, gpl_id,minPrice,maxPrice);
                screenDialog1.show();
                break;
        }
    }

    @Override
    public void classificationSuccess(ClassificationListBean bean) {
        try {
            isLoading = false;
            // A page with fewer than 10 items is taken as the last one. For example, 7 items stops
            // further loads. Exactly 10 items allows one more request, which may come back empty.
            if (bean.getData().size() < 10) {
                isPull = false;
                foot_text.setText("到底了");
            }
            if (pageNum == 1) {
                list.clear();
                // The footer is hidden only when the first page is empty. Any other first page
                // shows it.
                if (bean.getData().size() == 0) {
                    foot_text.setVisibility(View.GONE);
                } else {
                    foot_text.setVisibility(View.VISIBLE);
                }
            }
            list.addAll(bean.getData());
            // Both the replaced and the appended data share the list the adapter was built with,
            // so a full refresh is enough.
            classificationAdapter.notifyDataSetChanged();
            srlayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onItemClick(View view, int position, String g_id) {
        // The goods id from the tapped item is passed on as the "id" extra.
        startActivity(new Intent(this, GoodsDetailsActivity.class).putExtra("id", g_id));

    }


    /**
     * setLebel sets all three tabs to the normal color first, so only the passed tab ends up
     * highlighted.
     */
    public void setLebel(TextView lable) {
        all.setTextColor(getResources().getColor(R.color.text_66));
        volume.setTextColor(getResources().getColor(R.color.text_66));
        price.setTextColor(getResources().getColor(R.color.text_66));
        lable.setTextColor(getResources().getColor(R.color.text_ff4));
    }

    //品牌分类回传
    public void getClassificationSelect(String gb_id, String gpl_id ,String minPrice,String maxPrice) {
        // Called by ScreenDialog1. The new values replace the old ones, including empty strings
        // after a reset. Sort rank and keyword are kept, and loading restarts from page 1.
        this.gb_id = gb_id;
        this.gpl_id = gpl_id;
        this.minPrice=minPrice;
        this.maxPrice=maxPrice;
        pageNum = 1;
        isPull = true;
        foot_text.setText("加载更多...");
        searchPresenter.getClassification(gb_id,gpl_id,minPrice,maxPrice, rank, editContent, pageNum);
        isLoading = true;
    }


}
