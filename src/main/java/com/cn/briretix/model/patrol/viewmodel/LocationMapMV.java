/*
 * Loads the station list for a map screen, then the latest reported locations for one chosen
 * station. requestStation fills a name-keyed station map and an ordered name list, then publishes
 * the first station through selectStationLiveData. requestAllLocation takes a station, such as
 * that one, and replaces the contents of the single list held by allLocationLiveData.
 */
package com.cn.briretix.model.patrol.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.selvenor.base.BaseBeanCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.BaseBean;
import com.cn.brisarex.utils.RxUtil;
import com.cn.briretix.bean.LatestLocationBean;
import com.cn.briretix.bean.StationBean;
import com.cn.briretix.network.ApiUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class LocationMapMV extends BaseViewModel {

    /**
     * Keyed by station name. If two stations share a name, only the later one is kept here, while
     * allStationName lists the name twice.
     */
    private HashMap<String, StationBean> allStation;
    /**
     * Names in server order. Index 0 decides which station is selected first.
     */
    private ArrayList<String> allStationName;
    private MutableLiveData<StationBean> selectStationLiveData;

    /**
     * Starts with an empty list so getAllLocation has a list to fill before the first load. That
     * same instance is cleared, refilled and set back on every load.
     */
    private MutableLiveData<ArrayList<LatestLocationBean>> allLocationLiveData;

    public LocationMapMV(@NonNull Application application) {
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

        if (allLocationLiveData == null) {
            allLocationLiveData = new MutableLiveData<>();
            allLocationLiveData.setValue(new ArrayList<>());
        }
    }

    public MutableLiveData<ArrayList<LatestLocationBean>> getAllLocationLiveData() {
        return allLocationLiveData;
    }

    public MutableLiveData<StationBean> getSelectStationLiveData() {
        return selectStationLiveData;
    }

    public ArrayList<String> getAllStationName() {
        return allStationName;
    }

    /**
     * Returns null for a name not in the last loaded station list, or before requestStation has
     * succeeded.
     */
    public StationBean getStation(String name) {
        return allStation.get(name);
    }

    /**
     * Returns the live list itself, so callers see later reloads, and any change they make alters
     * what the LiveData holds.
     */
    public ArrayList<LatestLocationBean> getAllLocation() {
        return allLocationLiveData.getValue();
    }

    public void requestStation() {
        showLoading();
        ApiUtils.getTokenApi().getFlatStations()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<StationBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<StationBean>> baseBean) {

                        // The callback is not moved to the main thread, so the selection is
                        // published with postValue. Both collections are cleared first so a
                        // repeated request does not append to old stations.
                        allStation.clear();
                        allStationName.clear();

                        for (StationBean bean : baseBean.getContent()) {
                            allStationName.add(bean.getName());
                            allStation.put(bean.getName(), bean);
                        }

                        // With an empty response nothing is selected and the previous selection
                        // stays.
                        if (allStationName.size() > 0)
                            selectStationLiveData.postValue(allStation.get(allStationName.get(0)));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Unlike a failed location load, a failed station load also calls
                        // finishThis.
                        closeLoading();
                        postError(e);
                        finishThis();
                    }
                });
    }

    public void requestAllLocation(StationBean bean) {

        // A null station returns before any loading indicator is shown, leaving the current
        // locations untouched.
        if (bean == null)
            return;

        showLoading();
        ApiUtils.getTokenApi().getLatestLocation(bean.getStationId())
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<LatestLocationBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<LatestLocationBean>> baseBean) {
                        closeLoading();
                        // Clear and refill in place, then set the same list so observers are told
                        // about the new contents.
                        getAllLocation().clear();
                        getAllLocation().addAll(baseBean.getContent());
                        allLocationLiveData.setValue(getAllLocation());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                    }
                });
    }
}
