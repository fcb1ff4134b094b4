/*
 * Maps DbRouteBean objects to the two-column DB_ROUTE_BEAN table for greenDAO. bindValues writes
 * an entity's fields into insert and update statements, while readEntity and readKey build
 * entities back from cursor rows. The key is the entity's own string id. Entities loaded or saved
 * through a session are handed that session in attachEntity.
 */
package com.cn.lorvolix;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cn.briretix.greendao.bean.DbRouteBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DB_ROUTE_BEAN".
 * The route's places are kept in DB_PLACE_BEAN and found by ROUTE_ID.
*/
public class DbRouteBeanDao extends AbstractDao<DbRouteBean, String> {

    public static final String TABLENAME = "DB_ROUTE_BEAN";

    /**
     * Properties of entity DbRouteBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column index. It matches the order in createTable, the bind
         * positions minus one, and the cursor offsets.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }

    /**
     * This is null when the single-argument constructor is used, and attachEntity then gives
     * entities null.
     */
    private DaoSession daoSession;


    public DbRouteBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DbRouteBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB_ROUTE_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_ROUTE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbRouteBean entity) {
        // Clearing first means a null field leaves its parameter unbound, which SQLite treats as
        // NULL, instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbRouteBean entity) {
        // Performs the same binding as above for the platform statement type.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void attachEntity(DbRouteBean entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, which lets the DAO read
        // rows that carry other columns before them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DbRouteBean readEntity(Cursor cursor, int offset) {
        DbRouteBean entity = new DbRouteBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbRouteBean entity, int offset) {
        // Overwrites the fields of an existing object instead of creating one, as when an entity
        // is refreshed.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DbRouteBean entity, long rowId) {
        // The key is a string the caller sets, so SQLite's row id is ignored and the existing id
        // is returned.
        return entity.getId();
    }
    
    @Override
    public String getKey(DbRouteBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbRouteBean entity) {
        // An entity without an id is reported as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
