/*
 * Fetches per-date patrol counts of one station over a date range and turns them into bar entries.
 * setStationBean must come before requestCount, which otherwise returns without asking the server.
 * requestCount marks the model as requested and posts either the fetched list or, on null content
 * or error, an empty one. initData then reads the current list to build one entry per date. The
 * LiveData starts with an empty list, so getAllCount never returns null.
 */
package com.cn.briretix.models.query.statistics.chart.bar;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.cn.selvenor.base.ApiResponseCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.ApiResponse;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.briretix.R;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.bean.StationBean;
import com.cn.briretix.bean.count.DateCountBean;
import com.cn.briretix.bean.count.GroupStationDateCountBean;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the date-bucketed patrol counts of one station for the bar chart; nothing is requested
 * until a station is set.
 */
public class BarChartVM extends BaseViewModel {

    private StationBean stationBean;
    /**
     * Set when a request is sent, not when it answers, and never reset, so it only tells whether
     * any request has been made.
     */
    private boolean requested;
    /**
     * Seeded with an empty list so initData can iterate before the first answer.
     */
    private final MutableLiveData<ArrayList<DateCountBean>> allDateCountLiveData = new MutableLiveData<>(new ArrayList<>());

    public BarChartVM(Application application) {
        super(application);
    }

    public MutableLiveData<ArrayList<DateCountBean>> getAllDateCountLiveData() {
        return allDateCountLiveData;
    }

    public ArrayList<DateCountBean> getAllCount() {
        return allDateCountLiveData.getValue();
    }

    public boolean isRequested() {
        return requested;
    }

    public void setStationBean(StationBean stationBean) {
        this.stationBean = stationBean;
    }

    /**
     * Whole days are sent, from 00:00:00 of begin to 23:59:59 of end.
     */
    public void requestCount(String begin, String end) {
        if (stationBean == null) {
            return;
        }
        requested = true;
        Map<String, Object> param = new HashMap<>();
        // The map keys are sent as query names exactly as written.
        param.put("stationId", stationBean.getStationId());
        param.put("date.begin", begin + " 00:00:00");
        param.put("date.end", end + " 23:59:59");
        PatrolApiUtils.getSignedApi().getDateCounts(param)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .as(RxLife.as(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<GroupStationDateCountBean>>() {
                    @Override
                    public void onSuccess(ApiResponse<GroupStationDateCountBean> response) {
                        ArrayList<DateCountBean> counts = response.getContent().getDatesCount();
                        // A new list is posted, so the axis labels never read a half-filled one.
                        allDateCountLiveData.postValue(counts == null ? new ArrayList<>() : counts);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        // An error empties the chart instead of keeping bars from an earlier range
                        // or station.
                        allDateCountLiveData.postValue(new ArrayList<>());
                    }
                });
    }

    /**
     * Refills the chart's data set, one bar per date bucket: the patrol rate in percent for
     * type_1, the patrol count for any other type. Each bar carries the type text for the marker.
     */
    public void initData(BarDataSet dataSet, String type) {
        // The mode is chosen by comparing the display text with the type_1 string resource, so the
        // caller must pass that exact text for percentages.
        boolean percent = type.equals(ResourcesUtils.getString(R.string.type_1));
        List<BarEntry> entries = new ArrayList<>();
        List<DateCountBean> counts = getAllCount();
        for (int i = 0; i < counts.size(); i++) {
            DateCountBean count = counts.get(i);
            // x is the list index, so three buckets give bars at 0, 1 and 2; the type text rides
            // along as the entry's data object.
            entries.add(new BarEntry(i, percent ? (float) count.getPatrolPercent() : count.getPatrolCount(), type));
        }
        // setValues replaces all earlier entries; redrawing the chart is left to the caller.
        dataSet.setValues(entries);
    }
}
