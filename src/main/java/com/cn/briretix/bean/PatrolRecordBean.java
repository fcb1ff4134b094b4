/*
 * Holds one check-in record as returned by the server. It records when and where the check-in
 * happened, who made it, how the card was read, the device used, optional coordinates, and
 * attachment and repair counts or states.
 */
package com.cn.briretix.bean;

/**
 * 服务器上的打卡记录；CardType 1 蓝牙 2 NFC 3 二维码，其他为 RFID，RepairState 见 common.RepairState。
 */
public class PatrolRecordBean {
    private String Id;
    /**
     * Kept as the raw string, so sorting or comparing records by time needs parsing first, unless
     * the fixed yyyy-MM-dd HH:mm:ss layout is relied on.
     */
    private String Time;  //yyyy-MM-dd HH:mm:ss
    /**
     * Defaults to 0, which the class comment maps to RFID. A record whose card type was never set
     * therefore reads as an RFID check-in.
     */
    private int CardType;
    private String PlaceId;
    private String PlaceName;
    private String PlaceCard;
    private String PatrollerName;
    private String RouteName;
    private StationBean Station;
    private String Device;  //巡检设备
    /**
     * Boxed Doubles, so null means the record has no position. Check for null before unboxing.
     */
    private Double Longitude;
    private Double Latitude;
    /**
     * Defaults to 0, meaning no attachments, until it is set.
     */
    private int AttachmentCount;
    /**
     * A plain int. Its meaning comes from the constants elsewhere named in the class comment, and
     * it defaults to 0 when unset.
     */
    private int RepairState;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public int getCardType() {
        return CardType;
    }

    public void setCardType(int cardType) {
        CardType = cardType;
    }

    public String getPlaceId() {
        return PlaceId;
    }

    public void setPlaceId(String placeId) {
        PlaceId = placeId;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String placeName) {
        PlaceName = placeName;
    }

    public String getPlaceCard() {
        return PlaceCard;
    }

    public void setPlaceCard(String placeCard) {
        PlaceCard = placeCard;
    }

    public String getPatrollerName() {
        return PatrollerName;
    }

    public void setPatrollerName(String patrollerName) {
        PatrollerName = patrollerName;
    }

    public String getRouteName() {
        return RouteName;
    }

    public void setRouteName(String routeName) {
        RouteName = routeName;
    }

    public StationBean getStation() {
        return Station;
    }

    public void setStation(StationBean station) {
        Station = station;
    }

    public String getDevice() {
        return Device;
    }

    public void setDevice(String device) {
        Device = device;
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

    public int getAttachmentCount() {
        return AttachmentCount;
    }

    public void setAttachmentCount(int attachmentCount) {
        AttachmentCount = attachmentCount;
    }

    public int getRepairState() {
        return RepairState;
    }

    public void setRepairState(int repairState) {
        RepairState = repairState;
    }
}
