/*
 * Shows patrol places as markers on an AMap map and tracks the user's location. When the launching
 * intent supplies a place to check in at, the confirm button is enabled only once the user is
 * inside that place's QR code distance limit. onCreate parses the places from JSON extras and adds
 * one marker per place id. Tapping a marker selects or deselects it, which moves the camera, draws
 * its limit circle and opens an info window with the live distance plus route and navigation
 * buttons. Location updates drive a one-time camera fit, the info window refresh and the check-in
 * test, and confirming returns the checked place as JSON.
 */
package com.cn.briretix.model.patrol.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.cn.selvenor.base.BaseActivity;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.briretix.R;
import com.cn.briretix.bean.PlacesBean;
import com.cn.briretix.model.patrol.viewmodel.PatrolMapVM;
import com.cn.briretix.utils.MapUtil;
import com.cn.briretix.utils.SpKeyUtils;
import com.cn.briretix.widget.DefaultTitleBar;

import java.util.ArrayList;
import java.util.List;

public class PatrolMapActivity extends BaseActivity<PatrolMapVM> {
    /**
     * Intent extra keys: PLACES_JSON holds a JSON list of PlacesBean and CHECK_PLACE_JSON a single
     * one; CHECK_PLACE_JSON and IS_CHECK_PASS also key the result intent.
     */
    public final static String PLACES_JSON = "PLACES_JSON";
    public final static String CHECK_PLACE_JSON = "CHECK_PLACE_JSON";
    public final static String IS_CHECK_PASS = "IS_CHECK_PASS";

    @BindView(R.id.map_view)
    MapView mapView;

    @BindView(R.id.default_title_bar)
    DefaultTitleBar defaultTitleBar;

    @BindView(R.id.btnCheckOk)
    CustomTextView btnUpload;

    @BindView(R.id.tvState)
    TextView tvState;

    /**
     * Null until the first location callback; the info window distance and the Baidu route start
     * point both read it.
     */
    private LatLng currentLocation;

    /**
     * Marker whose info window is open, so selecting another place can hide it first.
     */
    private Marker currentMarker;
    /**
     * Set only when the CHECK_PLACE_JSON extra parses to a place; if that id was already added, it
     * is the same model that is stored in places.
     */
    private MapPlaceModel checkPlace;

    private AMap aMap;

    /**
     * At most one limit circle exists at a time; displayCircle removes this one before drawing
     * another.
     */
    private Circle currentCircle;
    /**
     * Every marker on the map, one per place id; marker taps are mapped back to a place by
     * searching this list.
     */
    private final List<MapPlaceModel> places = new ArrayList<>();
    private MapPlaceModel selectedPlace;

