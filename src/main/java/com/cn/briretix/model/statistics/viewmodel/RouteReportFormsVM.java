/*
 * Loads route statistics for the date range held in its filter bean and flattens them into one
 * list of PlaceCountBean rows, published through LiveData. The caller edits or replaces the filter
 * bean, then calls requestCount. The response callback rebuilds the list in place and posts it; on
 * failure it reports the error through postError and reposts the old rows. The constructor creates
 * both the list and the filter bean, so the getters return non-null values unless
 * setFiltrateResultBean is given null.
 */
package com.cn.briretix.model.statistics.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.cn.selvenor.base.BaseBeanCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.BaseBean;
import com.cn.briretix.bean.FiltrateResultBean;
import com.cn.briretix.bean.count.GroupRoutesCountBean;
import com.cn.briretix.bean.count.PlaceCountBean;
import com.cn.briretix.bean.count.RouteCountBean;
import com.cn.briretix.network.ApiUtils;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteReportFormsVM extends BaseViewModel {

    private FiltrateResultBean filtrateResultBean;

    /**
     * Keeps the same ArrayList instance for its whole life: requests clear and refill it rather
     * than set a new one, so a list obtained earlier from getAllReportForms sees the new rows.
     */
    private MutableLiveData<List<PlaceCountBean>> allReportFormsLiveData;

    /**
     * Set by requestCount and never cleared here, so it tells whether any load has been started,
     * not whether one is still running.
     */
    private boolean isRequest;

    public RouteReportFormsVM(Application application) {
        super(application);

        if (allReportFormsLiveData == null) {
            allReportFormsLiveData = new MutableLiveData<>();
            // Starting with an empty list lets getAllReportForms, and the clear in the callback,
            // work before any response arrives.
            allReportFormsLiveData.setValue(new ArrayList<>());
        }

        if (filtrateResultBean == null) {
            filtrateResultBean = new FiltrateResultBean();
            //设置筛选类型为路线报表
            filtrateResultBean.setType(5);
        }
    }

    public MutableLiveData<List<PlaceCountBean>> getAllReportFormsLiveData() {
        return allReportFormsLiveData;
    }

    public FiltrateResultBean getFiltrateResultBean() {
        return filtrateResultBean;
    }

    public void setFiltrateResultBean(FiltrateResultBean filtrateResultBean) {
        this.filtrateResultBean = filtrateResultBean;
    }

    public List<PlaceCountBean> getAllReportForms() {
        return allReportFormsLiveData.getValue();
    }

    public boolean isRequest() {
        return isRequest;
    }

    public void requestCount() {
        isRequest = true;
        Map param = new HashMap<>();
        // The filter holds day strings; appending start and end times makes the range run from
        // midnight of the begin day to the last second of the end day.
        param.put("date.begin", filtrateResultBean.getTimeBegin() + " 00:00:00");
        param.put("date.end", filtrateResultBean.getTimeEnd() + " 23:59:59");
        ((ObservableLife) ApiUtils.getTokenApi().getRoutesCounts(param).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .as(RxLife.asOnMain(this)))
                .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<GroupRoutesCountBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<GroupRoutesCountBean>> baseBean) {
                        //遍历对应的数据
                        ArrayList<PlaceCountBean> allPlaceCount = new ArrayList<>();

                        // Flattens groups into display order: a station header row, then each
                        // route's places tagged with the route name. A group with station S, route
                        // R1 (places p1, p2) and route R2 (place p3) gives S, p1, p2, p3, with p1
                        // and p2 named R1 and p3 named R2.
                        for (GroupRoutesCountBean groupRoutesCount : baseBean.getContent()) {
                            PlaceCountBean stationPlaceBean = new PlaceCountBean();
                            stationPlaceBean.setStationBean(groupRoutesCount.getStation());
                            // Station header rows get type 1; place rows keep whatever type the
                            // server sent.
                            stationPlaceBean.setType(1);

                            allPlaceCount.add(stationPlaceBean);

                            for (RouteCountBean routeCount : groupRoutesCount.getRoutesCount()) {

                                for (PlaceCountBean placeCountBean : routeCount.getPlacesCount()) {
                                    // The route name is written into the response objects
                                    // themselves, which are then added to the list as they are.
                                    placeCountBean.setRouteName(routeCount.getRouteName());
                                }

                                allPlaceCount.addAll(routeCount.getPlacesCount());
                            }

                        }

                        // Refilling the existing list keeps its identity; postValue still notifies
                        // observers even though the posted reference is unchanged.
                        getAllReportForms().clear();
                        getAllReportForms().addAll(allPlaceCount);
                        allReportFormsLiveData.postValue(getAllReportForms());

                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        // Reposting the previous rows still gives observers an update after a
                        // failed load.
                        allReportFormsLiveData.postValue(getAllReportForms());
                    }
                });
    }
}
