/*
 * Shows one author's articles in a pull-to-refresh and pull-to-load list, and fetches that
 * author's profile to hand to a listener. newInstance stores pgcId in the arguments. onCreateView
 * binds views, reads pgcId and builds the adapter, then initViews starts a profile request and a
 * first-page article request. Two flags, infoRequesting and requesting, let each kind of request
 * be sent again only after the previous one has answered. page holds the next page to ask for, and
 * refresh and retry reset it to 1. Responses toggle the loading, no-network and error views, and
 * onDestroy cancels pending calls and handler messages.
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
import app.util.PreferenceHelper;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.adapter.NewsAdapter;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.SubNews;
import com.ralrara.framework.model.SubcribePersonalInfoBean;
import com.ralrara.framework.model.SubscribeBean;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class AuthorDetailArticleFragment extends Fragment {
    /**
     * Created in setupRecyclerView; the request callbacks read it, so it must exist before any
     * response arrives.
     */
    private NewsAdapter adapter;
    private long pgcId;

    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.ptl_recyclerview_list)
    PullToLoadRecyclerView mPtlRecyclerView;
    @BindView(R.id.tv_no_network)
    ColorTextView mNoNetAndRefreshTv;
    @BindView(R.id.no_records_tv)
    ColorTextView mNoContentLayout;
    @BindView(R.id.ll_no_network)
    ColorLinearLayout llNoNetwork;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    private okhttp3.Call articleCall;
    /**
     * Next page to request: starts at 1, grows only when a page returns at least one item, and is
     * reset to 1 by refresh and retry.
     */
    private int page = 1;
    /**
     * True from sending an article request until its callback runs; requestArticles called
     * meanwhile does nothing, so a load-more started during a refresh is dropped.
     */
    private boolean requesting;
    private boolean infoRequesting;
    private SubNews subNews;
    private SubscribeBean subscribeInfo;
    private okhttp3.Call infoCall;
    private OnSubscribeInfoListener subscribeInfoListener;
    /**
     * Created lazily by the first failure that shows the error banner; onDestroy clears its
     * pending runnables.
     */
    private Handler handler;

    /**
     * Receives the profile data from requestAuthorInfo; this class passes "" as the second
     * argument in its one call.
     */
    public interface OnSubscribeInfoListener{
        public void onInfoLoaded(SubscribeBean info,String TAG_LOAD_MODE);
    }

    /**
     * Must run before initViews, whose listeners and first requests use the adapter.
     */
    private void setupRecyclerView() {
        adapter = new NewsAdapter<>(getActivity());
        mPtlRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mPtlRecyclerView.setAdapter(adapter);
    }

    private void initViews() {
        mPtlRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 and also re-requests the profile, so the listener
                // gets fresh info.
                page = 1;
                llNoNetwork.setVisibility(View.GONE);
                requestAuthorInfo();
                requestArticles(false);
            }
        });
        mPtlRecyclerView.setLoadEnable(true);
        mPtlRecyclerView.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int skip) {
                requestArticles(true);
            }
        });
        gifLoading.setVisibility(View.VISIBLE);
        //根据模式显示加载动画
        if(!PreferenceHelper.getInstance().getBoolean("isDayNight", false)){
            gifLoading.setImageResource(R.mipmap.loading__gif_day);
        }else{
            gifLoading.setImageResource(R.mipmap.loading_gif_night);
        }
        requestAuthorInfo();
        requestArticles(false);
    }

    /**
     * Passing pgcId through arguments lets it survive the framework re-creating the fragment.
     */
    public static AuthorDetailArticleFragment newInstance(long pgcId){
        AuthorDetailArticleFragment fragment = new AuthorDetailArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("pgcId", pgcId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The listener is read only when a profile response arrives, so one set after that response
     * misses it until the next refresh.
     */
    public void setSubscribeInfoListener(OnSubscribeInfoListener onClickEvent) {
        subscribeInfoListener = onClickEvent;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ptl_recyclerview_layout, null);
        ButterKnife.bind(this, rootView);
        // A missing argument yields 0, which is then sent as the path segment "0".
        pgcId = getArguments().getLong("pgcId", 0L);
        setupRecyclerView();
        // initViews sends requests at once, so pgcId and the adapter must already be set here.
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels whichever calls are still stored and drops any pending banner-hide runnable.
        if(infoCall != null) {
            infoCall.cancel();
        }
        if(articleCall != null) {
            articleCall.cancel();
        }
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.tv_no_network)
    public void onViewClicked(View view) {
        if (view.getId() != R.id.tv_no_network)
            return;
        gifLoading.setVisibility(View.VISIBLE);
        llNoNetwork.setVisibility(View.GONE);
        page = 1;
        requestArticles(false);
    }

    public void requestAuthorInfo() {
        // Ignored while a profile request is pending.
        if(infoRequesting) return;
        ArrayList<String> pathParams = new ArrayList<>();
        // Path segments are the id then "one"; for pgcId 42 the list is ["42", "one"].
        pathParams.add("" + pgcId);
        pathParams.add("one");
        infoRequesting = true;
        infoCall = HttpClient.getInstance(getActivity()).getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.pgcSingle), SubcribePersonalInfoBean.class,
                pathParams,
                new HttpClient.ResultCallback<Object>() {
                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        AppLog.logErrorWithTag("devuser", "PGC作者个人信息,onReqFailed errorMsg=" + errorMsg);
                        // Cleared on failure too, so a later refresh can try again.
                        infoRequesting = false;
                    }

                    @Override
                    public void onSuccess(Object o) {
                        infoRequesting = false;
                        // The cast relies on HttpClient delivering the class passed as the second
                        // argument.
                        SubcribePersonalInfoBean info = (SubcribePersonalInfoBean) o;
                        // Without a listener, or with an empty answer, nothing is passed on and
                        // subscribeInfo keeps its old value.
                        if (subscribeInfoListener != null && info != null) {
                            subscribeInfo = info.data;
                            subscribeInfoListener.onInfoLoaded(subscribeInfo,"");
                        }
                    }
                });
    }

    /**
     * append true adds the fetched page to the list (load-more), false replaces the list; both ask
     * for the current page, so after two non-empty pages page is 3 and a load-more fetches page 3.
     */
    public void requestArticles(boolean append) {
        if (requesting) {
            return;
        }
        ArrayList<String> pathParams = new ArrayList<>();
        // For pgcId 42 on page 3 the segments are ["42", "3", "lst"].
        pathParams.add("" + pgcId);
        pathParams.add("" + page);
        pathParams.add("lst");
        requesting = true;

        articleCall = HttpClient.getInstance(getActivity()).getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.pgcOne), SubNews.class,
                pathParams,
                new HttpClient.ResultCallback<Object>() {
                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        AppLog.logErrorWithTag("devuser", "PGC作者详情列表List,onReqFailed errorMsg=" + errorMsg);
                        // Cleared first so the retry and refresh paths can send again.
                        requesting = false;
                        gifLoading.setVisibility(View.GONE);
                        // Both pull indicators are ended because the failed request may have
                        // started from either gesture.
                        mPtlRecyclerView.completeRefresh();
                        mPtlRecyclerView.completeLoad(0);
                        //如果页面无数据则展示无网络状态页面,否则短暂显示错误提示
                        if (append || adapter.getItemCount() != 0) {
                            if(handler == null){
                                handler = new Handler();
                            }
                            rlError.setVisibility(View.VISIBLE);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rlError.setVisibility(View.GONE);
                                }
                            }, 1000);
                            // Returns so the no-network page is not shown over existing items.
                            return;
                        }
                        llNoNetwork.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        AppLog.logErrorWithTag("devuser", "PGC作者详情列表List,onReqSuccess result=" + o);
                        // Any success hides the no-network and loading views before the content is
                        // checked.
                        llNoNetwork.setVisibility(View.GONE);
                        gifLoading.setVisibility(View.GONE);
                        requesting = false;
                        subNews = (SubNews) o;
                        // A missing body, data or arr counts as no content: a first load shows the
                        // no-network page, while a load-more leaves the list as it was.
                        if (subNews == null || subNews.data == null || subNews.data.arr == null) {
                            if (append == false) {
                                llNoNetwork.setVisibility(View.VISIBLE);
                            }
                            mPtlRecyclerView.completeRefresh();
                            mPtlRecyclerView.completeLoad(0);
                            return;
                        }
                        // A non-zero code shows the server message, completes refresh and load,
                        // and returns.
                        if (subNews.code != 0) {
                            ToastUtils.showToast(subNews.msg);
                            mPtlRecyclerView.completeRefresh();
                            mPtlRecyclerView.completeLoad(0);
                            return;
                        }
                        // An empty page leaves page unchanged, so the next load-more asks for the
                        // same page again.
                        if (subNews.data.arr.size() > 0) {
                            page++;
                        }
                        if (append) {
                            adapter.addData(subNews.data.arr);
                            // Gets the adapter's data count after appending; an empty page then
                            // turns on no-more.
                            mPtlRecyclerView.completeLoad(adapter.getDataCount());
                            if (subNews.data.arr.size() == 0) {
                                mPtlRecyclerView.setNoMore(true);
                            }
                            mPtlRecyclerView.completeRefresh();
                        } else {
                            // A fresh first page replaces the list and clears no-more, so
                            // load-more works again after a refresh.
                            adapter.setData(subNews.data.arr);
                            mPtlRecyclerView.completeRefresh();
                            mPtlRecyclerView.setNoMore(false);
                            mPtlRecyclerView.completeLoad(0);
                        }
                    }
                });
    }
}
