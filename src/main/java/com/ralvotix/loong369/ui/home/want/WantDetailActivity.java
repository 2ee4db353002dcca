/*
 * Shows one buying request whose id comes from the launching intent. initAttr sends two separate
 * requests: the request detail, and a configuration value that is stored as the contact number.
 * wantDetailSuccess fills the labels and shows the linked goods block only when the goods has a
 * name. The call button dials the stored number, and the send button posts the text of bianhao as
 * a reply to this request.
 */
package com.ralvotix.loong369.ui.home.want;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.ConfBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.bean.WantDetailBean;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.presenter.WantDetailPresenter;
import com.ralvotix.loong369.ui.home.goods.GoodsDetailsActivity;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.ralvotix.loong369.utils.UserManager;

public class WantDetailActivity extends ToolsActivity implements View.OnClickListener, WantDetailPresenter.WantDetailView {

    private ImageView img;
    private TextView title;
    private TextView fenlei_tv;
    private TextView phone_tv;
    private TextView price_tv;
    private TextView time_tv;
    private TextView num_tv;
    private TextView name_tv;
    private TextView xuqiu_text;
    private LinearLayout lxkf;
    private TextView fabu_name;
    private TextView bianhao;
    private TextView fasong;
    private TextView goods_name;
    private TextView go_buy;
    private LinearLayout goods_ll;

    private WantDetailPresenter wantDetailPresenter;
    private String id;
    /**
     * Stays null until getConfSuccess runs; the call button checks for that before dialing.
     */
    private String mobile;

    @Override
    public int setLayout() {
        return R.layout.activity_want_detail;
    }

    @Override
    public void initVar() {
        wantDetailPresenter = new WantDetailPresenter(this, this);
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void initView() {
        img = findViewById(R.id.img);
        title = findViewById(R.id.title);
        fenlei_tv = findViewById(R.id.fenlei_tv);
        phone_tv = findViewById(R.id.phone_tv);
        price_tv = findViewById(R.id.price_tv);
        time_tv = findViewById(R.id.time_tv);
        num_tv = findViewById(R.id.num_tv);
        name_tv = findViewById(R.id.name_tv);
        xuqiu_text = findViewById(R.id.xuqiu_text);
        lxkf = findViewById(R.id.lxkf);
        fabu_name = findViewById(R.id.fabu_name);
        bianhao = findViewById(R.id.bianhao);
        fasong = findViewById(R.id.fasong);
        goods_name = findViewById(R.id.goods_name);
        go_buy = findViewById(R.id.go_buy);
        goods_ll = findViewById(R.id.goods_ll);
    }

    @Override
    public void initAttr() {
        // The detail and the configuration are requested independently, and neither callback
        // depends on the other arriving first.
        wantDetailPresenter.getWantDetail(id);
        wantDetailPresenter.getConf();
    }

    @Override
    public void initAction() {
        lxkf.setOnClickListener(this);
        fasong.setOnClickListener(this);
        // go_buy has no case in onClick, so until the detail arrives a tap on it does nothing;
        // wantDetailSuccess then replaces this listener.
        go_buy.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lxkf:
                // A missing or empty number, for example before the configuration response
                // arrives, shows a toast instead of opening the dialer.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showMessage("联系方式获取异常");
                    return;
                }
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + mobile));
                startActivity(intent);
                break;
            case R.id.fasong:
                // The text is trimmed first, so input made only of spaces is rejected just like
                // empty input.
                if (TextUtils.isEmpty(bianhao.getText().toString().trim())) {
                    ToastUtil.showMessage("编号不能为空");
                    return;
                }
                wantDetailPresenter.getWantReply(id, bianhao.getText().toString().trim());
                break;
        }

    }

    @Override
    public void wantDetailSuccess(WantDetailBean bean) {
        WantDetailBean.DataBean dataBean = bean.getData();
        // The picture address is built from the image base URL plus the item's pic path.
        UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + dataBean.getPic(), img, 0);
        title.setText(dataBean.getGoods_name());
        fenlei_tv.setText(dataBean.getCat_name());
        phone_tv.setText(dataBean.getPhone());
        price_tv.setText(MyUtils.getPrice(dataBean.getPrice()) + "元");
        // Appending "000" turns the seconds stamp into milliseconds text before it is formatted as
        // a date.
        time_tv.setText(MyUtils.stampToDate(dataBean.getCreate_at() + "000", "yyyy-MM-dd"));
        // Appending "" turns the quantity into a String before it is set on the label.
        num_tv.setText(dataBean.getNum() + "");
        name_tv.setText(dataBean.getName());
        xuqiu_text.setText(dataBean.getRemark());
        fabu_name.setText("发布人：" + dataBean.getName());
        // An empty goods name hides the whole linked-goods block; otherwise its name and a buy
        // action are shown.
        if (TextUtils.isEmpty(dataBean.getGoods().getGoods_name())) {
            goods_ll.setVisibility(View.GONE);
        } else {
            goods_ll.setVisibility(View.VISIBLE);
            goods_name.setText(dataBean.getGoods().getGoods_name());
            // This listener replaces the one set in initAction and opens the goods detail with the
            // goods' g_id passed as "id".
            go_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(WantDetailActivity.this, GoodsDetailsActivity.class);
                    intent.putExtra("id", dataBean.getGoods().getG_id());
                    startActivity(intent);
                }
            });
        }

    }

    @Override
    public void getConfSuccess(ConfBean bean) {
        // The configuration data is kept as the number the call button dials.
        mobile = bean.getData();
    }

    @Override
    public void getWantReplySuccess(ResultBean bean) {
        // Only a toast is shown; the text in bianhao stays as it was.
        ToastUtil.showMessage("发送成功");
    }
}
