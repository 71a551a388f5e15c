/*
 * Drives a FragmentPagerAdapter from a fragment list and a tab title array used in parallel by
 * position. Each time a page's fragment is requested, it also hands that fragment and its position
 * to the AnimatViewPager. The page count comes from the title array, so the fragment list needs at
 * least as many entries as there are titles.
 */
package com.ralrara.framework.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralrara.framework.widgit.tab.AnimatViewPager;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private String[] tabTitles;
    private ArrayList<Fragment> fragments;
    private AnimatViewPager viewPager;
    public TabPagerAdapter(FragmentManager fm,ArrayList<Fragment> fragments , String[] mTabTitle,AnimatViewPager vp) {
        super(fm);
        this.fragments = fragments;
        tabTitles = mTabTitle;
        viewPager = vp;
    }

    // 返回指定位置的Fragment，并登记到ViewPager
    @Override
    public Fragment getItem(int position) {
        // The fragment is passed to the pager each time getItem runs, before it is returned to the
        // adapter.
        viewPager.setObjectForPosition(fragments.get(position),position);
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the titles, not from the fragment list.
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
