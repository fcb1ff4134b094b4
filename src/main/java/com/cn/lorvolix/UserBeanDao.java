/*
 * Maps UserBean objects to rows of the USER_BEAN table for greenDAO and back. The same column
 * order is kept in four places: the Properties ordinals 0 to 10, the CREATE TABLE column list, the
 * 1-based bind indices 1 to 11 in both bindValues overloads, and the cursor offsets offset+0 to
 * offset+10 in readKey and both readEntity methods. A column that is added or moved must therefore
 * change all four. The key is the entity's own String Id, not a SQLite row id. Entities passed to
 * attachEntity receive the DaoSession given to the two-argument constructor.
 */
package com.cn.lorvolix;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cn.briretix.greendao.bean.UserBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_BEAN".
 * The user's station is a to-one relation on STATION_ID, loaded lazily by UserBean.getStation.
*/
public class UserBeanDao extends AbstractDao<UserBean, String> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "USER_BEAN";

    /**
     * Properties of entity UserBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks the primary key. Each ordinal must equal the cursor offset
         * used in readEntity; for example, StationId is 8 and is read at offset + 8.
         */
        public final static Property Id = new Property(0, String.class, "Id", true, "ID");
        public final static Property UserCode = new Property(1, String.class, "UserCode", false, "USER_CODE");
        public final static Property Username = new Property(2, String.class, "Username", false, "USERNAME");
        public final static Property Telephone = new Property(3, String.class, "Telephone", false, "TELEPHONE");
        public final static Property Token = new Property(4, String.class, "Token", false, "TOKEN");
        public final static Property Name = new Property(5, String.class, "Name", false, "NAME");
        public final static Property Password = new Property(6, String.class, "Password", false, "PASSWORD");
        public final static Property UserType = new Property(7, String.class, "UserType", false, "USER_TYPE");
        public final static Property StationId = new Property(8, String.class, "StationId", false, "STATION_ID");
        /**
         * The only primitive property, so it is never null; it is stored in an INTEGER NOT NULL
         * column as 1 or 0.
         */
        public final static Property IsWechatBind = new Property(9, boolean.class, "IsWechatBind", false, "IS_WECHAT_BIND");
        public final static Property WechatNickname = new Property(10, String.class, "WechatNickname", false, "WECHAT_NICKNAME");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then hands null to
     * each entity.
     */
    private DaoSession daoSession;


    public UserBeanDao(DaoConfig config) {
        super(config);
    }
    
    public UserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "USER_BEAN"
        // (...), which does nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY ," + // 0: Id
                "\"USER_CODE\" TEXT," + // 1: UserCode
                "\"USERNAME\" TEXT," + // 2: Username
                "\"TELEPHONE\" TEXT," + // 3: Telephone
                "\"TOKEN\" TEXT," + // 4: Token
                "\"NAME\" TEXT," + // 5: Name
                "\"PASSWORD\" TEXT," + // 6: Password
                "\"USER_TYPE\" TEXT," + // 7: UserType
                "\"STATION_ID\" TEXT," + // 8: StationId
                "\"IS_WECHAT_BIND\" INTEGER NOT NULL ," + // 9: IsWechatBind
                "\"WECHAT_NICKNAME\" TEXT);"); // 10: WechatNickname
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement whose placeholders follow the column order, so each bind
     * index is the property ordinal + 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserBean entity) {
        // Null fields are skipped rather than bound. Clearing first makes them NULL instead of
        // keeping the previous entity's value when the statement is reused.
        stmt.clearBindings();
 
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }
 
        String UserCode = entity.getUserCode();
        if (UserCode != null) {
            stmt.bindString(2, UserCode);
        }
 
        String Username = entity.getUsername();
        if (Username != null) {
            stmt.bindString(3, Username);
        }
 
        String Telephone = entity.getTelephone();
        if (Telephone != null) {
            stmt.bindString(4, Telephone);
        }
 
        String Token = entity.getToken();
        if (Token != null) {
            stmt.bindString(5, Token);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(6, Name);
        }
 
        String Password = entity.getPassword();
        if (Password != null) {
            stmt.bindString(7, Password);
        }
 
        String UserType = entity.getUserType();
        if (UserType != null) {
            stmt.bindString(8, UserType);
        }
 
        String StationId = entity.getStationId();
        if (StationId != null) {
            stmt.bindString(9, StationId);
        }
        // Bound without a null check because the column is NOT NULL: true becomes 1 and false
        // becomes 0.
        stmt.bindLong(10, entity.getIsWechatBind() ? 1L: 0L);
 
        String WechatNickname = entity.getWechatNickname();
        if (WechatNickname != null) {
            stmt.bindString(11, WechatNickname);
        }
    }

    /**
     * Does the same binding for a raw Android SQLiteStatement and must stay identical to the
     * DatabaseStatement version above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserBean entity) {
        stmt.clearBindings();
 
        String Id = entity.getId();
        if (Id != null) {
            stmt.bindString(1, Id);
        }
 
        String UserCode = entity.getUserCode();
        if (UserCode != null) {
            stmt.bindString(2, UserCode);
        }
 
        String Username = entity.getUsername();
        if (Username != null) {
            stmt.bindString(3, Username);
        }
 
        String Telephone = entity.getTelephone();
        if (Telephone != null) {
            stmt.bindString(4, Telephone);
        }
 
        String Token = entity.getToken();
        if (Token != null) {
            stmt.bindString(5, Token);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(6, Name);
        }
 
        String Password = entity.getPassword();
        if (Password != null) {
            stmt.bindString(7, Password);
        }
 
        String UserType = entity.getUserType();
        if (UserType != null) {
            stmt.bindString(8, UserType);
        }
 
        String StationId = entity.getStationId();
        if (StationId != null) {
            stmt.bindString(9, StationId);
        }
        stmt.bindLong(10, entity.getIsWechatBind() ? 1L: 0L);
 
        String WechatNickname = entity.getWechatNickname();
        if (WechatNickname != null) {
            stmt.bindString(11, WechatNickname);
        }
    }

    /**
     * Once the base class has registered the entity, the entity is given the session so it can
     * reach other DAOs later.
     */
    @Override
    protected final void attachEntity(UserBean entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor; a NULL ID gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new entity from eleven consecutive columns starting at offset. For example, with
     * offset 3 the Id is read from column 3 and WechatNickname from column 13.
     */
    @Override
    public UserBean readEntity(Cursor cursor, int offset) {
        // Text columns are checked with isNull and become null. IS_WECHAT_BIND is read without a
        // check because it is NOT NULL, and any nonzero value gives true.
        UserBean entity = new UserBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // UserCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Username
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Telephone
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Token
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Password
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // UserType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // StationId
            cursor.getShort(offset + 9) != 0, // IsWechatBind
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // WechatNickname
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the same columns, in the same order as the
     * constructor call above.
     */
    @Override
    public void readEntity(Cursor cursor, UserBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTelephone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setToken(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPassword(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStationId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsWechatBind(cursor.getShort(offset + 9) != 0);
        entity.setWechatNickname(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /**
     * rowId is ignored because the key is the String Id the entity already carries, so an entity
     * inserted with a null Id keeps a null key.
     */
    @Override
    protected final String updateKeyAfterInsert(UserBean entity, long rowId) {
        return entity.getId();
    }
    
    /**
     * Returns null for a null entity instead of failing.
     */
    @Override
    public String getKey(UserBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this expects a non-null entity; an entity whose Id is null counts as having
     * no key.
     */
    @Override
    public boolean hasKey(UserBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true marks entities as updateable rather than read-only for the base class.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
