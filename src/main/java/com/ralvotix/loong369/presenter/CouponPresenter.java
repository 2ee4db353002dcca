/*
 * Lists coupons that can be claimed and claims one by id, passing results to a CouponView. Both
 * requests go through OkGo, with a JsonCallBack that parses the JSON reply. The callbacks call the
 * view only when the code equals Constants.RESULT_SUCCESS, and send other codes with their message
 * to NetUtils.fail. An empty response or a transport error shows a toast instead. The list call
 * also requires a non-null data field; the claim call does not.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.CouponListBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class CouponPresenter {

    CouponView couponView;
    Context context;

    public CouponPresenter(CouponView couponView, Context context) {
        this.couponView = couponView;
        this.context = context;
    }

    // 可领取优惠券列表
    public void getCouponList(int page) {
        // Fixed page size of 10 per request; the caller keeps track of which page to ask for next.
        OkGo.<CouponListBean>post(RequestAddress.URL_CARD_LIST)
                .params("page", page)
                .params("limit", "10")
                .tag("可领取优惠券列表")
                .execute(new JsonCallBack<CouponListBean>(CouponListBean.class, context) {
                    @Override
                    public void onSuccess(Response<CouponListBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                                // The view gets the bean only after both the code and non-null
                                // data have been checked.
                                couponView.getCouponListSuccess(response.body());
                            } else {
                                NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<CouponListBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    // 领取优惠券
    public void getCoupon(String c_id) {
        // The coupon id goes out as form field c_id exactly as given, with no checks here.
        OkGo.<ResultBean>post(RequestAddress.URL_CARD_DRAW)
                .params("c_id", c_id)
                .tag("领取优惠券")
                .execute(new JsonCallBack<ResultBean>(ResultBean.class, context) {
                    @Override
                    public void onSuccess(Response<ResultBean> response) {
                        if (response != null && response.body() != null) {
                            // Claim success depends on the code only; the view gets the whole
                            // ResultBean, message included.
                            if (response.body().getCode() == Constants.RESULT_SUCCESS) {
                                couponView.getCouponSuccess(response.body());
                            } else {
                                NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<ResultBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }


    /**
     * The two callbacks line up one-to-one with the two request methods above.
     */
    public interface CouponView extends BaseView{
        void getCouponListSuccess(CouponListBean couponListBean);

        void getCouponSuccess(ResultBean body);
    }
}
