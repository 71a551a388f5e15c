/*
 * Shows a paged list of vote events that can be pulled to refresh, scrolled to load more, and
 * tapped to open each event's page in ExternalWebActivity. onCreate binds the views, sets up the
 * loading animation and title, then builds the adapter and listeners and requests page 1. Refresh,
 * load-more and the retry text all go through loadVotes, which the loading flag limits to one
 * request at a time and which tracks the next page number in page. A result either replaces or
 * extends the adapter's list, and a failure shows either a no-network view or a short error banner
 * posted through handler.
 */
package com.ralrara.framework.activity.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.ApiEndpoints;
import app.network.ApiUrls;
import app.network.HttpClient;
import app.util.CommonUtils;
import app.util.PreferenceHelper;
import app.util.recycler.adapter.BaseRecyclerAdapter;
import app.util.recycler.adapter.RecyclerViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.VoteListBean;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemClickListener;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemLongClickListener;
import com.ralrara.framework.util.ptlrecyclerview.LayoutManager.PTLLinearLayoutManager;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 票选活动
 */
public class VoteActivity extends BaseFragmentActivity {

    @BindView(R.id.head_title)
    ColorTextView headTitle;
    @BindView(R.id.rl_btn)
    ColorRelativeLayout rlBtn;
    @BindView(R.id.rv_content)
    PullToLoadRecyclerView rvContent;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.ll_no_network)
    ColorLinearLayout llNoNetwork;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;

    @BindView(R.id.layout_not_vote)
    ColorRelativeLayout layoutNotVote;

    /**
     * Holds the activity itself so the item click listener can start the detail screen.
     */
    private Context context;

    private String emptyString = "";
    private BaseRecyclerAdapter adapter;
    /**
     * Holds only the most recent page of results; each successful response replaces it, so it does
     * not build up the full list.
     */
    private VoteListBean.DATA data = new VoteListBean.DATA();
    /**
     * Next page to request on load-more; a refresh always asks for page 1, and each successful
     * response sets this to the requested page plus one.
     */
    private int page = 1;

    private boolean isDayMode;
    /**
     * True while a request is in flight; loadVotes and both list listeners check it, so
     * overlapping refreshes or loads are dropped.
     */
    public boolean loading;
    /**
     * Created only on the first failure that shows the error banner, so it can still be null in
     * onDestroy.
     */
    private Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_topic);
        ButterKnife.bind(this);
        initViews();
        setupList();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops any pending banner-hiding runnable so that it does not run after the activity
            // is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void initViews() {
        // 1 = vertical orientation
        rvContent.setLayoutManager(new PTLLinearLayoutManager(1));
        context = this;
        gifLoading.setVisibility(View.VISIBLE);
        // The stored flag is negated, so when no value is stored the default false yields day mode
        // and the day loading animation.
        isDayMode = !PreferenceHelper.getInstance().getBoolean("isDayNight", false);
        if (isDayMode) {
            gifLoading.setImageResource(R.mipmap.loading__gif_day);
        } else {
            gifLoading.setImageResource(R.mipmap.loading_gif_night);
        }
        headTitle.setText(R.string.appraise_elect_vote);
    }

    private void setupList() {
        adapter = new BaseRecyclerAdapter<VoteListBean.DATA.Subject>(this, data.arr, R.layout.item_vote) {
            @Override
            protected void convert(RecyclerViewHolder holder, int position, VoteListBean.DATA.Subject item, String CURRENT_SKIN_ID) {
                ((TextView) holder.getView(R.id.tv_title)).setText(item.voteName);

                // The current time in milliseconds is compared directly with the item's start and
                // end times. Before the start, the not-started badge and the start time are shown.
                // Between start and end, the in-progress badge and the end time are shown.
                // Otherwise the ended badge is hidden and only the end time is shown.
                long now = new Date().getTime();
                if (now < item.voteStartTime) {
                    ((ImageView) holder.getView(R.id.iv_vote_state)).setImageResource(R.mipmap.img_wks);
                    ((ImageView) holder.getView(R.id.iv_vote_state)).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_end_time)).setText("开始时间：" + CommonUtils.formatTime(item.voteStartTime));
                } else if (now > item.voteStartTime && now < item.voteEndTime) {
                    ((ImageView) holder.getView(R.id.iv_vote_state)).setImageResource(R.mipmap.img_jxz);
                    ((ImageView) holder.getView(R.id.iv_vote_state)).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_end_time)).setText("截止时间：" + CommonUtils.formatTime(item.voteEndTime));
                } else {
                    ((ImageView) holder.getView(R.id.iv_vote_state)).setImageResource(R.mipmap.img_yjs);
                    ((ImageView) holder.getView(R.id.iv_vote_state)).setVisibility(View.GONE);
                    ((TextView) holder.getView(R.id.tv_end_time)).setText("截止时间：" + CommonUtils.formatTime(item.voteEndTime));
                }

                // Each item image is sized to the full screen width, with its height derived from
                // that width by CommonUtils.getImageHeight, before the thumbnail URL (the image
                // plus the 500 suffix) is loaded into it.
                int width = CommonUtils.getScreenWidth(NyApplication.getInstance());
                int height = CommonUtils.getImageHeight(NyApplication.getInstance(), width);
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(width, height);
                ((ColorImageView) holder.getView(R.id.tv_img)).setLayoutParams(layoutParams);
                ImageLoaderHelper.getInstance().loadDefaultImage(item.voteImg + ApiEndpoints.thumbnailSuffix500, (ImageView) holder.getView(R.id.tv_img));
            }
        };
        rvContent.setAdapter(adapter);

        rvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down hides the no-network view before page 1 is requested again.
                llNoNetwork.setVisibility(View.GONE);
                if (!loading) {
                    loadVotes(false);
                }
            }
        });

        rvContent.setLoadEnable(true);
        rvContent.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int index) {
                if (!loading) {
                    loadVotes(true);
                }
            }
        });

        rvContent.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                VoteListBean.DATA.Subject item = (VoteListBean.DATA.Subject) adapter.getData().get(index);
                Intent intent = new Intent(context, ExternalWebActivity.class);
                if (item.voteVersion == 1) {
                    // The web page path depends on voteVersion: a value of 1 uses votePage and any
                    // other value uses voteNewPage, and voteId is appended in both cases.
                    intent.putExtra("mUrl", ApiUrls.getActivityUrl() + ApiEndpoints.votePage + item.voteId);

                } else {
                    intent.putExtra("mUrl", ApiUrls.getActivityUrl() + ApiEndpoints.voteNewPage + item.voteId);
                }
                intent.putExtra("isShowTitle", true);
                intent.putExtra("isShare", true);
                context.startActivity(intent);
            }
        });

        rvContent.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                // Returning true consumes the long press, so it triggers no further handling.
                return true;
            }
        });

        // The first request for page 1 is made only after the adapter and all listeners are in
        // place.
        loadVotes(false);
    }


    private void loadVotes(final boolean loadMore) {
        if (loading) {
            return;
        }

        // Example: after page 1 succeeds, page is 2; a load-more then requests 2 and sets page to
        // 3, while a refresh requests 1 and sets page back to 2.
        final int requestPage = loadMore ? page : 1;
        if (!loadMore) {
            // The full-screen loading animation appears only when the list is empty, so a refresh
            // over existing items relies on the pull indicator alone.
            if (adapter.getItemCount() == 0) {
                gifLoading.setVisibility(View.VISIBLE);
            }
        }
        loading = true;
        List<String> params = new ArrayList<>();
        // The page number is the only path parameter of the request.
        params.add(requestPage + "");
        HttpClient.getInstance(this)
                .getWithPathAs(ApiUrls.getEducationActivityUrl(ApiEndpoints.signupVoteList), VoteListBean.class,
                        params, new HttpClient.ResultCallback<VoteListBean>() {
                            @Override
                            public void onFailure(String errorMsg, int errorCode) {
                                loading = false;
                                gifLoading.setVisibility(View.GONE);
                                // A failure on a later page, or with items already shown, displays
                                // the error banner for 1000 ms. Only a failed first page with an
                                // empty list shows the no-network view. The refresh and load
                                // indicators are reset in both cases.
                                if (requestPage != 1 || adapter.getItemCount() != 0) {
                                    if (handler == null) {
                                        handler = new Handler();
                                    }
                                    rlError.setVisibility(View.VISIBLE);
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            rlError.setVisibility(View.GONE);
                                        }
                                    }, 1000);
                                } else {
                                    llNoNetwork.setVisibility(View.VISIBLE);
                                }
                                rvContent.completeRefresh();
                                rvContent.completeLoad(0);
                            }

                            @Override
                            public void onSuccess(final VoteListBean result) {
                                loading = false;
                                gifLoading.setVisibility(View.GONE);
                                if (result != null && result.data != null && result.data.arr != null) {
                                    data = result.data;
                                    // page advances only when the response carries a list, so a
                                    // failed or empty-bodied response leaves the same page for the
                                    // next load-more.
                                    page = requestPage + 1;

                                    if (!loadMore) {
                                        // On refresh the list is replaced, the empty view is
                                        // toggled by the list size, and the no-more state is reset
                                        // so that load-more works again.
                                        if (data.arr.size() <= 0) {
                                            layoutNotVote.setVisibility(View.VISIBLE);
                                        } else {
                                            layoutNotVote.setVisibility(View.GONE);
                                        }
                                        adapter.setData(data.arr);
                                        rvContent.completeRefresh();
                                        rvContent.setNoMore(false);
                                        rvContent.completeLoad(0);
                                    } else {
                                        adapter.addData(data.arr);
                                        // completeLoad receives the number of new items, and an
                                        // empty later page switches the footer to the no-more
                                        // message.
                                        rvContent.completeLoad(data.arr.size());
                                        if ((data.arr.size() == 0)) {
                                            rvContent.setNoMore(true, "更多活动，敬请期待");
                                        }
                                        rvContent.completeRefresh();
                                    }
                                } else {
                                    rvContent.completeRefresh();
                                    rvContent.completeLoad(0);
                                    // A null result or a nonzero code shows the no-network view.
                                    // Code 0 without a list is treated as the end of the data.
                                    if (result == null || result.code != 0) {
                                        llNoNetwork.setVisibility(View.VISIBLE);
                                    } else {
                                        rvContent.setNoMore(true, "更多活动，敬请期待");
                                    }
                                }
                            }
                        });
    }

    @OnClick({R.id.rl_btn, R.id.tv_no_network})
    public void onViewClicked(View view) {
        // The retry text shows the loading animation, hides the no-network view and reloads page
        // 1, while the back button finishes the activity.
        switch (view.getId()) {
            case R.id.tv_no_network:
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                loadVotes(false);
                break;
            case R.id.rl_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
