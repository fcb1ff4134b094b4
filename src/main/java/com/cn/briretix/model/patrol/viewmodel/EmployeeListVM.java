/*
 * Loads a station's employees, grouped by station, and turns each group into a header bean (type
 * 1) holding its members (type 0), marking repeated station headers. The constructor gives a
 * default filter of type 1 for the current user's station, so the view has a filter before the
 * first request. requestEmployee stores the filter and queries by its station id. On success it
 * clears titleList and calls parseEmploy, which refills the shared list and posts it.
 */
package com.cn.briretix.model.patrol.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.selvenor.base.BaseBeanCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.BaseBean;
import com.cn.briretix.bean.FiltrateResultBean;
import com.cn.briretix.bean.GroupEmployeeBean;
import com.cn.briretix.bean.ListEmployeeBean;
import com.cn.briretix.config.AppConfig;
import com.cn.briretix.network.ApiUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class EmployeeListVM extends BaseViewModel {
    /**
     * Set once any response or error has been handled, never reset.
     */
    private boolean isRequest;
    private FiltrateResultBean filtrateResultBean;

    private MutableLiveData<List<ListEmployeeBean>> allEmployeeLiveData;
    private ArrayList<String> titleList;

    public MutableLiveData<List<ListEmployeeBean>> getAllEmployeeLiveData() {
        return allEmployeeLiveData;
    }

    public List<ListEmployeeBean> getAllEmployee() {
        return allEmployeeLiveData.getValue();
    }

    public boolean isRequest() {
        return isRequest;
    }

    public FiltrateResultBean getFiltrateResultBean() {
        return filtrateResultBean;
    }

    public EmployeeListVM(@NonNull Application application) {
        super(application);
        if (allEmployeeLiveData == null) {
            allEmployeeLiveData = new MutableLiveData<>();
            allEmployeeLiveData.setValue(new ArrayList<>());
            titleList = new ArrayList<>();
        }
        // The default filter uses the logged-in user's station, so AppConfig.getUserInfo() must
        // already hold a user when this view model is created.
        if (filtrateResultBean == null) {
            filtrateResultBean = new FiltrateResultBean();
            filtrateResultBean.setType(1);
            filtrateResultBean.setStationId(AppConfig.getUserInfo().getStationId());
        }
    }

    public void requestEmployee(FiltrateResultBean filtrateResultBean) {
        // The stored filter is replaced even if the request later fails, so getFiltrateResultBean
        // returns the last filter requested.
        this.filtrateResultBean = filtrateResultBean;
        Observable<BaseBean<ArrayList<GroupEmployeeBean>>> arrayListObservable
                = ApiUtils.getTokenApi().getEmployee(filtrateResultBean.getStationId());
        arrayListObservable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<GroupEmployeeBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<GroupEmployeeBean>> baseBean) {
                        // Cleared so duplicate detection covers only this response; otherwise
                        // every station from an earlier response would be marked as a repetition.
                        titleList.clear();
                        parseEmploy(baseBean.getContent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        isRequest = true;
                        // Re-posts the unchanged list so observers still get a callback after a
                        // failure.
                        allEmployeeLiveData.postValue(getAllEmployee());
                    }
                });
    }

    private void parseEmploy(ArrayList<GroupEmployeeBean> lineBeans) {
        isRequest = true;
        List<ListEmployeeBean> listEmployeeBeans = getAllEmployee();
        listEmployeeBeans.clear();
        for (GroupEmployeeBean line : lineBeans) {
            ListEmployeeBean employeeBean = new ListEmployeeBean();
            employeeBean.setType(1);
            employeeBean.setStationName(line.getStation());
            // Stations A, B, A give repetition false, false, true; a null station is never
            // recorded and is always marked as a repetition.
            if (line.getStation() != null && !titleList.contains(line.getStation())) {
                titleList.add(line.getStation());
                employeeBean.setRepetition(false);
            } else {
                employeeBean.setRepetition(true);
            }
            if (line.getContents() != null) {
                List<ListEmployeeBean> groupEmployeeBeans = line.getContents();
                for (ListEmployeeBean listEmployeeBean : groupEmployeeBeans) {
                    // Members are changed in place to type 0 and take their header's repetition
                    // flag.
                    listEmployeeBean.setType(0);
                    listEmployeeBean.setRepetition(employeeBean.isRepetition());
                }
                employeeBean.setContents(line.getContents());
            }else {
                // A null member list is replaced with an empty one so consumers can loop over
                // contents without a null check.
                employeeBean.setContents(new ArrayList<>());
            }
            listEmployeeBeans.add(employeeBean);
        }
        // Posts the same list object the LiveData already held, now refilled.
        allEmployeeLiveData.postValue(listEmployeeBeans);
    }
}
