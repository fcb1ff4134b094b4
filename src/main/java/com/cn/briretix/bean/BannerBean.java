/*
 * Both fields are plain strings with no validation, and either may be null.
 */
package com.cn.briretix.bean;

/**
 * 首页轮播图。
 */
public class BannerBean {
    private String Url;
    private String LinkUrl;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }
}
