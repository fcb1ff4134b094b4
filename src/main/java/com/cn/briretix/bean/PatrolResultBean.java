/*
 * Holds the outcome of one patrol duty at a place: whether it was patrolled, a state code from the
 * State_ constants, limit and duty time windows, and the patrol records. getNotPatrolText turns
 * the unpatrolled case into a label by comparing the current clock with the duty window; the other
 * accessors read or write one field each.
 */
package com.cn.briretix.bean;

import java.util.Date;
import java.util.List;

public class PatrolResultBean {
    private boolean IsPatroled;
    /**
     * Values for PatrolState: 0 not patrolled, 1 on time, 2 too early, 3 too late. The setter
     * accepts any int, so nothing enforces this range.
     */
    public static final int State_NotPatrol=0;
    public static final int State_OnTime=1;
    public static final int State_TooEarly=2;
    public static final int State_TooLate=3;
    private int PatrolState;
    private Date LimitBegin;
    private Date LimitEnd;
    private Date DutyBegin;
    private Date DutyEnd;
    private String PlaceId;
    private String PlaceName;
    private String Id;
    private List<PatrolRecordBean> PatrolRecords;

    public Date getDutyBegin() {
        return DutyBegin;
    }

    public Date getDutyEnd() {
        return DutyEnd;
    }

    public String getId() {
        return Id;
    }

    public Date getLimitBegin() {
        return LimitBegin;
    }

    public Date getLimitEnd() {
        return LimitEnd;
    }

    /**
     * Returns an empty string once patrolled. Otherwise DutyBegin and DutyEnd must be set: before
     * DutyBegin it reports not started, after DutyEnd ended, and inside the window, both ends
     * inclusive, not patrolled. The result depends on the device clock at call time, so it can
     * change between calls.
     */
    public String getNotPatrolText(){
        if(isPatroled())return "";
        if(System.currentTimeMillis()<DutyBegin.getTime()){
            return "未开始";
        }
        if(System.currentTimeMillis()>DutyEnd.getTime()){
            return "已结束";
        }
        return "未巡查";
    }

    public List<PatrolRecordBean> getPatrolRecords() {
        return PatrolRecords;
    }

    public int getPatrolState() {
        return PatrolState;
    }

    public String getPlaceId() {
        return PlaceId;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public boolean isPatroled() {
        return IsPatroled;
    }

    public void setDutyBegin(Date dutyBegin) {
        DutyBegin = dutyBegin;
    }

    public void setDutyEnd(Date dutyEnd) {
        DutyEnd = dutyEnd;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIsPatroled(boolean isPatroled) {
        IsPatroled = isPatroled;
    }

    public void setLimitBegin(Date limitBegin) {
        LimitBegin = limitBegin;
    }

    public void setLimitEnd(Date limitEnd) {
        LimitEnd = limitEnd;
    }

    public void setPatrolRecords(List<PatrolRecordBean> patrolRecords) {
        PatrolRecords = patrolRecords;
    }

    public void setPatrolState(int patrolState) {
        PatrolState = patrolState;
    }

    public void setPlaceId(String placeId) {
        PlaceId = placeId;
    }

    public void setPlaceName(String placeName) {
        PlaceName = placeName;
    }
}
