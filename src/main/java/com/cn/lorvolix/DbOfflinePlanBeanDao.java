/*
 * Stores DbOfflinePlanBean objects in a three-column SQLite table keyed by the user string, using
 * the greenDAO AbstractDao contract. createTable must have run before any insert or query. On
 * write, the bindValues overloads copy the entity's fields into statement parameters 1 to 3. On
 * read, readKey and the readEntity overloads take the same columns back out of a cursor starting
 * at a given offset. The caller supplies the key, so inserting never assigns one.
 */
package com.cn.lorvolix;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cn.briretix.greendao.bean.DbOfflinePlanBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@SuppressWarnings("unused")
public class DbOfflinePlanBeanDao extends AbstractDao<DbOfflinePlanBean, String> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "DB_OFFLINE_PLAN_BEAN";

    /**
     * Properties of entity DbOfflinePlanBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first number is the column's position in a row and matches the cursor index
         * readEntity uses; the true flag marks USER as the primary key.
         */
        public final static Property User = new Property(0, String.class, "user", true, "USER");
        public final static Property BeginDate = new Property(1, String.class, "BeginDate", false, "BEGIN_DATE");
        public final static Property EndDate = new Property(2, String.class, "EndDate", false, "END_DATE");
    }


    public DbOfflinePlanBeanDao(DaoConfig config) {
        super(config);
    }

    public DbOfflinePlanBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, running this against a schema that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB_OFFLINE_PLAN_BEAN\" (" + //
                "\"USER\" TEXT PRIMARY KEY NOT NULL ," + // 0: user
                "\"BEGIN_DATE\" TEXT," + // 1: BeginDate
                "\"END_DATE\" TEXT);"); // 2: EndDate
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_OFFLINE_PLAN_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DbOfflinePlanBean entity) {
        // Null fields below are skipped rather than bound, so clearing first makes them NULL
        // instead of keeping a value left over from the previous entity bound to a reused
        // statement.
        stmt.clearBindings();

        // Bound without a null check because USER is the NOT NULL primary key.
        stmt.bindString(1, entity.getUser());

        String BeginDate = entity.getBeginDate();
        if (BeginDate != null) {
            stmt.bindString(2, BeginDate);
        }

        String EndDate = entity.getEndDate();
        if (EndDate != null) {
            stmt.bindString(3, EndDate);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DbOfflinePlanBean entity) {
        stmt.clearBindings();

        stmt.bindString(1, entity.getUser());

        String BeginDate = entity.getBeginDate();
        if (BeginDate != null) {
            stmt.bindString(2, BeginDate);
        }

        String EndDate = entity.getEndDate();
        if (EndDate != null) {
            stmt.bindString(3, EndDate);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Adding the offset lets the key be read from a row where this table's columns do not
        // start at index 0.
        return cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DbOfflinePlanBean readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so that SQL NULL becomes a Java null.
        DbOfflinePlanBean entity = new DbOfflinePlanBean( //
                cursor.getString(offset + 0), // user
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // BeginDate
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // EndDate
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DbOfflinePlanBean entity, int offset) {
        // Overwrites every field of an existing instance instead of allocating a new one.
        entity.setUser(cursor.getString(offset + 0));
        entity.setBeginDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEndDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public final String updateKeyAfterInsert(DbOfflinePlanBean entity, long rowId) {
        // rowId is ignored because the key is the user string the caller already set.
        return entity.getUser();
    }

    @Override
    public String getKey(DbOfflinePlanBean entity) {
        if (entity != null) {
            return entity.getUser();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbOfflinePlanBean entity) {
        // Any call to hasKey on this DAO throws UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
