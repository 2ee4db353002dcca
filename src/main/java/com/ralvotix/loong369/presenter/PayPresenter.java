package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.PayBean;
import com.ralvotix.loong369.bean.PayBean1;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import okhttp3.RequestBody;

public class PayPresenter {

    PayView payView;
    Context context;

    public PayPresenter(PayView payView, Context context) {
        this.payView = payView;
        this.context = context;
    }


    /**
     * The caller supplies the fully encoded body; a RESULT_SUCCESS reply is passed on as a PayBean
     * even if its data is null.
     */
    public void orderPay(RequestBody requestBody) {
        PostRequest<PayBean> request = OkGo.<PayBean>post(RequestAddress.URL_ORDER_PAY)
                .upRequestBody(requestBody)
                .tag("\u8ba2\u5355\u652f\u4ed8");

        request.execute(new JsonCallBack<PayBean>(PayBean.class, context) {
            @Override
            public void onSuccess(Response<PayBean> response) {
                if (response != null && response.body() != null) {
                    // Only the code is compared, so payView must cope with a PayBean whose data is
                    // missing.
                    if (response.body().getCode() == Constants.RESULT_SUCCESS) {
                        payView.orderPaySuccess(response.body());
                    } else {
                        NetUtils.fail(PayPresenter.this.context, response.body().getCode(), response.body().getMsg());
                    }

                } else {
                    ToastUtil.showMessage("\u6570\u636e\u5f02\u5e38");
                }
            }

            @Override
            public void onError(Response<PayBean> response) {
                super.onError(response);
                ToastUtil.showMessage("\u7f51\u7edc\u5f02\u5e38");
            }
        });
    }
    /**
     * Sends the same request as orderPay, but parses the body as PayBean1 and delivers it through
     * orderPaySuccess1.
     */
    public void orderPay1(RequestBody requestBody) {
        PostRequest<PayBean1> request = OkGo.<PayBean1>post(RequestAddress.URL_ORDER_PAY)
                .upRequestBody(requestBody)
                .tag("\u8ba2\u5355\u652f\u4ed8");

        request.execute(new JsonCallBack<PayBean1>(PayBean1.class, context) {
            @Override
            public void onSuccess(Response<PayBean1> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == Constants.RESULT_SUCCESS) {
                        payView.orderPaySuccess1(response.body());
                    } else {
                        NetUtils.fail(PayPresenter.this.context, response.body().getCode(), response.body().getMsg());
                    }

                } else {
                    ToastUtil.showMessage("\u6570\u636e\u5f02\u5e38");
                }
            }

            // Runs the base handler, then shows the fixed network toast; payView is not called on
            // a transport failure.
            @Override
            public void onError(Response<PayBean1> response) {
                super.onError(response);
                ToastUtil.showMessage("\u7f51\u7edc\u5f02\u5e38");
            }
        });
    }

    /**
     * Implemented by the screen that starts a payment; it defines success callbacks only.
     */
    public interface PayView extends BaseView {

        void orderPaySuccess(PayBean payBean);

        void orderPaySuccess1(PayBean1 payBean1);
    }
}
