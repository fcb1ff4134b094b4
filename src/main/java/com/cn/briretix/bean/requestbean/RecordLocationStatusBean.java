/*
 * Describes how a recorded position was obtained: its accuracy, the provider that produced it and
 * a trust level. UploadRecordBean carries it as its location status.
 */
package com.cn.briretix.bean.requestbean;

/**
 * All three fields are boxed types, so an unset value stays null and can be told apart from zero.
 */
public class RecordLocationStatusBean {
    /*精度度*/
    private Float LocationAccuracy;
    /*定位类型 Gps定位 Beacon定位*/
    private String LocationProvider;
    /*定位可信度,可信度更高数值更大*/
    private Integer LocationTrustedLevel;

    public Float getLocationAccuracy() {
        return LocationAccuracy;
    }

    public String getLocationProvider() {
        return LocationProvider;
    }

    public Integer getLocationTrustedLevel() {
        return LocationTrustedLevel;
    }

    public void setLocationAccuracy(Float locationAccuracy) {
        LocationAccuracy = locationAccuracy;
    }

    public void setLocationProvider(String locationProvider) {
        LocationProvider = locationProvider;
    }

    public void setLocationTrustedLevel(Integer locationTrustedLevel) {
        LocationTrustedLevel = locationTrustedLevel;
    }
}
