/*
 * Loads the details of one credit order and confirms that order. Each is an asynchronous OkGo POST
 * that sends the order id as oi_id and parses the reply with JsonCallBack. The detail reply
 * reaches the view only with a success code and non-null data, while the confirm reply needs only
 * the success code. Every other server code goes to NetUtils.fail, and a null response or body
 * shows a toast. A network error runs the base handler and then shows a toast. The two calls share
 * nothing but the view and context, so nothing here orders them.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.CreditOrderDetailBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class JiFenOrderDetailPresenter {
    /**
     * Set once in the constructor. Nothing here clears it or cancels requests, so every late reply
     * still calls into it.
     */
    JiFenOrderDetailView jiFenOrderDetailView;
    Context context;

    public interface JiFenOrderDetailView extends BaseView{

        void getCreditOrderDetailSuccess(CreditOrderDetailBean creditOrderDetailBean);

        void confirmOrderSuccess(ResultBean resultBean);
    }

    public JiFenOrderDetailPresenter(JiFenOrderDetailView jiFenOrderDetailView,Context context){
        this.jiFenOrderDetailView = jiFenOrderDetailView;
        this.context = context;
    }


    /**
     * oiId is posted as given; the method does no checking of its own.
     */
    public void getCreditOrderDetail(String oiId){
        PostRequest<CreditOrderDetailBean> request = OkGo.post(RequestAddress.URL_CREDITS_ORDER_DETAIL);
        request.params("oi_id",oiId);
        request.tag("积分订单详情");
        request.execute(new JsonCallBack<CreditOrderDetailBean>(CreditOrderDetailBean.class,context) {
            @Override
            public void onSuccess(Response<CreditOrderDetailBean> response) {
                if (response != null && response.body() != null){
                    if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null){
                        jiFenOrderDetailView.getCreditOrderDetailSuccess(response.body());
                    }else {
                        NetUtils.fail(context,response.body().getCode(),response.body().getMsg());
                    }
                }else {
                    ToastUtil.showMessage("数据异常");
                }
            }

            @Override
            public void onError(Response<CreditOrderDetailBean> response) {
                super.onError(response);
                ToastUtil.showMessage("网络异常");
            }
        });
    }

    /**
     * Posts the same oi_id to the same confirm address as JiFenOrderPresenter.confirmOrder. The
     * two differ only in which view receives the result.
     */
    public void confirmOrder(String oiId){
        PostRequest<ResultBean> request = OkGo.post(RequestAddress.URL_CREDITS_ORDER_CONFIRM);
        request.params("oi_id",oiId);
        request.tag("确认收货");
        request.execute(new JsonCallBack<ResultBean>(ResultBean.class,context) {
            @Override
            public void onSuccess(Response<ResultBean> response) {
                if (response != null && response.body() != null){
                    // Only the code is checked, so a success reply with null data still reaches
                    // confirmOrderSuccess.
                    if (response.body().getCode() == Constants.RESULT_SUCCESS ){
                        jiFenOrderDetailView.confirmOrderSuccess(response.body());
                    }else {
                        // Any non-success code and its message are handed to NetUtils.fail; the
                        // view gets no failure callback.
                        NetUtils.fail(context,response.body().getCode(),response.body().getMsg());
                    }
                }else {
                    ToastUtil.showMessage("数据异常");
                }
            }

            @Override
            public void onError(Response<ResultBean> response) {
                // No retry is made, and the view is not told of the failure.
                super.onError(response);
                ToastUtil.showMessage("网络异常");
            }
        });
    }
}
