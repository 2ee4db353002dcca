package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.BannerBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

/**
 * Fetches banner data for LaunchView. A success code with non-null data reaches bannerSuccess;
 * any other answer or a network failure reaches bannerFail.
 */
public class LaunchPresenter {

    public interface LaunchView extends BaseView {
        void bannerSuccess(BannerBean data);

        void bannerFail();
    }

    LaunchView launchView;
    Context context;

    public LaunchPresenter(LaunchView launchView, Context context) {
        this.launchView = launchView;
        this.context = context;
    }

    /**
     * 获取banner
     */
    public void getBanner(String spId) {
        // The spId argument is sent under the key bp_id.
        PostRequest request = OkGo.<BannerBean>post(RequestAddress.URL_BANNER)
                .params("bp_id", spId)
                .tag("轮播");
        request.execute(new JsonCallBack<BannerBean>(BannerBean.class, context) {
            @Override
            public void onSuccess(Response<BannerBean> response) {
                if (response == null || response.body() == null) {
                    ToastUtil.showMessage("数据异常");
                } else {
                    // Unlike most presenters here, a failure code or null data shows no message;
                    // the view decides what to do.
                    if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                        launchView.bannerSuccess(response.body());
                    } else {
                        launchView.bannerFail();
                    }
                }
            }

            @Override
            public void onError(Response<BannerBean> response) {
                super.onError(response);
                ToastUtil.showMessage("网络异常");
                launchView.bannerFail();
            }
        });
    }

}
