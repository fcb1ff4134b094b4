/*
 * Holds one title and content pair for a detail row. The constructor sets both at once, and the
 * setters can replace either later.
 */
package com.cn.briretix.bean;

/**
 * 详情页的一行：标题和内容。
 */
public class InfoBean {
    private String Title;
    private String Content;

    public InfoBean(String title, String content) {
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
