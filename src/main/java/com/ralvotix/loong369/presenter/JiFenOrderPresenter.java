/*
 * Lists credit orders page by page, filtered by a status value, and confirms a single order. Both
 * are asynchronous OkGo POSTs parsed by JsonCallBack. A list reply reaches the view only with a
 * success code and non-null data, while a confirm reply needs only the success code. Other codes
 * go to NetUtils.fail with the server message, and null replies or network errors end in a toast.
 * Nothing here reloads the list after confirmOrderSuccess, so any refresh is up to the view.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.CreditOrderListBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class JiFenOrderPresenter {
    /**
     * Set once in the constructor and shared by both callbacks; it is never cleared.
     */
    JiFenOrderView jiFenOrderView;
    Context context;

    public interface JiFenOrderView extends BaseView{

        void getCreditOrderListSuccess(CreditOrderListBean creditOrderListBean);

        void confirmOrderSuccess(ResultBean resultBean);
    }

    public JiFenOrderPresenter(JiFenOrderView jiFenOrderView,Context context){
        this.jiFenOrderView = jiFenOrderView;
        this.context = context;
    }

    /**
     * status and page are posted as ints with no range check, and limit is fixed at ten. For
     * example, getCreditOrderList(2, 1) posts status=2, page=1, limit=10.
     */
    public void getCreditOrderList(int status,int page){
        PostRequest<CreditOrderListBean> request = OkGo.post(RequestAddress.URL_CREDITS_ORDER);
        request.params("status",status);
        request.params("page",page);
        request.params("limit","10");
        request.tag("积分订单列表");
        request.execute(new JsonCallBack<CreditOrderListBean>(CreditOrderListBean.class,context) {
            @Override
            public void onSuccess(Response<CreditOrderListBean> response) {
                if (response != null && response.body() != null){
                    if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null){
                        jiFenOrderView.getCreditOrderListSuccess(response.body());
                    }else {
                        // Also reached when the code is success but data is null, so NetUtils.fail
                        // can receive the success code.
                        NetUtils.fail(context,response.body().getCode(),response.body().getMsg());
                    }
                }else {
                    ToastUtil.showMessage("数据异常");
                }
            }

            @Override
            public void onError(Response<CreditOrderListBean> response) {
                super.onError(response);
                ToastUtil.showMessage("网络异常");
            }
        });
    }

    /**
     * Sends the same request as JiFenOrderDetailPresenter.confirmOrder but reports to this
     * presenter's view.
     */
    public void confirmOrder(String oiId){
        PostRequest<ResultBean> request = OkGo.post(RequestAddress.URL_CREDITS_ORDER_CONFIRM);
        request.params("oi_id",oiId);
        request.tag("确认收货");
        request.execute(new JsonCallBack<ResultBean>(ResultBean.class,context) {
            @Override
            public void onSuccess(Response<ResultBean> response) {
                if (response != null && response.body() != null){
                    // Unlike the list call, data is not checked here, so a success reply with null
                    // data still counts as confirmed.
                    if (response.body().getCode() == Constants.RESULT_SUCCESS ){
                        jiFenOrderView.confirmOrderSuccess(response.body());
                    }else {
                        NetUtils.fail(context,response.body().getCode(),response.body().getMsg());
                    }
                }else {
                    ToastUtil.showMessage("数据异常");
                }
            }

            @Override
            public void onError(Response<ResultBean> response) {
                // The base handler runs first; the view is not told of the failure.
                super.onError(response);
                ToastUtil.showMessage("网络异常");
            }
        });
    }
}
