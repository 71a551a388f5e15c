/*
 * Hosts a CollectFragment and a BrowseFragment as two swipeable pages under a sliding tab strip
 * with a shared edit button. onCreate reads the type extra, binds the views and builds the pager.
 * The type picks the tab titles and is passed to both fragments. The edit button toggles edit mode
 * on the page currently shown. Switching pages or receiving a finish_edit event resets the button
 * text. The adapter keeps collectFragment and browseFragment pointing at the fragment instances
 * actually attached.
 */
package com.ralrara.framework.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.colorUI.widget.ColorView;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

import app.event.EventMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的收藏和历史
 */
public class NewsManagerActivity extends BaseFragmentActivity {
    @BindView(R.id.tab_indicator)
    SlidingTabLayout mLineTabIndicator;
    @BindView(R.id.vp_content)
    AnimatViewPager vpContent;
    @BindView(R.id.video_fragment_underline)
    ColorView mUnderLine;
    @BindView(R.id.tv_edit)
    TextView tvEdit;

    private ArrayList<Fragment> fragments;
    private TabPagerAdapter pagerAdapter;

    CollectFragment collectFragment;
    BrowseFragment browseFragment;
    /**
     * Read from the type extra, defaulting to 2. A value of 1 selects the video tab titles; any
     * other value selects the general ones.
     */
    int type;

    private void initTabs() {
        setupViewPager();
    }

    public void setupViewPager() {
        List<String> titles = new ArrayList<>();
        if (type==1){
            titles.add("视频收藏");
            titles.add("观看记录");
        }else {
            titles.add("我的收藏");
            titles.add("浏览记录");

        }

        // The fragment order fixes the page positions: 0 is the CollectFragment and 1 the
        // BrowseFragment, which instantiateItem and onClick rely on.
        fragments = new ArrayList<>();
        collectFragment = CollectFragment.newInstance(type);
        browseFragment=BrowseFragment.newInstance(type);
        fragments.add(collectFragment);
        fragments.add(browseFragment);
        pagerAdapter = new NewsManagerActivity.TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        vpContent.setTransitionEffect(AnimatViewPager.TransitionEffect.ZoomIn);
        vpContent.setAdapter(pagerAdapter);
        mLineTabIndicator.setViewPager(vpContent);
        mLineTabIndicator.onPageSelected(0);
        // 设置总缓存
        vpContent.setOffscreenPageLimit(2);
        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Switching pages resets the button text and turns off edit mode on the page just
                // left. Selecting page 0 clears it on the BrowseFragment, and selecting page 1
                // clears it on the CollectFragment.
                tvEdit.setText("编辑");
                if (i==0){
                    browseFragment.setEditMode(false);
                }else {
                    collectFragment.setEditMode(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });



    }
    @OnClick({R.id.btn_back, R.id.tv_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_edit:
                // The toggle compares the button text with the edittext string resource, so texts
                // set elsewhere must equal that resource for a tap to enter edit mode. Either way,
                // only the fragment at the current pager position is switched.
                if (tvEdit.getText().toString().equals(getString(R.string.edittext))){
                    tvEdit.setText("取消");
                    if (vpContent.getCurrentItem()==0){
                        collectFragment.setEditMode(true);
                    }else {
                        browseFragment.setEditMode(true);
                    }
                }else {
                    tvEdit.setText("编辑");
                    if (vpContent.getCurrentItem()==0){
                        collectFragment.setEditMode(false);
                    }else {
                        browseFragment.setEditMode(false);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        // type must be read before initTabs, since setupViewPager uses it for the titles and
        // fragments.
        type = getIntent().getIntExtra("type",2);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initEvents();
        initTabs();
    }
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * eventbus接受到推送
     */
    @Subscribe
    public void onEvent(EventMessage messageEvent) {
        // finish_edit only resets the button text; the fragments' edit mode is left as it is.
        if ("finish_edit".equals(messageEvent.getMsgType())) {
            tvEdit.setText("编辑");
        }
    }
    private void initEvents() {
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragmentList;
        List<String> titleList;

        public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fList, List<String> titles) {
            super(fm);
            fragmentList = fList;
            titleList = titles;
        }

        @Override
        public Fragment getItem(int i) {
            // Each fragment is also registered with the pager by position before being returned.
            vpContent.setObjectForPosition(fragmentList.get(i), i);
            return fragmentList.get(i);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a restore the manager returns the existing fragment, so the fields track it.
            Fragment f = (Fragment) super.instantiateItem(container, position);
            // The restored fragment replaces the list entry and the pager registration. The
            // position 0 cast relies on the order set in setupViewPager.
            fragmentList.set(position, f);
            vpContent.setObjectForPosition(f, position);
            if (position == 0) {
                collectFragment = (CollectFragment) f;
            } else {
                browseFragment = (BrowseFragment) f;
            }
            return f;
        }

        @Override
        public int getCount() {
            // The count follows the title list, which setupViewPager always fills with two titles.
            return titleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }

}
