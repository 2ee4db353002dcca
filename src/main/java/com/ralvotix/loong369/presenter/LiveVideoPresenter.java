/*
 * Fetches one video's details by id and passes them to a LiveVideoView. The id is posted as v_id
 * through OkGo and parsed into LiveListBean1, the same bean the video list uses. A reply reaches
 * the view only when its code is Constants.RESULT_SUCCESS and its data is non-null. Other replies
 * go to NetUtils.fail with their code and message, and a null body or network error only shows a
 * toast.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.LiveListBean1;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class LiveVideoPresenter {

    public interface LiveVideoView extends BaseView {
        void getVideoDetailSuccess(LiveListBean1 data);
    }

    LiveVideoView liveVideoView;
    Context context;

    public LiveVideoPresenter(LiveVideoView liveVideoView, Context context) {
        this.liveVideoView = liveVideoView;
        this.context = context;
    }

    /**
     * 获取视频详情
     *
     * @param videoId 视频标识
     */
    public void getVideoDetail(String videoId) {
        PostRequest request = OkGo.<LiveListBean1>post(RequestAddress.URL_LIVE_VIDEO_DETAIL)
                .params("v_id", videoId)
                .tag("固定视频详情");
        request.execute(new JsonCallBack<LiveListBean1>(LiveListBean1.class, context) {
            @Override
            public void onSuccess(Response<LiveListBean1> response) {
                if (response == null || response.body() == null) {
                    ToastUtil.showMessage("数据异常");
                } else {
                    // A success code with null data is treated like a server error and goes to
                    // NetUtils.fail.
                    if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                        liveVideoView.getVideoDetailSuccess(response.body());
                    } else {
                        NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                    }
                }
            }

            @Override
            public void onError(Response<LiveListBean1> response) {
                super.onError(response);
                // The view is given no callback when the network fails.
                ToastUtil.showMessage("网络异常");
            }
        });
    }
}
