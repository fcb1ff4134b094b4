/*
 * Runs a patrol screen: it picks how patrol-point cards are read (NFC, BLE or QR code), turns each
 * read into a patrol record, checks it, stores it on the phone and uploads pending records when
 * online. initial must run first: it loads the duty (online, offline or none), the local records,
 * the saved scan settings and the known places, then picks a scan state object. The scan state
 * objects replace themselves when the user switches scan type. Each read must pass a clock check,
 * a repeat check and an optional distance check before it is saved, added to recordsLiveData, and
 * then either uploaded or applied to the duty offline. After an upload, server records replace the
 * pending local ones and the duty and records are reloaded, while Rx timers run the duty countdown
 * and post buffered phone locations every ten seconds.
 */
package com.cn.briretix.models.startPatrol;

import android.app.ActivityManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.RemoteException;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import app.patrol.BeanConverter;
import app.patrol.DateUtils;
import app.patrol.IntentNavigator;
import app.patrol.PlaceResultMapper;
import app.patrol.PreferenceStore;
import app.patrol.SoundCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.cn.briretix.common.CardType;
import com.cn.selvenor.base.ApiResponseCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.base.RequestCode;
import com.cn.selvenor.bean.ApiResponse;
import com.cn.selvenor.bean.ApiResponseWithError;
import com.cn.brisarex.R;
import com.cn.brisarex.base.BaseApplication;
import com.cn.brisarex.service.KeepLiveService;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.brisarex.utils.UploadUtils;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.app.AppState;
import com.cn.briretix.bean.DateTimeModel;
import com.cn.briretix.bean.DutyDetailBean;
import com.cn.briretix.bean.PatrolRecordBean;
import com.cn.briretix.bean.PatrolResultBean;
import com.cn.briretix.bean.PatrolUserConfigBean;
import com.cn.briretix.bean.PlacesBean;
import com.cn.briretix.bean.RouteBean;
import com.cn.briretix.bean.requestbean.UploadLocationBean;
import com.cn.briretix.ble.BleScanner;
import com.cn.briretix.common.PatrolScanType;
import com.cn.briretix.greendao.bean.DbOfflinePlanDetailBean;
import com.cn.briretix.greendao.bean.DbPatrolRecordBean;
import com.cn.briretix.greendao.bean.DbPlaceBean;
import com.cn.briretix.greendao.bean.DbRouteBean;
import com.cn.briretix.greendao.controller.OfflineController;
import com.cn.briretix.greendao.controller.PatrolController;
import com.cn.briretix.locations.LocationServiceUtil;
import com.cn.briretix.models.startPatrol.checkLocation.LocationCheckDTO;
import com.cn.briretix.models.startPatrol.faceRecognizer.FaceRecognizerActivity;
import com.cn.briretix.utils.ObservableFieldUtils;
import com.cn.briretix.utils.PatrolRecordUtils;
import com.rxjava.rxlife.RxLife;
import com.uber.autodispose.ObservableSubscribeProxy;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.RequestBody;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.observers.DefaultObserver;

public class StartPatrolActivityVM extends BaseViewModel {
    /**
     * Carries a message and the matched place when a read fails a distance check, either locally
     * in onReadCard or when the server rejects an upload for a location status.
     */
    public final MutableLiveData<LocationCheckDTO> locationCheckFailedLiveData = new MutableLiveData<>();
    /**
     * The active scan mode object. The state classes below replace it themselves when another type
     * is picked, so initScanState must set it before onScanClick or onFinish run.
     */
    public IScanState ScanState;
    /**
     * Mirrors the selected scan type for the view. onFinish writes it back into the saved config,
     * so the next start can restore it.
     */
    public ObservableField<PatrolScanType> currentScanType = new ObservableField<>();
    public StartPatrolMode startPatrolMode;
    public ObservableField<Boolean> showNFC = new ObservableField<>(false);
    public ObservableField<Boolean> showBLE = new ObservableField<>(false);
    public ObservableField<Boolean> showQrCode = new ObservableField<>(false);
    /*巡检配置*/
    private PatrolUserConfigBean patrolUserConfig;
    public final MutableLiveData<Boolean> toScanQrCodeCamera = new MutableLiveData<>();
    /**
     * NFC reading is switched only through this value. NfcScanState posts true when it starts and
     * false when it stops.
     */
    public final MutableLiveData<Boolean> isNFCScanning = new MutableLiveData<>( false);
    /**
     * Run by onUnablePatrolWarningClick. showUnableToPatrolWarning sets it and
     * hideUnableToPatrolWarning clears it to null.
     */
    public Action unablePatrolWarningClickAction;
    /**
     * Every place known offline, loaded in initial. getMatchPlace streams over it, so a card read
     * before initial has run would throw.
     */
    private List<PlacesBean> places;
    private StartPatrolActivity startPatrolActivity;
    private Intent keepIntent;
    private boolean isStartLocation;
    private LocationServiceUtil locationServiceUtil;
    /**
     * When true, onReadCard drops every read. It is set while face recognition runs and after a
     * record detail is opened, and only setIgnoreReadCard changes it.
     */
    private boolean ignoreReadCard = false;
    /**
     * Filled by the location callback and drained by the upload tick. Vector synchronizes each add
     * and clear on its own.
     */
    private final Vector<UploadLocationBean> locationRecords = new Vector<>();

    /**
     * Stops location and the keep-alive service, lets the current scan state release its scanner,
     * then saves the chosen scan type into the user's config. initScanTypes reads that config on
     * the next start.
     */
    public void onFinish() {
        stopLocation();
        stopNotifyService();
        ScanState.OnFinish();
        patrolUserConfig.setCurrentScanType(currentScanType.get());
        PreferenceStore.saveInspectionConfig(patrolUserConfig);
    }

    /**
     * 3 × 60 × 1000 = 180000 ms. Two reads of the same card by the same user within this gap count
     * as a repeat.
     */
    public static final long RECORD_REPEAT_TIME = 3 * 60 * 1000;
    /**
     * Newest pending record of the batch now being uploaded. deleteNotUploadRecords and the upload
     * callbacks use its patrol time as the cut-off for removing pending local rows.
     */
    private DbPatrolRecordBean latestUploadRecord;

