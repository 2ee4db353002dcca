/*
 * Lets the user pick an after-sales service for an order passed in as a serialized
 * OrderDetailBean.Order under "data". The product header is filled only when that extra is
 * present, while both choices are always clickable. Each choice opens RefundActivity with the same
 * order and a "status" extra that tells which one was picked.
 */
package com.ralvotix.loong369.ui.mine.order;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.OrderDetailBean;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.UserManager;

public class MoreActivity extends ToolsActivity implements View.OnClickListener {

    private OrderDetailBean.Order dataBean;
    private RelativeLayout tuikuan;
    private RelativeLayout tuihuo;

    private ImageView img;
    private TextView name;
    private TextView num;
    private TextView daxiao;
    private TextView title;

    @Override
    public void initVar() {

        // Null when the intent carries no "data" extra; initAttr guards the header against that,
        // and onClick then forwards null as "data".
        dataBean = (OrderDetailBean.Order) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initView() {
        img = findViewById(R.id.img);
        name = findViewById(R.id.title1);
        num = findViewById(R.id.num);
        daxiao = findViewById(R.id.daxiao);

        tuikuan = findViewById(R.id.tuikuan);
        tuihuo = findViewById(R.id.tuihuo);

        title = findViewById(R.id.title);
        title.setText("选择服务");
    }

    @Override
    public void initAttr() {

        // Without an order the header views keep their layout defaults.
        if (dataBean != null) {
            UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + dataBean.getPic(), img, 0);
            name.setText(dataBean.getGoods_name());
            num.setText("x" + dataBean.getNum());
            daxiao.setText(dataBean.getSku_name());

        }

        tuikuan.setOnClickListener(this);
        tuihuo.setOnClickListener(this);

    }

    @Override
    public void initAction() {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_more;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tuihuo:
                // tuihuo sends status 2 and tuikuan sends status 1; both pass the order on
                // unchanged.
                startActivity(new Intent(this, RefundActivity.class).putExtra("status", 2).putExtra("data", dataBean));

                break;
            case R.id.tuikuan:
                startActivity(new Intent(this, RefundActivity.class).putExtra("status", 1).putExtra("data", dataBean));

                break;
        }
    }
}
