/*
 * Backs a track-playback map screen. It loads stations, then the patrollers of the selected
 * station within the chosen time range, then the selected patroller's reported points, and replays
 * those points on a 200 ms timer. The screen must call these in order, because requestUser needs a
 * selected station and requestAllLocation needs a selected patroller; selections reach the screen
 * through LiveData. Points are kept in two parallel lists, allLocations and the list inside
 * allLatlngLiveData, which share indexes. nowPosition is the index of the next point to replay,
 * and the LiveData lists are changed in place and then reposted.
 */
package com.cn.briretix.model.patrol.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.amap.api.maps.model.LatLng;
import com.cn.selvenor.base.BaseBeanCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.BaseBean;
import com.cn.brisarex.utils.RxUtil;
import com.cn.lorvolix.bean.UserBean;
import com.cn.briretix.bean.LocationBean;
import com.cn.briretix.bean.LocationRecordCountBean;
import com.cn.briretix.bean.StationBean;
import com.cn.briretix.network.ApiUtils;
import com.cn.briretix.utils.TimeUtil;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 轨迹回放的VM
 */
public class PathMapVM extends BaseViewModel {

    /**
     * Handle of the playback timer; once it is set, startReadLatlng returns early, so each
     * instance starts only one timer.
     */
    private Disposable disposable;
    /**
     * Index into allLocations and the full LatLng list of the next point the timer appends;
     * initPath resets it to 0, and so does reaching the end of playback.
     */
    private int nowPosition;

    /**
     * 当前选择的站点和所有的站点
     */
    private HashMap<String, StationBean> allStation;
    /**
     * Station names in response order; the first entry is the default selection, and each name is
     * a key into allStation.
     */
    private ArrayList<String> allStationName;
    private MutableLiveData<StationBean> selectStationLiveData;

    /**
     * 当前选择的站点下的运维人员
     */
    private HashMap<String, UserBean> allPatroller;
    /**
     * Patroller names in response order, used as keys into allPatroller; a repeated name appears
     * twice in this list, but only the last user with that name stays in the map.
     */
    private ArrayList<String> allPatrollerName;
    private MutableLiveData<UserBean> selectPatrollerLiveData;

    //巡线员在所选时间段内上报的所有点的实体类
    private ArrayList<LocationBean> allLocations;
    //当前选择的开始时间
    private MutableLiveData<String> beginTimeLiveData;
    //当前选择的结束时间
    private MutableLiveData<String> endTimeLiveData;
    //当前运动轨迹的所有点
    private MutableLiveData<ArrayList<LatLng>> movePathLiveData;
    //所有的经纬度
    private MutableLiveData<ArrayList<LatLng>> allLatlngLiveData;
    //是否开始移动
    private MutableLiveData<Boolean> startMoveLiveData;
    //当前所在的位置，用于更改mark的位置
    private MutableLiveData<LocationBean> nowLocationLiveData;

    public PathMapVM(Application application) {
        super(application);

        if (allStation == null) {
            allStation = new HashMap<>();
        }
        if (allStationName == null) {
            allStationName = new ArrayList<>();
        }
        if (selectStationLiveData == null) {
            selectStationLiveData = new MutableLiveData<>();
        }

        if (allPatroller == null) {
            allPatroller = new HashMap<>();
        }
        if (allPatrollerName == null) {
            allPatrollerName = new ArrayList<>();
        }
        if (selectPatrollerLiveData == null) {
            selectPatrollerLiveData = new MutableLiveData<>();
        }

        if (allLocations == null) {
            allLocations = new ArrayList<>();
        }

        if (beginTimeLiveData == null) {
            beginTimeLiveData = new MutableLiveData<>();
            // The initial range comes from TimeUtil and is sent as date.begin and date.end by
            // requestUser and requestAllLocation.
            beginTimeLiveData.setValue(TimeUtil.getTodayStartOfMin());
        }
        if (endTimeLiveData == null) {
            endTimeLiveData = new MutableLiveData<>();
            endTimeLiveData.setValue(TimeUtil.getTodayEndOfMin());
        }
        if (movePathLiveData == null) {
            movePathLiveData = new MutableLiveData<>();
            movePathLiveData.setValue(new ArrayList<>());
        }
        if (allLatlngLiveData == null) {
            allLatlngLiveData = new MutableLiveData<>();
            allLatlngLiveData.setValue(new ArrayList<>());
        }
        if (startMoveLiveData == null) {
            startMoveLiveData = new MutableLiveData<>();
            // Playback starts paused; the timer advances only while this is true.
            startMoveLiveData.setValue(false);
        }
        if (nowLocationLiveData == null) {
            nowLocationLiveData = new MutableLiveData<>();
        }

        //开始读取并播放轨迹
        startReadLatlng();
    }

