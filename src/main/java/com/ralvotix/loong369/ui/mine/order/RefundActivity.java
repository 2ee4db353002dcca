/*
 * Builds and submits an after-sale request for one order line. The user picks a reason from the
 * fixed list in yyList, can add a remark, and can attach photos from the gallery or camera; the
 * photo paths collect in picList. On submit, each photo is uploaded through
 * RefundPresenter.setFile, and setFileSuccess sends the JSON request once every upload has come
 * back; with no photos the request is sent at once. initView must run before initAttr, which uses
 * its views, and initVar must run before both, since they read status and dataBean.
 */
package com.ralvotix.loong369.ui.mine.order;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.OrderDetailBean;
import com.ralvotix.loong369.bean.PicBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.presenter.RefundPresenter;
import com.ralvotix.loong369.ui.SelectPicDialog;
import com.ralvotix.loong369.ui.adapter.AddImgAdapter;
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
 * Refund request screen for one order line. The "status" extra picks the plain refund title (1, or 0
 * when missing) or the refund-and-return title (2), and the same value is sent as the request "type".
 */
public class RefundActivity  extends ToolsActivity implements AddImgAdapter.OnItemClickListener, View.OnClickListener, RefundPresenter.RefundView {

    private RecyclerView recyclerView;

    private ImageView img;
    private TextView name, daxiao, num, price, title, yuanyin, button;
    private EditText explain;
    private OrderDetailBean.Order dataBean;

    private GridLayoutManager gridLayoutManager;
    private AddImgAdapter addImgAdapter;
    /**
     * Local file paths of the attached photos, grown by onActivityResult and shrunk by
     * onDeleteClick; empty-string entries are not treated as files when uploading.
     */
    private List<String> picList = new ArrayList<>();
    /**
     * Server save names gathered from finished uploads and cleared at the start of each submit, so
     * a second tap does not mix in names from an earlier round.
     */
    private List<String> saveNameList = new ArrayList<>();

    private File outputImage;
    /**
     * upPicNum counts uploads finished in the current submit round and is compared with the
     * expected total in setFileSuccess.
     */
    private int status, upPicNum;
    private RefundPresenter refundPresenter;
    private ArrayList<String> yyList = new ArrayList<>();

    @Override
    public void initVar() {
        refundPresenter = new RefundPresenter(this, this);
        dataBean = (OrderDetailBean.Order) getIntent().getSerializableExtra("data");
        // Defaults to 0 when the extra is missing, which takes the same title branch as 1.
        status = getIntent().getIntExtra("status", 0);

        yyList.add("不想要了1");
        yyList.add("不想要了2");
        yyList.add("不想要了3");
        yyList.add("不想要了4");
        yyList.add("不想要了5");
        yyList.add("不想要了6");
        yyList.add("不想要了7");
    }

    @Override
    public void initView() {
        img = findViewById(R.id.img);
        name = findViewById(R.id.title1);
        num = findViewById(R.id.num);
        daxiao = findViewById(R.id.daxiao);
        yuanyin = findViewById(R.id.yuanyin);
        price = findViewById(R.id.price);

        explain = findViewById(R.id.explain);
        button = findViewById(R.id.button);

        recyclerView = findViewById(R.id.recyclerView);

        title = findViewById(R.id.title);
        // Any value other than 2, including the default 0, shows the plain refund title.
        if (status != 2) {
            title.setText("申请退款");
        } else {
            title.setText("退款退货");
        }
    }

    @Override
    public void initAction() {

    }

