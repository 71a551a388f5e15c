/*
 * Shows a paged, pull-to-refresh list of coupon activities loaded from the server, and marks each
 * row as not started, ongoing or ended by comparing the current time with its start and end times.
 * onCreate sets the layout and binds the views, then initList installs the adapter and listeners
 * and starts the first load. Refresh, load-more and the no-network retry all go through
 * loadCoupons. The loading flag keeps requests to one at a time, and page holds the next page to
 * request. Tapping a row opens its detail page in a web activity, and the back button closes the
 * screen.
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
import com.ralrara.framework.model.CouponListBean;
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

public class CouponActivity extends BaseFragmentActivity {
    private Context context;
    /**
     * True for the day theme, taken from the inverted isDayNight preference and used only to
     * choose the loading GIF.
     */
    private boolean dayNight;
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
    private BaseRecyclerAdapter adapter;
    private String label = "";
    private Handler handler;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    @BindView(R.id.layout_not_vote)
    ColorRelativeLayout layoutNotVote;

    /**
     * Holds the last page of coupons received; it starts empty so the adapter has a list when it
     * is built, and each successful response replaces it.
     */
    private CouponListBean.DATA couponData = new CouponListBean.DATA();

    /**
     * Next page to request on load-more: a successful request for page n sets it to n + 1, so
     * after the first refresh it is 2.
     */
    private int page = 1;
    /**
     * True while a request is in flight; loadCoupons and both list listeners start nothing new
     * while it is set, and both callbacks clear it.
     */
    public boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_topic);
        // Binding must come before initViews, which uses the bound fields.
        ButterKnife.bind(this);
        initViews();
        initList();
    }

    private void initViews() {
        rvContent.setLayoutManager(new PTLLinearLayoutManager(1));
        context = this;
        gifLoading.setVisibility(View.VISIBLE);
        // When no preference is stored, getBoolean returns false, so dayNight is true and the day
        // GIF is used.
        dayNight = !PreferenceHelper.getInstance().
                getBoolean("isDayNight", false);
        if (dayNight) {
            gifLoading.setImageResource(R.mipmap.loading__gif_day);
        } else {
            gifLoading.setImageResource(R.mipmap.loading_gif_night);
        }
        headTitle.setText(R.string.coupon_title);
    }

    @OnClick({R.id.rl_btn, R.id.tv_no_network})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_btn:
                finish();
                break;
            case R.id.tv_no_network:
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                // A retry after the no-network error reloads from page 1.
                loadCoupons(false);
                break;
        }
    }


    /**
     * 为列表设置适配器
     */
    private void initList() {
        // The adapter starts with the empty couponData.arr, and later responses replace or extend
        // its data through setData and addData.
        adapter = new BaseRecyclerAdapter<CouponListBean.DATA.Coupon>(this, couponData.arr, R.layout.item_vote) {
            @Override
            protected void convert(RecyclerViewHolder holder, int type, CouponListBean.DATA.Coupon mData, String s) {
                ((TextView) holder.getView(R.id.tv_title)).setText(mData.getActivityName());
                // Example: with start 10:00 and end 12:00, at 09:00 the row shows the not-started
                // badge and the start time, at 11:00 the ongoing badge and the end time, and at
                // 13:00 no badge and the end time.
                long curTime = new Date().getTime();
                if (curTime < mData.getStartTime()) { // 未开始
                    ((ImageView) holder.getView(R.id.iv_vote_state)).setImageResource(R.mipmap.img_wks);
                    ((ImageView) holder.getView(R.id.iv_vote_state)).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_end_time)).setText("开始时间：" + CommonUtils.formatTime(mData.getStartTime()));
                } else if (curTime > mData.getStartTime() && curTime < mData.getEndTime()) { // 进行中
                    ((ImageView) holder.getView(R.id.iv_vote_state)).setImageResource(R.mipmap.img_jxz);
                    ((ImageView) holder.getView(R.id.iv_vote_state)).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_end_time)).setText("截止时间：" + CommonUtils.formatTime(mData.getEndTime()));
                } else { // 已经结束
                    ((ImageView) holder.getView(R.id.iv_vote_state)).setVisibility(View.GONE);
                    ((TextView) holder.getView(R.id.tv_end_time)).setText("截止时间：" + CommonUtils.formatTime(mData.getEndTime()));
                }
                // The image takes the full screen width and a height from
                // CommonUtils.getImageHeight, so the row reserves its space before the picture
                // loads.
                int width = CommonUtils.getScreenWidth(NyApplication.getInstance());
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(width, CommonUtils.getImageHeight(NyApplication.getInstance(), width));
                ((ColorImageView) holder.getView(R.id.tv_img)).setLayoutParams(layoutParams);
                ImageLoaderHelper.getInstance().loadDefaultImage(mData.getShowMedia() + ApiEndpoints.thumbnailSuffix500, (ImageView) holder.getView(R.id.tv_img));
            }
        };

        rvContent.setAdapter(adapter);
        //设置刷新监听
        rvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                llNoNetwork.setVisibility(View.GONE);
                // A refresh during a pending request is skipped; that request's callback still
                // closes the refresh indicator on every path.
                if (!loading) {
                    loadCoupons(false);
                }
            }
        });
        rvContent.setLoadEnable(true);

        // Load-more asks for the stored next page; allItemCount is not used.
        rvContent.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int allItemCount) {
                if (!loading) {
                    loadCoupons(true);
                }

            }
        });

        rvContent.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the adapter's current data, which holds every page loaded
                // so far.
                List<CouponListBean.DATA.Coupon> vote_list = adapter.getData();
                Intent intent = new Intent(CouponActivity.this, ExternalWebActivity.class);
                // The coupon id is appended to the detail page path to build the address the web
                // activity opens.
                intent.putExtra("mUrl", ApiUrls.getActivityUrl() + ApiEndpoints.couponDetailPage + vote_list.get(position).getId());
                intent.putExtra("isShowTitle", true);
                intent.putExtra("isShare", true);
                startActivity(intent);
            }
        });
        rvContent.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                // Returns true and does nothing else with the long press.
                return true;
            }
        });

        // The first load requests page 1.
        loadCoupons(false);

    }

    /**
     * 请求优惠券列表接口
     *
     * @param load 是否为加载更多
     */
    private void loadCoupons(final boolean load) {

        // The guard is repeated here because the retry button calls this directly, without the
        // listeners' check.
        if (loading) return;
        // Load-more uses the stored next page, for example 3 after pages 1 and 2 have loaded; the
        // value is final so the callbacks know which page this request asked for.
        final int requestPage = load ? page : 1;
        if (!load) {
            // A refresh always requests page 1. The loading GIF is shown only when the list is
            // empty, so a pull refresh does not cover the items already shown.
            if (adapter.getItemCount() == 0) {
                gifLoading.setVisibility(View.VISIBLE);
            }
        }

        loading = true;
        List paths = new ArrayList();
        // The page number is sent as the only path segment of the request.
        paths.add(requestPage + "");
        HttpClient.getInstance(CouponActivity.this).getWithPathAs(ApiUrls.getEducationActivityUrl(ApiEndpoints.couponActivityPage), CouponListBean.class, paths, new HttpClient.ResultCallback<CouponListBean>() {

            @Override
            public void onSuccess(CouponListBean bean) {
                loading = false;
                gifLoading.setVisibility(View.GONE);
                if (bean != null && bean.data != null && bean.data.arr != null) {
                    couponData = bean.data;
                    // The page advances only when a response carries a list, so after a failure
                    // the next load-more asks for the same page again.
                    page = requestPage + 1;
                    if (!load) {
                        if (couponData.arr.size() <= 0) {
                            layoutNotVote.setVisibility(View.VISIBLE);
                        } else {
                            layoutNotVote.setVisibility(View.GONE);
                        }
                        // A refresh replaces the whole list and turns load-more back on, since a
                        // new first page may be followed by more pages.
                        adapter.setData(couponData.arr);
                        rvContent.completeRefresh();
                        rvContent.setNoMore(false);
                        rvContent.completeLoad(0);
                    } else {
                        adapter.addData(couponData.arr);
                        rvContent.completeLoad(couponData.arr.size());
                        // An empty page ends the list: load-more is marked as finished and the end
                        // message is shown.
                        if (couponData.arr.size() == 0) {
                            rvContent.setNoMore(true, "更多活动，敬请期待");
                        }
                        rvContent.completeRefresh();
                    }
                } else {
                    // A response without a list is an error when it is null or its code is
                    // non-zero. With code 0 it is treated as the end of the list.
                    rvContent.completeRefresh();
                    rvContent.completeLoad(0);
                    if (bean == null || bean.code != 0) {
                        llNoNetwork.setVisibility(View.VISIBLE);
                    } else {
                        rvContent.setNoMore(true, "更多活动，敬请期待");
                    }
                }

            }

            @Override
            public void onFailure(String msg, int code) {
                loading = false;
                gifLoading.setVisibility(View.GONE);
                // The full no-network view appears only when a first-page request fails with
                // nothing on screen; otherwise the items stay and an error banner shows for one
                // second.
                if (requestPage == 1 && adapter.getItemCount() == 0) {
                    llNoNetwork.setVisibility(View.VISIBLE);
                } else {
                    // The handler is created on first use and then reused, and onDestroy removes
                    // its pending hide task.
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

                // Both indicators are closed whichever request failed, so the list is not left
                // spinning.
                rvContent.completeRefresh();
                rvContent.completeLoad(0);
            }
        });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending banner-hide task so it does not run after the activity is destroyed.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }


}
