/*
 * Shows one article or video by its "id" intent extra: the page title, an HTML body in a WebView,
 * an optional video, and a paged comment list with posting and replying. ArticleDetailPresenter
 * does the loading and posting, and reports back through articleDetailSuccess,
 * getEvaluateListSuccess and addEvaluateSuccess, which fill the views. The fields pageNum,
 * isLoading and isPull are shared by the scroll listener and the list callback to control paging.
 * initVar must run before initView, and initView before initAttr and initAction, because each
 * reads fields the earlier one sets.
 */
package com.ralvotix.loong369.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.ArticleDetailBean;
import com.ralvotix.loong369.bean.CommentBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.presenter.ArticleDetailPresenter;
import com.ralvotix.loong369.ui.adapter.CommentAdapter;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.ralvotix.loong369.utils.UserManager;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.ArrayList;
import java.util.List;

//视频详情页

/*视频，资讯内部参考*/

public class WebVideoActivity extends ToolsActivity implements View.OnClickListener, CommentAdapter.OnItemClickListener, ArticleDetailPresenter.ArticleDetailView {

    private TextView title, name, time, from, button1, button2;
    private WebView webView;
    private EditText evaluate, huifu;
    private LinearLayout evaluate_ll, evaluate_ll_w;
    private RecyclerView recyclerView;
    private ArticleDetailPresenter articleDetailPresenter;
    /**
     * Item id from the intent; every detail, list and post request is sent with it.
     */
    private String id;
    private NiceVideoPlayer videoPlayer;
    /**
     * Only used in initView to pick the page title.
     */
    private String status;

    private CommentAdapter commentAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The adapter's backing list; it is cleared for page 1 and appended to for later pages.
     */
    private List<CommentBean.DataBean> list = new ArrayList<>();
    /**
     * isLoading blocks a second page request while one is in flight; isPull turns false once a
     * short page shows there are no more comments.
     */
    private boolean isLoading;
    private boolean isPull = true;
    private int pageNum = 1;
    /**
     * Id of the comment being replied to, set when a comment item is tapped; button2 does nothing
     * while it is empty.
     */
    private String top_id;

    @Override
    public int setLayout() {
        return R.layout.activity_article_video;
    }

    @Override
    public void initVar() {
        articleDetailPresenter = new ArticleDetailPresenter(this, this);
        id = getIntent().getStringExtra("id");
        status = getIntent().getStringExtra("status");
    }

    @Override
    public void initView() {
        title = findViewById(R.id.title);
        name = findViewById(R.id.name);
        time = findViewById(R.id.time);
        from = findViewById(R.id.from);
        recyclerView = findViewById(R.id.recyclerView);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        evaluate = findViewById(R.id.evaluate);
        huifu = findViewById(R.id.huifu);
        evaluate_ll = findViewById(R.id.evaluate_ll);
        evaluate_ll_w = findViewById(R.id.evaluate_ll_w);

        // The title depends on status first; for statuses "1", "5" and any other status except
        // "3", a business value of "b" picks the first of two titles.
        String business = UserManager.getInstance().getBusiness();

        if (status.equals("1")) {
            if (business.equals("b")) {
                title.setText("品牌专栏详情");
            } else {
                title.setText("名人专栏详情");
            }
        } else if (status.equals("5")) {
            if (business.equals("b")) {
                title.setText("华美世界详情");
            } else {
                title.setText("美好生活详情");
            }
        } else if (status.equals("3")) {
            title.setText("视频详情");
        } else {
            if (business.equals("b")) {
                title.setText("内部参考详情");
            } else {
                title.setText("全球资讯详情");
            }
        }

        videoPlayer = findViewById(R.id.videoPlayer);
        webView = findViewById(R.id.webView);
        // Shows placeholder text until articleDetailSuccess replaces the content.
        webView.loadData("加载中...", "text/html; charset=UTF-8", "UTF-8");
    }

    @Override
    public void initAttr() {
        // The adapter holds the same list instance, so later changes to list only need
        // notifyDataSetChanged.
        commentAdapter = new CommentAdapter(this, list);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(commentAdapter);
        recyclerView.addOnScrollListener(loadingMoreListener);

        commentAdapter.setOnItemClickListener(this);

        // Both requests start together, and their callbacks may arrive in either order; the
        // comment list starts at pageNum 1.
        articleDetailPresenter.getArticleDetail(id);
        articleDetailPresenter.getEvaluateList(id, pageNum);
    }

