/*
 * Holds the notice list for one station filter and runs list-level actions on it. getNoticeList
 * fetches notices grouped by the server, flattens them with OtherUtils.groupNotice2ListNotice and
 * refills the single list inside allNoticeLiveData. deleteNotice drops the deleted item from that
 * list locally. topNotice leaves the list alone and signals updateListLiveData so an observer can
 * fetch it again.
 */
package com.cn.briretix.model.patrol.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.selvenor.base.BaseBeanCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.BaseBean;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.briretix.bean.FiltrateResultBean;
import com.cn.briretix.bean.GroupNoticeBean;
import com.cn.briretix.bean.ListNoticeBean;
import com.cn.briretix.network.ApiUtils;
import com.cn.briretix.utils.OtherUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NoticeVM extends BaseViewModel {

    /**
     * Begins as an empty list that each load clears and refills in place, so getAllNotices returns
     * that same instance.
     */
    private MutableLiveData<List<ListNoticeBean>> allNoticeLiveData;
    /**
     * Defaults to type 1. getNoticeList reads its station id, so replacing the filter changes
     * which station the next load asks for.
     */
    private FiltrateResultBean filtrateResultBean;

    private MutableLiveData<Boolean> updateListLiveData;

    /**
     * Turns true on the first successful load and is not reset anywhere in this class, so it tells
     * whether at least one load has succeeded.
     */
    private boolean isRequest;

    public NoticeVM(@NonNull Application application) {
        super(application);

        if (allNoticeLiveData == null) {
            allNoticeLiveData = new MutableLiveData<>();
            allNoticeLiveData.setValue(new ArrayList<>());
        }

        if (filtrateResultBean == null) {
            filtrateResultBean = new FiltrateResultBean();
            filtrateResultBean.setType(1);
        }

        if (updateListLiveData == null) {
            updateListLiveData = new MutableLiveData<>();
        }
    }

    public MutableLiveData<List<ListNoticeBean>> getAllNoticeLiveData() {
        return allNoticeLiveData;
    }

    public MutableLiveData<Boolean> getUpdateListLiveData() {
        return updateListLiveData;
    }

    public boolean isRequest() {
        return isRequest;
    }

    public List<ListNoticeBean> getAllNotices() {
        return allNoticeLiveData.getValue();
    }

    public FiltrateResultBean getFiltrateResultBean() {
        return filtrateResultBean;
    }

    public void setFiltrateResultBean(FiltrateResultBean filtrateResultBean) {
        this.filtrateResultBean = filtrateResultBean;
    }

    /**
     * 获取通知列表
     */
    public void getNoticeList() {
        // No loading indicator is shown for this request. Results are delivered on the main
        // thread, where the list is refilled.
        ApiUtils.getTokenApi().getNoticeList(filtrateResultBean.getStationId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<GroupNoticeBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<GroupNoticeBean>> baseBean) {
                        isRequest = true;

                        // The grouped response is flattened before it replaces the list contents,
                        // so observers receive only ListNoticeBean rows.
                        List<ListNoticeBean> list = OtherUtils.groupNotice2ListNotice(baseBean.getContent());
                        getAllNotices().clear();
                        getAllNotices().addAll(list);
                        allNoticeLiveData.postValue(getAllNotices());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        // A failed list load calls finishThis as well as posting the error, unlike
                        // the delete and top actions, which only post it.
                        finishThis();
                    }
                });
    }

    public void deleteNotice(ListNoticeBean bean) {
        showLoading();
        ApiUtils.getTokenApi().deleteNotice(bean.getId())
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean baseBean) {
                        closeLoading();
                        // Removes the same object that was passed in, so the list updates without
                        // a refetch. If that object is no longer in the list, nothing is removed.
                        getAllNotices().remove(bean);
                        allNoticeLiveData.setValue(getAllNotices());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                    }
                });
    }

    public void topNotice(ListNoticeBean bean) {
        showLoading();

        // Always sends true, so this only pins a notice; unpinning is not done here.
        ApiUtils.getTokenApi().topNotice(bean.getId(), true)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean baseBean) {
                        closeLoading();

                        ToastUtils.showShort("置顶成功");
                        // The new order comes from the server, so the list is not edited here.
                        // Setting true each time lets an observer reload it.
                        updateListLiveData.setValue(true);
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
