/*
 * Loads the stations for the current filter's work area and flattens them into one LiveData list
 * for display. Each station is marked with type 1 and each of its places with type 0. The
 * constructor sets a default filter of type 1 for the signed-in user's station; requestStations
 * replaces that filter and fetches, and parseHistory flags repeated station names. isRequest
 * becomes true once an answer or an error has arrived.
 */
package com.cn.briretix.model.patrol.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.cn.selvenor.base.BaseBeanCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.BaseBean;
import com.cn.briretix.bean.FiltrateResultBean;
import com.cn.briretix.bean.ListRouteBean;
import com.cn.briretix.config.AppConfig;
import com.cn.briretix.network.ApiUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class StationListVM extends BaseViewModel {

    private MutableLiveData<List<ListRouteBean>> routesLiveData;

    /**
     * Station names seen in the current response, used to spot repeats. The list is cleared before
     * each parse.
     */
    private ArrayList<String> titleList;
    private boolean isRequest;
    private FiltrateResultBean filtrateResultBean;

    public StationListVM(Application application) {
        super(application);
        if (routesLiveData == null) {
            routesLiveData = new MutableLiveData<>();
            // Starting with an empty list lets getRoutes and parseHistory work on it without null
            // checks.
            routesLiveData.setValue(new ArrayList<ListRouteBean>());
            titleList = new ArrayList<>();
        }
        //设置默认筛选条件为当前账号所属工区
        if (filtrateResultBean == null) {
            filtrateResultBean = new FiltrateResultBean();
            filtrateResultBean.setType(1);
            filtrateResultBean.setStationId(AppConfig.getUserInfo().getStationId());
        }
    }

    public MutableLiveData<List<ListRouteBean>> getRoutesLiveData() {
        return routesLiveData;
    }

    public List<ListRouteBean> getRoutes() {
        return routesLiveData.getValue();
    }

    public boolean isRequest() {
        return isRequest;
    }

    public FiltrateResultBean getFiltrateResultBean() {
        return filtrateResultBean;
    }

    public void requestStations(FiltrateResultBean filtrateResultBean) {
        // The passed filter is kept even if the request fails, so getFiltrateResultBean returns
        // the last filter asked for.
        this.filtrateResultBean = filtrateResultBean;
        ApiUtils.getTokenApi().getStations(filtrateResultBean.getStationId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe((new BaseBeanCallBack<BaseBean<ArrayList<ListRouteBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<ListRouteBean>> arrayListBaseBean) {
                        titleList.clear();
                        parseHistory(arrayListBaseBean.getContent());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        postError(throwable);
                        isRequest = true;
                        // Posting the unchanged list still notifies observers, which can then read
                        // isRequest.
                        routesLiveData.postValue(getRoutes());
                    }
                }));
    }

    private void parseHistory(ArrayList<ListRouteBean> stations) {
        isRequest = true;
        List<ListRouteBean> routes = getRoutes();
        // The list held by the LiveData is cleared and refilled in place, then posted again.
        routes.clear();
        for (ListRouteBean stationBean : stations) {
            stationBean.setType(1);
            // The first station with a given name is marked not repeated and later ones repeated;
            // for example, names A, B, A give false, false, true. Each place takes its station's
            // flag.
            if (!titleList.contains(stationBean.getStation().getName())) {
                titleList.add(stationBean.getStation().getName());
                stationBean.setRepetition(false);
            } else {
                stationBean.setRepetition(true);
            }
            if (stationBean.getPlaces() != null) {
                for (ListRouteBean routeBean : stationBean.getPlaces()) {
                    routeBean.setType(0);
                    routeBean.setRepetition(stationBean.isRepetition());
                }
            }
        }
        routes.addAll(stations);
        routesLiveData.postValue(routes);
    }
}
