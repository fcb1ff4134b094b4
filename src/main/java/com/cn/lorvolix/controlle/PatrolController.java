/*
 * Stores patrol records locally and links their attachments to server ids. insertOrReplaceRecord
 * saves a record and, when it holds a numeric server id, writes that id into PatrolRecordId of
 * every attachment stored under the record's local key, through the shared AttachmentController.
 * Queries are limited to the user from AppConfig.getDbUser, except the two lookups by local key.
 */
package com.cn.lorvolix.controlle;

import android.content.Context;

import com.blankj.utilcode.util.TimeUtils;
import com.cn.lorvolix.DbPatrolRecordBeanDao;
import com.cn.lorvolix.bean.DbAttachmentBean;
import com.cn.lorvolix.bean.DbPatrolRecordBean;
import com.cn.lorvolix.utils.GreenDaoUtils;
import com.cn.briretix.bean.DutyDetailBean;
import com.cn.briretix.config.AppConfig;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class PatrolController {

    private static PatrolController patrolController;

    private final DbPatrolRecordBeanDao dbPatrolRecordBeanDao;
    private final AttachmentController attachmentController;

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

    private PatrolController(Context context) {
        dbPatrolRecordBeanDao = GreenDaoUtils.getInstance(context).getDaoSession().getDbPatrolRecordBeanDao();
        // Uses the AttachmentController singleton, so both controllers share one attachment DAO.
        attachmentController = AttachmentController.getInstance(context);
    }

    /**
     * 获取本地巡更记录
     */
    public DbPatrolRecordBean searchById(long key) {
        return dbPatrolRecordBeanDao.queryBuilder()
                .where(DbPatrolRecordBeanDao.Properties.Key.eq(key)).build().unique();
    }


    /**
     * 更新本地的巡更数据,并更新该数据相关的附件的关系id
     *
     * @param patrolRecord 巡更数据
     */
    public void insertOrReplaceRecord(DbPatrolRecordBean patrolRecord) {

        // insertOrReplace returns the row id of the written row, used here as the local record id
        // the attachments were saved under.
        long localId = dbPatrolRecordBeanDao.insertOrReplace(patrolRecord);

        try {
            // A null or non-numeric server id throws NumberFormatException, which is caught, so
            // the record stays saved and its attachments are left unchanged; a record id of "123"
            // links them to 123.
            long onlinePatrolId = Long.parseLong(patrolRecord.getRecordId());//服务器的巡更数据id
            //查询出所有的附件,并更改与该巡更的关系id
            List<DbAttachmentBean> attachmentBeans = attachmentController.searchByLocalRecordId(localId);
            for (DbAttachmentBean attachmentBean : attachmentBeans) {
                attachmentBean.setPatrolRecordId(onlinePatrolId);
                attachmentController.updateAttachment(attachmentBean);
            }
        } catch (NumberFormatException e) {
        }
    }

    /**
     * 批量保存巡更数据
     *
     * @param insertRecordList
     */
    public void insertOrReplaceRecord(List<DbPatrolRecordBean> insertRecordList) {
        for (int i = 0; i < insertRecordList.size(); i++) {
            insertOrReplaceRecord(insertRecordList.get(i));
        }
    }

    public List<DbPatrolRecordBean> searchInTimeAllRecode(DutyDetailBean detailBean) {
        // Duty begin and end strings are turned into milliseconds by TimeUtils.string2Millis, and
        // between keeps records on both bounds.
        return dbPatrolRecordBeanDao.queryBuilder()
                .where(DbPatrolRecordBeanDao.Properties.User.eq(AppConfig.getDbUser())
                        , DbPatrolRecordBeanDao.Properties.PlanId.eq(detailBean.getPlanId())
                        , DbPatrolRecordBeanDao.Properties.PatrolTime.between(TimeUtils.string2Millis(detailBean.getDutyBegin()), TimeUtils.string2Millis(detailBean.getDutyEnd())))
                .orderAsc(DbPatrolRecordBeanDao.Properties.PatrolTime).build().list();
    }


    public List<DbPatrolRecordBean> searchAllUnUploadRecord() {
        return dbPatrolRecordBeanDao.queryBuilder()
                .where(DbPatrolRecordBeanDao.Properties.User.eq(AppConfig.getDbUser())
                        , DbPatrolRecordBeanDao.Properties.UploadSuccess.eq(false)).build().list();
    }


    public void deleteUserNotUploadedRecord(long patrolRecordId) {
        // Current user's not-uploaded records whose local key is at most the given id: passing 7
        // covers not-uploaded keys 1 to 7.
        QueryBuilder<DbPatrolRecordBean> builder = dbPatrolRecordBeanDao.queryBuilder()
                .where(DbPatrolRecordBeanDao.Properties.User.eq(AppConfig.getDbUser())
                        , DbPatrolRecordBeanDao.Properties.UploadSuccess.eq(false)
                        , DbPatrolRecordBeanDao.Properties.Key.le(patrolRecordId));
        //删除数据时 先删除数据相关的附件
        List<DbPatrolRecordBean> patrolRecordBeans = builder.build().list();
        // Attachments are removed before the records so their link can still be read; the record's
        // local key is passed as the id to match against LocalPatrolRecordId.
        for (DbPatrolRecordBean patrolRecordBean : patrolRecordBeans) {
            attachmentController.deleteRecordAttachments(patrolRecordBean.getKey());
        }
        // Reuses the same three conditions, so it deletes the rows whose attachments the loop just
        // removed.
        builder.buildDelete().executeDeleteWithoutDetachingEntities();
    }


    /**
     * 查询指定计划指定巡更时间的数据
     */
    public DbPatrolRecordBean searchRecord(String planId, long patrolTime) {
        // unique() gives null when no record matches and throws if two share this plan and time
        // for this user.
        return dbPatrolRecordBeanDao.queryBuilder()
                .where(DbPatrolRecordBeanDao.Properties.User.eq(AppConfig.getDbUser())
                        , DbPatrolRecordBeanDao.Properties.PlanId.eq(planId)
                        , DbPatrolRecordBeanDao.Properties.PatrolTime.eq(patrolTime)).build().unique();
    }


    public DbPatrolRecordBean searchRecord(long localPatrolRecordId) {
        // Same lookup as searchById, with no user filter.
        return dbPatrolRecordBeanDao.queryBuilder()
                .where(DbPatrolRecordBeanDao.Properties.Key.eq(localPatrolRecordId)).build().unique();
    }
}
