/*
 * Checkout screen for the cart entries whose ids arrive as a string list extra. initAttr asks
 * OrderPresenter for the default address and for the checkout lines, and the OrderView callbacks
 * fill in the list, the totals and the address. The button creates an order from those ids and the
 * chosen addressID. createOrderSuccess asks for confirmation, then requests payment data for the
 * chosen payType, which leads either to an Alipay task on a worker thread or to a WeChat pay
 * request. The code needs initVar to have run before initAttr, which uses selectList and the
 * presenter.
 */
package com.ralvotix.loong369.ui.mine.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.AddressDetailBean;
import com.ralvotix.loong369.bean.AddressListBean;
import com.ralvotix.loong369.bean.CreateBean;
import com.ralvotix.loong369.bean.OrderCheckListBean;
import com.ralvotix.loong369.bean.PayBean;
import com.ralvotix.loong369.bean.PayBean1;
import com.ralvotix.loong369.presenter.OrderPresenter;
import com.ralvotix.loong369.ui.adapter.OrderCheckAdapter;
import com.ralvotix.loong369.ui.mine.address.AddressManagementActivity;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.ralvotix.loong369.utils.UserManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderActivity extends ToolsActivity implements OrderCheckAdapter.OnItemClickListener, View.OnClickListener, OrderPresenter.OrderView {

    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private RelativeLayout address_ll;
    private OrderCheckAdapter orderCheckAdapter;

    private TextView name;
    private TextView phone;
    private TextView address;
    private TextView title;
    private TextView button;

    private TextView num;
    private TextView price;
    private ImageView paid_s;
    private ImageView weixin_s;
    private LinearLayout paid;
    private LinearLayout weixin;


    /**
     * Checkout lines shown by the adapter. They are only appended in orderCheckListSuccess and are
     * the source for the item count and total.
     */
    private List<OrderCheckListBean.DataBean> list = new ArrayList<>();
    /**
     * Replaced in initVar by the intent extra, which is null when the extra is absent. It supplies
     * c_ids both for the checkout request and for order creation.
     */
    private List<String> selectList = new ArrayList<>();

    /**
     * Empty until the default address arrives or the address picker returns one. Order creation is
     * refused while it is empty.
     */
    private String addressID;

    private OrderPresenter orderPresenter;
    /**
     * Payment method code sent as pay_method. "2" is set by the paid row and is the default; "1"
     * is set by the weixin row and selects the WeChat branch in createOrderSuccess.
     */
    private String payType = "2";

    /**
     * Public static flag, so it outlives any one instance. When onResume finds 1 it resets it to 0
     * and closes this screen.
     */
    public static int WXzhifu = 0;

    @Override
    public void initVar() {
        // getStringArrayListExtra returns null if the caller sent no "list" extra.
        selectList = getIntent().getStringArrayListExtra("list");
        orderPresenter = new OrderPresenter(this, this);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        address_ll = findViewById(R.id.address_ll);
        num = findViewById(R.id.num);
        price = findViewById(R.id.price);
        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        address = findViewById(R.id.address);
        button = findViewById(R.id.button);
        paid = findViewById(R.id.paid);
        weixin = findViewById(R.id.weixin);
        paid_s = findViewById(R.id.paid_s);
        weixin_s = findViewById(R.id.weixin_s);
        title = findViewById(R.id.title);
        title.setText("订单详情");
    }

    @Override
    public void initAttr() {
        orderCheckAdapter = new OrderCheckAdapter(this, list);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.transparent_15_divider));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(orderCheckAdapter);
        orderCheckAdapter.setOnItemClickListener(this);
        recyclerView.setNestedScrollingEnabled(false);
        address_ll.setOnClickListener(this);
        button.setOnClickListener(this);
        paid.setOnClickListener(this);
        weixin.setOnClickListener(this);
        // The address and checkout requests are issued one after the other and do not depend on
        // each other, so their callbacks may arrive in either order.
        orderPresenter.getDefauultAddress();

        try {
            JSONObject jsonObject = new JSONObject();

            JSONArray array = new JSONArray();
            // Example: selectList ["12","15"] produces the body {"c_ids":["12","15"]}.
            for (int i = 0; i < selectList.size(); i++) {
                array.put(selectList.get(i));
            }
            jsonObject.put("c_ids", array);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));

            orderPresenter.getOrderCheckList(requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAction() {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_order;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Neither adapter click passes the position on; both just open another screen.
        Intent intent = new Intent(OrderActivity.this, InvoiceActivity.class);
        startActivity(intent);
    }

    @Override
    public void onItemClick1(View view, int position) {
        Intent intent = new Intent(OrderActivity.this, MoreActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.address_ll:
                Intent intent = new Intent(OrderActivity.this, AddressManagementActivity.class);
                intent.putExtra("select", 1);
                // The request code 1 is not checked in onActivityResult; any result that carries
                // data is read as an address.
                startActivityForResult(intent, 1);
                break;
            case R.id.paid:
                payType = "2";
                // The two icons are always swapped as a pair, so only one method ever looks
                // selected.
                paid_s.setImageResource(R.mipmap.icon_info_select_t);
                weixin_s.setImageResource(R.mipmap.icon_info_select_f);
                break;
            case R.id.weixin:
                payType = "1";
                paid_s.setImageResource(R.mipmap.icon_info_select_f);
                weixin_s.setImageResource(R.mipmap.icon_info_select_t);
                break;
            case R.id.button:
                // If the user is not logged in, the tap returns without any message.
                if (!UserManager.getInstance().isLogin()) {
                    return;
                }
                if (TextUtils.isEmpty(addressID)) {
                    ToastUtil.showMessage("未选择地址");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject();

                    JSONArray array = new JSONArray();
                    for (int i = 0; i < selectList.size(); i++) {
                        array.put(selectList.get(i));
                    }
                    jsonObject.put("c_ids", array);

                    // The address id and empty invoice fields go with the same c_ids used for the
                    // checkout request.
                    jsonObject.put("ua_id", addressID);
                    jsonObject.put("invoice_type", "");
                    jsonObject.put("company_name", "");
                    jsonObject.put("invoice_num", "");

                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
                    // On success the presenter calls createOrderSuccess, which starts the payment
                    // step.
                    orderPresenter.createOrder(requestBody);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void orderCheckListSuccess(OrderCheckListBean bean) {
        list.addAll(bean.getData());
        orderCheckAdapter.notifyDataSetChanged();
        int count = 0;
        int total = 0;
        for (int i = 0; i < list.size(); i++) {
            // total_price must parse as an integer string. Example: lines (num 2, "150") and (num
            // 1, "300") give count 3 and total 2*150+1*300 = 600, which is passed as "600" to
            // MyUtils.getPrice.
            count += list.get(i).getNum();
            total += list.get(i).getNum() * Integer.valueOf(list.get(i).getTotal_price());
        }
        num.setText("共" + count + "件");
        price.setText("￥" + MyUtils.getPrice(total + ""));
    }

    @Override
    public void defauultAddressSuccess(AddressDetailBean bean) {
        name.setText(bean.getData().getName());
        phone.setText(bean.getData().getPhone());
        // The four address parts are joined with no separator between them.
        address.setText(bean.getData().getP_name() + bean.getData().getC_name() + bean.getData().getA_name() + bean.getData().getAddress_detail());
        // Setting addressID here is what allows the order button to go ahead.
        addressID = bean.getData().getUa_id();
    }

    @Override
    public void createOrderSuccess(final CreateBean createBean) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("提示");
        alertDialog.setMessage("确认支付订单？");
        alertDialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    JSONObject jsonObject = new JSONObject();

                    JSONArray array = new JSONArray();
                    // Every order id returned by creation is copied into o_ids. Example body:
                    // {"o_ids":[...],"pay_method":"1","pay_source":"2"}.
                    for (int i = 0; i < createBean.getData().getO_ids().length; i++) {
                        array.put(createBean.getData().getO_ids()[i]);
                    }
                    jsonObject.put("o_ids", array);
                    jsonObject.put("pay_method", payType);
                    jsonObject.put("pay_source", "2");
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
                    // payType "1" goes to payOrder1, and any other value goes to payOrder, whose
                    // result reaches payOrderSuccess.
                    if (payType.equals("1")) {
                        orderPresenter.payOrder1(requestBody);
                    } else {
                        orderPresenter.payOrder(requestBody);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        alertDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.create().show();
    }

    /**
     * Created in a field initializer, so without an explicit looper it binds to the thread that
     * builds the activity, and handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    try {
                        @SuppressWarnings("unchecked")
                        Map<String, String> payResult = (Map<String, String>) msg.obj;
                        // "9000" shows the success text and closes the screen, "6001" shows the
                        // cancelled text, and any other status, null included, shows the failure
                        // text.
                        String resultStatus = payResult.get("resultStatus");

                        String text = "";
                        if (TextUtils.equals(resultStatus, "9000")) {
                            text = "支付成功";
                            finish();
                        } else {
                            if ("6001".equals(resultStatus)) {
                                text = "您取消了支付";
                            } else {
                                text = "支付失败";
                            }
                        }
                        ToastUtil.showMessage(text);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    public void payOrderSuccess(final PayBean payBean) {
        // Alipay payment runs on a worker thread; the result is posted back through mHandler
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderActivity.this);

                // payV2 blocks this thread until the payment flow returns its result map.
                Map<String, String> result = alipay.payV2(payBean.getData(), true);
                System.out.println(result.toString());
                Message msg = new Message();
                // what 1 matches the only case mHandler handles; any other value would be ignored.
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void payOrderSuccess1(PayBean1 bean) {
        final IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        request.appId = bean.getData().getAppid();
        request.partnerId = bean.getData().getPartnerid();
        request.prepayId = bean.getData().getPrepayid();
        request.packageValue = bean.getData().getApp_package();
        request.nonceStr = bean.getData().getNoncestr();
        request.timeStamp = bean.getData().getTimestamp();
        request.sign = bean.getData().getSign();
        // Registration uses the appId from the server response, not the id passed to createWXAPI.
        // The result is not read here; the screen closes only through the WXzhifu check in
        // onResume.
        wxapi.registerApp(request.appId);
        wxapi.sendReq(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned data is read as an address, whatever the request or result code. The
        // "address" extra must hold an AddressListBean.DataBean.
        if (data != null) {
            AddressListBean.DataBean bean = (AddressListBean.DataBean) data.getExtras().get("address");
            Log.i("TAG", bean.getAddress_detail());
            name.setText(bean.getName());
            phone.setText(bean.getPhone());
            address.setText(bean.getP_name() + bean.getC_name() + bean.getA_name() + bean.getAddress_detail());
            // Replaces the default address, so the next order uses the one picked here.
            addressID = bean.getUa_id();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, including the first one, so a flag still set from an earlier
        // payment closes a newly opened screen at once.
        if (WXzhifu == 1) {
            WXzhifu = 0;
            finish();
        }
    }
}
