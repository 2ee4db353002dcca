/*
 * Backs a form for posting a purchase request, reporting each outcome to a FabuWantToBuyView. It
 * loads first-level categories, uploads one picture per call, and submits the request fields to
 * the server. All three methods post through OkGo and parse replies with JsonCallBack. A reply
 * reaches the view only when its code equals Constants.RESULT_SUCCESS; the category and upload
 * replies also need non-null data. Other codes go to NetUtils.fail, and empty replies or transport
 * failures end in toasts. The submit method sends only strings, including the pic field. setFile's
 * result goes back to the view and is not fed into the submission here, so linking the two is up
 * to the caller.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.FirstSortBean;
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

public class FabuWantToBuyPresenter {

    /**
     * The anonymous callbacks read this field when each reply arrives, so it must be set for the
     * whole life of any pending request.
     */
    FabuWantToBuyView fabuWantToBuyView;
    Context context;

    public FabuWantToBuyPresenter(FabuWantToBuyView fabuWantToBuyView, Context context) {
        this.fabuWantToBuyView = fabuWantToBuyView;
        this.context = context;
    }

    // 发布求购
    public void fabuWant(String id, String name, String sort_id, String catName, String price,
                         String num, String sample, String trueName, String remark, String mobile) {
        // Argument names differ from the form keys: id is sent as up_id, sort_id as gc_id, catName
        // as cat_name, sample as pic, trueName as name and mobile as phone. All
        // values are forwarded as given, with no validation.
        OkGo.<ResultBean>post(RequestAddress.URL_GOODS_PURCHASE_ADD)
                .params("up_id", id)
                .params("goods_name", name)
                .params("gc_id", sort_id)
                .params("cat_name", catName)
                .params("price", price)
                .params("num", num)
                .params("pic", sample)
                .params("name", trueName)
                .params("remark", remark)
                .params("phone", mobile)
                .tag("发布求购")
                .execute(new JsonCallBack<ResultBean>(ResultBean.class, context) {
                    // Submission success rests on the code alone; the reply's data is not checked.
                    @Override
                    public void onSuccess(Response<ResultBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() == Constants.RESULT_SUCCESS) {
                                fabuWantToBuyView.fabuWantSuccess(response.body());
                            } else {
                                // Any non-success code, with the server's message, is handed to
                                // NetUtils.fail rather than to the view.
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

    // 获取一级分类
    public void getFirstSort() {
        // No form fields are sent, so unlike the paged presenters there is no page or limit here.
        OkGo.<FirstSortBean>post(RequestAddress.URL_GOODS_CAT_FIRST)
                .tag("获取一级分类")
                .execute(new JsonCallBack<FirstSortBean>(FirstSortBean.class, context) {
                    @Override
                    public void onSuccess(Response<FirstSortBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                                // The category list reaches the view only with a success code and
                                // non-null data.
                                fabuWantToBuyView.firstSortSuccess(response.body());
                            } else {
                                NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<FirstSortBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    /**
     * Posts the file as multipart field file. Unlike the evaluation upload, no position is
     * carried, so the view cannot tell apart the replies of overlapping uploads.
     */
    public void setFile(File file) {
        OkGo.<PicBean>post(RequestAddress.URL_BASE_FILE)
                .params("file", file)
                .tag("文件上传")
                .execute(new JsonCallBack<PicBean>(PicBean.class, context) {
                    @Override
                    public void onSuccess(Response<PicBean> response) {
                        if (response != null && response.body() != null) {
                            // Both a success code and non-null data are required before the
                            // uploaded picture reaches the view.
                            if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                                fabuWantToBuyView.setFileSuccess(response.body());
                            } else {
                                NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<PicBean> response) {
                        // The base callback's error handling runs before the network toast.
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    /**
     * Receives whole beans, so the view reads the data, code and message itself.
     */
    public interface FabuWantToBuyView extends BaseView{
        void fabuWantSuccess(ResultBean body);

        void firstSortSuccess(FirstSortBean firstSortBean);

        void setFileSuccess(PicBean picBean);
    }
}
