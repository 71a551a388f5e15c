/*
 * Hosts the home screen's category tabs: it loads a channel list, turns it into one HomeFragment
 * per shown channel, and pages through them in an AnimatViewPager driven by a LineTabIndicator.
 * onCreateView binds the views and calls initView, which builds the adapter over the shared
 * channelItems list and starts loadHotSearch and loadNews. loadNews shows preloaded or cached
 * channels at once and then requests a fresh list. Whichever source supplies the list, it passes
 * through refreshChannels, which asks ChannelDataHelepr which channels to show and then rebuilds
 * the fragments, the indicator and the adapter, in that order. Clicks on search, retry, the speech
 * bar and its close button all go through onClick; onDestroy cancels any pending requests.
 */
package com.ralrara.framework.activity.firstpage;

import app.network.DeviceUtils;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.common.ApiEndpoints;
import app.util.AppLog;
import app.util.PreferenceHelper;
import app.util.SharedPrefsHelper;
import app.util.ToastUtils;
import app.util.VoicePlayer;
import app.network.ApiUrls;
import app.network.HttpClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.cyzhg.shenxue.receiver.JumpNotifyCache;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.find.SearchActivity;
import com.ralrara.framework.activity.video.SpeechActivity;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.colorUI.widget.ColorView;
import com.ralrara.framework.model.HotSearchBean;
import com.ralrara.framework.model.News;
import com.ralrara.framework.widgit.ScrollBanner;
import com.ralrara.framework.widgit.channel.helper.ChannelDataHelepr;
import com.ralrara.framework.widgit.color_gradient.LineTabIndicator;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import pl.droidsonroids.gif.GifImageView;

/**
 * Implements the helper's listener, so channel changes made through ChannelDataHelepr arrive here
 * as onChannelSeleted and updateData.
 */
