/*
 * Supplies the home tab with banner items and the latest notice, and drives banner auto-scroll.
 * The banner list starts with one empty BannerBean. parseBanner replaces the list's contents in
 * place only when the server returns a non-empty list, so a null or empty response keeps what is
 * shown. bannerStar moves a RecyclerView forward one item every five seconds, wraps to the start,
 * and stops when there is at most one item. requestLastNotice publishes the server notice as it
 * is.
 */
package com.cn.briretix.model.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.selvenor.base.BaseBeanCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.BaseBean;
import com.cn.brisarex.utils.RxUtil;
import com.cn.briretix.bean.BannerBean;
import com.cn.briretix.bean.NoticeBean;
import com.cn.briretix.network.ApiUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeFragVM extends BaseViewModel {
    private MutableLiveData<List<BannerBean>> homeBannerLiveData;
    private MutableLiveData<NoticeBean> lastNoticeLiveData;
    /**
     * The running auto-scroll subscription. bannerStar disposes the previous one before replacing
     * it, so only one timer runs.
     */
    private Disposable disposable;

    public HomeFragVM(@NonNull Application application) {
        super(application);
        if (homeBannerLiveData == null) {
            //初始化
            homeBannerLiveData = new MutableLiveData<>();
            ArrayList<BannerBean> dataList = new ArrayList<>();
            // One placeholder item keeps the list non-empty before the first response.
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
        // RxLife.asOnMain delivers the result on the main thread, which parseBanner's setValue
        // needs, and ends the call along with this view model.
        ApiUtils.getTokenApi().getHomeBanner().compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<BannerBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<BannerBean>> value) {
                        parseBanner(value.getContent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 解析banner数据
     */
    private void parseBanner(List<BannerBean> value) {
        List<BannerBean> bean = getAllBanner();
        // A null or empty response keeps the old list, including the placeholder.
        if (value != null && value.size() > 0) {
            bean.clear();
            bean.addAll(value);
            // setValue with the same list instance still notifies observers.
            homeBannerLiveData.setValue(bean);
        }
    }

    /**
     * 开启banner自动滚动
     */
    public void bannerStar(final RecyclerView recyclerView) {
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = Observable.interval(5000, TimeUnit.MILLISECONDS)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        // The next position is the first visible item + 1, wrapping to 0 past the
                        // end. With 3 items and item 2 visible, 3 is not below 3, so it scrolls to
                        // 0. An adapter and a LinearLayoutManager must be set on the RecyclerView.
                        int count = recyclerView.getAdapter().getItemCount();
                        int position = ((LinearLayoutManager) recyclerView.getLayoutManager())
                                .findFirstVisibleItemPosition();
                        if (count > 1) {
                            int temp = position + 1;
                            if (temp < count) {
                                recyclerView.smoothScrollToPosition(temp);
                            } else {
                                recyclerView.smoothScrollToPosition(0);
                            }
                        } else {
                            // With one item or none there is nothing to rotate, so the timer
                            // stops, and bannerStar must be called again when more items arrive.
                            disposable.dispose();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * 请求最后一条通知
     */
    public void requestLastNotice() {
        ApiUtils.getTokenApi().getLastNotice().compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<NoticeBean>>() {

                    @Override
                    protected void onSuccess(BaseBean<NoticeBean> value) {
                        // The content is published exactly as received, null included.
                        lastNoticeLiveData.setValue(value.getContent());
                    }
                });
    }

}
