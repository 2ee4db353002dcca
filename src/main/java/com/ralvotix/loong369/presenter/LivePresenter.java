/*
 * Loads a live stream's details, pages through its comments and posts new comments, passing each
 * successful result to a LiveView. Every method posts its parameters with OkGo and parses the
 * reply through a JsonCallBack into its bean. A reply carrying Constants.RESULT_SUCCESS reaches
 * the view, any other reply is passed with its code and message to NetUtils.fail, and a null body
 * or a network error shows a toast without calling the view. The requests are independent, so
 * adding a comment does not reload the list; the view has to call getEvaluateList again to show
 * the new entry.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.CommentBean;
import com.ralvotix.loong369.bean.LiveDetailBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class LivePresenter {

    /**
     * Each callback is handed the whole response bean. How much was checked before it arrives
     * differs per method: the comment list also requires non-null data, the other two check only
     * the code.
     */
    public interface LiveView extends BaseView {
        void getLiveDetailSuccess(LiveDetailBean data);

        void getEvaluateListSuccess(CommentBean data);

        void addEvaluateSuccess(ResultBean data);
    }

    LiveView liveView;
    Context context;

    public LivePresenter(LiveView liveView, Context context) {
        this.liveView = liveView;
        this.context = context;
    }

    /**
     * 获取直播详情
     *
     * @param liveId 直播标识
     */
    public void getLiveDetail(String liveId) {
        // The live id goes out under the l_id key, the same key both comment calls use, so one id
        // drives all three requests.
        PostRequest request = OkGo.<LiveDetailBean>post(RequestAddress.URL_LIVE_DETAIL)
                .params("l_id", liveId)
                .tag("直播详情");
        request.execute(new JsonCallBack<LiveDetailBean>(LiveDetailBean.class, context) {
            @Override
            public void onSuccess(Response<LiveDetailBean> response) {
                if (response == null || response.body() == null) {
                    ToastUtil.showMessage("数据异常");
                } else {
                    // Only the code is checked here, so a success body may still carry null data.
                    if (response.body().getCode() == Constants.RESULT_SUCCESS) {
                        liveView.getLiveDetailSuccess(response.body());
                    } else {
                        NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                    }
                }
            }

            @Override
            public void onError(Response<LiveDetailBean> response) {
                super.onError(response);
                ToastUtil.showMessage("网络异常");
            }
        });
    }

    /**
     * 获取直播评论列表
     *
     * @param liveId 直播标识
     * @param page   页码
     */
    public void getEvaluateList(String liveId, int page) {
        // The page number is passed through unchanged with a fixed limit of 10 per page.
        PostRequest request = OkGo.<CommentBean>post(RequestAddress.URL_LIVE_EVALUATE_LIST)
                .params("l_id", liveId)
                .params("page", page)
                .params("limit", "10")
                .tag("直播评论-列表");
        request.execute(new JsonCallBack<CommentBean>(CommentBean.class, context) {
            @Override
            public void onSuccess(Response<CommentBean> response) {
                if (response == null || response.body() == null) {
                    ToastUtil.showMessage("数据异常");
                } else {
                    // Both the success code and non-null data are needed. A success code with null
                    // data falls through to NetUtils.fail just like a server error code.
                    if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                        liveView.getEvaluateListSuccess(response.body());
                    } else {
                        NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                    }
                }
            }

            @Override
            public void onError(Response<CommentBean> response) {
                super.onError(response);
                ToastUtil.showMessage("网络异常");
            }
        });
    }

    /**
     * 增加直播评论
     *
     * @param liveId   直播标识
     * @param content  评论内容
     * @param topId    最顶级的评论标识
     * @param parentId 父级评论标识
     */
    public void addEvaluate(String liveId, String content, String topId, String parentId) {
        // topId and parentId place the new comment under an existing thread. Nothing here checks
        // them or the content before sending.
        PostRequest request = OkGo.<ResultBean>post(RequestAddress.URL_LIVE_EVALUATE_ADD)
                .params("l_id", liveId)
                .params("content", content)
                .params("top_id", topId)
                .params("parent_id", parentId)
                .tag("直播评论-新增");
        request.execute(new JsonCallBack<ResultBean>(ResultBean.class, context) {
            @Override
            public void onSuccess(Response<ResultBean> response) {
                if (response == null || response.body() == null) {
                    ToastUtil.showMessage("数据异常");
                } else {
                    if (response.body().getCode() == Constants.RESULT_SUCCESS) {
                        // The view receives only the result bean; reloading the comment list is
                        // left to it.
                        liveView.addEvaluateSuccess(response.body());
                    } else {
                        NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                    }
                }
            }

            @Override
            public void onError(Response<ResultBean> response) {
                super.onError(response);
                ToastUtil.showMessage("网络异常");
            }
        });
    }

}
