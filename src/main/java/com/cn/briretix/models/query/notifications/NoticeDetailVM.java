/*
 * Holds the state of the notice detail screen and runs its network calls: loading a notice,
 * marking it read, creating or updating it, and syncing its attachments. setNoticeId starts a
 * detail load for a non-null id, and the result fills the attachment list and the detail LiveData.
 * postNotice creates when the id is null and updates otherwise. Create then uploads new
 * attachments, while update first deletes removed ones that exist on the server and then uploads.
 * A save that succeeds ends in postAllAttachment, which shows the success toast and finishes the
 * screen. The attachment lists are handed to the screen's adapter by reference.
 */
package com.cn.briretix.models.query.notifications;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.cn.selvenor.base.ApiResponseCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.ApiResponse;
import com.cn.brisarex.utils.RxBus;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.brisarex.utils.UploadUtils;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.bean.AttachmentBean;
import com.cn.briretix.bean.FilterModel;
import com.cn.briretix.bean.NoticeDetailBean;
import com.cn.briretix.bean.requestbean.RequestNoticeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.rxjava.rxlife.RxLife;

public class NoticeDetailVM extends BaseViewModel {

    /**
     * Null until a notice is loaded or created. It decides between create and update in postNotice
     * and names the notice in every attachment call.
     */
    private String noticeId = null;
    /**
     * The list inside this LiveData stays one object and is edited in place, because the screen's
     * adapter holds it directly.
     */
    private MutableLiveData<List<AttachmentBean>> allAttachmentLiveData;
    private MutableLiveData<List<AttachmentBean>> allRemoveLiveData;
    private MutableLiveData<NoticeDetailBean> detailBeanLiveData;
    /**
     * Station filter whose station id is sent with the notice. The filter screen's result replaces
     * it wholesale.
     */
    private FilterModel filterModel;

    public NoticeDetailVM(Application application) {
        super(application);
        // These fields are always null at construction, so every block runs. The filter model is
        // created here and limited to station filtering.
        if (allAttachmentLiveData == null) {
            allAttachmentLiveData = new MutableLiveData<>();
            allAttachmentLiveData.setValue(new ArrayList<>());
            filterModel = new FilterModel();
            filterModel.setFilterDataTypes(FilterModel.FILTER_DATA_TYPE_STATION);
        }
        if (allRemoveLiveData == null) {
            allRemoveLiveData = new MutableLiveData<>();
            allRemoveLiveData.setValue(new ArrayList<>());
        }
        if (detailBeanLiveData == null) {
            detailBeanLiveData = new MutableLiveData<>();
        }
    }

    public List<AttachmentBean> getAllAttachment() {
        return allAttachmentLiveData.getValue();
    }


    public MutableLiveData<List<AttachmentBean>> getAllAttachmentLiveData() {
        return allAttachmentLiveData;
    }

    public List<AttachmentBean> getAllRemoveAttachment() {
        return allRemoveLiveData.getValue();
    }

    public FilterModel getFilterModel() {
        return filterModel;
    }

    public void setFilterModel(FilterModel filterModel) {
        this.filterModel = filterModel;
    }

    public MutableLiveData<NoticeDetailBean> getDetailBeanLiveData() {
        return detailBeanLiveData;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        // A null id only records that the notice is new, while any other value fetches its
        // details.
        this.noticeId = noticeId;
        if (noticeId != null) {
            getDetail();
        }
    }

    public void postNotice(RequestNoticeBean requestNoticeBean) {
        if (noticeId == null) {
            addNotice(requestNoticeBean);
        } else {
            putNotice(requestNoticeBean);
        }
    }

