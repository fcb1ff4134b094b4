/*
 * Drives one patrol shift screen: it loads the shift detail, keeps the shift's check-in records
 * and places in LiveData for the UI, accepts new check-ins, uploads them, and counts down to the
 * end of the shift. The detail comes from one of three sources: a synthetic all-day plan, an
 * offline plan looked up in the local database, or the network. After that, every path reloads
 * records and places from the database through searchInTimeRecord. A new check-in is first stored
 * in the in-memory list and the database, and is uploaded straight away only when online and
 * connected. Upload results are written back and trigger the same reload. A separate timer sends
 * the latest GPS fix every 10 seconds, and the rest of the screen's streams are bound to this
 * ViewModel's lifetime through RxLife.
 */
package com.cn.briretix.model.patrol.viewmodel;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.cn.selvenor.base.BaseBeanCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.BaseBean;
import com.cn.selvenor.bean.BaseBeanWithError;
import com.cn.selvenor.utils.LocationServiceUtil;
import com.cn.brisarex.service.KeepLiveService;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.brisarex.utils.UploadUtils;
import com.cn.lorvolix.bean.DbOffLinePlanDetailBean;
import com.cn.lorvolix.bean.DbPatrolRecordBean;
import com.cn.lorvolix.bean.DbPlaceBean;
import com.cn.lorvolix.controlle.OffLineController;
import com.cn.lorvolix.controlle.PatrolController;
import com.cn.briretix.R;
import com.cn.briretix.bean.DutyDetailBean;
import com.cn.briretix.bean.PatrolRecordBean;
import com.cn.briretix.bean.PlacesBean;
import com.cn.briretix.bean.requestbean.UploadLocationBean;
import com.cn.briretix.config.AppConfig;
import com.cn.briretix.network.ApiUtils;
import com.cn.briretix.utils.OffLinePlanUtils;
import com.cn.briretix.utils.OtherUtils;
import com.cn.briretix.utils.PatrolRecordUtils;
import com.cn.briretix.utils.TimeUtil;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DefaultObserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

public class StartPatrolVM extends BaseViewModel {
    /**
     * 相连两次打卡间最小时间差（单位:毫秒）
     */
    private final long repeatTime = 3 * 60000;
    /**
     * 标识是否已获取到排班明细数据
     */
    private boolean isRequest;

    /**
     * 标识不能添加新打卡记录。如在详情页无法添加打卡记录
     */
    private boolean isOnDetailAct = false;
    /**
     * Receives a place to show when a QR scan is too far from it, or when the server returns a
     * place with an upload error.
     */
    private MutableLiveData<PlacesBean> needCheckLocationPlace;
    private MutableLiveData<String> countDownLiveData;
    private MutableLiveData<DutyDetailBean> dutyDetailLiveData;
    /**
     * Each value is a pair of resource ids: a string resource first, then a color resource, for a
     * prompt banner.
     */
    private MutableLiveData<Integer[]> promptLiveData;
    /**
     * Set to true after each local reload, and also when an upload finds nothing pending.
     */
    private MutableLiveData<Boolean> canRefreshLiveData;

    /**
     * Milliseconds left until the shift ends. It is set from dutyEnd and then lowered by 1000 on
     * each timer tick.
     */
    private long countTime;
    /**
     * Countdown subscription. Once it is non-null, startCountDown never starts a second timer.
     */
    private Disposable disposable;

    /**
     * Place rows loaded from the offline store in the constructor. In the shown code they are used
     * only for the QR distance check.
     */
    private List<DbPlaceBean> dbPlaces = new ArrayList<>();
    /**
     * 保存了全部的打卡 点，肯定不能重复
     * LiveData中的数据用于显示在界面上
     * 第一次请求到【排班明细】数据时进行赋值
     * 赋值后注意itemizePlaceId()方法调用
     */
    private MutableLiveData<List<PlacesBean>> allPlaceLiveData;
    /**
     * 保存了日志中已经打卡的内容
     * LiveData中的数据用于显示在界面上
     */
    private MutableLiveData<List<DbPatrolRecordBean>> allRecodeLiveData;
    /**
     * 保存了日志中已经打卡的 点ID
     */
    private MutableLiveData<List<String>> patrolledPlaceIdLiveData;

