/*
 * Stores patrol records in the local greenDAO database and keeps their attachments in step with
 * them. It works through one process-wide instance that shares the DAO session from GreenDaoUtils.
 * Most reads are limited to the user from AppState, plus upload state, plan, patrol time or key.
 * Writes go through insertOrReplace. When a record already carries a numeric server id, the
 * attachments filed under its local key are stamped with that id through AttachmentController.
 * Deleting unsent records removes their attachments before the rows themselves.
 */
package com.cn.briretix.greendao.controller;

import android.content.Context;

import com.blankj.utilcode.util.TimeUtils;
import com.cn.lorvolix.DbPatrolRecordBeanDao;
import com.cn.briretix.app.AppState;
import com.cn.briretix.greendao.bean.DbAttachmentBean;
import com.cn.briretix.greendao.bean.DbPatrolRecordBean;
import com.cn.briretix.greendao.utils.GreenDaoUtils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class PatrolController {

    /**
     * Created lazily by getInstance; the Context passed on the first call is the one used to open
     * the DAO and the attachment controller.
     */
    private static PatrolController patrolController;
    private final DbPatrolRecordBeanDao dbPatrolRecordBeanDao;
    private final AttachmentController attachmentController;

    private PatrolController(Context context) {
        dbPatrolRecordBeanDao = GreenDaoUtils.getInstance(context).getDaoSession().getDbPatrolRecordBeanDao();
        attachmentController = AttachmentController.getInstance(context);
    }

    /**
     * Double-checked creation under the class lock; later calls ignore their context argument and
     * return the existing instance.
     */
    public static PatrolController getInstance(Context context) {
        if (patrolController == null) {
            synchronized (PatrolController.class) {
                if (patrolController == null) {
                    patrolController = new PatrolController(context);
                }
            }
        }
        return patrolController;
    }

    /**
     * nowTime is an inclusive upper bound on PatrolTime, so unsent records patrolled after it
     * survive.
     */
    public void deleteUserNotUploadedRecord(long nowTime) {
        QueryBuilder<DbPatrolRecordBean> and = dbPatrolRecordBeanDao.queryBuilder()
                .where(DbPatrolRecordBeanDao.Properties.User.eq(AppState.getUserId()),
                        DbPatrolRecordBeanDao.Properties.UploadSuccess.eq(false),
                        DbPatrolRecordBeanDao.Properties.PatrolTime.le(nowTime));
        List<DbPatrolRecordBean> list = and.build().list();
        // Attachments go first, because once the rows are deleted the same query finds nothing
        // left to link them to.
        for (DbPatrolRecordBean bean : list) {
            attachmentController.deleteRecordAttachments(bean.getKey());
        }
        // Deletes in one SQL statement; entity objects already loaded in the session are not
        // detached, so references callers hold stay in memory.
        and.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void insertOrReplaceRecord(DbPatrolRecordBean record) {
        // insertOrReplace returns the row id, which is the local key that attachments are filed
        // under.
        long id = dbPatrolRecordBeanDao.insertOrReplace(record);
        try {
            // A null or non-numeric record id throws NumberFormatException, and the attachments
            // are then left as they are. With record id "42", every attachment under the returned
            // local key gets patrolRecordId 42.
            long recordServerId = Long.parseLong(record.getRecordId());
            List<DbAttachmentBean> attachmentBeans = attachmentController.searchByLocalRecordId(id);
            for (DbAttachmentBean attachment : attachmentBeans) {
                attachment.setPatrolRecordId(recordServerId);
                attachmentController.updateAttachment(attachment);
            }
        } catch (NumberFormatException e) {
        }
    }

    public void insertOrReplaceRecord(List<DbPatrolRecordBean> beans) {
        for (int i = 0; i < beans.size(); i++) {
            insertOrReplaceRecord(beans.get(i));
        }
    }

    public void saveOnlinePatrolRecords(DbPatrolRecordBean record) {
        List<DbPatrolRecordBean> patrolRecordBeans = dbPatrolRecordBeanDao.queryBuilder()
                .where(DbPatrolRecordBeanDao.Properties.RecordId.eq(record.getRecordId())).build().list();
        // If a row with this recordId is already stored, it is kept and the incoming copy is
        // dropped, so saving server data never overwrites a local row. New rows are inserted
        // without touching attachments.
        if (patrolRecordBeans != null && patrolRecordBeans.size() > 0) {
            return;
        }

        dbPatrolRecordBeanDao.insertOrReplace(record);
    }

    /**
     * Every unsent record of the current user, with no time limit.
     */
    public List<DbPatrolRecordBean> searchAllUnUploadRecord() {
        return dbPatrolRecordBeanDao.queryBuilder()
                .where(DbPatrolRecordBeanDao.Properties.User.eq(AppState.getUserId()),
                        DbPatrolRecordBeanDao.Properties.UploadSuccess.eq(false))
                .build().list();
    }

    /**
     * unique() returns null when nothing matches and throws if more than one row does.
     */
    public DbPatrolRecordBean searchById(long id) {
        return dbPatrolRecordBeanDao.queryBuilder()
                .where(DbPatrolRecordBeanDao.Properties.Key.eq(id))
                .build().unique();
    }

    /**
     * Not limited to the current user. Both where clauses must hold, the time range includes both
     * ends, and results come oldest first.
     */
    public List<DbPatrolRecordBean> searchLocalRecords(String planId, String startTime, String endTime) {
        return dbPatrolRecordBeanDao.queryBuilder()
                .where(DbPatrolRecordBeanDao.Properties.PlanId.eq(planId))
                .where(DbPatrolRecordBeanDao.Properties.PatrolTime.between(
                        TimeUtils.string2Millis(startTime), TimeUtils.string2Millis(endTime)))
                .orderAsc(DbPatrolRecordBeanDao.Properties.PatrolTime)
                .build().list();
    }

    /**
     * Exact match on user, plan and patrol time; null if no such record exists.
     */
    public DbPatrolRecordBean searchRecord(String planId, long patrolTime) {
        return dbPatrolRecordBeanDao.queryBuilder()
                .where(DbPatrolRecordBeanDao.Properties.User.eq(AppState.getUserId()),
                        DbPatrolRecordBeanDao.Properties.PlanId.eq(planId),
                        DbPatrolRecordBeanDao.Properties.PatrolTime.eq(patrolTime))
                .build().unique();
    }

    public DbPatrolRecordBean searchRecordByLocalId(long localId) {
        return dbPatrolRecordBeanDao.queryBuilder()
                .where(DbPatrolRecordBeanDao.Properties.Key.eq(localId)).build().unique();
    }

    public DbPatrolRecordBean searchRecordByServerId(long serverId) {
        return dbPatrolRecordBeanDao.queryBuilder()
                .where(DbPatrolRecordBeanDao.Properties.RecordId.eq(serverId)).build().unique();
    }
}
