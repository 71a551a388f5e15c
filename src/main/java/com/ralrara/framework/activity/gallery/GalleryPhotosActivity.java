/*
 * Shows a news photo gallery in a two-page ViewPager placed inside a drawer; closing the drawer
 * ends the activity. onCreate binds the views, and initViews sets up the pager and shared state.
 * loadIntentData then parses the NewsDetail JSON from the intent, records browsing, loads the
 * comment count and favorite state, and calls fetchPhotos. When the photo request succeeds,
 * fetchPhotos builds the photos fragment and the related fragment from the response and installs
 * the pager adapter. MyViewPager asks needScroll before letting a swipe change pages, and
 * onSuccess and onFailure toggle titleReady. The bottom-bar buttons all go through one onClick
 * switch, and onDestroy cancels requests and tears down the hidden WebView.
 */
package com.ralrara.framework.activity.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.network.ApiUrls;
import app.network.DeviceUtils;
import app.network.HttpClient;
import app.database.DatabaseManager;
import app.util.BrowseRecorder;
import app.util.CollectionHelper;
import app.util.CommentHelper;
import app.util.FavoriteParticles;
import app.util.LoginHelper;
import app.util.NewsStatHelper;
import app.util.PreferenceHelper;
import app.util.ShareManager;
import app.util.StatusBarHelper;
import app.util.ToastUtils;
import app.util.VoicePlayer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.database.Browse;
import com.ralrara.database.Collection;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.CommentActivity;
import com.ralrara.framework.activity.gallery.adapter.GalleryFragmentAdapter;
import com.ralrara.framework.activity.mine.integral.IntegralTaskHelper;
import com.ralrara.framework.model.CommentBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.PhotosBean;
import com.ralrara.framework.widgit.CommentDialog;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.SharePopWindoew;
import com.ralrara.framework.widgit.gallery.MyViewPager;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

public class GalleryPhotosActivity extends BaseFragmentActivity implements View.OnClickListener, MyViewPager.OnNeedScrollListener, GalleryPhotosFragment.PhotoListener {

    /**
     * Callers put the NewsDetail JSON under this extra. loadIntentData finishes the activity when
     * the extras are missing or the JSON parses to null.
     */
    public static final String BASE_CONTENT_KEY = "baseContent";

