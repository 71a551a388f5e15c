/*
 * Shows a pull-to-refresh, load-more news list for one category, with a banner header built from
 * the response's first items. onCreateView binds views and reads the arguments set by newInstance.
 * initRecyclerView then wires the adapter and listeners, shows any copy stored under the category
 * id and requests page 1. loadData pages through the list with pageIndex and uses isLoading to
 * block overlapping requests; its callbacks replace or append adapter data, rebuild the header and
 * end the list's refresh and load spinners. A separate roll-news request stores its result under
 * hoursCacheKey, and an EventBus message scrolls the visible fragment to the top and refreshes it.
 */
package com.ralrara.framework.activity.firstpage;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiUrls;
import app.network.HttpClient;
import app.common.ApiEndpoints;
import app.event.EventMessage;
import app.skin.SkinHelper;
import app.util.AppLog;
import app.util.EventTracker;
import app.util.PreferenceHelper;
import app.util.SharedPrefsHelper;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.adapter.NewsAdapter;
import com.ralrara.framework.adapter.NewsBannerBinder;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.RecommendBean;
import com.ralrara.framework.model.RollNewsModel;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;
import com.ralrara.framework.util.viewholder.ViewHolderSubjectNews;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifImageView;

/**
 * 推荐频道列表
 */
public class RecommendFragment extends Fragment {


    /**
     * True while a list request is in flight; refresh, load-more and loadData do nothing while it
     * is set, and both callbacks, plus onDestroyView when a call exists, clear it.
     */
    public boolean isLoading;

    /**
     * Read from the "Cate" argument; sent as the first path segment of each list request and used
     * as the preferences key of the cached page.
     */
    public String categoryId;

    /**
     * Next page to request, starting at 1; reset to 1 for a full reload and incremented after each
     * non-null response, so after page 1 loads it holds 2.
     */
    public int pageIndex = 1;
    private NewsAdapter adapter;
    /**
     * Holds at most one header view, since createHeaderView removes the previous one before adding
     * the new.
     */
    private ArrayList<View> headerViews = new ArrayList<>();

    /**
     * Last roll-news model, set by fetchRollNews whatever arrives or parsed from the cached JSON.
     */
    private RollNewsModel rollNews;
    public ArrayList<NewsDetail> newsList;
    private String hoursCacheKey = "hours24Attribute";      //滚动新闻缓存
    private String hotSelectionCacheKey = "hotSelectionAttribute";      //滚动新闻缓存
    private String categoryName;    //频道名称
    boolean hideTip = false;
    /**
     * Mirrors setUserVisibleHint; gates the scroll-to-top refresh event and the horizontal scroll
     * sync.
     */
    private boolean visibleToUser = false;

    @BindView(R.id.rv_content)
    PullToLoadRecyclerView rvContent;

    @BindView(R.id.gif_loading)
    GifImageView gifLoading;

    @BindView(R.id.iv_no_network)
    ColorImageView ivNoNetwork;

    @BindView(R.id.tv_no_network)
    ColorTextView tvNoNetwork;

    @BindView(R.id.ll_no_network)
    ColorLinearLayout llNoNetwork;

    @BindView(R.id.rl_error)
    RelativeLayout rlError;

    @BindView(R.id.tv_error)
    TextView tvError;
    /**
     * Handle of the latest list request, cancelled in onDestroyView.
     */
    private Call loadCall;



    /**
     * Restores roll news only when both cached strings are non-empty, though only the 24-hour JSON
     * is parsed; the adapter receives it as the list from getRollNewsList.
     */
    private void loadRollNewsFromCache() {
        String strJson = SharedPrefsHelper.getInstance().getString(hoursCacheKey, "");
        String hotSelectionJson = SharedPrefsHelper.getInstance().getString(hotSelectionCacheKey, "");
        if (!"".equals(strJson) && !"".equals(hotSelectionJson)) {
            rollNews = HttpClient.getInstance(NyApplication.getInstance()).getGson().fromJson(strJson, RollNewsModel.class);
            adapter.insertRollData(getRollNewsList());
        }
    }

