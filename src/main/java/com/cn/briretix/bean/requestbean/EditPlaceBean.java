/*
 * Holds an editable place: id, station, name, note, coordinates, QR code with distance limit, NFC,
 * BLE and RFID cards, and location-limit flags.
 */
package com.cn.briretix.bean.requestbean;

public class EditPlaceBean {
    public String BleCard;
    public Integer Id;
    public Double Latitude;
    public boolean LimitBleLocation;
    public boolean LimitNfcLocation;
    public Double Longitude;
    public String Name;
    public String NfcCard;
    public String Note;
    public String QRCode;
    public Double QrCodeLimitDistance;
    public String RfidCard;
    public Integer StationId;
}
