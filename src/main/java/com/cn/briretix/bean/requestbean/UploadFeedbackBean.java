/*
 * Holds the title and content of one feedback item, both set by the constructor and changeable
 * later through the setters; neither value is checked, so either may be null.
 */
package com.cn.briretix.bean.requestbean;

/**
 * 意见反馈。
 */
public class UploadFeedbackBean {
    private String Title;
    private String Content;

    public UploadFeedbackBean(String title, String content) {
        Title = title;
        Content = content;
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
