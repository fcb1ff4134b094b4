package com.cn.briretix.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;

/**
 * 离线计划缓存的日期范围，每个用户一条。
 */
@Entity
public class DbOfflinePlanBean {
    @Id
    @NotNull
    private String user;
    private String BeginDate;
    private String EndDate;

    @Generated(hash = 1791464960)
    public DbOfflinePlanBean(@NotNull String user, String BeginDate, String EndDate) {
        this.user = user;
        this.BeginDate = BeginDate;
        this.EndDate = EndDate;
    }

    @Generated(hash = 1218539457)
    public DbOfflinePlanBean() {
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(String beginDate) {
        BeginDate = beginDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }
}
