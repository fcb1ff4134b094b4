package com.cn.briretix.models.navigation;

import android.app.Application;
import android.content.pm.PackageManager;

import androidx.lifecycle.MutableLiveData;

import app.patrol.BeanConverter;
import app.patrol.DateUtils;
import app.patrol.PreferenceStore;

import com.cn.selvenor.R;
import com.cn.selvenor.base.ApiResponseCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.base.RequestCode;
import com.cn.selvenor.bean.ApiResponse;
import com.cn.selvenor.bean.ApiResponseWithError;
import com.cn.brisarex.base.BaseApplication;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.SwitchingFunction;
import com.cn.brisarex.utils.UploadUtils;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.app.AppState;
import com.cn.briretix.bean.OfflinePlanBean;
import com.cn.briretix.bean.OfflinePlanTimeBean;
import com.cn.briretix.bean.OfflinePlansBean;
import com.cn.briretix.bean.PatrolRecordBean;
import com.cn.briretix.bean.RouteBean;
import com.cn.briretix.bean.requestbean.UploadRecordBean;
import com.cn.briretix.bean.requestbean.UploadTextBean;
import com.cn.briretix.greendao.bean.DbAttachmentBean;
import com.cn.briretix.greendao.bean.DbOfflinePlanBean;
import com.cn.briretix.greendao.bean.DbOfflinePlanDetailBean;
import com.cn.briretix.greendao.bean.DbPatrolRecordBean;
import com.cn.briretix.greendao.controller.AttachmentController;
import com.cn.briretix.greendao.controller.OfflineController;
import com.cn.briretix.greendao.controller.PatrolController;
import com.cn.briretix.utils.PatrolRecordUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;

import okhttp3.RequestBody;

/**
 * Uploads cached patrol records and attachments, refreshes offline plans, and exposes the unread
 * notification count.
 */
public class NavigationActivityVM extends BaseViewModel {
    /**
     * Latest patrol time among the records last gathered for upload; local unuploaded records are
     * deleted against this value, and it stays 0 until a non-empty batch is gathered.
     */
    public long maxUploadRecordPatrolTime=0l;
    public MutableLiveData<Integer> getUnreadNotificationCountLiveData() {
        return unreadCountLiveData;
    }

    private MutableLiveData<Integer> unreadCountLiveData;

    public NavigationActivityVM(Application application) {
        super(application);
        if (unreadCountLiveData == null) {
           unreadCountLiveData=new MutableLiveData<>();
        }
    }



    /**
     * Emits one item per unuploaded attachment and uploads each; every successful upload passes
     * the attachment bean on so the subscriber can delete it locally.
     */
    private Observable<DbAttachmentBean> getUploadAttachmentsObservable(){
        showLoading(ResourcesUtils.getString(R.string.loading_attachments));
        //上传附件
        return Observable.<DbAttachmentBean>create(e -> emitUnuploadedAttachmentsInternal(e))       //查询到所有未上传的附件
                .flatMap(dbAttachmentBean -> uploadAttachmentRequest(dbAttachmentBean));
    }

    private Observable<Object> getUploadRecordObservable(){
        showLoading(ResourcesUtils.getString(R.string.loading_records));
        // Emits nothing when no records are pending, so no upload request is made and the response
        // handler never runs.
        return Observable.<RequestBody>create(e -> emitUnuploadedRecordsInternal(e))
                .flatMap(NavigationActivityVM::uploadRecord)
                .flatMap(apiResponseWithError -> handleUploadResponse(apiResponseWithError));
    }

    public Observable<Object> getUpdateOfflinePlanObservable(){
        //更新规划
        if (!PreferenceStore.getInspectionConfig().isOfflinePatrolEnable()) {
            // When offline patrol is disabled a constant 1 is emitted, keeping the concat chain
            // uniform without any network call.
            return Observable.just(1);
        }else {
            showLoading(ResourcesUtils.getString(R.string.loading_plan));
            return PatrolApiUtils.getSignedApi().getOffLinePlan(PreferenceStore.getInspectionConfig().getOfflinePatrolCacheDays())
                    .flatMap(offlinePlansBeanApiResponse -> handleOfflinePlans(offlinePlansBeanApiResponse));
        }
    }

