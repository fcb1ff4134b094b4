/*
 * Opens the app's SQLite database through greenDAO once per process and hands out the single
 * DaoMaster and DaoSession built on it, which the controllers share for their DAOs. The
 * constructor opens a writable connection right away, so the first getInstance call does disk
 * work. DevOpenHelper drops and recreates all tables when the schema version rises, so stored rows
 * do not survive such an upgrade.
 */
package com.cn.briretix.greendao.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cn.lorvolix.DaoMaster;
import com.cn.lorvolix.DaoSession;

public class GreenDaoUtils {

    private static GreenDaoUtils greenDaoUtils;
    private DaoMaster.DevOpenHelper mHelper;
    private SQLiteDatabase db;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private Context context;

    /**
     * Database file name used by every helper created here.
     */
    private static final String DB_NAME = "routing_inspection.db";


    public GreenDaoUtils(Context context){
        this.context = context;
        mHelper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        mDaoMaster = new DaoMaster(getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
    }

    /**
     * Only the first caller's Context is kept; later calls return the existing instance.
     */
    public static GreenDaoUtils getInstance(Context context){
        if (greenDaoUtils == null){
            synchronized (GreenDaoUtils.class){
                if (greenDaoUtils == null){
                    greenDaoUtils = new GreenDaoUtils(context);
                }
            }
        }
        return greenDaoUtils;
    }

    /**
     * 获取可读数据库
     */
    private SQLiteDatabase getReadableDatabase(){
        if (mHelper == null) {
            mHelper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        }
        return mHelper.getReadableDatabase();
    }

    /**
     * 获取可写数据库
     */
    private SQLiteDatabase getWritableDatabase() {
        if (mHelper == null) {
            mHelper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        }
        return mHelper.getWritableDatabase();
    }


    public DaoMaster getDaoMaster() {
        return mDaoMaster;
    }

    /**
     * The one session whose DAOs every controller receives.
     */
    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
