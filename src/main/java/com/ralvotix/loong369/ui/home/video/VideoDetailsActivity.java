/*
 * Shows one video item whose id comes from the launching intent's "id" extra. The id is stored in
 * initVar and then passed to ArticleDetailPresenter in initAttr. articleDetailSuccess receives the
 * result and fills the name, date and source labels, renders the HTML body in the WebView and sets
 * up a native NiceVideoPlayer with a controller. The player is owned by NiceVideoPlayerManager's
 * singleton: the activity releases it on stop and lets it handle back presses first.
 */
package com.ralvotix.loong369.ui.home.video;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.ArticleDetailBean;
import com.ralvotix.loong369.bean.CommentBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.presenter.ArticleDetailPresenter;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.MyUtils;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class VideoDetailsActivity extends ToolsActivity implements View.OnClickListener, ArticleDetailPresenter.ArticleDetailView {

    private WebView webView;
    private NiceVideoPlayer videoPlayer;
    private TextView title;
    private TextView name;
    private TextView time;
    private TextView from;


    private ArticleDetailPresenter articleDetailPresenter;
    private String id;

    @Override
    public int setLayout() {
        return R.layout.activity_video_details;
    }

    @Override
    public void initVar() {
        articleDetailPresenter = new ArticleDetailPresenter(this, this);
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.webView);
        videoPlayer = findViewById(R.id.videoPlayer);
        title = findViewById(R.id.title);
        name = findViewById(R.id.name);
        time = findViewById(R.id.time);
        from = findViewById(R.id.from);
        title.setText("视频详情");
    }

    @Override
    public void initAttr() {
        articleDetailPresenter.getArticleDetail(id);
    }

    @Override
    public void initAction() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void articleDetailSuccess(ArticleDetailBean bean) {
        name.setText(bean.getData().getTitle());
        // Appending "000" to the creation stamp multiplies it by 1000 as text, so 1700000000
        // becomes 1700000000000, before MyUtils.stampToDate formats it as yyyy-MM-dd.
        time.setText("时间："+ MyUtils.stampToDate(bean.getData().getCreate_at()+"000", "yyyy-MM-dd"));
        from.setText("来源："+bean.getData().getSource());
        // With a null base URL, relative links inside the returned content have no base to resolve
        // against.
        webView.loadDataWithBaseURL(null, MyUtils.getHtmlData(bean.getData().getContent()), "text/html", "UTF-8", null);
        // The video address is built from the image base URL plus the item's file path.
        String videoUrl = RequestAddress.URL_BASE_IMG + bean.getData().getFile_path();
        videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
        videoPlayer.setUp(videoUrl, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(bean.getData().getTitle());
        // The cover is a plain black colour resource, not a frame from the video.
        controller.setImage(R.color.black);
        videoPlayer.setController(controller);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The player is released through the singleton manager, so the video does not keep a
        // player held after the activity is no longer visible.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // When the manager reports that it consumed the back press, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }


    /**
     * Comment callbacks from the presenter interface are not used on this screen, so both bodies
     * stay empty.
     */
    @Override
    public void addEvaluateSuccess(ResultBean bean) {

    }

    @Override
    public void getEvaluateListSuccess(CommentBean bean) {

    }
}
