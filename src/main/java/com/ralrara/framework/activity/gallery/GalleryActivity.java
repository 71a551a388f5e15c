/*
 * Shows a two-page image viewer for one news item: the first page is a GalleryFragment with the
 * images passed in the intent, and the second is a GalleryRelatedFragment; both get the same
 * bundle. onCreate binds the views and sets up the pager first, then initData reads the extras,
 * builds the fragments and adapter, and gets the news detail either from the "param" JSON extra or
 * by fetching it with newsId. The parsed NewsDetail is what sharing and collecting act on. The
 * header's visibility depends on both the save callbacks from GalleryFragment and page changes,
 * linked through headHidden.
 */
package com.ralrara.framework.activity.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.network.ApiUrls;
import app.network.HttpClient;
import app.common.ApiEndpoints;
import app.util.AppLog;
import app.util.CollectionHelper;
import app.util.LoginHelper;
import app.util.PreferenceHelper;
import app.util.ShareManager;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.VoicePlayer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.database.Collection;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.gallery.adapter.GalleryFragmentAdapter;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.NewsDetailsBean;
import com.ralrara.framework.widgit.CommentDialog;
import com.ralrara.framework.widgit.SharePopWindoew;
import com.ralrara.framework.widgit.gallery.MyViewPager;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GalleryActivity extends BaseFragmentActivity implements View.OnClickListener, MyViewPager.OnNeedScrollListener, GalleryFragment.SaveResultListener {
    /**
     * Intent extra key; its string is passed on to both fragments under "gallery".
     */
    public static final String IMAGE_DATAS_KEY = "imageDatas";

    private GalleryFragmentAdapter pagerAdapter;
    private List<Fragment> fragments;
    /**
     * Starts as page 0 in initFragments and follows onPageSelected; needScroll reads it to decide
     * swipe behaviour.
     */
    private Fragment currentFragment;
    /**
     * True after onSaveFailure hid the header; updateTitleForPage reads it when the page changes.
     */
    private boolean headHidden;

    @BindView(R.id.viewpager_photos)
    MyViewPager viewPager;
    @BindView(R.id.activity_gallery_root)
    View mRootView;
    @BindView(R.id.head_layout_img)
    ColorRelativeLayout headLayoutImg;
    @BindView(R.id.iv_line)
    ColorImageView ivLine;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.img_comment_list)
    ImageView imgCommentList;
    @BindView(R.id.commentNum)
    TextView commentNum;
    @BindView(R.id.img_collection)
    ImageView imgCollection;
    @BindView(R.id.tv_title)
    ColorTextView tvTitle;
    @BindView(R.id.iv_right)
    ColorImageView ivRight;
    @BindView(R.id.layout_buttom)
    RelativeLayout layoutButtom;

    //评论
    @SuppressWarnings("unused")
    private CommentDialog commentDialog;
    //分享
    private SharePopWindoew sharePopup;
    private NewsDetail newsDetail;
    //收藏
    private Collection collection;
    private Context context;
    private String imageDatas;
    /**
     * Read from the "type" extra, defaulting to false, and forwarded to both fragments.
     */
    private boolean typeFlag;
    private Call newsCall;
    private String newsId;
    /**
     * News detail JSON, taken from the intent or re-serialized from the network response.
     */
    private String param;

    private View.OnClickListener dayNightListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // While the "theme" preference is true, the day/night toggle does nothing.
            if (PreferenceHelper.getInstance().getBoolean("theme", false)) return;
            boolean isDayNight = !PreferenceHelper.getInstance().getBoolean("isDayNight", false);
            // The new mode is saved before checkDayNight so the application reads the updated
            // value.
            PreferenceHelper.getInstance().putBoolean("isDayNight", isDayNight);
            NyApplication.getInstance().checkDayNight();
            CollectionHelper.updateCollectionIcons(context,collection, imgCollection,ivRight);
            // sharePopup is set here because this listener is only handed to the popup created in
            // popShareWindow.
            sharePopup.setDayNight(isDayNight,true);
        }
    };

    @Override
    @OnClick({
            R.id.tv_comment, R.id.img_comment_list,
            R.id.iv_left, R.id.img_share, R.id.img_collection
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment:  // 评论列表
                // Both comment entries only show the same "not open" toast.
                ToastUtils.showToast(R.string.comment_not_open);
                break;
            case R.id.iv_left:     // 关闭图库/返回
                finish();
                break;
            case R.id.img_comment_list: //评论列表
                ToastUtils.showToast(R.string.comment_not_open);
                break;
            case R.id.img_share:
                popShareWindow();
                // The popup is built first in popShareWindow, so its day/night row can only be
                // hidden after that call.
                sharePopup.llFontDaynight.setVisibility(View.GONE);
                break;
            case R.id.img_collection:
                // Tapping collect before the news detail is parsed has no effect.
                if (newsDetail != null) {
                    CollectionHelper.toggleCollection(context,collection,newsDetail.categoryId);
                }
                break;
        }
    }

    private void dismissPop() {
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
    }


    private void popShareWindow() {
        // A new popup is built on every tap and replaces the previous reference.
        sharePopup = new SharePopWindoew(this,dayNightListener);
        sharePopup.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopup.setiShareNews(new SharePopWindoew.IShareNews() {
            @Override
            public void transferData(int postion, String type) {
                // socialShare 分享
                // fontSetting 字体
                if ("socialShare".equals(type)){
                    // The popup is dismissed first, so a share tap closes it even when there is no
                    // detail to share.
                    dismissPop();
                    if (newsDetail == null) return;
                    ShareManager shareManager = new ShareManager();
                    shareManager.shareNewsByPosition(GalleryActivity.this,layoutButtom , postion, newsDetail.newsUrl,newsDetail);
                }else if ("fontSetting".equals(type)){

                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        ButterKnife.bind(this);
        initViews();
        initData();
        // Any voice playback is paused when the gallery opens.
        VoicePlayer.getInstance().pause();
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        // One bundle feeds both pages, so they see the same image data and type flag.
        Bundle bundle = new Bundle();
        bundle.putString("gallery", imageDatas);
        bundle.putBoolean("type", typeFlag);
        GalleryFragment fragment = GalleryFragment.newInstance(bundle);
        fragment.setSaveListener(this);
        fragments.add(fragment);
        GalleryRelatedFragment fragment1 = GalleryRelatedFragment.newInstance(bundle);
        fragments.add(fragment1);
        // Matches the ViewPager's starting page 0 before any onPageSelected call.
        currentFragment = fragments.get(0);
    }

    private void loadNewsDetail() {
        ArrayList<String> list = new ArrayList<>();
        list.add(newsId);
        // newsId is sent as the only path element; the Call is kept so onDestroy can cancel it.
        newsCall = HttpClient.getInstance(context).getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.newsNews), NewsDetailsBean.class, list, new HttpClient.ResultCallback<NewsDetailsBean>() {
            @Override
            public void onSuccess(NewsDetailsBean result) {
                try {
                    // Only code 0 is handled; any other code is dropped without a message.
                    // result.data is turned back into JSON so both sources go through
                    // parseNewsDetail.
                    if (result.code == 0) {
                        param = HttpClient.getInstance(context).getGson().toJson(result.data);
                        parseNewsDetail(param);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(R.string.dataError);
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                AppLog.logErrorWithTag("devtag", errorMsg.toString());
                // An error message of "401" logs the user out; any other failure shows the network
                // toast.
                if (errorMsg.equals("401")) {
                    LoginHelper.logout(GalleryActivity.this);
                } else ToastUtils.showToast(R.string.no_network_exception);
            }
        });
    }


    private void initData() {
        // With no extras the activity finishes, and the return skips fragment and pager setup.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        imageDatas = getIntent().getStringExtra(IMAGE_DATAS_KEY);
        typeFlag = getIntent().getBooleanExtra("type", false);
        initFragments();
        setupAdapter();
        newsId = getIntent().getExtras().getString("newsId");
        param = getIntent().getExtras().getString("param");
        // Both bars start hidden; the header comes back through onSaveSuccess or when page 1 is
        // selected.
        layoutButtom.setVisibility(View.GONE);
        headLayoutImg.setVisibility(View.GONE);
        // A non-empty param extra is parsed directly and no request is made.
        if (!StringUtils.isEmpty(param)) {
            parseNewsDetail(param);
        } else loadNewsDetail();
    }

    private void initViews() {
        context = GalleryActivity.this;
        headLayoutImg.setBackgroundColor(getResources().getColor(R.color.gary__1b1b1b));
        ivLine.setBackgroundColor(getResources().getColor(R.color.gary__1b1b1b));
        // A limit of 2 keeps both pages alive while swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnNeedScrollListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The listener is attached in initViews, before initData builds the list, so
                // fragments may still be null.
                if (fragments != null) {
                    currentFragment = fragments.get(position);
                    updateTitleForPage(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // An empty Collection instance that CollectionHelper uses for icon updates and toggling.
        collection = new Collection();
    }

    private void updateTitleForPage(int position) {
        switch (position) {
            case 0:
                tvTitle.setText("");
                // Going back to page 0 while the header is hidden calls onSaveFailure again, so
                // the header stays INVISIBLE.
                if (headHidden) {
                    onSaveFailure();
                }
                break;
            case 1:
                tvTitle.setText(R.string.picture_recommendation);
                // Page 1 always shows the header, whatever headHidden says.
                if (headHidden || headLayoutImg.getVisibility() != View.VISIBLE) {
                    headLayoutImg.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void setupAdapter() {
        pagerAdapter = new GalleryFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onSaveSuccess() {
        headHidden = false;
        headLayoutImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveFailure() {
        headHidden = true;
        // INVISIBLE rather than GONE keeps the header's space, so the layout does not shift.
        headLayoutImg.setVisibility(View.INVISIBLE);
    }

    public void setTitleText(String mHeadTitle) {
        tvTitle.setText(mHeadTitle);
    }

    @Override
    public boolean needScroll() {
        // Example: on the gallery page, at an image that is not the last one, this returns false.
        // At the last image it returns false only if the related page reports no galleries. On the
        // related page it always returns true.
        if (currentFragment instanceof GalleryFragment) {
            if (!((GalleryFragment) currentFragment).isLastPage()) {
                return false;
            }
            // Assumes index 1 holds the GalleryRelatedFragment added in initFragments.
            if (!((GalleryRelatedFragment) fragments.get(1)).hasRelateGallery()) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the activity result to UMShareAPI so share flows that open other apps can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending detail request so its callback does not run against a destroyed
        // activity.
        if (newsCall != null) {
            newsCall.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the isLoadingActivity flag on every resume.
        PreferenceHelper.getInstance().putBoolean("isLoadingActivity", false);
    }

    public void parseNewsDetail(String param) {
        try {
            // If parsing fails, the stack trace is printed and newsDetail keeps its old value, so
            // sharing and collecting stay unavailable while it is null.
            newsDetail = HttpClient.getInstance(context).getGson().fromJson(param, NewsDetail.class);
            CollectionHelper.updateCollectionIcons(context,collection, imgCollection,ivRight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
