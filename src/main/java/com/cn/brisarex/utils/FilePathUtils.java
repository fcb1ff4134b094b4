/*
 * Builds storage paths for the app. The root is shared external storage when it is mounted or not
 * removable, and otherwise the app-specific external files directory. The default directory is a
 * package-named folder with a leading dot under that root. The cache path lies under the app's
 * external files directory. createDir falls back to the root path when the requested directory can
 * neither be found nor created.
 */
package com.cn.brisarex.utils;

import android.content.Context;
import android.os.Environment;

import com.cn.brisarex.base.BaseApplication;

import java.io.File;

import com.blankj.utilcode.util.FileUtils;

public class FilePathUtils {
    /**
     * Computed when the class loads, so the application instance must already exist; a package
     * "x.y" gives ".x.y".
     */
    private static final String DEFAULT = '.' + BaseApplication.getInstance()
        .getPackageName();

    /**
     * 指定保存路径
     *
     * @param context context
     * @param dir     路径
     * @return 保存路径
     */
    public static String createDir(Context context, String dir) {
        if (FileUtils.createOrExistsDir(FileUtils.getFileByPath(dir))) {
            return dir;
        } else {
            return getRootDir(context);
        }
    }

    /**
     * @return 应用缓存路径
     */
    public static String getCacheDir() {
        return BaseApplication.getInstance()
            .getExternalFilesDir(null)
            .getAbsolutePath() + "/app/cache";
    }

    /**
     * @param context contex
     * @return 应用默认保存路径
     */
    public static String getDefaultDir(Context context) {
        return createDir(context, getRootDir(context)
            + File.separator + DEFAULT);
    }

    /**
     * @param context contex
     * @return 应用默认根路径
     */
    public static final String getRootDir(Context context) {
        // Shared storage is picked if it is mounted, or if it is built in, whatever its state.
        return (Environment.MEDIA_MOUNTED
            .equals(Environment.getExternalStorageState())
            || !Environment.isExternalStorageRemovable() ?
            Environment.getExternalStorageDirectory() :
            context.getExternalFilesDir(null)).getPath();

    }

}
