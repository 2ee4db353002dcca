/*
 * Logs a user in with a phone number and password and reports the outcome to a LoginView. The
 * request is posted through OkGo and parsed into a LoginBean. Success needs both the success code
 * and non-null data. Any other reply sends the server's message to the view's fail method instead
 * of a shared error handler. A null body or a network error shows a toast and does not call the
 * view.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.LoginBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class LoginPresenter {

    public interface LoginView extends BaseView {
        void loginSuccess(LoginBean data);

        void fail(String msg);
    }

    LoginView loginView;
    Context context;

    public LoginPresenter(LoginView loginView, Context context) {
        this.loginView = loginView;
        this.context = context;
    }

    /**
     * 登录
     *
     * @param phone    手机号码
     * @param password 密码
     */
    public void loginPassword(String phone, String password) {
        PostRequest request = OkGo.<LoginBean>post(RequestAddress.URL_LOGIN)
                .params("phone", phone)
                .params("pwd", MyUtils.md5(password))
                .tag("登录");
        request.execute(new JsonCallBack<LoginBean>(LoginBean.class, context) {
            @Override
            public void onSuccess(Response<LoginBean> response) {
                if (response == null || response.body() == null) {
                    ToastUtil.showMessage("数据异常");
                } else {
                    if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                        loginView.loginSuccess(response.body());
                    } else {
                        // A success code with null data also lands here, carrying whatever message
                        // the server sent.
                        loginView.fail(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onError(Response<LoginBean> response) {
                super.onError(response);
                ToastUtil.showMessage("网络异常");
            }
        });
    }
}
