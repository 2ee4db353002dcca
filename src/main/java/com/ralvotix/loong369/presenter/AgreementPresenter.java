/*
 * Fetches an agreement text by s_id and hands it to an AgreementView. Unlike the other presenters,
 * a non-success code or null data is silently dropped. There is no NetUtils.fail call, so code 888
 * neither toasts nor opens the login screen.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.AgreementBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class AgreementPresenter {

    Context context;
    AgreementView agreementView;

    public AgreementPresenter(AgreementView agreementView, Context context){
        this.agreementView = agreementView;
        this.context = context;
    }

    /**
     * Posts s_id to URL_SINGLE; for example, a reply with a success code but null data leaves the
     * view untouched and shows no toast.
     */
    public void getAgreement(String s_id){
        OkGo.<AgreementBean>post(RequestAddress.URL_SINGLE)
                .params("s_id",s_id)
                .tag("协议")
                .execute(new JsonCallBack<AgreementBean>(AgreementBean.class,context) {
                    @Override
                    public void onSuccess(Response<AgreementBean> response) {
                        if (response!=null&&response.body()!=null){
                            if (response.body().getCode()== Constants.RESULT_SUCCESS&&response.body().getData()!=null){
                                agreementView.getAgreementSuccess(response.body());
                            }
                        }else {
                            // Only a missing body toasts here; onError covers transport and parse
                            // failures.
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<AgreementBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    public interface AgreementView extends BaseView{
        void getAgreementSuccess(AgreementBean agreementBean);
    }
}
