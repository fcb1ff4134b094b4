/*
 * Describes one node in a tree of stations: its id, code, name, parent id, level values,
 * final-station flag, patrol detail type and a list of child stations of the same type. It
 * implements Parcelable so a whole subtree can be passed between Android components. writeToParcel
 * writes each field in a fixed sequence, and the Parcel constructor reads them back in the same
 * sequence, recursing into children through CREATOR. Adding or reordering a field means changing
 * both methods together, or every later field is read from the wrong bytes.
 */
package com.cn.briretix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StationBean implements Parcelable {

    private String StationId;
    private String Code;
    private String Name;
    /**
     * Other fields have no initializer, so a bean from the no-arg constructor has null strings, a
     * null child list and zero ints.
     */
    private boolean isAll = false;
    private String ParentStationId;
    private int Level;
    private int MaxLevel;
    private boolean IsFinalStation;
    private int PatrolDetailType;
    private boolean NotLimitAtFinalStation;
    private ArrayList<StationBean> ChildStations;

    public StationBean(Parcel in) {
        StationId = in.readString();
        Code = in.readString();
        Name = in.readString();
        isAll = in.readByte() != 0;
        ParentStationId = in.readString();
        Level = in.readInt();
        MaxLevel = in.readInt();
        IsFinalStation = in.readByte() != 0;
        PatrolDetailType = in.readInt();
        // Unlike the two byte-encoded flags, this one uses readBoolean, which Parcel offers only
        // from Android API level 29; the write side pairs it with writeBoolean.
        NotLimitAtFinalStation = in.readBoolean();
        // Rebuilds the child list recursively, with each child read by a nested constructor call.
        // For a parent with two children, the parcel holds the parent's fields, then a count of 2,
        // then each child's fields and its own list in turn. A list written as null reads back as
        // null.
        ChildStations = in.createTypedArrayList(StationBean.CREATOR);
    }

    public StationBean() {
    }

    public static final Creator<StationBean> CREATOR = new Creator<StationBean>() {
        @Override
        public StationBean createFromParcel(Parcel in) {
            return new StationBean(in);
        }

        @Override
        public StationBean[] newArray(int size) {
            return new StationBean[size];
        }
    };

    public String getStationId() {
        return StationId;
    }

    public void setStationId(String stationId) {
        StationId = stationId;
    }

    public boolean isNotLimitAtFinalStation() {
        return NotLimitAtFinalStation;
    }

    public void setNotLimitAtFinalStation(boolean notLimitAtFinalStation) {
        NotLimitAtFinalStation = notLimitAtFinalStation;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getParentStationId() {
        return ParentStationId;
    }

    public void setParentStationId(String parentStationId) {
        ParentStationId = parentStationId;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public int getMaxLevel() {
        return MaxLevel;
    }

    public void setMaxLevel(int maxLevel) {
        MaxLevel = maxLevel;
    }

    public boolean isFinalStation() {
        return IsFinalStation;
    }

    public void setIsFinalStation(boolean finalStation) {
        IsFinalStation = finalStation;
    }

    public int getPatrolDetailType() {
        return PatrolDetailType;
    }

    public void setPatrolDetailType(int patrolDetailType) {
        PatrolDetailType = patrolDetailType;
    }

    public ArrayList<StationBean> getChildStations() {
        return ChildStations;
    }

    public void setChildStations(ArrayList<StationBean> childStations) {
        ChildStations = childStations;
    }

    public boolean isAll() {
        return isAll;
    }

    public void setAll(boolean all) {
        isAll = all;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(StationId);
        dest.writeString(Code);
        dest.writeString(Name);
        dest.writeByte((byte) (isAll ? 1 : 0));
        dest.writeString(ParentStationId);
        dest.writeInt(Level);
        dest.writeInt(MaxLevel);
        dest.writeByte((byte) (IsFinalStation ? 1 : 0));
        dest.writeInt(PatrolDetailType);
        dest.writeBoolean(NotLimitAtFinalStation);
        dest.writeTypedList(ChildStations);
    }
}
