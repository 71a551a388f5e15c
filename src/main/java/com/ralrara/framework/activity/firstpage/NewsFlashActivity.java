/*
 * Shows a pull-to-refresh list of news flash items fetched from one endpoint. onCreate binds the
 * views and sets a vertical layout manager, then initViews builds the adapter over newsData.arr,
 * wires the refresh, load and item listeners, and starts the first loadNews(true). A successful
 * refresh swaps in the new data. A failure shows either the full no-network panel or a one-second
 * error banner, hidden by a lazily created Handler whose pending work onDestroy clears. Load-more
 * never fetches, and the buttons push and pop header and footer views kept in two lists.
 */
package com.ralrara.framework.activity.firstpage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.ApiEndpoints;
import app.util.CommonUtils;
import app.util.NewsItemRouter;
import app.util.PreferenceHelper;
import app.util.recycler.adapter.BaseRecyclerAdapter;
import app.util.recycler.adapter.RecyclerViewHolder;
import app.network.ApiUrls;
import app.network.HttpClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.NewsFlashBean;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemClickListener;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemLongClickListener;
import com.ralrara.framework.util.ptlrecyclerview.LayoutManager.PTLLinearLayoutManager;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 快读
 */
public class NewsFlashActivity extends BaseFragmentActivity {
    /**
     * Set in initViews and used by the item-click listener to open a news item.
     */
    private Context context;
    @BindView(R.id.head_title)
    ColorTextView headTitle;
    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.ll_no_network)
    ColorLinearLayout llNoNetwork;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    private BaseRecyclerAdapter adapter;

    /**
     * Starts as an empty DATA so the adapter can be built before any response; a successful load
     * replaces the whole object, and item clicks index its arr.
     */
    private NewsFlashBean.DATA newsData = new NewsFlashBean.DATA();

    /**
     * 头尾的集合
     */
    private ArrayList<View> headers = new ArrayList<>();
    /**
     * Both lists work as stacks: the remove buttons take off the most recently added view first.
     */
    private ArrayList<View> footers = new ArrayList<>();

    /**
     * Created only on the first failure that shows the error banner, and reused after that.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_flash);
        // Binding must come before any bound field is touched; rcv is used on the very next line.
        ButterKnife.bind(this);
        rcv.setLayoutManager(new PTLLinearLayoutManager(PTLLinearLayoutManager.VERTICAL));
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops any pending hide-banner runnable so it cannot touch rlError after the activity
            // is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 加载快讯列表
     */
    private void loadNews(final boolean refresh) {
        // The map stays empty, so the request carries no query parameters.
        HashMap<String, String> params = new HashMap<>();
        HttpClient.getInstance(this).getWithParamsAs(ApiUrls.getEducationApiUrl(ApiEndpoints.quickReadIndex),
                NewsFlashBean.class, params,
                new HttpClient.ResultCallback<NewsFlashBean>() {
                    @Override
                    public void onFailure(String errorMsg, int resonpseCode) {
                        gifLoading.setVisibility(View.GONE);
                        // The full panel appears only when a refresh fails while the list is
                        // empty. Example: the first load fails with 0 items, so the panel shows; a
                        // later pull-to-refresh that fails while items are shown only flashes
                        // rlError for 1000 ms.
                        if (refresh && adapter.getItemCount() == 0) {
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
                        // Both refresh and load indicators are ended because the callback does not
                        // know which one started the request.
                        rcv.completeRefresh();
                        rcv.completeLoad(0);
                    }

                    @Override
                    public void onSuccess(NewsFlashBean result) {
                        gifLoading.setVisibility(View.GONE);
                        // A response missing data or its arr is treated like a network failure: it
                        // shows the panel whether or not items are already listed.
                        if (result != null && result.data != null && result.data.arr != null) {
                            newsData = result.data;
                            // With refresh false, newsData is replaced but the adapter is not
                            // updated; every call in this class passes true.
                            if (refresh) {
                                adapter.setData(newsData.arr);
                                rcv.completeRefresh();
                                // Clears the no-more flag that onLoad sets, so pulling up works
                                // again after a refresh.
                                rcv.setNoMore(false);
                            }
                        } else { //没有数据显示网络错误界面
                            llNoNetwork.setVisibility(View.VISIBLE);
                            rcv.completeRefresh();
                            rcv.completeLoad(0);
                        }
                    }
                });
    }

    private View createFooter() {
        // Inflating with rcv as parent but not attaching gives the view proper layout params;
        // addFooterView does the attaching.
        View header = getLayoutInflater().inflate(R.layout.item_footer, rcv, false);
        TextView tv = header.findViewById(R.id.tv);
        // The label uses the count before this view is added, so the first footer reads "Footer0";
        // createHeader below does the same with "Header0".
        tv.setText("Footer" + footers.size());
        footers.add(header);
        return header;
    }

    private View createHeader() {
        View header = getLayoutInflater().inflate(R.layout.item_header, rcv, false);
        TextView tv = header.findViewById(R.id.tv);
        tv.setText("Header" + headers.size());
        headers.add(header);
        return header;
    }

    private void initViews() {
        context = this;
        headTitle.setText(R.string.newsFlash);
        gifLoading.setVisibility(View.VISIBLE);
        // The day animation is used unless the stored isDayNight flag is true.
        if (!PreferenceHelper.getInstance().getBoolean("isDayNight", false)) {
            gifLoading.setImageResource(R.mipmap.loading__gif_day);
        } else {
            gifLoading.setImageResource(R.mipmap.loading_gif_night);
        }
        adapter = new BaseRecyclerAdapter<NewsDetail>(this, newsData.arr, R.layout.item_news_flash) {

            // Fills each row: the time is formatted from publishTime, the title is shown as is,
            // and the source is passed to CommonUtils.truncate with a limit of 5.
            @Override
            protected void convert(RecyclerViewHolder holder, int position, NewsDetail newsInfo, String payload) {
                //第一条隐藏线
                if (position == 0) {
                    holder.getView(R.id.line_1).setVisibility(View.GONE);
                }
                ((TextView) holder.getView(R.id.tv_time))
                        .setText(CommonUtils.formatTime(newsInfo.publishTime));
                ((TextView) holder.getView(R.id.tv_content)).setText(newsInfo.title);
                ((TextView) holder.getView(R.id.tv_source)).setText(CommonUtils.truncate(newsInfo.source, 5));
            }
        };
        rcv.setAdapter(adapter);
        rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNews(true);
            }
        });
        // Load-more is enabled, but onLoad ends at once and sets no-more, so scrolling to the end
        // never requests another page.
        rcv.setLoadEnable(true);
        rcv.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int currentPage) {
                rcv.completeLoad(0);
                rcv.setNoMore(true);
            }
        });
        // item点击事件
        rcv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the list last passed to the adapter, since both come from
                // newsData.arr after a refresh.
                List<NewsDetail> loadMoreNewsList = newsData.arr;
                NewsItemRouter.openNewsItem(context, loadMoreNewsList.get(position), -11);
            }
        });
        //item长按事件
        rcv.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                // Returning true consumes the long press without doing anything else.
                return true;
            }
        });

        // The first load runs with the loading gif visible; each callback hides it.
        loadNews(true);

    }

    @OnClick({R.id.rl_btn, R.id.tv_no_network, R.id.btn_add_header, R.id.btn_remove_header,
            R.id.btn_add_footer, R.id.btn_remove_footer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_btn:
                finish();
                break;
            case R.id.tv_no_network:
                //重新刷新
                gifLoading.setVisibility(View.VISIBLE);
                // Retry from the no-network panel: show the gif again, hide the panel and refresh.
                llNoNetwork.setVisibility(View.GONE);
                loadNews(true);
                break;
            case R.id.btn_add_header:
                rcv.addHeaderView(createHeader());
                break;
            case R.id.btn_add_footer:
                rcv.addFooterView(createFooter());
                break;
            case R.id.btn_remove_header:
                // The empty check avoids get(-1), which would throw when there is no header to
                // remove.
                if (headers.size() == 0) {
                    return;
                }
                // The view is removed from the list first and then dropped from the stack, so both
                // stay in step.
                rcv.removeHeaderView(headers.get(headers.size() - 1));
                headers.remove(headers.size() - 1);
                break;
            case R.id.btn_remove_footer:
                // Same guard for footers: pressing remove with none added does nothing.
                if (footers.size() == 0) {
                    return;
                }
                rcv.removeFooterView(footers.get(footers.size() - 1));
                footers.remove(footers.size() - 1);
                break;
        }
    }
}
