/*
 * Holds the employee list and the current filter for the list screen. It fetches employees grouped
 * by station and flattens each group into one title row that carries that group's employees as its
 * contents. The list object is created once in the constructor and cleared and refilled in place,
 * and every post publishes that same object. The default filter is by station, using the logged-in
 * user's station.
 */
package com.cn.briretix.models.query.employees;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.cn.selvenor.base.ApiResponseCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.ApiResponse;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.app.AppState;
import com.cn.briretix.bean.FilterModel;
import com.cn.briretix.bean.GroupEmployeeBean;
import com.cn.briretix.bean.ListEmployeeBean;

import java.util.ArrayList;
import java.util.List;

import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;

public class EmployeeListVM extends BaseViewModel {

    public EmployeeListVM(Application application) {
        super(application);
        if (allEmployeeLiveData == null) {
            allEmployeeLiveData = new MutableLiveData<>();
            // setValue gives the list a starting empty value, so getAllEmployee returns an empty
            // list rather than null before the first response.
            allEmployeeLiveData.setValue(new ArrayList<>());
            titleList = new ArrayList<>();
        }
        if (filtrateResultBean == null) {
            filtrateResultBean = new FilterModel();
            filtrateResultBean.setFilterDataTypes(FilterModel.FILTER_DATA_TYPE_STATION);
            filtrateResultBean.setStationId(AppState.getUser().getStationId());
        }
    }

    public void requestEmployee(FilterModel filtrateResultBean) {
        // The filter is stored before the request, so refreshes and the filter screen reuse it
        // even if the request fails.
        this.filtrateResultBean = filtrateResultBean;
        // Results are handled on the main thread, where the list the adapter holds is cleared and
        // refilled.
        PatrolApiUtils.getSignedApi().getEmployee(filtrateResultBean.getStationId()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).as(RxLife.asOnMain(this)).subscribe(new ApiResponseCallBack<ApiResponse<ArrayList<GroupEmployeeBean>>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                postError(e);
                // On error, loaded is still set so the spinner can hide, and the unchanged list is
                // posted again.
                loaded = true;
                allEmployeeLiveData.postValue(getAllEmployee());
            }

            @Override
            public void onSuccess(ApiResponse<ArrayList<GroupEmployeeBean>> response) {
                // Duplicate stations are only checked within a single response.
                titleList.clear();
                parseEmploy(response.getContent());
            }
        });
    }

    private boolean loaded;

    /**
     * Only title rows go into the list; the employees are held in each title's contents until the
     * adapter splices them in. For example, groups (S1: a, b) and (S1: c) give two S1 titles. The
     * first has repetition false and the second true, and a, b and c get type 0 with their own
     * title's flag. A null station always counts as a repeat, and null contents become an empty
     * list.
     */
    private void parseEmploy(ArrayList<GroupEmployeeBean> employee) {
        loaded = true;
        List<ListEmployeeBean> list = getAllEmployee();
        list.clear();
        for (GroupEmployeeBean e : employee) {

            ListEmployeeBean title = new ListEmployeeBean();
            title.setType(1);
            title.setStationName(e.getStation());
            if (e.getStation() != null && !titleList.contains(e.getStation())) {
                titleList.add(e.getStation());
                title.setRepetition(false);
            } else
                title.setRepetition(true);


            if (e.getContents() != null) {
                for (ListEmployeeBean b : e.getContents()) {
                    b.setType(0);
                    b.setRepetition(title.isRepetition());
                }
            }

            ArrayList<ListEmployeeBean> data = e.getContents() != null ? e.getContents() : new ArrayList<>();

            title.setContents(data);
            list.add(title);
        }

        allEmployeeLiveData.postValue(list);
    }


    /**
     * Returns the shared list object that the adapter was built with.
     */
    public List<ListEmployeeBean> getAllEmployee() {
        return allEmployeeLiveData.getValue();
    }


    private FilterModel filtrateResultBean;


    public FilterModel getFiltrateResultBean() {
        return filtrateResultBean;
    }


    private MutableLiveData<List<ListEmployeeBean>> allEmployeeLiveData;

    public MutableLiveData<List<ListEmployeeBean>> getAllEmployeeLiveData() {
        return allEmployeeLiveData;
    }

    /**
     * Station names already seen in the current response, used to set the repetition flag.
     */
    private ArrayList<String> titleList;

    public boolean isLoaded() {
        return loaded;
    }
}
