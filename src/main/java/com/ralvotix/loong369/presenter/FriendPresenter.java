/*
 * Loads one page of the friend list from the server and passes it to a FriendView. getFriendList
 * posts the caller's page number with a fixed limit of 10, and the reply goes through the same
 * checks used by the other presenters. Only a reply with Constants.RESULT_SUCCESS and non-null
 * data reaches the view; a missing body, a failure code or a network error ends in a toast or
 * NetUtils.fail.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.FriendBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class FriendPresenter {

    /**
     * Receives the loaded page, and only on the success path.
     */
    FriendView friendView;

    /**
     * Used by the JsonCallBack and by NetUtils.fail for server-reported errors.
     */
    Context context;

    public FriendPresenter(FriendView friendView, Context context) {
        this.friendView = friendView;
        this.context = context;
    }

    public interface FriendView extends BaseView {
        void getFriendListSuccess(FriendBean result);
    }

    /**
     * page is sent unchanged with no range check, while the page size stays fixed at "10", so page
     * 3 asks for the third group of ten entries.
     */
    public void getFriendList(int page) {
        OkGo.<FriendBean>post(RequestAddress.URL_FRIEND)
                .params("page", page)
                .params("limit", "10")
                .tag("我的好友")
                .execute(new JsonCallBack<FriendBean>(FriendBean.class, context) {
                    @Override
                    public void onSuccess(Response<FriendBean> response) {
                        if (response == null || response.body() == null) {
                            ToastUtil.showMessage("数据异常");
                            return;
                        }
                        // An empty data field is treated as a failure, so the view is never called
                        // with a page that has no data object.
                        if (response.body().getCode() != Constants.RESULT_SUCCESS || response.body().getData() == null) {
                            NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            return;
                        }
                        friendView.getFriendListSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<FriendBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

}
