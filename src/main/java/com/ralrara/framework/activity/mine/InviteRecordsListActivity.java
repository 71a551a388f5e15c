/*
 * Shows the user's invite records in a pull-to-refresh list that pages in more rows when the user
 * scrolls to the bottom. onCreate binds the views and calls initViews, which sets up the list and
 * its scroll listener and then starts the first full load through loadData. All fetching goes
 * through requestRecords: an argument of false requests page 1 and replaces the rows, and true
 * requests the stored page and appends the rows. The loading and refreshing flags and the page
 * counter are shared by the scroll listener, the swipe callback and the network callbacks. They
 * decide whether a request runs and which loading indicator, empty view or error view is shown.
 */
package com.ralrara.framework.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.ApiEndpoints;
import app.network.ApiUrls;
import app.network.HttpClient;
import app.util.AppLog;
import app.util.CommonUtils;
import app.util.EventTracker;
import app.util.PreferenceHelper;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.adapter.InviteRecordsAdapter;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.UserInviteRecordsBean;

import java.util.ArrayList;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

/**
 * 文件说明：邀请记录列表
 **/

public class InviteRecordsListActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;

    @BindView(R.id.head_title)
    ColorTextView tvHeadTitle;

    @BindView(R.id.ll_no_network)
    ColorLinearLayout llNoNetLayout;

    @BindView(R.id.tv_no_network)
    ColorTextView tvRefreshData;

    @BindView(R.id.no_records_tv)
    ColorTextView tvNoRecords;

    @BindView(R.id.load_more_pb)
    ProgressBar pb;

    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;

    private InviteRecordsAdapter adapter;

    private Call call;

    /**
     * Set when a swipe refresh starts and cleared only when a full load succeeds or fails; while
     * it is set, the load-more runnable does not append a page.
     */
    private boolean refreshing;

    /**
     * True while a request is in flight; requestRecords uses it to drop overlapping next-page
     * requests and to cancel one when a full load starts.
     */
    private boolean loading;

    /**
     * The page that load-more requests next. It becomes requestPage + 1 after any response that
     * has items: a full load with items sets it to 2, and the next page load then requests page 2
     * and sets it to 3.
     */
    private int page = 1;

    /**
     * Created lazily for the error banner timer, so onDestroy can remove its pending callbacks.
     */
    private Handler handler;

    private ArrayList<NewsDetail> records;

    private void initViews() {
        swipeContainer.setOnRefreshListener(this);
        swipeContainer.setColorSchemeResources(R.color.black_3, R.color.black_3, R.color.black_3,
                R.color.black_3);
        swipeContainer.setDistanceToTriggerSync(400);
        swipeContainer.setProgressBackgroundColor(R.color.white);
        swipeContainer.setSize(SwipeRefreshLayout.DEFAULT);

        records = new ArrayList<NewsDetail>();
        adapter = new InviteRecordsAdapter(this);

        rvContent.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvContent.setAdapter(adapter);

        // 加载更多
        rvContent.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll event by onScrolled and read when scrolling settles to idle.
            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                AppLog.logErrorWithTag("InviteRecordsListActivity", "加载");
                AppLog.logErrorWithTag("InviteRecordsListActivity",
                        "上拉加载更多，time=" + System.currentTimeMillis());
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Positions start at 0, so the last visible position plus 1 equals the item
                    // count only when the final row is showing; with 20 items, position 19
                    // triggers the load.
                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The flag is checked when the delayed runnable runs, not when it
                                // is posted, so a refresh started during the 600 ms wait still
                                // blocks the page load.
                                if (!InviteRecordsListActivity.this.refreshing) {
                                    AppLog.logErrorWithTag("InviteRecordsListActivity",
                                            "加载 isRefresh" +
                                            InviteRecordsListActivity.this.refreshing);
                                    requestRecords(true);
                                }
                            }
                        }, 600);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 获取最后一个可见view的位置
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        // The full-screen gif covers the empty list until the first load ends; on the full-load
        // path both the success and the failure callbacks hide it.
        showLoadingGif();
        loadData();
    }

    private void showLoadingGif() {
        if (gifLoading.getVisibility() == View.GONE) {
            gifLoading.setVisibility(View.VISIBLE);
        }

        // Uses the night animation when the saved "isDayNight" preference is true, and the day
        // animation otherwise or when the preference is missing.
        if (PreferenceHelper.getInstance().getBoolean("isDayNight", false)) {
            gifLoading.setImageResource(R.mipmap.loading_gif_night);
        } else {
            gifLoading.setImageResource(R.mipmap.loading__gif_day);
        }
    }

    @OnClick({R.id.btn_back, R.id.tv_no_network})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        } else if (view.getId() == R.id.tv_no_network) {
            // Retries from the no-network view only when a connection exists; otherwise the view
            // stays in place and a toast shows the error.
            if (CommonUtils.isNetworkAvailable(this)) {
                showLoadingGif();
                if (llNoNetLayout.getVisibility() == View.VISIBLE) {
                    llNoNetLayout.setVisibility(View.GONE);
                }
                loadData();
            } else {
                ToastUtils.showToast(R.string.no_network_exception);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_records_list);
        // Binding must happen before initViews, which uses the bound views right away.
        ButterKnife.bind(this);
        tvHeadTitle.setText("邀请记录");
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight request and removes pending error-banner callbacks when the
        // activity is destroyed.
        if (call != null) {
            call.cancel();
        }

        if (handler != null) {
            // Passing null removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page-timing event that onResume starts for this screen.
        EventTracker.getInstance().onPageEnd(this, "InviteRecordsListActivity");
    }

    @Override
    public void onRefresh() {
        swipeContainer.setRefreshing(true);
        // Blocks load-more until the full load's callback clears the flag.
        this.refreshing = true;
        if (tvNoRecords.getVisibility() == View.VISIBLE) {
            tvNoRecords.setVisibility(View.GONE);
        }
        AppLog.logErrorWithTag("InviteRecordsListActivity", "刷新，time=" + System.currentTimeMillis());
        // The full load runs 600 ms after the swipe. This Handler is a separate local one, so
        // onDestroy does not remove this runnable.
        new Handler().postDelayed((new Runnable() {
            public void run() {
                loadData();
            }
        }), 600);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.getInstance().onPageStart(this, "InviteRecordsListActivity");
    }

    /**
     * 邀请记录
     */
    public void requestRecords(final boolean isRefresh) {
        // Only the next-page path shows the small bottom progress bar.
        if (isRefresh) {
            pb.setVisibility(View.VISIBLE);
        }
        // While a request is in flight, a next-page request is dropped, and a full load goes on
        // after cancelling it.
        if (loading) {
            if (isRefresh) {
                return;
            }
            // A full load replaces a next-page request that is still in flight.
            if (call != null) {
                call.cancel();
            }
            pb.setVisibility(View.GONE);
        }
        // Request parameters in order: the current page (page 1 for a full load), then "lst".
        final int requestPage = isRefresh ? page : 1;
        ArrayList<String> params = new ArrayList<String>();
        params.add(requestPage + "");
        params.add("lst");

        // Set before the call is issued, so a scroll-triggered page request that arrives in the
        // meantime is ignored.
        loading = true;
        call = HttpClient.getInstance(this)
                .getWithPathAs(ApiUrls.getEducationSearchUrl(ApiEndpoints.popularizeInviteRecord),
                        UserInviteRecordsBean.class, params, new HttpClient.ResultCallback<Object>() {

                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        AppLog.logErrorWithTag("InviteRecordsListActivity", "errorMsg=" + errorMsg);
                        // A failed full load clears the swipe spinner and the gif; a failed
                        // next-page load only hides the bottom progress bar.
                        if (!isRefresh) {
                            refreshing = false;
                            swipeContainer.setRefreshing(false);
                            if (gifLoading.getVisibility() == View.VISIBLE) {
                                gifLoading.setVisibility(View.GONE);
                            }
                        } else {
                            pb.setVisibility(View.GONE);
                        }
                        loading = false;
                        // A "401" message shows the login-invalid toast. A failed full load with
                        // an empty list shows the no-network view. Any other failure shows the
                        // error banner, which hides again after 1000 ms.
                        if ("401".equals(errorMsg)) {
                            ToastUtils.showToast(R.string.login_state_invalid);
                        } else if (!isRefresh && adapter.getItemCount() == 0) {
                            llNoNetLayout.setVisibility(View.VISIBLE);
                        }else {
                            // One handler is created on the first failure and reused for later
                            // ones, so onDestroy can remove all of its pending runnables.
                            if (handler == null) {
                                handler = new Handler();
                            }
                            rlError.setVisibility(View.VISIBLE);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rlError.setVisibility(View.GONE);
                                }
                            },1000);
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        final UserInviteRecordsBean bean = (UserInviteRecordsBean) result;
                        // A null bean goes to onFailure with an empty message, so it gets the same
                        // cleanup and error view as a network failure on the same path.
                        if (bean == null) {
                            onFailure("", HttpClient.CODE_FAILED);
                            return;
                        }
                        loading = false;
                        if (isRefresh) {
                            // On the next-page path, the bottom progress bar hides 300 ms after
                            // the response arrives.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pb.setVisibility(View.GONE);
                                }
                            }, 300);
                        }
                        // Only a full load clears the no-network view, the gif and the swipe
                        // spinner, because only that path showed them.
                        if (!isRefresh) {
                            if (llNoNetLayout.getVisibility() == View.VISIBLE) {
                                llNoNetLayout.setVisibility(View.GONE);
                            }

                            if (gifLoading.getVisibility() == View.VISIBLE) {
                                gifLoading.setVisibility(View.GONE);
                            }
                            refreshing = false;
                            swipeContainer.setRefreshing(false);
                        }
                        if (tvNoRecords.getVisibility() == View.VISIBLE) {
                            tvNoRecords.setVisibility(View.GONE);
                        }
                        AppLog.logErrorWithTag("InviteRecordsListActivity", "result=" +
                                HttpClient.getInstance(InviteRecordsListActivity.this).getGson().toJson(result));
                        // A nonzero code shows the server message and leaves the rows unchanged.
                        // An empty list shows the no-records text on a full load, or a "no more"
                        // toast after 400 ms on a page load.
                        if (bean.code != 0) {
                            ToastUtils.showToast(bean.msg);
                        } else if (bean.data.getArr() == null || bean.data.getArr().size() == 0) {
                            if (!isRefresh) {
                                if (tvNoRecords.getVisibility() == View.GONE) {
                                    tvNoRecords.setVisibility(View.VISIBLE);
                                }
                            } else {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showToast("没有更多了哟");
                                    }
                                }, 400);
                            }
                        } else {
                            // The page advances only when items came back. Page loads append them
                            // (addData), and full loads replace the rows (setData).
                            page = requestPage + 1;
                            if (isRefresh) {
                                adapter.addData(bean.data.getArr());
                            } else {
                                adapter.setData(bean.data.getArr());
                            }
                        }
                    }
                });
    }


    /**
     * Full-load path of requestRecords. It requests page 1.
     */
    public void loadData() {
        requestRecords(false);
    }
}
