/*
 * Loads one page of reviews for a given goods id and passes the parsed EvaluateListBean to a
 * UserEvaluateView. The goods id, the page number and a fixed limit of ten are posted. The view is
 * called only when the reply has the success code and non-null data. Other codes go to
 * NetUtils.fail, and a null body or a failed request shows a toast.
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

public class UserEvaluatePresenter {
    UserEvaluateView userEvaluateView;
    Context context;

    public UserEvaluatePresenter(UserEvaluateView userEvaluateView, Context context) {
        this.userEvaluateView = userEvaluateView;
        this.context = context;
    }

    /**
     * 获取评价列表
     */
    public void getEvaluateList(String g_id, int page) {
        // g_id is sent unchanged, so switching to other goods means calling again with the new id
        // and restarting paging from the caller's first page.
        OkGo.<EvaluateListBean>post(RequestAddress.URL_GOODS_EVALUATE)
                .params("g_id", g_id)
                .params("page", page)
                .params("limit", "10")
                .tag("获取商品评价")
                .execute(new JsonCallBack<EvaluateListBean>(EvaluateListBean.class, context) {
                    @Override
                    public void onSuccess(Response<EvaluateListBean> response) {
                        // Checking response before response.body() sends the empty-reply case to
                        // the toast path instead of throwing.
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                                userEvaluateView.evaluateListSuccess(response.body());
                            } else {
                                NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<EvaluateListBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    public interface UserEvaluateView extends BaseView {
        void evaluateListSuccess(EvaluateListBean b);
    }
}
