/*
 * Converts patrol records between the server-side beans, the local database bean and the upload
 * request bean. Records from a duty detail are flattened first, then converted to database rows
 * that carry the user id and plan id; those rows can be turned back into display beans or into an
 * upload request. Times are stored as epoch milliseconds and exchanged as strings, using
 * TimeUtils' default pattern in both directions so they round-trip. Each converter copies only its
 * own subset of fields, so fields missing from a target bean are lost on that conversion.
 */
package com.cn.briretix.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.cn.brisarex.service.DeviceUtils;
import com.cn.briretix.app.AppState;
import com.cn.briretix.bean.DutyDetailBean;
import com.cn.briretix.bean.PatrolDetailBean;
import com.cn.briretix.bean.PatrolRecordBean;
import com.cn.briretix.bean.PatrolResultBean;
import com.cn.briretix.bean.requestbean.RecordLocationStatusBean;
import com.cn.briretix.bean.requestbean.UploadRecordBean;
import com.cn.briretix.greendao.bean.DbPatrolRecordBean;

import java.util.ArrayList;
import java.util.List;

public class PatrolRecordUtils {

    /**
     * Flattens every non-empty record list into one list, writing each result's place id onto its
     * records. The returned list holds the same record objects, so the input beans are changed
     * too. A null bean or null result list gives an empty list.
     */
    public static List<PatrolRecordBean> getDutyPatrolRecords(DutyDetailBean dutyDetailBean) {
        List<PatrolRecordBean> recordBeans = new ArrayList<>();
        if (dutyDetailBean != null && dutyDetailBean.getPatrolResults() != null) {
            for (PatrolResultBean patrolResult : dutyDetailBean.getPatrolResults()) {
                if (patrolResult.getPatrolRecords() != null && patrolResult.getPatrolRecords().size() > 0) {
                    for (PatrolRecordBean patrolRecord : patrolResult.getPatrolRecords()) {
                        patrolRecord.setPlaceId(patrolResult.getPlaceId());
                        recordBeans.add(patrolRecord);
                    }
                }
            }
        }
        return recordBeans;
    }

    /**
     * Fills user and plan from outside the record, because the record bean does not carry them.
     */
    public static DbPatrolRecordBean recordToDbRecord(PatrolRecordBean recordBean, String planId) {
        DbPatrolRecordBean dbPatrolRecordBean = new DbPatrolRecordBean();
        dbPatrolRecordBean.setUser(AppState.getUserId());
        dbPatrolRecordBean.setPlanId(planId);
        // Parsed with TimeUtils' default pattern; dbRecordToRecord and dbRecord2UploadRecord
        // format it back with the same pattern.
        dbPatrolRecordBean.setPatrolTime(TimeUtils.string2Millis(recordBean.getTime()));
        dbPatrolRecordBean.setRecordId(recordBean.getId());
        dbPatrolRecordBean.setCardType(recordBean.getCardType());
        dbPatrolRecordBean.setPlaceCard(recordBean.getPlaceCard());
        dbPatrolRecordBean.setPlaceName(recordBean.getPlaceName());
        // Rows built here are flagged as already uploaded.
        dbPatrolRecordBean.setUploadSuccess(true);
        dbPatrolRecordBean.setPatrollerName(recordBean.getPatrollerName());
        dbPatrolRecordBean.setPlaceId(recordBean.getPlaceId());
        dbPatrolRecordBean.setLongitude(recordBean.getLongitude());
        dbPatrolRecordBean.setLatitude(recordBean.getLatitude());
        return dbPatrolRecordBean;
    }

