/*
 * Lists points-mall goods by category, with a banner and paged loading. initAttr sets up the
 * horizontal category strip and the two-column goods grid, then asks the presenter for banners and
 * categories. The category callback selects the first category and loads its first page. pageNum,
 * isLoading and isPull are shared by swipe refresh, the bottom-of-list scroll listener and
 * category taps. A page shorter than 10 items stops further loads until a refresh or a category
 * change, and tapping a goods item opens the detail screen with its id.
 */
package com.ralvotix.loong369.ui.home.jifen;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.BannerBean;
import com.ralvotix.loong369.bean.CreditsGoodsListBean;
import com.ralvotix.loong369.bean.CreditsSortBean;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.presenter.JiFengListPresenter;
import com.ralvotix.loong369.ui.adapter.JiFenListAdapter;
import com.ralvotix.loong369.ui.adapter.JifenMenuAdapter;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.UserManager;
import com.ralvotix.loong369.views.EmptyRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商城
 * jiFengListPresenter
 *
 */

public class JiFengListActivity extends ToolsActivity implements JiFenListAdapter.OnItemClickListener ,JifenMenuAdapter.OnItemClickListener,View.OnClickListener, OnBannerListener, JiFengListPresenter.JiFengListView {
    private JiFengListPresenter jiFengListPresenter;

    private JiFenListAdapter jiFenListAdapter;
    private GridLayoutManager gridLayoutManager;

    private LinearLayout emptyView;
    private EmptyRecyclerView recyclerView;
    private SwipeRefreshLayout srlayout;
    private NestedScrollView nestedScroll;
    private RecyclerView fenleiRecyler;
    private Banner banner;
    private TextView foot_text;
    private TextView title;
    private TextView rightBut;
    private List<CreditsGoodsListBean.DataBean> list = new ArrayList<>();
    private List<CreditsSortBean.DataBean> menuList = new ArrayList<>();
    private JifenMenuAdapter jifenMenuAdapter;
    private LinearLayoutManager linearLayoutManager;
    private ImageView mImg;
    /**
     * Selected category id; it is null until the categories load, and while it is null neither
     * refresh nor bottom-scroll loading sends a request.
     */
    private String fenleiID;


    @Override
    public int setLayout() {
        return R.layout.activity_jifen_list;
    }

    @Override
    public void initVar() {
        jiFengListPresenter = new JiFengListPresenter(this, this);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.emptyView);
        srlayout = findViewById(R.id.srlayout);
        nestedScroll = findViewById(R.id.nestedScroll);
        fenleiRecyler = findViewById(R.id.fenleiRecyler);
        banner = findViewById(R.id.banner);
        foot_text = findViewById(R.id.foot_text);
        title = findViewById(R.id.title);
        rightBut = findViewById(R.id.rightBut);
        title.setText("积分商城");
        rightBut.setText("积分订单");
        rightBut.setTextColor(getResources().getColor(R.color.text_33));
        rightBut.setVisibility(View.VISIBLE);

