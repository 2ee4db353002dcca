/*
 * Shows one points-mall item and exchanges it for points. The item id arrives as the "id" intent
 * extra, and initAttr asks the presenter for the item details and the default address. The success
 * callbacks fill in the image, price, title, detail pictures and spec names. The user then picks a
 * spec from a picker, an address (the default one or one returned by the address screen) and a
 * quantity with the plus and minus buttons. Buy sends the spec id, address id and quantity to the
 * presenter, and a successful exchange opens the points order screen and closes this one.
 */
package com.ralvotix.loong369.ui.home.jifen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.AddressDetailBean;
import com.ralvotix.loong369.bean.AddressListBean;
import com.ralvotix.loong369.bean.CreditGoodsDetailsBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.presenter.JiFengPresenter;
import com.ralvotix.loong369.ui.adapter.JiFengDetailsPicAdapter;
import com.ralvotix.loong369.ui.mine.address.AddressManagementActivity;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.MyPickerView;
import com.ralvotix.loong369.utils.ToastUtil;
import com.ralvotix.loong369.utils.UserManager;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商城
 * jiFengPresenter
 */

public class JiFengActivity extends ToolsActivity implements View.OnClickListener , OnBannerListener, JiFengPresenter.JiFengView  {
    /**
     * Built in initVar with this activity passed twice; results come back through the JiFengView
     * callbacks implemented below.
     */
    private JiFengPresenter jiFengPresenter;

    private RecyclerView recyclerView;
    private JiFengDetailsPicAdapter jiFengDetailsPicAdapter;
    private LinearLayoutManager linearLayoutManager;

    private String id;
    private TextView buy;
    private ImageView head_img;
    private TextView address;
    private TextView price;
    private TextView title;
    private TextView guige;
    /**
     * Spec names in the same order as the item's params list, so a picker index is also a params
     * index; empty until the details callback runs.
     */
    private ArrayList<String> typeList = new ArrayList<String>();
    private TextView jia;
    private TextView num;
    private TextView jian;
    /**
     * Stays null until the default address arrives or an address is picked, and while null the buy
     * click stops with a message.
     */
    private String addressID;
    /**
     * Stays null until a spec is picked in the picker, which the buy click requires.
     */
    private String typeID;
    /**
     * Kept from the details callback so the picker can map a chosen index back to a params entry;
     * null before that callback.
     */
    private CreditGoodsDetailsBean goodsDetailsBean;

    /**
     * Detail pictures for the vertical list; the adapter holds this same list instance, so it is
     * filled in place and then notified.
     */
    private List<CreditGoodsDetailsBean.DataBean1> list = new ArrayList<>();

    @Override
    public int setLayout() {
        return R.layout.activity_jifen;
    }

