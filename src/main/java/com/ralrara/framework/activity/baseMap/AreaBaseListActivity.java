/*
 * Lists education bases for one district or the whole city, and lets the user open a base's detail
 * page, navigate to it, or check in there when close enough. The district comes from the launch
 * extra or the spinner. selectedArea decides whether loadAllAreas or loadAreaList refills
 * baseInfoList, which the adapter renders. Pull-to-refresh and a login_state event rerun that same
 * choice. A check-in passes a token check, then a location distance test, then a POST, and on
 * success shows a popup that dims the window until it is dismissed.
 */
package com.ralrara.framework.activity.baseMap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.network.HttpClient;
import app.network.ApiUrls;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import app.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.adapter.BaseListAdapter;
import com.ralrara.framework.model.BaseInfoResult;
import com.ralrara.framework.model.BaseRespone;
import app.event.EventMessage;
import com.ralrara.framework.util.LocationHelper;
import app.util.NavigationHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import v2.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifImageView;

public class AreaBaseListActivity extends BaseFragmentActivity implements View.OnClickListener, BaseListAdapter.OnItemActionListener {
    @BindView(R.id.recyclerView)
    RecyclerView rcv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.layout_webview)
    RelativeLayout mMainLayout;
    @BindView(R.id.iv_empty)
    ImageView mEmptyImageView;
    @BindView(R.id.tv_title)
    TextView mEmptyTitleView;
    @BindView(R.id.view_empty)
    View viewEmpty;

    @BindView(R.id.area_type_spinner)
    Spinner mAreaTypeSpinner;

    @BindView(R.id.check_in_record_tv)
    TextView mCheckCheckInRecordTextView;

    @BindView(R.id.head_title)
    TextView mTitleTextView;
    @BindView(R.id.search_tv)
    TextView mSearchTextView;

    @BindView(R.id.gif_loading)
    GifImageView gifLoading;

    String searchKeyword = "";
    String filterText = "";
    /**
     * "全城" routes loads to loadAllAreas; any other name is passed to loadAreaList as a request
     * parameter.
     */
    String selectedArea = "全城";

    /**
     * The adapter is built on this same list, so the loaders clear and refill it in place and then
     * notify; replacing the reference would leave the adapter showing the old list.
     */
    private List<BaseInfoResult.BaseInfo> baseInfoList = new ArrayList<>();
    private BaseListAdapter adapter;
    PopupWindow checkInPopup;

    /**
     * Each load stores its request handle here, overwriting the previous one.
     */
    okhttp3.Call listCall;

    /**
     * The "areaStr" extra is read by initAreaFromIntent to preselect the spinner and load that
     * area.
     */
    public static void launch(Context context, String areaName) {
        Intent intent = new Intent(context, AreaBaseListActivity.class);
        intent.putExtra("areaStr", areaName);
        context.startActivity(intent);
    }

    /**
     * Sets the alpha of the whole activity window, which dims it behind the popup;
     * restoreWindowAlpha sets it back to 1 but leaves FLAG_DIM_BEHIND set.
     */
    private void setWindowAlpha(Float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    private void restoreWindowAlpha() {
        setWindowAlpha(1f);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_base_list);
        // Binding must come first, because every init method below uses bound views.
        ButterKnife.bind(this);
        // Registration here pairs with the unregister in onDestroy, so login events reach only a
        // live activity.
        EventBus.getDefault().register(this);
        mTitleTextView.setText("深圳市中小学思想政治教育基地");
        // initList creates the adapter before the spinner setup and the intent handling can start
        // a load, since the loaders call adapter.notifyDataSetChanged.
        initList();
        initCheckInPopup();
        initAreaSpinner();
        initAreaFromIntent();
    }

    private void initAreaFromIntent() {
        try {
            // Without the extra this does nothing, and loading is left to the spinner's selection
            // callback.
            if (getIntent().hasExtra("areaStr")) {
                selectedArea = getIntent().getStringExtra("areaStr");
                // Matches the name against AppConstants.areaNames to move the spinner; with no
                // match the spinner is unchanged, but that name is still loaded.
                for (int i = 0; i < AppConstants.areaNames.length; i++) {
                    if (AppConstants.areaNames[i].equals(selectedArea)) {
                        mAreaTypeSpinner.setSelection(i);
                    }
                }
                loadAreaList();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initAreaSpinner() {
        // The spinner entries are AppConstants.areaNames in order, which is why onItemSelected can
        // index that array directly by position.
        ArrayAdapter<String> areaAdapter = new ArrayAdapter<String>(this, R.layout.base_spinner_layout, AppConstants.areaNames);
        areaAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
        mAreaTypeSpinner.setAdapter(areaAdapter);
        mAreaTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedArea = AppConstants.areaNames[position];
                if ("全城".equals(selectedArea)) {
                    loadAllAreas();
                } else {
                    loadAreaList();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    private void initList() {
        mEmptyTitleView.setText("暂时没有找到筛选结果～");
        mEmptyImageView.setImageResource(R.mipmap.no_data);
        adapter = new BaseListAdapter(baseInfoList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(AreaBaseListActivity.this, ExternalWebActivity.class);
                // Each detail URL is the site base, the detail path and the row's id, plus "&t="
                // and the current time in milliseconds, so every opening requests a different URL;
                // id 12 gives …12&t=<millis>.
                intent.putExtra("mUrl", ApiUrls.getShenxueUrl() + AppConstants.areaDetailPath +
                        baseInfoList.get(position).getId() + "&t=" + System.currentTimeMillis());
                intent.putExtra("isShowTitle", true);
                intent.putExtra("isShare", false);
                startActivity(intent);
            }
        });
        adapter.setListener(this);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setAdapter(adapter);

        // Load-more is off, since each loader fetches the whole list in one request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if ("全城".equals(selectedArea)) {
                    loadAllAreas();
                } else {
                    loadAreaList();
                }
            }
        });
    }

    @Subscribe
    public void onEvent(EventMessage event) {
        // A login_state event reloads the current list with the same choice the spinner and
        // refresh make.
        if ("login_state".equals(event.getMsgType())) {
            if ("全城".equals(selectedArea)) {
                loadAllAreas();
            } else {
                loadAreaList();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCheckInClick(int position) {
        // Without a token the user is sent to login and nothing is submitted.
        if (!HttpClient.getInstance(NyApplication.getInstance()).hasToken()) {
            NavigationHelper.redirectToLogin(this, null);
        } else {
            // The row's coordinates and id are read at tap time from the current list.
            checkInAtLocation(position, baseInfoList.get(position).getBaseLat(), baseInfoList.get(position).getBaseLon(),baseInfoList.get(position).getId().intValue());
        }


    }

    @Override
    public void onGoToClick(int position) {

        BaseInfoResult.BaseInfo baseInfo = baseInfoList.get(position);
        com.ralrara.framework.util.MapNavigator navigationHelper = new com.ralrara.framework.util.MapNavigator(
                this,
                baseInfo.getBaseLat(),
                baseInfo.getBaseLon(),
                baseInfo.getBaseName()
        );
        navigationHelper.navigate(this);
    }

    public void checkInAtLocation(int position, double lat, double lon,long id) {
        // The distance is taken when the location callback fires, between that position and the
        // base. DistanceUtil gives metres and the test is inclusive: a position 499.9 m away
        // submits, while 500.1 m away shows the can_not_check_in toast.
        LocationHelper.requestLocation(this, (latitude, longitude, location) -> {
            LatLng p1LatLng = new LatLng(latitude, longitude);
            LatLng p2LatLng = new LatLng(lat, lon);
            double distance = DistanceUtil.getDistance(p1LatLng, p2LatLng);
            double distanceScope = 500;
            if (distanceScope >= distance) {
                // 在范围能打卡
                submitCheckIn(position,id);//打卡
            } else {
                // 不在范围，不能打卡
                ToastUtils.showToast(getResources().getString(R.string.can_not_check_in));
            }
        });
    }

    @OnClick({R.id.rl_btn, R.id.search_tv, R.id.goto_map_btn, R.id.check_in_record_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both the back button and the map button just finish this screen.
            case R.id.rl_btn:
            case R.id.goto_map_btn:
                finish();
                break;
            case R.id.search_tv:
                BaseSearchListActivity.start(this);
                break;
            case R.id.check_in_record_tv:
                // Viewing check-in records needs the same token check as checking in.
                if (!HttpClient.getInstance(NyApplication.getInstance()).hasToken()) {
                    NavigationHelper.redirectToLogin(this, null);
                } else {
                    MyCheckInListActivity.start(this);
                }
                break;
        }
    }


    public void initCheckInPopup() {
        // Built once from onCreate and reused by every showCheckInPopup.
        View popView = LayoutInflater.from(this).inflate(R.layout.check_in_succes_layout, null);
        checkInPopup = new PopupWindow(popView);
        checkInPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        checkInPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Dismissal by any route, whether the image tap, an outside tap or the back key, restores
        // the window alpha here.
        checkInPopup.setOnDismissListener(() -> {
            restoreWindowAlpha();
        });
        // A transparent background drawable together with focusable and outside-touchable lets
        // taps outside the popup and the back key dismiss it.
        checkInPopup.setBackgroundDrawable(ContextCompat.getDrawable(AreaBaseListActivity.this, R.color.alpha_00000000));
        checkInPopup.setFocusable(true);
        checkInPopup.setOutsideTouchable(true);
        ImageView ivChec = popView.findViewById(R.id.image_iv);
        ivChec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInPopup.dismiss();
            }
        });

    }

    public void submitCheckIn(int position,long baseId) {
        // The URL is the check-in endpoint plus the base id plus "/in", so id 7 ends in "7/in";
        // the form body is empty.
        String url = ApiUrls.getEducationApiUrl(AppConstants.checkInPath) + baseId + "/in";
        HashMap<String,String>params = new HashMap<>();
        checkInCall = HttpClient.getInstance(this).postForm(url, params, new HttpClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                BaseRespone baseRespone = HttpClient.getInstance(AreaBaseListActivity.this).getGson().fromJson(response, BaseRespone.class);

                // Code 0 means success. Only that row, if it still holds that base, is marked as
                // signed and redrawn, then the popup is shown. Any other code shows a toast.
                if (baseRespone != null && baseRespone.code == 0) {
                    // The list may have been cleared or reloaded while the request ran, so
                    // position alone could point at another base or past the end.
                    if (position < baseInfoList.size() && baseInfoList.get(position).getId().intValue() == baseId) {
                        baseInfoList.get(position).setSign(true);
                        adapter.notifyItemChanged(position);
                    }
                    showCheckInPopup();
                } else {
                    ToastUtils.showToast("网络繁忙，打卡失败！");
                }
            }

            @Override
            public void onFailure(String errorMessage, int statusCode) {
            }
        });
    }

    okhttp3.Call checkInCall;
    okhttp3.Call allAreasCall;

    public void loadAllAreas() {
        // The old rows are cleared and redrawn right away, so they are gone while the request
        // runs.
        baseInfoList.clear();
        adapter.notifyDataSetChanged();
        HashMap<String, String> params = new HashMap<String, String>();
        // The params map is empty, so the endpoint alone selects every area.
        allAreasCall = HttpClient.getInstance(NyApplication.getInstance()).getWithParams(ApiUrls.getEducationApiUrl(AppConstants.allAreasPath), params, new HttpClient.ResultCallback<String>() {
            @Override
            public void onFailure(String errorMessage, int statusCode) {
                viewEmpty.setVisibility(View.VISIBLE);
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(String response) {

                try {
                    // A parse error, or a null result reaching getData, lands in the catch, which
                    // shows the empty view.
                    BaseInfoResult result = HttpClient.getInstance(NyApplication.getInstance()).getGson().fromJson(response, BaseInfoResult.class);

                    if (result.getData() != null && result.getData().size() > 0) {
                        baseInfoList.clear();
                        baseInfoList.addAll(result.getData());
                        adapter.notifyDataSetChanged();
                        viewEmpty.setVisibility(View.GONE);
                    } else {
                        viewEmpty.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    viewEmpty.setVisibility(View.VISIBLE);
                }
                // Runs after every success outcome, including a parse error, so the refresh
                // indicator stops.
                refreshLayout.finishRefresh();
            }
        });
    }

    public void loadAreaList() {
        baseInfoList.clear();
        adapter.notifyDataSetChanged();
        // params holds the area name, then "lst", in that order for getWithPathAs.
        ArrayList<String> params = new ArrayList<>();
        String url = ApiUrls.getEducationApiUrl(AppConstants.areaListPath);
        params.add(selectedArea);
        params.add("lst");
        listCall = HttpClient.getInstance(this).getWithPathAs(url, BaseInfoResult.class, params, new HttpClient.ResultCallback<BaseInfoResult>() {
            @Override
            public void onFailure(String errorMessage, int statusCode) {
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(BaseInfoResult result) {
                try {

                    // This callback already receives a parsed BaseInfoResult, so null is checked
                    // directly; an empty data list shows the empty view.
                    if (result != null && result.getData() != null && result.getData().size() > 0) {
                        baseInfoList.clear();
                        baseInfoList.addAll(result.getData());
                        adapter.notifyDataSetChanged();
                        viewEmpty.setVisibility(View.GONE);
                    } else {
                        viewEmpty.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                refreshLayout.finishRefresh();
            }
        });
    }

    public void showCheckInPopup() {
        // The window is dimmed first, then the popup is shown centred over mMainLayout; the
        // dismiss listener from initCheckInPopup undoes the dimming.
        setWindowAlpha(0.5f);
        checkInPopup.showAtLocation(mMainLayout, Gravity.CENTER, 0, 0);
    }

}
