/*
 * Sends the article and upload requests for the add-celebrity screen and reports each result to an
 * AddCelebrityView. Every method posts form fields with OkGo and parses the reply into a bean
 * through JsonCallBack. onSuccess hands the bean to the view only when its code equals
 * Constants.RESULT_SUCCESS, passes other codes to NetUtils.fail, and toasts when the body is
 * missing. Transport or parse failures reach onError, which toasts after JsonCallBack's own
 * exception-specific toast; the calls are asynchronous and need no order.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.ArticleDetailBean;
import com.ralvotix.loong369.bean.PicBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;

public class AddCelebrityPresenter {

    /**
     * Kept for JsonCallBack and for NetUtils.fail, which may start LoginActivity from it.
     */
    Context context;
    AddCelebrityView addCelebrityView;

    public AddCelebrityPresenter (AddCelebrityView addCelebrityView,Context context){
        this.addCelebrityView = addCelebrityView;
        this.context = context;
    }

    /**
     * Posts a new article with type fixed to "5" and returns the parsed a_id to the view alongside
     * the reply.
     */
    public void addArticle(String a_id,String title,String info,String pic,String file_path,String content,String source){
        // Parsed before the request is built, so a null or non-numeric a_id throws
        // NumberFormatException and nothing is sent; "12" gives id 12, which is final so the
        // anonymous callback can capture it.
        final int id = Integer.valueOf(a_id);
        OkGo.<ResultBean>post(RequestAddress.URL_ARTICLE_ADD)
                .params("a_id",a_id)
                .params("type","5")
                .params("title",title)
                .params("info",info)
                .params("pic",pic)
                .params("file_path",file_path)
                .params("content",content)
                .params("source",source)
                .tag("新增文章")
                .execute(new JsonCallBack<ResultBean>(ResultBean.class,context) {
                    @Override
                    public void onSuccess(Response<ResultBean> response) {
                        // Short-circuit order matters: body() is only read once response is known
                        // to be non-null.
                        if (response!=null&&response.body()!=null){
                            if (response.body().getCode()== Constants.RESULT_SUCCESS){
                                addCelebrityView.addArticleSuccess(response.body(),id);
                            }else {
                                // Code 888 here logs out and opens the login screen; any other
                                // non-success code toasts the server's msg.
                                NetUtils.fail(context,response.body().getCode(),response.body().getMsg());
                            }
                        }else {
                            // Reached when convertResponse returned null because the response had
                            // no body.
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<ResultBean> response) {
                        super.onError(response);
                        // Shown for every failure, even after JsonCallBack's super call has
                        // already toasted a specific network message.
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    /**
     * Loads one article by a_id; only a success code is required, so a success reply with no data
     * still reaches the view.
     */
    public void getArticleDetail(String a_id){
        OkGo.<ArticleDetailBean>post(RequestAddress.URL_ARTICLE_DETAIL)
                .params("a_id",a_id)
                .tag("文章详情")
                .execute(new JsonCallBack<ArticleDetailBean>(ArticleDetailBean.class,context) {
                    @Override
                    public void onSuccess(Response<ArticleDetailBean> response) {
                        if (response!=null&&response.body()!=null){
                            if (response.body().getCode()== Constants.RESULT_SUCCESS){
                                addCelebrityView.getArticleDetailSuccess(response.body());
                            }else {
                                NetUtils.fail(context,response.body().getCode(),response.body().getMsg());
                            }
                        }else {
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<ArticleDetailBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    /**
     * Uploads a file as the "file" form field and reports the returned PicBean to setFileSuccess.
     */
    public void setFile(File file){
        OkGo.<PicBean>post(RequestAddress.URL_BASE_FILE)
                .params("file",file)
                .tag("文件上传")
                .execute(new JsonCallBack<PicBean>(PicBean.class,context) {
                    @Override
                    public void onSuccess(Response<PicBean> response) {
                        if (response!=null&&response.body()!=null){
                            // Success also needs non-null data; a success code with null data
                            // still goes to NetUtils.fail, which toasts msg unless that code is
                            // 888.
                            if (response.body().getCode()== Constants.RESULT_SUCCESS&&response.body().getData()!=null){
                                addCelebrityView.setFileSuccess(response.body());
                            }else {
                                NetUtils.fail(context,response.body().getCode(),response.body().getMsg());
                            }
                        }else {
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<PicBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    /**
     * Same endpoint, field and tag as setFile; only the view callback differs, so the caller
     * decides that the upload is a video. Because the tag is shared, cancelling by that tag stops
     * both kinds of upload.
     */
    public void setVideo(File file){
        OkGo.<PicBean>post(RequestAddress.URL_BASE_FILE)
                .params("file",file)
                .tag("文件上传")
                .execute(new JsonCallBack<PicBean>(PicBean.class,context) {
                    @Override
                    public void onSuccess(Response<PicBean> response) {
                        if (response!=null&&response.body()!=null){
                            if (response.body().getCode()== Constants.RESULT_SUCCESS&&response.body().getData()!=null){
                                addCelebrityView.setVideoSuccess(response.body());
                            }else {
                                NetUtils.fail(context,response.body().getCode(),response.body().getMsg());
                            }
                        }else {
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<PicBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    /**
     * Implemented by the screen; each method is called only from the matching onSuccess after a
     * success code.
     */
    public interface AddCelebrityView extends BaseView{
        void addArticleSuccess(ResultBean resultBean,int id);
        void getArticleDetailSuccess(ArticleDetailBean articleDetailBean);
        void setFileSuccess(PicBean picBean);
        void setVideoSuccess(PicBean picBean);
    }
}
