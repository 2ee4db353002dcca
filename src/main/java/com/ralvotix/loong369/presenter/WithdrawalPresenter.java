/*
 * Submits a withdrawal and fetches the default values used to fill the withdrawal form, each
 * through an OkGo POST parsed into a bean and reported to a WithdrawalView. Both methods treat the
 * server's success code alone as success and do not check data, so the view receives the full bean
 * even when its data is null. Other codes go to NetUtils.fail with the server message, a missing
 * body shows a toast, and transport errors show a toast after JsonCallBack's handler.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.DrawBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class WithdrawalPresenter {

    Context context;
    WithdrawalView withdrawalView;

    public interface WithdrawalView extends BaseView {
        void setDrawSuccess(ResultBean result);

        void getDrawSuccess(DrawBean result);
    }

    public WithdrawalPresenter(WithdrawalView withdrawalView, Context context) {
        this.withdrawalView = withdrawalView;
        this.context = context;
    }

    /**
     * 提现
     */

    public void setDraw(String bankName, String bankAccount, String name, String money) {
        // All four values are sent as strings with no local checks; money is not parsed here, so
        // its format is left to the server.
        PostRequest<ResultBean> request = OkGo.<ResultBean>post(RequestAddress.URL_DRAW)//
                .params("bank_name", bankName)//
                .params("bank_account", bankAccount)//
                .params("name", name)//
                .params("money", money)//
                .tag("提现");
        request.execute(new JsonCallBack<ResultBean>(ResultBean.class, context) {

            @Override
            public void onSuccess(Response<ResultBean> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == Constants.RESULT_SUCCESS) {
                        withdrawalView.setDrawSuccess(response.body());
                    } else {
                        NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                    }
                } else {
                    ToastUtil.showMessage("数据异常");
                }
            }

            @Override
            public void onError(Response<ResultBean> response) {
                // Neither view callback fires on error; only the toast reports the failure.
                super.onError(response);

                ToastUtil.showMessage("网络异常");

            }
        });

    }
    /**
     * 默认填充内容
     */

    public void getDraw() {
        // No parameters are sent, so the server alone decides what the default content is.
        PostRequest<DrawBean> request = OkGo.<DrawBean>post(RequestAddress.URL_DRAW_LAST)//
                .tag("提现-默认填充内容");
        request.execute(new JsonCallBack<DrawBean>(DrawBean.class, context) {

            @Override
            public void onSuccess(Response<DrawBean> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == Constants.RESULT_SUCCESS) {
                        // The data field is not checked, so the view must handle a null data field
                        // before filling the form.
                        withdrawalView.getDrawSuccess(response.body());
                    } else {
                        NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                    }
                } else {
                    ToastUtil.showMessage("数据异常");
                }
            }

            @Override
            public void onError(Response<DrawBean> response) {
                super.onError(response);

                ToastUtil.showMessage("网络异常");

            }
        });

    }
}
