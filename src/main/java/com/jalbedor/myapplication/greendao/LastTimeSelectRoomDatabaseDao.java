/*
 * Maps LastTimeSelectRoomDatabase objects, which carry only a key, to the single-column
 * LAST_TIME_SELECT_ROOM_DATABASE table for greenDAO's AbstractDao. Inserting an object with a null
 * key binds nothing, so SQLite chooses the _id, and updateKeyAfterInsert copies that id back into
 * the object. Reads rebuild the object from column offset + 0 alone.
 */
package com.jalbedor.myapplication.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalranix.second.menred.database.LastTimeSelectRoomDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LAST_TIME_SELECT_ROOM_DATABASE".
*/
public class LastTimeSelectRoomDatabaseDao extends AbstractDao<LastTimeSelectRoomDatabase, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "LAST_TIME_SELECT_ROOM_DATABASE";

    /**
     * Properties of entity LastTimeSelectRoomDatabase.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is the only property, at position 0, stored in _id.
         */
        public final static Property LastTimeSelectRoomDatabaseId = new Property(0, Long.class, "LastTimeSelectRoomDatabaseId", true, "_id");
    }


    public LastTimeSelectRoomDatabaseDao(DaoConfig config) {
        super(config);
    }
    
    public LastTimeSelectRoomDatabaseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // If ifNotExists is false, SQLite fails when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table holds nothing but its AUTOINCREMENT key, whose ids are not reused after
        // deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"LAST_TIME_SELECT_ROOM_DATABASE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: LastTimeSelectRoomDatabaseId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and its rows; IF EXISTS avoids an error when it is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LAST_TIME_SELECT_ROOM_DATABASE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LastTimeSelectRoomDatabase entity) {
        // Resets slot 1 to NULL so a reused statement does not keep the previous object's id when
        // this one has none.
        stmt.clearBindings();
 
        Long LastTimeSelectRoomDatabaseId = entity.getLastTimeSelectRoomDatabaseId();
        // Slot 1 is the only bind slot; a null id lets SQLite assign one.
        if (LastTimeSelectRoomDatabaseId != null) {
            stmt.bindLong(1, LastTimeSelectRoomDatabaseId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LastTimeSelectRoomDatabase entity) {
        // Must stay identical to the DatabaseStatement overload.
        stmt.clearBindings();
 
        Long LastTimeSelectRoomDatabaseId = entity.getLastTimeSelectRoomDatabaseId();
        if (LastTimeSelectRoomDatabaseId != null) {
            stmt.bindLong(1, LastTimeSelectRoomDatabaseId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id at offset + 0 is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LastTimeSelectRoomDatabase readEntity(Cursor cursor, int offset) {
        // Builds the object from the single key column starting at offset.
        LastTimeSelectRoomDatabase entity = new LastTimeSelectRoomDatabase(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // LastTimeSelectRoomDatabaseId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LastTimeSelectRoomDatabase entity, int offset) {
        // Overwrites the key of an existing object from the cursor.
        entity.setLastTimeSelectRoomDatabaseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LastTimeSelectRoomDatabase entity, long rowId) {
        // Without this write-back, the inserted object would still report no key.
        entity.setLastTimeSelectRoomDatabaseId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LastTimeSelectRoomDatabase entity) {
        // A null entity yields null.
        if(entity != null) {
            return entity.getLastTimeSelectRoomDatabaseId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LastTimeSelectRoomDatabase entity) {
        // true once an id is present, set by the caller or by updateKeyAfterInsert.
        return entity.getLastTimeSelectRoomDatabaseId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base class to update these objects.
        return true;
    }
    
}
