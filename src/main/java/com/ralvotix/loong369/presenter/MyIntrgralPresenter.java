/*
 * Loads an account summary and a paged account log through two independent asynchronous OkGo
 * POSTs, passing each parsed bean to MyIntrgralView. The two calls share no state, can be issued
 * in either order, and each answers on its own view method. Both follow the same rule: the view on
 * RESULT_SUCCESS with data, NetUtils.fail on any other code, and a toast on an empty reply or a
 * network error.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.AccountBean;
import com.ralvotix.loong369.bean.AccountLogBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class MyIntrgralPresenter {

    /**
     * Receives each successful result; it is not called on a failed code, an empty reply or a
     * network error.
     */
    MyIntrgralView intrgralView;
    Context context;

    public MyIntrgralPresenter(MyIntrgralView intrgralView, Context context) {
        this.intrgralView = intrgralView;
        this.context = context;
    }

    /**
     * Sends no form parameters. Both methods use the same tag string, so cancelling by that tag
     * stops either request in flight.
     */
    public void getAccount() {
        OkGo.<AccountBean>post(RequestAddress.URL_ACCOUNT).tag("收藏列表")
                .execute(new JsonCallBack<AccountBean>(AccountBean.class, context) {
                    @Override
                    public void onSuccess(Response<AccountBean> response) {
                        if (response != null && response.body() != null) {
                            // Null data with a success code goes to NetUtils.fail, so
                            // getAccountSuccess always gets non-null data.
                            if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                                intrgralView.getAccountSuccess(response.body());
                            } else {
                                NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<AccountBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    /**
     * type is always sent as "2" and limit as "10"; only page varies, so page 4 posts type=2,
     * page=4, limit=10.
     */
    public void getAccountLog(int page) {
        OkGo.<AccountLogBean>post(RequestAddress.URL_ACCOUNT_LOG)
                .params("type", "2")
                .params("page", page)
                .params("limit", "10")
                .tag("收藏列表")
                .execute(new JsonCallBack<AccountLogBean>(AccountLogBean.class, context) {
                    @Override
                    public void onSuccess(Response<AccountLogBean> response) {
                        if (response != null && response.body() != null) {
                            // The same rule as the account call applies: a success code without
                            // data is handled as a failure.
                            if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                                intrgralView.getAccountLogSuccess(response.body());
                            } else {
                                NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<AccountLogBean> response) {
                        // The base handler runs before the toast; the view is not told that the
                        // log failed to load.
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    public interface MyIntrgralView extends BaseView {
        void getAccountSuccess(AccountBean bean);

        void getAccountLogSuccess(AccountLogBean bean);

    }
}
