package com.cn.lorvolix.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DbStationBean {

    public static final int PatrolDetailType_Normal = 0;//普通巡更
    public static final int PatrolDetailType_Free = 2;//自由巡更（和普通巡更一样，不需要填写巡更信息）
    public static final int PatrolDetailType_CheckItems = 1;//需要其他检查信息

    @Id
    private String StationId;

    private String Code;
    private String Name;
    private String ParentStationId;
    private int Level;
    private int MaxLevel;
    private boolean IsFinalStation;

    // 巡更详情类型, 0正常巡更, 1填写巡更细节, 2自由巡更
    private int PatrolDetailType;
    private String StationInfo;//可以为空

    private boolean NotLimitAtFinalStation;


    @Generated(hash = 308356062)
    public DbStationBean(String StationId, String Code, String Name,
            String ParentStationId, int Level, int MaxLevel,
            boolean IsFinalStation, int PatrolDetailType, String StationInfo,
            boolean NotLimitAtFinalStation) {
        this.StationId = StationId;
        this.Code = Code;
        this.Name = Name;
        this.ParentStationId = ParentStationId;
        this.Level = Level;
        this.MaxLevel = MaxLevel;
        this.IsFinalStation = IsFinalStation;
        this.PatrolDetailType = PatrolDetailType;
        this.StationInfo = StationInfo;
        this.NotLimitAtFinalStation = NotLimitAtFinalStation;
    }

    @Generated(hash = 6342558)
    public DbStationBean() {
    }

    public String getStationId() {
        return this.StationId;
    }

    public void setStationId(String StationId) {
        this.StationId = StationId;
    }

    public String getCode() {
        return this.Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getName() {
        return this.Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getParentStationId() {
        return this.ParentStationId;
    }

    public void setParentStationId(String ParentStationId) {
        this.ParentStationId = ParentStationId;
    }

    public int getLevel() {
        return this.Level;
    }

    public void setLevel(int Level) {
        this.Level = Level;
    }

    public int getMaxLevel() {
        return this.MaxLevel;
    }

    public void setMaxLevel(int MaxLevel) {
        this.MaxLevel = MaxLevel;
    }

    public boolean getIsFinalStation() {
        return this.IsFinalStation;
    }

    public void setIsFinalStation(boolean IsFinalStation) {
        this.IsFinalStation = IsFinalStation;
    }

    public int getPatrolDetailType() {
        return this.PatrolDetailType;
    }

    public void setPatrolDetailType(int PatrolDetailType) {
        this.PatrolDetailType = PatrolDetailType;
    }

    public String getStationInfo() {
        return this.StationInfo;
    }

    public void setStationInfo(String StationInfo) {
        this.StationInfo = StationInfo;
    }

    public boolean getNotLimitAtFinalStation() {
        return this.NotLimitAtFinalStation;
    }

    public void setNotLimitAtFinalStation(boolean NotLimitAtFinalStation) {
        this.NotLimitAtFinalStation = NotLimitAtFinalStation;
    }
}
