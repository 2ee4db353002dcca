/*
 * Lets the user view and edit a profile: avatar, nickname, sex and birthday, with the phone number
 * shown through MyUtils.settingphone. The form starts from the cached UserInfoBean in UserManager,
 * and sexSelect, birthdayDate and picString hold the values the save button sends to
 * PersonalInfoPresenter.editUserInfo. A new avatar is picked or shot through SelectPicDialog,
 * returned in onActivityResult and uploaded with setFile; setFileSuccess then puts its saved name
 * into picString. After a successful save the profile is fetched again, and userInfoSuccess stores
 * it in UserManager and refreshes the form. On Android 6.0 and above, camera and storage
 * permissions are checked before the picture dialog opens.
 */
package com.ralvotix.loong369.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.TimePickerView;
import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.PicBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.bean.UserInfoBean;
import com.ralvotix.loong369.contants.Constants;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.presenter.PersonalInfoPresenter;
import com.ralvotix.loong369.ui.SelectPicDialog;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.MyTimePicker1;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.ralvotix.loong369.utils.UserManager;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

/**
 * 个人信息
 */
public class PersonalInfoActivity extends ToolsActivity implements View.OnClickListener, PersonalInfoPresenter.PersonalInfoView {

    private PersonalInfoPresenter personalInfoPresenter;

    /**
     * Cached profile from UserManager, read in initVar and used only to fill the form in
     * initAction.
     */
    private UserInfoBean userInfoBean;

    private TextView title;
    private ImageView img;
    private TextView id;
    private TextView nickname;
    private LinearLayout nan;
    private ImageView nan_select;
    private LinearLayout nv;
    private ImageView nv_select;
    private TextView birthday;
    private TextView button;

    /**
     * Target file for a camera shot, created fresh on every avatar tap and read back in
     * onActivityResult.
     */
    private File outputImage;
    /**
     * Avatar name as the server stores it, not a full URL; URL_BASE_IMG is prefixed only for
     * display. It starts as the current avatar, so saving works without a new upload.
     */
    private String picString;
    /**
     * "1" or "2": profile sex 1 maps to "1" and any other value to "2"; it is sent as a string
     * when saving.
     */
    private String sexSelect = "1";

    /**
     * Birthday in seconds since the epoch; 0 means none has been chosen, and it blocks saving.
     */
    private long birthdayDate;

    @Override
    public int setLayout() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initVar() {
        personalInfoPresenter = new PersonalInfoPresenter(this, this);
        userInfoBean = UserManager.getInstance().getUserInfo();
    }

    @Override
    public void initView() {
        img = findViewById(R.id.img);
        id = findViewById(R.id.id);
        nickname = findViewById(R.id.nickname);
        nan = findViewById(R.id.nan);
        nan_select = findViewById(R.id.nan_select);
        nv = findViewById(R.id.nv);
        nv_select = findViewById(R.id.nv_select);
        birthday = findViewById(R.id.birthday);
        button = findViewById(R.id.button);
        title = findViewById(R.id.title);
        title.setText("个人信息");
    }

