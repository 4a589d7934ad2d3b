/*
 * Builds and versions the greenDAO SQLite schema for sixteen entity DAOs. createAllTables and
 * dropAllTables call each DAO's static table routine. The constructor registers the same DAO
 * classes so their configs land in daoConfigMap, and newSession hands that map and the database to
 * a DaoSession. OpenHelper creates the tables when the database file is first made at version 14.
 * DevOpenHelper adds an upgrade path that drops and recreates everything, so stored rows are lost
 * on a version change.
 */
package com.jalbedor.myapplication.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Schema version stored in the database file; the constructors and OpenHelper pass the literal
     * 14 rather than this constant, so a version bump has to change every occurrence to stay
     * consistent.
     */
    public static final int SCHEMA_VERSION = 14;

    /**
     * OpenHelper.onCreate calls this on a fresh database with ifNotExists false, and
     * DevOpenHelper.onUpgrade reaches it again after a drop. A new entity DAO must be added here,
     * in dropAllTables and in the constructor.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DatapointBeanDao.createTable(db, ifNotExists);
        DpDatabaseDao.createTable(db, ifNotExists);
        HistoryEquipmentDatabaseDao.createTable(db, ifNotExists);
        LastTimeSelectReportTypeDatabaseDao.createTable(db, ifNotExists);
        LastTimeSelectRoomDatabaseDao.createTable(db, ifNotExists);
        LockPasswordDatabaseDao.createTable(db, ifNotExists);
        OpenLockDatabaseDao.createTable(db, ifNotExists);
        WifiInfoDatabaseDao.createTable(db, ifNotExists);
        DeviceDao.createTable(db, ifNotExists);
        DPBeanDao.createTable(db, ifNotExists);
        FloorDao.createTable(db, ifNotExists);
        FunctionDao.createTable(db, ifNotExists);
        PartBeanDao.createTable(db, ifNotExists);
        ProjectDao.createTable(db, ifNotExists);
        RoomDao.createTable(db, ifNotExists);
        CameraVerifyCodeDatabaseDao.createTable(db, ifNotExists);
    }

    /**
     * With ifExists true, as onUpgrade passes, the drop still runs when some tables were never
     * created under an older schema.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        DatapointBeanDao.dropTable(db, ifExists);
        DpDatabaseDao.dropTable(db, ifExists);
        HistoryEquipmentDatabaseDao.dropTable(db, ifExists);
        LastTimeSelectReportTypeDatabaseDao.dropTable(db, ifExists);
        LastTimeSelectRoomDatabaseDao.dropTable(db, ifExists);
        LockPasswordDatabaseDao.dropTable(db, ifExists);
        OpenLockDatabaseDao.dropTable(db, ifExists);
        WifiInfoDatabaseDao.dropTable(db, ifExists);
        DeviceDao.dropTable(db, ifExists);
        DPBeanDao.dropTable(db, ifExists);
        FloorDao.dropTable(db, ifExists);
        FunctionDao.dropTable(db, ifExists);
        PartBeanDao.dropTable(db, ifExists);
        ProjectDao.dropTable(db, ifExists);
        RoomDao.dropTable(db, ifExists);
        CameraVerifyCodeDatabaseDao.dropTable(db, ifExists);
    }

    /**
     * Opens a writable database named name through DevOpenHelper, creating or upgrading it as
     * needed, so a schema change wipes existing data before the session is returned.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }

    /**
     * Wraps a raw platform SQLiteDatabase in greenDAO's StandardDatabase adapter.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Registering each DAO class builds its config in daoConfigMap; a DAO left out here would have
     * no config for sessions created later.
     */
    public DaoMaster(Database db) {
        super(db, 14);
        registerDaoClass(DatapointBeanDao.class);
        registerDaoClass(DpDatabaseDao.class);
        registerDaoClass(HistoryEquipmentDatabaseDao.class);
        registerDaoClass(LastTimeSelectReportTypeDatabaseDao.class);
        registerDaoClass(LastTimeSelectRoomDatabaseDao.class);
        registerDaoClass(LockPasswordDatabaseDao.class);
        registerDaoClass(OpenLockDatabaseDao.class);
        registerDaoClass(WifiInfoDatabaseDao.class);
        registerDaoClass(DeviceDao.class);
        registerDaoClass(DPBeanDao.class);
        registerDaoClass(FloorDao.class);
        registerDaoClass(FunctionDao.class);
        registerDaoClass(PartBeanDao.class);
        registerDaoClass(ProjectDao.class);
        registerDaoClass(RoomDao.class);
        registerDaoClass(CameraVerifyCodeDatabaseDao.class);
    }

    /**
     * Session identity scope: within one DaoSession, loading the same key returns the same cached
     * entity object.
     */
    public DaoSession newSession() {
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    /**
     * Lets callers pick another scope, for example IdentityScopeType.None to skip the entity
     * cache.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(this.db, type, this.daoConfigMap);
    }

    public static class DevOpenHelper extends DaoMaster.OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Runs when the file's stored version is below 14; dropping with ifExists and then
            // calling onCreate rebuilds an empty schema.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Base helper that passes version 14 to DatabaseOpenHelper; its onCreate builds all tables,
     * and subclasses decide how upgrades are handled.
     */
    public abstract static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, 14);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 14);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 14");
            // ifNotExists is false because on a brand-new file no table exists yet, so plain table
            // creation is expected to succeed.
            DaoMaster.createAllTables(db, false);
        }
    }
}
