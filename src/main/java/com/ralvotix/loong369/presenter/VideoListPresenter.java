/*
 * Loads the banner for a given position id and pages of the article list, and reports each to a
 * VideoListView. Both requests post through OkGo with their own JsonCallBack. A reply reaches the
 * view only with the success code and non-null data. Other codes go to NetUtils.fail with the
 * server message, and a null body or a network failure shows a toast. The two methods are
 * independent, so they can be called in either order and their callbacks may arrive in either
 * order.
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

public class VideoListPresenter {
    VideoListView videoListView;
    Context context;

    public VideoListPresenter(VideoListView videoListView, Context context) {
        this.videoListView = videoListView;
        this.context = context;
    }

    /**
     * 获取轮播
     */
    public void getBanner(String bp_id) {
        // bp_id is the only parameter, and the result goes to bannerSuccess whichever bp_id was
        // asked for, so a view that loads several must tell the results apart.
        OkGo.<BannerBean>post(RequestAddress.URL_BANNER)
                .params("bp_id", bp_id)
                .tag("轮播")
                .execute(new JsonCallBack<BannerBean>(BannerBean.class, context) {
                    @Override
                    public void onSuccess(Response<BannerBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                                videoListView.bannerSuccess(response.body());
                            } else {
                                NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            }
                        } else {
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

    /**
     * 获取文章列表(视频列表)
     */
    public void getArticleList(int page) {
        // The type value is fixed, so callers choose only the page. Limit stays at ten, and the
        // next page is loaded by passing page plus one.
        OkGo.<ArticleListBean>post(RequestAddress.URL_ARTICLE)
                .params("type", "3")
                .params("page", page)
                .params("limit", "10")
                .tag("视频列表")
                .execute(new JsonCallBack<ArticleListBean>(ArticleListBean.class, context) {
                    @Override
                    public void onSuccess(Response<ArticleListBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                                videoListView.articleListSuccess(response.body());
                            } else {
                                NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            }
                        } else {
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

    /**
     * Each method is called once per successful reply from its own request.
     */
    public interface VideoListView extends BaseView {
        void bannerSuccess(BannerBean b);

        void articleListSuccess(ArticleListBean b);
    }
}
