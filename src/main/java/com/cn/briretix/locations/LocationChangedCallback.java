/*
 * Listener for continuous position fixes delivered by LocationServiceUtil.startLocations.
 */
package com.cn.briretix.locations;

public interface LocationChangedCallback {
    void onLocationChanged(double longitude,double latitude,float speed,String provider,int locationType, float accuracy);
}
