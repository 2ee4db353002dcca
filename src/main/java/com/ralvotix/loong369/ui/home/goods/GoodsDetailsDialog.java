/*
 * Shows a goods item's spec choices, price, quantity and collect state in a dialog, and sends
 * add-to-cart, buy-now and collect requests through GoodsDialogPresenter, whose success callbacks
 * come back to this class. Loading is chained: the constructor's setup asks for the price list,
 * goodsPriceSuccess stores it and only then asks for the parameter groups, so goodsPriceBean is
 * set before any matching runs. The selected value of each group is joined into a key string,
 * hashed with MyUtils.md5 and compared with each price entry's hash_key. The matched entry
 * supplies the shown price and spec, gp_id and priceIndex, which add and buy then check.
 */
package com.ralvotix.loong369.ui.home.goods;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.GoodsParamBean;
import com.ralvotix.loong369.bean.GoodsPriceBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.presenter.GoodsDialogPresenter;
import com.ralvotix.loong369.ui.adapter.GoodsLabelAdapter;
import com.ralvotix.loong369.ui.mine.order.OrderActivity;
import com.ralvotix.loong369.utils.GlideRoundTransform;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The host context must be a GoodsDetailsActivity, because initAction, the collect click and the
 * collect callbacks cast mContext to it to read isCollect or reload details, and addCartSuccess
 * casts it to finish it.
 */
public class GoodsDetailsDialog extends Dialog implements View.OnClickListener, GoodsLabelAdapter.OnItemClickListener, GoodsDialogPresenter.GoodsDialogView {
    private ImageView cancel;
    private RecyclerView recyclerView;
    private List<GoodsParamBean.DataBean> list = new ArrayList<>();
    private GoodsLabelAdapter goodsLabelAdapter;
    private LinearLayoutManager linearLayoutManager;
    private Context mContext;

    private LinearLayout collect;    // 收藏按钮
    private ImageView collect_img;    // 收藏按钮
    private TextView price ;    // 商品单价
    private TextView guige;    // 商品规格
    private TextView jian ;    // 减
    private TextView num ;    // 数量
    private TextView jia ;    // 加
    private ImageView img ;    // 商品图片
    private TextView add ;    // 加入购物车
    private TextView buy ;    // 立即购买

    private String id;
    /**
     * Image path appended to RequestAddress.URL_BASE_IMG in initAction.
     */
    private String pic;
    private int priceIndex ;

    /**
     * map holds gpt_id to chosen gpn_id per parameter group, and listKey keeps the groups in
     * received order, which fixes the order of the key string.
     */
    Map<String,String> map = new HashMap<>();
    List<String> listKey = new ArrayList<>();

    /**
     * Set only by goodsPriceSuccess; every match and the add and buy checks read it.
     */
    GoodsPriceBean goodsPriceBean;
    private GoodsDialogPresenter goodsDialogPresenter;

    /**
     * SKU id from the matched price entry, sent to addCart.
     */
    private String gp_id ;
    public GoodsDetailsDialog(Context context, String id, String pic) {
        super(context, R.style.promptDialog);
        setContentView(R.layout.dialog_goods_details);
        this.mContext = context;
        this.id = id;
        this.pic = pic;

        initVar();
        initView();
        initAttr();
        initAction();
    }


    public void initVar(){
        goodsDialogPresenter = new GoodsDialogPresenter(this, mContext);

    }



    public void initView(){
        cancel = findViewById(R.id.cancel);
        recyclerView = findViewById(R.id.recyclerView);
        collect = findViewById(R.id.collect);
        collect_img = findViewById(R.id.collect_img);
        price = findViewById(R.id.price);
        guige = findViewById(R.id.guige);
        jian = findViewById(R.id.jian);
        num = findViewById(R.id.num);
        jia = findViewById(R.id.jia);
        add = findViewById(R.id.add);
        buy = findViewById(R.id.buy);
        img = findViewById(R.id.img);
    }

