package com.cn.briretix.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DbPlaceBean {
    @Id(autoincrement = true)
    private Long dbId;
    private String id;
    private String routeId;
    private long order;
    private String name;
    private int cardType;
    private String bleCard;
    private String nfcCard;
    private String qrCode;
    private Double longitude;
    private Double latitude;
    private Double qrCodeLimitDistance;  // 二维码限制距离
    private Boolean limitBleLocation;// 是否限制位置
    private Boolean limitNfcLocation;// 是否限制位置

    @Generated(hash = 1935745838)
    public DbPlaceBean(Long dbId, String id, String routeId, long order, String name, int cardType, String bleCard, String nfcCard,
            String qrCode, Double longitude, Double latitude, Double qrCodeLimitDistance, Boolean limitBleLocation, Boolean limitNfcLocation) {
        this.dbId = dbId;
        this.id = id;
        this.routeId = routeId;
        this.order = order;
        this.name = name;
        this.cardType = cardType;
        this.bleCard = bleCard;
        this.nfcCard = nfcCard;
        this.qrCode = qrCode;
        this.longitude = longitude;
        this.latitude = latitude;
        this.qrCodeLimitDistance = qrCodeLimitDistance;
        this.limitBleLocation = limitBleLocation;
        this.limitNfcLocation = limitNfcLocation;
    }

    @Generated(hash = 54277981)
    public DbPlaceBean() {
    }

    public String getBleCard() {
        return bleCard;
    }

    public int getCardType() {
        return cardType;
    }

    public Long getDbId() {
        return dbId;
    }

    public String getId() {
        return id;
    }

    public Double getLatitude() {
        return latitude;
    }

    // 判断是否该地方是否存在位置限制
    public boolean getLimitBleLocation() {
        if (limitBleLocation != null && limitBleLocation == true) {
            return true;
        } else {
            return false;
        }
    }

    public boolean getLimitNfcLocation() {
        if (limitNfcLocation != null && limitNfcLocation == true) {
            return true;
        } else {
            return false;
        }
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getNfcCard() {
        return nfcCard;
    }

    public long getOrder() {
        return order;
    }

    public String getQRCode() {
        return this.qrCode;
    }

    public String getQrCode() {
        return qrCode;
    }

    public Double getQrCodeLimitDistance() {
        return qrCodeLimitDistance;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setBleCard(String bleCard) {
        this.bleCard = bleCard;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLimitBleLocation(Boolean limitBleLocation) {
        this.limitBleLocation = limitBleLocation;
    }

    public void setLimitBleLocation(boolean bleLocation) {
        this.limitBleLocation = bleLocation;
    }

    public void setLimitNfcLocation(Boolean limitNfcLocation) {
        this.limitNfcLocation = limitNfcLocation;
    }

    public void setLimitNfcLocation(boolean nfcLocation) {
        this.limitNfcLocation = nfcLocation;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNfcCard(String nfcCard) {
        this.nfcCard = nfcCard;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public void setQRCode(String qRCode) {
        this.qrCode = qRCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setQrCodeLimitDistance(Double qrCodeLimitDistance) {
        this.qrCodeLimitDistance = qrCodeLimitDistance;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }
}
