/*
 * Shows a points screen with two tabs, a mall fragment and a task fragment, in an animated view
 * pager under a line indicator. The header shows the available points fetched from the server.
 * onCreate binds the views and then runs initViews, which sets the title, picks the right-hand
 * icon from the night-mode preference, builds the pager and requests the points. addScore lets
 * other code raise the displayed value. The pending request is kept so onDestroy can cancel it,
 * the left icon finishes the screen and the right icon opens MyExchangeActivity.
 */
package com.ralrara.framework.activity.mine.integral;

import app.network.DeviceUtils;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.common.ApiEndpoints;
import app.network.HttpClient;
import app.util.CommonUtils;
import app.util.LoginHelper;
import app.util.NavigationHelper;
import app.util.PreferenceHelper;
import app.util.StringUtils;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.adapter.TabPagerAdapter;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.IntegralTotalBean;
import com.ralrara.framework.widgit.color_gradient.LineTabIndicator;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

import java.util.ArrayList;

import okhttp3.Call;

public class IntegralMallActivity extends BaseFragmentActivity {

    @BindView(R.id.tv_title)
    ColorTextView tvTitle;
    @BindView(R.id.iv_right)
    ColorImageView ivRight;
    @BindView(R.id.tv_integral)
    ColorTextView tvIntegral;
    @BindView(R.id.rl_integral)
    ColorRelativeLayout rlIntegral;
    @BindView(R.id.vp)
    AnimatViewPager vp;
    @BindView(R.id.tab_indicator)
    LineTabIndicator tabIndicator;

    private IntegralMalllFragment mallFragment;
    private IntegralTaskFragment taskFragment;
    private ArrayList<Fragment> fragments;
    private TabPagerAdapter pagerAdapter;
    private Context context;
    /**
     * Holds the points request so that onDestroy can cancel it if it is still pending.
     */
    private Call call;
    private int totalScore = 0;
    /**
     * Available points as last parsed or fetched; tvIntegral shows the current value.
     */
    private int avaScore = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_mall);
        ButterKnife.bind(this);
        initViews();


    }

    private void initViews() {
        context = this;
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.play_integral);
        ivRight.setVisibility(View.VISIBLE);
        // The "isDayNight" preference defaults to false, which selects the day icon.
        if (!PreferenceHelper.getInstance().getBoolean("isDayNight",false)){
            ivRight.setImageResource(R.mipmap.icon_wo);
        }else {
            ivRight.setImageResource(R.mipmap.icon_wo_night);
        }
        fragments = new ArrayList<>();
        // Title order must match the fragment order below: index 0 is the mall and index 1 is the
        // task list.
        String[] mTitles = {getString(R.string.integral_mall), getString(R.string.integral_task)};

        mallFragment = new IntegralMalllFragment();
        taskFragment = new IntegralTaskFragment();
        fragments.add(mallFragment);
        fragments.add(taskFragment);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, mTitles, vp);
        vp.setTransitionEffect(AnimatViewPager.TransitionEffect.ZoomIn);
        vp.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(vp, DeviceUtils.dpToPx(this, 17), false);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Redraws the indicator so it reflects the newly selected page.
                tabIndicator.invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        loadTotalScore();
    }

    /**
     * 添加积分
     *
     * @param score
     */
    public void addScore(int score) {
        // The displayed text is the source of truth. With text "120" and score 30, avaScore
        // becomes 120 and the text becomes "150", but avaScore stays at 120 until the next call
        // parses "150". If the text is empty, the stored avaScore is used. Non-numeric text makes
        // parseInt throw NumberFormatException.
        String targetStr = tvIntegral.getText().toString();
        if (!StringUtils.isEmpty(targetStr)) {
            avaScore = Integer.parseInt(targetStr);
        }

        tvIntegral.setText("" + (avaScore + score));
    }

    public void loadTotalScore() {
        // Path parameters are sent in order: the stored user id, then "account".
        ArrayList<String> params = new ArrayList<>();
        params.add(PreferenceHelper.getInstance().getString("id"));
        params.add("account");
        call = HttpClient.getInstance(context).getWithPathAs(ApiEndpoints.routineTask, IntegralTotalBean.class, params, new HttpClient.ResultCallback<IntegralTotalBean>() {
            @Override
            public void onFailure(String errorCode, int code) {
                // Error code "401" logs the user out; any other failure only shows a network
                // toast.
                if ("401".equals(errorCode)) {
                    LoginHelper.logout(IntegralMallActivity.this);
                } else {
                    ToastUtils.showToast(R.string.no_network_exception);
                }
            }

            @Override
            public void onSuccess(IntegralTotalBean bean) {
                // Only a response with code 0 and non-null data updates the values; anything else
                // leaves the display as it was.
                if (bean != null && bean.code == 0 && bean.data != null) {
                    totalScore = bean.data.totalScore;
                    avaScore = bean.data.avaScore;
                    tvIntegral.setText("" + avaScore);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a request that is still in flight so its callback does not run against a
        // destroyed screen.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.iv_left,R.id.iv_right})
    public void onViewClicked(View view) {
        // Both icons share this handler, which branches on the clicked view's id.
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                NavigationHelper.startNewTask(context, MyExchangeActivity.class, null);
                break;
        }
    }
}
