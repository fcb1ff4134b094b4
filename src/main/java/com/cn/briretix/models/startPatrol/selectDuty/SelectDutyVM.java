/*
 * Backs the duty-selection screen shown before a patrol starts. getTodayDuty picks a source from
 * AppState.isOfflineMode: online it fetches today's duties from the server, offline it builds
 * duties from locally stored plans and patrol records. Both paths end in parseDuty on the main
 * thread, which filters by the user's show-finished and show-not-started options and refills one
 * shared list held in allDutyBeanLiveData. checkTime compares the phone clock with server time
 * before running a caller's action. tryUpload logs in again with the stored user to sync pending
 * offline records, and reports through the three upload LiveData fields and an optional callback.
 */
package com.cn.briretix.models.startPatrol.selectDuty;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import app.patrol.PreferenceStore;

import com.blankj.utilcode.util.NetworkUtils;
import com.cn.selvenor.base.ApiResponseCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.ApiResponse;
import com.cn.brisarex.R;
import com.cn.brisarex.base.BaseApplication;
import com.cn.brisarex.network.DataException;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.brisarex.utils.UploadUtils;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.app.AppState;
import com.cn.briretix.bean.DateTimeModel;
import com.cn.briretix.bean.DutyBean;
import com.cn.briretix.bean.PatrolUserConfigBean;
import com.cn.briretix.bean.SystemTimeBean;
import com.cn.briretix.bean.login.LoginInfo;
import com.cn.briretix.greendao.bean.DbOfflinePlanDetailBean;
import com.cn.briretix.greendao.bean.DbPatrolRecordBean;
import com.cn.briretix.greendao.bean.UserBean;
import com.cn.briretix.greendao.controller.OfflineController;
import com.cn.briretix.greendao.controller.PatrolController;
import com.cn.briretix.models.navigation.NavigationActivityVM;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSON;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Action;
import io.reactivex.observers.DefaultObserver;

import retrofit2.HttpException;

public class SelectDutyVM extends BaseViewModel {

    /**
     * Only tryUpload sets this: true in offline mode, false otherwise.
     */
    public MutableLiveData<Boolean> offlineUploadVisible;
    public MutableLiveData<String> offlineUploadText;
    /**
     * True after a login error or exception, so a retry can be offered; false on success or
     * expired credentials.
     */
    public MutableLiveData<Boolean> offlineUploadButtonVisible;
    /**
     * One list instance is kept for the life of the VM; parseDuty clears and refills it rather
     * than replacing it.
     */
    private MutableLiveData<List<DutyBean>> allDutyBeanLiveData;//今天所有的排班
    /**
     * Read once here, so a config change saved later only takes effect in a new VM instance.
     */
    private PatrolUserConfigBean patrolUserConfig;
    /**
     * Set when the offline search starts or when any duty result is parsed, including a null one.
     */
    private boolean isInit = false;

    public SelectDutyVM(Application application) {
        super(application);

        offlineUploadVisible = new MutableLiveData<>(false);
        offlineUploadText = new MutableLiveData<>("");
        offlineUploadButtonVisible = new MutableLiveData<>(false);

        patrolUserConfig = PreferenceStore.getPatrolUserConfig();//用户配置
        // Seeding an empty list keeps getAllDuty and parseDuty from ever handling a null list.
        if (this.allDutyBeanLiveData == null) {
            this.allDutyBeanLiveData = new MutableLiveData<>();
            this.allDutyBeanLiveData.setValue(new ArrayList<>());
        }
    }

    // region 在线和离线的网络相关

