/*
 * Maps Function objects to the FUNCTION table: a generated key plus three text columns,
 * projectinnerid, floorinnerid and roominnerid. Values go in through bindValues at slots 1 to 4
 * and come back through readEntity from cursor offset+0 to offset+3, both in Properties order.
 * readKey reads only the first of these. After an insert, updateKeyAfterInsert stores the assigned
 * row id in the entity, which makes hasKey true for it.
 */
package com.jalbedor.myapplication.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalranix.second.menred.entity.response.test.Function;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FUNCTION".
*/
public class FunctionDao extends AbstractDao<Function, Long> {

    public static final String TABLENAME = "FUNCTION";

    /**
     * Properties of entity Function.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The three text properties can be used in QueryBuilder conditions, for example to select
         * every Function row with a given roominnerid. FunctionId is the key on column _id.
         */
        public final static Property FunctionId = new Property(0, Long.class, "FunctionId", true, "_id");
        public final static Property Projectinnerid = new Property(1, String.class, "projectinnerid", false, "PROJECTINNERID");
        public final static Property Floorinnerid = new Property(2, String.class, "floorinnerid", false, "FLOORINNERID");
        public final static Property Roominnerid = new Property(3, String.class, "roominnerid", false, "ROOMINNERID");
    }


    public FunctionDao(DaoConfig config) {
        super(config);
    }
    
    public FunctionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this can run again without failing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FUNCTION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: FunctionId
                "\"PROJECTINNERID\" TEXT," + // 1: projectinnerid
                "\"FLOORINNERID\" TEXT," + // 2: floorinnerid
                "\"ROOMINNERID\" TEXT);"); // 3: roominnerid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table together with all its rows; ifExists true avoids an error when the
        // table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FUNCTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Function entity) {
        // Needed because the statement may still hold the last Function's values. After clearing,
        // each skipped null field binds as NULL.
        stmt.clearBindings();
 
        Long FunctionId = entity.getFunctionId();
        // A null FunctionId leaves slot 1 unbound, so an insert gets a new AUTOINCREMENT id.
        if (FunctionId != null) {
            stmt.bindLong(1, FunctionId);
        }
 
        String projectinnerid = entity.getProjectinnerid();
        if (projectinnerid != null) {
            stmt.bindString(2, projectinnerid);
        }
 
        String floorinnerid = entity.getFloorinnerid();
        if (floorinnerid != null) {
            stmt.bindString(3, floorinnerid);
        }
 
        String roominnerid = entity.getRoominnerid();
        if (roominnerid != null) {
            stmt.bindString(4, roominnerid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Function entity) {
        // Mirrors the DatabaseStatement overload slot for slot, for Android's SQLiteStatement. A
        // column change must go into both overloads.
        stmt.clearBindings();
 
        Long FunctionId = entity.getFunctionId();
        if (FunctionId != null) {
            stmt.bindLong(1, FunctionId);
        }
 
        String projectinnerid = entity.getProjectinnerid();
        if (projectinnerid != null) {
            stmt.bindString(2, projectinnerid);
        }
 
        String floorinnerid = entity.getFloorinnerid();
        if (floorinnerid != null) {
            stmt.bindString(3, floorinnerid);
        }
 
        String roominnerid = entity.getRoominnerid();
        if (roominnerid != null) {
            stmt.bindString(4, roominnerid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // For a joined query whose Function columns start at offset 3, the key is column 3 and
        // roominnerid is column 6.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Function readEntity(Cursor cursor, int offset) {
        Function entity = new Function(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // FunctionId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // projectinnerid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // floorinnerid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // roominnerid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Function entity, int offset) {
        // Overwrites all four fields of the given Function from the row, so no new instance is
        // created.
        entity.setFunctionId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProjectinnerid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFloorinnerid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRoominnerid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Function entity, long rowId) {
        // rowId is the id SQLite just assigned. Setting it here lets later updates and deletes of
        // this entity find its row.
        entity.setFunctionId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Function entity) {
        if(entity != null) {
            return entity.getFunctionId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Function entity) {
        // Dereferences entity, so entity must not be null. A Function that has not been inserted
        // and has no id set gives false.
        return entity.getFunctionId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update and refresh be used on Function rows.
        return true;
    }
    
}
