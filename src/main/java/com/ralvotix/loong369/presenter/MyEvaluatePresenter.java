/*
 * Fetches a paged evaluation list with one asynchronous OkGo POST and passes the parsed
 * EvaluateListBean to MyEvaluateView. The view is called only when the code is RESULT_SUCCESS and
 * data is non-null. Any other reply goes to NetUtils.fail, and an empty reply or a network error
 * ends in a toast alone.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.EvaluateListBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class MyEvaluatePresenter {

    MyEvaluateView evaluateView;
    Context context;

    public MyEvaluatePresenter(MyEvaluateView evaluateView, Context context) {
        this.evaluateView = evaluateView;
        this.context = context;
    }

    /**
     * Returns before the reply arrives. The page is forwarded as given with limit fixed at "10",
     * so page 1 posts page=1, limit=10.
     */
    public void getEvaluateList(int page) {
        OkGo.<EvaluateListBean>post(RequestAddress.URL_EVALUATE_MINE)
                .params("page", page)
                .params("limit", "10")
                .tag("我的好友")
                .execute(new JsonCallBack<EvaluateListBean>(EvaluateListBean.class, context) {
                    @Override
                    public void onSuccess(Response<EvaluateListBean> response) {
                        if (response != null && response.body() != null) {
                            // A success code with null data is treated as a failure, so
                            // getEvaluateListSuccess always gets non-null data.
                            if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                                evaluateView.getEvaluateListSuccess(response.body());
                            } else {
                                NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<EvaluateListBean> response) {
                        // The base JsonCallBack handler runs first; the view gets no callback on a
                        // network error.
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    public interface MyEvaluateView extends BaseView {
        void getEvaluateListSuccess(EvaluateListBean bean);
    }
}
