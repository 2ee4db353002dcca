/*
 * Shows buying requests grouped by first-level category. WantPresenter fetches the categories;
 * firstSortSuccess refills two parallel lists, ids and names, and rebuilds the pages. The
 * horizontal menu shows the names and the ViewPager holds one WantFragment per category id.
 * Tapping a menu item moves the pager, and a page change moves the menu highlight, so the two stay
 * in step. The screen title depends on whether the user's business flag is "b".
 */
package com.ralvotix.loong369.ui.home.want;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.FirstSortBean;
import com.ralvotix.loong369.presenter.WantPresenter;
import com.ralvotix.loong369.ui.adapter.FragmentAdapter;
import com.ralvotix.loong369.ui.adapter.MenuAdapter;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class WantActivity extends ToolsActivity implements MenuAdapter.OnItemClickListener, WantPresenter.WantView {

    private ViewPager viewPager;
    private RecyclerView menuLabel;
    private TextView title;

    private FragmentAdapter pageAdapter;
    private List<Fragment> pageList = new ArrayList<>();
    private MenuAdapter menuAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Index of the page currently selected, updated on each page change.
     */
    private int pageNum;
    /**
     * Parallel to fenleiNameList: index i in both lists is the same category.
     */
    private List<String> fenleiIDList = new ArrayList<>();
    /**
     * This list is passed to MenuAdapter and refilled in place, and notifyDataSetChanged then
     * redraws the menu.
     */
    private ArrayList<String> fenleiNameList = new ArrayList<>();
    private WantPresenter wantPresenter;

    @Override
    public int setLayout() {
        return R.layout.activity_want;
    }

    @Override
    public void initVar() {
        wantPresenter = new WantPresenter(this, this);

    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.viewPager);
        menuLabel = findViewById(R.id.menuLabel);
        title = findViewById(R.id.title);
        if (UserManager.getInstance().getBusiness().equals("b")) {
            title.setText("商家采购");
        } else {
            title.setText("用户求购");

        }
    }

    @Override
    public void initAttr() {
        menuAdapter = new MenuAdapter(this, fenleiNameList);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.transparent_30_divider_horizontal));
        menuLabel.addItemDecoration(decoration);
        menuLabel.setLayoutManager(linearLayoutManager);
        menuLabel.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(this);
        wantPresenter.getFirstSort();
    }

    @Override
    public void initAction() {

    }


    /**
     * Builds count fragments from fenleiIDList, so count must not exceed that list's size. A new
     * FragmentAdapter replaces the previous one each time this runs.
     */
    private void setViewPage(int count) {
        pageList.clear();
        for (int i = 0; i < count; i++) {
            WantFragment wantFragment = new WantFragment();
            wantFragment.setPage(fenleiIDList.get(i));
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
                // Setting isSelect to the page index and refreshing the menu moves the highlight
                // to the category of the page now shown.
                pageNum = position;
                menuAdapter.isSelect = position;
                menuAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void firstSortSuccess(FirstSortBean bean) {
        System.out.println("111111111111111111111111");
        // Both lists are cleared first so a repeated response replaces the categories instead of
        // duplicating them.
        fenleiIDList.clear();
        fenleiNameList.clear();
        for (int i = 0; i < bean.getData().size(); i++) {
            FirstSortBean.DataBean dataBean = bean.getData().get(i);
            fenleiIDList.add(dataBean.getGc_id());
            fenleiNameList.add(dataBean.getName());
        }
        menuAdapter.notifyDataSetChanged();
        // Both lists are filled in the same loop, so the name count equals the id count that
        // setViewPage indexes.
        setViewPage(fenleiNameList.size());
    }

    @Override
    public void onItemClick(View view, int position) {
        // Moving the pager also fires onPageSelected, which updates the menu highlight.
        viewPager.setCurrentItem(position);
    }


}
