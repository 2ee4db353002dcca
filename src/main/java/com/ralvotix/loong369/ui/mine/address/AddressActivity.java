/*
 * Edits or creates a delivery address and sends it through AddressPresenter. A non-empty "ua_id"
 * extra switches to edit mode: initAttr requests the stored address, and addressDetailsSuccess
 * fills the form. The region is chosen with three chained one-column pickers (province, then city,
 * then area), each opened from the previous pick; only the final pick writes the six code and name
 * fields. Save checks the inputs in order and stops with a toast at the first failure. A
 * successful save or delete closes the screen.
 */
package com.ralvotix.loong369.ui.mine.address;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.AddressDetailBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.contants.CHNRegion;
import com.ralvotix.loong369.presenter.AddressPresenter;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.MyPickerView;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.ToastUtil;

import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 新增/编辑收货地址. Editing: the "ua_id" extra of an existing address; a new address is sent with
 * ua_id "0". Province, city and area come from assets/region.json.
 */
public class AddressActivity extends ToolsActivity implements View.OnClickListener, AddressPresenter.AddressView {

    private TextView title;
    private EditText name, phone, address_detail;
    private TextView region, delete, button;
    private LinearLayout default_ll;
    private ImageView default_img;

    private AddressPresenter addressPresenter;
    private CHNRegion chnRegion;

    /**
     * Null or empty for a new address. initView, initAttr and the save call all branch on
     * TextUtils.isEmpty of this value.
     */
    private String ua_id;
    /**
     * 1 marks the default address, 0 any other. It starts at 0 for a new address and takes the
     * server value in edit mode.
     */
    private int isDefault;
    /**
     * These start empty, so the a_code check on save fails until an area has been picked or
     * loaded.
     */
    private String p_code = "", c_code = "", a_code = "", p_name = "", c_name = "", a_name = "";

