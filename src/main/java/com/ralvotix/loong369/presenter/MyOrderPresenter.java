/*
 * Lists orders by status and page, and runs four actions on a single order: cancel, delete,
 * confirm receipt and remind to ship. Each is an asynchronous OkGo POST parsed by JsonCallBack and
 * answered on its own MyOrderView method. The list call needs both RESULT_SUCCESS and non-null
 * data, while each action needs only RESULT_SUCCESS. Other codes go to NetUtils.fail, and an empty
 * reply or a network error only shows a toast. The presenter holds no order state, so the caller
 * must pass the order id on every action.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.OrderListBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class MyOrderPresenter {

    /**
     * Receives each successful result; it is not called on a failed code, an empty reply or a
     * network error.
     */
    MyOrderView myOrderView;
    /**
     * Handed to every JsonCallBack and to NetUtils.fail.
     */
    Context context;

    public MyOrderPresenter(MyOrderView myOrderView, Context context) {
        this.myOrderView = myOrderView;
        this.context = context;
    }

    /**
     * status and page are forwarded unchanged with limit fixed at "10", so status 1 and page 2
     * post status=1, page=2, limit=10.
     */
    public void getOrderList(int status, int page) {
        OkGo.<OrderListBean>post(RequestAddress.URL_ORDER_LIST)
                .params("status", status)
                .params("page", page)
                .params("limit", "10")
                .tag("获取订单列表")
                .execute(new JsonCallBack<OrderListBean>(OrderListBean.class, context) {
                    @Override
                    public void onSuccess(Response<OrderListBean> response) {
                        if (response != null && response.body() != null) {
                            // A success code with null data goes to NetUtils.fail, so
                            // orderListSuccess always gets data.
                            if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                                myOrderView.orderListSuccess(response.body());
                            } else {
                                NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<OrderListBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    /**
     * The order id goes out as o_id; the same field name is used by all four order actions.
     */
    public void cancelOrder(String orderId) {
        OkGo.<ResultBean>post(RequestAddress.URL_ORDER_CANCEL)
                .params("o_id", orderId)
                .tag("取消订单")
                .execute(new JsonCallBack<ResultBean>(ResultBean.class, context) {
                    @Override
                    public void onSuccess(Response<ResultBean> response) {
                        if (response != null && response.body() != null) {
                            // Success depends only on the result code; the bean's data is not
                            // read.
                            if (response.body().getCode() == Constants.RESULT_SUCCESS) {
                                myOrderView.cancelOrderSuccess(response.body());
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
     * The order id is sent as given with no check here, so an empty or unknown id is left to the
     * server's reply code.
     */
    public void deleteOrder(String orderId) {
        OkGo.<ResultBean>post(RequestAddress.URL_ORDER_DEL)
                .params("o_id", orderId)
                .tag("删除订单")
                .execute(new JsonCallBack<ResultBean>(ResultBean.class, context) {
                    @Override
                    public void onSuccess(Response<ResultBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() == Constants.RESULT_SUCCESS) {
                                // On success the view is told, but nothing here removes the order
                                // from any list or reloads it.
                                myOrderView.deleteOrderSuccess(response.body());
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
     * Same request shape as cancel and delete; only the endpoint, the tag and the callback differ.
     */
    public void confirmOrder(String orderId) {
        OkGo.<ResultBean>post(RequestAddress.URL_ORDER_CONFIRM)
                .params("o_id", orderId)
                .tag("确认收货")
                .execute(new JsonCallBack<ResultBean>(ResultBean.class, context) {
                    @Override
                    public void onSuccess(Response<ResultBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() == Constants.RESULT_SUCCESS) {
                                myOrderView.confirmOrderSuccess(response.body());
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
     * Sends only o_id; a repeated call sends the same request again, and nothing here limits how
     * often it is made.
     */
    public void remindOrder(String orderId) {
        OkGo.<ResultBean>post(RequestAddress.URL_ORDER_REMIND)
                .params("o_id", orderId)
                .tag("提醒发货")
                .execute(new JsonCallBack<ResultBean>(ResultBean.class, context) {
                    @Override
                    public void onSuccess(Response<ResultBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() == Constants.RESULT_SUCCESS) {
                                myOrderView.remindOrderSuccess(response.body());
                            } else {
                                NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<ResultBean> response) {
                        // The base handler runs before the toast; none of the five requests
                        // reports a network error to the view.
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    /**
     * One callback per request method. All four action callbacks receive a plain ResultBean, so
     * the view tells them apart only by which method was called.
     */
    public interface MyOrderView extends BaseView {
        void orderListSuccess(OrderListBean bean);

        void cancelOrderSuccess(ResultBean bean);

        void deleteOrderSuccess(ResultBean bean);

        void confirmOrderSuccess(ResultBean bean);

        void remindOrderSuccess(ResultBean bean);
    }
}
