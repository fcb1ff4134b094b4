/*
 * Carries the state of a filter dialog: the kinds of criteria it shows, an optional time range,
 * one station and lists of route and user ids. It is Parcelable so the whole selection can pass
 * between screens. writeToParcel and the Parcel constructor must read and write fields in the same
 * order. The two query getters turn the dates into second-precision strings for requests.
 */
package com.cn.briretix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cn.briretix.utils.DateTimeUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 筛选条件：时间段、站点、路线和巡检员；FilterDataTypes 决定筛选框里显示哪些项。
 */
public class FilterModel implements Parcelable {

    public enum FilterDataType {
        Time, Station, Route, User
    }

    /**
     * These preset arrays are shared static instances. A caller that writes into the array
     * returned by getFilterDataTypes would change the preset for every model using it.
     */
    public static final FilterDataType[] FILTER_DATA_TYPE_ALL = {FilterDataType.Time, FilterDataType.Station, FilterDataType.Route, FilterDataType.User};
    public static final FilterDataType[] FILTER_DATA_TYPE_STATION = {FilterDataType.Station};
    public static final FilterDataType[] FILTER_DATA_TYPE_TIME = {FilterDataType.Time};
    public static final FilterDataType[] FILTER_DATA_TYPE_TIME_AND_STATION = {FilterDataType.Time, FilterDataType.Station};

    /**
     * Defaults to all four kinds, so a model built with the no-argument constructor shows time,
     * station, route and user criteria.
     */
    private FilterDataType[] filterDataTypes = FILTER_DATA_TYPE_ALL;
    private Date timeBegin;
    private Date timeEnd;
    private String stationId;
    private String stationName;
    /**
     * Both id lists start empty rather than null, so callers can add ids at once. A list passed to
     * a setter replaces the list and is not copied.
     */
    private ArrayList<String> routeIds = new ArrayList<>();
    private ArrayList<String> userIds = new ArrayList<>();

    public FilterModel() {
    }

    protected FilterModel(Parcel in) {
        // Each enum value travels as its ordinal, so reordering the FilterDataType constants would
        // change what existing parcels decode to. For example, 2 reads back as Route. An ordinal
        // outside 0..3 throws ArrayIndexOutOfBoundsException here.
        int[] types = in.createIntArray();
        filterDataTypes = new FilterDataType[types.length];
        for (int i = 0; i < types.length; i++) {
            filterDataTypes[i] = FilterDataType.values()[types[i]];
        }
        long begin = in.readLong();
        // -1 stands for "no date". A null timeBegin is written as -1 in writeToParcel and comes
        // back as null here. Any other long becomes a Date with that millisecond value.
        timeBegin = begin == -1 ? null : new Date(begin);
        long end = in.readLong();
        timeEnd = end == -1 ? null : new Date(end);
        stationId = in.readString();
        stationName = in.readString();
        routeIds = in.createStringArrayList();
        userIds = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int[] types = new int[filterDataTypes.length];
        for (int i = 0; i < types.length; i++) {
            types[i] = filterDataTypes[i].ordinal();
        }
        dest.writeIntArray(types);
        // Dates are written as epoch milliseconds so they fit a single long. Null dates are
        // written as -1 to match the constructor's check.
        dest.writeLong(timeBegin == null ? -1 : timeBegin.getTime());
        dest.writeLong(timeEnd == null ? -1 : timeEnd.getTime());
        dest.writeString(stationId);
        dest.writeString(stationName);
        dest.writeStringList(routeIds);
        dest.writeStringList(userIds);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FilterModel> CREATOR = new Creator<FilterModel>() {
        @Override
        public FilterModel createFromParcel(Parcel in) {
            return new FilterModel(in);
        }

        @Override
        public FilterModel[] newArray(int size) {
            return new FilterModel[size];
        }
    };

    /**
     * 筛选框里时间的显示格式
     */
    public DateFormat getTimeFormat() {
        return DateTimeUtils.YEAR_TO_MINUTE;
    }

    /**
     * 查询参数：开始时间 yyyy-MM-dd HH:mm:ss
     */
    public String getQueryBegin() {
        // Delegates formatting to DateTimeModel.getFormatString with the second-precision format.
        // getQueryEnd does the same for timeEnd.
        return DateTimeModel.getFormatString(timeBegin, DateTimeUtils.YEAR_TO_SECOND);
    }

    public String getQueryEnd() {
        return DateTimeModel.getFormatString(timeEnd, DateTimeUtils.YEAR_TO_SECOND);
    }

    public FilterDataType[] getFilterDataTypes() {
        return filterDataTypes;
    }

    /**
     * The array must not be null by the time the model is parcelled, because writeToParcel reads
     * its length.
     */
    public void setFilterDataTypes(FilterDataType[] filterDataTypes) {
        this.filterDataTypes = filterDataTypes;
    }

    public Date getTimeBegin() {
        return timeBegin;
    }

    public void setTimeBegin(Date timeBegin) {
        this.timeBegin = timeBegin;
    }

    public Date getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(Date timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public ArrayList<String> getRouteIds() {
        return routeIds;
    }

    public void setRouteIds(ArrayList<String> routeIds) {
        this.routeIds = routeIds;
    }

    public ArrayList<String> getUserIds() {
        return userIds;
    }

    public void setUserIds(ArrayList<String> userIds) {
        this.userIds = userIds;
    }
}
