/*
 * Maps OpenLockDatabase objects, which hold only a key, to the one-column OPEN_LOCK_DATABASE table
 * for greenDAO's AbstractDao. A null key on insert leaves the _id to SQLite's AUTOINCREMENT, and
 * updateKeyAfterInsert writes the assigned id back. readEntity and readKey both read column offset
 * + 0.
 */
package com.jalbedor.myapplication.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalranix.second.menred.database.OpenLockDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "OPEN_LOCK_DATABASE".
*/
public class OpenLockDatabaseDao extends AbstractDao<OpenLockDatabase, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "OPEN_LOCK_DATABASE";

    /**
     * Properties of entity OpenLockDatabase.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property: position 0, column _id.
         */
        public final static Property OpenLockDatabaseId = new Property(0, Long.class, "OpenLockDatabaseId", true, "_id");
    }


    public OpenLockDatabaseDao(DaoConfig config) {
        super(config);
    }
    
    public OpenLockDatabaseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Chooses between failing and skipping when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The AUTOINCREMENT key is the whole row.
        db.execSQL("CREATE TABLE " + constraint + "\"OPEN_LOCK_DATABASE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: OpenLockDatabaseId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The drop discards every row; IF EXISTS tolerates a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OPEN_LOCK_DATABASE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OpenLockDatabase entity) {
        // Prevents a reused statement from keeping an earlier id when this object's id is null.
        stmt.clearBindings();
 
        Long OpenLockDatabaseId = entity.getOpenLockDatabaseId();
        // Slot 1 stays NULL for a new object, so SQLite assigns the id.
        if (OpenLockDatabaseId != null) {
            stmt.bindLong(1, OpenLockDatabaseId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OpenLockDatabase entity) {
        // Must bind the same slot as the DatabaseStatement overload.
        stmt.clearBindings();
 
        Long OpenLockDatabaseId = entity.getOpenLockDatabaseId();
        if (OpenLockDatabaseId != null) {
            stmt.bindLong(1, OpenLockDatabaseId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OpenLockDatabase readEntity(Cursor cursor, int offset) {
        // One column, read at offset.
        OpenLockDatabase entity = new OpenLockDatabase(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // OpenLockDatabaseId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OpenLockDatabase entity, int offset) {
        // Overwrites the key of an existing object.
        entity.setOpenLockDatabaseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OpenLockDatabase entity, long rowId) {
        // After this, getKey returns the row id.
        entity.setOpenLockDatabaseId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OpenLockDatabase entity) {
        // null in, null out.
        if(entity != null) {
            return entity.getOpenLockDatabaseId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OpenLockDatabase entity) {
        // true once an id is present.
        return entity.getOpenLockDatabaseId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows updates through the base class.
        return true;
    }
    
}
