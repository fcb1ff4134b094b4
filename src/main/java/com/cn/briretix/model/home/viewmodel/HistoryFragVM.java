/*
 * Loads patrol history for the history tab and flattens it into one display list. The constructor
 * sets up an empty list and a default filter whose begin date comes from the configured query
 * days. requestHistory stores the filter, adds the three record flags set through the setters and
 * calls the history API on an io thread. parseHistory then rewrites the shared list in place: each
 * station header is followed by its child records. checkRecordQueryDaysChange moves the begin date
 * when the configured days change and always requests again.
 */
package com.cn.briretix.model.home.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.selvenor.base.BaseBeanCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.BaseBean;
import com.cn.briretix.bean.FiltrateResultBean;
import com.cn.briretix.bean.HistoryBean;
import com.cn.briretix.bean.PatrolUserConfigBean;
import com.cn.briretix.network.ApiUtils;
import com.cn.briretix.utils.SpKeyUtils;
import com.cn.briretix.utils.TimeUtil;
import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HistoryFragVM extends BaseViewModel {
    private MutableLiveData<List<HistoryBean>> allHistoryLiveData;
    /**
     * Set to true the first time a response is parsed and never reset, so it tells whether any
     * history has loaded.
     */
    private boolean isRequest;
    private FiltrateResultBean filtrateResultBean;
    /**
     * Station names already seen in the current response. It is cleared before each parse, so
     * repetition marks apply within one response.
     */
    private ArrayList<String> titleList;
    /**
     * The query-days value that the current begin date was computed from; it is compared with the
     * stored config to detect a change.
     */
    private int RecordQueryDays;
    private boolean isMyRecords;
    private boolean needRepairRecords;
    private boolean repairedRecords;

    public HistoryFragVM(@NonNull Application application) {
        super(application);
        if (allHistoryLiveData == null) {
            allHistoryLiveData = new MutableLiveData<>();
            allHistoryLiveData.setValue(new ArrayList<HistoryBean>());
            titleList = new ArrayList<>();
        }
        if (filtrateResultBean == null) {
            filtrateResultBean = new FiltrateResultBean();
            RecordQueryDays = SpKeyUtils.getUserConfig().getRecordsQueryDays();
            // getTodayNextDays receives -(days - 1): with 7 days that is -6, and with 1 day it is
            // 0.
            filtrateResultBean.setTimeBegin(TimeUtil.getTodayNextDays(-(RecordQueryDays - 1)));
            filtrateResultBean.setType(0);
        }
    }

    public MutableLiveData<List<HistoryBean>> getAllHistoryLiveData() {
        return allHistoryLiveData;
    }

    public List<HistoryBean> getAllHistory() {
        // Returns the list held by the LiveData itself, so callers see the in-place changes made
        // by parseHistory.
        return allHistoryLiveData.getValue();
    }

    public boolean isRequest() {
        return isRequest;
    }

    public FiltrateResultBean getFiltrateResultBean() {
        return filtrateResultBean;
    }

    public boolean isMyRecords() {
        return isMyRecords;
    }

    public boolean isNeedRepairRecords() {
        return needRepairRecords;
    }

    public boolean isRepairedRecords() {
        return repairedRecords;
    }

    public void setMyRecords(boolean myRecords) {
        isMyRecords = myRecords;
    }

    public void setNeedRepairRecords(boolean needRepairRecords) {
        this.needRepairRecords = needRepairRecords;
    }

    public void setRepairedRecords(boolean repairedRecords) {
        this.repairedRecords = repairedRecords;
    }

    /**
     * 请求历史记录
     */
    public void requestHistory(final FiltrateResultBean bean) {
        // The passed filter replaces the stored one, so a later checkRecordQueryDaysChange reuses
        // it.
        filtrateResultBean = bean;
        HashMap<String, Object> map = new HashMap<>();
        // Dates are widened to whole days, begin at 00:00:00 and end at 23:59:59, so a single-day
        // filter covers that full day.
        map.put("dateQueryDto.begin", bean.getTimeBegin() + " 00:00:00");
        map.put("dateQueryDto.end", bean.getTimeEnd() + " 23:59:59");
        if (!TextUtils.isEmpty(bean.getStationId())) {
            map.put("filterDto.stationId", bean.getStationId());
        }
        // The three flags come from the setters and are sent every time, true or false.
        map.put("filterDto.myRecords", isMyRecords);   //我的
        map.put("filterDto.needRepairRecords", needRepairRecords);  //待维修
        map.put("filterDto.repairedRecords", repairedRecords);    //已维修
        // Both subscription and delivery use the io scheduler, so callbacks run off the main
        // thread and results go out with postValue. RxLife.as(this) ties the request to this view
        // model.
        ApiUtils.getTokenApi().getHistory(map, bean.getRouteIds(), bean.getUserIds())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<HistoryBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<HistoryBean>> value) {
                        titleList.clear();
                        parseHistory(value.getContent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        // Reposting the unchanged list means observers still receive a value after
                        // a failed request.
                        allHistoryLiveData.postValue(getAllHistory());
                    }
                });
    }

    /**
     * Example: stations A, B, A give header A unmarked with its records, header B unmarked with
     * its records, then header A marked as a repetition with its records marked too. Headers get
     * type 1, children type 0, and a header with records is marked open.
     */
    private void parseHistory(ArrayList<HistoryBean> historyBeans) {
        isRequest = true;
        List<HistoryBean> temp = getAllHistory();
        // The list held by the LiveData is cleared and refilled rather than replaced, so
        // references from getAllHistory stay current.
        temp.clear();
        for (HistoryBean historyBean : historyBeans) {
            historyBean.setType(1);
            if (!titleList.contains(historyBean.getStationName())) {
                titleList.add(historyBean.getStationName());
                historyBean.setRepetition(false);
            } else {
                historyBean.setRepetition(true);
            }
            temp.add(historyBean);
            // A header without records adds only itself and is not marked open.
            if (historyBean.getRecords() != null) {
                for (HistoryBean child : historyBean.getRecords()) {
                    child.setType(0);
                    child.setRepetition(historyBean.isRepetition());
                }
                temp.addAll(historyBean.getRecords());
                historyBean.setOpen(true);
            }
        }
        allHistoryLiveData.postValue(temp);
    }

    /**
     * 检查记录天数配置是否有修改
     */
    public void checkRecordQueryDaysChange() {
        PatrolUserConfigBean configBean = SpKeyUtils.getUserConfig();
        // Only a changed days value moves the begin date; the request below is made either way.
        if (configBean.getRecordsQueryDays() != RecordQueryDays) {
            RecordQueryDays = configBean.getRecordsQueryDays();
            filtrateResultBean.setTimeBegin(TimeUtil.getTodayNextDays(-(RecordQueryDays - 1)));
        }
        requestHistory(filtrateResultBean);
    }
}
