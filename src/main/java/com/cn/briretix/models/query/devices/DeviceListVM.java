/*
 * Loads the device list from the signed API and groups it by station name. The result is published
 * as LiveData for the device list screen. A loaded flag records that a request has finished, with
 * or without success.
 */
package com.cn.briretix.models.query.devices;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.cn.selvenor.base.ApiResponseCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.ApiResponse;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.bean.DeviceBean;
import com.cn.briretix.bean.GroupDeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.rxjava.rxlife.RxLife;

import io.reactivex.schedulers.Schedulers;

public class DeviceListVM extends BaseViewModel {
    private boolean loaded;
    private MutableLiveData<List<GroupDeviceBean>> devices;
    private ArrayList<String> titleList;

    public void requestDevices(){
        // Both the request and its callbacks run on the io scheduler, which is why results are
        // published with postValue rather than setValue; RxLife ties the subscription to this view
        // model.
        PatrolApiUtils.getSignedApi().getDevices().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).as(RxLife.as(this)).subscribe(new ApiResponseCallBack<ApiResponse<ArrayList<DeviceBean>>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                DeviceListVM.this.postError(e);
                // Even a failed request marks loading finished and re-posts the current list, so
                // the observer still runs and hides the loading view.
                DeviceListVM.this.loaded = true;
                devices.postValue(getDevices());
            }

            @Override
            public void onSuccess(ApiResponse<ArrayList<DeviceBean>> apiResponse) {
                DeviceListVM.this.loaded = true;
                DeviceListVM.this.parseToGroupDevices(apiResponse.getContent());
            }
        });
    }

    public DeviceListVM(Application app) {
        super(app);
        if(null == devices)
        {
            devices = new MutableLiveData<>();
            // Starting with an empty list means getDevices returns a non-null list before any
            // response arrives.
            devices.setValue(new ArrayList<>());
            titleList = new ArrayList<>();
        }
    }

    public List<GroupDeviceBean> getDevices() {
        return devices.getValue();
    }

    public MutableLiveData<List<GroupDeviceBean>> getDevicesLiveData() {
        return devices;
    }

    public boolean isLoaded() {return loaded;}

    /**
     * 依造站点区分设备
     * @param _devices 设备列表
     */
    public void parseToGroupDevices(List<DeviceBean> _devices) {
        // The input list must not be null. Devices are bucketed by station name into groupingBy's
        // HashMap, so group order follows map iteration, not input order. For example, devices at
        // stations A, B, A give two headers: A with two devices and B with one.
        List<GroupDeviceBean> as_group_devices =
                _devices.stream().collect(Collectors.groupingBy(DeviceListVM::stationNameOf)).entrySet().stream().map(DeviceListVM::toGroupDevice).collect(Collectors.toList());
        devices.postValue(as_group_devices);
    }

    private static String stationNameOf(DeviceBean device){
        // A device with no station, or a station with no name, is grouped under an empty name.
        if(null == device.getStation() || null == device.getStation().getName())
        {
            return "";
        }
        return device.getStation().getName();
    }

    private static GroupDeviceBean toGroupDevice(Map.Entry<String, List<DeviceBean>> entry){
        GroupDeviceBean groupDeviceBean = new GroupDeviceBean();
        groupDeviceBean.setGroupHeader(true);
        groupDeviceBean.setStationName(entry.getKey());
        // Each group holds its own copy of the device list, which the adapter later inserts and
        // removes when the header is clicked.
        groupDeviceBean.setContents(new ArrayList<>(entry.getValue()));
        return groupDeviceBean;
    }
}
