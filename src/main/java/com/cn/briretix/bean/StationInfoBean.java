/*
 * Holds per-station settings that are parsed from a JSON string. Each boolean is false and
 * ExpiredTips null when the JSON leaves it out or it is never set.
 */
package com.cn.briretix.bean;

/**
 * 站点扩展信息，存于 DbStationBean.StationInfo（JSON 字符串）。
 */
public class StationInfoBean {
    private boolean IsRFID;  //RFID 站点只使用 RFID 卡
    private boolean CanUploadFromAlbum;  //允许从相册上传附件
    private String ExpiredTips;  //站点到期提示

    /**
     * Named getIsRFID rather than isIsRFID. Code that locates the property by accessor name
     * depends on this spelling.
     */
    public boolean getIsRFID() {
        return IsRFID;
    }

    public void setIsRFID(boolean isRFID) {
        IsRFID = isRFID;
    }

    public boolean isCanUploadFromAlbum() {
        return CanUploadFromAlbum;
    }

    public void setCanUploadFromAlbum(boolean canUploadFromAlbum) {
        CanUploadFromAlbum = canUploadFromAlbum;
    }

    public String getExpiredTips() {
        return ExpiredTips;
    }

    public void setExpiredTips(String expiredTips) {
        ExpiredTips = expiredTips;
    }
}