    @Override
    public void initVar() {
        jiFengPresenter = new JiFengPresenter(this, this);
        // Item id put in by the list screen's item click and passed unchanged to
        // getCreditGoodsDetails.
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void initView() {
        buy = findViewById(R.id.buy);
        head_img = findViewById(R.id.head_img);
        address = findViewById(R.id.address);
        price = findViewById(R.id.price);
        title = findViewById(R.id.title);
        guige = findViewById(R.id.guige);
        jia = findViewById(R.id.jia);
        num = findViewById(R.id.num);
        jian = findViewById(R.id.jian);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initAction() {

    }

    @Override
    public void initAttr() {
        //显示效果
        jiFengDetailsPicAdapter = new JiFengDetailsPicAdapter(this, list);
        linearLayoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(jiFengDetailsPicAdapter);
        // Nested scrolling is off so the picture list does not run its own nested scroll inside
        // the page.
        recyclerView.setNestedScrollingEnabled(false);

        buy.setOnClickListener(this);
        address.setOnClickListener(this);
        guige.setOnClickListener(this);
        jia.setOnClickListener(this);
        jian.setOnClickListener(this);



        // Both requests are sent after the adapter and listeners are set up, because their
        // callbacks write into those views and that list.
        jiFengPresenter.getCreditGoodsDetails(id);
        jiFengPresenter.getDefauultAddress();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buy:
                // A logged-out user gets no message here, and because of the check order a missing
                // address is reported before a missing spec.
                if (!UserManager.getInstance().isLogin()) return;
                if (TextUtils.isEmpty(addressID)){
                    ToastUtil.showMessage("请选择收货地址");
                    return;
                }
                if (TextUtils.isEmpty(typeID)){
                    ToastUtil.showMessage("请选择规格");
                    return;
                }
                // Quantity is sent as the trimmed counter text, for example "3".
                jiFengPresenter.exchangeGoods(typeID,addressID,num.getText().toString().trim());
                break;
            case R.id.guige:          //积分商品类型
                // Spec names exist only after the details callback, so before it, or for an item
                // with no params, the picker is not shown.
                if (typeList.size() == 0) {
                    ToastUtil.showMessage("类型不足");
                    return;
                }

                // 积分商城类型弹框
                MyPickerView myPickerView = new MyPickerView(this, typeList, "选择类型");
                OptionsPickerView pvOptions = myPickerView.getPickerView();
                myPickerView.setOnSelectListener(new MyPickerView.OnSelectListener() {
                    @Override
                    public void onSelectOptions(int options1, View v) {
                        // options1 indexes typeList, which was built from params in the same
                        // order; for example, picking index 1 takes the second params entry's
                        // gip_id and integral, so the shown price becomes that spec's points.
                        typeID = (goodsDetailsBean.getData().getParams().get(options1).getGip_id());
                        price.setText(goodsDetailsBean.getData().getParams().get(options1).getIntegral()+"积分");
                        guige.setText(typeList.get(options1));
                    }
                });
                pvOptions.show();
                break;
            case R.id.address:    //选择收货地址
                Intent intent = new Intent(JiFengActivity.this, AddressManagementActivity.class);
                intent.putExtra("select", 1);
                // The chosen address comes back through onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.jia:
                // Parses the counter text, so it throws if the text is not an integer; "2" becomes
                // "3", with no upper limit.
                int i = Integer.valueOf(num.getText().toString().trim()) +1;
                num.setText(i+"");
                break;
            case R.id.jian:
                int n = Integer.valueOf(num.getText().toString().trim());
                // Keeps the quantity at 1 or more: "3" becomes "2", while "1" stays "1".
                if (n>1){
                    n = n-1;
                    num.setText(n+"");
                }
                break;
        }

    }

    @Override
    public void OnBannerClick(int position) {

    }

    /**
     * 积分商品详情
     * @param bean
     */
    @Override
    public void getCreditGoodsDetailsSuccess(CreditGoodsDetailsBean bean) {
        goodsDetailsBean = bean;
        CreditGoodsDetailsBean.DataBean data = bean.getData();
        // The picture path is relative and gets the image base URL in front of it.
        UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG+ data.getPic(), head_img, 0);
        price.setText(data.getIntegral()+"积分");
        title.setText(data.getGoods_name());

        // Appends without clearing, so each details callback adds its pictures after those already
        // shown.
        list.addAll(bean.getData().getPic_detail());
        jiFengDetailsPicAdapter.notifyDataSetChanged();


        // Rebuilt from params on each callback so that picker indexes match params positions.
        typeList.clear();
        for (int i = 0; i < data.getParams().size(); i++) {
            typeList.add(data.getParams().get(i).getSku_name());
        }

    }

    /**
     * 积分兑换
     * @param bean
     */
    @Override
    public void exchangeGoodsSuccess(ResultBean bean) {
        ToastUtil.showMessage("兑换成功");

        startActivity(new Intent(this,JiFenOrderActivity.class));
        this.finish();

    }

    /**
     * 默认地址
     * @param bean
     */
    @Override
    public void defauultAddressSuccess(AddressDetailBean bean) {
        address.setText(bean.getData().getP_name()+bean.getData().getC_name()+bean.getData().getA_name()+bean.getData().getAddress_detail());
        // Having the default address id lets buy go ahead without a visit to the address screen.
        addressID = bean.getData().getUa_id();
    }


    /**
     * 回调返回地址选择
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result data is read as an address pick, whatever the request and result
        // codes are; if the "address" extra is missing, dataBean is null and getAddress_detail
        // throws.
        if (data != null) {
            Bundle extras = data.getExtras();
            AddressListBean.DataBean dataBean = (AddressListBean.DataBean) extras.get("address");
            Log.i("TAG", dataBean.getAddress_detail());
            address.setText(dataBean.getP_name()+dataBean.getC_name()+dataBean.getA_name()+dataBean.getAddress_detail());
            addressID = dataBean.getUa_id();
        }

    }

    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            Glide.with(JiFengActivity.this).load(path.toString()).into(imageView);
        }
    }
}
