/*
 * Opens the greenDAO database file routing_inspection.db once through a lazily created singleton.
 * The constructor builds a DevOpenHelper, opens the writable database, wraps it in a DaoMaster and
 * creates one DaoSession, which getDaoSession then returns to every caller. Only the context
 * passed on the first getInstance call is kept. DevOpenHelper drops and recreates all tables when
 * the schema version changes.
 */
package com.cn.lorvolix.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cn.lorvolix.DaoMaster;
import com.cn.lorvolix.DaoSession;

public class GreenDaoUtils {
    private static final String DB_NAME = "routing_inspection.db";//数据库名

    private Context context;
    private DaoMaster.DevOpenHelper mHelper;
    private SQLiteDatabase db;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private static GreenDaoUtils greenDaoUtils = null;

    public static GreenDaoUtils getInstance(Context context) {
        // The null check is repeated inside the lock, so two threads arriving together still
        // create only one instance.
        if (greenDaoUtils == null) {
            synchronized (GreenDaoUtils.class) {
                if (greenDaoUtils == null) {
                    greenDaoUtils = new GreenDaoUtils(context);
                }
            }
        }
        return greenDaoUtils;
    }

    public GreenDaoUtils(Context context) {
        this.context = context;
        // The helper must exist before getWritableDatabase runs, and the DaoMaster must exist
        // before the session can be created.
        mHelper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        mDaoMaster = new DaoMaster(getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
    }

    private SQLiteDatabase getReadableDatabase() {
        if (mHelper == null) {
            mHelper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        }
        SQLiteDatabase db = mHelper.getReadableDatabase();
        return db;
    }

    /**
     * 获取可写数据库
     */
    private SQLiteDatabase getWritableDatabase() {
        if (mHelper == null) {
            mHelper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        }
        SQLiteDatabase db = mHelper.getWritableDatabase();
        return db;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public DaoMaster getDaoMaster() {
        return mDaoMaster;
    }

}
