package com.cn.briretix.greendao.bean;

import com.cn.lorvolix.DaoSession;
import com.cn.lorvolix.DbPatrolRecordBeanDao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.NotNull;

/**
 * 本机保存的打卡记录；recordId 为服务器记录 id，上传成功前为空。
 */
@Entity(indexes = {@Index(value = "user,planId,patrolTime", unique = true)})
public class DbPatrolRecordBean {
    @Id(autoincrement = true)
    private Long key;
    @NotNull
    private String user;
    @NotNull
    private String planId;
    private long patrolTime;
    private String recordId;
    private int cardType;
    private String placeId;
    private String placeName;
    private String placeCard;
    private Double longitude;
    private Double latitude;
    private String patrollerName;
    private Boolean uploadSuccess;
    private String locationProvider;
    private Integer locationTrustedLevel;
    private Float locationAccuracy;

    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated(hash = 1094440946)
    private transient DbPatrolRecordBeanDao myDao;

    @Generated(hash = 1267206183)
    public DbPatrolRecordBean(Long key, @NotNull String user, @NotNull String planId, long patrolTime, String recordId, int cardType, String placeId, String placeName, String placeCard, Double longitude, Double latitude, String patrollerName, Boolean uploadSuccess, String locationProvider, Integer locationTrustedLevel, Float locationAccuracy) {
        this.key = key;
        this.user = user;
        this.planId = planId;
        this.patrolTime = patrolTime;
        this.recordId = recordId;
        this.cardType = cardType;
        this.placeId = placeId;
        this.placeName = placeName;
        this.placeCard = placeCard;
        this.longitude = longitude;
        this.latitude = latitude;
        this.patrollerName = patrollerName;
        this.uploadSuccess = uploadSuccess;
        this.locationProvider = locationProvider;
        this.locationTrustedLevel = locationTrustedLevel;
        this.locationAccuracy = locationAccuracy;
    }

    @Generated(hash = 1430541394)
    public DbPatrolRecordBean() {
    }

    public Long getKey() {
        return key;
    }

    public void setKey(Long key) {
        this.key = key;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public long getPatrolTime() {
        return patrolTime;
    }

    public void setPatrolTime(long patrolTime) {
        this.patrolTime = patrolTime;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getPlaceCard() {
        return placeCard;
    }

    public void setPlaceCard(String placeCard) {
        this.placeCard = placeCard;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getPatrollerName() {
        return patrollerName;
    }

    public void setPatrollerName(String patrollerName) {
        this.patrollerName = patrollerName;
    }

    public Boolean getUploadSuccess() {
        return uploadSuccess;
    }

    public void setUploadSuccess(Boolean uploadSuccess) {
        this.uploadSuccess = uploadSuccess;
    }

    public String getLocationProvider() {
        return locationProvider;
    }

    public void setLocationProvider(String locationProvider) {
        this.locationProvider = locationProvider;
    }

    public Integer getLocationTrustedLevel() {
        return locationTrustedLevel;
    }

    public void setLocationTrustedLevel(Integer locationTrustedLevel) {
        this.locationTrustedLevel = locationTrustedLevel;
    }

    public Float getLocationAccuracy() {
        return locationAccuracy;
    }

    public void setLocationAccuracy(Float locationAccuracy) {
        this.locationAccuracy = locationAccuracy;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 1618407520)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDbPatrolRecordBeanDao() : null;
    }
}
