/*
 * Creates, loads and deletes a single address for one screen, reporting to an AddressView. Each
 * method posts form fields through OkGo with a JsonCallBack. onSuccess forwards the bean on a
 * success code (plus non-null data for the detail call), sends other codes to NetUtils.fail, and
 * toasts on a missing body. onError toasts after JsonCallBack's exception toast, and deleteAddress
 * matches AddressManagementPresenter's call but reports to this view.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.AddressDetailBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class AddressPresenter {

    /**
     * Needed by NetUtils.fail to start LoginActivity when the code is 888.
     */
    Context context;
    AddressView addressView;

    public AddressPresenter(AddressView addressView,Context context){
        this.addressView = addressView;
        this.context = context;
    }

    /**
     * Every argument is posted as given under its own parameter name, as strings; is_default and
     * the code fields are not checked or converted here.
     */
    public void addAddress(
            String ua_id,
            String name,
            String phone,
            String is_default,
            String p_code,
            String c_code,
            String a_code,
            String p_name,
            String c_name,
            String a_name,
            String address_detail){
        // The reply is a plain ResultBean, so only its code decides success.
        OkGo.<ResultBean>post(RequestAddress.URL_ADDRESS_ADD)
                .params("ua_id",ua_id)
                .params("name",name)
                .params("phone",phone)
                .params("is_default",is_default)
                .params("p_code",p_code)
                .params("c_code",c_code)
                .params("a_code",a_code)
                .params("p_name",p_name)
                .params("c_name",c_name)
                .params("a_name",a_name)
                .params("address_detail",address_detail)
                .tag("添加地址")
                .execute(new JsonCallBack<ResultBean>(ResultBean.class,context) {
                    @Override
                    public void onSuccess(Response<ResultBean> response) {
                        if (response!=null&&response.body()!=null){
                            if (response.body().getCode()== Constants.RESULT_SUCCESS){
                                addressView.addAddressSuccess(response.body());
                            }else {
                                NetUtils.fail(context,response.body().getCode(),response.body().getMsg());
                            }
                        }else {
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
     * Fetches one address by ua_id; the view is called only when the code is success and data is
     * non-null.
     */
    public void getAddressDetails(String ua_id){
        OkGo.<AddressDetailBean>post(RequestAddress.URL_ADDRESS_DETAIL)
                .params("ua_id",ua_id)
                .tag("获取地址详情")
                .execute(new JsonCallBack<AddressDetailBean>(AddressDetailBean.class,context) {
                    @Override
                    public void onSuccess(Response<AddressDetailBean> response) {
                        if (response!=null&&response.body()!=null){
                            if (response.body().getCode()== Constants.RESULT_SUCCESS&&response.body().getData()!=null){
                                addressView.addressDetailsSuccess(response.body());
                            }else {
                                // Reached for a non-success code or for a success reply with null
                                // data; the latter toasts msg unless the code is 888.
                                NetUtils.fail(context,response.body().getCode(),response.body().getMsg());
                            }
                        }else {
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<AddressDetailBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    /**
     * Tagged the same as AddressManagementPresenter.deleteAddress, so cancelling by that tag
     * covers both.
     */
    public void deleteAddress(String ua_id){
        OkGo.<ResultBean>post(RequestAddress.URL_ADDRESS_DEL)
                .params("ua_id",ua_id)
                .tag("删除地址")
                .execute(new JsonCallBack<ResultBean>(ResultBean.class,context) {
                    @Override
                    public void onSuccess(Response<ResultBean> response) {
                        if (response!=null&&response.body()!=null){
                            if (response.body().getCode()== Constants.RESULT_SUCCESS){
                                addressView.deleteAddressSuccess(response.body());
                            }else {
                                NetUtils.fail(context,response.body().getCode(),response.body().getMsg());
                            }
                        }else {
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
     * Screen callbacks, each invoked only from the matching onSuccess branch.
     */
    public interface AddressView extends BaseView{
        void addAddressSuccess(ResultBean resultBean);
        void addressDetailsSuccess(AddressDetailBean addressDetailBean);
        void deleteAddressSuccess(ResultBean resultBean);
    }
}
