/*
 * Lets the user publish a want-to-buy post, or resubmit one whose details arrive in the "data"
 * extra. The form takes a goods name, a category, price, quantity, one picture, a description, a
 * contact name and a phone. Categories are fetched through FabuWantToBuyPresenter.getFirstSort and
 * fill the picker in firstSortSuccess. A picked or captured picture is uploaded at once, and
 * setFileSuccess stores its server name in upPic, which the submit requires. The submit checks
 * each field in turn, then calls fabuWant with the price converted to cents; fabuWantSuccess
 * closes the screen.
 */
package com.ralvotix.loong369.ui.mine.want;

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

import com.bigkoo.pickerview.OptionsPickerView;
import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.FirstSortBean;
import com.ralvotix.loong369.bean.PicBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.bean.WantDetailBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.presenter.FabuWantToBuyPresenter;
import com.ralvotix.loong369.ui.SelectPicDialog;
import com.ralvotix.loong369.ui.adapter.AddImgAdapter1;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.MyPickerView;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.ralvotix.loong369.utils.UserManager;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FabuWantToBuyActivity extends ToolsActivity implements AddImgAdapter1.OnItemClickListener, View.OnClickListener, FabuWantToBuyPresenter.FabuWantToBuyView {

    private EditText goods_name, price, number, content, name, phone;
    private TextView fenlei, button, title;
    private ImageView pic;

    /**
     * upPic is the server save name of the uploaded picture, not a local path. fenleiID and
     * fenleiName hold the chosen category that is sent with the post.
     */
    private String id, upPic, fenleiID, fenleiName;
    private WantDetailBean wantDetailBean;

    private File outputImage;
    private FabuWantToBuyPresenter fabuWantToBuyPresenter;

    /**
     * The two category lists run in parallel and are indexed by picker position, so they must be
     * filled together as firstSortSuccess does.
     */
    private List<String> fenleiIDList = new ArrayList<>();
    private ArrayList<String> fenleiNameList = new ArrayList<>();

    @Override
    public void initVar() {
        fabuWantToBuyPresenter = new FabuWantToBuyPresenter(this, this);
        // The "id" extra is sent only when "data" is also present; otherwise the post goes out
        // with id "0".
        id = getIntent().getStringExtra("id");
        wantDetailBean = (WantDetailBean) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initView() {
        goods_name = findViewById(R.id.goods_name);
        pic = findViewById(R.id.pic);
        fenlei = findViewById(R.id.fenlei);
        price = findViewById(R.id.price);
        number = findViewById(R.id.number);
        content = findViewById(R.id.content);
        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        button = findViewById(R.id.button);

        title = findViewById(R.id.title);
        title.setText("发布求购");
    }

    @Override
    public void initAction() {

    }

    @Override
    public void initAttr() {
        if (wantDetailBean != null) {
            WantDetailBean.DataBean bean = wantDetailBean.getData();
            UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + bean.getPic(), pic, 0);
            goods_name.setText(bean.getGoods_name());
            fenlei.setText(bean.getCat_name());
            price.setText(MyUtils.getPrice(bean.getPrice()));
            number.setText(bean.getNum() + "");
            name.setText(bean.getName());
            content.setText(bean.getRemark());

            // Prefilling the category and picture lets an existing post pass the submit checks
            // without choosing them again.
            fenleiID = bean.getGc_id();
            fenleiName = bean.getCat_name();
            upPic = bean.getPic();
        }

        fenlei.setOnClickListener(this);
        button.setOnClickListener(this);
        pic.setOnClickListener(this);

        // The category fetch is asynchronous; tapping the category field before firstSortSuccess
        // runs opens a picker with an empty list.
        fabuWantToBuyPresenter.getFirstSort();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fenlei:
                MyPickerView myPickerView = new MyPickerView(FabuWantToBuyActivity.this, fenleiNameList, "选择类型");
                OptionsPickerView pickerView = myPickerView.getPickerView();
                myPickerView.setOnSelectListener(new MyPickerView.OnSelectListener() {
                    @Override
                    public void onSelectOptions(int position, View v) {
                        // The picker position indexes both lists, which holds because they were
                        // filled in the same loop.
                        fenleiID = fenleiIDList.get(position);
                        fenleiName = fenleiNameList.get(position);
                        fenlei.setText(fenleiName);
                    }
                });
                pickerView.show();
                break;

            case R.id.pic:
                outputImage = new File(Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + ".jpg");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!checkPermission()) {
                        requestPermissions();
                    } else {
                        // A limit of 1 matches this screen's single picture.
                        new SelectPicDialog(this, this, outputImage, 1).show();
                    }
                } else {
                    new SelectPicDialog(this, this, outputImage, 1).show();
                }
                break;

            case R.id.button:
                if (TextUtils.isEmpty(goods_name.getText().toString().trim())) {
                    ToastUtil.showMessage("商品名称不能为空");
                    return;
                }

                // The category check reads fenleiID, which is set only by a picker choice or by
                // prefilling, not by the text shown.
                if (TextUtils.isEmpty(fenleiID)) {
                    ToastUtil.showMessage("分类不能为空");
                    return;
                }

                if (TextUtils.isEmpty(price.getText().toString().trim())) {
                    ToastUtil.showMessage("价格不能为空");
                    return;
                }

                if (TextUtils.isEmpty(number.getText().toString().trim())) {
                    ToastUtil.showMessage("数量不能为空");
                    return;
                }

                // The picture counts only once its upload has succeeded and set upPic.
                if (TextUtils.isEmpty(upPic)) {
                    ToastUtil.showMessage("图片不能为空");
                    return;
                }

                if (TextUtils.isEmpty(content.getText().toString().trim())) {
                    ToastUtil.showMessage("需求说明不能为空");
                    return;
                }

                if (TextUtils.isEmpty(name.getText().toString().trim())) {
                    ToastUtil.showMessage("姓名不能为空");
                    return;
                }

                if (TextUtils.isEmpty(phone.getText().toString().trim())) {
                    ToastUtil.showMessage("联系方式不能为空");
                    return;
                }

                // Without prefilled data the post is sent with id "0"; with data it carries the
                // "id" extra.
                if (wantDetailBean == null) {
                    // The price is sent as whole cents: "12.5" gives 1250.0, and Math.round turns
                    // that into "1250". Text that is not a number makes Double.valueOf throw
                    // NumberFormatException.
                    fabuWantToBuyPresenter.fabuWant("0", goods_name.getText().toString().trim(), fenleiID, fenleiName, Math.round(Double.valueOf(price.getText().toString().trim()) * 100) + "", number.getText().toString().trim(), upPic,
                            name.getText().toString().trim(), content.getText().toString().trim(), phone.getText().toString().trim());
                } else {
                    fabuWantToBuyPresenter.fabuWant(id, goods_name.getText().toString().trim(), fenleiID, fenleiName, Math.round(Double.valueOf(price.getText().toString().trim()) * 100) + "", number.getText().toString().trim(), upPic,
                            name.getText().toString().trim(), content.getText().toString().trim(), phone.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    public int setLayout() {
        return R.layout.activity_fabu_want_to_bug;
    }

    @Override
    public void onDeleteClick(View view, int position) {

    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void fabuWantSuccess(ResultBean resultBean) {
        ToastUtil.showMessage("发布成功");
        finish();
    }

    @Override
    public void firstSortSuccess(FirstSortBean firstSortBean) {
        // Both lists are cleared before refilling, so a repeated fetch does not duplicate entries.
        fenleiIDList.clear();
        fenleiNameList.clear();
        for (int i=0; i<firstSortBean.getData().size(); i++) {
            FirstSortBean.DataBean dataBean = firstSortBean.getData().get(i);
            fenleiIDList.add(dataBean.getGc_id());
            fenleiNameList.add(dataBean.getName());
        }
    }

    @Override
    public void setFileSuccess(PicBean picBean) {
        System.out.println("-------------" + picBean.getData().getSave_name());
        // The preview is loaded from the server URL of the upload, not from the local file.
        UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + picBean.getData().getSave_name(), pic, 0);
        // Replaces any earlier picture, so the most recent successful upload is the one sent.
        upPic = picBean.getData().getSave_name();
    }

    @Override
    public void onAddClick(View view) {
        // Same flow as the picture tap in onClick, with a limit of one image.
        outputImage = new File(Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermission()) {
                requestPermissions();
            } else {
                new SelectPicDialog(this, this, outputImage, 1).show();
            }
        } else {
            new SelectPicDialog(this, this, outputImage, 1).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相册返回结果
        if (requestCode == Constants.REQUEST_CODE_CHOOSE) {
            // A null intent, such as after cancelling, triggers no upload.
            if (data == null) {
                return;
            }
            List<String> paths = Matisse.obtainPathResult(data);
            // Only the first selected path is uploaded.
            fabuWantToBuyPresenter.setFile(new File(paths.get(0)));
        } else {
            //相机返回结果
            if (resultCode == RESULT_OK && requestCode == Constants.REQUEST_TAKE_PHOTO_CODE) {
                if (outputImage == null) {
                    return;
                }
                // The camera writes to outputImage, so its file is uploaded only when the result
                // is RESULT_OK.
                fabuWantToBuyPresenter.setFile(new File(outputImage.getAbsolutePath()));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Constants.REQUEST_PERMISSION_CODE) {
            // Starts false, so an empty grantResults array counts as denied. The loop stops at the
            // first denial.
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
                // Reuses the outputImage created before permission was asked for.
                new SelectPicDialog(this, this, outputImage, 1).show();
            } else {
                ToastUtil.showMessage("该功能需要授权方可使用");
            }
        }
    }

    //检查权限
    private boolean checkPermission() {
        // Both CAMERA and WRITE_EXTERNAL_STORAGE must be granted for this to return true.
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
