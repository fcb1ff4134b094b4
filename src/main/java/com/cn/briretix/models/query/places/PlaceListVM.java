/*
 * Holds the place list in LiveData and fetches it from the signed API, and the activity observes
 * that LiveData. loaded turns true after the first reply or error and is never reset here, so it
 * marks that at least one request has finished.
 */
package com.cn.briretix.models.query.places;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.cn.selvenor.base.ApiResponseCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.ApiResponse;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.bean.PlacesBean;

import java.util.ArrayList;
import java.util.List;

import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;

public class PlaceListVM extends BaseViewModel {
    private MutableLiveData<List<PlacesBean>> placesLiveData;
    private boolean loaded;

    public PlaceListVM(Application application) {
        super(application);
        if (placesLiveData == null) {
            placesLiveData = new MutableLiveData<>();
            // Starting with an empty list lets the activity build its first adapter before any
            // reply.
            placesLiveData.setValue(new ArrayList<>());
        }
    }

    public List<PlacesBean> getPlaces() {
        return placesLiveData.getValue();
    }

    public MutableLiveData<List<PlacesBean>> getPlacesLiveData() {
        return placesLiveData;
    }

    public void requestDatas() {
        PatrolApiUtils.getSignedApi().getPlaces(null)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .as(RxLife.as(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<ArrayList<PlacesBean>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        loaded = true;
                        // Reposting the unchanged list still wakes the observer, so the activity
                        // hides its spinner after a failure.
                        placesLiveData.postValue(getPlaces());
                    }

                    @Override
                    public void onSuccess(ApiResponse<ArrayList<PlacesBean>> response) {
                        loaded = true;
                        placesLiveData.postValue(response.getContent());
                    }
                });
    }

    public boolean isLoaded() {
        return loaded;
    }
}
