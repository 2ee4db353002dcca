/*
 * Loads the logistics records and the details of one order for a LogisticsView, both keyed by the
 * order id sent as o_id. Each method posts through OkGo and parses the reply into its bean with a
 * JsonCallBack. The view is called only when the code is Constants.RESULT_SUCCESS and the data is
 * non-null. Other replies go to NetUtils.fail with their code and message, and a null body or
 * network error shows a toast. The two requests run independently, so if both are started their
 * callbacks can arrive in either order.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.LogisticsBean;
import com.ralvotix.loong369.bean.OrderDetailBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class LogisticsPresenter {

    /**
     * Each callback is given the whole response bean, and only after its data has been checked for
     * null.
     */
    public interface LogisticsView extends BaseView {
        void getLogisticsListSuccess(LogisticsBean data);

        void orderDetailsSuccess(OrderDetailBean data);
    }

    LogisticsView logisticsView;
    Context context;

    public LogisticsPresenter(LogisticsView logisticsView, Context context) {
        this.logisticsView = logisticsView;
        this.context = context;
    }

    /**
     * 获取物流列表
     *
     * @param orderId 订单标识
     */
    public void getLogisticsList(String orderId) {
        // The same o_id key is used by getOrderDetails, so one order id serves both calls.
        PostRequest request = OkGo.<LogisticsBean>post(RequestAddress.URL_ORDER_EXPRESS)
                .params("o_id", orderId)
                .tag("物流查询");
        request.execute(new JsonCallBack<LogisticsBean>(LogisticsBean.class, context) {
            @Override
            public void onSuccess(Response<LogisticsBean> response) {
                if (response == null || response.body() == null) {
                    ToastUtil.showMessage("数据异常");
                } else {
                    // A success code with null data counts as a failure and goes to NetUtils.fail.
                    if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                        logisticsView.getLogisticsListSuccess(response.body());
                    } else {
                        NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                    }
                }
            }

            @Override
            public void onError(Response<LogisticsBean> response) {
                super.onError(response);
                // The view is not told about a network error; only the toast appears.
                ToastUtil.showMessage("网络异常");
            }
        });
    }

    /**
     * 获取订单详情
     *
     * @param orderId 订单标识
     */
    public void getOrderDetails(String orderId) {
        PostRequest request = OkGo.<OrderDetailBean>post(RequestAddress.URL_ORDER_DETAIL)
                .params("o_id", orderId)
                .tag("订单详情");
        request.execute(new JsonCallBack<OrderDetailBean>(OrderDetailBean.class, context) {
            @Override
            public void onSuccess(Response<OrderDetailBean> response) {
                if (response == null || response.body() == null) {
                    ToastUtil.showMessage("数据异常");
                } else {
                    // The same two-part test as the logistics list applies: the success code and
                    // non-null data are both required.
                    if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                        logisticsView.orderDetailsSuccess(response.body());
                    } else {
                        NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                    }
                }
            }

            @Override
            public void onError(Response<OrderDetailBean> response) {
                super.onError(response);
                ToastUtil.showMessage("网络异常");
            }
        });
    }

}