    private boolean isCameraInitial;    // 是否第一次将摄像头调整到正确的位置
    private boolean isCheckingLocation; // 是否正在进行签到内容
    private boolean isCheckPass;        // 是否已经签到成功

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_code_location_check;
    }

    @Override
    protected PatrolMapVM getViewModel() {
        return new ViewModelProvider(this).get(PatrolMapVM.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.white);

        // Without extras there is nothing to show, so the activity finishes without setting up the
        // map.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mapView.onCreate(savedInstanceState);
            aMap = mapView.getMap();

            defaultTitleBar.setBackListener(view -> finish());
            defaultTitleBar.setTitleText("巡检地图");

            // The plain places are added before the check place, so a check place sharing an id
            // with one of them reuses that marker instead of drawing a second.
            List<PlacesBean> places = JSON.parseArray(getIntent().getExtras().getString(PLACES_JSON), PlacesBean.class);
            if (places != null && places.size() > 0) {
                addMapPlaces(places);
            }

            PlacesBean checkPlace = JSON.parseObject(getIntent().getExtras().getString(CHECK_PLACE_JSON), PlacesBean.class);
            if (checkPlace != null) {
                // Check-in mode reveals the status text and the confirm button.
                isCheckingLocation = true;
                tvState.setVisibility(View.VISIBLE);
                btnUpload.setVisibility(View.VISIBLE);

                this.checkPlace = addMapPlace(checkPlace);
                selectPlace(this.checkPlace);
            }

            // Listeners are installed only after the markers exist, so the first location fix can
            // include every place in the camera bounds.
            initMap();
        } else {
            finish();
        }
    }

    private void initMap() {
        // Tapping empty map clears the selection, which removes the circle and hides the info
        // window.
        aMap.setOnMapClickListener(latLng -> selectPlace(null));
        initMapInfoWindowAdapter();
        initLocationListener();
        initMapMyLocation();
        initMapMarkerListener();
    }

    private void initMapInfoWindowAdapter() {
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker marker) {
                if (selectedPlace.place == null) {
                    return null;
                }

                // The view is inflated anew on each call, so every showInfoWindow recomputes the
                // distance from the latest currentLocation.
                View infoWindowView = LayoutInflater.from(PatrolMapActivity.this).inflate(R.layout.layout_map_place_info, null);

                TextView tvPlaceName = infoWindowView.findViewById(R.id.tvPlaceName);
                tvPlaceName.setText(selectedPlace.place.getName());

                int distance = (int) AMapUtils.calculateLineDistance(currentLocation, selectedPlace.marker.getPosition());
                // The distance is truncated to whole metres; above 1000 it is shown in kilometres
                // with one decimal, so 1534 reads 1.5 km while exactly 1000 still reads 1000 m.
                String snippet = "距离: " + (distance > 1000 ? String.format("%.1f公里", distance * 1.0 / 1000) + "" : distance + "米");
                // The limit line appears only for a positive limit, while displayCircle draws a
                // circle for any non-null limit.
                if (selectedPlace.place.getQrCodeLimitDistance() != null && selectedPlace.place.getQrCodeLimitDistance() > 0) {
                    snippet += "\n扫码距离限制: " + selectedPlace.place.getQrCodeLimitDistance().intValue() + "米";
                }
                TextView tvSnippet = infoWindowView.findViewById(R.id.tvSnippet);
                tvSnippet.setText(snippet);

                // Both buttons open the same app chooser; the passed id tells it whether to
                // request a route or navigation.
                infoWindowView.findViewById(R.id.btnShowRoute).setOnClickListener(v -> {
                    showSelectMapAppView(R.id.btnShowRoute);
                });

                infoWindowView.findViewById(R.id.btnShowNavigation).setOnClickListener(v -> {
                    showSelectMapAppView(R.id.btnShowNavigation);
                });

                return infoWindowView;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
    }

    private void initLocationListener() {
        aMap.setOnMyLocationChangeListener(location -> {
            currentLocation = new LatLng(location.getLatitude(), location.getLongitude());

            // The camera is fitted only on the first fix, so later fixes never override the user's
            // own panning or zooming.
            if (!isCameraInitial) {
                isCameraInitial = true;

                List<LatLng> points = new ArrayList<>();
                for (MapPlaceModel item : places) {
                    points.add(new LatLng(item.place.getLatitude(), item.place.getLongitude()));
                }
                // The user's position is included so it stays in view even when no places were
                // added.
                points.add(currentLocation);
                LatLngBounds latLngBounds = getLatLngBounds(currentLocation, points);
                // 100 is the padding in pixels kept between the bounds and the map edges.
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100));
            }

            // Reopening the selected place's info window on every fix rebuilds it with the new
            // distance.
            updateMarkerSnippet(selectedPlace);

            if (isCheckingLocation && !isCheckPass) { // 正在打卡,卡未到位
                double distance = AMapUtils.calculateLineDistance(currentLocation, checkPlace.marker.getPosition());
                // The check passes when the truncated difference is negative. With a limit of 50
                // m, 50.7 m gives (int)0.7 = 0, which fails, while 49.5 m gives (int)-0.5 = 0,
                // which also fails, so the user must be more than 1 m inside the limit. A null
                // limit means there is no distance limit, so the check passes.
                if (checkPlace.place.getQrCodeLimitDistance() == null
                        || (int) (distance - checkPlace.place.getQrCodeLimitDistance()) < 0) {
                    // isCheckPass never goes back to false, so leaving the area after passing
                    // keeps the confirm button enabled.
                    isCheckPass = true;
                }
                // Runs on every fix while checking, so the status text and button state follow the
                // latest result.
                updateStateText();
            }
        });
    }

    private void initMapMarkerListener() {
        aMap.setOnMarkerClickListener(marker -> {
            // Markers are matched by equals, so a tap on a marker that is not in places changes
            // nothing.
            places
                    .stream()
                    .filter(item -> item.marker.equals(marker))
                    .findFirst()
                    .ifPresent(kv -> {
                        // Tapping the selected marker again deselects it, so each marker acts as a
                        // toggle.
                        if (selectedPlace == kv) {
                            selectPlace(null);
                        } else {
                            selectPlace(kv);
                        }
                    });
            // Returning true marks the click as handled, so AMap's default marker behaviour does
            // not run and selection stays under this code's control.
            return true;
        });
    }

    private void initMapMyLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        // A transparent stroke and fill hide the accuracy circle around the location dot.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));

        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示，非必需设置。
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
    }

    @OnClick({R.id.btnCheckOk})
    public void onViewClicked(View view) {
        SpKeyUtils.getNavigationType();

        switch (view.getId()) {
            case R.id.btnCheckOk: {
                // isCheckPass is set only by the location listener in check-in mode, so outside
                // that mode this always shows the move-to-place toast.
                if (!isCheckPass) {
                    ToastUtils.showShort("请先移动到巡检点");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(IS_CHECK_PASS, true);
                    // The caller gets the check place back, serialized to JSON again.
                    intent.putExtra(CHECK_PLACE_JSON, JSON.toJSONString(checkPlace.place));

                    setResult(291, intent);
                    finish();
                }
            }
            break;
        }
    }

    private void addMapPlaces(List<PlacesBean> places) {
        for (PlacesBean item : places) {
            // Places lacking either coordinate are skipped, since a marker needs both.
            if (item.getLongitude() != null && item.getLatitude() != null) {
                addMapPlace(item);
            }
        }
    }

    private MapPlaceModel addMapPlace(PlacesBean place) {
        // This model has no marker; it serves only as the key for the id-based indexOf lookup.
        MapPlaceModel model = new MapPlaceModel(place, null);

        // indexOf compares by place id through MapPlaceModel.equals, so a second bean with the
        // same id returns the first model and its marker, even if its name or coordinates differ.
        int index = this.places.indexOf(model);
        if (index >= 0) {
            return this.places.get(index);
        }

        LatLng latLng = new LatLng(place.getLatitude(), place.getLongitude());

        View markerView = LayoutInflater.from(PatrolMapActivity.this).inflate(R.layout.layout_map_place, null);
        TextView tvPlaceName = markerView.findViewById(R.id.tvPlaceName);
        tvPlaceName.setText(place.getName());

        // The icon is a rendered copy of the inflated name view, centred on the place's position
        // by the 0.5 anchors.
        Marker marker = aMap.addMarker(
                new MarkerOptions()
                        .position(latLng)
                        .title(place.getName())
                        .anchor(0.5f, 0.5f) // 设置锚点
                        .icon(BitmapDescriptorFactory.fromView(markerView))
        );
        // The model joins places only after its marker exists, so every entry in places has a
        // marker.
        model.marker = marker;
        this.places.add(model);

        return model;
    }

    private void showSelectMapAppView(int btnViewId) {
        // The dialog's click index follows this array's order: 0 opens Gaode and 1 opens Baidu.
        final String[] mapAppArr = {"高德地图", "百度地图"};

        new AlertDialog.Builder(this)
                .setTitle("请选择地图应用")
                .setItems(mapAppArr, (dialogInterface, clickIndex) -> {
                    Log.i("ATG", "点击一次对话框" + clickIndex);
                    MapUtil.MapNavType navType = SpKeyUtils.getNavigationType();

                    switch (clickIndex) {
                        case 0: { // 高德地图
                            // Returning from the lambda abandons the choice when the app is not
                            // installed.
                            if (!MapUtil.checkMapAppsIsExist(this, "com.autonavi.minimap")) {
                                ToastUtils.showShort("请先安装高德地图");
                                return;
                            }

                            switch (btnViewId) {
                                case R.id.btnShowRoute:
                                    // Gaode gets only the destination, while the Baidu calls below
                                    // also pass currentLocation as the start point.
                                    MapUtil.openGaoDe(MapUtil.MapIntentType.Route, selectedPlace.marker.getPosition(), selectedPlace.place.getName(), navType);
                                    break;
                                case R.id.btnShowNavigation:
                                    MapUtil.openGaoDe(MapUtil.MapIntentType.Navigation, selectedPlace.marker.getPosition(), selectedPlace.place.getName(), navType);
                                    break;
                            }
                        }
                        break;
                        case 1: { // 百度地图
                            if (!MapUtil.checkMapAppsIsExist(this, "com.baidu.BaiduMap")) {
                                ToastUtils.showShort("请先安装百度地图");
                                return;
                            }

                            switch (btnViewId) {
                                case R.id.btnShowRoute:
                                    MapUtil.openBaidu(MapUtil.MapIntentType.Route, currentLocation, selectedPlace.marker.getPosition(), selectedPlace.place.getName(), navType);
                                    break;
                                case R.id.btnShowNavigation:
                                    MapUtil.openBaidu(MapUtil.MapIntentType.Navigation, currentLocation, selectedPlace.marker.getPosition(), selectedPlace.place.getName(), navType);
                                    break;
                            }
                        }
                        break;
                    }
                }).create().show();
    }

    private void updateMarkerSnippet(MapPlaceModel place) {
        // Does nothing when no place is selected; otherwise reopening the info window makes the
        // adapter rebuild it.
        if (place == null) {
            return;
        }
        place.marker.showInfoWindow();
    }

    private void selectPlace(MapPlaceModel place) {
        // The field is set before the helpers run because the info window adapter reads
        // selectedPlace when showInfoWindow triggers it.
        selectedPlace = place;
        displayCircle(selectedPlace);
        displayMarkerInfoWindow(selectedPlace);
        if (selectedPlace != null) {
            // changeLatLng recentres on the marker without changing the zoom level.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(place.marker.getPosition()));
            updateMarkerSnippet(selectedPlace);
        }
    }

    private void displayCircle(MapPlaceModel place) {
        if (currentCircle != null) {
            currentCircle.remove();
            currentCircle = null;
        }

        if (place != null) {
            // Places without a limit get no circle; the radius is in metres, matching the limit
            // shown in the info window.
            if (place.place.getQrCodeLimitDistance() != null) {
                currentCircle = aMap.addCircle(new CircleOptions()
                        .center(place.marker.getPosition())
                        .radius(place.place.getQrCodeLimitDistance())
                        .strokeWidth(1)
                        .fillColor(Color.parseColor("#883498DB")));
            }
        }
    }

    private void displayMarkerInfoWindow(MapPlaceModel place) {
        if (currentMarker != null) {
            currentMarker.hideInfoWindow();
            currentMarker = null;
        }

        if (place != null) {
            currentMarker = place.marker;
            currentMarker.showInfoWindow();
        }
    }

    private void updateStateText() {
        if (isCheckPass) {
            tvState.setText("已到巡检点附近,请上传记录");
            btnUpload.setEnabled(true);
        } else {
            tvState.setText("请先移动到" + checkPlace.place.getName());
            btnUpload.setEnabled(false);
        }
    }

    /**
     * Mirrors every point p through centerpoint c as 2c - p and includes both, so the bounds are
     * symmetric and the camera centres on the user. For c = (30.00, 120.00) and p = (30.01,
     * 120.02), the mirror is (29.99, 119.98).
     */
    private LatLngBounds getLatLngBounds(LatLng centerpoint, List<LatLng> pointList) {

        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (centerpoint != null) {
            for (int i = 0; i < pointList.size(); i++) {
                LatLng lng = pointList.get(i);
                LatLng reLng = new LatLng(centerpoint.latitude * 2 - lng.latitude, centerpoint.longitude * 2 - lng.longitude);
                builder.include(lng);
                builder.include(reLng);
            }
        }
        return builder.build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs the activity's resume and pause calls to start and stop its
        // rendering.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Lets the map view save its own state into the same bundle.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
    }

    /**
     * Pairs a place with its marker; equality depends only on the place id, so the marker is
     * ignored when matching.
     */
    static class MapPlaceModel {
        PlacesBean place;
        Marker marker;

        public MapPlaceModel(PlacesBean place, Marker marker) {
            this.place = place;
            this.marker = marker;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            // The other model's id must be non-null, since equals is called on it.
            return ((MapPlaceModel) obj).place.getId().equals(this.place.getId());
        }
    }
}
