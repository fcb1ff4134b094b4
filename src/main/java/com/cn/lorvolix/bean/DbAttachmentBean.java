package com.cn.lorvolix.bean;

import com.cn.briretix.bean.AttachmentBean;
import com.cn.briretix.bean.AttachmentDetailBean;
import com.cn.briretix.config.AppConfig;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DbAttachmentBean {

    @Id
    private Long key;

    private long UserId;

    /**
     * 巡更数据本地数据库key
     */
    private Long LocalPatrolRecordId;

    /**
     * 巡更数据实际数据库key
     */
    private Long PatrolRecordId;

    private String Type;
    private String CreateTime;
    private String FileUrl;
    private String Text;

    public DbAttachmentBean(Long key, long userId, Long localPatrolRecordId, Long patrolRecordId, String type, String createTime, String fileUrl, String text) {
        this.key = key;
        this.UserId = userId;
        this.LocalPatrolRecordId = localPatrolRecordId;
        this.PatrolRecordId = patrolRecordId;
        this.Type = type;
        this.CreateTime = createTime;
        this.FileUrl = fileUrl;
        this.Text = text;
    }

    @Generated(hash = 318367180)
    public DbAttachmentBean() {
    }

    public Long getKey() {
        return this.key;
    }

    public void setKey(Long key) {
        this.key = key;
    }

    public long getUserId() {
        return this.UserId;
    }

    public void setUserId(long UserId) {
        this.UserId = UserId;
    }

    public Long getLocalPatrolRecordId() {
        return this.LocalPatrolRecordId;
    }

    public void setLocalPatrolRecordId(Long LocalPatrolRecordId) {
        this.LocalPatrolRecordId = LocalPatrolRecordId;
    }

    public Long getPatrolRecordId() {
        return this.PatrolRecordId;
    }

    public void setPatrolRecordId(Long PatrolRecordId) {
        this.PatrolRecordId = PatrolRecordId;
    }

    public String getType() {
        return this.Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getCreateTime() {
        return this.CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getFileUrl() {
        return this.FileUrl;
    }

    public void setFileUrl(String FileUrl) {
        this.FileUrl = FileUrl;
    }

    public String getText() {
        return this.Text;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public AttachmentDetailBean toDetailMsgBean() {
        AttachmentDetailBean detailMsgBean = new AttachmentDetailBean();
        detailMsgBean.setLocalId(key);
        detailMsgBean.setCreateTime(CreateTime);
        detailMsgBean.setType(getType());
        detailMsgBean.setText(getText());
        detailMsgBean.setFileUrl(getFileUrl());

        return detailMsgBean;
    }

    public static DbAttachmentBean parseFromAttachmentBean(AttachmentBean attachmentBean) {
        DbAttachmentBean dbAttachmentBean = new DbAttachmentBean();
        dbAttachmentBean.setUserId(Long.parseLong(AppConfig.getDbUser()));
        dbAttachmentBean.setCreateTime(attachmentBean.getCreateTime());
        dbAttachmentBean.setType(attachmentBean.getType());
        dbAttachmentBean.setText(attachmentBean.getText());
        dbAttachmentBean.setFileUrl(attachmentBean.getFileUrl());
        return dbAttachmentBean;
    }
}
