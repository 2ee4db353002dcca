package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.PicBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;

import okhttp3.RequestBody;

public class RefundPresenter {
    RefundView refundView;
    Context context;

    public RefundPresenter(RefundView refundView, Context context) {
        this.refundView = refundView;
        this.context = context;
    }


    /**
     * The RequestBody is posted unchanged, and a RESULT_SUCCESS code is enough for success even
     * with no data.
     */
    public void orderAfter(RequestBody requestBody) {
        PostRequest<ResultBean> request = OkGo.<ResultBean>post(RequestAddress.URL_ORDER_AFTER_APPLY)
                .upRequestBody(requestBody)
                .tag("\u8bc4\u4ef7");

        request.execute(new JsonCallBack<ResultBean>(ResultBean.class, context) {
            @Override
            public void onSuccess(Response<ResultBean> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == Constants.RESULT_SUCCESS) {
                        refundView.orderAfterSuccess(response.body());
                    } else {
                        NetUtils.fail(RefundPresenter.this.context, response.body().getCode(), response.body().getMsg());
                    }

                } else {
                    ToastUtil.showMessage("\u6570\u636e\u5f02\u5e38");
                }
            }

            @Override
            public void onError(Response<ResultBean> response) {
                super.onError(response);
                ToastUtil.showMessage("\u7f51\u7edc\u5f02\u5e38");
            }
        });
    }

    /**
     * pos is not sent to the server; the callback captures it and returns it with the result, so
     * the view knows which slot the picture fills. For example, uploads for slots 0 and 2 started
     * together may finish as 2 then 0, and each setFileSuccess still carries its own index.
     */
    public void setFile(File file, int pos) {
        PostRequest<PicBean> request = OkGo.<PicBean>post(RequestAddress.URL_BASE_FILE)
                .params("file", file)
                .tag("\u6587\u4ef6\u4e0a\u4f20");
        request.execute(new JsonCallBack<PicBean>(PicBean.class, context) {
            @Override
            public void onSuccess(Response<PicBean> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == Constants.RESULT_SUCCESS
                            && response.body().getData() != null) {
                        // pos here is the value given to this call, because each anonymous
                        // callback captures its own copy of the parameter.
                        refundView.setFileSuccess(response.body(), pos);
                    } else {
                        NetUtils.fail(RefundPresenter.this.context, response.body().getCode(), response.body().getMsg());
                    }

                } else {
                    ToastUtil.showMessage("\u6570\u636e\u5f02\u5e38");
                }
            }

            @Override
            public void onError(Response<PicBean> response) {
                // On failure the slot index is dropped and only the fixed network toast appears,
                // so the view gets no pos for a failed upload.
                super.onError(response);
                ToastUtil.showMessage("\u7f51\u7edc\u5f02\u5e38");
            }

        });
    }

    /**
     * setFileSuccess carries the index passed to setFile along with the upload response.
     */
    public interface RefundView extends BaseView {
        void orderAfterSuccess(ResultBean resultBean);

        void setFileSuccess(PicBean picBean, int pos);
    }
}
