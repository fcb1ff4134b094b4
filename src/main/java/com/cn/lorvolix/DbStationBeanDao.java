/*
 * Maps DbStationBean objects to the ten-column DB_STATION_BEAN table for greenDAO, keyed by the
 * string StationId. bindValues copies fields into statement parameters 1 to 10, and readEntity
 * copies cursor columns offset+0 to offset+9 back; both follow the column order of createTable and
 * Properties. String fields may be NULL. Int and boolean fields are primitives stored in NOT NULL
 * INTEGER columns, with booleans written as 0 or 1. Unlike the route DAO, it keeps no session
 * reference and attaches none to entities.
 */
package com.cn.lorvolix;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cn.briretix.greendao.bean.DbStationBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DB_STATION_BEAN".
 * StationInfo keeps the station's extra settings as a JSON string.
*/
public class DbStationBeanDao extends AbstractDao<DbStationBean, String> {

    public static final String TABLENAME = "DB_STATION_BEAN";

    /**
     * Properties of entity DbStationBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals 0 to 9 are the column positions. Changing a column means changing this
         * index, createTable, both bindValues and both readEntity methods together.
         */
        public final static Property StationId = new Property(0, String.class, "StationId", true, "STATION_ID");
        public final static Property Code = new Property(1, String.class, "Code", false, "CODE");
        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
        public final static Property ParentStationId = new Property(3, String.class, "ParentStationId", false, "PARENT_STATION_ID");
        public final static Property Level = new Property(4, int.class, "Level", false, "LEVEL");
        public final static Property MaxLevel = new Property(5, int.class, "MaxLevel", false, "MAX_LEVEL");
        /**
         * Boolean fields are persisted as INTEGER 0 or 1 under these column names.
         */
        public final static Property IsFinalStation = new Property(6, boolean.class, "IsFinalStation", false, "IS_FINAL_STATION");
        public final static Property PatrolDetailType = new Property(7, int.class, "PatrolDetailType", false, "PATROL_DETAIL_TYPE");
        public final static Property StationInfo = new Property(8, String.class, "StationInfo", false, "STATION_INFO");
        public final static Property NotLimitAtFinalStation = new Property(9, boolean.class, "NotLimitAtFinalStation", false, "NOT_LIMIT_AT_FINAL_STATION");
    }

    public DbStationBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DbStationBeanDao(DaoConfig config, DaoSession daoSession) {
        // The session goes only to the superclass; entities are not attached to it.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the text columns may hold NULL; the primitive columns are NOT NULL because their
        // fields always have a value.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_STATION_BEAN\" (" + //
                "\"STATION_ID\" TEXT PRIMARY KEY ," + // 0: StationId
                "\"CODE\" TEXT," + // 1: Code
                "\"NAME\" TEXT," + // 2: Name
                "\"PARENT_STATION_ID\" TEXT," + // 3: ParentStationId
                "\"LEVEL\" INTEGER NOT NULL ," + // 4: Level
                "\"MAX_LEVEL\" INTEGER NOT NULL ," + // 5: MaxLevel
                "\"IS_FINAL_STATION\" INTEGER NOT NULL ," + // 6: IsFinalStation
                "\"PATROL_DETAIL_TYPE\" INTEGER NOT NULL ," + // 7: PatrolDetailType
                "\"STATION_INFO\" TEXT," + // 8: StationInfo
                "\"NOT_LIMIT_AT_FINAL_STATION\" INTEGER NOT NULL );"); // 9: NotLimitAtFinalStation
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_STATION_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbStationBean entity) {
        // Bindings are cleared so each unbound text parameter is NULL rather than the value from
        // the previous entity bound to this reused statement.
        stmt.clearBindings();
 
        String StationId = entity.getStationId();
        if (StationId != null) {
            stmt.bindString(1, StationId);
        }
 
        String Code = entity.getCode();
        if (Code != null) {
            stmt.bindString(2, Code);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
 
        String ParentStationId = entity.getParentStationId();
        if (ParentStationId != null) {
            stmt.bindString(4, ParentStationId);
        }
        // Primitive fields are always bound, so an unset int is bound as 0.
        stmt.bindLong(5, entity.getLevel());
        stmt.bindLong(6, entity.getMaxLevel());
        // true is written as 1 and false as 0.
        stmt.bindLong(7, entity.getIsFinalStation() ? 1L: 0L);
        stmt.bindLong(8, entity.getPatrolDetailType());
 
        String StationInfo = entity.getStationInfo();
        if (StationInfo != null) {
            // StationInfo is stored as the string it holds, with no parsing here.
            stmt.bindString(9, StationInfo);
        }
        stmt.bindLong(10, entity.getNotLimitAtFinalStation() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbStationBean entity) {
        // Binds the same ten parameters in the same order for the platform SQLiteStatement.
        stmt.clearBindings();
 
        String StationId = entity.getStationId();
        if (StationId != null) {
            stmt.bindString(1, StationId);
        }
 
        String Code = entity.getCode();
        if (Code != null) {
            stmt.bindString(2, Code);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
 
        String ParentStationId = entity.getParentStationId();
        if (ParentStationId != null) {
            stmt.bindString(4, ParentStationId);
        }
        stmt.bindLong(5, entity.getLevel());
        stmt.bindLong(6, entity.getMaxLevel());
        stmt.bindLong(7, entity.getIsFinalStation() ? 1L: 0L);
        stmt.bindLong(8, entity.getPatrolDetailType());
 
        String StationInfo = entity.getStationInfo();
        if (StationInfo != null) {
            stmt.bindString(9, StationInfo);
        }
        stmt.bindLong(10, entity.getNotLimitAtFinalStation() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset points at STATION_ID within the cursor's row, so a row that starts with this
        // table's columns uses offset 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DbStationBean readEntity(Cursor cursor, int offset) {
        // Text columns turn NULL into null and int columns are read as they are. Booleans are read
        // as a short, so any non-zero value, for example 2, becomes true.
        DbStationBean entity = new DbStationBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // StationId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ParentStationId
            cursor.getInt(offset + 4), // Level
            cursor.getInt(offset + 5), // MaxLevel
            cursor.getShort(offset + 6) != 0, // IsFinalStation
            cursor.getInt(offset + 7), // PatrolDetailType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // StationInfo
            cursor.getShort(offset + 9) != 0 // NotLimitAtFinalStation
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbStationBean entity, int offset) {
        // Refreshes an existing entity in place from the row, column by column in the same order.
        entity.setStationId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentStationId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLevel(cursor.getInt(offset + 4));
        entity.setMaxLevel(cursor.getInt(offset + 5));
        entity.setIsFinalStation(cursor.getShort(offset + 6) != 0);
        entity.setPatrolDetailType(cursor.getInt(offset + 7));
        entity.setStationInfo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNotLimitAtFinalStation(cursor.getShort(offset + 9) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(DbStationBean entity, long rowId) {
        // The key is the caller-set StationId, so SQLite's row id is not used.
        return entity.getStationId();
    }
    
    @Override
    public String getKey(DbStationBean entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getStationId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbStationBean entity) {
        // hasKey is false for an entity whose StationId is still null.
        return entity.getStationId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update operations write changed fields back to existing rows.
        return true;
    }
    
}
