/*
 * Shows the coupon screen: a horizontal row of three text labels in a RecyclerView above a
 * ViewPager of CouponFragment pages, with the two kept in step in both directions. initVar fills
 * menuList before initAttr hands it to MenuAdapter, and initAttr relies on the views that initView
 * has already found. Tapping a label moves the pager through onItemClick. Each page change then
 * writes the position into pageNum and menuAdapter.isSelect and redraws the labels.
 */
package com.ralvotix.loong369.ui.mine.coupon;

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

public class CouponActivity extends ToolsActivity implements MenuAdapter.OnItemClickListener {
    private TextView title;
    private RecyclerView menuLabel;
    private ViewPager viewPager;
    private LinearLayoutManager linearLayoutManager;
    private MenuAdapter menuAdapter;
    /**
     * Label texts in display order. A label's index is the pager position that onItemClick passes
     * on and that onPageSelected reports back.
     */
    private List<Object> menuList = new ArrayList<>();
    private List<Fragment> pageList = new ArrayList<>();
    private FragmentAdapter pageAdapter;
    /**
     * Index of the last page reported by onPageSelected. It starts at 0 and is only written, never
     * read, in this class.
     */
    private int pageNum;

    @Override
    public void initVar() {
        menuList.add("全部");
        menuList.add("有效券");
        menuList.add("已失效");
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.viewPager);
        menuLabel = findViewById(R.id.menuLabel);

        title = findViewById(R.id.title);
        title.setText("优惠券");
    }

    @Override
    public void initAttr() {
        menuAdapter = new MenuAdapter(this, menuList);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        // The drawable is drawn between adjacent labels as their spacing in the horizontal list.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.transparent_30_divider_horizontal));
        menuLabel.addItemDecoration(dividerItemDecoration);
        menuLabel.setLayoutManager(linearLayoutManager);
        menuLabel.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(this);
        // Builds a single page although three labels are shown. ViewPager clamps setCurrentItem to
        // its last page, so every label leads to that one CouponFragment.
        setViewPage(1);
    }

    /**
     * Replaces pageList with size new CouponFragment instances and installs a fresh
     * FragmentAdapter. A size of 0 leaves the pager empty.
     */
    private void setViewPage(int size) {
        pageList.clear();
        for (int i = 0; i < size; i++) {
            CouponFragment couponFragment = new CouponFragment();
            pageList.add(couponFragment);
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
                // The selected index goes to the adapter, and the full redraw lets every label
                // rebind against it, not just the newly selected one.
                menuAdapter.isSelect = position;
                menuAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only the pager is moved here. When the page actually changes, onPageSelected updates the
        // label highlight, so no highlight code is needed in this method.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void initAction() {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_coupon;
    }
}
