/*
 * Loads one patrol record's detail for display and publishes it through three LiveData holders:
 * the detail bean, its attachment list and its check results. requestDetail reads the record
 * either from the local database or from the remote API, depending on isLocalRecord, then merges
 * in attachments stored on the device that were never uploaded. setIsLocalRecord and setRecordId
 * must be called before requestDetail or the attachment helpers, and recordId must parse as a long
 * on both paths. Each list LiveData keeps one list instance, which is refilled in place and re-set
 * to notify observers; subclasses extend the load through requestDetailResult.
 */
package com.cn.briretix.model.patrol.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.TimeUtils;
import com.cn.selvenor.base.BaseBeanCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.BaseBean;
import com.cn.brisarex.base.BaseApplication;
import com.cn.brisarex.utils.RxUtil;
import com.cn.lorvolix.bean.DbAttachmentBean;
import com.cn.lorvolix.controlle.AttachmentController;
import com.cn.lorvolix.controlle.PatrolController;
import com.cn.briretix.bean.CheckResultBean;
import com.cn.briretix.bean.DetailMsgBean;
import com.cn.briretix.bean.PatrolDetailBean;
import com.cn.briretix.bean.RepairBean;
import com.cn.briretix.network.ApiUtils;
import com.cn.briretix.utils.PatrolRecordUtils;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

public class BasePatrolDetailVM extends BaseViewModel {
    public static final String IS_LOCAL_RECORD = "IS_LOCAL_RECORD";
    public static final String RECORD_ID = "RECORD_ID";

    /**
     * Both list holders start with an empty ArrayList, and showDetail clears and refills that same
     * instance. Within this class, getAllMsg and getAllCheckResult therefore never return null.
     */
    protected MutableLiveData<List<CheckResultBean>> allCheckResultLiveData;
    protected MutableLiveData<List<DetailMsgBean>>allDetailMsgLiveData;
    protected MutableLiveData<PatrolDetailBean> patrolDetailLiveData;
    protected  boolean isLocalRecord;
    protected String recordId;
    /**
     * Set true when requestDetail starts and never reset in this class.
     */
    protected boolean isRequest;

    public boolean isRequest() {
        return isRequest;
    }

    public MutableLiveData<List<DetailMsgBean>> getAllDetailMsgLiveData() {
        return allDetailMsgLiveData;
    }

    public MutableLiveData<PatrolDetailBean> getPatrolDetailLiveData() {
        return patrolDetailLiveData;
    }

    public MutableLiveData<List<CheckResultBean>> getAllCheckResultLiveData() {
        return allCheckResultLiveData;
    }

    /**
     * Returns the live list, so changes made by a caller reach observers only after notifyData or
     * another setValue.
     */
    public List<CheckResultBean> getAllCheckResult() {
        return allCheckResultLiveData.getValue();
    }

    public PatrolDetailBean getPatrolDetail() {
        return patrolDetailLiveData.getValue();
    }

    public BasePatrolDetailVM(Application application) {
        super(application);
        if (allDetailMsgLiveData == null) {
            allDetailMsgLiveData = new MutableLiveData<>();
            allDetailMsgLiveData.setValue(new ArrayList<>());
        }
        if (allCheckResultLiveData == null) {
            allCheckResultLiveData = new MutableLiveData<>();
            allCheckResultLiveData.setValue(new ArrayList<>());
        }
        if (patrolDetailLiveData == null) {
            patrolDetailLiveData = new MutableLiveData<>();
        }
    }

