/*
 * Loads the saved address list and deletes addresses for the address-management screen, passing
 * the results to an AddressManagementView. Both requests go through JsonCallBack. A success code
 * reaches the view, other codes go to NetUtils.fail, and a missing body shows a toast. Network and
 * parse failures toast in onError after JsonCallBack's own toast.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.AddressListBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class AddressManagementPresenter {

    Context context;
    AddressManagementView addressManagementView;

    public AddressManagementPresenter(AddressManagementView addressManagementView,Context context){
        this.addressManagementView = addressManagementView;
        this.context = context;
    }

    /**
     * Sends no form fields; the view gets the list only when the code is success and data is
     * non-null.
     */
    public void addAddressList(){
        OkGo.<AddressListBean>post(RequestAddress.URL_ADDRESS_LIST)
                .tag("地址列表")
                .execute(new JsonCallBack<AddressListBean>(AddressListBean.class,context) {
                    @Override
                    public void onSuccess(Response<AddressListBean> response) {
                        if (response!=null&&response.body()!=null){
                            // A success reply with null data falls into NetUtils.fail with the
                            // success code, which toasts msg unless that code is 888.
                            if (response.body().getCode()== Constants.RESULT_SUCCESS&&response.body().getData()!=null){
                                addressManagementView.addAddressListSuccess(response.body());
                            }else {
                                NetUtils.fail(context,response.body().getCode(),response.body().getMsg());
                            }
                        }else {
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<AddressListBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    /**
     * Deletes by ua_id; unlike the list call, a success code alone is enough, since ResultBean's
     * data is not checked.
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
                                addressManagementView.deleteAddressSuccess(response.body());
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
     * The presenter does not reload the list after a delete; deleteAddressSuccess only passes the
     * reply on.
     */
    public interface AddressManagementView extends BaseView{
        void addAddressListSuccess(AddressListBean addressListBean);
        void deleteAddressSuccess(ResultBean resultBean);
    }
}
