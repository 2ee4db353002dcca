/*
 * Serves exchanging goods for credits. It loads one credit good's details, fetches the default
 * address, and submits the exchange, each as an asynchronous OkGo POST parsed by JsonCallBack. No
 * result of one call is kept for another, so exchangeGoods takes every id and the quantity from
 * the caller. The detail and address calls reach the view only with a success code and non-null
 * data, while the exchange needs only the success code. Other codes go to NetUtils.fail, and null
 * replies or network errors show a toast.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.AddressDetailBean;
import com.ralvotix.loong369.bean.CreditGoodsDetailsBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class JiFengPresenter {
    /**
     * Set once in the constructor and shared by all three callbacks; nothing clears it.
     */
    JiFengView jiFengView;
    Context context;

    public interface JiFengView extends BaseView{

        void getCreditGoodsDetailsSuccess(CreditGoodsDetailsBean creditGoodsDetailsBean);

        void defauultAddressSuccess(AddressDetailBean addressDetailBean);

        void exchangeGoodsSuccess(ResultBean resultBean);
    }

    public JiFengPresenter(JiFengView jiFengView,Context context){
        this.jiFengView = jiFengView;
        this.context = context;
    }

    /**
     * giId is posted as gi_id with no check here.
     */
    public void getCreditGoodsDetails(String giId){
        PostRequest<CreditGoodsDetailsBean> request = OkGo.post(RequestAddress.URL_CREDITS_GOODS_DETAIL);
        request.params("gi_id",giId);
        request.tag("积分商品详情");
        request.execute(new JsonCallBack<CreditGoodsDetailsBean>(CreditGoodsDetailsBean.class,context) {
            @Override
            public void onSuccess(Response<CreditGoodsDetailsBean> response) {
                if (response != null && response.body() != null){
                    if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null){
                        jiFengView.getCreditGoodsDetailsSuccess(response.body());
                    }else {
                        NetUtils.fail(context,response.body().getCode(),response.body().getMsg());
                    }
                }else {
                    ToastUtil.showMessage("数据异常");
                }
            }

            @Override
            public void onError(Response<CreditGoodsDetailsBean> response) {
                super.onError(response);
                ToastUtil.showMessage("网络异常");
            }
        });
    }

    /**
     * All three values travel as strings with no range or format check here. For example,
     * exchangeGoods("7", "3", "2") posts gip_id=7, ua_id=3, num=2.
     */
    public void exchangeGoods(String gipId,String uaId,String num){
        PostRequest<ResultBean> request = OkGo.post(RequestAddress.URL_CREDITS_GOODS_EXCHANGE);
        request.params("gip_id",gipId);
        request.params("ua_id",uaId);
        request.params("num",num);
        request.tag("积分商品兑换");
        request.execute(new JsonCallBack<ResultBean>(ResultBean.class,context) {
            @Override
            public void onSuccess(Response<ResultBean> response) {
                if (response != null && response.body() != null){
                    // The view is called on a success code alone; the reply's data is not
                    // examined.
                    if (response.body().getCode() == Constants.RESULT_SUCCESS){
                        jiFengView.exchangeGoodsSuccess(response.body());
                    }else {
                        // Any non-success code, such as a refused exchange, goes with its message
                        // to NetUtils.fail rather than to the view.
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
     * No parameters are sent with this request.
     */
    public void getDefauultAddress(){
        PostRequest<AddressDetailBean> request = OkGo.post(RequestAddress.URL_ADDRESS_DEFAULT);
        request.tag("获取默认地址");
        request.execute(new JsonCallBack<AddressDetailBean>(AddressDetailBean.class,context) {
            @Override
            public void onSuccess(Response<AddressDetailBean> response) {
                if (response != null && response.body() != null){
                    // A success code with null data goes to NetUtils.fail rather than to the view,
                    // so defauultAddressSuccess never receives a bean whose data is null.
                    if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null){
                        jiFengView.defauultAddressSuccess(response.body());
                    }else {
                        NetUtils.fail(context,response.body().getCode(),response.body().getMsg());
                    }
                }else {
                    ToastUtil.showMessage("数据异常");
                }
            }

            @Override
            public void onError(Response<AddressDetailBean> response) {
                // The base handler runs first, then a toast; no address callback is made.
                super.onError(response);
                ToastUtil.showMessage("网络异常");
            }
        });
    }
}
