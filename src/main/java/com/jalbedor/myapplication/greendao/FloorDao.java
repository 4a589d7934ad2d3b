/*
 * Maps Floor objects to the FLOOR table, which holds a generated key plus the text columns innerid
 * and projectinnerid. Writes bind the key to slot 1 and the two strings to slots 2 and 3. Reads
 * take the same values from cursor offset+0 to offset+2, in the same order. A Floor inserted
 * without an id gets the row id SQLite assigns, written back by updateKeyAfterInsert.
 */
package com.jalbedor.myapplication.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalranix.second.menred.entity.response.test.Floor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FLOOR".
*/
public class FloorDao extends AbstractDao<Floor, Long> {

    public static final String TABLENAME = "FLOOR";

    /**
     * Properties of entity Floor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 2 fix each column's cursor position, and each ordinal plus one is its
         * statement slot. createTable, bindValues and readEntity all follow this order, so a new
         * or moved column must change all of them together.
         */
        public final static Property FloorId = new Property(0, Long.class, "FloorId", true, "_id");
        public final static Property Innerid = new Property(1, String.class, "innerid", false, "INNERID");
        public final static Property Projectinnerid = new Property(2, String.class, "projectinnerid", false, "PROJECTINNERID");
    }


    public FloorDao(DaoConfig config) {
        super(config);
    }
    
    public FloorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both text columns allow NULL, so a Floor with unset strings still inserts; only _id
        // carries a constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"FLOOR\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: FloorId
                "\"INNERID\" TEXT," + // 1: innerid
                "\"PROJECTINNERID\" TEXT);"); // 2: projectinnerid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FLOOR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Floor entity) {
        // Clearing first keeps values from a previously bound Floor out of any slot whose field is
        // null this time.
        stmt.clearBindings();
 
        Long FloorId = entity.getFloorId();
        if (FloorId != null) {
            stmt.bindLong(1, FloorId);
        }
 
        String innerid = entity.getInnerid();
        if (innerid != null) {
            stmt.bindString(2, innerid);
        }
 
        String projectinnerid = entity.getProjectinnerid();
        if (projectinnerid != null) {
            stmt.bindString(3, projectinnerid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Floor entity) {
        stmt.clearBindings();
 
        // Binds exactly as the DatabaseStatement overload above does; keep the two in step when a
        // column changes.
        Long FloorId = entity.getFloorId();
        if (FloorId != null) {
            stmt.bindLong(1, FloorId);
        }
 
        String innerid = entity.getInnerid();
        if (innerid != null) {
            stmt.bindString(2, innerid);
        }
 
        String projectinnerid = entity.getProjectinnerid();
        if (projectinnerid != null) {
            stmt.bindString(3, projectinnerid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Floor readEntity(Cursor cursor, int offset) {
        // For a row at offset 0 holding (7, NULL, "p"), this builds Floor(7L, null, "p").
        Floor entity = new Floor(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // FloorId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // innerid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // projectinnerid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Floor entity, int offset) {
        // Refreshes a Floor in place, including its id, so an object callers already hold reflects
        // the current row.
        entity.setFloorId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInnerid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProjectinnerid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Floor entity, long rowId) {
        entity.setFloorId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Floor entity) {
        if(entity != null) {
            return entity.getFloorId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Floor entity) {
        // entity must be non-null here; only getKey tolerates null.
        return entity.getFloorId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
