/*
 * A plain server bean. Type chooses which field carries the content: when it is TEXT the content
 * is in Text, and for a file type it is in FileUrl. No accessor checks that the two fields agree
 * with Type.
 */
package com.cn.briretix.bean;

/**
 * 附件：Type 为 TEXT 时是文字，否则是 FileUrl 指向的文件（.jpg/.amr/.mp4）。
 */
public class AttachmentBean {
    private String Id;
    /**
     * Values with a dot are file extensions, which is the form
     * AttachmentDetailBean.CreateFromUrlOrText writes.
     */
    private String Type;  //TEXT/.jpg/.amr/.mp4
    private String CreateTime;
    private String FileUrl;
    private String Text;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getFileUrl() {
        return FileUrl;
    }

    public void setFileUrl(String fileUrl) {
        FileUrl = fileUrl;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }
}
