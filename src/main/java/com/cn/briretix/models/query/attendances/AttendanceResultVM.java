/*
 * Queries attendance results for a date range, station, routes and users, and marks station
 * headers and their nested results for a sectioned list. The constructor builds a default
 * FilterModel covering the configured number of days up to the end of today. requestAttendance
 * turns the filter and the Patroled/NotPatroled flags into query parameters. parseHistory then
 * refills the shared list in place and posts it. The flags are sent exactly as last set through
 * their setters and are false until set.
 */
package com.cn.briretix.models.query.attendances;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.selvenor.base.ApiResponseCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.ApiResponse;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.app.AppState;
import com.cn.briretix.bean.DateTimeModel;
import com.cn.briretix.bean.FilterModel;
import com.cn.briretix.bean.ListAttendanceBean;
import com.cn.briretix.utils.SpKeyUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AttendanceResultVM extends BaseViewModel {

    /**
     * Set once any response or error has been handled, never reset.
     */
    private boolean loaded;
    private FilterModel filterModel;
    private boolean Patroled;
    private boolean NotPatroled;

    private MutableLiveData<List<ListAttendanceBean>> allAttendanceLiveData;
    private ArrayList<String> titleList;

    public MutableLiveData<List<ListAttendanceBean>> getAllAttendanceLiveData() {
        return allAttendanceLiveData;
    }

    public List<ListAttendanceBean> getAllAttendance() {
        return allAttendanceLiveData.getValue();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public FilterModel getFilterModel() {
        return filterModel;
    }

    public boolean isNotPatroled() {
        return NotPatroled;
    }

    public boolean isPatroled() {
        return Patroled;
    }

    public void setPatroled(boolean patroled) {
        Patroled = patroled;
    }

    public void setNotPatroled(boolean notPatroled) {
        NotPatroled = notPatroled;
    }

    public AttendanceResultVM(@NonNull Application application) {
        super(application);
        if (allAttendanceLiveData == null) {
            allAttendanceLiveData = new MutableLiveData<>();
            allAttendanceLiveData.setValue(new ArrayList<>());
            titleList = new ArrayList<>();
        }
        if (filterModel == null) {
            filterModel = new FilterModel();
            filterModel.setFilterDataTypes(FilterModel.FILTER_DATA_TYPE_ALL);
            int days = SpKeyUtils.getUserConfig().getDutiesQueryConfig().getDefaultQueryDays();
            // The range covers days calendar days including today. With 7, it starts at the start
            // of the day six days ago; with 1, it is today only. The L keeps the product a long,
            // since for example 30 * 86400000 would overflow an int.
            filterModel.setTimeBegin(new DateTimeModel(System.currentTimeMillis() - (days - 1) * 86400000L).getStartOfDay().getDateTime());
            filterModel.setTimeEnd(new DateTimeModel().getEndOfDay().getDateTime());
            filterModel.setStationId(AppState.getUser().getStationId());
        }
    }

    public void requestAttendance(FilterModel filterModel) {
        // The stored filter is replaced before the request, so getFilterModel reflects it even if
        // the request fails.
        this.filterModel = filterModel;
        HashMap<String, Object> map = new HashMap<>();
        // The dotted keys are sent as the query parameter names; route and user ids are passed as
        // separate arguments.
        map.put("date.begin", filterModel.getQueryBegin());
        map.put("date.end", filterModel.getQueryEnd());
        map.put("stationId", filterModel.getStationId());
        map.put("filterDto.Patroled", Patroled);
        map.put("filterDto.NotPatroled", NotPatroled);
        Observable<ApiResponse<ArrayList<ListAttendanceBean>>> lineBean = PatrolApiUtils.getSignedApi().getAttendance(map,
                filterModel.getRouteIds(), filterModel.getUserIds());
        // Results are handled on the main thread, where the list the adapter holds is cleared and
        // refilled.
        lineBean.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<ArrayList<ListAttendanceBean>>>() {
                    @Override
                    public void onSuccess(ApiResponse<ArrayList<ListAttendanceBean>> baseBean) {
                        // Cleared so repeated stations are detected only within this response.
                        titleList.clear();
                        parseHistory(baseBean.getContent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        // loaded is set on failure too, so the view can tell a finished request
                        // from one not yet made.
                        loaded = true;
                        // Re-posts the unchanged list so observers still get a callback after a
                        // failure.
                        allAttendanceLiveData.postValue(getAllAttendance());
                    }
                });
    }

    private void parseHistory(ArrayList<ListAttendanceBean> lineBeans) {
        // Unlike the employee list, the returned beans themselves become the headers; they are
        // marked type 1 and added after the loop, so the list holds only headers and results stay
        // nested.
        loaded = true;
        List<ListAttendanceBean> listAttendanceBeans = getAllAttendance();
        listAttendanceBeans.clear();
        for (ListAttendanceBean line : lineBeans) {
            line.setType(1);
            // ArrayList accepts null, so a null station name is recorded like any other: the first
            // is marked false, later ones true.
            if (!titleList.contains(line.getStationName())) {
                titleList.add(line.getStationName());
                line.setRepetition(false);
            } else {
                line.setRepetition(true);
            }
            if (line.getPatrolResults() != null) {
                List<ListAttendanceBean> patrolResults = line.getPatrolResults();
                for (ListAttendanceBean listAttendanceBean : patrolResults) {
                    // Nested results are set to type 0 and take their header's repetition flag.
                    listAttendanceBean.setType(0);
                    listAttendanceBean.setRepetition(line.isRepetition());
                }
            }
        }
        listAttendanceBeans.addAll(lineBeans);
        allAttendanceLiveData.postValue(listAttendanceBeans);
    }
}
