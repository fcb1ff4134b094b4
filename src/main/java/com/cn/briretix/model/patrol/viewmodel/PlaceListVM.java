/*
 * Loads the place list from the server into a LiveData that starts with an empty list.
 * requestDatas runs the request on an IO thread and posts the result. isRequest turns true once
 * any response or error has arrived.
 */
package com.cn.briretix.model.patrol.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.cn.selvenor.base.BaseBeanCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.BaseBean;
import com.cn.briretix.bean.PlacesBean;
import com.cn.briretix.network.ApiUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PlaceListVM extends BaseViewModel {

    private MutableLiveData<List<PlacesBean>> placesLiveData;

    public PlaceListVM(Application application) {
        super(application);
        // The field has no initializer, so this always runs and gives getPlaces a non-null empty
        // list before the first response.
        if (placesLiveData == null) {
            placesLiveData = new MutableLiveData<>();
            placesLiveData.setValue(new ArrayList<>());
        }

    }

    public MutableLiveData<List<PlacesBean>> getPlacesLiveData() {
        return placesLiveData;
    }

    public List<PlacesBean> getPlaces() {
        return placesLiveData.getValue();
    }

    /**
     * Becomes true after the first request finishes, whether it succeeded or failed, and is never
     * reset.
     */
    private boolean isRequest;

    public boolean isRequest() {
        return isRequest;
    }

    public void requestDatas() {
        // Both subscribeOn and observeOn use the IO scheduler, so the callbacks run off the main
        // thread; that is why they use postValue, since setValue would throw there.
        ApiUtils.getTokenApi().getPlaces(null)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<PlacesBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<PlacesBean>> baseBean) {
                        isRequest = true;
                        placesLiveData.postValue(baseBean.getContent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        isRequest = true;
                        // On error the current list is posted again, so observers still get a
                        // notification and can read isRequest.
                        placesLiveData.postValue(getPlaces());
                    }
                });

    }
}
