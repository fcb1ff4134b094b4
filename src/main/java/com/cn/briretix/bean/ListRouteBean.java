/*
 * Describes one row of a route list in which routes and their checkpoints share this single type.
 * The type field says which kind a row is. Header rows carry their checkpoints in Places and an
 * open flag for expansion. The card fields hold one identifier per reading method.
 */
package com.cn.briretix.bean;

import java.util.ArrayList;

/**
 * 路线列表的一行：type 1 为路线（表头，Places 为其巡检点），0 为巡检点。
 */
public class ListRouteBean {
    private String Id;
    private String Name;
    private String Note;
    private String RfidCard;
    private String BleCard;
    private String NfcCard;
    private String QRCode;
    /**
     * Coordinates are boxed Doubles, so null means no position is recorded. Callers must check for
     * null before unboxing, or a NullPointerException follows.
     */
    private Double Longitude;
    private Double Latitude;
    private StationBean Station;
    /**
     * The list holds the same type, which lets a route row nest its checkpoints. Checkpoint rows
     * would normally leave it null.
     */
    private ArrayList<ListRouteBean> Places;
    /**
     * Defaults to 0, so a row counts as a checkpoint unless setType(1) marks it as a route header.
     */
    private int type;
    private boolean open;
    /**
     * Defaults to false. A row is only flagged as a repeated station once setRepetition(true) is
     * called.
     */
    private boolean repetition;  //是否重复站点

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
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

    public void setQRCode(String qRCode) {
        QRCode = qRCode;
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

    public StationBean getStation() {
        return Station;
    }

    public void setStation(StationBean station) {
        Station = station;
    }

    public ArrayList<ListRouteBean> getPlaces() {
        return Places;
    }

    public void setPlaces(ArrayList<ListRouteBean> places) {
        Places = places;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isRepetition() {
        return repetition;
    }

    public void setRepetition(boolean repetition) {
        this.repetition = repetition;
    }
}