    public MutableLiveData<ArrayList<LatLng>> getMovePathLiveData() {
        return movePathLiveData;
    }

    public MutableLiveData<StationBean> getSelectStationLiveData() {
        return selectStationLiveData;
    }

    public MutableLiveData<UserBean> getSelectPatrollerLiveData() {
        return selectPatrollerLiveData;
    }

    public MutableLiveData<Boolean> getStartMoveLiveData() {
        return startMoveLiveData;
    }

    public MutableLiveData<String> getBeginTimeLiveData() {
        return beginTimeLiveData;
    }

    public MutableLiveData<String> getEndTimeLiveData() {
        return endTimeLiveData;
    }

    public MutableLiveData<LocationBean> getNowLocationLiveData() {
        return nowLocationLiveData;
    }

    public MutableLiveData<ArrayList<LatLng>> getAllLatlngLiveData() {
        return allLatlngLiveData;
    }

    public ArrayList<String> getAllStationName() {
        return allStationName;
    }

    public ArrayList<String> getAllPatrollerName() {
        return allPatrollerName;
    }

    /**
     * Returns null for a name not in the last loaded station list.
     */
    public StationBean getStation(String name) {
        return allStation.get(name);
    }

    public UserBean getPatroller(String name) {
        return allPatroller.get(name);
    }

    public ArrayList<LocationBean> getAllLocations() {
        return allLocations;
    }

    public ArrayList<LatLng> getMovePathLatlng() {
        return movePathLiveData.getValue();
    }

    public ArrayList<LatLng> getAllLatlng() {
        return allLatlngLiveData.getValue();
    }

    /**
     * Uses setValue, so it must be called on the main thread; the timer reads this flag on every
     * tick.
     */
    public void startMove(boolean isStar) {
        startMoveLiveData.setValue(isStar);
    }

