/*
 * Loads one page of a collect list for an InvitationFriendView through an asynchronous OkGo POST
 * parsed by JsonCallBack. Unlike HomePresenter, every non-success code, including 888, goes with
 * its message to NetUtils.fail rather than to the view.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.CollectListBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class InvitationFriendPresenter {
    InvitationFriendView invitationFriendView;
    Context context;

    public interface InvitationFriendView extends BaseView{

        void collectListSuccess(CollectListBean collectListBean);
    }

    public InvitationFriendPresenter(InvitationFriendView invitationFriendView,Context context){
        this.invitationFriendView = invitationFriendView;
        this.context = context;
    }

    /**
     * page is sent as an int and limit is fixed at ten. Nothing here checks the page or remembers
     * the last one, so the caller tracks which page to ask for next.
     */
    public void getCollectList(int page){
        PostRequest<CollectListBean> request = OkGo.post(RequestAddress.URL_GOODS_COLLECT_LIST);
        request.params("page",page);
        request.params("limit","10");
        request.tag("收藏列表");
        request.execute(new JsonCallBack<CollectListBean>(CollectListBean.class,context) {
            @Override
            public void onSuccess(Response<CollectListBean> response) {
                if (response != null && response.body() != null){
                    if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null){
                        invitationFriendView.collectListSuccess(response.body());
                    }else {
                        // A success code with null data also lands here, so NetUtils.fail receives
                        // the success code in that case.
                        NetUtils.fail(context,response.body().getCode(),response.body().getMsg());
                    }
                }else {
                    ToastUtil.showMessage("数据异常");
                }
            }

            @Override
            public void onError(Response<CollectListBean> response) {
                // Network errors reach neither the view nor NetUtils.fail; after the base handler
                // runs, only a toast is shown.
                super.onError(response);
                ToastUtil.showMessage("网络异常");
            }
        });
    }
}