    /**
     * 开始巡检前校验手机时间
     */
    public void checkTime(final Action action) {
        // The loading view is closed in both the success and the error branch.
        showLoading(ResourcesUtils.getString(R.string.msg_checking_mobile_time));
        PatrolApiUtils.getAnonymousApi()
                .getSystemTime()
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe((ApiResponse<SystemTimeBean> response) -> {
                    closeLoading();
                    //手机时间与服务器时间相差超过5分钟
                    if (Math.abs(response.getContent().getTimestamp() - System.currentTimeMillis()) > 300000L) {
                        ToastUtils.showShort(ResourcesUtils.getString(R.string.time_error));
                    } else {
                        action.run();
                    }
                }, (Throwable throwable) -> {
                    closeLoading();
                    String message;
                    // Connectivity is checked first, so a device with no network gets the
                    // connection message even when the exception is an UnknownHostException.
                    if (!NetworkUtils.isConnected()) {
                        message = ResourcesUtils.getString(R.string.error_connected);
                    } else if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
                        message = ResourcesUtils.getString(R.string.error_host);
                    } else if (throwable instanceof SocketTimeoutException) {
                        message = ResourcesUtils.getString(R.string.error_timeout);
                    } else if (throwable instanceof IllegalStateException) {
                        message = ResourcesUtils.getString(R.string.error_illegalstate) + throwable.getMessage();
                    } else if (throwable instanceof HttpException) {
                        message = ((HttpException) throwable).code() + "\n" + ResourcesUtils.getString(R.string.error_http);
                    } else if (throwable instanceof DataException) {
                        // A DataException carries the response body as JSON; its message field is
                        // what the toast shows.
                        message = JSON.parseObject(throwable.getMessage(), ApiResponse.class).getMessage();
                    } else {
                        message = ResourcesUtils.getString(R.string.msg_error);
                    }
                    ToastUtils.showShort(message);
                });
    }

    /**
     * 尝试上传需要离线巡检的上传缓存数据
     */
    public void tryUpload(IOfflineUploadCallback callback) {
        // Outside offline mode the banner is just hidden and the callback is never called.
        if (AppState.isOfflineMode) {
            offlineUploadVisible.postValue(true);

            PatrolController patrolController = PatrolController.getInstance(getApplication());
            List<DbPatrolRecordBean> recordsList = patrolController.searchAllUnUploadRecord();

            // With no pending records, success is reported with no network call and no callback.
            if (!recordsList.isEmpty()) {
                try {
                    UserBean userBean = AppState.getUser();
                    LoginInfo loginInfo = LoginInfo.newAccountLoginInfo(userBean.getUserCode(), userBean.getUsername(), userBean.getPassword());

                    PatrolApiUtils.getAnonymousApi().accountLogin(UploadUtils.objectToRequestBody(loginInfo))
                            .compose(RxUtil.rxSchedulerHelper())
                            .as(RxLife.as(this))
                            .subscribe(new ApiResponseCallBack<ApiResponse<UserBean>>() {
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);

                                    // The count comes from the records read before the login, not
                                    // from a fresh query.
                                    setUploadFailed(recordsList.size() + "条离线巡检记录未上传", true);
                                    if (callback != null) {
                                        // An unresolvable host is reported to the caller as having
                                        // no network.
                                        if (e instanceof UnknownHostException) {
                                            callback.onUploadFailed("离线巡检记录上传失败：无法联网");
                                        } else {
                                            callback.onUploadFailed("离线巡检记录上传失败：" + e.getMessage());
                                        }
                                    }
                                }

                                @Override
                                public void onSuccess(ApiResponse<UserBean> apiResponse) {
                                    UserBean userBean = apiResponse.getContent();
                                    if (userBean == null) {
                                        // Empty login content means expired authentication: the
                                        // retry button is hidden and the callback is not invoked.
                                        setUploadFailed(recordsList.size() + "条离线巡检记录未上传。身份认证过期,请重新登录后重试!", false);
                                        return;
                                    }
                                    // The user is saved and set before sync is called.
                                    AppState.saveUserToDB(userBean);//保存用户信息
                                    AppState.setUser(userBean);

                                    //登录并保存用户信息后同步
                                    new NavigationActivityVM(getApplication()).sync();

                                    setUploadSuccess();
                                    if (callback != null) {
                                        callback.onUploadSuccess("成功上传了"+recordsList.size() + "条离线巡检记录");
                                    }
                                }
                            });

                } catch (Exception e) {
                    // Catches failures raised before the request is sent, such as building the
                    // login info from the stored user.
                    setUploadFailed(e.getMessage(), true);
                    if (callback != null) {
                        callback.onUploadFailed("离线巡检记录上传失败：" + e.getMessage());
                    }
                }
            } else {
                setUploadSuccess();
            }

        } else {
            // Online mode has nothing cached to upload.
            offlineUploadVisible.postValue(false);
        }
    }

    /**
     * 请求今日的所有排班
     */
    private void requestDuty() {
        PatrolApiUtils.getSignedApi()
                .getTodayDuty()
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<ArrayList<DutyBean>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // On error the shown duty list is left as it was.
                        postError(e);
                    }

                    @Override
                    public void onSuccess(ApiResponse<ArrayList<DutyBean>> arrayListApiResponse) {
                        parseDuty(arrayListApiResponse.getContent());
                    }
                });
    }

    // endregion

    // region 离线巡检的相关方法

    /**
     * 搜索本地离线方案 生成模拟排班
     */
    private void searchDuty() {
        // Set before the background load starts, so isInit already reads true while offline duties
        // are still loading.
        isInit = true;

        // The subscriber ignores every event; results reach the UI only through the main-thread
        // post inside loadOfflineDuties.
        Observable.create(this::loadOfflineDuties)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                    }
                });

    }

    /**
     * Runs off the main thread, which is why the result is handed to the main thread before the
     * shared list is touched.
     */
    private void loadOfflineDuties(ObservableEmitter<Boolean> emitter) throws Exception {
        OfflineController offlineController = OfflineController.getInstance(getApplication());
        // Today's plans come from the local offline store.
        final List<DbOfflinePlanDetailBean> offlinePlanDetailBeanList = offlineController.searchTodayAllPlan();

        List<DutyBean> dutyBeanList = null;
        if (offlinePlanDetailBeanList != null) {
            dutyBeanList = new ArrayList<>();
            for (DbOfflinePlanDetailBean model : offlinePlanDetailBeanList) {
                DutyBean dutyBean = null;

                if (model != null) {
                    dutyBean = new DutyBean();
                    dutyBean.setPlanId(model.getPlanId());
                    dutyBean.setPlanName(model.getPlanName());
                    dutyBean.setDutyBegin(model.getPlanBegin());
                    dutyBean.setDutyEnd(model.getPlanEnd());
                    dutyBean.setPatrollerId(model.getPatrollerId());//巡检人id
                    dutyBean.setPatrollerName(model.getPatrollerName());
                    dutyBean.setStationId(model.getStationId());
                    dutyBean.setStationName(model.getStationName());
                    dutyBean.setTotalCount(model.getTotalCount());
                    // A plan without a route gets an empty route name and, below, a patrolled
                    // count of 0.
                    dutyBean.setRouteName(model.getRoute() != null ? model.getRoute().getName() : "");

                    PatrolController patrolController = PatrolController.getInstance(BaseApplication.getInstance());
                    // Records for this plan that fall in its begin-to-end window.
                    List<DbPatrolRecordBean> patrolRecordBeanList = patrolController.searchLocalRecords(dutyBean.getPlanId(), dutyBean.getDutyBegin(), dutyBean.getDutyEnd());
                    //已巡检的点位数
                    dutyBean.setPatroledCount(model.getRoute() != null
                            ? model.getRoute().getPlaces().stream().filter(place -> patrolRecordBeanList.stream().anyMatch(record -> place.getId().equals(record.getPlaceId()))).count()
                            : 0);
                }
                dutyBeanList.add(dutyBean);
            }
        }

        // A missing offline plan list leaves the previous duties shown; an empty one is posted too,
        // so the loading view is closed.
        if (dutyBeanList != null) {
            // parseDuty clears and refills the list held by the LiveData, on the main thread, as
            // for the server's duties.
            List<DutyBean> offlineDuties = dutyBeanList;
            new Handler(Looper.getMainLooper()).post(() -> parseDuty(offlineDuties));
        }
    }

    private List<DutyBean> filterDutiesByUserConfig(List<DutyBean> dutyBeanList) {
        // With both options on, the input list is returned as is with no date parsing.
        if (!patrolUserConfig.isShowFinishDuties() || !patrolUserConfig.isShowNotStartDuties()) {
            return dutyBeanList.stream().filter(this::isDutyWithinFilter).collect(Collectors.toList());
        }
        return dutyBeanList;
    }

    /**
     * Keeps a duty unless a hidden category matches. At 14:00, an 08:00–12:00 duty is dropped when
     * finished duties are hidden, a 16:00–18:00 duty is dropped when not-started ones are hidden,
     * and a 13:00–15:00 duty is always kept.
     */
    private boolean isDutyWithinFilter(DutyBean mod){
        try{
            Date startTime = new DateTimeModel(mod.getDutyBegin()).getDateTime();
            Date endTime = new DateTimeModel(mod.getDutyEnd()).getDateTime();
            Date now = new Date();

            // after() is strict, so a duty whose end equals the current instant still counts as
            // not finished.
            if (!patrolUserConfig.isShowFinishDuties() && now.after(endTime)) {
                return false;
            }

            if (!patrolUserConfig.isShowNotStartDuties() && startTime.after(now)) {
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
            // A duty whose begin or end time cannot be parsed is hidden.
            return false;
        }
        return true;
    }

    // endregion

    // region 公共方法

    public List<DutyBean> getAllDuty() {
        // May be the list that loadOfflineDuties or parseDuty refills on the main thread, so
        // callers should treat it as read-only.
        return allDutyBeanLiveData.getValue();
    }

    /**
     * Observers of this LiveData are notified each time parseDuty sets the refilled list.
     */
    public MutableLiveData<List<DutyBean>> getAllDutyBeanLiveData() {
        return allDutyBeanLiveData;
    }

    /**
     * 获取今日排班
     */
    public void getTodayDuty() {
        // Offline mode reads local plans; otherwise the signed API is called.
        if (AppState.isOfflineMode) {
            searchDuty();
        } else {
            requestDuty();
        }
    }

    public boolean isInit() {
        return isInit;
    }

    /**
     * Runs on the main thread, from the request callback or posted by loadOfflineDuties, so
     * setValue is used here.
     */
    private void parseDuty(List<DutyBean> dutyBeanList) {
        // Set even for a null result, so the screen counts as initialised after any response.
        isInit = true;
        List<DutyBean> dutyBeans = null;

        if (dutyBeanList != null) {
            // The selection is built before the held list is cleared; when no filter applies it is
            // the input list itself, which is separate from the held list.
            List<DutyBean> selectedList = filterDutiesByUserConfig(dutyBeanList);
            dutyBeans = getAllDuty();
            // Refilling in place means references from earlier getAllDuty calls see the new
            // duties.
            dutyBeans.clear();
            dutyBeans.addAll(selectedList);
            this.allDutyBeanLiveData.setValue(dutyBeans);
        } else {
            // A null result re-sets the current list unchanged, which still notifies observers so
            // they can react to the response.
            dutyBeans = this.allDutyBeanLiveData.getValue();
            this.allDutyBeanLiveData.setValue(dutyBeans);
        }
    }
    // endregion

    // region private

    private void setUploadFailed(String text, boolean showButton) {
        // postValue lets this run from the network callback or any other thread.
        this.offlineUploadText.postValue(text);
        this.offlineUploadButtonVisible.postValue(showButton);
    }

    private void setUploadSuccess() {
        // Also used when there was nothing to upload.
        this.offlineUploadText.postValue("离线巡检数据已全部上传");
        this.offlineUploadButtonVisible.postValue(false);
    }
    // endregion

    public interface IOfflineUploadCallback {
        void onUploadSuccess(String desc);
        void onUploadFailed(String desc);
    }
}
