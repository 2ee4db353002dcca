/*
 * Supports order evaluation: it loads an order's details, uploads pictures one file per call, and
 * submits the evaluation itself. Each method posts through OkGo and parses the reply with
 * JsonCallBack. The view is called only when the code equals Constants.RESULT_SUCCESS, and the
 * detail and upload replies also need non-null data. Other codes go to NetUtils.fail, and empty or
 * failed transfers end in toasts. The upload callback hands back the position it was given, so
 * several uploads can run at once and still be matched to their slots. Nothing here orders the
 * calls; any sequencing between uploads and submission is left to the view.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.OrderDetailBean;
import com.ralvotix.loong369.bean.PicBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;

import okhttp3.RequestBody;

public class EvaluatePresenter {

    EvaluateView evaluateView;
    Context context;

    public EvaluatePresenter(EvaluateView evaluateView, Context context) {
        this.evaluateView = evaluateView;
        this.context = context;
    }

    // 评价
    public void evaluateOrder(RequestBody body) {
        // The request body is built by the caller and sent unchanged.
        OkGo.<ResultBean>post(RequestAddress.URL_ORDER_EVALUATE)
                .upRequestBody(body)
                .tag("评价")
                .execute(new JsonCallBack<ResultBean>(ResultBean.class, context) {
                    @Override
                    public void onSuccess(Response<ResultBean> response) {
                        if (response != null && response.body() != null) {
                            // Only the code decides success for the submission; null data is
                            // accepted.
                            if (response.body().getCode() == Constants.RESULT_SUCCESS) {
                                evaluateView.evaluateOrderSuccess(response.body());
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
     * Passing a File as a param makes OkGo post multipart form data with field name file. The
     * position is not sent: the callback captures it and returns it with the result, so replies
     * arriving out of order still land in the right slot.
     */
    public void setFile(File file, int position) {
        OkGo.<PicBean>post(RequestAddress.URL_BASE_FILE)
                .params("file", file)
                .tag("文件上传")
                .execute(new JsonCallBack<PicBean>(PicBean.class, context) {
                    @Override
                    public void onSuccess(Response<PicBean> response) {
                        if (response != null && response.body() != null) {
                            // An upload counts only with a success code and non-null data;
                            // otherwise the view never learns which position failed.
                            if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                                evaluateView.setFileSuccess(response.body(), position);
                            } else {
                                NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<PicBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    public void getOrderDetails(String id) {
        // The order id goes out as form field o_id.
        OkGo.<OrderDetailBean>post(RequestAddress.URL_ORDER_DETAIL)
                .params("o_id", id)
                .tag("订单详情")
                .execute(new JsonCallBack<OrderDetailBean>(OrderDetailBean.class, context) {
                    @Override
                    public void onSuccess(Response<OrderDetailBean> response) {
                        if (response != null && response.body() != null) {
                            // Detail replies need non-null data as well as a success code before
                            // the view sees them.
                            if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                                // 成功回调
                                evaluateView.orderDetailsSuccess(response.body());
                            } else {
                                NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<OrderDetailBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    /**
     * setFileSuccess receives the position passed to setFile, unchanged.
     */
    public interface EvaluateView extends BaseView{
        void evaluateOrderSuccess(ResultBean body);

        void setFileSuccess(PicBean picBean, int position);

        void orderDetailsSuccess(OrderDetailBean orderDetailBean);
    }
}
