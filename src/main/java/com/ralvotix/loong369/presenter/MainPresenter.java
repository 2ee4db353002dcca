/*
 * Fetches the user's profile and the app version information for a MainView. Both methods post
 * through OkGo without parameters and parse the reply with a JsonCallBack. The view is called only
 * when the code is Constants.RESULT_SUCCESS and the data is non-null. Any other reply is dropped
 * with no message and no callback, and only a null body or a network error shows a toast.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.ApkBean;
import com.ralvotix.loong369.bean.UserInfoBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class MainPresenter {

    /**
     * Neither callback is called on failure, so the view cannot tell a failed request from one
     * still running.
     */
    public interface MainView extends BaseView {
        void userInfoSuccess(UserInfoBean data);

        void getApkSuccess(ApkBean data);
    }

    MainView mainView;
    Context context;

    public MainPresenter(MainView mainView, Context context) {
        this.mainView = mainView;
        this.context = context;
    }

    /**
     * 获取个人信息
     */
    public void getUsetInfo() {
        PostRequest request = OkGo.<UserInfoBean>post(RequestAddress.URL_USER_INFO)
                .tag("获取个人信息");
        request.execute(new JsonCallBack<UserInfoBean>(UserInfoBean.class, context) {
            @Override
            public void onSuccess(Response<UserInfoBean> response) {
                if (response == null || response.body() == null) {
                    ToastUtil.showMessage("数据异常");
                } else {
                    // There is no else branch, so a failure code or null data leaves the screen as
                    // it was and reports nothing.
                    if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                        mainView.userInfoSuccess(response.body());
                    }
                }
            }

            @Override
            public void onError(Response<UserInfoBean> response) {
                super.onError(response);
                ToastUtil.showMessage("网络异常");
            }
        });
    }

    /**
     * 获取版本信息
     */
    public void getApk() {
        PostRequest request = OkGo.<ApkBean>post(RequestAddress.URL_APK)
                .tag("获取版本信息");
        request.execute(new JsonCallBack<ApkBean>(ApkBean.class, context) {
            @Override
            public void onSuccess(Response<ApkBean> response) {
                if (response == null || response.body() == null) {
                    ToastUtil.showMessage("数据异常");
                } else {
                    // The same rule applies as in getUsetInfo: only a success code with data
                    // reaches getApkSuccess, and anything else is dropped.
                    if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                        mainView.getApkSuccess(response.body());
                    }
                }
            }

            @Override
            public void onError(Response<ApkBean> response) {
                super.onError(response);
                ToastUtil.showMessage("网络异常");
            }
        });
    }

}
