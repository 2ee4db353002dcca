/*
 * Sends order requests keyed by one order id (fetch details, cancel, delete, confirm, remind) and
 * routes each reply to the matching OrderDetailsView callback. Every public method builds an OkGo
 * POST that carries the id as the form field o_id, starts it asynchronously and returns at once.
 * The result arrives later through an anonymous JsonCallBack. A reply then takes one of four
 * routes: success goes to the view, a server error code goes to NetUtils.fail, a null response or
 * body shows a fixed toast, and a transport failure runs onError and shows a second fixed toast.
 * The view and context given to the constructor are the only shared state, and both are read when
 * the callbacks fire.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.OrderDetailBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class OrderDetailsPresenter {
    /**
     * Only success callbacks are invoked on it; every failure path ends in a toast or in
     * NetUtils.fail instead.
     */
    OrderDetailsView orderDetailsView;
    /**
     * Handed to every JsonCallBack when a request is built, and to NetUtils.fail when the server
     * reports an error code.
     */
    Context context;

    /**
     * Neither argument is checked; a null view shows up as a NullPointerException only when the
     * first successful reply is delivered.
     */
    public OrderDetailsPresenter(OrderDetailsView orderDetailsView, Context context) {
        this.orderDetailsView = orderDetailsView;
        this.context = context;
    }

    /**
     * Unlike the other four methods here, success needs both RESULT_SUCCESS and a non-null data
     * payload; a success code with null data goes to NetUtils.fail with that code and message.
     */
    public void getOrderDetails(String id) {
        // The tag labels the request so OkGo can find or cancel it by tag; the tag is not sent to
        // the server.
        PostRequest<OrderDetailBean> request = OkGo.<OrderDetailBean>post(RequestAddress.URL_ORDER_DETAIL)
                .params("o_id", id)
                .tag("\u8ba2\u5355\u8be6\u60c5");
        // The class literal tells the callback which type to parse the body into, so it has to
        // match the type parameter.
        request.execute(new JsonCallBack<OrderDetailBean>(OrderDetailBean.class, context) {
            @Override
            public void onSuccess(Response<OrderDetailBean> response) {
                // Both checks must pass before getCode() is read, because a missing response or an
                // unparsed body would otherwise throw inside the callback.
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == Constants.RESULT_SUCCESS
                            && response.body().getData() != null) {
                        orderDetailsView.orderDetailsSuccess(response.body());
                    } else {
                        NetUtils.fail(OrderDetailsPresenter.this.context, response.body().getCode(), response.body().getMsg());
                    }

                } else {
                    // Reached only when the response or its body is null, and shows a message
                    // distinct from the network-failure toast in onError.
                    ToastUtil.showMessage("\u6570\u636e\u5f02\u5e38");
                }
            }

            @Override
            public void onError(Response<OrderDetailBean> response) {
                // The base handler runs first and the fixed toast follows; the view is not told
                // about the failure.
                super.onError(response);
                ToastUtil.showMessage("\u7f51\u7edc\u5f02\u5e38");
            }
        });
    }

    /**
     * Only the result code is checked here, so a RESULT_SUCCESS reply without data still reaches
     * cancelOrderSuccess with the whole ResultBean.
     */
    public void cancelOrder(String id) {
        PostRequest<ResultBean> request = OkGo.<ResultBean>post(RequestAddress.URL_ORDER_CANCEL)
                .params("o_id", id)
                .tag("\u53d6\u6d88\u8ba2\u5355");

        request.execute(new JsonCallBack<ResultBean>(ResultBean.class, context) {
            @Override
            public void onSuccess(Response<ResultBean> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == Constants.RESULT_SUCCESS) {
                        orderDetailsView.cancelOrderSuccess(response.body());
                    } else {
                        NetUtils.fail(OrderDetailsPresenter.this.context, response.body().getCode(), response.body().getMsg());
                    }

                } else {
                    ToastUtil.showMessage("\u6570\u636e\u5f02\u5e38");
                }
            }

            @Override
            public void onError(Response<ResultBean> response) {
                super.onError(response);
                ToastUtil.showMessage("\u7f51\u7edc\u5f02\u5e38");
            }
        });
    }

    /**
     * Follows the same flow as cancelOrder against the delete endpoint: success is decided by the
     * code alone, and the view receives the raw ResultBean.
     */
    public void deleteOrder(String id) {
        PostRequest<ResultBean> request = OkGo.<ResultBean>post(RequestAddress.URL_ORDER_DEL)
                .params("o_id", id)
                .tag("\u5220\u9664\u8ba2\u5355");
        request.execute(new JsonCallBack<ResultBean>(ResultBean.class, context) {
            @Override
            public void onSuccess(Response<ResultBean> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == Constants.RESULT_SUCCESS) {
                        orderDetailsView.deleteOrderSuccess(response.body());
                    } else {
                        NetUtils.fail(OrderDetailsPresenter.this.context, response.body().getCode(), response.body().getMsg());
                    }

                } else {
                    ToastUtil.showMessage("\u6570\u636e\u5f02\u5e38");
                }
            }

            @Override
            public void onError(Response<ResultBean> response) {
                super.onError(response);
                ToastUtil.showMessage("\u7f51\u7edc\u5f02\u5e38");
            }
        });
    }

    /**
     * Follows the same flow as cancelOrder against the confirm endpoint; each call sends a new
     * request, so two quick calls send two confirmations and yield two callbacks if both succeed.
     */
    public void confirmOrder(String id) {
        PostRequest<ResultBean> request = OkGo.<ResultBean>post(RequestAddress.URL_ORDER_CONFIRM)
                .params("o_id", id)
                .tag("\u786e\u8ba4\u6536\u8d27");

        request.execute(new JsonCallBack<ResultBean>(ResultBean.class, context) {
            @Override
            public void onSuccess(Response<ResultBean> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == Constants.RESULT_SUCCESS) {
                        orderDetailsView.confirmOrderSuccess(response.body());
                    } else {
                        NetUtils.fail(OrderDetailsPresenter.this.context, response.body().getCode(), response.body().getMsg());
                    }

                } else {
                    ToastUtil.showMessage("\u6570\u636e\u5f02\u5e38");
                }
            }

            @Override
            public void onError(Response<ResultBean> response) {
                super.onError(response);
                ToastUtil.showMessage("\u7f51\u7edc\u5f02\u5e38");
            }
        });
    }

    /**
     * Follows the same flow against the remind endpoint; nothing here limits how often it may be
     * called.
     */
    public void remindOrder(String id) {
        PostRequest<ResultBean> request = OkGo.<ResultBean>post(RequestAddress.URL_ORDER_REMIND)
                .params("o_id", id)
                .tag("\u63d0\u9192\u53d1\u8d27");

        request.execute(new JsonCallBack<ResultBean>(ResultBean.class, context) {
            @Override
            public void onSuccess(Response<ResultBean> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == Constants.RESULT_SUCCESS) {
                        orderDetailsView.remindOrderSuccess(response.body());
                    } else {
                        NetUtils.fail(OrderDetailsPresenter.this.context, response.body().getCode(), response.body().getMsg());
                    }

                } else {
                    ToastUtil.showMessage("\u6570\u636e\u5f02\u5e38");
                }
            }

            @Override
            public void onError(Response<ResultBean> response) {
                super.onError(response);
                ToastUtil.showMessage("\u7f51\u7edc\u5f02\u5e38");
            }
        });
    }


    /**
     * Callbacks the screen implements, one per request method; each receives the parsed body only
     * after the code checks above have passed.
     */
    public interface OrderDetailsView extends BaseView {

        /**
         * Called only with a body whose data is known to be non-null.
         */
        void orderDetailsSuccess(OrderDetailBean orderDetailBean);

        void cancelOrderSuccess(ResultBean bean);

        void deleteOrderSuccess(ResultBean bean);

        void confirmOrderSuccess(ResultBean bean);

        void remindOrderSuccess(ResultBean bean);
    }
}
