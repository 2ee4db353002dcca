/*
 * Requests the goods category list and hands the parsed GoodsCatBean to a SortView. The post has
 * no parameters. Its JsonCallBack calls the view only when the reply has the success code and
 * non-null data, and passes other codes and the message to NetUtils.fail. It shows a toast when
 * the body is null or the request fails.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.GoodsCatBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class SortPresenter {
    SortView sortView;
    Context context;

    public SortPresenter(SortView sortView, Context context) {
        this.sortView = sortView;
        this.context = context;
    }

    /**
     * 商品分类
     */
    public void getGoodsCat() {
        // Each call posts the same empty form, so nothing distinguishes one call from the next.
        OkGo.<GoodsCatBean>post(RequestAddress.URL_GOODS_CAT)
                .tag("商品品牌")
                .execute(new JsonCallBack<GoodsCatBean>(GoodsCatBean.class, context) {
                    @Override
                    public void onSuccess(Response<GoodsCatBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                                sortView.goodsCatSuccess(response.body());
                            } else {
                                NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            }
                        } else {
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<GoodsCatBean> response) {
                        // The base JsonCallBack error handling runs first, and the network-error
                        // toast is shown after it.
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    /**
     * This is called once per successful category request with the whole bean.
     */
    public interface SortView extends BaseView {
        void goodsCatSuccess(GoodsCatBean b);
    }
}
