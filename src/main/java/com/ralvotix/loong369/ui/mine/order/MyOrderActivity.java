/*
 * Shows the user's orders as eight swipeable tabs, one MyOrderFragment per status label, with a
 * horizontal label strip kept in step with the pager. The starting tab comes from the "page"
 * intent extra. Tapping a label moves the pager through onItemClick, and every page change, by
 * swipe or tap, updates menuAdapter.isSelect so the strip highlights the page shown.
 */
package com.ralvotix.loong369.ui.mine.order;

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

public class MyOrderActivity extends ToolsActivity implements MenuAdapter.OnItemClickListener {

    private LinearLayoutManager linearLayoutManager;
    private MenuAdapter menuAdapter;
    private List<String> menuList = new ArrayList<>();
    private ViewPager viewPager;

    private FragmentAdapter pageAdapter;
    private List<Fragment> pageList = new ArrayList<>();
    private RecyclerView menuLabel;
    private int page;
    private TextView title;

    @Override
    public void initVar() {
        // Tab index to open first, 0 by default; it indexes menuList, so e.g. 4 opens the fifth
        // label, the awaiting-review tab.
        page = getIntent().getIntExtra("page", 0);
        // Labels in tab order: all, awaiting payment, awaiting shipment, awaiting receipt,
        // awaiting review, completed, cancelled, after-sales; their count sets how many fragments
        // are made.
        menuList.add("全部");
        menuList.add("待付款");
        menuList.add("待发货");
        menuList.add("待收货");
        menuList.add("待评价");
        menuList.add("已完成");
        menuList.add("已取消");
        menuList.add("售后");

    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.viewPager);
        menuLabel = findViewById(R.id.menuLabel);

        title = findViewById(R.id.title);
        title.setText("我的订单");
    }

    @Override
    public void initAttr() {
        menuAdapter = new MenuAdapter(this, menuList);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.transparent_30_divider_horizontal));
        menuLabel.addItemDecoration(divider);

        menuLabel.setLayoutManager(linearLayoutManager);
        menuLabel.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(this);


        // Pages are built from the label count so tab and page indices line up, and the start page
        // is selected only after the listener is in place.
        setViewPage(menuList.size());
        viewPager.setCurrentItem(page);

    }

    private int pageNum;

    /**
     * Creates one fragment per index with setPage(i), replacing any earlier list, then installs a
     * new FragmentAdapter and adds a page-change listener; each call adds another listener.
     */
    private void setViewPage(int size) {
        pageList.clear();
        for (int i = 0; i < size; i++) {
            MyOrderFragment myOrderFragment = new MyOrderFragment();
            myOrderFragment.setPage(i);
            pageList.add(myOrderFragment);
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
                // Syncing the strip's selection to the pager keeps the highlight right whether the
                // change came from a swipe or from a label tap.
                menuAdapter.isSelect = position;
                menuAdapter.notifyDataSetChanged();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void initAction() {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_my_order;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only moves the pager; the highlight then updates in onPageSelected.
        viewPager.setCurrentItem(position);
    }
}
