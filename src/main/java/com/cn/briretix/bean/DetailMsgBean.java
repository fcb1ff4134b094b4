/*
 * Message model for one patrol detail entry, adding a local id and two flags to the attachment
 * fields. The adapter reads isUpload to pick the pending or failed state, and isPlayer to pick the
 * voice icon.
 */
package com.cn.briretix.bean;

/**
 * 描述：展示巡更细节实体类
 */
public class DetailMsgBean extends AttachmentBean {

    private Long localId;
    /**
     * 待发和重发
     */
    private boolean isUpload = true;
    /**
     * 声音是否在播放
     */
    private boolean isPlayer = false;


    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public boolean isPlayer() {
        return isPlayer;
    }

    public void setPlayer(boolean player) {
        isPlayer = player;
    }
}