    public void initAttr(){
        goodsLabelAdapter = new GoodsLabelAdapter(mContext, list);
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.transparent_30_divider));
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(goodsLabelAdapter);
        goodsLabelAdapter.setOnItemClickListener(this);

        cancel.setOnClickListener(this);
        jian.setOnClickListener(this);
        jia.setOnClickListener(this);
        collect.setOnClickListener(this);
        add.setOnClickListener(this);
        buy.setOnClickListener(this);

        // Only the price list is requested here; the parameter request follows from
        // goodsPriceSuccess.
        goodsDialogPresenter.getGoodsPrice(id);
    }


    public void initAction(){
        // isCollect 0 means not collected, so the outline icon shows and a click adds.
        if (((GoodsDetailsActivity)mContext).isCollect==0){    // 收藏
            collect_img.setImageResource(R.mipmap.ic_collect);
        }else {
            collect_img.setImageResource(R.mipmap.ic_collect_t);
        }
        Glide.with(mContext).load(RequestAddress.URL_BASE_IMG+pic)
                .transform(new GlideRoundTransform(0))
                .into(img);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cancel:    // 关闭窗口
                this.dismiss();
                break;
            case R.id.collect:    // 收藏或取消
                if (((GoodsDetailsActivity)mContext).isCollect==0){
                    goodsDialogPresenter.addCollect(id);
                }else {
                    try {
                        // The cancel body is JSON of the form {"g_ids":[id]}, a list holding only
                        // this goods id.
                        JSONObject obj = new JSONObject();
                        JSONArray arr = new JSONArray();
                        arr.put(id);
                        obj.put("g_ids",arr);

                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(obj));
                        goodsDialogPresenter.cancelCollect(body);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.jian:    // 减
                // num must hold a plain integer or Integer.valueOf throws; the count never drops
                // below 1, so "3" becomes "2" and "1" stays "1".
                int count = Integer.valueOf(num.getText().toString().trim());
                if (count>1){
                    count--;
                    num.setText(""+count);
                }
                break;
            case R.id.jia:    // 加
                // No upper bound here; stock and minimum are checked only when adding or buying.
                int num1 = Integer.valueOf(num.getText().toString().trim());
                num1++;
                num.setText(""+num1);
                break;
            case R.id.add:    // 加入购物车
                // gp_id is empty while the selected spec combination matches no price entry's
                // hash_key.
                if (TextUtils.isEmpty(gp_id)){
                    ToastUtil.showMessage("未知错误");
                    return;
                }
                // priceIndex is the index of the matched entry in goodsPriceBean data and is 0 until a
                // match.
                if (goodsPriceBean.getData().get(priceIndex).getStock() ==0){
                    ToastUtil.showMessage("库存不足");
                    return;
                }
                // With min_num 5 and a quantity of 3 the toast reads "5件起购" and no request is
                // sent.
                if (goodsPriceBean.getData().get(priceIndex).getMin_num()>Integer.valueOf(num.getText().toString().trim())){
                    ToastUtil.showMessage(goodsPriceBean.getData().get(priceIndex).getMin_num()+"件起购");
                    return;
                }

                // The third argument "0" marks add-to-cart and returns as isOrder in
                // addCartSuccess.
                goodsDialogPresenter.addCart(gp_id,num.getText().toString().trim(),"0");
                break;
            case R.id.buy:    // 立即购买
                if (TextUtils.isEmpty(gp_id)){
                    ToastUtil.showMessage("未知错误");
                    return;
                }
                if (goodsPriceBean.getData().get(priceIndex).getStock() ==0){
                    ToastUtil.showMessage("库存不足");
                    return;
                }
                if (goodsPriceBean.getData().get(priceIndex).getMin_num()>Integer.valueOf(num.getText().toString().trim())){
                    ToastUtil.showMessage(goodsPriceBean.getData().get(priceIndex).getMin_num()+"件起购");
                    return;
                }

                // "1" marks buy-now, so the success callback opens the order screen instead of
                // finishing the host.
                goodsDialogPresenter.addCart(gp_id,num.getText().toString().trim(),"1");
                break;
        }
    }

    @Override
    public void goodsParamSuccess(GoodsParamBean bean) {
        // Groups are appended to the adapter list, then the default selection is built.
        list.addAll(bean.getData());
        goodsLabelAdapter.notifyDataSetChanged();

        listKey.clear();
        map.clear();
        for (int i=0; i<bean.getData().size(); i++){
            // Defaults to the first item of each group.
            map.put(bean.getData().get(i).getGpt_id(),bean.getData().get(i).getItems().get(0).getGpn_id());
            listKey.add(bean.getData().get(i).getGpt_id());

            System.out.println(bean.getData().get(i).getGpt_id()+"--------"+bean.getData().get(i).getItems().get(0).getGpn_id());
        }

        // With groups "1" and "2" defaulting to items "5" and "7", the string is "1-5_2-7" before
        // hashing.
        String md5 = "";
        for (int i=0; i<bean.getData().size(); i++){
            if (TextUtils.isEmpty(md5)){
                md5 = listKey.get(i)+"-"+map.get(listKey.get(i));
            }else {
                md5 = md5+"_"+listKey.get(i)+"-"+map.get(listKey.get(i));
            }

        }
        System.out.println(md5);
        md5 = MyUtils.md5(md5);
        System.out.println(md5);

        // If no entry matches, price, guige, gp_id and priceIndex keep their previous values.
        for (int i=0; i<goodsPriceBean.getData().size(); i++){
            if (md5.equals(goodsPriceBean.getData().get(i).getHash_key())){
                price.setText("价 格：￥"+ MyUtils.getPrice(goodsPriceBean.getData().get(i).getPrice()+""));
                guige.setText(goodsPriceBean.getData().get(i).getSku_name());
                gp_id = goodsPriceBean.getData().get(i).getGp_id();
                priceIndex = i;
                break;
            }
        }

    }

    @Override
    public void goodsPriceSuccess(GoodsPriceBean goodsPriceBean) {
        // Stored before the parameter request so goodsParamSuccess has prices to match against.
        this.goodsPriceBean = goodsPriceBean;
        goodsDialogPresenter.getGoodsParam(id);
    }

    @Override
    public void addCollectSuccess(ResultBean bean) {
        ToastUtil.showMessage("添加收藏成功");
        // After the icon changes, the host's presenter reloads the goods details.
        collect_img.setImageResource(R.mipmap.ic_collect_t);
        ((GoodsDetailsActivity)mContext).goodsDetailsPresenter.getGoodsDetails(id);
    }

    @Override
    public void cancelCollectSuccess(ResultBean bean) {
        ToastUtil.showMessage("取消收藏成功");
        collect_img.setImageResource(R.mipmap.ic_collect);
        ((GoodsDetailsActivity)mContext).goodsDetailsPresenter.getGoodsDetails(id);
    }

    @Override
    public void addCartSuccess(ResultBean bean, String isOrder) {
        // "0" shows a toast and closes the host activity; any other value opens OrderActivity.
        if (isOrder.equals("0")){
            ToastUtil.showMessage("已加入购物车");
            ((GoodsDetailsActivity)mContext).finish();
        }else {
            // This local list shadows the field and carries only the new cart entry's c_id under
            // the "list" extra.
            List<String> list = new ArrayList<>();
            list.add(bean.getData().getC_id());
            Intent intent = new Intent(mContext, OrderActivity.class);
            intent.putStringArrayListExtra("list", (ArrayList<String>) list);
            mContext.startActivity(intent);
        }
    }


    @Override
    public void onItemClick(View view, String paramsName, String paramsValue) {
        System.out.println(paramsName+"---"+paramsValue);

        // Replaces the chosen value for the clicked group.
        map.put(paramsName,paramsValue);

        String md5 = "";
        // Rebuilt in listKey order, as in goodsParamSuccess, so the same selection always yields
        // the same key and hash.
        for (int i=0; i<map.size(); i++){
            if (TextUtils.isEmpty(md5)){
                md5 = listKey.get(i)+"-"+map.get(listKey.get(i));
            }else {
                md5 = md5+"_"+listKey.get(i)+"-"+map.get(listKey.get(i));
            }

        }
        md5 = MyUtils.md5(md5);

        for (int i=0; i<goodsPriceBean.getData().size(); i++){
            if (md5.equals(goodsPriceBean.getData().get(i).getHash_key())){
                price.setText("价 格：￥"+ MyUtils.getPrice(goodsPriceBean.getData().get(i).getPrice()+""));
                guige.setText(goodsPriceBean.getData().get(i).getSku_name());
                gp_id = goodsPriceBean.getData().get(i).getGp_id();
                priceIndex = i;
                return;
            }
        }
        // On a miss no SKU is chosen, so add or buy does not use the last matched one.
        gp_id = "";

        System.out.println(md5);
    }
}
