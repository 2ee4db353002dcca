/*
 * Loads and deletes one of the user's own purchase requests through two OkGo POSTs keyed by the
 * same up_id, and reports results to a WantDetailsView. getWantDetail uses the same endpoint,
 * parameter and tag as WantDetailPresenter.getWantDetail. deleteWant handles the response the same
 * way except that it does not require data in the body. Failures go to NetUtils.fail with the
 * server code and message, an empty response shows a toast, and transport errors show a toast
 * after JsonCallBack's own handler.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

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

public class WantDetailsPresenter {

    Context context;
    WantDetailsView wantDetailsView;

    public interface WantDetailsView extends BaseView {
        void wantDetailSuccess(WantDetailBean result);

        void deleteWantSuccess(ResultBean result);
    }

    public WantDetailsPresenter(WantDetailsView wantDetailsView, Context context) {
        this.wantDetailsView = wantDetailsView;
        this.context = context;
    }

    /**
     * 我的求购请求详情
     */

    public void getWantDetail(String upId) {
        PostRequest<WantDetailBean> request = OkGo.<WantDetailBean>post(RequestAddress.URL_GOODS_PURCHASE_DETAIL)//
                .params("up_id", upId)//
                .tag("求购详情");
        request.execute(new JsonCallBack<WantDetailBean>(WantDetailBean.class, context) {

            @Override
            public void onSuccess(Response<WantDetailBean> response) {
                if (response != null && response.body() != null) {
                    // Both a success code and non-null data are needed; a success code with null
                    // data is routed to NetUtils.fail.
                    if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                        wantDetailsView.wantDetailSuccess(response.body());
                    } else {
                        NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                    }
                } else {
                    ToastUtil.showMessage("数据异常");
                }
            }

            @Override
            public void onError(Response<WantDetailBean> response) {
                super.onError(response);

                ToastUtil.showMessage("网络异常");

            }
        });
    }
    /**
     * 删除求购信息
     */

    public void deleteWant(String upId) {
        PostRequest<ResultBean> request = OkGo.<ResultBean>post(RequestAddress.URL_GOODS_PURCHASE_DEL)//
                .params("up_id", upId)//
                .tag("删除求购");
        request.execute(new JsonCallBack<ResultBean>(ResultBean.class, context) {

            @Override
            public void onSuccess(Response<ResultBean> response) {
                if (response != null && response.body() != null) {
                    // Only the code is checked here, so deleteWantSuccess fires even when the
                    // body's data is null.
                    if (response.body().getCode() == Constants.RESULT_SUCCESS) {
                        wantDetailsView.deleteWantSuccess(response.body());
                    } else {
                        NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                    }
                } else {
                    ToastUtil.showMessage("数据异常");
                }
            }

            @Override
            public void onError(Response<ResultBean> response) {
                // After super.onError only the toast reports the failure; deleteWantSuccess is not
                // called.
                super.onError(response);

                ToastUtil.showMessage("网络异常");

            }
        });
    }
}
