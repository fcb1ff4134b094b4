package com.cn.briretix.greendao.bean;

import com.cn.lorvolix.DaoSession;
import com.cn.lorvolix.DbStationBeanDao;
import com.cn.lorvolix.UserBeanDao;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToOne;

/**
 * 登录用户，字段与服务器返回的 JSON 同名；站点按 StationId 关联 DbStationBean。
 */
@Entity
public class UserBean {
    @Id
    private String Id;
    private String UserCode;  //站点编号
    private String Username;
    private String Telephone;
    private String Token;
    private String Name;
    private String Password;
    private String UserType;  //9 管理员 10 超级管理员 11 巡检员
    private String StationId;
    private boolean IsWechatBind;
    private String WechatNickname;
    @ToOne(joinProperty = "StationId")
    private DbStationBean Station;

    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated(hash = 1491512534)
    private transient UserBeanDao myDao;

    @Generated(hash = 1436163227)
    private transient String Station__resolvedKey;

    @Generated(hash = 1203313951)
    public UserBean() {
    }

    @Generated(hash = 1618326306)
    public UserBean(String Id, String UserCode, String Username, String Telephone, String Token, String Name, String Password,
            String UserType, String StationId, boolean IsWechatBind, String WechatNickname) {
        this.Id = Id;
        this.UserCode = UserCode;
        this.Username = Username;
        this.Telephone = Telephone;
        this.Token = Token;
        this.Name = Name;
        this.Password = Password;
        this.UserType = UserType;
        this.StationId = StationId;
        this.IsWechatBind = IsWechatBind;
        this.WechatNickname = WechatNickname;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public String getStationId() {
        return StationId;
    }

    public void setStationId(String stationId) {
        StationId = stationId;
    }

    public boolean getIsWechatBind() {
        return IsWechatBind;
    }

    public void setIsWechatBind(boolean isWechatBind) {
        IsWechatBind = isWechatBind;
    }

    public String getWechatNickname() {
        return WechatNickname;
    }

    public void setWechatNickname(String wechatNickname) {
        WechatNickname = wechatNickname;
    }

    /** To-one relationship, resolved on first access. */
    @Generated(hash = 1399426925)
    public DbStationBean getStation() {
        String __key = this.StationId;
        if (Station__resolvedKey == null || !Station__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DbStationBeanDao targetDao = daoSession.getDbStationBeanDao();
            DbStationBean StationNew = targetDao.load(__key);
            synchronized (this) {
                Station = StationNew;
                Station__resolvedKey = __key;
            }
        }
        return Station;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 1880420325)
    public void setStation(DbStationBean Station) {
        synchronized (this) {
            this.Station = Station;
            StationId = Station == null ? null : Station.getStationId();
            Station__resolvedKey = StationId;
        }
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 1040293640)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getUserBeanDao() : null;
    }
}
