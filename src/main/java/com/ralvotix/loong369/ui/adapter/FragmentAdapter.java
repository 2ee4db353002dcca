/*
 * Serves a caller-supplied list of fragments to a ViewPager, one page per fragment in list order.
 * getCount is the list size.
 */
package com.ralvotix.loong369.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, one page each.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> list;

    public FragmentAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // The same instance from the list is returned each time.
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
