// Stands in for OkGo's Callback: the steps of a call, in the order OkGo runs them.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {

    /** Main thread, before the call is sent. */
    void onStart(Request<T, ? extends Request> request);

    /** Background thread: turns the HTTP answer into the body handed to onSuccess. */
    T convertResponse(okhttp3.Response response) throws Throwable;

    /** Main thread. */
    void onSuccess(Response<T> response);

    /** Main thread. */
    void onError(Response<T> response);

    /** Main thread, after onSuccess or onError. */
    void onFinish();
}
