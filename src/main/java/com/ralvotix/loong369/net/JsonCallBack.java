/*
 * Base OkGo callback that turns each HTTP response body into a Gson-parsed object of the caller's
 * bean class, and turns request failures into toasts. convertResponse parses the body off the UI
 * thread, and OkGo then hands the result to a subclass's onSuccess. When the request or the
 * parsing fails, OkGo calls onError instead, which runs disposeException to pick a toast from the
 * exception's type. Subclasses pass the bean class and a context to the constructor and supply
 * onSuccess.
 */
package com.ralvotix.loong369.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ralvotix.loong369.bean.BaseBean;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.exception.StorageException;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class JsonCallBack<T> extends AbsCallback<T> {

    /**上下文*/
    private Context context;
    /**创建泛型Class*/
    private Class<T> clazz;
    /**
     * Generic type target, checked first in convertResponse; the constructor leaves it null, so
     * clazz drives parsing for callbacks built here.
     */
    private Type type;

    /**
     * clazz is the bean Gson builds from the body; for example, ResultBean.class makes
     * convertResponse return a ResultBean.
     */
    public JsonCallBack(Class<T> clazz, Context context){
        this.clazz = clazz;
        this.context = context;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        request.getUrl();
        request.getParams();
    }

    /**
     * 该方法是子线程处理，不能做ui相关的工作 主要作用是解析网络返回的 response 对象
     */
    @Override
    public T convertResponse(Response response) {
        // Returns null for a missing body, so onSuccess can receive a null body; callers check for
        // it. A parse failure is thrown on, so the call ends in onError.
        try {
            ResponseBody body = response.body();
            if (body == null) {
                return null;
            }
            T data = null;
            Gson gson = new Gson();
            // Parses straight from the body's character stream instead of first reading the whole
            // body into a String.
            JsonReader jsonReader = new JsonReader(body.charStream());
            if (type != null) {
                data = gson.fromJson(jsonReader, type);
            }
            if (clazz != null) {
                data = gson.fromJson(jsonReader, clazz);
            }
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Parses a raw JSON string as BaseBean and toasts its msg if present; a malformed string or a
     * missing msg shows nothing, because the exception is swallowed.
     */
    private void showMessage(String responseObj) {
        try {
            Gson gson = new Gson();
            BaseBean baseBean = gson.fromJson(responseObj, BaseBean.class);
            if (baseBean!=null&&baseBean.getMsg()!=null)
            ToastUtil.showMessage(baseBean.getMsg());
        } catch (Exception e) {
        }
    }



    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
        // Subclasses that override onError and call super get this exception-specific toast first,
        // then add their own.
        disposeException(response.getException());
    }

    /**
     * 处理异常，进行提示
     */
    private void disposeException(Throwable e) {
        // A null exception matches none of the instanceof checks below, so no toast is shown for
        // it.
        if (e != null) {
            e.printStackTrace();
        }
        // The branches are exclusive, so only the first matching type toasts; StorageException and
        // IllegalStateException are matched but show nothing.
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            //网络连接失败,请检查网络
            ToastUtil.showMessage("网络连接失败，请检查网络");
        } else if (e instanceof SocketTimeoutException) {
            //网络连接超时
            ToastUtil.showMessage("超时");
        } else if (e instanceof HttpException) {
            //服务器内部错误
            ToastUtil.showMessage("404或500");
        } else if (e instanceof StorageException) {
            //sd卡异常
        } else if (e instanceof IllegalStateException) {
            //如果服务器返回的不是json格式数据
        }
    }



    @Override
    public void onFinish() {
        super.onFinish();

    }
}
