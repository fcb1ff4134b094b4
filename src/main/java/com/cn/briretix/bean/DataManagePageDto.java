/*
 * Holds one web address string as received.
 */
package com.cn.briretix.bean;

/**
 * 内业管理网页地址。
 */
public class DataManagePageDto {
    private String Url;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
