/*
 * Splash screen. It shows a logo, asks LaunchPresenter for banner set "3", and swaps the logo for
 * the first returned picture when there is one. Separately, initAction schedules one message after
 * 3 seconds based on the "Launch" preference: empty or "0" goes to GuideActivity, anything else
 * goes to MainActivity. The banner result changes only what is shown during the wait, never where
 * the app goes next. onDestroy removes the pending messages.
 */
package com.ralvotix.loong369.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.BannerBean;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.presenter.LaunchPresenter;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.SpUtils;
import com.ralvotix.loong369.utils.UserManager;

public class LaunchActivity extends ToolsActivity implements LaunchPresenter.LaunchView {

    private ImageView img;
    private LinearLayout logo_ll;
    private LaunchPresenter launchPresenter;
    /**
     * What 1 and 2 open: 1 opens MainActivity and 2 opens GuideActivity, and either one finishes
     * the splash.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            } else if (msg.what == 2) {
                Intent intent = new Intent(LaunchActivity.this, GuideActivity.class);
                startActivity(intent);
                finish();
            }
        }

    };

    @Override
    public int setLayout() {
        return R.layout.activity_launch;
    }

    @Override
    public void initVar() {
        launchPresenter = new LaunchPresenter(this,this);
    }

    @Override
    public void initView() {
        img = findViewById(R.id.img);
        logo_ll = findViewById(R.id.logo_ll);
    }


    @Override
    public void initAttr() {
        // Starts in the logo state, so an empty or failed banner response leaves the logo showing.
        logo_ll.setVisibility(View.VISIBLE);
        img.setVisibility(View.GONE);
        launchPresenter.getBanner("3");

    }

    @Override
    public void initAction() {
        String isFrist = SpUtils.getString(this,"Launch");
        // On a fresh install the preference is unset, isEmpty is true and message 2 opens the
        // guide. After start is pressed it holds "1" and message 1 opens the main screen.
        if(TextUtils.isEmpty(isFrist) || isFrist.equals("0")){
            // 首次启动，延迟三秒跳转到引导页
            handler.sendEmptyMessageDelayed(2, 3000);
        }else {
            handler.sendEmptyMessageDelayed(1, 3000);
        }
    }

    @Override
    public void bannerSuccess(BannerBean bean) {
        // Only the first picture is shown, prefixed with URL_BASE_IMG.
        if (bean.getData().size() > 0) {
            logo_ll.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + bean.getData().get(0).getPic(), img, 0);
        }
    }

    @Override
    public void bannerFail() {
        // The logo stays; the timer still moves on.
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //当页面销毁时，移除handler中的延迟消息
        handler.removeMessages(1);
        handler.removeMessages(2);

    }
}
