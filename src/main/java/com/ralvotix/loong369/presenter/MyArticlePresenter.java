/*
 * Requests a paged article list and deletes an article, each as an asynchronous OkGo POST whose
 * JSON reply JsonCallBack parses into a bean. Results reach the screen only through MyArticleView.
 * A code other than RESULT_SUCCESS goes to NetUtils.fail. An empty reply or a network error only
 * shows a toast, so the view gets no callback in those cases. The presenter keeps no state beyond
 * the view and context given to its constructor.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.ArticleListBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class MyArticlePresenter {

    /**
     * Receives each successful result; it is not called on a failed code, an empty reply or a
     * network error.
     */
    MyArticleView articleView;
    /**
     * Handed to every JsonCallBack and to NetUtils.fail.
     */
    Context context;

    public MyArticlePresenter(MyArticleView articleView, Context context) {
        this.articleView = articleView;
        this.context = context;
    }

    /**
     * Returns at once; the list arrives later in getArticleListSuccess. The page is sent unchanged
     * with limit fixed at "10", so page 3 posts page=3, limit=10. The tag lets OkGo cancel this
     * request by that string.
     */
    public void getArticleList(int page) {
        OkGo.<ArticleListBean>post(RequestAddress.URL_ARTICLE_MINE)
                .params("page", page)
                .params("limit", "10")
                .tag("获取我的文章列表")
                .execute(new JsonCallBack<ArticleListBean>(ArticleListBean.class, context) {
                    @Override
                    public void onSuccess(Response<ArticleListBean> response) {
                        if (response != null && response.body() != null) {
                            // A list counts as loaded only when the code equals RESULT_SUCCESS and
                            // data is present, so a success code with null data also goes to
                            // NetUtils.fail.
                            if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                                articleView.getArticleListSuccess(response.body());
                            } else {
                                NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<ArticleListBean> response) {
                        // The base handler in JsonCallBack runs before the toast, so its own error
                        // handling is kept.
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    /**
     * Unlike the list call, success here depends only on the result code; the bean's data is never
     * checked.
     */
    public void deleteArticle(String articleId) {
        OkGo.<ResultBean>post(RequestAddress.URL_ARTICLE_DEL)
                .params("a_id", articleId)
                .tag("删除我的文章")
                .execute(new JsonCallBack<ResultBean>(ResultBean.class, context) {
                    @Override
                    public void onSuccess(Response<ResultBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() == Constants.RESULT_SUCCESS) {
                                articleView.deleteArticleSuccess(response.body());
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

    public interface MyArticleView extends BaseView {
        void getArticleListSuccess(ArticleListBean bean);

        void deleteArticleSuccess(ResultBean bean);
    }

}
