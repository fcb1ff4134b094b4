/*
 * Runs the home screen's background sync and the unread-count request, and exposes their results
 * through two LiveData holders. sync chains four steps with Observable.concat, so each starts only
 * after the previous one completes: upload unsent patrol records, upload pending attachments,
 * store the latest offline plan, then ask the server for an app update. All steps feed one
 * subscriber, which tells items apart by type: attachment beans are deleted locally, a forced
 * UpdateInfo is published, and the Integer markers are ignored. The record step writes
 * maxUploadRecordKey and the completion handler reads it to clear records, so the two must stay in
 * step.
 */
package com.cn.briretix.model.home.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.AppUtils;
import com.cn.selvenor.base.BaseBeanCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.BaseBean;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.UploadUtils;
import com.cn.lorvolix.bean.DbAttachmentBean;
import com.cn.lorvolix.bean.DbPatrolRecordBean;
import com.cn.lorvolix.controlle.AttachmentController;
import com.cn.lorvolix.controlle.OffLineController;
import com.cn.lorvolix.controlle.PatrolController;
import com.cn.briretix.R;
import com.cn.briretix.bean.PatrolRecordBean;
import com.cn.briretix.bean.PlanBean;
import com.cn.briretix.bean.PlanOffLineTimeBean;
import com.cn.briretix.bean.UpdateInfo;
import com.cn.briretix.bean.requestbean.UploadTextBean;
import com.cn.briretix.network.ApiUtils;
import com.cn.briretix.utils.OffLinePlanUtils;
import com.cn.briretix.utils.PatrolRecordUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class NavigationActVM extends BaseViewModel {

    /**
     * Holds the latest unread count from requestUnRead; it is set on the main thread with
     * setValue.
     */
    private MutableLiveData<Integer> unReadCountLiveData;

    /**
     * Receives an UpdateInfo only when the server marks the update as forced; optional updates
     * never reach observers.
     */
    private MutableLiveData<UpdateInfo> updateInfoLiveData;


    /**
     * Highest local key among the records sent in the current sync. It stays 0 when nothing was
     * sent, and onComplete passes it to deleteUserNotUploadedRecord. Example: unsent keys 5, 9 and
     * 7 give 9.
     */
    long maxUploadRecordKey = 0;

    public MutableLiveData<UpdateInfo> getUpdateInfoLiveData() {
        return updateInfoLiveData;
    }

    public MutableLiveData<Integer> getUnReadCountLiveData() {
        return unReadCountLiveData;
    }

    public NavigationActVM(Application application) {
        super(application);
        // Both holders are created here, so the getters return non-null once the view model
        // exists.
        if (unReadCountLiveData == null) {
            unReadCountLiveData = new MutableLiveData<>();
        }

        if (updateInfoLiveData == null) {
            updateInfoLiveData = new MutableLiveData<>();
        }
    }

    /**
     * 同步
     */
    public void sync() {
        // The four getters are called here in argument order, so their showLoading calls all run
        // before any upload begins; the check-update getter shows nothing. An error in any step
        // ends the chain: later steps are skipped, onError closes loading, and onComplete with its
        // cleanup does not run.
        Observable.concat(
                getUploadRecordObservable(),
                getUploadAttachmentsObservable(),
                getUpdateOfflinePlanObservable(),
                getCheckUpdateObservable()
        )
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<Object>() {
                    @Override
                    protected void onSuccess(Object baseBean) {
                        // Only the attachment step emits DbAttachmentBean, and only for uploads
                        // the server answered with 200, so this removes just attachments that
                        // reached the server.
                        if (baseBean instanceof DbAttachmentBean) {
                            //如果当成功返回的是一个 本地巡更记录附件实体 那么就从本地数据库删除掉
                            AttachmentController.getInstance(getApplication()).deleteAttachment(((DbAttachmentBean) baseBean).getKey());
                        } else if (baseBean instanceof BaseBean
                                && ((BaseBean<?>) baseBean).getContent() instanceof UpdateInfo) {
                            UpdateInfo updateInfo = (UpdateInfo) ((BaseBean<?>) baseBean).getContent();
                            // A non-forced update is dropped without notice.
                            if (updateInfo.getIsForce()) {
                                updateInfoLiveData.setValue(updateInfo);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        closeLoading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        closeLoading();
                        // Runs only when all four steps completed, and relies on
                        // maxUploadRecordKey as the record step left it.
                        PatrolController.getInstance(getApplication()).deleteUserNotUploadedRecord(maxUploadRecordKey);
                    }
                });
    }

    /**
     * 上传巡更记录
     */
    private Observable<Object> getUploadRecordObservable() {
        showLoading(ResourcesUtils.getString(R.string.uploading_off_line_record));
        // The emitter gathers every unsent record into one batch and tracks the largest key; with
        // no records it completes without emitting, so no upload request is made and the flatMaps
        // never run.
        return Observable.create((ObservableEmitter<RequestBody> emitter) -> {
            List<Object> uploadRecordReserveBeans = new ArrayList<>();
            for (DbPatrolRecordBean recordBean : PatrolController.getInstance(getApplication()).searchAllUnUploadRecord()) {
                uploadRecordReserveBeans.add(PatrolRecordUtils.dbRecord2UploadRecord(recordBean));
                if (recordBean.getKey() > maxUploadRecordKey) {
                    maxUploadRecordKey = recordBean.getKey();
                }
            }
            if (uploadRecordReserveBeans.size() != 0) {
                RequestBody requestBody = UploadUtils.objectToRequestBody(uploadRecordReserveBeans);
                emitter.onNext(requestBody);
            }

            emitter.onComplete();
        }).flatMap((Function<RequestBody, ObservableSource<BaseBean<List<PatrolRecordBean>>>>) requestBody -> ApiUtils.getTokenApi()
                .uploadRecord(requestBody)).flatMap((Function<BaseBean<List<PatrolRecordBean>>, ObservableSource<Integer>>) listBaseBean -> {
            // Every status ends in Observable.just(1), so a rejected batch does not fail sync and
            // the later steps still run.
            switch (listBaseBean.getStatus()) {
                case 200:
                    List<PatrolRecordBean> result = listBaseBean.getContent();
                    // The unsent list is queried again rather than reusing the emitted batch;
                    // server ids are paired with it by position, which holds only if the server
                    // keeps the request order and the query returns rows in the same order.
                    List<DbPatrolRecordBean> bean = PatrolController.getInstance(getApplication()).searchAllUnUploadRecord();
                    //如果后端返回数量和本地的相同 那么就证明是有返回记录id的
                    if (result.size() == bean.size()) {
                        for (int i = 0; i < bean.size(); i++) {
                            DbPatrolRecordBean dbPatrolRecordBean = bean.get(i);
                            dbPatrolRecordBean.setUploadSuccess(true);
                            dbPatrolRecordBean.setRecordId((result.get(i)).getId());
                            PatrolController.getInstance(getApplication()).insertOrReplaceRecord(dbPatrolRecordBean);
                        }
                    } else {
                        //如果不是一样的，那么久记录为上传成功但是没有id，只能自己保存一份数据在本地了
                        for (DbPatrolRecordBean dbPatrolRecordBean : bean) {
                            dbPatrolRecordBean.setUploadSuccess(true);
                            PatrolController.getInstance(getApplication()).insertOrReplaceRecord(dbPatrolRecordBean);
                        }
                    }
                    break;
                // These statuses delete the batch locally at once; the key stays set, so
                // onComplete repeats the same delete.
                case 402:
                case 403:
                case 4002:
                    PatrolController.getInstance(getApplication()).deleteUserNotUploadedRecord(maxUploadRecordKey);
                    break;
                default:
                    // Other statuses keep the batch for the next sync: with key 0 the completion
                    // handler deletes nothing.
                    maxUploadRecordKey = 0;
                    break;
            }
            return Observable.just(1);
        });
    }

    /**
     * 上传离线附件
     */
    private Observable<DbAttachmentBean> getUploadAttachmentsObservable() {
        showLoading(ResourcesUtils.getString(R.string.upload_attachments));
        // Each pending attachment is emitted separately; flatMap subscribes to every upload
        // without waiting for the previous one, so they can finish in any order.
        return Observable.create((ObservableEmitter<DbAttachmentBean> emitter) -> {
            for (DbAttachmentBean attachmentBean : AttachmentController.getInstance(getApplication()).searchNotUploadAttachments()) {
                emitter.onNext(attachmentBean);
            }
            emitter.onComplete();
        }).flatMap((Function<DbAttachmentBean, ObservableSource<DbAttachmentBean>>) attachmentBean -> {
            //判断文件是不是文字说明
            if ("TEXT".equals(attachmentBean.getType())) {
                // Text notes go as a JSON body holding the record id and the text; any other type
                // is sent as a file part read from its local path.
                return ApiUtils.getTokenApi()
                        .postRecordTextAttachment(UploadUtils.objectToRequestBody(new UploadTextBean(
                                attachmentBean.getPatrolRecordId().toString(),
                                attachmentBean.getText()))).flatMap(
                                detailMsgBeanBaseBean -> detailMsgBeanBaseBean.getStatus() == 200
                                        ? Observable.just(attachmentBean) : Observable.<DbAttachmentBean>empty());
            } else {
                return ApiUtils.getTokenApi()
                        .postRecordAttachments(attachmentBean.getPatrolRecordId().toString(),
                                UploadUtils.pathToPartOfFile("", attachmentBean.getFileUrl()), false)
                        .flatMap(detailMsgBeanBaseBean -> detailMsgBeanBaseBean.getStatus() == 200
                                ? Observable.just(attachmentBean) : Observable.<DbAttachmentBean>empty());
            }
        });
    }

    /**
     * 获取最新计划
     */
    private Observable<Object> getUpdateOfflinePlanObservable() {
        showLoading(ResourcesUtils.getString(R.string.update_off_line_plan));
        // Plan time and plans are written with insert-or-replace, so repeated syncs replace rows
        // that share a key.
        return ApiUtils.getTokenApi()
                .getOffLinePlan()
                .flatMap((Function<BaseBean<PlanOffLineTimeBean>, ObservableSource<Object>>) planOffLineTimeBeanBaseBean -> {
                    PlanOffLineTimeBean offLineTimeBean = planOffLineTimeBeanBaseBean.getContent();
                    // A null content stores nothing; a null plan list still stores the plan time.
                    if (offLineTimeBean != null) {
                        //插入计划时间
                        OffLineController.getInstance(getApplication())
                                .insertOrReplacePlanTime(OffLinePlanUtils.timeToDbTime(offLineTimeBean));

                        if (offLineTimeBean.getPlans() != null) {
                            //循环插入计划
                            for (int i = 0; i < offLineTimeBean.getPlans().size(); i++) {
                                PlanBean planBean = offLineTimeBean.getPlans().get(i);
                                OffLineController.getInstance(getApplication())
                                        .insertOrReplacePlanDetail(OffLinePlanUtils.planList2DbPlanList(planBean));
                            }
                        }
                    }

                    return Observable.just(1);
                });
    }

    /**
     * Uses the default API rather than the token API and sends the platform and installed version
     * code; in sync the reply reaches the subscriber as a BaseBean whose content is UpdateInfo.
     */
    public Observable<BaseBean<UpdateInfo>> getCheckUpdateObservable() {
        Map<String, Object> map = new HashMap<>();
        map.put("platform", "android");
        map.put("curVesion", AppUtils.getAppVersionCode());
        return ApiUtils.getDefaultApi().checkUpdate(map);
    }

    /**
     * 请求未读数
     */
    public void requestUnRead() {
        // Independent of sync: errors go only to postError, and this request neither shows nor
        // closes a loading state.
        ApiUtils.getTokenApi()
                .getUnreadCount()
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<Integer>>() {
                    @Override
                    protected void onSuccess(BaseBean<Integer> baseBean) {
                        // A null content is passed on as is, so observers may receive null.
                        unReadCountLiveData.setValue(baseBean.getContent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                    }
                });
    }
}
