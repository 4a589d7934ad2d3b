/*
 * Maps DPBean data points to the DPBEAN table for greenDAO, one row per data point with its device
 * id, inner id, dp id, name, description, type, data, text, values and unit. Column order is fixed
 * in three places that must agree: the Properties ordinals, the CREATE statement, and the 1-based
 * parameters in bindValues, which are the ordinal plus 1. readEntity reads that same order back
 * from a cursor. The int fields are INTEGER NOT NULL columns; every other field, the data value
 * included, is nullable TEXT.
 */
package com.jalbedor.myapplication.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalranix.second.menred.entity.response.test.DPBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DPBEAN".
*/
public class DPBeanDao extends AbstractDao<DPBean, Long> {

    public static final String TABLENAME = "DPBEAN";

    /**
     * Properties of entity DPBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a Long so an unsaved bean can have no id; the int properties below can never
         * be null.
         */
        public final static Property DPBeanId = new Property(0, Long.class, "DPBeanId", true, "_id");
        /**
         * Mapped to an INTEGER NOT NULL column and read back with getInt, so the Java int never
         * meets a NULL.
         */
        public final static Property Deviceid = new Property(1, int.class, "deviceid", false, "DEVICEID");
        public final static Property Deviceinnerid = new Property(2, String.class, "deviceinnerid", false, "DEVICEINNERID");
        public final static Property Dpid = new Property(3, int.class, "dpid", false, "DPID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Desc = new Property(5, String.class, "desc", false, "DESC");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property Data = new Property(7, String.class, "data", false, "DATA");
        public final static Property Text = new Property(8, String.class, "text", false, "TEXT");
        /**
         * VALUES is an SQL keyword and TEXT a type name; the quotes around every column name in
         * createTable let them be used as names.
         */
        public final static Property Values = new Property(9, String.class, "values", false, "VALUES");
        public final static Property Unit = new Property(10, String.class, "unit", false, "UNIT");
    }


    public DPBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DPBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets this run again on a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The numbers in the trailing comments are the Properties ordinals, which readEntity uses
        // as cursor offsets.
        db.execSQL("CREATE TABLE " + constraint + "\"DPBEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: DPBeanId
                "\"DEVICEID\" INTEGER NOT NULL ," + // 1: deviceid
                "\"DEVICEINNERID\" TEXT," + // 2: deviceinnerid
                "\"DPID\" INTEGER NOT NULL ," + // 3: dpid
                "\"NAME\" TEXT," + // 4: name
                "\"DESC\" TEXT," + // 5: desc
                "\"TYPE\" INTEGER NOT NULL ," + // 6: type
                "\"DATA\" TEXT," + // 7: data
                "\"TEXT\" TEXT," + // 8: text
                "\"VALUES\" TEXT," + // 9: values
                "\"UNIT\" TEXT);"); // 10: unit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DPBEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DPBean entity) {
        // Clears earlier bindings first: a null string field is skipped, and without clearing it
        // would keep the value bound for the previous bean.
        stmt.clearBindings();
 
        Long DPBeanId = entity.getDPBeanId();
        if (DPBeanId != null) {
            stmt.bindLong(1, DPBeanId);
        }
        // Primitive int fields are always bound, since there is no null case to skip; deviceid has
        // ordinal 1, so it goes to parameter 2.
        stmt.bindLong(2, entity.getDeviceid());
 
        String deviceinnerid = entity.getDeviceinnerid();
        if (deviceinnerid != null) {
            stmt.bindString(3, deviceinnerid);
        }
        // dpid has ordinal 3, so it goes to parameter 4.
        stmt.bindLong(4, entity.getDpid());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(6, desc);
        }
        // type has ordinal 6, so it goes to parameter 7.
        stmt.bindLong(7, entity.getType());
 
        // The data value is stored as text; a null leaves parameter 8 NULL.
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(8, data);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(9, text);
        }
 
        // values and unit take the last two parameters, 10 and 11, matching the CREATE order.
        String values = entity.getValues();
        if (values != null) {
            stmt.bindString(10, values);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(11, unit);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DPBean entity) {
        // Same bindings for the Android SQLiteStatement type; a column change has to be made in
        // both methods.
        stmt.clearBindings();
 
        Long DPBeanId = entity.getDPBeanId();
        if (DPBeanId != null) {
            stmt.bindLong(1, DPBeanId);
        }
        stmt.bindLong(2, entity.getDeviceid());
 
        String deviceinnerid = entity.getDeviceinnerid();
        if (deviceinnerid != null) {
            stmt.bindString(3, deviceinnerid);
        }
        stmt.bindLong(4, entity.getDpid());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(6, desc);
        }
        stmt.bindLong(7, entity.getType());
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(8, data);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(9, text);
        }
 
        String values = entity.getValues();
        if (values != null) {
            stmt.bindString(10, values);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(11, unit);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this bean's columns start in the cursor; a NULL key gives a null id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DPBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. INTEGER NOT NULL columns are read with getInt without
        // a null check; TEXT columns map NULL to null.
        DPBean entity = new DPBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // DPBeanId
            cursor.getInt(offset + 1), // deviceid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceinnerid
            cursor.getInt(offset + 3), // dpid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // desc
            cursor.getInt(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // data
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // text
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // values
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // unit
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DPBean entity, int offset) {
        // Fills an existing bean in place, using the same offsets as the constructor path above.
        entity.setDPBeanId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceid(cursor.getInt(offset + 1));
        entity.setDeviceinnerid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDpid(cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // type is read as an int like deviceid and dpid, since its column cannot be NULL.
        entity.setType(cursor.getInt(offset + 6));
        entity.setData(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setText(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setValues(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUnit(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DPBean entity, long rowId) {
        // Writes the row id SQLite assigned into the bean, so after an insert getKey returns it.
        entity.setDPBeanId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DPBean entity) {
        // A null bean yields a null key instead of an exception.
        if(entity != null) {
            return entity.getDPBeanId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DPBean entity) {
        // False until the bean has an id, either from its constructor or from
        // updateKeyAfterInsert.
        return entity.getDPBeanId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True tells greenDAO the bean has setters, so keys and column values can be written back
        // into it.
        return true;
    }
    
}
