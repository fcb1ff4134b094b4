/*
 * Holds a department id and name as plain strings; either may be null.
 */
package com.cn.briretix.bean;

/**
 * 维修部门。
 */
public class DepartmentBean {
    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