    /**
     * Index 0 is the photos fragment and index 1 the related fragment; needScroll and the page
     * listener rely on this order. Stays null until the photo request succeeds.
     */
    public List<Fragment> fragments;
    /**
     * Last value passed to setHeaderVisible, reapplied to the header and bottom bar whenever page
     * 0 is selected again.
     */
    private boolean headerVisible = true;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * onFailure sets this to true and onSuccess sets it to false; it is read when page 0 is
     * selected.
     */
    private boolean titleReady;
    @BindView(R.id.viewpager_photos)
    MyViewPager viewPager;
    @BindView(R.id.activity_gallery_root)
    View mRootView;
    @BindView(R.id.head_layout_img)
    RelativeLayout headLayoutImg;
    @BindView(R.id.iv_line)
    ImageView ivLine;
    @BindView(R.id.img_comment_list)
    ImageView imgCommentList;
    @BindView(R.id.commentNum)
    TextView commentNum;
    @BindView(R.id.img_collection)
    ImageView imgCollection;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.layout_buttom)
    RelativeLayout layoutButtom;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.img_download)
    ImageView imgDownload;
    @BindView(R.id.iv_no_network)
    ImageView ivNoNetwork;
    @BindView(R.id.tv_no_network)
    TextView tvNoNetwork;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.main_drawer_layout)
    DrawerLayout mainDrawerLayout;
    private GalleryFragmentAdapter pagerAdapter;
    private SharePopWindoew sharePopWindow;
    private NewsDetail newsDetail;
    /**
     * Hidden WebView created in preloadAtlasWebView and never added to a layout here; onDestroy
     * stops and destroys it.
     */
    private WebView webView;
    /**
     * Assigned in initViews; dialogs, favorites and onDestroy use it, so initViews must run before
     * any of them.
     */
    private Context context;
    //收藏数据
    private Collection collection;
    /**
     * 分享弹窗点击的监听
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This listener is passed to every share popup; a click on the share item opens a
            // fresh popup with the font/day-night row hidden.
            switch (v.getId()) {
                case R.id.img_share:
                    //分享操作
                    popShareWindow();
                    sharePopWindow.llFontDaynight.setVisibility(View.GONE);
                    break;

            }

        }
    };

    /**
     * Starts at page 0 and is updated on every page change. needScroll inspects it, and the
     * download click casts it to GalleryPhotosFragment.
     */
    private Fragment currentFragment;
    private Progress progress;
    private CommentDialog commentDialog;

    /**
     * Parsed photo response; a download is attempted only when this and its img_col are non-null.
     */
    private PhotosBean photosBean;
    private Call photosCall;
    private Call unusedCall;
    private String photosJson;
    private String contentJson;

    private boolean unusedFlag;
    private int unusedCount = 1;

    private List<CommentBean.Data.Comment> comments = new ArrayList<>();

    /**
     * Records a view statistic for the news item, then builds a hidden WebView with JavaScript
     * enabled and loads the atlas page for newsDetail.id. runOnUiThread keeps the WebView on the
     * main thread, where WebView must be created; called from onCreate, it runs immediately.
     */
    private void preloadAtlasWebView() {
        NewsStatHelper.recordNewsView(newsDetail.id, newsDetail.newsType);
        runOnUiThread(new Runnable() {
            public void run() {
                webView = new WebView(GalleryPhotosActivity.this);
                webView.setVisibility(View.GONE);
                webView.getSettings().setJavaScriptEnabled(true);
                // Appends the app version to the stock agent: with agent A and version name V the
                // result is A/exampleclient/V.
                webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "/exampleclient/" + DeviceUtils.getVersionName(context));
                webView.loadUrl(ApiUrls.getShenxueUrl() + "atlas.html?id=" + newsDetail.id);
            }
        });
    }

    /**
     * Page 0 clears the title and page 1 shows the recommendation title; any other position leaves
     * the title unchanged.
     */
    private void updateTitleForPosition(int position) {
        switch (position) {
            case 0:
                tvTitle.setText("");
                if (titleReady) {
                    onFailure();
                }
                break;
            case 1:
                tvTitle.setText(R.string.picture_recommendation);
                break;
        }
    }


    /**
     * Must follow initFragments, because the adapter is built from the fragments list.
     */
    private void setupPagerAdapter(){
        pagerAdapter = new GalleryFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * 隐藏popupWindow
     */
    private void dismissPop() {
        if (sharePopWindow != null && sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        }
    }


    /**
     * 分享新闻
     */
    private void popShareWindow() {
        // Each call creates a new popup and replaces the stored reference. On a socialShare choice
        // it dismisses the popup and shares the atlas URL for this news id, passing the chosen
        // position and layoutButtom.
        sharePopWindow = new SharePopWindoew(this, itemsOnClick);
        sharePopWindow.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopWindow.setiShareNews(new SharePopWindoew.IShareNews() {
            @Override
            public void transferData(int postion, String type) {
                // Only the socialShare type triggers an action; every other type is ignored.
                if ("socialShare".equals(type)) {
                    dismissPop();
                    new ShareManager().shareNewsByPosition(GalleryPhotosActivity.this, layoutButtom, postion, ApiUrls.getShenxueUrl() + "atlas.html?id=" + newsDetail.id, newsDetail);

                    //social分享
                } else if ("fontSetting".equals(type)) {
                }
            }

        });
    }

    /**
     * Both fragments receive the same bundle holding the raw photo JSON under "gallery". Only the
     * photos fragment gets this activity as its listener, and currentFragment starts at index 0 to
     * match the pager's first page.
     */
    private void initFragments(){
        fragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString("gallery", photosJson);
        GalleryPhotosFragment galleryPhotosFragment = GalleryPhotosFragment.newInstance(bundle);
        galleryPhotosFragment.setListener(this);
        fragments.add(galleryPhotosFragment);
        GalleryPhotosRelatedFragment galleryPhotosRelatedFragment = GalleryPhotosRelatedFragment.newInstance(bundle);
        fragments.add(galleryPhotosRelatedFragment);

        currentFragment = fragments.get(0);
    }

    /**
     * 开始加载数据
     */
    private void loadIntentData() {
        // Without extras there is no news item to show, so the activity closes before touching any
        // view state.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }

        gifLoading.setImageResource(R.mipmap.loading__gif_day);

        // These icons always use the night drawables, whatever the stored day/night preference is.
        imgCommentList.setImageDrawable(getResources().getDrawable(R.mipmap.icon_comment_night));
        imgShare.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zhuanfa_night));
        imgDownload.setVisibility(View.VISIBLE);

        contentJson = getIntent().getExtras().getString(BASE_CONTENT_KEY);
        // The parse uses the shared HttpClient Gson instance; a null contentJson parses to null
        // and takes the finish branch.
        newsDetail = HttpClient.getInstance(NyApplication.getInstance()).getGson().fromJson(contentJson, NewsDetail.class);
        if (newsDetail != null) {
            // The WebView preload and the integral task request run only after the news item has
            // parsed.
            preloadAtlasWebView();
            IntegralTaskHelper.requestTaskStatus(IntegralTaskHelper.SUBTASK_LOGIC_10001, newsDetail.id + "", null);
        } else {
            finish();
            return;
        }
        // The browse-history entry stores the raw JSON, the current time in milliseconds and the
        // news id.
        Browse browse = new Browse();
        browse.setData(contentJson);
        browse.setVideoOrVr(null);
        browse.setPublishTime(System.currentTimeMillis());
        browse.setId(newsDetail.id);
        BrowseRecorder.recordBrowse(this, browse);
        // initViews hides the bottom bar; it is shown only once a valid news item exists.
        layoutButtom.setVisibility(View.VISIBLE);
        CommentHelper.loadCommentCount(newsDetail.id, commentNum);
        // Needs both the collection object from initViews and newsDetail, so initViews must have
        // run first.
        refreshCollectionState();
        // 获取图片数据
        fetchPhotos();
    }

    /**
     * Must run before loadIntentData, because it sets context and creates the collection object
     * that loadIntentData uses.
     */
    private void initViews() {
        this.context = this;
        headLayoutImg.setBackgroundColor(getResources().getColor(R.color.gary__1b1b1b));
        ivLine.setBackgroundColor(getResources().getColor(R.color.gary__1b1b1b));
        // With a limit of 2 on a two-page pager, both fragments stay alive, so the related
        // fragment exists while photos are shown.
        viewPager.setOffscreenPageLimit(2);// 设置预加载
        viewPager.setOnNeedScrollListener(this);
        layoutButtom.setVisibility(View.INVISIBLE);
        // The bottom bar shows only on page 0. On page 0, the header and bottom bar follow
        // headerVisible, so a hide set on the photos page is still in effect after a visit to page
        // 1. Page 1 always shows the header.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                if (arg0 == 0) {
                    layoutButtom.setVisibility(View.VISIBLE);
                } else {
                    layoutButtom.setVisibility(View.INVISIBLE);
                }
                // fragments is null until the photo request succeeds, so page events before then
                // change only the bottom bar.
                if (fragments != null) {
                    currentFragment = fragments.get(arg0);

                    updateTitleForPosition(arg0);
                    if (arg0 == 0) {
                        if (headerVisible) {
                            headLayoutImg.setVisibility(View.VISIBLE);
                            layoutButtom.setVisibility(View.VISIBLE);
                        } else {
                            headLayoutImg.setVisibility(View.INVISIBLE);
                            layoutButtom.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        headLayoutImg.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        collection = new Collection();
    }

    /**
     * Shows the loading animation and hides the no-network panel. On failure the two swap, so
     * tapping the panel calls this method again. On success it stores and parses the JSON, then
     * builds the fragments and adapter; a parse exception returns early, leaving the loading view
     * hidden and no pages.
     */
    private void fetchPhotos() {
        gifLoading.setVisibility(View.VISIBLE);
        llNoNetwork.setVisibility(View.INVISIBLE);
        // Requests the news item's own URL with an empty parameter map; the Call is kept so
        // onDestroy can cancel it.
        photosCall = HttpClient.getInstance(NyApplication.getInstance()).getWithParams(newsDetail.newsUrl, new HashMap<>(), new HttpClient.ResultCallback<String>() {
            @Override
            public void onFailure(String message, int code) {
                gifLoading.setVisibility(View.INVISIBLE);
                llNoNetwork.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String response) {
                gifLoading.setVisibility(View.INVISIBLE);
                photosJson = response;
                try {
                    photosBean = HttpClient.getInstance(NyApplication.getInstance()).getGson().fromJson(photosJson, PhotosBean.class);
                } catch (Exception e) {
                    return;
                }
                // Each successful fetch, including a retry, rebuilds both fragments and installs a
                // new adapter.
                initFragments();
                setupPagerAdapter();
            }
        });
    }

    public void setHeadTitle(String mHeadTitle) {
        tvTitle.setText(mHeadTitle);
    }

    public void setDrawerLockForPosition(int currentItem) {
        // Page 0 leaves the drawer free to be dragged, and closing it finishes the activity; every
        // other page locks it open.
        if (currentItem == 0) {
            mainDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }else{
            mainDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
        }
    }

    //刷新收藏
    public void refreshCollectionState() {
        // Fills the shared collection object with the current id and JSON before the lookup. A
        // stored item shows the pressed icon; a database exception is printed and leaves the icon
        // as it was.
        collection.setId(newsDetail.id);
        collection.setData(contentJson);
        try {
            if (DatabaseManager.getInstance().isCollectionStored(collection)) {
                imgCollection.setImageDrawable(getResources().getDrawable(R.mipmap.icon_shoucang_pressed));
            } else {
                imgCollection.setImageDrawable(getResources().getDrawable(R.mipmap.icon_shoucang_night));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setHeaderVisible(boolean visible) {
        // Saved so that page changes back to page 0 apply the same visibility.
        headerVisible = visible;
        if (visible) {
            layoutButtom.setVisibility(View.VISIBLE);
            headLayoutImg.setVisibility(View.VISIBLE);
        } else {
            layoutButtom.setVisibility(View.INVISIBLE);
            headLayoutImg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSuccess() {
        // Clears the flag that page 0 selection checks.
        titleReady = false;
    }

    @Override
    public void onFailure() {
        // Sets the flag that page 0 selection checks.
        titleReady = true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The first back key-down finishes the activity directly, skipping the drawer and default
        // back handling; repeats and key-ups fall through.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean needScroll() {
        // On the photos page a swipe is allowed only at its last photo, and then only when the
        // related fragment has recommendations; from any other fragment it is always allowed.
        // Example: on the last photo with no recommendations this returns false, so the pager
        // stays put.
        if (currentFragment instanceof GalleryPhotosFragment) {
            if (((GalleryPhotosFragment) currentFragment).isLastPage()) {
                // 最后一页 若无推荐则不滑动
                GalleryPhotosRelatedFragment recommendFragment = (GalleryPhotosRelatedFragment) fragments.get(1);
                if (recommendFragment.hasRecommend()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent returnIntent) {
        super.onActivityResult(requestCode, responseCode, returnIntent);
        // Forwards the result to the share SDK so that shares started from this activity receive
        // their callback.
        UMShareAPI.get(this).onActivityResult(requestCode, responseCode, returnIntent);
    }

    @OnClick({R.id.img_collection, R.id.img_comment_list, R.id.ll_no_network,
            R.id.img_share, R.id.img_download, R.id.iv_left, R.id.tv_comment})
    @Override
    public void onClick(View view) {
        // Reached through both the @OnClick annotation and the binder's debounced listeners; each
        // case is chosen by the clicked view's id.
        switch (view.getId()) {
            case R.id.img_collection: //收藏
                // Plays the burst animation, toggles the stored favorite, then re-reads the
                // database to set the icon.
                FavoriteParticles.playBurst(this, view);
                CollectionHelper.toggleCollection(context, collection, newsDetail.categoryId);
                refreshCollectionState();
                break;
            case R.id.img_comment_list: //评论
                // Comments are enabled for an item only when ext exists and is_cmm equals 1; any
                // other case shows the "comments not open" toast.
                if (newsDetail.ext != null && newsDetail.ext.is_cmm == 1) {
                    Intent intent = new Intent(this, CommentActivity.class);
                    intent.putExtra("data", contentJson);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(R.string.comment_not_open);
                }
                break;
            case R.id.img_download: //下载
                // Saving requires parsed photos and casts currentFragment to the photos fragment.
                if (photosBean != null && photosBean.img_col != null) {
                    //保存
                    ((GalleryPhotosFragment) currentFragment).saveImage();
                }
                break;
            case R.id.img_share: //分享
                popShareWindow();
                sharePopWindow.llFontDaynight.setVisibility(View.GONE);
                break;
            case R.id.ll_no_network: //点击无网络区域
                fetchPhotos();
                break;
            case R.id.iv_left:
                // Stops the hidden page load before closing; onDestroy later destroys the WebView.
                if (webView != null) {
                    webView.stopLoading();
                }
                finish();
                break;

            case R.id.tv_comment: //发布评论
                if (newsDetail.ext != null && newsDetail.ext.is_cmm == 1) {  // 开关
                    // The theme follows the stored isDayNight preference, which defaults to false,
                    // giving the day theme.
                    if (!PreferenceHelper.getInstance().getBoolean("isDayNight", false)) {
                        setTheme(R.style.AppThemeDay);
                    } else {
                        setTheme(R.style.AppThemeNight);
                    }
                    // Without a token, LoginHelper.logout runs before the dialog opens.
                    if (!HttpClient.getInstance(NyApplication.getInstance()).hasToken()) {
                        LoginHelper.logout(this);
                    }
                    progress = new Progress(context, "");
                    // The dialog is created once and reused, but its listener is set on every
                    // click so that it submits with the newest Progress instance.
                    if (commentDialog == null) {
                        commentDialog = new CommentDialog(context, tvComment, "", true);
                    }
                    commentDialog.setListenerAtOk1(new CommentDialog.OnClickListenerAtOk1() {
                        @Override
                        public void onFinish(EditText et, String mContent) {
                            CommentHelper.submitComment(mContent,
                                    newsDetail.id + "", progress, et);
                        }
                    });
                    commentDialog.show();
                } else {
                    ToastUtils.showToast(R.string.comment_not_open);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before initViews, and initViews runs before loadIntentData, which needs
        // the context and collection it sets. The drawer opens at the end edge on start, and its
        // close callback finishes the activity.
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppThemeNightTran);
        setContentView(R.layout.activity_photo_gallery);
        ButterKnife.bind(this);
        StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.black), false);
        initViews();

        loadIntentData();
        // Pauses any shared voice playback while the gallery is open.
        VoicePlayer.getInstance().pause();
        mainDrawerLayout.openDrawer(Gravity.END);
        mainDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                finish();
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels both pending calls so their callbacks no longer touch this activity's views. It
        // then clears the WebView databases, history and cache before destroying the WebView.
        super.onDestroy();

        if (photosCall != null) {
            photosCall.cancel();
        }

        if (unusedCall != null) {
            unusedCall.cancel();
        }
        if (webView != null) {
            webView.stopLoading();
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
            webView.clearHistory();
            webView.clearCache(true);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back when the key reaches onKeyDown without being consumed earlier; it finishes
        // the activity on the first press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the shared isLoadingActivity preference each time this activity resumes.
        PreferenceHelper.getInstance().putBoolean("isLoadingActivity", false);
    }
}
