/*
 * Listener receiving one converted longitude/latitude from LocationServiceUtil.startLocationOnce.
 */
package com.cn.briretix.locations;

public interface LocationOnceCallback {
    void onGetLocation(double longitude,double latitude);
}
