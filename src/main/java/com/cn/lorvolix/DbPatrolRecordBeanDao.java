/*
 * Maps DbPatrolRecordBean objects to rows of the DB_PATROL_RECORD_BEAN SQLite table through
 * greenDAO's AbstractDao. createTable and dropTable manage the schema. The Properties ordinals,
 * the column order in the CREATE statement, the 1-based bind indexes and the cursor offsets all
 * follow one sequence of sixteen columns, so a column change must be made in each place together.
 * The two bindValues methods write an entity into a prepared statement, and the readEntity methods
 * build or refresh one from a cursor. updateKeyAfterInsert stores the row id SQLite assigned, and
 * the session given to the two-argument constructor is handed to each attached entity.
 */
package com.cn.lorvolix;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cn.briretix.greendao.bean.DbPatrolRecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DB_PATROL_RECORD_BEAN".
*/
public class DbPatrolRecordBeanDao extends AbstractDao<DbPatrolRecordBean, Long> {

    /**
     * Table name for this DAO; createTable and dropTable repeat it as literals, so a rename has to
     * change all three.
     */
    public static final String TABLENAME = "DB_PATROL_RECORD_BEAN";

    /**
     * Properties of entity DbPatrolRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, mapped to SQLite's "_id". Each ordinal equals the cursor
         * column read at offset plus ordinal and is one less than the statement bind index, so Key
         * binds at 1 and User at 2.
         */
        public final static Property Key = new Property(0, Long.class, "key", true, "_id");
        public final static Property User = new Property(1, String.class, "user", false, "USER");
        public final static Property PlanId = new Property(2, String.class, "planId", false, "PLAN_ID");
        /**
         * A primitive long, so its column is NOT NULL and a patrol time is always bound; together
         * with User and PlanId it makes up the unique index built in createTable.
         */
        public final static Property PatrolTime = new Property(3, long.class, "patrolTime", false, "PATROL_TIME");
        public final static Property RecordId = new Property(4, String.class, "recordId", false, "RECORD_ID");
        public final static Property CardType = new Property(5, int.class, "cardType", false, "CARD_TYPE");
        public final static Property PlaceId = new Property(6, String.class, "placeId", false, "PLACE_ID");
        public final static Property PlaceName = new Property(7, String.class, "placeName", false, "PLACE_NAME");
        public final static Property PlaceCard = new Property(8, String.class, "placeCard", false, "PLACE_CARD");
        public final static Property Longitude = new Property(9, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(10, Double.class, "latitude", false, "LATITUDE");
        public final static Property PatrollerName = new Property(11, String.class, "patrollerName", false, "PATROLLER_NAME");
        /**
         * Boxed Boolean stored as INTEGER 1 or 0, with null kept as SQL NULL; readEntity turns any
         * non-zero stored value back into true.
         */
        public final static Property UploadSuccess = new Property(12, Boolean.class, "uploadSuccess", false, "UPLOAD_SUCCESS");
        public final static Property LocationProvider = new Property(13, String.class, "locationProvider", false, "LOCATION_PROVIDER");
        public final static Property LocationTrustedLevel = new Property(14, Integer.class, "locationTrustedLevel", false, "LOCATION_TRUSTED_LEVEL");
        /**
         * A Float property in a REAL column: it is bound through bindDouble and read back with
         * getFloat.
         */
        public final static Property LocationAccuracy = new Property(15, Float.class, "locationAccuracy", false, "LOCATION_ACCURACY");
    }

    /**
     * Assigned only by the two-argument constructor; after the one-argument constructor it stays
     * null, and attachEntity passes that null on.
     */
    private DaoSession daoSession;


