/*
 * Holds a repair id and its result text, both null until set, with setters that store values
 * unchanged.
 */
package com.cn.briretix.bean.requestbean;

public class ChangeRepairBean {
    private String RepairId;
    private String Result;

    public String getRepairId() {
        return RepairId;
    }

    public String getResult() {
        return Result;
    }

    public void setRepairId(String repairId) {
        RepairId = repairId;
    }

    public void setResult(String result) {
        Result = result;
    }
}
