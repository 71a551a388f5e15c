/*
 * Lists hot topics as full-width image rows with pull-to-refresh and load-more, and opens a web
 * page for a tapped topic. onCreate binds the views, initViews sets the loading gif and the title,
 * and setupRecyclerView builds the adapter, wires the refresh, load and item listeners, and starts
 * the first load. loadData works out which page to request. Its callback updates the adapter,
 * page, data and indicators, and the public loading flag lets only one request run at a time. The
 * handler that hides the error banner is created on first use and cleared in onDestroy.
 */
package com.ralrara.framework.activity.firstpage.listPage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import com.ralrara.framework.model.HotTopBean;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemClickListener;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemLongClickListener;
import com.ralrara.framework.util.ptlrecyclerview.LayoutManager.PTLLinearLayoutManager;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class HotTopicActivity extends BaseFragmentActivity {

    private BaseRecyclerAdapter adapter;
    @BindView(R.id.head_title)
    ColorTextView headTitle;
    @BindView(R.id.rl_btn)
    ColorRelativeLayout rlBtn;
    @BindView(R.id.rv_content)
    PullToLoadRecyclerView rvContent;
    private Context context;
    /**
     * Set while a request is in flight; loadData and both pull listeners check it before starting
     * a new request.
     */
    public boolean loading;
    //加载logo
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.ll_no_network)
    ColorLinearLayout llNoNetwork;
    private Handler handler;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    /**
     * Replaced by the "mTitle" extra whenever the intent carries extras.
     */
    private String title = "";
    /**
     * Already set when setupRecyclerView passes data.arr to the adapter as its initial list.
     */
    private HotTopBean.DATA data = new HotTopBean.DATA();
    /**
     * The page advances after each response with a non-null list. A refresh requests page 1.
     */
    private int page = 1; //初始页

    /**
     * 初始化视图
     */
    private void initViews() {
        rvContent.setLayoutManager(new PTLLinearLayoutManager(RecyclerView.VERTICAL));
        // Kept for the item click handler, which builds and starts the Intent with it.
        context = this;
        //加载状态
        gifLoading.setVisibility(View.VISIBLE);
        if (!PreferenceHelper.getInstance().getBoolean("isDayNight", false)) {
            gifLoading.setImageResource(R.mipmap.loading__gif_day);
        } else {
            gifLoading.setImageResource(R.mipmap.loading_gif_night);
        }
        if (getIntent().getExtras() != null) {
            title = getIntent().getStringExtra("mTitle");
            headTitle.setText(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_topic);
        ButterKnife.bind(this);
        initViews();
        setupRecyclerView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void loadData(final boolean isLoadMore) {
        if (loading) {
            return;
        }
        // Only a successful response changes page, so a failed request is retried with the same
        // page. Example: with page 3, a refresh asks for 1 and leaves page at 2, and a load-more
        // asks for 3 and leaves it at 4.
        final int requestPage = isLoadMore ? page : 1;
        if (!isLoadMore) {
            // adapter must already exist here; the first call comes from setupRecyclerView after
            // the adapter is assigned.
            if (adapter.getItemCount() == 0) {
                gifLoading.setVisibility(View.VISIBLE);
            }
        }
        loading = true;
        final List<String> params = new ArrayList<>();
        // Path parameters, in order: the requested page number, then "index.json".
        params.add("" + requestPage);
        params.add("index.json");
        HttpClient.getInstance(this)
                .getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.subjectMain),
                        HotTopBean.class, params, new HttpClient.ResultCallback<HotTopBean>() {
                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        loading = false;
                        gifLoading.setVisibility(View.GONE);
                        // The no-network panel appears only when page 1 fails and the list is
                        // empty. Otherwise rlError is shown for 1000 ms.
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
                        // Both pull indicators end after any failure, whichever one started the
                        // request.
                        rvContent.completeRefresh();
                        rvContent.completeLoad(0);
                    }

                    @Override
                    public void onSuccess(final HotTopBean result) {
                        loading = false;
                        gifLoading.setVisibility(View.GONE);
                        if (result != null
                                && result.data != null
                                && result.data.arr != null) {
                            // After a load-more, data holds only the latest page. Item clicks
                            // therefore read adapter.getData() instead of data.
                            data = result.data;
                            // page is derived from the page that was requested, not incremented,
                            // so a refresh sets it back to 2.
                            page = requestPage + 1;
                            if (!isLoadMore) {
                                //非加载更多
                                adapter.setData(data.arr);
                                rvContent.completeRefresh();
                                rvContent.setNoMore(false);
                                rvContent.completeLoad(0);
                            } else {
                                adapter.addData(data.arr);
                                // completeLoad is given the number of items just received, and an
                                // empty page switches the list to no-more.
                                rvContent.completeLoad(data.arr.size());
                                if (data.arr.size() == 0) {
                                    rvContent.setNoMore(true);
                                }
                                rvContent.completeRefresh();
                            }
                        } else {
                            // An unusable response shows the no-network panel, whatever the list
                            // already holds.
                            llNoNetwork.setVisibility(View.VISIBLE);
                            rvContent.completeRefresh();
                            rvContent.completeLoad(0);
                        }
                    }
                });
    }

    /**
     * 设置recyclerview
     */
    private void setupRecyclerView() {
        // Each row sets the title and sizes the image to the full screen width. Its height comes
        // from getHeightForWidth for that width. The image URL is imgUrl plus
        // ApiEndpoints.thumbnailSuffix300.
        adapter = new BaseRecyclerAdapter<HotTopBean.DATA.Subject>(this, data.arr, R.layout.item_hot_top) {
            @Override
            protected void convert(RecyclerViewHolder holder, int viewType, HotTopBean.DATA.Subject item, String s) {
                ((TextView)holder.getView(R.id.tv_title)).setText(item.subjectName);
                RelativeLayout.LayoutParams layoutParams;
                // Every row's image is as wide as the screen, with a height computed from that
                // width.
                int CommonUtilDeviceWidth = CommonUtils.getScreenWidth(NyApplication.getInstance());
                //计算CommonUtilDeviceHeight
                layoutParams = new RelativeLayout.LayoutParams(
                        CommonUtilDeviceWidth, CommonUtils.getImageHeight(NyApplication.getInstance(),
                        CommonUtilDeviceWidth));
                ((ColorImageView) holder.getView(R.id.tv_img)).setLayoutParams(layoutParams);
                // The URL loaded is item.imgUrl with ApiEndpoints.thumbnailSuffix300 appended.
                ImageLoaderHelper.getInstance().loadDefaultImage(item.imgUrl + ApiEndpoints.thumbnailSuffix300,((ImageView) holder.getView(R.id.tv_img)));
            }
        };
        rvContent.setAdapter(adapter);
        rvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling to refresh hides the no-network panel before the reload starts.
                llNoNetwork.setVisibility(View.GONE);
                if (!loading) {
                    loadData(false);
                }
            }
        });
        // Enables load-more, whose listener asks loadData for the next page.
        rvContent.setLoadEnable(true);
        rvContent.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int distance) {
                if (!loading) {
                    loadData(true);
                }
            }
        });

        rvContent.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The URL is the ApiUrls.getShenxueUrl base, then ApiEndpoints.specialPagePath,
                // then the tapped item's subjectId. Any exception is printed and swallowed, so a
                // position outside the list leaves the screen unchanged.
                try {
                    List<HotTopBean.DATA.Subject> listTmp = adapter.getData();
                    Intent intent = new Intent(context, ExternalWebActivity.class);
                    intent.putExtra("mUrl", ApiUrls.getShenxueUrl() + ApiEndpoints.specialPagePath + listTmp.get(position).subjectId);
                    intent.putExtra("isShowTitle", true);
                    intent.putExtra("isShare", true);
                    context.startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rvContent.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                // Returning true consumes long presses without any action.
                return true;
            }
        });

        // The first load starts only after the adapter and listeners are in place.
        loadData(false);
    }

    @OnClick({R.id.rl_btn,R.id.tv_no_network})
    public void onViewClicked(View view) {
        // The back container closes the screen, and the retry text shows the gif, hides the panel
        // and reloads page 1.
        switch (view.getId()) {
            case R.id.rl_btn:
                finish();
                break;
            case R.id.tv_no_network:
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                loadData(false);
                break;
        }
    }
}
