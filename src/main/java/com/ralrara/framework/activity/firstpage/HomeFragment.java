/*
 * Shows one category's feed as a pull-to-refresh grid. newInstance stores the category name, id,
 * display mode and tip flag as arguments; onCreateView binds the views, reads the arguments back
 * and calls initView, which wires the adapter, a six-span grid and the listeners, shows the cached
 * first page and starts loadData. loadData asks for the category's page and parses either a
 * RecommendBean (paged news with a banner header) or, when showCategory is 1, a ShenVideoModel
 * that is flattened into section title rows and video items on a single page. The loading flag,
 * the page counter and newsList are shared by these callbacks, and the fragment stays registered
 * on the EventBus from view creation until onDestroyView.
 */
package com.ralrara.framework.activity.firstpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ApiEndpoints;
import app.event.EventMessage;
import app.network.ApiUrls;
import app.network.HttpClient;
import app.util.EventTracker;
import app.util.PreferenceHelper;
import app.util.SharedPrefsHelper;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cyzhg.shenxue.R;
import com.google.gson.Gson;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.CategoryFragment;
import com.ralrara.framework.activity.video.LearningTabActivity;
import com.ralrara.framework.adapter.HomeAdapter;
import com.ralrara.framework.adapter.NewsBannerBinder;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.RecommendBean;
import com.ralrara.framework.model.ShenVideoModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.widget.decoration.HeaderDecoration;
import app.widget.decoration.listener.OnHeaderClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifImageView;

public class HomeFragment extends CategoryFragment {
    /**
     * Category id from the "Cate" argument; it is the first path segment of every request and the
     * SharedPrefsHelper key for the cached first page.
     */
    public String category;
    /**
     * Next page for load-more; after each RecommendBean response with a non-null arr it becomes
     * the requested page plus one, so a refresh sets it back to 2.
     */
    public int page = 1;
    /**
     * Rows behind the grid; the span lookup and the title click listener index into it, a refresh
     * clears and refills it, and load-more appends to it.
     */
    List<NewsDetail> newsList = new ArrayList<>();
    /**
     * True while a request is pending; loadData returns at once while it is set, and the failure
     * callback, the success callback and the delayed load-more stub each clear it.
     */
    public boolean loading;
    @BindView(R.id.view_empty)
    View viewEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    boolean hideTip = false;

    private String categoryName;

    /**
     * The arguments are read back in onCreateView; showCategory 1 selects the section layout built
     * from ShenVideoModel, and any other value selects the paged RecommendBean feed.
     */
    public static HomeFragment newInstance(String categoryName, String categoryID, int showCategory, boolean isHideTip) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("categoryName", categoryName);
        args.putBoolean("hideTip", isHideTip);
        args.putString("Cate", categoryID);
        args.putInt("showCategory", showCategory);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Answers a category change by reloading page 1 through loadData(false), which builds its
     * request from the category field.
     */
    @Override
    public void setCategoryId(String mCategoryId) {
        loadData(false);
    }

    @BindView(R.id.recyclerView)
    RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private HomeAdapter adapter;
    /**
     * Handle of the latest request, cancelled in onDestroyView so that the request stops when the
     * view goes away.
     */
    private Call call;


