/*
 * Maps Device objects to rows of the DEVICE table and back for greenDAO's AbstractDao, which calls
 * these methods when it inserts, updates, loads or refreshes. Each column has one fixed position
 * given by its Properties ordinal. A row's value sits at cursor offset plus that ordinal, and its
 * statement slot is the ordinal plus one because statement parameters count from 1. Writing goes
 * through either bindValues overload, and reading goes through readKey and the two readEntity
 * methods. After an insert the new row id is written back into the entity, and getKey and hasKey
 * then report it.
 */
package com.jalbedor.myapplication.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalranix.second.menred.entity.response.test.Device;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE".
*/
public class DeviceDao extends AbstractDao<Device, Long> {

    public static final String TABLENAME = "DEVICE";

    /**
     * Properties of entity Device.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * DeviceId, the primary key on column _id, is a Long so that null can mean not yet
         * inserted. deviceid and protocolid are primitive int, matching their NOT NULL columns.
         */
        public final static Property DeviceId = new Property(0, Long.class, "DeviceId", true, "_id");
        public final static Property Deviceid = new Property(1, int.class, "deviceid", false, "DEVICEID");
        public final static Property Innerid = new Property(2, String.class, "innerid", false, "INNERID");
        public final static Property Protocolid = new Property(3, int.class, "protocolid", false, "PROTOCOLID");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property Issecuritydev = new Property(5, String.class, "issecuritydev", false, "ISSECURITYDEV");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property Floorname = new Property(7, String.class, "floorname", false, "FLOORNAME");
        public final static Property Roomname = new Property(8, String.class, "roomname", false, "ROOMNAME");
        public final static Property Projectinnerid = new Property(9, String.class, "projectinnerid", false, "PROJECTINNERID");
        public final static Property Floorinnerid = new Property(10, String.class, "floorinnerid", false, "FLOORINNERID");
        public final static Property Roominnerid = new Property(11, String.class, "roominnerid", false, "ROOMINNERID");
    }


    /**
     * With this constructor no session is attached; the DAO works from the config alone.
     */
    public DeviceDao(DaoConfig config) {
        super(config);
    }
    
    public DeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "DEVICE" and does
        // nothing when the table already exists. With false, SQLite raises an error on an existing
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: DeviceId
                "\"DEVICEID\" INTEGER NOT NULL ," + // 1: deviceid
                "\"INNERID\" TEXT," + // 2: innerid
                "\"PROTOCOLID\" INTEGER NOT NULL ," + // 3: protocolid
                "\"TYPE\" TEXT," + // 4: type
                "\"ISSECURITYDEV\" TEXT," + // 5: issecuritydev
                "\"NAME\" TEXT," + // 6: name
                "\"FLOORNAME\" TEXT," + // 7: floorname
                "\"ROOMNAME\" TEXT," + // 8: roomname
                "\"PROJECTINNERID\" TEXT," + // 9: projectinnerid
                "\"FLOORINNERID\" TEXT," + // 10: floorinnerid
                "\"ROOMINNERID\" TEXT);"); // 11: roominnerid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the drop fails when the table is missing; true turns that case into
        // a no-op. The table's rows are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Device entity) {
        // Insert statements are reused between entities, so old values must be cleared first. A
        // null field below is then skipped and its slot stays NULL, instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        Long DeviceId = entity.getDeviceId();
        // A null DeviceId leaves slot 1 NULL, so the AUTOINCREMENT key picks a fresh row id on
        // insert. A set DeviceId is written as given.
        if (DeviceId != null) {
            stmt.bindLong(1, DeviceId);
        }
        // Both int fields are bound on every call with no null check, since primitives cannot be
        // null and their columns are NOT NULL. An unset int field is stored as 0.
        stmt.bindLong(2, entity.getDeviceid());
 
        String innerid = entity.getInnerid();
        if (innerid != null) {
            stmt.bindString(3, innerid);
        }
        stmt.bindLong(4, entity.getProtocolid());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String issecuritydev = entity.getIssecuritydev();
        if (issecuritydev != null) {
            stmt.bindString(6, issecuritydev);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String floorname = entity.getFloorname();
        if (floorname != null) {
            stmt.bindString(8, floorname);
        }
 
        String roomname = entity.getRoomname();
        if (roomname != null) {
            stmt.bindString(9, roomname);
        }
 
        String projectinnerid = entity.getProjectinnerid();
        if (projectinnerid != null) {
            stmt.bindString(10, projectinnerid);
        }
 
        String floorinnerid = entity.getFloorinnerid();
        if (floorinnerid != null) {
            stmt.bindString(11, floorinnerid);
        }
 
        String roominnerid = entity.getRoominnerid();
        if (roominnerid != null) {
            stmt.bindString(12, roominnerid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Device entity) {
        // Uses the same slots and null rules as the DatabaseStatement overload, but takes
        // Android's own SQLiteStatement. A column change must be made in both overloads.
        stmt.clearBindings();
 
        Long DeviceId = entity.getDeviceId();
        if (DeviceId != null) {
            stmt.bindLong(1, DeviceId);
        }
        stmt.bindLong(2, entity.getDeviceid());
 
        String innerid = entity.getInnerid();
        if (innerid != null) {
            stmt.bindString(3, innerid);
        }
        stmt.bindLong(4, entity.getProtocolid());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String issecuritydev = entity.getIssecuritydev();
        if (issecuritydev != null) {
            stmt.bindString(6, issecuritydev);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String floorname = entity.getFloorname();
        if (floorname != null) {
            stmt.bindString(8, floorname);
        }
 
        String roomname = entity.getRoomname();
        if (roomname != null) {
            stmt.bindString(9, roomname);
        }
 
        String projectinnerid = entity.getProjectinnerid();
        if (projectinnerid != null) {
            stmt.bindString(10, projectinnerid);
        }
 
        String floorinnerid = entity.getFloorinnerid();
        if (floorinnerid != null) {
            stmt.bindString(11, floorinnerid);
        }
 
        String roominnerid = entity.getRoominnerid();
        if (roominnerid != null) {
            stmt.bindString(12, roominnerid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 relative to offset. For a joined row whose Device columns start at
        // offset 5, the key is read from column 5 and roominnerid from column 16.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Device readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, so a NULL key comes back as null
        // rather than 0 and NULL text stays null. The two int columns are read directly because
        // they are NOT NULL.
        Device entity = new Device(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // DeviceId
            cursor.getInt(offset + 1), // deviceid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // innerid
            cursor.getInt(offset + 3), // protocolid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // issecuritydev
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // floorname
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // roomname
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // projectinnerid
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // floorinnerid
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // roominnerid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Device entity, int offset) {
        // Overwrites every field of an existing Device in place from the row, so a refresh updates
        // an object callers already hold instead of building a new one.
        entity.setDeviceId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceid(cursor.getInt(offset + 1));
        entity.setInnerid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProtocolid(cursor.getInt(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIssecuritydev(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFloorname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRoomname(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setProjectinnerid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFloorinnerid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRoominnerid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Device entity, long rowId) {
        // Called after an insert with the row id SQLite assigned. Writing it into the entity makes
        // hasKey true from then on, and the returned value is what AbstractDao uses as the key,
        // for example in the identity scope.
        entity.setDeviceId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Device entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getDeviceId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Device entity) {
        // Unlike getKey, this dereferences entity, so entity must not be null. save uses this
        // result to choose between update and insert.
        return entity.getDeviceId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh calls on Device rows.
        return true;
    }
    
}