    /**
     * Called by each scan mode with the card id it read. Coordinates are passed only when the
     * reader has them; BLE passes null, so the phone's last known location is used instead. A read
     * is dropped with a sound and a message if the device clock has moved, if it repeats the last
     * record, or if it is too far from a distance-limited place. Otherwise the phone vibrates,
     * plays the success sound, and the record is stored and uploaded.
     */
    public void onReadCard(int cardType, String placeCard, Double longitude, Double latitude) {
        if (ignoreReadCard) {
            return;
        }
        long bootTime = -1L;
        try {
            // If the key is missing or cannot be read, bootTime stays -1. The sum below is then
            // far from the wall clock, so the user is sent to login.
            bootTime = SPUtils.getInstance("default_sp").getLong("SYSTEM_START_TIME", -1L);
        } catch (Exception e) {
            //pass
        }
        // The stored start time plus the time since boot should equal the wall clock. Example:
        // stored 1,000,000 plus elapsed 500,000 gives 1,500,000; a clock reading 1,620,000
        // deviates by 120,000 ms, which is over 60,000, so the login is cleared and the login
        // screen opens.
        long deviateTime = Math.abs((bootTime + SystemClock.elapsedRealtime()) - System.currentTimeMillis());
        if((deviateTime > 60 * 1000)){
            ToastUtils.showLong(ResourcesUtils.getString(R.string.system_time_changed));
            SoundCache.playAlertSound();
            PreferenceStore.clearLastLoginUser();
            IntentNavigator.openLogin();
            return;
        }
        /*如果找到地点，就获取地点名*/
        PlacesBean matchPlace = getMatchPlace(cardType, placeCard);
        // The record is filled in fully before any check, so that isRepeatRecord and the distance
        // check can read its card, user, time and coordinates.
        DbPatrolRecordBean patrolRecord = new DbPatrolRecordBean();
        patrolRecord.setPlanId(startPatrolMode.PlanId);
        patrolRecord.setUser(AppState.getUserId());
        // Patrol time is cut to whole seconds, so 12,345,678 ms becomes 12,345,000. This lets
        // doOnUploadSuccess find the local row again from the server's time string.
        patrolRecord.setPatrolTime(System.currentTimeMillis() / 1000L * 1000L);
        patrolRecord.setCardType(cardType);
        /*巡更人姓名*/
        patrolRecord.setPatrollerName(AppState.getUser().getName());
        patrolRecord.setPlaceCard(placeCard);
        // An unmatched card is still recorded, with no place id and a generic name. Its read
        // therefore matches no duty result in updateDuty.
        patrolRecord.setPlaceId(matchPlace == null ? null : matchPlace.getId());
        patrolRecord.setPlaceName(matchPlace == null ? ResourcesUtils.getString(R.string.UnknownLocation) : matchPlace.getName());
        patrolRecord.setUploadSuccess(false);
        // Coordinates given by the reader win. Otherwise the last fix held by LocationServiceUtil
        // is used with trust level 0. With neither, the record has no position.
        if (longitude != null && latitude != null) {
            patrolRecord.setLongitude(longitude);
            patrolRecord.setLatitude(latitude);
        } else {
            /*设置巡检经纬度 */
            if (LocationServiceUtil.CurrentLocation != null) {
                patrolRecord.setLongitude(LocationServiceUtil.CurrentLocation.getLongitude());
                patrolRecord.setLatitude(LocationServiceUtil.CurrentLocation.getLatitude());
                patrolRecord.setLocationProvider(LocationServiceUtil.CurrentLocation.getProvider());
                patrolRecord.setLocationTrustedLevel(0);
                patrolRecord.setLocationAccuracy(LocationServiceUtil.CurrentLocation.getAccuracy());
            }
        }
        // Repeats are rejected before the distance check, so a quick second read shows the repeat
        // message, not a distance failure.
        if (isRepeatRecord(patrolRecord)) {
            showReadCardToast(ResourcesUtils.getString(R.string.msg_repeat_record), R.color.color_red);
            SoundCache.playAlertSound();
            return;
        }
        if (matchPlace != null) {
            // A distance limit applies only if the place has a positive limit and its own
            // coordinates. Without them every card type skips the check.
            boolean isPlaceUseLocationLimit = matchPlace.getQrCodeLimitDistance() != null && matchPlace.getQrCodeLimitDistance().doubleValue() > 0.0 && matchPlace.getLongitude() != null && matchPlace.getLatitude() != null;
            // QR reads are always distance-checked, while NFC and BLE reads are checked only when
            // the place enables it.
            boolean isOpenQrCodeLocationLimit = cardType == CardType.QR_CODE;
            boolean isOpenNfcLocationLimit = matchPlace.isLimitNfcLocation() && cardType == CardType.NFC;
            boolean isOpenBleLocationLimit = matchPlace.isLimitBleLocation() && cardType == CardType.BLE;
            if (isPlaceUseLocationLimit && (isOpenQrCodeLocationLimit || isOpenNfcLocationLimit || isOpenBleLocationLimit)) {
                if (patrolRecord.getLongitude() != null && patrolRecord.getLatitude() != null) {
                    /*计算直线距离 */
                    LatLng pointLatLng = new LatLng(patrolRecord.getLatitude(), patrolRecord.getLongitude());
                    LatLng placeLatLng = new LatLng(matchPlace.getLatitude().doubleValue(), matchPlace.getLongitude().doubleValue());
                    // Straight-line distance from AMap, in meters, between the read position and
                    // the place.
                    float distance = AMapUtils.calculateLineDistance(pointLatLng, placeLatLng);
                    /*计算超出限制距离的米数*/
                    float exceeded = distance - matchPlace.getQrCodeLimitDistance().floatValue();
                    // The excess is rounded to one decimal before the comparison. Example:
                    // distance 105.26 with limit 100 gives 5.26, then 52.6, which rounds to 53, so
                    // 5.3 m is reported and the read fails. An excess of 0.04 rounds to 0.0 and
                    // passes.
                    double roundingExceeded = Math.round(exceeded * 10.0) / 10.0;
                    if (roundingExceeded > 0) {
                        SoundCache.playAlertSound();
                        String placeName = matchPlace.getName();
                        locationCheckFailedLiveData.postValue(new LocationCheckDTO("巡检点:" + placeName + "\n原因: 未在允许的读卡范围内\n距离: " + roundingExceeded + "米", matchPlace));
                        return;
                    }
                } else {
                    // With a limit in force but no position at all, the read is refused rather
                    // than let through.
                    SoundCache.playAlertSound();
                    String placeName = matchPlace.getName();
                    locationCheckFailedLiveData.postValue(new LocationCheckDTO("巡检点: " + placeName + "\n原因: 无法获取当前手机定位", matchPlace));
                    return;
                }
            }
        }
        /*读卡成功：振动并播放提示音*/
        Context context = Utils.getApp();
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{0L, 180L, 80L, 120L}, -1);
        // The success sound plays only when the shared pool exists and its sound id is set, that
        // is, not -1. The vibration pattern above waits 0 ms, buzzes 180, pauses 80, buzzes 120,
        // and does not repeat.
        SoundPool soundPool = SoundCache.soundPool;
        if (soundPool != null) {
            int successSoundId = SoundCache.successSoundId;
            if (successSoundId != -1) {
                soundPool.play(successSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
            }
        }
        // Only a read that passed every check reaches storage and upload.
        addPatrolRecord(patrolRecord);
    }

    /**
     * Returns the first place whose card for this card type equals the read id, or null when none
     * does.
     */
    private PlacesBean getMatchPlace(int cardType, String placeCard) {
        return places.stream().filter(it -> matchesCard(placeCard, cardType, it))
                .findFirst()
                .orElse(null);
    }

