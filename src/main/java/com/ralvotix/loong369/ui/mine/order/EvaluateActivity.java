/*
 * Lets the user rate and review one order: it loads the order's product into a header, collects a
 * star rating, text and picture paths, and submits them as a JSON body through EvaluatePresenter.
 * The order id comes from the "id" intent extra and is used both to fetch details and as "o_id" in
 * the submission. When there are pictures, each file is uploaded first. setFileSuccess counts the
 * replies in upPicNum, gathers the server save names in saveNameList and posts the review only
 * after the last expected upload returns. Pictures come from SelectPicDialog, through the gallery
 * picker or the camera file outputImage, once camera and storage permissions are granted; a
 * successful submission closes the screen.
 */
package com.ralvotix.loong369.ui.mine.order;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.OrderDetailBean;
import com.ralvotix.loong369.bean.PicBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.presenter.EvaluatePresenter;
import com.ralvotix.loong369.ui.SelectPicDialog;
import com.ralvotix.loong369.ui.adapter.AddImgAdapter;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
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

import per.wsj.library.AndRatingBar;

public class EvaluateActivity extends ToolsActivity implements AddImgAdapter.OnItemClickListener, View.OnClickListener, EvaluatePresenter.EvaluateView {

    private AndRatingBar andRatingBar;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private AddImgAdapter addImgAdapter;
    /**
     * Local paths of the chosen pictures, shared with addImgAdapter; an empty-string entry, if
     * present, is not a file and is skipped when uploading.
     */
    private List<String> picList = new ArrayList<>();
    /**
     * Server save names from upload replies; cleared before each submit and sent as the "pics"
     * array.
     */
    private List<String> saveNameList = new ArrayList<>();
    private EditText content;
    private ImageView img;
    private TextView title1;
    private TextView num;
    private TextView daxiao;
    private ImageView mImg;
    private TextView rightBut;
    private TextView title;

    private String id;

    /**
     * Stays 0 until the rating bar reports a change, so submitting without rating is rejected in
     * onClick.
     */
    private int starNum;//星级评价几星
    /**
     * Target file for a camera shot, made anew on each add click and read back in onActivityResult
     * when the camera returns.
     */
    private File outputImage;

    private EvaluatePresenter evaluatePresenter;
    /**
     * Number of upload replies received in the current submit; reset to 0 before the uploads
     * start.
     */
    private int upPicNum;

    @Override
    public void initVar() {

        evaluatePresenter = new EvaluatePresenter(this, this);

        // Order id from the launching intent, not checked for null here; it goes as is to
        // getOrderDetails and into the JSON body.
        id = getIntent().getStringExtra("id");

    }

    @Override
    public void initView() {

        andRatingBar = findViewById(R.id.andRatingBar);
        recyclerView = findViewById(R.id.recyclerView);
        content = findViewById(R.id.content);
        img = findViewById(R.id.img);
        title1 = findViewById(R.id.title1);
        num = findViewById(R.id.num);
        daxiao = findViewById(R.id.daxiao);
        mImg = findViewById(R.id.mImg);
        mImg.setVisibility(View.GONE);

        rightBut = findViewById(R.id.rightBut);
        // Made visible because it serves as the submit control handled in onClick.
        rightBut.setVisibility(View.VISIBLE);
        title = findViewById(R.id.title);
        title.setText("评价");
    }

    /**
     * Needs the views found in initView, since it wires recyclerView and rightBut.
     */
    @Override
    public void initAttr() {

        // The adapter receives picList itself; every later edit to picList is followed by setList
        // and notifyDataSetChanged to refresh the grid.
        addImgAdapter = new AddImgAdapter(this, picList);

        // Four thumbnails per row.
        gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.addItemDecoration(new MDGridRvDividerDecoration(this));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(addImgAdapter);
        addImgAdapter.setOnItemClickListener(this);
        recyclerView.setNestedScrollingEnabled(false);

        rightBut.setOnClickListener(this);

        // The reply arrives in orderDetailsSuccess, which fills the product header.
        evaluatePresenter.getOrderDetails(id);
    }

