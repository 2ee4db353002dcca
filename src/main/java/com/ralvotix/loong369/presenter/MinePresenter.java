/*
 * Loads the user profile, order counts and account figures for a MineView. Each method posts
 * through OkGo without parameters and parses the reply with a JsonCallBack. A success code with
 * non-null data goes to the matching view callback, and other replies pass the server's message to
 * the view's fail method. The profile call also checks for code 888 and sends it to loginFail
 * instead. A null body or network error shows a toast and leaves the view uncalled. The three
 * requests share only the view and context, so they can run in any order.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.AccountBean;
import com.ralvotix.loong369.bean.OrderNumBean;
import com.ralvotix.loong369.bean.UserInfoBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class MinePresenter {

    /**
     * fail is shared by all three requests, so the view cannot tell from the call alone which
     * request failed.
     */
    public interface MineView extends BaseView {
        void loginFail();

        void userInfoSuccess(UserInfoBean data);

        void fail(String msg);

        void orderNumSuccess(OrderNumBean data);

        void accountSuccess(AccountBean data);
    }

    MineView mineView;
    Context context;

    public MinePresenter(MineView mineView, Context context) {
        this.mineView = mineView;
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
                    // The success test runs first. A reply with the success code and data goes to
                    // userInfoSuccess. A success code with null data does not pass it and is
                    // checked against 888 next. Code 888 goes to loginFail, and any other code
                    // goes to fail with the server's message.
                    if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                        mineView.userInfoSuccess(response.body());
                    } else if (response.body().getCode() == 888) {
                        mineView.loginFail();
                    } else {
                        mineView.fail(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onError(Response<UserInfoBean> response) {
                super.onError(response);
                // A network error reaches neither loginFail nor fail; only the toast appears.
                ToastUtil.showMessage("网络异常");
            }
        });
    }

    /**
     * 获取订单数量
     */
    public void getOrderNum() {
        // Only getUsetInfo checks code 888; here every non-success reply, and a success reply with
        // null data, goes to fail.
        PostRequest request = OkGo.<OrderNumBean>post(RequestAddress.URL_ORDER_COUNT)
                .tag("获取订单数量");
        request.execute(new JsonCallBack<OrderNumBean>(OrderNumBean.class, context) {
            @Override
            public void onSuccess(Response<OrderNumBean> response) {
                if (response == null || response.body() == null) {
                    ToastUtil.showMessage("数据异常");
                } else {
                    if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                        mineView.orderNumSuccess(response.body());
                    } else {
                        mineView.fail(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onError(Response<OrderNumBean> response) {
                super.onError(response);
                ToastUtil.showMessage("网络异常");
            }
        });
    }

    /**
     * 获取账户信息
     */
    public void getAccount() {
        PostRequest request = OkGo.<AccountBean>post(RequestAddress.URL_ACCOUNT)
                .tag("获取账户信息");
        request.execute(new JsonCallBack<AccountBean>(AccountBean.class, context) {
            @Override
            public void onSuccess(Response<AccountBean> response) {
                if (response == null || response.body() == null) {
                    ToastUtil.showMessage("数据异常");
                } else {
                    if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                        // The same two-part test applies: the success code and non-null data are
                        // both required, or the message goes to fail.
                        mineView.accountSuccess(response.body());
                    } else {
                        mineView.fail(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onError(Response<AccountBean> response) {
                super.onError(response);
                ToastUtil.showMessage("网络异常");
            }
        });
    }

}
