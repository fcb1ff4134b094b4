/*
 * Pairs a UserBean from the greendao bean package with an int record count; plain accessors, with
 * the count 0 and the user null until set.
 */
package com.cn.briretix.bean;

import com.cn.briretix.greendao.bean.UserBean;

public class LocationRecordCountBean {
    private UserBean User;
    private int RecordsCount;

    public int getRecordsCount() {
        return RecordsCount;
    }

    public UserBean getUser() {
        return User;
    }

    public void setRecordsCount(int recordsCount) {
        RecordsCount = recordsCount;
    }

    public void setUser(UserBean user) {
        User = user;
    }
}
