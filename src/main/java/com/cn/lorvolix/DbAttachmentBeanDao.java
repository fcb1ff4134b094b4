/*
 * Maps attachment entities to and from the DB_ATTACHMENT_BEAN table. Properties fixes each
 * column's ordinal. That ordinal is also the column's position in the cursor readers and, plus
 * one, its binding index in both bindValues overloads, so the schema string, the binders and the
 * readers must change together. Writes bind fields into a reused statement, and inserts copy the
 * generated row id back into the entity. A lazily built, cached query lists the attachments whose
 * PatrolRecordId equals a given id.
 */
package com.cn.lorvolix;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cn.briretix.greendao.bean.DbAttachmentBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
* DAO for table "DB_ATTACHMENT_BEAN".
*/
public class DbAttachmentBeanDao extends AbstractDao<DbAttachmentBean, Long> {

    public static final String TABLENAME = "DB_ATTACHMENT_BEAN";

    /**
     * Properties of entity DbAttachmentBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's index. Only Key is the primary key, and it is stored
         * in the _id column.
         */
        public final static Property Key = new Property(0, Long.class, "key", true, "_id");
        /**
         * Declared with primitive long to match the NOT NULL column, so it is bound and read
         * without null checks.
         */
        public final static Property UserId = new Property(1, long.class, "UserId", false, "USER_ID");
        public final static Property LocalPatrolRecordId = new Property(2, Long.class, "LocalPatrolRecordId", false, "LOCAL_PATROL_RECORD_ID");
        public final static Property PatrolRecordId = new Property(3, Long.class, "PatrolRecordId", false, "PATROL_RECORD_ID");
        public final static Property Type = new Property(4, String.class, "Type", false, "TYPE");
        public final static Property CreateTime = new Property(5, String.class, "CreateTime", false, "CREATE_TIME");
        public final static Property FileUrl = new Property(6, String.class, "FileUrl", false, "FILE_URL");
        public final static Property Text = new Property(7, String.class, "Text", false, "TEXT");
    }

    /**
     * Built on first use and then reused. It is guarded by this DAO's monitor.
     */
    private Query<DbAttachmentBean> dbPatrolRecordBean_AttachmentsQuery;

    /**
     * Builds the DAO without a session. DaoSession uses the second constructor.
     */
    public DbAttachmentBeanDao(DaoConfig config) {
        super(config);
    }

    public DbAttachmentBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is AUTOINCREMENT, so a row inserted with no key bound gets a fresh id that SQLite
        // never reuses. USER_ID and CREATE_TIME are the only columns besides the key that reject
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_ATTACHMENT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: key
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: UserId
                "\"LOCAL_PATROL_RECORD_ID\" INTEGER," + // 2: LocalPatrolRecordId
                "\"PATROL_RECORD_ID\" INTEGER," + // 3: PatrolRecordId
                "\"TYPE\" TEXT," + // 4: Type
                "\"CREATE_TIME\" TEXT NOT NULL ," + // 5: CreateTime
                "\"FILE_URL\" TEXT," + // 6: FileUrl
                "\"TEXT\" TEXT);"); // 7: Text
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_ATTACHMENT_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds by 1-based position, each index being the property ordinal plus one. clearBindings
     * comes first because statements are reused. Without it, a null field would keep the value
     * left by the previous entity instead of being written as NULL.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, DbAttachmentBean entity) {
        stmt.clearBindings();

        Long key = entity.getKey();
        if (key != null) {
            stmt.bindLong(1, key);
        }
        // UserId is a primitive and is bound every time.
        stmt.bindLong(2, entity.getUserId());

        Long LocalPatrolRecordId = entity.getLocalPatrolRecordId();
        if (LocalPatrolRecordId != null) {
            stmt.bindLong(3, LocalPatrolRecordId);
        }

        Long PatrolRecordId = entity.getPatrolRecordId();
        if (PatrolRecordId != null) {
            stmt.bindLong(4, PatrolRecordId);
        }

        String Type = entity.getType();
        if (Type != null) {
            stmt.bindString(5, Type);
        }
        // CreateTime is bound without a null check, so the entity must carry a value for this NOT
        // NULL column.
        stmt.bindString(6, entity.getCreateTime());

        String FileUrl = entity.getFileUrl();
        if (FileUrl != null) {
            stmt.bindString(7, FileUrl);
        }

        String Text = entity.getText();
        if (Text != null) {
            stmt.bindString(8, Text);
        }
    }

    /**
     * Same binding for the platform SQLiteStatement. Keep the two overloads identical.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, DbAttachmentBean entity) {
        stmt.clearBindings();

        Long key = entity.getKey();
        if (key != null) {
            stmt.bindLong(1, key);
        }
        stmt.bindLong(2, entity.getUserId());

        Long LocalPatrolRecordId = entity.getLocalPatrolRecordId();
        if (LocalPatrolRecordId != null) {
            stmt.bindLong(3, LocalPatrolRecordId);
        }

        Long PatrolRecordId = entity.getPatrolRecordId();
        if (PatrolRecordId != null) {
            stmt.bindLong(4, PatrolRecordId);
        }

        String Type = entity.getType();
        if (Type != null) {
            stmt.bindString(5, Type);
        }
        stmt.bindString(6, entity.getCreateTime());

        String FileUrl = entity.getFileUrl();
        if (FileUrl != null) {
            stmt.bindString(7, FileUrl);
        }

        String Text = entity.getText();
        if (Text != null) {
            stmt.bindString(8, Text);
        }
    }

    /**
     * offset is the cursor index where this entity's columns begin, so the key sits at offset + 0.
     * A NULL _id yields a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DbAttachmentBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. Nullable columns are checked with isNull first, so a
        // NULL column gives a null field; UserId and CreateTime are read directly.
        DbAttachmentBean entity = new DbAttachmentBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // key
                cursor.getLong(offset + 1), // UserId
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // LocalPatrolRecordId
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // PatrolRecordId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Type
                cursor.getString(offset + 5), // CreateTime
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // FileUrl
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // Text
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DbAttachmentBean entity, int offset) {
        // Refreshes an existing instance in place, using the same column layout as the constructor
        // path.
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setLocalPatrolRecordId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPatrolRecordId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.getString(offset + 5));
        entity.setFileUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setText(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    /**
     * rowId is the _id that SQLite assigned on insert. It is written back so the entity now
     * carries its key.
     */
    @Override
    public final Long updateKeyAfterInsert(DbAttachmentBean entity, long rowId) {
        entity.setKey(rowId);
        return rowId;
    }

    /**
     * Tolerates a null entity by returning null.
     */
    @Override
    public Long getKey(DbAttachmentBean entity) {
        if (entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(DbAttachmentBean entity) {
        // Unlike getKey, this dereferences the entity, so it expects a non-null one.
        return entity.getKey() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        // Entities of this type may be updated in place.
        return true;
    }

    /**
     * Internal query to resolve the attachments of a DbPatrolRecordBean.
     */
    public List<DbAttachmentBean> _queryDbPatrolRecordBean_Attachments(Long PatrolRecordId) {
        // The shared query is created once under the lock. The null passed to eq is only a
        // placeholder for parameter 0.
        synchronized (this) {
            if (dbPatrolRecordBean_AttachmentsQuery == null) {
                QueryBuilder<DbAttachmentBean> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.PatrolRecordId.eq(null));
                dbPatrolRecordBean_AttachmentsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter here
        // does not disturb other threads using the cached query. For example, an id of 42 lists
        // the rows whose PATROL_RECORD_ID is 42; LOCAL_PATROL_RECORD_ID is not consulted.
        Query<DbAttachmentBean> query = dbPatrolRecordBean_AttachmentsQuery.forCurrentThread();
        query.setParameter(0, PatrolRecordId);
        return query.list();
    }

}
