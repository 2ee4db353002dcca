/*
 * Settings screen that opens the profile, password, address, about and account-cancellation
 * screens and logs the user out. Each onResume shows the logout entry only when the user is logged
 * in; in that case it also asks SettingPresenter for fresh user info, which userInfoSuccess saves
 * through UserManager. The about and cancellation entries open without a login. Every other entry
 * first sends a logged-out user to LoginActivity.
 */
package com.ralvotix.loong369.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.ConfBean;
import com.ralvotix.loong369.bean.UserInfoBean;
import com.ralvotix.loong369.net.ProjectRequest;
import com.ralvotix.loong369.presenter.SettingPresenter;
import com.ralvotix.loong369.ui.mine.address.AddressManagementActivity;
import com.ralvotix.loong369.ui.mine.login.LoginActivity;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.UserManager;
import com.lzy.okgo.OkGo;

/**
 * 设置：个人信息、修改密码、收货地址、关于、账号注销、退出登录
 */
public class SettingActivity extends ToolsActivity implements View.OnClickListener, SettingPresenter.SettingView {

    private TextView title;
    private TextView personal_info, change_password, address, about, cancellation, logout;
    private SettingPresenter settingPresenter;

    @Override
    public void initVar() {
        // The presenter takes this activity as both context and view callback. It is created in
        // initVar because onResume, which uses it, runs after onCreate.
        settingPresenter = new SettingPresenter(this, this);
    }

    @Override
    public void initView() {
        personal_info = findViewById(R.id.personal_info);
        change_password = findViewById(R.id.change_password);
        address = findViewById(R.id.address);
        about = findViewById(R.id.about);
        cancellation = findViewById(R.id.cancellation);
        logout = findViewById(R.id.logout);
        title = findViewById(R.id.title);
        title.setText("设置");
    }

    @Override
    public void initAttr() {

    }

    @Override
    public void initAction() {
        personal_info.setOnClickListener(this);
        change_password.setOnClickListener(this);
        address.setOnClickListener(this);
        about.setOnClickListener(this);
        cancellation.setOnClickListener(this);
        logout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The personal info and password screens read the saved user info.
        if (UserManager.getInstance().isLogin()) {
            logout.setVisibility(View.VISIBLE);
            settingPresenter.getUsetInfo();
        } else {
            logout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // This first switch handles the entries that need no login and returns. Reaching the code
        // below means the tapped entry requires a login.
        switch (v.getId()) {
            case R.id.about:
                startActivity(new Intent(this, AboutActivity.class));
                return;
            case R.id.cancellation:
                startActivity(new Intent(this, CancellationActivity.class));
                return;
        }
        // Reached only for personal_info, change_password, address and logout. Logout cannot be
        // tapped while logged out, because onResume sets it to GONE.
        if (!UserManager.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        switch (v.getId()) {
            case R.id.personal_info:
                startActivity(new Intent(this, PersonalInfoActivity.class));
                break;
            case R.id.change_password:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.address:
                startActivity(new Intent(this, AddressManagementActivity.class));
                break;
            case R.id.logout:
                // Same order as NetUtils.fail: clear the login, then rebuild the common headers.
                UserManager.getInstance().clearLoginData();
                OkGo.getInstance().addCommonHeaders(new ProjectRequest().getHttpHeader());
                // Logout closes the settings screen instead of refreshing it.
                finish();
                break;
        }
    }

    @Override
    public void userInfoSuccess(UserInfoBean userInfoBean) {
        // This runs after every logged-in onResume, so the saved info is replaced each time the
        // user returns to this screen.
        UserManager.getInstance().saveUserInfo(userInfoBean);
    }

    @Override
    public void getConfSuccess(ConfBean confBean) {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_setting;
    }
}
