/*
 * Shows the user's points screen: a balance at the top, three tabs (all, income, expenditure) over
 * a ViewPager of IntegralFragment pages, and a link to JiFengListActivity. Each onResume rebuilds
 * the three pages and asks MyIntrgralPresenter for the account, and getAccountSuccess then writes
 * the credits into integral_num. Tab clicks move the pager and highlight the tab directly, while
 * swipes highlight it through onPageSelected; both paths go through setLabel. The activity acts as
 * the presenter's view only for the account request, since its getAccountLogSuccess does nothing.
 */
package com.ralvotix.loong369.ui.mine.integral;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.AccountBean;
import com.ralvotix.loong369.bean.AccountLogBean;
import com.ralvotix.loong369.presenter.MyIntrgralPresenter;
import com.ralvotix.loong369.ui.adapter.FragmentAdapter;
import com.ralvotix.loong369.ui.adapter.MenuAdapter;
import com.ralvotix.loong369.ui.home.jifen.JiFengListActivity;
import com.ralvotix.loong369.ui.tools.ToolsActivity;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralActivity extends ToolsActivity implements View.OnClickListener, MyIntrgralPresenter.MyIntrgralView {
    /**
     * Tab containers, matched by id in onClick to pager positions 0, 1 and 2.
     */
    private LinearLayout all, income, expenditure;
    private TextView all_text, income_text, expenditure_text;
    /**
     * For each tab, setLabel recolours the _text view and shows or hides the _label view.
     */
    private TextView all_label, income_label, expenditure_label;
    private TextView integral_num, integral_goods;

    private ViewPager viewPager;
    private LinearLayoutManager linearLayoutManager;
    private MenuAdapter menuAdapter;
    private List<Fragment> pageList = new ArrayList<>();
    private FragmentAdapter pageAdapter;
    /**
     * Index of the last page selected by swipe or tap. It is written only in onPageSelected.
     */
    private int pageNum;

    private MyIntrgralPresenter myIntrgralPresenter;

    @Override
    public void initVar() {
        // This activity is both the view and the context, so the presenter's responses come back
        // to getAccountSuccess and getAccountLogSuccess here.
        myIntrgralPresenter = new MyIntrgralPresenter(this, this);
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.viewPager);
        all = findViewById(R.id.all);
        income = findViewById(R.id.income);
        expenditure = findViewById(R.id.expenditure);

        all_text = findViewById(R.id.all_text);
        income_text = findViewById(R.id.income_text);
        expenditure_text = findViewById(R.id.expenditure_text);

        all_label = findViewById(R.id.all_label);
        income_label = findViewById(R.id.income_label);
        expenditure_label = findViewById(R.id.expenditure_label);

        integral_num = findViewById(R.id.integral_num);
        integral_goods = findViewById(R.id.integral_goods);
    }

    @Override
    public void initAttr() {

    }

    @Override
    public void initAction() {
        all.setOnClickListener(this);
        income.setOnClickListener(this);
        expenditure.setOnClickListener(this);
        // integral_goods opens the points list instead of changing tabs.
        integral_goods.setOnClickListener(this);
    }

    /**
     * Replaces pageList with size new IntegralFragment instances, page i showing the entries of
     * tab i, and sets a fresh FragmentAdapter on the pager.
     */
    private void setViewPage(int size) {
        pageList.clear();
        for (int i = 0; i < size; i++) {
            IntegralFragment integralFragment = new IntegralFragment();
            integralFragment.setPage(i);
            pageList.add(integralFragment);
        }
        pageAdapter = new FragmentAdapter(getSupportFragmentManager(), pageList);
        viewPager.setAdapter(pageAdapter);
        // The listener of the previous call goes, so only one stays registered.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                System.out.println("position1:" + position);
                pageNum = position;
                // Keeps the tab highlight in step with swipes. The page position is used directly as
                // the setLabel flag.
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
            case R.id.all:
                // setLabel is also called directly, so the highlight still updates when the pager
                // is already on that page and onPageSelected does not fire.
                viewPager.setCurrentItem(0);
                setLabel(0);
                break;
            case R.id.income:
                viewPager.setCurrentItem(1);
                setLabel(1);
                break;
            case R.id.expenditure:
                viewPager.setCurrentItem(2);
                setLabel(2);
                break;
            case R.id.integral_goods:
                // Opens a new screen over this one. Coming back triggers onResume, which rebuilds
                // the pages and refreshes the balance.
                startActivity(new Intent(this, JiFengListActivity.class));
                break;
        }
    }

    @Override
    public int setLayout() {
        return R.layout.activity_integral;
    }

    @Override
    public void getAccountSuccess(AccountBean accountBean) {
        // Sets the credits from the account data as the balance text. This runs once per reply to
        // the request made in onResume.
        integral_num.setText(accountBean.getData().getCredits());
    }

    @Override
    public void getAccountLogSuccess(AccountLogBean accountLogBean) {

    }

    /**
     * Resets all three tabs to the normal colour with hidden underlines, then highlights only the
     * tab for position. Any position other than 0, 1 or 2 leaves every tab unselected.
     */
    public void setLabel(int position) {
        all_text.setTextColor(getResources().getColor(R.color.text_33));
        income_text.setTextColor(getResources().getColor(R.color.text_33));
        expenditure_text.setTextColor(getResources().getColor(R.color.text_33));

        all_label.setVisibility(View.INVISIBLE);
        income_label.setVisibility(View.INVISIBLE);
        expenditure_label.setVisibility(View.INVISIBLE);

        // Example: setLabel(1) first resets all three tabs, then turns income_text to bg_fd6 and
        // makes income_label visible.
        if (position == 0) {
            all_text.setTextColor(getResources().getColor(R.color.bg_fd6));
            all_label.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            income_text.setTextColor(getResources().getColor(R.color.bg_fd6));
            income_label.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            expenditure_text.setTextColor(getResources().getColor(R.color.bg_fd6));
            expenditure_label.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen creates fresh fragments, and each
        // of them loads its page 1 again.
        setViewPage(3);
        // The balance is requested after the pages are built, and the reply arrives in
        // getAccountSuccess.
        myIntrgralPresenter.getAccount();
    }
}
