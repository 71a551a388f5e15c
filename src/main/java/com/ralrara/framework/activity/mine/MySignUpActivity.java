/*
 * Shows the user's sign-ups as a paged pull-to-refresh list. onCreate binds the views, initViews
 * prepares the list and the loading animation, and setupRecyclerView installs the adapter and
 * listeners before the first page request. Refresh, scroll-to-end, the retry text and a
 * sign_up_update event all reach the server through loadData. The shared loading flag and the page
 * counter decide which page is fetched and keep requests from overlapping. Both callbacks end the
 * list's refresh and load indicators and choose between the empty layout, the no-network layout
 * and the error banner.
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

import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.SignupInfoListBean;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemClickListener;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemLongClickListener;
import com.ralrara.framework.util.ptlrecyclerview.LayoutManager.PTLLinearLayoutManager;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifImageView;

public class MySignUpActivity extends BaseFragmentActivity {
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
    @BindView(R.id.tv_go)
    TextView tvGo;

    /**
     * Created in setupRecyclerView. loadData reads its item count to tell a first load from a
     * reload with rows already shown.
     */
    private BaseRecyclerAdapter adapter;
    private Context context;
    private boolean isDayMode;
    /**
     * Set while a request is in flight and cleared at the start of both callbacks. loadData
     * returns at once while it is set, so a refresh during a load-more request is dropped rather
     * than queued.
     */
    public boolean loading;
    /**
     * Created on the first error banner; onDestroy clears its pending callbacks.
     */
    private Handler handler;
    private String emptyText = "";
    private SignupInfoListBean.Data data = new SignupInfoListBean.Data();
    /**
     * This is the next page to load more from. A refresh requests page 1. It only advances after
     * a response that carries a list, so a failed request retries the same page.
     */
    private int page = 1;

    /**
     * With loadMore false this requests page 1 and replaces the rows; with true it requests the
     * stored page and appends. Example: after a refresh succeeds, page becomes 2. The next
     * load-more requests page 2 and on success sets page to 3, while a failed load-more leaves
     * page at 2 for the retry.
     */
    private void loadData(final boolean loadMore) {
        if (loading) {
            return;
        }
        final int requestPage = loadMore ? page : 1;
        if (!loadMore) {
            // The centred loading animation is shown only when the list is empty, so a reload over
            // existing rows keeps them visible.
            if (adapter.getItemCount()==0){
                gifLoading.setVisibility(View.VISIBLE);
            }
        } 
        loading = true;
        HashMap params = new HashMap<>();
        HttpClient.getInstance(this).getWithParamsAs(ApiUrls.getEducationActivityUrl(ApiEndpoints.mySignupList)+"/"+requestPage,
                SignupInfoListBean.class, params, new HttpClient.ResultCallback<SignupInfoListBean>() {
                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        loading = false;
                        gifLoading.setVisibility(View.GONE);
                        // An error message of "401" is treated as an expired login. The user is
                        // told, logged out and the activity closes, skipping the list error
                        // handling below.
                        if (errorMsg.equals("401")) {
                            ToastUtils.showToast("登录信息失效，请重新登录。");
                            logout();
                            return;
                        }

                        // A failed first page with nothing shown replaces the screen with the
                        // no-network layout. Any other failure keeps the rows and shows the error
                        // banner for 1000 ms.
                        if (requestPage==1&&adapter.getItemCount()==0){
                            llNoNetwork.setVisibility(View.VISIBLE);
                        }else {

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
                        rvContent.completeRefresh();
                        rvContent.completeLoad(0);
                    }
                    @Override
                    public void onSuccess(final SignupInfoListBean result) {
                        loading = false;
                        gifLoading.setVisibility(View.GONE);
                        // A response without a list does not advance page. A null result or a
                        // non-zero code shows the no-network layout; a zero code with no list is
                        // taken as the end of the data.
                        if (result == null || result.data == null||result.data.arr==null) {
                            rvContent.completeRefresh();
                            rvContent.completeLoad(0);
                            if (result == null || result.code!=0){
                                llNoNetwork.setVisibility(View.VISIBLE);
                            }else {
                                rvContent.setNoMore(true, "更多活动，敬请期待");
                            }
                            return;
                        }
                            data = result.data;
                            // page is derived from requestPage rather than incremented, so a
                            // successful refresh always sets the next load-more to page 2.
                            page = requestPage + 1;
                            if (!loadMore) {
                                // An empty first page shows the not-signed-up layout; a non-empty
                                // one hides it again after an earlier empty result.
                                if (data.arr.size()<=0){
                                    layoutNotVote.setVisibility(View.VISIBLE);
                                }else {
                                    layoutNotVote.setVisibility(View.GONE);
                                }
                                adapter.setData(data.arr);
                                rvContent.completeRefresh();
                                // setNoMore(false) re-enables loading more after a refresh, since
                                // an earlier load-more may have reached the end.
                                rvContent.setNoMore(false);
                                rvContent.completeLoad(0);
                            } else {
                                adapter.addData(data.arr);
                                // The appended row count is passed to completeLoad, and an empty
                                // page marks the list as having no more items.
                                rvContent.completeLoad(data.arr.size());
                                if (data.arr.size()==0){
                                    rvContent.setNoMore(true, "更多活动，敬请期待");
                                }
                                rvContent.completeRefresh();
                            }
                    }
                });
    }

    private void setupRecyclerView() {
        // Rows are bound in convert. Its listeners are set on every bind, so a recycled row's
        // buttons act on the item it currently shows.
        adapter = new BaseRecyclerAdapter<SignupInfoListBean.Data.SignupInfo>(this, data.arr, R.layout.item_my_sign_up) {
            @Override
            protected void convert(RecyclerViewHolder holder, int type, final SignupInfoListBean.Data.SignupInfo signupInfo, String reserved) {
                if (signupInfo == null) {
                    return;
                }
                TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                tv_title.setText(signupInfo.activityName);
                ImageLoaderHelper.getInstance().loadDefaultImage(
                        signupInfo.activityImg + ApiEndpoints.thumbnailSuffix500,
                        (ImageView) holder.getView(R.id.iv_img));
                // The pay-mark button appears only when payStatus is non-zero. It opens
                // MyPayMarkActivity with the whole item as the data extra.
                if (signupInfo.payStatus==0){
                    holder.getView(R.id.tv_pay_mark).setVisibility(View.GONE);
                }else {
                    holder.getView(R.id.tv_pay_mark).setVisibility(View.VISIBLE);
                }
                holder.getView(R.id.tv_pay_mark).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MyPayMarkActivity.class);
                        intent.putExtra("data",signupInfo);
                        context.startActivity(intent);
                    }
                });
                holder.getView(R.id.tv_source).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ExternalWebActivity.class);
                        // The page URL joins the activity base URL, the signupInfoPage path and
                        // the item's signupActivityId without separators.
                        intent.putExtra("mUrl", ApiUrls.getActivityUrl() + ApiEndpoints.signupInfoPage + signupInfo.signupActivityId);
                        intent.putExtra("isShowTitle", true);
                        intent.putExtra("isShare", true);
                        context.startActivity(intent);
                    }
                });
            }
        };
        rvContent.setAdapter(adapter);
        rvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The no-network layout is hidden before the reload so the list shows behind the
                // refresh header.
                llNoNetwork.setVisibility(View.GONE);
                if (!loading) {
                    loadData(false);
                }
            }
        });
        rvContent.setLoadEnable(true);
        rvContent.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int skip) {
                if (!loading) {
                    loadData(true);
                }
            }
        });
        rvContent.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {

            }
        });

        rvContent.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final int position) {
                // Returning true consumes the long press without any action.
                return true;
            }
        });
        // The first request starts only after the adapter exists, because loadData reads its item
        // count.
        loadData(false);
    }

    private void initViews() {
        rvContent.setLayoutManager(new PTLLinearLayoutManager(LinearLayoutManager.VERTICAL));
        // context is set here before setupRecyclerView builds the adapter; its click listeners and
        // logout use it.
        context = this;
        gifLoading.setVisibility(View.VISIBLE);
        // isDayMode is the inverse of the stored isDayNight flag, so it is true when the flag was
        // never stored.
        isDayMode = !PreferenceHelper.getInstance().getBoolean("isDayNight", false);
        gifLoading.setImageResource(R.mipmap.loading__gif_day);
        headTitle.setText(R.string.my_sign_up_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sign_up);
        // Views must be bound before initViews and setupRecyclerView touch them. Registering with
        // EventBus lets onEvent reload the list while the activity lives.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initViews();
        setupRecyclerView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Dropping pending callbacks stops the delayed banner hide from running after the
            // activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * eventbus接受到推送
     */
    @Subscribe
    public void onEvent(EventMessage messageEvent) {
        if ("sign_up_update".equals(messageEvent.getMsgType())) {
            loadData(false);
        }
    }

    @OnClick({R.id.rl_btn, R.id.tv_go, R.id.tv_no_network})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_btn:
                finish();
                break;
            case R.id.tv_go:
                // The activity closes first and then posts the jump_integral_main_ActiveFragment
                // message.
                finish();
                EventBus.getDefault().post(new EventMessage("","jump_integral_main_ActiveFragment"));
                break;
            case R.id.tv_no_network:
                // Retry from the no-network layout: the loading animation replaces it and page 1
                // is requested again.
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                loadData(false);
                break;
        }
    }
    /**
     * Clears the HTTP cookies and the stored nickname, token and address, then calls
     * LoginHelper.logout and closes this screen.
     */
    private void logout() {//退出登录
        HttpClient.getInstance(context).clearCookies();
        PreferenceHelper.getInstance().putString("nickName", "");
        PreferenceHelper.getInstance().setToken("");
        PreferenceHelper.getInstance().putString("address", "");

        LoginHelper.logout(this);
        finish();
    }
}
