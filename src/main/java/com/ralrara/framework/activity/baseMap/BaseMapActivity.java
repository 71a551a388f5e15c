/*
 * Shows a map of education bases: onCreate binds the views, sets up the area spinner, centres the
 * map on a fixed point with one default marker, requests the base list and asks for location
 * permission. The base list arrives asynchronously as JSON, is appended to baseInfoList, and
 * addMarkers draws one marker per base with an extras bundle. Tapping a marker reads that bundle
 * back and opens the base's detail page in ExternalWebActivity. If permission is granted and GPS
 * is on, the map re-centres on the device location. MapView lifecycle calls are forwarded from the
 * activity.
 */
package com.ralrara.framework.activity.baseMap;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.network.HttpClient;
import app.network.ApiUrls;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import app.util.ToastUtils;
import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.model.BaseInfoResult;
import com.ralrara.framework.util.GpsUtils;
import com.ralrara.framework.util.LocationHelper;
import app.util.NavigationHelper;
import app.util.PermissionHelper;
import okhttp3.Call;
import v2.AppConstants;
import app.callback.ObjectCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * @desc: 基地总地图
 */
public class BaseMapActivity extends BaseFragmentActivity {
    /**
     * These views are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.area_type_spinner)
    Spinner mAreaTypeSpinner;
    @BindView(R.id.search_tv)
    TextView mSearchTextView;
    @BindView(R.id.check_in_record_tv)
    TextView mCheckCheckInRecordTextView;
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.head_title)
    TextView mTitleTextView;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;

    String keyword = "";
    String areaTag = "";
    /**
     * Holds the last area name the user picked; it is only overwritten by a real selection, never
     * by the spinner's initial one.
     */
    String selectedArea = "全城";

    BaiduMap baiduMap;
    /**
     * markerOptions and marker are reused for every overlay added, so after loading they refer to
     * the most recently added marker, not to any particular base.
     */
    MarkerOptions markerOptions;
    Marker marker;
    Call requestCall;

    List<BaseInfoResult.BaseInfo> baseInfoList = new ArrayList<>();

    /**
     * normalIcon marks each loaded base; educationIcon marks only the default marker at the fixed
     * starting point.
     */
    BitmapDescriptor normalIcon = BitmapDescriptorFactory
            .fromResource(R.mipmap.my_base_map_icon);
    BitmapDescriptor educationIcon = BitmapDescriptorFactory
            .fromResource(R.mipmap.sz_education_bureau_icon);

