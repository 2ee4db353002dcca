/*
 * Collects a commission withdrawal request. It shows the balance passed in by the commission
 * screen, fills the bank fields from the presenter's reply, and lets the user switch between two
 * payout forms. The submit button checks the amount against that balance and checks the bank
 * fields. It then converts the amount to whole fen and sends it through the presenter, and it does
 * this only while the bank form is selected. A successful request is reported with a toast.
 */
package com.ralvotix.loong369.ui.mine.commission;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.DrawBean;
import com.ralvotix.loong369.bean.ResultBean;
import com.ralvotix.loong369.presenter.WithdrawalPresenter;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.ToastUtil;

import java.math.BigDecimal;

public class WithdrawalActivity extends ToolsActivity implements View.OnClickListener, WithdrawalPresenter.WithdrawalView {
    private TextView title;
    private LinearLayout yinhangka;
    private LinearLayout zhifubao;
    private LinearLayout yinhangka_label;
    private LinearLayout zhifubao_label;
    private ImageView yinhangka_img;
    private ImageView zhifubao_img;
    private EditText bank_name;
    private EditText bank_account;
    private EditText name;

    private TextView button;
    /**
     * Tells which payout form is active; the screen starts on the bank form.
     */
    private boolean isBank = true;

    private WithdrawalPresenter withdrawalPresenter;
    private EditText withdrawal_et;
    private TextView withdrawal_total;
    /**
     * Balance string from the intent extra "total". It is null when the extra is absent, and it is
     * parsed later as the withdrawal cap.
     */
    private String total;

    @Override
    public void initVar() {
        withdrawalPresenter = new WithdrawalPresenter(this,this);

        total = getIntent().getStringExtra("total");
    }

    @Override
    public void initView() {
        yinhangka = findViewById(R.id.yinhangka);
        zhifubao = findViewById(R.id.zhifubao);
        yinhangka_label = findViewById(R.id.yinhangka_label);
        zhifubao_label = findViewById(R.id.zhifubao_label);
        yinhangka_img = findViewById(R.id.yinhangka_img);
        zhifubao_img = findViewById(R.id.zhifubao_img);

        bank_name = findViewById(R.id.bank_name);
        bank_account = findViewById(R.id.bank_account);
        name = findViewById(R.id.name);

        withdrawal_et = findViewById(R.id.withdrawal_et);
        withdrawal_total = findViewById(R.id.withdrawal_total);

        button = findViewById(R.id.button);

        title = findViewById(R.id.title);
        title.setText("提现");
    }

    @Override
    public void initAttr() {
        yinhangka_label.setOnClickListener(this);
        zhifubao_label.setOnClickListener(this);
        button.setOnClickListener(this);

        // Shows the balance exactly as it arrived in the extra, without formatting.
        withdrawal_total.setText("当前佣金额"+total+"元    (");
        // The call is asynchronous; getDrawSuccess fills the three bank fields from the reply.
        withdrawalPresenter.getDraw();
    }

    @Override
    public int setLayout() {
        return R.layout.activity_withdrawal;
    }

    @Override
    public void initAction() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each label click sets isBank, shows only the matching input group and moves the
            // check icon to the chosen option.
            case R.id.yinhangka_label:
                isBank = true;
                yinhangka.setVisibility(View.VISIBLE);
                zhifubao.setVisibility(View.GONE);
                yinhangka_img.setImageResource(R.mipmap.select_t);
                zhifubao_img.setImageResource(R.mipmap.icon_info_select_f);
                break;
            case R.id.zhifubao_label:
                isBank = false;
                yinhangka.setVisibility(View.GONE);
                zhifubao.setVisibility(View.VISIBLE);
                yinhangka_img.setImageResource(R.mipmap.icon_info_select_f);
                zhifubao_img.setImageResource(R.mipmap.select_t);
                break;
            case R.id.button:
                // Checks run in this order: amount present, amount within cap, bank name, card
                // number, real name, then a non-zero fen amount. Each failure shows its own toast
                // and returns before any request is sent.
                if (isBank){
                    if (TextUtils.isEmpty(withdrawal_et.getText().toString().trim())){
                        ToastUtil.showMessage("提现金额不能为空");
                        return;
                    }
                    try {
                        // Example: with a balance of "50.00", an input of "60" fails the cap
                        // check, while "50" passes because an amount equal to the cap is allowed.
                        Float amount = Float.valueOf(withdrawal_et.getText().toString().trim());
                        Float cap = Float.valueOf(total);
                        if (amount>cap){
                            ToastUtil.showMessage("提现金额不能超过当前佣金");
                            return;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        ToastUtil.showMessage("提现金额输入有误");
                        return;
                    }
                    if (TextUtils.isEmpty(bank_name.getText().toString().trim())){
                        ToastUtil.showMessage("开户行不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(bank_account.getText().toString().trim())){
                        ToastUtil.showMessage("卡号不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(name.getText().toString().trim())){
                        ToastUtil.showMessage("真实姓名不能为空");
                        return;
                    }
                    // This parse cannot fail: the field takes only digits and a point, and the
                    // same string already passed Float.valueOf.
                    BigDecimal input = new BigDecimal(withdrawal_et.getText().toString().trim());
                    // 金额换算成分: exact, with digits below one fen dropped
                    int amountFen = input.movePointRight(2).intValue();

                    // Any amount below 0.01 gives 0 fen and is rejected here.
                    if (amountFen == 0){
                        ToastUtil.showMessage("提现金额不能小于0.01");
                        return;
                    }
                    // Example: an input of "12.345" becomes 1234 fen and is sent as the string
                    // "1234"; the three text fields are sent trimmed.
                    withdrawalPresenter.setDraw(bank_name.getText().toString().trim(),bank_account.getText().toString().trim(),name.getText().toString().trim(),amountFen+"");
                }
                break;

        }
    }

    @Override
    public void getDrawSuccess(DrawBean drawBean) {
        // When the reply has no data, the fields keep whatever they already held.
        if (drawBean.getData()!=null){
            bank_name.setText(drawBean.getData().getBank_name());
            bank_account.setText(drawBean.getData().getBank_account());
            name.setText(drawBean.getData().getName());
        }
    }

    @Override
    public void setDrawSuccess(ResultBean resultBean) {
        // Success only shows a toast; the form stays filled and the screen stays open.
        ToastUtil.showMessage("提现成功");
    }
}
