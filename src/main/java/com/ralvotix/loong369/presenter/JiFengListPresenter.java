/*
 * Feeds a credit goods screen with a banner, the list of credit goods categories and pages of
 * goods in one category. Each is fetched by an asynchronous OkGo POST and parsed by JsonCallBack
 * into its bean. The three calls share only the view and context, so nothing here orders them, and
 * getCreditGoodsList takes its category id from the caller. Replies are split the same way in
 * each: success goes to the view, other codes go to NetUtils.fail, and null replies and network
 * errors end in a toast.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.BannerBean;
import com.ralvotix.loong369.bean.CreditsGoodsListBean;
import com.ralvotix.loong369.bean.CreditsSortBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class JiFengListPresenter {
    /**
     * Set once in the constructor; every callback reports to it and nothing clears it.
     */
    JiFengListView jiFengListView;
    Context context;

    public JiFengListPresenter(JiFengListView jiFengListView,Context context){
        this.jiFengListView = jiFengListView;
        this.context = context;
    }

    public interface JiFengListView extends BaseView{

        void bannerSuccess(BannerBean bannerBean);

        void getCreditSortSuccess(CreditsSortBean creditsSortBean);

        void getCreditGoodsListSuccess(CreditsGoodsListBean creditsGoodsListBean);
    }


    /**
     * Unlike HomePresenter.getBanner, bp_id is fixed at the string 1. The request shares that
     * method's tag, so cancelling by the tag stops both.
     */
    public void getBanner(){
        PostRequest<BannerBean> request = OkGo.post(RequestAddress.URL_BANNER);
        request.params("bp_id","1");
        request.tag("轮播");
        request.execute(new JsonCallBack<BannerBean>(BannerBean.class,context) {
            @Override
            public void onSuccess(Response<BannerBean> response) {
                if (response != null && response.body() != null){
                    if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null){
                        jiFengListView.bannerSuccess(response.body());
                    }else {
                        // Covers both non-success codes and a success code with null data. Code
                        // 888 gets no separate path here, unlike in HomePresenter.
                        NetUtils.fail(context,response.body().getCode(),response.body().getMsg());
                    }
                }else {
                    ToastUtil.showMessage("数据异常");
                }
            }

            @Override
            public void onError(Response<BannerBean> response) {
                super.onError(response);
                ToastUtil.showMessage("网络异常");
            }
        });
    }

    public void getCreditSort(){
        // No parameters are sent, so no page or limit is asked for.
        PostRequest<CreditsSortBean> request = OkGo.post(RequestAddress.URL_CREDITS_CAT);
        request.tag("积分商品分类");
        request.execute(new JsonCallBack<CreditsSortBean>(CreditsSortBean.class,context) {
            @Override
            public void onSuccess(Response<CreditsSortBean> response) {
                if (response != null && response.body() != null){
                    if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null){
                        jiFengListView.getCreditSortSuccess(response.body());
                    }else {
                        // A success code with null data also lands here rather than at the view.
                        NetUtils.fail(context,response.body().getCode(),response.body().getMsg());
                    }
                }else {
                    ToastUtil.showMessage("数据异常");
                }
            }

            @Override
            public void onError(Response<CreditsSortBean> response) {
                super.onError(response);
                ToastUtil.showMessage("网络异常");
            }
        });
    }

    /**
     * gicId and page are posted as given, and limit is fixed at ten. For example,
     * getCreditGoodsList("5", 2) posts gic_id=5, page=2, limit=10.
     */
    public void getCreditGoodsList(String gicId,int page){
        PostRequest<CreditsGoodsListBean> request = OkGo.post(RequestAddress.URL_CREDITS_GOODS);
        request.params("gic_id",gicId);
        request.params("page",page);
        request.params("limit","10");
        request.tag("积分商品列表");
        request.execute(new JsonCallBack<CreditsGoodsListBean>(CreditsGoodsListBean.class,context) {
            @Override
            public void onSuccess(Response<CreditsGoodsListBean> response) {
                if (response != null && response.body() != null){
                    // Only the code is checked, so a success reply with null data still reaches
                    // getCreditGoodsListSuccess, and the view has to cope with that.
                    if (response.body().getCode() == Constants.RESULT_SUCCESS){
                        jiFengListView.getCreditGoodsListSuccess(response.body());
                    }else {
                        NetUtils.fail(context,response.body().getCode(),response.body().getMsg());
                    }
                }else {
                    ToastUtil.showMessage("数据异常");
                }
            }

            @Override
            public void onError(Response<CreditsGoodsListBean> response) {
                // The base handler runs first, then a toast; the view is not called.
                super.onError(response);
                ToastUtil.showMessage("网络异常");
            }
        });
    }
}
