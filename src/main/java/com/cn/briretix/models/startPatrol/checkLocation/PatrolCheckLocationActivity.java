/*
 * Shows patrol places as markers on a map, tracks the device's location and lets the user return a
 * passing result once they are inside the required check place's scan-limit circle. onCreate reads
 * the place lists from the intent extras, adds one marker per place and then calls initMap, which
 * starts location updates. Each location fix fits the camera once, refreshes the selected marker's
 * info window and status text, and rechecks the distance to the check place until it passes.
 * Selecting a marker draws its limit circle and opens an info window with the distance and buttons
 * that launch an external navigation app.
 */
package com.cn.briretix.models.startPatrol.checkLocation;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.patrol.MapNavigator;
import app.patrol.PreferenceStore;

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
import com.cn.selvenor.R;
import com.cn.selvenor.base.BaseActivity;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.briretix.bean.PlacesBean;
import com.cn.briretix.locations.LocationServiceUtil;
import com.cn.briretix.utils.JumpUtils;
import com.cn.briretix.widget.DefaultTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Map screen that lets the user upload a record only once the device has come within the check
 * place's scan limit distance. The result goes back under IS_CHECK_PASS and CHECK_PLACE_JSON with
 * result code LOCATION_CHECK_RESULT_CODE.
 */
public class PatrolCheckLocationActivity extends BaseActivity<PatrolCheckLocationVM> {
    public static final String IS_CHECK_PASS = "IS_CHECK_PASS";

    public static final String CHECK_PLACE_JSON = "CHECK_PLACE_JSON";

    public static final String PLACES_JSON = "PLACES_JSON";


    @BindView(R.id.tv_state)
    public TextView tvState;
    @BindView(R.id.btn_upload)
    public CustomTextView btnUpload;
    @BindView(R.id.default_title_bar)
    public DefaultTitleBar defaultTitleBar;
    @BindView(R.id.map_view)
    public MapView mapView;

    @BindView(R.id.tv_location_status)
    public TextView tvLocationStatus;

    private LocationServiceUtil mLocationServiceUtil;

    /**
     * True only when the intent carried a check place with both coordinates; without it the state
     * text and the pass check never run, so the upload button keeps the layout's state.
     */
    private boolean isCheckingLocation;//当前有要检查的巡点
    /**
     * Set once inside the location callback and never reset, so leaving the circle later still
     * allows upload.
     */
    private boolean isCheckPass;
    private MapPlaceModel checkPlace;

    private AMap aMap;
    private MapPlaceModel selectedPlace;
    private Marker currentMarker;//当前已选中标记点
    private Circle currentCircle;//当前巡查地点限制距离圆

    /**
     * Every place with coordinates that got a marker, the check place included, with no two
     * entries for the same place id.
     */
    private final List<MapPlaceModel> places = new ArrayList<>();
    private Location currentLocation;
    /**
     * Makes the fit-to-bounds camera move happen on the first location fix only, so later fixes
     * don't undo the user's panning or zooming.
     */
    private boolean isCameraInitial;

    /**
     * Only called while a check place exists, since the failing branch reads checkPlace's name.
     */
    private void updateStateText() {
        btnUpload.setVisibility(View.VISIBLE);
        if (isCheckPass) {
            tvState.setText("已到巡检点附近,请上传记录");
            btnUpload.setEnabled(true);
        } else {
            tvState.setText(new StringBuilder().append("请先移动到").append(checkPlace.place.getName()).toString());
            btnUpload.setEnabled(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_patrol_check_location;
    }

    @Override
    public PatrolCheckLocationVM getViewModel() {
        return new ViewModelProvider(this).get(PatrolCheckLocationVM.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.white);
        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
            return;
        }
        // The map view needs its own onCreate before getMap, and the lifecycle overrides below
        // forward the rest of the activity's lifecycle to it.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        defaultTitleBar.setBackListener(v -> {
            finish();
        });
        defaultTitleBar.setTitleText("巡检地图");

