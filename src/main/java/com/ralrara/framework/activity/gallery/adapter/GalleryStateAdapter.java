/*
 * Feeds a ViewPager from a caller-supplied fragment list through FragmentStatePagerAdapter, which
 * may destroy off-screen fragments and keep only their saved state. getItemPosition always answers
 * POSITION_NONE, so each notifyDataSetChanged recreates every page.
 */
package com.ralrara.framework.activity.gallery.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class GalleryStateAdapter extends FragmentStatePagerAdapter {
    public GalleryStateAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Titles carry only the index, e.g. position 0 gives "title0".
        return "title" + position;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    private List<? extends Fragment> fragments;

    private static final String TAG = "GalleryAdapter";
}
