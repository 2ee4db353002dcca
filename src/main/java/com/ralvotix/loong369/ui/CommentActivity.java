/*
 * Shows an article together with its paged comment list, and lets the user post top-level comments
 * or replies. initVar reads the id and status extras, and initView picks the heading from status
 * and business and shows a placeholder. initAttr binds the RecyclerView to list, then requests the
 * article and comment page 1. The scroll listener, getEvaluateListSuccess and addEvaluateSuccess
 * share pageNum, isLoading and isPull. Reaching the bottom asks for the next page, a page shorter
 * than 10 ends paging, and a successful post reloads from page 1. Tapping an item's reply control
 * stores its id in top_id and opens the reply bar.
 */
package com.ralvotix.loong369.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.ArticleDetailBean;
import com.ralvotix.loong369.bean.CommentBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.presenter.ArticleDetailPresenter;
import com.ralvotix.loong369.ui.adapter.CommentAdapter;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.ralvotix.loong369.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends ToolsActivity implements View.OnClickListener, CommentAdapter.OnItemClickListener, ArticleDetailPresenter.ArticleDetailView {

    private WebView webView;
    private RecyclerView recyclerView;
    private LinearLayout evaluate_ll;
    private LinearLayout evaluate_ll_w;
    private TextView button1;
    private TextView button2;
    private EditText evaluate;
    private EditText huifu;
    private TextView title1;
    private TextView title;
    private TextView time;
    private TextView from;

    private CommentAdapter commentAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The adapter holds this same list, which is changed in place and then notified. Replacing the
     * field with a new list would leave the adapter showing the old one.
     */
    private List<CommentBean.DataBean> list = new ArrayList<>();
    /**
     * True while a comment page request is outstanding, and it stops the scroll listener from
     * requesting again. It is cleared when a page result arrives.
     */
    private boolean isLoading;
    /**
     * Becomes false once a short page arrives. Only a successful post sets it back to true.
     */
    private boolean isPull = true;
    private int pageNum = 1;
    private ArticleDetailPresenter articleDetailPresenter;
    /**
     * top_id is the comment being replied to, set by onItemViewClick. While it is empty, button2
     * posts nothing.
     */
    private String id, top_id;
    private String status;

    @Override
    public int setLayout() {
        return R.layout.activity_comment;
    }

    @Override
    public void initVar() {
        articleDetailPresenter = new ArticleDetailPresenter(this, this);
        id = getIntent().getExtras().getString("id");
        status = getIntent().getExtras().getString("status");
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.webView);
        recyclerView = findViewById(R.id.recyclerView);

        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        evaluate = findViewById(R.id.evaluate);
        huifu = findViewById(R.id.huifu);
        evaluate_ll = findViewById(R.id.evaluate_ll);
        evaluate_ll_w = findViewById(R.id.evaluate_ll_w);
        title1 = findViewById(R.id.title1);
        time = findViewById(R.id.time);
        from = findViewById(R.id.from);
        title = findViewById(R.id.title);
        String business = UserManager.getInstance().getBusiness();
        if (status.equals("1")){
            if (business.equals("b")){
                title.setText("品牌专栏详情");
            }else {
                title.setText("名人专栏详情");
            }
        }else if (status.equals("5")){
            if (business.equals("b")){
                title.setText("华美世界详情");
            }else {
                title.setText("美好生活详情");
            }
        }else {
            if (business.equals("b")){
                title.setText("内部参考详情");
            }else {
                title.setText("全球资讯详情");
            }
        }
        // A placeholder until articleDetailSuccess replaces it with the article body.
        webView.loadData("加载中...","text/html", "UTF-8");


    }

    @Override
    public void initAttr() {
        // 设置布局管理器
        commentAdapter = new CommentAdapter(this, list);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(commentAdapter);
        recyclerView.addOnScrollListener(loadingMoreListener);
        commentAdapter.setOnItemClickListener(this);
        // The article and the first comment page are requested together. Because pageNum is 1, the
        // comment result replaces list instead of appending to it.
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
                if (TextUtils.isEmpty(evaluate.getText().toString().trim())) {
                    ToastUtil.showMessage("评论内容为空");
                    return;
                }
                // A top-level comment sends the trimmed text with "0" in both trailing arguments.
                articleDetailPresenter.addEvaluate(id, evaluate.getText().toString().trim(), "0", "0");
                break;
            case R.id.button2:
                if (TextUtils.isEmpty(huifu.getText().toString().trim())) {
                    ToastUtil.showMessage("评论内容为空");
                    return;
                }
                // A reply needs a target, so without a tapped item the tap is ignored and no
                // message is shown.
                if (TextUtils.isEmpty(top_id)) {
                    return;
                }
                // A reply passes the tapped comment's id in both trailing arguments.
                articleDetailPresenter.addEvaluate(id, huifu.getText().toString().trim(), top_id, top_id);
                break;
            // Tapping the overlay closes the reply bar, discards the draft and hides the keyboard.
            // top_id is kept, but the next reply tap overwrites it.
            case R.id.evaluate_ll_w:
                evaluate_ll.setVisibility(View.GONE);
                huifu.setText("");
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) huifu.getContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(huifu.getWindowToken(), 0);
                break;

        }

    }


    @Override
    public void articleDetailSuccess(ArticleDetailBean articleDetailBean) {
        //指定编码防止乱码
        webView.loadDataWithBaseURL(null, MyUtils.getHtmlData(articleDetailBean.getData().getContent()), "text/html", "UTF-8", null);
        title1.setText(articleDetailBean.getData().getTitle());
        time.setText("时间：" + MyUtils.stampToDate(articleDetailBean.getData().getCreate_at() + "000", "yyyy-MM-dd"));
        from.setText("来源：" + articleDetailBean.getData().getSource());

    }

    @Override
    public void getEvaluateListSuccess(CommentBean bean) {
        // Any exception, such as null data, is printed and swallowed. isLoading is cleared first,
        // so a bad result does not block later paging.
        try {

            isLoading = false;
            // A page with fewer than 10 items counts as the last one: paging stops and footer
            // state 1 is shown. For example, 10 items keeps isPull true and 7 sets it false. A
            // final page of exactly 10 causes one more request, which comes back short.
            if (bean.getData().size() < 10) {
                isPull = false;
                commentAdapter.setFootView(1);
            }
            // Page 1 replaces the list, either on first load or after a post. Later pages are
            // appended.
            if (pageNum == 1) {
                list.clear();
            }
            list.addAll(bean.getData());
            commentAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void addEvaluateSuccess(ResultBean bean) {

        // After a post succeeds, both inputs are cleared, paging restarts from page 1 with footer
        // 0 and the first page is reloaded.
        evaluate_ll.setVisibility(View.GONE);
        huifu.setText("");
        evaluate.setText("");
        pageNum = 1;
        isPull = true;
        commentAdapter.setFootView(0);
        articleDetailPresenter.getEvaluateList(id, pageNum);
        // Set so the scroll listener waits for the reload instead of requesting page 2 at the same
        // time.
        isLoading = true;
        InputMethodManager imm = (InputMethodManager) huifu.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(huifu.getWindowToken(), 0);
    }

    @Override
    public void onItemClick(View view, String content, String id) {


    }

    @Override
    public void onItemViewClick(View view, String id) {
        // Remembered so button2 knows which comment the reply belongs to.
        top_id = id;
        evaluate_ll.setVisibility(View.VISIBLE);
        showInputTips(huifu);
    }


    /**
     * The listener acts only when scrolling stops. At the bottom it first sets footer state 1. If
     * no request is running and more pages may exist, it advances pageNum, switches the footer to
     * 0 and requests the page. Otherwise the footer stays at 1.
     */
    RecyclerView.OnScrollListener loadingMoreListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //canScrollVertically(-1)的值表示是否能向上滚动，false表示已经到顶部，true表示非顶部；
                //canScrollVertically(1)的值表示是否能向下滚动，false表示已经到底部，true表示非底部；
                if (!recyclerView.canScrollVertically(1)) {
                    Log.d("TAG", "到达底部");
                    commentAdapter.setFootView(1);
                    if (!isLoading) {
                        if (isPull) {
                            // Incremented before the request, so the next result has pageNum above
                            // 1 and is appended. For example, after a full page 1, reaching the
                            // bottom requests page 2.
                            pageNum++;
                            commentAdapter.setFootView(0);
                            articleDetailPresenter.getEvaluateList(id, pageNum);
                            isLoading = true;
                        }
                    }
                } else if (!recyclerView.canScrollVertically(-1)) {
                    Log.d("TAG", "到顶了");
                }
            }
        }
    };


    /**
     * Makes the field focusable in touch mode and focuses it before asking the input method to
     * show the keyboard. showSoftInput needs a focused view to attach to.
     */
    private void showInputTips(EditText editView) {
        editView.setFocusable(true);
        editView.setFocusableInTouchMode(true);
        editView.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) editView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editView, 0);

    }

}