        String placesJson = getIntent().getExtras().getString(PLACES_JSON);
        List<PlacesBean> placesBeans = JSON.parseArray(placesJson, PlacesBean.class);
        // A missing or unparsable extra gives null here and just leaves the map with no list
        // markers.
        if (placesBeans != null && placesBeans.size() > 0) {
            addMapPlaces(placesBeans);
        }
        String checkPlaceJson = getIntent().getExtras().getString(CHECK_PLACE_JSON);
        PlacesBean checkPlaceBean = JSON.parseObject(checkPlaceJson, PlacesBean.class);
        if (checkPlaceBean != null && checkPlaceBean.getLatitude() != null && checkPlaceBean.getLongitude() != null) {
            isCheckingLocation = true;
            tvState.setVisibility(View.VISIBLE);
            // Runs after the list markers are added, so when the check place is also in the list,
            // addMapPlace returns the existing model and no second marker is drawn.
            checkPlace = addMapPlace(checkPlaceBean);
            selectPlace(checkPlace);
        }
        // Comes last because the location callback it starts reads places and checkPlace.
        initMap();
    }

    /**
     * Returns the existing model when a place with the same id is already present, found through
     * MapPlaceModel.equals, otherwise inflates a label view and adds a centred marker for it;
     * callers must ensure both coordinates are non-null.
     */
    private MapPlaceModel addMapPlace(PlacesBean place) {
        MapPlaceModel mapPlaceModel = new MapPlaceModel(place, null);
        int indexof = places.indexOf(mapPlaceModel);
        if (indexof >= 0) {
            return places.get(indexof);
        }
        LatLng latLng = new LatLng(place.getLatitude(), place.getLongitude());
        View placeView = LayoutInflater.from(this).inflate(R.layout.layout_map_place, null);// 利用layout文件加载一个TextView的view
        ((TextView) placeView.findViewById(R.id.tv_title)).setText(place.getName());
        mapPlaceModel.marker = aMap.addMarker(new MarkerOptions().position(latLng).title(place.getName()).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromView(placeView)));
        places.add(mapPlaceModel);
        return mapPlaceModel;
    }

    private void addMapPlaces(List<PlacesBean> placesBeans) {
        for (PlacesBean placesBean : placesBeans) {
            if (placesBean.getLongitude() == null || placesBean.getLatitude() == null) {
                continue;
            }
            addMapPlace(placesBean);
        }
    }

    /**
     * Keeps at most one limit circle on the map: the old one is always removed, and a new one is
     * drawn only for a non-null place that has a limit, with the limit as radius in meters.
     */
    private void displayCircle(MapPlaceModel place) {
        if (currentCircle != null) {
            currentCircle.remove();
            currentCircle = null;
        }
        if (place == null || place.place.getQrCodeLimitDistance() == null) {
            return;
        }
        currentCircle = aMap.addCircle(new CircleOptions().center(place.marker.getPosition())
                .radius(place.place.getQrCodeLimitDistance()).strokeWidth(1).fillColor(Color.parseColor("#883498DB")));
    }

    private void displayMarkerInfoWindow(MapPlaceModel place) {
        if (currentMarker != null) {
            currentMarker.hideInfoWindow();
            currentMarker = null;
        }
        if (place == null) {
            return;
        }
        currentMarker = place.marker;
        currentMarker.showInfoWindow();
    }

    private LatLng getCurrentLatLng() {
        return new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
    }

    //中心点对称法
    // 计算坐标对称点
    private LatLngBounds getLatLngBounds(LatLng centerPt, List<LatLng> markAll) {
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        if (centerPt != null) {
            for (int i = 0; i < markAll.size(); i++) {
                LatLng latlng = markAll.get(i);
                double mirroredLat = centerPt.latitude * 2 - latlng.latitude;
                double mirroredLng = centerPt.longitude * 2 - latlng.longitude;
                LatLng mirrored = new LatLng(mirroredLat, mirroredLng);
                boundsBuilder.include(latlng);
                boundsBuilder.include(mirrored);
            }
        }
        return boundsBuilder.build();
    }

    private void initLocationListener() {
        // Each fix is copied into a fresh Location so getCurrentLatLng, the info window and the
        // status text all read the latest one.
        mLocationServiceUtil.startLocations((longitude, latitude, altitude, provider, time, accuracy) -> {
            Location location = new Location("");
            location.setLongitude(longitude);
            location.setLatitude(latitude);
            location.setAccuracy(accuracy);
            location.setProvider(provider);
            currentLocation = location;
            if (!isCameraInitial) {
                isCameraInitial = true;
                List<LatLng> latLngs = new ArrayList<>();
                for (MapPlaceModel place : places) {
                    latLngs.add(new LatLng(place.place.getLatitude(), place.place.getLongitude()));
                }
                latLngs.add(getCurrentLatLng());
                // Using the current position as the centre keeps the user in the middle of the
                // first view, with 100 pixels of padding around the bounds.
                LatLngBounds bounds = getLatLngBounds(getCurrentLatLng(), latLngs);
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
            }
            updateMarkerSnippet(selectedPlace);
            updateLocationStatusText(currentLocation);
            if (isCheckingLocation && !isCheckPass) {
                // Negative means inside the circle. For example, 80 m away with a 100 m limit
                // gives -20, so the check passes. Once it passes, it is never cleared or
                // rechecked, even if the user walks away. A place with no limit passes.
                if (checkPlace.place.getQrCodeLimitDistance() == null
                        || (int) (AMapUtils.calculateLineDistance(getCurrentLatLng(), checkPlace.marker.getPosition()) - checkPlace.place.getQrCodeLimitDistance()) < 0) {
                    // The difference is cast to int, which truncates toward zero: 99.5 m away with
                    // a 100 m limit gives -0.5, which becomes 0 and does not pass, so the device
                    // has to be at least a full meter inside.
                    isCheckPass = true;
                }
                updateStateText();
            }
        });
    }

    private void initMap() {
        mLocationServiceUtil = new LocationServiceUtil(this);
        // Tapping empty map clears the selection, removing the circle and closing the info window.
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
                // Uses the distance to the current location, so this reads currentLocation, which
                // holds the last fix; before the first fix no window is shown.
                if (selectedPlace.place == null || currentLocation == null) return null;
                View markerView = LayoutInflater.from(PatrolCheckLocationActivity.this).inflate(R.layout.layout_map_place_info, null);
                ((TextView) markerView.findViewById(R.id.tv_title)).setText(selectedPlace.place.getName());
                // Distances over 1000 m show in kilometres with one decimal, so 1530 shows as 1.5,
                // while exactly 1000 still shows in meters.
                int distance = (int) AMapUtils.calculateLineDistance(getCurrentLatLng(), selectedPlace.marker.getPosition());
                String distanceStr = "距离: " + (distance > 1000 ? String.format("%.1f公里", (distance * 1.0 / 1000)) + "" : distance + "米");
                // The scan limit line is only added for a limit above zero, so a zero limit shows
                // distance alone.
                if (selectedPlace.place.getQrCodeLimitDistance() != null && selectedPlace.place.getQrCodeLimitDistance() > 0) {
                    distanceStr += ("\n扫码距离限制: " + selectedPlace.place.getQrCodeLimitDistance().intValue() + "米");
                }
                ((TextView) markerView.findViewById(R.id.tv_nav_distance)).setText(distanceStr);
                // These buttons exist only once a fix is known, because the window is not built
                // before that, so the navigation code can read currentLocation.
                markerView.findViewById(R.id.btn_nav_bus).setOnClickListener(v -> showSelectMapAppView(R.id.btn_nav_bus));
                markerView.findViewById(R.id.btn_nav_drive).setOnClickListener(v -> showSelectMapAppView(R.id.btn_nav_drive));
                return markerView;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
    }

    private void initMapMarkerListener() {
        // Finds the model whose marker was tapped; tapping the already selected place deselects
        // it. Returning true marks the click as handled.
        aMap.setOnMarkerClickListener(marker -> {
            places.stream()
                    .filter(item -> item.marker.equals(marker))
                    .findFirst()
                    .ifPresent(place -> {
                        selectPlace(selectedPlace == place ? null : place);
                    });
            return true;
        });

    }

    private void initMapMyLocation() {
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);//连续定位、蓝点不会移动到地图中心点，定位点依照设备方向旋转，并且蓝点会跟随设备移动。
        myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        //设置默认定位按钮是否显示，非必需设置。
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        //设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        aMap.setMyLocationEnabled(true);
    }

    /**
     * Passing null clears the circle and info window and leaves the camera where it is; otherwise
     * the camera recentres on the marker without changing zoom.
     */
    private void selectPlace(MapPlaceModel place) {
        selectedPlace = place;
        displayCircle(place);
        displayMarkerInfoWindow(selectedPlace);
        if (selectedPlace != null) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(place.marker.getPosition()));
        }
        // This call and the one in the location callback both reopen the selected marker's info
        // window, so getInfoWindow builds it again with the latest distance.
        updateMarkerSnippet(selectedPlace);
    }

    private void showSelectMapAppView(int id) {
        String[] items = new String[]{"高德地图", "百度地图"};

        new AlertDialog.Builder(this)
                .setTitle("请选择地图应用")
                .setItems(items, (dialog, which) -> {
                    Log.i("ATG", "点击一次对话框" + which);
                    MapNavigator.NavigationMode navigationMode = PreferenceStore.getNavigationMode();
                    // which is the index into items, so 0 is the first entry and 1 the second;
                    // each first checks that its app package is installed and otherwise shows a
                    // toast.
                    switch (which) {
                        case 0:
                            if (MapNavigator.isAppInstalled(PatrolCheckLocationActivity.this, "com.autonavi.minimap")) {
                                switch (id) {
                                    case R.id.btn_nav_bus:
                                        // Mode 1 is sent for the bus button and 2 for the drive
                                        // button; this app gets only the destination.
                                        MapNavigator.openAmapNavigation(1, selectedPlace.marker.getPosition(), selectedPlace.place.getName(), navigationMode);
                                        break;
                                    case R.id.btn_nav_drive:
                                        MapNavigator.openAmapNavigation(2, selectedPlace.marker.getPosition(), selectedPlace.place.getName(), navigationMode);
                                        break;
                                }
                            } else {
                                //未安装
                                ToastUtils.showShort("请先安装高德地图");
                            }
                            break;
                        case 1:
                            if (MapNavigator.isAppInstalled(PatrolCheckLocationActivity.this, "com.baidu.BaiduMap")) {
                                switch (id) {
                                    case R.id.btn_nav_bus:
                                        // Unlike the first branch, this one also passes the
                                        // current position as the starting point.
                                        MapNavigator.openBaiduNavigation(1, getCurrentLatLng(), selectedPlace.marker.getPosition(), selectedPlace.place.getName(), navigationMode);
                                        break;
                                    case R.id.btn_nav_drive:
                                        MapNavigator.openBaiduNavigation(2, getCurrentLatLng(), selectedPlace.marker.getPosition(), selectedPlace.place.getName(), navigationMode);
                                        break;
                                }
                            } else {
                                //未安装
                                ToastUtils.showShort("请先安装百度地图");
                            }
                            break;
                    }
                }).create().show();

    }

    private void updateLocationStatusText(Location currentLocation) {
        StringBuilder builder = new StringBuilder();
        String provider = currentLocation.getProvider();
        // Names the GPS provider and the "lbs" provider with fixed labels; any other provider's
        // raw name is shown before a generic suffix.
        switch (provider) {
            case LocationManager.GPS_PROVIDER:
                builder.append("卫星定位    ");
                break;
            case "lbs":
                builder.append("移动基站定位    ");
                break;
            default:
                builder.append(currentLocation.getProvider());
                builder.append("定位       ");
        }
        // Accuracy is the value reported by the location callback.
        builder.append("精度:").append(currentLocation.getAccuracy()).append("米");
        tvLocationStatus.setText(builder.toString());
    }

    /**
     * Does nothing when no place is selected.
     */
    private void updateMarkerSnippet(MapPlaceModel place) {
        if (place == null) return;
        place.marker.showInfoWindow();
    }


    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // aMap is only set once onCreate has passed the intent check, so a screen that finished
        // early skips destroying the map.
        if (aMap != null) {
            mapView.onDestroy();
        }
        // Stops the updates that initMap started; it is null when initMap never ran.
        if (mLocationServiceUtil != null) {
            mLocationServiceUtil.stopLocation();
        }
    }

    @OnClick({R.id.btn_upload})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_upload) {
            // The button is already disabled until the check passes, so this branch is a fallback
            // that only shows a message.
            if (!isCheckPass) {
                ToastUtils.showShort("请先移动到巡检点");
            } else {
                Intent returnIntent = new Intent();
                returnIntent.putExtra(IS_CHECK_PASS, true);
                // Returns the check place as JSON so the caller gets the same place data back with
                // the pass flag.
                returnIntent.putExtra(CHECK_PLACE_JSON, JSON.toJSONString(checkPlace.place));
                setResult(JumpUtils.LOCATION_CHECK_RESULT_CODE, returnIntent);
                finish();
            }
        }
    }

    /**
     * Pairs a place bean with its map marker; the marker is null only until addMapPlace adds it to
     * the map.
     */
    public static class MapPlaceModel {
        public PlacesBean place;
        public Marker marker;

        public MapPlaceModel(PlacesBean place, Marker marker) {
            this.place = place;
            this.marker = marker;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            MapPlaceModel place = (MapPlaceModel) obj;
            return place.place.getId().equals(this.place.getId());
        }
    }
}
