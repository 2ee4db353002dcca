/*
 * Shows the commission balance screen: a two-tab pager of list fragments, a tab header whose
 * highlight follows the current page, and the balance fetched through the presenter. The presenter
 * is created in initVar and the views are looked up in initView, and initAttr uses both, so this
 * code relies on the base class calling those hooks in that order. The balance text shown here is
 * passed as a string to the withdrawal screen, which parses it as the upper limit for a
 * withdrawal.
 */
package com.ralvotix.loong369.ui.mine.commission;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.AccountBean;
import com.ralvotix.loong369.bean.AccountLogBean;
import com.ralvotix.loong369.bean.CommissionBean;
import com.ralvotix.loong369.presenter.CommissionPresenter;
import com.ralvotix.loong369.ui.adapter.FragmentAdapter;
import com.ralvotix.loong369.ui.tools.ToolsActivity;

import java.util.ArrayList;
import java.util.List;

public class CommissionActivity extends ToolsActivity implements View.OnClickListener, CommissionPresenter.CommissionView {
    private int pageNum;
    /**
     * Holds the fragments given to the pager adapter; setViewPage clears it and rebuilds it.
     */
    private List<Fragment> pageList = new ArrayList<>();
    private FragmentAdapter pageAdapter;
    private ViewPager viewPager;
    private LinearLayout withdrawal_ll,balanace_ll;
    private TextView withdrawal_text,balanace_text,withdrawal_label,balanace_label;
    private TextView withdrawal;
    private TextView title;
    private TextView money;

    private CommissionPresenter commissionPresenter;

    @Override
    public void initVar() {
        commissionPresenter = new CommissionPresenter(this,this);
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.viewPager);
        withdrawal_ll = findViewById(R.id.withdrawal_ll);
        balanace_ll = findViewById(R.id.balanace_ll);
        withdrawal_text = findViewById(R.id.withdrawal_text);
        balanace_text = findViewById(R.id.balanace_text);
        withdrawal_label = findViewById(R.id.withdrawal_label);
        balanace_label = findViewById(R.id.balanace_label);
        withdrawal = findViewById(R.id.withdrawal);
        money = findViewById(R.id.money);

        title = findViewById(R.id.title);
        title.setText("佣金余额");
    }

    @Override
    public void initAttr() {
        // Builds two pages. Index 0 becomes the account log list and index 1 the commission list,
        // as CommissionFragment decides from its page index.
        setViewPage(2);
        withdrawal_ll.setOnClickListener(this);
        balanace_ll.setOnClickListener(this);
        withdrawal.setOnClickListener(this);

        // The call is asynchronous, and its result arrives in accountSuccess, which fills the
        // balance view.
        commissionPresenter.getAccount();
    }

    @Override
    public int setLayout() {
        return R.layout.activity_commission;
    }

    @Override
    public void initAction() {

    }


    /**
     * Creates one CommissionFragment for each index from 0 to page minus 1. Each fragment gets its
     * index through setPage before it is added to the adapter, so it knows which list to load when
     * it builds its views.
     */
    private void setViewPage(int page) {
        pageList.clear();
        for (int i = 0; i < page; i++) {
            CommissionFragment commissionFragment = new CommissionFragment();
            commissionFragment.setPage(i);
            pageList.add(commissionFragment);
        }
        pageAdapter = new FragmentAdapter(getSupportFragmentManager(), pageList);
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                System.out.println("position1:" + position);
                pageNum = position;
                setLabel(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tab tap moves the pager and sets the highlight directly. When the page actually
            // changes, onPageSelected repeats the same setLabel call with the same index, which
            // gives the same result.
            case R.id.withdrawal_ll:
                viewPager.setCurrentItem(0);
                setLabel(0);
                break;
            case R.id.balanace_ll:
                viewPager.setCurrentItem(1);
                setLabel(1);
                break;
            case R.id.withdrawal:
                Intent intent = new Intent(CommissionActivity.this,WithdrawalActivity.class);
                // Passes whatever the balance view shows at this moment, and WithdrawalActivity
                // parses that string with Float.valueOf as the withdrawal cap.
                intent.putExtra("total",money.getText().toString().trim());
                startActivity(intent);
                break;
        }
    }

    /**
     * Resets both tabs to the plain colour and hides both underlines, then highlights one tab: 0
     * the left tab, 1 the right tab. Any other value leaves both tabs plain.
     */
    public void setLabel(int position) {
        withdrawal_text.setTextColor(getResources().getColor(R.color.text_33));
        balanace_text.setTextColor(getResources().getColor(R.color.text_33));
        withdrawal_label.setVisibility(View.INVISIBLE);
        balanace_label.setVisibility(View.INVISIBLE);
        if (position == 0) {
            withdrawal_text.setTextColor(getResources().getColor(R.color.bg_fd6));
            withdrawal_label.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            balanace_text.setTextColor(getResources().getColor(R.color.bg_fd6));
            balanace_label.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void accountSuccess(AccountBean accountBean) {
        // The balance string is shown exactly as received, so the text forwarded to the withdrawal
        // screen is the server's text.
        money.setText(accountBean.getData().getBalance());
    }

    @Override
    public void getAccountLogListSuccess(AccountLogBean accountLogBean) {

    }

    @Override
    public void getCommissionListSuccess(CommissionBean commissionBean) {

    }
}
