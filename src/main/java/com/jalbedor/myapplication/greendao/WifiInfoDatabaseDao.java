/*
 * Stores WifiInfoDatabase objects as rows of WIFI_INFO_DATABASE through greenDAO's AbstractDao: an
 * auto-assigned integer key in _id, followed by the ssid and wifiPassword text columns. Writes go
 * through bindValues, which fills parameters 1 to 3 in column order; greenDAO then hands the new
 * row id to updateKeyAfterInsert, which stores it in the entity. Reads go through readKey and the
 * two readEntity methods, which take columns at cursor offset+0 to offset+2. The Properties
 * ordinals, the CREATE TABLE text, the bind indices and the read offsets all follow one order, so
 * adding or moving a column means changing each of them.
 */
package com.jalbedor.myapplication.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalranix.second.menred.database.WifiInfoDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WIFI_INFO_DATABASE".
*/
public class WifiInfoDatabaseDao extends AbstractDao<WifiInfoDatabase, Long> {

    public static final String TABLENAME = "WIFI_INFO_DATABASE";

    /**
     * Properties of entity WifiInfoDatabase.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key, stored in the _id column; the other two are plain
         * columns.
         */
        public final static Property WifiInfoDatabaseId = new Property(0, Long.class, "WifiInfoDatabaseId", true, "_id");
        public final static Property Ssid = new Property(1, String.class, "ssid", false, "SSID");
        public final static Property WifiPassword = new Property(2, String.class, "wifiPassword", false, "WIFI_PASSWORD");
    }


    public WifiInfoDatabaseDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the DaoSession in AbstractDao; the other constructor makes a DAO without a session.
     */
    public WifiInfoDatabaseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint means the CREATE statement fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WIFI_INFO_DATABASE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: WifiInfoDatabaseId
                "\"SSID\" TEXT," + // 1: ssid
                "\"WIFI_PASSWORD\" TEXT);"); // 2: wifiPassword
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WIFI_INFO_DATABASE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WifiInfoDatabase entity) {
        // Clearing first makes every null field below bind as SQL NULL, rather than a value left
        // over from the last entity bound to this reused statement.
        stmt.clearBindings();
 
        Long WifiInfoDatabaseId = entity.getWifiInfoDatabaseId();
        // Left unbound when null, so an insert lets SQLite choose the id.
        if (WifiInfoDatabaseId != null) {
            stmt.bindLong(1, WifiInfoDatabaseId);
        }
 
        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(2, ssid);
        }
 
        String wifiPassword = entity.getWifiPassword();
        if (wifiPassword != null) {
            // Parameter 3 is the third column: ordinal 2 plus one.
            stmt.bindString(3, wifiPassword);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WifiInfoDatabase entity) {
        // Mirrors the DatabaseStatement version field by field; a change to one needs the same
        // change here.
        stmt.clearBindings();
 
        Long WifiInfoDatabaseId = entity.getWifiInfoDatabaseId();
        if (WifiInfoDatabaseId != null) {
            stmt.bindLong(1, WifiInfoDatabaseId);
        }
 
        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(2, ssid);
        }
 
        String wifiPassword = entity.getWifiPassword();
        if (wifiPassword != null) {
            stmt.bindString(3, wifiPassword);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column at offset is read; it is null when the row holds SQL NULL there.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WifiInfoDatabase readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order: offset+0 id, offset+1 ssid, offset+2
        // wifiPassword; with offset 0 these are columns 0, 1 and 2.
        WifiInfoDatabase entity = new WifiInfoDatabase(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // WifiInfoDatabaseId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ssid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // wifiPassword
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WifiInfoDatabase entity, int offset) {
        // Fills an existing object instead of creating one; null columns set null fields.
        entity.setWifiInfoDatabaseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSsid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWifiPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WifiInfoDatabase entity, long rowId) {
        // Copies the id SQLite gave the new row into the entity and returns it as the key.
        entity.setWifiInfoDatabaseId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WifiInfoDatabase entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getWifiInfoDatabaseId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WifiInfoDatabase entity) {
        // Needs a non-null entity; returns true once an id is set, either by insert or by the
        // caller.
        return entity.getWifiInfoDatabaseId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
