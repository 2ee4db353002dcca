/*
 * Shows a contact screen: on start it asks SettingPresenter for the config value keyed "qq", and
 * getConfSuccess stores the returned contact ID. The button builds a chat deep link from that ID
 * and opens it only when the package checked by isQQClientAvailable is installed.
 */
package com.ralvotix.loong369.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.ConfBean;
import com.ralvotix.loong369.bean.UserInfoBean;
import com.ralvotix.loong369.presenter.SettingPresenter;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.ToastUtil;

import java.util.List;

/**
 * @description：账号注销
 */

public class CancellationActivity extends ToolsActivity implements View.OnClickListener, SettingPresenter.SettingView {

    private TextView button, title;
    private SettingPresenter settingPresenter;
    private String mobile;

    @Override
    public void initVar() {
        settingPresenter = new SettingPresenter(this,this);
    }

    @Override
    public void initView() {
        button = findViewById(R.id.button);
        title = findViewById(R.id.title);
        title.setText("关于炬龙");

        // The reply arrives later through getConfSuccess; until then mobile is null and a tap
        // shows the error toast.
        settingPresenter.getConf("qq");
    }

    @Override
    public void initAttr() {

    }

    @Override
    public void initAction() {
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button:
                // Blocks the tap until a contact ID has been received.
                if (TextUtils.isEmpty(mobile)){
                    ToastUtil.showMessage("联系方式获取异常");
                    return;
                }
                if (isQQClientAvailable(this)){
                    // Appends the ID to the URI without encoding and hands it to any activity that
                    // handles ACTION_VIEW for it.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + mobile;
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }else {
                    ToastUtil.showMessage("QQ不可用");
                }
                break;
        }
    }

    @Override
    public void userInfoSuccess(UserInfoBean user) {

    }

    @Override
    public void getConfSuccess(ConfBean confBean) {
        mobile = confBean.getData();
    }

    // 判断手机是否安装了QQ
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int setLayout() {
        return R.layout.activity_cancellation;
    }

}
