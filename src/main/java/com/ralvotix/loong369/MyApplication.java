package com.ralvotix.loong369;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.ralvotix.loong369.net.ProjectRequest;
import com.ralvotix.loong369.utils.ToastUtil;
import com.ralvotix.loong369.utils.UserManager;

/**
 * The app's start: gives ToastUtil and UserManager (which keeps its data in SpUtils) their context and adds the common headers to every request.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtil.init(this);
        UserManager.getInstance().init(this);
        OkGo.getInstance().addCommonHeaders(new ProjectRequest().getHttpHeader());
    }
}