    @Override
    public void initVar() {
        ua_id = getIntent().getStringExtra("ua_id");
        addressPresenter = new AddressPresenter(this, this);
        // If the asset is missing or cannot be parsed, the exception is only printed and chnRegion
        // stays null. A region tap then shows a toast instead of opening the pickers.
        try {
            InputStreamReader reader = new InputStreamReader(getAssets().open("region.json"), "UTF-8");
            chnRegion = new Gson().fromJson(reader, CHNRegion.class);
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        region = findViewById(R.id.region);
        address_detail = findViewById(R.id.address_detail);
        default_ll = findViewById(R.id.default_ll);
        default_img = findViewById(R.id.default_img);
        delete = findViewById(R.id.delete);
        button = findViewById(R.id.button);
        title = findViewById(R.id.title);
        if (TextUtils.isEmpty(ua_id)) {
            title.setText("新增收货地址");
            delete.setVisibility(View.GONE);
        } else {
            title.setText("编辑收货地址");
        }
    }

    @Override
    public void initAttr() {
        if (!TextUtils.isEmpty(ua_id)) {
            addressPresenter.getAddressDetails(ua_id);
        }
    }

    @Override
    public void initAction() {
        region.setOnClickListener(this);
        default_ll.setOnClickListener(this);
        delete.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.region:
                // Guards both a failed load and JSON without a province array, because
                // selectProvince iterates that array directly.
                if (chnRegion == null || chnRegion.province == null) {
                    ToastUtil.showMessage("地区数据异常");
                    return;
                }
                selectProvince();
                break;
            case R.id.default_ll:
                // Toggles between the two states: from 1 a tap gives 0, and from 0 or any other
                // value it gives 1.
                setDefault(isDefault == 1 ? 0 : 1);
                break;
            case R.id.delete:
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("是否删除该地址")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletes by the current ua_id. The delete entry is hidden for a
                                // new address, so ua_id is always set when this runs.
                                addressPresenter.deleteAddress(ua_id);
                            }
                        })
                        .setNegativeButton("否", null)
                        .create().show();
                break;
            case R.id.button:
                if (TextUtils.isEmpty(name.getText().toString().trim())) {
                    ToastUtil.showMessage("收货人不能为空");
                    return;
                }
                // isMobileNO accepts exactly 11 digits starting with 1 and a second digit from 3
                // to 9, so "13812345678" passes and "12812345678" fails.
                if (!MyUtils.isMobileNO(phone.getText().toString().trim())) {
                    ToastUtil.showMessage("手机格式不正确");
                    return;
                }
                // Checking a_code alone is enough, because setRegion writes all six region fields
                // together.
                if (TextUtils.isEmpty(a_code)) {
                    ToastUtil.showMessage("请选择所在地区");
                    return;
                }
                if (TextUtils.isEmpty(address_detail.getText().toString().trim())) {
                    ToastUtil.showMessage("详细地址不能为空");
                    return;
                }
                // All text values are trimmed, and isDefault is sent as text, e.g. "1".
                addressPresenter.addAddress(TextUtils.isEmpty(ua_id) ? "0" : ua_id,
                        name.getText().toString().trim(),
                        phone.getText().toString().trim(),
                        isDefault + "",
                        p_code, c_code, a_code, p_name, c_name, a_name,
                        address_detail.getText().toString().trim());
                break;
        }
    }

    private void selectProvince() {
        ArrayList<String> names = new ArrayList<>();
        for (CHNRegion.Province p : chnRegion.province) {
            names.add(p.name);
        }
        showPicker(names, "选择省份", new MyPickerView.OnSelectListener() {
            @Override
            public void onSelectOptions(int position, View v) {
                // position indexes the same province list the names were built from, so it maps
                // back to the chosen Province object.
                selectCity(chnRegion.province.get(position));
            }
        });
    }

    private void selectCity(final CHNRegion.Province province) {
        ArrayList<String> names = new ArrayList<>();
        for (CHNRegion.City c : province.city) {
            names.add(c.name);
        }
        showPicker(names, "选择城市", new MyPickerView.OnSelectListener() {
            @Override
            public void onSelectOptions(int position, View v) {
                // The province is passed along so the last step still has its code and name.
                selectArea(province, province.city.get(position));
            }
        });
    }

    private void selectArea(final CHNRegion.Province province, final CHNRegion.City city) {
        ArrayList<String> names = new ArrayList<>();
        for (CHNRegion.Area a : city.area) {
            names.add(a.name);
        }
        showPicker(names, "选择区县", new MyPickerView.OnSelectListener() {
            @Override
            public void onSelectOptions(int position, View v) {
                CHNRegion.Area area = city.area.get(position);
                // The three levels are stored only here, after the area is chosen. Closing a
                // picker midway leaves the earlier region unchanged.
                setRegion(province.p_code, city.c_code, area.a_code, province.name, city.name, area.name);
            }
        });
    }

    private void showPicker(ArrayList<String> names, String title, MyPickerView.OnSelectListener listener) {
        // A new picker is built for each step. The listener is set after the picker is built,
        // which works because MyPickerView reads the listener at selection time.
        MyPickerView myPickerView = new MyPickerView(this, names, title);
        OptionsPickerView pvOptions = myPickerView.getPickerView();
        myPickerView.setOnSelectListener(listener);
        pvOptions.show();
    }

    private void setRegion(String pCode, String cCode, String aCode, String pName, String cName, String aName) {
        p_code = pCode;
        c_code = cCode;
        a_code = aCode;
        p_name = pName;
        c_name = cName;
        a_name = aName;
        // The three names are shown separated by single spaces, e.g. province "A", city "B" and
        // area "C" give "A B C".
        region.setText(pName + " " + cName + " " + aName);
    }

    private void setDefault(int value) {
        isDefault = value;
        // Only the value 1 shows the selected icon; any other value shows the unselected one.
        default_img.setImageResource(value == 1 ? R.mipmap.icon_info_select_t : R.mipmap.icon_info_select_f);
    }

    @Override
    public void addAddressSuccess(ResultBean resultBean) {
        ToastUtil.showMessage("保存成功");
        finish();
    }

    @Override
    public void addressDetailsSuccess(AddressDetailBean addressDetailBean) {
        AddressDetailBean.DataBean data = addressDetailBean.getData();
        name.setText(data.getName());
        phone.setText(data.getPhone());
        address_detail.setText(data.getAddress_detail());
        // Loading through setRegion also fills a_code, so an edited address passes the region
        // check without a new pick.
        setRegion(data.getP_code(), data.getC_code(), data.getA_code(), data.getP_name(), data.getC_name(), data.getA_name());
        setDefault(data.getIs_default());
    }

    @Override
    public void deleteAddressSuccess(ResultBean resultBean) {
        ToastUtil.showMessage("删除成功");
        finish();
    }

    @Override
    public int setLayout() {
        return R.layout.activity_address;
    }
}
