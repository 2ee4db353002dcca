/*
 * Shows a paged list of articles with pull-to-refresh and load-more at the bottom, and lets each
 * row be opened, edited or deleted. Every load and delete goes through MyArticlePresenter, which
 * answers in getArticleListSuccess or deleteArticleSuccess. pageNum, isLoading and isPull are the
 * paging state shared by the refresh listener, the bottom-scroll listener, onResume and those
 * callbacks; each of them reads or resets it. The list field is the same instance handed to the
 * adapter, so the callbacks change it in place and then notify the adapter. The first page is
 * fetched in onResume, not during setup.
 */
package com.ralvotix.loong369.ui.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.ralvotix.loong369.bean.ArticleListBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.presenter.MyArticlePresenter;
import com.ralvotix.loong369.ui.adapter.MyArticleAdapter;
import com.ralvotix.loong369.ui.home.AddCelebrityActivity;
import com.ralvotix.loong369.ui.home.WebVideoActivity;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.UserManager;
import com.ralvotix.loong369.views.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的文章
 */
public class MyArticleActivity extends ToolsActivity implements MyArticlePresenter.MyArticleView, MyArticleAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * Created in initVar with this activity as both context and view callback; every load and
     * delete call goes through it.
     */
    private MyArticlePresenter articlePresenter;

    private NestedScrollView nestedScroll;

    private EmptyRecyclerView recyclerView;
    private MyArticleAdapter articleAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Backing list shared with articleAdapter; it is only cleared or appended in place, never
     * replaced, so the adapter keeps seeing the same data.
     */
    private List<ArticleListBean.DataBean> list = new ArrayList<>();
    private SwipeRefreshLayout srlayout;
    /**
     * True while a page request is outstanding; it blocks a second refresh or load-more until
     * getArticleListSuccess resets it.
     */
    private boolean isLoading;
    /**
     * Whether more pages may exist; cleared once a page comes back with fewer than 10 items and
     * set back to true whenever paging restarts at page 1.
     */
    private boolean isPull = true;
    private LinearLayout emptyView;
    /**
     * 1-based index of the last requested page; page 1 replaces the list, later pages append.
     */
    private int pageNum = 1;

    private TextView title;
    private TextView rButton;

    @Override
    public int setLayout() {
        return R.layout.activity_my_article;
    }

    @Override
    public void initVar() {
        articlePresenter = new MyArticlePresenter(this, this);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        srlayout = findViewById(R.id.srlayout);
        nestedScroll = findViewById(R.id.nestedScroll);
        emptyView = findViewById(R.id.emptyView);

        title = findViewById(R.id.title);
        rButton = findViewById(R.id.rButton);

        // The header text depends on the business flag from UserManager; any value other than "b"
        // gets the second title.
        if (UserManager.getInstance().getBusiness().equals("b"))
            title.setText("华美世界");
        else
            title.setText("美好生活");
    }

    @Override
    public void initAttr() {
        // Needs initView to have run first, since recyclerView, emptyView and rButton are looked
        // up there.
        articleAdapter = new MyArticleAdapter(this, list);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.transparent_15_divider);
        divider.setDrawable(drawable);
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(articleAdapter);
        recyclerView.setEmptyView(emptyView);
        recyclerView.addOnScrollListener(loadingMoreListener);
        articleAdapter.setOnItemClickListener(this);
        // The RecyclerView sits inside nestedScroll, so its own nested scrolling is turned off and
        // the outer view does the scrolling.
        recyclerView.setNestedScrollingEnabled(false);

        rButton.setOnClickListener(this);
    }

    @Override
    public void initAction() {

        //刷新加载
        srlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignored while a request is in flight, so a refresh cannot overlap a load-more on
                // the same list.
                if (!isLoading) {
                    pageNum = 1;
                    isPull = true;
                    articleAdapter.setFootView(0);
                    articlePresenter.getArticleList(pageNum);
                    isLoading = true;
                }
            }
        });

        nestedScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Swipe-to-refresh is enabled only when nestedScroll is at its very top, so a
                // downward drag in the middle of the list scrolls instead of refreshing.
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
                    // canScrollVertically(1) being false means the list can go no further down
                    // once scrolling has stopped, so the last item is reached.
                    if (!recyclerView.canScrollVertically(1)) {
                        Log.d("TAG", "到达底部");
                        articleAdapter.setFootView(1);
                        // Example: page 1 returned 10 items, so isPull is still true; reaching the
                        // bottom requests page 2; if that returns 4 items, isPull becomes false
                        // and later bottom hits only set the footer.
                        if (!isLoading && isPull) {
                            // The increment happens before the request, so getArticleListSuccess
                            // sees pageNum 2 and appends instead of clearing.
                            pageNum++;
                            articleAdapter.setFootView(0);
                            articlePresenter.getArticleList(pageNum);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rButton:
                startActivity(new Intent(this, AddCelebrityActivity.class));
                break;
        }
    }

    @Override
    public void getArticleListSuccess(ArticleListBean bean) {
        try {
            isLoading = false;
            // A short page, under 10 items and including an empty one, is taken as the last page
            // and stops further load-more requests.
            if (bean.getData().size() < 10) {
                isPull = false;
                articleAdapter.setFootView(1);
            }
            // Page 1 comes from a refresh, a delete or onResume, so the old rows are dropped
            // before the new ones are added.
            if (pageNum == 1)
                list.clear();

            list.addAll(bean.getData());
            articleAdapter.notifyDataSetChanged();
            srlayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteArticleSuccess(ResultBean bean) {
        // After a delete the list is reloaded from page 1 instead of a row being removed locally,
        // so the paging state restarts too.
        pageNum = 1;
        isPull = true;
        articleAdapter.setFootView(0);
        articlePresenter.getArticleList(pageNum);
        isLoading = true;
    }

    @Override
    public void onItemClick(View v, int position, String id) {
        Intent intent = new Intent(this, WebVideoActivity.class);
        intent.putExtra("id", id);
        // Passes the fixed status "5" along with the article id to WebVideoActivity.
        intent.putExtra("status", "5");
        startActivity(intent);
    }

    /**
     * Asks for confirmation first; only the positive button calls deleteArticle with this row's
     * id, and the negative button just closes the dialog.
     */
    @Override
    public void onDeleteClick(View v, int position, String id) {
        // 创建构建器
        AlertDialog.Builder builder = new AlertDialog.Builder(MyArticleActivity.this);
        // 设置参数
        builder.setTitle("提示") // 标题
                .setMessage("是否删除文章") // 内容
                .setPositiveButton("是", new DialogInterface.OnClickListener() { // 确定按钮
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            articlePresenter.deleteArticle(id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() { //取消按钮
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // 创建对话框
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onBianjiClick(View v, int position, String id, String thumb, String fileUrl) {
        // Opens the same editor as rButton, but pre-filled with the row's id, thumbnail and file
        // URL.
        startActivity(new Intent(this, AddCelebrityActivity.class)
                .putExtra("id", id)
                .putExtra("img", thumb)
                .putExtra("video", fileUrl)
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, including after coming back from
        // the editor, so the list restarts from page 1; this is also where the first page is
        // loaded.
        pageNum = 1;
        isPull = true;
        articleAdapter.setFootView(0);
        articlePresenter.getArticleList(pageNum);
        isLoading = true;
    }
}
