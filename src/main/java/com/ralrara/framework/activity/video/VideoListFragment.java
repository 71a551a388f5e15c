/*
 * Shows a list of video news items in a six-column grid, with pull-to-refresh, load-more and
 * inline playback. In onCreateView, ButterKnife binds the views, the arguments are read,
 * initPlayer builds one shared player, and setupRecyclerView wires the adapter and listeners and
 * starts the first loadData. loadData works in one of two modes chosen by showCategory. In
 * category mode, one response is flattened into title rows followed by a few items per category.
 * Otherwise, pages are fetched, filtered to news types 4 and 7, and then appended or replaced. The
 * single VideoView is moved into whichever row is played, and playingPosition and resumePosition
 * track it.
 */
package com.ralrara.framework.activity.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ApiEndpoints;
import app.callback.IntPairCallback;
import app.event.EventMessage;
import app.util.NewsItemRouter;
import app.util.ToastUtils;
import app.network.ApiUrls;
import app.network.HttpClient;
import app.widget.decoration.HeaderDecoration;
import app.widget.decoration.listener.OnHeaderClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyzhg.shenxue.R;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.gson.Gson;
import com.ralrara.framework.activity.video.playerParams.Utils;
import com.ralrara.framework.adapter.NewsBannerBinder;
import com.ralrara.framework.adapter.VideoPageAdapter;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.PointVideoBean;
import com.ralrara.framework.model.ShenVideoModel;
import com.ralrara.framework.model.SubNews;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifImageView;

public class VideoListFragment extends Fragment {