    /**
     * 根据卡号保存打卡 点
     */
    private HashMap<String, PlacesBean> bleMap;
    /**
     * A place whose card field is null is stored under the null key. When places share a card
     * number, only the last one put remains.
     */
    private HashMap<String, PlacesBean> nfcMap;
    private HashMap<String, PlacesBean> qrCodeMap;

    /**
     * 实时记录的位置信息集合，定时只上传其中最新的一条
     */
    private ArrayList<UploadLocationBean> allLocList;
    /**
     * 用于上传用户位置的后台线程
     */
    private Disposable upLocation;

    /**
     * One intent reused to start and stop the keep-alive service, so both calls target the same
     * component.
     */
    private Intent keepIntent;

    /**
     * The fields start out null, so each branch runs exactly once here. allLocList must exist
     * before the location timer first reads it.
     */
    public StartPatrolVM(Application application) {
        super(application);

        if (allPlaceLiveData == null) {
            allPlaceLiveData = new MutableLiveData<>();
            allPlaceLiveData.setValue(new ArrayList<PlacesBean>());
            bleMap = new HashMap<>();
            nfcMap = new HashMap<>();
            qrCodeMap = new HashMap<>();
        }
        if (allRecodeLiveData == null) {
            allRecodeLiveData = new MutableLiveData<>();
            allRecodeLiveData.setValue(new ArrayList<DbPatrolRecordBean>());
        }
        if (countDownLiveData == null)
            countDownLiveData = new MutableLiveData<>();
        if (dutyDetailLiveData == null)
            dutyDetailLiveData = new MutableLiveData<>();
        if (patrolledPlaceIdLiveData == null) {
            patrolledPlaceIdLiveData = new MutableLiveData<>();
            patrolledPlaceIdLiveData.setValue(new ArrayList<String>());
        }
        if (promptLiveData == null)
            promptLiveData = new MutableLiveData<>();
        if (canRefreshLiveData == null)
            canRefreshLiveData = new MutableLiveData<>();

        if (keepIntent == null)
            keepIntent = new Intent(getApplication(), KeepLiveService.class);

        if (allLocList == null) {
            allLocList = new ArrayList<>();
            //离线模式下不上传位置
            if (!AppConfig.isOfflineMode){
                startUpLoadLocation();
            }
        }
        if (needCheckLocationPlace == null)
            needCheckLocationPlace = new MutableLiveData<>();
        // Runs synchronously on the constructing thread.
        dbPlaces = OffLineController.getInstance(getApplication()).getPlaces();
    }

    public MutableLiveData<List<PlacesBean>> getAllPlaceLiveData() {
        return allPlaceLiveData;
    }

    public MutableLiveData<List<DbPatrolRecordBean>> getAllRecordLiveData() {
        return allRecodeLiveData;
    }

    public MutableLiveData<PlacesBean> getNeedCheckLocationPlace() {
        return needCheckLocationPlace;
    }

    public MutableLiveData<String> getCountDownLiveData() {
        return countDownLiveData;
    }

    public MutableLiveData<DutyDetailBean> getDutyDetailLiveData() {
        return dutyDetailLiveData;
    }

    public MutableLiveData<List<String>> getPatrolledPlaceIdLiveData() {
        return patrolledPlaceIdLiveData;
    }

    public MutableLiveData<Integer[]> getPromptLiveData() {
        return promptLiveData;
    }

    public MutableLiveData<Boolean> getCanRefreshLiveData() {
        return canRefreshLiveData;
    }

    /**
     * These getters return the live list objects, which the update methods clear and refill in
     * place rather than replace.
     */
    public List<String> getAllRecordPlaceId() {
        return patrolledPlaceIdLiveData.getValue();
    }

    public DutyDetailBean getDutyDetailBean() {
        return dutyDetailLiveData.getValue();
    }

    public List<DbPatrolRecordBean> getAllRecord() {
        return allRecodeLiveData.getValue();
    }

    public List<PlacesBean> getAllPlaces() {
        return allPlaceLiveData.getValue();
    }

    /**
     * Becomes true once detail is available on any of the three paths in initDutyDetail.
     */
    public boolean isRequest() {
        return isRequest;
    }

