/*
 * Holds the state of one patrol record's detail screen and runs its server and local-database
 * operations. setRecordId and setIsLocalRecord have to be called before requestPatrolDetail. That
 * method loads the detail from the database or the server, merges attachments saved on the device,
 * and splits the result into separate LiveData for the detail, repair, check results and
 * attachments. An attachment upload shows a placeholder in the list first. On success the server's
 * bean replaces the placeholder; on failure the placeholder is marked not uploaded and, depending
 * on the error status, kept in the local database for a retry. Lists and beans are changed in
 * place and then set again on their LiveData so observers redraw.
 */
package com.cn.briretix.model.patrol.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cn.selvenor.base.BaseBeanCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.BaseBean;
import com.cn.brisarex.base.BaseApplication;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.brisarex.utils.UploadUtils;
import com.cn.lorvolix.bean.DbAttachmentBean;
import com.cn.lorvolix.controlle.AttachmentController;
import com.cn.lorvolix.controlle.PatrolController;
import com.cn.briretix.R;
import com.cn.briretix.bean.AttachmentBean;
import com.cn.briretix.bean.AttachmentDetailBean;
import com.cn.briretix.bean.CheckResultBean;
import com.cn.briretix.bean.DepartmentBean;
import com.cn.briretix.bean.NoticeDetailBean;
import com.cn.briretix.bean.PatrolDetailBean;
import com.cn.briretix.bean.RepairBean;
import com.cn.briretix.bean.requestbean.ChangeRepairBean;
import com.cn.briretix.bean.requestbean.UploadCheckResultBean;
import com.cn.briretix.bean.requestbean.UploadRepairBean;
import com.cn.briretix.bean.requestbean.UploadTextBean;
import com.cn.briretix.config.AppConfig;
import com.cn.briretix.network.ApiUtils;
import com.cn.briretix.utils.OtherUtils;
import com.cn.briretix.utils.PatrolRecordUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class PatrolDetailVM extends BaseViewModel {
    public final static String RECORD_ID = "RECORD_ID";
    public final static String IS_LOCAL_RECORD = "IS_LOCAL_RECORD";

    /**
     * Sent as-is in server requests, but also passed to Long.parseLong for database lookups and
     * storage, so it must be a numeric string whenever those paths run.
     */
    protected String recordId;
    /**
     * Chooses between the database and the server as the source of the detail. It also chooses
     * which id column saved attachments are stored and found under.
     */
    protected boolean isLocalRecord;

    // 巡检点数据
    protected MutableLiveData<PatrolDetailBean> patrolDetailLiveData = new MutableLiveData<>();
    // 相关文件
    protected MutableLiveData<List<AttachmentDetailBean>> attachmentsLiveData = new MutableLiveData<>(new ArrayList<>());
    // 报修记录
    private final MutableLiveData<RepairBean> repairLiveData = new MutableLiveData<>();
    // 报修科室列表
    private final ArrayList<DepartmentBean> departments = new ArrayList<>();
    // 巡检结果列表
    protected MutableLiveData<List<CheckResultBean>> checkResultLiveData = new MutableLiveData<>(new ArrayList<>());

    public PatrolDetailVM(Application application) {
        super(application);
    }

    public void setIsLocalRecord(boolean isLocalRecord) {
        this.isLocalRecord = isLocalRecord;
    }

    public void setRecordId(String id) {
        this.recordId = id;
    }

    public MutableLiveData<PatrolDetailBean> getPatrolDetailLiveData() {
        return patrolDetailLiveData;
    }

    public PatrolDetailBean getPatrolDetail() {
        return patrolDetailLiveData.getValue();
    }

    // 请求该页面信息
    public void requestPatrolDetail() {
        // A one-element array lets the anonymous callback below replace the bean, since captured
        // locals must be effectively final.
        PatrolDetailBean[] patrolDetailBean = new PatrolDetailBean[]{new PatrolDetailBean()};
        patrolDetailBean[0].setAttachments(new ArrayList<>());
        showLoading();

        // The local branch runs synchronously: the record is read from the database and shown
        // before loading closes.
        if (isLocalRecord) {
            patrolDetailBean[0] = PatrolRecordUtils.dbRecordToDetail(PatrolController.getInstance(getApplication()).searchRecord(Long.parseLong(recordId)));
            loadLocalAttachments(patrolDetailBean[0]);
            // A local record always gets an editable repair bean, so showPatrolDetail treats the
            // repair as editable and fetches departments unless offline mode is on.
            RepairBean repairBean = new RepairBean();
            repairBean.setEditable(true);
            patrolDetailBean[0].setRepair(repairBean);
            showPatrolDetail(patrolDetailBean[0]);
            closeLoading();
        } else {
            ApiUtils.getTokenApi().getPatrolDetail(recordId)
                    .compose(RxUtil.rxSchedulerHelper())
                    .as(RxLife.asOnMain(this))
                    .subscribe(new BaseBeanCallBack<BaseBean<PatrolDetailBean>>() {
                        @Override
                        protected void onSuccess(BaseBean<PatrolDetailBean> baseBean) {
                            patrolDetailBean[0] = baseBean.getContent();
                            // Device-saved attachments are appended before showing, so they appear
                            // in the list marked not uploaded.
                            loadLocalAttachments(patrolDetailBean[0]);
                            showPatrolDetail(patrolDetailBean[0]);
                            closeLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            postError(e);
                            // No new data arrived, so the current lists are set again to make
                            // observers refresh.
                            notifyData();
                            closeLoading();
                        }
                    });
        }
    }


    // 显示获取到的PatrolDetailBean
    private void showPatrolDetail(PatrolDetailBean patrolDetailBean) {
        // The detail is set synchronously first because isRepairEditable reads it from this
        // LiveData. The other lists use postValue, so getAttachments and getCheckResults return
        // the previous lists until the posted values are delivered on the main thread.
        patrolDetailLiveData.setValue(patrolDetailBean);
        if (patrolDetailBean.getRepair() != null) {
            repairLiveData.postValue(patrolDetailBean.getRepair());
            if (isRepairEditable() && !AppConfig.isOfflineMode) {
                requestDepartments();
            }
        }
        // A null list is skipped, so the empty list these LiveData start with stays in place and
        // later add calls have a list to work on.
        if (patrolDetailBean.getCheckResults() != null) {
            checkResultLiveData.postValue(patrolDetailBean.getCheckResults());
        }
        if (patrolDetailBean.getAttachments() != null) {
            attachmentsLiveData.postValue(patrolDetailBean.getAttachments());
        }
    }


    // 以下为attachment相关

    public MutableLiveData<List<AttachmentDetailBean>> getAttachmentsLiveData() {
        return attachmentsLiveData;
    }

    public List<AttachmentDetailBean> getAttachments() {
        return attachmentsLiveData.getValue();
    }

    // 上传一个文件或文字
    public void uploadAttachment(String fileOrText, boolean isFromAlbum) {
        // The new bean is a placeholder shown before the request finishes; its later success or
        // failure updates this same instance.
        AttachmentDetailBean attachment = AttachmentDetailBean.CreateFromUrlOrText(fileOrText);
        attachment.setFromAlbum(isFromAlbum);
        List<AttachmentDetailBean> attachments = getAttachments();
        // 上传前,先显示在界面上
        attachments.add(attachment);
        // The same list instance is set again, so observers redraw with the placeholder added.
        attachmentsLiveData.setValue(attachments);

        // OtherUtils.isText picks the route: text goes as a JSON body, anything else is sent as a
        // file path.
        if (OtherUtils.isText(attachment)) {
            requestUploadText(attachment);
        } else {
            requestUploadFile(attachment);
        }
    }

    private void requestUploadText(AttachmentDetailBean attachment) {
        // Only the record id and the text are sent; the server's returned bean replaces the
        // placeholder on success.
        UploadTextBean uploadTextBean = new UploadTextBean(recordId, attachment.getText());

        ApiUtils.getTokenApi().postRecordTextAttachment(UploadUtils.objectToRequestBody(uploadTextBean))
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<AttachmentDetailBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<AttachmentDetailBean> baseBean) {
                        attachmentUploadSuccess(attachment, baseBean.getContent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        // The placeholder is marked not uploaded first, then the error status
                        // decides whether it is stored locally.
                        attachmentUploadFailed(attachment);
                        handleAttachmentRequestErrors(attachment, e);
                    }
                });
    }

    private void requestUploadFile(AttachmentDetailBean attachment) {
        // The album flag travels with the file, and the same flag later decides whether a failed
        // upload is saved locally.
        ApiUtils.getTokenApi().postRecordAttachments(recordId, UploadUtils.pathToPartOfFile("", attachment.getFileUrl()), attachment.isFromAlbum())
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<AttachmentDetailBean>>>() {
                    // The first element of the returned list replaces the placeholder; an empty
                    // list makes get(0) throw IndexOutOfBoundsException.
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<AttachmentDetailBean>> baseBean) {
                        // 这里理论上只应该上传一个文件,所以取第一张
                        attachmentUploadSuccess(attachment, baseBean.getContent().get(0));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        attachmentUploadFailed(attachment);
                        handleAttachmentRequestErrors(attachment, e);
                    }
                });
    }

    // 删除文件
    public void deleteAttachment(AttachmentDetailBean attachment) {
        // Any database copy is removed first, whichever branch follows.
        deleteLocalAttachment(attachment);
        // When OtherUtils.isLocalAttachment holds, the bean is only dropped from the list and no
        // server request is made.
        if (OtherUtils.isLocalAttachment(attachment)) {
            List<AttachmentDetailBean> attachments = getAttachments();
            attachments.remove(attachment);
            attachmentsLiveData.setValue(attachments);
            return;
        }

        showLoading();
        ApiUtils.getTokenApi().deleteRecordAttachment(recordId, attachment.getId())
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<AttachmentDetailBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<AttachmentDetailBean>> baseBean) {
                        ToastUtils.showShort(ResourcesUtils.getString(R.string.delete_success));
                        closeLoading();
                        // The bean leaves the list only after the server confirms. notifyData then
                        // sets both the attachment and the check-result lists again.
                        getAttachments().remove(attachment);
                        notifyData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        // On failure the bean stays in the list. Through
                        // handleAttachmentRequestErrors, a non-album bean is also saved to the
                        // database unless the status is 4001.
                        handleAttachmentRequestErrors(attachment, e);
                    }
                });
    }

    // 重新上传文件
    public void reUploadAttachment(AttachmentDetailBean reUploadBean) {
        // The bean is already in the list, so no placeholder is added; on success
        // attachmentUploadSuccess swaps it in place.
        if (OtherUtils.isText(reUploadBean)) {
            requestUploadText(reUploadBean);
        } else {
            requestUploadFile(reUploadBean);
        }
    }

    // 文件上传失败
    private void attachmentUploadFailed(AttachmentDetailBean detailMsgBean) {
        // The flag is changed on the bean inside the list, and the list is set again so the item
        // redraws as failed.
        detailMsgBean.setUpload(false);
        attachmentsLiveData.setValue(getAttachments());
    }

    // 文件上传成功
    private void attachmentUploadSuccess(AttachmentDetailBean oldBean, AttachmentDetailBean newBean) {
        // A null server bean leaves the placeholder untouched in the list.
        if (newBean != null) {
            List<AttachmentDetailBean> attachments = getAttachments();
            // The server bean takes the placeholder's position, so the order stays the same:
            // inserting at index 2 moves the old bean to 3, which is then removed. A placeholder
            // no longer in the list (deleted, or the detail reloaded) gets no replacement.
            int index = attachments.indexOf(oldBean);
            if (index >= 0) attachments.add(index, newBean);
            attachments.remove(oldBean);
            // Removes the database row when the placeholder came from a local save, for example
            // when a saved attachment is re-uploaded.
            deleteLocalAttachment(oldBean);
            attachmentsLiveData.setValue(attachments);
        }
    }

    // 处理文件(文本)上传过程的错误
    private void handleAttachmentRequestErrors(AttachmentDetailBean attachment, Throwable e) {
        try {
            // The error message is parsed as a JSON BaseBean; a message that is not JSON lands in
            // the catch, is reported, and the attachment is kept as for any other status.
            BaseBean baseBean = JSON.parseObject(e.getMessage(), new TypeReference<BaseBean>() {
            });
            int errorCode = baseBean.getStatus();
            // Status 4001 is only reported and nothing is stored. Any other status, for example
            // 500 on a camera photo, stores the bean in the database. An album attachment is never
            // stored and just stays in the list marked not uploaded.
            if (errorCode == 4001) {
                postError(e);
            } else if (!attachment.isFromAlbum()) {
                saveLocalAttachment(attachment);
            }
        } catch (Exception exception) {
            postError(exception);
            if (!attachment.isFromAlbum()) {
                saveLocalAttachment(attachment);
            }
        }
    }

    // 手动通知列表刷新
    protected void notifyData() {
        // Sets both lists again with their current values, so in-place changes reach observers.
        attachmentsLiveData.setValue(getAttachments());
        checkResultLiveData.setValue(getCheckResults());
    }

    // 以上为attachment相关,以下为repair相关

    public boolean isRepairEditable() {
        // Null-safe chain: returns false until both the detail and its repair are loaded.
        return patrolDetailLiveData.getValue() != null
                && patrolDetailLiveData.getValue().getRepair() != null
                && patrolDetailLiveData.getValue().getRepair().isEditable();
    }

    public MutableLiveData<RepairBean> getRepairLiveData() {
        return repairLiveData;
    }

    /**
     * Returns the same list instance that requestDepartments fills in place. No LiveData signals
     * the fill, so callers have to read it after the request finishes.
     */
    public ArrayList<DepartmentBean> getDepartments() {
        return departments;
    }

    private void requestDepartments() {
        showLoading();
        ApiUtils.getTokenApi().getDepartmentList()
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<DepartmentBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<DepartmentBean>> baseBean) {
                        // clear then addAll replaces the contents without swapping the instance
                        // that getDepartments handed out.
                        departments.clear();
                        departments.addAll(baseBean.getContent());
                        closeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                    }
                });
    }

    // 巡检中申请报修
    public void requestRepair(DepartmentBean department, String content) {
        // A missing department or an empty department id stops the request and only posts an
        // error.
        if (department == null || TextUtils.isEmpty(department.getId())) {
            postError(new Exception("未选择报修部门"));
            return;
        }

        UploadRepairBean uploadRepairBean = new UploadRepairBean();
        uploadRepairBean.setPatrolRecordId(recordId);
        uploadRepairBean.setDepartmentId(department.getId());
        uploadRepairBean.setContent(content);

        showLoading();
        ApiUtils.getTokenApi().postRepair(UploadUtils.objectToRequestBody(uploadRepairBean))
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<AttachmentDetailBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<AttachmentDetailBean>> baseBean) {
                        closeLoading();
                        ToastUtils.showShort("已申请报修");
                        // Reloads the whole detail so the repair state shown comes from the
                        // server.
                        requestPatrolDetail();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                    }
                });
    }

    // 上传报修单处理结果
    public void repairDone(String result) {

        // getPatrolDetail() is dereferenced, so the detail has to be loaded first; when it has no
        // repair, nothing is sent.
        if (getPatrolDetail().getRepair() != null) {
            showLoading();
            ChangeRepairBean uploadRepairBean = new ChangeRepairBean();
            uploadRepairBean.setRepairId(getPatrolDetail().getRepair().getId());
            uploadRepairBean.setResult(result);
            ApiUtils.getTokenApi().putRepair(UploadUtils.objectToRequestBody(uploadRepairBean))
                    .compose(RxUtil.rxSchedulerHelper())
                    .as(RxLife.asOnMain(this))
                    .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<AttachmentDetailBean>>>() {
                        @Override
                        protected void onSuccess(BaseBean<ArrayList<AttachmentDetailBean>> baseBean) {
                            closeLoading();
                            ToastUtils.showShort("报修处理完成");
                            requestPatrolDetail();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            closeLoading();
                            postError(e);
                        }
                    });
        }
    }

    public void uploadRepairAttachment(RepairBean repairBean, String fileUrl) {
        showLoading();
        // The id comes from the argument, but the result is stored on the bean currently held by
        // repairLiveData.
        ApiUtils.getTokenApi().postRepairAttachments(repairBean.getId(), UploadUtils.pathToPartOfFile("", fileUrl))
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<AttachmentBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<AttachmentBean>> baseBean) {
                        closeLoading();
                        // Only the first returned attachment is kept. The same repair object is
                        // set again to notify observers of the change.
                        if (repairLiveData.getValue() != null && baseBean.getContent() != null && baseBean.getContent().size() > 0) {
                            repairLiveData.getValue().setRepairAttachment(baseBean.getContent().get(0));
                            repairLiveData.setValue(repairLiveData.getValue());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                    }
                });
    }

    public void deleteRepairAttachment() {
        showLoading();
        // repairLiveData must already hold a repair, because its id is read before the request.
        ApiUtils.getTokenApi().deleteRepairFile(repairLiveData.getValue().getId())
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean baseBean) {
                        closeLoading();
                        if (repairLiveData.getValue() != null) {
                            repairLiveData.getValue().setRepairAttachment(null);
                            // postValue, unlike the upload above, so the cleared attachment is
                            // delivered on the next main-thread pass.
                            repairLiveData.postValue(repairLiveData.getValue());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                    }
                });
    }

    // 以上为repair相关,以下为checkResult相关

    public MutableLiveData<List<CheckResultBean>> getCheckResultLiveData() {
        return checkResultLiveData;
    }

    public List<CheckResultBean> getCheckResults() {
        return checkResultLiveData.getValue();
    }

    // 巡检结果 文件上传
    public void uploadCheckResultAttachment(CheckResultBean checkResultBean, String filePath) {
        showLoading();
        // The file is attached to this check result by its id; the result bean itself is updated
        // when the request succeeds.
        ApiUtils.getTokenApi().postCheckResultAttachment(checkResultBean.getId(), UploadUtils.pathToPartOfFile("", filePath))
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<AttachmentDetailBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<AttachmentDetailBean>> baseBean) {
                        closeLoading();
                        if (baseBean.getContent() != null && baseBean.getContent().size() > 0) {
                            // The bean is changed in place, so the list containing it is set again
                            // to redraw that item.
                            checkResultBean.setAttachment(baseBean.getContent().get(0));
                            checkResultLiveData.setValue(getCheckResults());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                    }
                });
    }

    public void deleteCheckResultAttachment(CheckResultBean checkResultBean) {
        showLoading();
        // The check result must already have an attachment, since its id is read before the
        // request.
        ApiUtils.getTokenApi().deleteCheckResultAttachment(checkResultBean.getId(), checkResultBean.getAttachment().getId())
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<AttachmentDetailBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<AttachmentDetailBean>> baseBean) {
                        closeLoading();
                        ToastUtils.showShort(ResourcesUtils.getString(R.string.delete_success));
                        checkResultBean.setAttachment(null);
                        checkResultLiveData.setValue(getCheckResults());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        // A failure is shown only as a toast; postError is not called here.
                        ToastUtils.showShort(ResourcesUtils.getString(R.string.delete_error));
                    }
                });
    }


    // 上传巡检结果
    public void uploadCheckResults(Action onUploadSuccess) {
        ArrayList<UploadCheckResultBean> uploadCheckResultBeans = new ArrayList<>();
        // Each current check result contributes its id, text and isTrue flag; attachments are not
        // part of this payload.
        for (CheckResultBean result : getCheckResults()) {
            uploadCheckResultBeans.add(new UploadCheckResultBean(result.getId(), result.getText(), result.getIsTrue()));
        }
        ApiUtils.getTokenApi().putCheckResult(UploadUtils.objectToRequestBody(uploadCheckResultBeans))
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<NoticeDetailBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<NoticeDetailBean> baseBean) {
                        ToastUtils.showShort("巡检事项提交成功");
                        closeLoading();
                        // Action.run declares Exception, so a failure in the callback is caught
                        // and only printed.
                        try {
                            onUploadSuccess.run();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                    }
                });
    }

    public boolean isAttachmentsEditable() {
        // False until the detail has loaded.
        return this.patrolDetailLiveData.getValue() != null && this.patrolDetailLiveData.getValue().isEditable();
    }

    private void loadLocalAttachments(PatrolDetailBean patrolDetailBean) {
        // 从数据库中获取文件列表，按 saveLocalAttachment 存入时所用的记录id
        AttachmentController controller = AttachmentController.getInstance(getApplication());
        // The id column matches the one saveLocalAttachment writes, so attachments saved for local
        // and remote records are found again.
        List<DbAttachmentBean> attachmentBeans = isLocalRecord ? controller.searchByLocalRecordId(Long.parseLong(recordId)) : controller.searchByRecordId(Long.parseLong(recordId));
        for (DbAttachmentBean attachmentBean : attachmentBeans) {
            AttachmentDetailBean detailMsgBean = attachmentBean.toDetailMsgBean();
            // Every database attachment is marked not uploaded, which lets it be re-uploaded or
            // deleted like a failed upload.
            detailMsgBean.setUpload(false);
            patrolDetailBean.getAttachments().add(detailMsgBean);
        }
    }

    // 保存未上传成功的 已巡检点图片、文字,或未巡检完成的 巡检点图片、文字 到本地数据库
    protected void saveLocalAttachment(AttachmentDetailBean attachmentBean) {
        // The user is told about the local save before the row is written.
        postError(new Exception("上传失败,已保存到本机"));
        DbAttachmentBean dbAttachmentBean = DbAttachmentBean.parseFromAttachmentBean(attachmentBean);
        // The id goes into the local-record or the remote-record column, depending on
        // isLocalRecord, and loadLocalAttachments reads from the same column.
        if (isLocalRecord) {
            dbAttachmentBean.setLocalPatrolRecordId(Long.parseLong(recordId));
        } else {
            dbAttachmentBean.setPatrolRecordId(Long.parseLong(recordId));
        }
        AttachmentController.getInstance(BaseApplication.getInstance()).insertAttachment(dbAttachmentBean);
        // The key is read after the insert and kept on the bean, so deleteLocalAttachment can find
        // the row later.
        attachmentBean.setLocalId(dbAttachmentBean.getKey());
        attachmentBean.setUpload(false);
    }

    // 删除本地未上传成功的 已巡检点图片、文字,或未巡检完成的 巡检点图片、文字
    protected void deleteLocalAttachment(AttachmentDetailBean attachmentBean) {
        // A bean without a local id was never stored in the database, so nothing is deleted.
        if (attachmentBean.getLocalId() != null) {
            AttachmentController.getInstance(BaseApplication.getInstance()).deleteAttachment(attachmentBean.getLocalId());
        }
    }

}
