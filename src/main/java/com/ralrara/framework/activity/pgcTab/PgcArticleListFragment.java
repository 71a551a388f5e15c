/*
 * Shows a paged article list fetched from one of two endpoints, chosen by the "mFragmentType"
 * argument: "DynamicPgcFragment" selects the subscription list, which needs a login token, and any
 * other value selects the newest list. onCreateView binds the views, then runs initAdapter,
 * setupListeners and loadInitialData in that order; loadData depends on setupListeners having set
 * url and isDynamic. Pull-to-refresh, the retry view and login changes reset page to 1 and call
 * loadData(false), while pull-up calls loadData(true). The page, isLoading and call fields are
 * shared by these entry points, and the callbacks switch between the list, empty, no-network,
 * error and not-logged-in views.
 */
package com.ralrara.framework.activity.pgcTab;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.network.ApiUrls;
import app.network.HttpClient;
import app.common.ApiEndpoints;
import app.util.AppLog;
import app.util.CommonUtils;
import app.util.EventTracker;
import app.util.LoginHelper;
import app.util.PreferenceHelper;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.adapter.NewsAdapter;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.SubNews;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class PgcArticleListFragment extends Fragment {
    /**
     * Kept across view recreation; onCreateView hands the same view back once a reply has been
     * stored in subNews.
     */
    private View rootView;
    @BindView(R.id.rcv)
    PullToLoadRecyclerView mPtlReycylerView;
    private NewsAdapter adapter;
    private Handler handler;
    /**
     * Next page to request, starting at 1. It advances only after a successful reply with items,
     * and every first-page path resets it to 1.
     */
    private int page = 1;
    /**
     * Last parsed reply; onCreateView also uses it to decide whether the kept root view can be
     * reused.
     */
    private SubNews subNews;
    /**
     * Most recent request only; a new first-page load and onDestroy cancel it.
     */
    private okhttp3.Call call;
    /**
     * Set while a request is pending so that a load-more arriving then is dropped instead of
     * overlapping; a first-page load cancels the pending request and goes ahead.
     */
    private boolean isLoading = false;
    /**
     * True for the subscription list. It enables the 401 not-logged-in handling, the
     * empty-subscription tip and url logging.
     */
    private boolean isDynamic;
    /**
     * Default endpoint; setupListeners always overwrites it according to fragmentType.
     */
    private String url = ApiUrls.getEducationApiUrl(ApiEndpoints.pgcNewest);
    @BindView(R.id.ll_no_network)
    ColorLinearLayout llNoNetwork;
    @BindView(R.id.tv_no_network)
    ColorTextView tvRefresh;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    @BindView(R.id.no_subscribe_tv)
    ColorTextView mSubscribeNoDataTv;
    @BindView(R.id.not_login_tips_tv)
    ColorTextView mUnloginTipsTv;
    @BindView(R.id.just_login_tv)
    ColorTextView mLoginBt;
    @BindView(R.id.not_login_state_layout)
    ColorRelativeLayout mUnloginStateLayout;
    /**
     * Replaced by the "mFragmentType" argument in onCreateView before setupListeners reads it.
     */
    private String fragmentType = "NewestPgcFragment";

    /**
     * Wires pull-down and pull-up to loadData and chooses the endpoint, so it must run after
     * binding and before the first load.
     */
    private void setupListeners() {
        mPtlReycylerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page first makes the reply replace the list starting at page 1.
                page = 1;
                mSubscribeNoDataTv.setVisibility(View.GONE);
                loadData(false);
            }
        });

        mPtlReycylerView.setLoadEnable(true);
        // The skip count is ignored; loadData(true) requests whatever page is currently stored.
        mPtlReycylerView.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int skip) {
                loadData(true);
            }
        });

        // The subscription endpoint is chosen only for this exact argument value; everything else
        // falls back to the newest list.
        if ("DynamicPgcFragment".equals(fragmentType)) {
            isDynamic = true;
            url = ApiUrls.getEducationApiUrl(ApiEndpoints.pgcAttention);
            // the subscription list needs a logged-in user
            if (!HttpClient.getInstance(getActivity()).hasToken()) {
                showUnloginState();
            }
        } else {
            isDynamic = false;
            url = ApiUrls.getEducationApiUrl(ApiEndpoints.pgcNewest);
        }
    }

    /**
     * Hides the list and shows the not-logged-in layout with its tip text and login button label.
     */
    private void showUnloginState() {
        mPtlReycylerView.setVisibility(View.GONE);
        mUnloginStateLayout.setVisibility(View.VISIBLE);
        mUnloginTipsTv.setText("尚未登录系统，无法查看订阅文章");
        mLoginBt.setText("登录");
    }

    /**
     * Vertical list; the adapter exists before any load so that the callbacks can set or append
     * data.
     */
    private void initAdapter() {
        adapter = new NewsAdapter<>(getActivity());
        mPtlReycylerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mPtlReycylerView.setAdapter(adapter);
    }

    /**
     * The title is stored under "mFragmentType"; onCreateView reads it back from the arguments to
     * choose the list type.
     */
    public static PgcArticleListFragment newInstance(String title) {
        PgcArticleListFragment fragment = new PgcArticleListFragment();
        Bundle bdl = new Bundle();
        bdl.putString("mFragmentType", title);
        fragment.setArguments(bdl);
        return fragment;
    }

    /**
     * Appends the page number and "lst.json" to url and parses the reply as SubNews. For example,
     * with page 2 and a load-more reply of 10 items, the items are appended and page becomes 3. A
     * load-more that arrives while isLoading is set returns without doing anything.
     */
    public void loadData(final boolean isLoadMore) {
        if (isLoading) {
            if (isLoadMore) {
                return;
            }
            // A first-page load (refresh, retry, login) replaces the pending load, whose reply
            // would otherwise move the page on past the reset one.
            if (call != null) {
                call.cancel();
            }
        }

        // path segments: page number, then the list file
        ArrayList<String> path = new ArrayList<String>();
        path.add(page + "");
        path.add("lst.json");
        // Set before sending, so a pull-up fired during this request is dropped by the check
        // above.
        isLoading = true;

        // The list is made visible even if an earlier state had hidden it.
        mPtlReycylerView.setVisibility(View.VISIBLE);
        if (isDynamic) {
            AppLog.logErrorWithTag("devuser", "mUrl=" + url);
        }
        // The handle is kept so a later first-page load or onDestroy can cancel this request.
        call = HttpClient.getInstance(getActivity()).getWithPathAs(url, SubNews.class, path, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                // The loading gif and the no-network view are hidden whatever the reply contains.
                llNoNetwork.setVisibility(View.GONE);
                gifLoading.setVisibility(View.GONE);
                isLoading = false;

                subNews = (SubNews) obj;
                // A reply without a list counts as a failed page: the first page shows the
                // no-network view, a load-more disables further loading, and page is left
                // unchanged.
                if (subNews == null || subNews.data == null || subNews.data.arr == null) {
                    if (!isLoadMore) {
                        llNoNetwork.setVisibility(View.VISIBLE);
                    } else {
                        mPtlReycylerView.setNoMore(true);
                    }

                    mPtlReycylerView.completeRefresh();
                    mPtlReycylerView.completeLoad(0);
                    AppLog.logErrorWithTag("devuser", "数据异常");
                    return;
                }
                // A non-zero code shows the server message, stops both pull indicators and leaves
                // the list unchanged.
                if (subNews.code != 0) {
                    ToastUtils.showToast(subNews.msg);
                    mPtlReycylerView.completeRefresh();
                    mPtlReycylerView.completeLoad(0);
                    return;
                }
                // page advances only when items arrived, so an empty page is requested again next
                // time; for example, an empty page 4 leaves page at 4.
                if (subNews.data.arr.size() > 0) {
                    page++;
                }

                // The first page replaces the adapter data and clears the no-more flag so pull-up
                // works again; an empty subscription list also shows its tip.
                if (!isLoadMore) {
                    mPtlReycylerView.completeRefresh();
                    mPtlReycylerView.setNoMore(false);
                    mPtlReycylerView.completeLoad(0);
                    adapter.setData(subNews.data.arr);
                    if (isDynamic) {
                        if (subNews.data.arr.size() == 0) {
                            mSubscribeNoDataTv.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // The pull-to-load view is given the new total count; an empty page marks the
                    // end of the list.
                    adapter.addData(subNews.data.arr);
                    mPtlReycylerView.completeLoad(adapter.getDataCount());
                    if (subNews.data.arr.size() == 0) {
                        mPtlReycylerView.setNoMore(true);
                    }
                    mPtlReycylerView.completeRefresh();
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                isLoading = false;
                gifLoading.setVisibility(View.GONE);
                mPtlReycylerView.completeRefresh();
                mPtlReycylerView.completeLoad(0);
                // a 401 on the subscription list means the user is not logged in
                if (isDynamic && errorMessage.equals("401")) {
                    showUnloginState();
                } else if (!isLoadMore && adapter.getItemCount() == 0) {
                    llNoNetwork.setVisibility(View.VISIBLE);
                } else {
                    // The handler is created on first use; onDestroyView removes its pending hide.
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
        });
    }

    /**
     * On login, hides the not-logged-in layout, shows the list, resets page and reloads through
     * loadInitialData, which checks the network first. On logout, it hides the loading, empty and
     * no-network views and the list, then shows the not-logged-in state.
     */
    public void onLoginStateChanged(boolean isLogin) {
        if (isLogin) {
            AppLog.logErrorWithTag("devuser", "true,表示登录");
            if (mUnloginStateLayout.getVisibility() == View.VISIBLE) {
                mUnloginStateLayout.setVisibility(View.GONE);
            }
            if (mPtlReycylerView.getVisibility() == View.GONE) {
                mPtlReycylerView.setVisibility(View.VISIBLE);
            }
            page = 1;
            loadInitialData();
        } else {
            AppLog.logErrorWithTag("devuser", "false,表示登出");
            if (llNoNetwork.getVisibility() == View.VISIBLE) {
                llNoNetwork.setVisibility(View.GONE);
            }
            if (gifLoading.getVisibility() == View.VISIBLE) {
                gifLoading.setVisibility(View.GONE);
            }
            if (mSubscribeNoDataTv.getVisibility() == View.VISIBLE) {
                mSubscribeNoDataTv.setVisibility(View.GONE);
            }
            if (mPtlReycylerView.getVisibility() == View.VISIBLE) {
                mPtlReycylerView.setVisibility(View.GONE);
            }
            showUnloginState();
            gifLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Only these two ids reach here, through the binder's debounced listeners.
     */
    @OnClick({R.id.tv_no_network, R.id.just_login_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_no_network:
                // Retry shows the loading gif, clears the no-network and not-logged-in layouts and
                // loads page 1.
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                mUnloginStateLayout.setVisibility(View.GONE);
                page = 1;
                loadData(false);
                break;
            case R.id.just_login_tv:
                LoginHelper.logout(getActivity());
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When a root view and a reply already exist, the same view is returned without rebinding
        // or reloading. Otherwise the layout is inflated again, rebound and set up, which starts a
        // new first-page load.
        if (rootView == null || subNews == null) {
            rootView = inflater.inflate(R.layout.fragment_articles_list, null);
            ButterKnife.bind(this, rootView);
            fragmentType = getArguments().getString("mFragmentType");
            initAdapter();
            setupListeners();
            loadInitialData();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the request in call can be cancelled, since earlier handles are overwritten.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending post, including the delayed hide of rlError.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume; both list types report the same fixed title.
        EventTracker.getInstance().onPageEnd(getActivity(), getTitle());
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.getInstance().onPageStart(getActivity(), getTitle());
    }

    /**
     * Without a network, only the no-network view is shown and no request is sent. With a network,
     * the gif matches the "isDayNight" preference (day when it is unset) before page 1 loads.
     */
    public void loadInitialData() {
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            gifLoading.setVisibility(View.VISIBLE);
            if (!PreferenceHelper.getInstance().getBoolean("isDayNight", false)) {
                gifLoading.setImageResource(R.mipmap.loading__gif_day);
            } else {
                gifLoading.setImageResource(R.mipmap.loading_gif_night);
            }
            loadData(false);
        } else {
            llNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    public String getTitle() {
        return "NewestPgcFragment_最新";
    }

    /**
     * Any instance without a token shows the not-logged-in state, whatever its list type. With a
     * token and a network, it clears the other states and loads page 1; without a network, it
     * shows the no-network view.
     */
    public void refreshData() {
        AppLog.logErrorWithTag("devuser", "mDynamicFragment refreshData()");
        if (!HttpClient.getInstance(getActivity()).hasToken()) {    //没有登录时，直接显示未登录下的样式
            if (llNoNetwork.getVisibility() == View.VISIBLE) {
                llNoNetwork.setVisibility(View.GONE);
            }
            if (gifLoading.getVisibility() == View.VISIBLE) {
                gifLoading.setVisibility(View.GONE);
            }
            if (mSubscribeNoDataTv.getVisibility() == View.VISIBLE) {
                mSubscribeNoDataTv.setVisibility(View.GONE);
            }
            if (mPtlReycylerView.getVisibility() == View.VISIBLE) {
                mPtlReycylerView.setVisibility(View.GONE);
            }
            showUnloginState();
        } else {
            // The network is checked here, so a retry while offline shows the no-network view
            // without cancelling a request that may still be pending.
            if (CommonUtils.isNetworkAvailable(getActivity())) {
                llNoNetwork.setVisibility(View.GONE);
                if (mSubscribeNoDataTv.getVisibility() == View.VISIBLE) {
                    mSubscribeNoDataTv.setVisibility(View.GONE);
                }

                if (mUnloginStateLayout.getVisibility() == View.VISIBLE) {
                    mUnloginStateLayout.setVisibility(View.GONE);
                }

                if (mPtlReycylerView.getVisibility() == View.GONE) {
                    mPtlReycylerView.setVisibility(View.VISIBLE);
                }
                page = 1;
                loadData(false);
            } else {
                llNoNetwork.setVisibility(View.VISIBLE);
            }
        }
    }
}
