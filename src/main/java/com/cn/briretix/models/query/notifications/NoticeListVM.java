/*
 * Holds the notice list for the screen as a single list inside LiveData. It loads that list from
 * the signed API using the current filter's station and time range, and flattens the server's
 * station groups into header and item rows. Deleting removes a row locally once the server
 * confirms. Topping a notice instead signals updateListLiveData so the owner can reload. The
 * filter starts as a time-and-station filter and can be replaced with setFilterModel before the
 * next getNoticeList call.
 */
package com.cn.briretix.models.query.notifications;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.cn.selvenor.base.ApiResponseCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.ApiResponse;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.bean.FilterModel;
import com.cn.briretix.bean.GroupNoticeBean;
import com.cn.briretix.bean.ListNoticeBean;
import com.cn.briretix.bean.NoticeBean;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

public class NoticeListVM extends BaseViewModel {

    /**
     * Read through isLoaded; stays false when loads fail.
     */
    private boolean loaded;

    private MutableLiveData<List<ListNoticeBean>> allNoticeLiveData;

    private FilterModel filterModel;

    private MutableLiveData<Boolean> updateListLiveData;

    public NoticeListVM(Application application) {
        super(application);
        if (allNoticeLiveData == null) {
            allNoticeLiveData = new MutableLiveData<>();
            // Starting with an empty list means getAllNotices does not return null before the
            // first load.
            allNoticeLiveData.setValue(new ArrayList<ListNoticeBean>());
        }

        if (filterModel == null) {
            filterModel = new FilterModel();
            filterModel.setFilterDataTypes(FilterModel.FILTER_DATA_TYPE_TIME_AND_STATION);
        }

        if (updateListLiveData == null) {
            updateListLiveData = new MutableLiveData<>();
        }
    }

    public void getNoticeList() {
        PatrolApiUtils.getSignedApi().getNoticeList(filterModel.getStationId(),
                filterModel.getQueryBegin(), filterModel.getQueryEnd()).subscribeOn(Schedulers.io()).observeOn(
                Schedulers.io()).as(RxLife.asOnMain(this)).subscribe(new ApiResponseCallBack<ApiResponse<ArrayList<GroupNoticeBean>>>() {
            @Override
            public void onSuccess(ApiResponse<ArrayList<GroupNoticeBean>> response) {
                // Set only on success, so loaded tells whether any load has completed.
                loaded = true;
                List<GroupNoticeBean> groupList = response.getContent();
                // The station names seen in this response.
                List<String> titles = new ArrayList<>();
                List<ListNoticeBean> allNoticeList = new ArrayList<>();
                // Example: groups A (2 notices), B (1), A (0) flatten to header A, a1, a2, header
                // B, b1, header A; the second A header is marked as a repetition, as any items
                // under it would be.
                for (GroupNoticeBean groupNotice : groupList) {
                    ListNoticeBean listNoticeBean = new ListNoticeBean();
                    allNoticeList.add(listNoticeBean);
                    listNoticeBean.setType(1);
                    // This header's repetition flag is copied to each of its items below.
                    boolean repetition = false;
                    if (!titles.contains(groupNotice.getStation())) {
                        //没有包含
                        titles.add(groupNotice.getStation());
                        listNoticeBean.setRepetition(false);
                        repetition = false;
                    } else {
                        listNoticeBean.setRepetition(true);
                        //包含
                        repetition = true;
                    }
                    listNoticeBean.setStationName(groupNotice.getStation());
                    listNoticeBean.setContents(new ArrayList<ListNoticeBean>());
                    // A group with null contents still adds its header, with an empty contents
                    // list.
                    if (groupNotice.getContents() != null) {
                        for (NoticeBean noticeBean : groupNotice.getContents()) {
                            ListNoticeBean item = new ListNoticeBean();
                            item.setType(0);
                            item.setStation(noticeBean.getStation());
                            item.setId(noticeBean.getId());
                            item.setPublisher(noticeBean.getPublisher());
                            item.setTime(noticeBean.getTime());
                            item.setUnread(noticeBean.isUnread());
                            item.setTitle(noticeBean.getTitle());
                            item.setRepetition(repetition);
                            listNoticeBean.getContents().add(item);
                        }
                    }
                    // Items follow their header directly, which is the order in which the adapter
                    // shows them.
                    allNoticeList.addAll(listNoticeBean.getContents());
                }

                // The same list instance is cleared and refilled on the main thread, so anyone
                // holding getAllNotices() sees the new rows.
                getAllNotices().clear();
                getAllNotices().addAll(allNoticeList);
                allNoticeLiveData.postValue(getAllNotices());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                postError(e);
                // An error posts the failure and then calls finishThis; the list keeps its
                // previous rows.
                finishThis();
            }
        });
    }

    public void deleteNotice(ListNoticeBean listNoticeBean) {
        // The loading indicator is closed on both success and error.
        showLoading();
        PatrolApiUtils.getSignedApi().deleteNotice(listNoticeBean.getId()).compose(RxUtil.rxSchedulerHelper()).as(RxLife.as(this)).subscribe(new ApiResponseCallBack<ApiResponse>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                closeLoading();
                postError(e);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                closeLoading();
                // Removal uses the bean's equals and does not reload from the server; the same
                // list instance is set again to notify observers.
                getAllNotices().remove(listNoticeBean);
                allNoticeLiveData.setValue(getAllNotices());
            }
        });
    }

    /**
     * Every update publishes the same list instance, so observers should read its contents rather
     * than compare references.
     */
    public MutableLiveData<List<ListNoticeBean>> getAllNoticeLiveData() {
        return allNoticeLiveData;
    }

    public List<ListNoticeBean> getAllNotices() {
        return allNoticeLiveData.getValue();
    }

    public FilterModel getFilterModel() {
        return filterModel;
    }

    /**
     * A replaced filter takes effect on the next getNoticeList call; nothing reloads here.
     */
    public void setFilterModel(FilterModel filterModel) {
        this.filterModel = filterModel;
    }

    public MutableLiveData<Boolean> getUpdateListLiveData() {
        return updateListLiveData;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void topNotice(ListNoticeBean listNoticeBean) {
        showLoading();
        // Always sends true, so this call only pins a notice and never unpins one.
        PatrolApiUtils.getSignedApi().topNotice(listNoticeBean.getId(), true).compose(RxUtil.rxSchedulerHelper()).as(RxLife.as(this)).subscribe(new ApiResponseCallBack<ApiResponse>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                closeLoading();
                postError(e);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                closeLoading();
                ToastUtils.showShort("置顶成功");
                // Rows are not reordered locally; refreshing is left to observers of
                // updateListLiveData.
                updateListLiveData.setValue(Boolean.TRUE);
            }
        });
    }
}
