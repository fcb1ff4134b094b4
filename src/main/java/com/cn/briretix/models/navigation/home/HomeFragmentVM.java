/*
 * Holds the home tab's banner list and latest notice as LiveData and fills them from the signed
 * API. The banner LiveData starts with one blank BannerBean. requestBanner replaces the list
 * contents in place, while requestLastNotice stores the reply content as it is. Both requests are
 * tied to this view model's lifetime through RxLife.
 */
package com.cn.briretix.models.navigation.home;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.selvenor.base.ApiResponseCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.ApiResponse;
import com.cn.brisarex.utils.RxUtil;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.bean.BannerBean;
import com.cn.briretix.bean.NoticeBean;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab data: the banner list and the latest notice (ported from model.home.viewmodel.HomeFragVM).
 */
public class HomeFragmentVM extends BaseViewModel {
    private MutableLiveData<List<BannerBean>> homeBannerLiveData;
    private MutableLiveData<NoticeBean> lastNoticeLiveData;

    public HomeFragmentVM(@NonNull Application application) {
        super(application);
        if (homeBannerLiveData == null) {
            homeBannerLiveData = new MutableLiveData<>();
            ArrayList<BannerBean> dataList = new ArrayList<>();
            // One blank BannerBean gives the banner list a single item before any reply arrives.
            dataList.add(new BannerBean());
            homeBannerLiveData.setValue(dataList);
        }
        if (lastNoticeLiveData == null) {
            lastNoticeLiveData = new MutableLiveData<>();
        }
    }

    public MutableLiveData<List<BannerBean>> getHomeBannerLiveData() {
        return homeBannerLiveData;
    }

    public MutableLiveData<NoticeBean> getLastNoticeLiveData() {
        return lastNoticeLiveData;
    }

    /**
     * Returns the live list object, not a copy; HomeFragment's adapter and parseBanner both work
     * on this same instance.
     */
    public List<BannerBean> getAllBanner() {
        return homeBannerLiveData.getValue();
    }

    public NoticeBean getLastNoticeBean() {
        return lastNoticeLiveData.getValue();
    }

    /**
     * 请求apphomebanner
     */
    public void requestBanner() {
        PatrolApiUtils.getSignedApi().getHomeBanner()
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<ArrayList<BannerBean>>>() {
                    @Override
                    public void onSuccess(ApiResponse<ArrayList<BannerBean>> value) {
                        // Only onSuccess updates the banners, so a request that does not succeed
                        // leaves the current list untouched.
                        parseBanner(value.getContent());
                    }
                });
    }

    /**
     * 解析banner数据
     */
    private void parseBanner(List<BannerBean> value) {
        List<BannerBean> bean = getAllBanner();
        // A null or empty reply keeps the current list, so the placeholder or the previous banners
        // stay. For example, a reply of three banners clears the one placeholder and leaves three
        // items.
        if (value != null && value.size() > 0) {
            bean.clear();
            bean.addAll(value);
            // setValue with the same list instance still notifies observers, and that is what
            // triggers the adapter refresh.
            homeBannerLiveData.setValue(bean);
        }
    }

    /**
     * 请求最后一条通知
     */
    public void requestLastNotice() {
        PatrolApiUtils.getSignedApi().getLastNotice()
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<NoticeBean>>() {
                    @Override
                    public void onSuccess(ApiResponse<NoticeBean> value) {
                        // A null content is stored as well; the fragment then shows an empty title
                        // and ignores taps on it.
                        lastNoticeLiveData.setValue(value.getContent());
                    }
                });
    }
}
