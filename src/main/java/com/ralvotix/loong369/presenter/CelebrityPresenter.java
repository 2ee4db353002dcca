/*
 * Presenter that loads a banner set and a paged article list. Both methods send one asynchronous
 * OkGo POST and pass the whole body to CelebrityView only when the code is success and data is
 * non-null. A null response or body shows a generic toast, other replies go to NetUtils.fail, and
 * transport errors toast after JsonCallBack's onError. The two requests are independent and can
 * run in either order or at the same time.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.ArticleListBean;
import com.ralvotix.loong369.bean.BannerBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class CelebrityPresenter {

    Context context;
    CelebrityView celebrityView;

    public CelebrityPresenter(CelebrityView celebrityView, Context context) {
        this.celebrityView = celebrityView;
        this.context = context;
    }

    public interface CelebrityView extends BaseView {
        void bannerSuccess(BannerBean bean);

        void articleListSuccess(ArticleListBean bean);
    }

    /**
     * id is sent unchanged as bp_id; a success code with null data is treated as a failure.
     */
    public void getBanner(String id) {

        OkGo.<BannerBean>post(RequestAddress.URL_BANNER)//
                .params("bp_id", id)//
                .tag("轮播")//
                .execute(new JsonCallBack<BannerBean>(BannerBean.class,context) {
                    @Override
                    public void onSuccess(Response<BannerBean> response) {

                        if(response != null && response.body() != null){

                            if(response.body().getCode()== Constants.RESULT_SUCCESS
                                    &&response.body().getData() != null){
                                celebrityView.bannerSuccess(response.body());
                            }else{
                                NetUtils.fail(context,response.body().getCode(),response.body().getMsg());
                            }

                        }else{
                            ToastUtil.showMessage("数据异常");
                        }

                    }

                    // A network failure calls no view method; only a toast appears after
                    // JsonCallBack's onError.
                    @Override
                    public void onError(Response<BannerBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }

                });

    }

    /**
     * type is passed through as given, and page goes with a fixed limit of 10, so page 2 posts
     * type, page=2 and limit=10.
     */
    public void getArticleList(String type, int page) {

        OkGo.<ArticleListBean>post(RequestAddress.URL_ARTICLE)//
                .params("type",type)//
                .params("page", page)//
                .params("limit", "10")//
                .tag("名人专栏列表")//
                .execute(new JsonCallBack<ArticleListBean>(ArticleListBean.class,context) {
                    @Override
                    public void onSuccess(Response<ArticleListBean> response) {

                        if(response != null && response.body() != null){

                            if(response.body().getCode()== Constants.RESULT_SUCCESS
                                    &&response.body().getData() != null){
                                // Each page arrives as a separate ArticleListBean; this presenter
                                // keeps no list, so any appending of pages happens in the view.
                                celebrityView.articleListSuccess(response.body());
                            }else{
                                NetUtils.fail(context,response.body().getCode(),response.body().getMsg());
                            }

                        }else{
                            ToastUtil.showMessage("数据异常");
                        }

                    }

                    @Override
                    public void onError(Response<ArticleListBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }

                });

    }

}
