/*
 * Maps DbPlaceBean objects to rows of the DB_PLACE_BEAN SQLite table through greenDAO's
 * AbstractDao, like the patrol record DAO but with fourteen columns and no unique index. Property
 * ordinals, CREATE column order, 1-based bind indexes and cursor offsets follow one sequence, so a
 * schema change touches all of them. Besides the insert, read and key hooks, it keeps one lazily
 * built query that lists the places whose ROUTE_ID equals a given route id. That query is built
 * once under a lock, and each call then works on a per-thread instance. The session goes to the
 * base class but is not kept here.
 */
package com.cn.lorvolix;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cn.briretix.greendao.bean.DbPlaceBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "DB_PLACE_BEAN".
*/
public class DbPlaceBeanDao extends AbstractDao<DbPlaceBean, Long> {

    /**
     * Table name for this DAO, repeated as literals in createTable and dropTable.
     */
    public static final String TABLENAME = "DB_PLACE_BEAN";

    /**
     * Properties of entity DbPlaceBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key is dbId on _id, separate from the Id property. Id is a nullable text
         * column with no uniqueness constraint, and only dbId identifies a row to the DAO.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        /**
         * RouteId is the column that _queryDbRouteBean_Places filters on.
         */
        public final static Property RouteId = new Property(2, String.class, "routeId", false, "ROUTE_ID");
        /**
         * A primitive long with a NOT NULL column, so it is always bound; ORDER is an SQL keyword,
         * and createTable quotes the column name.
         */
        public final static Property Order = new Property(3, long.class, "order", false, "ORDER");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property CardType = new Property(5, int.class, "cardType", false, "CARD_TYPE");
        public final static Property BleCard = new Property(6, String.class, "bleCard", false, "BLE_CARD");
        public final static Property NfcCard = new Property(7, String.class, "nfcCard", false, "NFC_CARD");
        public final static Property QrCode = new Property(8, String.class, "qrCode", false, "QR_CODE");
        public final static Property Longitude = new Property(9, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(10, Double.class, "latitude", false, "LATITUDE");
        /**
         * Nullable distance value stored as REAL and bound only when set.
         */
        public final static Property QrCodeLimitDistance = new Property(11, Double.class, "qrCodeLimitDistance", false, "QR_CODE_LIMIT_DISTANCE");
        /**
         * The two Limit flags are boxed Booleans stored as INTEGER 1 or 0, with null kept as SQL
         * NULL.
         */
        public final static Property LimitBleLocation = new Property(12, Boolean.class, "limitBleLocation", false, "LIMIT_BLE_LOCATION");
        public final static Property LimitNfcLocation = new Property(13, Boolean.class, "limitNfcLocation", false, "LIMIT_NFC_LOCATION");
    }

    /**
     * Built on the first call to _queryDbRouteBean_Places and reused on every later call; building
     * it is guarded by synchronizing on this DAO.
     */
    private Query<DbPlaceBean> dbRouteBean_PlacesQuery;

