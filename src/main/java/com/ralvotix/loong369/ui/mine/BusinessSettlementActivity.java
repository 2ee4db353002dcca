/*
 * Collects a merchant onboarding application made of shop name, email, contact name, phone, an SMS
 * verification code, a category, a retailer or wholesaler type and three groups of uploaded
 * images, then posts it all as one JSON body through the presenter. The three image grids share
 * one pattern: an add tap records which grid asked (selectNum 1 to 3) and opens the picture
 * dialog. Each picked or photographed file then goes to the presenter's setFile with that number,
 * and setFileSuccess appends the saved name to the matching list. On start the presenter loads the
 * category list and the current application status, which decides whether the review banner shows.
 * A 60-second countdown throttles verification-code requests.
 */
package com.ralvotix.loong369.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.FirstSortBean;
import com.ralvotix.loong369.bean.PicBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.bean.ShopStatusBean;
import com.ralvotix.loong369.bean.UserInfoBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.presenter.BusinessSettlementPresenter;
import com.ralvotix.loong369.ui.SelectPicDialog;
import com.ralvotix.loong369.ui.adapter.BusinessSettlementAdapter;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.MyPickerView;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.ralvotix.loong369.utils.UserManager;
import com.ralvotix.loong369.views.MDGridRvDividerDecoration;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商家入驻
 */

public class BusinessSettlementActivity extends ToolsActivity implements View.OnClickListener, BusinessSettlementPresenter.BusinessSettlementView {

    private RecyclerView recyclerView1,recyclerView2,recyclerView3;
    private BusinessSettlementAdapter businessSettlementAdapter1,businessSettlementAdapter2,businessSettlementAdapter3;
    private GridLayoutManager gridLayoutManager1,gridLayoutManager2,gridLayoutManager3;


    /**
     * One list per grid of the server-side saved names returned by uploads; the submit checks read
     * list1 as enterprise qualifications, list2 as product qualifications and list3 as
     * intellectual property. Each adapter is built over its list and must be notified after every
     * change.
     */
    private List<String> list1 = new ArrayList<>();
    private List<String> list2 = new ArrayList<>();
    private List<String> list3 = new ArrayList<>();
    private EditText goods_name,name,email,phone,password,yzm;
    private TextView fenlei1,type,fabu,hint,getCode;
    private LinearLayout shenhe_ll;


    private BusinessSettlementPresenter businessSettlementPresenter;

    /**
     * Filled together by firstSortSuccess, so index i in the ID list matches index i in the name
     * list; the category picker relies on this to turn a chosen name back into its ID.
     */
    private List<String> fenleiIDList = new ArrayList<>();
    private ArrayList<String> fenleiNameList = new ArrayList<>();
    /**
     * Labels for the type picker; position 0 becomes typeID "2" and position 1 becomes "3".
     */
    private ArrayList<String> typeList = new ArrayList<>();
    /**
     * fenleiID and typeID stay null until a picker sets them, which is what the empty checks on
     * submit catch.
     */
    private String fenleiName, fenleiID, typeID;
    /**
     * Camera target file, replaced on every add tap and read back after a photo is taken.
     */
    private File outputImage;
    /**
     * Grid (1, 2 or 3) that last asked for pictures; uploads and the dialog reopened after a
     * permission grant are routed by it.
     */
    private int selectNum;
    CountDownTimer timer;
    UserInfoBean userInfoBean;

    @Override
    public void initVar() {
        businessSettlementPresenter = new BusinessSettlementPresenter(this,this);
        typeList.add("零售商");
        typeList.add("批发商");
        // May be null; initAction checks before using it.
        userInfoBean = UserManager.getInstance().getUserInfo();
    }

