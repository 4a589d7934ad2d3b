/*
 * Maps DpDatabase objects to the DP_DATABASE table, which has only its auto-increment key column.
 * Every method here therefore handles just that one value, at cursor position 0 and statement slot
 * 1. Inserting an entity with a null id creates a new row, and updateKeyAfterInsert then stores
 * the assigned id in the entity.
 */
package com.jalbedor.myapplication.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalranix.second.menred.database.DpDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DP_DATABASE".
*/
public class DpDatabaseDao extends AbstractDao<DpDatabase, Long> {

    public static final String TABLENAME = "DP_DATABASE";

    /**
     * Properties of entity DpDatabase.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property DpDatabaseId = new Property(0, Long.class, "DpDatabaseId", true, "_id");
    }


    public DpDatabaseDao(DaoConfig config) {
        super(config);
    }
    
    public DpDatabaseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table has no column besides _id, so a row records nothing but its own generated key.
        db.execSQL("CREATE TABLE " + constraint + "\"DP_DATABASE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: DpDatabaseId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DP_DATABASE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DpDatabase entity) {
        stmt.clearBindings();
 
        Long DpDatabaseId = entity.getDpDatabaseId();
        if (DpDatabaseId != null) {
            // A null id stays unbound after clearBindings, so SQLite assigns the next
            // AUTOINCREMENT value. For example, the new id is 4 if the highest id ever used is 3,
            // even if row 3 has since been deleted.
            stmt.bindLong(1, DpDatabaseId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DpDatabase entity) {
        stmt.clearBindings();
 
        Long DpDatabaseId = entity.getDpDatabaseId();
        if (DpDatabaseId != null) {
            stmt.bindLong(1, DpDatabaseId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DpDatabase readEntity(Cursor cursor, int offset) {
        // The constructor takes the key alone; the isNull check keeps a NULL key as null rather
        // than 0.
        DpDatabase entity = new DpDatabase(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // DpDatabaseId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DpDatabase entity, int offset) {
        entity.setDpDatabaseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DpDatabase entity, long rowId) {
        entity.setDpDatabaseId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DpDatabase entity) {
        if(entity != null) {
            return entity.getDpDatabaseId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DpDatabase entity) {
        // Needs a non-null entity, unlike getKey. false means the entity has no id yet and has not
        // been stored through this DAO.
        return entity.getDpDatabaseId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
