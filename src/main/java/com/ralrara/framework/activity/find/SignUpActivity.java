/*
 * Shows a paged, pull-to-refresh list of sign-up activities fetched over HTTP and opens the chosen
 * one in a web page. onCreate binds the views, initViews sets up the loading animation and title,
 * and initAdapter installs the adapter and listeners and then starts the first load.
 * loadSignupList is the single fetch path for refresh, load-more and retry, and it shares the
 * loading flag, the page counter and signupData with those listeners. Its callbacks switch between
 * the loading animation, the no-network panel, a brief error banner and the empty-list panel.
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
import app.util.CommonUtils;
import app.util.PreferenceHelper;
import app.util.recycler.adapter.BaseRecyclerAdapter;
import app.util.recycler.adapter.RecyclerViewHolder;
import app.network.ApiUrls;
import app.network.HttpClient;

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
import com.ralrara.framework.model.SignupListBean;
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

public class SignUpActivity extends BaseFragmentActivity {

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
     * Holds the rows shown in rvContent; its item count decides whether a failed first load shows
     * the full no-network panel instead of the short error banner.
     */
    private BaseRecyclerAdapter adapter;

    // 记录是否正在加载
    public boolean loading;
    private String placeholder = "";
    /**
     * Replaced by the data of each successful response; the adapter is first built over its arr
     * list.
     */
    private SignupListBean.DATA signupData = new  SignupListBean.DATA();
    // 加载第几页数据
    private int page = 1;
    /**
     * Created lazily on the first failure that needs to hide the error banner after a delay.
     */
    private Handler handler;
    private Context context;
    private boolean isDayMode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_topic);
        ButterKnife.bind(this);
        initViews();
        initAdapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending banner-hiding runnables are dropped so they don't run against the views of a
        // destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * more 为 true 时加载下一页，否则从第一页刷新
     */
    private void loadSignupList(final boolean more) {
        // Refresh or load-more triggers that arrive while a request is in flight are ignored; both
        // callbacks reset the flag.
        if (loading)
            return;

        // requestPage is fixed here so the callbacks know which page was asked for. Example: page
        // starts at 1; a refresh asks for 1 and on success sets page to 2, a load-more then asks
        // for 2 and sets page to 3, and another refresh asks for 1 again and sets page back to 2.
        final int requestPage = more ? page : 1;
        if (!more) { //refresh
            // A refresh always requests page 1. page only advances in onSuccess, so after a
            // failure the next load asks for the same page again.
            if (adapter.getItemCount() == 0) {
                gifLoading.setVisibility(View.VISIBLE);
            }
        }

        loading = true;

        // The page number is the only path value sent with the request.
        ArrayList<String> paths = new ArrayList<>();
        paths.add(requestPage+"");
        HttpClient.getInstance(this).getWithPathAs(ApiUrls.getEducationActivityUrl(ApiEndpoints.signupActivityList),
                SignupListBean.class, paths, new HttpClient.ResultCallback<SignupListBean>() {

            @Override
            public void onFailure(String content, int code) {
                loading = false;
                gifLoading.setVisibility(View.GONE);
                // Only an empty first page shows the full no-network panel; when rows are already
                // on screen they stay, and the error banner is shown for 1000 ms instead.
                if (requestPage == 1 && adapter.getItemCount() == 0) {
                    llNoNetwork.setVisibility(View.VISIBLE);
                } else {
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
                }
                // Both the refresh and the load-more indicators are stopped, whichever one started
                // the request, with 0 new items reported.
                rvContent.completeRefresh();
                rvContent.completeLoad(0);
            }

            @Override
            public void onSuccess(final SignupListBean signupListBean) {
                loading = false;
                gifLoading.setVisibility(View.GONE);

                if (signupListBean != null) {
                    if (signupListBean.data != null && signupListBean.data.arr != null) {

                        signupData = signupListBean.data;
                        // page advances even when arr is empty, so a later load-more asks for the
                        // page after it.
                        page = requestPage + 1;
                        if (!more) {
                            // On refresh the list is replaced, the empty panel shows only when
                            // page 1 had no rows, and no-more is cleared so load-more works again.
                            if (signupData.arr.size() <= 0) {
                                layoutNotVote.setVisibility(View.VISIBLE);
                            } else {
                                layoutNotVote.setVisibility(View.GONE);
                            }
                            adapter.setData(signupData.arr);
                            rvContent.completeRefresh();
                            rvContent.setNoMore(false);
                            rvContent.completeLoad(0);
                        } else {
                            // On load-more rows are appended and their count is reported to the
                            // list; an empty page marks the end with a footer message.
                            adapter.addData(signupData.arr);
                            rvContent.completeLoad(signupData.arr.size());
                            if (signupData.arr.size() == 0) {
                                rvContent.setNoMore(true, "更多活动，敬请期待");
                            }
                            rvContent.completeRefresh();
                        }
                    } else {
                        rvContent.completeRefresh();
                        rvContent.completeLoad(0);
                        // A response without a list and with a non-zero code is treated as an
                        // error; with code 0 it means there is nothing more to load.
                        if (signupListBean.code != 0) {
                            llNoNetwork.setVisibility(View.VISIBLE);
                        } else {
                            rvContent.setNoMore(true, "更多活动，敬请期待");
                        }
                    }
                } else {
                    // A null response shows the no-network panel even when rows are already
                    // listed.
                    rvContent.completeRefresh();
                    rvContent.completeLoad(0);
                    llNoNetwork.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void initAdapter() {
        // convert fills one row: the name, a state badge chosen from the start and end times, the
        // date to show, and an image sized to the screen width.
        adapter = new BaseRecyclerAdapter<SignupListBean.DATA.SignupBean>(this, signupData.arr, R.layout.item_vote) {

            @Override
            protected void convert(RecyclerViewHolder holder, int position, SignupListBean.DATA.SignupBean data, String type) {
                ((TextView) holder.getView(R.id.tv_title)).setText(data.getName());
               //比较开始 结束时间
                long currentTime = new Date().getTime();
                // Example: with start 1000 and end 2000, a current time of 500 shows the
                // not-started badge and the start date, 1500 shows the in-progress badge and the
                // end date, and 2500 hides the badge and shows the end date; a time equal to the
                // start falls to the last branch.
                if (currentTime<data.getStartTime()) {
                    ((ImageView)holder.getView(R.id.iv_vote_state)).setImageResource(R.mipmap.img_wks);
                    ((ImageView)holder.getView(R.id.iv_vote_state)).setVisibility(View.VISIBLE);
                    ((TextView)holder.getView(R.id.tv_end_time)).setText("开始时间：" + CommonUtils.formatTime(data.getStartTime()));
                } else if (currentTime>data.getStartTime() && currentTime<data.getEndTime()) {
                    ((ImageView)holder.getView(R.id.iv_vote_state)).setImageResource(R.mipmap.img_jxz);
                    ((ImageView)holder.getView(R.id.iv_vote_state)).setVisibility(View.VISIBLE);
                    ((TextView)holder.getView(R.id.tv_end_time)).setText("截止时间：" + CommonUtils.formatTime(data.getEndTime()));
                } else {
                    ((ImageView)holder.getView(R.id.iv_vote_state)).setVisibility(View.GONE);
                    ((TextView)holder.getView(R.id.tv_end_time)).setText("截止时间：" + CommonUtils.formatTime(data.getEndTime()));
                }
                // The image gets the full screen width and a height that getImageHeight derives
                // from it, so every row's image has the same size before loading.
                int screenWidth = CommonUtils.getScreenWidth(NyApplication.getInstance());
                ConstraintLayout.LayoutParams layoutParamsSearch = new ConstraintLayout.LayoutParams(screenWidth,
                        CommonUtils.getImageHeight(NyApplication.getInstance(), screenWidth));
                ((ColorImageView)holder.getView(R.id.tv_img)).setLayoutParams(layoutParamsSearch);
                ImageLoaderHelper.getInstance().loadDefaultImage(data.getActivityImg() + ApiEndpoints.thumbnailSuffix500, ((ImageView)holder.getView(R.id.tv_img)));
            }
        };
        rvContent.setAdapter(adapter);
        rvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The no-network panel is hidden before refreshing; a pull made while a load is
                // running is ignored.
                llNoNetwork.setVisibility(View.GONE);
                if (!loading) {
                    loadSignupList(false);
                }
            }
        });

        rvContent.setLoadEnable(true);
        rvContent.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int skip) {
                if (!loading) {
                    loadSignupList(true);
                }
            }
        });
        rvContent.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int skip) {
                // skip indexes the adapter's current data, and that item's id completes the page
                // address; the web page opens with its title bar and sharing turned on.
                Intent intent = new Intent(SignUpActivity.this, ExternalWebActivity.class);
                List<SignupListBean.DATA.SignupBean> list = adapter.getData();
                intent.putExtra("mUrl", ApiUrls.getActivityUrl() + ApiEndpoints.signupPage + list.get(skip).getSignupActivityId());
                intent.putExtra("isShowTitle", true);
                intent.putExtra("isShare", true);
                startActivity(intent);
            }
        });

        rvContent.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                // Returning true consumes long presses so nothing further happens for them.
                return true;
            }
        });

        // The first load starts only after the adapter exists, because loadSignupList reads its
        // item count.
        loadSignupList(false);
    }

    private void initViews() {
        rvContent.setLayoutManager(new PTLLinearLayoutManager(1));
        context = this;
        // The loading animation is visible from the start and is hidden by the first load's
        // callbacks.
        gifLoading.setVisibility(View.VISIBLE);
        // The stored flag is inverted: when isDayNight is unset or false, the day-mode loading
        // animation is used.
        isDayMode = !PreferenceHelper.getInstance().getBoolean("isDayNight", false);
        if (isDayMode) {
            gifLoading.setImageResource(R.mipmap.loading__gif_day);
        }
        else {
            gifLoading.setImageResource(R.mipmap.loading_gif_night);
        }

        headTitle.setText(R.string.sign_up_title);
    }


    @OnClick({R.id.rl_btn, R.id.tv_no_network})
    public void onViewClicked(View view) {
        // The back button closes the screen; the retry text hides the no-network panel, shows the
        // loading animation and refreshes from page 1.
        switch (view.getId()) {
            case R.id.rl_btn:
                finish();
                break;
            case R.id.tv_no_network:
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                loadSignupList(false);
                break;
        }
    }
}
