/*
 * Shows a paged news list for the category passed in the intent, with a carousel header,
 * pull-to-refresh and pull-to-load-more. onCreate binds the views and then calls initViews, which
 * wires the refresh and load listeners to loadData and starts the first load. loadData sends
 * categoryId, page and "index.json" as path parameters. Its callback updates the adapter, the page
 * counter, the header and the loading indicators. The shared loading flag lets only one request
 * run at a time, and onDestroy cancels the pending call and drops the delayed callback that hides
 * the error banner.
 */
package com.ralrara.framework.activity.firstpage.listPage;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ApiEndpoints;
import app.skin.SkinHelper;
import app.util.EventTracker;
import app.util.PreferenceHelper;
import app.network.ApiUrls;
import app.network.HttpClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.adapter.NewsAdapter;
import com.ralrara.framework.adapter.NewsBannerBinder;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.RecommendBean;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

public class DuChuangDuChuangActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * The next page to request. A refresh resets it to 1, and each response with a non-null list
     * advances it. Example: a refresh requests 1 and leaves 2, then a load-more requests 2 and
     * leaves 3.
     */
    private int page = 1;
    private NewsAdapter adapter;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.rv_content)
    PullToLoadRecyclerView rvContent;
    private Handler handler;
    @BindView(R.id.head_title)
    ColorTextView headTitle;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    /**
     * Holds the most recent request so that onDestroy can cancel it.
     */
    private Call pendingCall;
    @BindView(R.id.ll_no_network)
    ColorLinearLayout llNoNetwork;

    private String categoryId;

    /**
     * True from the moment a request is sent until its callback runs; loadData returns early while
     * it is set.
     */
    private boolean loading;
    /**
     * At most one header is kept, because createCarouselHeader removes the last one before adding
     * a new one.
     */
    private ArrayList<View> headerViews = new ArrayList<>();

    /**
     * Removes the previous carousel from both the list and headerViews, then inflates a new one
     * with rvContent as its layout parent without attaching it, and gives the items and the view
     * to NewsBannerBinder. The caller adds the returned view with addHeaderView. Without the
     * removal, every refresh would stack one more carousel.
     */
    public View createCarouselHeader(final List<NewsDetail> item) {
        if (headerViews.size() != 0) {
            rvContent.removeHeaderView(headerViews.get(headerViews.size() - 1));
            headerViews.remove(headerViews.size() - 1);
        }

        View header = getLayoutInflater().inflate(R.layout.layout_carousel_figure, rvContent, false);
        new NewsBannerBinder(this, item, header);
        headerViews.add(header);
        // The theme is applied every time the header attaches to the window, not only once when it
        // is created.
        header.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                SkinHelper.applyTheme(header, getTheme());
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return header;
    }

    public void initViews() {
        // A missing or false "isDayNight" preference selects the day loading gif; true selects the
        // night one.
        if (!PreferenceHelper.getInstance().getBoolean("isDayNight", false)) {
            gifLoading.setImageResource(R.mipmap.loading__gif_day);
        } else {
            gifLoading.setImageResource(R.mipmap.loading_gif_night);
        }
        // categoryId is read only when extras exist; otherwise it stays null and is sent as the
        // first path parameter.
        if (getIntent().getExtras() != null) {
            categoryId = getIntent().getStringExtra("categoryId");
            String mTitle = getIntent().getStringExtra("mTitle");
            headTitle.setText(mTitle);
        }

        adapter = new NewsAdapter(DuChuangDuChuangActivity.this);
        rvContent.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvContent.setAdapter(adapter);
        rvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                llNoNetwork.setVisibility(View.GONE);
                if (!loading) {
                    loadData(false);
                }
            }
        });
        rvContent.setLoadEnable(true);
        rvContent.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int distance) {
                if (!loading) {
                    loadData(true);
                }
            }
        });
        // The first load runs after the adapter is set, because loadData reads
        // adapter.getItemCount().
        loadData(false);
    }

    @Override
    @OnClick({R.id.rl_btn, R.id.tv_no_network})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_btn:
                finish();
                break;
            case R.id.tv_no_network:
                // Retry always shows the loading gif, while loadData shows it only when the list
                // is empty.
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                loadData(false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_du_chuang_du_chuang);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request that is still in flight when the screen is destroyed.
        if (pendingCall != null) {
            pendingCall.cancel();
        }
        loading = false;
        if (null != handler) {
            // Removes the pending Runnable that would hide rlError.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, under the same fixed page name.
        EventTracker.getInstance().onPageEnd(this, "DuChuangDuChuangActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.getInstance().onPageStart(this, "DuChuangDuChuangActivity");
    }

    //加载新闻列表
    public void loadData(final boolean isLoadMore) {
        // A call made while a request is running is dropped, not queued.
        if (loading) {
            return;
        }
        // A refresh starts again from page 1. The gif is shown only for an empty list, so
        // refreshing a list that has content does not cover it.
        if (!isLoadMore) {
            page = 1;
            if (adapter.getItemCount() == 0) {
                gifLoading.setVisibility(View.VISIBLE);
            }
        }
        // Sent in this order as path parameters: for category "c" on page 2 they are "c", "2",
        // "index.json".
        final List<String> params = new ArrayList<>();
        params.add(categoryId);
        params.add("" + page);
        params.add("index.json");
        // The flag is set before the call is issued, so a listener firing in the meantime cannot
        // start a second request.
        loading = true;
        pendingCall = HttpClient.getInstance(NyApplication.getInstance())
                .getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.recommendList),
                        RecommendBean.class, params, new HttpClient.ResultCallback<Object>() {
                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        // A failure ends both the refresh and the load state with zero new items,
                        // whichever one started the request.
                        rvContent.completeRefresh();
                        rvContent.completeLoad(0);
                        gifLoading.setVisibility(View.GONE);
                        loading = false;
                        // The no-network panel appears only when page 1 fails and the list is
                        // empty. Any other failure shows rlError for 1000 ms through a handler
                        // that is created on first use.
                        if (page == 1 && adapter.getItemCount() == 0) {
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
                    }

                    @Override
                    public void onSuccess(Object result) {
                        gifLoading.setVisibility(View.GONE);
                        loading = false;
                        // The cast comes before the null check, but casting null does not throw,
                        // so a null result reaches the else branch.
                        RecommendBean recommendBean = (RecommendBean) result;
                        if (result != null && recommendBean.data != null
                                && recommendBean.data.arr != null) {
                            // page advances for any non-null list, including an empty one.
                            page++;
                            if (!isLoadMore) {
                                //非加载更多
                                adapter.setData(recommendBean.data.arr);
                                rvContent.addHeaderView(createCarouselHeader(recommendBean.data.first));
                                rvContent.completeRefresh();
                                rvContent.setNoMore(false);
                                rvContent.completeLoad(0);
                            } else {
                                adapter.addData(recommendBean.data.arr);
                                // completeLoad is given the size of adapter.filterNewItems applied
                                // to the received list. An empty page switches the list to
                                // no-more.
                                rvContent.completeLoad(adapter.filterNewItems(recommendBean.data.arr).size());
                                if (recommendBean.data.arr.size() == 0) {//没有更多数据
                                    rvContent.setNoMore(true);
                                }
                                rvContent.completeRefresh();
                            }
                        } else {
                            // An unusable response ends both indicators without changing page or
                            // the list.
                            rvContent.completeRefresh();
                            rvContent.completeLoad(0);
                        }
                    }
                });
    }

}
