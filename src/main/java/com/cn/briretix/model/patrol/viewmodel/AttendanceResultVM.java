package com.cn.briretix.model.patrol.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.selvenor.base.BaseBeanCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.BaseBean;
import com.cn.briretix.bean.FiltrateResultBean;
import com.cn.briretix.bean.ListAttendanceBean;
import com.cn.briretix.bean.PatrolUserConfigBean;
import com.cn.briretix.config.AppConfig;
import com.cn.briretix.network.ApiUtils;
import com.cn.briretix.utils.SpKeyUtils;
import com.cn.briretix.utils.TimeUtil;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the attendance list and the filter last used, for a view that groups rows under station
 * titles.
 */
public class AttendanceResultVM extends BaseViewModel {

    private boolean isRequest;
    private FiltrateResultBean filtrateResultBean;
    private boolean Patroled;
    private boolean NotPatroled;

    private MutableLiveData<List<ListAttendanceBean>> allAttendanceLiveData;
    private ArrayList<String> titleList;

    public MutableLiveData<List<ListAttendanceBean>> getAllAttendanceLiveData() {
        return allAttendanceLiveData;
    }

    public List<ListAttendanceBean> getAllAttendance() {
        return allAttendanceLiveData.getValue();
    }

    public boolean isRequest() {
        return isRequest;
    }

    public FiltrateResultBean getFiltrateResultBean() {
        return filtrateResultBean;
    }

    public boolean isNotPatroled() {
        return NotPatroled;
    }

    public boolean isPatroled() {
        return Patroled;
    }

    public void setPatroled(boolean patroled) {
        Patroled = patroled;
    }

    public void setNotPatroled(boolean notPatroled) {
        NotPatroled = notPatroled;
    }

    public AttendanceResultVM(@NonNull Application application) {
        super(application);
        if (allAttendanceLiveData == null) {
            allAttendanceLiveData = new MutableLiveData<>();
            allAttendanceLiveData.setValue(new ArrayList<>());
            titleList = new ArrayList<>();
        }
        if (filtrateResultBean == null) {
            filtrateResultBean = new FiltrateResultBean();
            PatrolUserConfigBean patrolUserConfigBean = SpKeyUtils.getUserConfig();
            // A query window of N days starts N-1 days before today, so today counts as one; with
            // 7 days the begin date is six days ago.
            filtrateResultBean.setTimeBegin(TimeUtil.getTodayNextDays(-(patrolUserConfigBean.getDutiesQueryDays() - 1)));
            filtrateResultBean.setType(0);
            filtrateResultBean.setStationId(AppConfig.getUserInfo().getStationId());
        }
    }

    public void requestAttendance(FiltrateResultBean filtrateResultBean) {
        this.filtrateResultBean = filtrateResultBean;
        HashMap<String, Object> map = new HashMap<>();
        // Dates travel as day strings, so the range is widened to cover the whole first and last
        // day.
        map.put("date.begin", filtrateResultBean.getTimeBegin() + " 00:00:00");
        map.put("date.end", filtrateResultBean.getTimeEnd() + " 23:59:59");
        map.put("stationId", filtrateResultBean.getStationId());
        map.put("filterDto.Patroled", Patroled);
        map.put("filterDto.NotPatroled", NotPatroled);
        // Route and user ids are passed separately from the map of other parameters.
        Observable<BaseBean<ArrayList<ListAttendanceBean>>> lineBean = ApiUtils.getTokenApi().getAttendance(map,
                filtrateResultBean.getRouteIds(), filtrateResultBean.getUserIds());
        // Results are observed on the io thread, so list updates below must use postValue rather
        // than setValue.
        lineBean.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<ListAttendanceBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<ListAttendanceBean>> baseBean) {
                        // Titles are cleared for each response; otherwise stations from the
                        // previous result would mark every new row as repeated.
                        titleList.clear();
                        parseHistory(baseBean.getContent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        // isRequest is set on failure too, so the view can tell a finished request
                        // from one not yet made.
                        isRequest = true;
                        // Re-posts the current list unchanged so observers still receive a value
                        // after an error.
                        allAttendanceLiveData.postValue(getAllAttendance());
                    }
                });
    }

    /**
     * Marks each station row as a header (type 1) and its patrol results as children (type 0);
     * only the first row of a station is not a repetition.
     */
    private void parseHistory(ArrayList<ListAttendanceBean> lineBeans) {
        isRequest = true;
        List<ListAttendanceBean> listAttendanceBeans = getAllAttendance();
        // Clears the shared list in place, so any holder of the old reference sees it change.
        listAttendanceBeans.clear();
        for (ListAttendanceBean line : lineBeans) {
            line.setType(1);
            if (!titleList.contains(line.getStationName())) {
                titleList.add(line.getStationName());
                line.setRepetition(false);
            } else {
                line.setRepetition(true);
            }
            if (line.getPatrolResults() != null) {
                List<ListAttendanceBean> patrolResults = line.getPatrolResults();
                for (ListAttendanceBean listAttendanceBean : patrolResults) {
                    listAttendanceBean.setType(0);
                    // Children take their parent's repetition flag so a repeated station's entries
                    // are handled the same way.
                    listAttendanceBean.setRepetition(line.isRepetition());
                }
            }
        }
        listAttendanceBeans.addAll(lineBeans);
        allAttendanceLiveData.postValue(listAttendanceBeans);
    }
}
