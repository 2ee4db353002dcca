/*
 * Runs a sign-up screen that gathers an invite code, phone number, verification code and a
 * password entered twice, and asks the user to tick an agreement box before
 * RegisterPresenter.registerPassword is called. Asking for a code starts a 60-second countdown on
 * the code button, like the password-reset screen. One second after each resume the clipboard is
 * read, and text shaped like loong369:<code> fills the invite field. Registration success stores
 * the token, installs OkGo common headers and opens MainActivity, mirroring login.
 */
package com.ralvotix.loong369.ui.mine.login;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.RegisterBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.net.ProjectRequest;
import com.ralvotix.loong369.presenter.RegisterPresenter;
import com.ralvotix.loong369.ui.MainActivity;
import com.ralvotix.loong369.ui.UserAgreementActivity;
import com.ralvotix.loong369.ui.mine.BusinessSettlementActivity;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.MyUtils;
import com.ralvotix.loong369.utils.ToastUtil;
import com.ralvotix.loong369.utils.UserManager;
import com.lzy.okgo.OkGo;

public class RegisterActivity extends ToolsActivity implements View.OnClickListener, RegisterPresenter.RegisterView {

    private EditText invite;
    private EditText phone;
    private EditText code;
    private EditText password;
    private EditText newpassword;
    private TextView getCode;
    private TextView xieyi;
    private TextView button;
    /**
     * Tapping this image toggles isSelect and swaps its picture between the ticked and unticked
     * icons.
     */
    private ImageView select;
    private TextView shangjia;
    CountDownTimer timer;
    private RegisterPresenter registerPresenter;

    /**
     * Agreement flag: 0 means not agreed and 1 means agreed; it starts at Java's default of 0, so
     * registration is blocked until the box is tapped once.
     */
    private int isSelect;

    @Override
    public void initVar() {
        registerPresenter = new RegisterPresenter(this, this);
    }

    @Override
    public void initView() {
        invite = findViewById(R.id.invite);
        phone = findViewById(R.id.phone);
        code = findViewById(R.id.code);
        password = findViewById(R.id.password);
        newpassword = findViewById(R.id.newpassword);
        getCode = findViewById(R.id.getCode);
        xieyi = findViewById(R.id.xieyi);
        button = findViewById(R.id.button);
        select = findViewById(R.id.select);
        shangjia = findViewById(R.id.shangjia);
    }

    @Override
    public void initAttr() {
        // The countdown is created here but its click listener is attached in initAction, so both
        // must run before the code button is usable.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCode.setEnabled(false);
                // Integer division gives whole seconds, e.g. 7 900 ms left shows 7.
                getCode.setText(millisUntilFinished / 1000 + "秒");

            }

            @Override
            public void onFinish() {
                getCode.setEnabled(true);
                getCode.setText("重新获取");
            }
        };
    }

    @Override
    public void initAction() {
        getCode.setOnClickListener(this);
        xieyi.setOnClickListener(this);
        button.setOnClickListener(this);
        select.setOnClickListener(this);
        shangjia.setOnClickListener(this);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.getCode:
                if (TextUtils.isEmpty(phone.getText().toString().trim())) {
                    ToastUtil.showMessage("账号不能为空");
                    return;
                }
                if (!MyUtils.isMobileNO(phone.getText().toString().trim())) {
                    ToastUtil.showMessage("手机格式不正确");
                    return;
                }
                registerPresenter.getCode(phone.getText().toString().trim());
                // The countdown starts at once, without waiting for getCodeSuccess.
                timer.start();
                break;
            case R.id.xieyi:
                startActivity(new Intent(this, UserAgreementActivity.class).putExtra("type", 0));
                break;
            case R.id.button:
                // Checks run in screen order with an early return, so only the first problem is
                // reported; the agreement check comes last.
                if (TextUtils.isEmpty(invite.getText().toString().trim())) {
                    ToastUtil.showMessage("邀请码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(phone.getText().toString().trim())) {
                    ToastUtil.showMessage("账号不能为空");
                    return;
                }
                if (!MyUtils.isMobileNO(phone.getText().toString().trim())) {
                    ToastUtil.showMessage("手机格式不正确");
                    return;
                }
                if (TextUtils.isEmpty(code.getText().toString().trim())) {
                    ToastUtil.showMessage("验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(password.getText().toString().trim())) {
                    ToastUtil.showMessage("密码不能为空");
                    return;
                }
                if (!password.getText().toString().trim().equals(newpassword.getText().toString().trim())) {
                    ToastUtil.showMessage("两次密码不一致");
                    return;
                }
                if (isSelect == 0) {
                    ToastUtil.showMessage("请仔细阅读并同意用户协议");
                    return;
                }
                // Arguments are phone, password, code, invite, which is not the order the fields
                // appear in.
                registerPresenter.registerPassword(phone.getText().toString().trim(), password.getText().toString().trim(), code.getText().toString().trim(), invite.getText().toString().trim());
                break;
            case R.id.select:
                // Switches between the two states; any value other than 0 is treated as agreed and
                // reset to 0.
                if (isSelect == 0) {
                    isSelect = 1;
                    select.setImageResource(R.mipmap.ic_register_select_t);
                } else {
                    isSelect = 0;
                    select.setImageResource(R.mipmap.ic_register_select_f);
                }
                break;
            case R.id.shangjia:
                startActivity(new Intent(this, BusinessSettlementActivity.class));
                break;
        }
    }

    @Override
    public void registerSuccess(RegisterBean bean) {
        UserManager.getInstance().saveToken(bean.getData().getToken());
        // Runs after saveToken so the headers are built once the new token is stored, as
        // LoginActivity does.
        OkGo.getInstance().addCommonHeaders(new ProjectRequest().getHttpHeader());
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void getCodeSuccess(ResultBean bean) {
        ToastUtil.showMessage("验证码已发送，请注意查收");
    }

    /**
     * Assigned only inside the delayed task in onResume; until then getText returns an empty
     * string.
     */
    ClipboardManager cm;
    /**
     * Created on the main thread, so messages from the delayed task are handled there and may
     * update the invite field.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                String s = getText();
                // Only exactly two parts are accepted, e.g. loong369:A1B2 fills A1B2, loong369:a:b
                // gives three parts and is ignored, and loong369: gives one part because split
                // drops trailing empty strings.
                String[] split = s.split(":");
                if (split.length==2){
                    // The prefix match is exact and case-sensitive, so other clipboard text leaves
                    // the invite field as it was.
                    if (split[0].equals("loong369")){
                        invite.setText(split[1]);
                    }
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Returns the first clipboard item as text, or an empty string when there is no manager, no
     * clip, no items, no first item or no text, so callers never get null.
     */
    public String getText() {
        if (cm == null){
            return "";
        }
        ClipData cdBefore = cm.getPrimaryClip();

        if (cdBefore != null) {
            if (cdBefore.getItemCount() <= 0) {
                return "";
            }
        } else {
            return "";
        }

        // 获取ClipData中的数据
        ClipData.Item itemAt = cdBefore.getItemAt(0);

        if (itemAt == null) {
            return "";
        }

        CharSequence text = itemAt.getText();
        if (text == null) {
            return "";
        }

        return text.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Waits one second after each resume, including returns from the agreement or business
        // screens, then checks the clipboard; any paste of the expected form replaces what the
        // user typed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (!cm.hasPrimaryClip()) {
                    return;
                }else {
                    // The message only tells handleMessage to read the clipboard again through
                    // getText; it carries no text itself.
                    handler.sendEmptyMessage(1);
                }
            }
        },1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown; the delayed clipboard task from onResume is not removed here.
        timer.cancel();
    }
}
