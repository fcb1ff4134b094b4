/*
 * Carries the patrol launch options between screens as a Parcelable Intent extra under KEY. Apart
 * from unparcelling, the three factories are the only way to build one, and each fills a different
 * subset of fields. No-plan mode sets only the two flags, offline mode sets the plan ID and times,
 * and online mode also sets the duty ID. Fields a factory leaves alone stay null or false, except
 * PlanId, which the private constructor initialises.
 */
package com.cn.briretix.models.startPatrol;

import android.os.Parcel;
import android.os.Parcelable;

public class StartPatrolMode implements Parcelable {
    //传入Intent的Put Extra Key
    public final static String KEY = "StartPatrolModeIntentKEY";

    public static StartPatrolMode NewNoPlanPatrolMode(boolean IsOfflineMode) {
        var mode = new StartPatrolMode();
        mode.IsOfflineMode = IsOfflineMode;
        mode.IsNoPlanPatrol = true;
        return mode;
    }

    public static StartPatrolMode NewOfflinePatrolMode(String planId, String begin, String end) {
        var mode = new StartPatrolMode();
        mode.IsOfflineMode = true;
        mode.PlanId = planId;
        mode.Begin = begin;
        mode.End = end;
        return mode;
    }

    public static StartPatrolMode NewOnlinePatrolMode(String planId, String dutyId, String begin, String end) {
        var mode = new StartPatrolMode();
        mode.IsOfflineMode = false;
        mode.PlanId = planId;
        mode.DutyId = dutyId;
        mode.Begin = begin;
        mode.End = end;
        return mode;
    }

    private StartPatrolMode() {
        PlanId = "";
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, two flag bytes and then
     * four strings; changing either side without the other scrambles the values.
     */
    public StartPatrolMode(Parcel in) {
        // Any nonzero byte reads as true, matching the 1 or 0 that is written.
        IsOfflineMode = in.readByte() != 0;
        IsNoPlanPatrol = in.readByte() != 0;
        DutyId = in.readString();
        PlanId = in.readString();
        Begin = in.readString();
        End = in.readString();
    }

    public static final Creator<StartPatrolMode> CREATOR = new Creator<>() {
        @Override
        public StartPatrolMode createFromParcel(Parcel in) {
            return new StartPatrolMode(in);
        }

        @Override
        public StartPatrolMode[] newArray(int size) {
            return new StartPatrolMode[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (IsOfflineMode ? 1 : 0));
        dest.writeByte((byte) (IsNoPlanPatrol ? 1 : 0));
        dest.writeString(DutyId);
        dest.writeString(PlanId);
        dest.writeString(Begin);
        dest.writeString(End);
    }

    //是否离线巡更模式（从本地数据库读取路线）
    public boolean IsOfflineMode;
    //是否是【非计划巡更】
    public boolean IsNoPlanPatrol;
    //巡更路线标识（自由路线非空）如果是【计划巡更】需要填写此ID
    public String DutyId;

    //巡更计划标识（自由路线为空） 如果是【非计划巡更】不需要传此字段
    public String PlanId;

    /**
     * 计划巡更开始时间（自由路线和非计划巡更为空）
     */
    public String Begin;
    /**
     * 计划巡更结束时间（自由路线和非计划巡更为空）
     */
    public String End;

}
