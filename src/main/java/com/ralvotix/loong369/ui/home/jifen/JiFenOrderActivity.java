/*
 * Builds a tabbed screen of points orders: a horizontal menu of four status labels sits above a
 * ViewPager with one JiFenOrderFragment per label. initVar fills the labels, initView binds the
 * views, and initAttr sets up the menu and then calls setViewPage with the label count, so tabs
 * and pages line up by index. A menu click moves the pager, and the pager's page-change listener
 * marks the matching label as selected, so both ways of navigating end in the same selection
 * state.
 */
package com.ralvotix.loong369.ui.home.jifen;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.ui.adapter.FragmentAdapter;
import com.ralvotix.loong369.ui.adapter.MenuAdapter;
import com.ralvotix.loong369.ui.tools.ToolsActivity;

import java.util.ArrayList;
import java.util.List;

public class JiFenOrderActivity extends ToolsActivity implements MenuAdapter.OnItemClickListener {


    private ViewPager viewPager;
    private RecyclerView menuLabel;
    /**
     * The label order fixes each fragment's page index: position 0 is the first label and 3 is the
     * last.
     */
    private List<String> menuList = new ArrayList<>();
    private MenuAdapter menuAdapter;
    private LinearLayoutManager linearLayoutManager;
    // 页卡内容
    private List<Fragment> pageList = new ArrayList<Fragment>();
    private FragmentAdapter pageAdapter;
    private TextView title;

    @Override
    public int setLayout() {
        return R.layout.activity_jifen_order;
    }

    @Override
    public void initVar() {
        menuList.add("全部");
        menuList.add("待发货");
        menuList.add("待收货");
        menuList.add("已完成");
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.viewPager);
        menuLabel = findViewById(R.id.menuLabel);
        title = findViewById(R.id.title);
        title.setText("积分订单");
    }

    @Override
    public void initAttr() {
        menuAdapter = new MenuAdapter(JiFenOrderActivity.this, menuList);
        linearLayoutManager = new LinearLayoutManager(JiFenOrderActivity.this,
                RecyclerView.HORIZONTAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(JiFenOrderActivity.this, DividerItemDecoration.HORIZONTAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(JiFenOrderActivity.this, R.drawable.transparent_30_divider_horizontal));
        menuLabel.addItemDecoration(dividerItemDecoration);
        menuLabel.setLayoutManager(linearLayoutManager);
        menuLabel.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(this);
        setViewPage(menuList.size());

    }

    /**
     * Rebuilds pageList from scratch with one fragment per position. Each fragment receives its
     * index through setPage before it is handed to the FragmentAdapter, so it can request the list
     * for that tab.
     */
    private void setViewPage(int length) {
        pageList.clear();
        for (int i = 0; i < length; i++) {
            JiFenOrderFragment jiFenOrderFragmen = new JiFenOrderFragment();
            jiFenOrderFragmen.setPage(i);
            pageList.add(jiFenOrderFragmen);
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
                menuAdapter.isSelect = position;
                menuAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    private int pageNum;

    /**
     * The menu position equals the pager index because both come from menuList.
     */
    @Override
    public void onItemClick(View view, int position) {
        viewPager.setCurrentItem(position);

    }

    @Override
    public void initAction() {

    }
}
