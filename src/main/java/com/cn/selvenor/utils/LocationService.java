/*
 * Wraps one AMapLocationClient built on the application context and applies default options at
 * construction. Listener, option and lifecycle calls are passed to the client. setLocationOption
 * stops a running client and does not restart it, so start() must follow any option change.
 * objLock guards creation, start, stop and destroy, but not listener registration or option
 * changes.
 */
package com.cn.selvenor.utils;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cn.brisarex.base.BaseApplication;

public class LocationService {

    private AMapLocationClient locationClient = null;
    /**
     * Guards the client's creation and its start, stop and destroy calls, so those calls serialize
     * across threads.
     */
    private Object objLock = new Object();

    /**
     * 使用定位常用配置实例化LocationService
     */
    public LocationService() {
        synchronized (objLock) {
            if (locationClient == null) {
                locationClient = new AMapLocationClient(BaseApplication.getInstance());
                // The client starts with continuous 2-second updates unless a caller replaces the
                // options.
                setLocationOption(getDefaultLocationClientOption());
            }
        }

    }

    /**
     * 注册定位监听器
     */
    public boolean registerListener(AMapLocationListener listener) {
        boolean isSuccess = false;
        if (listener != null) {
            // A null listener is ignored and returns false, and the client is left untouched.
            locationClient.setLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 注销定位监听器
     */
    public void unregisterListener(AMapLocationListener listener) {
        if (listener != null) {
            locationClient.unRegisterLocationListener(listener);
        }
    }

    /**
     * 设置定位参数，始终返回false
     */
    public boolean setLocationOption(AMapLocationClientOption option) {
        boolean isSuccess = false;
        if (option != null) {
            // A running client is stopped before the new option is applied and is left stopped.
            // Call start() afterwards to resume.
            if (locationClient.isStarted()) {
                locationClient.stopLocation();
            }
            locationClient.setLocationOption(option);
        }
        return isSuccess;
    }

    /**
     * 返回单次定位参数
     */
    public AMapLocationClientOption getOneLocationClientOption() {
        // Builds on the default option and turns on once-location, which overrides its
        // setOnceLocation(false).
        AMapLocationClientOption mOption = getDefaultLocationClientOption().setOnceLocation(true);
        return mOption;
    }

    public AMapLocationClientOption getDefaultLocationClientOption() {

        // A new option object is built on each call, so callers may change it without affecting
        // others.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // 高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 关闭gps优先
        mOption.setGpsFirst(false);
        // 网络请求超时时间30秒
        mOption.setHttpTimeOut(30000);
        // 定位间隔2秒
        mOption.setInterval(2000);
        // 返回地址信息
        mOption.setNeedAddress(true);
        // 连续定位
        mOption.setOnceLocation(false);
        // 等待wifi刷新
        mOption.setOnceLocationLatest(true);
        // 使用HTTP定位协议
        AMapLocationClientOption.setLocationProtocol(
                AMapLocationClientOption.AMapLocationProtocol.HTTP);
        // 不使用传感器
        mOption.setSensorEnable(false);
        // 开启wifi扫描
        mOption.setWifiScan(true);
        // 使用缓存定位
        mOption.setLocationCacheEnable(true);
        // The protocol setter above is a static call on the option class, so its effect is not
        // tied to this mOption instance.
        return mOption;
    }

    public void start() {
        synchronized (objLock) {
            // The isStarted check makes repeated start() calls harmless, since a running client is
            // not started again.
            if (locationClient != null && !locationClient.isStarted()) {
                locationClient.startLocation();
            }
        }
    }

    public void stop() {
        synchronized (objLock) {
            // Stopping an already stopped client is skipped.
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.stopLocation();
            }
        }
    }

    public void onDestroy() {
        synchronized (objLock) {
            if (locationClient != null) {
                // The client is destroyed but the field keeps the reference, so isStart and
                // getLocationClient still return it.
                locationClient.onDestroy();
            }
        }
    }


    public boolean isStart() {
        // Reads the client state without taking objLock.
        return locationClient.isStarted();
    }


    public AMapLocationClient getLocationClient() {
        return locationClient;
    }
}
