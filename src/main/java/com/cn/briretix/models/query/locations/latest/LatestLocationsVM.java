/*
 * Holds the state behind the latest-location screen: the stations and the current selection, plus
 * the last fetched locations. requestStation fills the station name list, in response order, and a
 * name-to-station map. It then posts the first station as the selection. The activity's selection
 * observer calls requestAllLocation. That refills the one list held by allLocationLiveData and
 * sets it again to notify the map. Both requests show a loading indicator while they run.
 */
package com.cn.briretix.models.query.locations.latest;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.cn.selvenor.base.ApiResponseCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.ApiResponse;
import com.cn.brisarex.utils.RxUtil;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.bean.LatestLocationBean;
import com.cn.briretix.bean.StationBean;

import java.util.ArrayList;
import java.util.HashMap;

import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;

public class LatestLocationsVM extends BaseViewModel {

    /**
     * Keyed by station name. With duplicate names only the last station of that name is kept.
     */
    private HashMap<String, StationBean> allStation;
    /**
     * Station names in server order, as the popup's rows. Indexes into this list are the popup
     * positions.
     */
    private ArrayList<String> allStationName;
    private MutableLiveData<StationBean> selectStationLiveData;
    /**
     * Starts holding an empty list, and that same list instance is refilled on each load, so
     * getAllLocation is never null.
     */
    private MutableLiveData<ArrayList<LatestLocationBean>> allLocationLiveData;

    /**
     * The callback is observed on an io thread, so the selection is published with postValue
     * rather than setValue.
     */
    public void requestStation() {
        showLoading();
        PatrolApiUtils.getSignedApi().getFlatStations()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .as(RxLife.as(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<ArrayList<StationBean>>>() {
                    @Override
                    public void onSuccess(ApiResponse<ArrayList<StationBean>> response) {
                        // The location request of the selected station shows its own loading.
                        closeLoading();
                        // Clearing first means a repeated request replaces the stations instead of
                        // appending duplicates.
                        allStation.clear();
                        allStationName.clear();
                        for (StationBean station : response.getContent()) {
                            allStationName.add(station.getName());
                            allStation.put(station.getName(), station);
                        }
                        // An empty station list posts nothing, so the selection stays as it was
                        // and no location request follows.
                        if (allStationName.size() > 0) {
                            selectStationLiveData.postValue(allStation.get(allStationName.get(0)));
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        closeLoading();
                        postError(error);
                        finishThis();
                    }
                });
    }

    /**
     * Creates the empty containers. The initial empty list is set with setValue, so this must run
     * on the main thread, as it does when ViewModelProvider creates it from the activity.
     */
    public LatestLocationsVM(Application application) {
        super(application);
        if (allStation == null) {
            allStation = new HashMap<>();
        }
        if (allStationName == null) {
            allStationName = new ArrayList<>();
        }
        if (this.selectStationLiveData == null) {
            this.selectStationLiveData = new MutableLiveData<>();
        }
        if (this.allLocationLiveData == null) {
            this.allLocationLiveData = new MutableLiveData<>();
            this.allLocationLiveData.setValue(new ArrayList<LatestLocationBean>());
        }
    }

    /**
     * Returns the live list instance itself, so changing it changes what observers were given.
     */
    public ArrayList<LatestLocationBean> getAllLocation() {
        return this.allLocationLiveData.getValue();
    }

    public MutableLiveData<ArrayList<LatestLocationBean>> getAllLocationLiveData() {
        return allLocationLiveData;
    }

    public ArrayList<String> getAllStationName() {
        return allStationName;
    }

    public MutableLiveData<StationBean> getSelectStationLiveData() {
        return selectStationLiveData;
    }


    /**
     * Returns null for a name that is not in the current station list.
     */
    public StationBean getStation(String content) {
        return allStation.get(content);
    }

    /**
     * A null station sends no request. onSuccess uses setValue, so the scheduler composition must
     * deliver results on the main thread.
     */
    public void requestAllLocation(StationBean selectStation) {
        if (selectStation == null) return;
        showLoading();
        PatrolApiUtils.getSignedApi()
                .getLatestLocation(selectStation.getStationId())
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<ArrayList<LatestLocationBean>>>() {
                    @Override
                    public void onSuccess(ApiResponse<ArrayList<LatestLocationBean>> apiResponse) {
                        closeLoading();
                        // The list is refilled in place and then set again, because changing its
                        // contents alone notifies no observer.
                        getAllLocation().clear();
                        getAllLocation().addAll(apiResponse.getContent());
                        allLocationLiveData.setValue(getAllLocation());
                    }

                    @Override
                    public void onError(Throwable error) {
                        // On failure the list and its LiveData are left unchanged, so the map
                        // keeps the previous station's markers.
                        super.onError(error);
                        closeLoading();
                        postError(error);
                    }
                });
    }
}
