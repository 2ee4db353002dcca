/*
 * Presenter for a password change flow: getCode asks the server for a code for a phone number, and
 * changePassword submits a code with the new password. The two calls share no state here, so
 * nothing in this class enforces their order. Valid replies go to ChangePasswordView, and failures
 * go to NetUtils.fail or to toasts.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class ChangePasswordPresenter {

    /**
     * Passed to each JsonCallBack and to NetUtils.fail.
     */
    Context context;
    ChangePasswordView changePasswordView;

    public ChangePasswordPresenter(ChangePasswordView changePasswordView, Context context) {
        this.changePasswordView = changePasswordView;
        this.context = context;
    }

    public interface ChangePasswordView extends BaseView {
        void getCodeSuccess(ResultBean bean);

        /**
         * Named like the request method, but called only with a successful reply.
         */
        void changePassword(ResultBean bean);
    }

    /**
     * code and pwd are sent as given, with no checks before posting.
     */
    public void changePassword(String code,String pwd) {

        OkGo.<ResultBean>post(RequestAddress.URL_PWD)//
                .params("code",code)//
                .params("pwd", pwd)//
                .tag("修改密码")//
                .execute(new JsonCallBack<ResultBean>(ResultBean.class,context) {
                    @Override
                    public void onSuccess(Response<ResultBean> response) {

                        if(response != null && response.body() != null){

                            // Success here also needs non-null data, so a success code with null
                            // data is reported through NetUtils.fail instead.
                            if(response.body().getCode()== Constants.RESULT_SUCCESS
                                    &&response.body().getData() != null){
                                changePasswordView.changePassword(response.body());
                            }else{
                                NetUtils.fail(context,response.body().getCode(),response.body().getMsg());
                            }

                        }else{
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
     * Unlike changePassword, only the code is checked, so a success reply with null data still
     * reaches getCodeSuccess.
     */
    public void getCode(String phone) {

        OkGo.<ResultBean>post(RequestAddress.URL_GETCODE)//
                .params("phone",phone)//
                .tag("获取验证码")//
                .execute(new JsonCallBack<ResultBean>(ResultBean.class,context) {
                    @Override
                    public void onSuccess(Response<ResultBean> response) {

                        if(response != null && response.body() != null){

                            if(response.body().getCode()== Constants.RESULT_SUCCESS){
                                changePasswordView.getCodeSuccess(response.body());
                            }else{
                                NetUtils.fail(context,response.body().getCode(),response.body().getMsg());
                            }

                        }else{
                            // A null response or body gets only a toast, with no view callback.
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

}
