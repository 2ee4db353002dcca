/*
 * Shows one entry whose id and status code come from the launching Intent. It asks
 * WantDetailsPresenter for the entry and fills the views when the presenter calls back
 * wantDetailSuccess. The delete button asks for confirmation first, then has the presenter delete
 * by id, and deleteWantSuccess closes the screen. The other button opens FabuWantToBuyActivity
 * with the loaded bean and the id. The status label is taken from the Intent extra, not from the
 * loaded data.
 */
package com.ralvotix.loong369.ui.mine.want;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.bean.WantDetailBean;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.presenter.WantDetailsPresenter;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.UserManager;

public class WantDetailsActivity extends ToolsActivity implements View.OnClickListener, WantDetailsPresenter.WantDetailsView {

    private TextView delete, fabu, fenlei_tv, name_tv, num_tv, time_tv, price_tv, phone_tv, xuqiu_text,status;
    private String id,status_;
    private ImageView img;
    private WantDetailsPresenter wantDetailsPresenter;
    private WantDetailBean wantDetailBean;
    private TextView title;

    @Override
    public void initVar() {
        wantDetailsPresenter = new WantDetailsPresenter(this, this);
        id = getIntent().getStringExtra("id");
        // status_ is the code WantFragment passes from the clicked row. It is used only to pick
        // the status label text in wantDetailSuccess.
        status_=getIntent().getStringExtra("status");
    }

    @Override
    public void initView() {
        img = findViewById(R.id.img);
        title = findViewById(R.id.title);
        status=findViewById(R.id.status);
        fenlei_tv = findViewById(R.id.fenlei_tv);
        phone_tv = findViewById(R.id.phone_tv);
        price_tv = findViewById(R.id.price_tv);
        time_tv = findViewById(R.id.time_tv);
        num_tv = findViewById(R.id.num_tv);
        name_tv = findViewById(R.id.name_tv);
        xuqiu_text = findViewById(R.id.xuqiu_text);
        delete = findViewById(R.id.delete);
        fabu = findViewById(R.id.fabu);
    }

    @Override
    public void initAction() {

    }

    @Override
    public void initAttr() {
        delete.setOnClickListener(this);
        fabu.setOnClickListener(this);
        // The request goes out after the listeners are attached, and the views stay as laid out
        // until wantDetailSuccess runs.
        wantDetailsPresenter.getWantDetail(id);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_want_details;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete: {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");    // 设置标题
                builder.setMessage("是否移除这个求购？");    // 设置对话框显示的内容
                // 设置一个按钮
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the confirm button deletes. The screen closes only after the
                        // presenter reports success through deleteWantSuccess.
                        wantDetailsPresenter.deleteWant(id);
                    }
                });
                // The negative button adds nothing beyond the dialog's default dismissal.
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
            }
            break;
            case R.id.fabu: {
                Intent intent = new Intent(this, FabuWantToBuyActivity.class);
                // This passes whatever wantDetailSuccess stored. Before that response arrives, the
                // extra is null.
                intent.putExtra("data", wantDetailBean);
                intent.putExtra("id",id);
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    public void wantDetailSuccess(WantDetailBean wantDetailBean) {
        this.wantDetailBean = wantDetailBean;
        WantDetailBean.DataBean data = wantDetailBean.getData();
        // The image address is the base image URL joined with the pic path from the response.
        UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + data.getPic(), img, 0);
        title.setText(data.getGoods_name());
        // Codes "1", "2" and "3" each map to one label. Any other code leaves the status text as
        // the layout set it.
        if (status_.equals("1")){
            status.setText("审核中");
        }else if (status_.equals("2")){
            status.setText("已通过");
        }else if (status_.equals("3")){
            status.setText("未通过");
        }

        fenlei_tv.setText(data.getCat_name());
        phone_tv.setText("");
        price_tv.setText(MyUtils.getPrice(data.getPrice()) + "元");
        // Appending "000" multiplies a seconds timestamp by 1000, giving the millisecond string
        // stampToDate expects. For example, 1600000000 becomes 1600000000000.
        time_tv.setText(MyUtils.stampToDate(data.getCreate_at() + "000", "yyyy-MM-dd"));
        num_tv.setText(data.getNum() + "");
        name_tv.setText(data.getName());
        xuqiu_text.setText(data.getRemark());
    }


    @Override
    public void deleteWantSuccess(ResultBean resultBean) {
        // Closing returns to WantFragment, whose onResume reloads from page 1, so the removed
        // entry drops out of the list.
        finish();
    }
}