    @Override
    public void initAction() {

        andRatingBar.setOnRatingChangeListener(new AndRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(AndRatingBar ratingBar, float rating, boolean fromUser) {
                // The rating is cast to int, so a half-star value such as 3.5 is stored as 3.
                starNum = (int) ratingBar.getRating();
            }
        });

    }

    @Override
    public int setLayout() {
        return R.layout.activity_evaluate;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rightBut:
                // A rating below one star, including the initial 0, stops the submit with a toast.
                if (starNum < 1) {
                    ToastUtil.showMessage("星级评价不能为空");
                    return;
                }

                // More than one entry means pictures to upload; with zero or one entry the review
                // is posted at once with no "pics" field.
                if (picList.size() > 1) {
                    upPicNum = 0;
                    saveNameList.clear();
                    for (int i = 0; i < picList.size(); i++) {
                        // When picList holds an empty-string entry, that entry is skipped and the
                        // expected reply count is size minus one; e.g. ["a", "b", ""] starts two
                        // uploads, each told to expect 2.
                        if (picList.contains("")) {
                            if (!picList.get(i).equals("")) {
                                evaluatePresenter.setFile(new File(picList.get(i)), picList.size() - 1);
                            }
                        } else {
                            // With no empty entry every path is uploaded and the expected count is
                            // the full size, e.g. three paths give 3.
                            evaluatePresenter.setFile(new File(picList.get(i)), picList.size());
                        }

                    }
                } else {

                    try {
                        JSONObject jsonObject = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        jsonObject.put("o_id", id);
                        jsonObject.put("star", starNum);
                        jsonObject.put("content", content.getText().toString().trim());

                        // The body is the JSON text with o_id, star and the trimmed content.
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));

                        evaluatePresenter.evaluateOrder(requestBody);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;

        }
    }

    @Override
    public void evaluateOrderSuccess(ResultBean bean) {
        // Closing the screen is the only reaction to a successful review.
        finish();
    }

    @Override
    public void orderDetailsSuccess(OrderDetailBean bean) {
        // The image URL is the base image address plus the order's pic; quantity is shown with an
        // "x" prefix and the sku name goes in daxiao.
        OrderDetailBean.Order dataBean = bean.getData().getOrder();

        UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + dataBean.getPic(), img, 0);

        title1.setText(dataBean.getGoods_name());
        num.setText("x" + dataBean.getNum());
        daxiao.setText(dataBean.getSku_name());
    }

    @Override
    public void setFileSuccess(PicBean bean, int picNum) {
        // Each upload reply raises the counter and stores its save name; the review is sent only
        // when the count reaches picNum, so with picNum 2 the first reply just waits and the
        // second posts both names.
        upPicNum++;

        saveNameList.add(bean.getData().getSave_name());

        if (upPicNum == picNum) {

            try {
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                jsonObject.put("o_id", id);
                jsonObject.put("star", starNum);
                jsonObject.put("content", content.getText().toString().trim());

                // Save names go into the array in the order their replies arrived.
                for (int i = 0; i < saveNameList.size(); i++) {
                    jsonArray.put(saveNameList.get(i));
                }
                jsonObject.put("pics", jsonArray);

                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));

                evaluatePresenter.evaluateOrder(requestBody);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onDeleteClick(View view, int position) {
        // The position is used directly as the picList index, and the grid is then rebuilt through
        // setList.
        picList.remove(position);
        addImgAdapter.setList();
        addImgAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onAddClick(View view) {
        // A fresh file named after the current time in milliseconds, so each camera shot gets its
        // own path; it is made before the permission check so onRequestPermissionsResult can reuse
        // it.
        outputImage = new File(Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermission()) {
                requestPermissions();
            } else {
                // The last argument is how many more pictures fit under 10, counting current
                // picList entries; with 3 entries it is 7.
                new SelectPicDialog(this, this, outputImage, 10 - picList.size()).show();
            }
        } else {
            // Below Android 6.0 permissions are granted at install, so the dialog opens straight
            // away.
            new SelectPicDialog(this, this, outputImage, 10 - picList.size()).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery results are taken whatever the result code; non-null data carries the picked
        // paths, which are appended before the grid is refreshed.
        if (requestCode == Constants.REQUEST_CODE_CHOOSE) {
            //正在读取相册
            if (data == null) {
                //取消了选择返回的
                return;
            } else {
                List<String> pathList = Matisse.obtainPathResult(data);
                picList.addAll(pathList);
                addImgAdapter.setList();
                addImgAdapter.notifyDataSetChanged();
            }
        } else if (resultCode == RESULT_OK && requestCode == Constants.REQUEST_TAKE_PHOTO_CODE) {
            //正在读取相机
            if (outputImage == null) {
                return;
            } else {
                // Only a RESULT_OK camera return adds the prepared file's absolute path.
                picList.add(outputImage.getAbsolutePath());
                addImgAdapter.setList();
                addImgAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * True only if both the camera and write-storage permissions are granted; if either is denied
     * it returns false.
     */
    private boolean checkPermission() {

        //判断权限
        boolean isCameraB = true, isStorageB = true;
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
            isCameraB = true;
        } else {
            isCameraB = false;
        }
        int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (storagePermission == PackageManager.PERMISSION_GRANTED) {
            isStorageB = true;
        } else {
            isStorageB = false;
        }

        if (isCameraB && isStorageB) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermissions() {
        // Asks for both permissions together; the answer comes to onRequestPermissionsResult under
        // REQUEST_PERMISSION_CODE.
        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.REQUEST_PERMISSION_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Constants.REQUEST_PERMISSION_CODE) {
            // Starts false, so an empty grantResults array, as when the request is cancelled,
            // counts as denied; any denied entry stops the loop and keeps it false.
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
                // Opens the picker with the outputImage made in onAddClick and the same
                // 10-minus-size count.
                new SelectPicDialog(this, this, outputImage, 10 - picList.size()).show();
            } else {
                ToastUtil.showMessage("该功能需要授权方可使用");
            }
        }
    }
}
