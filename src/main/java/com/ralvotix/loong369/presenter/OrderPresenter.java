package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.AddressDetailBean;
import com.ralvotix.loong369.bean.CreateBean;
import com.ralvotix.loong369.bean.OrderCheckListBean;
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

public class OrderPresenter {
    /**
     * Notified only on success; every failure path ends in NetUtils.fail or a toast.
     */
    OrderView orderView;
    /**
     * Given to each JsonCallBack and to NetUtils.fail for server error codes.
     */
    Context context;

    public OrderPresenter(OrderView orderView, Context context) {
        this.orderView = orderView;
        this.context = context;
    }

    /**
     * upRequestBody sends the caller's RequestBody as the raw body, so its content type and
     * encoding come from whoever built it, not from form params.
     */
    public void getOrderCheckList(RequestBody requestBody) {
        PostRequest<OrderCheckListBean> request = OkGo.<OrderCheckListBean>post(RequestAddress.URL_ORDER_CHECK_DATA)
                .upRequestBody(requestBody)
                .tag("\u8ba2\u5355\u786e\u8ba4\u6570\u636e");

        request.execute(new JsonCallBack<OrderCheckListBean>(OrderCheckListBean.class, context) {
            @Override
            public void onSuccess(Response<OrderCheckListBean> response) {
                // Guards the getCode() and getData() calls below against a null response or an
                // unparsed body.
                if (response != null && response.body() != null) {
                    // A success code with a null data payload is still treated as a failure and
                    // passed to NetUtils.fail.
                    if (response.body().getCode() == Constants.RESULT_SUCCESS
                            && response.body().getData() != null) {
                        orderView.orderCheckListSuccess(response.body());
                    } else {
                        NetUtils.fail(OrderPresenter.this.context, response.body().getCode(), response.body().getMsg());
                    }

                } else {
                    ToastUtil.showMessage("\u6570\u636e\u5f02\u5e38");
                }
            }

            @Override
            public void onError(Response<OrderCheckListBean> response) {
                super.onError(response);
                ToastUtil.showMessage("\u7f51\u7edc\u5f02\u5e38");
            }
        });
    }

    /**
     * Sends a POST with no parameters and no body.
     */
    public void getDefauultAddress() {
        PostRequest<AddressDetailBean> request = OkGo.<AddressDetailBean>post(RequestAddress.URL_ADDRESS_DEFAULT)
                .tag("\u83b7\u53d6\u9ed8\u8ba4\u5730\u5740");

        request.execute(new JsonCallBack<AddressDetailBean>(AddressDetailBean.class, context) {
            @Override
            public void onSuccess(Response<AddressDetailBean> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == Constants.RESULT_SUCCESS
                            && response.body().getData() != null) {
                        // Hands over the whole AddressDetailBean, whose data was just checked to
                        // be non-null.
                        orderView.defauultAddressSuccess(response.body());
                    } else {
                        NetUtils.fail(OrderPresenter.this.context, response.body().getCode(), response.body().getMsg());
                    }

                } else {
                    ToastUtil.showMessage("\u6570\u636e\u5f02\u5e38");
                }
            }

            @Override
            public void onError(Response<AddressDetailBean> response) {
                super.onError(response);
                ToastUtil.showMessage("\u7f51\u7edc\u5f02\u5e38");
            }
        });
    }


    /**
     * Each call posts a new create request; nothing here stops a second call while the first is
     * still pending.
     */
    public void createOrder(RequestBody requestBody) {
        PostRequest<CreateBean> request = OkGo.<CreateBean>post(RequestAddress.URL_ORDER_CREATE)
                .upRequestBody(requestBody)
                .tag("\u83b7\u53d6\u8ba2\u5355");

        request.execute(new JsonCallBack<CreateBean>(CreateBean.class, context) {
            @Override
            public void onSuccess(Response<CreateBean> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == Constants.RESULT_SUCCESS
                            && response.body().getData() != null) {
                        // The CreateBean passed on is the parsed response, and its data is
                        // non-null at this point.
                        orderView.createOrderSuccess(response.body());
                    } else {
                        NetUtils.fail(OrderPresenter.this.context, response.body().getCode(), response.body().getMsg());
                    }

                } else {
                    ToastUtil.showMessage("\u6570\u636e\u5f02\u5e38");
                }
            }

            @Override
            public void onError(Response<CreateBean> response) {
                super.onError(response);
                ToastUtil.showMessage("\u7f51\u7edc\u5f02\u5e38");
            }
        });
    }

    /**
     * Posts to URL_ORDER_PAY and parses the reply as PayBean.
     */
    public void payOrder(RequestBody requestBody) {
        PostRequest<PayBean> request = OkGo.<PayBean>post(RequestAddress.URL_ORDER_PAY)
                .upRequestBody(requestBody)
                .tag("\u652f\u4ed8");

        request.execute(new JsonCallBack<PayBean>(PayBean.class, context) {
            @Override
            public void onSuccess(Response<PayBean> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == Constants.RESULT_SUCCESS
                            && response.body().getData() != null) {
                        orderView.payOrderSuccess(response.body());
                    } else {
                        NetUtils.fail(OrderPresenter.this.context, response.body().getCode(), response.body().getMsg());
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
     * Uses the same URL_ORDER_PAY endpoint and the same tag as payOrder, but parses the reply as
     * PayBean1 and reports through payOrderSuccess1. The caller picks the method that matches the
     * reply shape it expects. Because the tag is shared, cancelling by that tag affects requests
     * from both methods.
     */
    public void payOrder1(RequestBody requestBody) {
        PostRequest<PayBean1> request = OkGo.<PayBean1>post(RequestAddress.URL_ORDER_PAY)
                .upRequestBody(requestBody)
                .tag("\u652f\u4ed8");

        request.execute(new JsonCallBack<PayBean1>(PayBean1.class, context) {
            @Override
            public void onSuccess(Response<PayBean1> response) {
                if (response != null && response.body() != null) {
                    // Uses the same rule as payOrder: the code must be RESULT_SUCCESS and data
                    // must be non-null, or the reply goes to NetUtils.fail.
                    if (response.body().getCode() == Constants.RESULT_SUCCESS
                            && response.body().getData() != null) {
                        orderView.payOrderSuccess1(response.body());
                    } else {
                        NetUtils.fail(OrderPresenter.this.context, response.body().getCode(), response.body().getMsg());
                    }

                } else {
                    ToastUtil.showMessage("\u6570\u636e\u5f02\u5e38");
                }
            }

            @Override
            public void onError(Response<PayBean1> response) {
                // The base error handling runs before the fixed network toast, and the view gets
                // no callback.
                super.onError(response);
                ToastUtil.showMessage("\u7f51\u7edc\u5f02\u5e38");
            }
        });
    }


    /**
     * One success callback per request method; payOrderSuccess and payOrderSuccess1 differ only in
     * the parsed bean type.
     */
    public interface OrderView extends BaseView {

        void orderCheckListSuccess(OrderCheckListBean orderCheckListBean);

        void defauultAddressSuccess(AddressDetailBean addressDetailBean);

        void createOrderSuccess(CreateBean createBean);

        void payOrderSuccess(PayBean payBean);

        void payOrderSuccess1(PayBean1 payBean1);
    }
}