    public void sync() {
        //查询缓存中未上传的数据后进行上传
        //同步合并
        Observable<Object> concat = Observable.concat(getUploadRecordObservable(),getUploadAttachmentsObservable(),getUpdateOfflinePlanObservable());
           concat.compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new ApiResponseCallBack<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        // Only attachment items trigger a local delete; the constant 1 values from
                        // other stages are ignored.
                        if (object instanceof DbAttachmentBean){
                            AttachmentController.getInstance(getApplication()).deleteAttachment(((DbAttachmentBean) object).getKey());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        closeLoading();
                        // Runs only when every stage completes; with maxUploadRecordPatrolTime
                        // still 0 the deletion threshold is 0.
                        PatrolController.getInstance(getApplication()).deleteUserNotUploadedRecord(maxUploadRecordPatrolTime);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        closeLoading();
                    }
                });
    }

    public void requestUnreadNotificationCount() {
        PatrolApiUtils.getSignedApi().getUnreadCount()
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<Integer>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                    }

                    @Override
                    public void onSuccess(ApiResponse<Integer> apiResponse) {
                        // Posts the response content as is, which may be null.
                        unreadCountLiveData.setValue(apiResponse.getContent());
                    }
                });
    }


    /**
     * A local and a server record match when the place card is equal and the local patrol time,
     * formatted to second precision, equals the server time string; e.g. two records at the same
     * card within one second both match.
     */
    private static boolean recordMatches(DbPatrolRecordBean dbPatrolRecordBean, PatrolRecordBean patrolRecordBean) {
        return dbPatrolRecordBean.getPlaceCard().equals(patrolRecordBean.getPlaceCard())
                && TimeUtils.millis2String(dbPatrolRecordBean.getPatrolTime(), DateUtils.dateTimeSecondFormat).equals(patrolRecordBean.getTime());
    }

    /**
     * 保存一条计划
     */
    private void saveOfflinePlanLocally(OfflinePlanBean planBean) {
        OfflineController.getInstance(getApplication()).insertOrReplaceRoute(BeanConverter.toDbRoute(planBean.getRoute()));
        // Stays null when the plan has no times, and that null is passed on to
        // insertOrReplacePlanDetail.
        List<DbOfflinePlanDetailBean> planDetailBeans = null;
        if (planBean.getTimes() != null) {
            planDetailBeans = new ArrayList<>();
            // One detail row is written per time window, each copying the plan, station and
            // patroller fields.
            for (int i = 0; i < planBean.getTimes().size(); i++) {
                DbOfflinePlanDetailBean planDetailBean = new DbOfflinePlanDetailBean();
                planDetailBeans.add(planDetailBean);
                OfflinePlanTimeBean offlinePlanTimeBean = planBean.getTimes().get(i);
                planDetailBean.setUser(AppState.getUserId());
                planDetailBean.setPlanBegin(offlinePlanTimeBean.getBegin());
                planDetailBean.setPlanEnd(offlinePlanTimeBean.getEnd());
                planDetailBean.setPlanId(planBean.getId());
                planDetailBean.setPlanName(planBean.getName());

                planDetailBean.setStationId(planBean.getStation() == null ? "" : planBean.getStation().getStationId());
                planDetailBean.setStationName(planBean.getStation() == null ? "" : planBean.getStation().getName());
                // Missing patroller leaves the id null while name and card fall back to an empty
                // string.
                planDetailBean.setPatrollerId(planBean.getPatroller() == null ? null : planBean.getPatroller().getId());
                planDetailBean.setPatrollerName(planBean.getPatroller() == null ? "" : planBean.getPatroller().getName());
                planDetailBean.setPatrollerCard(planBean.getPatroller() == null ? "" : planBean.getPatroller().getCard());
                // New rows start with no places patrolled; the total is the route's place count,
                // or 0 when the route or its places are missing.
                planDetailBean.setPatroledCount(0);
                RouteBean route = planBean.getRoute();
                if (route == null) {
                    planDetailBean.setTotalCount(0);
                } else {
                    planDetailBean.setRouteId(route.getId());
                    planDetailBean.setRoute(BeanConverter.toDbRoute(route));
                    planDetailBean.setTotalCount(planBean.getRoute().getPlaces() == null ? 0 : planBean.getRoute().getPlaces().size());
                }
            }
        }
        OfflineController.getInstance(getApplication()).insertOrReplacePlanDetail(planDetailBeans);
        //保存在线巡更记录
        if (planBean.getPatrolRecords() != null) {
            planBean.getPatrolRecords().stream().forEach(r -> saveOnlinePatrolRecord(planBean, r));
        }
    }

    /**
     * 保存在线巡更记录
     */
    private void saveOnlinePatrolRecord(OfflinePlanBean planBean, PatrolRecordBean patrolRecordBean) {
        DbPatrolRecordBean dbPatrolRecordBean = PatrolRecordUtils.recordToDbRecord(patrolRecordBean, planBean.getId());
        PatrolController.getInstance(getApplication()).saveOnlinePatrolRecords(dbPatrolRecordBean);
    }

    /**
     * 获取所有未上传的附件
     */
    private void emitUnuploadedAttachmentsInternal(ObservableEmitter<DbAttachmentBean> emitter) throws Exception {
        List<DbAttachmentBean> attachmentBeans = AttachmentController.getInstance(getApplication()).searchNotUploadAttachments();
        for (DbAttachmentBean attachmentBean : attachmentBeans) {
            emitter.onNext(attachmentBean);
        }
        emitter.onComplete();
    }

    /**
     * Both attachment completion steps pass the bean through, marking that attachment as uploaded,
     * only when the server accepted it; otherwise it stays for the next sync.
     */
    private static ObservableSource<DbAttachmentBean> attachmentTextDone(DbAttachmentBean attachmentBean, ApiResponse apiResponse) throws Exception{
        return apiResponse.getStatus() == RequestCode.SUCCESS ? Observable.just(attachmentBean) : Observable.empty();
    }
    private static ObservableSource<DbAttachmentBean> attachmentFileDone(DbAttachmentBean attachmentBean, ApiResponse apiResponse) throws Exception {
        return apiResponse.getStatus() == RequestCode.SUCCESS ? Observable.just(attachmentBean) : Observable.empty();
    }
    /**
     * 上传单个附件
     */
    private static ObservableSource<DbAttachmentBean> uploadAttachmentRequest(DbAttachmentBean attachmentBean) throws Exception {
        // Only type "TEXT" goes to the text endpoint; every other type, including null, is
        // uploaded as a file from its file path.
        if("TEXT".equals(attachmentBean.getType())){
            final Observable<? extends ApiResponse> apiResponseSingleRequest = PatrolApiUtils.getSignedApi().postRecordTextAttachment(UploadUtils.objectToRequestBody(new UploadTextBean(attachmentBean.getPatrolRecordId().toString(), attachmentBean.getText(), attachmentBean.getCreateTime())));
            return apiResponseSingleRequest.flatMap(apiResponse -> attachmentTextDone(attachmentBean, apiResponse));
        }else {
            final Observable<? extends ApiResponse> apiResponseSingleRequest = PatrolApiUtils.getSignedApi().postRecordAttachments(attachmentBean.getPatrolRecordId().toString(), UploadUtils.pathToPartOfFile("", attachmentBean.getFileUrl()), false, attachmentBean.getCreateTime());
            return apiResponseSingleRequest.flatMap(apiResponse -> attachmentFileDone(attachmentBean, apiResponse));
        }
    }

    /**
     * 获取巡更记录
     */
    private void emitUnuploadedRecordsInternal(ObservableEmitter<RequestBody> emitter) throws Exception {
        List<DbPatrolRecordBean> unUploadRecords = PatrolController.getInstance(getApplication()).searchAllUnUploadRecord();
        if (unUploadRecords.size() > 0) {
            List<UploadRecordBean> recordBeans = unUploadRecords.stream().map(PatrolRecordUtils::dbRecord2UploadRecord).collect(Collectors.toList());
            // Taking the maximum over this batch means later deletion covers every record just
            // sent; e.g. times 100, 250 and 180 give 250.
            maxUploadRecordPatrolTime = unUploadRecords.stream().mapToLong(DbPatrolRecordBean::getPatrolTime).max().orElse(0);
            RequestBody requestBody = UploadUtils.objectToRequestBody(recordBeans);
            emitter.onNext(requestBody);
        }
        emitter.onComplete();
    }

    private static ObservableSource<? extends ApiResponseWithError> uploadRecordRequest(RequestBody body) throws Exception {
        boolean nfcEnable = BaseApplication.getInstance().getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC);
        // Reports whether the device has NFC alongside the records batch.
        return PatrolApiUtils.getSignedApi().uploadRecord(31, nfcEnable, body);
    }

    private static void assignRecordIdValue(DbPatrolRecordBean recordBeanInDb, PatrolRecordBean recordBean){
        recordBeanInDb.setRecordId(recordBean.getId());
    }

    /**
     * 处理离线任务下载响应
     */
    private Observable<Object> handleOfflinePlans(ApiResponse<OfflinePlansBean> planBeanApiResponse) throws Exception{
        // A null content skips all local writes but still emits 1, so the sync goes on.
        OfflinePlansBean planBeans = planBeanApiResponse.getContent();
        if(null != planBeans){
            OfflineController offlineController = OfflineController.getInstance(getApplication());
            DbOfflinePlanBean offlinePlanBean = new DbOfflinePlanBean();
            offlinePlanBean.setUser(AppState.getUserId());
            offlinePlanBean.setBeginDate(planBeans.getBeginDate());
            offlinePlanBean.setEndDate(planBeans.getEndDate());
            offlineController.insertOrReplacePlanTime(offlinePlanBean);
            //保存方案
            if(null != planBeans.getPlans()) planBeans.getPlans().stream().forEach(p -> saveOfflinePlanLocally(p));
        }
        return Observable.just(1);
    }

    private ObservableSource<Object> handleUploadResponse(ApiResponseWithError apiResponseWithError) throws Exception {
        switch (apiResponseWithError.getStatus()) {
            case RequestCode.SUCCESS:
                //成功
                List<PatrolRecordBean> patrolRecordBeans = (List<PatrolRecordBean>) apiResponseWithError.getContent();
                // The pending set is queried again here rather than reused from the emitter;
                // records saved between the two queries would also be marked uploaded.
                List<DbPatrolRecordBean> unUploadRecords = PatrolController.getInstance(getApplication()).searchAllUnUploadRecord();
                for (DbPatrolRecordBean recordBeanInDb : unUploadRecords) {
                    // Every pending record is marked uploaded; a server id is assigned only when a
                    // matching returned record is found, otherwise the id stays unset.
                    recordBeanInDb.setUploadSuccess(true);
                    patrolRecordBeans.stream().filter(rj->matchesRecord(recordBeanInDb,rj)).findFirst().ifPresent(recordBean->assignRecordIdValue(recordBeanInDb,recordBean));
                    PatrolController.getInstance(getApplication()).insertOrReplaceRecord(recordBeanInDb);
                }
                break;
            // These statuses discard the pending local records up to maxUploadRecordPatrolTime
            // instead of retrying; other non-200 statuses keep them for the next sync.
            case RequestCode.STATUS_BLE_DISTANCE_LIMITED:
            case RequestCode.STATUS_QRCODE_LOCATION_MISS:
            case RequestCode.STATUS_QRCODE_LOCATION_OUTSIDE:
            case RequestCode.STATUS_UPLOAD_RECORD_TOO_LATE:
            case RequestCode.STATUS_UPLOAD_RECORD_REPEAT:
                //删除本地上传数据
                PatrolController.getInstance(getApplication()).deleteUserNotUploadedRecord(maxUploadRecordPatrolTime);
                break;
            default:
                // With 0 the completion handler deletes nothing, so the records stay.
                maxUploadRecordPatrolTime = 0;
                break;
        }
        return Observable.just(1);
    }

    // 静态入口，供函数对象调用
    public static void emitUnuploadedRecords(NavigationActivityVM vm, ObservableEmitter emitter) {
        try {
            vm.emitUnuploadedRecordsInternal(emitter);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static void emitUnuploadedAttachments(NavigationActivityVM vm, ObservableEmitter emitter) {
        try {
            vm.emitUnuploadedAttachmentsInternal(emitter);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static ObservableSource<? extends ApiResponseWithError> uploadRecord(RequestBody body) {
        try {
            return uploadRecordRequest(body);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static void assignRecordId(DbPatrolRecordBean recordBeanInDb, PatrolRecordBean recordBean) {
        assignRecordIdValue(recordBeanInDb, recordBean);
    }

    public static boolean matchesRecord(DbPatrolRecordBean dbPatrolRecordBean, PatrolRecordBean patrolRecordBean) {
        return recordMatches(dbPatrolRecordBean, patrolRecordBean);
    }

    public static void saveOfflinePlan(NavigationActivityVM vm, OfflinePlanBean planBean) {
        vm.saveOfflinePlanLocally(planBean);
    }

    public static ObservableSource<DbAttachmentBean> uploadAttachment(DbAttachmentBean attachmentBean) {
        try {
            return uploadAttachmentRequest(attachmentBean);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // 不声明地抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
