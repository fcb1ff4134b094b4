/*
 * Supplies today's duties to one LiveData list, filtered by the signed-in user's settings, and
 * checks the device clock against server time before a patrol starts. getTodayDuty reads from the
 * offline plan database when AppConfig.isOfflineMode is set and from the server otherwise. Both
 * paths pass through filterDutiesByUserConfig, then clear and refill the same list object held in
 * allDutyBeanLiveData and set it again. checkTime fetches the server time, and either opens the
 * start-patrol screen or shows a toast explaining the failure.
 */
package com.cn.briretix.model.patrol.viewmodel;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.NetworkUtils;
import com.cn.selvenor.base.BaseBeanCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.BaseBean;
import com.cn.brisarex.network.DataException;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.lorvolix.controlle.OffLineController;
import com.cn.briretix.R;
import com.cn.briretix.bean.DutyBean;
import com.cn.briretix.bean.PatrolUserConfigBean;
import com.cn.briretix.bean.SystemTimeBean;
import com.cn.briretix.config.AppConfig;
import com.cn.briretix.network.ApiUtils;
import com.cn.briretix.utils.JumpUtils;
import com.cn.briretix.utils.OffLinePlanUtils;
import com.cn.briretix.utils.SpKeyUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DefaultObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import retrofit2.HttpException;

public class DutyActVM extends BaseViewModel {

    private MutableLiveData<List<DutyBean>> allDutyBeanLiveData;
    /**
     * Set by the offline search as soon as it starts, and by parseDuty when a server response is
     * handled; it is never reset.
     */
    private boolean isInit = false;
    /**
     * 当前签到用户设置
     */
    private PatrolUserConfigBean patrolUserConfig = SpKeyUtils.getUserConfig();

    public MutableLiveData<List<DutyBean>> getAllDutyBeanLiveData() {
        return allDutyBeanLiveData;
    }

    public List<DutyBean> getAllDuty() {
        return allDutyBeanLiveData.getValue();
    }

    public boolean isInit() {
        return isInit;
    }

    public DutyActVM(@NonNull Application application) {
        super(application);

        // Always runs in a new instance, so getAllDuty returns a list that both load paths can
        // clear and refill, rather than null.
        if (allDutyBeanLiveData == null) {
            allDutyBeanLiveData = new MutableLiveData<>();
            allDutyBeanLiveData.setValue(new ArrayList<>());
        }

    }

    public void getTodayDuty() {

        if (AppConfig.isOfflineMode) {
            searchDuty();
        } else {
            requestDuty();
        }
    }

