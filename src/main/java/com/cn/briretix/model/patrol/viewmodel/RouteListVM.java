/*
 * Holds the patrol route list for a screen: it fetches routes for the station in the current
 * filter, flags repeated station names, and publishes the result through one LiveData list. The
 * constructor seeds an empty list and a default filter of type 1 for the logged-in user's station.
 * requestStations stores the filter, calls the token API, and on success hands the content to
 * parseHistory, which refills the shared list in place. titleList and isRequest are shared between
 * those callbacks, so each response resets the titles before parsing.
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

public class RouteListVM extends BaseViewModel {
    /**
     * Starts with an empty list, so getRoutes does not return null. parseHistory clears and
     * refills that same list object rather than replacing it.
     */
    private MutableLiveData<List<ListRouteBean>> routesLiveData;
    /**
     * Station names already seen in the current response. It is cleared before each parse, so
     * repeats are detected within one response only.
     */
    private ArrayList<String> titleList;
    /**
     * Becomes true once a response or an error has arrived. Nothing shown sets it back to false.
     */
    private boolean isRequest;
    private FiltrateResultBean filtrateResultBean;//搜索结果

    public RouteListVM(Application application) {
        super(application);
        if (routesLiveData == null) {
            routesLiveData = new MutableLiveData<>();
            List<ListRouteBean> initData = new ArrayList<>();
            routesLiveData.setValue(initData);
            titleList = new ArrayList<>();
        }
        if (filtrateResultBean == null) {
            // Default filter, type 1 with the current user's station, so a first request can be
            // made before the user picks anything.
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

    public void requestStations(FiltrateResultBean resultBean) {
        // The filter is stored before the call, so getFiltrateResultBean returns the latest filter
        // even if this request fails. Only its station id is sent.
        filtrateResultBean = resultBean;
        // Results are handled on the main thread, where the shared list is cleared and refilled.
        ApiUtils.getTokenApi().getRoutes(resultBean.getStationId())
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<ListRouteBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<ListRouteBean>> arrayListBaseBean) {
                        titleList.clear();
                        parseHistory(arrayListBaseBean.getContent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        // Re-posting the unchanged list still notifies observers, so the screen
                        // can stop waiting even though nothing was loaded.
                        isRequest = true;
                        routesLiveData.postValue(getRoutes());
                    }
                });
    }

    /*数据处理*/
    private void parseHistory(ArrayList<ListRouteBean> lineBeans) {
        isRequest = true;
        List<ListRouteBean> tempData = getRoutes();
        // The list belongs to the LiveData, so observers holding it also see it emptied and then
        // refilled.
        tempData.clear();
        /*将标签变成组播实体*/
        for (ListRouteBean stationsBean : lineBeans) {
            stationsBean.setType(1);
            // The first station with a given name gets repetition false and later ones get true.
            // For stations named A, B, A, the flags are false, false, true.
            if (!titleList.contains(stationsBean.getStation().getName())) {
                titleList.add(stationsBean.getStation().getName());
                stationsBean.setRepetition(false);
            } else {
                stationsBean.setRepetition(true);
            }
            if (stationsBean.getPlaces() != null) {
                for (ListRouteBean pointsBean : stationsBean.getPlaces()) {
                    // Child places are marked type 0 and take their parent's repetition flag. They
                    // stay nested inside the station and are not added to the flat list.
                    pointsBean.setType(0);
                    pointsBean.setRepetition(stationsBean.isRepetition());
                }
            }
        }
        tempData.addAll(lineBeans);
        routesLiveData.postValue(tempData);
    }
}