    private Context context;
    /**
     * JSON of the last ShenVideoModel response; it is handed to the adapter and, on a section
     * title click, to LearningTabActivity as the "data" extra.
     */
    private String cachedJson;
    private int showCategory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        long start = System.currentTimeMillis();
        View view = inflater.inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, view);
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance.
        category = getArguments().getString("Cate");
        categoryName = getArguments().getString("categoryName", "");
        hideTip = getArguments().getBoolean("hideTip", false);
        showCategory = getArguments().getInt("showCategory");
        // initView needs both the bound views and the argument values above, so it runs after both
        // are in place.
        initView();
        // The first index launch reports the time since indexPageStartTime and then clears the
        // flag so that it is reported once; every view creation also reports its own time from
        // inflation to this point.
        if (NyApplication.getInstance().isStatScope) {
            if (PreferenceHelper.getInstance().getBoolean("isIndexFirstLaunch", false)) {
                EventTracker.getInstance().reportPlayDuration(getActivity(), "index_page_load_time",
                        System.currentTimeMillis() - PreferenceHelper.getInstance().getLong("indexPageStartTime", 0L));
                PreferenceHelper.getInstance().putBoolean("isIndexFirstLaunch", false);
            }
            //统计频道页加载时间
            EventTracker.getInstance().reportPlayDuration(getActivity(), "channel_page_load_time",
                    System.currentTimeMillis() - start);
        }
        // Registered here and unregistered in onDestroyView, so only a fragment that has a view
        // receives first_page_refer.
        EventBus.getDefault().register(this);
        return view;
    }

    public String getCategoryName() {
        return categoryName;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing loading along with the cancel lets a view created later start loadData again.
        if (call != null) {
            call.cancel();
            loading = false;
        }
        EventBus.getDefault().unregister(this);
    }


    private boolean visibleToUser = false;

    @Subscribe
    public void onEvent(EventMessage messageEvent) {
        // Only the fragment marked visible through setUserVisibleHint reacts: it jumps to the top
        // and starts the refresh animation, whose listener calls loadData(false). The cast works
        // because GridLayoutManager extends LinearLayoutManager.
        if ("first_page_refer".equals(messageEvent.getMsgType())) {
            if (visibleToUser) {
                //在顶部，刷新,推荐的刷新
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rcv.getLayoutManager();
                linearLayoutManager.scrollToPosition(0);
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so each visible stretch is
        // timed.
        EventTracker.getInstance().onPageEnd(getActivity(), "RecommendFragment_推荐频道");
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.getInstance().onPageStart(getActivity(), "RecommendFragment_推荐频道");
    }

    /**
     * Inflates header_view with rcv as parent only for its layout params, lets NewsBannerBinder
     * fill it from the given items, and returns it for the caller to add as the adapter header.
     */
    public View createHeaderView(final List<NewsDetail> item) {
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.header_view, rcv, false);
        NewsBannerBinder newsBannerBinder = new NewsBannerBinder(getActivity(), item, headerView);
        return headerView;
    }


    /**
     * Receives clicks on the section titles that HeaderDecoration draws for NEWS_TYPE_VIDEO_TITLE
     * rows.
     */
    OnHeaderClickListener titleClickListener = new OnHeaderClickListener() {
        @Override
        public void onHeaderClick(View view, int viewType, int position) {
            int newPosition = position;

            // position is an adapter position, so a banner header at position 0 shifts the list by
            // one. Example: with a header, position 3 reads newsList.get(2), and position 0 gives
            // -1 and is ignored.
            if (adapter.getHeaderLayoutCount() > 0) {
                newPosition = newPosition - 1;
            }

            if (newPosition < 0) {
                return;
            }
            NewsDetail removeData = newsList.get(newPosition);
            // Opens LearningTabActivity with the whole cached section JSON, the clicked section's
            // title and this fragment's category name.
            Intent intent = new Intent(getActivity(), LearningTabActivity.class);
            intent.putExtra("data", cachedJson);
            intent.putExtra("channel_name", removeData.title);
            intent.putExtra("title_name", categoryName);
            getActivity().startActivity(intent);
        }

        @Override
        public void onHeaderLongClick(View view, int viewType, int position) {

        }
    };

    /**
     * Must run after ButterKnife.bind. loadCache runs before loadData(false), so when a cache
     * exists the adapter is already non-empty and the loading spinner stays hidden.
     */
    public void initView() {
        context = getActivity();

        ivEmpty.setImageResource(R.mipmap.icon_invite_no_data);
        tvTitle.setText(R.string.no_data);

        gifLoading.setImageResource(R.mipmap.loading__gif_day);
        adapter = new HomeAdapter(getActivity(), newsList, categoryName);
        rcv.addItemDecoration(
                new HeaderDecoration.Builder(NewsDetail.NEWS_TYPE_VIDEO_TITLE)
                        .setOnHeaderClickListener(titleClickListener)
                        .build());
        // Six spans allow full-width rows (6 spans) and two items per row (3 spans each).
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 6);
        rcv.setLayoutManager(mGridLayoutManager);
        rcv.setAdapter(adapter);

        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With a banner header, adapter position p maps to newsList index p - 1, so the
                // header and any position past the list take a full row. Example: 4 items plus a
                // header give positions 1 to 4 checking indexes 0 to 3, and position 5 spans 6.
                // Without a header, p maps to index p.
                if (adapter.getHeaderLayoutCount() > 0) {
                    if (position == 0) {
                        return 6;
                    }
                    if (position <= newsList.size()) {
                        if (newsList.get(position - 1).getItemType() == NewsDetail.NEWS_TYPE_VIDEO_TWO) {
                            return 3;
                        } else {
                            return 6;
                        }
                    } else {
                        return 6;
                    }
                } else {
                    if (position < newsList.size()) {
                        if (newsList.get(position).getItemType() == NewsDetail.NEWS_TYPE_VIDEO_TWO) {
                            return 3;
                        } else {
                            return 6;
                        }
                    } else {
                        return 6;
                    }
                }
            }
        });

        // Pull-to-refresh reloads page 1; nothing is sent while a request is pending.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (!loading) {
                    loadData(false);
                }
            }
        });

        // Load-more asks for the page held in page.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!loading && !loading) {
                    loadData(true);
                }
            }
        });
        rcv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerview, int newState) {
                super.onScrollStateChanged(recyclerview, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerview, int dx, int dy) {
                super.onScrolled(recyclerview, dx, dy);

                // A single scroll step of more than 40 pixels posts hide_voice_ohter_view so that
                // other views can hide.
                if (Math.abs(dy) > 40) {
                    EventBus.getDefault().post(new EventMessage("", "hide_voice_ohter_view"));
                }
                // While the fragment is visible, each on-screen NEWS_TYPE_SUBJECT_LIST row has its
                // inner list sub_rc_hor scrolled sideways by the vertical delta.
                if (visibleToUser) {
                    int first = ((LinearLayoutManager) recyclerview.getLayoutManager()).findFirstVisibleItemPosition();
                    int end = ((LinearLayoutManager) recyclerview.getLayoutManager()).findLastVisibleItemPosition();
                    for (int i = first; i < end; i++) {
                        BaseViewHolder viewHodler = (BaseViewHolder) recyclerview.findViewHolderForAdapterPosition(i);
                        if (viewHodler.getItemViewType() == NewsDetail.NEWS_TYPE_SUBJECT_LIST) {
                            RecyclerView sub_rc_hor = viewHodler.getView(R.id.sub_rc_hor);
                            sub_rc_hor.scrollBy(dy, 0);
                        }
                    }
                }
            }
        });

        loadCache();

        loadData(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
    }

    @BindView(R.id.gif_loading)
    GifImageView gifLoading;

    /**
     * loadMore true requests the stored page and appends to the list; false requests page 1 and
     * replaces the list. The segments category, page number and index.json are passed with the
     * recommendList URL.
     */
    public void loadData(final boolean loadMore) {
        if (loading) {
            return;
        }
        // A refresh requests page 1. The spinner appears only when the adapter shows nothing
        // yet, for example when there is no cache.
        final int requestPage = loadMore ? page : 1;
        if (!loadMore) {
            if (adapter.getItemCount() == 0) {
                gifLoading.setVisibility(View.VISIBLE);
            }
        }


        List<String> paths = new ArrayList();
        String path = ApiUrls.getEducationApiUrl(ApiEndpoints.recommendList);
        paths.add(category);
        paths.add(requestPage + "");
        paths.add("index.json");
        // Set before the mode check, so the delayed load-more stub below also blocks new calls
        // until it has run.
        loading = true;
        Class modelClass;
        // Section mode sends no load-more request: after 20 ms it marks no more data and ends both
        // animations, matching the setNoMoreData(true) that each section response sets.
        if (showCategory == 1) {
            modelClass = ShenVideoModel.class;
            if (loadMore) {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        refreshLayout.setNoMoreData(true);
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                }, 20);
                return;
            }
        } else {
            modelClass = RecommendBean.class;
        }
        call = HttpClient.getInstance(getActivity()).getWithPathAs(path, modelClass, paths, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onFailure(String message, int type) {
                // A failure only hides the spinner, clears loading and stops both animations; the
                // list, the page and the empty view stay as they were.
                gifLoading.setVisibility(View.GONE);
                loading = false;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(Object result) {
                gifLoading.setVisibility(View.GONE);
                loading = false;
                if (showCategory != 1) {
                    RecommendBean listBean = (RecommendBean) result;
                    if (listBean != null && listBean.data != null) {
                        List<NewsDetail> arr = listBean.data.arr;
                        if (arr != null) {
                            // page is derived from the requested page rather than the field, so a
                            // refresh sets it to 2 and a load-more of page 3 sets it to 4.
                            page = requestPage + 1;
                            if (loadMore) {
                                // Load-more appends to newsList and hands it back to the adapter;
                                // an empty arr marks no more data and ends paging.
                                newsList.addAll(arr);
                                adapter.setNewData(newsList);
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                if (arr.size() == 0) {
                                    refreshLayout.setNoMoreData(true);
                                }

                            } else {
                                // Only a page-1 refresh is cached, as the whole RecommendBean
                                // re-serialized under the category key; loadCache reads it on the
                                // next start.
                                SharedPrefsHelper.getInstance().putString(category, HttpClient.getInstance(NyApplication.getInstance()).getGson().toJson(listBean));
                                List oldList = adapter.getData();
                                // The update tip shows when the old list was empty, or when the
                                // new page is no longer than the old one, has more than one item
                                // and its item at index 1 has a different id from the old one.
                                // Example: 10 old and 10 new items whose ids at index 1 differ
                                // show the tip.
                                if ((oldList == null || oldList.size() == 0) || (oldList.size() >= arr.size() && arr.size() > 1 && ((NewsDetail) oldList.get(1)).id != arr.get(1).id)) {
                                    ToastUtils.showUpdateTip(60);

                                }

                                if (arr.size() == 0) {
                                    viewEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    viewEmpty.setVisibility(View.GONE);
                                }

                                // The banner header is replaced only when first has entries;
                                // otherwise the earlier header stays.
                                List<NewsDetail> first = listBean.data.first;
                                if (first != null && first.size() > 0) {
                                    adapter.removeAllHeaderView();
                                    adapter.addHeaderView(createHeaderView(first));
                                }
                                // newsList is refilled in place because the span lookup and the
                                // title click listener read this field.
                                newsList.clear();
                                newsList.addAll(arr);
                                adapter.setNewData(arr);
                                refreshLayout.finishRefresh();
                            }
                            // Returning here skips the fallback below, which runs only when the
                            // response, its data or its arr is null.
                            return;
                        }
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (newsList.size() == 0) {
                        viewEmpty.setVisibility(View.VISIBLE);
                    } else {
                        viewEmpty.setVisibility(View.GONE);
                    }
                } else {
                    ShenVideoModel listBean = (ShenVideoModel) result;
                    if (listBean == null || listBean.getData() == null || listBean.getData().getArr() == null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (newsList.size() == 0) {
                            viewEmpty.setVisibility(View.VISIBLE);
                        } else {
                            viewEmpty.setVisibility(View.GONE);
                        }
                        return;
                    }
                    // A non-zero code shows the server message, finishes the refresh layout and
                    // leaves the current list unchanged.
                    if (listBean.getCode() != 0) {
                        ToastUtils.showToast(listBean.getMsg());
                        refreshLayout.finishRefresh();
                        return;
                    }
                    List oldList = adapter.getData();
                    // An empty category list ends the refresh and leaves the current list unchanged.
                    if (listBean.getData().getArr().size() <= 0) {
                        refreshLayout.finishRefresh();
                        return;
                    }
                    // arr is only the first section's news and serves only the update-tip check;
                    // the list that is shown is built from all sections below.
                    List<NewsDetail> arr = listBean.getData().getArr().get(0).getNewsLst();
                    if ((oldList == null || oldList.size() == 0) || (arr != null && oldList.size() >= arr.size() && arr.size() > 1 && ((NewsDetail) oldList.get(1)).id != arr.get(0).id)) {
                        ToastUtils.showUpdateTip(60);
                    }
                    // Each section adds a NEWS_TYPE_VIDEO_TITLE row with its id and name, then up
                    // to a style-dependent number of its items, retyped in place: style 2 keeps 1
                    // and style 3 keeps 2 as VIDEO_ONE, style 1 keeps 4 and any other style keeps
                    // 2 as VIDEO_TWO. Example: a style-1 section with 6 items and a style-2
                    // section with 3 give 7 rows.
                    newsList.clear();

                    List<ShenVideoModel.DataBean.ArrBean> arrBeans = listBean.getData().getArr();
                    for (int x = 0; x < arrBeans.size(); x++) {
                        ShenVideoModel.DataBean.ArrBean data = arrBeans.get(x);
                        NewsDetail newsDetail = new NewsDetail();
                        newsDetail.newsType = NewsDetail.NEWS_TYPE_VIDEO_TITLE;
                        newsDetail.categoryId = data.getCategoryId();
                        newsDetail.title = data.getCategoryName();
                        newsList.add(newsDetail);
                        List<NewsDetail> newsLst = data.getNewsLst();

                        if (newsLst != null) {
                            if (data.getCategoryStyle() == 2) {
                                // Each size is min(newsLst.size(), limit), so a short list adds
                                // all it has and an empty one adds only its title row.
                                int size = newsLst.size() >= 1 ? 1 : newsLst.size();
                                for (int i = 0; i < size; i++) {
                                    NewsDetail datum = newsLst.get(i);
                                    datum.newsType = NewsDetail.NEWS_TYPE_VIDEO_ONE;
                                    newsList.add(newsLst.get(i));
                                }

                            } else if (data.getCategoryStyle() == 3) {
                                int size = newsLst.size() < 2 ? newsLst.size() : 2;
                                for (int i = 0; i < size; i++) {
                                    NewsDetail datum = newsLst.get(i);
                                    datum.newsType = NewsDetail.NEWS_TYPE_VIDEO_ONE;
                                    newsList.add(newsLst.get(i));
                                }

                            } else if (data.getCategoryStyle() == 1) {
                                int size = newsLst.size() < 4 ? newsLst.size() : 4;
                                for (int i = 0; i < size; i++) {
                                    NewsDetail datum = newsLst.get(i);
                                    datum.newsType = NewsDetail.NEWS_TYPE_VIDEO_TWO;
                                    newsList.add(newsLst.get(i));
                                }
                            } else {
                                int size = newsLst.size() < 2 ? newsLst.size() : 2;
                                for (int i = 0; i < size; i++) {
                                    NewsDetail datum = newsLst.get(i);
                                    datum.newsType = NewsDetail.NEWS_TYPE_VIDEO_TWO;
                                    newsList.add(newsLst.get(i));
                                }
                            }
                        }

                        // This block is inside the section loop: on each pass the header is
                        // rebuilt when first has entries, the JSON is serialized again and the
                        // adapter gets the rows built so far, so after the last pass it holds
                        // every section.
                        if (listBean.getData().getFirst().size() > 0) {
                            adapter.removeAllHeaderView();
                            adapter.addHeaderView(createHeaderView(listBean.getData().getFirst()));
                        }

                        // The full response is kept so that the title click listener can forward
                        // it to LearningTabActivity.
                        cachedJson = new Gson().toJson(listBean, ShenVideoModel.class);
                        adapter.setRequestData(cachedJson);
                        adapter.setNewData(newsList);
                        // Section mode has a single page, so load-more is closed after every
                        // section response.
                        refreshLayout.setNoMoreData(true);
                        refreshLayout.finishRefresh();
                    }
                }
            }
        });

    }


    /**
     * Does nothing when PreloadedNews.recommendData is non-null. An empty string means nothing is stored.
     * newsList is filled with the adapter, as after a load, since the adapter counts it.
     */
    public void loadCache() {
        if (PreloadedNews.recommendData != null) {
            return;
        }
        String data = SharedPrefsHelper.getInstance().getString(category, "");
        if (!"".equals(data)) {
            // The text is the RecommendBean JSON that loadData writes on a page-1 refresh, parsed
            // with the same HttpClient Gson that wrote it.
            RecommendBean listBean = HttpClient.getInstance(NyApplication.getInstance()).getGson().fromJson(data, RecommendBean.class);
            if (listBean != null) {
                List<NewsDetail> newsDetails = listBean.data.arr;
                // A cache with a missing or empty arr shows nothing, so the later loadData(false)
                // finds an empty adapter and shows the spinner.
                if (newsDetails != null && newsDetails.size() != 0) {

                    List<NewsDetail> firstData = listBean.data.first;
                    if (firstData != null && firstData.size() > 0) {
                        adapter.removeAllHeaderView();
                        adapter.addHeaderView(createHeaderView(listBean.data.first));
                    }

                    newsList.clear();
                    newsList.addAll(listBean.data.arr);
                    adapter.setNewData(listBean.data.arr);
                } else {
                    category.equals(FirstNewFragment.currentCategoryId);
                }
            }
        }
    }
}
