/*
 * Loads a live room record, pages through its comments and posts a new comment, each as an
 * asynchronous OkGo POST whose JSON JsonCallBack parses into a bean. Every result goes back only
 * through MyLiveView. The comment calls take the live id from the caller, and nothing here stores
 * it between calls. A failed code goes to NetUtils.fail. An empty reply or a network error only
 * shows a toast, so the view hears nothing in those cases.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.CommentBean;
import com.ralvotix.loong369.bean.MyLiveBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class MyLivePresenter {

    /**
     * Receives each successful result for all three requests.
     */
    MyLiveView myLiveView;
    /**
     * Handed to every JsonCallBack and to NetUtils.fail.
     */
    Context context;

    public MyLivePresenter(MyLiveView myLiveView, Context context) {
        this.myLiveView = myLiveView;
        this.context = context;
    }

    /**
     * Sends no form parameters; getMyLiveSuccess is called only when the code is RESULT_SUCCESS
     * and data is present.
     */
    public void getMyLive() {
        OkGo.<MyLiveBean>post(RequestAddress.URL_LIVE_MINE)
                .tag("我的直播间")
                .execute(new JsonCallBack<MyLiveBean>(MyLiveBean.class, context) {
                    @Override
                    public void onSuccess(Response<MyLiveBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                                myLiveView.getMyLiveSuccess(response.body());
                            } else {
                                NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<MyLiveBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    /**
     * liveId goes out as l_id together with page and a fixed limit of "10"; liveId "7" and page 2
     * post l_id=7, page=2, limit=10.
     */
    public void getEvaluateList(String liveId, int page) {
        OkGo.<CommentBean>post(RequestAddress.URL_LIVE_EVALUATE_LIST)
                .params("l_id", liveId)
                .params("page", page)
                .params("limit", "10")
                .tag("直播评论-列表")
                .execute(new JsonCallBack<CommentBean>(CommentBean.class, context) {
                    @Override
                    public void onSuccess(Response<CommentBean> response) {
                        if (response != null && response.body() != null) {
                            // A success code with null data is routed to NetUtils.fail, so the
                            // comment callback always gets data.
                            if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                                myLiveView.getEvaluateListSuccess(response.body());
                            } else {
                                NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showMessage("数据异常");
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
     * All four strings are sent as given under l_id, content, top_id and parent_id, and none is
     * checked before sending.
     */
    public void addEvaluate(String liveId, String content, String topId, String parentId) {
        OkGo.<ResultBean>post(RequestAddress.URL_LIVE_EVALUATE_ADD)
                .params("l_id", liveId)
                .params("content", content)
                .params("top_id", topId)
                .params("parent_id", parentId)
                .tag("直播评论-新增")
                .execute(new JsonCallBack<ResultBean>(ResultBean.class, context) {
                    @Override
                    public void onSuccess(Response<ResultBean> response) {
                        if (response != null && response.body() != null) {
                            // Only the code is checked for an add, so addEvaluateSuccess can
                            // receive a bean with null data. Nothing here reloads the comment list
                            // after a successful add.
                            if (response.body().getCode() == Constants.RESULT_SUCCESS) {
                                myLiveView.addEvaluateSuccess(response.body());
                            } else {
                                NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<ResultBean> response) {
                        // The base handler runs first; the view is not told that the comment
                        // failed to post.
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    public interface MyLiveView extends BaseView {
        void getMyLiveSuccess(MyLiveBean bean);

        void getEvaluateListSuccess(CommentBean bean);

        void addEvaluateSuccess(ResultBean bean);
    }
}
