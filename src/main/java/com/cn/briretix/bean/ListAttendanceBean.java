/*
 * Mutable holder that extends AttendanceBean with list-display state (an int type plus open and
 * repetition flags) and patrol fields: a numeric state with its text, a time, a place name, a
 * patrolled flag and a special-time flag with its text. Each accessor reads or writes one field
 * directly, with no checks or defaults, so object fields start null, int fields 0 and booleans
 * false until set.
 */
package com.cn.briretix.bean;

import java.util.ArrayList;
import java.util.Date;

public class ListAttendanceBean extends AttendanceBean  {
    private int type;
    /**
     * PatrolState and PatrolStateText are set independently; nothing here keeps the text in step
     * with the number.
     */
    private int PatrolState;
    private String PatrolStateText;
    private boolean repetition;
    private boolean isOpen;
    /**
     * Children of this same type, so an entry can carry a nested list of entries; the field stays
     * null until setPatrolResults is called.
     */
    private ArrayList<ListAttendanceBean> PatrolResults;
    private Date PatrolTime;
    private String SpecialTimeText;
    private boolean IsPatroled;
    private boolean IsSpecialTime;
    private String PlaceName;

    public boolean getIsPatroled() {
        return IsPatroled;
    }

    public ArrayList<ListAttendanceBean> getPatrolResults() {
        return PatrolResults;
    }

    public int getPatrolState() {
        return PatrolState;
    }

    public String getPatrolStateText() {
        return PatrolStateText;
    }

    public Date getPatrolTime() {
        return PatrolTime;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public String getSpecialTimeText() {
        return SpecialTimeText;
    }

    public int getType() {
        return type;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isRepetition() {
        return repetition;
    }

    public boolean isSpecialTime() {
        return IsSpecialTime;
    }

    public void setIsPatroled(boolean isPatroled) {
        IsPatroled = isPatroled;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setPatrolResults(ArrayList<ListAttendanceBean> patrolResults) {
        PatrolResults = patrolResults;
    }

    public void setPatrolState(int patrolState) {
        PatrolState = patrolState;
    }

    public void setPatrolStateText(String patrolStateText) {
        PatrolStateText = patrolStateText;
    }

    public void setPatrolTime(Date patrolTime) {
        PatrolTime = patrolTime;
    }

    public void setPlaceName(String placeName) {
        PlaceName = placeName;
    }

    public void setRepetition(boolean repetition) {
        this.repetition = repetition;
    }

    public void setSpecialTime(boolean specialTime) {
        IsSpecialTime = specialTime;
    }

    public void setSpecialTimeText(String specialTimeText) {
        SpecialTimeText = specialTimeText;
    }

    public void setType(int type) {
        this.type = type;
    }
}