    @Override
    public void initAttr() {
        img.setOnClickListener(this);
        nan.setOnClickListener(this);
        nv.setOnClickListener(this);
        birthday.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    public void initAction() {
        //默认当前用户头像
        UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + userInfoBean.getData().getAvatar(), img, 3);
        id.setText(MyUtils.settingphone(userInfoBean.getData().getPhone()));
        nickname.setText(userInfoBean.getData().getNickname());

        picString = userInfoBean.getData().getAvatar();

        // Any sex value other than 1 is shown as the second option and saved as "2".
        if (userInfoBean.getData().getSex() == 1) {
            sexSelect = "1";
            nan_select.setImageResource(R.mipmap.icon_info_select_t);
            nv_select.setImageResource(R.mipmap.icon_info_select_f);
        } else {
            sexSelect = "2";
            nan_select.setImageResource(R.mipmap.icon_info_select_f);
            nv_select.setImageResource(R.mipmap.icon_info_select_t);
        }

        // Once a birthday is on record the field is disabled, so this screen can set it only once.
        if (userInfoBean.getData().getHas_birthday() == 0) {
            birthday.setText("选择出生日期");
            birthday.setEnabled(true);
        } else {
            // getBirthday is in seconds, and appending "000" turns it into a millisecond string
            // for stampToDate; for example 946684800 becomes "946684800000".
            birthday.setText(MyUtils.stampToDate(userInfoBean.getData().getBirthday() + "000", "yyyy-MM-dd"));
            birthdayDate = Long.valueOf(userInfoBean.getData().getBirthday());
            birthday.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img:
                //创建File对象，用于保存拍照后的图片
                outputImage = new File(Environment.getExternalStorageDirectory() + File.separator
                        + System.currentTimeMillis() + ".jpg");
                /*运行时权限*/
                //6.0以下直接调用系统相册，6.0以上得先判断有没有-》拍照权限+文件读取权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//当前sdk>=6.0
                    if (!checkPermission()) {
                        requestPermissions();
                    } else {
                        new SelectPicDialog(this, this, outputImage, 1).show();
                    }
                } else {
                    new SelectPicDialog(this, this, outputImage, 1).show();
                }
                break;
            case R.id.nan:
                sexSelect = "1";
                nan_select.setImageResource(R.mipmap.icon_info_select_t);
                nv_select.setImageResource(R.mipmap.icon_info_select_f);
                break;
            case R.id.nv:
                sexSelect = "2";
                nan_select.setImageResource(R.mipmap.icon_info_select_f);
                nv_select.setImageResource(R.mipmap.icon_info_select_t);
                break;
            case R.id.birthday:
                MyTimePicker1 startTimePicker1 = new MyTimePicker1();
                // The picker range runs from 1900-01-01 to the calendar returned by
                // MyUtils.dateToCalendar.
                String beginTime1 = "1900-1-1";//选起始时间
                Calendar beginCal1 = MyUtils.StringTocalendar(beginTime1);
                Calendar endCal1 = MyUtils.dateToCalendar();
                TimePickerView pickerView1 = startTimePicker1.selectTime(this, beginCal1, endCal1);
                startTimePicker1.setOnSelectListener(new MyTimePicker1.OnSelectListener() {
                    @Override
                    public void onSelect(Date date, View v) {
                        // The picker gives milliseconds, stored here in seconds to match the
                        // server format; for example 946684800000 ms becomes 946684800.
                        birthdayDate = date.getTime() / 1000;
                        birthday.setText(MyUtils.stampToDate(date.getTime() + "", "yyyy-MM-dd"));
                    }
                });
                pickerView1.show();
                break;
            case R.id.button:
                // Checks run in order (avatar, nickname, birthday) and stop at the first missing
                // value with a toast; nothing is sent unless all three pass.
                if (TextUtils.isEmpty(picString)) {
                    ToastUtil.showMessage("头像不能为空");
                    return;
                }
                if (TextUtils.isEmpty(nickname.getText().toString().trim())) {
                    ToastUtil.showMessage("昵称不能为空");
                    return;
                }
                if (birthdayDate == 0) {
                    ToastUtil.showMessage("生日不能为空");
                    return;
                }

                // The birthday is sent as a decimal string of seconds, and the nickname is trimmed
                // both for the check and for the request.
                personalInfoPresenter.editUserInfo(picString, nickname.getText().toString().trim(), sexSelect, birthdayDate + "");
                break;
        }
    }

    /*----------------------请求结果回调----------------------*/
    @Override
    public void editUserInfoSuccess(ResultBean bean) {
        ToastUtil.showMessage("保存成功");
        //获取用户信息
        personalInfoPresenter.getUsetInfo();
    }

    @Override
    public void userInfoSuccess(UserInfoBean bean) {
        //保存用户信息
        UserManager.getInstance().saveUserInfo(bean);

        id.setText(MyUtils.settingphone(bean.getData().getPhone()));
        nickname.setText(bean.getData().getNickname());

        picString = bean.getData().getAvatar();

        if (bean.getData().getSex() == 1) {
            sexSelect = "1";
            nan_select.setImageResource(R.mipmap.icon_info_select_t);
            nv_select.setImageResource(R.mipmap.icon_info_select_f);
        } else {
            sexSelect = "2";
            nan_select.setImageResource(R.mipmap.icon_info_select_f);
            nv_select.setImageResource(R.mipmap.icon_info_select_t);
        }

        if (bean.getData().getHas_birthday() == 0) {
            birthday.setText("选择出生日期");
        } else {
            birthday.setText(MyUtils.stampToDate(bean.getData().getBirthday() + "000", "yyyy-MM-dd"));
            birthdayDate = Long.valueOf(bean.getData().getBirthday());
            // If the profile now has a birthday the field is locked, as in initAction.
            birthday.setEnabled(false);
        }
    }

    @Override
    public void setFileSuccess(PicBean bean) {
        //显示上传后的头像
        UserManager.getInstance().setImage(RequestAddress.URL_BASE_IMG + bean.getData().getSave_name(), img, 3);
        // Only the saved name is kept; the full URL above is built just for loading the image.
        picString = bean.getData().getSave_name();
    }

    /*----------------------图片选择部分----------------------*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拿到返回的图片路径
        if (requestCode == Constants.REQUEST_CODE_CHOOSE) {
            if (data == null) {
                return;
            }
            //Matisse.obtainPathResult(data).get(0)  就是图片路径
            //执行上传头像动作
            File targetFile = new File(Matisse.obtainPathResult(data).get(0));
            personalInfoPresenter.setFile(targetFile);
        } else if (resultCode == RESULT_OK && requestCode == Constants.REQUEST_TAKE_PHOTO_CODE) {
            if (outputImage == null) {
                return;
            }
            File targetFile = new File(outputImage.getAbsolutePath());
            personalInfoPresenter.setFile(targetFile);
        }
    }

    private boolean checkPermission() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean checkCAMERA = cameraPermission == PackageManager.PERMISSION_GRANTED;
        boolean checkWRITE_EXTERNAL_STORAGE = storagePermission == PackageManager.PERMISSION_GRANTED;
        // Both permissions must be granted; if either is missing, the method returns false.
        return checkCAMERA && checkWRITE_EXTERNAL_STORAGE;
    }

    private void requestPermissions() {
        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                Constants.REQUEST_PERMISSION_CODE);
    }

    /**
     * 权限回调接口
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Constants.REQUEST_PERMISSION_CODE) {
            boolean flag = false;
            // flag ends true only if every result is granted; an empty array, as when the request
            // is interrupted, leaves it false and shows the toast.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    flag = true;
                } else {
                    flag = false;
                    break;
                }
            }
            if (flag) {     //全部权限已授予，打开图片选择
                // Uses the outputImage path created on the avatar tap that triggered the
                // permission request.
                new SelectPicDialog(this, this, outputImage, 1).show();
            } else {
                ToastUtil.showMessage("该功能需要授权方可使用");
            }
        }
    }

}
