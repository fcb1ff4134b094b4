/*
 * Backs a map screen that replays one patroller's recorded track over a chosen time range.
 * requestStation fills the station list and posts the first station as the selection. requestUser
 * loads that station's patrollers and posts a selected patroller. requestAllLocation loads that
 * user's points into two parallel lists, allLocations and the LatLng list, which share indexes. A
 * 200 ms ticker started by the constructor reads those lists through the shared nowPosition. While
 * startMoveLiveData is true, each tick grows the move path by one point until the track ends.
 */
package com.cn.briretix.models.query.locations.trails;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.patrol.DateUtils;

import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.TimeUtils;
import com.cn.selvenor.base.ApiResponseCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.ApiResponse;
import com.cn.brisarex.utils.RxUtil;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.bean.LocationBean;
import com.cn.briretix.bean.LocationRecordCountBean;
import com.cn.briretix.bean.StationBean;
import com.cn.briretix.greendao.bean.UserBean;
import com.rxjava.rxlife.RxLife;
import com.uber.autodispose.ObservableSubscribeProxy;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class TrailsMapVM extends BaseViewModel {

    //全部站点数据
    private HashMap<String, StationBean> allStation;
    /**
     * Keeps the response order and is the key list for allStation, so stations with the same name
     * keep one map entry, the last one, but appear twice here.
     */
    private ArrayList<String> allStationName;

    //选择的风场数据  请求巡更人员参数
    private MutableLiveData<StationBean> selectStationLiveData;

    //所有巡更人员数据
    private HashMap<String, UserBean> allPatroller;
    /**
     * Same pairing as the station name list: names in response order, and the map keeps the last
     * user for a repeated name.
     */
    private ArrayList<String> allPatrollerName;

    //选择的巡更人员数据  请求巡更轨迹参数
    private MutableLiveData<UserBean> selectPatrollerLiveData;

    //起始时间
    private MutableLiveData<String> beginTimeLiveData;
    //结束时间
    private MutableLiveData<String> endTimeLiveData;

    //移动的路径 线性LIST
    private MutableLiveData<ArrayList<LatLng>> movePathLiveData;
    //所有的位置点 线性LIST
    private MutableLiveData<ArrayList<LatLng>> allLatlngLiveData;

    //移动的位置点
    private MutableLiveData<LocationBean> nowLocationLiveData;

    //当前点显示的位置下标
    private int nowPosition;

    //所有的位置点数据  线性LIST
    private ArrayList<LocationBean> allLocations;

    //开始移动状态
    private MutableLiveData<Boolean> startMoveLiveData;

    //定时任务
    private Disposable disposable;


    /**
     * Sets the defaults: a range from midnight to 23:59:59 of the current day, empty path lists
     * and playback stopped. Then it starts the ticker, so playback only waits for startMove(true).
     */
    public TrailsMapVM(Application application) {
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
            //当天零点
            String nowTime = TimeUtils.millis2String(System.currentTimeMillis(), DateUtils.dateFormat);
            long mNowTime = TimeUtils.string2Millis(nowTime, DateUtils.dateFormat);
            beginTimeLiveData.setValue(TimeUtils.millis2String(mNowTime, DateUtils.dateMinuteFormat));
        }
        if (endTimeLiveData == null) {
            endTimeLiveData = new MutableLiveData<>();
            //当天23:59:59
            String nowTime = TimeUtils.millis2String(System.currentTimeMillis(), DateUtils.dateFormat);
            long mNowTime = TimeUtils.string2Millis(nowTime, DateUtils.dateFormat);
            // 86399 * 1000L is 86,399,000 ms, which is 23 h 59 m 59 s after midnight, so the range
            // ends inside the same day.
            endTimeLiveData.setValue(TimeUtils.millis2String(mNowTime + 86399 * 1000L, DateUtils.dateMinuteFormat));
        }
        if (movePathLiveData == null) {
            movePathLiveData = new MutableLiveData<>();
            // The list object stays the LiveData value for the life of the view model. Every later
            // step mutates it in place and posts the same reference again.
            movePathLiveData.setValue(new ArrayList<>());
        }
        if (allLatlngLiveData == null) {
            allLatlngLiveData = new MutableLiveData<>();
            allLatlngLiveData.setValue(new ArrayList<>());
        }
        if (startMoveLiveData == null) {
            startMoveLiveData = new MutableLiveData<>();
            // Starting at false means the ticker does not advance, and the unboxing in its
            // callback never meets null.
            startMoveLiveData.setValue(false);
        }
        if (nowLocationLiveData == null) {
            nowLocationLiveData = new MutableLiveData<>();
        }

        startReadLatlng();
    }

    private void startReadLatlng() {
        if (disposable != null) {
            return;
        }
        Scheduler scheduler = Schedulers.io();
        ObservableSubscribeProxy<Long> proxy = Observable.interval(200L, TimeUnit.MILLISECONDS)
                .subscribeOn(scheduler)
                .observeOn(scheduler)
                .as(RxLife.asOnMain(this));
        //每200毫秒推进一个位置点
        Consumer<Long> consumer = new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                ArrayList<LatLng> movePath = getMovePathLatlng();
                ArrayList<LatLng> allLat = getAllLatlng();
                // Playback step. For example, with 3 points the ticks at positions 0, 1 and 2
                // append those points; the next tick sees 3 == size, then resets the index, clears
                // the path and stops. With an empty track every tick takes the reset branch and
                // posts false.
                if (nowPosition < allLat.size()) {
                    if (startMoveLiveData.getValue()) {
                        movePath.add(allLat.get(nowPosition));
                        movePathLiveData.postValue(movePath);
                        // The same index is valid here because addLocation always appends to both
                        // lists together.
                        nowLocationLiveData.postValue(allLocations.get(nowPosition));
                        nowPosition++;
                    }
                } else {
                    nowPosition = 0;
                    movePath.clear();
                    startMoveLiveData.postValue(false);
                }
            }
        };
        // Keeping the subscription marks the ticker as started for the guard above.
        disposable = proxy.subscribe(consumer);
    }

    /**
     * Stops any running playback before the station list, and with it the track, can change.
     */
    public void requestStation() {
        startMoveLiveData.setValue(false);
        showLoading();

        Scheduler scheduler = Schedulers.io();
        PatrolApiUtils.getSignedApi()
                .getFlatStations()
                .subscribeOn(scheduler)
                .observeOn(scheduler)
                .as(RxLife.as(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<ArrayList<StationBean>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                        // A failed station load posts the error and then calls finishThis. The
                        // track request below does not call finishThis on failure.
                        finishThis();
                    }

                    @Override
                    public void onSuccess(ApiResponse<ArrayList<StationBean>> response) {
                        // The patroller request of the selected station shows its own loading.
                        closeLoading();
                        // Clearing first makes a reload replace the old stations instead of adding
                        // to them.
                        allStation.clear();
                        allStationName.clear();
                        for (StationBean bean : response.getContent()) {
                            allStationName.add(bean.getName());
                            allStation.put(bean.getName(), bean);
                        }

                        // An empty response posts no selection, so the later requests keep
                        // returning early on their null checks.
                        if (allStationName.size() > 0) {
                            // The first station becomes the default selection, and the selection
                            // change leads on to the next request.
                            selectStationLiveData.postValue(allStation.get(allStationName.get(0)));
                        }
                    }
                });
    }

    /**
     * Needs a selected station. The begin and end strings are sent exactly as held in the LiveData
     * values.
     */
    public void requestUser() {
        if (selectStationLiveData.getValue() == null) {
            return;
        }
        showLoading();

        HashMap<String, Object> params = new HashMap<>();
        params.put("stationId", selectStationLiveData.getValue().getStationId());
        params.put("date.begin", beginTimeLiveData.getValue());
        params.put("date.end", endTimeLiveData.getValue());

        Scheduler scheduler = Schedulers.io();
        PatrolApiUtils.getSignedApi()
                .getPatrollerList(params)
                .subscribeOn(scheduler)
                .observeOn(scheduler)
                .as(RxLife.asOnMain(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<ArrayList<LocationRecordCountBean>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                        finishThis();
                    }

                    @Override
                    public void onSuccess(ApiResponse<ArrayList<LocationRecordCountBean>> response) {
                        // On success with patrollers this callback never closes the loading state;
                        // only the empty branch below does.
                        allPatroller.clear();
                        allPatrollerName.clear();
                        for (LocationRecordCountBean bean : response.getContent()) {
                            allPatrollerName.add(bean.getUser().getName());
                            allPatroller.put(bean.getUser().getName(), bean.getUser());
                        }

                        if (allPatrollerName.size() > 0) {
                            // Keeps the earlier choice when the new list has a user with the same
                            // name and the same id. Posting it again still notifies observers. If
                            // that user is absent, the first patroller is chosen.
                            if (selectPatrollerLiveData.getValue() != null) {
                                String name = selectPatrollerLiveData.getValue().getName();

                                UserBean userBean = allPatroller.get(name);
                                if (userBean != null &&
                                        userBean.getId().equals(
                                                selectPatrollerLiveData.getValue().getId())) {
                                    selectPatrollerLiveData.postValue(userBean);
                                    return;
                                }
                            }
                            selectPatrollerLiveData.postValue(allPatroller.get(allPatrollerName.get(0)));
                        } else {
                            // No patroller in the range: the track, the selection and the current
                            // point are all cleared.
                            resetViewData();
                            closeLoading();
                        }
                    }
                });
    }


    /**
     * Adds the point to both lists in one step, so they keep the same length and the same index
     * order.
     */
    private void addLocation(LocationBean bean) {
        getAllLatlng().add(new LatLng(bean.getLatitude().doubleValue(), bean.getLongitude().doubleValue()));
        allLocations.add(bean);
    }

    /**
     * Clears the lists in place and resets nowPosition, so the ticker cannot index past a shorter
     * new track.
     */
    private void initPath() {
        ArrayList<LatLng> allLatlng = getAllLatlng();
        allLatlng.clear();
        ArrayList<LatLng> movePath = getMovePathLatlng();
        movePath.clear();
        allLocations.clear();
        // A new track starts playback from its first point.
        nowPosition = 0;
        allLatlngLiveData.postValue(allLatlng);
        movePathLiveData.postValue(movePath);
    }

    /**
     * Publishes the loaded points and seeds the move path with the first one, so the start is
     * shown before playback. The ticker starts from index 0, so its first tick appends that first
     * point a second time.
     */
    private void initPathData() {
        ArrayList<LatLng> allLatlng = getAllLatlng();
        allLatlngLiveData.postValue(allLatlng);

        if (allLatlng.size() > 0) {
            ArrayList<LatLng> movePath = getMovePathLatlng();
            movePath.add(allLatlng.get(0));
            movePathLiveData.postValue(movePath);
            nowLocationLiveData.postValue(allLocations.get(0));
        }
    }

    public StationBean getStation(String name){
        return allStation.get(name);
    }

    public UserBean getPatroller(String name){
        return allPatroller.get(name);
    }

    /**
     * Beyond initPath, it also clears the selected patroller and the current location.
     */
    private void resetViewData() {
        initPath();
        selectPatrollerLiveData.postValue(null);
        nowLocationLiveData.postValue(null);
    }

    public ArrayList<String> getAllStationName() {
        return allStationName;
    }

    public MutableLiveData<ArrayList<LatLng>> getAllLatlngLiveData() {
        return allLatlngLiveData;
    }

    public MutableLiveData<StationBean> getSelectStationLiveData() {
        return selectStationLiveData;
    }

    public MutableLiveData<UserBean> getSelectPatrollerLiveData() {
        return selectPatrollerLiveData;
    }

    public ArrayList<String> getAllPatrollerName() {
        return allPatrollerName;
    }

    public MutableLiveData<String> getBeginTimeLiveData() {
        return beginTimeLiveData;
    }

    public MutableLiveData<String> getEndTimeLiveData() {
        return endTimeLiveData;
    }

    /**
     * Returns the live list itself, not a copy; the playback code relies on mutating it.
     */
    public ArrayList<LatLng> getAllLatlng() {
        return allLatlngLiveData.getValue();
    }

    public ArrayList<LatLng> getMovePathLatlng() {
        return movePathLiveData.getValue();
    }

    public MutableLiveData<ArrayList<LatLng>> getMovePathLiveData() {
        return movePathLiveData;
    }

    public MutableLiveData<LocationBean> getNowLocationLiveData() {
        return nowLocationLiveData;
    }


    public ArrayList<LocationBean> getAllLocations() {
        return allLocations;
    }

    public MutableLiveData<Boolean> getStartMoveLiveData() {
        return startMoveLiveData;
    }


    /**
     * Uses setValue, so callers must be on the main thread; the ticker reads the flag on its next
     * tick.
     */
    public void startMove(boolean move) {
        startMoveLiveData.setValue(move);
    }

    /**
     * Needs both a station and a patroller, but only the user id and the time range are sent.
     */
    public void requestAllLocation() {
        if (selectStationLiveData.getValue() == null ||
                selectPatrollerLiveData.getValue() == null) {
            return;
        }

        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", selectPatrollerLiveData.getValue().getId());
        params.put("date.begin", beginTimeLiveData.getValue());
        params.put("date.end", endTimeLiveData.getValue());

        PatrolApiUtils.getSignedApi()
                .getPatrollerPath(params)
                .compose(RxUtil.<ApiResponse<ArrayList<LocationBean>>>rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<ArrayList<LocationBean>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                    }

                    @Override
                    public void onSuccess(ApiResponse<ArrayList<LocationBean>> response) {
                        // Starting from initPath drops the previous track and rewinds playback
                        // before the new points are added.
                        initPath();
                        for (LocationBean bean : response.getContent()) {
                            // compareTo ignores scale, so "0.00" also counts as zero. A point such
                            // as (0.000, 121.5) is skipped because either coordinate being zero
                            // excludes it.
                            if (bean.getLatitude().compareTo(new BigDecimal("0")) != 0 &&
                                    bean.getLongitude().compareTo(new BigDecimal("0")) != 0) {
                                addLocation(bean);
                            }
                        }
                        // This runs even when every point was filtered out; it then posts an empty
                        // list and leaves the move path empty.
                        initPathData();
                        closeLoading();
                    }
                });
    }
}