    @Override
    public void initAttr() {
        addImgAdapter = new AddImgAdapter(this, picList);

        gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.addItemDecoration(new MDGridRvDividerDecoration(this));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(addImgAdapter);

        addImgAdapter.setOnItemClickListener(this);
        recyclerView.setNestedScrollingEnabled(false);

        button.setOnClickListener(this);
        yuanyin.setOnClickListener(this);

        // Without the "data" extra the product header stays empty, and a later submit fails when
        // it reads dataBean.getO_id(); that exception is caught and printed, so nothing is sent.
        if (dataBean != null) {
            UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + dataBean.getPic(), img, 0);
            name.setText(dataBean.getGoods_name());
            num.setText("x" + dataBean.getNum());
            daxiao.setText(dataBean.getSku_name());
            price.setText("￥" + MyUtils.getPrice(dataBean.getPrice()));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yuanyin:
                MyPickerView myPickerView = new MyPickerView(RefundActivity.this, yyList, "选择类型");
                OptionsPickerView pickerView = myPickerView.getPickerView();
                myPickerView.setOnSelectListener(new MyPickerView.OnSelectListener() {
                    @Override
                    public void onSelectOptions(int position, View v) {
                        // The chosen text itself becomes the "reason" field, and the submit check
                        // reads it back from this view.
                        yuanyin.setText(yyList.get(position));
                    }
                });
                pickerView.show();
                break;

            case R.id.button:
                // An empty reason stops the submit before any upload starts.
                if (TextUtils.isEmpty(yuanyin.getText().toString().trim())) {
                    ToastUtil.showMessage("退款原因不能为空");
                    return;
                }

                // One entry or none skips uploading and sends the request without a "pics" field.
                if (picList.size() > 1) {
                    upPicNum = 0;
                    saveNameList.clear();
                    for (int i=0; i<picList.size(); i++) {
                        // When the list holds an empty-string entry, that entry is skipped and the
                        // expected total is one less. For example, [a, b, ""] uploads a and b,
                        // each with total 2, while [a, b] uploads both with total 2.
                        if(picList.contains("")) {
                            if (!picList.get(i).equals("")) {
                                refundPresenter.setFile(new File(picList.get(i)), picList.size() - 1);
                            }
                        }else {
                            refundPresenter.setFile(new File(picList.get(i)), picList.size());
                        }
                    }
                } else {
                    // Same request body as in setFileSuccess, minus the "pics" array.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        JSONArray jsonArray = new JSONArray();

                        jsonObject.put("o_id", dataBean.getO_id());
                        jsonObject.put("reason", yuanyin.getText().toString().trim());
                        jsonObject.put("remark", explain.getText().toString().trim());
                        jsonObject.put("type", status);

                        // The JSON text is sent as a UTF-8 application/json body.
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
                        refundPresenter.orderAfter(requestBody);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public int setLayout() {
        return R.layout.activity_refund;
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void orderAfterSuccess(ResultBean resultBean) {
        // Closes the screen on success; failures are left to the presenter.
        finish();
    }

    /**
     * Runs once for each finished upload, and picNum is the expected total. Saved names are collected
     * in the order the uploads finish, not in picList order. The request is sent only when the
     * count reaches picNum exactly, so if any upload never succeeds, nothing is sent.
     */
    @Override
    public void setFileSuccess(PicBean picBean, int picNum) {
        upPicNum++;
        saveNameList.add(picBean.getData().getSave_name());
        if (upPicNum == picNum) {
            try {
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();

                jsonObject.put("o_id", dataBean.getO_id());
                jsonObject.put("reason", yuanyin.getText().toString().trim());
                jsonObject.put("remark", explain.getText().toString().trim());
                jsonObject.put("type", status);

                // Copies the names in the order they arrived, as the javadoc notes.
                for (int a=0; a<saveNameList.size(); a++) {
                    jsonArray.put(saveNameList.get(a));
                }
                jsonObject.put("pics", jsonArray);

                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
                refundPresenter.orderAfter(requestBody);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDeleteClick(View view, int position) {
        // Removes the path at the tapped position, then asks the adapter to rebuild its list
        // before the redraw.
        picList.remove(position);
        addImgAdapter.setList();
        addImgAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAddClick(View view) {
        // The camera target is named after the current time in milliseconds at the external
        // storage root. It is created before the permission check so onRequestPermissionsResult
        // can pass the same file on.
        outputImage = new File(Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + ".jpg");
        // Runtime permission checks apply only from API 23; on older versions the dialog opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermission()) {
                requestPermissions();
            } else {
                // The last argument is 10 minus the current entry count, so with 3 entries it
                // passes 7.
                new SelectPicDialog(this, this, outputImage, 10 - picList.size()).show();
            }
        } else {
            new SelectPicDialog(this, this, outputImage, 10 - picList.size()).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相册返回结果
        if (requestCode == Constants.REQUEST_CODE_CHOOSE) {
            // A null intent, such as after cancelling, leaves the list unchanged.
            if (data == null) {
                return;
            }
            List<String> paths = Matisse.obtainPathResult(data);
            picList.addAll(paths);
            addImgAdapter.setList();
            addImgAdapter.notifyDataSetChanged();
        } else {
            //相机返回结果
            if (resultCode == RESULT_OK && requestCode == Constants.REQUEST_TAKE_PHOTO_CODE) {
                if (outputImage == null) {
                    return;
                }
                // The camera writes to outputImage, so its path is added only when the result is
                // RESULT_OK.
                picList.add(outputImage.getAbsolutePath());
                addImgAdapter.setList();
                addImgAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Constants.REQUEST_PERMISSION_CODE) {
            // Starts false, so an empty grantResults array counts as denied and shows the toast.
            // The loop stops at the first denial.
            boolean allGranted = false;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    allGranted = true;
                } else {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                // Reuses the outputImage created in onAddClick before permission was asked for.
                new SelectPicDialog(this, this, outputImage, 10 - picList.size()).show();
            } else {
                ToastUtil.showMessage("该功能需要授权方可使用");
            }
        }
    }
    //检查权限
    private boolean checkPermission() {
        // Both CAMERA and WRITE_EXTERNAL_STORAGE must be granted; one alone returns false.
        boolean camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean writeSDcard = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        return camera && writeSDcard;
    }

    //请求权限,结果回调onRequestPermissionsResult
    private void requestPermissions() {
        // Uses the same request code that onRequestPermissionsResult checks.
        String[] permissions = new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        requestPermissions(permissions, Constants.REQUEST_PERMISSION_CODE);
    }
}
