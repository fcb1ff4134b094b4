/*
 * Shows one patroller's recorded track on an AMap map, with a station, a patroller and a begin/end
 * time range chosen through popups and a date picker. Control runs as a chain through the view
 * model's LiveData. A station choice or a time change calls requestUser, and a patroller choice
 * calls requestAllLocation. The full point list then redraws allLine and fits the camera, while
 * the move path and the current location update moveLine and the marker. An empty point list
 * clears the whole map and rebuilds both lines. The lifecycle callbacks are forwarded to the
 * MapView, which needs them to run.
 */
package com.cn.briretix.models.query.locations.trails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.patrol.DateUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.cn.selvenor.base.BaseActivity;
import com.cn.brisarex.R;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.briretix.bean.DateTimeModel;
import com.cn.briretix.bean.LocationBean;
import com.cn.briretix.bean.StationBean;
import com.cn.briretix.greendao.bean.UserBean;
import com.cn.briretix.models.base.DateTimeSelectorUtils;
import com.cn.briretix.widget.DefaultTitleBar;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The view model comes from ViewModelProvider, so it survives configuration changes while the map
 * objects below are rebuilt with the activity.
 */
public class TrailsMapActivity extends BaseActivity<TrailsMapVM> {
    @BindView(R.id.defaultTitleBar)
    public DefaultTitleBar defaultTitleBar;
    @BindView(R.id.tv_station_name)
    public TextView tvStationName;
    @BindView(R.id.btn_patroller)
    public TextView btnPatroller;
    @BindView(R.id.tv_begin_time)
    public TextView tvBeginTime;
    @BindView(R.id.btn_time_begin)
    public ConstraintLayout btnTimeBegin;
    @BindView(R.id.tv_end_time)
    public TextView tvEndTime;
    @BindView(R.id.btn_time_end)
    public ConstraintLayout btnTimeEnd;
    @BindView(R.id.mapView)
    public MapView mapView;

    @BindView(R.id.btn_start)
    public ImageView btnStart;


    /**
     * Obtained from mapView in onCreate; every overlay below belongs to this map and is removed by
     * aMap.clear().
     */
    private AMap aMap;
    /**
     * Null until the first location arrives and again after every clear, which tells addMarker to
     * create a new marker instead of moving one.
     */
    private Marker marker;
    /**
     * Both polylines are recreated by initLine after each clear, so these references always point
     * at the lines currently on the map.
     */
    private Polyline allLine;
    private Polyline moveLine;
    /**
     * Reinflated on each location update and turned into the marker bitmap.
     */
    private View placeView;
    /**
     * Used both to parse the time labels and to write picked times back, so the labels must stay
     * in this format for the picker to read them.
     */
    public final DateFormat selectorDateFormat = DateUtils.dateMinuteFormat;


    @Override
    public int getLayoutId() {
        return R.layout.activity_trails_map;
    }

