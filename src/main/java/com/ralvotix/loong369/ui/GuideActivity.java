/*
 * Runs the first-run guide. It requests banner set "6" through LaunchPresenter, then builds one
 * GuideFragment per returned picture in a ViewPager, and the last page offers the start button. An
 * empty result or a failed request marks the launch as done and opens MainActivity directly, the
 * same outcome as pressing start.
 */
package com.ralvotix.loong369.ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralvotix.loong369.R;
import com.ralvotix.loong369.bean.BannerBean;
import com.ralvotix.loong369.contants.RequestAddress;
import com.ralvotix.loong369.presenter.LaunchPresenter;
import com.ralvotix.loong369.ui.adapter.FragmentAdapter;
import com.ralvotix.loong369.ui.tools.ToolsActivity;
import com.ralvotix.loong369.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends ToolsActivity implements LaunchPresenter.LaunchView {

    private ViewPager viewPager;
    /**
     * Parallel to picList: fragment i shows picture i.
     */
    private List<Fragment> pageList = new ArrayList<>();
    private FragmentAdapter pageAdapter;
    private LaunchPresenter launchPresenter;
    /**
     * Relative picture paths in response order. setViewPage adds URL_BASE_IMG in front of each
     * one.
     */
    private List<String> picList = new ArrayList<String>();

    @Override
    public int setLayout() {
        return R.layout.activity_guide;
    }

    @Override
    public void initVar() {

        launchPresenter = new LaunchPresenter(this,this);
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    public void initAttr() {
        launchPresenter.getBanner("6");
    }

    @Override
    public void initAction() {

    }

    @Override
    public void bannerSuccess(BannerBean bean) {
        // With no banner there is no guide page and no start button, so the guide is skipped.
        if (bean.getData().size() > 0) {
            // Collects one path per banner item, so the page count passed on equals the item
            // count.
            for (int i = 0; i < bean.getData().size(); i++) {
                picList.add(bean.getData().get(i).getPic());
                System.out.println(bean.getData().get(i).getPic());
            }
            setViewPage(bean.getData().size());
        } else {
            bannerFail();
        }
    }

    @Override
    public void bannerFail() {
        // 没有引导页时，和开始按钮一样记下已启动并进入主页
        SpUtils.putString(this, "Launch", "1");
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the guide from the back stack, so back from MainActivity does not
        // return here.
        finish();
    }


    /**
     * viewPaper Adapter
     *
     * @param tabNum
     */
    private void setViewPage(int tabNum) {
        // Cleared before rebuilding, so a repeat call does not keep old fragments.
        pageList.clear();
        for (int i = 0; i < tabNum; i++) {
            GuideFragment blankFragment = new GuideFragment();
            blankFragment.setImg(RequestAddress.URL_BASE_IMG+picList.get(i));
            // With 3 pictures only i == 2 is marked last, and with 1 picture page 0 is. The flag
            // must be set before the pager builds the fragment's view, because initView reads it
            // there.
            blankFragment.last = i == tabNum - 1;
            System.out.println(RequestAddress.URL_BASE_IMG+picList.get(i));
            pageList.add(blankFragment);
        }
        // The adapter serves pageList through the activity's support FragmentManager.
        pageAdapter = new FragmentAdapter(getSupportFragmentManager(), pageList);

        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // It casts the selected fragment and reads its start view, so that page's view must
            // already exist when selection fires.
            @Override
            public void onPageSelected(int position) {
                //position为选中页的下标，最后一页显示开始按钮
                System.out.println("position1:"+position);
                // Only the last page shows the start button. This callback does not fire for the
                // initial page, so page 0 keeps its visibility until the user swipes: hidden, or
                // shown when it is the only page.
                if (position==pageList.size()-1){
                    ((GuideFragment) pageList.get(position)).start.setVisibility(View.VISIBLE);
                }else {
                    ((GuideFragment) pageList.get(position)).start.setVisibility(View.GONE);
                }

            }
        });
    }
}
