/*
 * Shows a paged, pull-to-refresh list of activity news items fetched over HTTP and opens an item's
 * detail page in ExternalWebActivity on tap. onCreate sets the layout and binds views, then
 * initViews configures the list and loading animation and initList builds the adapter, wires the
 * refresh, load-more and click listeners and starts the first load. loadActivities does every
 * fetch: a reload requests page 1 and replaces the list, a load-more requests the stored page and
 * appends, and the loading flag keeps requests from overlapping. onDestroy cancels the current
 * request and any pending error-banner hide.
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

import androidx.recyclerview.widget.LinearLayoutManager;

import app.network.ApiUrls;
import app.network.HttpClient;
import app.common.ApiEndpoints;
import app.util.CommonUtils;
import app.util.PreferenceHelper;
import app.util.recycler.adapter.BaseRecyclerAdapter;
import app.util.recycler.adapter.RecyclerViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.ActiveBean;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemClickListener;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemLongClickListener;
import com.ralrara.framework.util.ptlrecyclerview.LayoutManager.PTLLinearLayoutManager;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

public class ActiveActivity extends BaseFragmentActivity {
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
    private String keyword = "";
    private Context context;
    /**
     * Next page for load-more; starts at 1 and becomes one past the requested page after each
     * successful response with data.
     */
    private int page = 1;
    /**
     * Starting list handed to the adapter; later data goes through adapter.setData and addData.
     */
    List<ActiveBean.Data> activities = new ArrayList<>();
    private BaseRecyclerAdapter adapter;
    private Handler handler;
    /**
     * True while a request is in flight; both callbacks reset it.
     */
    public boolean loading;
    private boolean isDayMode;
    /**
     * Most recent request, cancelled in onDestroy.
     */
    Call call;

    /**
     * isRefresh true means load-more here: it requests the stored page and appends, while false
     * reloads from page 1 and replaces the list. For example, with page at 3, a pull-to-load
     * fetches page 3 and a pull-to-refresh fetches page 1.
     */
    private void loadActivities(final boolean isRefresh) {
        // A call made while another request is in flight returns at once without queueing.
        if (loading) return;
        final int requestPage = isRefresh ? page : 1;
        if (!isRefresh) {
            // The full-screen loading animation is shown for a reload only when nothing is listed
            // yet.
            if (adapter.getItemCount() == 0) gifLoading.setVisibility(View.VISIBLE);
        }
        loading = true;
        // Holds the page number then the literal "lst", in that order, for getWithPathAs.
        List<String> addParms = new ArrayList<>();
        addParms.add("" + requestPage);
        addParms.add("lst");
        call = HttpClient.getInstance(this).getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.activityNews), ActiveBean.class, addParms, new HttpClient.ResultCallback<ActiveBean>() {
            @Override
            public void onFailure(String msg, int errorCode) {
                loading = false;
                gifLoading.setVisibility(View.GONE);
                // A failed first page with an empty list shows the full no-network view; any other
                // failure keeps the items and flashes the error banner for 1000 ms. page is
                // unchanged, so a failed load-more of page 3 asks for page 3 again next time.
                if (requestPage == 1 && adapter.getItemCount() == 0)
                    llNoNetwork.setVisibility(View.VISIBLE);
                else {
                    // Created lazily on the first failure; onDestroy removes the pending hide if
                    // the activity closes within that second.
                    if (handler == null) handler = new Handler();
                    rlError.setVisibility(View.VISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rlError.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
                // Both indicators are ended because the request may have come from either a
                // refresh or a load.
                rvContent.completeRefresh();
                rvContent.completeLoad(0);
            }

            @Override
            public void onSuccess(ActiveBean meData) {
                loading = false;
                gifLoading.setVisibility(View.GONE);
                if (meData != null && meData.data != null) {
                    // page advances on any non-null data list, even an empty one. For example, a
                    // reload requests page 1, success makes page 2, and the next pull-to-load
                    // requests page 2.
                    page = requestPage + 1;
                    // The empty-state view is shown only on a reload that returns zero items;
                    // setNoMore(false) re-enables loading after an earlier end-of-list.
                    if (!isRefresh) {
                        if (meData.data.size() <= 0) {
                            layoutNotVote.setVisibility(View.VISIBLE);
                        } else {
                            layoutNotVote.setVisibility(View.GONE);
                        }
                        adapter.setData(meData.data);


                        rvContent.completeRefresh();
                        rvContent.setNoMore(false);
                        rvContent.completeLoad(0);
                    } else {
                        adapter.addData(meData.data);

                        // An empty page means there is nothing after it, so the end-of-list text
                        // is shown.
                        rvContent.completeLoad(meData.data.size());
                        if (meData.data.size() == 0) {
                            rvContent.setNoMore(true, "更多活动，敬请期待");
                        }
                        rvContent.completeRefresh();
                    }
                } else {
                    rvContent.completeRefresh();
                    rvContent.completeLoad(0);
                    // When data is absent, a null response or a nonzero code shows the no-network
                    // view. Code 0 is treated as the end of the list.
                    if (meData == null || meData.code != 0)
                        llNoNetwork.setVisibility(View.VISIBLE);
                    else
                        rvContent.setNoMore(true, "更多活动，敬请期待");
                }
            }

        });
    }
    private void initList() {
        // Each row shows the image with corner radius 5, the title, the start-to-end time
        // formatted by CommonUtils and the address.
        adapter = new BaseRecyclerAdapter<ActiveBean.Data>
                (this, activities, R.layout.item_active) {
            @Override
            protected void convert(RecyclerViewHolder holder, int viewType, ActiveBean.Data item, String payload) {
                ImageView ivImg = (ImageView) holder.getView(R.id.iv_img);
                ImageLoaderHelper.getInstance().loadImageWithRadius(item.getAnImgLst(),ivImg,5);

                ((TextView) holder.getView(R.id.tv_title)).setText(item.getAnTitle());
                ((TextView) holder.getView(R.id.tv_time)).setText("时间："+ CommonUtils.formatTime(item.getAnBtime()) + " - "+ CommonUtils.formatTime(item.getAnEtime()));
                ((TextView) holder.getView(R.id.tv_local)).setText("地点：" + item.getAnAddr());
            }
        };

        rvContent.setAdapter(adapter);


        rvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Hides the no-network view before reloading from page 1; a pull during a request
                // does nothing.
                llNoNetwork.setVisibility(View.GONE);
                if (!loading) {
                    loadActivities(false);
                }
            }
        });
        //设置是否开启上拉加载功能
        rvContent.setLoadEnable(true);

        //设置监听器
        rvContent.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int actionStatus) {
                    // Passes true so the stored page is requested and appended.
                    if (!loading) {
                        loadActivities(true);
                    }
                }

        });

        //设置item点击事件
        rvContent.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
               // i indexes the adapter's current data; the detail URL joins the activity base URL,
               // the detail page path and the item's id with no separator.
               List<ActiveBean.Data> daa = adapter.getData();
                Intent intent = new Intent(context, ExternalWebActivity.class);
                intent.putExtra("mUrl",ApiUrls.getActivityUrl()+ ApiEndpoints.activityDetailPage+ daa.get(i).getAnId());
                intent.putExtra("isShowTitle", true);
                intent.putExtra("isShare", true);
                context.startActivity(intent);
            }
        });

        rvContent.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int i) {
                // Returning true consumes long presses so they trigger nothing else.
                return true;
            }
        });
        // Starts the first page-1 load; the loading animation is already visible from initViews.
        loadActivities(false);
    }


    /**
     * Needs the bound fields, and stores the context that the item click handler later uses to
     * start the detail activity.
     */
    private void initViews() {
        rvContent.setLayoutManager(new PTLLinearLayoutManager(LinearLayoutManager.VERTICAL));
        context = this;

        gifLoading.setVisibility(View.VISIBLE);
        // isDayNight true means night, so day mode is its inverse and picks the day animation.
        isDayMode = !PreferenceHelper.getInstance().getBoolean("isDayNight", false);
        if (isDayMode) {
            gifLoading.setImageResource(R.mipmap.loading__gif_day);
        }else {
            gifLoading.setImageResource(R.mipmap.loading_gif_night);
        }
        headTitle.setText("活动资讯");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_topic);
        // bind needs the content view set first, and initViews and initList need the bound fields.
        ButterKnife.bind(this);
        initViews();
        initList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending banner hide so it does not run after destruction, then cancels the
        // current request.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (call != null) {
            call.cancel();
        }
    }

    @OnClick({R.id.rl_btn, R.id.tv_no_network})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_btn:
                finish();
                break;
            case R.id.tv_no_network:
                // Retry from the no-network view: shows the animation, hides the message and
                // reloads page 1.
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                loadActivities(false);
                break;
        }
    }
}
