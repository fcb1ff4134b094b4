/*
 * Keeps one version row under the fixed key "new_version", holding a version status and a red-dot
 * flag, through a shared instance built from the first getInstance call's Context.
 */
package com.cn.lorvolix.controlle;

import android.content.Context;

import com.cn.lorvolix.VersionDao;
import com.cn.lorvolix.utils.GreenDaoUtils;
import com.cn.briretix.bean.Version;

public class VersionController {

    private VersionDao versionDao;

    private static VersionController versionController;

    public static VersionController getInstance(Context context) {
        if (versionController == null) {
            synchronized (VersionController.class) {
                if (versionController == null) {
                    versionController = new VersionController(context);
                }
            }
        }
        return versionController;
    }

    private VersionController(Context context) {
        versionDao = GreenDaoUtils.getInstance(context).getDaoSession().getVersionDao();
    }

    public Version searchVersion() {
        return versionDao.queryBuilder().where(VersionDao.Properties.Key.eq("new_version")).build().unique();
    }


    public void updateVersion(int versionStatus, boolean isShowRedDot) {
        // Reads the existing row or builds a new Version; setting the fixed key before
        // insertOrReplace overwrites that one row rather than adding another.
        Version version = searchVersion();
        if (version == null) version = new Version();
        version.setVersion(versionStatus);
        version.setShowRedDot(isShowRedDot);
        version.setKey("new_version");
        versionDao.insertOrReplace(version);
    }
}