    public void setIsLocalRecord(boolean isLocalRecord) {
        this.isLocalRecord = isLocalRecord;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    /**
     * 获取 所有附件
     */
    public List<DetailMsgBean> getAllMsg() {
        return allDetailMsgLiveData.getValue();
    }

    public void requestDetail() {
        // One-element array, so the success callback can replace the bean even though the captured
        // local is effectively final.
        PatrolDetailBean[] patrolDetailBean = new PatrolDetailBean[]{new PatrolDetailBean()};
        //先初始化附件
        patrolDetailBean[0].setAttachments(new ArrayList<>());
        showLoading();
        isRequest = true;
        if (isLocalRecord) {
            //本地详情页面
            patrolDetailBean[0] = PatrolRecordUtils.dbRecordToDetail(PatrolController.getInstance(getApplication()).searchRecord(Long.parseLong(recordId)));
            loadLocalAttachments(patrolDetailBean[0]);
            // A local record always gets a fresh editable RepairBean, which replaces whatever the
            // converted record carried.
            RepairBean repair = new RepairBean();
            repair.setEditable(true);
            patrolDetailBean[0].setRepair(repair);
            showDetail(patrolDetailBean[0]);
            closeLoading();
        } else {
            // Remote path: the request runs on RxUtil's schedulers and its result is handled on
            // the main thread. The loading state stays shown until onSuccess or onError closes it.
            ApiUtils.getTokenApi().getPatrolDetail(recordId)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<PatrolDetailBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<PatrolDetailBean> baseBean) {
                        patrolDetailBean[0] = baseBean.getContent();
                        // The server may send no attachment list, and an empty one is needed
                        // because loadLocalAttachments adds to it.
                        if (patrolDetailBean[0].getAttachments() == null) {
                            patrolDetailBean[0].setAttachments(new ArrayList<>());
                        }
                        //如果有本地的没提交的附件，给他添加上
                        loadLocalAttachments(patrolDetailBean[0]);
                        showDetail(patrolDetailBean[0]);
                        closeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the detail LiveData keeps its previous value, and notifyData
                        // re-sets the current lists so observers still refresh.
                        super.onError(e);
                        postError(e);
                        notifyData();
                        closeLoading();
                    }
                });
        }
    }



    /**
     * Appends each stored attachment of this record to the bean, marked not uploaded, and also
     * fills the matching description slot by type. Local records are matched by local record id,
     * remote ones by server record id. With two stored .jpg rows, both are appended and the image
     * description ends up as the second.
     */
    private void loadLocalAttachments(PatrolDetailBean patrolDetailBean) {
        AttachmentController controller = AttachmentController.getInstance(getApplication());
        List<DbAttachmentBean> attachmentBeans = isLocalRecord ? controller.searchByLocalRecordId(Long.parseLong(recordId)) : controller.searchByRecordId(Long.parseLong(recordId));
        for (DbAttachmentBean bean : attachmentBeans) {
            DetailMsgBean detailMsgBean = bean.toDetailMsgBean();
            detailMsgBean.setUpload(false);
            patrolDetailBean.getAttachments().add(detailMsgBean);
            switch (bean.getType()) {
                case ".mp4":
                    patrolDetailBean.setVideoDescription(detailMsgBean);
                    break;
                case ".jpg":
                    patrolDetailBean.setImageDescription(detailMsgBean);
                    break;
                case ".amr":
                    patrolDetailBean.setAudioDescription(detailMsgBean);
                    break;
                case "TEXT":
                    patrolDetailBean.setTextDescription(detailMsgBean);
                    break;
                default:
            }
        }
    }

    /**
     * Sets the detail first, then calls the subclass hook, then copies attachments and check
     * results into the existing lists. A null source list leaves that list's previous contents and
     * skips its notification.
     */
    private void showDetail(PatrolDetailBean patrolDetailBean) {
        patrolDetailLiveData.setValue(patrolDetailBean);
        requestDetailResult(patrolDetailBean);
        if (patrolDetailBean.getAttachments() != null) {
            List<DetailMsgBean> list = getAllMsg();
            list.clear();
            list.addAll(patrolDetailBean.getAttachments());
            allDetailMsgLiveData.setValue(list);
        }
        if (patrolDetailBean.getCheckResults() != null) {
            List<CheckResultBean> list = getAllCheckResult();
            list.clear();
            list.addAll(patrolDetailBean.getCheckResults());
            allCheckResultLiveData.setValue(list);
        }
    }

    /**
     * Empty hook for subclasses. It runs after the detail LiveData is set but before the two lists
     * are refreshed.
     */
    protected void requestDetailResult(PatrolDetailBean patrolDetailBean) {
    }


    protected void notifyData() {
        allDetailMsgLiveData.setValue(getAllMsg());
        allCheckResultLiveData.setValue(getAllCheckResult());
    }


    /**
     * Picks the type from the string's ending, case-sensitively. For example, "a/b.png" becomes
     * type .jpg with fileUrl set, while "a/b.PNG" or any other text becomes TEXT with the value
     * stored as text.
     */
    protected DetailMsgBean getDetailMsgBean(String urlOrText) {
        DetailMsgBean detailMsgBean = new DetailMsgBean();
        detailMsgBean.setCreateTime(TimeUtils.millis2String(System.currentTimeMillis()));
        if (urlOrText.endsWith(".mp4")) {
            detailMsgBean.setType(".mp4");
            detailMsgBean.setFileUrl(urlOrText);
        } else if (urlOrText.endsWith(".jpg") || urlOrText.endsWith(".png")) {
            detailMsgBean.setType(".jpg");
            detailMsgBean.setFileUrl(urlOrText);
        } else if (urlOrText.endsWith(".amr")) {
            detailMsgBean.setType(".amr");
            detailMsgBean.setFileUrl(urlOrText);
        } else {
            detailMsgBean.setType("TEXT");
            detailMsgBean.setText(urlOrText);
        }
        return detailMsgBean;
    }

    /**
     * Reports the failure message to the UI first, then saves the attachment under the local or
     * server record id. It copies the new database key into localId so tryRemoveLocalAttachment
     * can find the row later.
     */
    protected void saveLocalAttachment(DetailMsgBean detailMsgBean) {
        postError(new Exception("上传失败,已保存到本机"));
        DbAttachmentBean dbAttachmentBean = DbAttachmentBean.parseFromAttachmentBean(detailMsgBean);
        if (isLocalRecord) {
            dbAttachmentBean.setLocalPatrolRecordId(Long.parseLong(recordId));
        } else {
            dbAttachmentBean.setPatrolRecordId(Long.parseLong(recordId));
        }
        AttachmentController.getInstance(BaseApplication.getInstance()).insertAttachment(dbAttachmentBean);
        detailMsgBean.setLocalId(dbAttachmentBean.getKey());
        detailMsgBean.setUpload(false);
    }

    /**
     * Only attachments that carry a localId are deleted from the database; others are left alone.
     */
    protected void tryRemoveLocalAttachment(DetailMsgBean detailMsgBean) {
        if (detailMsgBean.getLocalId() != null) {
            AttachmentController.getInstance(BaseApplication.getInstance()).deleteAttachment(detailMsgBean.getLocalId());
        }
    }



}
