/*
 * Maps HistoryEquipmentDatabase objects to rows of the HISTORY_EQUIPMENT_DATABASE table and back
 * for greenDAO's AbstractDao. The base class calls bindValues to fill insert and update
 * statements, readEntity and readKey to build objects from query cursors, and updateKeyAfterInsert
 * to store the new row id. Every method relies on one fixed column order, from _id at 0 to
 * PROJECT_INNER_ID at 9. Properties, the CREATE TABLE text, the bind slots and the cursor offsets
 * all share that order, so a column change must be made in all of them together.
 */
package com.jalbedor.myapplication.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalranix.second.menred.database.HistoryEquipmentDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HISTORY_EQUIPMENT_DATABASE".
*/
public class HistoryEquipmentDatabaseDao extends AbstractDao<HistoryEquipmentDatabase, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "HISTORY_EQUIPMENT_DATABASE";

    /**
     * Properties of entity HistoryEquipmentDatabase.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position: cursor reads use offset plus that
         * number, and statement binds use that number plus one. The key is a Long so it can be
         * null before insert; NOT NULL columns use primitive types and nullable TEXT columns use
         * String.
         */
        public final static Property HistoryEquipmentDatabaseId = new Property(0, Long.class, "HistoryEquipmentDatabaseId", true, "_id");
        public final static Property Device_id = new Property(1, int.class, "device_id", false, "DEVICE_ID");
        public final static Property Protocol_id = new Property(2, int.class, "protocol_id", false, "PROTOCOL_ID");
        public final static Property Device_name = new Property(3, String.class, "device_name", false, "DEVICE_NAME");
        public final static Property Device_type = new Property(4, String.class, "device_type", false, "DEVICE_TYPE");
        public final static Property Sos = new Property(5, String.class, "sos", false, "SOS");
        public final static Property Icon = new Property(6, int.class, "icon", false, "ICON");
        public final static Property Device_state = new Property(7, int.class, "device_state", false, "DEVICE_STATE");
        public final static Property Operation_time = new Property(8, long.class, "operation_time", false, "OPERATION_TIME");
        public final static Property Project_inner_id = new Property(9, String.class, "project_inner_id", false, "PROJECT_INNER_ID");
    }


    public HistoryEquipmentDatabaseDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Works like the one-argument form but also passes the owning DaoSession to the base class.
     */
    public HistoryEquipmentDatabaseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table is a no-op; with false, SQLite raises
        // an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, a row inserted with a null key gets a
        // fresh id, and SQLite does not reuse ids of deleted rows. Only the three TEXT columns
        // accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_EQUIPMENT_DATABASE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: HistoryEquipmentDatabaseId
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 1: device_id
                "\"PROTOCOL_ID\" INTEGER NOT NULL ," + // 2: protocol_id
                "\"DEVICE_NAME\" TEXT," + // 3: device_name
                "\"DEVICE_TYPE\" TEXT," + // 4: device_type
                "\"SOS\" TEXT," + // 5: sos
                "\"ICON\" INTEGER NOT NULL ," + // 6: icon
                "\"DEVICE_STATE\" INTEGER NOT NULL ," + // 7: device_state
                "\"OPERATION_TIME\" INTEGER NOT NULL ," + // 8: operation_time
                "\"PROJECT_INNER_ID\" TEXT);"); // 9: project_inner_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps the drop from failing when the table is absent; either way all rows are
        // lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_EQUIPMENT_DATABASE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryEquipmentDatabase entity) {
        // The statement is reused between objects and a null field skips its bind. Without this
        // clear, a slot would keep the previous object's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long HistoryEquipmentDatabaseId = entity.getHistoryEquipmentDatabaseId();
        // A null key leaves slot 1 NULL, so AUTOINCREMENT picks the id on insert.
        if (HistoryEquipmentDatabaseId != null) {
            stmt.bindLong(1, HistoryEquipmentDatabaseId);
        }
        // The slot is the Property number plus one: Device_id (1) goes to slot 2 and
        // Project_inner_id (9) to slot 10. Int getters widen to long for bindLong.
        stmt.bindLong(2, entity.getDevice_id());
        stmt.bindLong(3, entity.getProtocol_id());
 
        // Unbound nullable strings are stored as NULL.
        String device_name = entity.getDevice_name();
        if (device_name != null) {
            stmt.bindString(4, device_name);
        }
 
        String device_type = entity.getDevice_type();
        if (device_type != null) {
            stmt.bindString(5, device_type);
        }
 
        String sos = entity.getSos();
        if (sos != null) {
            stmt.bindString(6, sos);
        }
        stmt.bindLong(7, entity.getIcon());
        stmt.bindLong(8, entity.getDevice_state());
        stmt.bindLong(9, entity.getOperation_time());
 
        String project_inner_id = entity.getProject_inner_id();
        if (project_inner_id != null) {
            stmt.bindString(10, project_inner_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryEquipmentDatabase entity) {
        // Mirrors the DatabaseStatement version for a raw Android SQLiteStatement. Both must bind
        // the same slots in the same order, or rows written by the two paths would differ.
        stmt.clearBindings();
 
        Long HistoryEquipmentDatabaseId = entity.getHistoryEquipmentDatabaseId();
        if (HistoryEquipmentDatabaseId != null) {
            stmt.bindLong(1, HistoryEquipmentDatabaseId);
        }
        stmt.bindLong(2, entity.getDevice_id());
        stmt.bindLong(3, entity.getProtocol_id());
 
        String device_name = entity.getDevice_name();
        if (device_name != null) {
            stmt.bindString(4, device_name);
        }
 
        String device_type = entity.getDevice_type();
        if (device_type != null) {
            stmt.bindString(5, device_type);
        }
 
        String sos = entity.getSos();
        if (sos != null) {
            stmt.bindString(6, sos);
        }
        stmt.bindLong(7, entity.getIcon());
        stmt.bindLong(8, entity.getDevice_state());
        stmt.bindLong(9, entity.getOperation_time());
 
        String project_inner_id = entity.getProject_inner_id();
        if (project_inner_id != null) {
            stmt.bindString(10, project_inner_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; returns null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HistoryEquipmentDatabase readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor. With offset 3, device_id comes
        // from column 4 and project_inner_id from column 12. NOT NULL columns are read without an
        // isNull check.
        HistoryEquipmentDatabase entity = new HistoryEquipmentDatabase(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // HistoryEquipmentDatabaseId
            cursor.getInt(offset + 1), // device_id
            cursor.getInt(offset + 2), // protocol_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // device_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // device_type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sos
            cursor.getInt(offset + 6), // icon
            cursor.getInt(offset + 7), // device_state
            cursor.getLong(offset + 8), // operation_time
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // project_inner_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HistoryEquipmentDatabase entity, int offset) {
        // Overwrites every field of an existing object, key included, from the same columns the
        // constructor form uses.
        entity.setHistoryEquipmentDatabaseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDevice_id(cursor.getInt(offset + 1));
        entity.setProtocol_id(cursor.getInt(offset + 2));
        entity.setDevice_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDevice_type(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSos(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIcon(cursor.getInt(offset + 6));
        entity.setDevice_state(cursor.getInt(offset + 7));
        entity.setOperation_time(cursor.getLong(offset + 8));
        entity.setProject_inner_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HistoryEquipmentDatabase entity, long rowId) {
        // Stores the SQLite row id in the object, so afterwards hasKey returns true and getKey
        // returns that id.
        entity.setHistoryEquipmentDatabaseId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HistoryEquipmentDatabase entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getHistoryEquipmentDatabaseId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HistoryEquipmentDatabase entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert.
        return entity.getHistoryEquipmentDatabaseId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to run update operations on these objects.
        return true;
    }
    
}