    @BindView(R.id.view_empty)
    View viewEmpty;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.recyclerView)
    RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Assigned only in the non-category success path, so in category mode it stays null and
     * onCreateView re-inflates the layout every time it runs.
     */
    private SubNews subNews;
    /**
     * Page number sent for load-more requests. onLoadMore increments it before loading, a failed
     * load-more decrements it again, and a successful page-1 reload resets it to 1.
     */
    private int pageIndex = 1;
    /**
     * Replaced in onCreateView by the "videoType" argument, and sent as the first path segment of
     * the list request.
     */
    private String videoType = "31";
    /**
     * Backing list shared with the adapter. Every click and span lookup indexes into it, so it
     * must stay in step with what the adapter shows.
     */
    List<NewsDetail> newsList = new ArrayList<>();
    private VideoPageAdapter adapter;
    /**
     * Set just before a request is issued and cleared in every completion path; while it is set,
     * further loadData calls return at once.
     */
    private boolean loading;

    protected VideoView videoView;

    protected StandardVideoController videoController;

    protected ErrorView errorView;

    protected CompleteView completeView;

    protected TitleView titleView;


    /**
     * Index in newsList of the row that currently holds the player, or -1 when nothing is playing.
     * playVideoAt uses it to skip a repeat tap on the same row.
     */
    protected int playingPosition = -1;
    /**
     * Last playing position, saved when the player reaches STATE_IDLE, so resumePlayback can
     * restart that row. It stays -1 until that first happens.
     */
    protected int resumePosition = -1;
    private GridLayoutManager gridLayoutManager;
    private okhttp3.Call requestCall;
    private okhttp3.Call pointVideoCall;
    /**
     * Info overlay of the row hosting the player. attachPlayerToItem hides it, and releaseVideo
     * makes it visible again.
     */
    LinearLayout videoInfoLayout;

    private String categoryName;
    /**
     * Value of the "showCategory" argument. 1 selects category mode, which uses a single page, has
     * load-more disabled and parses ShenVideoModel; any other value uses paged SubNews parsing.
     */
    private int showCategory;
    /**
     * JSON of the last category-mode response. It is passed as "data" when a title row's more
     * button or a sticky header opens LearningTabActivity.
     */
    String dataJson;
    private boolean visibleToUser;
    private View rootView;

    /**
     * The column-count parameter is stored under the "showCategory" key, so passing 1 switches the
     * fragment into category mode.
     */
    public static VideoListFragment newInstance(String videoType, int mColumnCount,String categoryName) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putString("videoType", videoType);
        args.putInt("showCategory", mColumnCount);
        args.putString("categoryName", categoryName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs videoView from initPlayer and an attached activity. The player is released first, and
     * then the fragment leaves the fullscreen and orientation state that playback may have
     * changed.
     */
    private void releaseVideo() {
        videoView.release();
        if(videoInfoLayout != null){
            videoInfoLayout.setVisibility(View.VISIBLE);
        }
        if(videoView.isFullScreen()){
            videoView.stopFullScreen();
        }
        // Forces portrait only when another orientation is requested, which avoids a needless
        // orientation request.
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Marks that no row is playing, so a later playVideoAt on any row, including the same one,
        // will attach the player again.
        playingPosition = -1;
    }

    /**
     * Opens an item according to its type. A plain video goes to PlayerActivity with the item as
     * JSON, while VIDEO_ONE and VIDEO_TWO rows go through NewsItemRouter. Any other type, such as
     * a title row, does nothing.
     */
    private void openDetail(int position) {
        NewsDetail item = newsList.get(position);
        if (item.getItemType() == NewsDetail.NEWS_TYPE_VIDEO) {
            Intent intent = new Intent(getActivity(), PlayerActivity.class);
            intent.putExtra("vr", false);
            intent.putExtra("categoryId", "30");
            // Passes the current playback time only when this very row is playing inline, so the
            // player screen can continue from there. For example, a row playing at 12,000 ms sends
            // currentPosition 12000.
            if (playingPosition == position && videoView != null) {
                long currentPosition = videoView.getCurrentPosition();
                intent.putExtra("currentPosition", (int) currentPosition);
            }
            intent.putExtra("nativeItem", true);
            intent.putExtra("data", HttpClient.getInstance(getActivity()).getGson().toJson(item));
            getActivity().startActivity(intent);
        }else if (item.getItemType() == NewsDetail.NEWS_TYPE_VIDEO_ONE || item.getItemType() == NewsDetail.NEWS_TYPE_VIDEO_TWO){
            NewsItemRouter.openNewsItem(getActivity(), item,-11);
        }

    }

    /**
     * Called from onPause, so leaving the screen always tears down inline playback rather than
     * pausing it.
     */
    protected void stopPlayback() {
        releaseVideo();
    }

    /**
     * When refresh is true, the next page is appended (the load-more path). When it is false, the
     * list is replaced with page 1. Calls made while a request is in flight are dropped.
     */
    public void loadData(final boolean refresh) {
        if (loading) {
            return;
        }
        // The loading GIF appears only for a first load into an empty list; otherwise the refresh
        // header or footer shows progress.
        if (!refresh && adapter.getItemCount() == 0) {
            gifLoading.setVisibility(View.VISIBLE);
        }
        final List<String> params = new ArrayList<>();
        params.add(videoType);
        // Path segments are type, page and "index.json". A refresh (page-1 reload) always requests
        // page 1, and a load-more requests pageIndex; for example, the third load-more sends page
        // 4.
        params.add((refresh ? pageIndex : 1) + "");
        params.add("index.json");

        loading = true;
        Class clazz;
        if (showCategory == 1) {
            clazz = ShenVideoModel.class;
            // Category mode has no further pages, so a load-more sends no request. The flag set
            // just above is cleared in the posted runnable.
            if (refresh) {
                // Deferred by 20 ms, which lets the load-more animation that started this call
                // begin before it is finished and marked as having no more data.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        refreshLayout.setNoMoreData(true);
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                },20);
                return;
            }
        } else {
            clazz = SubNews.class;
        }
        // The request handle is kept so onDestroyView can cancel it. clazz decides whether the
        // callback receives a ShenVideoModel or a SubNews.
        requestCall = HttpClient.getInstance(getActivity()).getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.recommendList), clazz, params, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onFailure(String errorMessage, int status) {
                gifLoading.setVisibility(View.GONE);
                loading = false;
                if (refresh) {
                    // Undoes the increment made in onLoadMore, so retrying a failed load-more asks
                    // for the same page again.
                    pageIndex--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

            }

            @Override
            public void onSuccess(Object response) {
                gifLoading.setVisibility(View.GONE);
                loading = false;
                if (showCategory == 1) {
                    ShenVideoModel articleModel = (ShenVideoModel) response;
                    Gson gson = new Gson();
                    // Serialized before the null checks, so a null response still overwrites any
                    // earlier dataJson.
                    dataJson = gson.toJson(articleModel, ShenVideoModel.class);

                    // With no usable data the current list is kept, and the empty view shows only
                    // when there was nothing listed before.
                    if (articleModel == null || articleModel.getData() == null || articleModel.getData().getArr() == null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (newsList.size() == 0) {
                            viewEmpty.setVisibility(View.VISIBLE);
                        } else {
                            viewEmpty.setVisibility(View.GONE);
                        }

                        return;
                    }
                    if (articleModel.getCode() != 0) {
                        ToastUtils.showToast(articleModel.getMsg());
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        return;
                    }

                    List<NewsDetail> oldList = adapter.getData();
                    List<NewsDetail> newData = articleModel.getData().getArr().get(0).getNewsLst();
                    // Shows the update tip when the list was empty, or when an old list at least
                    // as long as the new one differs in its second entry from the first new item.
                    // Both lists must have at least two entries for that comparison to run.
                    if (oldList == null || oldList.size() == 0 || (oldList.size() >= newData.size() && newData.size() > 1 && oldList.get(1).id != newData.get(0).id)) {
                        ToastUtils.showUpdateTip(60);
                    }
                    // Rebuilds the whole list. Each category contributes one NEWS_TYPE_VIDEO_TITLE
                    // row carrying its id and name, followed by a capped number of its items. For
                    // example, two categories of styles 1 and 2, each with 5 items, give 1+4+1+1 =
                    // 7 rows.
                    newsList.clear();
                    List<ShenVideoModel.DataBean.ArrBean> arr = articleModel.getData().getArr();
                    for (int i = 0; i < arr.size(); i++) {
                        ShenVideoModel.DataBean.ArrBean arrBean = arr.get(i);
                        NewsDetail news = new NewsDetail();
                        news.newsType = NewsDetail.NEWS_TYPE_VIDEO_TITLE;
                        news.categoryId = arrBean.getCategoryId();
                        news.title = arrBean.getCategoryName();
                        newsList.add(news);

                        List<NewsDetail> newsList1 = arrBean.getNewsLst();

                        if (newsList1 != null) {
                            // Style sets count and layout: style 2 keeps 1 item and style 3 keeps
                            // 2, both as full-width VIDEO_ONE. Style 1 keeps 4 and any other style
                            // keeps 2, both as half-width VIDEO_TWO. The type is written onto the
                            // response objects themselves.
                            if (arrBean.getCategoryStyle() == 2) {
                                int size = newsList1.size() >= 1 ? 1 : newsList1.size();
                                for (int j = 0; j < size; j++) {
                                    newsList1.get(j).newsType = NewsDetail.NEWS_TYPE_VIDEO_ONE;
                                    newsList.add(newsList1.get(j));
                                }
                            } else if (arrBean.getCategoryStyle() == 3) {
                                int size = newsList1.size() >= 2 ? 2 : newsList1.size();
                                for (int j = 0; j < size; j++) {
                                    newsList1.get(j).newsType = NewsDetail.NEWS_TYPE_VIDEO_ONE;
                                    newsList.add(newsList1.get(j));
                                }
                            } else if (arrBean.getCategoryStyle() == 1) {
                                int size = newsList1.size() >= 4 ? 4 : newsList1.size();
                                for (int j = 0; j < size; j++) {
                                    newsList1.get(j).newsType = NewsDetail.NEWS_TYPE_VIDEO_TWO;
                                    newsList.add(newsList1.get(j));
                                }

                            } else {
                                int size = newsList1.size() >= 2 ? 2 : newsList1.size();
                                for (int j = 0; j < size; j++) {
                                    newsList1.get(j).newsType = NewsDetail.NEWS_TYPE_VIDEO_TWO;
                                    newsList.add(newsList1.get(j));
                                }

                            }
                        }
                    }

                    // The header banner is replaced only when the response has "first" items; with
                    // an empty list, any existing header stays.
                    if(articleModel.getData().getFirst().size() > 0){
                        adapter.removeAllHeaderView();
                        adapter.addHeaderView(createHeaderView(articleModel.getData().getFirst()));
                    }

                    adapter.setNewData(newsList);
                    // Category mode loads everything in one response, so further loading is
                    // switched off.
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.finishRefresh();
                } else {
                    gifLoading.setVisibility(View.GONE);
                    subNews = (SubNews) response;
                    if (subNews == null || subNews.data == null || subNews.data.arr == null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (newsList.size() == 0) {
                            viewEmpty.setVisibility(View.VISIBLE);
                        } else {
                            viewEmpty.setVisibility(View.GONE);
                        }
                        return;
                    }
                    if (subNews.code != 0) {
                        ToastUtils.showToast(subNews.msg);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        return;
                    }
                    // Counted before filtering, so a full page of 10 keeps load-more enabled even
                    // when filtering leaves fewer items. For example, 10 items of which 3 are type
                    // 4 or 7 still allow another page.
                    int count = subNews.data.arr.size();
                    if (count < 10) {
                        refreshLayout.setNoMoreData(true);
                    }
                    // Walks backwards so that removing an entry does not shift items that have not
                    // been checked yet. Only newsType 4 and 7 survive.
                    for (int i = count - 1; i >= 0; i--) {
                        if (subNews.data.arr.get(i).newsType != 4 && subNews.data.arr.get(i).newsType != 7) {
                            subNews.data.arr.remove(i);
                        }
                    }
                    // Load-more path: the filtered page is appended to the existing list.
                    if (refresh) {
                        newsList.addAll(subNews.data.arr);
                        adapter.setNewData(newsList);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (newsList.size() == 0) {
                            viewEmpty.setVisibility(View.VISIBLE);
                        } else {
                            viewEmpty.setVisibility(View.GONE);
                        }
                    } else {
                        List<NewsDetail> oldList = adapter.getData();
                        List<NewsDetail> newData = subNews.data.arr;
                        if (oldList == null || oldList.size() == 0 || (oldList.size() >= newData.size() && newData.size() > 1 && oldList.get(1).id != newData.get(1).id)) {
                            ToastUtils.showUpdateTip(60);
                        }

                        // A successful reload restarts paging, so the next load-more requests page
                        // 2.
                        pageIndex = 1;
                        newsList.clear();
                        newsList.addAll(newData);
                        adapter.setNewData(newsList);
                        if (newsList.size() == 0) {
                            viewEmpty.setVisibility(View.VISIBLE);
                        } else {
                            viewEmpty.setVisibility(View.GONE);
                        }
                        refreshLayout.finishRefresh();
                    }
                }


            }
        });

    }

    /**
     * Replays the row recorded when the player last went idle, and does nothing if no row has
     * played yet.
     */
    protected void resumePlayback() {
        if (resumePosition == -1) {
            return;
        }
        int position = resumePosition;

        playVideoAt(position);
    }

    /**
     * Tapping the row that is already playing is ignored. Any other active row is released first,
     * because the single VideoView can only be in one row.
     */
    protected void playVideoAt(final int position) {
        if (playingPosition == position)
            return;
        else if (playingPosition != -1) {
            releaseVideo();
        }
        final NewsDetail news = newsList.get(position);
        // Items with no ext data have nothing to play, and return after the previous row has
        // already been released.
        if (news == null || news.ext == null)
            return;
        // A resourceId containing "http" is treated as a direct URL; that check also matches
        // "https". Any other id is resolved to a play URL by the watch request below.
        if (news.ext.resourceId.contains("http") || news.ext.resourceId.contains("https")) {
            attachPlayerToItem(news.ext.resourceId, news.title, position);
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("resourceIds", news.ext.resourceId);
            map.put("news_id", news.id + "");
            map.put("type", "0");
            // Kept in pointVideoCall so onDestroyView can cancel it. position and news are
            // captured, so the player goes to the row that was tapped even if another tap came in
            // meanwhile.
            pointVideoCall = HttpClient.getInstance(getActivity()).getWithParamsAs(ApiUrls.getEducationApiUrl(ApiEndpoints.hubPlayWatch), PointVideoBean.class, map, new HttpClient.ResultCallback<Object>() {
                @Override
                public void onFailure(String errorMessage, int status) {
                    ToastUtils.showToast(R.string.no_network_exception);
                }

                @Override
                public void onSuccess(Object response) {
                    PointVideoBean videoBean = (PointVideoBean) response;
                    if (videoBean != null && videoBean.code == 0) {
                        String url = videoBean.data.url;
                        attachPlayerToItem(url, news.title, position);
                    } else {
                        ToastUtils.showToast(R.string.no_network_exception);
                    }

                }
            });
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the cached view when the fragment is recreated after a SubNews load. Otherwise it
        // inflates and binds the views, then reads the arguments before initPlayer and
        // setupRecyclerView, because both depend on showCategory.
        if (rootView == null || subNews == null) {
            rootView = inflater.inflate(R.layout.fragment_videolist, container, false);
            ButterKnife.bind(this, rootView);
            Bundle args = getArguments();
            videoType = args.getString("videoType");
            categoryName = getArguments().getString("categoryName","");
            showCategory = args.getInt("showCategory");
            initPlayer();
            setupRecyclerView();
        }
        // Registered on every onCreateView and unregistered in every onDestroyView, which keeps
        // the pair balanced across view recreation.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any list or play-URL request still outstanding when the view goes away.
        if (requestCall != null) {
            requestCall.cancel();
        }
        if (pointVideoCall != null) {
            pointVideoCall.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage messageEvent) {
        // Only the fragment the user can currently see responds. It scrolls to the top and starts
        // an auto refresh, which reaches loadData(false) through the refresh listener.
        if ("video_page_refer".equals(messageEvent.getMsgType()) && visibleToUser) {
            ((LinearLayoutManager) rcv.getLayoutManager()).scrollToPosition(0);
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops inline playback whenever the fragment pauses.
        stopPlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Recorded for onEvent, so that a refresh broadcast only affects the visible page.
        visibleToUser = isVisibleToUser;
    }

    public View createHeaderView(final List<NewsDetail> item) {
        // Inflated with rcv as the parent for layout params but not attached to it; the adapter
        // adds it as a header.
        View header = getActivity().getLayoutInflater().inflate(R.layout.header_view, rcv, false);
        new NewsBannerBinder(getActivity(), item, header);
        return header;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void attachPlayerToItem(String url, String title, int i) {
        // The URL and title are set before the row is looked up. If the row is off screen, the
        // method returns without starting playback and leaves playingPosition unchanged.
        videoView.setUrl(url);
        titleView.setTitle(title);
        View itemView = gridLayoutManager.findViewByPosition(i);
        if (itemView == null) {
            return;
        }
        BaseViewHolder viewHolder = (BaseViewHolder) itemView.getTag();
        // Remembered so releaseVideo can restore this row's overlay later.
        videoInfoLayout = viewHolder.getView(R.id.video_info_layout);
        videoInfoLayout.setVisibility(View.GONE);
        videoController.addControlComponent(viewHolder.getView(R.id.prepare_view), true);
        // A view can have only one parent, so the player is detached from its previous row before
        // being added here at index 0.
        Utils.removeViewFormParent(videoView);
        FrameLayout player = viewHolder.getView(R.id.player_container);
        player.addView(videoView, 0);
        // Registers the view with the player library's manager under the "list" tag.
        com.dueeeke.videoplayer.player.VideoViewManager.instance().add(videoView, "list");
        videoView.start();
        // Set only after start(), so playingPosition names a row only once playback has actually
        // begun.
        playingPosition = i;
    }

    public void setupRecyclerView() {
        // The adapter shares newsList, so later changes to the list through setNewData are what it
        // displays.
        adapter = new VideoPageAdapter(getActivity(), newsList);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openDetail(position);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {

                NewsDetail news = newsList.get(i);
                // Only the more button on a title row opens the category page, passing the stored
                // response JSON along with the channel and category names.
                if (view.getId() == R.id.tv_more) {
                    if(news.getItemType() == NewsDetail.NEWS_TYPE_VIDEO_TITLE){
                        Intent intent = new Intent(getActivity(),LearningTabActivity.class);
                        intent.putExtra("data", dataJson);
                        intent.putExtra("channel_name", news.title);
                        intent.putExtra("title_name",categoryName);
                        getActivity().startActivity(intent);
                    }

                }

            }
        });

        // The first callback opens the detail screen, and the second plays the video inline in the
        // row.
        adapter.setOnListVideoItemPlayClickListener(new IntPairCallback() {
            @Override
            public void onFirst(int position) {
                openDetail(position);
            }

            @Override
            public void onSecond(int position) {
                playVideoAt(position);
            }
        });

        OnHeaderClickListener headerClickListener = new OnHeaderClickListener() {
            @Override
            public void onHeaderLongClick(View view, int id, int position) {
            }

            @Override
            public void onHeaderClick(View view, int id, int position) {
                // positions include the header view, the list does not
                if(adapter.getHeaderLayoutCount() > 0){
                    position--;
                }
                if(position < 0){
                    return;
                }
                    NewsDetail news = newsList.get(position);
                    Intent intent = new Intent(getActivity(), LearningTabActivity.class);
                    intent.putExtra("data", dataJson);
                    intent.putExtra("channel_name", news.title);
                    intent.putExtra("title_name", categoryName);
                    getActivity().startActivity(intent);

            }
        };

        rcv.addItemDecoration(new HeaderDecoration.Builder(NewsDetail.NEWS_TYPE_VIDEO_TITLE).setOnHeaderClickListener(headerClickListener).build());

        // Uses a 6-span grid, so a span size of 3 puts two items on a row and a span size of 6
        // takes the full width.
        GridLayoutManager gridLayoutManager = this.gridLayoutManager = new GridLayoutManager(getActivity(), 6);
        rcv.setLayoutManager(gridLayoutManager);
        rcv.setAdapter(adapter);

        rcv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                FrameLayout player = view.findViewById(R.id.player_container);
                if (player == null) {
                    return;
                }
                // Only the row that currently hosts the shared player matters here; videoView.isFullScreen()
                // decides whether it is released.
                View v = player.getChildAt(0);
                if (v != null && v == videoView && !videoView.isFullScreen()) {
                    releaseVideo();
                }
            }

            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }
        });
        rcv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only scrolls moving more than 40 px in one callback post the hide event; small
                // drags do not.
                if (Math.abs(dy) > 40) {
                    EventBus.getDefault().post(new EventMessage("", "hide_voice_ohter_view"));
                }
            }
        });


        // Category mode has a single page, so the adapter's load-more is turned off.
        if (showCategory == 1) {
            adapter.setEnableLoadMore(false);
        }
        // Returns 3 for VIDEO_TWO items and 6 for everything else, including the header and any
        // position past the list. With a header, list index is position − 1; for example, position
        // 3 maps to newsList[2].
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getHeaderLayoutCount() > 0) {
                    if (position == 0) {
                        return 6;
                    } else if (position <= newsList.size()) {
                        if (newsList.get(position-1).getItemType() == NewsDetail.NEWS_TYPE_VIDEO_TWO) {
                            return 3;
                        }
                    }
                }else if(position < newsList.size()){
                    if (newsList.get(position).getItemType() == NewsDetail.NEWS_TYPE_VIDEO_TWO) {
                        return 3;
                    }
                }
                return 6;
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads page 1 and replaces the list.
                loadData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Checked here as well as in loadData, so pageIndex is not advanced for a load
                // that would be dropped anyway.
                if (!loading) {
                    pageIndex++;
                    loadData(true);
                }
            }
        });
        // First load. The adapter is still empty, so the loading GIF is shown.
        loadData(false);

    }

    protected void initPlayer() {
        // One VideoView is shared by every row and moved between them. Its controller gains error,
        // complete, title, VOD control and gesture components, with orientation changes enabled.
        videoView = new VideoView(getActivity());
        videoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // On idle the player is detached from its row, the row is saved as resumePosition,
                // and playingPosition is cleared to -1.
                if (playState == VideoView.STATE_IDLE) {
                    Utils.removeViewFormParent(videoView);
                    resumePosition = playingPosition;
                    playingPosition = -1;
                }
            }
        });
        videoController = new StandardVideoController(getActivity());
        errorView = new ErrorView(getActivity());
        videoController.addControlComponent(errorView);
        completeView = new CompleteView(getActivity());
        videoController.addControlComponent(completeView);
        titleView = new TitleView(getActivity());
        videoController.addControlComponent(titleView);
        VodControlView vodControlView = new VodControlView(getActivity());
        videoController.addControlComponent(vodControlView);
        videoController.addControlComponent(new GestureView(getActivity()));
        videoController.setEnableOrientation(true);
        videoView.setVideoController(videoController);
    }

    private void noOp() {
    }
}
