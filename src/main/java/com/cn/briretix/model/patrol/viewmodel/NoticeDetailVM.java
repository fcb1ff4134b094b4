/*
 * Backs a screen that shows, creates or edits one notice and its attachments. setNoticeId with a
 * non-null id loads the notice, fills the attachment list and marks the notice read when it is
 * unread. postNotice then creates the notice when no id is set and edits it otherwise. Creating
 * goes straight to uploading attachments. Editing first deletes, one request at a time, each
 * attachment in the removal list that has a server id, and only then uploads. Loading stays shown
 * across these chained requests and is closed by the final upload step or by the first error.
 */
package com.cn.briretix.model.patrol.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.selvenor.base.BaseBeanCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.BaseBean;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.brisarex.utils.UploadUtils;
import com.cn.briretix.bean.AttachmentBean;
import com.cn.briretix.bean.FiltrateResultBean;
import com.cn.briretix.bean.NoticeDetailBean;
import com.cn.briretix.bean.requestbean.RequestNoticeBean;
import com.cn.briretix.network.ApiUtils;
import com.cn.briretix.utils.RxBusUtils;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeDetailVM extends BaseViewModel {

    /**
     * Holds both attachments already on the server (with an id) and local files picked for upload
     * (with a file path but no id). postAllAttachment uploads only the second kind.
     */
    private MutableLiveData<List<AttachmentBean>> allAttachmentLiveData;
    private MutableLiveData<NoticeDetailBean> detailBeanLiveData;

    /**
     * Null means a new notice. It is also overwritten with the id the server returns after a
     * create or edit, and the attachment calls then use that id.
     */
    private String noticeId;

    private FiltrateResultBean filtrateResultBean;

    /**
     * Attachments to delete from the server on the next edit. Entries leave this list only after
     * their delete succeeds.
     */
    private MutableLiveData<List<AttachmentBean>> allRemoveLiveData;

    public NoticeDetailVM(@NonNull Application application) {
        super(application);

        noticeId = null;

        if (allAttachmentLiveData == null) {
            allAttachmentLiveData = new MutableLiveData<>();
            allAttachmentLiveData.setValue(new ArrayList<>());

            // The filter is created with type 1 alongside the attachment list.
            filtrateResultBean = new FiltrateResultBean();
            filtrateResultBean.setType(1);
        }

        if (allRemoveLiveData == null) {
            allRemoveLiveData = new MutableLiveData<>();
            allRemoveLiveData.setValue(new ArrayList<>());
        }

        if (detailBeanLiveData == null) {
            detailBeanLiveData = new MutableLiveData<>();
        }
    }

    public MutableLiveData<List<AttachmentBean>> getAllAttachmentLiveData() {
        return allAttachmentLiveData;
    }

    public MutableLiveData<NoticeDetailBean> getDetailBeanLiveData() {
        return detailBeanLiveData;
    }

    /**
     * Each call with a non-null id sends another detail request. Null only clears the id, so the
     * next postNotice creates a new notice.
     */
    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
        if (noticeId != null)
            getDetail();
    }

    public String getNoticeId() {
        return noticeId;
    }

    public FiltrateResultBean getFiltrateResultBean() {
        return filtrateResultBean;
    }

    public void setFiltrateResultBean(FiltrateResultBean filtrateResultBean) {
        this.filtrateResultBean = filtrateResultBean;
    }

    public List<AttachmentBean> getAllAttachment() {
        return allAttachmentLiveData.getValue();
    }

    /**
     * Returns the live removal list itself, which the removal chain reads and shrinks.
     */
    public List<AttachmentBean> getAllRemoveAttachment() {
        return allRemoveLiveData.getValue();
    }

    /**
     * Only noticeId decides: null sends a create, anything else sends an edit of that notice.
     */
    public void postNotice(RequestNoticeBean bean) {
        if (noticeId == null)
            addNotice(bean);
        else
            putNotice(bean);
    }

    /**
     * 请求通知详情
     */
    private void getDetail() {
        showLoading();
        ApiUtils.getTokenApi().getNoticeDetail(noticeId)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<NoticeDetailBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<NoticeDetailBean> baseBean) {
                        closeLoading();

                        // A null or empty attachment list from the server keeps the current list
                        // unchanged instead of clearing it.
                        ArrayList<AttachmentBean> list = baseBean.getContent().getAttachments();
                        if (list != null && list.size() > 0) {
                            getAllAttachment().clear();
                            getAllAttachment().addAll(list);
                            allAttachmentLiveData.setValue(getAllAttachment());
                        }

                        detailBeanLiveData.setValue(baseBean.getContent());

                        // Marking as read is a separate request sent after the detail is
                        // published, and its result is ignored.
                        if (!baseBean.getContent().isReaded()) {
                            readNotice();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                        finishThis();
                    }
                });
    }

    private void readNotice() {
        ApiUtils.getTokenApi().getReadNotice(noticeId)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean baseBean) {

                    }
                });
    }

    /**
     * 接口使用文件流形式提交
     */
    private void putNotice(RequestNoticeBean bean) {
        showLoading();
        ApiUtils.getTokenApi().putNotice(UploadUtils.objectToRequestBody(bean))
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<NoticeDetailBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<NoticeDetailBean> baseBean) {
                        // Take the id the server returns before starting the removal chain, which
                        // sends that id with each delete and upload.
                        noticeId = baseBean.getContent().getId();
                        requestRemoveAllAttachment();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                        ToastUtils.showShort("发布失败");
                    }
                });
    }

    /**
     * 接口使用文件流形式提交
     */
    private void addNotice(RequestNoticeBean bean) {
        showLoading();
        ApiUtils.getTokenApi().poseNotice(UploadUtils.objectToRequestBody(bean))
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<NoticeDetailBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<NoticeDetailBean> baseBean) {
                        // The upload request is addressed by this new id, so it must be stored
                        // before postAllAttachment runs.
                        noticeId = baseBean.getContent().getId();

                        postAllAttachment();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                        ToastUtils.showShort("发布失败");
                    }
                });
    }

    private void postAllAttachment() {
        Map map = new HashMap<>();
        int index = 0;
        // Only entries with a file path and no server id are uploaded, keyed by a counter that
        // counts just those. For example, [server item, local /a, local /b] gives {"0": "/a", "1":
        // "/b"}.
        for (AttachmentBean bean : getAllAttachment()) {
            if (!TextUtils.isEmpty(bean.getFileUrl()) && TextUtils.isEmpty(bean.getId())) {
                map.put("" + index, bean.getFileUrl());
                index++;
            }
        }

        // With no new files, the request is skipped and the notice is reported as published at
        // once.
        if (map.size() > 0) {
            ((ObservableLife) ApiUtils.getTokenApi().postNoticeAttachment(noticeId, UploadUtils.pathsToPartOfFile(map))
                    .compose(RxUtil.rxSchedulerHelper())
                    .as(RxLife.asOnMain(this)))
                    .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<AttachmentBean>>>() {
                        @Override
                        protected void onSuccess(BaseBean<ArrayList<AttachmentBean>> baseBean) {
                            closeLoading();
                            ToastUtils.showShort("发布成功");
                            finishThis();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            closeLoading();
                            postError(e);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // The list refresh runs on completion rather than in onSuccess, so a
                            // failed upload does not refresh it.
                            RxBusUtils.upDataNoticeList();
                        }
                    });
        } else {
            closeLoading();
            RxBusUtils.upDataNoticeList();
            ToastUtils.showShort("发布成功");
            finishThis();
        }
    }

    private void requestRemoveAllAttachment() {
        showLoading();
        removeNextAttachment();
    }

    private void removeNextAttachment() {
        Map<String, Object> map = new HashMap<>();
        AttachmentBean removing = null;
        // Picks the first entry with a server id; entries without one are skipped and never sent.
        // For example, [A id 1, B no id, C id 3] deletes 1, then 3, then finds only B and moves on
        // to the upload.
        for (AttachmentBean bean : getAllRemoveAttachment()) {
            if (!TextUtils.isEmpty(bean.getId())) {
                map.put("attId", bean.getId());
                removing = bean;
                break;
            }
        }
        // Copied into a final variable so the callback can remove exactly this entry.
        final AttachmentBean removed = removing;

        if (map.size() > 0) {
            // The notice id is added only when there is an attachment to delete.
            map.put("noticeId", noticeId);
            ApiUtils.getTokenApi().deleteNoticeAttachment(map)
                    .compose(RxUtil.rxSchedulerHelper())
                    .as(RxLife.asOnMain(this))
                    .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<AttachmentBean>>>() {
                        @Override
                        protected void onSuccess(BaseBean<ArrayList<AttachmentBean>> baseBean) {
                            // Each entry leaves the removal list only after the server accepts
                            // its deletion; the upload step runs once none remain.
                            getAllRemoveAttachment().remove(removed);
                            removeNextAttachment();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed delete stops the chain: the remaining entries stay in the
                            // removal list and no upload is made.
                            super.onError(e);
                            closeLoading();
                            postError(e);
                        }
                    });
        } else {
            postAllAttachment();
        }
    }
}
