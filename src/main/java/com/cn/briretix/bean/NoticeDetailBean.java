/*
 * Holds the full view of one notice: the same id, title, station, publisher and string time as the
 * list item, plus the body text and a list of attachments. Its flag is Readed, the opposite sense
 * of NoticeBean's Unread, so code converting between the two must negate it. Each accessor reads
 * or writes one field with no checks.
 */
package com.cn.briretix.bean;

import java.util.ArrayList;

public class NoticeDetailBean {
    private String Id;
    private String Title;
    private StationBean Station;
    private boolean Readed;
    private String Publisher;
    private String Time;
    private String Content;
    /**
     * Stored and returned as the same list reference, so changes a caller makes to the list show
     * through here.
     */
    private ArrayList<AttachmentBean> Attachments;

    public ArrayList<AttachmentBean> getAttachments() {
        return Attachments;
    }

    public String getContent() {
        return Content;
    }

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

    public boolean isReaded() {
        return Readed;
    }

    public void setAttachments(ArrayList<AttachmentBean> attachments) {
        Attachments = attachments;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setPublisher(String publisher) {
        Publisher = publisher;
    }

    public void setReaded(boolean readed) {
        Readed = readed;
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
}
