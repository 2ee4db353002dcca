/*
 * Builds the headers OkGo attaches from the current UserManager state: the saved token as
 * auth-token, and the business value as to-x, or "c" when it is null or empty.
 */
package com.ralvotix.loong369.net;

import android.text.TextUtils;

import com.ralvotix.loong369.utils.UserManager;
import com.lzy.okgo.model.HttpHeaders;

public class ProjectRequest {

    public HttpHeaders getHttpHeader(){
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("auth-token", UserManager.getInstance().getToken());
       if(TextUtils.isEmpty(UserManager.getInstance().getBusiness())){
           httpHeaders.put("to-x","c");
       }else {
           httpHeaders.put("to-x",UserManager.getInstance().getBusiness());
       }
        return httpHeaders;
    }
}