    /**
     * Rebuilds a display record from a stored row; record id, plan id, user and upload flag are
     * not copied back.
     */
    public static PatrolRecordBean dbRecordToRecord(DbPatrolRecordBean dbPatrolRecordBean) {
        PatrolRecordBean patrolRecordBean = new PatrolRecordBean();
        patrolRecordBean.setTime(TimeUtils.millis2String(dbPatrolRecordBean.getPatrolTime()));
        patrolRecordBean.setCardType(dbPatrolRecordBean.getCardType());
        patrolRecordBean.setPlaceCard(dbPatrolRecordBean.getPlaceCard());
        patrolRecordBean.setPlaceName(dbPatrolRecordBean.getPlaceName());
        patrolRecordBean.setPatrollerName(dbPatrolRecordBean.getPatrollerName());
        patrolRecordBean.setPlaceId(dbPatrolRecordBean.getPlaceId());
        patrolRecordBean.setLongitude(dbPatrolRecordBean.getLongitude());
        patrolRecordBean.setLatitude(dbPatrolRecordBean.getLatitude());
        return patrolRecordBean;
    }

    /**
     * Like dbRecordToRecord, but the detail bean gets no longitude or latitude.
     */
    public static PatrolDetailBean dbRecordToDetail(DbPatrolRecordBean dbPatrolRecordBean) {
        PatrolDetailBean patrolDetailBean = new PatrolDetailBean();
        patrolDetailBean.setTime(TimeUtils.millis2String(dbPatrolRecordBean.getPatrolTime()));
        patrolDetailBean.setCardType(dbPatrolRecordBean.getCardType());
        patrolDetailBean.setPlaceCard(dbPatrolRecordBean.getPlaceCard());
        patrolDetailBean.setPlaceName(dbPatrolRecordBean.getPlaceName());
        patrolDetailBean.setPatrollerName(dbPatrolRecordBean.getPatrollerName());
        patrolDetailBean.setPlaceId(dbPatrolRecordBean.getPlaceId());
        return patrolDetailBean;
    }

    /**
     * Collects distinct non-empty place ids in first-seen order; for example A, empty, B, A gives
     * [A, B].
     */
    public static List<String> getAllDbPatrolRecordPlaceId(List<DbPatrolRecordBean> dbPatrolRecordBeans) {
        List<String> placeIds = new ArrayList<>();
        for (DbPatrolRecordBean dbPatrolRecordBean : dbPatrolRecordBeans) {
            if (!TextUtils.isEmpty(dbPatrolRecordBean.getPlaceId())) {
                // A linear contains check keeps duplicates out, so the cost grows with the square
                // of the number of ids.
                if (!placeIds.contains(dbPatrolRecordBean.getPlaceId())) {
                    placeIds.add(dbPatrolRecordBean.getPlaceId());
                }
            }
        }
        return placeIds;
    }

    /**
     * Builds the upload request; a null row yields an empty request rather than null.
     */
    public static UploadRecordBean dbRecord2UploadRecord(DbPatrolRecordBean dbPatrolRecordBean) {
        UploadRecordBean uploadRecordBean = new UploadRecordBean();
        if (dbPatrolRecordBean != null) {
            uploadRecordBean.setCard(dbPatrolRecordBean.getPlaceCard());
            uploadRecordBean.setCardType(dbPatrolRecordBean.getCardType());
            // The device is read from the current phone at upload time, not from the stored row.
            uploadRecordBean.setDevice(DeviceUtils.getPhoneModel());
            uploadRecordBean.setPlanId(dbPatrolRecordBean.getPlanId());
            uploadRecordBean.setTime(TimeUtils.millis2String(dbPatrolRecordBean.getPatrolTime()));
            uploadRecordBean.setLongitude(dbPatrolRecordBean.getLongitude());
            uploadRecordBean.setLatitude(dbPatrolRecordBean.getLatitude());
            // Provider, trusted level and accuracy go into a nested status object instead of onto
            // the request itself.
            RecordLocationStatusBean recordLocationStatusBean = new RecordLocationStatusBean();
            recordLocationStatusBean.setLocationProvider(dbPatrolRecordBean.getLocationProvider());
            recordLocationStatusBean.setLocationTrustedLevel(dbPatrolRecordBean.getLocationTrustedLevel());
            recordLocationStatusBean.setLocationAccuracy(dbPatrolRecordBean.getLocationAccuracy());
            uploadRecordBean.setLocationStatus(recordLocationStatusBean);
        }
        return uploadRecordBean;
    }
}
