/*
 * A single checklist item with its answer, and also a group header row in a list. For an item,
 * Type says whether Text or IsTrue holds the answer, and TrueText and FalseText are the labels of
 * the two choices. For a header row, header is true, GroupHeaderName names the group, CheckResults
 * holds that group's items, and open keeps whether the row is expanded.
 */
package com.cn.briretix.bean;

import java.util.List;

/**
 * 检查项结果：Type 0 文字项，1 是/否项；分组表头（isHeader）只在列表里使用，带本组的检查项。
 */
public class CheckResultBean {
    private String Id;
    private String Group;  //分组名
    /**
     * Only 0 and 1 are described, and the setter accepts any int.
     */
    private int Type;  //0 文字 1 是否
    private String Content;  //检查项名称
    private String Description;
    private String Text;  //文字项结果
    /**
     * A boxed Boolean, so unboxing it before an answer is given throws NullPointerException.
     */
    private Boolean IsTrue;  //是否项结果，未填为 null
    private String TrueText;
    private String FalseText;
    /**
     * One optional attachment per item; it may be null.
     */
    private AttachmentDetailBean Attachment;
    private boolean header;
    /**
     * Expand state of a header row in the list; it defaults to false.
     */
    private boolean open;
    private String GroupHeaderName;
    /**
     * Filled only on header rows and null on plain items.
     */
    private List<CheckResultBean> CheckResults;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getGroup() {
        return Group;
    }

    public void setGroup(String group) {
        Group = group;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public Boolean getIsTrue() {
        return IsTrue;
    }

    public void setIsTrue(Boolean isTrue) {
        IsTrue = isTrue;
    }

    public String getTrueText() {
        return TrueText;
    }

    public void setTrueText(String trueText) {
        TrueText = trueText;
    }

    public String getFalseText() {
        return FalseText;
    }

    public void setFalseText(String falseText) {
        FalseText = falseText;
    }

    public AttachmentDetailBean getAttachment() {
        return Attachment;
    }

    public void setAttachment(AttachmentDetailBean attachment) {
        Attachment = attachment;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getGroupHeaderName() {
        return GroupHeaderName;
    }

    public void setGroupHeaderName(String groupHeaderName) {
        GroupHeaderName = groupHeaderName;
    }

    public List<CheckResultBean> getCheckResults() {
        return CheckResults;
    }

    public void setCheckResults(List<CheckResultBean> checkResults) {
        CheckResults = checkResults;
    }
}
