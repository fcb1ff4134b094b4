/*
 * Lets the user pick a point by panning a map: each time camera movement ends, the map center
 * becomes currentLocation and is shown as text. The map starts at the point passed in the intent
 * extras. When none is given, a one-shot location fix recenters the map, and through the camera
 * listener that also sets the pick. Confirm finishes with RESULT_OK and back with RESULT_CANCELED,
 * and both carry the pick under the SELECT_* keys when one exists. MapView lifecycle calls are
 * forwarded from this activity's onCreate, onResume, onPause and onDestroy.
 */
package com.cn.briretix.model.patrol.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.cn.selvenor.base.BaseActivity;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.briretix.R;
import com.cn.briretix.model.patrol.viewmodel.PlaceListVM;
import com.cn.briretix.widget.DefaultTitleBar;

public class PlaceEditMapActivity extends BaseActivity<PlaceListVM> implements AMapLocationListener {

    /**
     * These keys are used both for the incoming start point and for the returned pick.
     */
    public static final String SELECT_LONGITUDE_KEY = "SELECT_LONGITUDE_KEY";
    public static final String SELECT_LATITUDE_KEY = "SELECT_LATITUDE_KEY";

    public static final String PLACE_LNG_LAT = "PLACE_LNG_LAT";
    /**
     * Created only when no start point is given and stays null otherwise, which onDestroy checks.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.tvLngLat)
    TextView tvLngLat;
    @BindView(R.id.default_title_bar)
    DefaultTitleBar defaultTitleBar;

    /**
     * Null until a start point is read or the camera first stops moving; finishThis returns
     * nothing while it is null.
     */
    private LatLng currentLocation;
    AMap aMap;


    @Override
    protected PlaceListVM getViewModel() {
        return new ViewModelProvider(this).get(PlaceListVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_place_edit_select_location;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        defaultTitleBar.setBackListener(view -> finishThis(RESULT_CANCELED));
        setWindowStatusBarColor(R.color.white);
        // -1 marks a missing coordinate, and both must be present. For example, lng 116.4 and lat
        // 39.9 give LatLng(39.9, 116.4), latitude first.
        double longitude = getIntent().getExtras().getDouble(SELECT_LONGITUDE_KEY, -1);
        double latitude = getIntent().getExtras().getDouble(SELECT_LATITUDE_KEY, -1);

        if (longitude != -1 && latitude != -1) {
            currentLocation = new LatLng(latitude, longitude);
        }
        // initMap runs after currentLocation is set, because it chooses between moving to that
        // point and requesting a location.
        initMap(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        // The one-shot locator stops itself on its first fix; leaving before that stops it here,
        // so no fix reaches the destroyed map.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
        super.onDestroy();
        mapView.onDestroy();
    }

    private void initMap(Bundle savedInstanceState) {
        // The MapView must receive onCreate before getMap is used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();

        //初始化定位蓝点样式类
        myLocationStyle.myLocationType(5);
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));  //设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));  //设置定位蓝点精度圆圈的填充颜色的方法。
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        // Zoom 15 is applied before any centering, so a given start point keeps this zoom.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);//缩放按钮
        uiSettings.setMyLocationButtonEnabled(true);//定位按钮设置是否显示
        aMap.setMyLocationEnabled(true);//设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        uiSettings.setScaleControlsEnabled(true);//设置地图默认的比例尺是否显示
        uiSettings.setLogoPosition(0);//设置logo位置


        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Every finished camera move, including programmatic ones, replaces the pick with
                // the map center.
                currentLocation = cameraPosition.target;
                tvLngLat.setText(String.format("经度:%.6f 纬度:%.6f", currentLocation.longitude, currentLocation.latitude));
            }
        });

        if (currentLocation != null) {
            // A given start point is used directly, with no location request.
            aMap.moveCamera(CameraUpdateFactory.newLatLng(currentLocation));
        } else {
            goLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        // A failed or missing fix leaves the map where it is. The client is stopped and destroyed
        // either way, so only one fix is ever handled.
        if (null != amapLocation) {
            if (amapLocation.getErrorCode() == 0) {
                setMapCenter(amapLocation);
            }
        }
        mLocationClient.stopLocation();//停止定位
        mLocationClient.onDestroy();//销毁定位客户端。
    }

    /**
     * Builds a one-shot, high-accuracy client with this activity as its listener;
     * onLocationChanged tears it down after the first callback.
     */
    private void goLocation() {
        //初始化定位
        mLocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //单次定位
        mLocationOption.setInterval(-1000);//定位间隔
        mLocationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    private void setMapCenter(AMapLocation amapLocation) {
        // Animates over 300 ms to the fix at zoom 15 with no tilt or rotation; the camera listener
        // then records that point as the pick.
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()), 15, 0, 0)), 300, null);
    }

    @OnClick({R.id.btnConfirm})
    public void onViewClicked(View view) {

        // When ClickUtils.check reports true for this id, the click is dropped.
        if (ClickUtils.check(view.getId()))
            return;

        if (view.getId() == R.id.btnConfirm) {
            finishThis(RESULT_OK);
        }
    }

    /**
     * With no pick, setResult is skipped, so the caller sees the default RESULT_CANCELED without
     * data.
     */
    private void finishThis(int result) {
        if (currentLocation != null) {
            Intent intentService = new Intent();
            intentService.putExtra(PlaceEditMapActivity.SELECT_LONGITUDE_KEY, currentLocation.longitude);
            intentService.putExtra(PlaceEditMapActivity.SELECT_LATITUDE_KEY, currentLocation.latitude);
            setResult(result, intentService);
        }
        finish();
    }
}
