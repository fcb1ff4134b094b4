/*
 * Keeps attachment rows in the local greenDAO table and finds them by local patrol record key or
 * by server record id. One shared instance, built on the first getInstance call, holds the DAO
 * from the GreenDaoUtils session, so every caller works on the same table. insertAttachment first
 * clears older rows with the same file URL; updateAttachment is what PatrolController calls after
 * writing a server record id onto each attachment.
 */
package com.cn.lorvolix.controlle;

import android.content.Context;

import com.cn.lorvolix.DbAttachmentBeanDao;
import com.cn.lorvolix.bean.DbAttachmentBean;
import com.cn.lorvolix.utils.GreenDaoUtils;

import java.util.List;

public class AttachmentController {
    private static AttachmentController controller;

    private DbAttachmentBeanDao dao;

    private AttachmentController(Context context) {
        dao = GreenDaoUtils.getInstance(context).getDaoSession().getDbAttachmentBeanDao();
    }

    /**
     * Only the first call's Context builds the DAO; later calls return that instance whatever
     * Context they pass.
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

    /**
     * 添加新的附件记录
     *
     * @param attachmentBean
     */
    public DbAttachmentBean insertAttachment(DbAttachmentBean attachmentBean) {
        //先删除相同文件地址的旧记录
        dao.queryBuilder().where(DbAttachmentBeanDao.Properties.FileUrl.eq(attachmentBean.getFileUrl()))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        // Runs after the delete, so the same file URL added twice ends up as one row; the same
        // object is returned so the caller can read the key greenDAO assigns on insert.
        dao.insert(attachmentBean);
        return attachmentBean;
    }

    /**
     * 更新附件数据
     *
     * @param attachmentBean
     */
    public void updateAttachment(DbAttachmentBean attachmentBean) {
        // update matches the row by key, so the bean must carry the key it got from
        // insertAttachment or a query.
        dao.update(attachmentBean);
    }

    /**
     * 删除指定本地Id的附件
     *
     * @param localId
     */
    public void deleteAttachment(Long localId) {
        dao.queryBuilder().where(DbAttachmentBeanDao.Properties.Key.eq(localId)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除指定巡更记录下的所有附件信息
     *
     * @param patrolRecordId 本地巡更记录Id
     */
    public void deleteRecordAttachments(long patrolRecordId) {
        // Matches LocalPatrolRecordId, the local record key that its caller passes.
        dao.queryBuilder().where(DbAttachmentBeanDao.Properties.LocalPatrolRecordId.eq(patrolRecordId)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * 根据本地巡更记录id查询添加的附件
     *
     * @param localPatrolRecordId 本地巡更记录id
     * @return 附件列表
     */
    public List<DbAttachmentBean> searchByLocalRecordId(long localPatrolRecordId) {
        return dao.queryBuilder()
                .where(DbAttachmentBeanDao.Properties.LocalPatrolRecordId.eq(localPatrolRecordId))
                .build().list();
    }

    public List<DbAttachmentBean> searchByRecordId(long patrolRecordId) {
        return dao.queryBuilder()
                .where(DbAttachmentBeanDao.Properties.PatrolRecordId.eq(patrolRecordId))
                .build().list();
    }


    /**
     * Selects every row whose PatrolRecordId has been set, with no user filter.
     */
    public List<DbAttachmentBean> searchNotUploadAttachments() {
        return dao.queryBuilder().where(DbAttachmentBeanDao.Properties.PatrolRecordId.isNotNull()).build().list();
    }
}
