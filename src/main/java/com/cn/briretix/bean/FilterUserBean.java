/*
 * Holds a filterable user's id and display name, both null until set.
 */
package com.cn.briretix.bean;

/**
 * 筛选用的巡检员。
 */
public class FilterUserBean {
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
