/*
 * Shows a paged list of authors, with pull-to-refresh, load-more, and a subscribe/unsubscribe
 * button on each row. requestList fetches one page through HttpClient and either replaces the
 * adapter data (page 1) or appends to it, keeping the next page number in page. After a login
 * change, refreshList and loadPages fetch pages 1 to N in a chain. With loadAll set, the chain
 * then re-issues subscribe for the item whose button was tapped. The flags loading, subscribing
 * and unsubscribing each allow only one request of their kind at a time. onDestroy cancels the
 * stored calls and the pending handler posts.
 */
package com.ralrara.framework.activity.pgcTab;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.ApiEndpoints;
import app.network.ApiUrls;
import app.network.HttpClient;
import app.util.AppLog;
import app.util.CommonUtils;
import app.util.EventTracker;
import app.util.LoginHelper;
import app.util.PreferenceHelper;
import app.util.ToastUtils;
import app.event.EventMessage;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.loginOrRegister.LoginActivity;
import com.ralrara.framework.activity.mine.integral.IntegralTaskHelper;
import com.ralrara.framework.adapter.SubscribeAdapter;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.SubscibeUnscribeBean;
import com.ralrara.framework.model.SubscribeBean;
import com.ralrara.framework.model.SubscribeListBean;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

//订阅作者

public class PgcSubscribeListFragment extends Fragment{
    private View rootView;
    @BindView(R.id.rcv)
    PullToLoadRecyclerView mPtlRecyclerView;
    @BindView(R.id.ll_no_network)
    ColorLinearLayout llNoNetwork;
    @BindView(R.id.tv_no_network)
    ColorTextView tvRefresh;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    private SubscribeAdapter adapter;
    private SubscribeListBean listBean;
    /**
     * The next page to request for load-more. It starts at 1, and a non-empty response for page N
     * sets it to N+1.
     */
    private int page = 1;
    private int selectedPosition = -1;
    private boolean subscribing;
    private boolean unsubscribing;
    /**
     * The item whose subscribe button was last tapped, or that was last passed to subscribe or
     * unsubscribe. loadPages with loadAll looks it up again by id.
     */
    private SubscribeBean selectedBean;
    /**
     * Created lazily on first use and shared by hideLoadingDelayed and the error banner in
     * requestList, so onDestroy can clear both kinds of delayed post.
     */
    private Handler handler;
    /**
     * Each field holds only the latest call of its kind and is kept so onDestroy can cancel it.
     */
    private okhttp3.Call listCall, subscribeCall, unsubscribeCall;
    /**
     * Shared by requestList and loadPages. While it is set, both return at once. Every callback
     * path clears it.
     */
    private boolean loading;