    /**
     * 删除附件
     */
    private void requestRemoveAllAttachment() {
        // The loading indicator started here stays up through the upload step, and
        // postAllAttachment or an error closes it.
        showLoading();
        List<String> attIds = new ArrayList<>();
        // Only removed items that already have a server id are deleted.
        for (AttachmentBean attachmentBean : getAllRemoveAttachment()) {
            if (!TextUtils.isEmpty(attachmentBean.getId())) {
                attIds.add(attachmentBean.getId());
            }
        }
        // When nothing on the server needs deleting, the upload runs directly. For example,
        // removed items with ids a and b plus one local item with no id send the ids a and b.
        if (attIds.size() > 0) {
            PatrolApiUtils.getSignedApi().deleteNoticeAttachment(noticeId, attIds)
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
                        public void onSuccess(ApiResponse<ArrayList<AttachmentBean>> readNoticeBeanApiResponse) {
                            // The removed list is emptied only after the server confirms. A failed
                            // delete leaves it as it was and skips the upload.
                            getAllRemoveAttachment().clear();
                            postAllAttachment();
                        }
                    });
        } else {
            postAllAttachment();
        }

    }

    private void getDetail() {
        showLoading();
        PatrolApiUtils.getSignedApi().getNoticeDetail(noticeId)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<NoticeDetailBean>>() {
                    // A failed load also closes the screen, since there is no notice to show.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                        finishThis();
                    }

                    @Override
                    public void onSuccess(ApiResponse<NoticeDetailBean> readNoticeBeanApiResponse) {
                        closeLoading();
                        // A missing or empty attachment list from the server keeps whatever the
                        // list already holds.
                        ArrayList<AttachmentBean> attachments = readNoticeBeanApiResponse.getContent().getAttachments();
                        if (attachments != null && attachments.size() > 0) {
                            getAllAttachment().clear();
                            getAllAttachment().addAll(attachments);
                            // Setting the same list object back notifies the screen's observer so
                            // the grid redraws.
                            allAttachmentLiveData.setValue(getAllAttachment());
                        }
                        detailBeanLiveData.setValue(readNoticeBeanApiResponse.getContent());
                        // An unread notice is marked read by a further call whose response is not
                        // used.
                        if (!readNoticeBeanApiResponse.getContent().isReaded()) {
                            readNotice();
                        }

                    }
                });
    }

    private void readNotice() {

        PatrolApiUtils.getSignedApi().getReadNotice(noticeId)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new ApiResponseCallBack<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse customResponse) {

                    }
                });
    }

    /**
     * 发布消息
     */
    private void addNotice(RequestNoticeBean requestNoticeBean) {
        showLoading();
        PatrolApiUtils.getSignedApi().poseNotice(UploadUtils.objectToRequestBody(requestNoticeBean))
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<NoticeDetailBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                        ToastUtils.showShort("发布失败");
                    }

                    @Override
                    public void onSuccess(ApiResponse<NoticeDetailBean> readNoticeBeanApiResponse) {
                        // The new notice's id is needed before attachments can be uploaded to it.
                        // Create has no delete step.
                        noticeId = readNoticeBeanApiResponse.getContent().getId();
                        postAllAttachment();
                    }
                });
    }

    /**
     * 更新消息
     */
    private void putNotice(RequestNoticeBean requestNoticeBean) {
        showLoading();
        PatrolApiUtils.getSignedApi().putNotice(UploadUtils.objectToRequestBody(requestNoticeBean))
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<NoticeDetailBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                        ToastUtils.showShort("发布失败");
                    }

                    @Override
                    public void onSuccess(ApiResponse<NoticeDetailBean> readNoticeBeanApiResponse) {
                        // Update deletes removed server attachments first and then uploads the new
                        // ones.
                        noticeId = readNoticeBeanApiResponse.getContent().getId();
                        requestRemoveAllAttachment();
                    }
                });
    }

    /**
     * 上传照片
     */
    private void postAllAttachment() {
        HashMap<String, String> params = new HashMap<>();
        int count = 0;
        // Only items with a local file path and no server id are uploaded, keyed by counting up
        // from 0. For three items where only the first has an id, the other two get keys 0 and 1.
        for (AttachmentBean attachmentBean : getAllAttachment()) {
            if (!TextUtils.isEmpty(attachmentBean.getFileUrl()) && TextUtils.isEmpty(attachmentBean.getId())) {
                params.put("" + count, attachmentBean.getFileUrl());
                count += 1;
            }
        }
        if (params.size() > 0) {
            PatrolApiUtils.getSignedApi().postNoticeAttachment(noticeId, UploadUtils.pathsToPartOfFile(params))
                    .compose(RxUtil.rxSchedulerHelper())
                    .as(RxLife.asOnMain(this))
                    .subscribe(new ApiResponseCallBack<ApiResponse<ArrayList<AttachmentBean>>>() {
                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // The list screen listens for this event and refreshes. It is posted
                            // from onComplete, apart from the success toast and finish.
                            RxBus.getDefault().post("NOTICE_LISE_UP_DATA", true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            closeLoading();
                            postError(e);
                        }

                        @Override
                        public void onSuccess(ApiResponse<ArrayList<AttachmentBean>> readNoticeBeanApiResponse) {

                            // Success closes the loading indicator and the screen.
                            closeLoading();
                            ToastUtils.showShort("发布成功");
                            finishThis();
                        }
                    });
        } else {
            // With nothing to upload, the save ends here with the same event, toast and finish as
            // after an upload.
            closeLoading();
            RxBus.getDefault().post("NOTICE_LISE_UP_DATA", true);
            ToastUtils.showShort("发布成功");
            finishThis();
        }
    }

}
