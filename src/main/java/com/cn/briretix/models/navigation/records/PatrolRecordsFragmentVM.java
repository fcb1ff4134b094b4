/*
 * Loads patrol history for a list screen and exposes it as LiveData holding one flat list, in
 * which each station entry is followed by its own records. The current filter starts as all data
 * types over today. requestHistory adopts the filter it is given, adds the three record flags set
 * through the setters, and calls the signed history API. On success, parseHistory rebuilds the
 * shared list in place, and the chosen time range is saved into the stored inspection config.
 * checkRecordQueryDaysChange later reads that config back to reset the range before it requests
 * again.
 */
package com.cn.briretix.models.navigation.records;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.patrol.PreferenceStore;

import com.cn.selvenor.base.ApiResponseCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.ApiResponse;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.bean.DateTimeModel;
import com.cn.briretix.bean.FilterModel;
import com.cn.briretix.bean.PatrolUserConfigBean;
import com.cn.briretix.bean.StationPatrolRecordBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class PatrolRecordsFragmentVM extends BaseViewModel {
    /**
     * Holds one list instance for the life of the view model; parseHistory clears and refills that
     * same instance, and getAllHistory returns it.
     */
    private MutableLiveData<List<StationPatrolRecordBean>> allHistoryLiveData;
    private boolean loaded;
    /**
     * Station names already met in the current response; it is cleared before each parse, so
     * repeat marking only spans one response.
     */
    private ArrayList<String> titleList;
    private FilterModel filterModel;

    private boolean isMyRecords = false;
    private boolean needRepairRecords = false;
    private boolean repairedRecords = false;

    /**
     * Last stored query config seen by checkRecordQueryDaysChange; it is kept so the time range is
     * only reset when the stored config differs from it.
     */
    private PatrolUserConfigBean.PatrolUserQueryConfigBean queryConfig;

    public PatrolRecordsFragmentVM(Application application) {
        super(application);
        if (allHistoryLiveData == null) {
            allHistoryLiveData = new MutableLiveData<>();
            // Starts with an empty list, so getAllHistory has a list to clear and observers get an
            // empty list before any request finishes.
            allHistoryLiveData.setValue(new ArrayList<>());
            titleList = new ArrayList<>();
        }
        if (filterModel == null) {
            filterModel = new FilterModel();
            PreferenceStore.getInspectionConfig();
            filterModel.setFilterDataTypes(FilterModel.FILTER_DATA_TYPE_ALL);
            // The default range covers today from its start to its end.
            filterModel.setTimeBegin(new DateTimeModel().getStartOfDay().getDateTime());
            filterModel.setTimeEnd(new DateTimeModel().getEndOfDay().getDateTime());
        }
    }

    public void requestHistory(FilterModel filter) {
        // The passed filter becomes the current one, so later checkRecordQueryDaysChange calls and
        // getFilterModel see it.
        this.filterModel = filter;
        HashMap<String, Object> params = new HashMap<>();
        // The station id is sent only when it is non-empty, so an empty one leaves the query
        // unrestricted by station.
        if(!TextUtils.isEmpty(filter.getStationId())) {
            params.put("stationId", filter.getStationId());
        }
        params.put("begin", filterModel.getQueryBegin());
        params.put("end", filterModel.getQueryEnd());
        params.put("myRecords", isMyRecords);
        params.put("needRepairRecords", needRepairRecords);
        params.put("repairedRecords", repairedRecords);
        // Route and user ids travel as separate arguments, not inside the params map.
        Observable<ApiResponse<ArrayList<StationPatrolRecordBean>>> history = PatrolApiUtils.getSignedApi().getHistory(params, filter.getRouteIds(), filter.getUserIds());
        // The request and its first delivery run on the IO scheduler; RxLife then ties the
        // subscription to this view model and hands the callbacks to the main thread.
        history.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<ArrayList<StationPatrolRecordBean>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        // Reposts the unchanged list so observers still get an update after a
                        // failure.
                        allHistoryLiveData.postValue(getAllHistory());
                    }

                    @Override
                    public void onSuccess(ApiResponse<ArrayList<StationPatrolRecordBean>> apiResponse) {
                        // Must run before parseHistory, which reads titleList to mark repeated
                        // stations.
                        titleList.clear();
                        parseHistory(apiResponse.getContent());
                        PatrolUserConfigBean inspectionConfig = PreferenceStore.getInspectionConfig();
                        PatrolUserConfigBean.PatrolUserQueryConfigBean config = inspectionConfig.getRecordsQueryConfig();
                        // The filter's begin and end, plus the current time, are written back to
                        // the stored config only after a successful load.
                        config.setFilterBegin(filter.getTimeBegin());
                        config.setFilterEnd(filter.getTimeEnd());
                        config.setLastFilterTime(Calendar.getInstance().getTime());
                        inspectionConfig.setRecordsQueryConfig(config);
                        PreferenceStore.saveInspectionConfig(inspectionConfig);
                    }
                });
    }

    // Flattens each station and its records into one list; stations already listed are marked as repeated
    private void parseHistory(ArrayList<StationPatrolRecordBean> content) {
        // Example: station A with records a1 and a2, then station B with no record list, then A
        // again with record a3, gives A, a1, a2, B, A, a3. The second A and a3 are marked
        // repeated, and B is not set open.
        loaded = true;
        List<StationPatrolRecordBean> allHistory = getAllHistory();
        allHistory.clear();
        for (StationPatrolRecordBean stationPatrolRecordBean : content) {
            // Type 1 marks a station entry and type 0 marks a record entry.
            stationPatrolRecordBean.setType(1);
            if (!titleList.contains(stationPatrolRecordBean.getStationName())) {
                titleList.add(stationPatrolRecordBean.getStationName());
                stationPatrolRecordBean.setRepetition(false);
            } else {
                stationPatrolRecordBean.setRepetition(true);
            }
            allHistory.add(stationPatrolRecordBean);
            if (stationPatrolRecordBean.getRecords() != null) {
                for (StationPatrolRecordBean recordsBean : stationPatrolRecordBean.getRecords()) {
                    recordsBean.setType(0);
                    // Records take their station's repeat flag, so all rows under a repeated
                    // station carry the same mark.
                    recordsBean.setRepetition(stationPatrolRecordBean.isRepetition());
                }
                allHistory.addAll(stationPatrolRecordBean.getRecords());
                // Only stations that came with a record list are set open.
                stationPatrolRecordBean.setOpen(true);
            }
        }

        // Posts the same instance already held by the LiveData, so observers receive the refilled
        // list.
        allHistoryLiveData.postValue(allHistory);
    }

    public void checkRecordQueryDaysChange() {
        PatrolUserConfigBean inspectionConfig = PreferenceStore.getInspectionConfig();
        PatrolUserConfigBean.PatrolUserQueryConfigBean config = inspectionConfig.getRecordsQueryConfig();
        // Config equality decides whether the range changes; an equal config keeps the current
        // filter's times.
        if(!config.equals(queryConfig)) {
            queryConfig = config;
            filterModel.setTimeBegin(queryConfig.getQueryConfigBegin());
            filterModel.setTimeEnd(queryConfig.getQueryConfigEnd());
        }
        // The request runs whether or not the range changed.
        requestHistory(filterModel);
    }

    public List<StationPatrolRecordBean> getAllHistory() {
        return allHistoryLiveData.getValue();
    }

    public MutableLiveData<List<StationPatrolRecordBean>> getAllHistoryLiveData() {
        return allHistoryLiveData;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public FilterModel getFilterModel() {
        return filterModel;
    }

    public void setFilterModel(FilterModel filterModel) {
        this.filterModel = filterModel;
    }

    public boolean isMyRecords() {
        return isMyRecords;
    }

    public void setMyRecords(boolean myRecords) {
        isMyRecords = myRecords;
    }

    public boolean isNeedRepairRecords() {
        return needRepairRecords;
    }

    public void setNeedRepairRecords(boolean needRepairRecords) {
        this.needRepairRecords = needRepairRecords;
    }

    public boolean isRepairedRecords() {
        return repairedRecords;
    }

    public void setRepairedRecords(boolean repairedRecords) {
        this.repairedRecords = repairedRecords;
    }
}