    /**
     * 请求所有站点
     */
    public void requestStation() {
        // Pauses playback before reloading; this uses setValue, so the method is called from the
        // main thread.
        startMoveLiveData.setValue(false);
        showLoading();
        ApiUtils.getTokenApi().getFlatStations()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<StationBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<StationBean>> response) {
                        allStation.clear();
                        allStationName.clear();
                        for (StationBean item : response.getContent()) {
                            allStationName.add(item.getName());
                            allStation.put(item.getName(), item);
                        }
                        //默认选择第一个
                        if (allStationName.size() > 0) {
                            // Posted rather than set because observeOn(Schedulers.io()) runs this
                            // callback on a background thread.
                            selectStationLiveData.postValue(allStation.get(allStationName.get(0)));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Without a station list nothing else can be requested, so a failure
                        // closes the loading indicator, posts the error and calls finishThis.
                        super.onError(e);
                        closeLoading();
                        postError(e);
                        finishThis();
                    }
                });
    }

    /**
     * 请求所有巡线员
     */
    public void requestUser() {
        // Nothing is requested until a station is selected, for example when requestStation got an
        // empty list.
        if (selectStationLiveData.getValue() == null) {
            return;
        }
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("stationId", selectStationLiveData.getValue().getStationId());
        map.put("date.begin", beginTimeLiveData.getValue());
        map.put("date.end", endTimeLiveData.getValue());
        ApiUtils.getTokenApi().getPatrollerList(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<LocationRecordCountBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<LocationRecordCountBean>> response) {
                        allPatroller.clear();
                        allPatrollerName.clear();
                        for (LocationRecordCountBean item : response.getContent()) {
                            allPatrollerName.add(item.getUser().getName());
                            allPatroller.put(item.getUser().getName(), item.getUser());
                        }
                        //优先保留之前的选择，否则默认选择第一个
                        if (allPatrollerName.size() > 0) {
                            if (selectPatrollerLiveData.getValue() != null) {
                                String selectName = selectPatrollerLiveData.getValue().getName();
                                UserBean selectUser = allPatroller.get(selectName);
                                // The previous patroller is kept only if the new list has a user
                                // with the same name and an id equal by ==; otherwise the first
                                // name in the new list becomes the selection.
                                if (selectUser != null && selectUser.getId() == selectPatrollerLiveData.getValue().getId()) {
                                    selectPatrollerLiveData.postValue(selectUser);
                                    return;
                                }
                            }
                            selectPatrollerLiveData.postValue(allPatroller.get(allPatrollerName.get(0)));
                        } else {
                            // No patrollers in range: paths and locations are cleared, and both
                            // the patroller selection and the current location are posted as null.
                            resetViewData();
                            closeLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                        finishThis();
                    }
                });
    }

    /**
     * Clears the track and selection so the screen shows nothing for a station with no patrollers.
     */
    private void resetViewData() {
        initPath();
        selectPatrollerLiveData.postValue(null);
        nowLocationLiveData.postValue(null);
    }

    /**
     * 初始化解析到的点
     */
    private void initPath() {
        ArrayList<LatLng> allList = getAllLatlng();
        // Clears the same list instances held by the LiveData, then reposts them below so
        // observers redraw with empty paths.
        allList.clear();
        ArrayList<LatLng> moveList = getMovePathLatlng();
        moveList.clear();
        allLocations.clear();
        // Restarting at 0 keeps the timer index in line with the now-empty lists.
        nowPosition = 0;

        allLatlngLiveData.postValue(allList);
        movePathLiveData.postValue(moveList);
    }

    /**
     * 请求当前值班人员的轨迹
     */
    public void requestAllLocation() {
        // Returns when no patroller is selected, for example after resetViewData posted null.
        if (selectStationLiveData == null || selectPatrollerLiveData == null
                || selectPatrollerLiveData.getValue() == null) {
            return;
        }
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", selectPatrollerLiveData.getValue().getId());
        map.put("date.begin", beginTimeLiveData.getValue());
        map.put("date.end", endTimeLiveData.getValue());
        ApiUtils.getTokenApi().getPatrollerPath(map)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<LocationBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<LocationBean>> response) {
                        // Drops the previous track before the new points are added.
                        initPath();
                        for (LocationBean locationBean : response.getContent()) {
                            // compareTo is used rather than equals, so a value like 0.000 also
                            // counts as zero; a point with latitude or longitude zero goes into
                            // neither list.
                            if (locationBean.getLatitude().compareTo(new BigDecimal("0")) == 0 || locationBean.getLongitude().compareTo(new BigDecimal("0")) == 0) {
                                continue;
                            }
                            addLocation(locationBean);
                        }
                        //显示全部轨迹，并以第一个点作为起点
                        initPathData();
                        closeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                    }
                });
    }

    private void addLocation(LocationBean locationBean) {
        // Both lists grow together, so index i in the LatLng list and in allLocations describe the
        // same point.
        getAllLatlng().add(new LatLng(locationBean.getLatitude().doubleValue(), locationBean.getLongitude().doubleValue()));
        allLocations.add(locationBean);
    }

    private void initPathData() {
        ArrayList<LatLng> allPath = getAllLatlng();
        allLatlngLiveData.postValue(allPath);
        if (allPath.size() > 0) {
            ArrayList<LatLng> movePath = getMovePathLatlng();
            // With points, the moving path starts with only the first point and the marker sits on
            // the first location; with none, only the empty full path is posted.
            movePath.add(allPath.get(0));
            movePathLiveData.postValue(movePath);
            nowLocationLiveData.postValue(allLocations.get(0));
        }
    }

    /**
     * 开始播放轨迹，每200ms刷新一个点
     */
    private void startReadLatlng() {
        if (disposable != null) {
            return;
        }
        // Ticks every 200 ms on a background thread, bound to this view model's lifecycle through
        // RxLife. Each tick reads the current lists, so a newly loaded track is picked up without
        // restarting the timer.
        disposable = Observable.interval(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        ArrayList<LatLng> movePathLatlng = getMovePathLatlng();
                        ArrayList<LatLng> allLatlng = getAllLatlng();
                        // Example with 3 points while playing: ticks append points 0, 1 and 2 and
                        // leave nowPosition at 3. The next tick finds 3 not below 3, resets to 0,
                        // clears the moving path and posts false, so playback stops and the next
                        // start replays from the first point. With no points, this branch runs on
                        // every tick.
                        if (nowPosition < allLatlng.size()) {
                            // While paused the index does not advance, so resuming continues from
                            // the same point.
                            if (startMoveLiveData.getValue()) {
                                movePathLatlng.add(allLatlng.get(nowPosition));
                                movePathLiveData.postValue(movePathLatlng);
                                nowLocationLiveData.postValue(allLocations.get(nowPosition));
                                nowPosition++;
                            }
                        } else {
                            nowPosition = 0;
                            movePathLatlng.clear();
                            // Posted because the tick runs off the main thread; until it is
                            // delivered, later ticks may still read true and begin replaying from
                            // index 0.
                            startMoveLiveData.postValue(false);
                        }
                    }
                });
    }

}
