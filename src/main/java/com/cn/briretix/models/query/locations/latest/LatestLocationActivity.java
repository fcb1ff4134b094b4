/*
 * Shows the most recent reported position of each user at a chosen station as markers on an AMap
 * map, with a title bar and a station picker. onCreate registers two observers on the view model
 * and then asks it for the station list. The view model publishes the first station as the
 * selection. The selection observer shows its name and requests that station's locations. The
 * location observer clears the map, draws one marker per location and moves the camera to frame
 * them. Picking a different station in the popup replaces the selection, which runs the same chain
 * again. The MapView's lifecycle calls are forwarded from the activity's own.
 */
package com.cn.briretix.models.query.locations.latest;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.blankj.utilcode.util.Utils;
import com.cn.selvenor.base.BaseActivity;
import com.cn.brisarex.R;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.briretix.bean.LatestLocationBean;
import com.cn.briretix.bean.StationBean;
import com.cn.briretix.widget.DefaultTitleBar;

import java.util.ArrayList;

public class LatestLocationActivity extends BaseActivity<LatestLocationsVM> {

    @BindView(R.id.defaultTitleBar)
    public DefaultTitleBar defaultTitleBar;
    @BindView(R.id.imgLabel)
    public ImageView imgLabel;
    @BindView(R.id.tvStationName)
    public TextView tvStationName;
    @BindView(R.id.layoutStation)
    public ConstraintLayout layoutStation;
    @BindView(R.id.mapView)
    public MapView mapView;
    /**
     * Taken from mapView at the end of onCreate and used by the location observer to clear the
     * map, add markers and move the camera.
     */
    private AMap aMap;

    @Override
    public int getLayoutId() {
        return R.layout.activity_latest_location;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(com.cn.selvenor.R.color.white);
        defaultTitleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // LiveData only delivers values once the activity is started, so these observers first run
        // after onCreate returns, when aMap has already been assigned below.
        observeSelectStation();
        observeAllLocation();
        // Starts the chain: the station list arrives, the first station becomes the selection, and
        // the selection observer requests its locations.
        this.mViewModel.requestStation();
        // mapView.onCreate must run before getMap and receives the saved state, which
        // onSaveInstanceState writes back through the MapView.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
    }

    /**
     * Builds the smallest bounds containing every location and animates the camera to them. For
     * example, users at (30.0, 120.0) and (30.5, 120.4) give a box from (30.0, 120.0) to (30.5,
     * 120.4).
     */
    private void setSeeRect(ArrayList<LatestLocationBean> locations) {
        // Bounds cannot be built from zero points, e.g. for a station with no located users.
        if (locations.isEmpty()) return;
        LatLngBounds.Builder latLngBounds = new LatLngBounds.Builder();
        for (int i = 0; i < locations.size(); i++) {
            latLngBounds.include(new LatLng(locations.get(i).getLatitude(), locations.get(i).getLongitude()));
        }
        // Real screen width in pixels, -1 when the window service is unavailable
        WindowManager windowManager = (WindowManager) Utils.getApp().getSystemService("window");
        int screenWidth;
        if (windowManager == null) {
            screenWidth = -1;
        } else {
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            screenWidth = point.x;
        }
        // newLatLngBounds is given the screen width, a height of dp_170 and dp_40 of padding, so
        // the frame fits inside that area with the markers kept off its edges.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds.build(), screenWidth, (int) ResourcesUtils.getDimension(R.dimen.dp_170), (int) ResourcesUtils.getDimension(R.dimen.dp_40)));
    }

    /**
     * Inflates the marker layout with no parent, fills in the user's name and the location time,
     * and renders the view into a bitmap icon. The icon is a fixed image, so later changes to
     * markerView do not reach the map. The anchor 0.15, 1 puts the coordinate at the bottom edge,
     * 15% in from the left, which is 30 px on a 200 px wide icon.
     */
    @SuppressLint("inflateParams")
    private void addMarker(LatestLocationBean location) {
        View markerView = LayoutInflater.from(this).inflate(R.layout.layout_marker, null);
        LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
        TextView tvName = markerView.findViewById(R.id.tvName);
        TextView tvDate = markerView.findViewById(R.id.tvDate);
        tvName.setText(location.getUser().getName());
        tvDate.setText(location.getTime());
        aMap.addMarker((new MarkerOptions().icon(BitmapDescriptorFactory.fromView(markerView))).position(position).anchor(0.15f, 1.f));
    }

    /**
     * Markers are added first, then the camera is framed on the same list.
     */
    private void addPlaceMarker(ArrayList<LatestLocationBean> locations) {
        for (int i = 0; i < locations.size(); i++) {
            addMarker(locations.get(i));
        }
        setSeeRect(locations);
    }

    private void observeAllLocation() {
        this.mViewModel.getAllLocationLiveData().observe(this, new Observer<ArrayList<LatestLocationBean>>() {
            @Override
            public void onChanged(ArrayList<LatestLocationBean> locations) {
                // Clearing first leaves only the current station's markers. The first call gets
                // the view model's initial empty list, so it draws nothing and setSeeRect returns
                // early.
                aMap.clear();
                addPlaceMarker(locations);
            }
        });
    }

    private void observeSelectStation() {
        this.mViewModel.getSelectStationLiveData().observe(this, new Observer<StationBean>() {
            @Override
            public void onChanged(StationBean s) {
                // A null selection blanks the name and sends no location request.
                if (s != null) {
                    tvStationName.setText(s.getName());
                    mViewModel.requestAllLocation(s);
                } else {
                    tvStationName.setText("");
                }
            }
        });
    }

    @Override
    public LatestLocationsVM getViewModel() {
        // The provider is scoped to this activity, so it returns the same view model instance on
        // each call for this activity.
        return new ViewModelProvider(this).get(LatestLocationsVM.class);
    }

    @OnClick(R.id.layoutStation)
    public void onViewClicked(View v) {
        if (v.getId() == R.id.layoutStation) {
            showTypePopup();
        }
    }

    /**
     * Builds a modal list anchored under the station name, with its rows taken from the view
     * model's station names. A row's position is therefore the index into getAllStationName, and
     * that name maps to its StationBean.
     */
    private void showTypePopup() {
        final ListPopupWindow mListPop = new ListPopupWindow(this);
        mListPop.setAdapter(new ArrayAdapter<>(this, R.layout.item_popup_text, mViewModel.getAllStationName()));
        mListPop.setWidth((int) ResourcesUtils.getDimension(R.dimen.dp_110));
        mListPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mListPop.setAnchorView(tvStationName);
        mListPop.setModal(true);
        mListPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Stations are looked up by name. If two stations share a name, both rows resolve
                // to the same station.
                StationBean station = mViewModel.getStation(mViewModel.getAllStationName().get(i));
                // Only switch when a different station was picked
                if (mViewModel.getSelectStationLiveData().getValue() == null || !station.getStationId().equals(mViewModel.getSelectStationLiveData().getValue().getStationId())) {
                    // setValue notifies observeSelectStation, which requests the new station's
                    // locations.
                    mViewModel.getSelectStationLiveData().setValue(station);
                }
                mListPop.dismiss();
            }
        });
        mListPop.show();
    }

    /**
     * MapView needs these lifecycle callbacks forwarded to pause, resume and release its
     * rendering.
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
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
}