    public DbPlaceBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Unlike the patrol record DAO, the session is not stored in a field, and no attachEntity
     * override hands it to entities.
     */
    public DbPlaceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, calling this when the table already exists makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // dbId is the AUTOINCREMENT key, so a row inserted with it unbound gets a new id. Only
        // ORDER and CARD_TYPE are NOT NULL; every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_PLACE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"ID\" TEXT," + // 1: id
                "\"ROUTE_ID\" TEXT," + // 2: routeId
                "\"ORDER\" INTEGER NOT NULL ," + // 3: order
                "\"NAME\" TEXT," + // 4: name
                "\"CARD_TYPE\" INTEGER NOT NULL ," + // 5: cardType
                "\"BLE_CARD\" TEXT," + // 6: bleCard
                "\"NFC_CARD\" TEXT," + // 7: nfcCard
                "\"QR_CODE\" TEXT," + // 8: qrCode
                "\"LONGITUDE\" REAL," + // 9: longitude
                "\"LATITUDE\" REAL," + // 10: latitude
                "\"QR_CODE_LIMIT_DISTANCE\" REAL," + // 11: qrCodeLimitDistance
                "\"LIMIT_BLE_LOCATION\" INTEGER," + // 12: limitBleLocation
                "\"LIMIT_NFC_LOCATION\" INTEGER);"); // 13: limitNfcLocation
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_PLACE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DbPlaceBean entity) {
        // The statement is reused, so clearing first makes each skipped nullable field bind as
        // NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        // A null dbId is left unbound so SQLite assigns the id; after the insert,
        // updateKeyAfterInsert writes that id back into the entity.
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String routeId = entity.getRouteId();
        if (routeId != null) {
            stmt.bindString(3, routeId);
        }
        // order and cardType are primitives and are always bound, matching their NOT NULL columns.
        stmt.bindLong(4, entity.getOrder());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getCardType());
 
        String bleCard = entity.getBleCard();
        if (bleCard != null) {
            stmt.bindString(7, bleCard);
        }
 
        String nfcCard = entity.getNfcCard();
        if (nfcCard != null) {
            stmt.bindString(8, nfcCard);
        }
 
        String qrCode = entity.getQrCode();
        if (qrCode != null) {
            stmt.bindString(9, qrCode);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(10, longitude);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(11, latitude);
        }
 
        Double qrCodeLimitDistance = entity.getQrCodeLimitDistance();
        if (qrCodeLimitDistance != null) {
            stmt.bindDouble(12, qrCodeLimitDistance);
        }
 
        Boolean limitBleLocation = entity.getLimitBleLocation();
        if (limitBleLocation != null) {
            // true binds as 1 and false as 0; null leaves index 13 unbound, so the column becomes
            // NULL.
            stmt.bindLong(13, limitBleLocation ? 1L: 0L);
        }
 
        Boolean limitNfcLocation = entity.getLimitNfcLocation();
        if (limitNfcLocation != null) {
            stmt.bindLong(14, limitNfcLocation ? 1L: 0L);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DbPlaceBean entity) {
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement. Both
        // overloads must keep the same indexes and null checks.
        stmt.clearBindings();
 
        Long dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String routeId = entity.getRouteId();
        if (routeId != null) {
            stmt.bindString(3, routeId);
        }
        stmt.bindLong(4, entity.getOrder());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getCardType());
 
        String bleCard = entity.getBleCard();
        if (bleCard != null) {
            stmt.bindString(7, bleCard);
        }
 
        String nfcCard = entity.getNfcCard();
        if (nfcCard != null) {
            stmt.bindString(8, nfcCard);
        }
 
        String qrCode = entity.getQrCode();
        if (qrCode != null) {
            stmt.bindString(9, qrCode);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(10, longitude);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(11, latitude);
        }
 
        Double qrCodeLimitDistance = entity.getQrCodeLimitDistance();
        if (qrCodeLimitDistance != null) {
            stmt.bindDouble(12, qrCodeLimitDistance);
        }
 
        Boolean limitBleLocation = entity.getLimitBleLocation();
        if (limitBleLocation != null) {
            stmt.bindLong(13, limitBleLocation ? 1L: 0L);
        }
 
        Boolean limitNfcLocation = entity.getLimitNfcLocation();
        if (limitNfcLocation != null) {
            stmt.bindLong(14, limitNfcLocation ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the position where this entity's columns begin in the
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DbPlaceBean readEntity(Cursor cursor, int offset) {
        // Every nullable column is checked with isNull, so NULL becomes a null field; without the
        // check, getDouble would give 0.0 for a missing coordinate. order and cardType are read
        // directly because their columns are NOT NULL.
        DbPlaceBean entity = new DbPlaceBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // routeId
            cursor.getLong(offset + 3), // order
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.getInt(offset + 5), // cardType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // bleCard
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // nfcCard
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // qrCode
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // longitude
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // latitude
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // qrCodeLimitDistance
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // limitBleLocation
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0 // limitNfcLocation
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbPlaceBean entity, int offset) {
        // Overwrites an existing instance in place with the same column mapping, setting fields to
        // null where the column is NULL.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRouteId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrder(cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCardType(cursor.getInt(offset + 5));
        entity.setBleCard(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNfcCard(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setQrCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLongitude(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setLatitude(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setQrCodeLimitDistance(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setLimitBleLocation(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setLimitNfcLocation(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
     }
    
    @Override
    public final Long updateKeyAfterInsert(DbPlaceBean entity, long rowId) {
        // Copies the row id from the insert into dbId so the entity can be updated or deleted
        // later, and returns it as the key.
        entity.setDbId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbPlaceBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbPlaceBean entity) {
        // Dereferences entity directly, so it needs a non-null entity; an entity that was never
        // inserted gives false.
        return entity.getDbId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true declares that entities may be overwritten in place by the three-argument
        // readEntity.
        return true;
    }
    
    /** Internal query to load the places of a DbRouteBean by route id. */
    public List<DbPlaceBean> _queryDbRouteBean_Places(String routeId) {
        // The lock covers only building the shared query, so two threads making the first call
        // together still build it once; setting the parameter and listing run outside the lock.
        synchronized (this) {
            if (dbRouteBean_PlacesQuery == null) {
                QueryBuilder<DbPlaceBean> queryBuilder = queryBuilder();
                // The null passed to eq becomes parameter 0 of the built query, which each call
                // overwrites through setParameter before running it.
                queryBuilder.where(Properties.RouteId.eq(null));
                dbRouteBean_PlacesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own instance of the query, so setting the
        // parameter here does not change the value used by another thread running the same query.
        Query<DbPlaceBean> query = dbRouteBean_PlacesQuery.forCurrentThread();
        // For example, passing route id "R1" lists every place row whose ROUTE_ID is "R1". The
        // query has no ORDER BY, so rows are not sorted by the Order column.
        query.setParameter(0, routeId);
        // Runs the query and loads all matching rows into the returned list at once.
        return query.list();
    }

}
