/*
 * Lists videos page by page and shows a banner above the list, both fetched through
 * VideoListPresenter. The RecyclerView sits inside a NestedScrollView with its own nested
 * scrolling turned off, so paging is driven by the scroll view reaching its bottom. pageNum,
 * isPull and isLoading are shared by swipe-to-refresh, the load-more listener and
 * articleListSuccess. Refresh resets them to page 1, the load-more listener advances them, and the
 * success callback clears isLoading and ends paging on a short page. Tapping an item opens
 * WebVideoActivity for that id.
 */
package com.ralvotix.loong369.ui.home.video;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.ArticleListBean;
import com.ralvotix.loong369.bean.BannerBean;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.presenter.VideoListPresenter;
import com.ralvotix.loong369.ui.adapter.VideoListAdapter;
import com.ralvotix.loong369.ui.home.WebVideoActivity;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.UserManager;
import com.ralvotix.loong369.views.EmptyRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends ToolsActivity implements VideoListAdapter.OnItemClickListener, OnBannerListener, VideoListPresenter.VideoListView {
    /**
     * setEmptyView hands this list the emptyView layout to show in place of the items.
     */
    private EmptyRecyclerView recyclerView;
    private SwipeRefreshLayout srlayout;
    private NestedScrollView nestedScroll;
    private LinearLayout emptyView;
    private Banner banner;


    private TextView title;
    /**
     * This list backs the adapter: page 1 replaces its contents and each later page is appended to
     * it.
     */
    private List<ArticleListBean.DataBean> list = new ArrayList<>();
    private VideoListAdapter videoListAdapter;
    private LinearLayoutManager linearLayoutManager;
    private VideoListPresenter videoListPresenter;
    //轮播图数据
    private List list_path = new ArrayList();
    /**
     * Holds one empty title per banner image, so the title list always has the same size as
     * list_path.
     */
    private List list_title = new ArrayList();
    //是否可以加载更多
    private boolean isPull = true;
    //当前页码
    private int pageNum = 1;
    /**
     * True from the moment a refresh or next-page request is sent until articleListSuccess runs;
     * it keeps a second request from being sent while one is pending.
     */
    private boolean isLoading;
    @Override
    public int setLayout() {
        return R.layout.activity_video_list;
    }

    @Override
    public void initVar() {
        videoListPresenter = new VideoListPresenter(this, this);

    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        srlayout = findViewById(R.id.srlayout);
        nestedScroll = findViewById(R.id.nestedScroll);
        emptyView = findViewById(R.id.emptyView);
        banner = findViewById(R.id.banner);
        title = findViewById(R.id.title);
        title.setText("视频中心");
    }

    @Override
    public void initAttr() {
        videoListAdapter = new VideoListAdapter(this, list);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.transparent_15_divider));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(videoListAdapter);
        recyclerView.setEmptyView(emptyView);
        recyclerView.addOnScrollListener(loadingMoreListener);
        videoListAdapter.setOnItemClickListener(this);
        recyclerView.setNestedScrollingEnabled(false);
        // The first page is requested here, before any scrolling or refreshing.
        videoListPresenter.getArticleList(pageNum);
        // The business flag picks the banner set: "b" asks for "5", any other value asks for "4".
        if (UserManager.getInstance().getBusiness().equals("b")) {
            videoListPresenter.getBanner("5");

        } else {
            videoListPresenter.getBanner("4");

        }

    }

    @Override
    public void initAction() {
        srlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh is ignored while a request is still pending; otherwise it goes back to
                // page 1, allows paging again and puts the footer in state 0.
                if (!isLoading) {
                    pageNum = 1;
                    isPull = true;
                    videoListAdapter.setFootView(0);
                    videoListPresenter.getArticleList(pageNum);
                    isLoading = true;
                }
            }
        });
        nestedScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Pull-to-refresh is enabled only when the scroll view is at its very top, so a
                // downward drag in the middle of the list scrolls it instead of refreshing.
                if (scrollY == 0) {
                    srlayout.setEnabled(true);
                } else {
                    srlayout.setEnabled(false);
                }
                // The list never scrolls itself inside this scroll view, so the scroll view's
                // bottom is where the next page is asked for.
                if (!v.canScrollVertically(1)) {
                    // Passing SCROLL_STATE_IDLE makes the listener run its bottom check. That
                    // check passes because the full-height list cannot scroll by itself.
                    loadingMoreListener.onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_IDLE);
                }
            }
        });

    }

    @Override
    public void articleListSuccess(ArticleListBean bean) {
        // Any exception while applying the page, for example missing data, is only printed.
        try {
            isLoading = false;
            // A page with fewer than 10 items is treated as the last one. If page 3 returns 4
            // items, isPull becomes false, the footer goes to state 1, and reaching the bottom
            // again sends no request.
            if (bean.getData().size() < 10) {
                isPull = false;
                videoListAdapter.setFootView(1);
            }
            // Page 1 means a first load or a refresh, so the old items are dropped before the new
            // ones are added.
            if (pageNum == 1) {
                list.clear();
            }
            list.addAll(bean.getData());
            videoListAdapter.notifyDataSetChanged();
            srlayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void OnBannerClick(int position) {

    }

    @Override
    public void bannerSuccess(BannerBean bean) {
        try {
            list_title.clear();
            list_path.clear();
            // Each banner entry adds an empty title and its picture path prefixed with the image
            // base URL, keeping the two lists index-aligned.
            for (int i = 0; i < bean.getData().size(); i++) {
                list_title.add("");
                list_path.add(RequestAddress.URL_BASE_IMG + bean.getData().get(i).getPic());
            }
            //设置内置样式
            banner.setBannerStyle(5);
            //设置图片加载器，图片加载器在下方
            banner.setImageLoader(new MyLoader());
            //设置图片网址或地址的集合
            banner.setImages(list_path);
            //设置轮播的动画效果
            banner.setBannerAnimation(Transformer.Default);
            //设置轮播图的标题集合
            banner.setBannerTitles(list_title);
            //设置轮播样式
            banner.setBannerStyle(0);
            //设置轮播时间
            banner.setDelayTime(5000);
            //设置是否循环播放
            banner.isAutoPlay(true);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(6);
            //设置点击事件
            banner.setOnBannerListener(VideoListActivity.this).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The banner calls this loader for each image; it loads the path's string form with Glide into
     * the given view.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(VideoListActivity.this)
                    .load(path.toString())
                    .into(imageView);
        }
    }
    /**
     * 下拉到底部加载更多
     */
    RecyclerView.OnScrollListener loadingMoreListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only a stopped scroll counts. At the bottom the footer is set to state 1, then
            // switched back to 0 if a request actually goes out. For example, with pageNum 1,
            // isPull true and isLoading false, pageNum becomes 2, page 2 is requested and
            // isLoading blocks repeats until the response arrives.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!recyclerView.canScrollVertically(1)) {
                    Log.d("TAG", "到达底部");
                    videoListAdapter.setFootView(1);
                    if (!isLoading && isPull) {
                        pageNum++;
                        videoListAdapter.setFootView(0);
                        videoListPresenter.getArticleList(pageNum);
                        isLoading = true;
                    }
                } else if (!recyclerView.canScrollVertically(-1)) {
                    Log.d("TAG", "到顶了");
                }
            }
        }
    };

    @Override
    public void onItemClick(View view, int position, String id) {
        // The detail screen receives the item id and a fixed status of "3".
        Intent intent = new Intent(this, WebVideoActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("status","3");
        startActivity(intent);
    }
}
