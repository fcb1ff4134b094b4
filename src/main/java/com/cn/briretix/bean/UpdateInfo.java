/*
 * Holds the fields of an update response: new and force flags, a download URL, a version name and
 * code, and an array of content lines.
 */
package com.cn.briretix.bean;

public class UpdateInfo {

    /**
     * Boxed Booleans stay null when unset. Unboxing them directly, as in if (getIsNew()), throws
     * NullPointerException; compare with Boolean.TRUE instead.
     */
    private Boolean IsNew;
    private Boolean IsForce;
    private String DownloadUrl;
    private String VersionName;
    private int VersionCode;
    private String[] NewContent;

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.DownloadUrl = downloadUrl;
    }

    public Boolean getIsForce() {
        return IsForce;
    }

    public void setIsForce(Boolean isForce) {
        this.IsForce = isForce;
    }

    public Boolean getIsNew() {
        return IsNew;
    }

    public void setIsNew(Boolean isNew) {
        this.IsNew = isNew;
    }

    public String[] getNewContent() {
        return NewContent;
    }

    public void setNewContent(String[] newContent) {
        this.NewContent = newContent;
    }

    public int getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(int versionCode) {
        this.VersionCode = versionCode;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String versionName) {
        this.VersionName = versionName;
    }
}
