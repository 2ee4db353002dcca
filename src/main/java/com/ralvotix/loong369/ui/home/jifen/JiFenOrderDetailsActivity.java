/*
 * Shows one points order, loaded by the id in the intent extra "id", and lets the user confirm
 * receipt. initAttr sets up a one-row list and asks JiFenOrderDetailPresenter for the order.
 * getCreditOrderDetailSuccess fills the status, number, time, contact and address views and puts
 * the order itself into the list. Tapping the confirm view opens a yes/no dialog; yes sends
 * confirmOrder, and confirmOrderSuccess fetches the detail again so the screen is redrawn from the
 * new server state. Row clicks from the adapter open the invoice and more screens.
 */
package com.ralvotix.loong369.ui.home.jifen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.CreditOrderDetailBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.presenter.JiFenOrderDetailPresenter;
import com.ralvotix.loong369.ui.adapter.CreditOrderDetailsAdapter;
import com.ralvotix.loong369.ui.mine.order.InvoiceActivity;
import com.ralvotix.loong369.ui.mine.order.MoreActivity;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class JiFenOrderDetailsActivity extends ToolsActivity implements View.OnClickListener,
        CreditOrderDetailsAdapter.OnItemClickListener, JiFenOrderDetailPresenter.JiFenOrderDetailView {
    private LinearLayout address_ll;
    private TextView name_phone;
    private TextView address;
    private RecyclerView recyclerView;
    private CreditOrderDetailsAdapter orderDetailsAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds at most one entry, the order's DataBean, which the adapter renders as the goods row.
     */
    private List<CreditOrderDetailBean.DataBean> list = new ArrayList<>();
    private JiFenOrderDetailPresenter jiFenOrderDetailPresenter;
    private String id;
    private TextView title;
    private TextView order_no;
    private TextView order_time;
    private TextView status;
    /**
     * Confirm-receipt control, visible only while the order status is "2".
     */
    private TextView queren;

    @Override
    public int setLayout() {
        return R.layout.activity_jifen_order_details;
    }

    @Override
    public void initVar() {
        jiFenOrderDetailPresenter = new JiFenOrderDetailPresenter(this, this);
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void initView() {
        queren = findViewById(R.id.queren);
        recyclerView = findViewById(R.id.recyclerView);
        status = findViewById(R.id.status);
        name_phone = findViewById(R.id.name_phone);
        address = findViewById(R.id.address);
        order_no = findViewById(R.id.order_no);
        order_time = findViewById(R.id.order_time);
        address_ll = findViewById(R.id.address_ll);
        title = findViewById(R.id.title);
        title.setText("订单详情");
    }

    @Override
    public void initAttr() {
        orderDetailsAdapter = new CreditOrderDetailsAdapter(JiFenOrderDetailsActivity.this, list);
        linearLayoutManager = new LinearLayoutManager(JiFenOrderDetailsActivity.this,
                RecyclerView.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(JiFenOrderDetailsActivity.this,
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(JiFenOrderDetailsActivity.this,
                R.drawable.transparent_15_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(orderDetailsAdapter);
        orderDetailsAdapter.setOnItemClickListener(this);
        recyclerView.setNestedScrollingEnabled(false);
        queren.setOnClickListener(this);
        // Requires initVar to have set the presenter and id, and initView to have bound queren and
        // the list.
        jiFenOrderDetailPresenter.getCreditOrderDetail(id);
    }

    @Override
    public void initAction() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.queren:
                AlertDialog.Builder builder = new AlertDialog.Builder(JiFenOrderDetailsActivity.this);
                builder.setTitle("提示");
                builder.setMessage("确认订单已完成？");
                // Only the yes button sends the confirmation; no just lets the dialog close, since
                // AlertDialog buttons dismiss it by default.
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        jiFenOrderDetailPresenter.confirmOrder(id);
                    }
                });
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
                break;
        }
    }

    @Override
    public void getCreditOrderDetailSuccess(CreditOrderDetailBean creditOrderDetailBean) {
        CreditOrderDetailBean.DataBean dataBean = creditOrderDetailBean.getData();
        // Status is compared as a string. "1", "2" and "3" each get their own label and anything
        // else falls to the generic label. Only "2" shows the confirm button, so an order that
        // comes back as "3" after confirming hides it again.
        if (dataBean.getStatus().equals("1")) {
            status.setText("订单状态：待发货");
            queren.setVisibility(View.GONE);
        } else if (dataBean.getStatus().equals("2")) {
            status.setText("订单状态：待收货");
            queren.setVisibility(View.VISIBLE);
        } else if (dataBean.getStatus().equals("3")) {
            status.setText("订单状态：已完成");
            queren.setVisibility(View.GONE);
        } else {
            status.setText("订单状态：其他");
            queren.setVisibility(View.GONE);
        }
        order_no.setText("订单编号：          " + dataBean.getOrder_no());
        // Appending "000" scales the stamp by 1000 before formatting, e.g. 1600000000 becomes
        // 1600000000000.
        order_time.setText("下单时间：          " + MyUtils.stampToDate(dataBean.getCreate_at() + "000", "yyyy-MM-dd HH:mm:ss"));

        name_phone.setText(dataBean.getName() + "      " + dataBean.getPhone());
        address.setText(dataBean.getAddress());
        // Clearing first keeps the list at one row when the detail is reloaded after a
        // confirmation.
        list.clear();
        list.add(dataBean);
        orderDetailsAdapter.notifyDataSetChanged();
    }

    @Override
    public void confirmOrderSuccess(ResultBean resultBean) {
        // Reloads instead of editing the views locally, so the labels and button visibility follow
        // the server's reply.
        jiFenOrderDetailPresenter.getCreditOrderDetail(id);
    }

    /**
     * The adapter's two callbacks route to two screens: onItemClick opens InvoiceActivity and
     * onItemClick1 opens MoreActivity.
     */
    @Override
    public void onItemClick(View view, int position) {
        startActivity(new Intent(JiFenOrderDetailsActivity.this, InvoiceActivity.class));

    }

    @Override
    public void onItemClick1(View view, int position) {
        startActivity(new Intent(JiFenOrderDetailsActivity.this, MoreActivity.class));

    }
}
