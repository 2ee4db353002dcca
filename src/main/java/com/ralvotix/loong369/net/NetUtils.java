/*
 * Handles a non-success server reply: code 888 logs the user out and opens the login screen, and
 * any other code toasts the server's msg.
 */
package com.ralvotix.loong369.net;

import android.content.Context;
import android.content.Intent;

import com.ralvotix.loong369.ui.mine.login.LoginActivity;
import com.ralvotix.loong369.utils.ToastUtil;
import com.ralvotix.loong369.utils.UserManager;
import com.lzy.okgo.OkGo;

public class NetUtils {

    public static void fail(Context context, int code, String msg) {
        if (code == 888) {
            UserManager.getInstance().clearLoginData();
            // Runs after clearLoginData, so the rebuilt common headers carry the cleared token on
            // every later request.
            OkGo.getInstance().addCommonHeaders(new ProjectRequest().getHttpHeader());
            context.startActivity(new Intent(context, LoginActivity.class));

        } else {
            ToastUtil.showMessage(msg);
        }
    }
}
