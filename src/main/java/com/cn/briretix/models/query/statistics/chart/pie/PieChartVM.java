/*
 * Fetches per-patroller counts for one station over a day range and lets the UI pick one
 * patroller's figures, published through LiveData. setStationBean must be called before
 * requestCount, which otherwise returns without doing anything. A successful response rebuilds the
 * ordered name list and the name-to-count map together, then posts the first patroller's counts.
 * It posts null when there are none or the request fails. selectPatrollerCount later looks names
 * up in that map, so it only finds names from the last successful response.
 */
package com.cn.briretix.models.query.statistics.chart.pie;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.cn.selvenor.base.ApiResponseCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.ApiResponse;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.bean.StationBean;
import com.cn.briretix.bean.count.GroupPatrollerCountBean;
import com.cn.briretix.bean.count.PatrollerCountBean;
import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PieChartVM extends BaseViewModel {

    private StationBean stationBean;

    private MutableLiveData<PatrollerCountBean> selectPatrolCountLiveData;//选择的巡更统计

    /**
     * Turns true only once a request is actually sent; a call made without a station leaves it
     * false.
     */
    private boolean requested;
    /**
     * Keeps the server's order, which decides the default selection; allPatrollerCount maps the
     * same names to their counts.
     */
    private ArrayList<String> allPatrollerName;
    /**
     * Keyed by patroller name, so when two entries share a name only the later one is kept, while
     * allPatrollerName lists that name twice.
     */
    private HashMap<String, PatrollerCountBean> allPatrollerCount;

    public PieChartVM(Application application) {
        super(application);
        if (selectPatrolCountLiveData == null) {
            selectPatrolCountLiveData = new MutableLiveData<>();
        }

        if (allPatrollerName == null) {
            allPatrollerName = new ArrayList<>();
        }

        if (allPatrollerCount == null) {
            allPatrollerCount = new HashMap<>();
        }
    }

    public MutableLiveData<PatrollerCountBean> getSelectPatrolCountLiveData() {
        return selectPatrolCountLiveData;
    }

    public boolean isRequested() {
        return requested;
    }

    public ArrayList<String> getAllPatrollerName() {
        return allPatrollerName;
    }

    public void setStationBean(StationBean stationBean) {
        this.stationBean = stationBean;
    }

    //选择需要的巡更人数据
    public void selectPatrollerCount(String name) {
        //设置当前选择的数据
        selectPatrolCountLiveData.setValue(allPatrollerCount.get(name));
    }

    /**
     * begin and end are day strings; the times appended below stretch the range over both whole
     * days.
     */
    public void requestCount(String begin, String end) {
        if (stationBean == null) {
            return;
        }
        requested = true;
        Map<String, Object> param = new HashMap<>();
        param.put("stationId", stationBean.getStationId());
        param.put("date.begin", begin + " 00:00:00");
        param.put("date.end", end + " 23:59:59");
        // The result is observed on an io thread and bound to this ViewModel through RxLife, so
        // the callbacks update LiveData with postValue rather than setValue.
        PatrolApiUtils.getSignedApi().getPieCounts(param).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .as(RxLife.as(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<GroupPatrollerCountBean>>() {
                    @Override
                    public void onSuccess(ApiResponse<GroupPatrollerCountBean> baseBean) {
                        // Both collections are cleared before refilling, so nothing from an
                        // earlier station or range survives.
                        allPatrollerName.clear();
                        allPatrollerCount.clear();

                        //遍历对应的数据
                        for (PatrollerCountBean patrollerCount : baseBean.getContent().getPatrollersCount()) {
                            allPatrollerName.add(patrollerCount.getPatrollerName());
                            allPatrollerCount.put(patrollerCount.getPatrollerName(), patrollerCount);
                        }

                        //默认选择第一个
                        if (allPatrollerCount.size() > 0) {
                            // With names [A, B] this posts A's counts; if A appeared twice, it
                            // posts the later A entry.
                            selectPatrolCountLiveData.postValue(allPatrollerCount.get(allPatrollerName.get(0)));
                        } else {
                            selectPatrolCountLiveData.postValue(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        // Clears the selection on failure, while the name list and map from the
                        // previous success stay as they were.
                        selectPatrolCountLiveData.postValue(null);
                    }
                });
    }
}
