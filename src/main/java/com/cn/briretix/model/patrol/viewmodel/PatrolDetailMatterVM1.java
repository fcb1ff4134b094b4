/*
 * Drives the detail screen of one patrol matter. It publishes the loaded detail's repair and its
 * text, image, audio and video descriptions through LiveData, and it uploads and deletes files
 * attached to check results, to the record and to the repair. Online submission runs as a chain:
 * postTextAttachment posts the text, requestRepair files a repair when a department is picked, and
 * putMatter saves every check result and then closes the screen. Each step moves on to the next
 * even when its own request fails. The loading indicator opened at the start of the chain is
 * closed only by putMatter.
 */
package com.cn.briretix.model.patrol.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.cn.selvenor.base.BaseBeanCallBack;
import com.cn.selvenor.bean.BaseBean;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.brisarex.utils.UploadUtils;
import com.cn.briretix.R;
import com.cn.briretix.bean.AttachmentBean;
import com.cn.briretix.bean.CheckResultBean;
import com.cn.briretix.bean.DepartmentBean;
import com.cn.briretix.bean.DetailMsgBean;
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
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;

public class PatrolDetailMatterVM1 extends BasePatrolDetailVM {

    //上报的部门
    private DepartmentBean selectDepartment;

    /**
     * Names for the department picker, in server order, with "不报修" put at index 0 whenever at
     * least one department arrived. A name appears twice if the server sends it twice.
     */
    private ArrayList<String> departmentName;
    /**
     * Maps each department name to its bean for selectDepartment. With duplicate names the later
     * department wins.
     */
    private HashMap<String, DepartmentBean> allDepartment;

    /**
     * Holds the repair of the loaded detail. postRepairImg and deleteRepairImg change the held
     * object in place and then set it again.
     */
    private MutableLiveData<RepairBean> repairLiveData;
    /**
     * One LiveData per description kind. A null value means that kind has no attachment, and this
     * is how deletions reach the view.
     */
    private MutableLiveData<DetailMsgBean> textLiveData;
    private MutableLiveData<DetailMsgBean> imageLiveData;
    private MutableLiveData<DetailMsgBean> audioLiveData;
    private MutableLiveData<DetailMsgBean> videoLiveData;

    public PatrolDetailMatterVM1(Application application) {
        super(application);
        if (departmentName == null) {
            departmentName = new ArrayList<>();
        }
        if (allDepartment == null) {
            allDepartment = new HashMap<>();
        }
        if (repairLiveData == null) {
            repairLiveData = new MutableLiveData<>();
        }
        if (textLiveData == null) {
            textLiveData = new MutableLiveData<>();
        }
        if (imageLiveData == null) {
            imageLiveData = new MutableLiveData<>();
        }
        if (audioLiveData == null) {
            audioLiveData = new MutableLiveData<>();
        }
        if (videoLiveData == null) {
            videoLiveData = new MutableLiveData<>();
        }
    }

    public MutableLiveData<RepairBean> getRepairLiveData() {
        return repairLiveData;
    }

    public MutableLiveData<DetailMsgBean> getTextLiveData() {
        return textLiveData;
    }

    public MutableLiveData<DetailMsgBean> getImageLiveData() {
        return imageLiveData;
    }

    public MutableLiveData<DetailMsgBean> getAudioLiveData() {
        return audioLiveData;
    }

    public MutableLiveData<DetailMsgBean> getVideoLiveData() {
        return videoLiveData;
    }

    /**
     * Receives the loaded detail. After the base handling it pushes the repair and the four
     * descriptions to their own LiveData, so each part of the view redraws on its own.
     */
    @Override
    protected void requestDetailResult(PatrolDetailBean patrolDetailBean) {
        super.requestDetailResult(patrolDetailBean);
        repairLiveData.setValue(patrolDetailBean.getRepair());

        textLiveData.setValue(patrolDetailBean.getTextDescription());
        imageLiveData.setValue(patrolDetailBean.getImageDescription());
        audioLiveData.setValue(patrolDetailBean.getAudioDescription());
        videoLiveData.setValue(patrolDetailBean.getVideoDescription());

        // The department list is only needed to file a repair, so it is fetched only when the
        // repair is editable and the app is online. isRepairEdited reads patrolDetailLiveData, not
        // the argument.
        if (isRepairEdited() && !AppConfig.isOfflineMode) {
            requestDepartment();
        }
    }

    public ArrayList<String> getDepartmentName() {
        return departmentName;
    }

