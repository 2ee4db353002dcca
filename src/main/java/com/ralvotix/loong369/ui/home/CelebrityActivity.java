/*
 * Shows a paged list of articles under an image carousel, with a screen title picked from the
 * "status" intent extra and the user's business flag. initVar creates the presenter and reads
 * status, initView finds the views and sets the title, and initAttr wires the list and sends the
 * first article and banner requests. The presenter answers through articleListSuccess and
 * bannerSuccess. Paging state in pageNum, isLoading and isPull is shared by the pull-to-refresh
 * handler, the bottom-of-scroll loader and the success callback, and the NestedScrollView's change
 * listener drives both refresh and load-more.
 */
package com.ralvotix.loong369.ui.home;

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
import com.ralvotix.loong369.presenter.CelebrityPresenter;
import com.ralvotix.loong369.ui.adapter.CelebratyListAdapter;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.UserManager;
import com.ralvotix.loong369.views.EmptyRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CelebrityActivity extends ToolsActivity implements CelebratyListAdapter.OnItemClickListener, OnBannerListener, CelebrityPresenter.CelebrityView {

    private Banner banner;
    private CelebratyListAdapter celebratyListAdapter;
    /**
     * The same list object is handed to the adapter in initAttr and afterwards only changed in
     * place, each change followed by notifyDataSetChanged.
     */
    private List<ArticleListBean.DataBean> list = new ArrayList<>();
    private CelebrityPresenter celebrityPresenter;
    /**
     * Read from the intent in initVar; it picks the title, is sent with every article request and
     * is passed on to the detail screen.
     */
    private String status;
    /**
     * Image URLs for the carousel, rebuilt from scratch on each bannerSuccess; list_title below is
     * filled in step with it.
     */
    private List list_path = new ArrayList();
    private List list_title = new ArrayList();
    //初始化页码
    private int pageNum = 1;
    // 是否处于加载状态
    private boolean isLoading;
    //是否可下拉刷新
    private boolean isPull = true;
    private EmptyRecyclerView recyclerView;
    private SwipeRefreshLayout srlayout;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout emptyView;
    private NestedScrollView nestedScroll;
    private TextView title;

    //上滑加载监听
    RecyclerView.OnScrollListener loadingMoreListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // 当不滚动时
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 判断是否滚动到底部
                if (!recyclerView.canScrollVertically(1)) {
                    //加载更多功能的代码
                    Log.d("TAG", "到达底部");
                    // The footer is first set to state 1 here and switched to state 0 only when a
                    // new page request actually goes out.
                    celebratyListAdapter.setFootView(1);
                    // 如果没有加载且可加载，则进行加载
                    if (!isLoading && isPull) {
                        // pageNum is raised before the request, so articleListSuccess sees the new
                        // value: after a refresh it is 1, the first bottom reach asks for page 2,
                        // and because 2 is not 1 the result is appended, not swapped in.
                        pageNum++;
                        celebratyListAdapter.setFootView(0);
                        celebrityPresenter.getArticleList(status, pageNum);
                        // isLoading is cleared only in articleListSuccess, so until that page
                        // arrives both this loader and pull-to-refresh ignore further triggers.
                        isLoading = true;
                    }
                } else if (!recyclerView.canScrollVertically(-1)) {
                    //到达顶部;
                    Log.d("TAG", "到顶了");
                }
            }
        }
    };

    @Override
    public void initVar() {
        celebrityPresenter = new CelebrityPresenter(this, this);
        status = this.getIntent().getStringExtra("status");
    }

    @Override
    public int setLayout() {
        return R.layout.activity_celebrity;
    }

    @Override
    public void initView() {
        banner = findViewById(R.id.banner);
        recyclerView = findViewById(R.id.recyclerView);
        srlayout = findViewById(R.id.srlayout);
        nestedScroll = findViewById(R.id.nestedScroll);
        emptyView = findViewById(R.id.emptyView);
        title = findViewById(R.id.title);
        //title 展示
        String business = UserManager.getInstance().getBusiness();
        // status and business must both be non-null here, or equals throws; "1", "2" and "5" each
        // have their own titles and any other value falls through to the last branch.
        if (status.equals("1")) {
            if (business.equals("b")) {
                title.setText("品牌专栏");
            } else {
                title.setText("名人专栏");
            }
        } else if (status.equals("2")) {
            if (business.equals("b")) {
                title.setText("品牌推介");
            } else {
                title.setText("名品推介");
            }
        } else if (status.equals("5")) {
            if (business.equals("b")) {
                title.setText("华美世界");
            } else {
                title.setText("美好生活");
            }
        } else {
            if (business.equals("b")) {
                title.setText("内部参考");
            } else {
                title.setText("全球资讯");
            }
        }
    }

    @Override
    public void initAttr() {
        celebratyListAdapter = new CelebratyListAdapter(this, list);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        //添加分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.transparent_15_divider));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(celebratyListAdapter);
        // The empty view comes from the layout and is handed to the custom EmptyRecyclerView,
        // which controls it from then on.
        recyclerView.setEmptyView(emptyView);
        recyclerView.addOnScrollListener(loadingMoreListener);
        celebratyListAdapter.setOnItemClickListener(this);

        // The RecyclerView sits inside a NestedScrollView, and here it does not take part in
        // nested scrolling: it never scrolls itself, so the scroll view asks for more at its bottom.
        recyclerView.setNestedScrollingEnabled(false);

        //数据请求
        celebrityPresenter.getArticleList(status, pageNum);
        //banner请求
        if(UserManager.getInstance().getBusiness().equals("b")){
            // Business "b" asks for banner set "5"; every other business value asks for "4".
            celebrityPresenter.getBanner("5");
        }else{
            celebrityPresenter.getBanner("4");
        }
    }

    @Override
    public void initAction() {
        //下拉刷新
        srlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //判断是否处于加载状态
                if (!isLoading) {
                    // A refresh starts again from page 1 and sets isPull back to true, since a
                    // short last page may have switched further loading off.
                    pageNum = 1;
                    isPull = true;
                    celebratyListAdapter.setFootView(0);
                    celebrityPresenter.getArticleList(status, pageNum);
                    isLoading = true;
                }
            }
        });
        nestedScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                                       int oldScrollX, int oldScrollY) {
                // Pull-to-refresh is on only while the scroll view is at its very top, so the pull
                // gesture does not fight with ordinary upward scrolling.
                if (scrollY == 0) {
                    srlayout.setEnabled(true);
                } else {
                    srlayout.setEnabled(false);
                }
                if (!v.canScrollVertically(1)) {
                    // At the scroll view's bottom a synthetic idle event is fed to
                    // loadingMoreListener, which reuses its own bottom, isLoading and isPull
                    // checks before asking for another page.
                    loadingMoreListener.onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_IDLE);
                }
            }
        });
    }

    @Override
    public void articleListSuccess(ArticleListBean bean) {
        try {
            // isLoading is cleared first, so even if reading the data throws, later scroll or
            // refresh triggers are not blocked.
            isLoading = false;
            // A page of fewer than 10 items counts as the last one: with 7 items isPull becomes
            // false and bottom-of-scroll loading stops until a refresh.
            if (bean.getData().size() < 10) {
                isPull = false;
                celebratyListAdapter.setFootView(1);
            }
            // Page 1 comes from the first load or a refresh, so its items replace the current ones
            // instead of being added after them.
            if (pageNum == 1) {
                list.clear();
            }
            list.addAll(bean.getData());
            celebratyListAdapter.notifyDataSetChanged();
            srlayout.setRefreshing(false);
        } catch (Exception e) {
            // An exception here, such as getData() returning null, is only printed, and the steps
            // after it, including hiding the refresh spinner, are skipped.
            e.printStackTrace();
        }
    }

    @Override
    public void bannerSuccess(BannerBean bean) {
        try {
            list_title.clear();
            list_path.clear();
            for (int i = 0; i < bean.getData().size(); i++) {
                // Each image gets an empty title so both lists stay the same length.
                list_title.add("");
                // Each entry is RequestAddress.URL_BASE_IMG with the item's pic value appended;
                // MyLoader later loads exactly this string.
                list_path.add(RequestAddress.URL_BASE_IMG + bean.getData().get(i).getPic());
            }
            //设置样式
            banner.setBannerStyle(5);
            //设置图片加载器
            banner.setImageLoader(new MyLoader());
            //设置图片集合
            banner.setImages(list_path);
            //设置banner动画效果
            banner.setBannerAnimation(Transformer.Default);
            //设置轮播图标题
            banner.setBannerTitles(list_title);
            //设置样式
            banner.setBannerStyle(0);
            //设置自动轮播
            banner.isAutoPlay(true);
            //设置轮播时间
            banner.setDelayTime(5000);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(6);
            //设置点击监听
            banner.setOnBannerListener(this);
            //开始轮播
            banner.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(View view, int postion, String id, boolean isPay) {
        // Only the item id and this screen's status are passed on to WebVideoActivity.
        Intent intent = new Intent(this, WebVideoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("status", status);
        startActivity(intent);
    }

    @Override
    public void OnBannerClick(int position) {

    }

    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Glide.with on the activity ties each image load to the activity's lifecycle, and
            // path is the string built in bannerSuccess.
            Glide.with(CelebrityActivity.this).load(path.toString()).into(imageView);
        }
    }
}
