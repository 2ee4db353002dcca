/*
 * Shows shipping progress for one order whose id comes from the "id" intent extra. initAction
 * sends two independent requests through LogisticsPresenter. The order details, answered in
 * orderDetailsSuccess, fill the product header, and the route list, answered in
 * getLogisticsListSuccess, feeds the vertical list. The list field is the same instance given to
 * LogisticsListAdapter, so replies append to it and notify the adapter rather than replacing it.
 */
package com.ralvotix.loong369.ui.mine.order;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.LogisticsBean;
import com.ralvotix.loong369.bean.OrderDetailBean;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.presenter.LogisticsPresenter;
import com.ralvotix.loong369.ui.adapter.LogisticsListAdapter;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class LogisticsActivity extends ToolsActivity implements LogisticsPresenter.LogisticsView {

    private RecyclerView recyclerView;
    /**
     * Starts empty; rows appear only after getLogisticsListSuccess appends the route entries.
     */
    private List<Object> list = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private LogisticsListAdapter logisticsListAdapter;

    private String id;

    private LogisticsPresenter logisticsPresenter;
    private ImageView img;
    private TextView title1;
    private TextView num;
    private TextView daxiao;
    private TextView title;

    @Override
    public void initVar() {

        logisticsPresenter = new LogisticsPresenter(this, this);
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        img = findViewById(R.id.img);
        title1 = findViewById(R.id.title1);
        num = findViewById(R.id.num);
        daxiao = findViewById(R.id.daxiao);

        title = findViewById(R.id.title);
        title.setText("物流信息");
    }

    @Override
    public void initAttr() {

        logisticsListAdapter = new LogisticsListAdapter(this, list);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        // Draws the ee_1_divider drawable between route rows.
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.ee_1_divider));
        recyclerView.addItemDecoration(divider);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(logisticsListAdapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void initAction() {
        // Both requests use the same order id; their replies fill separate views, so either may
        // arrive first.
        logisticsPresenter.getOrderDetails(id);
        logisticsPresenter.getLogisticsList(id);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_logistics;
    }

    @Override
    public void getLogisticsListSuccess(LogisticsBean bean) {
        // Appends the route entries, then has the adapter redraw all rows.
        list.addAll(bean.getData().getRouteResps());
        logisticsListAdapter.notifyDataSetChanged();
    }

    @Override
    public void orderDetailsSuccess(OrderDetailBean bean) {
        OrderDetailBean.Order dataBean = bean.getData().getOrder();

        // The image URL is the base image address joined with the order's pic path; quantity shows
        // as "x" followed by the number.
        UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + dataBean.getPic(), img, 0);

        title1.setText(dataBean.getGoods_name());
        num.setText("x" + dataBean.getNum());
        daxiao.setText(dataBean.getSku_name());
    }
}
