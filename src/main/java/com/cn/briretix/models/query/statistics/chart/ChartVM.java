/*
 * Loads the flat station list and keeps it two ways: names in reply order, plus a name-to-station
 * map. The chosen station is published through LiveData for the chart screens to observe. After a
 * successful load, requestStation selects the first station automatically, and getStation resolves
 * a picked name back to its StationBean. On failure it reports the error and asks the screen to
 * finish.
 */
package com.cn.briretix.models.query.statistics.chart;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.cn.selvenor.base.ApiResponseCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.ApiResponse;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.bean.StationBean;
import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity-scoped station list and selected station, shared by the chart activity and both chart
 * fragments.
 */
public class ChartVM extends BaseViewModel {
    /**
     * Keyed by name, so two stations with the same name keep only the later one in this map, while
     * allStationName lists that name twice.
     */
    private final HashMap<String, StationBean> allStation = new HashMap<>();
    private final ArrayList<String> allStationName = new ArrayList<>();
    private final MutableLiveData<StationBean> selectStationLiveData = new MutableLiveData<>();

    public ChartVM(Application application) {
        super(application);
    }

    public void requestStation() {
        showLoading();
        // The reply is handled on an io thread, which is why the selection below uses postValue
        // rather than setValue.
        PatrolApiUtils.getSignedApi().getFlatStations()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .as(RxLife.as(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<ArrayList<StationBean>>>() {
                    @Override
                    public void onSuccess(ApiResponse<ArrayList<StationBean>> response) {
                        closeLoading();
                        // Both collections are cleared first, so a repeated request replaces the
                        // stations instead of appending to them.
                        allStation.clear();
                        allStationName.clear();
                        for (StationBean station : response.getContent()) {
                            allStationName.add(station.getName());
                            allStation.put(station.getName(), station);
                        }
                        // The first station is chosen automatically; the fragments load its counts.
                        if (allStationName.size() > 0) {
                            // With stations [A, B] in the reply, A is posted; an empty reply
                            // leaves the previous selection unchanged.
                            selectStationLiveData.postValue(allStation.get(allStationName.get(0)));
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        closeLoading();
                        postError(error);
                        // Without stations the charts have nothing to show, so the screen closes.
                        finishThis();
                    }
                });
    }

    public ArrayList<String> getAllStationName() {
        return allStationName;
    }

    public StationBean getStation(String name) {
        return allStation.get(name);
    }

    public MutableLiveData<StationBean> getSelectStationLiveData() {
        return selectStationLiveData;
    }
}