    /**
     * Packs the title, hide-tip flag and category id under the keys "categoryName", "hideTip" and
     * "Cate", which onCreateView reads back.
     */
    public static RecommendFragment newInstance(String title, String cateId, boolean hidetip) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryName", title);
        bundle.putBoolean("hideTip", hidetip);
        bundle.putString("Cate", cateId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 动态添加头布局
     *
     * @param first
     */
    public View createHeaderView(final List<NewsDetail> first) {
        final View headerView;
        // Drops the last header from both the list and headerViews, so a reload replaces the
        // banner instead of stacking another.
        if (headerViews.size() != 0) {
            rvContent.removeHeaderView(headerViews.get(headerViews.size() - 1));
            headerViews.remove(headerViews.size() - 1);
        }
        headerView = getActivity().getLayoutInflater().inflate(R.layout.header_view, rvContent, false);

        // The binder is given the header view and the first items to fill it; the instance itself
        // is not kept.
        new NewsBannerBinder(getActivity(),first,headerView);
        headerViews.add(headerView);
        // The theme is applied when the header is attached, so it uses the context's theme at that
        // moment rather than at inflation.
        headerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                SkinHelper.applyTheme(headerView, getContext().getTheme());
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return headerView;
    }

    @OnClick({R.id.tv_no_network})
    public void onClick(View view) {
        // Only the no-network text is wired; tapping it hides the error panel, shows the loading
        // animation and reloads from page 1.
        switch (view.getId()) {
            case R.id.tv_no_network:
                llNoNetwork.setVisibility(View.GONE);
                gifLoading.setVisibility(View.VISIBLE);
                loadData(false);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        long startTime = System.currentTimeMillis();
        View recommendView = inflater.inflate(R.layout.recommend_fragment, null);
        // Views must be bound before initRecyclerView, which uses rvContent and gifLoading at
        // once.
        ButterKnife.bind(this, recommendView);
        // Expects the arguments from newInstance; without them getArguments() returns null and
        // these reads throw.
        categoryId = getArguments().getString("Cate");
        categoryName = getArguments().getString("categoryName", "");
        hideTip = getArguments().getBoolean("hideTip", false);
        initRecyclerView();
        // With stats enabled, the first-launch flag reports time since indexPageStartTime once and
        // is then cleared; the channel time runs from startTime, e.g. start 1000 ms and now 1250
        // ms reports 250.
        if (NyApplication.getInstance().isStatScope) {
            if (PreferenceHelper.getInstance().getBoolean("isIndexFirstLaunch", false)) {
                EventTracker.getInstance().reportPlayDuration(getActivity(), "index_page_load_time", System.currentTimeMillis() - PreferenceHelper.getInstance().getLong("indexPageStartTime", 0));
                PreferenceHelper.getInstance().putBoolean("isIndexFirstLaunch", false);
            }
            EventTracker.getInstance().reportPlayDuration(getActivity(), "channel_page_load_time", System.currentTimeMillis() - startTime);
        }
        // Registered here and unregistered in onDestroyView, so the subscription follows the
        // view's lifetime.
        EventBus.getDefault().register(this);
        return recommendView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the pending request and clearing isLoading lets a recreated view start a
        // fresh load.
        if (loadCall != null) {
            loadCall.cancel();
            isLoading = false;
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage messageEvent) {
        if ("first_page_refer".equals(messageEvent.getMsgType())) {
            // Only the visible fragment reacts, jumping to the first position and starting its
            // refresh.
            if (visibleToUser) {
                ((LinearLayoutManager) rvContent.getLayoutManager()).scrollToPosition(0);
                rvContent.refreshData();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.getInstance().onPageEnd(getActivity(), "RecommendFragment_\u63a8\u8350\u9891\u9053");
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.getInstance().onPageStart(getActivity(), "RecommendFragment_\u63a8\u8350\u9891\u9053");
    }

    /**
     * Returns the roll-news model itself as the only element when its data.arr is non-empty, else
     * an empty list; an exception such as a null rollNews is caught and also yields empty.
     */
    public <T> List<T> getRollNewsList() {
        List<T> list = new ArrayList<T>();
        try {
            if (rollNews.data.arr.size()>0)
            list.add((T) rollNews);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void initRecyclerView() {
        // Picks the day or night loading image from the isDayNight preference, defaulting to day.
        if (!PreferenceHelper.getInstance().getBoolean("isDayNight",false)){
            gifLoading.setImageResource(R.mipmap.loading__gif_day);
        }else {
            gifLoading.setImageResource(R.mipmap.loading_gif_night);
        }
        adapter = new NewsAdapter<>(getActivity());
        adapter.setHideTip(hideTip);
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvContent.setAdapter(adapter);
        // Pull-to-refresh hides the no-network panel and, unless a request is running, asks
        // MainActivity to refresh its first page, ignoring any exception, then reloads page 1.
        rvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                llNoNetwork.setVisibility(View.GONE);
                if (!isLoading) {
                    try {
                        ((MainActivity) getActivity()).refreshFirstFragment();
                    } catch (Exception ex) {
                    }
                    loadData(false);
                }

            }
        });

        //开启加载更多
        rvContent.setLoadEnable(true);
        //添加加载更多监听
        rvContent.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int offBottom) {
                // Load-more requests the current pageIndex, which already points past the last
                // loaded page.
                if (!isLoading) {
                    loadData(true);
                }
            }
        });
        rvContent.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //用于解决 所有水平分页列表的同步滑动问题
                AppLog.logError(dx+"   ~~~   "+dy);
                // While visible, each ViewHolderSubjectNews at positions from firstIndex up to but
                // not including lastIndex has its inner list scrolled horizontally by the vertical
                // delta, e.g. dy 12 scrolls each by 12 pixels.
                if (visibleToUser) {
                    int firstIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    int lastIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    for (int i = firstIndex; i < lastIndex; ++i) {
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                        if (holder instanceof ViewHolderSubjectNews) {
                            RecyclerView recyclerView1 = ((ViewHolderSubjectNews) holder).subjectRecyclerView;
                            AppLog.logError("scroll "+ dy +"   ~~~   "+0);
                            recyclerView1.scrollBy(dy, 0);
                        }
                    }
                }
            }
        });
        // The cached page is shown first so the list is not empty while page 1 downloads.
        loadCachedNews();
        loadData(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only stored; a visibility change triggers no load by itself.
        this.visibleToUser = isVisibleToUser;
    }

    /**
     * @param isLoadMore 是否加载更多
     */
    public void loadData(final boolean isLoadMore) {
        // A call made while a request is in flight is ignored, not queued.
        if (!isLoading) {
            if (!isLoadMore) {
                // A full reload restarts at page 1 and shows the loading animation only over an
                // empty list.
                pageIndex = 1;
                if (adapter.getItemCount() == 0) {
                    gifLoading.setVisibility(View.VISIBLE);
                }
            }
            // Path segments go in this order: category id, page number, then index.json; e.g.
            // category 5, page 2 gives 5, 2, index.json for getWithPathAs.
            ArrayList<String> m = new ArrayList<>();
            String url = ApiUrls.getEducationApiUrl(ApiEndpoints.recommendList);
            m.add(categoryId);
            m.add("" + pageIndex);
            //添加字段
            m.add("index.json");
            // Set before the request starts so refresh and load-more listeners see the guard.
            isLoading = true;
            loadCall = HttpClient.getInstance(getActivity()).getWithPathAs(url, RecommendBean.class, m, new HttpClient.ResultCallback<Object>() {
                @Override
                public void onSuccess(Object response) {
                    gifLoading.setVisibility(View.GONE);
                    RecommendBean newsBean = (RecommendBean) response;
                    isLoading = false;

                    if (newsBean != null && newsBean.data != null && newsBean.data.arr != null) {
                        // On page 1 an update tip appears when the list is empty, or when it holds
                        // at least as many items as the new page and the ids at the new page's
                        // last index differ; 20 current versus 20 new with differing 20th ids
                        // shows it, 5 versus 20 does not.
                        if (pageIndex == 1) {
                            List<NewsDetail> curList = adapter.getData();
                            List<NewsDetail> dataList=newsBean.data.arr;
                            if (curList == null || curList.size() == 0 || curList.size() >= dataList.size() &&
                                    (dataList.size() > 0 && curList.get(dataList.size() - 1).id != dataList.get(dataList.size() - 1).id)) {
                                ToastUtils.showUpdateTip(130);
                            }
                        }

                        // Advanced for every non-null page, including an empty load-more page.
                        pageIndex++;

                        if (!isLoadMore) {
                            // Only full reloads overwrite the cached JSON under the category id,
                            // which loadCachedNews reads back.
                            SharedPrefsHelper.getInstance().putString(categoryId, HttpClient.getInstance(NyApplication.getInstance()).getGson().toJson(newsBean));
                            adapter.setData(newsBean.data.arr);
                            rvContent.addHeaderView(createHeaderView(newsBean.data.first));

                            rvContent.completeRefresh();
                            // Clearing the no-more flag lets load-more work again after a refresh.
                            rvContent.setNoMore(false);
                            rvContent.completeLoad(0);
                        } else {
                            adapter.addData(newsBean.data.arr);
                            // completeLoad receives the count filterNewItems returns for this
                            // page; an empty page also sets the no-more flag.
                            rvContent.completeLoad(adapter.filterNewItems(newsBean.data.arr).size());

                            if (newsBean.data.arr.size()==0)
                                rvContent.setNoMore(true);
                            rvContent.completeRefresh();
                        }

                    } else {
                        // A null body or missing data still ends both spinners, but pageIndex and
                        // the adapter stay unchanged.
                        rvContent.completeRefresh();
                        rvContent.completeLoad(0);
                    }
                }

                @Override
                public void onFailure(String errorMessage, int errorCode) {
                    // Spinners end and the guard clears before the early return, so later
                    // refreshes can run.
                    rvContent.completeRefresh();
                    rvContent.completeLoad(0);
                    isLoading = false;

                    // Error code 3 returns without showing any error view.
                    if (errorCode == 3) {
                        return;
                    }

                    rlError.setVisibility(View.VISIBLE);
                    // The error banner stays visible for one second, then hides.
                    new  Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rlError.setVisibility(View.GONE);
                        }
                    },1000);
                    gifLoading.setVisibility(View.GONE);
                    // The no-network panel appears only when page 1 fails with nothing on screen,
                    // so cached items stay visible.
                    if (pageIndex == 1 && adapter.getItemCount() == 0) {
                        llNoNetwork.setVisibility(View.VISIBLE);
                    }
                }

            });
        }
    }

    /**
     * 获取24小时滚动新闻
     */
    public synchronized void fetchRollNews(final boolean isUpdateHotSelection) {
        ArrayList<String> params = new ArrayList<>();

        String hours24Url = ApiUrls.getEducationApiUrl(ApiEndpoints.news24HourIndex);
        // The empty parameter list means the 24-hour endpoint is requested with no path segments;
        // failures are ignored.
        HttpClient.getInstance(getActivity()).getWithPathAs(hours24Url, RollNewsModel.class, params, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                rollNews = (RollNewsModel) response;
                // rollNews takes whatever arrives, but it is cached only when code is 0 and
                // data.arr is non-null.
                if (rollNews != null && rollNews.data != null && rollNews.data.arr != null && rollNews.code == 0) {
                    SharedPrefsHelper.getInstance().putString(hoursCacheKey, HttpClient.getInstance(getActivity()).getGson().toJson(rollNews));
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {

            }
        });
    }

    public void loadCachedNews() {
        // A non-null PreloadedNews.recommendData skips the stored copy entirely.
        if (PreloadedNews.recommendData != null) return;
        // The cache key is the category id itself, the same key loadData writes after a full
        // reload.
        String strJson = SharedPrefsHelper.getInstance().getString(categoryId, "");
        if (!"".equals(strJson)) {
            RecommendBean newsBean = HttpClient.getInstance(NyApplication.getInstance()).getGson().fromJson(strJson, RecommendBean.class);
            if (newsBean != null) {
                List<NewsDetail> dataList = newsBean.data.arr;
                // A stored page with items fills the adapter and header at once; an empty stored
                // list leaves the view unchanged.
                if (dataList != null && dataList.size() != 0) {
                    adapter.setData(newsBean.data.arr);
                    rvContent.addHeaderView(createHeaderView(newsBean.data.first));
                } else {
                    categoryId.equals(FirstNewFragment.currentCategoryId);
                }
            }
        }
    }

    public void refreshRollNews() {
        // Requests roll news with false, caching a valid result under hoursCacheKey.
        fetchRollNews(false);
    }
}
