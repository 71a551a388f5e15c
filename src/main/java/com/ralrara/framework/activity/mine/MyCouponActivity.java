/*
 * Shows the user's coupons as a paged list that loads on start, reloads on pull-down and appends
 * pages on pull-up, opening a detail screen when an item is tapped. loadCoupons is the single path
 * for requests: the loading flag keeps one request in flight, page remembers the next page to ask
 * for, and the callbacks switch between the list, the loading animation, the no-network view, a
 * brief error banner and the empty-state layout. onCreate binds views before initViews and
 * initList, which both use the bound fields, and initList starts the first load. A 401 failure
 * clears stored login data and closes the screen.
 */
package com.ralrara.framework.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.ApiEndpoints;
import app.event.EventMessage;
import app.network.ApiUrls;
import app.network.HttpClient;
import app.util.LoginHelper;
import app.util.PreferenceHelper;
import app.util.ToastUtils;
import app.util.recycler.adapter.BaseRecyclerAdapter;
import app.util.recycler.adapter.RecyclerViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.MyCouponListBean;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemClickListener;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemLongClickListener;
import com.ralrara.framework.util.ptlrecyclerview.LayoutManager.PTLLinearLayoutManager;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

/**
 * 我的优惠券
 */
public class MyCouponActivity extends BaseFragmentActivity {

