/*
 * Fetches one page of the goods list that matches a brand, price range, rank and search text, and
 * passes the parsed ClassificationListBean to a SearchView. The single method posts all filters as
 * form parameters. The JsonCallBack calls the view only when the code is the success code and data
 * is present. Other codes go to NetUtils.fail, and empty or failed replies show a toast.
 */
package com.ralvotix.loong369.presenter;

import android.content.Context;

import com.ralvotix.loong369.bean.ClassificationListBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.net.JsonCallBack;
import com.ralvotix.loong369.net.NetUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class SearchPresenter {
    SearchView searchView;
    Context context;

    public SearchPresenter(SearchView searchView, Context context) {
        this.searchView = searchView;
        this.context = context;
    }

    /**
     * 搜索商品列表
     */
    public void getClassification(String gb_id, String gpl_id, String min_price, String max_price, String rank, String search, int page) {
        // Every filter is forwarded unchanged and limit is fixed at ten, so the caller handles
        // paging by passing the next page number. For example, to load the third page the caller
        // passes page 3 with the same filters.
        OkGo.<ClassificationListBean>post(RequestAddress.URL_GOODS_LIST)
                .params("gb_id", gb_id)
                .params("gpl_id", gpl_id)
                .params("min_price", min_price)
                .params("max_price", max_price)
                .params("rank", rank)
                .params("search", search)
                .params("page", page)
                .params("limit", "10")
                .tag("搜索列表")
                .execute(new JsonCallBack<ClassificationListBean>(ClassificationListBean.class, context) {
                    @Override
                    public void onSuccess(Response<ClassificationListBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() == Constants.RESULT_SUCCESS && response.body().getData() != null) {
                                searchView.classificationSuccess(response.body());
                            } else {
                                NetUtils.fail(context, response.body().getCode(), response.body().getMsg());
                            }
                        } else {
                            // This is reached when the response or its body is null, as opposed to
                            // a server error code.
                            ToastUtil.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onError(Response<ClassificationListBean> response) {
                        super.onError(response);
                        ToastUtil.showMessage("网络异常");
                    }
                });
    }

    public interface SearchView extends BaseView {
        void classificationSuccess(ClassificationListBean b);
    }
}