    private void searchDuty() {
        // Set before the query finishes, so the view sees true while data is still loading and
        // also when no plans are found.
        isInit = true;
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                List<DutyBean> dutyBeans = OffLinePlanUtils.dbPlanList2DutyList(
                        OffLineController.getInstance(getApplication()).searchTodayAllPlan());
                // When no plans are found the LiveData is not touched, and observers keep whatever
                // list they had.
                if (dutyBeans != null && dutyBeans.size() > 0) {
                    List<DutyBean> filterDuties = filterDutiesByUserConfig(dutyBeans);
                    // This runs off the main thread, so the shared list is refilled on the main
                    // thread; the emitter never emits or completes, so the observer below is
                    // never called with data.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        List<DutyBean> duties = getAllDuty();
                        duties.clear();
                        duties.addAll(filterDuties);
                        allDutyBeanLiveData.setValue(duties);
                    });
                }
            }
        }).compose(RxUtil.rxSchedulerHelper()).as(RxLife.asOnMain(this)).subscribe(new DefaultObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }


    private void requestDuty() {
        // RxLife.asOnMain delivers the callbacks on the main thread, which parseDuty depends on
        // because it uses setValue.
        ApiUtils.getTokenApi().getTodayDuty()
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<DutyBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<DutyBean>> baseBean) {
                        parseDuty(baseBean.getContent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // isInit is not set on this path, so after a failed online request the
                        // view still sees false, unlike the offline path.
                        postError(e);
                    }
                });
    }

    private void parseDuty(List<DutyBean> duties) {
        // Null content re-sets the current value, so observers are still notified, with the list
        // unchanged.
        isInit = true;
        if (duties != null) {
            List<DutyBean> filterDuties = filterDutiesByUserConfig(duties);
            List<DutyBean> dutyBeans = getAllDuty();
            dutyBeans.clear();
            dutyBeans.addAll(filterDuties);
            allDutyBeanLiveData.setValue(dutyBeans);
        } else {
            allDutyBeanLiveData.setValue(allDutyBeanLiveData.getValue());
        }
    }

    /**
     * 使用签到用户设置过滤签到
     */
    private List<DutyBean> filterDutiesByUserConfig(List<DutyBean> originDuties) {
        // Begin and end must be "yyyy-MM-dd HH:mm:ss" strings; a duty whose times fail to parse is
        // dropped.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // When both options are on, the list is returned as it came in, without filtering.
        if (!patrolUserConfig.isShowFinishDuties() || !patrolUserConfig.isShowNotStartDuties()) {
            originDuties = originDuties.stream()
                    .filter(d -> {
                        try {
                            Date start = simpleDateFormat.parse(d.getDutyBegin());
                            Date end = simpleDateFormat.parse(d.getDutyEnd());
                            Date now = new Date();
                            // A finished duty is dropped when finished duties are hidden;
                            // otherwise it is kept if not-started duties are shown or it has
                            // already started. For example, with finished shown and not-started
                            // hidden, a 14:00–16:00 duty is dropped at 10:00 and kept at 15:00 and
                            // at 17:00.
                            if (!patrolUserConfig.isShowFinishDuties() && now.after(end)) {
                                return false;
                            } else if (patrolUserConfig.isShowNotStartDuties() || !(start.after(now))) {
                                return true;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                            return false;
                        }
                        return false;
                    }).collect(Collectors.toList());
        }
        return originDuties;
    }

    public void checkTime(final String dutyId) {

        // The loading view is closed first in both the success and the error consumer.
        showLoading(ResourcesUtils.getString(R.string.check_time));
        ApiUtils.getDefaultApi().getSystemTime()
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<BaseBean<SystemTimeBean>>() {
                    @Override
                    public void accept(BaseBean<SystemTimeBean> systemTimeBeanBaseBean) throws Exception {
                        closeLoading();
                        // The absolute difference counts a device clock that is ahead or behind.
                        // For example, server 1,000,000 ms and device 1,400,000 ms give 400,000,
                        // which is over the limit.
                        long timeDiff = Math.abs(systemTimeBeanBaseBean.getContent().getTimestamp() - System.currentTimeMillis());
                        // 5 * 60 * 1000 = 300,000 ms, so the clocks may differ by up to five
                        // minutes.
                        if (timeDiff > 5 * 60 * 1000) {
                            ToastUtils.showShort(ResourcesUtils.getString(R.string.time_error));
                        } else {
                            JumpUtils.toStartPatrol(dutyId);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        closeLoading();
                        // Connectivity is checked first, so any error while the device is offline
                        // shows the connection message whatever its type.
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showShort(ResourcesUtils.getString(R.string.error_connected));
                        } else if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
                            ToastUtils.showShort(ResourcesUtils.getString(R.string.error_host));
                        } else if (throwable instanceof SocketTimeoutException) {
                            ToastUtils.showShort(ResourcesUtils.getString(R.string.error_timeout));
                        } else if (throwable instanceof IllegalStateException) {
                            ToastUtils.showShort(ResourcesUtils.getString(R.string.error_illegalstate) + throwable.getMessage());
                        } else if (throwable instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable;
                            ToastUtils.showShort((httpException).code() + "\n" + ResourcesUtils.getString(R.string.error_http));
                        } else if (throwable instanceof DataException) {
                            // The exception message is parsed as a BaseBean JSON string, and that
                            // bean's own message is shown.
                            BaseBean baseBean = JSON.parseObject(throwable.getMessage(), BaseBean.class);
                            ToastUtils.showShort(baseBean.getMessage());
                        } else {
                            ToastUtils.showShort(ResourcesUtils.getString(R.string.msg_error));
                        }
                    }
                });
    }
}
