package com.cn.briretix.greendao.bean;

import com.cn.briretix.app.AppState;
import com.cn.briretix.bean.AttachmentBean;
import com.cn.briretix.bean.AttachmentDetailBean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DbAttachmentBean {
    @Id(autoincrement = true)
    private Long key;
    private long UserId;
    private Long LocalPatrolRecordId;
    private Long PatrolRecordId;
    private String Type;//类型	Str	10	Text:文本，.Jpg：图片，.Amr：录音，.Mp4视频
    private String CreateTime;//创建时间	Str
    private String FileUrl;//Str
    private String Text;
    public DbAttachmentBean() {

    }

    @Generated(hash = 1204846168)
    public DbAttachmentBean(Long key, long UserId, Long LocalPatrolRecordId,
            Long PatrolRecordId, String Type, String CreateTime, String FileUrl,
            String Text) {
        this.key = key;
        this.UserId = UserId;
        this.LocalPatrolRecordId = LocalPatrolRecordId;
        this.PatrolRecordId = PatrolRecordId;
        this.Type = Type;
        this.CreateTime = CreateTime;
        this.FileUrl = FileUrl;
        this.Text = Text;
    }

    public static DbAttachmentBean parseFromAttachmentBean(AttachmentBean attachmentBean) {
        DbAttachmentBean dbAttachmentBean = new DbAttachmentBean();
        dbAttachmentBean.setUserId(Long.parseLong(AppState.getUserId()));
        dbAttachmentBean.setCreateTime(attachmentBean.getCreateTime());
        dbAttachmentBean.setType(attachmentBean.getType());
        dbAttachmentBean.setText(attachmentBean.getText());
        dbAttachmentBean.setFileUrl(attachmentBean.getFileUrl());
        return dbAttachmentBean;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getFileUrl() {
        return FileUrl;
    }

    public Long getKey() {
        return this.key;
    }

    public Long getLocalPatrolRecordId() {
        return LocalPatrolRecordId;
    }

    public Long getPatrolRecordId() {
        return PatrolRecordId;
    }

    public String getText() {
        return Text;
    }

    public String getType() {
        return Type;
    }

    public long getUserId() {
        return UserId;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setFileUrl(String fileUrl) {
        FileUrl = fileUrl;
    }

    public void setKey(Long id) {
        this.key = id;
    }

    public void setLocalPatrolRecordId(Long localPatrolRecordId) {
        LocalPatrolRecordId = localPatrolRecordId;
    }

    public void setPatrolRecordId(Long patrolRecordId) {
        PatrolRecordId = patrolRecordId;
    }

    public void setText(String text) {
        Text = text;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }

    public AttachmentDetailBean toDetailMsgBean() {
        AttachmentDetailBean attachmentDetailBean = new AttachmentDetailBean();

        attachmentDetailBean.setLocalId(key);
        attachmentDetailBean.setCreateTime(CreateTime);
        attachmentDetailBean.setType(getType());
        attachmentDetailBean.setText(getText());
        attachmentDetailBean.setFileUrl(getFileUrl());
        return attachmentDetailBean;
    }
}
