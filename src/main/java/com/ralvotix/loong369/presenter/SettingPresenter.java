/*
 * Fetches a configuration entry by key and the current user's profile, and reports each to a
 * SettingView. Both methods post through OkGo and follow one pattern. The view callback runs only
 * when the reply carries the success code and non-null data. Other codes go to NetUtils.fail with
 * the server message, and a null body or a failed request shows a toast. The two requests do not
 * depend on each other and may finish in any order.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.ConfBean;
import com.ralvotix.loong369.bean.UserInfoBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class SettingPresenter {
    SettingView settingView;
    Context context;

    public SettingPresenter(SettingView settingView, Context context) {
        this.settingView = settingView;
        this.context = context;
    }

    /**
     * 配置信息
     */
    public void getConf(String key) {
        // Each call sends one key, and results for different keys all arrive at getConfSuccess, so
        // a view that asks for several keys must tell the results apart itself.
        OkGo.<ConfBean>post(RequestAddress.URL_CONF)
                .params("key", key)
                .tag("")
                .execute(new JsonCallBack<ConfBean>(ConfBean.class, context) {
                    @Override
                    public void onSuccess(Response<ConfBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                                settingView.getConfSuccess(response.body());
                            } else {
                                NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<ConfBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    /**
     * 获取个人信息
     */
    public void getUsetInfo() {
        // No user id is sent, so which profile comes back is decided outside this class.
        OkGo.<UserInfoBean>post(RequestAddress.URL_USER_INFO)
                .tag("获取个人信息")
                .execute(new JsonCallBack<UserInfoBean>(UserInfoBean.class, context) {
                    @Override
                    public void onSuccess(Response<UserInfoBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                                settingView.userInfoSuccess(response.body());
                            } else {
                                NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showMessage("数据异常");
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
     * Both callbacks receive the whole bean, including its code and message, and run only on the
     * success path.
     */
    public interface SettingView extends BaseView {
        void userInfoSuccess(UserInfoBean b);

        void getConfSuccess(ConfBean b);
    }
}