        mImg = findViewById(R.id.mImg);
        mImg.setVisibility(View.GONE);
    }

    @Override
    public void initAction() {
        srlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and turns paging back on, but only when no load is
                // running and a category is set.
                if (!isLoading && !TextUtils.isEmpty(fenleiID)) {
                    pageNum = 1;
                    isPull = true;
                    foot_text.setText("加载更多...");
                    jiFengListPresenter.getCreditGoodsList(fenleiID, pageNum);
                    isLoading = true;
                }
            }
        });

        //滑动监听
        nestedScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Pull-to-refresh is enabled only when the scroll view is at its very top, so
                // pulling down in the middle of the page scrolls the content instead of
                // refreshing.
                if (scrollY == 0) {
                    srlayout.setEnabled(true);
                } else {
                    srlayout.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initAttr() {
        //显示效果
        jifenMenuAdapter = new JifenMenuAdapter(this, menuList);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.transparent_30_divider_horizontal));
        fenleiRecyler.addItemDecoration(dividerDecoration);
        fenleiRecyler.setLayoutManager(linearLayoutManager);
        fenleiRecyler.setAdapter(jifenMenuAdapter);
        jifenMenuAdapter.setOnItemClickListener(this);
        fenleiRecyler.setNestedScrollingEnabled(false);

        //显示效果
        jiFenListAdapter = new JiFenListAdapter(this, list);
        // Two columns, so a full page of 10 items fills five rows.
        gridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        DividerItemDecoration dividerDecoration1 = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerDecoration1.setDrawable(ContextCompat.getDrawable(this, R.drawable.transparent_10_divider));
        recyclerView.addItemDecoration(dividerDecoration1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(jiFenListAdapter);
        recyclerView.setEmptyView(emptyView);
        recyclerView.addOnScrollListener(loadingMoreListener);
        jiFenListAdapter.setOnItemClickListener(this);

        rightBut.setOnClickListener(this);;

        jiFengListPresenter.getBanner();
        // Goods are not requested here; the first page is loaded in getCreditSortSuccess once a
        // category id is known.
        jiFengListPresenter.getCreditSort();
    }

    /**
     * isLoading blocks overlapping requests, isPull says more pages may exist, and pageNum is the
     * page last requested; refresh and category taps reset all three.
     */
    private boolean isLoading;
    private boolean isPull = true;
    private int pageNum = 1;
    //recyclerview监听滑动
    RecyclerView.OnScrollListener loadingMoreListener = new RecyclerView.OnScrollListener() {
        //当前滑动的状态
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Checked only when scrolling comes to rest, so one fling to the bottom sends at most
            // one request.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                /**
                 *  canScrollVertically( int  direction)
                 *  判断所给定的方向是否可以滑动
                 *  direction ： -1表示是否能向上滑动、1表示是否能向下滑动
                 */
                if (!recyclerView.canScrollVertically(1)) {
                    Log.d("TAG", "到达底部");
                    // The footer shows the end text first and switches back to the loading text
                    // only if another page is requested.
                    foot_text.setText("到底了");
                    //到底后判断是否正在加载并且是否有更过数据并且是否有fenleiID
                    if (!isLoading && isPull && !TextUtils.isEmpty(fenleiID)) {
                        // The page number goes up before the request; for example, after a full
                        // page 1, reaching the bottom asks for page 2.
                        pageNum++;
                        foot_text.setText("加载更多...");
                        jiFengListPresenter.getCreditGoodsList(fenleiID, pageNum);
                        isLoading = true;
                    }
                } else if (!recyclerView.canScrollVertically(-1)) {
                    Log.d("TAG", "到顶了");
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rightBut:
                // A logged-out user stays on this screen with no message.
                if (!UserManager.getInstance().isLogin()) return;
                startActivity(new Intent(this,JiFenOrderActivity.class));
                break;
        }
    }

    @Override
    public void OnBannerClick(int position) {

    }


    private List list_path = new ArrayList<>();//图片路径
    private List list_title = new ArrayList<>();//标题
    /**
     * 获取banner图
     * @param bean
     */
    @Override
    public void bannerSuccess(BannerBean bean) {
        // Any exception, such as from missing data, is printed and leaves the banner unstarted.
        try {
            list_title.clear();
            list_path.clear();
            for (int i = 0; i < bean.getData().size(); i++) {
                // One empty title per image keeps the title list the same length as the image
                // list.
                list_title.add("");
                // Banner paths are relative and get the image base URL in front of them.
                list_path.add(RequestAddress.URL_BASE_IMG+bean.getData().get(i).getPic());
            }

            banner.setBannerStyle(5);
            banner.setImageLoader(new MyLoader());
            banner.setImages(list_path);
            banner.setBannerAnimation(Transformer.Default);
            banner.setBannerTitles(list_title);
            banner.setBannerStyle(0);
            // With auto-play on, the slide changes every 5000 ms.
            banner.setDelayTime(5000);
            banner.isAutoPlay(true);
            banner.setIndicatorGravity(6);
            banner.setOnBannerListener(this).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
//Glide 加载图片简单用法
            Glide.with(JiFengListActivity.this).load(path.toString()).into(imageView);
        }
    }

    /**
     * 获取积分商品列表
     *
     * @param bean
     */
    @Override
    public void getCreditGoodsListSuccess(CreditsGoodsListBean bean) {
        try {
            // Cleared first, so the next scroll or refresh can load again even if a later step
            // throws.
            isLoading = false;
            //不满10条时没有更多数据
            if (bean.getData().size() < 10) {
                isPull = false;
                foot_text.setText("到底了");
            }
            //第一页情况下，清空list
            if (pageNum == 1) {
                // Page 1 (first load, refresh or category change) replaces the list; later pages
                // append to it.
                list.clear();
            }
            list.addAll(bean.getData());
            jiFenListAdapter.notifyDataSetChanged();

            // Stops the spinner started by a pull to refresh.
            srlayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 积分商品分类
     * @param bean
     */
    @Override
    public void getCreditSortSuccess(CreditsSortBean bean) {
        menuList.clear();
        menuList.addAll(bean.getData());
        // Moves the highlight back to the first category, to match the category loaded below.
        jifenMenuAdapter.setPage(0);
        jifenMenuAdapter.notifyDataSetChanged();

        // With no categories, fenleiID stays null and no goods are requested.
        if (bean.getData().size()>0){
            //先设置默认第一个菜单
            fenleiID = bean.getData().get(0).getGic_id();
            // Uses the current pageNum, which is 1 on the first load, and leaves isLoading unset.
            jiFengListPresenter.getCreditGoodsList(fenleiID, pageNum);
        }

    }

    @Override
    public void onItemClick(View view, int position, String id) {
        /**
         * 跳转到商品详情
         */
        Intent intent = new Intent(this, JiFengActivity.class);
        // The key "id" is the one JiFengActivity reads in initVar.
        intent.putExtra("id", id);
        startActivity(intent);
    }


    @Override
    public void onItemMenuClick(View view, int position, String fenleiID) {
        // Moves the highlight to the tapped position before loading.
        jifenMenuAdapter.setPage(position);
        jifenMenuAdapter.notifyDataSetChanged();
        this.fenleiID = fenleiID;
        // Resetting to page 1 makes the list callback replace the old category's goods instead of
        // appending to them.
        pageNum = 1;
        isPull = true;
        foot_text.setText("加载更多...");
        jiFengListPresenter.getCreditGoodsList(fenleiID, pageNum);
        // Set after the request, so refresh and scroll loads are blocked until the list callback
        // clears it.
        isLoading = true;
    }
}
