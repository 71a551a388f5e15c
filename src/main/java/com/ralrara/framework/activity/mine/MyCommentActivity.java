/*
 * Lists comments from the my-comment endpoint in a pull-to-refresh, pull-to-load list and opens
 * the article behind a tapped comment. onCreate binds views and calls initViews, which sets up the
 * list and fires the first load. Refresh, load-more and the retry view all go through
 * loadComments, where the shared loading flag keeps one comment request in flight at a time.
 * Responses update page, the adapter, and the empty, no-network and transient error views. Taps
 * reach onResult, which fetches the article detail and routes to it; onDestroy cancels both calls
 * and any pending handler posts.
 */
package com.ralrara.framework.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import app.network.ApiUrls;
import app.network.HttpClient;
import app.common.ApiEndpoints;
import app.callback.StringCallback;
import app.util.AppLog;
import app.util.EventTracker;
import app.util.LoginHelper;
import app.util.NewsItemRouter;
import app.util.PreferenceHelper;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.adapter.CommentRecyclerAdapter;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.CommentBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.NewsDetailsBean;
import com.ralrara.framework.util.ptlrecyclerview.LayoutManager.PTLLinearLayoutManager;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;
import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

public class MyCommentActivity extends BaseFragmentActivity implements StringCallback {
    @BindView(R.id.head_title)
    ColorTextView headTitle;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.ll_no_network)
    ColorLinearLayout llNoNetwork;
    @BindView(R.id.rv_content)
    PullToLoadRecyclerView rvContent;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    @BindView(R.id.layout_not_comment)
    ColorRelativeLayout layoutNotComment;

    private CommentRecyclerAdapter adapter;
    /**
     * Next page for load-more; it starts at 1 and advances only when a response holds at least one
     * comment, so an empty page is requested again on the next pull.
     */
    private int page = 1;
    private String categoryId;
    private Handler handler;
    /**
     * Both calls are kept so onDestroy can cancel them before their callbacks touch views of a
     * finished activity.
     */
    private Call commentCall;
    private Call detailCall;
    /**
     * Set just before a comment request starts and cleared in both of its callbacks; every path
     * into loadComments checks it.
     */
    private boolean loading;
    private NewsDetail newsDetail;
    /**
     * Holds only the latest response batch, not the whole list; the adapter keeps the accumulated
     * comments.
     */
    List<CommentBean.Data.Comment> comments = new ArrayList<>();

    /**
     * Receives taps from the adapter, registered in initViews; the tapped item's id is the single
     * path segment of the article-detail request.
     */
    @Override
    public void onResult(String itemId) {
        ArrayList<String> Object = new ArrayList<>();
        Object.add(itemId);
        detailCall = HttpClient.getInstance(UMSLEnvelopeBuild.mContext).getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.newsNews), NewsDetailsBean.class,
                Object, new HttpClient.ResultCallback<NewsDetailsBean>() {
                    @Override
                    public void onSuccess(NewsDetailsBean detailsBean) {
                        // Only code 0 is handled; a null body or any other code ends without a
                        // message.
                        if (detailsBean != null && detailsBean.code == 0) {
                            try {
                                // The data payload is serialized and parsed again as NewsDetail to
                                // turn whatever Gson built for data into the model; a parse error
                                // falls into the catch and shows the not-exist toast.
                                String data = HttpClient.getInstance(NyApplication.getInstance()).getGson().toJson(detailsBean.data);
                                newsDetail = HttpClient.getInstance(NyApplication.getInstance()).getGson().fromJson(data, NewsDetail.class);
                                // A categoryId of 0 is treated the same as a missing article.
                                if (newsDetail == null || newsDetail.categoryId == 0) {
                                    ToastUtils.showToast(R.string.article_not_exist);
                                    return;
                                }
                                NewsItemRouter.openNewsItem(MyCommentActivity.this, newsDetail, -11);
                            } catch (Exception e) {
                                ToastUtils.showToast(R.string.article_not_exist);
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String err, int errorCode) {
                        AppLog.logErrorWithTag("devtag", err.toString());
                        // The error string picks the outcome: "401" logs out, "404" means the
                        // article is gone, anything else is reported as a network problem.
                        if ("401".equals(err)) {
                            LoginHelper.logout(MyCommentActivity.this);
                        } else if (err.equals("404")) {
                            ToastUtils.showToast(R.string.article_not_exist);
                        } else {
                            ToastUtils.showToast(R.string.no_network_exception);
                        }
                    }
                });
    }

    @OnClick({R.id.rl_btn, R.id.tv_no_network})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_btn:   //返回按钮
                finish();
                break;

            // Retry hides the no-network panel, shows the loading animation and reloads from the
            // first page.
            case R.id.tv_no_network:
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                loadComments(false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling first and then clearing queued posts keeps the error-hiding runnable and late
        // responses from running against destroyed views.
        if (commentCall != null) {
            commentCall.cancel();
        }
        if (detailCall != null) {
            detailCall.cancel();
        }
        loading = false;
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.getInstance().onPageEnd(this, "CommentActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.getInstance().onPageStart(this, "CommentActivity");
    }

    public void initViews() {
        // The loading GIF follows the day/night preference read once here, defaulting to the day
        // image.
        if (!PreferenceHelper.getInstance().getBoolean("isDayNight", false)) {
            gifLoading.setImageResource(R.mipmap.loading__gif_day);
        } else {
            gifLoading.setImageResource(R.mipmap.loading_gif_night);
        }
        if (getIntent().getExtras() != null) {
            categoryId = getIntent().getStringExtra("categoryId");
        }
        headTitle.setText(R.string.my_comment);
        rvContent.setLayoutManager(new PTLLinearLayoutManager(1));
        adapter = new CommentRecyclerAdapter(this, "MyCommentActivity");
        rvContent.setAdapter(adapter);
        // The activity itself is the item listener, so taps end up in onResult.
        adapter.setOnItemClickListener(this);

        rvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The no-network panel is hidden even when a request is already running and this
                // refresh is skipped.
                llNoNetwork.setVisibility(View.GONE);
                if (!loading) {
                    loadComments(false);
                }
            }
        });

        rvContent.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int indexInAll) {
                if (!loading) {
                    loadComments(true);
                }
            }
        });
        loadComments(false);
    }

    public void loadComments(final boolean loadMore) {
        // Returns at once if a request is in flight, so a refresh during load-more, or the
        // reverse, is dropped.
        if (loading) {
            return;
        }
        // Offsets count 10 per page: a load-more with page 3 sends "20", and a refresh always
        // sends "0".
        final int requestPage = loadMore ? page : 1;
        if (!loadMore) {
            // The full-screen GIF appears only when the list is empty; otherwise the pull header
            // shows progress.
            if (adapter.getItemCount() == 0) {
                gifLoading.setVisibility(View.VISIBLE);
            }
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add((requestPage - 1) * 10 + "");
        paths.add("lst");
        loading = true;
        commentCall = HttpClient.getInstance(NyApplication.getInstance()).getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.myCommentContext), CommentBean.class,
                paths, new HttpClient.ResultCallback<CommentBean>() {
                    @Override
                    public void onSuccess(CommentBean commentBean) {
                        gifLoading.setVisibility(View.GONE);
                        loading = false;
                        // A response without data or arr only ends the refresh and load
                        // indicators, leaving the list and page unchanged.
                        if (commentBean != null && commentBean.data != null && commentBean.data.arr != null) {
                            comments = commentBean.data.arr;
                            if (commentBean.data.arr.size() > 0) {
                                // For example, a refresh returning 10 items sets page to 2, so the
                                // next load-more asks for offset 10.
                                page = requestPage + 1;
                            }
                            // Refresh replaces the list, toggles the empty view and re-enables
                            // loading more; load-more appends and reports the batch size to
                            // completeLoad.
                            if (!loadMore) {
                                if (comments.size() == 0) {
                                    layoutNotComment.setVisibility(View.VISIBLE);
                                } else {
                                    layoutNotComment.setVisibility(View.GONE);
                                }
                                adapter.setComments(comments);
                                rvContent.completeRefresh();
                                rvContent.setNoMore(false);
                                rvContent.completeLoad(0);
                            } else {
                                adapter.addComments(comments);
                                rvContent.completeLoad(comments.size());
                                // An empty load-more batch marks the list as having no more
                                // content.
                                if (comments.size() == 0) {
                                    rvContent.setNoMore(true, "已显示全部内容");
                                }
                                rvContent.completeRefresh();
                            }
                        } else {
                            rvContent.completeRefresh();
                            rvContent.completeLoad(0);
                        }
                    }

                    @Override
                    public void onFailure(String err, int errorCode) {
                        rvContent.completeRefresh();
                        rvContent.completeLoad(0);
                        gifLoading.setVisibility(View.GONE);
                        loading = false;
                        if ("401".equals(err)) {
                            LoginHelper.logout(MyCommentActivity.this);
                        } else if (requestPage == 1 && adapter.getItemCount() == 0) {
                            llNoNetwork.setVisibility(View.VISIBLE);
                        } else {
                            // The handler is created lazily on the first transient error and
                            // reused afterwards; onDestroy clears whatever it still holds.
                            if (handler == null) {
                                handler = new Handler();
                            }
                            rlError.setVisibility(View.VISIBLE);
                            // The error bar hides itself one second after it is shown.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rlError.setVisibility(View.GONE);
                                }
                            }, 1000);
                        }
                    }
                });

    }

}
