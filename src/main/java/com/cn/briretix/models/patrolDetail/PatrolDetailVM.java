/*
 * Holds the state of a patrol record detail screen and moves it between the server API, the local
 * database and the LiveData the screen observes. Callers set recordId and isLocalRecord before
 * requestPatrolDetail, which reads the record from the database in offline mode or for local
 * records, and from the server otherwise. showPatrolDetail then hands the loaded bean out to the
 * detail, repair, check-result and attachment LiveData. An attachment upload adds the item to the
 * list at once and swaps it for the server copy on success. On failure the item is marked not
 * uploaded and, unless it is an album photo or the server reports an edit timeout, saved locally
 * so a later load shows it again.
 */
package com.cn.briretix.models.patrolDetail;

import android.app.Application;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.cn.selvenor.base.ApiResponseCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.base.RequestCode;
import com.cn.selvenor.bean.ApiResponse;
import com.cn.brisarex.base.BaseApplication;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.brisarex.utils.UploadUtils;
import com.cn.briretix.R;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.app.AppState;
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
import com.cn.briretix.greendao.bean.DbAttachmentBean;
import com.cn.briretix.greendao.bean.DbPatrolRecordBean;
import com.cn.briretix.greendao.controller.AttachmentController;
import com.cn.briretix.greendao.controller.PatrolController;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.TimeUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Action;

import app.patrol.SoundCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡检详情记录页面viewModel
 */
public class PatrolDetailVM extends BaseViewModel {

    public static final String RECORD_ID = "RECORD_ID";
    public static final String IS_LOCAL_RECORD = "IS_LOCAL_RECORD";

    /**
     * 巡检详情liveData
     */
    public MutableLiveData<PatrolDetailBean> patrolDetailLiveData = new MutableLiveData<>();
    /**
     * 附件列表
     */
    public MutableLiveData<List<AttachmentDetailBean>> attachmentsLiveData = new MutableLiveData<>(new ArrayList<>());
    /**
     * 报修详情
     */
    private final MutableLiveData<RepairBean> repairLiveData = new MutableLiveData<>();

    /**
     * 部门列表
     */
    private final ArrayList<DepartmentBean> departments = new ArrayList<>();
    /**
     * 巡检结果列表
     */
    public MutableLiveData<List<CheckResultBean>> checkResultLiveData = new MutableLiveData<>(new ArrayList<>());

    /**
     * 唯一ID
     */
    public String recordId;
    /**
     * 是否是本地数据库中的数据
     */
    public boolean isLocalRecord;

