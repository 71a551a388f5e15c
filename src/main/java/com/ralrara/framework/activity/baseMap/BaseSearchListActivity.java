/*
 * Lets the user search places by keyword, keep and prune a search history, open a place's web
 * detail page, navigate to a place, and check in when within 500 metres of it. onCreate must bind
 * views before initViews, which creates the two adapters that setListeners and handleIntent then
 * use. Typing switches between the history panel and the results panel. performSearch saves the
 * keyword and passes it to searchByKeyword, which fills the shared results list that the adapter,
 * item clicks and check-in callbacks all index by position. A check-in runs a login check, then a
 * distance check from the current location, then the network call, then the success popup.
 */
package com.ralrara.framework.activity.baseMap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.network.HttpClient;
import app.network.ApiUrls;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import app.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.adapter.BaseListAdapter;
import com.ralrara.framework.adapter.SearchHistoryAdapter;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.BaseInfoResult;
import com.ralrara.framework.model.BaseRespone;
import app.event.EventMessage;
import app.util.CommonUtils;
import com.ralrara.framework.util.LocationHelper;
import app.util.NavigationHelper;
import com.ralrara.framework.util.MapNavigator;
import app.util.SearchHistory;
import app.util.PreferenceHelper;
import app.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifImageView;

import v2.AppConstants;

/**
 * 搜索及结果展示
 */

public class BaseSearchListActivity extends BaseFragmentActivity implements View.OnClickListener, BaseListAdapter.OnItemActionListener {

    /**
     * Handle for the most recent search request; each call to searchByKeyword overwrites it.
     */
    Call searchCall;

    Call checkInCall;

    @BindView(R.id.rl_btn)
    RelativeLayout rlBtn;

    @BindView(R.id.et_serch)
    EditText etSerch;

    @BindView(R.id.rl_search_history)
    RelativeLayout rlSearchHistory;

    @BindView(R.id.layout_webview)
    RelativeLayout layoutWebview;

    @BindView(R.id.rl_bar)
    ColorRelativeLayout rlBar;

    @BindView(R.id.iv_left)
    ColorImageView ivLeft;

    @BindView(R.id.tv_search)
    ColorTextView tvSearch;

    @BindView(R.id.history_words_container)
    RecyclerView historyWordsContainer;

    @BindView(R.id.gif_loading)
    GifImageView gifLoading;

