/*
 * Shows a row of four status labels above a ViewPager of four WantFragment pages, with page
 * indexes 0 to 3. Labels and pages are matched only by position: tapping a label moves the pager
 * to that index, and each page change writes the index back into the menu adapter so the row shows
 * the new selection. setViewPage needs viewPager from initView, and its page listener uses
 * myWantMenuAdapter from initAction, so initAttr has to run after both.
 */
package com.ralvotix.loong369.ui.mine.want;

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
import com.ralvotix.loong369.ui.adapter.MyWantMenuAdapter;
import com.ralvotix.loong369.ui.tools.ToolsActivity;

import java.util.ArrayList;
import java.util.List;

public class MyWantToBuyActivity extends ToolsActivity implements MyWantMenuAdapter.OnItemClickListener {

    private FragmentAdapter pageAdapter;
    private TextView title;
    private List<Fragment> pageList = new ArrayList<>();
    private ViewPager viewPager;
    private MyWantMenuAdapter myWantMenuAdapter;
    private List<String> list = new ArrayList<>();
    /**
     * The order of these labels must match the index each WantFragment gets in setViewPage,
     * because a click at position n selects page n.
     */
    private String[] menuStr = {"全部", "审核中", "已通过", "未通过"};
    private RecyclerView mWant;
    private LinearLayoutManager linearLayoutManager;
    private int page;

    @Override
    public void initVar() {
        for (int i = 0; i < menuStr.length; i++) {
            list.add(menuStr[i]);
        }
    }

    @Override
    public void initView() {
        mWant = findViewById(R.id.mWant);
        viewPager = findViewById(R.id.viewPager);
        title=findViewById(R.id.title);
        title.setText("我的求购");
    }

    @Override
    public void initAction() {
        myWantMenuAdapter = new MyWantMenuAdapter(this, list);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        DividerItemDecoration divider = new DividerItemDecoration(this, RecyclerView.HORIZONTAL);
        // The divider drawable sets the gap between the horizontal labels.
        divider.setDrawable(ContextCompat.getDrawable(this,R.drawable.transparent_10_divider));
        mWant.addItemDecoration(divider);
        mWant.setLayoutManager(linearLayoutManager);
        mWant.setAdapter(myWantMenuAdapter);
        myWantMenuAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initAttr() {
        // The count 4 is written here separately from menuStr.length, and the two must stay equal
        // or labels and pages stop lining up one to one.
        setViewPage(4);
    }

    @Override
    public void onItemClick(View v, int position) {
        // The label row is not updated here. When the position differs from the current page, the
        // pager fires onPageSelected below, and that listener moves the highlight.
        viewPager.setCurrentItem(position);
    }


    private void setViewPage(int num) {
        // Clearing first means a repeated call builds the adapter from new fragments only, not on
        // top of old ones.
        pageList.clear();
        for (int i = 0; i < num; i++) {
            WantFragment wantFragment = new WantFragment();
            // setPage also stores the index in the fragment's arguments, which is what the
            // fragment reads in initView to choose its status code.
            wantFragment.setPage(i);
            pageList.add(wantFragment);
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
                page=position;
                // This writes the selected index into the adapter and redraws every row, so the
                // old label and the new one both show the change.
                myWantMenuAdapter.isSelect = position;
                myWantMenuAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_my_want_to_buy;
    }


}
