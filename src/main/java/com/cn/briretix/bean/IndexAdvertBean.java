/*
 * Describes the launch-screen advert. It records whether one is configured, its media type, where
 * to fetch it, where it links to, and the size of the downloaded copy.
 */
package com.cn.briretix.bean;

/**
 * 启动页广告：Type 0 图片，其他为视频。
 */
public class IndexAdvertBean {
    private boolean HasConfig;  //是否配置了广告位
    /**
     * Per the class comment, only 0 selects an image. Any other value, such as 1 or 2, is treated
     * as video.
     */
    private int Type;
    private String Url;
    private String LinkUrl;
    /**
     * Defaults to 0 until setFileLength is called after a download.
     */
    private long FileLength;  //本地下载文件长度

    public boolean isHasConfig() {
        return HasConfig;
    }

    public void setHasConfig(boolean hasConfig) {
        HasConfig = hasConfig;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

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

    public long getFileLength() {
        return FileLength;
    }

    public void setFileLength(long fileLength) {
        FileLength = fileLength;
    }
}
