/*
 * Fetches banner, goods-index, activity-list and collect-list data and hands each parsed bean to a
 * HomeView. Each public method is independent and asynchronous: it builds an OkGo POST, tags it,
 * and executes it with a JsonCallBack that parses the body into the given bean class. Every reply
 * is sorted the same way. A success code with non-null data goes to that method's success
 * callback, code 888 goes to loginFail, and any other code goes to fail with the server message. A
 * missing response or body only shows a toast. The view and context are shared by every callback.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.BannerBean;
import com.ralvotix.loong369.bean.CollectListBean;
import com.ralvotix.loong369.bean.GoodsIndexBean;
import com.ralvotix.loong369.bean.SnapUpBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class HomePresenter {
    /**
     * Set once in the constructor and never cleared, so any response that arrives later still
     * calls into this view.
     */
    HomeView homeView;
    /**
     * Only passed on to each JsonCallBack; the presenter makes no other use of it.
     */
    Context context;

    public interface HomeView extends BaseView{

        void loginFail();

        void fail(String msg);

        void bannerSuccess(BannerBean bannerBean);

        void goodsIndexSuccess(GoodsIndexBean goodsIndexBean);

        void activityListSuccess(SnapUpBean snapUpBean);

        void getGoodsLovelySuccess(CollectListBean collectListBean);
    }

    public HomePresenter(HomeView homeView,Context context){
        this.homeView = homeView;
        this.context = context;
    }

    /**
     * bp_id is the only form parameter. The call returns before the response arrives, so results
     * come back only through homeView or a toast.
     */
    public void getBanner(String bpId){
        PostRequest<BannerBean> request = OkGo.post(RequestAddress.URL_BANNER);
        request.params("bp_id",bpId);
        // OkGo can cancel requests by tag. Every banner request here shares this tag, as does the
        // one in JiFengListPresenter, so cancelling it drops all of them together.
        request.tag("轮播");
        request.execute(new JsonCallBack<BannerBean>(BannerBean.class,context) {
            @Override
            public void onSuccess(Response<BannerBean> response) {
                // If either the response or its body is null, the view gets no callback at all;
                // only a toast is shown.
                if (response != null && response.body() != null){
                    // Success needs both the success code and non-null data. A success code with
                    // null data falls through: it is not 888, so the view gets fail with the
                    // server message.
                    if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null){
                        homeView.bannerSuccess(response.body());
                    }else if (response.body().getCode() == 888){
                        homeView.loginFail();
                    }else {
                        homeView.fail(response.body().getMsg());
                    }
                }else {
                    ToastUtil.showMessage("数据异常");
                }
            }

            @Override
            public void onError(Response<BannerBean> response) {
                // The base handler runs first, then the toast. The view is never told about
                // network failures.
                super.onError(response);
                ToastUtil.showMessage("网络异常");
            }
        });
    }

    /**
     * Same flow as getBanner, but no form parameters are sent.
     */
    public void getGoodsIndex(){
        PostRequest<GoodsIndexBean> request = OkGo.post(RequestAddress.URL_GOODS_INDEX);
        request.tag("首页商品");
        request.execute(new JsonCallBack<GoodsIndexBean>(GoodsIndexBean.class,context) {
            @Override
            public void onSuccess(Response<GoodsIndexBean> response) {
                if (response != null && response.body() != null){
                    if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null){
                        homeView.goodsIndexSuccess(response.body());
                    }else if (response.body().getCode() == 888){
                        homeView.loginFail();
                    }else {
                        homeView.fail(response.body().getMsg());
                    }
                }else {
                    ToastUtil.showMessage("数据异常");
                }
            }

            @Override
            public void onError(Response<GoodsIndexBean> response) {
                super.onError(response);
                ToastUtil.showMessage("网络异常");
            }
        });
    }

    /**
     * Always asks for page 1 with limit 10. There is no paging argument, so this method cannot
     * fetch later pages.
     */
    public void getActivityList(){
        PostRequest<SnapUpBean> request = OkGo.post(RequestAddress.URL_GOODS_ACTIVITY);
        request.params("page","1");
        request.params("limit","10");
        request.tag("获取活动列表");
        request.execute(new JsonCallBack<SnapUpBean>(SnapUpBean.class,context) {
            @Override
            public void onSuccess(Response<SnapUpBean> response) {
                if (response != null && response.body() != null){
                    if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null){
                        homeView.activityListSuccess(response.body());
                    }else if (response.body().getCode() == 888){
                        homeView.loginFail();
                    }else {
                        homeView.fail(response.body().getMsg());
                    }
                }else {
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
     * Sends no parameters and routes a success to getGoodsLovelySuccess. It parses into the same
     * CollectListBean that InvitationFriendPresenter.getCollectList uses.
     */
    public void getGoodsLovely(){
        PostRequest<CollectListBean> request = OkGo.post(RequestAddress.URL_GOODS_LOVELY);
        request.tag("获取猜你喜欢列表");
        request.execute(new JsonCallBack<CollectListBean>(CollectListBean.class,context) {
            @Override
            public void onSuccess(Response<CollectListBean> response) {
                if (response != null && response.body() != null){
                    if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null){
                        homeView.getGoodsLovelySuccess(response.body());
                    }else if (response.body().getCode() == 888){
                        homeView.loginFail();
                    }else {
                        homeView.fail(response.body().getMsg());
                    }
                }else {
                    ToastUtil.showMessage("数据异常");
                }
            }

            @Override
            public void onError(Response<CollectListBean> response) {
                super.onError(response);
                ToastUtil.showMessage("网络异常");
            }
        });
    }
}
