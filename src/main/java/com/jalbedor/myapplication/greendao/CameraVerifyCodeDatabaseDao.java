/*
 * Maps CameraVerifyCodeDatabase objects to a three-column SQLite table for greenDAO: an
 * autoincrement key, a device serial that must be unique, and its verify code. createTable and
 * dropTable manage the table. bindValues writes an entity into statement parameters 1 to 3, and
 * the readEntity methods read the same columns back from a cursor. The CREATE order, the
 * Properties ordinals and the bind indexes therefore have to change together.
 */
package com.jalbedor.myapplication.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.video.bean.CameraVerifyCodeDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CAMERA_VERIFY_CODE_DATABASE".
*/
public class CameraVerifyCodeDatabaseDao extends AbstractDao<CameraVerifyCodeDatabase, Long> {

    public static final String TABLENAME = "CAMERA_VERIFY_CODE_DATABASE";

    /**
     * Properties of entity CameraVerifyCodeDatabase.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, whether it is the primary key, and
         * column name. The ordinal matches the column's position in createTable.
         */
        public final static Property CameraVerifyCodeDatabaseId = new Property(0, Long.class, "CameraVerifyCodeDatabaseId", true, "_id");
        public final static Property EZAlarmInfoDeviceSerial = new Property(1, String.class, "EZAlarmInfoDeviceSerial", false, "EZALARM_INFO_DEVICE_SERIAL");
        public final static Property EZAlarmInfoVerifyCode = new Property(2, String.class, "EZAlarmInfoVerifyCode", false, "EZALARM_INFO_VERIFY_CODE");
    }


    public CameraVerifyCodeDatabaseDao(DaoConfig config) {
        super(config);
    }
    
    public CameraVerifyCodeDatabaseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, running this on a database that already has the table does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UNIQUE on the serial makes SQLite reject a plain insert of a second row with the same
        // serial.
        db.execSQL("CREATE TABLE " + constraint + "\"CAMERA_VERIFY_CODE_DATABASE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: CameraVerifyCodeDatabaseId
                "\"EZALARM_INFO_DEVICE_SERIAL\" TEXT UNIQUE," + // 1: EZAlarmInfoDeviceSerial
                "\"EZALARM_INFO_VERIFY_CODE\" TEXT);"); // 2: EZAlarmInfoVerifyCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAMERA_VERIFY_CODE_DATABASE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CameraVerifyCodeDatabase entity) {
        // Statements are reused, so old bindings are cleared first. A null field that is skipped
        // then stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long CameraVerifyCodeDatabaseId = entity.getCameraVerifyCodeDatabaseId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next autoincrement id on
        // insert.
        if (CameraVerifyCodeDatabaseId != null) {
            stmt.bindLong(1, CameraVerifyCodeDatabaseId);
        }
 
        String EZAlarmInfoDeviceSerial = entity.getEZAlarmInfoDeviceSerial();
        if (EZAlarmInfoDeviceSerial != null) {
            stmt.bindString(2, EZAlarmInfoDeviceSerial);
        }
 
        String EZAlarmInfoVerifyCode = entity.getEZAlarmInfoVerifyCode();
        if (EZAlarmInfoVerifyCode != null) {
            stmt.bindString(3, EZAlarmInfoVerifyCode);
        }
    }

    /**
     * Same steps for the Android SQLiteStatement type, with the same parameter numbers.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CameraVerifyCodeDatabase entity) {
        stmt.clearBindings();
 
        Long CameraVerifyCodeDatabaseId = entity.getCameraVerifyCodeDatabaseId();
        if (CameraVerifyCodeDatabaseId != null) {
            stmt.bindLong(1, CameraVerifyCodeDatabaseId);
        }
 
        String EZAlarmInfoDeviceSerial = entity.getEZAlarmInfoDeviceSerial();
        if (EZAlarmInfoDeviceSerial != null) {
            stmt.bindString(2, EZAlarmInfoDeviceSerial);
        }
 
        String EZAlarmInfoVerifyCode = entity.getEZAlarmInfoVerifyCode();
        if (EZAlarmInfoVerifyCode != null) {
            stmt.bindString(3, EZAlarmInfoVerifyCode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CameraVerifyCodeDatabase readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order, and each NULL column becomes a null
        // field.
        CameraVerifyCodeDatabase entity = new CameraVerifyCodeDatabase(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // CameraVerifyCodeDatabaseId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // EZAlarmInfoDeviceSerial
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // EZAlarmInfoVerifyCode
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CameraVerifyCodeDatabase entity, int offset) {
        // Refills an existing entity in place, with the same order and null handling as the
        // constructor path.
        entity.setCameraVerifyCodeDatabaseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEZAlarmInfoDeviceSerial(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEZAlarmInfoVerifyCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CameraVerifyCodeDatabase entity, long rowId) {
        // Stores the row id SQLite assigned as the entity's key, so after an insert the object
        // carries its new id.
        entity.setCameraVerifyCodeDatabaseId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CameraVerifyCodeDatabase entity) {
        if(entity != null) {
            return entity.getCameraVerifyCodeDatabaseId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CameraVerifyCodeDatabase entity) {
        // Reports whether the entity already carries an id; one built with a null id reports false
        // until an insert sets it.
        return entity.getCameraVerifyCodeDatabaseId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True tells greenDAO the entity has setters, so keys and column values can be written
        // back into it.
        return true;
    }
    
}
