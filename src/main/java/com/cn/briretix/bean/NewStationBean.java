/*
 * Parcelable node of a station tree: each node carries its id, code, name, parent id, level values
 * and patrol detail type, plus child nodes of the same type, users and routes. The fastjson
 * annotation ties the final-station flag to a fixed JSON key. Android Parcels carry the node
 * through writeToParcel and the Parcel constructor, reached via CREATOR, and those two must handle
 * the same fields in the same order.
 */
package com.cn.briretix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class NewStationBean implements Parcelable {
    private String StationId;
    private String Code;
    private String Name;
    /**
     * Explicitly false by default; it is still written to and read from the Parcel like the other
     * fields.
     */
    private boolean isAll=false;
    private String ParentStationId;
    private int Level;
    private int MaxLevel;
    /**
     * Binds this field to the JSON key IsFinalStation for fastjson serialisation and parsing,
     * independent of the accessor names.
     */
    @JSONField(name = "IsFinalStation")
    private boolean IsFinalStation;
    private int PatrolDetailType;
    /**
     * Child nodes of this same type, which makes the structure recursive; parcelled as a typed
     * list.
     */
    private ArrayList<NewStationBean> ChildStations;
    private ArrayList<FilterUserBean> Users;
    private ArrayList<RouteBean> Routes;

    public ArrayList<NewStationBean> getChildStations() {
        return ChildStations;
    }

    public String getCode() {
        return Code;
    }

    public boolean getIsFinalStation() {
        return IsFinalStation;
    }

    public int getLevel() {
        return Level;
    }

    public int getMaxLevel() {
        return MaxLevel;
    }

    public String getName() {
        return Name;
    }

    public String getParentStationId() {
        return ParentStationId;
    }

    public int getPatrolDetailType() {
        return PatrolDetailType;
    }

    public ArrayList<RouteBean> getRoutes() {
        return Routes;
    }

    public String getStationId() {
        return StationId;
    }

    public ArrayList<FilterUserBean> getUsers() {
        return Users;
    }

    public boolean isAll() {
        return isAll;
    }

    public void setAll(boolean all) {
        isAll = all;
    }

    public void setChildStations(ArrayList<NewStationBean> childStations) {
        ChildStations = childStations;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setIsFinalStation(boolean finalStation) {
        IsFinalStation = finalStation;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public void setMaxLevel(int maxLevel) {
        MaxLevel = maxLevel;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setParentStationId(String parentStationId) {
        ParentStationId = parentStationId;
    }

    public void setPatrolDetailType(int patrolDetailType) {
        PatrolDetailType = patrolDetailType;
    }

    public void setRoutes(ArrayList<RouteBean> routes) {
        Routes = routes;
    }

    public void setStationId(String stationId) {
        StationId = stationId;
    }

    public void setUsers(ArrayList<FilterUserBean> users) {
        Users = users;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.StationId);
        dest.writeString(this.Code);
        dest.writeString(this.Name);
        dest.writeByte(this.isAll ? (byte) 1 : (byte) 0);
        dest.writeString(this.ParentStationId);
        dest.writeInt(this.Level);
        dest.writeInt(this.MaxLevel);
        dest.writeByte(this.IsFinalStation ? (byte) 1 : (byte) 0);
        dest.writeInt(this.PatrolDetailType);
        dest.writeTypedList(this.ChildStations);
        dest.writeList(this.Users);
        dest.writeList(this.Routes);
    }

    public NewStationBean() {
    }

    public NewStationBean(Parcel in) {
        this.StationId = in.readString();
        this.Code = in.readString();
        this.Name = in.readString();
        this.isAll = in.readByte() != 0;
        this.ParentStationId = in.readString();
        this.Level = in.readInt();
        this.MaxLevel = in.readInt();
        this.IsFinalStation = in.readByte() != 0;
        this.PatrolDetailType = in.readInt();
        // Pairs with writeTypedList: each child is rebuilt through this class's CREATOR, recursing
        // down the tree.
        this.ChildStations = in.createTypedArrayList(NewStationBean.CREATOR);
        // These lists must exist before readList is called, because it appends elements into the
        // list it is given.
        this.Users = new ArrayList<FilterUserBean>();
        in.readList(this.Users, FilterUserBean.class.getClassLoader());
        this.Routes = new ArrayList<RouteBean>();
        in.readList(this.Routes, RouteBean.class.getClassLoader());
    }

    public static final Creator<NewStationBean> CREATOR = new Creator<NewStationBean>() {
        @Override
        public NewStationBean createFromParcel(Parcel source) {
            return new NewStationBean(source);
        }

        @Override
        public NewStationBean[] newArray(int size) {
            return new NewStationBean[size];
        }
    };
}
