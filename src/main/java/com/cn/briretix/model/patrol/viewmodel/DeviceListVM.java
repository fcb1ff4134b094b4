/*
 * Loads the device list from the token API and regroups it by station name into header entries
 * exposed through LiveData. requestDevices subscribes on an IO thread. On success it sets
 * isRequest and hands the content to parseToGroupDevices, which posts the grouped list. On failure
 * the error is posted and isRequest is still set, so the view can tell a finished request from one
 * not yet made.
 */
package com.cn.briretix.model.patrol.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.selvenor.base.BaseBeanCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.BaseBean;
import com.cn.briretix.bean.DeviceBean;
import com.cn.briretix.bean.GroupDeviceBean;
import com.cn.briretix.network.ApiUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class DeviceListVM extends BaseViewModel {
    /**
     * Becomes true once any response or error arrives and is never reset.
     */
    private boolean isRequest;

    private MutableLiveData<List<GroupDeviceBean>> devices;
    private ArrayList<String> titleList;

    public MutableLiveData<List<GroupDeviceBean>> getDevicesLiveData() {
        return devices;
    }

    public List<GroupDeviceBean> getDevices() {
        return devices.getValue();
    }

    public boolean isRequest() {
        return isRequest;
    }


    public DeviceListVM(@NonNull Application application) {
        super(application);
        // The field is null in a new instance, so this branch runs and getDevices returns an empty
        // list rather than null before the first load.
        if (devices == null) {
            devices = new MutableLiveData<>();
            devices.setValue(new ArrayList<>());
            titleList = new ArrayList<>();
        }
    }

    public void parseToGroupDevices(List<DeviceBean> deviceBeans) {
        // Each device needs a station with a name, because Collectors.groupingBy throws on a null
        // key; it collects into a HashMap, so group order follows hashing, not input order.
        Map<String, List<DeviceBean>> listMap = deviceBeans.stream().collect(Collectors.groupingBy(d -> d.getStation().getName()));

        // Each station becomes one header bean holding a copy of that station's devices. For
        // example, A and C at X and B at Y give two headers: X with [A, C] and Y with [B].
        List<GroupDeviceBean> groupDeviceBeans = listMap.entrySet().stream().map(group -> {
            GroupDeviceBean groupDeviceBean = new GroupDeviceBean();
            groupDeviceBean.setGroupHeader(true);
            groupDeviceBean.setStationName(group.getKey());
            groupDeviceBean.setContents(new ArrayList<>(group.getValue()));
            return groupDeviceBean;
        }).collect(Collectors.toList());
        // postValue is used because this runs on the IO thread; it replaces the whole list object
        // instead of changing the old one.
        devices.postValue(groupDeviceBeans);

    }

    public void requestDevices() {
        Observable<BaseBean<ArrayList<DeviceBean>>> deviceBeanObservable = ApiUtils.getTokenApi().getDevices();
        // RxLife.as(this) ties the subscription to this view model, and the callbacks also run on
        // IO, which is why parseToGroupDevices must post its result.
        deviceBeanObservable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<DeviceBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<DeviceBean>> deviceBeans) {
                        isRequest = true;
                        parseToGroupDevices(deviceBeans.getContent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                        isRequest = true;
                    }
                });
    }
}
