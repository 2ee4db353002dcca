/*
 * Fetches a paged purchase-request list filtered by status through one asynchronous OkGo POST, and
 * passes the parsed MyWantBean to MyWantToBuyView. The view is called only for RESULT_SUCCESS with
 * non-null data. Other codes go to NetUtils.fail, and an empty reply or a network error ends in a
 * toast alone.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.MyWantBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class MyWantToBuyPresenter {

    MyWantToBuyView myWantToBuyView;
    Context context;

    public MyWantToBuyPresenter(MyWantToBuyView myWantToBuyView, Context context) {
        this.myWantToBuyView = myWantToBuyView;
        this.context = context;
    }

    /**
     * status is a String and is sent as given, unlike the int status of the order list. With page
     * 2 the form carries status, page=2 and limit=10.
     */
    public void getMyWantList(String status, int page) {
        OkGo.<MyWantBean>post(RequestAddress.URL_GOODS_PURCHASE_MINE)
                .params("status", status)
                .params("page", page)
                .params("limit", "10")
                .tag("我的求购")
                .execute(new JsonCallBack<MyWantBean>(MyWantBean.class, context) {
                    @Override
                    public void onSuccess(Response<MyWantBean> response) {
                        if (response != null && response.body() != null) {
                            // A success code with null data is treated as a failure, so
                            // myWantToBuySuccess always gets data.
                            if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                                myWantToBuyView.myWantToBuySuccess(response.body());
                            } else {
                                NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<MyWantBean> response) {
                        // The base handler runs first; the view gets no callback on a network
                        // error.
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    public interface MyWantToBuyView extends BaseView {
        void myWantToBuySuccess(MyWantBean myWantBean);
    }

}
