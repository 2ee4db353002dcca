/*
 * Backs a product option dialog: it loads the product's spec options and price, adds or removes it
 * from favourites, and adds a chosen spec and quantity to the cart. Each method sends one
 * asynchronous OkGo POST, and its JsonCallBack calls the matching GoodsDialogView method only when
 * the server returns Constants.RESULT_SUCCESS. A missing body shows a toast, a failure code goes
 * to NetUtils.fail and a network error shows a toast after the parent handler runs. addCart
 * returns the caller's is_order value along with the result, so one view callback can serve both
 * uses of the request.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.GoodsParamBean;
import com.ralvotix.loong369.bean.GoodsPriceBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import okhttp3.RequestBody;

public class GoodsDialogPresenter {

    /**
     * Receives the success callbacks; it is held by every in-flight request until that request's
     * reply arrives.
     */
    GoodsDialogView goodsDialogView;

    /**
     * Given to each JsonCallBack and to NetUtils.fail.
     */
    Context context;

    public GoodsDialogPresenter(GoodsDialogView goodsDialogView, Context context) {
        this.goodsDialogView = goodsDialogView;
        this.context = context;
    }

    /**
     * addCartSuccess takes an extra string because addCart passes back the is_order value it sent.
     */
    public interface GoodsDialogView extends BaseView {
        void goodsParamSuccess(GoodsParamBean result);

        void goodsPriceSuccess(GoodsPriceBean result);

        void addCollectSuccess(ResultBean result);

        void cancelCollectSuccess(ResultBean result);

        void addCartSuccess(ResultBean result, String add_type);
    }

    /**
     * Spec options must be present: a success code with null data still goes to NetUtils.fail.
     */
    public void getGoodsParam(String goodsId) {
        OkGo.<GoodsParamBean>post(RequestAddress.URL_GOODS_PARAM)
                .params("g_id", goodsId)
                .tag("商品规格")
                .execute(new JsonCallBack<GoodsParamBean>(GoodsParamBean.class, context) {
                    @Override
                    public void onSuccess(Response<GoodsParamBean> response) {
                        if (response == null || response.body() == null) {
                            ToastUtil.showMessage("数据异常");
                            return;
                        }
                        // Both the code and non-null data are required before goodsParamSuccess is
                        // called.
                        if (response.body().getCode() != Constants.RESULT_SUCCESS || response.body().getData() == null) {
                            NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            return;
                        }
                        goodsDialogView.goodsParamSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<GoodsParamBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    /**
     * Unlike getGoodsParam, only the result code is checked, so goodsPriceSuccess may get a bean
     * whose data is absent.
     */
    public void getGoodsPrice(String goodsId) {
        OkGo.<GoodsPriceBean>post(RequestAddress.URL_GOODS_PRICE)
                .params("g_id", goodsId)
                .tag("商品价格")
                .execute(new JsonCallBack<GoodsPriceBean>(GoodsPriceBean.class, context) {
                    @Override
                    public void onSuccess(Response<GoodsPriceBean> response) {
                        if (response == null || response.body() == null) {
                            ToastUtil.showMessage("数据异常");
                            return;
                        }
                        if (response.body().getCode() != Constants.RESULT_SUCCESS) {
                            NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            return;
                        }
                        goodsDialogView.goodsPriceSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<GoodsPriceBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    /**
     * Same request and checks as the product detail screen's addCollect, reporting to this
     * dialog's view instead.
     */
    public void addCollect(String goodsId) {
        OkGo.<ResultBean>post(RequestAddress.URL_GOODS_COLLECT)
                .params("g_id", goodsId)
                .tag("添加收藏")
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
                        goodsDialogView.addCollectSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<ResultBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    /**
     * The caller builds the whole request body, which is sent as is through upRequestBody with no
     * g_id parameter added.
     */
    public void cancelCollect(RequestBody body) {
        OkGo.<ResultBean>post(RequestAddress.URL_GOODS_COLLECT_CANCEL)
                .upRequestBody(body)
                .tag("取消收藏")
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
                        goodsDialogView.cancelCollectSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<ResultBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    /**
     * Sends the spec id as gp_id, plus num and is_order as strings, with no check on them; a
     * quantity of "0" or an empty string goes to the server unchanged.
     */
    public void addCart(String goodsParamId, String num, String is_order) {
        OkGo.<ResultBean>post(RequestAddress.URL_CART_ADD)
                .params("gp_id", goodsParamId)
                .params("num", num)
                .params("is_order", is_order)
                .tag("添加至购物车")
                .execute(new JsonCallBack<ResultBean>(ResultBean.class, context) {
                    @Override
                    public void onSuccess(Response<ResultBean> response) {
                        if (response == null || response.body() == null) {
                            ToastUtil.showMessage("数据异常");
                            return;
                        }
                        // Only the code is checked, so an add without returned data still counts
                        // as a success.
                        if (response.body().getCode() != Constants.RESULT_SUCCESS) {
                            NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            return;
                        }
                        // The callback captures is_order, so the view gets the same value it sent;
                        // calling with "1" returns "1" beside the result.
                        goodsDialogView.addCartSuccess(response.body(), is_order);
                    }

                    @Override
                    public void onError(Response<ResultBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }
}