    /**
     * Builds a location entry stamped with the current time. The list grows until the upload timer
     * sends its last entry and clears it.
     */
    public void addLocationRecord(double lng, double lat, float speed) {
        UploadLocationBean bean = new UploadLocationBean();
        bean.setTime(TimeUtils.millis2String(System.currentTimeMillis()));
        // Building the BigDecimal from the double's string form keeps its short decimal text. For
        // example, 31.2 stays 31.2 instead of becoming the long binary expansion that new
        // BigDecimal(31.2) would give.
        bean.setLatitude(new BigDecimal("" + lat));
        bean.setLongitude(new BigDecimal("" + lng));
        bean.setSpeed(speed);
        allLocList.add(bean);
    }

    /**
     * 标识不能添加新打卡记录。如在详情页无法添加打卡记录
     */
    public void setOnDetailAct(boolean onDetailAct) {
        this.isOnDetailAct = onDetailAct;
    }

    /**
     * 初始化请求数据
     *
     * @param dutyId 排班Id， 如果为default则以默认方式运行, 为null结束activity
     * @param startDate 在离线模式下为计划开始时间
     * @param endDate 在离线模式下为计划结束时间
     */
    public void initDutyDetail(String dutyId, String startDate, String endDate) {
        // A null or empty id closes the screen before any state is set.
        if (TextUtils.isEmpty(dutyId)) {
            finishThis();
            return;
        }
        // The synthetic plan spans today, from start of day to end of day. It has no route, so
        // updatePlace keeps the current empty place list, and this branch starts no countdown.
        if (dutyId.equals("default")) {
            isRequest = true;
            DutyDetailBean bean = new DutyDetailBean();
            bean.setPlanId("default");
            bean.setDutyBegin(TimeUtils.millis2String(TimeUtil.getTodayStart()));
            bean.setDutyEnd(TimeUtils.millis2String(TimeUtil.getTodayEnd()));
            dutyDetailLiveData.setValue(bean);
            searchInTimeRecord();
        } else if(AppConfig.isOfflineMode) {
            if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)){
                finishThis();
                return;
            }
            searchDutyDetail(dutyId, startDate, endDate);
        }else{
            requestDutyDetail(dutyId);
        }
    }
    /**
     * Looks up the offline plan by id and date range, converts it to a DutyDetailBean, and then
     * follows the same steps as the online path.
     */
    private void searchDutyDetail(String planId, String startDate, String endDate) {
        Observable
                .create(new ObservableOnSubscribe<DutyDetailBean>() {
                    @Override
                    public void subscribe(ObservableEmitter<DutyDetailBean> emitter) throws Exception {
                        DbOffLinePlanDetailBean dbDetail = OffLineController.getInstance(getApplication()).searchDbPlanDetail(planId,startDate,endDate);
                        if (dbDetail == null){
                            // A missing plan is sent as an error, so onError shows a toast and
                            // closes the screen.
                            emitter.onError(new NullPointerException());
                        }else{
                            emitter.onNext(OffLinePlanUtils.dbPlanDetail2DutyDetail(dbDetail));
                            emitter.onComplete();
                        }
                    }
                })
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new Observer<DutyDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DutyDetailBean s) {
                        // The detail must be stored before searchInTimeRecord and startCountDown
                        // run, because both read it back through getDutyDetailBean.
                        isRequest = true;
                        dutyDetailLiveData.setValue(s);
                        searchInTimeRecord();
                        startCountDown();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort(ResourcesUtils.getString(R.string.msg_error));
                        finishThis();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 请求数据并获取相关数据
     *
     * @param dutyId 排班Id
     */
    private void requestDutyDetail(String dutyId) {
        // Fetches the shift detail from the server. Success publishes it, stores its records
        // locally, and starts the countdown. Failure posts the error and closes the screen.
        ApiUtils.getTokenApi()
                .getDutyDetail(dutyId)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<DutyDetailBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<DutyDetailBean> baseBean) {
                        DutyDetailBean dutyDetailBean = baseBean.getContent();
                        dutyDetailLiveData.setValue(dutyDetailBean);
                        // parseDutyRecord runs asynchronously, but startCountDown only needs
                        // dutyEnd, which was just published.
                        parseDutyRecord(dutyDetailBean);
                        startCountDown();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        finishThis();
                    }
                });
    }

    private void startCountDown() {
        // Example: dutyEnd 18:00:00 and now 17:59:30 give 30000 ms, so the countdown shows 30
        // seconds. A shift that has already ended gives a negative value and finishes at once.
        countTime = TimeUtils.string2Millis(getDutyDetailBean().getDutyEnd()) - System.currentTimeMillis();
        countDownLiveData.setValue(TimeUtil.getCountDown(countTime / 1000));
        if (countTime < 0) {
            patrolFinish();
            return;
        }
        // A second call (for example from another detail load) only refreshes the displayed value.
        // It keeps the existing timer.
        if (disposable != null) return;
        disposable = Observable
                .interval(1000, TimeUnit.MILLISECONDS)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(
                        new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // The countdown subtracts a fixed 1000 per tick instead of
                                // rereading the clock, and it finishes the screen when the value
                                // reaches zero.
                                countTime -= 1000;
                                if (countTime <= 0)
                                    patrolFinish();
                                else
                                    countDownLiveData.setValue(TimeUtil.getCountDown(countTime / 1000));
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                finishThis();
                            }
                        }
                );
    }

    /**
     * 停留到当前页面的时间已超过签退时间做的操作
     */
    private void patrolFinish() {
        ToastUtils.showShort(ResourcesUtils.getString(R.string.patrol_time_out));
        finishThis();
    }

    /**
     * Marks the detail as received right away, then converts the server's embedded records off the
     * caller and passes them to saveRecord.
     */
    private void parseDutyRecord(DutyDetailBean dutyBean) {
        isRequest = true;

        Observable
                .create(new ObservableOnSubscribe<List<PatrolRecordBean>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<PatrolRecordBean>> emitter) throws Exception {
                        emitter.onNext(PatrolRecordUtils.parseDutyRecord(dutyBean));
                        emitter.onComplete();
                    }
                })
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new DefaultObserver<List<PatrolRecordBean>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(List<PatrolRecordBean> recordBeans) {
                        // If parsing gives null, nothing is saved and no reload is triggered.
                        if (recordBeans != null) {
                            saveRecord(recordBeans);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort(ResourcesUtils.getString(R.string.msg_error));
                        finishThis();
                    }
                });

    }

    /**
     * 将解析后的记录保存到本地
     */
    private void saveRecord(final List<PatrolRecordBean> recordBeans) {
        // Upserts each parsed record, tagged with the current plan id, into the database. It then
        // reloads everything through searchInTimeRecord.
        Observable
                .create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                        if (recordBeans != null) {
                            for (PatrolRecordBean recordBean : recordBeans) {
                                PatrolController.getInstance(getApplication())
                                        .insertOrReplaceRecord(PatrolRecordUtils.recordToDbRecord(recordBean,getPlanId()));
                            }
                        }
                        emitter.onNext(true);
                        emitter.onComplete();
                    }
                }).compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean != null && aBoolean)
                            searchInTimeRecord();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort(ResourcesUtils.getString(R.string.msg_error));
                        finishThis();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 在用户确定了当前详情时 在初始化后调用
     * 获取用户签到期间的全部签到记录。
     * 需优先判断用户 点数据和签到记录后才可调用
     */
    private void searchInTimeRecord() {
        // The detail is read once, before subscribing. A null detail skips all updates but still
        // emits a value.
        final DutyDetailBean detailBean = getDutyDetailBean();
        Observable
                .create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                        if (detailBean == null) {
                            emitter.onNext(false);
                            emitter.onComplete();
                            return;
                        }
                        List<DbPatrolRecordBean> dbList = PatrolController.getInstance(getApplication())
                                .searchInTimeAllRecode(detailBean);
                        List<String> dbRecordPlaceIds = PatrolRecordUtils.getAllDbPatrolRecordPlaceId(dbList);
                        // These three helpers use postValue because they run inside the emitter
                        // body. Places are refreshed after records and ids, so the card maps are
                        // filled from the current route.
                        updateRecord(dbList);
                        updatePatrolledPlaceId(dbRecordPlaceIds);
                        updatePlace();
                        emitter.onNext(true);
                        emitter.onComplete();
                    }
                }).compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Runs for both true and false emissions, so the UI may refresh even when
                        // no detail was loaded.
                        canRefreshLiveData.setValue(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort(ResourcesUtils.getString(R.string.msg_error));
                        finishThis();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Replaces the contents of the shared record list, so anyone holding the list sees the new
     * rows.
     */
    private void updateRecord(List<DbPatrolRecordBean> dbRecords) {
        List<DbPatrolRecordBean> allRecord = getAllRecord();
        allRecord.clear();
        allRecord.addAll(dbRecords);
        allRecodeLiveData.postValue(allRecord);
    }

    private void updatePatrolledPlaceId(List<String> dbRecordPlaceIds) {
        List<String> allRecordPlaceId = getAllRecordPlaceId();
        allRecordPlaceId.clear();
        allRecordPlaceId.addAll(dbRecordPlaceIds);
        patrolledPlaceIdLiveData.postValue(allRecordPlaceId);
    }

    /**
     * 根据详情数据更新界面显示点数据
     */
    private void updatePlace() {
        DutyDetailBean dutyDetailBean = getDutyDetailBean();
        List<PlacesBean> allPlaces = getAllPlaces();
        // Without a route or a place list, the current place list is published again unchanged.
        if (dutyDetailBean == null || dutyDetailBean.getRoute() == null
                || dutyDetailBean.getRoute().getPlaces() == null) {
            allPlaceLiveData.postValue(allPlaces);
        } else {
            List<PlacesBean> places = dutyDetailBean.getRoute().getPlaces();
            //按卡号归类点
            itemizePlaceId(places);
            allPlaces.clear();
            allPlaces.addAll(places);
            allPlaceLiveData.postValue(allPlaces);
        }
    }

    /**
     * 按各类卡号保存 点
     */
    private void itemizePlaceId(List<PlacesBean> allPlace) {
        for (int i = 0; i < allPlace.size(); i++) {
            PlacesBean place = allPlace.get(i);
            bleMap.put(place.getBleCard(), place);
            nfcMap.put(place.getNfcCard(), place);
            qrCodeMap.put(place.getQRCode(), place);
        }
    }

    /**
     * Returns null until a detail exists. addPatrolRecord uses this to refuse check-ins.
     */
    public String getPlanId() {
        DutyDetailBean detailBean = getDutyDetailBean();
        if (detailBean != null)
            return detailBean.getPlanId();
        return null;
    }

    /**
     * Returns the route's id, or null when there is no detail or no route.
     */
    private String getPlaceId() {
        DutyDetailBean detailBean = getDutyDetailBean();
        if (detailBean != null && detailBean.getRoute() != null)
            return detailBean.getRoute().getId();
        return null;
    }

    /**
     * The "last" record is the one at the end of the list, so it depends on the database query
     * order and on new records being appended.
     */
    private DbPatrolRecordBean getLastRecord() {
        List<DbPatrolRecordBean> allRecord = getAllRecord();
        if (allRecord.size() > 0)
            return allRecord.get(allRecord.size() - 1);
        return null;
    }

    private void addRecordToList(DbPatrolRecordBean record) {
        if (record != null) {
            List<DbPatrolRecordBean> allRecord = getAllRecord();
            allRecord.add(record);
            allRecodeLiveData.setValue(allRecord);
        }
    }

    private void addPatrolledPlaceId(PlacesBean place) {
        List<String> allRecordPlaceId = getAllRecordPlaceId();
        // Place ids are compared as strings built with "" + id, so a numeric id 12 is stored as
        // "12", and a repeated place is not added twice.
        if (place != null && !allRecordPlaceId.contains("" + place.getId())) {
            allRecordPlaceId.add("" + place.getId());
            patrolledPlaceIdLiveData.setValue(allRecordPlaceId);
        }
    }

    /**
     * 打卡入口
     *
     * @param cardType  巡更方式
     * @param placeCard 巡更点卡号
     * @param longitude 经度
     * @param latitude  纬度
     */
    public void addPatrolRecord(int cardType, String placeCard, Double longitude, Double latitude) {
        // On the detail screen every scan is ignored silently.
        if (isOnDetailAct) return;
        String planId = getPlanId();
        if (planId == null) {
            ToastUtils.showShort(ResourcesUtils.getString(R.string.msg_error));
            return;
        }
        // A card that matches no route place gives null. The record is then still saved, with no
        // place id and a placeholder name.
        PlacesBean correspondingPlace = getCorrespondingPlace(cardType, placeCard);
        long patrolTime = TimeUtil.getPatrolTime();

        if (canAddRecord(correspondingPlace, placeCard, patrolTime)) {
            DbPatrolRecordBean record = new DbPatrolRecordBean();
            record.setPlanId(planId);
            record.setUser(AppConfig.getDbUser());
            record.setPatrolTime(patrolTime);

            record.setCardType(cardType);
            record.setPatrollerName(AppConfig.getUserInfo().getName());
            record.setPlaceCard(placeCard);
            //加入地点则添加id，未找到则id为null
            record.setPlaceId(correspondingPlace == null ? null : "" + correspondingPlace.getId());
            record.setPlaceName(correspondingPlace == null ? ResourcesUtils.getString(R.string.not_setting_place) : correspondingPlace.getName());
            record.setUploadSuccess(false);
            // Coordinates come from the caller first, then from the last known location. If
            // neither exists, they stay unset.
            if (longitude != null && latitude != null) {
                record.setLongitude(longitude);
                record.setLatitude(latitude);
            } else if (LocationServiceUtil.CurrentLocation != null) {
                record.setLongitude(LocationServiceUtil.CurrentLocation.getLongitude());
                record.setLatitude(LocationServiceUtil.CurrentLocation.getLatitude());
            }
            OtherUtils.playSuccess();
            OtherUtils.playVibrate();
            //二维码打卡需校验扫码距离
            if (cardType == 3){
                for (DbPlaceBean dbPlace : dbPlaces) {
                    if (placeCard.equals(dbPlace.getQRCode())){
                        if (dbPlace.getQrCodeLimitDistance() != null && dbPlace.getQrCodeLimitDistance() > 0 && dbPlace.getLongitude() != null && dbPlace.getLatitude() != null){
                            if (record.getLongitude() != null && record.getLatitude() != null){
                                double v = AMapUtils.calculateLineDistance(new LatLng(record.getLatitude(), record.getLongitude()), new LatLng(dbPlace.getLatitude(), dbPlace.getLongitude()));
                                if (v > dbPlace.getQrCodeLimitDistance()){
                                    needCheckLocationPlace.postValue(OffLinePlanUtils.dbPlace2Place(dbPlace));
                                    ToastUtils.showShort("读卡失败:请确认当前处在允许的扫码范围内");
                                    return;
                                }
                                // When the scan is in range, the loop goes on, so any later place
                                // with the same QR code is checked too. A match with no limit ends
                                // the loop at the break.
                                continue;
                            }else{
                                needCheckLocationPlace.postValue(OffLinePlanUtils.dbPlace2Place(dbPlace));
                                ToastUtils.showShort("读卡失败:请确认当前处在允许的扫码范围内");
                                return;
                            }
                        }
                        break;
                    }
                }
            }

            // The record goes into the in-memory list before upload, because initUpLoadRecord
            // collects pending records from that list, not from the database.
            addRecordToList(record);
            addPatrolledPlaceId(correspondingPlace);
            PatrolController.getInstance(getApplication()).insertOrReplaceRecord(record);

            // When offline or disconnected, the record keeps uploadSuccess false and is sent by a
            // later initUpLoadRecord call.
            if (!AppConfig.isOfflineMode){
                if (NetworkUtils.isConnected()) {
                    initUpLoadRecord();
                }
            }
        } else {
            // The scan was rejected as a repeat, so nothing is stored.
            promptLiveData.postValue(new Integer[]{R.string.repeat_patrol_record, R.color.main_blue});
            OtherUtils.playError();
        }
    }

    /**
     * 判断当前能否添加打卡记录
     * 判断打卡间隔
     *
     * @param place    要打卡的 点
     * @param placeKey 打卡 点卡号
     * @return true能添加
     */
    private boolean canAddRecord(PlacesBean place, String placeKey, long patrolTime) {
        // Compares only against the most recent record. It rejects the scan when both records have
        // a place, or both lack one, and the card is the same and the new time is not after the
        // old one or is within repeatTime. Example: same card at 10:00:00, then 10:02:00 → 120000
        // ≤ 180000, rejected. At 10:03:01 → 181000, accepted. A scan where only one of the two
        // records has a place is always accepted.
        boolean canRecord = true;
        DbPatrolRecordBean lastRecord = getLastRecord();
        //第一次肯定能打卡
        if (lastRecord == null) return true;

        //这次和上次都没有 点，则判断 点卡号
        if (TextUtils.isEmpty(lastRecord.getPlaceId()) && place == null) {
            if (placeKey.equals(lastRecord.getPlaceCard())
                    &&
                    (patrolTime <= lastRecord.getPatrolTime() || (patrolTime - lastRecord.getPatrolTime()) <= repeatTime))
                //同一 点打卡间隔不足
                canRecord = false;
        }
        //这次和上次都有 点，则判断是否为同一 点卡号
        if (!TextUtils.isEmpty(lastRecord.getPlaceId()) && place != null) {
            if (placeKey.equals(lastRecord.getPlaceCard())
                    &&
                    (patrolTime <= lastRecord.getPatrolTime() || (patrolTime - lastRecord.getPatrolTime()) <= repeatTime))
                //同一 点打卡间隔
                canRecord = false;
        }

        return canRecord;
    }

    /**
     * 未找到对应 点则返回null
     */
    private PlacesBean getCorrespondingPlace(int cardType, String keyId) {
        // Types 0 and 2 share the NFC map. Unknown types give null, so the scan counts as an
        // unplaced card.
        switch (cardType) {
            case 0:
            case 2:
                return nfcMap.get(keyId);
            case 1:
                return bleMap.get(keyId);
            case 3:
                return qrCodeMap.get(keyId);
            default:
                return null;
        }
    }

    /**
     * 本次上传的未上传记录中key最大的一条
     */
    private DbPatrolRecordBean maxKeyUploadRecord;

    /**
     * 初始化上传巡更记录实体类
     */
    public void initUpLoadRecord() {
        // The maximum key is rebuilt on every call in a local holder and handed to upLoadRecord,
        // which keeps its own copy, so a second upload does not change what the first deletes.
        maxKeyUploadRecord = null;
        // A one-element array lets the lambda record the pending row with the largest key.
        final DbPatrolRecordBean[] maxKey = new DbPatrolRecordBean[1];
        // Captures the shared list object itself. The emitter iterates that list when it runs.
        List<DbPatrolRecordBean> allRecord = getAllRecord();
        Observable
                .<RequestBody>create(emitter -> {
                    List<Object> beans = new ArrayList<>();
                    for (DbPatrolRecordBean dbPatrolRecordBean : allRecord) {
                        if (!dbPatrolRecordBean.getUploadSuccess()) {
                            beans.add(PatrolRecordUtils.dbRecord2UploadRecord(dbPatrolRecordBean));
                            if (maxKey[0] != null) {
                                if (dbPatrolRecordBean.getKey() > maxKey[0].getKey()) {
                                    maxKey[0] = dbPatrolRecordBean;
                                }
                            } else {
                                maxKey[0] = dbPatrolRecordBean;
                            }
                        }
                    }

                    // With nothing pending, no RequestBody is emitted, so upLoadRecord is never
                    // called.
                    if (beans.size() > 0) {
                        emitter.onNext(
                                UploadUtils.objectToRequestBody(beans));
                    } else {
                        //所有都已经上传了，状态刷新一下
                        canRefreshLiveData.postValue(true);
                    }
                    emitter.onComplete();
                })
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new DefaultObserver<RequestBody>() {
                    @Override
                    public void onNext(RequestBody uploadPlacesBeans) {
                        maxKeyUploadRecord = maxKey[0];
                        upLoadRecord(uploadPlacesBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a failure while building the request body ends up here. Network
                        // failures are handled inside upLoadRecord.
                        promptLiveData.postValue(new Integer[]{R.string.record_upload_error, R.color.red_color});
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 自动上传打卡记录，需要优先初始化上传记录
     */
    private void upLoadRecord(RequestBody requestBody) {
        final DbPatrolRecordBean uploadMaxKey = maxKeyUploadRecord;
        ApiUtils.getTokenApi()
                .uploadRecord(requestBody)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBeanWithError<List<PatrolRecordBean>, PlacesBean>>() {
                    @Override
                    protected void onSuccess(BaseBeanWithError<List<PatrolRecordBean>, PlacesBean> baseBean) {
                        // On success, the pending local rows are deleted using the largest
                        // uploaded key. The server's returned records are then stored through
                        // parseUploadRecord, which reloads the UI lists.
                        if (uploadMaxKey != null){
                            //更新本地db
                            PatrolController.getInstance(getApplication()).deleteUserNotUploadedRecord(uploadMaxKey.getKey());
                        }
                        //更新本地数据
                        parseUploadRecord(baseBean.getContent());
                        promptLiveData.postValue(new Integer[]{R.string.record_upload_success, R.color.green_color});
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        try {
                            // The error message is parsed as the server's JSON body. If it is not
                            // such a body, the parse exception is caught below and posted instead.
                            BaseBeanWithError<List<PatrolRecordBean>, PlacesBean> baseBeanWithError = JSON.parseObject(e.getMessage(), new TypeReference<BaseBeanWithError<List<PatrolRecordBean>, PlacesBean>>() {
                            });
                            switch (baseBeanWithError.getStatus()) {
                                case 402:
                                case 403:
                                case 4002:
                                    // For these statuses the pending rows are deleted. The same
                                    // instance is also removed from memory, and remove matches it
                                    // because maxKey was taken from this same list.
                                    if (uploadMaxKey != null) {
                                        PatrolController.getInstance(getApplication()).deleteUserNotUploadedRecord(uploadMaxKey.getKey());
                                        allRecodeLiveData.getValue().remove(uploadMaxKey);
                                        allRecodeLiveData.postValue(allRecodeLiveData.getValue());
                                    }
                                    if (baseBeanWithError.getErrorContent() != null){
                                        needCheckLocationPlace.postValue(baseBeanWithError.getErrorContent());
                                    }

                                    if (baseBeanWithError.getMessage() != null)
                                        postError(new Exception(baseBeanWithError.getMessage()));
                                    break;
                                // Any other status posts the original network error.
                                default:
                                    postError(e);
                            }
                        } catch (Exception e1) {
                            postError(e1);
                        }
                    }
                });
    }

    /**
     * Matches each returned record to a local one by plan id and time in milliseconds, so the
     * local place id survives the upsert. It then reloads.
     */
    private void parseUploadRecord(List<PatrolRecordBean> patrolRecordBeans) {
        Observable
                .create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                        if (patrolRecordBeans != null) {
                            for (PatrolRecordBean recordBean : patrolRecordBeans) {
                                //保存前沿用本地记录中的点ID
                                DbPatrolRecordBean dbPatrolRecordBean = PatrolController.getInstance(getApplication()).searchRecord(getPlanId(), TimeUtils.string2Millis(recordBean.getTime()));
                                if (dbPatrolRecordBean != null) {
                                    recordBean.setPlaceId(dbPatrolRecordBean.getPlaceId());
                                }
                                PatrolController.getInstance(getApplication())
                                        .insertOrReplaceRecord(PatrolRecordUtils.recordToDbRecord(recordBean,getPlanId()));
                            }
                        }
                        emitter.onNext(true);
                        emitter.onComplete();
                    }
                }).compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean uploadPlacesBeans) {
                        searchInTimeRecord();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort(ResourcesUtils.getString(R.string.msg_error));
                        finishThis();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public long getRepeatTime() {
        return repeatTime;
    }

    /**
     * 上传用户位置 10s上传一次
     */
    public void startUpLoadLocation() {
        // Only one location timer is ever started. Later calls return at once.
        if (upLocation != null) {
            return;
        }
        upLocation = Observable
                .interval(10 * 1000, TimeUnit.MILLISECONDS)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(
                        new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // Example: four fixes arrive within 10 seconds. Only the fourth is
                                // sent, and all four are discarded.
                                if (allLocList.size() > 0) {
                                    ArrayList<UploadLocationBean> uploadLocations = new ArrayList<>();
                                    //只上传最新的
                                    uploadLocations.add(allLocList.get(allLocList.size() - 1));
                                    postLocation(uploadLocations);
                                    allLocList.clear();
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        }
                );
    }

    /**
     * The server's reply is ignored. Errors go only to the base callback's handling.
     */
    private void postLocation(ArrayList<UploadLocationBean> uploadLocationBeans) {
        ApiUtils.getTokenApi()
                .postLocation(UploadUtils.objectToRequestBody(uploadLocationBeans))
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    protected void onSuccess(BaseBean baseBean) {

                    }
                });
    }

    /**
     * From Android O onward a background start needs startForegroundService. The service is
     * started only if it is not already running.
     */
    public void showNotifyService() {
        if (!isRunService(getApplication(), KeepLiveService.class.getCanonicalName())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getApplication().startForegroundService(keepIntent);
            } else {
                getApplication().startService(keepIntent);
            }
        }
    }

    public void stopNotifyService() {
        getApplication().stopService(keepIntent);
    }

    /**
     * 判断是否有保持服务在运行
     */
    public boolean isRunService(Context context, String servicename) {
        // Looks for a running service whose class name equals the given canonical name. For
        // KeepLiveService this is the same as its class name.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo runningServices : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            String myName = runningServices.service.getClassName();
            if (servicename.equals(myName)) return true;
        }
        return false;
    }

}
