/*
 * Hosts three tabs, two PgcArticleListFragment instances and one PgcSubscribeListFragment, in an
 * animated ViewPager with a line tab indicator. onCreateView binds the views and builds the child
 * fragments in initViews. It then applies any subscribe-tab selection requested before the view
 * existed. refreshLists, onLoginStateChanged and refreshDynamic forward the host's events to the
 * children, and their null checks make them do nothing before initViews has run. Each page
 * selection is reported to EventTracker under a label for that tab.
 */
package com.ralrara.framework.activity.pgcTab;

import app.network.DeviceUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.util.EventTracker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.widgit.color_gradient.LineTabIndicator;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

import java.util.ArrayList;

public class DuChuangPgcFragment extends Fragment {
    private View rootView;
    /**
     * getCount and getPageTitle read this array, so the fragments list must hold at least as many
     * entries as it has titles.
     */
    private static String[] tabTitles = {"最新", "动态", "订阅"};

    private PgcArticleListFragment newestFragment;
    private PgcArticleListFragment dynamicFragment;
    private PgcSubscribeListFragment subscribeFragment;
    private TabPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    /**
     * Keeps the request from onMainPageShown until onCreateView can act on it.
     */
    private boolean pendingSelect;

    @BindView(R.id.tab_indicator)
    LineTabIndicator mLineTabIndicator;
    @BindView(R.id.vp_content)
    AnimatViewPager vpContent;

    // 刷新动态 Tab 与订阅 Tab 的列表
    public void refreshLists() {
        if (dynamicFragment != null) {
            dynamicFragment.loadData(true);
        }
        if (subscribeFragment != null) {
            subscribeFragment.reloadList();
        }
    }

    public void initViews() {
        //最新
        PgcArticleListFragment pgcArticleListFragment1 = new PgcArticleListFragment();
        newestFragment = PgcArticleListFragment.newInstance("NewestPgcFragment");
        //动态
        PgcArticleListFragment pgcArticleListFragment2 = new PgcArticleListFragment();
        dynamicFragment = PgcArticleListFragment.newInstance("DynamicPgcFragment");
        //订阅
        PgcSubscribeListFragment pgcSubscribeListFragment = new PgcSubscribeListFragment();
        subscribeFragment = PgcSubscribeListFragment.newInstance("SubscribePgcFragment");
        fragments = new ArrayList<Fragment>();
        fragments.add(newestFragment);
        fragments.add(dynamicFragment);
        fragments.add(subscribeFragment);
        // The child fragment manager ties the tab fragments to this fragment's lifecycle.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        vpContent.setTransitionEffect(AnimatViewPager.TransitionEffect.ZoomIn);
        vpContent.setAdapter(pagerAdapter);
        // The 17 is given in dp and converted to pixels, so it scales with screen density.
        mLineTabIndicator.setViewPager(vpContent, DeviceUtils.dpToPx(getContext(), 17), false);
        // A limit of 2 keeps both neighbours of the current page alive, so with three pages all of
        // them stay created.
        vpContent.setOffscreenPageLimit(2);

        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 or 1 is reported as the subscribe tab.
                if (position == 0) {
                    EventTracker.getInstance().reportEvent(getActivity(), "click", "NewestPgcFragment_最新tab");
                } else if (position == 1) {
                    EventTracker.getInstance().reportEvent(getActivity(), "click", "DynamicPgcFragment_动态tab");
                } else {
                    EventTracker.getInstance().reportEvent(getActivity(), "click", "SubscribePgcFragment_订阅tab");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Before the view exists, the flag is stored and handled in onCreateView. Once the view
     * exists, the subscribe tab is selected when the flag asks for it.
     */
    public void onMainPageShown(boolean select) {
        if(rootView == null) {
            pendingSelect = select;
        } else if (select) {
            selectSubscribeTab();
        }
    }

    public void onLoginStateChanged(boolean isLogin) {
        if(isLogin) {
            if(dynamicFragment != null) dynamicFragment.loadData(true);
            if(subscribeFragment != null) subscribeFragment.onLoginStateChanged(true);
        } else {
            if(dynamicFragment != null) dynamicFragment.loadData(false);
            if(subscribeFragment != null) subscribeFragment.onLoginStateChanged(false);
        }
    }

    public void updateTabIndicator() {
        // Needs bound views, so it must not be called before onCreateView.
        mLineTabIndicator.tabSelect(vpContent.getCurrentItem());
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_du_chuang_pgc, null);
        ButterKnife.bind(this, rootView);
        initViews();

        // Cleared after use so a deferred selection is applied only once.
        if (pendingSelect) {
            selectSubscribeTab();
            pendingSelect = false;
        }

        return rootView;
    }

    public void selectSubscribeTab() {
        // Still null before the views are bound, so an early call does nothing; onMainPageShown
        // defers the selection instead.
        if (vpContent != null) {
            // Index 2 is the subscribe tab, the third entry added to fragments.
            vpContent.setCurrentItem(2);
        }
    }

    public void refreshDynamic() {
        if (dynamicFragment != null) {
            dynamicFragment.refreshData();
        }
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments;
        public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Each time the adapter supplies a page, the pager is also told which fragment sits at
            // that position.
            vpContent.setObjectForPosition(fragments.get(position), position);
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from the titles, not from the fragments list.
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
