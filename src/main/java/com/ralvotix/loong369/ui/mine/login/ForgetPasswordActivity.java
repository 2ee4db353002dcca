/*
 * Drives a password-reset screen that reads a phone number, a verification code and two password
 * fields, checks them locally, and passes valid input to a ForgetPasswordPresenter. The presenter
 * reports back through forgetSuccess and getCodeSuccess, which only show a toast. Asking for a
 * code also starts a 60-second countdown that disables the code button until it ends, and
 * onDestroy cancels that countdown. Each click re-reads and trims the fields, so no input is
 * cached between clicks.
 */
package com.ralvotix.loong369.ui.mine.login;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.presenter.ForgetPasswordPresenter;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.ToastUtil;

public class ForgetPasswordActivity extends ToolsActivity implements View.OnClickListener, ForgetPasswordPresenter.ForgetPasswordView {

    EditText phone;
    EditText code;
    EditText password;
    EditText newpassword;
    TextView getCode;
    TextView button;
    ForgetPasswordPresenter forgetPasswordPresenter;
    /**
     * Shared by onClick, which starts it, and onDestroy, which cancels it; it is only non-null
     * after initAttr has run.
     */
    CountDownTimer timer;

    @Override
    public void initVar() {
        forgetPasswordPresenter = new ForgetPasswordPresenter(this,this);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initView() {
        phone = findViewById(R.id.phone);
        code = findViewById(R.id.code);
        password = findViewById(R.id.password);
        newpassword = findViewById(R.id.newpassword);
        getCode = findViewById(R.id.getCode);
        button = findViewById(R.id.button);
    }

    @Override
    public void initAttr() {
        // Counts down 60 000 ms in 1 000 ms steps; the anonymous timer uses getCode, so initView
        // must already have assigned that view.
        timer = new CountDownTimer(60*1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCode.setEnabled(false);
                // Integer division drops the fraction, e.g. 42 300 ms left shows 42 followed by
                // the seconds suffix.
                getCode.setText(millisUntilFinished/1000+"秒");
            }

            @Override
            public void onFinish() {
                // Re-enables the button only when the full minute has run out, which lets the user
                // ask for a new code.
                getCode.setEnabled(true);
                getCode.setText("重新获取");
            }
        };
        getCode.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    public void initAction() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.getCode:
                // Each check returns early after a toast, so at most one message is shown and the
                // presenter is never called with bad input.
                if(TextUtils.isEmpty(phone.getText().toString().trim())){
                    ToastUtil.showMessage("账号不能为空");
                    return;
                }
                if(!MyUtils.isMobileNO(phone.getText().toString().trim())){
                    ToastUtil.showMessage("手机格式不正确");
                    return;
                }
                forgetPasswordPresenter.getCode(phone.getText().toString().trim());
                // The countdown starts as soon as the request is handed off, without waiting for
                // getCodeSuccess, so the button stays locked even if sending fails.
                timer.start();
                break;
            case R.id.button:
                if(TextUtils.isEmpty(phone.getText().toString().trim())){
                    ToastUtil.showMessage("账号不能为空");
                    return;
                }
                if(!MyUtils.isMobileNO(phone.getText().toString().trim())){
                    ToastUtil.showMessage("电话格式不正确");
                    return;
                }
                if(TextUtils.isEmpty(code.getText().toString().trim())){
                    ToastUtil.showMessage("验证码不能为空");
                    return;
                }
                if(TextUtils.isEmpty(password.getText().toString().trim())){
                    ToastUtil.showMessage("密码不能为空");
                    return;
                }
                // A blank confirmation field also ends here, because password is already known to
                // be non-empty and cannot equal an empty string.
                if(!password.getText().toString().trim().equals(newpassword.getText().toString().trim())){
                    ToastUtil.showMessage("两次密码不一致");
                    return;
                }
                // Arguments go in the order phone, password, code, which is not the order the
                // fields appear in.
                forgetPasswordPresenter.forgetPassword(phone.getText().toString().trim(),password.getText().toString().trim(),code.getText().toString().trim());
                break;
        }
    }

    @Override
    public void forgetSuccess(ResultBean bean) {
        ToastUtil.showMessage("找回密码成功");
    }

    @Override
    public void getCodeSuccess(ResultBean bean) {
        ToastUtil.showMessage("验证码已发送，请注意查收");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the timer does not go on updating the button of a destroyed
        // activity.
        timer.cancel();
    }
}
