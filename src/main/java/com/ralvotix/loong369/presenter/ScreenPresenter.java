/*
 * Loads the two filter option lists, brands and price ranges, from the server and hands each to a
 * ScreenView. The two methods are independent posts with no parameters, and each parses its reply
 * into its own bean through JsonCallBack. A reply counts as success only with the success code and
 * non-null data, and then the matching view method is called. Other codes go to NetUtils.fail,
 * while a null body or a failed request shows a toast instead. Both requests can be in flight at
 * once, and their callbacks may arrive in either order.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.GoodsBrandBean;
import com.ralvotix.loong369.bean.GoodsPriceLabelBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 筛选
 */
public class ScreenPresenter {
    ScreenView screenView;
    Context context;

    public ScreenPresenter(ScreenView screenView, Context context) {
        this.screenView = screenView;
        this.context = context;
    }

    /**
     * 品牌
     */
    public void getGoodsBrand() {
        // No parameters are sent, so every call makes the same request. The tag lets pending
        // requests be cancelled through OkGo by that tag.
        OkGo.<GoodsBrandBean>post(RequestAddress.URL_GOODS_BRAND)
                .tag("获取品牌")
                .execute(new JsonCallBack<GoodsBrandBean>(GoodsBrandBean.class, context) {
                    @Override
                    public void onSuccess(Response<GoodsBrandBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                                screenView.goodsBrandSuccess(response.body());
                            } else {
                                // This branch is also reached when the code is the success code
                                // but data is null; NetUtils.fail then receives that success code
                                // and the server message.
                                NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<GoodsBrandBean> response) {
                        // The base JsonCallBack error handling runs first, and the network-error
                        // toast is shown after it.
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    /**
     * 价格区间
     */
    public void getGoodsPriceLabel() {
        OkGo.<GoodsPriceLabelBean>post(RequestAddress.URL_GOODS_PRICE_LABEL)
                .tag("获取价格区间")
                .execute(new JsonCallBack<GoodsPriceLabelBean>(GoodsPriceLabelBean.class, context) {
                    @Override
                    public void onSuccess(Response<GoodsPriceLabelBean> response) {
                        if (response != null && response.body() != null) {
                            // This follows the same rule as the brand request: the price-range
                            // callback runs only with the success code and data present.
                            if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                                screenView.goodsPriceLabelSuccess(response.body());
                            } else {
                                NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<GoodsPriceLabelBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    /**
     * Each method is called at most once per matching request, and only on success.
     */
    public interface ScreenView extends BaseView {
        void goodsBrandSuccess(GoodsBrandBean b);

        void goodsPriceLabelSuccess(GoodsPriceLabelBean b);
    }
}