    public DbPatrolRecordBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DbPatrolRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table statement and the index statement get IF NOT
        // EXISTS, so running this on an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals. The unique index that follows
        // rejects a second row with the same user, plan id and patrol time; for example, two
        // inserts for one user and plan at patrol time 1000 make the second fail with a constraint
        // error.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_PATROL_RECORD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: key
                "\"USER\" TEXT NOT NULL ," + // 1: user
                "\"PLAN_ID\" TEXT NOT NULL ," + // 2: planId
                "\"PATROL_TIME\" INTEGER NOT NULL ," + // 3: patrolTime
                "\"RECORD_ID\" TEXT," + // 4: recordId
                "\"CARD_TYPE\" INTEGER NOT NULL ," + // 5: cardType
                "\"PLACE_ID\" TEXT," + // 6: placeId
                "\"PLACE_NAME\" TEXT," + // 7: placeName
                "\"PLACE_CARD\" TEXT," + // 8: placeCard
                "\"LONGITUDE\" REAL," + // 9: longitude
                "\"LATITUDE\" REAL," + // 10: latitude
                "\"PATROLLER_NAME\" TEXT," + // 11: patrollerName
                "\"UPLOAD_SUCCESS\" INTEGER," + // 12: uploadSuccess
                "\"LOCATION_PROVIDER\" TEXT," + // 13: locationProvider
                "\"LOCATION_TRUSTED_LEVEL\" INTEGER," + // 14: locationTrustedLevel
                "\"LOCATION_ACCURACY\" REAL);"); // 15: locationAccuracy
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DB_PATROL_RECORD_BEAN_USER_PLAN_ID_PATROL_TIME " +
                "ON \"DB_PATROL_RECORD_BEAN\"" +
                " (\"USER\" ASC,\"PLAN_ID\" ASC,\"PATROL_TIME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw; SQLite drops the
        // table's unique index along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_PATROL_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DbPatrolRecordBean entity) {
        // The statement is reused, so clearing comes first: a nullable field skipped below would
        // otherwise keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        // A null key is left unbound, so the insert stores NULL into _id and SQLite assigns a new
        // row id, which updateKeyAfterInsert then copies back into the entity.
        Long key = entity.getKey();
        if (key != null) {
            stmt.bindLong(1, key);
        }
        // User and planId are bound without a null check, and their columns are NOT NULL, so both
        // must be set before an insert.
        stmt.bindString(2, entity.getUser());
        stmt.bindString(3, entity.getPlanId());
        stmt.bindLong(4, entity.getPatrolTime());
 
        String recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindString(5, recordId);
        }
        // cardType is a primitive int and is always bound, matching its NOT NULL column.
        stmt.bindLong(6, entity.getCardType());
 
        String placeId = entity.getPlaceId();
        if (placeId != null) {
            stmt.bindString(7, placeId);
        }
 
        String placeName = entity.getPlaceName();
        if (placeName != null) {
            stmt.bindString(8, placeName);
        }
 
        String placeCard = entity.getPlaceCard();
        if (placeCard != null) {
            stmt.bindString(9, placeCard);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(10, longitude);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(11, latitude);
        }
 
        String patrollerName = entity.getPatrollerName();
        if (patrollerName != null) {
            stmt.bindString(12, patrollerName);
        }
 
        Boolean uploadSuccess = entity.getUploadSuccess();
        if (uploadSuccess != null) {
            // true binds as 1 and false as 0; null leaves parameter 13 unbound, so the column
            // becomes NULL.
            stmt.bindLong(13, uploadSuccess ? 1L: 0L);
        }
 
        String locationProvider = entity.getLocationProvider();
        if (locationProvider != null) {
            stmt.bindString(14, locationProvider);
        }
 
        Integer locationTrustedLevel = entity.getLocationTrustedLevel();
        if (locationTrustedLevel != null) {
            stmt.bindLong(15, locationTrustedLevel);
        }
 
        Float locationAccuracy = entity.getLocationAccuracy();
        if (locationAccuracy != null) {
            // The float is widened to double for binding; for example, 12.5f binds as 12.5.
            stmt.bindDouble(16, locationAccuracy);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DbPatrolRecordBean entity) {
        // Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement.
        // Indexes and null rules must stay identical in both, or the two paths would write
        // different rows for one entity.
        stmt.clearBindings();
 
        Long key = entity.getKey();
        if (key != null) {
            stmt.bindLong(1, key);
        }
        stmt.bindString(2, entity.getUser());
        stmt.bindString(3, entity.getPlanId());
        stmt.bindLong(4, entity.getPatrolTime());
 
        String recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindString(5, recordId);
        }
        stmt.bindLong(6, entity.getCardType());
 
        String placeId = entity.getPlaceId();
        if (placeId != null) {
            stmt.bindString(7, placeId);
        }
 
        String placeName = entity.getPlaceName();
        if (placeName != null) {
            stmt.bindString(8, placeName);
        }
 
        String placeCard = entity.getPlaceCard();
        if (placeCard != null) {
            stmt.bindString(9, placeCard);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(10, longitude);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(11, latitude);
        }
 
        String patrollerName = entity.getPatrollerName();
        if (patrollerName != null) {
            stmt.bindString(12, patrollerName);
        }
 
        Boolean uploadSuccess = entity.getUploadSuccess();
        if (uploadSuccess != null) {
            stmt.bindLong(13, uploadSuccess ? 1L: 0L);
        }
 
        String locationProvider = entity.getLocationProvider();
        if (locationProvider != null) {
            stmt.bindString(14, locationProvider);
        }
 
        Integer locationTrustedLevel = entity.getLocationTrustedLevel();
        if (locationTrustedLevel != null) {
            stmt.bindLong(15, locationTrustedLevel);
        }
 
        Float locationAccuracy = entity.getLocationAccuracy();
        if (locationAccuracy != null) {
            stmt.bindDouble(16, locationAccuracy);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. offset is where this entity's columns start in the cursor: 0
        // for a plain query, or a later position when the cursor also carries other tables'
        // columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DbPatrolRecordBean readEntity(Cursor cursor, int offset) {
        // Arguments go to the constructor in column order, so the constructor's parameter order
        // must equal the Properties ordinals. patrolTime and cardType are read without an isNull
        // check because their columns are NOT NULL.
        DbPatrolRecordBean entity = new DbPatrolRecordBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // key
            cursor.getString(offset + 1), // user
            cursor.getString(offset + 2), // planId
            cursor.getLong(offset + 3), // patrolTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // recordId
            cursor.getInt(offset + 5), // cardType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // placeId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // placeName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // placeCard
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // longitude
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // latitude
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // patrollerName
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // uploadSuccess
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // locationProvider
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // locationTrustedLevel
            cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15) // locationAccuracy
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DbPatrolRecordBean entity, int offset) {
        // Refreshes an existing instance in place with the same mapping as the constructing
        // overload, and a NULL column sets the field to null. For example, with offset 2 the key
        // comes from column 2 and locationAccuracy from column 17.
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser(cursor.getString(offset + 1));
        entity.setPlanId(cursor.getString(offset + 2));
        entity.setPatrolTime(cursor.getLong(offset + 3));
        entity.setRecordId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCardType(cursor.getInt(offset + 5));
        entity.setPlaceId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPlaceName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPlaceCard(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLongitude(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setLatitude(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setPatrollerName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUploadSuccess(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setLocationProvider(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLocationTrustedLevel(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setLocationAccuracy(cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15));
     }
    
    @Override
    public final Long updateKeyAfterInsert(DbPatrolRecordBean entity, long rowId) {
        // rowId is the id SQLite produced for the insert. Storing it in the entity lets later
        // updates and deletes find the row, and it is also returned as the key.
        entity.setKey(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DbPatrolRecordBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbPatrolRecordBean entity) {
        // Dereferences entity directly, so it needs a non-null entity; an entity that was never
        // inserted, with no key, gives false.
        return entity.getKey() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true declares that entities may be overwritten in place, which the
        // three-argument readEntity does.
        return true;
    }
    
    @Override
    public final void attachEntity(DbPatrolRecordBean entity) {
        // The base attach runs first, then the entity receives this DAO's session; the session is
        // null when the one-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }
    
}
