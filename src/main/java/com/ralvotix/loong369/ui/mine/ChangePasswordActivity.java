/*
 * Lets the signed-in user change their password with a verification code sent for the phone number
 * stored in UserManager. A tap on getCode asks ChangePasswordPresenter to send the code to the
 * phone number on screen and starts a 60-second countdown on that button. A tap on button checks
 * the inputs locally, then passes the code and the MyUtils.md5 result of the password to the
 * presenter. The presenter reports back through getCodeSuccess and changePassword, and a
 * successful change closes the screen.
 */
package com.ralvotix.loong369.ui.mine;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.bean.UserInfoBean;
import com.ralvotix.loong369.presenter.ChangePasswordPresenter;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.ralvotix.loong369.utils.UserManager;

public class ChangePasswordActivity extends ToolsActivity implements View.OnClickListener,
        ChangePasswordPresenter.ChangePasswordView {

    private TextView title;
    private TextView phone, getCode, button;
    private EditText code, password, newpassword;

    private ChangePasswordPresenter changePasswordPresenter;

    /**
     * Read once in initVar, and initView reads its phone number, so this must be set before
     * initView runs.
     */
    private UserInfoBean userInfoBean;

    /**
     * Built once in initAction and reused by every getCode click; onDestroy cancels it so no
     * pending tick touches the views after the screen is gone.
     */
    CountDownTimer timer;

    @Override
    public void initVar() {
        changePasswordPresenter = new ChangePasswordPresenter(this, this);
        userInfoBean = UserManager.getInstance().getUserInfo();
    }

    @Override
    public void initView() {
        phone = findViewById(R.id.phone);
        getCode = findViewById(R.id.getCode);
        button = findViewById(R.id.button);
        code = findViewById(R.id.code);
        password = findViewById(R.id.password);
        newpassword = findViewById(R.id.newpassword);
        title = findViewById(R.id.title);
        title.setText("修改密码");
        phone.setText(userInfoBean.getData().getPhone());
    }

    @Override
    public void initAttr() {
        getCode.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    public void initAction() {
        // Integer division truncates the remaining time, so 59400 ms left shows "59秒".
        timer = new CountDownTimer(60000, 1000) {// 参数依次为总时长,和计时的时间间隔
            @Override
            public void onTick(long millisUntilFinished) {// 计时过程显示
                // Set again on each tick, so the button stays disabled and a new code cannot be
                // requested until onFinish turns it back on.
                getCode.setEnabled(false);
                String value = millisUntilFinished / 1000 + "秒";
                getCode.setText(value);
            }

            @Override
            public void onFinish() {// 计时完毕时触发
                getCode.setEnabled(true);
                getCode.setText("重新获取");
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getCode:
                // The timer starts as soon as the request is sent, without waiting for
                // getCodeSuccess.
                changePasswordPresenter.getCode(phone.getText().toString().trim());
                timer.start();
                break;
            case R.id.button:
                // The checks run in order and stop at the first failure: empty code, then empty
                // password, then different entries. Trimmed text is compared, so "abc " and "abc"
                // count as equal.
                if (TextUtils.isEmpty(code.getText().toString().trim())) {
                    ToastUtil.showMessage("验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(password.getText().toString().trim())) {
                    ToastUtil.showMessage("密码不能为空");
                    return;
                }
                if (!password.getText().toString().trim().equals(newpassword.getText().toString().trim())) {
                    ToastUtil.showMessage("两次密码不一致");
                    return;
                }
                // The presenter gets the MyUtils.md5 result of the trimmed password rather than
                // the typed text.
                changePasswordPresenter.changePassword(
                        code.getText().toString().trim(),
                        MyUtils.md5(password.getText().toString().trim())
                );
                break;
        }
    }


    /**
     * Success callback from the presenter; finish() ends the screen, and onDestroy then cancels
     * the timer.
     */
    @Override
    public void changePassword(ResultBean resultBean) {
        ToastUtil.showMessage("修改密码成功");
        finish();
    }

    @Override
    public void getCodeSuccess(ResultBean resultBean) {
        ToastUtil.showMessage("验证码已发送，请注意查收");
    }

    @Override
    public int setLayout() {
        return R.layout.activity_change_password;
    }

}
