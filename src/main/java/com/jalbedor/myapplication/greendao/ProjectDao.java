/*
 * Maps Project objects to the four-column PROJECT table for greenDAO's AbstractDao: an
 * auto-assigned _id, a nullable INNERID, a NOT NULL CUSTOMER_LEVEL and a nullable
 * CUSTOMER_PERMISSION. bindValues writes objects into statements, readEntity and readKey rebuild
 * them from cursors, and updateKeyAfterInsert stores the new row id. Positions 0 to 3 are shared
 * by the Properties, the table text, the bind slots and the cursor offsets, so they must change
 * together.
 */
package com.jalbedor.myapplication.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalranix.second.menred.entity.response.test.Project;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PROJECT".
*/
public class ProjectDao extends AbstractDao<Project, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "PROJECT";

    /**
     * Properties of entity Project.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the position: cursor column offset + n and bind slot n + 1. Only
         * customer_level is a primitive, matching its NOT NULL column.
         */
        public final static Property ProjectId = new Property(0, Long.class, "ProjectId", true, "_id");
        public final static Property Innerid = new Property(1, String.class, "innerid", false, "INNERID");
        public final static Property Customer_level = new Property(2, int.class, "customer_level", false, "CUSTOMER_LEVEL");
        public final static Property Customer_permission = new Property(3, String.class, "customer_permission", false, "CUSTOMER_PERMISSION");
    }


    public ProjectDao(DaoConfig config) {
        super(config);
    }
    
    public ProjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // false makes creation fail on an existing table; true skips it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // innerid has no UNIQUE constraint, so rows may repeat it.
        db.execSQL("CREATE TABLE " + constraint + "\"PROJECT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ProjectId
                "\"INNERID\" TEXT," + // 1: innerid
                "\"CUSTOMER_LEVEL\" INTEGER NOT NULL ," + // 2: customer_level
                "\"CUSTOMER_PERMISSION\" TEXT);"); // 3: customer_permission
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // All projects are lost on drop; IF EXISTS tolerates a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROJECT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Project entity) {
        // Without clearing, a null innerid or customer_permission would reuse the previous
        // object's bound value.
        stmt.clearBindings();
 
        Long ProjectId = entity.getProjectId();
        // A null key leaves slot 1 NULL for AUTOINCREMENT.
        if (ProjectId != null) {
            stmt.bindLong(1, ProjectId);
        }
 
        // Innerid (position 1) binds to slot 2; if null, it is left unbound and stored as NULL.
        String innerid = entity.getInnerid();
        if (innerid != null) {
            stmt.bindString(2, innerid);
        }
        // customer_level is always bound because its column is NOT NULL.
        stmt.bindLong(3, entity.getCustomer_level());
 
        String customer_permission = entity.getCustomer_permission();
        // A null permission leaves slot 4 NULL.
        if (customer_permission != null) {
            stmt.bindString(4, customer_permission);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Project entity) {
        // Must bind exactly as the DatabaseStatement overload does.
        stmt.clearBindings();
 
        Long ProjectId = entity.getProjectId();
        if (ProjectId != null) {
            stmt.bindLong(1, ProjectId);
        }
 
        String innerid = entity.getInnerid();
        if (innerid != null) {
            stmt.bindString(2, innerid);
        }
        stmt.bindLong(3, entity.getCustomer_level());
 
        String customer_permission = entity.getCustomer_permission();
        if (customer_permission != null) {
            stmt.bindString(4, customer_permission);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only _id; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Project readEntity(Cursor cursor, int offset) {
        // With offset 2, innerid comes from column 3 and customer_permission from column 5.
        // customer_level is read without an isNull check because the column is NOT NULL.
        Project entity = new Project(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ProjectId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // innerid
            cursor.getInt(offset + 2), // customer_level
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // customer_permission
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Project entity, int offset) {
        // Overwrites all four fields of an existing object, key included.
        entity.setProjectId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInnerid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCustomer_level(cursor.getInt(offset + 2));
        entity.setCustomer_permission(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Project entity, long rowId) {
        // Copies the SQLite row id in, so hasKey becomes true.
        entity.setProjectId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Project entity) {
        // A null entity yields null.
        if(entity != null) {
            return entity.getProjectId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Project entity) {
        // true once an id is present.
        return entity.getProjectId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update operations on projects.
        return true;
    }
    
}