    @Override
    public TrailsMapVM getViewModel() {
        return new ViewModelProvider(this).get(TrailsMapVM.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setWindowStatusBarColor(com.cn.selvenor.R.color.white);
        // The MapView must receive onCreate with the saved state before getMap is used and before
        // any overlay is added.
        mapView.onCreate(savedInstanceState);

        aMap = mapView.getMap();
        // Needs aMap to be assigned first, since both polylines are added to it.
        initLine();

        defaultTitleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The observers are registered before requestStation, so whatever the request posts
        // reaches them.
        observeSelectStation();
        observeSelectUser();
        observeMove();
        observeTime();
        mViewModel.requestStation();
    }

    private void initLine() {
        // Any earlier marker is gone from the map by now, so addMarker has to add a new one.
        marker = null;
        // The lines start with whatever points the view model already holds, which may be an empty
        // list.
        allLine = addPolyline(mViewModel.getAllLatlng(), ResourcesUtils.getColor(R.color.main_blue));
        moveLine = addPolyline(mViewModel.getMovePathLatlng(), ResourcesUtils.getColor(R.color.trails_move_line));
    }

    private void observeTime() {
        mViewModel.getBeginTimeLiveData().observe(this, this::onBeginTimeChanged);
        mViewModel.getEndTimeLiveData().observe(this, this::onEndTimeChanged);
    }

    /**
     * Any change to the range reloads the user list for the new times.
     */
    private void onBeginTimeChanged(String time) {
        tvBeginTime.setText(time);
        mViewModel.requestUser();
    }

    private void onEndTimeChanged(String time) {
        tvEndTime.setText(time);
        mViewModel.requestUser();
    }

    private void observeSelectStation() {
        mViewModel.getSelectStationLiveData().observe(this, new Observer<StationBean>() {
            @Override
            public void onChanged(StationBean stationBean) {
                // A null station only clears the label and asks for no users.
                if (stationBean != null) {
                    tvStationName.setText(stationBean.getName());
                    mViewModel.requestUser();
                } else {
                    tvStationName.setText("");
                }
            }
        });
    }

    private void observeSelectUser() {
        mViewModel.getSelectPatrollerLiveData().observe(this, new Observer<UserBean>() {
            @Override
            public void onChanged(UserBean userBean) {
                // Choosing a patroller loads their full track, which then arrives through
                // getAllLatlngLiveData.
                if (userBean != null) {
                    btnPatroller.setText(userBean.getName());
                    mViewModel.requestAllLocation();
                } else {
                    btnPatroller.setText("");
                }
            }
        });
    }

    private void observeMove() {
        mViewModel.getStartMoveLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean start) {
                if (start != null) {
                    // The button is selected while playback is stopped. For example, start=false
                    // selects it and start=true deselects it.
                    btnStart.setSelected(!start);
                }
            }
        });
        mViewModel.getAllLatlngLiveData().observe(this, new Observer<ArrayList<LatLng>>() {
            @Override
            public void onChanged(ArrayList<LatLng> list) {
                // With no points, clear() removes both polylines and the marker, so initLine adds
                // fresh empty lines and resets the marker to null.
                if (list == null || list.size() == 0) {
                    aMap.clear();
                    initLine();
                } else {
                    // The existing line is reused, and the camera is then fitted to the new
                    // points.
                    allLine.setPoints(list);
                    setSeeRect(list);
                }
            }
        });
        mViewModel.getMovePathLiveData().observe(this, new Observer<List<LatLng>>() {
            @Override
            public void onChanged(List<LatLng> list) {
                // This takes the same reset path as the full track, so an empty move path also
                // wipes the full line and the marker.
                if (list == null || list.size() == 0) {
                    aMap.clear();
                    initLine();
                } else {
                    // Only the played portion changes here, and the camera is left where it is.
                    moveLine.setPoints(list);
                }
            }
        });
        mViewModel.getNowLocationLiveData().observe(this, new Observer<LocationBean>() {
            @Override
            public void onChanged(LocationBean locationBean) {
                if (locationBean != null) {
                    addMarker(locationBean);
                }
            }
        });
    }


    /**
     * 添加标记
     */
    private void addMarker(LocationBean locationBean) {
        // The bean's latitude and longitude are boxed numbers and are unboxed with doubleValue.
        LatLng latLng = new LatLng(locationBean.getLatitude().doubleValue(), locationBean.getLongitude().doubleValue());
        // The view is rebuilt before fromView takes the bitmap, so the icon shows this location's
        // time.
        resetPlaceView(locationBean);
        // After a clear the marker is null and a new one is added. Otherwise the same marker gets
        // a new icon and position.
        if (marker == null) {
            marker = aMap.addMarker(new MarkerOptions()
                // 此方法返回一个由传入的View转化而成的BitmapDescriptor
                .icon(BitmapDescriptorFactory.fromView(placeView))
                .position(latLng)
                .anchor(0.15f, 1.0f));
        } else {
            marker.setIcon(BitmapDescriptorFactory.fromView(placeView));
            marker.setPosition(latLng);
        }

    }

    /**
     * 画线
     */
    private Polyline addPolyline(List<LatLng> latlngs, int color) {
        // Each line is drawn 20 wide with a solid color and no gradient.
        return aMap.addPolyline(new PolylineOptions().color(color).addAll(latlngs)
            .setUseTexture(true).useGradient(false).width(20));
    }

    /**
     * 标记布局
     */
    private void resetPlaceView(LocationBean locationBean) {
        // The layout is inflated with no parent, because it is only drawn into a bitmap.
        placeView = LayoutInflater.from(this).inflate(R.layout.layout_trails_marker, null);
        TextView tvName = (TextView) placeView.findViewById(R.id.tv_name);
        TextView tvTime = (TextView) placeView.findViewById(R.id.tv_time);
        // The label uses the patroller button's text, so it shows whoever is currently selected.
        tvName.setText(btnPatroller.getText().toString().trim());
        tvTime.setText(locationBean.getTime());
    }

    /**
     * 适配显示区域
     */
    private void setSeeRect(ArrayList<LatLng> list) {
        // The bounds grow over every point, and the camera animates to fit them with a dp_20 pixel
        // margin.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < list.size(); i++) {
            builder.include(list.get(i));
        }
        aMap.animateCamera(CameraUpdateFactory
            .newLatLngBounds(builder.build(), (int) ResourcesUtils.getDimension(R.dimen.dp_20)));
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


    @OnClick({R.id.btn_patroller, R.id.btn_time_begin, R.id.btn_time_end, R.id.btn_start, R.id.layout_station})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                // The current playback flag is read and its opposite is sent to startMove.
                boolean start = mViewModel.getStartMoveLiveData().getValue();
                mViewModel.startMove(!start);
                break;
            case R.id.btn_time_begin:
                selectBegin();
                break;
            case R.id.btn_time_end:
                selectEnd();
                break;
            case R.id.btn_patroller: {
                ArrayList<String> patrollerName = mViewModel.getAllPatrollerName();
                showTypePopup(patrollerName, btnPatroller, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i,
                            long l) {
                        // The clicked index is mapped back through a fresh name list, so that list
                        // must keep the order of the list shown in the popup.
                        UserBean userBean = mViewModel.getPatroller(mViewModel.getAllPatrollerName().get(i));
                        // Setting the value again is skipped when the same id is chosen, so no
                        // duplicate track request is made.
                        if (mViewModel.getSelectPatrollerLiveData().getValue() == null || !userBean.getId()
                            .equals((mViewModel.getSelectPatrollerLiveData().getValue()).getId())) {
                            mViewModel.getSelectPatrollerLiveData().setValue(userBean);
                        }
                    }
                });
                break;
            }
            case R.id.layout_station:
                ArrayList<String> stationName = mViewModel.getAllStationName();
                showTypePopup(stationName, tvStationName, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i,
                            long l) {
                        // The station is looked up by its name at index i. The lookup relies on
                        // the same order as the popup list.
                        StationBean stationBean = mViewModel.getStation(mViewModel.getAllStationName().get(i));
                        // This follows the same rule as the patroller picker: choosing the same
                        // station id again triggers no reload.
                        if (mViewModel.getSelectStationLiveData().getValue() == null || !stationBean.getStationId()
                            .equals((mViewModel.getSelectStationLiveData().getValue()).getStationId())) {
                            mViewModel.getSelectStationLiveData().setValue(stationBean);
                        }
                    }
                });
                break;
        }
    }

    private void selectBegin() {
        // Only one time box is marked selected at a time, to show which end of the range is being
        // edited.
        btnTimeBegin.setSelected(true);
        btnTimeEnd.setSelected(false);
        showSelectTime(true);
    }

    private void selectEnd() {
        btnTimeEnd.setSelected(true);
        btnTimeBegin.setSelected(false);
        showSelectTime(false);
    }

    private void showSelectTime(boolean start) {
        // The current range is parsed back from the labels, so both limits reach the picker as
        // millis.
        DateTimeModel beginModel = new DateTimeModel(tvBeginTime.getText().toString(), selectorDateFormat);
        DateTimeModel endModel = new DateTimeModel(tvEndTime.getText().toString(), selectorDateFormat);

        // The flag tells the picker which end is edited, and the picked value returns through
        // onTimeSelected with that same flag.
        DateTimeSelectorUtils
            .showDateSelector(this, start, beginModel.getDateTimeLong(),
                endModel.getDateTimeLong(), 180, millis -> onTimeSelected(start, millis));
    }

    // 将选中的时间写入开始或结束时间
    private void onTimeSelected(boolean start, long millis) {
        // The string written here reaches onBeginTimeChanged or onEndTimeChanged, which update the
        // label and reload the users.
        DateTimeModel model = new DateTimeModel(millis);
        (start ? mViewModel.getBeginTimeLiveData() : mViewModel.getEndTimeLiveData())
            .setValue(model.getDateTimeString(selectorDateFormat));
    }


    /**
     * Each call builds a new modal popup of fixed dp_110 width under the anchor view, and it is
     * closed after each pick.
     */
    private void showTypePopup(ArrayList<String> titleList, View anchorView,
            AdapterView.OnItemClickListener listener) {
        final ListPopupWindow mListPop = new ListPopupWindow(this);
        mListPop.setAdapter(new ArrayAdapter<>(this, R.layout.item_popup_text, titleList));
        mListPop.setWidth((int) ResourcesUtils.getDimension(R.dimen.dp_110));
        mListPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mListPop.setAnchorView(anchorView);
        mListPop.setModal(true);
        mListPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null listener only closes the popup.
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
                mListPop.dismiss();
            }
        });
        mListPop.show();
    }
}
