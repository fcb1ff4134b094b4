/*
 * Describes a checkpoint and also serves as a list row. type distinguishes station header rows,
 * whose Places hold their checkpoints, from checkpoint rows. Each reading method has its own card
 * field, and getCard picks one by method number. The optional distance and the two location flags
 * decide where a scan must happen, and isOpen and isHide hold list display state.
 */
package com.cn.briretix.bean;

import java.util.List;

/**
 * 巡检点。列表里 type 1 为站点表头（Places 为该站点的巡检点），其他为巡检点。
 */
public class PlacesBean {
    private String Id;
    private String RouteId;
    private String Name;
    private String Note;
    /**
     * A long that orders checkpoints along a route. It defaults to 0 when never set.
     */
    private long Order;
    /**
     * CardType holds the same method codes that getCard accepts.
     */
    private int CardType;
    private String RfidCard;
    private String BleCard;
    private String NfcCard;
    private String QRCode;
    private Double Longitude;
    private Double Latitude;
    /**
     * Null means no distance limit is set. Check for null before unboxing it to compare with a
     * measured distance.
     */
    private Double QrCodeLimitDistance;  // 二维码限制距离（米）
    /**
     * Both flags default to false, so Bluetooth and NFC scans carry no location limit unless the
     * flag is set.
     */
    private boolean LimitBleLocation;  // 蓝牙卡也限制位置
    private boolean LimitNfcLocation;  // NFC 卡也限制位置
    private StationBean Station;
    private String StationName;
    /**
     * The same type nests here, letting a header row hold its checkpoints. Checkpoint rows would
     * normally leave it null.
     */
    private List<PlacesBean> Places;
    /**
     * Defaults to 0, so a row is a checkpoint unless setType(1) marks it as a station header.
     */
    private int type;
    /**
     * The accessors drop the "is" prefix from these field names: setOpen writes isOpen and setHide
     * writes isHide. Both default to false.
     */
    private boolean isOpen;
    private boolean isHide;

    /**
     * 按读卡方式取卡号：1 蓝牙，2 NFC，3 二维码，其他为 RFID
     */
    public String getCard(int cardType) {
        // Unknown codes fall through to RFID. For example, getCard(2) returns NfcCard, while
        // getCard(0) or getCard(7) returns RfidCard. The result is null if that card was never
        // set.
        switch (cardType) {
            case 1:
                return BleCard;
            case 2:
                return NfcCard;
            case 3:
                return QRCode;
            default:
                return RfidCard;
        }
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getRouteId() {
        return RouteId;
    }

    public void setRouteId(String routeId) {
        RouteId = routeId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public long getOrder() {
        return Order;
    }

    public void setOrder(long order) {
        Order = order;
    }

    public int getCardType() {
        return CardType;
    }

    public void setCardType(int cardType) {
        CardType = cardType;
    }

    public String getRfidCard() {
        return RfidCard;
    }

    public void setRfidCard(String rfidCard) {
        RfidCard = rfidCard;
    }

    public String getBleCard() {
        return BleCard;
    }

    public void setBleCard(String bleCard) {
        BleCard = bleCard;
    }

    public String getNfcCard() {
        return NfcCard;
    }

    public void setNfcCard(String nfcCard) {
        NfcCard = nfcCard;
    }

    public String getQRCode() {
        return QRCode;
    }

    public void setQRCode(String QRCode) {
        this.QRCode = QRCode;
    }

    public Double getLongitude() {
        return Longitude;
    }

    public void setLongitude(Double longitude) {
        Longitude = longitude;
    }

    public Double getLatitude() {
        return Latitude;
    }

    public void setLatitude(Double latitude) {
        Latitude = latitude;
    }

    public Double getQrCodeLimitDistance() {
        return QrCodeLimitDistance;
    }

    public void setQrCodeLimitDistance(Double qrCodeLimitDistance) {
        QrCodeLimitDistance = qrCodeLimitDistance;
    }

    public boolean isLimitBleLocation() {
        return LimitBleLocation;
    }

    public void setLimitBleLocation(boolean limitBleLocation) {
        LimitBleLocation = limitBleLocation;
    }

    public boolean isLimitNfcLocation() {
        return LimitNfcLocation;
    }

    public void setLimitNfcLocation(boolean limitNfcLocation) {
        LimitNfcLocation = limitNfcLocation;
    }

    public StationBean getStation() {
        return Station;
    }

    public void setStation(StationBean station) {
        Station = station;
    }

    public String getStationName() {
        return StationName;
    }

    public void setStationName(String stationName) {
        StationName = stationName;
    }

    public List<PlacesBean> getPlaces() {
        return Places;
    }

    public void setPlaces(List<PlacesBean> places) {
        Places = places;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }
}