    @Override
    public void initAction() {
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        evaluate_ll_w.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                // The text is trimmed before checking, so a comment of only spaces is rejected.
                if (TextUtils.isEmpty(evaluate.getText().toString().trim())) {
                    ToastUtil.showMessage("评论内容为空");
                    return;
                }
                // Top-level comment: both extra arguments are "0", unlike a reply, which passes
                // top_id for both.
                articleDetailPresenter.addEvaluate(id, evaluate.getText().toString().trim(), "0", "0");
                break;
            case R.id.button2:

                if (TextUtils.isEmpty(huifu.getText().toString().trim())) {
                    ToastUtil.showMessage("评论内容为空");
                    return;
                }

                // Reply with no tapped comment: returns quietly with no message.
                if (TextUtils.isEmpty(top_id)) {
                    return;
                }
                articleDetailPresenter.addEvaluate(id, huifu.getText().toString().trim(), top_id, top_id);
                break;
            case R.id.evaluate_ll_w:
                // Closing the reply panel clears the reply text and hides the keyboard, but keeps
                // top_id.
                evaluate_ll.setVisibility(View.GONE);
                huifu.setText("");
                InputMethodManager imm = (InputMethodManager) huifu.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(huifu.getWindowToken(), 0);
                break;
        }
    }

    //视频详情
    @Override
    public void articleDetailSuccess(ArticleDetailBean articleDetailBean) {
        // Any exception while filling the views is caught and printed, so a malformed response
        // leaves the page partly filled and does not crash.
        try {
            name.setText(articleDetailBean.getData().getTitle());
            // Three zeros are appended to the create_at string before formatting, e.g. "1234"
            // becomes "1234000".
            time.setText("时间：" + MyUtils.stampToDate(articleDetailBean.getData().getCreate_at() + "000", "yyyy-MM-dd"));
            from.setText("来源：" + articleDetailBean.getData().getSource());

            // The WebView keeps the placeholder when content is empty.
            if (!TextUtils.isEmpty(articleDetailBean.getData().getContent())) {
                webView.setVisibility(View.VISIBLE);
                webView.loadDataWithBaseURL(null, MyUtils.getHtmlData(articleDetailBean.getData().getContent()), "text/html", "UTF-8", null);
            }

            // With no file path the method stops here and the video player is not set up.
            if (TextUtils.isEmpty(articleDetailBean.getData().getFile_path())) {
                return;
            }

            videoPlayer.setVisibility(View.VISIBLE);
            // The video URL is the image base address plus the file path from the response.
            String url = RequestAddress.URL_BASE_IMG + articleDetailBean.getData().getFile_path();
            videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
            videoPlayer.setUp(url, null);
            TxVideoPlayerController controller = new TxVideoPlayerController(this);
            controller.setTitle(articleDetailBean.getData().getTitle());
            controller.setImage(R.color.black);
            videoPlayer.setController(controller);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when scrolling stops; canScrollVertically(1) being false means the list is at its
     * bottom.
     */
    RecyclerView.OnScrollListener loadingMoreListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //到达底部，此时canScrollVertically（1）的值为false
                if (!recyclerView.canScrollVertically(1)) {//1代表判断底部，-1代表判断顶部
                    Log.d("TAG", "到达底部");
                    commentAdapter.setFootView(1);
                    //请求数据
                    if (!isLoading && isPull) {
                        pageNum++;
                        commentAdapter.setFootView(0);
                        articleDetailPresenter.getEvaluateList(id, pageNum);
                        isLoading = true;
                    }
                } else if (!recyclerView.canScrollVertically(-1)) {
                    Log.d("TAG", "到顶了");
                }
            }
        }
    };


    @Override
    public void onItemClick(View view, String commentId, String itemId) {

    }

    @Override
    public void onItemViewClick(View view, String id) {
        // Saves the tapped comment's id as the reply target, then shows the reply panel and
        // keyboard.
        top_id = id;
        evaluate_ll.setVisibility(View.VISIBLE);
        showInputTips(huifu);
    }

    //获取评论列表
    @Override
    public void getEvaluateListSuccess(CommentBean commentBean) {
        try {
            // Clears the flag set by the scroll listener so the next bottom scroll can request
            // again.
            isLoading = false;
            // Pages are taken to hold 10 comments: a page of 7 turns isPull false, so scrolling to
            // the bottom requests no more.
            if (commentBean.getData().size() < 10) {
                isPull = false;
                commentAdapter.setFootView(1);
            }
            // Page 1 replaces the list, as after a new post; later pages are appended.
            if (pageNum == 1) {
                list.clear();
            }
            list.addAll(commentBean.getData());
            commentAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void addEvaluateSuccess(ResultBean resultBean) {
        evaluate_ll.setVisibility(View.GONE);
        huifu.setText("");
        evaluate.setText("");
        // After a post the list is reloaded from page 1, with paging switched back on, so the new
        // comment appears.
        pageNum = 1;
        isPull = true;
        commentAdapter.setFootView(0);
        articleDetailPresenter.getEvaluateList(id, pageNum);
        isLoading = true;
        InputMethodManager imm = (InputMethodManager) huifu.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(huifu.getWindowToken(), 0);
    }

    private void showInputTips(EditText editText) {
        //设置可获得焦点
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        //请求获得焦点
        editText.requestFocus();
        //调用系统输入法

        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Releases the player through its manager whenever the activity stops.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // The player manager handles Back first, for example to leave full screen; only when it
        // returns false does the activity close.
        if (NiceVideoPlayerManager.instance().onBackPressd()) {
            return;
        }
        super.onBackPressed();
    }
}
