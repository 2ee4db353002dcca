/*
 * Fetches the detail of a purchase request, a telephone configuration value, and posts a reply to
 * a request. Each is one OkGo POST whose JSON body JsonCallBack parses into a bean and hands to a
 * WantDetailView callback. Every method takes the same path: a non-null body with the success code
 * and non-null data goes to the view, any other body goes to NetUtils.fail with its code and
 * message, a missing body shows a toast, and a transport error shows a toast after the base
 * handler runs. The context and view are set once in the constructor and shared by all three
 * callbacks, and the methods need no call order.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.ConfBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.bean.WantDetailBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class WantDetailPresenter {

    Context context;
    WantDetailView wantDetailView;

    /**
     * Each callback fires only for a success code with non-null data, so implementations need not
     * check those again.
     */
    public interface WantDetailView extends BaseView {
        void wantDetailSuccess(WantDetailBean result);

        void getConfSuccess(ConfBean result);

        void getWantReplySuccess(ResultBean result);
    }

    public WantDetailPresenter(WantDetailView wantDetailView, Context context) {
        this.wantDetailView = wantDetailView;
        this.context = context;
    }

    /**
     * 求购详情
     */

    public void getWantDetail(String upId) {
        PostRequest<WantDetailBean> request = OkGo.<WantDetailBean>post(RequestAddress.URL_GOODS_PURCHASE_DETAIL)//
                .params("up_id", upId)//
                .tag("求购详情");
        // JsonCallBack receives the bean class so it can parse the body into a WantDetailBean; the
        // context is passed along to it too.
        request.execute(new JsonCallBack<WantDetailBean>(WantDetailBean.class, context) {

            @Override
            public void onSuccess(Response<WantDetailBean> response) {
                // The response and its body are checked first because the next lines call getters
                // on body(); a null body falls through to the data-error toast instead.
                if (response != null && response.body() != null) {
                    // Both conditions must hold, so a success code with null data still goes to
                    // NetUtils.fail, carrying the success code and its message.
                    if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                        wantDetailView.wantDetailSuccess(response.body());
                    } else {
                        NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                    }
                } else {
                    ToastUtil.showMessage("数据异常");
                }
            }

            @Override
            public void onError(Response<WantDetailBean> response) {
                // The base handler runs before the toast, so whatever JsonCallBack does on error
                // happens first.
                super.onError(response);

                ToastUtil.showMessage("网络异常");

            }
        });
    }

    /**
     * 配置
     */

    public void getConf() {
        PostRequest<ConfBean> request = OkGo.<ConfBean>post(RequestAddress.URL_CONF)//
                .params("key", "telephone")//
                .tag("");
        request.execute(new JsonCallBack<ConfBean>(ConfBean.class, context) {

            @Override
            public void onSuccess(Response<ConfBean> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                        wantDetailView.getConfSuccess(response.body());
                    } else {
                        NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                    }
                } else {
                    ToastUtil.showMessage("数据异常");
                }
            }

            @Override
            public void onError(Response<ConfBean> response) {
                super.onError(response);

                ToastUtil.showMessage("网络异常");

            }
        });
    }
    /**
     * 我要回复
     */

    public void getWantReply(String upId, String goodsNo) {
        PostRequest<ResultBean> request = OkGo.<ResultBean>post(RequestAddress.URL_GOODS_PURCHASE_REPLY)//
                .params("up_id", upId)//
                .params("goods_no", goodsNo)//
                .tag("");
        request.execute(new JsonCallBack<ResultBean>(ResultBean.class, context) {

            @Override
            public void onSuccess(Response<ResultBean> response) {
                if (response != null && response.body() != null) {
                    // Unlike deleteWant and setDraw, a reply counts as success only when data is
                    // non-null as well as the code matching.
                    if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                        wantDetailView.getWantReplySuccess(response.body());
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
}
