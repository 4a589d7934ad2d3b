/*
 * Maps Room objects to rows of the ROOM table through greenDAO's AbstractDao, keyed by a nullable
 * Long that SQLite assigns on insert. The column order is fixed in four places that must change
 * together: the Properties ordinals, the CREATE TABLE text, the 1-based bind indices in both
 * bindValues methods, and the offset+n reads in readKey and readEntity. On insert, greenDAO fills
 * a statement through bindValues and then passes the new row id to updateKeyAfterInsert, which
 * writes it into the entity. Queries build entities with readEntity, starting from the cursor
 * column at the given offset.
 */
package com.jalbedor.myapplication.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalranix.second.menred.entity.response.test.Room;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ROOM".
*/
public class RoomDao extends AbstractDao<Room, Long> {

    /**
     * Same name as the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "ROOM";

    /**
     * Properties of entity Room.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are the ordinal, Java type, property name, primary-key flag and column name;
         * RoomId alone is the key and maps to the _id column.
         */
        public final static Property RoomId = new Property(0, Long.class, "RoomId", true, "_id");
        public final static Property Innerid = new Property(1, String.class, "innerid", false, "INNERID");
        public final static Property Projectinnerid = new Property(2, String.class, "projectinnerid", false, "PROJECTINNERID");
        public final static Property Floorinnerid = new Property(3, String.class, "floorinnerid", false, "FLOORINNERID");
    }


    public RoomDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to AbstractDao; the one-argument constructor leaves the DAO without
     * one.
     */
    public RoomDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating over an existing table makes the SQL statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids above any used before, so the id of a deleted
        // row is not given out again.
        db.execSQL("CREATE TABLE " + constraint + "\"ROOM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: RoomId
                "\"INNERID\" TEXT," + // 1: innerid
                "\"PROJECTINNERID\" TEXT," + // 2: projectinnerid
                "\"FLOORINNERID\" TEXT);"); // 3: floorinnerid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROOM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Room entity) {
        // The statement is reused across entities, so without clearing, a null field would keep
        // the previous entity's value; cleared parameters bind as NULL.
        stmt.clearBindings();
 
        Long RoomId = entity.getRoomId();
        // A null RoomId stays unbound, so the insert writes NULL into _id and SQLite picks the
        // next id.
        if (RoomId != null) {
            stmt.bindLong(1, RoomId);
        }
 
        String innerid = entity.getInnerid();
        if (innerid != null) {
            // The bind index is the Properties ordinal plus one: innerid, ordinal 1, goes to
            // parameter 2.
            stmt.bindString(2, innerid);
        }
 
        String projectinnerid = entity.getProjectinnerid();
        if (projectinnerid != null) {
            stmt.bindString(3, projectinnerid);
        }
 
        String floorinnerid = entity.getFloorinnerid();
        if (floorinnerid != null) {
            stmt.bindString(4, floorinnerid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Room entity) {
        // Same bindings as the DatabaseStatement variant; the two must keep the same order.
        stmt.clearBindings();
 
        Long RoomId = entity.getRoomId();
        if (RoomId != null) {
            stmt.bindLong(1, RoomId);
        }
 
        String innerid = entity.getInnerid();
        if (innerid != null) {
            stmt.bindString(2, innerid);
        }
 
        String projectinnerid = entity.getProjectinnerid();
        if (projectinnerid != null) {
            stmt.bindString(3, projectinnerid);
        }
 
        String floorinnerid = entity.getFloorinnerid();
        if (floorinnerid != null) {
            stmt.bindString(4, floorinnerid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so only the key is read there.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Room readEntity(Cursor cursor, int offset) {
        // Each column n sits at offset + n: with offset 4, as when these columns follow four
        // others in a row, RoomId is read from 4 and floorinnerid from 7; a SQL NULL becomes a
        // null field.
        Room entity = new Room(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // RoomId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // innerid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // projectinnerid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // floorinnerid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Room entity, int offset) {
        // Overwrites every field of an existing entity, nulls included, using the same column
        // layout.
        entity.setRoomId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInnerid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProjectinnerid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFloorinnerid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Room entity, long rowId) {
        // rowId is the id SQLite returned for the insert; storing it lets later updates and
        // deletes find the row.
        entity.setRoomId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Room entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getRoomId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Room entity) {
        // The entity must be non-null here; a null RoomId counts as not yet stored.
        return entity.getRoomId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
