/*
 * Shows one news category as a pull-to-refresh, pull-to-load list with a banner header.
 * newInstance stores the category, its display name and a tip flag as arguments. onCreateView
 * binds the views, reads those arguments and calls setupViews, which builds the adapter, hooks up
 * the refresh and load listeners and starts the first load. loadNews requests one page of the
 * category's recommend list, guarded by the loading flag. Its callbacks update the list, the page
 * counter, the header and the loading, error and no-network views, and onDestroyView cancels any
 * request still in flight.
 */
package com.ralrara.framework.activity.video;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.network.ApiUrls;
import app.network.HttpClient;
import app.common.ApiEndpoints;
import app.skin.SkinHelper;
import app.util.PreferenceHelper;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.adapter.NewsAdapter;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.RecommendBean;
import com.ralrara.framework.model.RollNewsModel;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import pl.droidsonroids.gif.GifImageView;

public class LearningFragment extends Fragment {

    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.iv_no_network)
    ColorImageView ivNoNetwork;
    @BindView(R.id.tv_no_network)
    ColorTextView tvNoNetwork;
    @BindView(R.id.ll_no_network)
    ColorLinearLayout llNoNetwork;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    @BindView(R.id.rv_content)
    PullToLoadRecyclerView rvContent;

    public String category;
    public boolean loading;
    /**
     * Next page number to request; a refresh resets it to 1 and each successful response advances
     * it.
     */
    public int page = 1;
    public ArrayList<NewsDetail> newsList;
    private NewsAdapter adapter;
    /**
     * Holds at most one header, the banner added by the last refresh, so it can be removed before
     * the next one is added.
     */
    private ArrayList<View> headerViews = new ArrayList<>();
    private String hours24Key = "hours24Attribute";
    private String hotSelectionKey = "hotSelectionAttribute";
    private String categoryName;
    private Call call;
    private RollNewsModel rollNewsModel;
    boolean hideTip = false;

    /**
     * The keys used here must match those read in onCreateView: "categoryName", "hideTip" and
     * "Cate".
     */
    public static LearningFragment newInstance(String name, String cate, boolean hideTip) {
        LearningFragment fragment = new LearningFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryName", name);
        bundle.putBoolean("hideTip", hideTip);
        bundle.putString("Cate", cate);
        fragment.setArguments(bundle);
        return fragment;
    }

    public View createHeaderView(final List<NewsDetail> item) {
        // Removing the previous banner first keeps a refresh from stacking a second header above
        // the list.
        if (headerViews.size() != 0) {
            rvContent.removeHeaderView(headerViews.get(headerViews.size() - 1));
            headerViews.remove(headerViews.size() - 1);
        }
        final View header = getActivity().getLayoutInflater().inflate(R.layout.header_view, rvContent, false);
        // Built with the banner items and the header view; no reference to it is kept.
        new com.ralrara.framework.adapter.NewsBannerBinder(getActivity(), item, header);
        headerViews.add(header);
        header.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The theme is applied on every attach, so a header that is detached and
                // reattached picks up the current theme.
                SkinHelper.applyTheme(header, getContext().getTheme());
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });

        return header;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setupViews() {
        // When the "isDayNight" preference is unset or false, the day loading animation is used;
        // otherwise the night one.
        if (!PreferenceHelper.getInstance()
                .getBoolean("isDayNight", false)) {
            gifLoading.setImageResource(R.mipmap.loading__gif_day);
        } else {
            gifLoading.setImageResource(R.mipmap.loading_gif_night);
        }
        adapter = new NewsAdapter(getActivity());
        adapter.setHideTip(hideTip);
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvContent.setAdapter(adapter);
        rvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                llNoNetwork.setVisibility(View.GONE);
                if (!loading) {
                    // Any exception from refreshFirstFragment, including a failed cast when the
                    // host is not MainActivity, is ignored so the list still reloads.
                    try {
                        ((MainActivity) getActivity()).refreshFirstFragment();
                    } catch (Exception e) {

                    }
                    loadNews(false);
                }
            }
        });
        rvContent.setLoadEnable(true);
        rvContent.setOnLoadListener(new com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener() {
            @Override
            public void onLoad(int currentPage) {
                if (!loading) {
                    loadNews(true);
                }
            }
        });
        // The first page is requested as soon as the views are set up.
        loadNews(false);
    }

    /**
     * @param isLoad :true代表加载下一页，false为刷新数据
     */
    public void loadNews(final boolean isLoad) {
        if (loading) {//防止连续上拉导致page加载错乱
            return;
        }
        if (!isLoad) {
            page = 1;
            // The full-screen loading animation appears only when nothing is on screen yet.
            if (adapter.getItemCount() == 0) {
                gifLoading.setVisibility(View.VISIBLE);
            }
        }
        List<String> pathSegs = new ArrayList<>();
        String rollNewsUrl = ApiUrls.getEducationApiUrl(ApiEndpoints.recommendList);
        pathSegs.add(category);
        // The request path is the category, then the page number, then index.json, appended to the
        // recommend list URL. For category "x" on a refresh, the segments are x, 1 and index.json.
        pathSegs.add(page + "");
        pathSegs.add("index.json");
        // The flag is set before the request is sent, so listener callbacks and onClick during the
        // request return early from loadNews.
        loading = true;
        call = HttpClient.getInstance(getActivity()).getWithPathAs(rollNewsUrl, RecommendBean.class, pathSegs, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onFailure(String errorString, int errorCode) {
                rvContent.completeRefresh();
                rvContent.completeLoad(0);
                loading = false;
                // Error code 3 ends here after the refresh and load indicators are reset, with no
                // error or no-network view shown.
                if (errorCode == 3) {
                    return;
                }
                rlError.setVisibility(View.VISIBLE);
                // The error banner is hidden again after 1000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlError.setVisibility(View.GONE);
                    }
                }, 1000);
                gifLoading.setVisibility(View.GONE);
                // The no-network layout appears only when a first-page load fails with an empty
                // list; a failed load-more keeps the existing items on screen.
                if (page == 1 && adapter.getItemCount() == 0) {
                    llNoNetwork.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(Object response) {
                gifLoading.setVisibility(View.GONE);
                RecommendBean newsload = (RecommendBean) response;
                loading = false;
                // A response without a data array stops the indicators but leaves page unchanged,
                // so the same page is requested next time.
                if (newsload == null || newsload.data == null || newsload.data.arr == null) {
                    rvContent.completeRefresh();
                    rvContent.completeLoad(0);
                    return;
                }
                List<NewsDetail> newsDataList = newsload.data.arr;
                // After a refresh, page becomes 2, so the next load-more asks for page 2.
                page++;
                if (!isLoad) {
                    List<NewsDetail> oldDataList = adapter.getData();
                    int newsListSize = newsDataList.size();
                    // The update tip shows when the list was empty, or when the old list is at
                    // least as long as a non-empty new one and their first ids differ. With 20 old
                    // and 20 new items and different first ids it shows; with equal first ids it
                    // does not.
                    if (oldDataList == null || oldDataList.size() == 0 || (oldDataList.size() >= newsListSize && newsListSize > 0 && oldDataList.get(0).id != newsDataList.get(0).id)) {
                        ToastUtils.showUpdateTip(130);
                    }
                    adapter.setData(newsDataList);


                    // createHeaderView removes the old banner before this one is added, so each
                    // refresh leaves one header.
                    rvContent.addHeaderView(createHeaderView(newsload.data.first));
                    rvContent.completeRefresh();
                    rvContent.setNoMore(false);
                    rvContent.completeLoad(0);
                } else {
                    adapter.addData(newsDataList);
                    // completeLoad receives the size of the list that filterNewItems returns for
                    // this batch.
                    int newValidNum = adapter.filterNewItems(newsDataList).size();
                    rvContent.completeLoad(newValidNum);
                    // Only an empty page sets no-more; a short but non-empty page leaves further
                    // loads possible.
                    if (newsDataList.size() == 0) {
                        rvContent.setNoMore(true);
                    }
                    rvContent.completeRefresh();
                }
            }
        });
    }


    @OnClick({R.id.tv_no_network})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_no_network:
                llNoNetwork.setVisibility(View.GONE);
                gifLoading.setVisibility(View.VISIBLE);
                // Retries as a refresh, which resets page to 1.
                loadNews(false);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recommend_fragment, null);
        // Binding must come before setupViews, which uses the bound fields. The arguments are also
        // read first because loadNews needs category.
        ButterKnife.bind(this, view);
        category = getArguments().getString("Cate");
        categoryName = getArguments().getString("categoryName", "");
        hideTip = getArguments().getBoolean("hideTip", false);
        setupViews();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the request and clearing loading lets a view created later start its own load
        // instead of being blocked by the flag.
        if (call != null) {
            call.cancel();
            loading = false;
        }

    }

}
