/*
 * Backs a product detail screen: it loads the product, its reviews and review count, and adds or
 * removes the product from the user's favourites. Each public method sends one asynchronous OkGo
 * POST keyed by the product id, except cancelCollect, which sends a body the caller built. Every
 * callback runs the same checks: a missing body shows a toast, a failure code goes to
 * NetUtils.fail, and only a success reaches the matching GoodsDetailsView method. The requests do
 * not depend on each other, so callers can fire them in any order or at the same time.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.EvaluateListBean;
import com.ralvotix.loong369.bean.GoodsDetailsBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import okhttp3.RequestBody;

public class GoodsDetailsPresenter {

    /**
     * Receives each success callback; its methods may be called in any order because the requests
     * run independently.
     */
    GoodsDetailsView goodsDetailsView;

    /**
     * Passed to each JsonCallBack and to NetUtils.fail.
     */
    Context context;

    public GoodsDetailsPresenter(GoodsDetailsView goodsDetailsView, Context context) {
        this.goodsDetailsView = goodsDetailsView;
        this.context = context;
    }

    /**
     * Has one success method per request; errors are never passed here.
     */
    public interface GoodsDetailsView extends BaseView {
        void goodsDetailsSuccess(GoodsDetailsBean result);

        void addCollectSuccess(ResultBean result);

        void cancelCollectSuccess(ResultBean result);

        void evaluateListSuccess(EvaluateListBean result);

        void evaluateCountSuccess(ResultBean result);
    }

    /**
     * Sends the id as g_id; the view is called only when the code is a success and the data is
     * non-null.
     */
    public void getGoodsDetails(String goodsId) {
        OkGo.<GoodsDetailsBean>post(RequestAddress.URL_GOODS_DETAILS)
                .params("g_id", goodsId)
                .tag("商品详情")
                .execute(new JsonCallBack<GoodsDetailsBean>(GoodsDetailsBean.class, context) {
                    @Override
                    public void onSuccess(Response<GoodsDetailsBean> response) {
                        if (response == null || response.body() == null) {
                            ToastUtil.showMessage("数据异常");
                            return;
                        }
                        if (response.body().getCode() != Constants.RESULT_SUCCESS || response.body().getData() == null) {
                            NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            return;
                        }
                        goodsDetailsView.goodsDetailsSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<GoodsDetailsBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    /**
     * Success here needs only the result code; a reply without data still reaches
     * addCollectSuccess.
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
                        goodsDetailsView.addCollectSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<ResultBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    /**
     * Unlike addCollect, this takes a ready-made RequestBody and sends it as the raw request body,
     * so the caller decides its content and format; no product id is added here.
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
                        // As with adding, only the code is checked, so a success without data
                        // still reaches the view.
                        if (response.body().getCode() != Constants.RESULT_SUCCESS) {
                            NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            return;
                        }
                        goodsDetailsView.cancelCollectSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<ResultBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    /**
     * Always asks for page "1" with limit "10", so the view gets at most the first page of
     * reviews; later pages cannot be requested through this method.
     */
    public void getEvaluateList(String goodsId) {
        OkGo.<EvaluateListBean>post(RequestAddress.URL_GOODS_EVALUATE)
                .params("g_id", goodsId)
                .params("page", "1")
                .params("limit", "10")
                .tag("获取商品评价")
                .execute(new JsonCallBack<EvaluateListBean>(EvaluateListBean.class, context) {
                    @Override
                    public void onSuccess(Response<EvaluateListBean> response) {
                        if (response == null || response.body() == null) {
                            ToastUtil.showMessage("数据异常");
                            return;
                        }
                        // A reply with no review data counts as a failure and goes to
                        // NetUtils.fail rather than to the view as an empty list.
                        if (response.body().getCode() != Constants.RESULT_SUCCESS || response.body().getData() == null) {
                            NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            return;
                        }
                        goodsDetailsView.evaluateListSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<EvaluateListBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    /**
     * Reads into the generic ResultBean, so the count is whatever its data holds and the view must
     * read it from there.
     */
    public void getEvaluateCount(String goodsId) {
        OkGo.<ResultBean>post(RequestAddress.URL_GOODS_EVALUATE_COUNT)
                .params("g_id", goodsId)
                .tag("获取商品评价数量")
                .execute(new JsonCallBack<ResultBean>(ResultBean.class, context) {
                    @Override
                    public void onSuccess(Response<ResultBean> response) {
                        if (response == null || response.body() == null) {
                            ToastUtil.showMessage("数据异常");
                            return;
                        }
                        // Here, unlike the favourite calls, null data is a failure, so
                        // evaluateCountSuccess never gets a reply without data.
                        if (response.body().getCode() != Constants.RESULT_SUCCESS || response.body().getData() == null) {
                            NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            return;
                        }
                        goodsDetailsView.evaluateCountSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<ResultBean> response) {
                        // The parent handler runs before the toast, matching every other error
                        // path in this class.
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }
}
