/*
 * Maps PartBean objects to the PART_BEAN table for greenDAO's AbstractDao. The table has only an
 * AUTOINCREMENT _id. On insert a null key is left unbound so SQLite assigns it, and
 * updateKeyAfterInsert copies the id back. Reads take the key from cursor column offset + 0.
 */
package com.jalbedor.myapplication.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalranix.second.menred.entity.response.test.PartBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PART_BEAN".
*/
public class PartBeanDao extends AbstractDao<PartBean, Long> {

    /**
     * Must match the quoted table name below.
     */
    public static final String TABLENAME = "PART_BEAN";

    /**
     * Properties of entity PartBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Key at position 0, stored in _id and bound to slot 1.
         */
        public final static Property PartBeanId = new Property(0, Long.class, "PartBeanId", true, "_id");
    }


    public PartBeanDao(DaoConfig config) {
        super(config);
    }
    
    public PartBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Controls whether an existing table is skipped or causes an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the key column is defined.
        db.execSQL("CREATE TABLE " + constraint + "\"PART_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: PartBeanId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and all rows.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PART_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PartBean entity) {
        // Ensures a null id is sent as NULL rather than a leftover value.
        stmt.clearBindings();
 
        Long PartBeanId = entity.getPartBeanId();
        // A null id lets SQLite choose the key.
        if (PartBeanId != null) {
            stmt.bindLong(1, PartBeanId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PartBean entity) {
        // Identical binding for a raw SQLiteStatement.
        stmt.clearBindings();
 
        Long PartBeanId = entity.getPartBeanId();
        if (PartBeanId != null) {
            stmt.bindLong(1, PartBeanId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // null for a NULL _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PartBean readEntity(Cursor cursor, int offset) {
        // Built from the key alone.
        PartBean entity = new PartBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // PartBeanId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PartBean entity, int offset) {
        // Resets the existing object's key from the cursor.
        entity.setPartBeanId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PartBean entity, long rowId) {
        // Makes the inserted object report its new id.
        entity.setPartBeanId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PartBean entity) {
        // Returns null for a null entity.
        if(entity != null) {
            return entity.getPartBeanId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PartBean entity) {
        // true when an id is set.
        return entity.getPartBeanId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Permits updates.
        return true;
    }
    
}
