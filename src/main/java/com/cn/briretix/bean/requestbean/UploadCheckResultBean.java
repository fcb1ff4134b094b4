/*
 * Carries one check result, made up of its id, a text and a true/false flag. It is built empty and
 * filled through setters, or all at once by the three-argument constructor.
 */
package com.cn.briretix.bean.requestbean;

public class UploadCheckResultBean {
    private String CheckResultId;
    private String Text;
    private Boolean IsTrue;

    /**
     * Leaves every field null, including IsTrue, which is a Boolean and so can be null as well as
     * false.
     */
    public UploadCheckResultBean(){}

    public UploadCheckResultBean(String CheckResultId,String Text,Boolean IsTrue){
        this.CheckResultId = CheckResultId;
        this.Text = Text;
        this.IsTrue = IsTrue;
    }

    public String getCheckResultId() {
        return CheckResultId;
    }

    public Boolean getIsTrue() {
        return IsTrue;
    }

    public String getText() {
        return Text;
    }

    public void setCheckResultId(String checkResultId) {
        CheckResultId = checkResultId;
    }

    public void setIsTrue(Boolean isTrue) {
        IsTrue = isTrue;
    }

    public void setText(String text) {
        Text = text;
    }
}
