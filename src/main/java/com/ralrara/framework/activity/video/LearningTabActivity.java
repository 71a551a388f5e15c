/*
 * Hosts a swipeable set of category tabs built from JSON passed in the launching intent. onCreate
 * inflates the layout, binds the views and then calls setupPager. setupPager parses the "data"
 * extra, makes one HomeFragment per category, hands them to a pager adapter, links the sliding tab
 * strip and selects the tab whose name matches the "channel_name" extra. rl_btn closes the
 * activity.
 */
package com.ralrara.framework.activity.video;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.HomeFragment;
import com.ralrara.framework.colorUI.widget.ColorView;
import com.ralrara.framework.model.ShenVideoModel;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

import java.util.ArrayList;
import java.util.List;

public class LearningTabActivity extends BaseFragmentActivity {
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.vp_content)
    AnimatViewPager vpContent;
    @BindView(R.id.video_fragment_underline)
    ColorView mUnderLine;
    @BindView(R.id.tab_indicator)
    SlidingTabLayout mLineTabIndicator;
    private ArrayList<Fragment> fragments;
    private LearningTabPagerAdapter pagerAdapter;

    private void setupPager() {
        String data = getIntent().getStringExtra("data");
        Gson gson = new Gson();
        ShenVideoModel model = gson.fromJson(data, ShenVideoModel.class);
        // Each element of arr yields one tab; the same list later supplies page titles and the
        // page count, so fragments and titles stay in step.
        List<ShenVideoModel.DataBean.ArrBean> items = model.getData().getArr();
        String channelName = getIntent().getStringExtra("channel_name");
        String headName = getIntent().getStringExtra("title_name");
        headTitle.setText(headName);
        fragments = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // The last argument is true for every tab; the category name and id are converted to
            // strings with String.valueOf.
            fragments.add(HomeFragment.newInstance(String.valueOf(items.get(i).getCategoryName()),
                    String.valueOf(items.get(i).getCategoryId()), items.get(i).getShowCategory(), true));

        }
        pagerAdapter = new LearningTabPagerAdapter(getSupportFragmentManager(), fragments, items);
        vpContent.setTransitionEffect(AnimatViewPager.TransitionEffect.ZoomIn);
        vpContent.setAdapter(pagerAdapter);
        // Set after the adapter so the tab strip can read the titles and count from it.
        mLineTabIndicator.setViewPager(vpContent);
        // With a limit of 10, pages within ten of the current one keep their fragments alive when
        // switching tabs.
        vpContent.setOffscreenPageLimit(10);
        // There is no break, so if several names match, the last one is selected; with no match
        // the pager stays on page 0.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getCategoryName().equals(channelName)) {
                vpContent.setCurrentItem(i);
            }
        }
    }

    @OnClick({R.id.rl_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_tab);
        // setContentView must come before bind, and bind before setupPager, which writes to
        // headTitle and vpContent.
        ButterKnife.bind(this);
        setupPager();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private class LearningTabPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments;
        List<ShenVideoModel.DataBean.ArrBean> channels;


        public LearningTabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<ShenVideoModel.DataBean.ArrBean> channels) {
            super(fm);
            this.fragments = fragments;

            this.channels = channels;
        }

        @Override
        public Fragment getItem(int position) {
            // Each time the adapter creates a page, the fragment is registered with the pager for
            // its position before being returned.
            vpContent.setObjectForPosition(fragments.get(position), position);
            return fragments.get(position);
        }

        @Override
        public int getCount() {

            // The count comes from channels, which equals the fragments' size because both are
            // built from the same items.
            return channels.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return channels.get(position).getCategoryName();
        }

    }

}
