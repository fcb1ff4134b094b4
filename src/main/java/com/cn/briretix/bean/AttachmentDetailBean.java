/*
 * Adds the uploader, the voice length and an album flag to the inherited attachment fields. The
 * static factory builds an attachment for new local content, sets its type from the input, and
 * stamps it with the current time and the current user.
 */
package com.cn.briretix.bean;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.cn.briretix.app.AppState;
import com.cn.briretix.greendao.bean.UserBean;

/**
 * 巡检记录的附件（文字、照片、录音、视频），带上传者和本地状态。
 */
public class AttachmentDetailBean extends DetailMsgBean {
    private UserBean User;
    private int Duration;  //录音时长（秒）
    private boolean FromAlbum;  //相册照片

    /**
     * 本机新建的附件：存在的文件按扩展名定类型，否则作为文字
     */
    public static AttachmentDetailBean CreateFromUrlOrText(String urlOrText) {
        AttachmentDetailBean attachment = new AttachmentDetailBean();
        // Any string that is not an existing file path, including a path whose file has since been
        // deleted, becomes a text attachment.
        if (FileUtils.isFileExists(urlOrText)) {
            attachment.setFileUrl(urlOrText);
            // The extension is lowercased and given a dot, e.g. "/sdcard/a.JPG" gives ".jpg".
            attachment.setType("." + FileUtils.getFileExtension(urlOrText).toLowerCase());
        } else {
            attachment.setText(urlOrText);
            attachment.setType("TEXT");
        }
        attachment.setCreateTime(TimeUtils.getNowString());
        // The user is null when nobody is logged in.
        attachment.setUser(AppState.getUser());
        return attachment;
    }

    public UserBean getUser() {
        return User;
    }

    public void setUser(UserBean user) {
        User = user;
    }

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int duration) {
        Duration = duration;
    }

    public boolean isFromAlbum() {
        return FromAlbum;
    }

    public void setFromAlbum(boolean fromAlbum) {
        FromAlbum = fromAlbum;
    }
}
