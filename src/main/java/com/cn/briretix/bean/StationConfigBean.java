/*
 * Holds four private boolean permission, NFC and phone-verification flags, plus an int repeat-card
 * save interval.
 */
package com.cn.briretix.bean;

public class StationConfigBean {

    private boolean patrollerResultsQueryPermission;
    private boolean patrollerRecordsQueryPermission;
    private boolean isForceUseNFC;
    private boolean enablePhoneNumberVerification;

    private int repeatCardSaveIntervals;

}
