/*
 * Runs the login screen: two links open the register and forgot-password screens, and the main
 * button checks that account and password are not blank before LoginPresenter.loginPassword is
 * called. On success the returned token is stored through UserManager, OkGo gets common headers
 * built by ProjectRequest, and the user is sent to MainActivity while this screen closes. Failures
 * reported by the presenter are shown as a toast with the message it gives.
 */
package com.ralvotix.loong369.ui.mine.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.LoginBean;
import com.ralvotix.loong369.net.ProjectRequest;
import com.ralvotix.loong369.presenter.LoginPresenter;
import com.ralvotix.loong369.ui.MainActivity;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.ToastUtil;
import com.ralvotix.loong369.utils.UserManager;
import com.lzy.okgo.OkGo;

public class LoginActivity extends ToolsActivity implements View.OnClickListener, LoginPresenter.LoginView {

    TextView register;
    TextView forgetPassword;
    TextView button;
    EditText user;
    EditText password;
    LoginPresenter loginPresenter;

    @Override
    public void initVar() {
        loginPresenter = new LoginPresenter(this,this);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        register = findViewById(R.id.register);
        forgetPassword = findViewById(R.id.forgetPassword);
        button = findViewById(R.id.button);
        user = findViewById(R.id.user);
        password = findViewById(R.id.password);
    }

    @Override
    public void initAttr() {
        register.setOnClickListener(this);
        forgetPassword.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    public void initAction() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.forgetPassword:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.button:
                // Both fields are trimmed before checking, so input of only spaces counts as empty
                // and is sent trimmed.
                if(TextUtils.isEmpty(user.getText().toString().trim())){
                    ToastUtil.showMessage("账号不能为空");
                    return;
                }
                if(TextUtils.isEmpty(password.getText().toString().trim())){
                    ToastUtil.showMessage("密码不能为空");
                    return;
                }
                loginPresenter.loginPassword(user.getText().toString().trim(),password.getText().toString().trim());
                break;
        }
    }

    @Override
    public void loginSuccess(LoginBean bean) {
        // The token is stored before the headers are built on the next line, so ProjectRequest
        // sees the new login when it builds them.
        UserManager.getInstance().saveToken(bean.getData().getToken());
        // These headers are added to OkGo's global instance, so later requests made through OkGo
        // carry them as well.
        OkGo.getInstance().addCommonHeaders(new ProjectRequest().getHttpHeader());
        startActivity(new Intent(this, MainActivity.class));
        // Closing this screen removes it from the back stack, so pressing back in MainActivity
        // does not return to login.
        finish();
    }

    @Override
    public void fail(String message) {
        // Shows the presenter's message unchanged; this screen adds no text of its own.
        ToastUtil.showMessage(message);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