    /**
     * Set to this activity in initViews; used to start the detail screen and to get the HttpClient
     * on logout.
     */
    private Context context;
    @BindView(R.id.rv_content)
    PullToLoadRecyclerView rvContent;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.ll_no_network)
    ColorLinearLayout llNoNetwork;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    @BindView(R.id.rl_btn)
    ColorRelativeLayout rlBtn;
    @BindView(R.id.head_title)
    ColorTextView headTitle;
    @BindView(R.id.layout_not_vote)
    ColorRelativeLayout layoutNotVote;
    @BindView(R.id.tv_go)
    TextView tvGo;

    private String emptyText = "";
    /**
     * Created up front so initList can hand data.arr to the adapter before any response arrives;
     * each successful response that carries a list replaces it.
     */
    private MyCouponListBean.DATA data = new MyCouponListBean.DATA();
    private BaseRecyclerAdapter adapter;
    /**
     * Next page to load more from, starting at 1. A refresh requests page 1, and each successful
     * response that carries a list sets it to the page after the one it answered, so after the
     * first load a load-more asks for page 2.
     */
    private int page = 1;
    /**
     * True while a request is in flight; set in loadCoupons and cleared first in both callbacks,
     * so the listeners and loadCoupons skip new requests until then.
     */
    public boolean loading;

    /**
     * Created lazily on the first error banner; onDestroy removes its pending callbacks.
     */
    private Handler handler;
    private boolean isDayMode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        ButterKnife.bind(this);
        initViews();
        initList();
    }
    private void initList() {
        // Each row shows the coupon name and a thumbnail; a null item leaves the row untouched.
        adapter = new BaseRecyclerAdapter<MyCouponListBean.DATA.Coupon>(this, data.arr, R.layout.item_my_coupon) {
            @Override
            protected void convert(RecyclerViewHolder holder, int position, MyCouponListBean.DATA.Coupon listBean, String payload) {
                if (listBean == null) {
                    return;
                }
                TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                tvTitle.setText(listBean.getCouponName());
                ImageView imageview = (ImageView) holder.getView(R.id.iv_img);
                // The thumbnail URL is the coupon image URL with ApiEndpoints.thumbnailSuffix500
                // appended.
                String imgUrl = listBean.getActivityCouponImg() + ApiEndpoints.thumbnailSuffix500;
                ImageLoaderHelper.getInstance().loadDefaultImage(imgUrl, imageview);

            }
        };
        rvContent.setAdapter(adapter);

        // 设置下拉刷新的监听
        rvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down hides the no-network view first; if a request is already running,
                // no new one starts and that request's callback ends the refresh indicator.
                llNoNetwork.setVisibility(View.GONE);
                if (!loading) {
                    loadCoupons(false);
                }
            }
        });
        // Load-more asks loadCoupons for the page number held in page.
        rvContent.setLoadEnable(true);
        rvContent.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int itemPosition) {
                if (!loading) {
                    loadCoupons(true);
                }
            }
        });
        // 为item设置点击监听
        rvContent.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped coupon is passed to MyCouponDetailActivity under the "data" extra,
                // which that screen reads back as a Serializable.
                MyCouponListBean.DATA.Coupon couponInfo = (MyCouponListBean.DATA.Coupon) adapter.getData().get(position);
                Intent castInfoIntent = new Intent(context, MyCouponDetailActivity.class);
                castInfoIntent.putExtra("data", couponInfo);
                context.startActivity(castInfoIntent);
            }
        });
        rvContent.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                // Long presses are reported as handled without any action.
                return true;
            }
        });
        // First load, which requests page 1.
        loadCoupons(false);
    }
    private void loadCoupons(final boolean loadMore) {
        // Same guard as in the listeners, so a retry click during a request is also ignored.
        if (loading) {
            return;
        }
        // A refresh asks for page 1 whatever page holds; load-more uses page, e.g. with page 3 the
        // URL ends in "/3" and a success sets page to 4.
        final int requestPage = loadMore ? page : 1;
        if (!loadMore) {
            // The full-screen loading animation appears only while the list is empty; a refresh
            // over existing items relies on the list's own refresh indicator.
            if (adapter.getItemCount() == 0) {
                gifLoading.setVisibility(View.VISIBLE);
            }
        }
        loading = true;
        Map<String, String> paramsMap = new HashMap<>();
        // The page number travels as a path segment and the form body is empty.
        String url = ApiUrls.getEducationActivityUrl(ApiEndpoints.myCouponPage)+"/"+requestPage;
        HttpClient.getInstance(this).postFormAs(url, MyCouponListBean.class, paramsMap, new HttpClient.ResultCallback<MyCouponListBean>() {
            @Override
            public void onFailure(String result, int code) {
                loading = false;
                gifLoading.setVisibility(View.GONE);
                // A result of "401" is treated as an expired login: a toast, then logout, skipping
                // the list updates below.
                if(result.equals("401")){
                    ToastUtils.showToast("登录信息失效，请重新登录。");
                    logout();
                    return;
                }
                // A failed first page with nothing shown gets the no-network view and its retry
                // button; otherwise existing items stay and rlError shows for 1000 ms.
                if (requestPage == 1 && adapter.getItemCount() == 0) {
                    llNoNetwork.setVisibility(View.VISIBLE);
                } else {
                    if (handler == null) {
                        handler = new Handler();
                    }
                    rlError.setVisibility(View.VISIBLE);
                    // The delayed hide is posted through handler so onDestroy can cancel it.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rlError.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
                // Both the refresh and load-more indicators are ended, since either kind of
                // request may have failed.
                rvContent.completeRefresh();
                rvContent.completeLoad(0);
            }

            @Override
            public void onSuccess(MyCouponListBean myActiveDetailBean) {
                loading = false;
                gifLoading.setVisibility(View.GONE);
                // With no list, a null response or a nonzero code shows the no-network view and
                // code 0 is treated as the end of the list.
                if (myActiveDetailBean == null || myActiveDetailBean.data == null || myActiveDetailBean.data.arr == null) {
                    rvContent.completeRefresh();
                    rvContent.completeLoad(0);
                    if (myActiveDetailBean == null || myActiveDetailBean.code != 0) {
                        llNoNetwork.setVisibility(View.VISIBLE);
                    } else {
                        rvContent.setNoMore(true, "更多活动，敬请期待");
                    }
                    return;
                }
                // The response replaces data, so data.arr below holds only this page's list, not
                // everything shown.
                MyCouponActivity.this.data = myActiveDetailBean.data;
                // page advances only here, after a list arrives, so a failure or list-less
                // response leaves it unchanged and the next load-more asks for the same page.
                page = requestPage + 1;
                if (loadMore) {
                    adapter.addData(data.arr);
                    rvContent.completeLoad(data.arr.size());
                    // An empty appended page marks the end of the list.
                    if (data.arr.size() == 0) {
                        rvContent.setNoMore(true, "更多活动，敬请期待");
                    }
                    rvContent.completeRefresh();
                } else {
                    // On a page-1 load, an empty list shows layoutNotVote as the empty state and a
                    // non-empty one hides it.
                    if(MyCouponActivity.this.data.arr.size()>0)
                        layoutNotVote.setVisibility(View.GONE);
                    else
                        layoutNotVote.setVisibility(View.VISIBLE);
                    // setData replaces the adapter's contents, and setNoMore(false) reopens
                    // load-more after an earlier end-of-list.
                    adapter.setData(data.arr);
                    rvContent.completeRefresh();
                    rvContent.setNoMore(false);
                    rvContent.completeLoad(0);
                }
            }
        });
    }
    /**
     * Clears the cookies, stored nickname and token before LoginHelper.logout, then closes this
     * screen.
     */
    private void logout() {
        HttpClient.getInstance(context).clearCookies();
        PreferenceHelper.getInstance().putString("nickName", "");
        PreferenceHelper.getInstance().setToken("");

        LoginHelper.logout(this);
        finish();
    }
    private void initViews() {
        // 纵向列表
        rvContent.setLayoutManager(new PTLLinearLayoutManager(1));
        context = this;
        // 显示加载动画
        gifLoading.setVisibility(View.VISIBLE);
        isDayMode = !PreferenceHelper.getInstance().getBoolean("isDayNight", false);
        gifLoading.setImageResource(R.mipmap.loading__gif_day);
        headTitle.setText(R.string.my_coupon_title);
    }
    /**
     * Handles the back button, the no-network retry and tv_go; the ViewBinder sends all three ids
     * here.
     */
    @OnClick({R.id.rl_btn, R.id.tv_no_network,R.id.tv_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_btn:
                finish();
                break;
            case R.id.tv_no_network:
                // Retry hides the no-network view and reloads page 1; if a request is still
                // running, loadCoupons ignores the call and the animation stays until that request
                // ends.
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                loadCoupons(false);
                break;
            case R.id.tv_go:
                // Closes this screen and posts an EventMessage on the default EventBus for its
                // subscribers to act on.
                finish();
                EventBus.getDefault().post(new EventMessage("", "jump_integral_main_ActiveFragment"));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending banner hide so it cannot run after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
