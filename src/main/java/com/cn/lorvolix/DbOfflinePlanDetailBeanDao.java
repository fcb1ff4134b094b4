/*
 * Stores DbOfflinePlanDetailBean rows in a 16-column table with an auto-assigned _id and a unique
 * index over user, plan id, plan begin and plan end. The bindValues overloads write fields to
 * parameters 1 to 16, and the readEntity overloads read them back in the same order. "Deep"
 * loading builds a SELECT joining DB_ROUTE_BEAN on ROUTE_ID and caches it. loadCurrentDeep then
 * reads the detail columns followed by the route columns and attaches the route to the entity.
 * attachEntity and the deep methods use daoSession, which only the two-argument constructor sets.
 */
package com.cn.lorvolix;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cn.briretix.greendao.bean.DbOfflinePlanDetailBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

@SuppressWarnings("unused")
public class DbOfflinePlanDetailBeanDao extends AbstractDao<DbOfflinePlanDetailBean, Long> {

    /**
     * Must match the quoted table name in createTable, dropTable and the FROM clause of
     * getSelectDeep.
     */
    public static final String TABLENAME = "DB_OFFLINE_PLAN_DETAIL_BEAN";

    /**
     * Properties of entity DbOfflinePlanDetailBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first number is the cursor index readEntity uses; Id maps to the _id column and is
         * the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User = new Property(1, String.class, "user", false, "USER");
        public final static Property PlanId = new Property(2, String.class, "planId", false, "PLAN_ID");
        public final static Property PlanBegin = new Property(3, String.class, "planBegin", false, "PLAN_BEGIN");
        public final static Property PlanEnd = new Property(4, String.class, "planEnd", false, "PLAN_END");
        public final static Property StationId = new Property(5, String.class, "stationId", false, "STATION_ID");
        public final static Property StationName = new Property(6, String.class, "stationName", false, "STATION_NAME");
        public final static Property PlanName = new Property(7, String.class, "planName", false, "PLAN_NAME");
        public final static Property PatrollerId = new Property(8, String.class, "patrollerId", false, "PATROLLER_ID");
        public final static Property PatrollerName = new Property(9, String.class, "patrollerName", false, "PATROLLER_NAME");
        public final static Property PatrollerCard = new Property(10, String.class, "patrollerCard", false, "PATROLLER_CARD");
        /**
         * departmentId is a nullable Long, while the two counts below are primitive longs stored
         * in NOT NULL columns.
         */
        public final static Property DepartmentId = new Property(11, Long.class, "departmentId", false, "DEPARTMENT_ID");
        public final static Property DepartmentName = new Property(12, String.class, "departmentName", false, "DEPARTMENT_NAME");
        public final static Property PatroledCount = new Property(13, long.class, "patroledCount", false, "PATROLED_COUNT");
        public final static Property TotalCount = new Property(14, long.class, "totalCount", false, "TOTAL_COUNT");
        public final static Property RouteId = new Property(15, String.class, "routeId", false, "ROUTE_ID");
    }

    /**
     * Stays null when the one-argument constructor is used, so attachEntity and the deep-loading
     * methods need the two-argument one.
     */
    private DaoSession daoSession;


    public DbOfflinePlanDetailBeanDao(DaoConfig config) {
        super(config);
    }

    public DbOfflinePlanDetailBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns it when the inserted
        // value is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_OFFLINE_PLAN_DETAIL_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER\" TEXT NOT NULL ," + // 1: user
                "\"PLAN_ID\" TEXT," + // 2: planId
                "\"PLAN_BEGIN\" TEXT," + // 3: planBegin
                "\"PLAN_END\" TEXT," + // 4: planEnd
                "\"STATION_ID\" TEXT," + // 5: stationId
                "\"STATION_NAME\" TEXT," + // 6: stationName
                "\"PLAN_NAME\" TEXT," + // 7: planName
                "\"PATROLLER_ID\" TEXT," + // 8: patrollerId
                "\"PATROLLER_NAME\" TEXT," + // 9: patrollerName
                "\"PATROLLER_CARD\" TEXT," + // 10: patrollerCard
                "\"DEPARTMENT_ID\" INTEGER," + // 11: departmentId
                "\"DEPARTMENT_NAME\" TEXT," + // 12: departmentName
                "\"PATROLED_COUNT\" INTEGER NOT NULL ," + // 13: patroledCount
                "\"TOTAL_COUNT\" INTEGER NOT NULL ," + // 14: totalCount
                "\"ROUTE_ID\" TEXT);"); // 15: routeId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DB_OFFLINE_PLAN_DETAIL_BEAN_USER_PLAN_ID_PLAN_BEGIN_PLAN_END ON \"DB_OFFLINE_PLAN_DETAIL_BEAN\"" +
                " (\"USER\" ASC,\"PLAN_ID\" ASC,\"PLAN_BEGIN\" ASC,\"PLAN_END\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_OFFLINE_PLAN_DETAIL_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DbOfflinePlanDetailBean entity) {
        // Null fields below are skipped, so clearing first makes them NULL instead of keeping a
        // previous entity's values on a reused statement.
        stmt.clearBindings();

        // When id is null, parameter 1 stays NULL after clearBindings and SQLite picks a new _id
        // on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // USER is NOT NULL, so it is bound with no null check.
        stmt.bindString(2, entity.getUser());

        String planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindString(3, planId);
        }

        String planBegin = entity.getPlanBegin();
        if (planBegin != null) {
            stmt.bindString(4, planBegin);
        }

        String planEnd = entity.getPlanEnd();
        if (planEnd != null) {
            stmt.bindString(5, planEnd);
        }

        String stationId = entity.getStationId();
        if (stationId != null) {
            stmt.bindString(6, stationId);
        }

        String stationName = entity.getStationName();
        if (stationName != null) {
            stmt.bindString(7, stationName);
        }

        String planName = entity.getPlanName();
        if (planName != null) {
            stmt.bindString(8, planName);
        }

        String patrollerId = entity.getPatrollerId();
        if (patrollerId != null) {
            stmt.bindString(9, patrollerId);
        }

        String patrollerName = entity.getPatrollerName();
        if (patrollerName != null) {
            stmt.bindString(10, patrollerName);
        }

        String patrollerCard = entity.getPatrollerCard();
        if (patrollerCard != null) {
            stmt.bindString(11, patrollerCard);
        }

        Long departmentId = entity.getDepartmentId();
        if (departmentId != null) {
            stmt.bindLong(12, departmentId);
        }

        String departmentName = entity.getDepartmentName();
        if (departmentName != null) {
            stmt.bindString(13, departmentName);
        }
        // Both counts are primitives, so they are always bound and match their NOT NULL columns.
        stmt.bindLong(14, entity.getPatroledCount());
        stmt.bindLong(15, entity.getTotalCount());

        String routeId = entity.getRouteId();
        if (routeId != null) {
            stmt.bindString(16, routeId);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DbOfflinePlanDetailBean entity) {
        // Same parameter order as the DatabaseStatement overload; a change to one mapping has to
        // be made in both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getUser());

        String planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindString(3, planId);
        }

        String planBegin = entity.getPlanBegin();
        if (planBegin != null) {
            stmt.bindString(4, planBegin);
        }

        String planEnd = entity.getPlanEnd();
        if (planEnd != null) {
            stmt.bindString(5, planEnd);
        }

        String stationId = entity.getStationId();
        if (stationId != null) {
            stmt.bindString(6, stationId);
        }

        String stationName = entity.getStationName();
        if (stationName != null) {
            stmt.bindString(7, stationName);
        }

        String planName = entity.getPlanName();
        if (planName != null) {
            stmt.bindString(8, planName);
        }

        String patrollerId = entity.getPatrollerId();
        if (patrollerId != null) {
            stmt.bindString(9, patrollerId);
        }

        String patrollerName = entity.getPatrollerName();
        if (patrollerName != null) {
            stmt.bindString(10, patrollerName);
        }

        String patrollerCard = entity.getPatrollerCard();
        if (patrollerCard != null) {
            stmt.bindString(11, patrollerCard);
        }

        Long departmentId = entity.getDepartmentId();
        if (departmentId != null) {
            stmt.bindLong(12, departmentId);
        }

        String departmentName = entity.getDepartmentName();
        if (departmentName != null) {
            stmt.bindString(13, departmentName);
        }
        stmt.bindLong(14, entity.getPatroledCount());
        stmt.bindLong(15, entity.getTotalCount());

        String routeId = entity.getRouteId();
        if (routeId != null) {
            stmt.bindString(16, routeId);
        }
    }

    @Override
    public final void attachEntity(DbOfflinePlanDetailBean entity) {
        // The base class attaches the entity first, then the stored session is handed to it.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL, which is the same check readEntity makes for column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DbOfflinePlanDetailBean readEntity(Cursor cursor, int offset) {
        // Argument order must match the column order of Properties, offset by where this table's
        // columns start in the row.
        DbOfflinePlanDetailBean entity = new DbOfflinePlanDetailBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // user
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // planId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // planBegin
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // planEnd
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // stationId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // stationName
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // planName
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // patrollerId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // patrollerName
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // patrollerCard
                cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // departmentId
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // departmentName
                cursor.getLong(offset + 13), // patroledCount
                cursor.getLong(offset + 14), // totalCount
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // routeId
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DbOfflinePlanDetailBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser(cursor.getString(offset + 1));
        entity.setPlanId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPlanBegin(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPlanEnd(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStationId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStationName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPlanName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPatrollerId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPatrollerName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPatrollerCard(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDepartmentId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setDepartmentName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPatroledCount(cursor.getLong(offset + 13));
        entity.setTotalCount(cursor.getLong(offset + 14));
        entity.setRouteId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    @Override
    public final Long updateKeyAfterInsert(DbOfflinePlanDetailBean entity, long rowId) {
        // The row id produced by the insert is written back into the entity, so an insert
        // returning 7 leaves the entity with id 7 and makes hasKey true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DbOfflinePlanDetailBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbOfflinePlanDetailBean entity) {
        // True only once an id exists, whether the caller set it or updateKeyAfterInsert did.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Built on the first call to getSelectDeep and reused after that.
     */
    private String selectDeep;

    public String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // This table's columns (alias T) come first and the route columns (alias T0) follow,
            // so route columns start at index getAllColumns().length, which is 16.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getDbRouteBeanDao().getAllColumns());
            builder.append(" FROM DB_OFFLINE_PLAN_DETAIL_BEAN T");
            // A LEFT JOIN keeps detail rows whose ROUTE_ID is null or has no matching route; their
            // T0 columns come back NULL.
            builder.append(" LEFT JOIN DB_ROUTE_BEAN T0 ON T.\"ROUTE_ID\"=T0.\"ID\"");
            // The trailing space lets callers append a clause such as "WHERE ..." directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    public DbOfflinePlanDetailBean loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the detail entity from cursor index 0 onward; offset then points past its 16
        // columns to where the joined route columns begin.
        DbOfflinePlanDetailBean entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        // The route is read from the same row through the route DAO, starting at that offset.
        entity.setRoute(loadCurrentOther(daoSession.getDbRouteBeanDao(), cursor, offset));

        return entity;
    }

    public DbOfflinePlanDetailBean loadDeep(Long key) {
        // Checks that the table has a single primary key column, since the WHERE clause binds only
        // one value.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        // The key is passed as text, so 42 is bound as "42" to the one placeholder.
        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // No row gives null; more than one row throws IllegalStateException with the row
            // count, for example "count was 2".
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true here because this single load does not already hold the identity scope
            // lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closes the cursor on every path, including the not-found return and the exception.
            cursor.close();
        }
    }

    /**
     * Reads all available rows from the given cursor and returns a list of new DbOfflinePlanDetailBean objects.
     */
    public List<DbOfflinePlanDetailBean> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count so adding rows does not grow it.
        int count = cursor.getCount();
        List<DbOfflinePlanDetailBean> list = new ArrayList<>(count);

        // An empty cursor skips the loop and the locking and returns an empty list.
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and room is reserved for all
            // rows, which is why loadCurrentDeep is passed lock false; the finally block unlocks
            // it even if a row fails.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    public List<DbOfflinePlanDetailBean> loadDeepAllAndCloseCursor(Cursor cursor) {
        // The cursor is closed whether loading succeeds or throws.
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }


    /**
     * A raw-style query where you can pass any WHERE clause and arguments.
     */
    public List<DbOfflinePlanDetailBean> queryDeep(String where, String... selectionArg) {
        // where is appended right after the join, so it must begin with a clause keyword and name
        // columns with the T or T0 alias; for example, where "WHERE T.\"USER\"=?" binds
        // selectionArg[0] to the ?.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
