/*
 * Holds a fault report: its free-text content, the department it is sent to and the patrol record
 * it comes from. Each value is stored through its setter unchanged.
 */
package com.cn.briretix.bean.requestbean;

public class UploadRepairBean {
    /*故障内容*/
    private String Content;

    /*部门ID*/
    private String DepartmentId;
    /*任务Id*/
    private String PatrolRecordId;

    public String getContent() {
        return Content;
    }

    public String getDepartmentId() {
        return DepartmentId;
    }

    public String getPatrolRecordId() {
        return PatrolRecordId;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setDepartmentId(String departmentId) {
        DepartmentId = departmentId;
    }

    public void setPatrolRecordId(String patrolRecordId) {
        PatrolRecordId = patrolRecordId;
    }
}
