package com.cn.briretix.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DbStationBean {

    public static final int PatrolDetailType_Normal = 0;
    public static final int PatrolDetailType_CheckItems = 1;
    public static final int PatrolDetailType_Free = 2;

    @Id
    private String StationId;
    private String Code;
    private String Name;
    private String ParentStationId;  //父站点Id
    private int Level;  //站点层级
    private int MaxLevel;  //最大层级
    private boolean IsFinalStation; //是否最终巡逻点
    private int PatrolDetailType;  //巡逻类型 0 普通  1 多个点检查项
    private String StationInfo;  //扩展字段
    private boolean NotLimitAtFinalStation; //终端站点不限制巡逻员位置

    @Generated(hash = 1450016647)
    public DbStationBean() {
    }

    @Generated(hash = 963409671)
    public DbStationBean(String stationId, String Code, String Name, String ParentStationId, int Level, int MaxLevel, boolean IsFinalStation, int PatrolDetailType, String StationInfo, boolean NotLimitAtFinalStation) {
        this.StationId = stationId;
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

    public boolean getNotLimitAtFinalStation() {
        return NotLimitAtFinalStation;
    }

    public String getParentStationId() {
        return ParentStationId;
    }

    public int getPatrolDetailType() {
        return PatrolDetailType;
    }

    public String getStationId() {
        return StationId;
    }

    public String getStationInfo() {
        return StationInfo;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setIsFinalStation(boolean isFinalStation) {
        IsFinalStation = isFinalStation;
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

    public void setNotLimitAtFinalStation(boolean notLimitAtFinalStation) {
        NotLimitAtFinalStation = notLimitAtFinalStation;
    }

    public void setParentStationId(String parentStationId) {
        ParentStationId = parentStationId;
    }

    public void setPatrolDetailType(int patrolDetailType) {
        PatrolDetailType = patrolDetailType;
    }

    public void setStationId(String stationId) {
        StationId = stationId;
    }

    public void setStationInfo(String stationInfo) {
        StationInfo = stationInfo;
    }
}
