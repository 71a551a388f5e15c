package com.ralrara.framework.activity.mine;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.database.DatabaseManager;
import app.util.PreferenceHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.colorUI.widget.ColorView;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

import java.util.ArrayList;

/**
 * Two-tab screen over a view pager: push notices on page 0 and gongg on page 1. Each tab has its
 * own edit mode, switched by tvOperate.
 */
public class PushActivity extends BaseFragmentActivity {

    @BindView(R.id.btn_back)
    ColorImageView btnBack;
    @BindView(R.id.tv_push_noti)
    ColorTextView tvPushNoti;
    @BindView(R.id.tv_gongg)
    ColorTextView tvGongg;
    @BindView(R.id.vp_content)
    AnimatViewPager vpContent;
    @BindView(R.id.cv_push)
    ColorView cvPush;
    @BindView(R.id.cv_gongg)
    ColorView cvGongg;
    @BindView(R.id.tv_operate)
    ColorTextView tvOperate;
    @BindView(R.id.iv_read)
    ImageView ivRead;
    /**
     * Edit state is kept per tab, so switching tabs shows the label for the tab now in view.
     */
    private boolean pushEditing = false;
    private boolean gonggEditing = false;
    private PushFragment pushFragment;
    private GonggFragment gonggFragment;
    private boolean onPushTab = true;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TabPagerAdapter adapter;

    /**
     * Pager adapter over the shared fragment list. Position 0 is pushFragment and position 1 is
     * gonggFragment.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments;

        public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(final int position) {
            // Registers the fragment with the pager at its position before returning it.
            vpContent.setObjectForPosition(fragments.get(position), position);
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a restore the manager returns the existing fragment, so the fields track it.
            Fragment f = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, f);
            vpContent.setObjectForPosition(f, position);
            if (position == 0) {
                pushFragment = (PushFragment) f;
            } else {
                gonggFragment = (GonggFragment) f;
            }
            return f;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Any page other than 0 is treated as the gongg tab for edit state. The "isDayNight"
     * preference picks which colour pair is used.
     */
    private void onPageChanged(int witchPage) {
        if (witchPage == 0) {
            onPushTab = true;
            updateEditText(pushEditing);
        } else {
            onPushTab = false;
            updateEditText(gonggEditing);
        }
        // Both tabs are reset to 17sp and the unselected colour first, so the previous tab loses
        // its highlight. The chosen tab is then raised to 18sp.
        tvGongg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvPushNoti.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        if (PreferenceHelper.getInstance().getBoolean("isDayNight", false)) {
            tvPushNoti.setTextColor(getResources().getColor(R.color.black_6));
            tvGongg.setTextColor(getResources().getColor(R.color.black_6));
        } else {
            tvPushNoti.setTextColor(getResources().getColor(R.color.black_9));
            tvGongg.setTextColor(getResources().getColor(R.color.black_9));
        }
        tvPushNoti.setSelected(false);
        tvGongg.setSelected(false);
        switch (witchPage) {
            case 0:
                tvPushNoti.setSelected(true);
                tvPushNoti.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                cvPush.setVisibility(View.VISIBLE);
                cvGongg.setVisibility(View.INVISIBLE);
                if (PreferenceHelper.getInstance().getBoolean("isDayNight", false)) {
                    tvPushNoti.setTextColor(getResources().getColor(R.color.gray_a9a9aa));
                } else {
                    tvPushNoti.setTextColor(getResources().getColor(R.color.gray_28292c));
                }
                break;
            case 1:
                tvGongg.setSelected(true);

                tvGongg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                cvPush.setVisibility(View.INVISIBLE);
                cvGongg.setVisibility(View.VISIBLE);
                if (PreferenceHelper.getInstance().getBoolean("isDayNight", false)) {
                    tvGongg.setTextColor(getResources().getColor(R.color.gray_a9a9aa));
                } else {
                    tvGongg.setTextColor(getResources().getColor(R.color.gray_28292c));
                }
                break;
        }
    }

    /**
     * Flips edit mode only for the tab in view, keeping its fragment and the button label in step.
     */
    public void toggleEdit() {
        if (onPushTab) {
            if (pushEditing) {
                pushEditing = false;
                pushFragment.setEditMode(false);
            } else {
                pushEditing = true;
                pushFragment.setEditMode(true);
            }
            updateEditText(pushEditing);
        } else {
            if (gonggEditing) {
                gonggEditing = false;
                gonggFragment.setEditMode(false);
            } else {
                gonggEditing = true;
                gonggFragment.setEditMode(true);
            }
            updateEditText(gonggEditing);
        }
    }

    public void updateEditText(boolean isEdit) {
        if (isEdit) {
            tvOperate.setText("取消");
        } else {
            tvOperate.setText("编辑");
        }
    }

    /**
     * Clearing first keeps the list at exactly two fragments if this is called again.
     */
    public void setupViewPager() {
        fragments.clear();
        pushFragment = new PushFragment();
        gonggFragment = new GonggFragment();
        fragments.add(pushFragment);
        fragments.add(gonggFragment);
        adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        vpContent.setAdapter(adapter);
        // An offscreen limit equal to the page count keeps both fragments alive. Edit mode then
        // survives switching between tabs.
        vpContent.setOffscreenPageLimit(fragments.size());
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.tv_push_noti, R.id.tv_gongg, R.id.tv_operate, R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_push_noti:
                // onPageChanged is also called directly, because setCurrentItem on the page
                // already shown fires no onPageSelected.
                vpContent.setCurrentItem(0);
                onPageChanged(0);
                break;
            case R.id.tv_gongg:
                vpContent.setCurrentItem(1);
                onPageChanged(1);
                break;
            case R.id.tv_operate:
                toggleEdit();
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_activity);
        ButterKnife.bind(this);
        setupViewPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume, so returning to this screen picks up changes in the unread
        // state.
        if (DatabaseManager.getInstance().hasUnreadReceivers()) {
            ivRead.setVisibility(View.VISIBLE);
        } else {
            ivRead.setVisibility(View.INVISIBLE);
        }
    }
}