public class FirstNewFragment extends Fragment implements ChannelDataHelepr.ChannelDataRefreshListenter {
    /**
     * Chooses which channels are shown and drives the channel switcher built over the mask view,
     * the underline and the pager.
     */
    ChannelDataHelepr<News.DATA.NewsItem> channelHelper;
    private CategoryPagerAdapter pagerAdapter;
    /**
     * Parallel to channelItems: index i holds the page fragment for channel i, and
     * rebuildFragments keeps the two lists the same length.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Public and static, so one value is shared across instances; it starts at "1" and is
     * rewritten with the categoryId of each page the indicator selects.
     */
    public static String currentCategoryId = "1";
    @BindView(R.id.page_indicator)
    LineTabIndicator pageIndicator;
    @BindView(R.id.view_pager)
    AnimatViewPager viewPager;
    @BindView(R.id.iv_speech_close)
    ColorImageView ivSpeechClose;
    @BindView(R.id.tv_current)
    ColorTextView tvCurrent;
    @BindView(R.id.rl_speech)
    ColorRelativeLayout rlSpeech;
    @BindView(R.id.rl_close)
    ColorRelativeLayout rlClose;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.tv_no_network)
    ColorTextView tvNoNetwork;
    @BindView(R.id.iv_search)
    ColorImageView ivSearch;
    @BindView(R.id.sb_demographic)
    ScrollBanner sbDemographic;
    @BindView(R.id.channel_mask_layer)
    ImageView mMaskLayerView;
    @BindView(R.id.cv_fengexian)
    ColorView cvFengexian;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.rl_top_bar)
    ColorRelativeLayout rlTopBar;
    @BindView(R.id.indexpage_navigate_layout)
    ColorRelativeLayout indexpageNavigateLayout;
    @BindView(R.id.v_pindao_left)
    ColorView vPindaoLeft;
    @BindView(R.id.navigate_tab_underline)
    ColorView mNavigateLine;
    private Context context;
    /**
     * The very list the adapter wraps, so it is cleared and refilled in place; replacing it would
     * leave the adapter paging over the old list.
     */
    private ArrayList<News.DATA.NewsItem> channelItems;
    /**
     * Full channel list from the latest load, before ChannelDataHelepr filters it into
     * channelItems.
     */
    private ArrayList<News.DATA.NewsItem> newsItems;
    /**
     * Page to select after the next refresh, where -1 means none. It starts at 0, so the first
     * refresh that has channels selects page 0 and then resets it to -1.
     */
    private int pendingChannelPosition;
    private Context hostContext;

    /**
     * Swaps the top bar, search icon, logo, navigation strip and mask image to the alternative
     * image set, recolors the underline, hides the divider view and makes the left channel view
     * translucent; initView calls this only when NyApplication.isGuoqing is set.
     */
    private void applyGuoqingTheme() {
        ivSearch.setImageResource(R.mipmap.guoqing_search);
        ivLogo.setImageResource(R.mipmap.guoqing_logo);
        rlTopBar.setBackgroundResource(R.mipmap.guoqing_bg1);
        indexpageNavigateLayout.setBackgroundResource(R.mipmap.guoqing_bg2);
        mNavigateLine.setBackgroundColor(getResources().getColor(R.color.color_F4E5A2));
        cvFengexian.setVisibility(View.GONE);
        mMaskLayerView.setImageResource(R.mipmap.ic_guoqing_channel);
        vPindaoLeft.setBackgroundColor(getResources().getColor(R.color.translucent));
    }

    /**
     * The flag is handed to getShowChannels: updateData passes true and both load paths pass
     * false. Fragments are rebuilt before notifyDataSetChanged so that getItem finds a fragment
     * for every new position.
     */
    private void refreshChannels(boolean isReferenceFragment) {
        List<News.DATA.NewsItem> showChannels = channelHelper.getShowChannels(newsItems, isReferenceFragment);
        channelItems.clear();
        channelItems.addAll(showChannels);
        rebuildFragments();
        setupPageIndicator();
        // The adapter override first gives new category names stable ids, then refreshes the
        // pager, then records the title order used by getItemPosition.
        pagerAdapter.notifyDataSetChanged();
        // Example: pending 2 with three channels shown refreshes the indicator, selects page 2 and
        // resets pending to -1. An empty list leaves the pending value for a later refresh.
        if (channelItems.size() != 0) {
            if (pendingChannelPosition != -1) {
                pageIndicator.notifyDataSetChanged();
                pageIndicator.setCurrentItem(pendingChannelPosition);
                pendingChannelPosition = -1;
            }
        }
    }

    /**
     * With ifShowTips false the pager jumps at once; with true the position waits in
     * pendingChannelPosition and is applied by the next refreshChannels that has channels.
     */
    @Override
    public void onChannelSeleted(boolean ifShowTips, int posisiton) {
        if (!ifShowTips) {
            viewPager.setCurrentItem(posisiton);
        } else {
            pendingChannelPosition = posisiton;
        }
    }

    /**
     * Both search views open SearchActivity with the banner's current text, the hot words and the
     * current page's category. tv_no_network shows the loader and retries loadNews, rl_close
     * resets VoicePlayer and hides the speech bar, and rl_speech opens SpeechActivity.
     */
    @OnClick({R.id.iv_search, R.id.tv_no_network, R.id.rl_close, R.id.rl_speech, R.id.rl_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
            case R.id.rl_search:
                Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
                searchIntent.putExtra("newsTitle", sbDemographic.getShowText());
                // hotWords is the list last assigned by loadHotSearch, which is an empty list
                // until its request succeeds.
                searchIntent.putStringArrayListExtra("hotWordsList", hotWords);
                searchIntent.putExtra("type", 2);
                // The page index is checked against channelItems, the tabs the pager shows, so a
                // shorter list just omits the category extra.
                int position = viewPager.getCurrentItem();
                if (position >= 0) {
                    if (channelItems != null && position < channelItems.size()) {
                        searchIntent.putExtra("searchCategory",
                                channelItems.get(position).categoryId);
                    }
                }
                startActivity(searchIntent);
                break;
            case R.id.tv_no_network:
                gifLoading.setVisibility(View.VISIBLE);
                loadNews();
                break;
            case R.id.rl_close:
                VoicePlayer.getInstance().resetAll();
                rlSpeech.setVisibility(View.GONE);
                break;
            case R.id.rl_speech:
                Intent intent = new Intent(getActivity(), SpeechActivity.class);
                // Passes VoicePlayer's title value under the categoryId key.
                intent.putExtra("categoryId", VoicePlayer.getInstance().title);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.first_new_fragment, null);
        // Binding must come before initView, which reads the bound fields straight away.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending from loadNews and from loadHotSearch.
        if (newsCall != null) {
            newsCall.cancel();
        }
        if (hotSearchCall!=null){
            hotSearchCall.cancel();
        }
    }

    /**
     * Pages over the category list it is given (channelItems) and returns the fragments prebuilt
     * in the outer fragments list; categoryName supplies both the tab titles and the key for item
     * ids.
     */
    class CategoryPagerAdapter extends FragmentPagerAdapter {
        /**
         * Maps each category name to a stable id; ids are assigned once and never removed, so a
         * name keeps its id across refreshes.
         */
        Map<String, Integer> categoryIds = new HashMap<String, Integer>();
        /**
         * Title order as of the last notifyDataSetChanged, compared in getItemPosition against the
         * current order.
         */
        List<String> categoryTitles = new ArrayList<>();
        ArrayList<News.DATA.NewsItem> categories = new ArrayList<>();
        /**
         * Next id to hand out; starts at 1 and grows by one for each new name.
         */
        int nextTitleId = 1;
        private int tabCount = 0;

        public CategoryPagerAdapter(FragmentManager fm, ArrayList<News.DATA.NewsItem> cateCacheIds) {
            super(fm);
            this.categories = cateCacheIds;
        }

        /**
         * The fragment is taken from the outer list by index, so fragments must hold at least
         * getCount entries whenever the pager asks. Each call sets fresh arguments built from the
         * category at that position.
         */
        @Override
        public Fragment getItem(final int position) {
            Fragment contentFragment = fragments.get(position);
            Bundle args = new Bundle();
            // Cate and videoType both carry the category id as a string.
            args.putString("Cate", (categories.get(position).categoryId + ""));
            args.putString("categoryName", categories.get(position).categoryName);
            args.putString("videoType", categories.get(position).categoryId + "");
            args.putInt("showCategory", categories.get(position).showCategory);
            contentFragment.setArguments(args);
            // Registers the returned fragment with the pager under its position.
            viewPager.setObjectForPosition(contentFragment, position);
            return contentFragment;
        }


        /**
         * Ids follow names, not positions: a tab moved from position 3 to 1 keeps its id, so
         * FragmentPagerAdapter finds its existing fragment by that id. The name must already be in
         * the map, which notifyDataSetChanged ensures.
         */
        @Override
        public long getItemId(int position) {
            return this.categoryIds.get(this.getPageTitle(position));
        }

        @Override
        public int getCount() {
            return this.categories.size();
        }

        /**
         * Compares where the fragment's category name sat at the last refresh with where it sits
         * now. Example: old titles [A,B,C], new [B,A]: for B the old index is 1 and the new one 0,
         * so 0 is returned; C is gone and gets POSITION_NONE, so the pager drops it; a name at the
         * same index stays unchanged.
         */
        @Override
        public int getItemPosition(Object object) {
            Fragment fragment = (Fragment) object;
            String title = ((HomeFragment) object).getCategoryName();
            int index = categoryTitles.indexOf(title);

            int count = getCount();
            int nowIndex = -1;
            for (int i = 0; i < count; i++) {
                String temp = (String) getPageTitle(i);
                if (temp.equals(title)) {
                    nowIndex = i;
                    break;
                }
            }
            if (nowIndex != -1 && nowIndex == index) {
                return POSITION_UNCHANGED;
            } else if (nowIndex != -1) {
                return nowIndex;
            } else {
                return POSITION_NONE;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            AppLog.logErrorWithTag("desaco", "首页推荐页" + " position=" + position);
            // Titles come straight from the category list, so the indicator shows each
            // categoryName.
            return categories.get(position).categoryName;
        }

        /**
         * Order matters: new names receive ids before super triggers getItemId and
         * getItemPosition, and the title snapshot is taken afterwards, so during the refresh it
         * still holds the previous order.
         */
        @Override
        public void notifyDataSetChanged() {
            for (News.DATA.NewsItem cateItem : this.categories) {
                if (!categoryIds.containsKey(cateItem.categoryName)) {
                    categoryIds.put(cateItem.categoryName, nextTitleId++);
                }
            }
            super.notifyDataSetChanged();
            categoryTitles.clear();
            int count = getCount();
            for (int i = 0; i < count; i++) {
                categoryTitles.add((String) getPageTitle(i));
            }
        }
    }

    /**
     * Needs the bound views. It applies the theme, creates the lists and the adapter, sets up the
     * channel helper and the loading gif, and then starts both requests.
     */
    public void initView() {
        if (NyApplication.isGuoqing) {
            applyGuoqingTheme();
        } else {
            vPindaoLeft.setVisibility(View.VISIBLE);
        }
        hostContext = context = getActivity();
        newsItems = new ArrayList<>();
        channelItems = new ArrayList<>();
        fragments = new ArrayList<>();
        // Uses this fragment's child fragment manager.
        pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager(), channelItems);
        viewPager.setTransitionEffect(AnimatViewPager.TransitionEffect.ZoomIn);
        viewPager.setAdapter(pagerAdapter);

        channelHelper = new ChannelDataHelepr<>(context, this, mMaskLayerView);
        channelHelper.setSwitchView(mMaskLayerView, mNavigateLine, viewPager);
        // The preference stores the night flag, so day is its negation, and day is the default
        // when the flag is unset.
        boolean isDay = !PreferenceHelper.getInstance().getBoolean("isDayNight", false);
        gifLoading.setVisibility(View.VISIBLE);
        if (isDay) {
            gifLoading.setImageResource(R.mipmap.loading__gif_day);
        } else {
            gifLoading.setImageResource(R.mipmap.loading_gif_night);
        }
        // Hot words load independently of the channel list; neither request waits for the other.
        loadHotSearch(false);
        loadNews();
    }

    private ArrayList<String> hotWords;

    private Call hotSearchCall;

    /**
     * With refresh false the banner gets the list and starts scrolling; with true it is replaced
     * and rescrolled only when the new list differs from the one shown. An empty list shows the
     * banner's fallback text, while a nonzero code or missing data is only logged.
     */
    private void loadHotSearch(final boolean refresh) {
        // Reset before the request, so onClick sends an empty list until a response arrives.
        hotWords = new ArrayList<>();
        // The request is sent with no query parameters.
        HashMap<String, String> hashMap = new HashMap<>();
        hotSearchCall = HttpClient.getInstance(NyApplication.getInstance()).getWithParams(ApiUrls.getEducationApiUrl(ApiEndpoints.hotspotsIndex), hashMap,
                new HttpClient.ResultCallback<String>() {
                    @Override
                    public void onFailure(final String errorMsg, int errorCode) {
                        AppLog.logErrorWithTag("Constant.HOT_SEARCH", errorMsg);
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            HotSearchBean hotSearchBean = HttpClient.getInstance(NyApplication.getInstance()).getGson().fromJson(response, HotSearchBean.class);
                            if (hotSearchBean != null && hotSearchBean.code == 0) {
                                HotSearchBean.DATA data = hotSearchBean.data;
                                if (data != null) {
                                    hotWords = data.arr;
                                    if (hotWords.size() > 0) {
                                        if (!refresh) {
                                            sbDemographic.setList(hotWords);
                                            sbDemographic.startScroll();
                                        } else {
                                            if (!sbDemographic.isListEqual(sbDemographic.getList(), hotWords)) {
                                                sbDemographic.setList(hotWords);
                                                sbDemographic.referenceScroll();
                                            }
                                        }

                                    } else {
                                        sbDemographic.setTextShow();
                                    }
                                    return;
                                }
                            }
                            AppLog.logErrorWithTag("Constant.HOT_SEARCH", FirstNewFragment.this.getString(R.string.dataError));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void setupPageIndicator() {
        // Rebinds the indicator to the pager on each refresh so that it picks up the new set of
        // tabs.
        pageIndicator.setViewPager(viewPager, DeviceUtils.dpToPx(getContext(), 17), true);
        pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the static currentCategoryId in step with the selected tab, stored as a
                // string.
                currentCategoryId = channelItems.get(position).categoryId + "";
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }
        });
    }

    public void checkHomeFragment() {
        if (newsItems != null && newsItems.size() > 0 && newsItems.get(0).categoryId == 1) {
            if (fragments.get(0) instanceof HomeFragment) {
                HomeFragment homePageFragment = ((HomeFragment) fragments.get(0));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void showSpeechBar() {
        // The title is set only when VoicePlayer has a current item; otherwise the earlier text
        // stays.
        rlSpeech.setVisibility(View.VISIBLE);
        if (VoicePlayer.getInstance().currentNews != null) {
            tvCurrent.setText(VoicePlayer.getInstance().currentNews.title);
        }
    }

    /**
     * 获取频道列表
     */
    private Call newsCall;

    public void rebuildFragments() {
        // Fresh HomeFragment instances, one per shown channel, replace the old ones; getItem later
        // gives each its arguments.
        fragments.clear();
        for (int i = 0; i < channelItems.size(); i++) {
            fragments.add(new HomeFragment());
        }
    }

    public void selectCurrentTab() {
        // Selects the indicator tab for the pager's current page, bringing the two back in line.
        pageIndicator.tabSelect(viewPager.getCurrentItem());
    }

    @Override
    public void updateData() {
        // Refilters the channels with the flag set to true, the only caller that does so.
        refreshChannels(true);
    }

    public void reloadHotSearch() {
        loadHotSearch(true);
    }

    /**
     * Shows data in up to two steps. First comes PreloadedNews, used once and then cleared, or
     * else the JSON cached under pingdao; then a network request replaces it. The request path is
     * built from the segments 1 and index.json.
     */
    public void loadNews() {
        llNoNetwork.setVisibility(View.GONE);
        if (PreloadedNews.newsList != null) {
            gifLoading.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            newsItems.clear();
            newsItems.addAll(PreloadedNews.newsList);
            // Cleared so the preloaded list is used only once.
            PreloadedNews.newsList = null;
            refreshChannels(false);
            try {
                // A notification waiting in JumpNotifyCache is handed to jumpNotifi once channels
                // exist, then cleared so it fires once; any exception from this step is swallowed.
                if (JumpNotifyCache.pendingNotification != null) {
                    NyApplication.getInstance().jumpNotifi("2", JumpNotifyCache.pendingNotification);
                    JumpNotifyCache.pendingNotification = null;
                }
            } catch (Exception e) {

            }
        } else {
            String jsonCache = SharedPrefsHelper.getInstance().getString("pingdao", "");

            // With no cached JSON the loader stays visible until the request below answers.
            if (!"".equals(jsonCache)) {
                gifLoading.setVisibility(View.GONE);
                News news = HttpClient.getInstance(getActivity()).getGson().fromJson(jsonCache, News.class);
                if (news != null) {
                    viewPager.setVisibility(View.VISIBLE);
                    newsItems.clear();
                    newsItems.addAll(news.data.arr);
                    refreshChannels(false);
                }
            }
        }
        ArrayList<String> pathSegments = new ArrayList<>();
        pathSegments.add("1");
        pathSegments.add("index.json");
        // Sent even when preloaded or cached data is already shown, so each call refreshes the
        // list from the network.
        newsCall = HttpClient.getInstance(getActivity()).getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.newsCategorySingle), News.class, pathSegments, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onFailure(String errorMsg, int errorCode) {
                gifLoading.setVisibility(View.GONE);
                ToastUtils.showToast(R.string.no_network_exception);
                // When channels are already on screen a failure only shows the toast; the
                // no-network panel with its retry appears only when nothing is shown.
                if (newsItems.size() > 0) {
                    return;
                }
                viewPager.setVisibility(View.INVISIBLE);
                llNoNetwork.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Object result) {
                gifLoading.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                News news = (News) result;
                // A response without a channel array takes the same path as a network error.
                if (news == null || news.data == null || news.data.arr == null) {
                    onFailure("", HttpClient.CODE_FAILED);
                    return;
                }
                // The whole response is cached as JSON under pingdao, which the next loadNews
                // reads before the network answers.
                SharedPrefsHelper.getInstance().putString("pingdao", HttpClient.getInstance(NyApplication.getInstance()).getGson().toJson(result));
                newsItems.clear();
                newsItems.addAll(news.data.arr);
                refreshChannels(false);
                try {
                    if (JumpNotifyCache.pendingNotification != null) {
                        NyApplication.getInstance().jumpNotifi("2", JumpNotifyCache.pendingNotification);
                        JumpNotifyCache.pendingNotification = null;
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Selects the first tab whose categoryId equals the parsed category; for example, category "5"
     * with channel ids [1,5,9] selects tab 1. A non-numeric string throws NumberFormatException
     * once there is a channel to compare, and no match throws a plain Exception, so callers must
     * handle both.
     */
    public void scrollToCategory(String category) throws Exception {
        int id = 0;
        for (int i = 0; i < channelItems.size(); i++) {
            if (channelItems.get(i).categoryId == Integer.parseInt(category)) {
                id = i;
                pageIndicator.setCurrentItem(id);
                return;
            }
        }
        throw new Exception("");
    }

}
