/*
 * Maps LastTimeSelectReportTypeDatabase objects to the three-column
 * LAST_TIME_SELECT_REPORT_TYPE_DATABASE table for greenDAO's AbstractDao. The columns are an
 * auto-assigned _id, a NOT NULL DEVICE_ID and a nullable REPORT_TYPE. bindValues writes an object
 * into a statement, readEntity and readKey rebuild it from a cursor, and updateKeyAfterInsert
 * copies the new row id back. Positions 0 to 2 link the Properties, the table text, the bind slots
 * and the cursor offsets, so all of them must change together.
 */
package com.jalbedor.myapplication.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalranix.second.menred.database.LastTimeSelectReportTypeDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LAST_TIME_SELECT_REPORT_TYPE_DATABASE".
*/
public class LastTimeSelectReportTypeDatabaseDao extends AbstractDao<LastTimeSelectReportTypeDatabase, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "LAST_TIME_SELECT_REPORT_TYPE_DATABASE";

    /**
     * Properties of entity LastTimeSelectReportTypeDatabase.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Positions 0, 1 and 2 correspond to cursor offset + n and bind slot n + 1; the Long key
         * may be null until insert.
         */
        public final static Property LastTimeSelectReportTypeDatabaseId = new Property(0, Long.class, "LastTimeSelectReportTypeDatabaseId", true, "_id");
        public final static Property Device_id = new Property(1, int.class, "device_id", false, "DEVICE_ID");
        public final static Property Report_type = new Property(2, String.class, "report_type", false, "REPORT_TYPE");
    }


    public LastTimeSelectReportTypeDatabaseDao(DaoConfig config) {
        super(config);
    }
    
    public LastTimeSelectReportTypeDatabaseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes repeated creation harmless; false makes SQLite fail if the table
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DEVICE_ID has no UNIQUE constraint, so several rows may carry the same device id.
        db.execSQL("CREATE TABLE " + constraint + "\"LAST_TIME_SELECT_REPORT_TYPE_DATABASE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: LastTimeSelectReportTypeDatabaseId
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 1: device_id
                "\"REPORT_TYPE\" TEXT);"); // 2: report_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping deletes all rows; IF EXISTS only suppresses the error for a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LAST_TIME_SELECT_REPORT_TYPE_DATABASE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LastTimeSelectReportTypeDatabase entity) {
        // Resets all slots so a reused statement does not carry over the previous object's key or
        // report_type when this object's value is null.
        stmt.clearBindings();
 
        Long LastTimeSelectReportTypeDatabaseId = entity.getLastTimeSelectReportTypeDatabaseId();
        // A null key leaves slot 1 NULL, and AUTOINCREMENT then assigns the id.
        if (LastTimeSelectReportTypeDatabaseId != null) {
            stmt.bindLong(1, LastTimeSelectReportTypeDatabaseId);
        }
        // device_id is always bound because its column is NOT NULL; the int widens to long.
        stmt.bindLong(2, entity.getDevice_id());
 
        String report_type = entity.getReport_type();
        // A null report_type leaves slot 3 NULL.
        if (report_type != null) {
            stmt.bindString(3, report_type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LastTimeSelectReportTypeDatabase entity) {
        // Must bind exactly what the DatabaseStatement overload binds, slot for slot.
        stmt.clearBindings();
 
        Long LastTimeSelectReportTypeDatabaseId = entity.getLastTimeSelectReportTypeDatabaseId();
        if (LastTimeSelectReportTypeDatabaseId != null) {
            stmt.bindLong(1, LastTimeSelectReportTypeDatabaseId);
        }
        stmt.bindLong(2, entity.getDevice_id());
 
        String report_type = entity.getReport_type();
        if (report_type != null) {
            stmt.bindString(3, report_type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only column offset + 0 is read; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LastTimeSelectReportTypeDatabase readEntity(Cursor cursor, int offset) {
        // With offset 0, report_type comes from column 2 and NULL becomes null. device_id is read
        // directly because its column cannot hold NULL.
        LastTimeSelectReportTypeDatabase entity = new LastTimeSelectReportTypeDatabase(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // LastTimeSelectReportTypeDatabaseId
            cursor.getInt(offset + 1), // device_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // report_type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LastTimeSelectReportTypeDatabase entity, int offset) {
        // Refreshes an existing object in place, including its key.
        entity.setLastTimeSelectReportTypeDatabaseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDevice_id(cursor.getInt(offset + 1));
        entity.setReport_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LastTimeSelectReportTypeDatabase entity, long rowId) {
        // Writing the SQLite row id into the object is what makes hasKey true after insert.
        entity.setLastTimeSelectReportTypeDatabaseId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LastTimeSelectReportTypeDatabase entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getLastTimeSelectReportTypeDatabaseId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LastTimeSelectReportTypeDatabase entity) {
        // A non-null id means the object is treated as already having a row.
        return entity.getLastTimeSelectReportTypeDatabaseId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows update operations on these objects.
        return true;
    }
    
}
