package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.PicBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.bean.UserInfoBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;

public class PersonalInfoPresenter {
    /**
     * Receives success callbacks only, and is read inside the callbacks after each request
     * completes.
     */
    PersonalInfoView personalInfoView;
    Context context;

    /**
     * Stores both references without checks; they are used when replies arrive, not here.
     */
    public PersonalInfoPresenter(PersonalInfoView personalInfoView, Context context) {
        this.personalInfoView = personalInfoView;
        this.context = context;
    }

    /**
     * All four values are sent as form params on every call; this method does not read the current
     * profile first.
     */
    public void editUserInfo(String avatar, String nickname, String sex, String birthday) {
        PostRequest<ResultBean> request = OkGo.<ResultBean>post(RequestAddress.URL_USER_INFO_EDIT)
                .params("avatar", avatar)
                .params("nickname", nickname)
                .params("sex", sex)
                .params("birthday", birthday)
                .tag("\u7f16\u8f91\u4e2a\u4eba\u4fe1\u606f");
        request.execute(new JsonCallBack<ResultBean>(ResultBean.class, context) {
            @Override
            public void onSuccess(Response<ResultBean> response) {
                if (response != null && response.body() != null) {
                    // Success is judged by the code alone; the data field is not checked here,
                    // unlike in getUsetInfo and setFile.
                    if (response.body().getCode() == Constants.RESULT_SUCCESS) {
                        personalInfoView.editUserInfoSuccess(response.body());
                    } else {
                        NetUtils.fail(PersonalInfoPresenter.this.context, response.body().getCode(), response.body().getMsg());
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
     * Posts with no parameters; the reply is passed on only when the code is RESULT_SUCCESS and
     * data is non-null.
     */
    public void getUsetInfo() {
        PostRequest<UserInfoBean> request = OkGo.<UserInfoBean>post(RequestAddress.URL_USER_INFO)
                .tag("\u83b7\u53d6\u4e2a\u4eba\u4fe1\u606f");
        request.execute(new JsonCallBack<UserInfoBean>(UserInfoBean.class, context) {
            @Override
            public void onSuccess(Response<UserInfoBean> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == Constants.RESULT_SUCCESS
                            && response.body().getData() != null) {
                        personalInfoView.userInfoSuccess(response.body());
                    } else {
                        NetUtils.fail(PersonalInfoPresenter.this.context, response.body().getCode(), response.body().getMsg());
                    }

                } else {
                    ToastUtil.showMessage("\u6570\u636e\u5f02\u5e38");
                }
            }

            @Override
            public void onError(Response<UserInfoBean> response) {
                super.onError(response);
                ToastUtil.showMessage("\u7f51\u7edc\u5f02\u5e38");
            }
        });
    }

    /**
     * Passing a File to params makes OkGo send the request as multipart/form-data, with the file
     * in the part named "file".
     */
    public void setFile(File file) {
        PostRequest<PicBean> request = OkGo.<PicBean>post(RequestAddress.URL_BASE_FILE)
                .params("file", file)
                .tag("\u6587\u4ef6\u4e0a\u4f20");
        request.execute(new JsonCallBack<PicBean>(PicBean.class, context) {
            @Override
            public void onSuccess(Response<PicBean> response) {
                if (response != null && response.body() != null) {
                    // A successful upload without data counts as a failure and goes to
                    // NetUtils.fail.
                    if (response.body().getCode() == Constants.RESULT_SUCCESS
                            && response.body().getData() != null) {
                        personalInfoView.setFileSuccess(response.body());
                    } else {
                        NetUtils.fail(PersonalInfoPresenter.this.context, response.body().getCode(), response.body().getMsg());
                    }

                } else {
                    ToastUtil.showMessage("\u6570\u636e\u5f02\u5e38");
                }
            }

            @Override
            public void onError(Response<PicBean> response) {
                // The base error handling runs first, then the fixed network toast; setFileSuccess
                // is not called.
                super.onError(response);
                ToastUtil.showMessage("\u7f51\u7edc\u5f02\u5e38");
            }

        });
    }

    /**
     * Defines success callbacks only; the screen hears nothing from this presenter when a request
     * fails.
     */
    public interface PersonalInfoView extends BaseView {
        void editUserInfoSuccess(ResultBean resultBean);

        void userInfoSuccess(UserInfoBean userInfoBean);

        void setFileSuccess(PicBean picBean);
    }
}
