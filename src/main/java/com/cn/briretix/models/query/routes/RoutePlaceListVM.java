/*
 * Loads the routes of one station through the signed API and keeps them in a single list that
 * observers read. The constructor seeds an empty list and a default station filter.
 * requestStations stores the new filter and starts the call. On success, parseRoutes marks each
 * route as a header and its places as rows, then rewrites the same list instance and posts it. On
 * failure, the old list is posted again. The loaded flag turns true after the first answer of
 * either kind and never goes back to false.
 */
package com.cn.briretix.models.query.routes;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.cn.selvenor.base.ApiResponseCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.ApiResponse;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.app.AppState;
import com.cn.briretix.bean.FilterModel;
import com.cn.briretix.bean.ListRouteBean;
import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the route list for a station; the LiveData always carries a non-null list, and that list
 * instance is cleared and refilled on each load, since the adapter holds it.
 */
public class RoutePlaceListVM extends BaseViewModel {
    private MutableLiveData<List<ListRouteBean>> routesLiveData;
    /**
     * Station names already met while parsing one response; a route whose station name is in here
     * is flagged as a repetition.
     */
    private ArrayList<String> titleList;
    /**
     * False until the first response or error arrives, so a caller can tell "not answered yet"
     * from "answered with nothing".
     */
    private boolean loaded;
    private FilterModel filterModel;

    public RoutePlaceListVM(Application application) {
        super(application);
        if (routesLiveData == null) {
            routesLiveData = new MutableLiveData<>();
            // Seeding an empty list means getRoutes never returns null, so parseRoutes can clear
            // it without a check.
            routesLiveData.setValue(new ArrayList<>());
            titleList = new ArrayList<>();
        }
        // Default filter before any search: the logged-in user's own station.
        if (filterModel == null) {
            filterModel = new FilterModel();
            filterModel.setFilterDataTypes(FilterModel.FILTER_DATA_TYPE_STATION);
            filterModel.setStationId(AppState.getUser().getStationId());
        }
    }

    public MutableLiveData<List<ListRouteBean>> getRoutesLiveData() {
        return routesLiveData;
    }

    public List<ListRouteBean> getRoutes() {
        return routesLiveData.getValue();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public FilterModel getFilterModel() {
        return filterModel;
    }

    /**
     * Stores the filter first so getFilterModel reflects the latest request even if it fails.
     */
    public void requestStations(FilterModel model) {
        filterModel = model;
        // Results are handled on the main thread, where the list the adapter holds is cleared and
        // refilled.
        PatrolApiUtils.getSignedApi().getRoutes(model.getStationId())
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<ArrayList<ListRouteBean>>>() {
                    @Override
                    public void onSuccess(ApiResponse<ArrayList<ListRouteBean>> response) {
                        // Resetting the names makes repetition flags start over for every
                        // response; otherwise a station seen in an earlier load would mark all its
                        // routes as repetitions.
                        titleList.clear();
                        parseRoutes(response.getContent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        // Marks the request finished even on failure and republishes the old list
                        // so observers stop waiting.
                        loaded = true;
                        // The same list instance is posted again unchanged, which still notifies
                        // observers.
                        routesLiveData.postValue(getRoutes());
                    }
                });
    }

    /**
     * Route rows are headers (type 1), their places type 0; only the first route of a station name
     * is not a repetition, and its places inherit the flag.
     */
    private void parseRoutes(ArrayList<ListRouteBean> routes) {
        loaded = true;
        List<ListRouteBean> tempData = getRoutes();
        tempData.clear();
        for (ListRouteBean route : routes) {
            route.setType(1);
            // Example: routes whose stations are A, A, B get repetition false, true, false,
            // because only the first A finds its name missing from titleList.
            if (!titleList.contains(route.getStation().getName())) {
                titleList.add(route.getStation().getName());
                route.setRepetition(false);
            } else {
                route.setRepetition(true);
            }
            if (route.getPlaces() != null) {
                for (ListRouteBean place : route.getPlaces()) {
                    place.setType(0);
                    place.setRepetition(route.isRepetition());
                }
            }
        }
        // Only the route objects enter the list; places stay nested inside each route, carrying
        // the type and flag set above.
        tempData.addAll(routes);
        // postValue is used because this may run off the main thread; posting the same instance
        // still triggers observers.
        routesLiveData.postValue(tempData);
    }
}