    /**
     * The local database row is always removed first. An attachment with an empty server id is
     * then just dropped from the list. One with an id stays in the list until the server confirms
     * the delete.
     */
    public void deleteAttachment(AttachmentDetailBean attachment) {
        //删除数据库中存储的记录
        deleteLocalAttachment(attachment);
        ArrayList<String> cachedTexts = SoundCache.textCache;

        if (TextUtils.isEmpty(attachment.getId())) {
            List<AttachmentDetailBean> attachments = getAttachments();
            // setValue with the same list instance emits it again so observers redraw.
            attachments.remove(attachment);
            attachmentsLiveData.setValue(attachments);
        } else {
            showLoading();
            PatrolApiUtils.getSignedApi()
                    .deleteRecordAttachment(recordId, attachment.getId())
                    .compose(RxUtil.rxSchedulerHelper())
                    .as(RxLife.asOnMain(this))
                    .subscribe(new ApiResponseCallBack<ApiResponse<ArrayList<AttachmentDetailBean>>>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            closeLoading();
                            postError(e);
                        }

                        @Override
                        public void onSuccess(ApiResponse<ArrayList<AttachmentDetailBean>> response) {
                            ToastUtils.showShort(ResourcesUtils.getString(R.string.delete_success));
                            closeLoading();
                            // The item is removed only in the success callback, and notifyData
                            // then emits both lists again.
                            getAttachments().remove(attachment);
                            notifyData();
                        }
                    });
        }
    }

    public void requestPatrolDetail() {
        //获取到详情数据
        //初始化附件列表
        //根据离线模式和isLocalRecord判断加载网络还是本地数据库的记录
        //如果是离线保存该记录,那么从本地记录中获取数据
        PatrolDetailBean[] patrolDetailBean = {new PatrolDetailBean()};
        patrolDetailBean[0].setAttachments(new ArrayList());
        showLoading();
        // Offline mode takes the database path even for a server record. Both paths end in
        // showPatrolDetail and closeLoading.
        if (AppState.isOfflineMode || isLocalRecord) {//离线模式或是保存到本地数据库的数据
            // recordId must parse as a long here, or Long.parseLong throws NumberFormatException.
            DbPatrolRecordBean dbPatrolRecordBean = isLocalRecord ? PatrolController.getInstance(getApplication()).searchRecordByLocalId(Long.parseLong(recordId)) : null;
            //判空处理,按本地ID找不到时按服务器ID查找
            if (dbPatrolRecordBean == null) {
                // A record opened by its server id (isLocalRecord false) is looked up by that id;
                // the local key is only tried for local records.
                dbPatrolRecordBean = PatrolController.getInstance(getApplication()).searchRecordByServerId(Long.parseLong(recordId));
            }
            // With no row under either id, the screen gets a toast and no detail at all.
            if (dbPatrolRecordBean == null) {
                Toast.makeText(getApplication(), "巡检记录初始化失败", Toast.LENGTH_SHORT).show();
                closeLoading();
                return;
            }
            //将离线的数据库对象转化为详情对象
            PatrolDetailBean patrolDetailBean2 = new PatrolDetailBean();
            // getPatrolTime holds epoch milliseconds, which TimeUtils formats with its default
            // pattern.
            patrolDetailBean2.setTime(TimeUtils.millis2String(dbPatrolRecordBean.getPatrolTime()));
            patrolDetailBean2.setCardType(dbPatrolRecordBean.getCardType());
            patrolDetailBean2.setPlaceCard(dbPatrolRecordBean.getPlaceCard());
            patrolDetailBean2.setPlaceName(dbPatrolRecordBean.getPlaceName());
            patrolDetailBean2.setPatrollerName(dbPatrolRecordBean.getPatrollerName());
            patrolDetailBean2.setPlaceId(dbPatrolRecordBean.getPlaceId());
            patrolDetailBean[0] = patrolDetailBean2;

            loadLocalAttachments(patrolDetailBean[0]);
            // A database-backed record gets an empty, editable repair. Because isRepairEditable
            // then holds, showPatrolDetail fetches departments unless offline mode is on.
            RepairBean repairBean = new RepairBean();
            repairBean.setEditable(true);
            patrolDetailBean[0].setRepair(repairBean);

            showPatrolDetail(patrolDetailBean[0]);
            closeLoading();
        } else {
            //一般巡检从服务器请求数据
            PatrolApiUtils.getSignedApi()//请求巡检详情
                    .getPatrolDetail(recordId)
                    .compose(RxUtil.rxSchedulerHelper())
                    .as(RxLife.asOnMain(this))
                    .subscribe(new ApiResponseCallBack<ApiResponse<PatrolDetailBean>>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            postError(e);
                            // On failure the current lists are emitted again so the screen redraws
                            // what it already shows.
                            notifyData();
                            closeLoading();
                        }

                        @Override
                        public void onSuccess(ApiResponse<PatrolDetailBean> response) {
                            patrolDetailBean[0] = response.getContent();
                            // A server reply may omit attachments. The empty list lets
                            // loadLocalAttachments append the ones saved on the device.
                            if (patrolDetailBean[0].getAttachments() == null) {
                                patrolDetailBean[0].setAttachments(new ArrayList<>());
                            }
                            // Locally saved attachments are appended after the server's, so
                            // pending items show at the end of the list.
                            loadLocalAttachments(patrolDetailBean[0]);
                            showPatrolDetail(patrolDetailBean[0]);
                            closeLoading();
                        }
                    });
        }

    }

    public PatrolDetailVM(Application application) {
        super(application);
    }

    /**
     * Marks the item as not uploaded and emits the same list again so its row redraws.
     */
    private void attachmentUploadFailed(AttachmentDetailBean attachment) {
        attachment.setUpload(false);
        attachmentsLiveData.setValue(getAttachments());
    }

    /**
     * A null server copy leaves the list untouched, so the pending item stays.
     */
    private void attachmentUploadSuccess(AttachmentDetailBean attachment, AttachmentDetailBean serverAttachment) {
        if (serverAttachment != null) {
            List<AttachmentDetailBean> attachments = getAttachments();
            // The server copy is inserted at the old item's index before the old item is removed,
            // so the item keeps its place; for [a, b, c] with b replaced, the result is [a, b',
            // c]. An item no longer in the list (deleted, or the detail reloaded) gets no copy.
            int index = attachments.indexOf(attachment);
            if (index >= 0) attachments.add(index, serverAttachment);
            attachments.remove(attachment);
            // The local row is dropped because the server now holds this attachment.
            deleteLocalAttachment(attachment);
            attachmentsLiveData.setValue(attachments);
        }
    }

    /**
     * Decides whether a failed attachment is kept on the device for a later load. Album photos are
     * never saved. When the error message does not parse as a server reply, the parse exception
     * itself is reported and the item is saved.
     */
    private void handleAttachmentRequestErrors(AttachmentDetailBean attachment, Throwable e) {
        try {
            //尝试将错误信息解析为服务器响应
            ApiResponse apiResponse = JSON.parseObject(e.getMessage(), new TypeReference<ApiResponse>() {
            });

            // STATUS_DETAIL_EDIT_TIMEOUT is the one server reply that is reported without saving the attachment
            // locally.
            if (apiResponse.getStatus() == RequestCode.STATUS_DETAIL_EDIT_TIMEOUT) {
                //不需要保存到本地
                postError(e);
                return;
            }

            if (!attachment.isFromAlbum()) { // 相册照片不保存到本地
                saveLocalAttachment(attachment);
            }

        } catch (Exception exception) {//错误信息无法解析时
            postError(exception);
            if (!attachment.isFromAlbum()) { // 相册照片不保存到本地
                saveLocalAttachment(attachment);
            }
        }


    }

    /**
     * Each stored row becomes a detail bean marked not uploaded and is appended to the bean's
     * attachment list, which must already be non-null.
     */
    private void loadLocalAttachments(PatrolDetailBean patrolDetailBean) {
        // Attachments are looked up by the id saveLocalAttachment stored them under.
        AttachmentController controller = AttachmentController.getInstance(getApplication());
        List<DbAttachmentBean> dbAttachments = isLocalRecord ? controller.searchByLocalRecordId(Long.parseLong(recordId)) : controller.searchByRecordId(Long.parseLong(recordId));
        for (DbAttachmentBean dbAttachment : dbAttachments) {
            AttachmentDetailBean attachmentBean = dbAttachment.toDetailMsgBean();
            attachmentBean.setUpload(false);
            patrolDetailBean.getAttachments().add(attachmentBean);
        }
    }

    /**
     * Fills the department list that requestRepair's department choice draws on. Nothing is
     * emitted; callers read the list through getDepartments.
     */
    private void requestDepartments() {
        showLoading();
        PatrolApiUtils.getSignedApi()
                .getDepartmentList()
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<ArrayList<DepartmentBean>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                    }

                    @Override
                    public void onSuccess(ApiResponse<ArrayList<DepartmentBean>> response) {
                        // The list is cleared before adding, so a second response replaces the
                        // entries instead of duplicating them.
                        departments.clear();
                        departments.addAll(response.getContent());
                        closeLoading();
                    }
                });
    }

    /**
     * Sends the file as a multipart part, together with the album flag and creation time, to the
     * record identified by recordId.
     */
    private void requestUploadFile(AttachmentDetailBean attachment) {
        PatrolApiUtils
                .getSignedApi()
                .postRecordAttachments(recordId, UploadUtils.pathToPartOfFile("", attachment.getFileUrl()), attachment.isFromAlbum(), attachment.getCreateTime())
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<ArrayList<AttachmentDetailBean>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The item is marked failed before handleAttachmentRequestErrors, which
                        // may then save it locally and give it a localId.
                        postError(e);
                        attachmentUploadFailed(attachment);
                        handleAttachmentRequestErrors(attachment, e);
                    }

                    @Override
                    public void onSuccess(ApiResponse<ArrayList<AttachmentDetailBean>> response) {
                        // Only the first attachment in the reply replaces the pending item.
                        attachmentUploadSuccess(attachment, response.getContent().get(0));
                    }
                });
    }

    /**
     * A text attachment goes as a JSON body holding the record id, text and creation time, not as
     * a file.
     */
    private void requestUploadText(AttachmentDetailBean attachment) {
        UploadTextBean uploadTextBean = new UploadTextBean(recordId, attachment.getText(), attachment.getCreateTime());
        PatrolApiUtils.getSignedApi().postRecordTextAttachment(UploadUtils.objectToRequestBody(uploadTextBean))
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<AttachmentDetailBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        attachmentUploadFailed(attachment);
                        handleAttachmentRequestErrors(attachment, e);
                    }

                    @Override
                    public void onSuccess(ApiResponse<AttachmentDetailBean> response) {
                        attachmentUploadSuccess(attachment, response.getContent());
                    }
                });
    }

    /**
     * The detail is set at once, while the other three values use postValue and so reach observers
     * on a later main-loop pass. The order matters: isRepairEditable reads the detail that was
     * just set.
     */
    private void showPatrolDetail(PatrolDetailBean patrolDetailBean) {
        patrolDetailLiveData.setValue(patrolDetailBean);
        if (patrolDetailBean.getRepair() != null) {
            repairLiveData.postValue(patrolDetailBean.getRepair());
            // Departments are fetched only when the repair can still be edited and offline mode is
            // off.
            if (isRepairEditable() && !AppState.isOfflineMode) {
                requestDepartments();
            }
        }

        if (patrolDetailBean.getCheckResults() != null) {
            checkResultLiveData.postValue(patrolDetailBean.getCheckResults());
        }

        if (patrolDetailBean.getAttachments() != null) {
            attachmentsLiveData.postValue(patrolDetailBean.getAttachments());
        }
    }

    /**
     * The check result must have an attachment, because its id is read before the request is
     * built. Failures show a fixed toast, not the server error.
     */
    public void deleteCheckResultAttachment(CheckResultBean checkResultBean) {
        showLoading();
        PatrolApiUtils.getSignedApi()
                .deleteCheckResultAttachment(checkResultBean.getId(), checkResultBean.getAttachment().getId())
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<ArrayList<AttachmentDetailBean>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        ToastUtils.showShort(ResourcesUtils.getString(R.string.delete_error));
                    }

                    @Override
                    public void onSuccess(ApiResponse<ArrayList<AttachmentDetailBean>> response) {
                        closeLoading();
                        ToastUtils.showShort(ResourcesUtils.getString(R.string.delete_success));
                        // The attachment is cleared on the bean in place, and the same list is
                        // emitted again.
                        checkResultBean.setAttachment(null);
                        checkResultLiveData.setValue(getCheckResults());
                    }
                });
    }

    /**
     * Only items saved through saveLocalAttachment or loaded from the database carry a localId.
     * Items that exist only on the server are left alone.
     */
    public void deleteLocalAttachment(AttachmentDetailBean attachment) {
        if (attachment.getLocalId() != null) {
            AttachmentController.getInstance(BaseApplication.getInstance()).deleteAttachment(attachment.getLocalId());
        }
    }

    /**
     * A repair must already be in repairLiveData, because its id is read before the request is
     * sent.
     */
    public void deleteRepairAttachment() {
        showLoading();
        PatrolApiUtils
                .getSignedApi()
                .deleteRepairFile(repairLiveData.getValue().getId())
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new ApiResponseCallBack<ApiResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {
                        closeLoading();
                        if (repairLiveData.getValue() != null) {
                            repairLiveData.getValue().setRepairAttachment(null);
                            repairLiveData.postValue(repairLiveData.getValue());
                        }
                    }
                });
    }

    /**
     * Returns the list held by the LiveData, not a copy. Callers that change it emit it again
     * through setValue, as uploadAttachment does.
     */
    public List<AttachmentDetailBean> getAttachments() {
        return attachmentsLiveData.getValue();
    }

    public MutableLiveData<List<AttachmentDetailBean>> getAttachmentsLiveData() {
        return attachmentsLiveData;
    }

    public MutableLiveData<List<CheckResultBean>> getCheckResultLiveData() {
        return checkResultLiveData;
    }

    public List<CheckResultBean> getCheckResults() {
        return checkResultLiveData.getValue();
    }

    public ArrayList<DepartmentBean> getDepartments() {
        return departments;
    }

    public PatrolDetailBean getPatrolDetail() {
        return patrolDetailLiveData.getValue();
    }

    public MutableLiveData<PatrolDetailBean> getPatrolDetailLiveData() {
        return patrolDetailLiveData;
    }

    public MutableLiveData<RepairBean> getRepairLiveData() {
        return repairLiveData;
    }

    /**
     * Returns false until a detail has loaded.
     */
    public boolean isAttachmentsEditable() {
        return patrolDetailLiveData.getValue() != null &&
                patrolDetailLiveData.getValue().isEditable();
    }

    public boolean isRepairEditable() {
        return patrolDetailLiveData.getValue() != null &&
                patrolDetailLiveData.getValue().getRepair() != null &&
                patrolDetailLiveData.getValue().getRepair().isEditable();
    }

    /**
     * Emits the current lists unchanged so observers redraw after in-place edits.
     */
    public void notifyData() {
        attachmentsLiveData.setValue(getAttachments());
        checkResultLiveData.setValue(getCheckResults());
    }

    /**
     * A retry uses the same request as the first upload, and the item keeps its place in the list.
     */
    public void reUploadAttachment(AttachmentDetailBean attachment) {
        if (SoundCache.isTextAttachment(attachment)) {
            requestUploadText(attachment);
        } else {
            requestUploadFile(attachment);
        }
    }

    /**
     * Does nothing when the loaded detail has no repair. On success the whole detail is fetched
     * again, so the repair state comes from the server.
     */
    public void repairDone(String result) {
        if (getPatrolDetail().getRepair() != null) {
            showLoading();
            String repairId = getPatrolDetail().getRepair().getId();
            ChangeRepairBean detail = new ChangeRepairBean();
            detail.setRepairId(repairId);
            detail.setResult(result);
            PatrolApiUtils
                    .getSignedApi()
                    .putRepair(
                            UploadUtils.objectToRequestBody(detail)
                    )
                    .compose(RxUtil.rxSchedulerHelper())
                    .as(RxLife.asOnMain(this))
                    .subscribe(new ApiResponseCallBack<ApiResponse<ArrayList<AttachmentDetailBean>>>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            closeLoading();
                            postError(e);
                        }

                        @Override
                        public void onSuccess(ApiResponse<ArrayList<AttachmentDetailBean>> response) {
                            closeLoading();
                            ToastUtils.showShort("报修处理完成");
                            requestPatrolDetail();
                        }
                    });
        }
    }

    /**
     * A missing department, or one with an empty id, is reported through postError before any
     * request is sent.
     */
    public void requestRepair(DepartmentBean departmentBean, String briefText) {
        if (departmentBean == null || TextUtils.isEmpty(departmentBean.getId())) {
            postError(new Exception("未选择报修部门"));
            return;
        }

        UploadRepairBean uploadRepairBean = new UploadRepairBean();
        uploadRepairBean.setPatrolRecordId(recordId);
        uploadRepairBean.setDepartmentId(departmentBean.getId());
        uploadRepairBean.setContent(briefText);

        showLoading();
        PatrolApiUtils
                .getSignedApi()
                .postRepair(
                        UploadUtils.objectToRequestBody(uploadRepairBean)
                ).compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<ArrayList<AttachmentDetailBean>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                    }

                    @Override
                    public void onSuccess(ApiResponse<ArrayList<AttachmentDetailBean>> response) {
                        closeLoading();
                        ToastUtils.showShort("已申请报修");
                        // Reloading the detail brings back the new repair, which may also start a
                        // department request.
                        requestPatrolDetail();
                    }
                });
    }

    /**
     * Stores a failed attachment under the local or server record id, matching how
     * loadLocalAttachments searches. The generated key becomes the item's localId, so
     * deleteLocalAttachment and attachmentUploadSuccess can remove the row later.
     */
    public void saveLocalAttachment(AttachmentDetailBean attachment) {
        //保存本地
        postError(new Exception("上传失败,已保存到本机"));
        DbAttachmentBean dbAttachmentBean = DbAttachmentBean.parseFromAttachmentBean(attachment);
        if (isLocalRecord) {
            dbAttachmentBean.setLocalPatrolRecordId(Long.parseLong(recordId));
        } else {
            dbAttachmentBean.setPatrolRecordId(Long.parseLong(recordId));
        }
        AttachmentController.getInstance(BaseApplication.getInstance()).insertAttachment(dbAttachmentBean);
        attachment.setLocalId(dbAttachmentBean.getKey());
        attachment.setUpload(false);
    }

    public void setIsLocalRecord(boolean isLocalRecord) {
        this.isLocalRecord = isLocalRecord;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    /**
     * Builds an item from the path or text and shows it in the list before any upload starts.
     * Whatever the outcome, the item stays visible.
     */
    public void uploadAttachment(String path, boolean isFromAlbum) {
        AttachmentDetailBean attachment = AttachmentDetailBean.CreateFromUrlOrText(path);

        attachment.setFromAlbum(isFromAlbum);
        List<AttachmentDetailBean> attachments = getAttachments();
        attachments.add(attachment);
        //通知UI层更新Recycler 添加新的附件将其展示
        attachmentsLiveData.setValue(attachments);
        //上传
        if (SoundCache.isTextAttachment(attachment)) {
            requestUploadText(attachment);
        } else {
            requestUploadFile(attachment);
        }
    }

    /**
     * Uploads one file for a check result and sets the first returned attachment on it. An empty
     * reply leaves the check result unchanged.
     */
    public void uploadCheckResultAttachment(CheckResultBean checkResult, String path) {
        showLoading();
        PatrolApiUtils
                .getSignedApi()
                .postCheckResultAttachment(
                        checkResult.getId(),
                        UploadUtils.pathToPartOfFile("", path)
                )
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<ArrayList<AttachmentDetailBean>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                    }

                    @Override
                    public void onSuccess(ApiResponse<ArrayList<AttachmentDetailBean>> response) {
                        closeLoading();
                        if (response.getContent() != null && response.getContent().size() > 0) {
                            checkResult.setAttachment(response.getContent().get(0));
                            checkResultLiveData.setValue(getCheckResults());
                        }
                    }
                });
    }

    /**
     * Sends the id, text and true/false state of every check result in one request. If
     * onUploadSuccess throws, the exception is printed and not rethrown.
     */
    public void uploadCheckResults(Action onUploadSuccess) {
        //创建该类的数组对象并进行填充
        ArrayList<UploadCheckResultBean> results = new ArrayList<>();
        // checkResultLiveData starts as an empty list and is never given null here, so with no
        // results loaded an empty array is sent.
        for (CheckResultBean checkResult : getCheckResults()) {
            results.add(new UploadCheckResultBean(checkResult.getId(), checkResult.getText(),
                    checkResult.getIsTrue()));
        }
        PatrolApiUtils
                .getSignedApi()
                .putCheckResult(
                        UploadUtils.objectToRequestBody(results)
                )
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<NoticeDetailBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                    }

                    @Override
                    public void onSuccess(ApiResponse<NoticeDetailBean> response) {
                        ToastUtils.showShort("巡检事项提交成功");
                        closeLoading();
                        try {
                            onUploadSuccess.run();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The repairBean argument only supplies the id. On success the first returned attachment is
     * set on the repair held in repairLiveData, which is then emitted again.
     */
    public void uploadRepairAttachment(RepairBean repairBean, String path) {
        showLoading();
        PatrolApiUtils
                .getSignedApi()
                .postRepairAttachments(
                        repairBean.getId(),
                        UploadUtils.pathToPartOfFile("", path)
                )
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<ArrayList<AttachmentBean>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                    }

                    @Override
                    public void onSuccess(ApiResponse<ArrayList<AttachmentBean>> response) {
                        closeLoading();
                        if (repairLiveData.getValue() != null &&
                                response.getContent() != null &&
                                response.getContent().size() > 0) {
                            repairLiveData.getValue().setRepairAttachment(response.getContent().get(0));
                            repairLiveData.setValue(repairLiveData.getValue());
                        }
                    }
                });
    }
}