    @BindView(R.id.recyclerView)
    RecyclerView rcv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.iv_empty)
    ImageView mEmptyImageView;

    @BindView(R.id.tv_title)
    TextView mEmptyTitleView;

    @BindView(R.id.view_empty)
    View viewEmpty;

    /**
     * Built once in initCheckInPopup and reused for every successful check-in.
     */
    PopupWindow checkInPopup;


    /**
     * Last submitted keyword. Pull-to-refresh and login events rerun the search with it, and do
     * nothing while it is empty.
     */
    private String keyword;
    /**
     * loadSearchHistory replaces this whole list object, so the listeners below read it through
     * the field each time rather than keeping their own reference.
     */
    private List<String> historyWords = new ArrayList<>();
    private BaseListAdapter resultAdapter;
    SearchHistoryAdapter historyAdapter;

    private Context context;

    /**
     * resultAdapter is constructed with this same list, so it is changed in place with
     * clear/addAll plus a notify, never reassigned.
     */
    private List<BaseInfoResult.BaseInfo> results = new ArrayList<>();

    /**
     * Type key passed to every SearchHistory call; the preference key hard-coded in clearHistory
     * ends with the same -111.
     */
    private static final int HISTORY_TYPE = -111;

    /**
     * Must run before setListeners and handleIntent, because it sets context and creates
     * historyAdapter and resultAdapter, which they use.
     */
    private void initViews() {
        mEmptyTitleView.setText("无搜索结果，请重新输入关键词～");
        mEmptyImageView.setImageResource(R.mipmap.no_data);
        context = this;
        historyWordsContainer.setLayoutManager(new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false));
        historyAdapter = new SearchHistoryAdapter(this, historyWords);
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A child-view click on a history row removes that word, saves the shortened list
                // under HISTORY_TYPE, then rebinds the adapter.
                historyWords.remove(position);
                SearchHistory.saveSearchHistory(context, historyWords, HISTORY_TYPE);
                historyAdapter.setNewData(historyWords);
            }
        });
        historyWordsContainer.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Setting the text fires onTextChanged with non-empty text, which hides both
                // panels; performSearch then shows the results panel again.
                etSerch.setText(historyWords.get(position));
                performSearch();
            }
        });
        historyWordsContainer.setAdapter(historyAdapter);

        resultAdapter = new BaseListAdapter(results);
        resultAdapter.setListener(this);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setAdapter(resultAdapter);

        // Load-more is off; a pull only refreshes, which reruns the current keyword.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (!TextUtils.isEmpty(keyword)) {
                    searchByKeyword(keyword);
                }
            }
        });
    }

    private void restoreWindowAlpha() {
        setWindowAlpha(1.0f);
    }

    /**
     * Empty text returns before any panel changes. If the text passes this check but
     * StringUtils.isEmpty still rejects it, the toast appears after the results panel has already
     * been made visible.
     */
    private void performSearch() {
        if (etSerch.getText().length() <= 0) {
            return;
        }
        rlSearchHistory.setVisibility(View.GONE);
        layoutWebview.setVisibility(View.VISIBLE);
        keyword = etSerch.getText().toString();
        if (StringUtils.isEmpty(keyword)) {
            ToastUtils.showToast(R.string.search_cannot_empty);
            return;
        }
        CommonUtils.hideKeyboard(this);
        // The keyword is stored in history before the request goes out, so it is kept even if the
        // search then fails.
        SearchHistory.addSearchHistory(context, keyword, historyWords, HISTORY_TYPE);
        rlSearchHistory.setVisibility(View.GONE);
        searchByKeyword(keyword);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, BaseSearchListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Shows the history panel only when the stored list is non-empty; a null result counts as
     * empty for visibility but is still handed to setNewData.
     */
    private void loadSearchHistory() {
        historyWords = SearchHistory.loadSearchHistory(context, HISTORY_TYPE);
        if (historyWords != null && historyWords.size() > 0) {
            rlSearchHistory.setVisibility(View.VISIBLE);
        } else {
            rlSearchHistory.setVisibility(View.GONE);
        }
        historyAdapter.setNewData(historyWords);
    }

    /**
     * Changes the alpha of the whole activity window: showCheckInPopup sets 0.5 and the popup's
     * dismiss listener sets 1.0.
     */
    private void setWindowAlpha(Float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha; //0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * The hint changes only when the "newsTitle" extra is non-empty and differs from the default
     * search_something text. History loads whether or not any extras exist.
     */
    private void handleIntent() {
        if (getIntent().getExtras() != null) {
            String newsTitle = getIntent().getStringExtra("newsTitle");
            if (!StringUtils.isEmpty(newsTitle) && !newsTitle.equals(getString(R.string.search_something))) {
                etSerch.setHint(newsTitle);
            }
        }
        loadSearchHistory();
    }

    private void setListeners() {
        etSerch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent key) {
                // Only the IME search action is handled and consumed by returning true; other
                // actions return false and keep their default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager manager = ((InputMethodManager) etSerch.getContext().getSystemService(INPUT_METHOD_SERVICE));
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    performSearch();
                    return true;
                }
                return false;
            }
        });

        etSerch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty box: reload history from storage, hide results, and show history only if
                // any words exist. Non-empty box: hide both panels, so results show only after a
                // search is submitted.
                if (charSequence.length() == 0) {
                    loadSearchHistory();
                    layoutWebview.setVisibility(View.GONE);
                    if (historyWords.size() > 0) {
                        rlSearchHistory.setVisibility(View.VISIBLE);
                    } else {
                        rlSearchHistory.setVisibility(View.GONE);
                    }
                } else {
                    rlSearchHistory.setVisibility(View.GONE);
                    layoutWebview.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etSerch.requestFocus();

        resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(BaseSearchListActivity.this, ExternalWebActivity.class);
                // The URL is the Shenxue base, then WEB_DETAIL_PATH, then the place id, then "&t="
                // and the current time in milliseconds, so each opened URL is different.
                intent.putExtra("mUrl", ApiUrls.getShenxueUrl() + AppConstants.WEB_DETAIL_PATH + results.get(position).getId() + "&t=" + System.currentTimeMillis());
                intent.putExtra("isShowTitle", true);
                intent.putExtra("isShare", false);
                startActivity(intent);
            }
        });
    }

    /**
     * The position is the one captured at click time, and the success path updates that row if it
     * still holds that place.
     */
    public void checkIn(int position, long placeId) {
        // For placeId 42 the request goes to the education API URL for CHECK_IN_PATH followed by
        // "42/in", posted as an empty form.
        String url = ApiUrls.getEducationApiUrl(AppConstants.CHECK_IN_PATH) + placeId + "/in";
        checkInCall = HttpClient.getInstance(this).postForm(url, new HashMap<>(), new HttpClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                BaseRespone baseRespone = HttpClient.getInstance(BaseSearchListActivity.this).getGson().fromJson(response, BaseRespone.class);
                if (baseRespone != null && baseRespone.code == 0) {
                    // onCheckInClick derives placeId from getId().intValue(), so for an unchanged
                    // row the two ids match; a list cleared or refilled in the meantime fails the
                    // size or id test.
                    if (position < results.size() && results.get(position).getId().intValue() == placeId) {
                        results.get(position).setSign(true);
                        resultAdapter.notifyItemChanged(position);
                    }
                    // The success popup appears even when the row no longer matches and is left
                    // unmarked.
                    showCheckInPopup();
                } else {
                    ToastUtils.showToast("网络繁忙，打卡失败！");
                }
            }

            @Override
            public void onFailure(String msg, int code) {

            }
        });
    }

    public void searchByKeyword(String keyword) {
        // The list is cleared at once so old rows vanish while the request is in flight; it is
        // cleared again before the new rows are added.
        results.clear();
        resultAdapter.notifyDataSetChanged();
        ArrayList<String> params = new ArrayList<>();
        String url = ApiUrls.getEducationApiUrl(AppConstants.SEARCH_PATH);
        // The keyword goes first and "lst" second; this is the order given to getWithPathAs.
        params.add(keyword);
        params.add("lst");
        searchCall = HttpClient.getInstance(this).getWithPathAs(url, BaseInfoResult.class, params, new HttpClient.ResultCallback<BaseInfoResult>() {
            @Override
            public void onSuccess(BaseInfoResult response) {
                try {
                    // A null response or null data leaves the list empty and the empty view
                    // unchanged.
                    if (response != null && response.getData() != null) {
                        results.clear();
                        results.addAll(response.getData());
                        resultAdapter.notifyDataSetChanged();
                        if (results.size() > 0) {
                            viewEmpty.setVisibility(View.GONE);
                        } else {
                            viewEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    viewEmpty.setVisibility(View.VISIBLE);
                }
                // The refresh spinner is stopped on success, including after a caught exception,
                // and in onFailure.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(String msg, int code) {
                refreshLayout.finishRefresh();
                viewEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    public void showCheckInPopup() {
        // The window is dimmed first; closing the popup in any way fires its dismiss listener,
        // which restores full opacity.
        setWindowAlpha(0.5f);
        checkInPopup.showAtLocation(layoutWebview, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onCheckInClick(int position) {
        // With no token the user goes to login; a later "login_state" event reruns the last search
        // through onEvent.
        if (!HttpClient.getInstance(NyApplication.getInstance()).hasToken()) {
            NavigationHelper.redirectToLogin(this, null);
        } else {
            // Coordinates and id are read from the row at click time and carried through the
            // location callback into checkIn.
            checkInWithLocation(position, results.get(position).getBaseLat(), results.get(position).getBaseLon(),
                    results.get(position).getId().intValue());
        }
    }

    @Override
    public void onGoToClick(int position) {
        // Navigation target is the row's latitude, longitude and base name.
        MapNavigator navigator = new MapNavigator(this, results.get(position).getBaseLat(), results.get(position).getBaseLon(),
                results.get(position).getBaseName());
        navigator.navigate(this);
    }

    /**
     * ButterKnife sends clicks on these three ids to this method.
     */
    @OnClick({R.id.rl_btn, R.id.tv_search, R.id.iv_clear_history})
    @Override
    public void onClick(View v) {
        // rl_btn hides the keyboard and closes the screen, tv_search submits the box, and
        // iv_clear_history wipes the history.
        switch (v.getId()) {
            case R.id.rl_btn:
                CommonUtils.hideKeyboard(this);
                this.finish();
                break;
            case R.id.tv_search:
                performSearch();
                break;
            case R.id.iv_clear_history:
                clearHistory();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_base);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so events reach onEvent only while the
        // activity exists.
        EventBus.getDefault().register(this);

        // Order matters: initViews creates the adapters, the popup must exist before any check-in
        // succeeds, setListeners needs resultAdapter, and handleIntent loads history into
        // historyAdapter.
        initViews();
        initCheckInPopup();
        setListeners();
        handleIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage event) {
        if ("login_state".equals(event.getMsgType()) && !TextUtils.isEmpty(keyword)) {
            // 如果有上次搜索的关键字重新搜索
            searchByKeyword(keyword);
        }
    }

    public void checkInWithLocation(final int position, final double lat,
                                    final double lon, final long placeId) {
        LocationHelper.requestLocation(this, new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(double latitude, double longitude, BDLocation location) {
                // Distance is in metres. For example, 480 m or exactly 500 m calls checkIn because
                // the test is inclusive, while 520 m shows the can_not_check_in toast.
                double distance = DistanceUtil.getDistance(new LatLng(latitude, longitude), new LatLng(lat, lon));
                // 距离打卡点 500 米以内才可打卡
                if (500 >= distance) {
                    checkIn(position, placeId);
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.can_not_check_in));
                }
            }
        });
    }

    /**
     * 清空历史记录
     */
    public void clearHistory() {
        // The stored value is blanked directly; loadSearchHistory then reads it back, so the
        // adapter shows whatever the blank entry loads as.
        PreferenceHelper.getInstance().putString("key_search_history_keyword_-111", "");
        historyWords.clear();
        loadSearchHistory();
        // The panel is hidden regardless of what the reload returned.
        rlSearchHistory.setVisibility(View.GONE);
        Toast.makeText(this, R.string.clear_history_record, Toast.LENGTH_SHORT).show();
    }

    public void initCheckInPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.check_in_succes_layout, null);
        // The popup is created once at wrap-content size and shown later, centred over
        // layoutWebview.
        checkInPopup = new PopupWindow(view);
        checkInPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        checkInPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        checkInPopup.setOnDismissListener(()->{restoreWindowAlpha();});
        // A transparent background together with outside-touchable lets a tap outside dismiss the
        // popup; focusable lets it take key events such as back.
        checkInPopup.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.alpha_00000000));
        checkInPopup.setFocusable(true);
        checkInPopup.setOutsideTouchable(true);
        // The close image dismisses the popup, which fires the dismiss listener and restores the
        // window alpha.
        ImageView ivClose = (ImageView) view.findViewById(R.id.image_iv);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInPopup.dismiss();
            }
        });
    }
}