    /**
     * Pulling down (onRefresh) reloads page 1, and reaching the end (onLoad) appends the next
     * page. The boolean passed to requestList is true for append.
     */
    private void initViews() {
        adapter = new SubscribeAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mPtlRecyclerView.setLayoutManager(linearLayoutManager);
        mPtlRecyclerView.setAdapter(adapter);
        mPtlRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestList(false);
            }
        });
        mPtlRecyclerView.setLoadEnable(true);
        mPtlRecyclerView.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int i) {
                requestList(true);
            }
        });
        adapter.setOnSubscribeClickListener(new SubscribeAdapter.OnSubscribeClickListener() {
            @Override
            public void onItemClick(SubscribeBean bean, String clickType, int position) {
                // clickType tells a button tap from a row tap. Any other value is ignored.
                if ("btClick".equals(clickType)) {
                    // The tapped item is stored before the token check, so it is still available
                    // after a login started from here. reloadList can then subscribe to it.
                    selectedBean = bean;
                    selectedPosition = position;
                    if (!HttpClient.getInstance(getActivity()).hasToken()) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("from_click", "subscribe_bt_click");
                        // The login screen is started through the host activity with request code
                        // 200, and the extra marks the subscribe button as the origin.
                        getActivity().startActivityForResult(intent, 200);
                    } else {
                        // isAttention true means the author is already followed, so the tap
                        // unfollows. The loading gif stays up until the response arrives and
                        // hideLoadingDelayed hides it.
                        if (bean.isAttention()) {//取消订阅
                            gifLoading.setVisibility(View.VISIBLE);
                            unsubscribe(bean, position);
                        } else {
                            gifLoading.setVisibility(View.VISIBLE);
                            subscribe(bean, position);
                        }
                    }
                } else if ("itemClick".equals(clickType)) {
                    // A row tap opens the author detail screen, passing the author's fields and
                    // the current follow state as extras. A null bean only shows a toast.
                    if (bean != null) {
                        Intent intent = new Intent();
                        intent.putExtra("pgcId", bean.getId());
                        intent.putExtra("pgcRegName", bean.getPgcRegName());
                        intent.putExtra("pgcNickName", bean.getPgcNickName());
                        intent.putExtra("pgcHeadImg", bean.getPgcHeadImg());
                        intent.putExtra("pgcSignature", bean.getPgcSignature());
                        intent.putExtra("attention", bean.isAttention());
                        intent.setClass(getActivity(), PgcAuthorDetailActivity.class);
                        getActivity().startActivity(intent);
                    } else {
                        ToastUtils.showToast("数据异常，请稍候再试！");
                    }
                }
            }
        });
    }
    /**
     * param1 is not used. The fragment is returned with no arguments.
     */
    public static PgcSubscribeListFragment newInstance(String param1) {
        PgcSubscribeListFragment fragment = new PgcSubscribeListFragment();
        return fragment;
    }

    /**
     * Hides the loading gif 500 ms later rather than at once. Each call posts one more runnable.
     */
    private void hideLoadingDelayed() {
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gifLoading.setVisibility(View.GONE);
            }
        }, 500);
    }

    public void refresh() {
        gifLoading.setVisibility(View.VISIBLE);
        // Picks the day or the night loading animation from the isDayNight preference, with day as
        // the default, then reloads page 1.
        if (!PreferenceHelper.getInstance().getBoolean("isDayNight", false)){
            gifLoading.setImageResource(R.mipmap.loading__gif_day);
        }else {
            gifLoading.setImageResource(R.mipmap.loading_gif_night);
        }
        requestList(false);
    }

    /**
     * isRefresh true means load-more: it requests the stored page and appends the result. false
     * reloads page 1 and replaces the data. While a list request is in flight, the call is
     * dropped.
     */
    public void requestList(final boolean isRefresh) {
        if (loading) return;
        // For example, after page 1 returned items, page is 2. A load-more then asks for page 2,
        // and a reload still asks for page 1.
        final int requestPage = isRefresh ? page : 1;
        ArrayList<String> strings = new ArrayList<>();
        // The path segments are the page number followed by "lst".
        strings.add(requestPage + "");
        strings.add("lst");
        loading = true;
        listCall = HttpClient.getInstance(getActivity()).getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.pgcList), SubscribeListBean.class, strings, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onFailure(String s, int i) {
                loading = false;
                gifLoading.setVisibility(View.GONE);
                mPtlRecyclerView.completeRefresh();
                mPtlRecyclerView.completeLoad(0);
                // When rows are already shown, or during load-more, a banner appears for 1000 ms.
                // A failed first load with an empty list shows the full no-network view instead.
                if (isRefresh || adapter.getItemCount() > 0) {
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
                } else {
                    llNoNetwork.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(Object o) {
                AppLog.logErrorWithTag("desaco", "result=" + o);
                loading = false;
                llNoNetwork.setVisibility(View.GONE);
                gifLoading.setVisibility(View.GONE);
                listBean = (SubscribeListBean) o;
                // A missing body or missing data is handled like an empty first load. The
                // no-network view is shown only when the list was being replaced.
                if (listBean == null || listBean.data == null || listBean.getData() == null) {
                    if (!isRefresh) {
                        llNoNetwork.setVisibility(View.VISIBLE);
                    }
                    mPtlRecyclerView.completeRefresh();
                    mPtlRecyclerView.completeLoad(0);
                    return;
                }
                // A non-zero code shows the server's msg as a toast and leaves the list unchanged.
                if (listBean.code != 0) {
                    mPtlRecyclerView.completeRefresh();
                    mPtlRecyclerView.completeLoad(0);
                    ToastUtils.showToast(listBean.msg);
                    return;
                }
                // An empty page leaves page as it is, so the next load-more asks for the same page
                // again.
                if (listBean.getData().size() > 0) {
                    page = requestPage + 1;
                }
                if (isRefresh) {
                    adapter.addData(listBean.getData());
                    // completeLoad receives the adapter's total item count after the append. An
                    // empty page also switches the list to its no-more state.
                    mPtlRecyclerView.completeLoad(adapter.getDataSize());
                    if (listBean.getData().size() == 0) {
                        mPtlRecyclerView.setNoMore(true);
                    }
                    mPtlRecyclerView.completeRefresh();
                } else {
                    // Replacing the data re-enables load-more, because page 1 may be followed by
                    // more pages.
                    adapter.setData(listBean.getData());
                    mPtlRecyclerView.completeRefresh();
                    mPtlRecyclerView.setNoMore(false);
                    mPtlRecyclerView.completeLoad(0);
                }
            }
        });
    }

    public void subscribe(final SubscribeBean bean, final int position) {
        // selectedBean is replaced even when the call below is skipped. The response handler
        // updates the bean passed in, whatever selectedBean holds when the response arrives.
        selectedBean = bean;
        // While a follow request is in flight, further calls are dropped, and the earlier
        // request's callback hides the loading gif.
        if (subscribing) return;
        HashMap<String, String> paramsMap = new HashMap<>();
        String url = ApiUrls.getEducationApiUrl(ApiEndpoints.pgcMy);
        long id = bean.getId();
        subscribing = true;
        // POSTs an empty form to the pgcMy endpoint followed by /<id>/follow.
        subscribeCall = HttpClient.getInstance(getActivity()).postFormAs(url + "/" + id + "/follow", SubscibeUnscribeBean.class, paramsMap, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onFailure(String s, int i) {
                AppLog.logErrorWithTag("desaco", "订阅接口 errorMsg=" + s);
                subscribing = false;
                hideLoadingDelayed();
                // The error string "401" logs the user out instead of showing the failure toast.
                if ("401".equals(s)) {
                    LoginHelper.logout(getActivity());
                } else {
                    ToastUtils.showToast("订阅失败，请重试！");
                }
            }

            @Override
            public void onSuccess(Object o) {

                // The task report for this author id is sent on every success callback, before the
                // response is checked, even when it is null or carries a non-zero code.
                IntegralTaskHelper.requestTaskStatus(IntegralTaskHelper.SUBTASK_LOGIC_10005, "" + bean.getId(), null);
                subscribing = false;
                hideLoadingDelayed();
                AppLog.logErrorWithTag("desaco", "订阅接口 result=" + o);
                SubscibeUnscribeBean bean1 = (SubscibeUnscribeBean) o;
                if (bean1 == null) {
                    ToastUtils.showToast("订阅失败，请重试！");
                    return;
                }
                if (bean1.code == 0) {
                    EventBus.getDefault().post(new EventMessage("", "subscribeFrag_operate_effect_dynamicFrag"));
                    // The server's flag, not the request made, decides the new state: flag true
                    // means followed.
                    if (bean1.getData().isFlag()) {
                        bean.setAttention(true);
                    } else {
                        bean.setAttention(false);
                    }
                    // Both the adapter's copy and the bean are updated. Only that row is redrawn,
                    // with the "item" payload.
                    adapter.updateItem(position, bean);
                    mPtlRecyclerView.notifyItemChanged(position, "item");
                } else {
                    ToastUtils.showToast(bean1.msg);
                }
            }
        });
    }

    /**
     * Works like subscribe, with the flag read the other way round: flag true means no longer
     * followed. A null or non-zero response changes nothing and shows no toast, and no task is
     * reported.
     */
    public void unsubscribe(final SubscribeBean bean, final int position) {
        this.selectedBean = bean;
        if (unsubscribing) return;
        HashMap<String, String> paramsMap = new HashMap<>();
        String url = ApiUrls.getEducationApiUrl(ApiEndpoints.pgcMy);
        long id = bean.getId();
        unsubscribing = true;
        unsubscribeCall = HttpClient.getInstance(getActivity()).postFormAsDefault(url + "/" + id + "/unfollow", SubscibeUnscribeBean.class, paramsMap, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onFailure(String s, int i) {
                AppLog.logErrorWithTag("desaco", "取消订阅接口 errorMsg=" + s);
                unsubscribing = false;
                hideLoadingDelayed();
                if ("401".equals(s)) {
                    LoginHelper.logout(getActivity());
                } else {
                    ToastUtils.showToast("取消订阅失败，请重试！");
                }
            }

            @Override
            public void onSuccess(Object o) {
                unsubscribing = false;
                hideLoadingDelayed();
                AppLog.logErrorWithTag("desaco", "取消订阅接口 result=" + o);
                SubscibeUnscribeBean bean1 = (SubscibeUnscribeBean) o;
                if (bean1 != null && bean1.code == 0) {
                    EventBus.getDefault().post(new EventMessage("", "subscribeFrag_operate_effect_dynamicFrag"));
                    if (bean1.getData().isFlag()) {
                        bean.setAttention(false);
                    } else {
                        bean.setAttention(true);
                    }
                    adapter.updateItem(position, bean);
                    mPtlRecyclerView.notifyItemChanged(position, "item");
                }
            }
        });
    }

    /**
     * isLogin is not used. The list is rebuilt without re-issuing a subscribe.
     */
    public void onLoginStateChanged(boolean isLogin) {
        //更新订阅列表
        refreshList(false);
    }


    /**
     * Collects the items of every page in one loadPages chain. refreshList creates or empties it
     * before the chain starts.
     */
    private ArrayList<SubscribeBean> beans;

    /**
     * Fetches currentPage, then calls itself for the next page until totalPage. loading is cleared
     * before each recursive call, so the chain is not blocked by its own guard.
     */
    public void loadPages(final int currentPage, final int totalPage, final boolean isRefresh, final boolean loadAll) {
        AppLog.logDebug("desaco", "更新订阅列表");
        if (loading) return;
        ArrayList<String> strings = new ArrayList<>();
        strings.add(currentPage + "");
        strings.add("lst");
        loading = true;
        listCall = HttpClient.getInstance(getActivity()).getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.pgcList), SubscribeListBean.class, strings, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onFailure(String s, int i) {
                AppLog.logErrorWithTag("desaco", "onReqFailed");
                loading = false;
                if (gifLoading.getVisibility() == View.VISIBLE) {
                    gifLoading.setVisibility(View.GONE);
                }
                // The no-network view is shown only when replacing the list and no response has
                // ever been stored in listBean.
                if (!isRefresh && (listBean == null)) {
                    llNoNetwork.setVisibility(View.VISIBLE);
                }
                mPtlRecyclerView.completeRefresh();
                mPtlRecyclerView.completeLoad(0);
            }

            @Override
            public void onSuccess(Object o) {
                loading = false;
                if (llNoNetwork.getVisibility() == View.VISIBLE) {
                    llNoNetwork.setVisibility(View.GONE);
                }
                if (gifLoading.getVisibility() == View.VISIBLE) {
                    gifLoading.setVisibility(View.GONE);
                }
                listBean = (SubscribeListBean) o;
                if (listBean == null || listBean.data == null || listBean.getData() == null) {
                    if (!isRefresh) {
                        llNoNetwork.setVisibility(View.VISIBLE);
                    }
                    mPtlRecyclerView.completeRefresh();
                    mPtlRecyclerView.completeLoad(0);
                    return;
                }
                if (listBean.code != 0) {
                    mPtlRecyclerView.completeRefresh();
                    mPtlRecyclerView.completeLoad(0);
                    ToastUtils.showToast(listBean.msg);
                    return;
                }
                // page follows the chain. A non-empty last page leaves it at totalPage + 1. For
                // example, with totalPage 2, loading pages 1 and 2 ends with page 3.
                page = currentPage;
                if (listBean.getData().size() > 0) {
                    page++;
                    beans.addAll(listBean.getData());
                }
                // The first step passes false and replaces the adapter data. Every later step
                // passes true and appends. The adapter therefore ends up holding pages 1 to
                // totalPage in order, the same as beans.
                if (isRefresh) {
                    adapter.addData(listBean.getData());
                    mPtlRecyclerView.completeLoad(adapter.getDataSize());
                    if (listBean.getData().size() == 0) {
                        mPtlRecyclerView.setNoMore(true);
                    }
                    mPtlRecyclerView.completeRefresh();
                } else {
                    adapter.setData(listBean.getData());
                    mPtlRecyclerView.completeRefresh();
                    mPtlRecyclerView.setNoMore(false);
                    mPtlRecyclerView.completeLoad(0);
                }
                AppLog.logDebug("desaco", "更新订阅列表，currentPage=" + currentPage + ",,totalPage=" + totalPage);
                // After the last page, the item with the same id as selectedBean is searched for
                // in beans. Because beans matches the adapter order, its index i is used as the
                // adapter position for the scroll and for subscribe.
                if (loadAll) {
                    if (currentPage < totalPage) {
                        loadPages(currentPage + 1, totalPage, true, loadAll);
                    } else {
                        int size = beans.size();
                        SubscribeBean bean;
                        for (int i = 0; i < size; i++) {
                            bean = beans.get(i);
                            if (selectedBean != null && bean.getId() == selectedBean.getId()) {
                                AppLog.logErrorWithTag("desaco", "更新列表的id=" + bean.getId() + ",,原来列表的id=" + selectedBean.getId());
                                if (i < size) {
                                    mPtlRecyclerView.smoothScrollToPosition(i + 1);
                                } else {
                                    mPtlRecyclerView.smoothScrollToPosition(i);
                                }
                                // The freshly loaded bean, not the old selectedBean, is
                                // subscribed, so the row update applies to the object the adapter
                                // now holds.
                                subscribe(bean, i);
                                break;
                            }
                        }
                    }
                } else {
                    // Without loadAll, the chain still goes through every remaining page but
                    // subscribes nothing.
                    if (currentPage < totalPage) {
                        loadPages(currentPage + 1, totalPage, true, loadAll);
                    }
                }
            }
        });
    }

    /**
     * Does nothing when no network is available. The list of collected items is emptied first, so
     * it only holds this chain's pages.
     */
    public void refreshList(boolean isInvokeSubscribeInterface) {
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            if (beans == null) {
                beans = new ArrayList<>();
            } else {
                beans.clear();
            }
            // page holds the next page to request, so stepping it back gives the last page loaded.
            // For example, page 4 after three pages loads pages 1 to 3 again. When page is 1, only
            // page 1 is loaded.
            if (page > 1) {
                page--;
            }
            loadPages(1, page, false, isInvokeSubscribeInterface);
        }
    }

    /**
     * Reloads every page loaded so far and then subscribes to the item that was tapped, matched by
     * id.
     */
    public void reloadList() {
        refreshList(true);
    }
    @OnClick({R.id.tv_no_network})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_no_network:
                // The retry button hides the no-network view, shows the loading gif and reloads
                // page 1.
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                requestList(false);
                break;
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The existing rootView is reused only when a list response has also been stored.
        // Otherwise the layout is inflated again, rebound, and a fresh page 1 load starts.
        if (null == rootView || null == listBean) {
            rootView = inflater.inflate(R.layout.point_fragment, null);
            ButterKnife.bind(this, rootView);
            initViews();
            refresh();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the calls and removing every pending post keeps callbacks and the delayed
        // hide runnables from touching the views after destruction.
        if (null != listCall) {
            listCall.cancel();
        }
        if (null != subscribeCall) {
            subscribeCall.cancel();
        }
        if (null != unsubscribeCall) {
            unsubscribeCall.cancel();
        }
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }

    }
    /**
     * Views are not unbound here, and onCreateView may return the same rootView again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    /**
     * onPause and onResume report page end and page start in pairs under the fragment's class
     * name.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventTracker.getInstance().onPageEnd(getActivity(), "PgcSubscribeListFragment");
    }
    @Override
    public void onResume() {
        super.onResume();
        EventTracker.getInstance().onPageStart(getActivity(), "PgcSubscribeListFragment");
    }
    /**
     * No list state is saved. page and the list are rebuilt from the network when the view is
     * created again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
