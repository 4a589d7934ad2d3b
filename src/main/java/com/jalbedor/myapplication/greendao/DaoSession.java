/*
 * Builds a DAO for each of sixteen entity classes over one open database and registers each DAO
 * under its entity class. Callers can then fetch a typed DAO through a getter, or hand an entity
 * to the generic methods inherited from AbstractDaoSession. The constructor runs in a fixed order:
 * copy and scope every config, then build the DAOs from those configs, then register the DAOs.
 * Besides the DAOs, the session keeps only the configs. clear() works on those configs, and each
 * DAO takes its cache from its own config, so emptying a config's scope empties what that DAO
 * hands back.
 */
package com.jalbedor.myapplication.greendao;

import java.util.Map;

import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.database.DpDatabase;
import com.dalranix.second.menred.database.HistoryEquipmentDatabase;
import com.dalranix.second.menred.database.LastTimeSelectReportTypeDatabase;
import com.dalranix.second.menred.database.LastTimeSelectRoomDatabase;
import com.dalranix.second.menred.database.LockPasswordDatabase;
import com.dalranix.second.menred.database.OpenLockDatabase;
import com.dalranix.second.menred.database.WifiInfoDatabase;
import com.dalranix.second.menred.entity.response.test.DPBean;
import com.dalranix.second.menred.entity.response.test.Device;
import com.dalranix.second.menred.entity.response.test.Floor;
import com.dalranix.second.menred.entity.response.test.Function;
import com.dalranix.second.menred.entity.response.test.PartBean;
import com.dalranix.second.menred.entity.response.test.Project;
import com.dalranix.second.menred.entity.response.test.Room;
import com.video.bean.CameraVerifyCodeDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per table, each with its own copy of DaoMaster's config and an identity scope
 * of the type the session was made with.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Kept so that clear() can reach each DAO's identity scope. Each field holds a clone of the
     * map's entry, and initIdentityScope is called on that clone, not on the entry in the map.
     */
    private final DaoConfig datapointBeanDaoConfig;
    private final DaoConfig dpDatabaseDaoConfig;
    private final DaoConfig historyEquipmentDatabaseDaoConfig;
    private final DaoConfig lastTimeSelectReportTypeDatabaseDaoConfig;
    private final DaoConfig lastTimeSelectRoomDatabaseDaoConfig;
    private final DaoConfig lockPasswordDatabaseDaoConfig;
    private final DaoConfig openLockDatabaseDaoConfig;
    private final DaoConfig wifiInfoDatabaseDaoConfig;
    private final DaoConfig deviceDaoConfig;
    private final DaoConfig dPBeanDaoConfig;
    private final DaoConfig floorDaoConfig;
    private final DaoConfig functionDaoConfig;
    private final DaoConfig partBeanDaoConfig;
    private final DaoConfig projectDaoConfig;
    private final DaoConfig roomDaoConfig;
    private final DaoConfig cameraVerifyCodeDatabaseDaoConfig;

    /**
     * Each DAO is created once in the constructor and held for the session's lifetime; the getters
     * below return these same instances.
     */
    private final DatapointBeanDao datapointBeanDao;
    private final DpDatabaseDao dpDatabaseDao;
    private final HistoryEquipmentDatabaseDao historyEquipmentDatabaseDao;
    private final LastTimeSelectReportTypeDatabaseDao lastTimeSelectReportTypeDatabaseDao;
    private final LastTimeSelectRoomDatabaseDao lastTimeSelectRoomDatabaseDao;
    private final LockPasswordDatabaseDao lockPasswordDatabaseDao;
    private final OpenLockDatabaseDao openLockDatabaseDao;
    private final WifiInfoDatabaseDao wifiInfoDatabaseDao;
    private final DeviceDao deviceDao;
    private final DPBeanDao dPBeanDao;
    private final FloorDao floorDao;
    private final FunctionDao functionDao;
    private final PartBeanDao partBeanDao;
    private final ProjectDao projectDao;
    private final RoomDao roomDao;
    private final CameraVerifyCodeDatabaseDao cameraVerifyCodeDatabaseDao;

    /**
     * Precondition: daoConfigMap must hold an entry for every one of the sixteen DAO classes
     * below. Otherwise get returns null and the clone call throws NullPointerException before any
     * DAO exists. type is applied to every DAO alike: with IdentityScopeType.Session each DAO
     * caches loaded entities by key, and with None nothing is cached.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The database passed to the superclass is the one that getDatabase and the transaction
        // helpers of AbstractDaoSession use. The DAOs take theirs from their configs.
        super(db);

        // Each config is cloned and given its identity scope before any DAO is built, because a
        // DAO takes its identity scope from its config when it is constructed. Building a DAO
        // before this step would leave it without the scope chosen here.
        datapointBeanDaoConfig = daoConfigMap.get(DatapointBeanDao.class).clone();
        datapointBeanDaoConfig.initIdentityScope(type);

        dpDatabaseDaoConfig = daoConfigMap.get(DpDatabaseDao.class).clone();
        dpDatabaseDaoConfig.initIdentityScope(type);

        historyEquipmentDatabaseDaoConfig = daoConfigMap.get(HistoryEquipmentDatabaseDao.class).clone();
        historyEquipmentDatabaseDaoConfig.initIdentityScope(type);

        lastTimeSelectReportTypeDatabaseDaoConfig = daoConfigMap.get(LastTimeSelectReportTypeDatabaseDao.class).clone();
        lastTimeSelectReportTypeDatabaseDaoConfig.initIdentityScope(type);

        lastTimeSelectRoomDatabaseDaoConfig = daoConfigMap.get(LastTimeSelectRoomDatabaseDao.class).clone();
        lastTimeSelectRoomDatabaseDaoConfig.initIdentityScope(type);

        lockPasswordDatabaseDaoConfig = daoConfigMap.get(LockPasswordDatabaseDao.class).clone();
        lockPasswordDatabaseDaoConfig.initIdentityScope(type);

        openLockDatabaseDaoConfig = daoConfigMap.get(OpenLockDatabaseDao.class).clone();
        openLockDatabaseDaoConfig.initIdentityScope(type);

        wifiInfoDatabaseDaoConfig = daoConfigMap.get(WifiInfoDatabaseDao.class).clone();
        wifiInfoDatabaseDaoConfig.initIdentityScope(type);

        deviceDaoConfig = daoConfigMap.get(DeviceDao.class).clone();
        deviceDaoConfig.initIdentityScope(type);

        dPBeanDaoConfig = daoConfigMap.get(DPBeanDao.class).clone();
        dPBeanDaoConfig.initIdentityScope(type);

        floorDaoConfig = daoConfigMap.get(FloorDao.class).clone();
        floorDaoConfig.initIdentityScope(type);

        functionDaoConfig = daoConfigMap.get(FunctionDao.class).clone();
        functionDaoConfig.initIdentityScope(type);

        partBeanDaoConfig = daoConfigMap.get(PartBeanDao.class).clone();
        partBeanDaoConfig.initIdentityScope(type);

        projectDaoConfig = daoConfigMap.get(ProjectDao.class).clone();
        projectDaoConfig.initIdentityScope(type);

        roomDaoConfig = daoConfigMap.get(RoomDao.class).clone();
        roomDaoConfig.initIdentityScope(type);

        cameraVerifyCodeDatabaseDaoConfig = daoConfigMap.get(CameraVerifyCodeDatabaseDao.class).clone();
        cameraVerifyCodeDatabaseDaoConfig.initIdentityScope(type);

        // The sixteen constructors do not depend on one another, so their order here does not
        // matter. What matters is that each comes after its config's initIdentityScope call above.
        datapointBeanDao = new DatapointBeanDao(datapointBeanDaoConfig, this);
        dpDatabaseDao = new DpDatabaseDao(dpDatabaseDaoConfig, this);
        historyEquipmentDatabaseDao = new HistoryEquipmentDatabaseDao(historyEquipmentDatabaseDaoConfig, this);
        lastTimeSelectReportTypeDatabaseDao = new LastTimeSelectReportTypeDatabaseDao(lastTimeSelectReportTypeDatabaseDaoConfig, this);
        lastTimeSelectRoomDatabaseDao = new LastTimeSelectRoomDatabaseDao(lastTimeSelectRoomDatabaseDaoConfig, this);
        lockPasswordDatabaseDao = new LockPasswordDatabaseDao(lockPasswordDatabaseDaoConfig, this);
        openLockDatabaseDao = new OpenLockDatabaseDao(openLockDatabaseDaoConfig, this);
        wifiInfoDatabaseDao = new WifiInfoDatabaseDao(wifiInfoDatabaseDaoConfig, this);
        deviceDao = new DeviceDao(deviceDaoConfig, this);
        dPBeanDao = new DPBeanDao(dPBeanDaoConfig, this);
        floorDao = new FloorDao(floorDaoConfig, this);
        functionDao = new FunctionDao(functionDaoConfig, this);
        partBeanDao = new PartBeanDao(partBeanDaoConfig, this);
        projectDao = new ProjectDao(projectDaoConfig, this);
        roomDao = new RoomDao(roomDaoConfig, this);
        cameraVerifyCodeDatabaseDao = new CameraVerifyCodeDatabaseDao(cameraVerifyCodeDatabaseDaoConfig, this);

        // Registration maps the entity class to its DAO inside AbstractDaoSession, which is how
        // generic calls such as insert(entity) or load(Class, key) pick a DAO. Those calls fail
        // for an entity class that is not registered here, even though its getter still works.
        registerDao(DatapointBean.class, datapointBeanDao);
        registerDao(DpDatabase.class, dpDatabaseDao);
        registerDao(HistoryEquipmentDatabase.class, historyEquipmentDatabaseDao);
        registerDao(LastTimeSelectReportTypeDatabase.class, lastTimeSelectReportTypeDatabaseDao);
        registerDao(LastTimeSelectRoomDatabase.class, lastTimeSelectRoomDatabaseDao);
        registerDao(LockPasswordDatabase.class, lockPasswordDatabaseDao);
        registerDao(OpenLockDatabase.class, openLockDatabaseDao);
        registerDao(WifiInfoDatabase.class, wifiInfoDatabaseDao);
        registerDao(Device.class, deviceDao);
        registerDao(DPBean.class, dPBeanDao);
        registerDao(Floor.class, floorDao);
        registerDao(Function.class, functionDao);
        registerDao(PartBean.class, partBeanDao);
        registerDao(Project.class, projectDao);
        registerDao(Room.class, roomDao);
        registerDao(CameraVerifyCodeDatabase.class, cameraVerifyCodeDatabaseDao);
    }
    
    /**
     * Empties the identity scope of every DAO, so later loads read fresh objects from the database.
     */
    public void clear() {
        // Clearing works on the config clones, which hold the scopes the DAOs were built with.
        // Rows in the database are untouched; only cached objects are dropped, so an object a
        // caller held before the call is no longer the one a later load returns.
        datapointBeanDaoConfig.clearIdentityScope();
        dpDatabaseDaoConfig.clearIdentityScope();
        historyEquipmentDatabaseDaoConfig.clearIdentityScope();
        lastTimeSelectReportTypeDatabaseDaoConfig.clearIdentityScope();
        lastTimeSelectRoomDatabaseDaoConfig.clearIdentityScope();
        lockPasswordDatabaseDaoConfig.clearIdentityScope();
        openLockDatabaseDaoConfig.clearIdentityScope();
        wifiInfoDatabaseDaoConfig.clearIdentityScope();
        deviceDaoConfig.clearIdentityScope();
        dPBeanDaoConfig.clearIdentityScope();
        floorDaoConfig.clearIdentityScope();
        functionDaoConfig.clearIdentityScope();
        partBeanDaoConfig.clearIdentityScope();
        projectDaoConfig.clearIdentityScope();
        roomDaoConfig.clearIdentityScope();
        cameraVerifyCodeDatabaseDaoConfig.clearIdentityScope();
    }

    /**
     * Every getter returns the instance fixed in the constructor. None creates a DAO, so repeated
     * calls give the same object with the same identity scope.
     */
    public DatapointBeanDao getDatapointBeanDao() {
        return datapointBeanDao;
    }

    public DpDatabaseDao getDpDatabaseDao() {
        return dpDatabaseDao;
    }

    public HistoryEquipmentDatabaseDao getHistoryEquipmentDatabaseDao() {
        return historyEquipmentDatabaseDao;
    }

    public LastTimeSelectReportTypeDatabaseDao getLastTimeSelectReportTypeDatabaseDao() {
        return lastTimeSelectReportTypeDatabaseDao;
    }

    public LastTimeSelectRoomDatabaseDao getLastTimeSelectRoomDatabaseDao() {
        return lastTimeSelectRoomDatabaseDao;
    }

    public LockPasswordDatabaseDao getLockPasswordDatabaseDao() {
        return lockPasswordDatabaseDao;
    }

    public OpenLockDatabaseDao getOpenLockDatabaseDao() {
        return openLockDatabaseDao;
    }

    public WifiInfoDatabaseDao getWifiInfoDatabaseDao() {
        return wifiInfoDatabaseDao;
    }

    public DeviceDao getDeviceDao() {
        return deviceDao;
    }

    public DPBeanDao getDPBeanDao() {
        return dPBeanDao;
    }

    public FloorDao getFloorDao() {
        return floorDao;
    }

    public FunctionDao getFunctionDao() {
        return functionDao;
    }

    public PartBeanDao getPartBeanDao() {
        return partBeanDao;
    }

    public ProjectDao getProjectDao() {
        return projectDao;
    }

    public RoomDao getRoomDao() {
        return roomDao;
    }

    public CameraVerifyCodeDatabaseDao getCameraVerifyCodeDatabaseDao() {
        return cameraVerifyCodeDatabaseDao;
    }

}
