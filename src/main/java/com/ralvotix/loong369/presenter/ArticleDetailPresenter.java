/*
 * Presenter for an article detail screen. It fetches one article, pages through that article's
 * comments and posts new comments, each as one asynchronous OkGo POST. Every reply is handled the
 * same way: a missing response or body shows a generic toast, and a non-success code (or null
 * data, for the two reads) goes to NetUtils.fail with the server code and message. Only a valid
 * body reaches the matching ArticleDetailView method. Transport failures run JsonCallBack's own
 * onError and then toast. The view and context are set once in the constructor and read by each
 * callback when its reply arrives.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.ArticleDetailBean;
import com.ralvotix.loong369.bean.CommentBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class ArticleDetailPresenter {

    /**
     * Passed to each JsonCallBack and to NetUtils.fail; the anonymous callbacks read this field
     * when a reply arrives, not when the request is sent.
     */
    Context context;
    ArticleDetailView articleDetailView;

    public ArticleDetailPresenter(ArticleDetailView articleDetailView, Context context) {
        this.articleDetailView = articleDetailView;
        this.context = context;
    }

    /**
     * Only successful replies call these methods; on any failure none of them runs, and the
     * outcome shows up only as a toast or through NetUtils.fail.
     */
    public interface ArticleDetailView extends BaseView {
        void articleDetailSuccess(ArticleDetailBean bean);

        void getEvaluateListSuccess(CommentBean bean);

        void addEvaluateSuccess(ResultBean bean);
    }

    /**
     * Posts the article id as a_id; the view gets the whole body only when the code equals
     * Constants.RESULT_SUCCESS and getData() is non-null.
     */
    public void getArticleDetail(String id) {

        OkGo.<ArticleDetailBean>post(RequestAddress.URL_ARTICLE_DETAIL)//
                .params("a_id",id)//
                .tag("咨询详情")//
                .execute(new JsonCallBack<ArticleDetailBean>(ArticleDetailBean.class,context) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ArticleDetailBean> response) {

                        // A null response or body ends here with a toast, before any getCode call
                        // could throw.
                        if(response != null && response.body() != null){

                            if(response.body().getCode()== Constants.RESULT_SUCCESS
                                    &&response.body().getData() != null){
                                articleDetailView.articleDetailSuccess(response.body());
                            }else{
                                // Reached for a wrong code and also for a success code with null
                                // data, so a success code alone does not guarantee the view is
                                // called.
                                NetUtils.fail(context,response.body().getCode(),response.body().getMsg());
                            }

                        }else{
                            ToastUtil.showMessage("数据异常");
                        }

                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<ArticleDetailBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }

                });

    }

    /**
     * Requests one page of comments for the article; page is sent as an int and limit as the
     * string 10, so page 3 posts a_id, page=3 and limit=10.
     */
    public void getEvaluateList(String id,int page) {

        OkGo.<CommentBean>post(RequestAddress.URL_ARTICLE_EVALUATE_LIST)//
                .params("a_id",id)//
                .params("page",page)//
                .params("limit","10")//
                .tag("资讯评论-列表")//
                .execute(new JsonCallBack<CommentBean>(CommentBean.class,context) {
                    @Override
                    public void onSuccess(Response<CommentBean> response) {

                        if(response != null && response.body() != null){

                            if(response.body().getCode()== Constants.RESULT_SUCCESS
                                    &&response.body().getData() != null){
                                // The whole CommentBean for this one page is handed over; no
                                // earlier pages are kept here.
                                articleDetailView.getEvaluateListSuccess(response.body());
                            }else{
                                NetUtils.fail(context,response.body().getCode(),response.body().getMsg());
                            }

                        }else{
                            ToastUtil.showMessage("数据异常");
                        }

                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<CommentBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }

                });

    }

    /**
     * Posts a new comment on the article; topId and parentId are forwarded as top_id and parent_id
     * exactly as given.
     */
    public void addEvaluate(String id,String content,String topId,String parentId) {

        OkGo.<ResultBean>post(RequestAddress.URL_ARTICLE_EVALUATE_ADD)//
                .params("a_id",id)//
                .params("content",content)//
                .params("top_id",topId)//
                .params("parent_id",parentId)//
                .tag("资讯评论-新增")//
                .execute(new JsonCallBack<ResultBean>(ResultBean.class,context) {
                    @Override
                    public void onSuccess(Response<ResultBean> response) {

                        if(response != null && response.body() != null){

                            // Unlike the two reads, only the code is checked, so a success reply
                            // with null data still counts as added.
                            if(response.body().getCode()== Constants.RESULT_SUCCESS){
                                articleDetailView.addEvaluateSuccess(response.body());
                            }else{
                                NetUtils.fail(context,response.body().getCode(),response.body().getMsg());
                            }

                        }else{
                            ToastUtil.showMessage("数据异常");
                        }

                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<ResultBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }

                });

    }

}
