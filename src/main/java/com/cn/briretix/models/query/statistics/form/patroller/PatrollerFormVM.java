/*
 * Holds the patroller statistics list and the active date filter for PatrollerFormFragment, and
 * fetches counts from the patrol API. requestCount sends the filter's begin and end as query
 * values, flattens the grouped reply into one list of station headers each followed by its
 * patrollers, and posts that list through LiveData. The list object itself is never replaced: a
 * success clears and refills it and an error reposts it unchanged, so any holder of the reference
 * sees the new contents. requested only ever goes from false to true, on the first call.
 */
package com.cn.briretix.models.query.statistics.form.patroller;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.selvenor.base.ApiResponseCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.ApiResponse;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.bean.DateTimeModel;
import com.cn.briretix.bean.FilterModel;
import com.cn.briretix.bean.count.GroupPatrollerCountBean;
import com.cn.briretix.bean.count.PatrollerCountBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;

public class PatrollerFormVM extends BaseViewModel {
    /**
     * Starts out holding an empty list, so getAllReportForms does not return null before the first
     * reply.
     */
    private MutableLiveData<List<PatrollerCountBean>> allReportFormsLiveData;
    private FilterModel filterModel;
    private boolean requested;

    public PatrollerFormVM(@NonNull Application application) {
        super(application);
        if (allReportFormsLiveData == null) {
            allReportFormsLiveData = new MutableLiveData<>();
            allReportFormsLiveData.setValue(new ArrayList<>());
        }
        if(filterModel == null){
            // The default filter is a time filter running from the start of the month's first day
            // to the end of today, as the DateTimeModel calls are named.
            filterModel = new FilterModel();
            filterModel.setFilterDataTypes(FilterModel.FILTER_DATA_TYPE_TIME);
            filterModel.setTimeBegin(new DateTimeModel().getFirstDayOfMonth().getStartOfDay().getDateTime());
            filterModel.setTimeEnd(new DateTimeModel().getEndOfDay().getDateTime());
        }
    }

    public void requestCount() {
        // Set before the call is made, so isRequested is already true while the first request is
        // in flight.
        requested = true;
        Map<String, Object> query = new HashMap<>();
        query.put("date.begin", filterModel.getQueryBegin());
        query.put("date.end", filterModel.getQueryEnd());
        // Results are published with postValue, which may be called from a background thread.
        PatrolApiUtils.getSignedApi().getPatrollerCounts(query)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<ArrayList<GroupPatrollerCountBean>>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        postError(throwable);
                        // Reposting the unchanged list still notifies the observer, so after a
                        // failure the fragment also ends its refresh animation and hides the
                        // loading overlay.
                        allReportFormsLiveData.postValue(getAllReportForms());
                    }

                    @Override
                    public void onSuccess(ApiResponse<ArrayList<GroupPatrollerCountBean>> response) {
                        List<PatrollerCountBean> list2 = new ArrayList<>();

                        // Example: group A with 2 patrollers and group B with 3 give 7 rows,
                        // namely header A, its 2 patrollers, header B, then its 3 patrollers;
                        // empty content gives an empty list.
                        for (GroupPatrollerCountBean groupPatrollerCountBean : response.getContent()) {
                            PatrollerCountBean countBean = new PatrollerCountBean();
                            countBean.setStationBean(groupPatrollerCountBean.getStation());
                            // Type 1 marks the header row that the adapter renders as a station
                            // name.
                            countBean.setType(1);
                            list2.add(countBean);
                            list2.addAll(groupPatrollerCountBean.getPatrollersCount());
                        }
                        // Cleared and refilled in place rather than replaced, since the fragment's
                        // adapter was given this same list object.
                        getAllReportForms().clear();
                        getAllReportForms().addAll(list2);
                        allReportFormsLiveData.postValue(getAllReportForms());
                    }
                });
    }

    public List<PatrollerCountBean> getAllReportForms() {
        return allReportFormsLiveData.getValue();
    }

    public MutableLiveData<List<PatrollerCountBean>> getAllReportFormsLiveData() {
        return allReportFormsLiveData;
    }

    public FilterModel getFilterModel() {
        return filterModel;
    }

    public void setFilterModel(FilterModel filterModel) {
        this.filterModel = filterModel;
    }

    public boolean isRequested() {
        return requested;
    }
}
