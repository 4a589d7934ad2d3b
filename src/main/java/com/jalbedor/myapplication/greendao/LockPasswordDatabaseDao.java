/*
 * Maps LockPasswordDatabase objects to the LOCK_PASSWORD_DATABASE table for greenDAO's
 * AbstractDao. The table has one column, an AUTOINCREMENT _id. Inserting with a null key lets
 * SQLite pick the id, which updateKeyAfterInsert then stores in the object. Cursor reads use
 * offset + 0 for that one column.
 */
package com.jalbedor.myapplication.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalranix.second.menred.database.LockPasswordDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCK_PASSWORD_DATABASE".
*/
public class LockPasswordDatabaseDao extends AbstractDao<LockPasswordDatabase, Long> {

    /**
     * Must equal the quoted name used by createTable and dropTable.
     */
    public static final String TABLENAME = "LOCK_PASSWORD_DATABASE";

    /**
     * Properties of entity LockPasswordDatabase.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Position 0 is the key, read at offset + 0 and bound to slot 1.
         */
        public final static Property LockPasswordDatabaseId = new Property(0, Long.class, "LockPasswordDatabaseId", true, "_id");
    }


    public LockPasswordDatabaseDao(DaoConfig config) {
        super(config);
    }
    
    public LockPasswordDatabaseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // false makes the create fail on an existing table; true skips it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the key column exists.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCK_PASSWORD_DATABASE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: LockPasswordDatabaseId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // All rows are discarded; IF EXISTS avoids an error for a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCK_PASSWORD_DATABASE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LockPasswordDatabase entity) {
        // Clearing ensures a null id is sent as NULL rather than the id left from an earlier bind.
        stmt.clearBindings();
 
        Long LockPasswordDatabaseId = entity.getLockPasswordDatabaseId();
        // A null id leaves slot 1 unbound so AUTOINCREMENT supplies it.
        if (LockPasswordDatabaseId != null) {
            stmt.bindLong(1, LockPasswordDatabaseId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LockPasswordDatabase entity) {
        // Same binding as the DatabaseStatement overload, for a raw SQLiteStatement.
        stmt.clearBindings();
 
        Long LockPasswordDatabaseId = entity.getLockPasswordDatabaseId();
        if (LockPasswordDatabaseId != null) {
            stmt.bindLong(1, LockPasswordDatabaseId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id is returned as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LockPasswordDatabase readEntity(Cursor cursor, int offset) {
        // The object is built from the key column alone.
        LockPasswordDatabase entity = new LockPasswordDatabase(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // LockPasswordDatabaseId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LockPasswordDatabase entity, int offset) {
        // Replaces the existing object's key with the cursor value.
        entity.setLockPasswordDatabaseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LockPasswordDatabase entity, long rowId) {
        // Stores the new row id, which makes hasKey true.
        entity.setLockPasswordDatabaseId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LockPasswordDatabase entity) {
        // A null entity returns null instead of throwing.
        if(entity != null) {
            return entity.getLockPasswordDatabaseId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LockPasswordDatabase entity) {
        // A non-null id marks the object as having a row.
        return entity.getLockPasswordDatabaseId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true permits update operations.
        return true;
    }
    
}
