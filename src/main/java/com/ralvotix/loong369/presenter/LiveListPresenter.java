/*
 * Requests the live-stream list and the video list over HTTP POST with OkGo and hands the parsed
 * result to a LiveListView. Each method builds a request and runs it through a JsonCallBack that
 * parses the body into its bean class. A body carrying Constants.RESULT_SUCCESS goes to the view,
 * any other code goes to NetUtils.fail with the server's code and message, and a missing body or a
 * network error only shows a toast. The two methods share only the view and context set in the
 * constructor, so they can be called in any order.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.LiveListBean;
import com.ralvotix.loong369.bean.LiveListBean1;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class LiveListPresenter {

    /**
     * Callbacks receive the whole response bean, not just its data, and are called only when the
     * code equals Constants.RESULT_SUCCESS.
     */
    public interface LiveListView extends BaseView {
        void getLiveListSuccess(LiveListBean data);

        void getVideoListSuccess(LiveListBean1 data);
    }

    LiveListView liveListView;
    Context context;

    public LiveListPresenter(LiveListView liveListView, Context context) {
        this.liveListView = liveListView;
        this.context = context;
    }

    /**
     * 直播列表
     *
     * @param page 页码
     */
    public void getLiveList(int page) {
        // The page number is sent unchanged with a fixed limit of 10. The tag labels the request,
        // and OkGo can cancel requests by tag.
        PostRequest request = OkGo.<LiveListBean>post(RequestAddress.URL_LIVE)
                .params("page", page)
                .params("limit", "10")
                .tag("直播列表");
        request.execute(new JsonCallBack<LiveListBean>(LiveListBean.class, context) {
            @Override
            public void onSuccess(Response<LiveListBean> response) {
                if (response == null || response.body() == null) {
                    ToastUtil.showMessage("数据异常");
                } else {
                    // Only the code is checked here, so the view must cope with a success body
                    // whose data is null.
                    if (response.body().getCode() == Constants.RESULT_SUCCESS) {
                        liveListView.getLiveListSuccess(response.body());
                    } else {
                        NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                    }
                }
            }

            @Override
            public void onError(Response<LiveListBean> response) {
                super.onError(response);
                // On a network error the view gets no callback, only this toast.
                ToastUtil.showMessage("网络异常");
            }
        });
    }

    /**
     * 视频列表
     */
    public void getVideoList() {
        // No parameters are posted, so unlike getLiveList there is no page or limit.
        PostRequest request = OkGo.<LiveListBean1>post(RequestAddress.URL_LIVE_VIDEO)
                .tag("视频列表");
        request.execute(new JsonCallBack<LiveListBean1>(LiveListBean1.class, context) {
            @Override
            public void onSuccess(Response<LiveListBean1> response) {
                if (response == null || response.body() == null) {
                    ToastUtil.showMessage("数据异常");
                } else {
                    if (response.body().getCode() == Constants.RESULT_SUCCESS) {
                        liveListView.getVideoListSuccess(response.body());
                    } else {
                        NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                    }
                }
            }

            @Override
            public void onError(Response<LiveListBean1> response) {
                super.onError(response);
                ToastUtil.showMessage("网络异常");
            }
        });
    }
}
