/*
 * Displays one article fetched by id through ArticleDetailPresenter. initVar reads the id and
 * status extras. initView combines status with the user's business value to pick the heading, and
 * initAttr starts the request. articleDetailSuccess then fills the title, the publish date and the
 * HTML body in the WebView. The back key first steps through the WebView's own history before it
 * leaves the activity.
 */
package com.ralvotix.loong369.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.ArticleDetailBean;
import com.ralvotix.loong369.bean.CommentBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.presenter.ArticleDetailPresenter;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.UserManager;

public class ArticleDetailsActivity extends ToolsActivity implements ArticleDetailPresenter.ArticleDetailView {

    private WebView webView;
    private String id;
    private String status;
    private TextView name;
    private TextView time;
    private TextView title;

    private ArticleDetailPresenter articleDetailPresenter;

    @Override
    public int setLayout() {
        return R.layout.activity_article_details;
    }

    @Override
    public void initVar() {
        articleDetailPresenter = new ArticleDetailPresenter(this, this);
        // Both extras are required: initView calls equals on status, and the launching Intent must
        // carry an extras bundle.
        id = getIntent().getExtras().getString("id");
        status = getIntent().getExtras().getString("status");

    }

    @Override
    public void initView() {
        webView = findViewById(R.id.webView);
        title = findViewById(R.id.title);
        name = findViewById(R.id.name);
        time = findViewById(R.id.time);
        title = findViewById(R.id.title);
        // The heading is chosen from status "1", status "5" or any other value, and each of these
        // is split by whether business equals "b". For example, status "5" with business "c" takes
        // the else branch of the second test. Business must not be null, since equals is called on
        // it.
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
    }


    @Override
    public void initAttr() {
        articleDetailPresenter.getArticleDetail(id);
    }

    @Override
    public void initAction() {
    }

    @Override
    public void articleDetailSuccess(ArticleDetailBean articleDetailBean) {
        name.setText(articleDetailBean.getData().getTitle());
        // Appending "000" to the text multiplies the stamp by 1000, so 1600000000 becomes
        // 1600000000000. This turns seconds into milliseconds before stampToDate formats the value
        // as yyyy-MM-dd.
        time.setText("发布于：" + MyUtils.stampToDate(articleDetailBean.getData().getCreate_at() + "000", "yyyy-MM-dd"));
        //指定编码防止乱码
        webView.loadDataWithBaseURL(null, MyUtils.getHtmlData(articleDetailBean.getData().getContent()), "text/html", "UTF-8", null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //改写物理按键——返回的逻辑
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            // Returning true consumes the key, so the activity stays open while the page still has
            // history. Otherwise super handles back as usual.
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * A bridge object for page script. Its back method ignores its argument and finishes this
     * activity.
     */
    public class JavaScriptinterface {

        Context context;

        public JavaScriptinterface(Context c){
            context = c;
        }


        /**
         * Methods called from page script must carry this annotation to be reachable from
         * JavaScript.
         */
        @JavascriptInterface
        public void back(String m) {
            finish();
        }

    }

    /**
     * No-ops, because this screen shows only the article and none of its comments.
     */
    @Override
    public void getEvaluateListSuccess(CommentBean bean) {

    }

    @Override
    public void addEvaluateSuccess(ResultBean bean) {

    }
}
