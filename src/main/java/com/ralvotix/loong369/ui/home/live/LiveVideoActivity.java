/*
 * Plays one recorded video chosen by the "id" intent extra. initAttr hides the source label and
 * asks LiveVideoPresenter for the detail; getVideoDetailSuccess then fills the name and date and
 * sets up NiceVideoPlayer with a URL built from the image base address and the file path.
 */
package com.ralvotix.loong369.ui.home.live;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.LiveListBean1;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.presenter.LiveVideoPresenter;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.UserManager;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

/**
 * 直播回放视频详情
 */
public class LiveVideoActivity extends ToolsActivity implements View.OnClickListener, LiveVideoPresenter.LiveVideoView {
    private WebView webView;
    private NiceVideoPlayer videoPlayer;
    private TextView title,name, time, from;
    private LiveVideoPresenter liveVideoPresenter;
    private String id;

    @Override
    public int setLayout() {
        return R.layout.activity_video_details;
    }

    @Override
    public void initVar() {
        liveVideoPresenter = new LiveVideoPresenter(this, this);
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.webView);
        title = findViewById(R.id.title);
        name = findViewById(R.id.name);
        time = findViewById(R.id.time);
        from = findViewById(R.id.from);
        // equals is called on the stored business value, so it must not be null here.
        if (UserManager.getInstance().getBusiness().equals("b")) {
            title.setText("商家直购详情");
        } else {
            title.setText("星海直购详情");
        }

        videoPlayer = findViewById(R.id.videoPlayer);
    }

    @Override
    public void initAction() {
    }


    @Override
    public void initAttr() {
        from.setVisibility(View.GONE);
        // The result arrives in getVideoDetailSuccess.
        liveVideoPresenter.getVideoDetail(id);
    }

    @Override
    public void getVideoDetailSuccess(LiveListBean1 liveListBean1) {
        name.setText(liveListBean1.getData().getFile_name());
        // Appending "000" scales the stored time by 1000 in text form before formatting, so 45
        // becomes 45000.
        time.setText("时间：" + MyUtils.stampToDate(liveListBean1.getData().getCreate_at() + "000", "yyyy-MM-dd"));
        // The file path is joined to the base address as-is, with no separator added.
        String url = RequestAddress.URL_BASE_IMG + liveListBean1.getData().getFile_path();
        videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE); // or NiceVideoPlayer.TYPE_IJK
        videoPlayer.setUp(url, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(liveListBean1.getData().getFile_name());
        controller.setImage(R.color.black);
        videoPlayer.setController(controller);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback is released each time the activity stops being visible, not only when it is
        // destroyed.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // When the player manager reports it handled the back press, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

}
