/*
 * Presenter for the shopping cart. It loads one page of cart items and deletes items, each with
 * one asynchronous OkGo POST whose reply is routed to CartView. The list request reports its
 * failures to the view through fail, while the delete request reports them only through
 * NetUtils.fail and toasts. In both, a missing response or body only shows a toast and calls no
 * view method.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.CartListBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import okhttp3.RequestBody;

public class CartPresenter {

    Context context;
    CartView cartView;

    public CartPresenter(CartView cartView, Context context) {
        this.cartView = cartView;
        this.context = context;
    }

    /**
     * fail receives the server message when the list request returns an error code or null data,
     * and a network message when it fails. Deletion errors do not use it.
     */
    public interface CartView extends BaseView {

        void cartListSuccess(CartListBean bean);
        void deleteCartSuccess(ResultBean bean);
        void fail(String msg);

    }

    /**
     * Sends page as an int and limit as the string 10, so page 1 posts page=1 and limit=10.
     */
    public void getCartList(int page) {

        OkGo.<CartListBean>post(RequestAddress.URL_CART_LIST)//
                .params("page", page)//
                .params("limit", "10")//
                .tag("购物车列表")//
                .execute(new JsonCallBack<CartListBean>(CartListBean.class,context) {
                    @Override
                    public void onSuccess(Response<CartListBean> response) {

                        if(response != null && response.body() != null){

                            if(response.body().getCode() == Constants.RESULT_SUCCESS
                                    &&response.body().getData() != null){
                                cartView.cartListSuccess(response.body());
                            }else{
                                // A success code with null data also lands here and reaches the
                                // view as a failure carrying that reply's getMsg().
                                cartView.fail(response.body().getMsg());
                            }

                        }else{
                            // Neither view callback runs here, so the view learns no outcome for
                            // this page.
                            ToastUtil.showMessage("数据异常");
                        }

                    }

                    @Override
                    public void onError(Response<CartListBean> response) {
                        super.onError(response);
                        cartView.fail("网络异常");
                    }

                });

    }

    /**
     * 购物车商品删除
     */
    public void deleteCart(RequestBody body) {

        // Sends the caller-built body as is; success needs only a success code.
        OkGo.<ResultBean>post(RequestAddress.URL_CART_DEL)//
                .upRequestBody(body)//

                .tag("删除购物车商品")//
                .execute(new JsonCallBack<ResultBean>(ResultBean.class,context) {
                    @Override
                    public void onSuccess(Response<ResultBean> response) {

                        if(response != null && response.body() != null){
                            if(response.body().getCode()== Constants.RESULT_SUCCESS){
                                cartView.deleteCartSuccess(response.body());
                            }else{
                                // Delete failures bypass cartView.fail and go straight to
                                // NetUtils.fail.
                                NetUtils.fail(context,response.body().getCode(),response.body().getMsg());
                            }
                        }else{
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

}
