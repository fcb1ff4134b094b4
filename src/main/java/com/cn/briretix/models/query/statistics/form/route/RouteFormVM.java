/*
 * Holds the route report rows and the active date filter, and fetches route counts from the signed
 * patrol API. The constructor seeds an empty list and a time-only filter that runs from the start
 * of the current month's first day to the end of today. requestCount sends the filter's query
 * range and, on success, flattens the grouped response into one list: a type-1 header for each
 * station, followed by the places of each of its routes, each place tagged with its route name.
 * Results are written into the same list instance the LiveData holds and then posted; an error
 * re-posts the unchanged list.
 */
package com.cn.briretix.models.query.statistics.form.route;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.selvenor.base.ApiResponseCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.ApiResponse;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.bean.DateTimeModel;
import com.cn.briretix.bean.FilterModel;
import com.cn.briretix.bean.count.GroupRoutesCountBean;
import com.cn.briretix.bean.count.PlaceCountBean;
import com.cn.briretix.bean.count.RouteCountBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;

public class RouteFormVM extends BaseViewModel {

    private MutableLiveData<List<PlaceCountBean>> allReportFormsLiveData;
    private boolean requested;
    private FilterModel filterModel;

    public RouteFormVM(@NonNull Application application) {
        super(application);

        if (allReportFormsLiveData == null) {
            allReportFormsLiveData = new MutableLiveData<>();
            // Seeding an empty list means getAllReportForms has a list for the adapter before any
            // response arrives.
            allReportFormsLiveData.setValue(new ArrayList<>());
        }
        if (filterModel == null) {
            filterModel = new FilterModel();
            filterModel.setFilterDataTypes(FilterModel.FILTER_DATA_TYPE_TIME);
            // On the 15th of a month, for example, the range runs from the 1st at the start of the
            // day to the 15th at the end of the day.
            filterModel.setTimeBegin(new DateTimeModel().getFirstDayOfMonth().getStartOfDay().getDateTime());
            filterModel.setTimeEnd(new DateTimeModel().getEndOfDay().getDateTime());
        }
    }

    public MutableLiveData<List<PlaceCountBean>> getAllReportFormsLiveData() {
        return allReportFormsLiveData;
    }

    public List<PlaceCountBean> getAllReportForms() {
        return allReportFormsLiveData.getValue();
    }

    public FilterModel getFilterModel() {
        return filterModel;
    }

    public boolean isRequested() {
        return requested;
    }

    public void setFilterModel(FilterModel filterModel) {
        this.filterModel = filterModel;
    }

    public void requestCount() {
        // The flag is set before the call starts, so the fragment treats any later emission,
        // success or error, as a finished request.
        requested = true;
        Map<String, Object> params = new HashMap<>();
        params.put("date.begin", filterModel.getQueryBegin());
        params.put("date.end", filterModel.getQueryEnd());
        // The request subscribes on the io scheduler and is bound to this view model's lifetime
        // through RxLife.asOnMain.
        PatrolApiUtils.getSignedApi().getRoutesCounts(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<ArrayList<GroupRoutesCountBean>>>() {
                    @Override
                    public void onSuccess(ApiResponse<ArrayList<GroupRoutesCountBean>> response) {
                        List<PlaceCountBean> placeList = new ArrayList<>();
                        // Example: station A with route R1 (2 places) and R2 (1 place), and
                        // station B with one route of 1 place, gives 6 rows: A, R1 place, R1
                        // place, R2 place, B, B's place.
                        for (GroupRoutesCountBean group : response.getContent()) {
                            // station header row, followed by the places of each route
                            PlaceCountBean title = new PlaceCountBean();
                            title.setStationBean(group.getStation());
                            // Type 1 is what the adapter's header delegate matches; place rows
                            // keep whatever type the response gave them.
                            title.setType(1);
                            placeList.add(title);
                            for (RouteCountBean route : group.getRoutesCount()) {
                                for (PlaceCountBean place : route.getPlacesCount()) {
                                    // The route name is copied onto each place because the adapter
                                    // reads it from the place row, and routes get no row of their
                                    // own.
                                    place.setRouteName(route.getRouteName());
                                }
                                placeList.addAll(route.getPlacesCount());
                            }
                        }
                        // Rows are built in a separate list first, then the shared list is cleared
                        // and refilled in place, because the adapter holds this exact instance.
                        getAllReportForms().clear();
                        getAllReportForms().addAll(placeList);
                        // postValue can be called from any thread; it re-posts the same list
                        // instance to trigger observers.
                        allReportFormsLiveData.postValue(getAllReportForms());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        // Re-posting the unchanged list lets the fragment stop refreshing and hide
                        // its loading overlay after a failure.
                        allReportFormsLiveData.postValue(getAllReportForms());
                    }
                });
    }
}
