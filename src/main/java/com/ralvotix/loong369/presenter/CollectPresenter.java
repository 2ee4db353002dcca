/*
 * Loads the user's collected-goods list one page at a time and cancels collected items, passing
 * results to a CollectView. Each method posts one request through OkGo, and a JsonCallBack parses
 * the JSON reply into a bean. The view is called only when the reply code equals
 * Constants.RESULT_SUCCESS; other codes go to NetUtils.fail with their message. An empty response
 * shows a toast, and so does a transport error. The view and context from the constructor are read
 * by every callback, so requests still in flight will call back into them later.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.CollectListBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import okhttp3.RequestBody;

//收藏
public class CollectPresenter {

    /**
     * Receives every success callback. It is read when a reply arrives rather than when the
     * request is made, and it is not null-checked first.
     */
    CollectView collectView;
    Context context;

    public CollectPresenter(CollectView collectView, Context context) {
        this.collectView = collectView;
        this.context = context;
    }

    // 收藏列表
    public void getCollectList(int page) {
        // The page number comes from the caller, but the page size is always sent as 10. The tag
        // lets pending requests of this kind be cancelled together through OkGo.
        OkGo.<CollectListBean>post(RequestAddress.URL_GOODS_COLLECT_LIST)
                .params("page", page)
                .params("limit", "10")
                .tag("收藏列表")
                .execute(new JsonCallBack<CollectListBean>(CollectListBean.class, context) {
                    @Override
                    public void onSuccess(Response<CollectListBean> response) {
                        if (response != null && response.body() != null) {
                            // A success code alone is not enough here: a reply with null data also
                            // goes to NetUtils.fail, carrying the success code and its message.
                            if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                                collectView.collectListSuccess(response.body());
                            } else {
                                NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<CollectListBean> response) {
                        // The base callback's error handling runs first, then the network-error
                        // toast is shown.
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    // 取消收藏
    public void cancelCollect(RequestBody body) {
        // The caller builds the whole request body, so its format and the ids it names are the
        // caller's concern; nothing is added here.
        OkGo.<ResultBean>post(RequestAddress.URL_GOODS_COLLECT_CANCEL)
                .upRequestBody(body)
                .tag("取消收藏")
                .execute(new JsonCallBack<ResultBean>(ResultBean.class, context) {
                    @Override
                    public void onSuccess(Response<ResultBean> response) {
                        if (response != null && response.body() != null) {
                            // Only the code is checked here, so a success reply with null data
                            // still reaches the view.
                            if (response.body().getCode() == Constants.RESULT_SUCCESS) {
                                collectView.cancelCollectSuccess(response.body());
                            } else {
                                NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<ResultBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    /**
     * Callbacks for successful results only. Failures never reach the view through this interface;
     * they end in toasts or NetUtils.fail.
     */
    public interface CollectView extends BaseView{
        void collectListSuccess(CollectListBean collectListBean);

        void cancelCollectSuccess(ResultBean body);
    }
}
