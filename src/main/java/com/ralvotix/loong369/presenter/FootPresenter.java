/*
 * Loads the user's browsing records one page at a time for a FootView. The request posts the
 * caller's page number with a fixed page size of 10. JsonCallBack parses the reply, which reaches
 * the view only with a code equal to Constants.RESULT_SUCCESS and non-null data. Other codes go to
 * NetUtils.fail, and empty replies or transport errors show toasts.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.FootListBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class FootPresenter {

    FootView footView;
    Context context;

    public FootPresenter(FootView footView, Context context) {
        this.footView = footView;
        this.context = context;
    }

    // 浏览记录
    public void getFootList(int page){
        // The tag lets pending requests of this kind be cancelled through OkGo by that tag.
        OkGo.<FootListBean>post(RequestAddress.URL_GOODS_FOOT_LIST)
                .params("page", page)
                .params("limit", "10")
                .tag("浏览记录")
                .execute(new JsonCallBack<FootListBean>(FootListBean.class, context) {
                    @Override
                    public void onSuccess(Response<FootListBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                                // A success code with null data is not passed on; that case falls
                                // to NetUtils.fail with the success code.
                                footView.footListSuccess(response.body());
                            } else {
                                NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<FootListBean> response) {
                        // The base error handling runs first, then the network toast.
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    /**
     * Has a single callback, used only for a successful page.
     */
    public interface FootView extends BaseView{
        void footListSuccess(FootListBean footListBean);
    }
}
