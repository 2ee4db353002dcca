/*
 * Requests one page of purchase requests for a category and hands the parsed WantBean to a
 * WantFragmentView. Each call is an independent POST, and nothing about the page or category is
 * stored, so the caller tracks paging itself. A success code with non-null data reaches the view,
 * other bodies go to NetUtils.fail, and a missing body or a network error shows a toast.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.WantBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class WantFragmentPresenter {

    Context context;
    WantFragmentView wantFragmentView;

    public interface WantFragmentView extends BaseView {
        void wantListSuccess(WantBean result);
    }

    public WantFragmentPresenter(WantFragmentView wantFragmentView, Context context) {
        this.wantFragmentView = wantFragmentView;
        this.context = context;
    }

    /**
     * 求购列表
     */

    public void getWantList(String gcId, int page) {
        PostRequest<WantBean> request = OkGo.<WantBean>post(RequestAddress.URL_GOODS_PURCHASE)//
                .params("gc_id", gcId)//
                .params("page", page)//
                .params("limit", "10")//
                .tag("获取求购列表");
        request.execute(new JsonCallBack<WantBean>(WantBean.class, context) {

            @Override
            public void onSuccess(Response<WantBean> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                        wantFragmentView.wantListSuccess(response.body());
                    } else {
                        NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                    }
                } else {
                    ToastUtil.showMessage("数据异常");
                }
            }

            @Override
            public void onError(Response<WantBean> response) {
                super.onError(response);

                // wantListSuccess is not called on error, so the view gets no signal that the page
                // failed beyond this toast.
                ToastUtil.showMessage("网络异常");

            }
        });
    }

}
