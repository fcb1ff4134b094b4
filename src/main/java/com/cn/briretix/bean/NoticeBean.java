/*
 * Plain holder for one notice in a list: id, title, a StationBean, an unread flag, the publisher
 * and a time kept as a String rather than a Date, so any parsing or formatting happens outside
 * this class. Each accessor reads or writes one field with no checks.
 */
package com.cn.briretix.bean;

public class NoticeBean {
    private String Id;
    private String Title;
    private StationBean Station;
    private boolean Unread;
    private String Publisher;
    private String Time;

    public String getId() {
        return Id;
    }

    public String getPublisher() {
        return Publisher;
    }

    public StationBean getStation() {
        return Station;
    }

    public String getTime() {
        return Time;
    }

    public String getTitle() {
        return Title;
    }

    public boolean isUnread() {
        return Unread;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setPublisher(String publisher) {
        Publisher = publisher;
    }

    public void setStation(StationBean station) {
        Station = station;
    }

    public void setTime(String time) {
        Time = time;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setUnread(boolean unread) {
        Unread = unread;
    }
}