    @Override
    public void initView() {
        recyclerView1 = findViewById(R.id.recyclerView1);
        recyclerView2 = findViewById(R.id.recyclerView2);
        recyclerView3 = findViewById(R.id.recyclerView3);
        goods_name = findViewById(R.id.goods_name);
        name = findViewById(R.id.name);
        email = findViewById(R.id.email);
        phone = findViewById(R.id.phone);
        password = findViewById(R.id.password);
        fenlei1  = findViewById(R.id.fenlei1);
        type  = findViewById(R.id.type);
        fabu  = findViewById(R.id.fabu);
        shenhe_ll  = findViewById(R.id.shenhe_ll);
        hint  = findViewById(R.id.hint);
        yzm  = findViewById(R.id.yzm);
        getCode  = findViewById(R.id.getCode);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer update getCode once the activity is gone.
        timer.cancel();
    }

    @Override
    public void initAttr() {
        // Counts 60000 ms in 1000 ms ticks, disabling the button and showing the seconds left
        // (about 59000 ms left shows "59秒"), then re-enables it with a retry label when it
        // finishes.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCode.setEnabled(false);
                getCode.setText((millisUntilFinished / 1000)+"秒");
            }

            @Override
            public void onFinish() {
                getCode.setEnabled(true);
                getCode.setText("重新获取");
            }
        };

        businessSettlementAdapter1 =new BusinessSettlementAdapter(this,list1);
        gridLayoutManager1=new GridLayoutManager(this,3,LinearLayoutManager.VERTICAL,false);
        // Uses views bound in initView and the presenter created in initVar, so those must have
        // run first.
        recyclerView1.addItemDecoration(new MDGridRvDividerDecoration(this));
        recyclerView1.setLayoutManager(gridLayoutManager1);
        recyclerView1.setAdapter(businessSettlementAdapter1);
        businessSettlementAdapter1.setOnItemClickListener(new BusinessSettlementAdapter.OnItemClickListener() {
            @Override
            public void onAddClick(View view, int position) {
                // selectNum is set after the dialog opens, but the upload and permission callbacks
                // that read it arrive later, so they still see the right grid.
                getSystemPic(list1);
                selectNum = 1;
            }

            @Override
            public void onDeleteClick(View view, int position) {
                // Removes by adapter position and redraws the grid; only the local name list
                // changes, no presenter call is made.
                list1.remove(position);
                businessSettlementAdapter1.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(View view, int position) {

            }
        });
        // Turns off nested scrolling so the grid does not consume scroll gestures inside the page;
        // grids 2 and 3 do the same.
        recyclerView1.setNestedScrollingEnabled(false);


        businessSettlementAdapter2 =new BusinessSettlementAdapter(this,list2);
        gridLayoutManager2=new GridLayoutManager(this,3,LinearLayoutManager.VERTICAL,false);
        recyclerView2.addItemDecoration(new MDGridRvDividerDecoration(this));
        recyclerView2.setLayoutManager(gridLayoutManager2);
        recyclerView2.setAdapter(businessSettlementAdapter2);
        businessSettlementAdapter2.setOnItemClickListener(new BusinessSettlementAdapter.OnItemClickListener() {
            @Override
            public void onAddClick(View view, int position) {
                getSystemPic(list2);
                selectNum = 2;
            }

            @Override
            public void onDeleteClick(View view, int position) {
                list2.remove(position);
                businessSettlementAdapter2.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(View view, int position) {

            }
        });
        recyclerView2.setNestedScrollingEnabled(false);


        businessSettlementAdapter3 =new BusinessSettlementAdapter(this,list3);
        gridLayoutManager3=new GridLayoutManager(this,3,LinearLayoutManager.VERTICAL,false);
        recyclerView3.addItemDecoration(new MDGridRvDividerDecoration(this));
        recyclerView3.setLayoutManager(gridLayoutManager3);
        recyclerView3.setAdapter(businessSettlementAdapter3);
        businessSettlementAdapter3.setOnItemClickListener(new BusinessSettlementAdapter.OnItemClickListener() {
            @Override
            public void onAddClick(View view, int position) {
                getSystemPic(list3);
                selectNum = 3;
            }

            @Override
            public void onDeleteClick(View view, int position) {
                list3.remove(position);
                businessSettlementAdapter3.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(View view, int position) {

            }
        });
        recyclerView3.setNestedScrollingEnabled(false);

        // Results come back through firstSortSuccess and getShopStatusSuccess.
        businessSettlementPresenter.getFirstSort();
        businessSettlementPresenter.getShopStatus();
        fenlei1.setOnClickListener(this);
        type.setOnClickListener(this);
        fabu.setOnClickListener(this);
        getCode.setOnClickListener(this);
    }

    @Override
    public void initAction() {
        // Prefills the account phone and locks the field, so codes and the application use that
        // number.
        if (userInfoBean!=null){
            phone.setText(userInfoBean.getData().getPhone());
            phone.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fabu:
                // Checks run in this fixed order and stop at the first failure, so only one toast
                // appears per tap.
                if (TextUtils.isEmpty(goods_name.getText().toString().trim())){
                    ToastUtil.showMessage("店铺名称不能为空");
                    return;
                }
                if (TextUtils.isEmpty(email.getText().toString().trim())){
                    ToastUtil.showMessage("电子邮箱不能为空");
                    return;
                }
                if (TextUtils.isEmpty(name.getText().toString().trim())){
                    ToastUtil.showMessage("姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(phone.getText().toString().trim())){
                    ToastUtil.showMessage("联系方式不能为空");
                    return;
                }
                if (TextUtils.isEmpty(yzm.getText().toString().trim())){
                    ToastUtil.showMessage("验证码不能为空");
                    return;
                }
                // These IDs are only set by the pickers, so an untouched picker blocks submission
                // here.
                if (TextUtils.isEmpty(fenleiID)){
                    ToastUtil.showMessage("分类不能为空");
                    return;
                }
                if (TextUtils.isEmpty(typeID)){
                    ToastUtil.showMessage("类型不能为空");
                    return;
                }
                // Each of the three grids needs at least one uploaded image.
                if (list1.size()==0){
                    ToastUtil.showMessage("企业资质不能为空");
                    return;
                }
                if (list2.size()==0){
                    ToastUtil.showMessage("产品资质不能为空");
                    return;
                }
                if (list3.size()==0){
                    ToastUtil.showMessage("知识产权不能为空");
                    return;
                }
                try {
                    // Body shape: pic1, pic2 and pic3 as arrays of saved names, plus shop_name,
                    // email, name, phone, gc_id, type and code.
                    JSONObject jsonObject = new JSONObject();
                    JSONArray array1 = new JSONArray();
                    JSONArray array2 = new JSONArray();
                    JSONArray array3 = new JSONArray();
                    for (int i = 0; i < list1.size(); i++){
                        array1.put(list1.get(i));
                    }
                    for (int i = 0; i < list2.size(); i++){
                        array2.put(list2.get(i));
                    }
                    for (int i = 0; i < list3.size(); i++){
                        array3.put(list3.get(i));
                    }
                    jsonObject.put("pic1", array1);
                    jsonObject.put("pic2", array2);
                    jsonObject.put("pic3", array3);
                    jsonObject.put("shop_name", goods_name.getText().toString().trim());
                    jsonObject.put("email", email.getText().toString().trim());
                    jsonObject.put("name", name.getText().toString().trim());
                    jsonObject.put("phone", phone.getText().toString().trim());
                    jsonObject.put("gc_id", fenleiID);
                    jsonObject.put("type", typeID);
                    // Unlike the other fields, the code is sent without trimming.
                    jsonObject.put("code", yzm.getText().toString());

                    // Serializes the JSON into an OkHttp body with a JSON media type; the
                    // presenter sends it, and shopApplySuccess handles the reply.
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
                    businessSettlementPresenter.shopApply(body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.getCode:
                if (TextUtils.isEmpty(phone.getText().toString().trim())){
                    ToastUtil.showMessage("联系电话不能为空");
                    return;
                }
                // The number must be non-empty and pass MyUtils.isMobileNO before a code is
                // requested.
                if (!MyUtils.isMobileNO(phone.getText().toString().trim())){
                    ToastUtil.showMessage("手机格式不正确");
                    return;
                }
                businessSettlementPresenter.getCode(phone.getText().toString().trim());
                // Starts the countdown right after the request, whatever its outcome, blocking
                // repeat taps for 60 seconds.
                timer.start();
                break;
            case R.id.fenlei1:
                // Shows category names; if categories have not loaded yet the list is empty.
                MyPickerView myPickerView = new MyPickerView(BusinessSettlementActivity.this,fenleiNameList,"选择类型");
                OptionsPickerView pickerView = myPickerView.getPickerView();
                myPickerView.setOnSelectListener(new MyPickerView.OnSelectListener() {
                    @Override
                    public void onSelectOptions(int options1, View view) {
                        // options1 indexes both parallel lists, e.g. picking the third name sets
                        // fenleiID to the third ID.
                        fenleiID = fenleiIDList.get(options1);
                        fenleiName = fenleiNameList.get(options1);
                        fenlei1.setText(fenleiName);
                    }
                });
                pickerView.show();
                break;
            case R.id.type:
                MyPickerView myPickerView1 = new MyPickerView(BusinessSettlementActivity.this,typeList,"选择类型");
                OptionsPickerView pickerView1 = myPickerView1.getPickerView();
                myPickerView1.setOnSelectListener(new MyPickerView.OnSelectListener() {
                    @Override
                    public void onSelectOptions(int options1, View view) {
                        // Maps the picker position to the type code: position 0 sends "2",
                        // position 1 sends "3".
                        if (options1==0){
                            typeID = "2";
                        }else {
                            typeID = "3";
                        }
                        type.setText(typeList.get(options1));
                    }
                });
                pickerView1.show();
                break;
        }
    }

    @Override
    public void shopApplySuccess(ResultBean result) {
        ToastUtil.showMessage("提交成功，请等待审核！");
        // Shows the review banner without changing its hint text.
        shenhe_ll.setVisibility(View.VISIBLE);
    }

    @Override
    public void firstSortSuccess(FirstSortBean firstSortBean) {
        // Clears first so a repeated load replaces the lists instead of appending duplicates.
        fenleiIDList.clear();
        fenleiNameList.clear();
        for (int i = 0; i < firstSortBean.getData().size(); i++){
            FirstSortBean.DataBean dataBean = firstSortBean.getData().get(i);
            fenleiIDList.add(dataBean.getGc_id());
            fenleiNameList.add(dataBean.getName());
        }

    }

    @Override
    public void getShopStatusSuccess(ShopStatusBean shopStatusBean) {
        // No data, status "0" or status "3" hide the banner; "1" shows a pending message; "2"
        // shows a message by type "2" or "3"; any other value leaves visibility unchanged.
        if (shopStatusBean.getData()==null){
            shenhe_ll.setVisibility(View.GONE);
        }else {
            if (shopStatusBean.getData().getStatus().equals("0")){
                shenhe_ll.setVisibility(View.GONE);
            }else if (shopStatusBean.getData().getStatus().equals("1")){
                shenhe_ll.setVisibility(View.VISIBLE);
                hint.setText("您已提交申请，请耐心等待");
            }else if (shopStatusBean.getData().getStatus().equals("2")){
                if (shopStatusBean.getData().getType().equals("2")){
                    shenhe_ll.setVisibility(View.VISIBLE);
                    hint.setText("您已申请成为零售商");
                }else if (shopStatusBean.getData().getType().equals("3")){
                    shenhe_ll.setVisibility(View.VISIBLE);
                    hint.setText("您已申请成为批发商");
                }
            }else if (shopStatusBean.getData().getStatus().equals("3")){
                shenhe_ll.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getCodeSuccess(ResultBean result) {
        ToastUtil.showMessage("验证码已发送，请注意查收");
    }

    @Override
    public void setFileSuccess(PicBean picBean,int i) {
        // i is the selectNum passed to setFile, so each saved name lands in the grid that asked
        // for it.
        if (i==1){
            list1.add(picBean.getData().getSave_name());
            businessSettlementAdapter1.notifyDataSetChanged();
        }else if (i==2){
            list2.add(picBean.getData().getSave_name());
            businessSettlementAdapter2.notifyDataSetChanged();
        }else if (i==3){
            list3.add(picBean.getData().getSave_name());
            businessSettlementAdapter3.notifyDataSetChanged();
        }
    }

    public void getSystemPic(List<String> list){
        // Names the camera target by the current time in milliseconds, e.g. <millis>.jpg at the
        // external storage root, so each tap gets a fresh file.
        outputImage = new File(Environment.getExternalStorageDirectory() + File.separator+System.currentTimeMillis()+".jpg");
        // From API 23 on, missing permissions are requested first, and the dialog opens from
        // onRequestPermissionsResult instead of here.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
            if (!checkPermission()){
                requestPermissions();
            } else {
                // The last argument is the remaining capacity of three per grid, e.g. a grid with
                // 1 image allows 2 more.
                SelectPicDialog selectPicDialog = new SelectPicDialog(this,this,outputImage, 3-list.size());
                selectPicDialog.show();
            }
        }else {
            SelectPicDialog selectPicDialog = new SelectPicDialog(this,this,outputImage, 3-list.size());
            selectPicDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10101: picked from gallery, 10001: taken with camera
        if (requestCode == Constants.REQUEST_CODE_CHOOSE) {
            if (data == null) {
                return;
            }
            List<String> paths = Matisse.obtainPathResult(data);
            for (int i = 0 ; i< paths.size(); i++){
                File file = new File(paths.get(i));
                businessSettlementPresenter.setFile(file,selectNum);
            }
        }else if (resultCode == RESULT_OK && requestCode == Constants.REQUEST_TAKE_PHOTO_CODE) {
            if(outputImage==null){
                return;
            }
            businessSettlementPresenter.setFile(new File(outputImage.getAbsolutePath()),selectNum);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Constants.REQUEST_PERMISSION_CODE){
            // Passes only if every entry is granted; a single denial breaks out as false, and an
            // empty array also stays false.
            boolean hasPermissions = false;

            for(int i = 0 ; i < grantResults.length; i++){
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED){
                    hasPermissions = true;
                } else {
                    hasPermissions = false;
                    break;
                }
            }

            if (hasPermissions){
                // Reopens the dialog for the grid recorded in selectNum, with that grid's
                // remaining capacity.
                if (selectNum==1) {
                    SelectPicDialog selectPicDialog = new SelectPicDialog(this, this, outputImage, 3 - list1.size());
                    selectPicDialog.show();
                }else if (selectNum==2){
                    SelectPicDialog selectPicDialog = new SelectPicDialog(this, this, outputImage, 3 - list2.size());
                    selectPicDialog.show();
                }else if (selectNum==3){
                    SelectPicDialog selectPicDialog = new SelectPicDialog(this, this, outputImage, 3 - list3.size());
                    selectPicDialog.show();
                }
            }else {
                ToastUtil.showMessage("该功能需要授权方可使用");
            }
        }
    }

    private boolean checkPermission(){
        // Both camera and external-storage write access are needed before the dialog may open.
        boolean hasCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean hasStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (hasCamera && hasStorage){
            return true;
        }else {
            return false;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestPermissions(){
        this.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.REQUEST_PERMISSION_CODE);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_business_settlement;
    }
}
