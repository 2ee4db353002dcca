/*
 * Loads commission records, account log entries and account information for a CommissionView. The
 * two paged methods send the caller's page number with a fixed page size of 10, while getAccount
 * sends no form fields. All three follow the same flow: OkGo posts the request and JsonCallBack
 * parses the reply into its bean. onSuccess passes the bean to the view only when the code equals
 * Constants.RESULT_SUCCESS and the data field is present. Any other reply goes to NetUtils.fail, a
 * missing body gives a toast, and transport errors give a network toast. The three calls share no
 * state besides the view and context, and may be made in any order.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.AccountBean;
import com.ralvotix.loong369.bean.AccountLogBean;
import com.ralvotix.loong369.bean.CommissionBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class CommissionPresenter {

    /**
     * The anonymous callbacks read this field when a reply arrives, so replacing it while a
     * request is pending redirects that result to the new view.
     */
    CommissionView commissionView;
    Context context;

    public CommissionPresenter(CommissionView commissionView, Context context) {
        this.commissionView = commissionView;
        this.context = context;
    }

    // 佣金记录
    public void getCommissionList(int page) {
        // Page is sent as an int and limit as the string "10"; both end up as form fields of the
        // post.
        OkGo.<CommissionBean>post(RequestAddress.URL_COMMISSION_LOG)
                .params("page", page)
                .params("limit", "10")
                .tag("佣金记录")
                .execute(new JsonCallBack<CommissionBean>(CommissionBean.class, context) {
                    @Override
                    public void onSuccess(Response<CommissionBean> response) {
                        if (response != null && response.body() != null) {
                            // Both a success code and non-null data are needed; a success code
                            // with empty data is handed to NetUtils.fail like an error code.
                            if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                                commissionView.getCommissionListSuccess(response.body());
                            } else {
                                NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<CommissionBean> response) {
                        super.onError(response);
                        // The toast follows the base callback's own error handling, which runs
                        // first.
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    // 账户记录
    public void getAccountLogList(int page) {
        // Same paging as the commission list, plus a type of "1" that is always sent; callers
        // cannot request another type.
        OkGo.<AccountLogBean>post(RequestAddress.URL_ACCOUNT_LOG)
                .params("type", "1")
                .params("page", page)
                .params("limit", "10")
                .tag("账户日志")
                .execute(new JsonCallBack<AccountLogBean>(AccountLogBean.class, context) {
                    @Override
                    public void onSuccess(Response<AccountLogBean> response) {
                        if (response != null && response.body() != null) {
                            // The log reaches the view only with a success code and non-null data.
                            if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                                commissionView.getAccountLogListSuccess(response.body());
                            } else {
                                NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<AccountLogBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    /**
     * Fetches the account information with no form fields; only the URL and tag are set.
     */
    public void getAccount() {
        OkGo.<AccountBean>post(RequestAddress.URL_ACCOUNT)
                .tag("获取账户信息")
                .execute(new JsonCallBack<AccountBean>(AccountBean.class, context) {
                    @Override
                    public void onSuccess(Response<AccountBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                                // Passes the whole AccountBean, not just its data, so the view can
                                // still read the code and message.
                                commissionView.accountSuccess(response.body());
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
     * Each method matches one request of this presenter and receives the whole parsed bean,
     * including its code and message.
     */
    public interface CommissionView extends BaseView{
        void getCommissionListSuccess(CommissionBean commissionBean);

        void getAccountLogListSuccess(AccountLogBean accountLogBean);

        void accountSuccess(AccountBean accountBean);
    }
}
