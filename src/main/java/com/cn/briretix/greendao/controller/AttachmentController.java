/*
 * Singleton wrapper over the greenDAO attachment table. It deletes rows by key or by local patrol
 * record, and inserts an attachment after clearing rows with the same file URL. It looks rows up
 * by local or server record id, and updates a row. Every method runs straight against the one DAO
 * taken from the shared session at construction.
 */
package com.cn.briretix.greendao.controller;

import android.content.Context;

import com.cn.lorvolix.DbAttachmentBeanDao;
import com.cn.briretix.greendao.bean.DbAttachmentBean;
import com.cn.briretix.greendao.utils.GreenDaoUtils;

import java.util.List;

public class AttachmentController {

    private static AttachmentController controller;

    private final DbAttachmentBeanDao dao;

    private AttachmentController(Context context) {
        dao = GreenDaoUtils.getInstance(context).getDaoSession().getDbAttachmentBeanDao();
    }

    /**
     * A double-checked lock builds the controller once; the context of the first call fixes the
     * DAO, and later contexts are ignored.
     */
    public static AttachmentController getInstance(Context context) {
        if (controller == null) {
            synchronized (AttachmentController.class) {
                if (controller == null) {
                    controller = new AttachmentController(context);
                }
            }
        }
        return controller;
    }

    public void deleteAttachment(Long id) {
        dao.queryBuilder().where(DbAttachmentBeanDao.Properties.Key.eq(id)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void deleteRecordAttachments(long recordId) {
        dao.queryBuilder().where(DbAttachmentBeanDao.Properties.LocalPatrolRecordId.eq(recordId)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Rows whose FileUrl equals the new one are deleted first, so one file keeps a single row;
     * greenDAO then fills the autoincrement key on the passed bean, which is returned.
     */
    public DbAttachmentBean insertAttachment(DbAttachmentBean attachmentBean) {
        // 先删除同一文件的旧记录，再插入
        dao.queryBuilder().where(DbAttachmentBeanDao.Properties.FileUrl.eq(attachmentBean.getFileUrl())).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        dao.insert(attachmentBean);
        return attachmentBean;
    }

    public List<DbAttachmentBean> searchByLocalRecordId(long id) {
        return dao.queryBuilder().where(DbAttachmentBeanDao.Properties.LocalPatrolRecordId.eq(id)).build().list();
    }

    public List<DbAttachmentBean> searchByRecordId(long id) {
        return dao.queryBuilder().where(DbAttachmentBeanDao.Properties.PatrolRecordId.eq(id)).build().list();
    }

    public List<DbAttachmentBean> searchNotUploadAttachments() {
        return dao.queryBuilder().where(DbAttachmentBeanDao.Properties.PatrolRecordId.isNotNull()).build().list();
    }

    public void updateAttachment(DbAttachmentBean attachmentBean) {
        dao.update(attachmentBean);
    }
}
