/*
 * Shows a tabbed, swipeable set of video categories fetched from the network, with a retry panel
 * when the fetch fails. onCreateView binds the views, starts fetchNews and registers for EventBus
 * events. A successful response passes the category list to setupTabs, which builds one
 * VideoListFragment per category, links them through VideoPagerAdapter to the pager and tab strip,
 * and picks a starting page. currentPage and newsItems are shared by setupTabs, the page-change
 * listener and onClick, so playback can be stopped on the page being left and search can be scoped
 * to the current category.
 */
package com.ralrara.framework.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.common.ApiEndpoints;
import app.event.EventMessage;
import app.util.ToastUtils;
import app.network.ApiUrls;
import app.network.HttpClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralrara.framework.activity.find.SearchActivity;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.colorUI.widget.ColorView;
import com.ralrara.framework.model.News;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoFragment extends Fragment {

    @BindView(R.id.vp_content)
    AnimatViewPager vpContent;
    @BindView(R.id.video_fragment_underline)
    ColorView mUnderLine;
    @BindView(R.id.tab_indicator)
    SlidingTabLayout mLineTabIndicator;
    @BindView(R.id.iv_no_network)
    ColorImageView ivNoNetwork;
    @BindView(R.id.tv_no_network)
    ColorTextView tvNoNetwork;
    @BindView(R.id.ll_no_network)
    ColorLinearLayout llNoNetwork;
    private VideoPagerAdapter pagerAdapter;

    public void loadData() {
        fetchNews();
    }

    private ArrayList<Fragment> fragments;

    /**
     * Must run after the views are bound, since it drives vpContent and mLineTabIndicator; it is
     * reached from the fetch success callback. Each call replaces fragments and the adapter with
     * new ones.
     */
    public void setupTabs(List<News.DATA.NewsItem> newsItems) {

        this.newsItems = newsItems;
        fragments = new ArrayList<Fragment>();
        for (int i = 0; i < newsItems.size(); i++) {
            new VideoListFragment();
            // Each category becomes one page, built from its id as a string, its showCategory
            // value and its name, in list order.
            fragments.add(VideoListFragment.newInstance(String.valueOf(newsItems.get(i).categoryId),
                    newsItems.get(i).showCategory, newsItems.get(i).categoryName));
        }

        pagerAdapter = new VideoPagerAdapter(getChildFragmentManager(), fragments, newsItems);
        vpContent.setTransitionEffect(AnimatViewPager.TransitionEffect.ZoomIn);

        vpContent.setAdapter(pagerAdapter);
        mLineTabIndicator.setViewPager(vpContent);
        // Marks the first tab as selected right after linking; setCurrentItem at the end may then
        // move it.
        mLineTabIndicator.onPageSelected(0);
        // Keeps two pages on each side of the current one attached, so with five categories and
        // page 2 showing, pages 0 to 4 all stay alive.
        vpContent.setOffscreenPageLimit(2);
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageSelected(int position) {
                // currentPage still holds the old index here. If the cast or stopPlayback throws,
                // the exception is only logged and currentPage keeps its old value.
                try {
                    // stop playback on the page being left
                    ((VideoListFragment) fragments.get(currentPage)).stopPlayback();
                    currentPage = position;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {


            }
        });
        // This runs after the listener is attached. The scan covers every item, so the last match
        // wins and the pager moves to it; with no match the pager stays on 0.
        currentPage = 0;
        for (int i = 0; i < newsItems.size(); i++) {
            String name = newsItems.get(i).categoryName;
            // For items with ids 3, 15 and 7 and no matching name, currentPage ends as 1.
            if ("深学堂".equals(name) || newsItems.get(i).categoryId == 15) {
                currentPage = i;
            }
        }
        vpContent.setCurrentItem(currentPage);
    }


    int currentPage;
    okhttp3.Call newsCall;
    List<News.DATA.NewsItem> newsItems;

    /**
     * Requests the category list with the path segments 2 and index.json. The call is kept so
     * onDestroy can cancel it, but each retry overwrites it, so only the latest request is
     * tracked.
     */
    public void fetchNews() {
        ArrayList<String> paths=new ArrayList<>();
        paths.add("2");
        paths.add("index.json");
        newsCall = HttpClient.getInstance(getActivity()).getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.newsCategorySingle), News.class, paths,
                new HttpClient.ResultCallback<Object>() {

                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        ToastUtils.showToast(R.string.no_network_exception);
                        llNoNetwork.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(Object t) {

                        News news = (News)t;
                        // A response without data.arr is handled exactly like a network failure,
                        // showing the toast and the retry panel.
                        if (news == null || news.data == null || news.data.arr == null) {
                            onFailure("", HttpClient.CODE_FAILED);
                            return;
                        }
                        setupTabs(news.data.arr);
                    }
                });
    }

    @OnClick({ R.id.iv_search,
            R.id.tv_no_network})
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.iv_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("type", 1);
                int position = vpContent.getCurrentItem();
                // The checks cover a click before the list has arrived, while newsItems is still
                // null; search then starts with type 1 but no category.
                if (position >= 0 && newsItems != null && position < newsItems.size()) {
                    intent.putExtra("searchCategory", newsItems.get(position).categoryId);
                }
                startActivity(intent);
                break;

            case R.id.tv_no_network:
                // Hides the retry panel before fetching again; another failure shows it again.
                llNoNetwork.setVisibility(View.GONE);
                fetchNews();
                break;

            default:
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout params are not resolved against
        // container.
        View rootView = inflater.inflate(R.layout.video_fragment, null);
        ButterKnife.bind(this, rootView);
        loadData();

        // Guarded because onCreateView can run again for the same fragment instance, while
        // unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return rootView;
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (newsCall != null) {
            newsCall.cancel();
        }
        super.onDestroy();
    }


    public void onTabsReady() {

    }


    @Subscribe
    public void onEvent(EventMessage messageEvent) {

    }




    /**
     * Serves the prebuilt fragments by position, while the page count and titles come from
     * newsItems. setupTabs fills both lists together, so they have the same length.
     */
    private class VideoPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> fragments;
        List<News.DATA.NewsItem> newsItems;


        public VideoPagerAdapter(FragmentManager pFm, ArrayList<Fragment> fragments, List<News.DATA.NewsItem> newsItems) {
            super(pFm);
            this.fragments = fragments;
            this.newsItems = newsItems;
        }

        @Override
        public Fragment getItem(int pPosition) {
            // FragmentPagerAdapter calls getItem only when no fragment for that position is
            // attached, so the pager is told about each page as it is first created.
            vpContent.setObjectForPosition(fragments.get(pPosition), pPosition);
            return fragments.get(pPosition);
        }

        @Override
        public int getCount() {
            return newsItems.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return newsItems.get(position).categoryName;
        }
    }
}
