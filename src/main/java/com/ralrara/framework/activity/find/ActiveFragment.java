/*
 * Shows a pull-to-refresh list of activity content: an optional banner row, then up to four titled
 * groups for votes, sign-ups, coupons and news. Every load in this class starts at loadBanner. It
 * clears the shared items list, adds the banner row if one came back, and then calls
 * loadActivityList to append the groups, so the adapter's list is rebuilt in place. Tapping a
 * group title, or its header decoration, opens that group's full screen. Tapping an entry opens
 * ExternalWebActivity with a URL built from the entry's id. A pull, the retry text and an EventBus
 * message all restart the same chain.
 */
package com.ralrara.framework.activity.find;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ApiEndpoints;
import app.event.EventMessage;
import app.network.ApiUrls;
import app.network.HttpClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.adapter.ActivePageAdapter;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.ActiveBean;
import com.ralrara.framework.model.ActiveFirstPageBean;
import com.ralrara.framework.model.ActiveMergeBean;
import com.ralrara.framework.model.CouponListBean;
import com.ralrara.framework.model.FindActivityBannerBean;
import com.ralrara.framework.model.SignupListBean;
import com.ralrara.framework.model.VoteListBean;
import com.ralrara.framework.widgit.Progress;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 活动列表
 */
public class ActiveFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView rcv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.view_empty)
    View viewEmpty;

    @BindView(R.id.iv_no_network)
    ColorImageView ivNoNetwork;
    @BindView(R.id.tv_no_network)
    ColorTextView tvNoNetwork;
    /**
     * The no-network panel: the failure path of loadActivityList shows it and onClick hides it
     * again.
     */
    @BindView(R.id.ll_no_network)
    ColorLinearLayout llNoNetwork;

    /**
     * Created in onCreateView before initRecyclerView, which shows it; loadActivityList dismisses
     * it on either outcome.
     */
    Progress progress;

    private ActivePageAdapter adapter;
    private View rootView;

    /**
     * Backing list shared with the adapter. loadBanner empties it and loadActivityList appends to
     * it, so rows come in the order banner, votes, sign-ups, coupons, news.
     */
    private ArrayList<ActiveMergeBean> items = new ArrayList<>();

    public static ActiveFragment newInstance() {
        return new ActiveFragment();
    }

    /**
     * Both callbacks clear items and then go on to loadActivityList, so a failed banner request
     * only drops the banner row and the groups still load. notifyDataSetChanged runs first so the
     * adapter stops drawing rows that were just removed.
     */
    public void loadBanner() {
        HashMap<String, String> map = new HashMap<>();
        HttpClient.getInstance(getActivity()).getWithParamsAs(ApiUrls.getEducationApiUrl(ApiEndpoints.bannerIndex), FindActivityBannerBean.class, map, new HttpClient.ResultCallback<FindActivityBannerBean>() {
            @Override
            public void onFailure(String errorMsg, int errorCode) {
                items.clear();
                adapter.notifyDataSetChanged();
                loadActivityList();
            }

            @Override
            public void onSuccess(FindActivityBannerBean result) {
                items.clear();
                // The banner row is added only when data and its arr are both present; otherwise
                // the list begins with the first group.
                if (result != null && result.data != null && result.data.arr != null) {
                    ActiveMergeBean item = new ActiveMergeBean();
                    item.activityBanner = result.data.arr;
                    items.add(item);
                }
                adapter.notifyDataSetChanged();
                loadActivityList();
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void initRecyclerView() {
        // The adapter gets the same items list that the load callbacks change, which is why they
        // can modify items and then just notify.
        adapter = new ActivePageAdapter(getActivity(), items);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used directly as an index into items.
                ActiveMergeBean bean = items.get(position);
                if (bean.getItemType() == 0) {
                    // Titles are matched against the literal strings that loadActivityList gives
                    // to group rows. Changing one of those strings without the other stops that
                    // group from opening its screen.
                    if (bean.title.equals("活动投票")) {

                        Intent intent = new Intent(getActivity(), VoteActivity.class);
                        getActivity().startActivity(intent);

                    } else if (bean.title.equals("活动资讯")) {

                        Intent intent = new Intent(getActivity(), ActiveActivity.class);
                        getActivity().startActivity(intent);

                    } else if (bean.title.equals("优惠券领取活动")) {

                        Intent intent = new Intent(getActivity(), CouponActivity.class);
                        getActivity().startActivity(intent);

                    } else if (bean.title.equals("活动报名")) {

                        Intent intent = new Intent(getActivity(), SignUpActivity.class);
                        getActivity().startActivity(intent);

                    }

                } else if (bean.getItemType() == 1) {

                    Intent intent = new Intent(getActivity(), ExternalWebActivity.class);
                    // Example: an activity entry whose id is 42 opens getActivityUrl(), then
                    // activityDetailPage, then 42. The title bar and sharing are switched on.
                    intent.putExtra("mUrl", ApiUrls.getActivityUrl() + ApiEndpoints.activityDetailPage + bean.activeBean.getAnId());
                    intent.putExtra("isShowTitle", true);
                    intent.putExtra("isShare", true);
                    getActivity().startActivity(intent);

                } else if (bean.getItemType() == 2) {

                    if (bean.subjectBean != null) {
                        Intent intent = new Intent(getActivity(), ExternalWebActivity.class);
                        // voteVersion 1 selects votePage; any other value, including 0, selects
                        // voteNewPage.
                        if (bean.subjectBean.voteVersion == 1) {
                            intent.putExtra("mUrl", ApiUrls.getActivityUrl() + ApiEndpoints.votePage + bean.subjectBean.voteId);
                        } else {
                            intent.putExtra("mUrl", ApiUrls.getActivityUrl() + ApiEndpoints.voteNewPage + bean.subjectBean.voteId);
                        }
                        intent.putExtra("isShowTitle", true);
                        intent.putExtra("isShare", true);
                        getActivity().startActivity(intent);
                    }
                } else if (bean.getItemType() == 3) {

                    if (bean.conponBean != null) {
                        Intent intent = new Intent(getActivity(), ExternalWebActivity.class);
                        intent.putExtra("mUrl", ApiUrls.getActivityUrl() + ApiEndpoints.couponDetailPage + bean.conponBean.getId());
                        intent.putExtra("isShowTitle", true);
                        intent.putExtra("isShare", true);
                        getActivity().startActivity(intent);
                    }

                } else if (bean.getItemType() == 4) {

                    if (bean.signupActivitie != null) {
                        Intent intent = new Intent(getActivity(), ExternalWebActivity.class);
                        intent.putExtra("mUrl", ApiUrls.getActivityUrl() + ApiEndpoints.signupPage + bean.signupActivitie.getSignupActivityId());
                        intent.putExtra("isShowTitle", true);
                        intent.putExtra("isShare", true);
                        getActivity().startActivity(intent);
                    }

                }

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        // 点击分组标题时打开对应的活动列表
        app.widget.decoration.listener.OnHeaderClickListener clickListener = new app.widget.decoration.listener.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(View itemView, int headerPosition, int itemposition) {
                // itemposition, not headerPosition, picks the row. Only rows of type 0 react, with
                // the same title-to-screen mapping as a normal item tap.
                ActiveMergeBean bean = items.get(itemposition);
                if (bean.getItemType() == 0) {
                    if (bean.title.equals("活动投票")) {

                        Intent intent = new Intent(getActivity(), VoteActivity.class);
                        getActivity().startActivity(intent);

                    } else if (bean.title.equals("活动资讯")) {

                        Intent intent = new Intent(getActivity(), ActiveActivity.class);
                        getActivity().startActivity(intent);

                    } else if (bean.title.equals("优惠券领取活动")) {

                        Intent intent = new Intent(getActivity(), CouponActivity.class);
                        getActivity().startActivity(intent);

                    } else if (bean.title.equals("活动报名")) {

                        Intent intent = new Intent(getActivity(), SignUpActivity.class);
                        getActivity().startActivity(intent);

                    }

                }
            }

            @Override
            public void onHeaderLongClick(View itemView, int headerPosition, int position) {

            }
        };

        rcv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a scroll step that moves more than 40 pixels vertically, in either
                // direction, posts the hide_voice_ohter_view event; slower scrolling posts
                // nothing.
                if (Math.abs(dy) > 40) {
                    EventBus.getDefault().post(new EventMessage("", "hide_voice_ohter_view"));
                }
            }
        });

        // Header clicks reach clickListener through this decoration, which gets the listener
        // before it is attached to rcv.
        RecyclerView.ItemDecoration grapes = new app.widget.decoration.HeaderDecoration.Builder(0).setOnHeaderClickListener(clickListener).build();

        rcv.addItemDecoration(grapes);
        // onEvent casts the layout manager back to LinearLayoutManager, which only works because
        // it is installed here.
        final LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcv.setLayoutManager(gridLayoutManager);
        rcv.setAdapter(adapter);

        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // A pull restarts from loadBanner so items is cleared before the groups are
                // appended again; calling loadActivityList alone would duplicate them.
                loadBanner();
            }
        });

        // Only the first load shows the progress dialog; later refreshes rely on the refresh
        // header.
        if (progress != null) {
            progress.show();
        }
        loadBanner();
    }

    /**
     * Must run after loadBanner, because it only appends to items and never clears it. The request
     * is kept in call so onDestroyView can cancel it.
     */
    public void loadActivityList() {
        final ArrayList<String> list = new ArrayList<String>();
        call = HttpClient.getInstance(getActivity()).getWithPathAs(ApiUrls.getEducationActivityUrl(ApiEndpoints.firstPage),
                ActiveFirstPageBean.class, list, new HttpClient.ResultCallback<ActiveFirstPageBean>() {
                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        // On failure, whatever is already in items stays on screen. The no-network
                        // panel appears, and its text view retries through onClick.
                        llNoNetwork.setVisibility(View.VISIBLE);
                        if (progress != null) {
                            progress.dismiss();
                        }
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(ActiveFirstPageBean result) {
                        if (progress != null) {
                            progress.dismiss();
                        }
                        // A missing body or data is treated as a failure, so the user sees the
                        // same retry panel.
                        if (result == null || result.getData() == null) {
                            onFailure("", HttpClient.CODE_FAILED);
                            return;
                        }
                        // Each list in data is optional: a null or empty list skips both the
                        // group's title row and its entries.
                        List<VoteListBean.DATA.Subject> subjectBeans = result.getData().votes;
                        if (subjectBeans != null && subjectBeans.size() > 0) {
                            ActiveMergeBean item = new ActiveMergeBean();
                            item.title = "活动投票";
                            // Votes, sign-ups and coupons each add a title row plus at most one
                            // entry. For example, three votes give the title row and the first
                            // vote only.
                            int length = 1;
                            if (subjectBeans.size() > 1) length = 1;
                            else length = subjectBeans.size();
                            if (length > 0) {
                                items.add(item);
                                for (int i = 0; i < length; i++) {
                                    ActiveMergeBean item1 = new ActiveMergeBean();
                                    item1.subjectBean = subjectBeans.get(i);
                                    items.add(item1);
                                }
                            }
                        }

                        List<SignupListBean.DATA.SignupBean> signupBeans = result.getData().signupActivities;
                        if (signupBeans != null && signupBeans.size() > 0) {
                            ActiveMergeBean item = new ActiveMergeBean();
                            item.title = "活动报名";
                            int length = 1;
                            if (signupBeans.size() > 1) length = 1;
                            else length = signupBeans.size();
                            if (length > 0) {
                                items.add(item);
                                for (int i = 0; i < length; i++) {
                                    ActiveMergeBean item1 = new ActiveMergeBean();
                                    item1.signupActivitie = signupBeans.get(i);
                                    items.add(item1);
                                }
                            }
                        }

                        List<CouponListBean.DATA.Coupon> couponBeans = result.getData().couponActivities;
                        if (couponBeans != null && couponBeans.size() > 0) {
                            ActiveMergeBean item = new ActiveMergeBean();
                            item.title = "优惠券领取活动";
                            int length = 1;
                            if (couponBeans.size() > 1) length = 1;
                            else length = couponBeans.size();
                            if (length > 0) {
                                items.add(item);
                                for (int i = 0; i < length; i++) {
                                    ActiveMergeBean item1 = new ActiveMergeBean();
                                    item1.conponBean = couponBeans.get(i);
                                    items.add(item1);
                                }
                            }
                        }

                        List<ActiveBean.Data> active = result.getData().activityNews;
                        if (active != null && active.size() > 0) {
                            ActiveMergeBean item = new ActiveMergeBean();
                            item.title = "活动资讯";
                            // News is capped at three entries. Five news items add the title row
                            // and items 0 to 2; two items add both.
                            int length = 3;
                            if (active.size() > 3) length = 3;
                            else length = active.size();
                            if (length > 0) {
                                items.add(item);
                                for (int i = 0; i < length; i++) {
                                    ActiveMergeBean item1 = new ActiveMergeBean();
                                    item1.activeBean = active.get(i);
                                    items.add(item1);
                                }
                            }
                        }

                        // items is handed back to the adapter once all groups are appended.
                        // setNoMoreData(true) marks the list as having nothing more to load.
                        adapter.setNewData(items);
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(true);
                    }
                });
    }

    private okhttp3.Call call;

    private Handler handler;

    /**
     * Retry from the no-network panel: hides the panel and restarts the chain from loadBanner.
     */
    @OnClick(R.id.tv_no_network)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_no_network:
                llNoNetwork.setVisibility(View.GONE);
                if (progress != null) {
                    progress.dismiss();
                }
                loadBanner();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The inflated view is kept for the life of the fragment. Binding, adapter setup and the
        // first load run only on the first call. EventBus registration runs on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_activelist, container, false);
            ButterKnife.bind(this, rootView);
            getArguments();
            progress = new Progress(getActivity(), "");
            initRecyclerView();
        }
        // Registering here pairs with the unregister in onDestroyView, so a recreated view
        // registers and unregisters again in step.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the pending list request that loadActivityList stored.
        if (call != null) {
            call.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage messageEvent) {
        // The active_page_refer message scrolls to the top and calls autoRefresh. That shows the
        // refresh header and fires the same onRefresh listener, which runs loadBanner.
        if ("active_page_refer".equals(messageEvent.getMsgType())) {
            LinearLayoutManager gridLayoutManager = (LinearLayoutManager) rcv.getLayoutManager();
            gridLayoutManager.scrollToPosition(0);
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
