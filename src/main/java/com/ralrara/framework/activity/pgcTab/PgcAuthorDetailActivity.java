/*
 * Shows one PGC author's page: a header with avatar, nickname and subscribe button, a two-tab
 * pager of the author's articles and introduction, and a share popup. onCreate binds the views and
 * reads the author from intent extras. It then fills the header, sets the subscribe buttons, wires
 * scroll handling and builds the pager, in that order. The article fragment can report fresher
 * author data, which replaces the stored fields and refreshes the header, the buttons and the
 * introduction page. Subscribe and unsubscribe post to the server, guard against duplicate
 * requests with in-flight flags, set attention from the response flag and broadcast the change
 * over EventBus. The share popup writes the day/night and font choices to PreferenceHelper.
 */
package com.ralrara.framework.activity.pgcTab;

import app.network.DeviceUtils;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.network.HttpClient;
import app.network.ApiUrls;
import app.common.ApiEndpoints;
import app.event.EventMessage;
import app.util.AppLog;
import app.util.LoginHelper;
import app.util.PreferenceHelper;
import app.util.ShareManager;
import app.util.EventTracker;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.colorUI.widget.ColorView;
import com.ralrara.framework.model.SubscibeUnscribeBean;
import com.ralrara.framework.model.SubscribeBean;
import com.ralrara.framework.widgit.CircleImageView;
import com.ralrara.framework.widgit.CustomTextViewBorder;
import com.ralrara.framework.widgit.SharePopWindoew;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class PgcAuthorDetailActivity extends BaseFragmentActivity {
    /**
     * Set to this activity in onCreate just after binding. initData and updateSubscribeButtons
     * read resources through it, so they must not run before that assignment.
     */
    private Context context;
    private AuthorDetailArticleFragment articleFragment;
    private AuthorDetailIntroduceFragment introduceFragment;
    private TabPagerAdapter pagerAdapter;
    /**
     * Pages in tab order: index 0 is articles, index 1 is introduction. updateTabStyle and onClick
     * use the same indices.
     */
    private ArrayList<Fragment> fragments;
    /* 通用参数*/
    private long pgcId;
    private String pgcRegName;
    private String pgcNickName;
    private String pgcHeadImg;
    private String pgcSignature;
    /**
     * True when the current user follows this author; it decides the text, colors and tap action
     * of both subscribe buttons.
     */
    private boolean attention;
    /**
     * Set while a subscribe request is in flight and cleared in both callbacks, so repeated taps
     * cannot send a second request.
     */
    private boolean subscribing = false;
    private boolean unsubscribing = false;
    /**
     * Kept so that onDestroy can cancel a request that is still pending.
     */
    private Call subscribeCall;
    private Call unsubscribeCall;


    /* 界面参数*/
    @BindView(R.id.pgc_author_detail_layout)
    ColorRelativeLayout mParentLayout;
    @BindView(R.id.rl_btn)
    ColorRelativeLayout mBackBt;
    @BindView(R.id.navigate_btn_operate)
    ColorImageView mNavigateShareIv;
    @BindView(R.id.share_layout)
    ColorLinearLayout mShareLayout;
    @BindView(R.id.vp_pgc_articles)
    AnimatViewPager mArticleViewPager;
    @BindView(R.id.article_text_tv)
    ColorTextView mArticleTextTv;
    @BindView(R.id.description_text_tv)
    ColorTextView mDescriptTextTv;
    @BindView(R.id.acticle_line)
    ColorView mArticleLine;
    @BindView(R.id.descript_line)
    ColorView mDescriptLine;
    @BindView(R.id.top_scrollablelayout)
    ScrollableLayout mScrollableLayout;
    @BindView(R.id.viewpager_tab_layout)
    ColorLinearLayout mTabLayout;
    @BindView(R.id.head_layout)
    ColorRelativeLayout mHeaderLayout;
    @BindView(R.id.pgc_img)
    CircleImageView mAvatarIv;
    @BindView(R.id.subscribe_pgc)
    CustomTextViewBorder mSubscribeTv;
    @BindView(R.id.pgc_author_description)
    ColorTextView mAuthorNickNameTv;
    @BindView(R.id.navigate_author_avater)
    CircleImageView mNavigateAuthorAvaterIv;
    @BindView(R.id.navigate_pgc_column_name)
    ColorTextView mNavigateNickNameTv;
    @BindView(R.id.navigate_subscribe_pgc)
    CustomTextViewBorder mNavigateSubscribePgc;

    /*界面变量*/
    private int selectedColor;
    private int normalColor;
    private int nightSelectedColor;
    private int nightNormalColor;
    /**
     * Starts at 0, so the first subscribe tap always passes shouldHandleClick.
     */
    private long lastClickTime = 0;
    /*分享弹窗*/
    private SharePopWindoew sharePopWindow;


    /**
     * Builds a new popup on every call and replaces the previous reference; dismissPop and the
     * day/night listener act on the latest one.
     */
    private void popShareWindow() {
        sharePopWindow = new SharePopWindoew(this, dayNightClickListener);
        sharePopWindow.showAtLocation(mParentLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopWindow.setiShareNews(new SharePopWindoew.IShareNews() {
            @Override
            public void transferData(final int postion, String type) {
                // The popup reports both share targets and font choices through transferData. type
                // picks the branch and postion is the chosen item; any other type is ignored.
                if ("socialShare".equals(type)) {
                    dismissPop();
                    ShareManager shareManager = new ShareManager();
                    // The shared link is the author page with the id as a query, e.g. pgcId 42
                    // gives the base URL plus pgc_detail.html?pgcId=42.
                    String urlStr = ApiUrls.getShenxueUrl() + "pgc_detail.html?pgcId=" + pgcId;
                    AppLog.logErrorWithTag("debugtag", "pgc 分享的Url=" + urlStr);

                    shareManager.shareArticleByPosition(PgcAuthorDetailActivity.this, mArticleTextTv, postion, urlStr, pgcNickName
                            , "读天下 创未来", "" + pgcId);
                } else if ("fontSetting".equals(type)) {
                    // Here postion is the font level, which changeFontSize maps to a preference
                    // key.
                    changeFontSize(postion);
                }

            }
        });
    }

    /**
     * Extras are optional. Without them the fields keep their defaults (id 0, attention false,
     * strings null) until the article fragment reports author info.
     */
    private void initData() {
        if (this.getIntent().getExtras() != null) {
            pgcId = this.getIntent().getExtras().getLong("pgcId", 0);
            attention = this.getIntent().getExtras().getBoolean("attention", false);
            pgcRegName = this.getIntent().getExtras().getString("pgcRegName", "");
            pgcNickName = this.getIntent().getExtras().getString("pgcNickName", "");
            pgcHeadImg = this.getIntent().getExtras().getString("pgcHeadImg", "");
            pgcSignature = this.getIntent().getExtras().getString("pgcSignature", "");
        }

        // 获取选项卡文字颜色
        selectedColor = context.getResources().getColor(R.color.black_3);
        // Day and night pairs of tab colors are read once here; updateTabStyle later picks between
        // them using the isDayNight preference.
        normalColor = context.getResources().getColor(R.color.color_c4c4c4);

        nightSelectedColor = context.getResources().getColor(R.color.gray_a9a9aa);
        nightNormalColor = context.getResources().getColor(R.color.color_565659);
    }

    private void initScrollListener() {
        mScrollableLayout.setOnScrollListener(new ScrollableLayout.ScrollListener() {

            @Override
            public void onScroll(int currentY, int maxY) {
                // Fresh params are built on every scroll, so the tab row is always wrap_content
                // with only a top margin.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The tab row's top margin grows with scroll progress, up to 150 px. At currentY
                // 60 of maxY 200, the ratio is 0.3 and the margin 45.
                float scrollRatio = (float) currentY / (float) maxY;
                int topPadding = (int) (scrollRatio * 150);

                params.setMargins(0, topPadding, 0, 0);
                mTabLayout.setLayoutParams(params);

                // The 30 dp threshold is converted to pixels so it can be compared with currentY.
                // Past it, the large header parts hide and the compact navigation ones show; below
                // it, the reverse.
                int threshold = DeviceUtils.dpToPx(PgcAuthorDetailActivity.this, 30);
                if (currentY >= threshold) {
                    mAvatarIv.setVisibility(View.INVISIBLE);
                    mSubscribeTv.setVisibility(View.INVISIBLE);
                    mAuthorNickNameTv.setVisibility(View.INVISIBLE);
                    mNavigateAuthorAvaterIv.setVisibility(View.VISIBLE);//顶部小头像
                    mNavigateNickNameTv.setVisibility(View.VISIBLE); //顶部小作者名字
                    mNavigateSubscribePgc.setVisibility(View.VISIBLE);//顶部小订阅

                } else if (currentY < threshold) {
                    mAvatarIv.setVisibility(View.VISIBLE);
                    mSubscribeTv.setVisibility(View.VISIBLE);
                    mAuthorNickNameTv.setVisibility(View.VISIBLE);
                    mNavigateAuthorAvaterIv.setVisibility(View.INVISIBLE);
                    mNavigateNickNameTv.setVisibility(View.INVISIBLE);
                    mNavigateSubscribePgc.setVisibility(View.INVISIBLE);

                }
                // The header is forced visible whenever scrolling is short of the maximum; at maxY
                // its visibility is left as it was.
                if (currentY < maxY) {
                    mHeaderLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Runs at start and again after fresher author data arrives. The avatar URL is built from the
     * id, not from pgcHeadImg: id 42 gives pgcUserImageBase + "42.jpg", which is loaded into both
     * avatars.
     */
    private void bindAuthorInfo() {
        mAuthorNickNameTv.setText(pgcNickName);
        mNavigateNickNameTv.setText(pgcNickName);
        String pgcImgURL = ApiEndpoints.pgcUserImageBase + pgcId + ".jpg";
        com.ralrara.framework.util.imageloader.ImageLoaderHelper.getInstance().loadImage(pgcImgURL, mAvatarIv);
        com.ralrara.framework.util.imageloader.ImageLoaderHelper.getInstance().loadImage(pgcImgURL, mNavigateAuthorAvaterIv);
    }

    /**
     * Allows one action per second across both subscribe buttons. A tap 800 ms after an accepted
     * one returns false and leaves lastClickTime alone; a tap 1200 ms after is accepted and resets
     * it.
     */
    private boolean shouldHandleClick() {
        if (System.currentTimeMillis() - lastClickTime > 1000) {
            lastClickTime = System.currentTimeMillis();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Picks the night or day icon from the isDayNight preference; it is called after the theme is
     * toggled.
     */
    private void updateShareIcon() {
        if (PreferenceHelper.getInstance().getBoolean("isDayNight", false)) {
            mNavigateShareIv.setImageResource(R.mipmap.icon_nav_more_night);
        } else {
            mNavigateShareIv.setImageResource(R.mipmap.icon_nav_more);
        }
    }

    /**
     * Resets both tabs to the unselected color for the current theme, then marks page 0 or 1 as
     * selected and shows its underline. Any other index leaves both tabs unselected and the
     * underlines as they were.
     */
    private void updateTabStyle(int witchPage) {
        boolean isNight = PreferenceHelper.getInstance().getBoolean("isDayNight", false);
        if (isNight) {
            mArticleTextTv.setTextColor(nightNormalColor);
            mDescriptTextTv.setTextColor(nightNormalColor);
        } else {
            mArticleTextTv.setTextColor(normalColor);
            mDescriptTextTv.setTextColor(normalColor);
        }
        mArticleTextTv.setSelected(false);
        mDescriptTextTv.setSelected(false);

        switch (witchPage) {
            case 0:
                mArticleTextTv.setSelected(true);
                mArticleLine.setVisibility(View.VISIBLE);
                mDescriptLine.setVisibility(View.INVISIBLE);
                if (isNight) {
                    mArticleTextTv.setTextColor(nightSelectedColor);

                } else {
                    mArticleTextTv.setTextColor(selectedColor);
                }
                break;
            case 1:
                mDescriptTextTv.setSelected(true);
                mArticleLine.setVisibility(View.INVISIBLE);
                mDescriptLine.setVisibility(View.VISIBLE);
                if (isNight) {
                    mDescriptTextTv.setTextColor(nightSelectedColor);
                } else {
                    mDescriptTextTv.setTextColor(selectedColor);
                }
                break;
        }
    }

    /**
     * Overwrites every author field from the bean, pgcId included, so later subscribe calls and
     * share links use the reported id.
     */
    private void loadFromBean(SubscribeBean articleDetailBean) {
        pgcId = articleDetailBean.getId();
        attention = articleDetailBean.isAttention();
        pgcRegName = articleDetailBean.getPgcRegName();
        pgcNickName = articleDetailBean.getPgcNickName();
        pgcHeadImg = articleDetailBean.getPgcHeadImg();
        pgcSignature = articleDetailBean.getPgcSignature();
    }


    private void dismissPop() {
        if (null != sharePopWindow && sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        }
    }


    /**
     * With no token, the user is sent through logout and no request is made. Otherwise true,
     * meaning currently subscribed, unsubscribes, and false subscribes.
     */
    private void toggleSubscribe(boolean isSubscribing) {
        if (!HttpClient.getInstance(this).hasToken()) {
            LoginHelper.logout(this);
        } else {
            if (isSubscribing) {
                //取消订阅
                unsubscribe();
            } else {
                //订阅
                subscribe();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pgc_author_content);
        // Binding must come before everything below, since all of it touches bound views.
        ButterKnife.bind(this);
        context = this;
        // Registered here and unregistered in onDestroy, so onEvent receives messages only while
        // the screen exists.
        EventBus.getDefault().register(this);

        // Order matters. initData fills the fields and colors that the header and buttons are
        // drawn from, and the pager is built last because its fragments take pgcId and
        // pgcSignature.
        initData();
        bindAuthorInfo();
        updateSubscribeButtons();
        initScrollListener();
        setupViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both calls stay null until the first request of their kind is made, hence the checks.
        if (subscribeCall != null) {
            subscribeCall.cancel();
        }
        if (unsubscribeCall != null) {
            unsubscribeCall.cancel();
        }
        EventBus.getDefault().unregister(this);
        dismissPop();
    }

    /**
     * A login_state message triggers a subscribe request. A subscribe-list change makes the
     * article fragment reload author info, which flows back through onInfoLoaded.
     */
    @Subscribe
    public void onEvent(EventMessage messageEvent) {
        if ("login_state".equals(messageEvent.getMsgType())) {
            AppLog.logErrorWithTag("debugtag", "PgcAuthorDetailActivity,login_state_msg,接受来自登录的消息");
            subscribe();
        } else if ("subscribe_state_to_subscribe_list".equals(messageEvent.getMsgType())) {
            articleFragment.requestAuthorInfo();
        }
    }

    public void setupViewPager() {
        mArticleTextTv.setSelected(true);

        fragments = new ArrayList<>();
        articleFragment = new AuthorDetailArticleFragment();
        // After a restore, the FragmentManager may already hold the pages under the pager's tags.
        // Reusing them avoids duplicate fragments; new instances are made only when none is found.
        Fragment restoredArticlePage = findRestoredPage(0);
        articleFragment = restoredArticlePage instanceof AuthorDetailArticleFragment
                ? (AuthorDetailArticleFragment) restoredArticlePage : AuthorDetailArticleFragment.newInstance(pgcId);
        introduceFragment = new AuthorDetailIntroduceFragment();
        Fragment restoredIntroducePage = findRestoredPage(1);
        introduceFragment = restoredIntroducePage instanceof AuthorDetailIntroduceFragment
                ? (AuthorDetailIntroduceFragment) restoredIntroducePage : AuthorDetailIntroduceFragment.newInstance(pgcSignature);

        fragments.add(articleFragment);
        fragments.add(introduceFragment);
        pagerAdapter = new PgcAuthorDetailActivity.TabPagerAdapter(getSupportFragmentManager(), fragments);
        mArticleViewPager.setTransitionEffect(AnimatViewPager.TransitionEffect.ZoomIn);
        mArticleViewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages alive, so neither is destroyed while the other is shown.
        mArticleViewPager.setOffscreenPageLimit(2);
        mArticleViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }


            @Override
            public void onPageSelected(int position) {
                // Keeps tab styling in step with swipes as well as tab taps, and reports which tab
                // was chosen.
                updateTabStyle(position);
                if (position == 0) {
                    EventTracker.getInstance().reportEvent(PgcAuthorDetailActivity.this, "click", "AuthorDetailArticleFragment_PGC文章tab");
                } else if (position == 1) {
                    EventTracker.getInstance().reportEvent(PgcAuthorDetailActivity.this, "click", "AuthorDetailIntroduceFragment_PGC简介tab");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 加订阅事件 更新作者简介
        articleFragment.setSubscribeInfoListener(new AuthorDetailArticleFragment.OnSubscribeInfoListener() {
            @Override
            public void onInfoLoaded(SubscribeBean articleDetailBean, String clickType) {
                // A null bean is ignored. Otherwise the new data replaces the fields, the header
                // and buttons are redrawn, and the signature is passed to the introduction page.
                if (articleDetailBean != null) {
                    loadFromBean(articleDetailBean);
                    bindAuthorInfo();
                    updateSubscribeButtons();
                    if (introduceFragment != null) {
                        introduceFragment.setAuthorDescript(articleDetailBean.getPgcSignature());
                    }
                }
            }

        });
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.rl_btn, R.id.share_layout, R.id.article_text_tv, R.id.description_text_tv})
    public void onClick(View view) {
        // Receives clicks from the four ids that the view binder wires to this method.
        switch (view.getId()) {
            case R.id.rl_btn:
                finish();
                break;
            case R.id.share_layout:
                popShareWindow();
                // The popup must exist before its font and day/night row can be shown, so
                // popShareWindow runs first.
                sharePopWindow.llFontDaynight.setVisibility(View.VISIBLE);
                break;
            case R.id.article_text_tv:
                // Switching to the page that is already current fires no page-selected callback,
                // so the tab style is also applied directly here.
                mArticleViewPager.setCurrentItem(0);
                updateTabStyle(0);
                break;
            case R.id.description_text_tv:
                mArticleViewPager.setCurrentItem(1);
                updateTabStyle(1);
                break;
        }
    }


    /**
     * 订阅、取消订阅事件监听
     */
    public void updateSubscribeButtons() {
        // Both buttons get new listeners on each call, so their tap action always matches the
        // current attention value.
        mSubscribeTv.setClickable(true);
        if (attention) {
            // 已订阅
            mSubscribeTv.setText("已订阅");
            // Subscribed state: grey text and border, and a tap unsubscribes.
            mSubscribeTv.setTextColor(context.getResources().getColor(R.color.gray_999ea4));
            mSubscribeTv.setBorderColor(context.getResources().getColor(R.color.gray_dedede));
            mSubscribeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shouldHandleClick()) {
                        toggleSubscribe(true);
                    }
                }
            });

            mNavigateSubscribePgc.setText("已订阅");
            mNavigateSubscribePgc.setTextColor(context.getResources().getColor(R.color.gray_999ea4));
            mNavigateSubscribePgc.setBorderColor(context.getResources().getColor(R.color.gray_dedede));
            mNavigateSubscribePgc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shouldHandleClick()) {
                        toggleSubscribe(true);
                    }
                }
            });
        } else {
            // 未订阅
            mSubscribeTv.setText("订阅");
            // Unsubscribed state: the header button is white and the navigation button red, and a
            // tap subscribes.
            mSubscribeTv.setTextColor(context.getResources().getColor(R.color.white));
            mSubscribeTv.setBorderColor(context.getResources().getColor(R.color.white));
            mSubscribeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shouldHandleClick()) {
                        toggleSubscribe(false);

                    }
                }
            });

            mNavigateSubscribePgc.setText("订阅");
            mNavigateSubscribePgc.setTextColor(context.getResources().getColor(R.color.color_d32f24));
            mNavigateSubscribePgc.setBorderColor(context.getResources().getColor(R.color.color_d32f24));
            mNavigateSubscribePgc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shouldHandleClick()) {
                        toggleSubscribe(false);

                    }
                }
            });
        }

    }


    /*订阅与取消订阅的网络接口*/
    public void subscribe() {
        // Returns at once while an earlier subscribe request is still pending.
        if (subscribing) {
            return;
        }
        // The request carries no form fields; the action is in the URL, e.g. pgcId 42 gives the
        // education API URL for pgcMy followed by /42/follow.
        HashMap params = new HashMap<>();
        String url = ApiUrls.getEducationApiUrl(ApiEndpoints.pgcMy);
        url += "/" + pgcId + "/follow";

        subscribing = true;
        subscribeCall = HttpClient.getInstance(this).postFormAsDefault(url, SubscibeUnscribeBean.class, params,
                new HttpClient.ResultCallback<Object>() {
                    @Override
                    public void onFailure(String errorMsg, int errorCode) {

                        AppLog.logErrorWithTag("debugtag", "订阅接口 errorMsg=" + errorMsg);
                        subscribing = false;
                        // A 401 is detected from the error message text, not from errorCode, and
                        // sends the user through logout.
                        if ("401".equals(errorMsg)) {
                            LoginHelper.logout(PgcAuthorDetailActivity.this);
                        } else {
                            ToastUtils.showToast("订阅失败，请重试！");
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        subscribing = false;
                        // The subscribe list is notified on every success, even when the response
                        // body is then rejected below.
                        EventBus.getDefault().post(new EventMessage("", "subscribe_state_to_subscribe_list"));
                        AppLog.logErrorWithTag("debugtag", "订阅接口 result=" + result);
                        SubscibeUnscribeBean subscibeBean = (SubscibeUnscribeBean) result;
                        if (subscibeBean == null || subscibeBean.getData() == null) {
                            ToastUtils.showToast("订阅失败，请重试！");
                            return;
                        }
                        // A true flag means the follow took effect, so attention becomes true and
                        // other screens receive the id; a false flag leaves the buttons in the
                        // unsubscribed state.
                        if (subscibeBean.getData().isFlag()) {
                            attention = true;
                            EventBus.getDefault().post(new EventMessage(pgcId, "subscribe_state_to_newsdetail"));
                        } else {
                            attention = false;
                        }
                        updateSubscribeButtons();

                    }
                });

    }

    public void unsubscribe() {
        // Same shape as subscribe, against the unfollow path: a true flag clears attention, and a
        // false one keeps it set.
        if (unsubscribing) {
            return;
        }
        HashMap params = new HashMap<>();
        String url = ApiUrls.getEducationApiUrl(ApiEndpoints.pgcMy);
        url += "/" + pgcId + "/unfollow";

        unsubscribing = true;
        unsubscribeCall = HttpClient.getInstance(this).postFormAsDefault(url, SubscibeUnscribeBean.class, params,
                new HttpClient.ResultCallback<Object>() {
                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        unsubscribing = false;
                        if ("401".equals(errorMsg)) {
                            LoginHelper.logout(PgcAuthorDetailActivity.this);
                        } else {
                            ToastUtils.showToast("取消订阅失败，请重试！");
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        unsubscribing = false;
                        EventBus.getDefault().post(new EventMessage("", "subscribe_state_to_subscribe_list"));
                        SubscibeUnscribeBean unsubscibeBean = (SubscibeUnscribeBean) result;
                        if (unsubscibeBean == null || unsubscibeBean.getData() == null) {
                            ToastUtils.showToast("取消订阅失败，请重试！");
                            return;
                        }
                        if (unsubscibeBean.getData().isFlag()) {
                            attention = false;
                            EventBus.getDefault().post(new EventMessage(pgcId, "subscribe_state_to_newsdetail"));
                        } else {
                            attention = true;
                        }
                        updateSubscribeButtons();

                    }
                });
    }


    /**
     * Maps the popup's level to a stored key: 1 is normal, 2 is big, and any other value, such as
     * 0 or 3, is small.
     */
    public void changeFontSize(int font) {
        String size = "";
        switch (font) {
            case 1:
                size = "CKFontSizeKeyNormal";
                break;
            case 2:
                size = "CKFontSizeKeyBig";
                break;

            default:
                size = "CKFontSizeKeySmall";
                break;

        }

        PreferenceHelper.getInstance().putString("ViewFontMode", size);
        EventTracker.getInstance().reportEvent(context,
                "news_detail_fonts_size", size + "_字体大小");
    }

    /**
     * Flips isDayNight only while the theme preference is false, then asks the application to
     * apply it and refreshes the share icon and popup. With theme set to true, the tap does
     * nothing.
     */
    private View.OnClickListener dayNightClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!PreferenceHelper.getInstance().getBoolean("theme", false)) {
                boolean isNight = !PreferenceHelper.getInstance().getBoolean(
                        "isDayNight", false);
                PreferenceHelper.getInstance().putBoolean("isDayNight", isNight);

                NyApplication.getInstance().checkDayNight();
                updateShareIcon();
                // sharePopWindow is set here because this listener is attached only to the popup
                // that popShareWindow creates.
                sharePopWindow.setDayNight(isNight, true);
            }
        }
    };


    /**
     * Rebuilds FragmentPagerAdapter's fragment tag, android:switcher:<pager id>:<position>, to
     * find a page that the FragmentManager restored.
     */
    private Fragment findRestoredPage(int position) {
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + mArticleViewPager.getId() + ":" + position);
    }

    /**
     * Serves the fixed list built in setupViewPager. FragmentPagerAdapter asks getItem only for
     * positions that have no fragment under their tag, and each page served is also handed to the
     * pager with its position.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments;

        public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            mArticleViewPager.setObjectForPosition(fragments.get(position), position);
            return fragments.get(position);
        }
    }


}
