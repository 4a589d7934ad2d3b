/*
 * Maps DatapointBean objects to rows of the SQLite table DATAPOINT_BEAN through greenDAO's
 * AbstractDao, keyed by a Long stored in the "_id" column. createTable and dropTable manage the
 * schema, the two bindValues overloads copy an entity's fields into the numbered parameters of an
 * insert or update statement, and readKey and the readEntity overloads rebuild keys and entities
 * from cursor columns. Four orderings must stay in step: the column order in createTable, each
 * Property ordinal, the statement parameter index (ordinal plus one) and the cursor column (offset
 * plus ordinal). After an insert, updateKeyAfterInsert stores the new row id back in the entity,
 * and hasKey and getKey read it.
 */
package com.jalbedor.myapplication.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalranix.second.menred.database.DatapointBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DATAPOINT_BEAN".
*/
public class DatapointBeanDao extends AbstractDao<DatapointBean, Long> {

    /**
     * The same table name also appears as a literal inside createTable and dropTable rather than
     * through this constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "DATAPOINT_BEAN";

    /**
     * Properties of entity DatapointBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property whose primary-key flag is true; its type is the nullable Long, so a
         * null value marks an entity that has no row yet, which is what hasKey tests.
         */
        public final static Property DatapointBeanId = new Property(0, Long.class, "DatapointBeanId", true, "_id");
        /**
         * protocolid is a primitive int, so the schema declares it NOT NULL, bindValues binds it
         * without a null check and readEntity reads it with getInt and no isNull test.
         */
        public final static Property Protocolid = new Property(1, int.class, "protocolid", false, "PROTOCOLID");
        /**
         * Ordinals 2 to 22 are all String properties stored in nullable TEXT columns, each bound
         * only when non-null and read back as null when the column is NULL.
         */
        public final static Property Linkage = new Property(2, String.class, "linkage", false, "LINKAGE");
        public final static Property Dplevel = new Property(3, String.class, "dplevel", false, "DPLEVEL");
        public final static Property Opt = new Property(4, String.class, "Opt", false, "OPT");
        /**
         * This "ID" TEXT column is an ordinary data column and is separate from the "_id" primary
         * key, which DatapointBeanId maps to.
         */
        public final static Property Id = new Property(5, String.class, "id", false, "ID");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property Type = new Property(7, String.class, "type", false, "TYPE");
        public final static Property Xrw = new Property(8, String.class, "xrw", false, "XRW");
        public final static Property Tag = new Property(9, String.class, "tag", false, "TAG");
        public final static Property Desc = new Property(10, String.class, "desc", false, "DESC");
        public final static Property Names = new Property(11, String.class, "names", false, "NAMES");
        public final static Property Values = new Property(12, String.class, "values", false, "VALUES");
        public final static Property Groupapp = new Property(13, String.class, "groupapp", false, "GROUPAPP");
        public final static Property Subjection = new Property(14, String.class, "subjection", false, "SUBJECTION");
        public final static Property Max = new Property(15, String.class, "max", false, "MAX");
        public final static Property Min = new Property(16, String.class, "min", false, "MIN");
        public final static Property Step = new Property(17, String.class, "step", false, "STEP");
        public final static Property Decimal = new Property(18, String.class, "decimal", false, "DECIMAL");
        public final static Property Unit = new Property(19, String.class, "unit", false, "UNIT");
        public final static Property Cfgmap = new Property(20, String.class, "cfgmap", false, "CFGMAP");
        public final static Property Validdp = new Property(21, String.class, "validdp", false, "VALIDDP");
        public final static Property Validdt = new Property(22, String.class, "validdt", false, "VALIDDT");
    }


    /**
     * Builds the DAO from a DaoConfig alone and passes no DaoSession to AbstractDao.
     */
    public DatapointBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO with the DaoSession that owns it, as well as its DaoConfig.
     */
    public DatapointBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "DATAPOINT_BEAN"
        // (...), so calling it when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every identifier is wrapped in double quotes, which lets columns such as VALUES, DESC,
        // MAX, MIN and DECIMAL keep names that are also SQL keywords; AUTOINCREMENT on "_id" makes
        // SQLite choose the key when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"DATAPOINT_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: DatapointBeanId
                "\"PROTOCOLID\" INTEGER NOT NULL ," + // 1: protocolid
                "\"LINKAGE\" TEXT," + // 2: linkage
                "\"DPLEVEL\" TEXT," + // 3: dplevel
                "\"OPT\" TEXT," + // 4: Opt
                "\"ID\" TEXT," + // 5: id
                "\"NAME\" TEXT," + // 6: name
                "\"TYPE\" TEXT," + // 7: type
                "\"XRW\" TEXT," + // 8: xrw
                "\"TAG\" TEXT," + // 9: tag
                "\"DESC\" TEXT," + // 10: desc
                "\"NAMES\" TEXT," + // 11: names
                "\"VALUES\" TEXT," + // 12: values
                "\"GROUPAPP\" TEXT," + // 13: groupapp
                "\"SUBJECTION\" TEXT," + // 14: subjection
                "\"MAX\" TEXT," + // 15: max
                "\"MIN\" TEXT," + // 16: min
                "\"STEP\" TEXT," + // 17: step
                "\"DECIMAL\" TEXT," + // 18: decimal
                "\"UNIT\" TEXT," + // 19: unit
                "\"CFGMAP\" TEXT," + // 20: cfgmap
                "\"VALIDDP\" TEXT," + // 21: validdp
                "\"VALIDDT\" TEXT);"); // 22: validdt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail; with true
        // the call does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATAPOINT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DatapointBean entity) {
        // Bindings are cleared first because a statement can be bound for one entity after another
        // and null fields below are skipped, not bound; without clearing, a skipped parameter
        // would keep the previous entity's value instead of falling back to NULL.
        stmt.clearBindings();
 
        // A null key leaves parameter 1 unbound, so the insert writes NULL into the INTEGER
        // PRIMARY KEY column and SQLite assigns the next row id, which then reaches
        // updateKeyAfterInsert.
        Long DatapointBeanId = entity.getDatapointBeanId();
        if (DatapointBeanId != null) {
            stmt.bindLong(1, DatapointBeanId);
        }
        // Parameter indexes are the Property ordinal plus one: protocolid, ordinal 1, goes to
        // parameter 2, and validdt, ordinal 22, goes to parameter 23.
        stmt.bindLong(2, entity.getProtocolid());
 
        String linkage = entity.getLinkage();
        if (linkage != null) {
            stmt.bindString(3, linkage);
        }
 
        String dplevel = entity.getDplevel();
        if (dplevel != null) {
            stmt.bindString(4, dplevel);
        }
 
        String Opt = entity.getOpt();
        if (Opt != null) {
            stmt.bindString(5, Opt);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(6, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }
 
        String xrw = entity.getXrw();
        if (xrw != null) {
            stmt.bindString(9, xrw);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(10, tag);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(11, desc);
        }
 
        String names = entity.getNames();
        if (names != null) {
            stmt.bindString(12, names);
        }
 
        String values = entity.getValues();
        if (values != null) {
            stmt.bindString(13, values);
        }
 
        String groupapp = entity.getGroupapp();
        if (groupapp != null) {
            stmt.bindString(14, groupapp);
        }
 
        String subjection = entity.getSubjection();
        if (subjection != null) {
            stmt.bindString(15, subjection);
        }
 
        String max = entity.getMax();
        if (max != null) {
            stmt.bindString(16, max);
        }
 
        String min = entity.getMin();
        if (min != null) {
            stmt.bindString(17, min);
        }
 
        String step = entity.getStep();
        if (step != null) {
            stmt.bindString(18, step);
        }
 
        String decimal = entity.getDecimal();
        if (decimal != null) {
            stmt.bindString(19, decimal);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(20, unit);
        }
 
        String cfgmap = entity.getCfgmap();
        if (cfgmap != null) {
            stmt.bindString(21, cfgmap);
        }
 
        String validdp = entity.getValiddp();
        if (validdp != null) {
            stmt.bindString(22, validdp);
        }
 
        String validdt = entity.getValiddt();
        if (validdt != null) {
            stmt.bindString(23, validdt);
        }
    }

    /**
     * Does the same work as the DatabaseStatement overload, but for a raw Android SQLiteStatement;
     * both overloads must change together when a column is added, removed or reordered.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DatapointBean entity) {
        stmt.clearBindings();
 
        Long DatapointBeanId = entity.getDatapointBeanId();
        if (DatapointBeanId != null) {
            stmt.bindLong(1, DatapointBeanId);
        }
        stmt.bindLong(2, entity.getProtocolid());
 
        String linkage = entity.getLinkage();
        if (linkage != null) {
            stmt.bindString(3, linkage);
        }
 
        String dplevel = entity.getDplevel();
        if (dplevel != null) {
            stmt.bindString(4, dplevel);
        }
 
        String Opt = entity.getOpt();
        if (Opt != null) {
            stmt.bindString(5, Opt);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(6, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }
 
        String xrw = entity.getXrw();
        if (xrw != null) {
            stmt.bindString(9, xrw);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(10, tag);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(11, desc);
        }
 
        String names = entity.getNames();
        if (names != null) {
            stmt.bindString(12, names);
        }
 
        String values = entity.getValues();
        if (values != null) {
            stmt.bindString(13, values);
        }
 
        String groupapp = entity.getGroupapp();
        if (groupapp != null) {
            stmt.bindString(14, groupapp);
        }
 
        String subjection = entity.getSubjection();
        if (subjection != null) {
            stmt.bindString(15, subjection);
        }
 
        String max = entity.getMax();
        if (max != null) {
            stmt.bindString(16, max);
        }
 
        String min = entity.getMin();
        if (min != null) {
            stmt.bindString(17, min);
        }
 
        String step = entity.getStep();
        if (step != null) {
            stmt.bindString(18, step);
        }
 
        String decimal = entity.getDecimal();
        if (decimal != null) {
            stmt.bindString(19, decimal);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(20, unit);
        }
 
        String cfgmap = entity.getCfgmap();
        if (cfgmap != null) {
            stmt.bindString(21, cfgmap);
        }
 
        String validdp = entity.getValiddp();
        if (validdp != null) {
            stmt.bindString(22, validdp);
        }
 
        String validdt = entity.getValiddt();
        if (validdt != null) {
            stmt.bindString(23, validdt);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, which need not be 0
        // when the row also holds other columns; the key is at offset plus ordinal 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DatapointBean readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order and must match the parameter order of the
        // DatapointBean constructor; with offset 0, for example, column 5 becomes id and column 22
        // becomes validdt.
        DatapointBean entity = new DatapointBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // DatapointBeanId
            cursor.getInt(offset + 1), // protocolid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // linkage
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dplevel
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Opt
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // type
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // xrw
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // tag
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // desc
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // names
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // values
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // groupapp
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // subjection
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // max
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // min
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // step
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // decimal
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // unit
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // cfgmap
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // validdp
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // validdt
        );
        // Returns a new entity each call; the overload below fills an existing one instead.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DatapointBean entity, int offset) {
        // Every field is overwritten, including with null where the column is NULL, so no value
        // from the entity's earlier state survives the call.
        entity.setDatapointBeanId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Like the constructor path, protocolid is read without an isNull test because its column
        // is declared NOT NULL.
        entity.setProtocolid(cursor.getInt(offset + 1));
        entity.setLinkage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDplevel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOpt(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setXrw(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTag(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDesc(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setNames(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setValues(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setGroupapp(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSubjection(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMax(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMin(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setStep(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDecimal(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setUnit(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCfgmap(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setValiddp(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setValiddt(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DatapointBean entity, long rowId) {
        // rowId is the id SQLite gave the new row; since "_id" is the INTEGER PRIMARY KEY it
        // equals the key, so the entity is set to it and the same value is returned as the key.
        entity.setDatapointBeanId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DatapointBean entity) {
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getDatapointBeanId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DatapointBean entity) {
        // Unlike getKey, this dereferences entity directly, so callers must pass a non-null
        // entity; it returns true only once a key is set, either by the caller or by
        // updateKeyAfterInsert.
        return entity.getDatapointBeanId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows of this table may be changed through update
        // calls.
        return true;
    }
    
}
