/*
 * Shows one order's details and the actions allowed for its status, all keyed by the "id" string
 * taken from the starting Intent. initAttr uses the presenter built in initVar and the views found
 * in initView, so those two must run first. initAttr then asks the presenter for the details, and
 * orderDetailsSuccess fills the text views, swaps the one order into the adapter's list and shows
 * only the buttons that match the status. Each action button calls the presenter with the same id,
 * or starts another screen with it. The success callbacks then reload the details, close the
 * screen or only show a toast.
 */
package com.ralvotix.loong369.ui.mine.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.OrderDetailBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.presenter.OrderDetailsPresenter;
import com.ralvotix.loong369.ui.adapter.OrderDetailsAdapter;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsActivity extends ToolsActivity implements View.OnClickListener, OrderDetailsAdapter.OnItemClickListener, OrderDetailsPresenter.OrderDetailsView {


    private RecyclerView recyclerView;

    private TextView status;

    private TextView name_phone;

    private TextView address;

    private TextView order_no;

    private TextView order_time;

    private TextView order_pay;

    private TextView quxiao;

    private TextView fukuan;

    private TextView tixing;

    private TextView chakan;

    private TextView queren;

    private TextView pingjia;

    private TextView shanchu;
    private OrderDetailsAdapter orderDetailsAdapter;

    private LinearLayoutManager linearLayoutManager;

    /**
     * Shared with the adapter by reference and holds at most one order, because
     * orderDetailsSuccess clears it before adding; changes reach the list only after
     * notifyDataSetChanged.
     */
    private List<OrderDetailBean.Order> list =new ArrayList<>();

    private OrderDetailsPresenter orderDetailsPresenter;

    /**
     * Passed unchanged to every presenter call and to each screen started from here under the key
     * "id".
     */
    private String id;

    private TextView title;

    @Override
    public void initVar() {
        orderDetailsPresenter =new OrderDetailsPresenter(this,this);

        id =getIntent().getStringExtra("id");

    }

    @Override
    public void initView() {

        recyclerView =findViewById(R.id.recyclerView);
        status =findViewById(R.id.status);
        name_phone =findViewById(R.id.name_phone);
        address =findViewById(R.id.address);
        order_no =findViewById(R.id.order_no);
        order_time =findViewById(R.id.order_time);
        order_pay =findViewById(R.id.order_pay);
        quxiao =findViewById(R.id.quxiao);
        fukuan =findViewById(R.id.fukuan);
        tixing =findViewById(R.id.tixing);
        chakan =findViewById(R.id.chakan);
        queren =findViewById(R.id.queren);
        pingjia =findViewById(R.id.pingjia);
        shanchu =findViewById(R.id.shanchu);
        title =findViewById(R.id.title);

        title.setText("订单详情");


    }

    @Override
    public void initAttr() {

        // The adapter gets this same list instance, so later clear/add calls on the field change
        // what it shows without building a new adapter.
        orderDetailsAdapter = new OrderDetailsAdapter(this,list);
        linearLayoutManager =new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        DividerItemDecoration itemDecorationRest = new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        itemDecorationRest.setDrawable(ContextCompat.getDrawable(this,R.drawable.transparent_15_divider));
        recyclerView.addItemDecoration(itemDecorationRest);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(orderDetailsAdapter);
        orderDetailsAdapter.setOnItemClickListener(this);
        recyclerView.setNestedScrollingEnabled(false);

        // fukuan is left out on purpose: its listener is set in orderDetailsSuccess, because it
        // needs the loaded order's pay money.
        quxiao.setOnClickListener(this);
        tixing.setOnClickListener(this);
        chakan.setOnClickListener(this);
        queren.setOnClickListener(this);
        pingjia.setOnClickListener(this);
        shanchu.setOnClickListener(this);

        // Sent only after the adapter is attached and the listeners are set, so the success
        // callback can update them at once.
        orderDetailsPresenter.getOrderDetails(id);


    }

    @Override
    public void initAction() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            //取消订单
            case R.id.quxiao:
                // Cancelling goes through a yes/no dialog. Only the positive button calls
                // cancelOrder. The negative listener is empty, so the dialog just closes.
                AlertDialog.Builder builder=new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("是否取消该订单");

                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        orderDetailsPresenter.cancelOrder(id);
                    }
                });
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
                break;

                //提醒发货
            case R.id.tixing:
                // No confirmation step here; the only feedback is the toast in remindOrderSuccess.
                orderDetailsPresenter.remindOrder(id);
                break;

                //查看物流
            case R.id.chakan:
                // LogisticsActivity reads the same order id under "id".
                Intent intent =new Intent(this,LogisticsActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
                break;

                //确认收货
            case R.id.queren:
                // Same confirm pattern as cancel: confirmOrder runs only on the positive button,
                // and confirmOrderSuccess then reloads the details.
                AlertDialog.Builder builder1=new AlertDialog.Builder(this);
                builder1.setTitle("提示");
                builder1.setMessage("确认订单已完成？");

                builder1.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        orderDetailsPresenter.confirmOrder(id);
                    }
                });
                builder1.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder1.create().show();
                break;

                //评价
            case R.id.pingjia:
                startActivity(new Intent(this,EvaluateActivity.class).putExtra("id",id));
                break;

                //删除
            case R.id.shanchu:
                // Deleting also needs confirmation; on success deleteOrderSuccess closes this
                // screen instead of reloading.
                AlertDialog.Builder builder2=new AlertDialog.Builder(this);
                builder2.setTitle("提示");
                builder2.setMessage("是否删除该订单");

                builder2.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        orderDetailsPresenter.deleteOrder(id);
                    }
                });
                builder2.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder2.create().show();
                break;


        }

    }

    @Override
    public int setLayout() {
        return R.layout.activity_order_details;
    }

    /**
     * Left empty; taps on list items come through onItemClick1, which also receives the order and
     * its status.
     */
    @Override
    public void onItemClick(View view, int position) {

    }


    /**
     * Maps the status string "1" to "8" to a status label and a set of visible buttons. For
     * example, "3" shows only chakan (logistics) and queren (confirm receipt), and "5" shows
     * chakan and shanchu (delete). Any other value matches no branch, so the status text and
     * button visibility stay as they were before this load.
     */
    @Override
    public void orderDetailsSuccess(OrderDetailBean orderDetailBean) {


        OrderDetailBean.DataBean dataBean =orderDetailBean.getData();

        OrderDetailBean.Order order =dataBean.getOrder();

        // Each branch sets all seven action buttons explicitly. This matters because the same
        // method runs again after cancel or confirm, and a button from the old status must not
        // stay visible. Status "7" hides all seven.
        if (dataBean.getOrder().getStatus().equals("1")){
            status.setText("订单状态：待付款");
            quxiao.setVisibility(View.VISIBLE);
            fukuan.setVisibility(View.VISIBLE);
            tixing.setVisibility(View.GONE);
            chakan.setVisibility(View.GONE);
            queren.setVisibility(View.GONE);
            pingjia.setVisibility(View.GONE);
            shanchu.setVisibility(View.GONE);
        }else if (dataBean.getOrder().getStatus().equals("2")){
            status.setText("订单状态：待发货");
            tixing.setVisibility(View.VISIBLE);
            quxiao.setVisibility(View.GONE);
            fukuan.setVisibility(View.GONE);
            chakan.setVisibility(View.GONE);
            queren.setVisibility(View.GONE);
            pingjia.setVisibility(View.GONE);
            shanchu.setVisibility(View.GONE);
        }else if (dataBean.getOrder().getStatus().equals("3")){
            status.setText("订单状态：待收货");
            chakan.setVisibility(View.VISIBLE);
            queren.setVisibility(View.VISIBLE);
            tixing.setVisibility(View.GONE);
            quxiao.setVisibility(View.GONE);
            fukuan.setVisibility(View.GONE);
            pingjia.setVisibility(View.GONE);
            shanchu.setVisibility(View.GONE);
        }else if (dataBean.getOrder().getStatus().equals("4")){
            status.setText("订单状态：待评价");
            chakan.setVisibility(View.GONE);
            pingjia.setVisibility(View.VISIBLE);
            queren.setVisibility(View.GONE);
            tixing.setVisibility(View.GONE);
            quxiao.setVisibility(View.GONE);
            fukuan.setVisibility(View.GONE);
            shanchu.setVisibility(View.GONE);
        }else if (dataBean.getOrder().getStatus().equals("5")){
            status.setText("订单状态：已完成");
            chakan.setVisibility(View.VISIBLE);
            shanchu.setVisibility(View.VISIBLE);
            pingjia.setVisibility(View.GONE);
            queren.setVisibility(View.GONE);
            tixing.setVisibility(View.GONE);
            quxiao.setVisibility(View.GONE);
            fukuan.setVisibility(View.GONE);
        }else if (dataBean.getOrder().getStatus().equals("6")){
            status.setText("订单状态：已取消");
            shanchu.setVisibility(View.VISIBLE);
            chakan.setVisibility(View.GONE);
            pingjia.setVisibility(View.GONE);
            queren.setVisibility(View.GONE);
            tixing.setVisibility(View.GONE);
            quxiao.setVisibility(View.GONE);
            fukuan.setVisibility(View.GONE);
        }else if (dataBean.getOrder().getStatus().equals("7")){
            status.setText("订单状态：售后");
            shanchu.setVisibility(View.GONE);
            chakan.setVisibility(View.GONE);
            pingjia.setVisibility(View.GONE);
            queren.setVisibility(View.GONE);
            tixing.setVisibility(View.GONE);
            quxiao.setVisibility(View.GONE);
            fukuan.setVisibility(View.GONE);
        }else if (dataBean.getOrder().getStatus().equals("8")){
            status.setText("订单状态：已退款");
            shanchu.setVisibility(View.VISIBLE);
            chakan.setVisibility(View.GONE);
            pingjia.setVisibility(View.GONE);
            queren.setVisibility(View.GONE);
            tixing.setVisibility(View.GONE);
            quxiao.setVisibility(View.GONE);
            fukuan.setVisibility(View.GONE);
        }


        order_no.setText("订单编号：          "+order.getOrder_no());
        // Appending "000" to the string multiplies a whole number by 1000, e.g. "1600000000"
        // becomes "1600000000000", before stampToDate formats it with the given pattern.
        order_time.setText("下单时间：          "+ MyUtils.stampToDate(order.getCreate_at()+"000","yyyy-MM-dd HH:mm:ss"));

        order_pay.setText("");


        OrderDetailBean.Address orderAddress =dataBean.getAddress();
        name_phone.setText(orderAddress.getName()+"      "+orderAddress.getPhone());

        // The two address parts are joined with no separator between them.
        address.setText(orderAddress.getAddress()+orderAddress.getAddress_detail());

        // Replaced rather than appended, so reloading after an action never shows the order twice.
        list.clear();
        list.add(order);

        // Set before notifyDataSetChanged, so rows are rebound with the new status rather than the
        // previous one.
        orderDetailsAdapter.setStatus(dataBean.getOrder().getStatus());

        orderDetailsAdapter.notifyDataSetChanged();

        // Registered again on every load; setOnClickListener replaces the previous listener, so
        // PayActivity always gets the price of the order from the latest load. The button is made
        // visible only for status "1".
        fukuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent =new Intent(OrderDetailsActivity.this,PayActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("price",order.getPay_money());
                startActivity(intent);

            }
        });

    }

    @Override
    public void cancelOrderSuccess(ResultBean resultBean) {


        ToastUtil.showMessage("订单已取消");
        // Reloads so the status label and buttons switch to the cancelled state, which offers only
        // delete.
        orderDetailsPresenter.getOrderDetails(id);

    }

    @Override
    public void confirmOrderSuccess(ResultBean resultBean) {

        // Reloads without a toast; the new status decides which buttons remain.
        orderDetailsPresenter.getOrderDetails(id);

    }

    @Override
    public void deleteOrderSuccess(ResultBean resultBean) {

        ToastUtil.showMessage("订单已删除");
        // Closes the screen, since there is no order left to show.
        finish();

    }

    @Override
    public void remindOrderSuccess(ResultBean resultBean) {

        ToastUtil.showMessage("已提醒商家发货");

    }

    @Override
    public void onItemClick1(View view, int position, OrderDetailBean.Order order, String orderStatus) {

        // The detail screen opens only for these values of orderStatus; for other values the tap does
        // nothing.
        if (orderStatus.equals("2") || orderStatus.equals("3") || orderStatus.equals("4") || orderStatus.equals("5")){
            // Passing the order object through putExtra requires OrderDetailBean.Order to be
            // Serializable or Parcelable, because those are the object overloads Intent offers.
            startActivity(new Intent(this,MoreActivity.class).putExtra("data",order));
        }

    }
}
