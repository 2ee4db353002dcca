/*
 * Loads pages of the activity list and passes each parsed SnapUpBean to a SnapUpView. The one
 * request posts the page number with a fixed limit of ten. The view is called only for the success
 * code with non-null data. Other codes go to NetUtils.fail, and a null body or a network failure
 * shows a toast.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.SnapUpBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class SnapUpPresenter {
    SnapUpView snapUpView;
    Context context;

    public SnapUpPresenter(SnapUpView snapUpView, Context context) {
        this.snapUpView = snapUpView;
        this.context = context;
    }

    /**
     * 获取活动列表
     */
    public void getActivityList(int page) {
        // The page is sent as given, so the caller keeps track of the page count and calls again
        // with the next number to load more.
        OkGo.<SnapUpBean>post(RequestAddress.URL_GOODS_ACTIVITY)
                .params("page", page)
                .params("limit", "10")
                .tag("获取活动列表")
                .execute(new JsonCallBack<SnapUpBean>(SnapUpBean.class, context) {
                    @Override
                    public void onSuccess(Response<SnapUpBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                                snapUpView.activityListSuccess(response.body());
                            } else {
                                NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<SnapUpBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    /**
     * This fires once per successful page, so a caller that appends results must track which page
     * it asked for.
     */
    public interface SnapUpView extends BaseView {
        void activityListSuccess(SnapUpBean b);
    }
}
