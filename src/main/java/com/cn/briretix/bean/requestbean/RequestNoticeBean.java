/*
 * Carries the fields needed to publish or edit a notice. The constructor sets all four at once,
 * and the setters can adjust them before the request is sent.
 */
package com.cn.briretix.bean.requestbean;

/**
 * 发布或修改通知的请求；新通知的 Id 为空。
 */
public class RequestNoticeBean {
    private String StationId;
    private String Id;
    private String Title;
    private String Content;

    /**
     * Arguments are stored in the order given. Swapping stationId and id at a call site compiles
     * without error, because both are Strings.
     */
    public RequestNoticeBean(String stationId, String id, String title, String content) {
        StationId = stationId;
        Id = id;
        Title = title;
        Content = content;
    }

    public String getStationId() {
        return StationId;
    }

    public void setStationId(String stationId) {
        StationId = stationId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
