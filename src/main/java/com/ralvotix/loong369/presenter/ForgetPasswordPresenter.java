/*
 * Drives the two server calls of a password reset: one asks for a verification code for a phone
 * number, the other submits the phone, new password and code. Both are asynchronous OkGo POSTs
 * whose JsonCallBack checks the reply and, only when the server returns Constants.RESULT_SUCCESS,
 * calls the matching ForgetPasswordView method. A missing body, a failure code or a network error
 * ends in a toast or NetUtils.fail instead, so the view hears only about successes.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class ForgetPasswordPresenter {

    /**
     * Receives the success callbacks; each in-flight request's callback holds it, so it can be
     * called whenever a reply arrives.
     */
    ForgetPasswordView forgetPasswordView;

    /**
     * Handed to every JsonCallBack and to NetUtils.fail when the server reports a failure code.
     */
    Context context;

    public ForgetPasswordPresenter(ForgetPasswordView forgetPasswordView, Context context) {
        this.forgetPasswordView = forgetPasswordView;
        this.context = context;
    }

    /**
     * One method per request; failures never reach these methods because the presenter handles
     * them itself.
     */
    public interface ForgetPasswordView extends BaseView {
        void forgetSuccess(ResultBean result);

        void getCodeSuccess(ResultBean result);
    }

    /**
     * The password goes through MyUtils.md5 before it is added, so the raw text is not sent; phone
     * and code are sent as given.
     */
    public void forgetPassword(String phone, String password, String code) {
        OkGo.<ResultBean>post(RequestAddress.URL_FORGET)
                .params("phone", phone)
                .params("pwd", MyUtils.md5(password))
                .params("code", code)
                .tag("忘记密码")
                .execute(new JsonCallBack<ResultBean>(ResultBean.class, context) {
                    @Override
                    public void onSuccess(Response<ResultBean> response) {
                        if (response == null || response.body() == null) {
                            ToastUtil.showMessage("数据异常");
                            return;
                        }
                        // A success code with null data still counts as a failure here, unlike
                        // getCode, which accepts a reply without data.
                        if (response.body().getCode() != Constants.RESULT_SUCCESS || response.body().getData() == null) {
                            NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            return;
                        }
                        forgetPasswordView.forgetSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<ResultBean> response) {
                        // The superclass error handling runs first, then the generic network-error
                        // toast.
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    /**
     * Success depends only on the result code, because the reply's data is never checked.
     */
    public void getCode(String phone) {
        OkGo.<ResultBean>post(RequestAddress.URL_GETCODE)
                .params("phone", phone)
                .tag("获取验证码")
                .execute(new JsonCallBack<ResultBean>(ResultBean.class, context) {
                    @Override
                    public void onSuccess(Response<ResultBean> response) {
                        if (response == null || response.body() == null) {
                            ToastUtil.showMessage("数据异常");
                            return;
                        }
                        if (response.body().getCode() != Constants.RESULT_SUCCESS) {
                            NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            return;
                        }
                        forgetPasswordView.getCodeSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<ResultBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }
}