    /**
     * Looks up the picked name. An unknown name, such as the "不报修" entry, sets the selection to
     * null.
     */
    public void selectDepartment(String s) {
        this.selectDepartment = allDepartment.get(s);
    }

    public DepartmentBean getSelectDepartment() {
        return selectDepartment;
    }

    /**
     * 发布 巡查事项 文件
     * @param checkResultBean
     * @param filePath
     */
    public void postMatterFile(final CheckResultBean checkResultBean, String filePath) {
        // Uploads one file for the given check result. On success the first returned item becomes
        // its attachment, and republishing getAllCheckResult() makes observers of
        // allCheckResultLiveData redraw. A null or empty response leaves the result unchanged.
        showLoading();
        ApiUtils.getTokenApi().postMatterFile(checkResultBean.getId(), UploadUtils.pathToPartOfFile("",filePath))
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe((new BaseBeanCallBack<BaseBean<ArrayList<DetailMsgBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<DetailMsgBean>> arrayListBaseBean) {
                        closeLoading();
                        if (arrayListBaseBean.getContent() != null && arrayListBaseBean.getContent().size() > 0) {
                            checkResultBean.setAttachment(arrayListBaseBean.getContent().get(0));
                            allCheckResultLiveData.setValue(getAllCheckResult());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        closeLoading();
                        postError(throwable);
                    }
                }));

    }

    /**
     * 删除 巡查事项 文件
     * @param checkResultBean
     */
    public void deleteMatterFile(final CheckResultBean checkResultBean) {
        showLoading();
        // Requires the check result to have an attachment, since its id is read here before the
        // request is made.
        ApiUtils.getTokenApi().deleteMatterFile(checkResultBean.getId(), checkResultBean.getAttachment().getId())
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<DetailMsgBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<DetailMsgBean>> arrayListBaseBean) {
                        closeLoading();
                        ToastUtils.showShort(ResourcesUtils.getString(R.string.delete_success));
                        // The local attachment is cleared only after the server confirms, so a
                        // failed delete leaves the view as it was.
                        checkResultBean.setAttachment(null);
                        allCheckResultLiveData.setValue(getAllCheckResult());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        closeLoading();
                        ToastUtils.showShort(ResourcesUtils.getString(R.string.delete_error));
                    }
                });
    }

    /**
     * 修改事项信息
     */
    private void putMatter() {
        // Last step of the submit chain. It builds one entry per check result, holding its id,
        // text and isTrue flag, and sends them all in a single request.
        ArrayList<UploadCheckResultBean> uploadList = new ArrayList<>();
        for (CheckResultBean resultBean : getAllCheckResult()) {
            uploadList.add(new UploadCheckResultBean(resultBean.getId(), resultBean.getText(), resultBean.getIsTrue()));
        }
        ApiUtils.getTokenApi().putMatter(UploadUtils.objectToRequestBody(uploadList))
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<NoticeDetailBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<NoticeDetailBean> noticeDetailBeanBaseBean) {
                        ToastUtils.showShort("修改成功");
                        // Closing the loading here ends the indicator opened by
                        // postTextAttachment. On error the screen stays open.
                        closeLoading();
                        finishThis();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        closeLoading();
                        postError(throwable);
                    }
                });
    }

    /**
     * 发送 巡查详情 附件
     * @param path
     */
    public void sendFile(String path) {
        showLoading();
        // getDetailMsgBean builds the record attachment from the path, and its fileUrl is the file
        // that gets uploaded.
        DetailMsgBean detailMsgBean = getDetailMsgBean(path);
        ApiUtils.getTokenApi().postPatrolFile(recordId, UploadUtils.pathToPartOfFile("", detailMsgBean.getFileUrl()))
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<DetailMsgBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<DetailMsgBean>> arrayListBaseBean) {
                        closeLoading();
                        // Only the first returned item is used. It is shown in place of the local
                        // bean.
                        if(arrayListBaseBean.getContent()!=null && arrayListBaseBean.getContent().size()>0) {
                            DetailMsgBean msgBean = arrayListBaseBean.getContent().get(0);
                            updateAttachment(msgBean);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        closeLoading();
                        postError(throwable);
                        // When the upload fails, the attachment is stored on the device and still
                        // shown, so the picked file is kept.
                        saveLocalAttachment(detailMsgBean);
                        updateAttachment(detailMsgBean);
                    }
                });
    }

    /**
     * 更新附件
     * @param msgBean
     */
    private void updateAttachment(DetailMsgBean msgBean) {
        // Files the attachment under its kind, both in the patrol detail and in that kind's
        // LiveData, replacing any earlier one of the same kind. A bean that is not an image, video
        // or voice is ignored.
        if (OtherUtils.isImage(msgBean)) {
            getPatrolDetail().setImageDescription(msgBean);
            imageLiveData.setValue(msgBean);
        } else if (OtherUtils.isVideo(msgBean)) {
            getPatrolDetail().setVideoDescription(msgBean);
            videoLiveData.setValue(msgBean);
        } else if (OtherUtils.isVoice(msgBean)) {
            getPatrolDetail().setAudioDescription(msgBean);
            audioLiveData.setValue(msgBean);
        }
    }

    /**
     * 删除附件
     * @param detailMsgBean
     */
    public void deleteFile(final DetailMsgBean detailMsgBean) {
        showLoading();
        // The local copy is removed first, whether or not a server copy exists.
        tryRemoveLocalAttachment(detailMsgBean);
        // Only attachments already uploaded need a server request. Otherwise the view is cleared
        // at once.
        if (detailMsgBean.isUpload()) {
            ApiUtils.getTokenApi().deletePatrolFile(recordId, detailMsgBean.getId())
                    .compose(RxUtil.rxSchedulerHelper())
                    .as(RxLife.asOnMain(this))
                    .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<DetailMsgBean>>>() {
                        @Override
                        protected void onSuccess(BaseBean<ArrayList<DetailMsgBean>> arrayListBaseBean) {
                            closeLoading();
                            // Clearing the LiveData of the matching kind hides the attachment in
                            // the view.
                            if (OtherUtils.isImage(detailMsgBean)) {
                                imageLiveData.setValue(null);
                            } else if (OtherUtils.isVideo(detailMsgBean)) {
                                videoLiveData.setValue(null);
                            } else if (OtherUtils.isVoice(detailMsgBean)) {
                                audioLiveData.setValue(null);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            closeLoading();
                            postError(throwable);
                        }
                    });
        } else {
            closeLoading();
            if (OtherUtils.isImage(detailMsgBean)) {
                imageLiveData.setValue(null);
            } else if (OtherUtils.isVideo(detailMsgBean)) {
                videoLiveData.setValue(null);
            } else if (OtherUtils.isVoice(detailMsgBean)) {
                audioLiveData.setValue(null);
            }
        }
    }

    /**
     * 发布巡查事项文字描述
     * @param content
     * @param deportContent
     */
    public void postTextAttachment(String content, final String deportContent) {
        showLoading();
        // Empty text skips straight to the repair step, so the chain still reaches putMatter.
        if (!TextUtils.isEmpty(content)) {
            // Offline, the text is saved on the device, the user is told through postError, and
            // the screen closes without filing a repair or saving the check results.
            if (AppConfig.isOfflineMode) {
                saveLocalAttachment(getDetailMsgBean(content));
                postError(new Exception("上传失败,已保存到本机"));
                finishThis();
            } else {
                ApiUtils.getTokenApi().postPatrolText(UploadUtils.objectToRequestBody(new UploadTextBean(recordId, content)))
                        .compose(RxUtil.rxSchedulerHelper())
                        .as(RxLife.asOnMain(this))
                        .subscribe(new BaseBeanCallBack<BaseBean<DetailMsgBean>>() {
                            @Override
                            protected void onSuccess(BaseBean<DetailMsgBean> detailMsgBeanBaseBean) {
                                textLiveData.setValue(detailMsgBeanBaseBean.getContent());
                                // The chain moves on to the repair on success and on failure
                                // alike, so a failed text upload does not stop the later steps.
                                requestRepair(deportContent);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                                postError(throwable);
                                requestRepair(deportContent);
                            }
                        });
            }
        } else {
            requestRepair(deportContent);
        }
    }

    /**
     * 新建报修
     * @param deportContent
     */
    private void requestRepair(String deportContent) {
        // A repair is filed only when a department with a non-empty id was picked. In every case
        // the chain then moves on to putMatter, including when filing fails.
        if (selectDepartment != null && !TextUtils.isEmpty(selectDepartment.getId())) {
            UploadRepairBean uploadRepairBean = new UploadRepairBean();
            uploadRepairBean.setPatrolRecordId(recordId);
            uploadRepairBean.setDepartmentId(selectDepartment.getId());
            // The content is the deportContent passed on unchanged from postTextAttachment.
            uploadRepairBean.setContent(deportContent);
            ApiUtils.getTokenApi().postRepair(UploadUtils.objectToRequestBody(uploadRepairBean))
                    .compose(RxUtil.rxSchedulerHelper())
                    .as(RxLife.asOnMain(this))
                    .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<DetailMsgBean>>>() {
                        @Override
                        protected void onSuccess(BaseBean<ArrayList<DetailMsgBean>> arrayListBaseBean) {
                            putMatter();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            postError(throwable);
                            putMatter();
                        }
                    });
        } else {
            putMatter();
        }
    }

    /**
     * 修改报修事项
     * @param repairResult
     */
    public void putRepair(String repairResult) {
        // Without a repair on the detail the call does nothing, and no loading is shown.
        if (getPatrolDetail().getRepair() != null) {
            showLoading();
            ChangeRepairBean repairBean = new ChangeRepairBean();
            // Only the repair id and the result text are sent. On success the screen closes.
            repairBean.setRepairId(getPatrolDetail().getRepair().getId());
            repairBean.setResult(repairResult);
            ApiUtils.getTokenApi().putRepair(UploadUtils.objectToRequestBody(repairBean))
                    .compose(RxUtil.rxSchedulerHelper())
                    .as(RxLife.asOnMain(this))
                    .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<DetailMsgBean>>>() {
                        @Override
                        protected void onSuccess(BaseBean<ArrayList<DetailMsgBean>> arrayListBaseBean) {
                            closeLoading();
                            ToastUtils.showShort("处理完成");
                            finishThis();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            postError(throwable);
                            closeLoading();
                        }
                    });
        }
    }

    /**
     * 发布 报修问题 图片
     * @param repairBean
     * @param filePath
     */
    public void postRepairImg(final RepairBean repairBean, String filePath) {
        showLoading();
        // Only the repair's id is taken from the argument. The returned attachment is written into
        // the repair held by repairLiveData.
        ApiUtils.getTokenApi().postRepairFile(repairBean.getId(), UploadUtils.pathToPartOfFile("",filePath))
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<AttachmentBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<AttachmentBean>> arrayListBaseBean) {
                        closeLoading();
                        if (repairLiveData.getValue() != null &&
                                arrayListBaseBean.getContent() != null &&
                                arrayListBaseBean.getContent().size() > 0) {
                            repairLiveData.getValue().setRepairAttachment(arrayListBaseBean.getContent().get(0));
                            // Setting the same object again is what notifies observers, because
                            // the change was made inside that object.
                            repairLiveData.setValue(repairLiveData.getValue());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        closeLoading();
                        postError(throwable);
                    }
                });
    }

    /**
     * 删除 报修问题 图片
     * @param repairBean
     */
    public void deleteRepairImg(final RepairBean repairBean) {
        showLoading();
        // The repair id alone identifies the image to delete. The held repair's attachment is
        // cleared only after the server reports success.
        ApiUtils.getTokenApi().deleteRepairFile(repairBean.getId())
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean aBoolean) {
                        closeLoading();
                        if (repairLiveData.getValue() != null) {
                            repairLiveData.getValue().setRepairAttachment(null);
                            repairLiveData.setValue(repairLiveData.getValue());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        closeLoading();
                        postError(throwable);
                    }
                });
    }

    /**
     * 请求全部部门
     *
     * 初始化 部门列表
     */
    private void requestDepartment() {
        showLoading();
        ApiUtils.getTokenApi().getDepartmentList()
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<DepartmentBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<DepartmentBean>> arrayListBaseBean) {
                        // Both collections are rebuilt from scratch, so repeated loads do not pile
                        // up entries. For departments A and B, the picker list becomes 不报修, A, B,
                        // and the map holds only A and B.
                        departmentName.clear();
                        allDepartment.clear();
                        for (DepartmentBean bean : arrayListBaseBean.getContent()) {
                            departmentName.add(bean.getName());
                            allDepartment.put(bean.getName(), bean);
                        }
                        // The "不报修" entry is added only when there is a department to pick. An
                        // empty response leaves the list empty.
                        if (departmentName.size() > 0) {
                            departmentName.add(0, "不报修");
                        }
                        closeLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        closeLoading();
                        postError(throwable);
                    }
                });
    }


    /**
     * False until the detail has loaded; after that, the detail's own editable flag.
     */
    public boolean isEdited() {
        return patrolDetailLiveData.getValue() == null ? false : patrolDetailLiveData.getValue().isEditable();
    }

    /**
     * False when the detail or its repair is missing; otherwise the repair's editable flag, which
     * also decides whether departments are requested.
     */
    public boolean isRepairEdited() {
        return patrolDetailLiveData.getValue() == null || patrolDetailLiveData.getValue().getRepair() == null ? false : patrolDetailLiveData.getValue().getRepair().isEditable();
    }



}
