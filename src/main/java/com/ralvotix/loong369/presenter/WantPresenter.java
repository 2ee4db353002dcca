/*
 * Fetches the first-level category list with a POST that has no parameters and passes the parsed
 * FirstSortBean to a WantView. The body is accepted only with the success code and non-null data.
 * Other bodies go to NetUtils.fail, and an absent body or a network error shows a toast.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.FirstSortBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class WantPresenter {

    Context context;
    WantView wantView;

    public interface WantView extends BaseView {
        void firstSortSuccess(FirstSortBean result);
    }

    public WantPresenter(WantView wantView, Context context) {
        this.wantView = wantView;
        this.context = context;
    }

    /**
     * 获取一级分类列表
     */

    public void getFirstSort() {
        PostRequest<FirstSortBean> request = OkGo.<FirstSortBean>post(RequestAddress.URL_GOODS_CAT_FIRST)//
                .tag("获取一级分类");
        request.execute(new JsonCallBack<FirstSortBean>(FirstSortBean.class, context) {

            @Override
            public void onSuccess(Response<FirstSortBean> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                        wantView.firstSortSuccess(response.body());
                    } else {
                        NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                    }
                } else {
                    ToastUtil.showMessage("数据异常");
                }
            }

            @Override
            public void onError(Response<FirstSortBean> response) {
                // JsonCallBack's own error handling runs before the toast, and firstSortSuccess is
                // not called.
                super.onError(response);

                ToastUtil.showMessage("网络异常");

            }
        });
    }

}
