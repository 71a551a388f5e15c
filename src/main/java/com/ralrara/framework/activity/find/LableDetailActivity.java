/*
 * Shows the news list for one label, given by the "id" intent extra, and lets the user follow or
 * unfollow that label. onCreate binds the views and calls initView, which sets up the adapter and
 * the refresh and load-more listeners, then requests the first page. loadNews fetches a page by
 * path segments and either replaces the list (first page) or appends to it (next page), and the
 * loading flag keeps requests from overlapping. loadRelation runs on each onResume and loads
 * followState and the button text; toggleAttention sends the opposite action and flips both on
 * success. onDestroy cancels any calls still pending.
 */
package com.ralrara.framework.activity.find;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ApiEndpoints;
import app.util.EventTracker;
import app.util.LoginHelper;
import app.util.PreferenceHelper;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.network.ApiUrls;
import app.network.HttpClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.adapter.HomeAdapter;
import com.ralrara.framework.colorUI.widget.ColorButton;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.model.LabelRelationBean;
import com.ralrara.framework.model.LableDetailBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.SubLable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

public class LableDetailActivity extends BaseFragmentActivity {

    @BindView(R.id.head_title)
    ColorTextView headTitle;
    @BindView(R.id.btn_operate)
    ColorButton btnOperate;
    @BindView(R.id.view_empty)
    View viewEmpty;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.recyclerView)
    RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Label whose news and follow state are requested; it is 0 when the intent carries no "id"
     * extra.
     */
    private long labelId;
    // 关注状态，1为已关注，0为未关注
    private int followState;
    /**
     * Next page to load more from. A first-page load requests page 1, and each response that has
     * a news list sets this to the page after the one it answered. For example, the first load
     * fetches page 1 and leaves 2, so the next load-more fetches page 2.
     */
    private int pageIndex = 1;
    /**
     * News items gathered across pages: load-more appends to it and hands it to the adapter, while
     * a first-page load replaces its contents.
     */
    private List<NewsDetail> newsList = new ArrayList<>();
    private String labelName;
    /**
     * True while a news request is in flight. loadNews sets it before sending, and both callbacks
     * and onDestroy clear it, so refresh and load-more gestures are ignored in the meantime.
     */
    private boolean loading;

    private HomeAdapter newsAdapter;
    private Handler handler;

    /**
     * Latest call of each kind, kept so that onDestroy can cancel it; a new request overwrites the
     * earlier reference.
     */
    private Call relationCall, attentionCall, newsCall, extraCall;
    private SubLable subLable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.table_detail_activity);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled here so they stop once the screen is gone.
        if (relationCall != null) {
            relationCall.cancel();
        }
        if (attentionCall != null) {
            attentionCall.cancel();
        }
        if (newsCall != null) {
            newsCall.cancel();
        }
        if (extraCall != null) {
            extraCall.cancel();
        }
        loading = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }

    /**
     *统计页面
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.getInstance().onPageEnd(this,"LableDetailActivity");

    }

    @Override
    public void onResume() {
        super.onResume();
        //加载关注状态
        loadRelation();

        EventTracker.getInstance().onPageStart(this,"LableDetailActivity");

     }

    public void initView() {
        // Picks the loading animation from the stored "isDayNight" preference, which is false when
        // it is absent.
        if(!PreferenceHelper.getInstance().getBoolean("isDayNight",false)){
            gifLoading.setImageResource(R.mipmap.loading__gif_day);
        }else{
            gifLoading.setImageResource(R.mipmap.loading_gif_night);

        }
        btnOperate.setVisibility(View.VISIBLE);
        labelId = getIntent().getLongExtra("id", 0);
        // When the intent brings a label name it becomes the title at once; otherwise the title
        // waits for the name in a news response.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("labelName"))) {
            labelName = getIntent().getStringExtra("labelName");
            headTitle.setText(labelName);
        }
        gifLoading.setImageResource(R.mipmap.loading__gif_day);

        // The adapter gets this same newsList instance.
        newsAdapter = new HomeAdapter(this, newsList, labelName);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcv.setLayoutManager(manager);
        rcv.setAdapter(newsAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads page 1 through loadNews(false); the gesture is dropped
                // while another request is running.
                if (!loading) {
                    loadNews(false);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for the next page through loadNews(true).
                if (!loading && !loading) {
                    loadNews(true);
                } 
            }
        });
        // The first page is requested as soon as the views are ready.
        loadNews(false);

    }

    @OnClick({R.id.btn_operate, R.id.rl_btn})
    public void onClick(View view) {
        // Both bound buttons share this handler, so the view id picks the action.
        switch (view.getId()) {
            case R.id.btn_operate:
                toggleAttention();
                break;
            case R.id.rl_btn:
                finish();
                break;
        }
    }

    // 关注/取消关注
    private void toggleAttention() {
        // Path segments are the label id and then the action: followState 1 (followed) sends
        // "unfollow", and any other value sends "follow".
        List<String> params = new ArrayList<>();
        params.add(labelId + "");
        if (1 == followState) {
            // 取消关注
            params.add("unfollow");
        } else {
            // 关注
            params.add("follow");
        }

        attentionCall = HttpClient.getInstance(this).getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.labelMy), BaseRespone.class, params, new HttpClient.ResultCallback<Object>() {
                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        // A 401 is recognised by comparing the error message, not errorCode, with
                        // "401" and logs the user out; any other failure shows the network error
                        // toast.
                        if(String.valueOf(401).equals(errorMsg)){
                            LoginHelper.logout(LableDetailActivity.this);
                        }else {
                            ToastUtils.showToast(R.string.no_network_exception);
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        BaseRespone response = (BaseRespone) result;
                        // Only code 0 counts as success; any other code or a null response leaves
                        // followState and the button unchanged and shows no message.
                        if (response != null && response.code == 0) {
                            // The button's label is read before it is changed below, so the toast
                            // names the action that just succeeded.
                            ToastUtils.showToast(btnOperate.getText().toString() + getString(R.string.success));
                            if (1 == followState) {
                                // 标签之前是被关注的-->变成未被关注
                                followState = 0;
                                btnOperate.setText(R.string.add_attention);

                            } else {
                                // 标签之前是未关注-->变成被关注
                                followState = 1;
                                btnOperate.setText(R.string.cancle_attention);
                            }

                        }
                    }
                });
    }

    private void loadNews(final boolean refresh) {

        // A call made while another is in flight returns without doing anything. The full-screen
        // loading animation appears only for a first-page load into an empty list, never for
        // load-more.
        if (loading) {
            return;
        } else {
            if (!refresh) {
                if (newsAdapter.getItemCount() == 0) {
                    gifLoading.setVisibility(View.VISIBLE);

                }
            }
        }
        loading = true;
        // Here refresh true means load-more and asks for pageIndex, while false always asks for
        // page 1. For example, after pages 1 and 2 pageIndex is 3: load-more requests page 3, and
        // pull-to-refresh requests page 1 and sets pageIndex back to 2 on success.
        final int requestPage = refresh ? pageIndex : 1;
        // Path segments after the endpoint, in order: label id, page number, "lst", "index.json".
        List<String> params = new ArrayList<>();
        params.add(labelId + "");
        params.add(requestPage + "");
        params.add("lst");
        params.add("index.json");

        newsCall = HttpClient.getInstance(this).getWithPathSegments(ApiUrls.getEducationApiUrl(ApiEndpoints.labelNews), params, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onFailure(String errorMsg, int errorCode) {
                // On failure the animation and both indicators are stopped and loading is cleared
                // so the user can retry; the list stays as it was.
                gifLoading.setVisibility(View.GONE);
                loading = false;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(Object result) {
                gifLoading.setVisibility(View.GONE);
                // The raw result is parsed here with the shared Gson instance instead of being
                // typed by the client.
                LableDetailBean response = HttpClient.getInstance(NyApplication.getInstance()).getGson().fromJson(result.toString(), LableDetailBean.class);
                loading = false;
                // Only a response with a non-null news array advances pageIndex and changes the
                // list.
                if (null != response && null != response.data && null != response.data.arrNews) {
                    if (StringUtils.isEmpty(labelName)) {
                        headTitle.setText(response.data.lableName);
                    }
                    List<NewsDetail> temp = response.data.arrNews;
                    pageIndex = requestPage + 1;
                    // For a first page, the empty view shows when it has no items, newsList's
                    // contents are replaced and the refresh indicator ends.
                    if (!refresh) {
                        if (temp.size() == 0) {
                            viewEmpty.setVisibility(View.VISIBLE);
                        } else {
                            viewEmpty.setVisibility(View.GONE);
                        }

                        newsList.clear();
                        newsList.addAll(temp);
                        newsAdapter.setNewData(temp);
                        refreshLayout.finishRefresh();
                    } else {
                        newsList.addAll(temp);
                        newsAdapter.setNewData(newsList);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // An empty next page turns off further load-more, because the last page
                        // has already been shown.
                        if (temp.size() == 0) {
                            refreshLayout.setNoMoreData(true);
                        }
                    }
                } else {
                    // With no usable data, both indicators stop and the empty view shows only if
                    // nothing has been loaded yet.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (newsList.size() == 0) {
                        viewEmpty.setVisibility(View.VISIBLE);
                    } else {
                        viewEmpty.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    /**
     * 加载标签与用户关注关系
     */
    public void loadRelation() {
        // The relation endpoint takes the label id as its only path segment.
        List<String> params = new ArrayList<>();
        params.add(labelId + "");
        relationCall = HttpClient.getInstance(this).getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.labelUserRelation), LabelRelationBean.class, params, new HttpClient.ResultCallback<Object>() {
                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        ToastUtils.showToast(R.string.no_network_exception);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        LabelRelationBean response = (LabelRelationBean) result;
                        // A missing body or data is treated as a failure, which shows the same
                        // network error toast.
                        if (response == null || response.data == null) {
                            onFailure("", HttpClient.CODE_FAILED);
                            return;
                        }
                        // A relation of 1 means followed, so the button offers to cancel; any
                        // other value offers to follow.
                        followState = response.data.relation;
                        if (1 == followState) {
                            btnOperate.setText(R.string.cancle_attention);
                        } else {
                            btnOperate.setText(R.string.add_attention);
                        }
                        // The button is shown again if it was hidden, now that its text matches
                        // the follow state.
                        if (btnOperate.getVisibility() == View.GONE) {
                            btnOperate.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
