/*
 * Lets the user pick a point on an AMap map and returns it to the caller as longitude and latitude
 * extras. A start point may arrive in the launch intent. Without one, the activity asks
 * LocationServiceUtil for a single device fix and animates there. Whenever the camera stops, the
 * point under the map centre becomes currentLocation and is shown as text, and finishThis hands
 * that last value back. The loading layout covers the map until the start point or the first fix
 * is applied, and the MapView is driven through the activity lifecycle.
 */
package com.cn.briretix.models.query.places.edit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.cn.selvenor.R;
import com.cn.selvenor.base.BaseActivity;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.briretix.locations.LocationServiceUtil;
import com.cn.briretix.models.query.places.PlaceListVM;
import com.cn.briretix.widget.DefaultTitleBar;

public class PlaceEditMapActivity extends BaseActivity<PlaceListVM> {

    public static final String PLACE_LNG_LAT = "PLACE_LNG_LAT";
    /**
     * The two SELECT keys name the extras read from the launch intent and also those written to
     * the result intent, so callers use the same keys both ways.
     */
    public static final String SELECT_LATITUDE_KEY = "SELECT_LATITUDE_KEY";
    public static final String SELECT_LONGITUDE_KEY = "SELECT_LONGITUDE_KEY";

    @BindView(R.id.map_view)
    public MapView mapView;
    @BindView(R.id.default_title_bar)
    public DefaultTitleBar defaultTitleBar;
    @BindView(R.id.map_layout)
    public View mapLayout;
    @BindView(R.id.map_loading_layout)
    public View mapLoadingLayout;
    @BindView(R.id.btn_current_location)
    public View btnCurrentLocation;
    @BindView(R.id.tv_lng_lat)
    public TextView tvLngLat;

    public AMap aMap;

    /**
     * Null until the launch intent supplies a point or the camera first stops moving; after that
     * it holds the last centre point, which finishThis returns.
     */
    private LatLng currentLocation;

    private LocationServiceUtil locationService;

    @Override
    public int getLayoutId() {
        return R.layout.activity_place_edit_map;
    }

    @Override
    public PlaceListVM getViewModel() {
        return new ViewModelProvider(this).get(PlaceListVM.class);
    }

    @OnClick({R.id.btn_current_location, R.id.btn_center_location})
    public void onViewClicked(View view) {
        // When ClickUtils.check returns true for this view id, the click is dropped.
        if (ClickUtils.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            // The centre button confirms the point under the map centre.
            case R.id.btn_center_location:
                finishThis(RESULT_OK);
                break;
            case R.id.btn_current_location:
                goLocation();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        defaultTitleBar.setBackListener(view -> finishThis(RESULT_CANCELED));
        setWindowStatusBarColor(R.color.white);

        // -1 is the default when an extra is absent, so a point is used only if both extras are
        // present and neither equals -1. For example, a missing longitude leaves currentLocation
        // null, and initMap then locates the device.
        double select_longitude_key = this.getIntent().getExtras().getDouble(SELECT_LONGITUDE_KEY, -1);
        double select_latitude_key = this.getIntent().getExtras().getDouble(SELECT_LATITUDE_KEY, -1);
        if (select_longitude_key != -1 && select_latitude_key!=-1){
            currentLocation = new LatLng(select_latitude_key, select_longitude_key);
        }

        initMap(savedInstanceState);
    }

    private void finishThis(int resultCode) {
        // With no point chosen, no result is set before finishing. The back button passes
        // RESULT_CANCELED but still attaches the current point.
        if (currentLocation != null) {
            Intent intent = new Intent();
            intent.putExtra(SELECT_LONGITUDE_KEY, currentLocation.longitude);
            intent.putExtra(SELECT_LATITUDE_KEY, currentLocation.latitude);
            setResult(resultCode, intent);
        }
        finish();
    }

    /**
     * 跳转到用户所在地
     */
    private void goLocation() {
        // Kept in a field so a permission grant can retry the pending fix.
        locationService = new LocationServiceUtil(this);
        locationService.startLocationOnce((longitude, latitude) -> {
            // The fix arrives as bare coordinates, so it is wrapped in an AMapLocation to reuse
            // setMapCenter, and then the map is revealed.
            AMapLocation location = new AMapLocation("");
            location.setLongitude(longitude);
            location.setLatitude(latitude);
            setMapCenter(location);
            showMapLoaded();
        });
    }

    /**
     * 初始化地图
     */
    private void initMap(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        MyLocationStyle style = new MyLocationStyle();
        // The location dot follows the device and rotates without pulling the camera, so it does
        // not move the point the user has centred; fixes come every 2000 ms.
        style.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        style.interval(2000);
        // Fully transparent stroke and fill hide the accuracy circle around the dot.
        style.strokeColor(Color.argb(0, 0, 0, 0));
        style.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(style);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        // This later call turns the built-in location button off, leaving btn_current_location as
        // the way to recentre.
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Only the end of a camera move updates the picked point. The text shows longitude
                // then latitude to six decimals, e.g. 116.397128 and 39.916527.
                currentLocation = cameraPosition.target;
                tvLngLat.setText(String.format("经纬度:%.6f，%.6f", currentLocation.longitude, currentLocation.latitude));
            }
        });

        // A supplied point is shown at once without animation; otherwise the loading layout stays
        // until goLocation delivers its first fix.
        if (currentLocation != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLng(currentLocation));
            showMapLoaded();
        } else {
            goLocation();
        }
    }

    /**
     * 设置地图中心点
     */
    private void setMapCenter(AMapLocation location) {
        // Zoom 15 with tilt and bearing 0, animated over 300 ms; when the move ends, the camera
        // listener records the new centre as currentLocation.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), 15, 0, 0));
        aMap.animateCamera(cameraUpdate, 300, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded only once goLocation has created a service; before that, permission results
        // are ignored here.
        if (locationService != null) locationService.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView receives the activity's resume, pause, destroy and saved-state calls through
        // these overrides.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    private void showMapLoaded() {
        mapLayout.setVisibility(View.VISIBLE);
        mapLoadingLayout.setVisibility(View.INVISIBLE);
    }
}
