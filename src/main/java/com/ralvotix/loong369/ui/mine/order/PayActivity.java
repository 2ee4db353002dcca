/*
 * Lets the user pick a payment method for one order and starts that payment. The order id and
 * price come from the "id" and "price" extras. The pay button sends a JSON body with the chosen
 * method, a fixed pay_source and a one-element o_ids array holding the id. It calls orderPay1 or
 * orderPay depending on payType. orderPaySuccess runs the Alipay SDK's PayTask on a new thread and
 * posts its result map to mHandler, which shows a toast. orderPaySuccess1 fills a WeChat PayReq
 * from the server data and sends it.
 */
package com.ralvotix.loong369.ui.mine.order;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.PayBean;
import com.ralvotix.loong369.bean.PayBean1;
import com.ralvotix.loong369.presenter.PayPresenter;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayActivity extends ToolsActivity implements View.OnClickListener, PayPresenter.PayView {


    LinearLayout paid;
    LinearLayout weixin;
    ImageView paid_s;
    ImageView weixin_s;
    TextView button;
    /**
     * Raw price string from the "price" extra; it is only formatted for display, and the amount is
     * never sent in the pay request.
     */
    String money;
    TextView price;
    private PayPresenter payPresenter;
    // "1": WeChat Pay, "2": Alipay
    String payType ="2";
    String id;
    @Override
    public void initVar() {
        payPresenter=new PayPresenter(this,this);
        id=getIntent().getStringExtra("id");
        money=getIntent().getStringExtra("price");

    }

    @Override
    public void initView() {
        price=findViewById(R.id.price);
        paid=findViewById(R.id.paid);
        weixin=findViewById(R.id.weixin);
        paid_s=findViewById(R.id.paid_s);
        weixin_s=findViewById(R.id.weixin_s);
        button=findViewById(R.id.button);

    }

    @Override
    public void initAttr() {

        // Double.valueOf throws NumberFormatException if the string is not numeric. A value of
        // 12.5 is shown as "12.50". String.format uses the default locale, so the decimal
        // separator follows the device settings.
        double moneyp = Double.valueOf(MyUtils.getPrice(money));

        price.setText(String.format("%.2f",moneyp));

        paid.setOnClickListener(this);
        weixin.setOnClickListener(this);
        button.setOnClickListener(this);

    }

    @Override
    public void initAction() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.paid:
                // Each choice sets payType and swaps the two selection icons, so exactly one of
                // them shows the selected image.
                payType="2";
                paid_s.setImageResource(R.mipmap.icon_info_select_t);
                weixin_s.setImageResource(R.mipmap.icon_info_select_f);
                break;

            case R.id.weixin:
                payType="1";
                paid_s.setImageResource(R.mipmap.icon_info_select_f);
                weixin_s.setImageResource(R.mipmap.icon_info_select_t);
                break;

            case R.id.button:

                // With payType "2" and id "15", the body holds pay_method "2", pay_source "2" and
                // o_ids ["15"].
                JSONObject params =null;
                try {
                    params =new JSONObject();
                    JSONArray jsonArray =new JSONArray();


                    params.put("pay_method",payType);
                    params.put("pay_source","2");

                    jsonArray.put(id);
                    params.put("o_ids",jsonArray);

                    // This okhttp3 create(MediaType, String) overload encodes the string using the
                    // charset named in the media type, here UTF-8.
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(params));


                    // payType alone picks which presenter request is sent; both requests get the
                    // same body.
                    if (payType.equals("1")){
                        payPresenter.orderPay1(body);
                    }else {
                        payPresenter.orderPay(body);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                break;

        }


    }

    @Override
    public int setLayout() {
        return R.layout.activity_pay;
    }

    @Override
    public void orderPaySuccess(PayBean payBean) {

        // The Alipay call runs on a new thread. Its result map is handed back through a Message
        // with what = 1, so mHandler shows the toast.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String,String> result = alipay.payV2(payBean.getData(),true);
                System.out.println(result.toString());

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    @Override
    public void orderPaySuccess1(PayBean1 payBean1) {

        IWXAPI api;


        // The app id given to createWXAPI is a fixed string, while registerApp below uses the
        // appid returned by the server. This class shows no message for the WeChat result.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        request.appId = payBean1.getData().getAppid();
        request.partnerId = payBean1.getData().getPartnerid();
        request.prepayId= payBean1.getData().getPrepayid();
        request.packageValue =payBean1.getData().getApp_package();
        request.nonceStr= payBean1.getData().getNoncestr();
        request.timeStamp= payBean1.getData().getTimestamp();
        request.sign= payBean1.getData().getSign();

        api.registerApp(request.appId);

        api.sendReq(request);

    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates it. This field is set
     * while the activity is being built, so handleMessage runs on the main thread. Only what == 1
     * is handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    try {
                        @SuppressWarnings("unchecked")
                        Map<String, String> map = (Map<String, String>) msg.obj;
                        String resultStatus = map.get("resultStatus");
                        // "9000" shows the success toast and "6001" the cancelled toast. Any other
                        // value, including a missing key that gives null, shows the failure toast,
                        // because TextUtils.equals and "6001".equals both accept null.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            ToastUtil.showMessage("支付成功");

                        }else if("6001".equals(resultStatus)){
                            ToastUtil.showMessage("您取消了支付");

                        } else {
                            ToastUtil.showMessage("支付失败");

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }

            }
        }
    };

}
