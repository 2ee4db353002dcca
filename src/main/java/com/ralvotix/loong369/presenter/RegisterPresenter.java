/*
 * Sends the sign-up and verification-code requests through OkGo and reports their results to a
 * RegisterView. Each public method posts form parameters and handles the reply in a JsonCallBack.
 * A success code goes to the matching view callback, and any other code goes to NetUtils.fail with
 * the server message. A null body or a failed request only raises a toast. The view and Context
 * given to the constructor are shared by both requests, and neither request needs the other to
 * have run first.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.RegisterBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 注册
 */
public class RegisterPresenter {
    RegisterView registerView;
    Context context;

    public RegisterPresenter(RegisterView registerView, Context context) {
        this.registerView = registerView;
        this.context = context;
    }

    /**
     * 注册
     */
    public void registerPassword(String phone, String pwd, String code, String invite_code) {
        // The password is sent as the output of MyUtils.md5 rather than as typed, while phone,
        // code and invite_code go out unchanged.
        OkGo.<RegisterBean>post(RequestAddress.URL_REGISTER)
                .params("phone", phone)
                .params("pwd", MyUtils.md5(pwd))
                .params("code", code)
                .params("invite_code", invite_code)
                .tag("注册")
                .execute(new JsonCallBack<RegisterBean>(RegisterBean.class, context) {
                    @Override
                    public void onSuccess(Response<RegisterBean> response) {
                        if (response != null && response.body() != null) {
                            // Success needs both the success code and non-null data. A reply with
                            // the success code but null data falls to the else branch, so
                            // NetUtils.fail is then called with the success code itself.
                            if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                                registerView.registerSuccess(response.body());
                            } else {
                                NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<RegisterBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    /**
     * 获取验证码
     */
    public void getCode(String phone) {
        OkGo.<ResultBean>post(RequestAddress.URL_GETCODE)
                .params("phone", phone)
                .tag("获取验证码")
                .execute(new JsonCallBack<ResultBean>(ResultBean.class, context) {
                    @Override
                    public void onSuccess(Response<ResultBean> response) {
                        if (response != null && response.body() != null) {
                            // Unlike registration, only the code is checked here, so a successful
                            // reply with null data still reaches getCodeSuccess.
                            if (response.body().getCode() == Constants.RESULT_SUCCESS) {
                                registerView.getCodeSuccess(response.body());
                            } else {
                                NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<ResultBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    /**
     * These callbacks run only from the success branches above, and each receives the whole bean,
     * not just its data.
     */
    public interface RegisterView extends BaseView {
        void getCodeSuccess(ResultBean b);

        void registerSuccess(RegisterBean b);
    }
}