    /**
     * Starts the 10-second location upload once; later calls return while the subscription is
     * held. It is bound to this view model's lifecycle by RxLife.
     */
    public void startUploadLocationTimer() {
        if (uploadLocationObservable != null) return;
        ObservableSubscribeProxy<Long> proxy = Observable.interval(10000, TimeUnit.MILLISECONDS)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this));
        // Errors are swallowed. An Rx interval that errors ends, so no further location uploads
        // happen for this subscription.
        uploadLocationObservable = proxy.subscribe(this::doStartUploadLocationTick, e -> {
        });
    }

    private Disposable uploadLocationObservable;

    /**
     * Sets countTime to the milliseconds left until the duty end and shows it at once. A
     * one-second ticker then counts down. loadDuty runs again after each upload, so this is called
     * repeatedly, and the older ticker is disposed first so that two never subtract at the same
     * time.
     */
    private void startCountDown(DutyDetailBean dutyDetailBean) {
        DateTimeModel dutyEndDateTime = new DateTimeModel(dutyDetailBean.getDutyEnd());
        countTime = dutyEndDateTime.getDateTimeLong() - System.currentTimeMillis();
        dutyCountDownLiveData.setValue(DateUtils.formatDuration(countTime));
        if (countDownTimer != null) {
            countDownTimer.dispose();
            countDownTimer = null;
        }
        ObservableSubscribeProxy<Long> proxy = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this));
        countDownTimer = proxy.subscribe(this::onCountDownTick, this::onCountDownError);
    }

    /**
     * Subtracts a fixed 1000 ms per tick instead of reading the clock. Example: 90,000 ms left
     * ends after 90 ticks. A duty already past its end finishes the screen on the first tick.
     */
    private void onCountDownTick(Long tick) throws Exception {
        countTime -= 1000L;
        dutyCountDownLiveData.postValue(DateUtils.formatDuration(countTime));
        if (countTime <= 0L) {
            countDownTimer.dispose();
            patrolFinish();
        }
    }

    /**
     * Any timer error closes the screen with its message.
     */
    private void onCountDownError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        finishOnError(throwable.getMessage());
    }

    private Disposable countDownTimer;

    private long countTime;

    /**
     * Keeps the activity, because the location utility, the BLE scanner and the face recognizer
     * launch all need it.
     */
    public StartPatrolActivityVM(Application application, StartPatrolActivity startPatrolActivity) {
        super(application);
        this.startPatrolActivity = startPatrolActivity;
    }

    /**
     * Buffers one location fix with the current time. Nothing is sent here;
     * doStartUploadLocationTick posts from this buffer.
     */
    private void addLocationRecord(double longitude, double latitude, float speed, String provider, int trustedLevel, float accuracy) {
        UploadLocationBean location = new UploadLocationBean();
        location.setTime(TimeUtils.millis2String(System.currentTimeMillis()));
        // Building from the decimal string keeps the printed value, such as 30.12, instead of the
        // long binary expansion new BigDecimal(double) would give.
        location.setLatitude(new BigDecimal(String.valueOf(latitude)));
        location.setLongitude(new BigDecimal(String.valueOf(longitude)));
        location.setSpeed(speed);
        location.setLocationProvider(provider);
        location.setLocationTrustedLevel(trustedLevel);
        location.setLocationAccuracy(accuracy);
        locationRecords.add(location);
    }

    private static boolean matchesCurrentUser(DbPatrolRecordBean record) {
        return AppState.getUserId().equals(record.getUser());
    }

    /**
     * Compares the read id with the place's card for that type. The read id is the receiver, so a
     * place without such a card gives false, not an exception.
     */
    private static boolean matchesCard(String placeCard, int cardType, PlacesBean placesBean) {
        return placeCard.equals(placesBean.getCard(cardType));
    }

    private Disposable readCardPromptDisposable;
    public ObservableField<Boolean> readCardPromptVisible = new ObservableField<>(false);
    public ObservableField<String> readCardPromptText = new ObservableField<>("");
    public ObservableField<Integer> readCardPromptColor = new ObservableField<>();

    /**
     * Shows a coloured prompt for three seconds. A newer prompt cancels the pending hide, so each
     * prompt gets its full time. Example: prompts at 0 s and 2 s mean the view hides at 5 s, not
     * at 3 s.
     */
    public void showReadCardToast(String text, int color) {
        readCardPromptText.set(text);
        readCardPromptColor.set(color);
        readCardPromptVisible.set(true);
        if (readCardPromptDisposable != null && !readCardPromptDisposable.isDisposed()) {
            readCardPromptDisposable.dispose();
        }
        ObservableSubscribeProxy<Long> proxy = Observable.timer(3000, TimeUnit.MILLISECONDS)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this));
        readCardPromptDisposable = proxy.subscribe(this::onReadCardPromptTimeout);
    }

    private void onReadCardPromptTimeout(Long tick) throws Exception {
        readCardPromptVisible.set(false);
    }

    public final MutableLiveData<DutyDetailBean> dutyDetailLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> dutyCountDownLiveData = new MutableLiveData<>();
    /**
     * Route places of the loaded duty, or an empty list when there is no duty or no route.
     */
    public List<PlacesBean> dutyPlaces = new ArrayList<>();

    /**
     * Records shown on this screen. It starts as an empty list, so getValue is non-null for
     * isRepeatRecord and addRecordToList. doLoadLocalRecords replaces it and addRecordToList
     * appends to it.
     */
    public final MutableLiveData<List<DbPatrolRecordBean>> recordsLiveData = new MutableLiveData<>(new ArrayList<>());
    public ObservableField<Integer> recordsCount = new ObservableField<>(0);

    /**
     * Finds the first duty result for the record's place. A record with a null place id matches
     * nothing.
     */
    private static Optional<PatrolResultBean> findMatchingResult(DbPatrolRecordBean record, List<PatrolResultBean> results) {
        return results.stream().filter(it -> matchesPatrolPlace(record, it)).findFirst();
    }

    private static boolean matchesPatrolPlace(DbPatrolRecordBean record, PatrolResultBean patrolResultBean) {
        return patrolResultBean.getPlaceId().equals(record.getPlaceId());
    }

    /**
     * 执行巡检状态更新
     */
    private void doUpdateDutyPatrolState(DbPatrolRecordBean record, PatrolResultBean patrolResultBean) {
        /*已经巡检的计划不再重复修改状态*/
        if (patrolResultBean.getPatrolState() == PatrolResultBean.State_OnTime) {
            return;
        }
        long patrolTime = record.getPatrolTime();
        // On time means inside the duty window. Early runs from the limit start up to the duty
        // start, late from the duty end up to the limit end. Outside all three the state is left
        // unchanged, so State_NotPatrol stays and isPatroled stays false.
        if (patrolTime >= patrolResultBean.getDutyBegin().getTime() && patrolTime <= patrolResultBean.getDutyEnd().getTime()) {
            /*正常巡检*/
            patrolResultBean.setPatrolState(PatrolResultBean.State_OnTime);
        } else if (patrolTime >= patrolResultBean.getLimitBegin().getTime() && patrolTime < patrolResultBean.getDutyBegin().getTime()) {
            patrolResultBean.setPatrolState(PatrolResultBean.State_TooEarly);
        } else if (patrolTime <= patrolResultBean.getLimitEnd().getTime() && patrolTime > patrolResultBean.getDutyEnd().getTime()) {
            patrolResultBean.setPatrolState(PatrolResultBean.State_TooLate);
        }
        // isPatroled is true only if this record or an earlier one set a state other than
        // State_NotPatrol. A later read can replace TooEarly or TooLate with OnTime, but OnTime is
        // final.
        patrolResultBean.setIsPatroled(patrolResultBean.getPatrolState() != PatrolResultBean.State_NotPatrol);
        // The same duty object is recounted and posted again, so observers see the new progress.
        dutyDetailLiveData.getValue().updatePatrolProcess();
        dutyDetailLiveData.postValue(dutyDetailLiveData.getValue());
    }

    /**
     * Posts buffered locations on each timer tick. Only the newest fix is sent: with five
     * buffered, skip(4) keeps one. An empty buffer sends nothing. Server records in a non-empty
     * reply are saved through onUploadSuccess like a record upload.
     */
    private void doStartUploadLocationTick(Long tick) throws Exception {
        List<UploadLocationBean> uploadLocations = locationRecords.stream().skip(Math.max(0, locationRecords.size() - 1)).collect(Collectors.toList());
        if (uploadLocations.size() == 0) {
            return;
        }
        RequestBody requestBody = UploadUtils.objectToRequestBody(uploadLocations);
        PatrolApiUtils.getSignedApi().postLocation(requestBody)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<ArrayList<PatrolRecordBean>>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }

                    @Override
                    public void onSuccess(ApiResponse<ArrayList<PatrolRecordBean>> response) {
                        List<PatrolRecordBean> uploadResults = response.getContent();
                        if (uploadResults != null && uploadResults.size() > 0) {
                            StartPatrolActivityVM.this.onUploadSuccess(response.getContent());
                            StartPatrolActivityVM.this.showReadCardToast(ResourcesUtils.getString(R.string.luru), R.color.colorPrimary);
                        }
                    }
                });
        // The buffer is cleared right after the request is started, not when it succeeds, so fixes
        // taken before this tick are not sent again.
        locationRecords.clear();
    }

    /**
     * Sends a prepared batch with the app's version code and whether the phone has NFC. On success
     * the pending rows up to the batch's newest time are deleted and replaced by the server's
     * records. On failure the server's status decides between a distance dialog, dropping the
     * batch, or face verification.
     */
    private void uploadRecords(RequestBody requestBody) {
        // Copied now because latestUploadRecord can be reset by another batch before this reply
        // arrives.
        final DbPatrolRecordBean uploadLatest = latestUploadRecord;
        PackageManager pm = BaseApplication.getInstance().getPackageManager();
        boolean hasNFC = pm.hasSystemFeature(PackageManager.FEATURE_NFC);

        // The app's version code and the device's NFC capability are sent with every batch.
        int appVersionCode = 31 ;
        PatrolApiUtils.getSignedApi().uploadRecord(appVersionCode, hasNFC , requestBody)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new ApiResponseCallBack<ApiResponseWithError<List<PatrolRecordBean>, PlacesBean>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        try {
                            // The error message is expected to hold the server's JSON error body.
                            // A non-JSON message throws and ends in postError.
                            ApiResponseWithError<Object, Object> responseWithError = JSON.parseObject(throwable.getMessage(), new TypeReference<ApiResponseWithError<Object, Object>>() {
                            });
                            if (responseWithError == null) {
                                return;
                            }
                            switch (responseWithError.getStatus()) {
                                // Location rejections are parsed again with typed content, so the
                                // dialog can show the server's message and the place it names.
                                case RequestCode.STATUS_QRCODE_LOCATION_OUTSIDE:
                                case RequestCode.STATUS_QRCODE_LOCATION_MISS:
                                case RequestCode.STATUS_BLE_DISTANCE_LIMITED:
                                    ApiResponseWithError<List<PatrolRecordBean>, PlacesBean> locationError = JSON.parseObject(throwable.getMessage(), new TypeReference<ApiResponseWithError<List<PatrolRecordBean>, PlacesBean>>() {
                                    });
                                    if(locationError.getErrorContent() != null){
                                        locationCheckFailedLiveData.postValue(new LocationCheckDTO(locationError.getMessage(),locationError.getErrorContent()));
                                    }else if(locationError.getMessage() != null){
                                        postError(new Exception());
                                    }
                                    break;
                                // For these statuses the server will not accept the batch, so the
                                // pending local rows are deleted and the list reloads.
                                case RequestCode.STATUS_UPLOAD_RECORD_TOO_LATE:
                                case RequestCode.STATUS_UPLOAD_RECORD_REPEAT:
                                    deleteNotUploadRecords();
                                    ToastUtils.showShort(responseWithError.getMessage());
                                    break;
                                // The server refuses card reads from this device for these
                                // statuses, so the batch is dropped in the same way.
                                case RequestCode.STATUS_NFC_FORCE_DEVICE_UNKNOWN:
                                case RequestCode.STATUS_NFC_FORCE_DEVICE_SUPPORTED:
                                    Log.w("强制使用NFC", "请使用NFC进行读卡");
                                    deleteNotUploadRecords();
                                    ToastUtils.showShort(responseWithError.getMessage());
                                    break;
                                // Card reads are blocked and FaceRecognizerActivity opens with
                                // request code 296. onFaceRecognized then either uploads again or
                                // drops the pending records.
                                case RequestCode.STATUS_FACE_VERIFICATION_INVALID:
                                    ToastUtils.showShort(responseWithError.getMessage());
                                    //设置是否识别中
                                    StartPatrolActivityVM.this.setIgnoreReadCard(true);
                                    //打开人脸识别
                                    StartPatrolActivity activity = startPatrolActivity;
                                    Intent intent = new Intent(activity, FaceRecognizerActivity.class);
                                    PendingIntent.getActivity(activity, 296, intent, PendingIntent.FLAG_IMMUTABLE);
                                    ActivityUtils.startActivityForResult(activity, intent, 296);
                                    break;
                                default:
                                    ToastUtils.showShort(responseWithError.getMessage());
                            }
                        } catch (Exception ex) {
                            // Any failure while handling the error, parsing included, is reported
                            // through postError.
                            postError(ex);
                        }
                    }
                    @Override
                    public void onSuccess(ApiResponseWithError<List<PatrolRecordBean>, PlacesBean> response) {
                        // uploadLatest is the newest pending record of this batch. Deleting
                        // by its time removes the local pending copies, which doOnUploadSuccess
                        // replaces with the server's records.
                        if (uploadLatest != null) {
                            /*删除已上传数据中 小于此时间的项*/
                            PatrolController.getInstance(getApplication()).deleteUserNotUploadedRecord(uploadLatest.getPatrolTime());
                        }
                        StartPatrolActivityVM.this.onUploadSuccess(response.getContent());
                        StartPatrolActivityVM.this.showReadCardToast(ResourcesUtils.getString(R.string.luru), R.color.colorPrimary);
                    }
                });
    }

    /**
     * Stores the server records in the background, then reloads the duty and the records after a
     * 200 ms delay. A storage failure shows an error and closes the screen.
     */
    private void onUploadSuccess(List<PatrolRecordBean> response) {

        Observable.<Boolean>create(s -> doOnUploadSuccess(response, s))
                .compose(RxUtil.rxSchedulerHelper())
                .delay(200, TimeUnit.MILLISECONDS)
                .as(RxLife.as(this))
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.showShort(ResourcesUtils.getString(R.string.msg_error));
                        finishThis();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // loadDuty fetches states and restarts the countdown; loadLocalRecords
                        // refreshes the list with the stored server rows.
                        loadDuty();
                        loadLocalRecords();
                    }
                });
    }

    /**
     * Saves each returned record under this screen's plan. Null input stores nothing but still
     * signals completion, so the reload runs.
     */
    private void doOnUploadSuccess(List<PatrolRecordBean> records, ObservableEmitter<Boolean> emitter) throws Exception {
        if (records != null) {
            for (PatrolRecordBean record : records) {
                // The local row with the same plan and whole-second time lends its place id, so
                // the stored row keeps the place the phone matched.
                DbPatrolRecordBean localRecord = PatrolController.getInstance(getApplication())
                        .searchRecord(startPatrolMode.PlanId, TimeUtils.string2Millis(record.getTime()));
                if (localRecord != null) {
                    record.setPlaceId(localRecord.getPlaceId());
                }
                PatrolController.getInstance(getApplication())
                        .insertOrReplaceRecord(PatrolRecordUtils.recordToDbRecord(record, startPatrolMode.PlanId));
            }
        }
        emitter.onNext(true);
        emitter.onComplete();
    }

    private void initRecordModule() {
        loadLocalRecords();
    }

    /**
     * Reloads recordsLiveData from the database in the background. A failure shows an error and
     * closes the screen.
     */
    public void loadLocalRecords() {
        Observable.<Boolean>create(this::doLoadLocalRecords)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.showShort(ResourcesUtils.getString(R.string.msg_error));
                        finishThis();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                    }
                });
    }

    /**
     * Picks which stored records the screen lists and posts them as a new list.
     */
    private void doLoadLocalRecords(ObservableEmitter<Boolean> emitter) throws Exception {
        List<DbPatrolRecordBean> records;
        // A patrol without a plan lists only today's records, from start to end of day, that
        // belong to the current user.
        if (startPatrolMode.IsNoPlanPatrol) {
            /*无计划巡检：只取当天本人的记录*/
            PatrolController controller = PatrolController.getInstance(getApplication());
            String planId = startPatrolMode.PlanId;
            DateTimeModel startOfDay = new DateTimeModel().getStartOfDay();
            SimpleDateFormat format = DateUtils.dateTimeSecondFormat;
            records = controller.searchLocalRecords(planId, startOfDay.getDateTimeString(format),
                    new DateTimeModel().getEndOfDay().getDateTimeString(format)).stream()
                    .filter(StartPatrolActivityVM::matchesCurrentUser)
                    .collect(Collectors.toList());
        } else {
            // A planned patrol lists every record of the plan between the mode's Begin and End,
            // for any user.
            PatrolController controller = PatrolController.getInstance(getApplication());
            records = controller.searchLocalRecords(startPatrolMode.PlanId, startPatrolMode.Begin, startPatrolMode.End);
        }
        // The new list replaces the held one; the old list, still shown by the adapter, is left
        // as it is.
        recordsLiveData.postValue(records);
        emitter.onNext(true);
        emitter.onComplete();
    }

    public void initUploadRecords() {
        // This is reset before each batch and the batch's newest record is found in a local
        // holder, which uploadRecords copies, so a second batch does not change what the first
        // deletes.
        latestUploadRecord = null;
        final DbPatrolRecordBean[] latest = new DbPatrolRecordBean[1];
        // This is the list held at the time of the call. A read added later is not in this batch
        // and waits for the next upload.
        List<DbPatrolRecordBean> source = recordsLiveData.getValue();
        Observable
                .<RequestBody>create(s -> doInitUploadRecords(source, latest, s))
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new DefaultObserver<RequestBody>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showReadCardToast(ResourcesUtils.getString(R.string.luru_failed), R.color.color_red);
                        postError(e);
                    }

                    @Override
                    public void onNext(RequestBody requestBody) {
                        // The batch's newest record is published only once a body exists. A batch
                        // with nothing pending never calls onNext, so latestUploadRecord stays
                        // null and no delete can happen.
                        latestUploadRecord = latest[0];
                        uploadRecords(requestBody);
                    }

                });
    }

    /**
     * Converts every record not yet uploaded and keeps the one with the greatest patrol time in
     * latest[0]. With nothing pending, only completion is signalled.
     */
    private void doInitUploadRecords(List<DbPatrolRecordBean> records, DbPatrolRecordBean[] latest, ObservableEmitter<RequestBody> emitter) throws Exception {
        List<Object> uploadRecords = new ArrayList<>();
        for (DbPatrolRecordBean record : records) {
            if (!record.getUploadSuccess()) {
                uploadRecords.add(PatrolRecordUtils.dbRecord2UploadRecord(record));
                /*记住最新的待上传记录*/
                if (latest[0] != null && record.getPatrolTime() <= latest[0].getPatrolTime()) {
                    // Only a strictly later time replaces the kept record, so for equal times the
                    // first one stays. Example: times 10, 30, 20 keep the record at 30.
                    continue;
                }
                latest[0] = record;
            }
        }
        // The body is emitted only for a non-empty batch, so no request goes out with an empty
        // list.
        if (uploadRecords.size() > 0) {
            RequestBody requestBody = UploadUtils.objectToRequestBody(uploadRecords);
            emitter.onNext(requestBody);
        }
        emitter.onComplete();
    }

    public void patrolFinish() {
        finishThis();
    }


    /**
     * Handles a tap on a scan type button. ClickUtils.check can cancel the tap. Tapping the
     * current type while the unable-to-patrol warning shows runs the warning's action instead.
     * Otherwise the type is stored and the current state decides whether to switch mode or start
     * reading.
     */
    public void onScanClick(PatrolScanType scanType) {
        if (ClickUtils.check(scanType)) {
            return;
        }
        /*当前已经是巡检类型*/
        boolean isScanTypeChanged = currentScanType.get() != scanType ? true : false;
        // isScanTypeChanged is false when the same type is tapped again. The states use it as
        // their start flag: a changed type starts reading, and a second tap on QR opens the
        // camera.
        if (!isScanTypeChanged && ObservableFieldUtils.get(unablePatrolWarningVisible)) {
            onUnablePatrolWarningClick();
            return;
        }
        currentScanType.set(scanType);
        ScanState.OnScanTypeClick(scanType, isScanTypeChanged);
    }

    /**
     * Must be called once with the launch mode before reads or clicks. The order matters: the mode
     * is needed by the duty and record loaders, and the config and places must be ready before
     * initScanState picks and starts a reader. The location timer runs only outside offline mode.
     */
    public void initial(StartPatrolMode startPatrolMode) {
        this.startPatrolMode = startPatrolMode;
        initDutyModule();
        initRecordModule();
        if (!AppState.isOfflineMode) {
            startUploadLocationTimer();
        }
        if (keepIntent == null) {
            keepIntent = new Intent(getApplication(), KeepLiveService.class);
        }
        // initScanTypes below reads this config, so it has to be loaded before initScanState.
        patrolUserConfig = PreferenceStore.getInspectionConfig();
        places = OfflineController.getInstance(getApplication()).getPlaces().stream()
                .map(BeanConverter::toPlaceBean)
                .collect(Collectors.toList());
        initScanState();
    }

    /**
     * Builds the state for the start type and calls it with the start flag set, so NFC or BLE
     * begins reading at once and QR shows its hint.
     */
    public void initScanState() {
        PatrolScanType currentScanType = initScanTypes();
        switch (currentScanType) {
            case NFC:
                ScanState = new NfcScanState();
                break;
            case BLE:
                ScanState = new BleScanState();
                break;
            case QrCode:
                ScanState = new QRCodeScanState();
                break;
        }
        this.currentScanType.set(currentScanType);
        ScanState.OnScanTypeClick(currentScanType, true);
    }

    /**
     * Sets the visibility of the three buttons from the config and returns the saved type if it is
     * visible. Otherwise it falls back in a fixed order.
     */
    private PatrolScanType initScanTypes() {
        showNFC.set(!patrolUserConfig.isNfcHide());
        showBLE.set(!patrolUserConfig.isBluetoothHide());
        showQrCode.set(!patrolUserConfig.isScanHide());
        // Example: saved BLE with BLE hidden gives QR if QR is visible, else NFC. It gives NFC
        // even when NFC is hidden too, because the last fallback is not checked.
        switch (patrolUserConfig.getCurrentScanType()) {
            case NFC:
                if (ObservableFieldUtils.get(showNFC)) {
                    return PatrolScanType.NFC;
                }
                //不显示NFC
                return ObservableFieldUtils.get(showQrCode) ? PatrolScanType.QrCode : PatrolScanType.BLE;
            case BLE:
                if (ObservableFieldUtils.get(showBLE)) {
                    return PatrolScanType.BLE;
                }
                return ObservableFieldUtils.get(showQrCode) ? PatrolScanType.QrCode : PatrolScanType.NFC;
            default:
                if (ObservableFieldUtils.get(showQrCode)) {
                    return PatrolScanType.QrCode;
                }
                return ObservableFieldUtils.get(showNFC) ? PatrolScanType.NFC : PatrolScanType.BLE;
        }
    }

    /**
     * A planned patrol needs a plan id, Begin and End. Without any of them the screen reports the
     * error and closes before loading.
     */
    public void initDutyModule() {
        if (!startPatrolMode.IsNoPlanPatrol && (TextUtils.isEmpty(startPatrolMode.PlanId) || TextUtils.isEmpty(startPatrolMode.Begin) || TextUtils.isEmpty(startPatrolMode.End))) {
            postError("巡检参数异常");
            finishThis();
            return;
        }
        loadDuty();
    }

    /**
     * Chooses the duty source. A patrol without a plan posts null, so updateDuty has nothing to
     * change. Offline mode builds the duty from the stored plan; otherwise it is fetched by duty
     * id.
     */
    public void loadDuty() {
        if (startPatrolMode.IsNoPlanPatrol) {
            dutyDetailLiveData.postValue(null);
            return;
        }
        if (startPatrolMode.IsOfflineMode) {
            searchOfflineDuty(startPatrolMode.PlanId, startPatrolMode.Begin, startPatrolMode.End);
            return;
        }
        searchOnlineDuty(startPatrolMode.DutyId);
    }

    /**
    *   巡检线路
    * */
    private void initialDutyPlaces(DutyDetailBean dutyDetailBean) {
        // Each step of the chain tolerates a null duty, route or place list.
        dutyPlaces = Optional.ofNullable(dutyDetailBean)
                .map(DutyDetailBean::getRoute)
                .map(RouteBean::getPlaces)
                .orElse(new ArrayList<>());
    }

    /**
     * Loads the stored plan in the background and, on success, sets route places, restarts the
     * countdown and posts the duty. Any error closes the screen with a message.
     */
    private void searchOfflineDuty(String planId, String startTime, String endTime) {
        Observable.<DutyDetailBean>create(source -> doSearchOfflineDuty(planId, startTime, endTime, source))
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new ApiResponseCallBack<DutyDetailBean>() {
                    @Override
                    public void onError(Throwable throwable) {
                        StartPatrolActivityVM.this.finishOnError(ResourcesUtils.getString(R.string.load_offline_duty_failed, throwable.getMessage()));
                    }

                    @Override
                    public void onSuccess(DutyDetailBean body) {
                        StartPatrolActivityVM.this.initialDutyPlaces(body);
                        StartPatrolActivityVM.this.startCountDown(body);
                        dutyDetailLiveData.postValue(body);
                    }
                });
    }

    /**
     * Builds a duty detail from the offline plan: header fields, the route with converted places,
     * and one result per route place from PlaceResultMapper.
     */
    private void doSearchOfflineDuty(String planId, String startTime, String endTime, ObservableEmitter<DutyDetailBean> emitter) throws Exception {
        DbOfflinePlanDetailBean planDetail = OfflineController.getInstance(getApplication()).searchDbPlanDetail(planId, startTime, endTime);
        // No stored plan for this window is reported as an error, which closes the screen.
        if (planDetail == null) {
            emitter.onError(new NullPointerException());
        } else {
            /*由离线计划构建任务详情*/
            DutyDetailBean dutyDetail = new DutyDetailBean();
            dutyDetail.setDutyBegin(planDetail.getPlanBegin());
            dutyDetail.setDutyEnd(planDetail.getPlanEnd());
            dutyDetail.setPatrollerId(planDetail.getPatrollerId());
            dutyDetail.setPatrollerName(planDetail.getPatrollerName());
            dutyDetail.setPlanId(planDetail.getPlanId());
            dutyDetail.setPlanName(planDetail.getPlanName());
            dutyDetail.setStationId(planDetail.getStationId());
            dutyDetail.setStationName(planDetail.getStationName());
            DbRouteBean dbRoute = planDetail.getRoute();
            if (dbRoute != null) {
                RouteBean route = new RouteBean();
                route.setName(dbRoute.getName());
                route.setId(dbRoute.getId());
                List<DbPlaceBean> dbPlaces = dbRoute.getPlaces();
                if (dbPlaces != null) {
                    ArrayList<PlacesBean> routePlaces = new ArrayList<>();
                    route.setPlaces(routePlaces);
                    for (int i = 0; i < dbPlaces.size(); i++) {
                        routePlaces.add(BeanConverter.toPlaceBean(dbPlaces.get(i)));
                    }
                }
                dutyDetail.setRoute(route);
            }
            // Local records in the duty window are passed to the mapper, so reads made offline
            // already show in the results.
            List<DbPatrolRecordBean> localRecords = PatrolController.getInstance(BaseApplication.getInstance())
                    .searchLocalRecords(dutyDetail.getPlanId(), dutyDetail.getDutyBegin(), dutyDetail.getDutyEnd());
            // Progress is counted only after every result exists.
            dutyDetail.setPatrolResults(dutyDetail.getRoute().getPlaces().stream()
                    .map(new PlaceResultMapper(planDetail, localRecords))
                    .collect(Collectors.toList()));
            dutyDetail.updatePatrolProcess();
            emitter.onNext(dutyDetail);
            emitter.onComplete();
        }
    }

    /**
     * Fetches the duty from the server. On success the server's own records are copied into the
     * local store, then places, countdown and duty are set. A failure closes the screen.
     */
    private void searchOnlineDuty(String dutyId) {
        PatrolApiUtils.getSignedApi().getDutyDetail(dutyId)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<DutyDetailBean>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        StartPatrolActivityVM.this.finishOnError(ResourcesUtils.getString(R.string.load_online_duty_failed, throwable.getMessage()));
                    }

                    @Override
                    public void onSuccess(ApiResponse<DutyDetailBean> response) {
                        DutyDetailBean responseDutyDetailBean = response.getContent();
                        // Started first, but it runs in its own background stream, so the local
                        // copy can finish after the duty is posted.
                        syncDutyPatrolRecords(responseDutyDetailBean);
                        initialDutyPlaces(responseDutyDetailBean);
                        startCountDown(responseDutyDetailBean);
                        dutyDetailLiveData.postValue(responseDutyDetailBean);
                    }
                });
    }

    /**
     * Collects the server's records from the duty and saves them locally. A failure here shows a
     * message and leaves the screen open.
     */
    private void syncDutyPatrolRecords(DutyDetailBean dutyDetailBean) {
        Observable.<List<PatrolRecordBean>>create(s -> collectDutyPatrolRecords(dutyDetailBean, s))
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new DefaultObserver<List<PatrolRecordBean>>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtils.showShort(ResourcesUtils.getString(R.string.sync_duty_state_failed));
                    }

                    @Override
                    public void onNext(List<PatrolRecordBean> patrolRecordBeans) {
                        saveRecordsToLocal(dutyDetailBean, patrolRecordBeans);
                    }
                });
    }

    /**
     * Flattens the records of every result into one list. A null duty or null results gives an
     * empty list.
     */
    private static void collectDutyPatrolRecords(DutyDetailBean dutyDetailBean, ObservableEmitter<List<PatrolRecordBean>> emitter) throws Exception {
        List<PatrolRecordBean> records = new ArrayList<>();
        if (dutyDetailBean != null && dutyDetailBean.getPatrolResults() != null) {
            for (PatrolResultBean result : dutyDetailBean.getPatrolResults()) {
                if (result.getPatrolRecords() != null && result.getPatrolRecords().size() > 0) {
                    for (PatrolRecordBean record : result.getPatrolRecords()) {
                        // Each record gets the place id of its result, which the server record is
                        // assumed to lack here.
                        record.setPlaceId(result.getPlaceId());
                        records.add(record);
                    }
                }
            }
        }
        emitter.onNext(records);
        emitter.onComplete();
    }


    /**
     * Stores the given records in the background. A failure shows a message and closes the screen.
     */
    public void saveRecordsToLocal(DutyDetailBean dutyDetailBean, List<PatrolRecordBean> patrolRecordBeans) {
        Observable.<Boolean>create(s -> doSaveRecordsToLocal(patrolRecordBeans, dutyDetailBean, s))
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(
                        new DefaultObserver<Boolean>() {
                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                throwable.printStackTrace();
                                ToastUtils.showShort("巡检记录保存失败");
                                finishThis();
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {

                            }
                        });
    }

    /**
     * Converts each server record with the duty's plan id, then overwrites the plan id with this
     * screen's plan, or an empty string when it has none. The stored rows then match the plan
     * queries of doLoadLocalRecords.
     */
    private void doSaveRecordsToLocal(List<PatrolRecordBean> records, DutyDetailBean dutyDetailBean, ObservableEmitter<Boolean> emitter) throws Exception {
        if (records != null) {
            for (PatrolRecordBean record : records) {
                DbPatrolRecordBean dbRecord = PatrolRecordUtils.recordToDbRecord(record, dutyDetailBean.getPlanId());
                String planId = startPatrolMode.PlanId;
                if (planId == null) {
                    planId = "";
                }
                dbRecord.setPlanId(planId);
                PatrolController.getInstance(getApplication()).insertOrReplaceRecord(dbRecord);
            }
        }
        emitter.onNext(true);
        emitter.onComplete();
    }

    /**
     * Shows the message only when it has text, and always closes the screen.
     */
    public void finishOnError(String error) {
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.showShort(error);
        }
        finishThis();
    }

    public LocationServiceUtil getLocationServiceUtil() {
        return locationServiceUtil;
    }

    /**
     * Starts location and the keep-alive service, which onFinish stops.
     */
    public void onStart() {
        startLocation();
        showNotifyService();
    }

    /**
     * Starts the keep-alive service unless it already runs, using startForegroundService from
     * Android O on. keepIntent is created in initial, so this needs initial first.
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
     * Looks for a running service whose class name equals serviceName. Only service entries
     * returned by ActivityManager are checked.
     */
    public boolean isRunService(Context context, String serviceName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo serviceInfo : serviceList) {
            if (serviceName.equals(serviceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Begins location updates once. Each fix goes into the buffer through addLocationRecord.
     */
    public void startLocation() {
        if (isStartLocation) {
            return;
        }
        // The utility is created once and reused. isStartLocation takes the result of
        // startLocations, so a start that returns false is tried again on the next call.
        if (locationServiceUtil == null) {
            locationServiceUtil = new LocationServiceUtil(startPatrolActivity);
        }
        /*定位结果先缓存，由定时器上传*/
        isStartLocation = locationServiceUtil.startLocations((longitude, latitude, speed, provider, trustedLevel, accuracy) ->
                addLocationRecord(longitude, latitude, speed, provider, trustedLevel, accuracy));
    }

    /**
     * Releases the location utility if one was created.
     */
    public void stopLocation() {
        if (locationServiceUtil != null) {
            locationServiceUtil.destroy();
        }
    }

    /**
     * 是否重复记录 与最近一条记录比较3分钟内的数据
     */
    public boolean isRepeatRecord(DbPatrolRecordBean record) {
        // Only the last record of the list is compared, taken by reducing to the final element.
        // Example: same card and user 2 minutes after that record is a repeat; 4 minutes after is
        // not. The time gap is absolute, so a record dated earlier counts too.
        DbPatrolRecordBean recentRecord = Optional.ofNullable(recordsLiveData.getValue())
                .flatMap(records -> records.stream().reduce((first, second) -> second))
                .orElse(null);
        if (recentRecord == null) {
            return false;
        }
        // 卡号相同
        boolean isCardTypeEquals = record.getPlaceCard().equals(recentRecord.getPlaceCard());
        // 巡更人相同
        boolean isUserEquals = record.getUser().equals(recentRecord.getUser());
        // 时间差<=3min
        boolean isWithinimeRange = Math.abs(record.getPatrolTime() - recentRecord.getPatrolTime()) <= RECORD_REPEAT_TIME;
        // 判断条件：卡号相同、巡更人相同、时间差<=3min
        return isCardTypeEquals && isUserEquals && isWithinimeRange;
    }

    /**
     * Appends to the held list and posts the same list, so observers redraw with the new entry.
     */
    public void addRecordToList(DbPatrolRecordBean temp) {
        recordsLiveData.getValue().add(temp);
        recordsLiveData.postValue(recordsLiveData.getValue());
    }

    /**
     * Deletes this user's pending rows up to the batch's newest time and reloads. With no batch
     * prepared, it does nothing.
     */
    public void deleteNotUploadRecords() {
        if (latestUploadRecord != null) {
            PatrolController.getInstance(getApplication()).deleteUserNotUploadedRecord(latestUploadRecord.getPatrolTime());
            loadLocalRecords();
        }
    }

    /**
     * Handles the face check: success uploads the pending records again, failure drops them.
     */
    public void onFaceRecognized(boolean recognized) {
        Log.i("TAG", "人脸识别" + recognized);
        if (recognized) {
            initUploadRecords();
        } else {
            deleteNotUploadRecords();
        }
    }

    public void setIgnoreReadCard(boolean ignoreReadCard) {
        this.ignoreReadCard = ignoreReadCard;
    }

    /**
     * Opens detail by server id for an uploaded record and by local key for a pending one. Card
     * reads are blocked while it is open.
     */
    public void showPatrolDetail(DbPatrolRecordBean record) {
        IntentNavigator.openPatrolDetail(!record.getUploadSuccess(),
                record.getUploadSuccess() ? record.getRecordId() : record.getKey().toString());
        setIgnoreReadCard(true);
    }

    /**
     * 更新任务巡检状态
     */
    public void updateDuty(DbPatrolRecordBean entity) {
        // Updates the duty result for the record's place. Nothing happens when no duty is loaded
        // or no result has that place.
        Optional.ofNullable(dutyDetailLiveData.getValue())
                .map(DutyDetailBean::getPatrolResults)
                .flatMap(it -> findMatchingResult(entity, it))
                .ifPresent(result -> doUpdateDutyPatrolState(entity, result));
    }

    /**
     * The record is shown first, then stored, then either applied to the duty or uploaded.
     */
    public void addPatrolRecord(DbPatrolRecordBean temp) {
        addRecordToList(temp);
        // The read is kept on the phone until an upload replaces it, so a failed upload loses none.
        PatrolController.getInstance(getApplication()).insertOrReplaceRecord(temp);
        /*是否在线状态*/
        if (AppState.isOfflineMode || !NetworkUtils.isConnected()) {
            // Offline or without a network connection, the duty state is updated on the phone. The
            // record stays pending for a later upload.
            updateDuty(temp);
            return;
        }
        // Online, the duty is not changed here; loadDuty after a successful upload refreshes it
        // from the server.
        initUploadRecords();
    }

    /**
     * An exception from the action is printed and not passed on, so a tap cannot crash the screen.
     */
    public void onUnablePatrolWarningClick() {
        try {
            if (unablePatrolWarningClickAction != null) {
                unablePatrolWarningClickAction.run();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Clears the warning text and its action, so a later same-type tap goes back to the scan
     * state.
     */
    public void hideUnableToPatrolWarning() {
        unablePatrolWarningVisible.set(false);
        unablePatrolWarningText.set("");
        unablePatrolWarningClickAction = null;
    }

    /**
     * Shows the warning. While it is visible, tapping the current scan type runs clickAction.
     */
    public void showUnableToPatrolWarning(String error, Action clickAction) {
        unablePatrolWarningVisible.set(true);
        unablePatrolWarningText.set(error);
        unablePatrolWarningClickAction = clickAction;
    }

    /**
     * Visibility of the unable-to-patrol warning, read by onScanClick.
     */
    public ObservableField<Boolean> unablePatrolWarningVisible = new ObservableField<>(false);
    public ObservableField<String> unablePatrolWarningText = new ObservableField<>("");

    /**
     * BLE mode. Choosing another type stops the scan, installs the new state and starts it.
     * Choosing BLE starts scanning only with the start flag, and shows the hint either way.
     */
    public class BleScanState implements IScanState {
        private BleScanner bleScanner;

        @Override
        public void OnScanTypeClick(PatrolScanType scanType, boolean isCurrentScan) {
            switch (scanType) {
                case NFC:
                    stopBleScan();
                    ScanState = new NfcScanState();
                    ScanState.OnScanTypeClick(scanType, true);
                    break;
                case BLE:
                    // Without the flag, BLE is already scanning, so only the hint is shown again.
                    if (isCurrentScan) {
                        startBleScan();
                    }
                    ToastUtils.showLongInfo("正在感应蓝牙卡\n\n请将手机靠近巡检点");
                    break;
                case QrCode:
                    stopBleScan();
                    ScanState = new QRCodeScanState();
                    ScanState.OnScanTypeClick(scanType, true);
                    break;
            }
        }

        @Override
        public void OnFinish() {
            stopBleScan();
        }

        /**
         * Creates the scanner once and starts it. Errors the scanner throws while starting are
         * posted instead of crashing.
         */
        private void startBleScan() {
            if (bleScanner == null) {
                bleScanner = new BleScanner(startPatrolActivity);
            }
            try {
                // Each reported device is passed to handleBleScan.
                bleScanner.startScan(3, this::handleBleScan);
            } catch (RemoteException | IllegalStateException | SecurityException e) {
                postError(e.getMessage());
            }
        }

        /**
         * Uses the first 10 characters of the reported id as the card. Example: a 12-character id
         * keeps its first 10. A null id or one shorter than 10 is ignored. No coordinates are
         * passed, so onReadCard uses the phone's last fix.
         */
        private void handleBleScan(String macCard, boolean isLowPower, int rssi, double distance, boolean isAvailable) {
            /*卡号取前10位*/
            if (macCard != null && macCard.length() >= 10) {
                onReadCard(CardType.BLE, macCard.substring(0, 10), null, null);
            }
        }

        /**
         * Stops the scanner and drops it, so the next start creates a new one.
         */
        private void stopBleScan() {
            if (this.bleScanner != null) {
                this.bleScanner.stop();
                this.bleScanner = null;
            }
        }
    }

    /**
     * NFC mode. It only toggles isNFCScanning and switches states in the same pattern as BLE.
     */
    public class NfcScanState implements IScanState {
        private void startNfcScan() {
            isNFCScanning.postValue(true);
        }

        @Override
        public void OnScanTypeClick(PatrolScanType scanType, boolean isCurrentScan) {
            switch (scanType) {
                case BLE:
                    stopNfcScan();
                    ScanState = new BleScanState();
                    ScanState.OnScanTypeClick(scanType, true);
                    break;
                case NFC:
                    // Without the flag, NFC is already on, so only the hint is repeated.
                    if (isCurrentScan) {
                        startNfcScan();
                    }
                    ToastUtils.showLongInfo("正在感应NFC\n\n请将手机背面贴近巡检点");
                    break;
                case QrCode:
                    stopNfcScan();
                    ScanState = new QRCodeScanState();
                    ScanState.OnScanTypeClick(scanType, true);
                    break;
            }
        }

        @Override
        public void OnFinish() {
            stopNfcScan();
        }

        /**
         * Stopping NFC also hides the unable-to-patrol warning.
         */
        private void stopNfcScan() {
            isNFCScanning.postValue(false);
            hideUnableToPatrolWarning();
        }
    }

    /**
     * QR mode has no running reader, so switching away needs no stop step and OnFinish is empty.
     */
    public class QRCodeScanState implements IScanState {
        @Override
        public void OnScanTypeClick(PatrolScanType scanType, boolean isCurrentScan) {
            switch (scanType) {
                case BLE:
                    ScanState = new BleScanState();
                    ScanState.OnScanTypeClick(scanType, true);
                    break;
                case NFC:
                    ScanState = new NfcScanState();
                    ScanState.OnScanTypeClick(scanType, true);
                    break;
                case QrCode:
                    // The first selection only shows the hint. A second tap on QR arrives without
                    // the start flag and asks the view to open the camera through
                    // toScanQrCodeCamera.
                    if (isCurrentScan) {
                        ToastUtils.showLongInfo("当前为扫码模式\n\n再次点击按键开始扫码");
                    } else {
                        toScanQrCodeCamera.setValue(true);
                    }
                    break;
            }
        }

        @Override
        public void OnFinish() {

        }
    }
}
