/*
 * Identifies a patroller assigned to a plan by id, name and card. All three are strings and null
 * until set.
 */
package com.cn.briretix.bean;

/**
 * 计划的巡检员。
 */
public class PlanPatrollerBean {
    private String Id;
    private String Name;
    private String Card;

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

    public String getCard() {
        return Card;
    }

    public void setCard(String card) {
        Card = card;
    }
}
