/*
 * Carries a text entry tied to a patrol record together with its creation time. It is built empty
 * and filled through setters, or all at once by the three-argument constructor.
 */
package com.cn.briretix.bean.requestbean;

public class UploadTextBean {
    private String PatrolRecordId;
    private String Text;
    private String CreateTime;

    public UploadTextBean(){}

    /**
     * The arguments are record id, text, then creation time; CreateTime is a plain string with no
     * format check here.
     */
    public UploadTextBean(String PatrolRecordId,String Text,String CreateTime){
        this.PatrolRecordId = PatrolRecordId;
        this.Text = Text;
        this.CreateTime = CreateTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getPatrolRecordId() {
        return PatrolRecordId;
    }

    public String getText() {
        return Text;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setPatrolRecordId(String patrolRecordId) {
        PatrolRecordId = patrolRecordId;
    }

    public void setText(String text) {
        Text = text;
    }
}
