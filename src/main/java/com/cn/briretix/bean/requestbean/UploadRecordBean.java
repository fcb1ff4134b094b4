/*
 * Holds one punch record for upload: the card and its type, the device, when it happened, the
 * linked plan step, signal strength and position. It also nests a RecordLocationStatusBean that
 * says how the position was found. Every field is set through its own setter and stored unchanged,
 * without checks.
 */
package com.cn.briretix.bean.requestbean;

public class UploadRecordBean {

    /*卡号*/
    private String Card;
    /*卡类型*/
    private int CardType;
    /*打卡设备*/
    private String Device;
    /*经纬度*/
    private Double latitude;
    /*定位类型 Gps定位 Beacon定位*/
    private RecordLocationStatusBean LocationStatus;


    /**
     * Longitude and latitude are boxed Doubles, so a record with no position leaves both null
     * instead of 0.0.
     */
    private Double longitude;
    /*计划任务步骤Id*/
    private String PlanId;
    /**
     * Boxed, so a record with no signal reading keeps null.
     */
    private Integer rssi;
    /**
     * Kept as a plain string; this class checks no time format.
     */
    private String Time;

    public String getCard() {
        return Card;
    }

    public int getCardType() {
        return CardType;
    }

    public String getDevice() {
        return Device;
    }

    public Double getLatitude() {
        return latitude;
    }

    public RecordLocationStatusBean getLocationStatus() {
        return LocationStatus;
    }


    public Double getLongitude() {
        return longitude;
    }

    public String getPlanId() {
        return PlanId;
    }

    public Integer getRssi() {
        return rssi;
    }

    public String getTime() {
        return Time;
    }

    public void setCard(String card) {
        Card = card;
    }

    public void setCardType(int cardType) {
        CardType = cardType;
    }

    public void setDevice(String device) {
        Device = device;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLocationStatus(RecordLocationStatusBean locationStatus) {
        LocationStatus = locationStatus;
    }


    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setPlanId(String planId) {
        PlanId = planId;
    }

    public void setRssi(Integer rssi) {
        this.rssi = rssi;
    }

    public void setTime(String time) {
        Time = time;
    }
}
