/*
 * Presenter for a merchant application screen. It submits the application, loads top-level goods
 * categories, reads the current application status, requests a code for a phone number and uploads
 * files one at a time. Each method sends one asynchronous OkGo POST and hands a valid reply to the
 * matching BusinessSettlementView method. A null response or body shows a generic toast, other
 * failures go to NetUtils.fail, and transport errors toast after JsonCallBack's own onError. No
 * state is kept between calls besides the view and context, so the methods can run in any order,
 * and overlapping uploads are told apart only by position.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.FirstSortBean;
import com.ralvotix.loong369.bean.PicBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.bean.ShopStatusBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;

import okhttp3.RequestBody;

public class BusinessSettlementPresenter {

    /**
     * Context given to each JsonCallBack and to NetUtils.fail for error reporting.
     */
    Context context;
    BusinessSettlementView businessSettlementView;

    public BusinessSettlementPresenter(BusinessSettlementView businessSettlementView, Context context) {
        this.businessSettlementView = businessSettlementView;
        this.context = context;
    }

    /**
     * Only success paths call these methods; getShopStatusSuccess is also called for one
     * non-success code, as handled in getShopStatus.
     */
    public interface BusinessSettlementView extends BaseView {
        void shopApplySuccess(ResultBean bean);
        void firstSortSuccess(FirstSortBean bean);
        void setFileSuccess(PicBean bean,int position);
        void getShopStatusSuccess(ShopStatusBean bean);
        void getCodeSuccess(ResultBean bean);
    }

    /**
     * 商家入驻申请
     */
    public void shopApply(RequestBody body) {
        // The caller builds the whole request body and nothing is added here; success is judged by
        // the code alone, without a data check.
        OkGo.<ResultBean>post(RequestAddress.URL_SHOP_APPLY)//
                .upRequestBody(body)
                .tag("商家入驻")//
                .execute(new JsonCallBack<ResultBean>(ResultBean.class,context) {
                    @Override
                    public void onSuccess(Response<ResultBean> response) {
						if(response != null && response.body() != null){

                            if(response.body().getCode()== Constants.RESULT_SUCCESS){
                                businessSettlementView.shopApplySuccess(response.body());
                            }else{
                                NetUtils.fail(context,response.body().getCode(),response.body().getMsg());
                            }

                        }else{
                            ToastUtil.showMessage("数据异常");
                        }

                    }

                    // On a transport failure JsonCallBack's onError runs first, then a network
                    // toast appears; no view method is called.
                    @Override
                    public void onError(Response<ResultBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }

                });

    }
	

    /**
     * Takes no input; the view gets the categories only when the code is success and data is
     * non-null.
     */
    public void getFirstSort() {

        OkGo.<FirstSortBean>post(RequestAddress.URL_GOODS_CAT_FIRST)
                .tag("获取一级分类")//
                .execute(new JsonCallBack<FirstSortBean>(FirstSortBean.class,context) {
                    @Override
                    public void onSuccess(Response<FirstSortBean> response) {

                        if(response != null && response.body() != null){

                            if(response.body().getCode()== Constants.RESULT_SUCCESS
                                    &&response.body().getData() != null){
                                businessSettlementView.firstSortSuccess(response.body());
                            }else{
                                NetUtils.fail(context,response.body().getCode(),response.body().getMsg());
                            }

                        }else{
                            ToastUtil.showMessage("数据异常");
                        }

                    }

                    @Override
                    public void onError(Response<FirstSortBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }

                });

    }

    public void getShopStatus() {

        OkGo.<ShopStatusBean>post(RequestAddress.URL_SHOP_APPLY_STATUS)
                .tag("获取商家入驻状态")//
                .execute(new JsonCallBack<ShopStatusBean>(ShopStatusBean.class,context) {
                    @Override
                    public void onSuccess(Response<ShopStatusBean> response) {

                        if(response != null && response.body() != null){

                            if(response.body().getCode()== Constants.RESULT_SUCCESS
                                    &&response.body().getData() != null){
                                businessSettlementView.getShopStatusSuccess(response.body());
                            }else if(response.body().getCode() == 888){
                                businessSettlementView.getShopStatusSuccess(response.body());
                            }else{
                                // Any other code, including success with null data, goes to
                                // NetUtils.fail.
                                NetUtils.fail(context,response.body().getCode(),response.body().getMsg());
                            }

                        }else{
                            ToastUtil.showMessage("数据异常");
                        }

                    }

                    @Override
                    public void onError(Response<ShopStatusBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }

                });

    }

    /**
     * Sends the phone number as phone; the view hears back only on a success code, and data is not
     * checked.
     */
    public void getCode(String phone) {

        OkGo.<ResultBean>post(RequestAddress.URL_GETCODE)//
                .params("phone",phone)//
                .tag("获取验证码")//
                .execute(new JsonCallBack<ResultBean>(ResultBean.class,context) {
                    @Override
                    public void onSuccess(Response<ResultBean> response) {

                        if(response != null && response.body() != null){

                            if(response.body().getCode()== Constants.RESULT_SUCCESS){
                                businessSettlementView.getCodeSuccess(response.body());
                            }else{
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

    /**
     * Uploads one file as the multipart field file; position is final so the anonymous callback
     * can hand it back unchanged with the result.
     */
    public void setFile(File file, final int position) {

        OkGo.<PicBean>post(RequestAddress.URL_BASE_FILE)
                .params("file", file)
                .tag("文件上传")//
                .execute(new JsonCallBack<PicBean>(PicBean.class,context) {
                    @Override
                    public void onSuccess(Response<PicBean> response) {

                        if(response != null && response.body() != null){

                            if(response.body().getCode()== Constants.RESULT_SUCCESS
                                    &&response.body().getData() != null){
                                // Returning position lets the view match the result to the slot
                                // that started the upload, because concurrent uploads can finish
                                // in any order: uploads for slots 0 and 2 may come back with 2
                                // first.
                                businessSettlementView.setFileSuccess(response.body(),position);
                            }else{
                                NetUtils.fail(context,response.body().getCode(),response.body().getMsg());
                            }

                        }else{
                            ToastUtil.showMessage("数据异常");
                        }

                    }

                    @Override
                    public void onError(Response<PicBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }

                });

    }

}