    public static void start(Context context) {
        Intent intent = new Intent(context, BaseMapActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_map);
        // Binding must come before the init calls, which all use bound views; initMap must also
        // precede loadBaseInfo because addMarkers draws on baiduMap.
        ButterKnife.bind(this);
        mTitleTextView.setText("深圳市中小学思想政治教育基地");
        initSpinner();
        initMap();
        loadBaseInfo();
        requestLocationPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the host's resume, pause and destroy forwarded; destroy runs before super
        // so the map is released while the activity is still valid.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    @OnClick({R.id.search_tv, R.id.check_in_record_tv, R.id.rl_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_tv:
                BaseSearchListActivity.start(BaseMapActivity.this);
                break;
            case R.id.check_in_record_tv:
                // The check-in record needs a stored token; without one the user is sent to login
                // instead.
                HttpClient client = HttpClient.getInstance(NyApplication.getInstance());
                boolean isLogin = client.hasToken();
                if (!isLogin) {
                    NavigationHelper.redirectToLogin(this, null);
                } else {
                    MyCheckInListActivity.start(this);
                }
                break;
            case R.id.rl_btn:
                finish();
                break;
        }
    }

    /**
     * Starts false so the first onItemSelected, fired when the adapter is set, only flips it to
     * true.
     */
    boolean spinnerReady = false;

    private void initSpinner() {
        // The adapter and the listener both use AppConstants.areaNames, so a spinner position
        // indexes the same name in both places.
        ArrayAdapter<String> myadapter = new ArrayAdapter<>
                (this, R.layout.base_spinner_layout, AppConstants.areaNames);

        myadapter.setDropDownViewResource(R.layout.spinner_item_layout);
        mAreaTypeSpinner.setAdapter(myadapter);
        mAreaTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the initial selection made when the adapter is set is ignored
                if (spinnerReady) {
                    selectedArea = AppConstants.areaNames[position];
                    AreaBaseListActivity.launch(BaseMapActivity.this, selectedArea);
                }
                spinnerReady = true;
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    public void initMap() {
        mMapView.showZoomControls(false);
        baiduMap = mMapView.getMap();
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The default marker carries no extras, so tapping it returns here without opening
                // anything.
                Bundle extraInfo = marker.getExtraInfo();
                if (extraInfo == null) {
                    return false;
                }
                // The keys lat, lng and id must match those written in addMarkers.
                LatLng latLng = new LatLng(
                        extraInfo.getDouble("lat"),
                        extraInfo.getDouble("lng"));

                int id = extraInfo.getInt("id");

                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(latLng).zoom(18.0f);
                Intent intent = new Intent(BaseMapActivity.this, ExternalWebActivity.class);
                // The URL is the detail path followed by the base id, then a millisecond
                // timestamp, e.g. id 42 gives ...42&t=<current millis>, so each open yields a
                // distinct URL.
                intent.putExtra("mUrl", ApiUrls.getShenxueUrl() + AppConstants.baseInfoDetailPath + id + "&t=" + System.currentTimeMillis());
                intent.putExtra("isShowTitle", true);
                intent.putExtra("isShare", false);
                startActivity(intent);
                return false;
            }
        });
        // Same fixed coordinate as addDefaultMarker, so the map opens centred on that marker at
        // zoom 18.
        LatLng ll = new LatLng(22.549178, 114.065778);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(ll).zoom(18.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        addDefaultMarker();
    }

    public void enableMyLocation() {
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        MyLocationConfiguration config = new MyLocationConfiguration(null, true, null);
        baiduMap.setMyLocationConfiguration(config);
        if (!GpsUtils.isGpsOpen(this)) {
            ToastUtils.showToast("您未开启gps定位！");
            return;
        }

        LocationHelper.requestLocation(this, new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(double latitude, double longitude, BDLocation bdLocation) {
                // The position is read from bdLocation rather than from the latitude and longitude
                // arguments.
                LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        });
    }

    public void requestLocationPermission() {
        // The permission, icon, title and description arrays are matched by index, one entry per
        // permission.
        String[] mPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
        Drawable[] mRes = new Drawable[]{
                getResources().getDrawable(R.mipmap.permission_position)
        };
        String[] desriptionDesc = new String[]{getString(R.string.permission_descrition_location_desc)};
        String[] desriptionTitlte = new String[]{getString(R.string.permission_descrition_location_title)};

        PermissionHelper.checkPermissions(this, mPermissions, mRes, desriptionTitlte, desriptionDesc, new ObjectCallback() {
            public void onResult(Object result) {
                // Result codes other than 0 and 1 are ignored.
                int resultCode = (int) result;
                // 0: granted, 1: denied
                switch (resultCode) {
                    case 1:
                        ToastUtils.showToast("请去设置中开启“位置信息”权限！");
                        break;
                    case 0:
                        enableMyLocation();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void loadBaseInfo() {
        // The request sends no form parameters.
        HashMap<String, String> mParam = new HashMap<>();
        requestCall = HttpClient.getInstance(NyApplication.getInstance()).postForm(ApiUrls.getEducationApiUrl(AppConstants.baseInfoPath),
                mParam, new HttpClient.ResultCallback<String>() {

                    @Override
                    public void onSuccess(String resultString) {
                        try {
                            // Parsing uses the shared Gson from HttpClient; a parse failure or an
                            // error while adding markers is caught below and only printed.
                            BaseInfoResult resultData = HttpClient.getInstance(NyApplication.getInstance()).getGson().fromJson(resultString, BaseInfoResult.class);
                            // A null or empty data list leaves baseInfoList and the map unchanged.
                            if (resultData.getData() == null || resultData.getData().size() <= 0) {
                                return;
                            }
                            // Entries are appended, not replaced, so another call would add
                            // markers again for bases already shown.
                            baseInfoList.addAll(resultData.getData());
                            addMarkers();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String msg, int errorCode) {
                    }
                });
    }

    private void addMarkers() {
        // Each base gets its own marker; i is the base's position in baseInfoList and goes into
        // the bundle as index.
        if (baseInfoList.size() > 0) {
            MapStatus.Builder builder = new MapStatus.Builder();
            for (int i = 0; i < baseInfoList.size(); i++) {
                BaseInfoResult.BaseInfo baseInfo = baseInfoList.get(i);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                markerOptions = new MarkerOptions().position(
                        new LatLng(baseInfo.getBaseLat(), baseInfo.getBaseLon()))
                        .icon(normalIcon);
                marker = (Marker) baiduMap.addOverlay(markerOptions);
                Bundle bundle = new Bundle();
                bundle.putInt("index", i);
                // The extras bundle is how a tapped marker is linked back to its base, since the
                // click listener only receives the Marker.
                bundle.putInt("id", baseInfo.getId());
                bundle.putDouble("lat", baseInfo.getBaseLat());
                bundle.putDouble("lng", baseInfo.getBaseLon());
                bundle.putString("name", baseInfo.getBaseName());
                marker.setExtraInfo(bundle);
            }
        }
    }

    private void addDefaultMarker() {
        // Drawn with educationIcon and given no extras bundle, which the click listener treats as
        // not clickable.
        markerOptions = new MarkerOptions().position(
                new LatLng(22.549178, 114.065778)).icon(educationIcon);
        marker = (Marker) baiduMap.addOverlay(markerOptions);
    }
}
