/*
 * Presenter for a filtered, paged goods list. getClassification posts each filter argument plus
 * page and a fixed limit of 10, and hands a body with a success code and non-null data to
 * ClassificationView. Other replies go to NetUtils.fail, a null response or body shows a toast,
 * and transport errors toast after JsonCallBack's onError.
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

/**
 * 类描述：分类
 */
public class ClassificationPresenter {

    Context context;
    ClassificationView classificationView;

    public ClassificationPresenter(ClassificationView classificationView, Context context) {
        this.classificationView = classificationView;
        this.context = context;
    }

    public interface ClassificationView extends BaseView {
        void classificationSuccess(ClassificationListBean bean);
    }

    /**
     * Each filter is forwarded under its server key, such as categoryId as gc_id, brandId as gb_id
     * and placeId as gpl_id. No value is checked or dropped here, so the caller decides what an
     * unset filter looks like; page 1 goes out as page=1 with limit=10.
     */
    public void getClassification(String categoryId,String brandId,String placeId,
                          String minPrice,String maxPrice,String label,String rank,int page) {

        OkGo.<ClassificationListBean>post(RequestAddress.URL_GOODS_LIST)//
                .params("gc_id",categoryId)//
                .params("gb_id",brandId)//
                .params("gpl_id",placeId)//
                .params("min_price",minPrice)//
                .params("max_price",maxPrice)//
                .params("label",label)//
                .params("rank",rank)//
                .params("page",page)//
                .params("limit","10")//
                .tag("分类商品列表")//
                .execute(new JsonCallBack<ClassificationListBean>(ClassificationListBean.class,context) {
                    @Override
                    public void onSuccess(Response<ClassificationListBean> response) {

                        if(response != null && response.body() != null){

                            if(response.body().getCode()== Constants.RESULT_SUCCESS
                                    &&response.body().getData() != null){
                                // The view gets one page per call, and no results are cached here.
                                classificationView.classificationSuccess(response.body());
                            }else{
                                NetUtils.fail(context,response.body().getCode(),response.body().getMsg());
                            }

                        }else{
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

}
