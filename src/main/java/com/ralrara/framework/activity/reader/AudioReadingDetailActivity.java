/*
 * Shows the detail screen for one audio title. Its id, image and title arrive as intent extras;
 * the image and title fill the header, and a two-page pager shows an introduction page and a track
 * list page under a sliding tab strip. onCreate binds the views, registers with EventBus and then
 * builds the pages, so initData can use the bound fields. The play button moves to the list page
 * and asks its fragment to toggle playback. EventBus messages about playback starting or stopping
 * then update the button text and record that this id was played.
 */
package com.ralrara.framework.activity.reader;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.common.ApiEndpoints;
import app.event.EventMessage;
import app.util.PreferenceHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 音频解读详情
 */


public class AudioReadingDetailActivity extends BaseFragmentActivity {

    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.btn_back)
    ColorImageView btnBack;
    @BindView(R.id.rl_btn)
    ColorRelativeLayout rlBtn;
    @BindView(R.id.head_layout_img)
    ColorRelativeLayout headLayoutImg;
    @BindView(R.id.cl_layout_top)
    ConstraintLayout clLayoutTop;

    @BindView(R.id.tab_indicator)
    SlidingTabLayout tabIndicator;
    @BindView(R.id.vp_content)
    AnimatViewPager vpContent;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.btn_play)
    TextView tvPlay;

    /**
     * Page titles; their size is the adapter's page count, so they must stay in step with the
     * fragments list.
     */
    private List<String> tabTitles = new ArrayList<>();

    private AudioReadingDetailActivity.ReadingPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments ;
    /**
     * List page used by the play button; instantiateItem refreshes it so it points at the fragment
     * the pager actually shows.
     */
    MediaListFragment mediaListFragment;

    int audioId;//当前详情的id

    private void initData() {
        // A missing id extra gives 0. That value is passed to both pages and used as the key for
        // the played state.
        audioId = getIntent().getIntExtra("id", 0);
        String img = getIntent().getStringExtra("img");
        String title = getIntent().getStringExtra("title");

        // img is joined to the thumbnail suffix by string concatenation, so a missing extra yields
        // the text null followed by the suffix.
        ImageLoaderHelper.getInstance().loadDefaultImage(img+ ApiEndpoints.thumbnailSuffix500,ivBg);

        headTitle.setText(title);

        tabTitles.add("介绍");
        tabTitles.add("目录");
        fragments = new ArrayList<>();
        Fragment introFragment = new IntroduceFragment();
        // Both pages receive this same Bundle, so each gets the same id argument.
        Bundle bundle = new Bundle();
        bundle.putInt("id", audioId);
        introFragment.setArguments(bundle);
        mediaListFragment = new MediaListFragment();
        mediaListFragment.setArguments(bundle);

        fragments.add(introFragment);
        fragments.add(mediaListFragment);

        pagerAdapter = new ReadingPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        vpContent.setTransitionEffect(AnimatViewPager.TransitionEffect.ZoomIn);
        vpContent.setAdapter(pagerAdapter);

        tabIndicator.setViewPager(vpContent);

        // A limit of 2 keeps both pages alive, so switching tabs recreates neither fragment.
        vpContent.setOffscreenPageLimit(2);

        // For an id already marked as played, the button text becomes the continue-listening label
        // instead of the layout default.
        if (PreferenceHelper.getInstance().isAudioPlayed(audioId)) {
            tvPlay.setText("继续听书");
        }

    }

    public int getCurrentPosition() {
        return vpContent.getCurrentItem();
    }

    private class ReadingPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments;
        List<String> titles;

        public ReadingPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is registered with the pager under its position before being returned to
            // the adapter.
            vpContent.setObjectForPosition(fragments.get(position), position);
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the manager may hand back a restored fragment instead of getItem's.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Writing the returned fragment back keeps the list, and mediaListFragment below,
            // pointing at the live instance rather than the unused new one.
            fragments.set(position, fragment);
            // Position 1 is the list page, matching the order in which initData adds the pages.
            if (position == 1) {
                mediaListFragment = (MediaListFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The count comes from titles rather than fragments; initData fills both with two
            // entries.
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }

    @OnClick({R.id.btn_back,R.id.btn_play})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_play:
                // Switches to the list page with animation before toggling, so the track list is
                // in view when playback changes.
                vpContent.setCurrentItem(1, true);
                mediaListFragment.togglePlayback();
                break;
        }
    }





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader_detail);
        ButterKnife.bind(this);
        // Registered before initData and unregistered in onDestroy, so events arrive only during
        // the activity's lifetime.
        EventBus.getDefault().register(this);
        initData();
        initListeners();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe
    public void onEvent(EventMessage messageEvent) {
        // Putting the constant first means a null message type matches neither branch instead of
        // throwing.
        if ("audio_play_suc".equals(messageEvent.getMsgType())) {
            // 标记为已播放
            PreferenceHelper.getInstance().markAudioPlayed(audioId);
            // A play success marks this id as played, so a later visit shows the continue label;
            // meanwhile the button offers to pause.
            tvPlay.setText("暂停听书");
        } else if ("audio_stop_suc".equals(messageEvent.getMsgType())) {
            // When playback stops, the button offers to continue listening.
            tvPlay.setText("继续听书");
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initListeners() {

    }
}
