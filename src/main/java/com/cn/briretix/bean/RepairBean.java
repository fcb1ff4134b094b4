/*
 * Carries one repair entry as a mutable bean: who requested it and when, who repaired it and when,
 * its department, attachment, numeric state, content and result text, and an editable flag. Two
 * extra flags, isRequesting and isRepairing, sit beside this data and are read and written only
 * through their own accessors. Nothing in the class sets them or ties them to RepairState. Each
 * getter returns the stored reference, so the user, department and attachment objects it hands out
 * are shared with the caller.
 */
package com.cn.briretix.bean;

import com.cn.briretix.greendao.bean.UserBean;

public class RepairBean {

    private DepartmentBean Department;
    private boolean Editable;
    private String Id;
    private AttachmentBean RepairAttachment;
    /**
     * Stored as a bare int; the class gives its values no meaning and does no range check.
     */
    private int RepairState;
    private boolean isRepairing;
    private String RepairTime;
    private UserBean RepairUser;

    public boolean isRequesting() {
        return isRequesting;
    }

    public void setRequesting(boolean requesting) {
        isRequesting = requesting;
    }

    /**
     * Declared after its accessors, but it is an ordinary instance field like the rest and starts
     * false.
     */
    private boolean isRequesting;
    private String RequestTime;
    private UserBean RequestUser;
    private String Result;
    private String Content;

    public UserBean getRequestUser() {
        return RequestUser;
    }

    public void setRequestUser(UserBean requestUser) {
        RequestUser = requestUser;
    }

    public String getRequestTime() {
        return RequestTime;
    }

    public void setRequestTime(String requestTime) {
        RequestTime = requestTime;
    }

    public UserBean getRepairUser() {
        return RepairUser;
    }

    public void setRepairUser(UserBean repairUser) {
        RepairUser = repairUser;
    }

    public String getRepairTime() {
        return RepairTime;
    }

    public void setRepairTime(String repairTime) {
        RepairTime = repairTime;
    }

    public int getRepairState() {
        return RepairState;
    }

    public void setRepairState(int repairState) {
        RepairState = repairState;
    }

    public AttachmentBean getRepairAttachment() {
        return RepairAttachment;
    }

    public void setRepairAttachment(AttachmentBean repairAttachment) {
        RepairAttachment = repairAttachment;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public boolean isEditable() {
        return Editable;
    }

    public void setEditable(boolean editable) {
        Editable = editable;
    }

    public DepartmentBean getDepartment() {
        return Department;
    }

    public void setDepartment(DepartmentBean department) {
        Department = department;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        this.Content = content;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public boolean isRepairing() {
        return isRepairing;
    }

    public void setRepairing(boolean repairing) {
        isRepairing = repairing;
    }
}
