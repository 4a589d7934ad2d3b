/*
 * Turns a project fetched from the server, a tree of floors, rooms, functions, devices and data
 * points, into the in-memory project and the local database tables the app reads. mSetProject
 * drives the flow on a pool thread. It first hands a JSON deep copy to mSetProject2, which stamps
 * parent inner ids, filters and retypes devices and replaces the Project, Floor, Room, Function,
 * Device and DPBean tables. It then adds an online-status data point to each device of the
 * original, drops devices a level-3 account may not see, retypes and numbers them, orders the
 * floors, stores the result in MyApplication and posts SaveProjectCompleteEvent.
 * getSingleProjectDetails fetches one project over Retrofit and feeds it into that flow. The scene
 * and schedule filters and the per-room device type lookup work on the same project data, and the
 * floor and room counters are static state shared by every caller.
 */
package com.dalranix.second.menred.util;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.SensorPressureTag;
import com.dalranix.second.menred.entity.request.SmartGetSingleProjectRequest;
import com.dalranix.second.menred.entity.response.DownloadScene;
import com.dalranix.second.menred.entity.response.mibee.PermissionJsonData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.entity.response.mibee.SmartProjectListResponse;
import com.dalranix.second.menred.entity.response.test.DPBean;
import com.dalranix.second.menred.entity.response.test.Device;
import com.dalranix.second.menred.entity.response.test.Floor;
import com.dalranix.second.menred.entity.response.test.Function;
import com.dalranix.second.menred.entity.response.test.Project;
import com.dalranix.second.menred.entity.response.test.Room;
import com.dalranix.second.menred.event.SaveProjectCompleteEvent;
import com.dalranix.second.menred.my.timing.Schedule;
import com.dalranix.second.menred.room.DeviceTypeData;
import com.dalranix.second.menred.threadpool.ThreadPoolManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProjectUtils {
    public static String TAG = "ProjectUtils";
    /**
     * One Gson instance serves every conversion here: permission, scene and schedule parsing and
     * the deep copy in mSetProject. Gson instances may be shared across threads, which matters
     * because both project passes run on pool threads.
     */
    public static Gson gson = new Gson();
    public static int build_id = 1;
    /**
     * Counters that mModifyDeviceType uses to number floors and rooms. It resets them to 1 before
     * each pass, so numbering restarts for every project, and room ids keep counting across floors
     * rather than restarting on each floor.
     */
    public static int floor_id = 1;
    public static int room_id = 1;

    /**X.删除没有的设备**/
    public static com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Project mDeleteNoHavePermissionsDevice(com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Project pro){
        long temp = System.currentTimeMillis();
        if(pro!=null){
            int mAreaLevl = pro.getCustomer_level();
            // Only a customer_level of 3 is filtered; any other level returns the project
            // unchanged apart from the timing log. For level 3, every device whose id is absent
            // from the permission list is removed in place. An absent or empty permission string
            // yields an empty list, which strips every device. Example: permitted ids [5, 8] and a
            // function holding devices 5, 6 and 8 leaves only 5 and 8.
            if (mAreaLevl == 3) {
                // The id list is built once per call. contains is a linear scan of it, so the cost
                // grows with the number of permitted ids times the number of devices, which the
                // log below measures.
                List<Integer> mHavePermissionsDeviceList = mGetHavePermissionsDeviceList(pro);
                List<com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Floor> mRemoveFloor = pro.getFloors();
                for (com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Floor f : mRemoveFloor) {
                    if(f !=null){
                        List<com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Room> mFloor = f.getRooms();
                        if(mFloor!=null){
                            for (com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Room l : mFloor) {
                                if(l!=null){
                                    List<com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Function> fu = l.getFunctions();
                                    if(fu!=null){
                                        for(ProjectListResponse.Function fff:fu){
                                            if(fff!=null){
                                                List<com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Device> devices = fff.getDevices();
                                                if(devices!=null){
                                                    // An explicit iterator is used because removing from
                                                    // the list inside a for-each loop would throw
                                                    // ConcurrentModificationException on the next step.
                                                    Iterator<ProjectListResponse.Device> iterator = devices.iterator();
                                                    while (iterator.hasNext()){
                                                        ProjectListResponse.Device device = iterator.next();
                                                        if(device!=null){
                                                            int deviceId = device.getDeviceid();
                                                            // The int id is boxed to Integer, so contains
                                                            // compares by value. A null device is skipped and
                                                            // stays in the list.
                                                            if(!mHavePermissionsDeviceList.contains(deviceId)){
                                                                iterator.remove();
                                                            }
                                                        }
                                                    }
                                                    fff.setDevices(devices);
                                                }
                                            }
                                        }
                                        l.setFunctions(fu);
                                    }
                                }
                            }
                            f.setRooms(mFloor);
                        }
                    }
                }
                pro.setFloors(mRemoveFloor);
            }
        }
        long temp2 = System.currentTimeMillis();
        // Logs the elapsed milliseconds of the whole call at error level, including the level
        // check, so non-level-3 projects log a near-zero time.
        Log.e(TAG, "过滤文件耗时"+(temp2-temp));


        return pro;
    }

    /**获取有权限的设备**/
    public static List<Integer> mGetHavePermissionsDeviceList(ProjectListResponse.Project pro) {
        // Parses customer_permission as PermissionJsonData and flattens area, then rooms, then
        // devices into a list of device ids in that order, keeping duplicates. A null project,
        // permission string or area gives an empty list. Malformed JSON makes Gson throw, which is
        // not caught here. A room whose device list is null makes addAll throw
        // NullPointerException.
        List<Integer> mReturnList = new ArrayList<>();
        List<PermissionJsonData.AreaBean> area = new ArrayList<>();
        List<PermissionJsonData.AreaBean.RoomsBean> mRoomList = new ArrayList<>();
        List<PermissionJsonData.AreaBean.RoomsBean.DevicesBean> mDevicesList = new ArrayList<>();
        if(pro!=null){
            String customer_permission = pro.getCustomer_permission();
            if(customer_permission!=null){
                PermissionJsonData permissionJsonData = gson.fromJson(customer_permission, PermissionJsonData.class);
                if(permissionJsonData!=null){
                    area = permissionJsonData.getArea();
                }
            }
        }
        // getArea can return null even though area starts as an empty list, hence this check; the
        // room and device loops below need no such check because their lists are local.
        if(area!=null){
            for (PermissionJsonData.AreaBean areaBean : area) {
                if(areaBean!=null){
                    List<PermissionJsonData.AreaBean.RoomsBean> rooms = areaBean.getRooms();
                    if(rooms!=null){
                        mRoomList.addAll(rooms);
                    }
                }
            }
        }
        for (PermissionJsonData.AreaBean.RoomsBean roomsBean : mRoomList) {
            if(roomsBean!=null){
                mDevicesList.addAll(roomsBean.getDevices());
            }
        }
        for (PermissionJsonData.AreaBean.RoomsBean.DevicesBean devicesBean : mDevicesList) {
            if(devicesBean!=null){
                mReturnList.add(devicesBean.getDeviceID());
            }
        }
        return mReturnList;
    }
    /**
     * Same flattening as the overload above, but for the database model Project that mSetProject2
     * works on. The in-memory copy and the stored copy are therefore filtered against the same id
     * list.
     */
    public static List<Integer> mGetHavePermissionsDeviceList(Project pro) {
        List<Integer> mReturnList = new ArrayList<>();
        List<PermissionJsonData.AreaBean> area = new ArrayList<>();
        List<PermissionJsonData.AreaBean.RoomsBean> mRoomList = new ArrayList<>();
        List<PermissionJsonData.AreaBean.RoomsBean.DevicesBean> mDevicesList = new ArrayList<>();
        if(pro!=null){
            String customer_permission = pro.getCustomer_permission();
            if(customer_permission!=null){
                PermissionJsonData permissionJsonData = gson.fromJson(customer_permission, PermissionJsonData.class);
                if(permissionJsonData!=null){
                    area = permissionJsonData.getArea();
                }
            }
        }
        if(area!=null){
            for (PermissionJsonData.AreaBean areaBean : area) {
                if(areaBean!=null){
                    List<PermissionJsonData.AreaBean.RoomsBean> rooms = areaBean.getRooms();
                    if(rooms!=null){
                        mRoomList.addAll(rooms);
                    }
                }
            }
        }
        for (PermissionJsonData.AreaBean.RoomsBean roomsBean : mRoomList) {
            if(roomsBean!=null){
                mDevicesList.addAll(roomsBean.getDevices());
            }
        }
        for (PermissionJsonData.AreaBean.RoomsBean.DevicesBean devicesBean : mDevicesList) {
            if(devicesBean!=null){
                mReturnList.add(devicesBean.getDeviceID());
            }
        }
        return mReturnList;
    }

    /**
     * Numbers floors and rooms in visiting order and rewrites device types for display. Nothing
     * here checks for null, so every floor, room, function and device list, and every element in
     * them, must be non-null. Example: two floors holding three and two rooms get floor ids 1 and
     * 2 and room ids 1 to 5.
     */
    public static com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Project mModifyDeviceType(ProjectListResponse.Project pro) {
        // The counters are reset first, so a second project, or a second pass over the same one,
        // numbers from 1 again instead of continuing from the previous run.
        build_id = 1;
        floor_id = 1;
        room_id = 1;
        if(pro!=null){
            System.currentTimeMillis();
            List<com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Floor> floors = pro.getFloors();
            for (com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Floor f:floors) {
                List<com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Room>  rooms = f.getRooms();
                Iterator<ProjectListResponse.Room> rr = rooms.iterator();
                // The floor id is taken before its rooms are visited. Rooms draw from the shared
                // room counter, so the first room of floor 2 follows the last room of floor 1.
                f.setFloorid(floor_id);
                floor_id++;//楼层ID
                while (rr.hasNext()){
                    com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Room rBean = rr.next();
                    // Each room copies its floor's inner id and name, so a room carries its floor
                    // identity without a lookup through the tree.
                    rBean.setFloorinnerid(f.getInnerid());
                    rBean.setFloorname(f.getFloorname());
                    List<com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Function> functions = rBean.getFunctions();
                    Iterator<ProjectListResponse.Function> ff = functions.iterator();
                    rBean.setRoomid(room_id);
                    room_id++;//房间ID
                    while (ff.hasNext()){
                        com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Function fBean = ff.next();
                        List<com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Device> deivces = fBean.getDevices();
                        Iterator<ProjectListResponse.Device> ddd = deivces.iterator();
                        while (ddd.hasNext()){
                            com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Device dBen =ddd.next();
                            // The rules run in this order, and later ones override earlier ones. A
                            // device with issecuritydev "yes" becomes security. Protocol 401
                            // becomes airsensor even if it was already security. dimming becomes
                            // lighting with the dimming flag set. AC+FH+FV is resolved from data
                            // point 52.
                            if(dBen.getIssecuritydev()!=null&&dBen.getIssecuritydev().equals("yes"))
                                dBen.setType("security");
                            if(dBen.getProtocolid()==401){
                                dBen.setType("airsensor");
                            }
                            if("dimming".equals(dBen.getType())){
                                dBen.setType("lighting");
                                dBen.setIsdimming(true);
                            }
                            if("AC+FH+FV".equals(dBen.getType())){
                                dBen.setType("heating");


                                // Data point 52 picks the final type. Its text is parsed as a
                                // double and truncated, so "3.0" gives 3 and freshair. Values 0
                                // and 2 give aricondition, and 1 or any other number keeps
                                // heating. A missing point also keeps heating. Non-numeric text
                                // makes parseDouble throw NumberFormatException.
                                Object mDataByDpID = dBen.getDpDataByDpID(52);
                                if(mDataByDpID!=null) {
                                   String xx = mDataByDpID.toString();
                                   if(xx!=null&&xx.length()>0){
                                       double v = Double.parseDouble(xx);
                                       int sss = (int) v;
                                       if(sss == 0){
                                           dBen.setType("aricondition");
                                       }else if(sss == 1){
                                           dBen.setType("heating");
                                       }else if(sss == 2){
                                           dBen.setType("aricondition");
                                       }else if(sss == 3){
                                           dBen.setType("freshair");
                                       }
                                   }
                               }
                            }
                            // Devices still typed Clover are dropped from the function. The check
                            // runs after the rewrites above, so it only sees devices whose
                            // original type was Clover and that none of the earlier rules changed.
                            if("Clover".equals(dBen.getType())){
                                ddd.remove();
                                continue;
                            }
                        }
                        fBean.setDevices(deivces);
                    }
                    rBean.setFunctions(functions);

                }
                f.setRooms(rooms);
            }
            pro.setFloors(floors);
        }
        return pro;
    }

    /**
     * Form for callers that need no completion callback. Completion is still announced through the
     * SaveProjectCompleteEvent post.
     */
    public static void mSetProject(ProjectListResponse.Project pro){
        mSetProject(pro,null);
    }

    public static void mSetProject(com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Project pro, final ProjectUtils.GetProjectCallBack callBack){

        // All work runs on the shared pool, so this method returns at once. Callers learn that it
        // has finished through SaveProjectCompleteEvent or the callback. MyApplication's project
        // is replaced only at the end, after filtering, retyping and sorting.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The Device/DPBean tables that the scene, timing and linkage editors read are
                // filled from the project as it came, before the steps below change it.
                mSetProject2(gson.fromJson(gson.toJson(pro), Project.class));
                if(pro!=null){
                    List<com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Floor> floors = pro.getFloors();
                    if(floors!=null){
                        for (com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Floor f : floors) {
                            if(f!=null){
                                List<com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Room> rooms = f.getRooms();
                                if(rooms!=null){
                                    for (com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Room r : rooms) {
                                        if(r!=null){
                                            List<com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Function> functions = r.getFunctions();
                                            if(functions!=null){
                                                for (com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Function fun : functions) {
                                                    if(fun!=null){
                                                        List<com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Device> device = fun.getDevices();
                                                        // The device list itself is not null-checked. A
                                                        // function with a null device list throws here, and
                                                        // the rest of this run is skipped, including
                                                        // setProject, the event post and the callback.
                                                        for (com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Device de : device) {
                                                            if(de!=null){
                                                                // Floor and room inner ids are written onto each
                                                                // device twice, as the new ids and as the inner ids,
                                                                // so each device records the floor and room it sits
                                                                // in.
                                                                de.setNewfloorid(f.getInnerid());
                                                                de.setNewroomid(r.getInnerid());
                                                                de.setFloor_innerid(f.getInnerid());
                                                                de.setRoom_innerid(r.getInnerid());


                                                                //添加设备不在线:获取项目的时候，添加设备在线判断

                                                                //获取dplist
                                                                List<com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.DPBean> dplist = de.getDplist();
                                                                //如果存在DPlist
                                                                if(dplist!=null){
                                                                    // Adds a synthetic online-status data point with id
                                                                    // 9000, but only to devices that already have a
                                                                    // dplist; devices with a null dplist get none. It is
                                                                    // added after the deep copy was taken, so the copy
                                                                    // saved to the database never contains it.
                                                                    com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.DPBean onlineDp =
                                                                            new com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.DPBean();
                                                                    onlineDp.setDeviceid(de.getDeviceid());
                                                                    onlineDp.setDeviceinnerid(de.getInnerid());
                                                                    onlineDp.setName("onlineStatus");
                                                                    onlineDp.setDpid(9000);
                                                                    onlineDp.setData("2");
                                                                    List<String> texts = new ArrayList<>();
                                                                    texts.add("掉线");
                                                                    texts.add("在线");
                                                                    texts.add("无效");
                                                                    // The three state texts are stored as a JSON array.
                                                                    // The initial data "2" therefore selects index 2,
                                                                    // 无效, while 0 and 1 select 掉线 and 在线.
                                                                    onlineDp.setText(gson.toJson(texts));
                                                                    dplist.add(onlineDp);
                                                                }
                                                            }
                                                        }

                                                    }
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
                //过滤子账号没有权限的设备
                mDeleteNoHavePermissionsDevice(pro);
                // Permission filtering has already run, so removed devices are never retyped.
                // Because the device pass comes before sortFloor, floor ids follow the server
                // order and not the sorted order.
                mModifyDeviceType(pro);//修改设备类型
                //楼层排序
                sortFloor(pro);
                MyApplication.getInstances().setProject(pro);
                // Posted after setProject, so any subscriber that reads MyApplication's project
                // sees the filtered, retyped and sorted version.
                EventBus.getDefault().post(new SaveProjectCompleteEvent("ok"));
                // The callback runs last. getSingleProjectDetails uses it to close its loading
                // dialog and finish its activity.
                if(callBack!=null){
                    callBack.refreshRequestActivity();
                }
            }
        });
    }

    /**
     * Splits floors into two groups: those whose name starts with a digit 1 to 9 or the matching
     * Chinese numeral, which isIndex also gives a sort rank, and all others. The first group is
     * sorted with FloorComparator, then the list is rebuilt as that group followed by the others
     * in their original order. Example: "B1", "2F", "1F" put "B1" in the unranked group, so it
     * ends up last.
     */
    private static void sortFloor(com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Project pro) {
        List<com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Floor> floorIndex = new ArrayList<>();
        List<com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Floor> floorNomIndex = new ArrayList<>();

        List<com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Floor> floors = pro.getFloors();
        if(floors!=null){
            for (int i = 0;i<floors.size();i++){
                com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Floor currentFloor = floors.get(i);
                if(isIndex(currentFloor)){
                    floorIndex.add(currentFloor);
                }else {
                    floorNomIndex.add(currentFloor);
                }
            }
            Collections.sort(floorIndex,new ProjectListResponse.FloorComparator());
            // Clearing works only because both groups were already copied into their own lists;
            // clearing before the split would lose every floor. The project's list is refilled,
            // not replaced.
            pro.getFloors().clear();
            pro.getFloors().addAll(floorIndex);
            pro.getFloors().addAll(floorNomIndex);
        }
    }

    /**
     * Looks only at the first character, so "10F" and "12F" both get rank 1, like "1F". A null or
     * empty name, or one starting with any other character, returns false and leaves the floor's
     * sort field unchanged. A match also sets that sort field as a side effect.
     */
    private static boolean isIndex(com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Floor currentFloor) {
        Boolean isIned = false;

        String name = currentFloor.getFloorname();
        if(name!=null && name.length()>0){
            // substring(0, 1) takes one UTF-16 unit, which holds any digit or any of the
            // single-character Chinese numerals compared below.
            String first = name.substring(0, 1);

            if(first.equals("1") ||first.equals("一")){
                currentFloor.setSort(1);
                return true;
            }else if (first.equals("2") ||first.equals("二")){
                currentFloor.setSort(2);
                return true;
            }else if (first.equals("3") ||first.equals("三")){
                currentFloor.setSort(3);
                return true;
            }else if (first.equals("4") ||first.equals("四")){
                currentFloor.setSort(4);
                return true;
            }else if (first.equals("5") ||first.equals("五")){
                currentFloor.setSort(5);
                return true;
            }else if (first.equals("6") ||first.equals("六")){
                currentFloor.setSort(6);
                return true;
            }else if (first.equals("7") ||first.equals("七")){
                currentFloor.setSort(7);
                return true;
            }else if (first.equals("8") ||first.equals("八")){
                currentFloor.setSort(8);
                return true;
            }else if (first.equals("9") ||first.equals("九")){
                currentFloor.setSort(9);
                return true;
            }

        }
        return isIned;
    }

    /**
     * Works on the database model Project, normally the deep copy made by mSetProject, and queues
     * its own task on the pool, so it returns before anything is saved. The elapsed time logged at
     * the end starts before queuing, so it includes the wait for a free pool thread.
     */
    public static void mSetProject2(Project project) {
        long tem1 = System.currentTimeMillis();
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if(project!=null){
                    int mAreaLevl = project.getCustomer_level();
                    // Both branches stamp inner ids down the tree and apply the same type rules as
                    // mModifyDeviceType, except that dimming devices get no dimming flag here.
                    // Only customer_level 3 also removes devices missing from the permission list.
                    if (mAreaLevl == 3) {
                        List<Integer> mHavePermissionsDeviceList = mGetHavePermissionsDeviceList(project);
                        List<Floor> mRemoveFloor = project.getFloors();
                        for (Floor f : mRemoveFloor) {
                            if(f !=null){
                                // The project inner id goes onto every level, and lower levels
                                // also get their floor and room inner ids. Each row flattened and
                                // saved below therefore still records its parents.
                                f.setProjectinnerid(project.getInnerid());
                                List<com.dalranix.second.menred.entity.response.test.Room> mFloor = f.getRooms();
                                if(mFloor!=null){
                                    for (com.dalranix.second.menred.entity.response.test.Room l : mFloor) {
                                        if(l!=null){
                                            l.setProjectinnerid(project.getInnerid());
                                            l.setFloorinnerid(f.getInnerid());
                                            List<Function> fu = l.getFunctions();
                                            if(fu!=null){
                                                for(Function fff:fu){
                                                    if(fff!=null){
                                                        fff.setProjectinnerid(project.getInnerid());
                                                        fff.setFloorinnerid(f.getInnerid());
                                                        fff.setRoominnerid(l.getInnerid());
                                                        List<Device> devices = fff.getDevices();
                                                        if(devices!=null){
                                                            Iterator<Device> iterator = devices.iterator();
                                                            while (iterator.hasNext()){
                                                                Device device = iterator.next();
                                                                if(device!=null){
                                                                    device.setProjectinnerid(project.getInnerid());
                                                                    device.setFloorinnerid(f.getInnerid());
                                                                    device.setRoominnerid(l.getInnerid());
                                                                    int deviceId = device.getDeviceid();
                                                                    // Removal uses the iterator for the same reason as
                                                                    // in mDeleteNoHavePermissionsDevice. Only kept
                                                                    // devices go on to the type rules and to data point
                                                                    // stamping.
                                                                    if(!mHavePermissionsDeviceList.contains(deviceId)){
                                                                        iterator.remove();
                                                                    }else {
                                                                        if(device.getIssecuritydev()!=null&&device.getIssecuritydev().equals("yes"))
                                                                            device.setType("security");
                                                                        if(device.getProtocolid()==401){
                                                                            device.setType("airsensor");
                                                                        }
                                                                        if("dimming".equals(device.getType())){
                                                                            device.setType("lighting");
                                                                        }
                                                                        if("AC+FH+FV".equals(device.getType())){
                                                                            device.setType("heating");


                                                                            // Same mapping as in mModifyDeviceType: 0 or 2 gives
                                                                            // aricondition, 1 heating, 3 freshair, and any other
                                                                            // number stays heating. Non-numeric text throws
                                                                            // NumberFormatException.
                                                                            Object mDataByDpID = device.getDpDataByDpID(52);
                                                                            if(mDataByDpID!=null) {
                                                                                String xx = mDataByDpID.toString();
                                                                                if(xx!=null&&xx.length()>0){
                                                                                    double v = Double.parseDouble(xx);
                                                                                    int sss = (int) v;
                                                                                    if(sss == 0){
                                                                                        device.setType("aricondition");
                                                                                    }else if(sss == 1){
                                                                                        device.setType("heating");
                                                                                    }else if(sss == 2){
                                                                                        device.setType("aricondition");
                                                                                    }else if(sss == 3){
                                                                                        device.setType("freshair");
                                                                                    }
                                                                                }
                                                                            }
                                                                        }

                                                                        //给DPlist附上deveiceID
                                                                        List<DPBean> dplist = device.getDplist();
                                                                        // Each DPBean receives its device's id, so every row
                                                                        // in the flattened DPBean table carries the device
                                                                        // it belongs to.
                                                                        if(dplist!=null){
                                                                            for (DPBean item:dplist){
                                                                                if(item!=null){
                                                                                    item.setDeviceid(device.getDeviceid());
                                                                                }
                                                                            }
                                                                        }
                                                                        device.setDplist(dplist);
                                                                    }
                                                                }
                                                            }
                                                            fff.setDevices(devices);
                                                        }
                                                    }
                                                }
                                                l.setFunctions(fu);
                                            }
                                        }
                                    }
                                    f.setRooms(mFloor);
                                }
                            }
                        }
                        project.setFloors(mRemoveFloor);
                    } else {

                        // Accounts at any level other than 3 keep every device. A plain for-each
                        // is enough here because nothing is removed from the list.
                        List<Floor> mRemoveFloor = project.getFloors();
                        for (Floor f : mRemoveFloor) {
                            if(f !=null){
                                f.setProjectinnerid(project.getInnerid());
                                List<com.dalranix.second.menred.entity.response.test.Room> mFloor = f.getRooms();
                                if(mFloor!=null){
                                    for (com.dalranix.second.menred.entity.response.test.Room l : mFloor) {
                                        if(l!=null){
                                            l.setProjectinnerid(project.getInnerid());
                                            l.setFloorinnerid(f.getInnerid());
                                            List<Function> fu = l.getFunctions();
                                            if(fu!=null){
                                                for(Function fff:fu){
                                                    if(fff!=null){
                                                        fff.setProjectinnerid(project.getInnerid());
                                                        fff.setFloorinnerid(f.getInnerid());
                                                        fff.setRoominnerid(l.getInnerid());
                                                        List<Device> devices = fff.getDevices();
                                                        if(devices!=null){
                                                            for (Device device:devices) {
                                                                if(device!=null){
                                                                    device.setProjectinnerid(project.getInnerid());
                                                                    device.setFloorinnerid(f.getInnerid());
                                                                    device.setRoominnerid(l.getInnerid());

                                                                    if(device.getIssecuritydev()!=null&&device.getIssecuritydev().equals("yes"))
                                                                        device.setType("security");
                                                                    if(device.getProtocolid()==401){
                                                                        device.setType("airsensor");
                                                                    }
                                                                    if("dimming".equals(device.getType())){
                                                                        device.setType("lighting");
                                                                    }
                                                                    if("AC+FH+FV".equals(device.getType())){
                                                                        device.setType("heating");

                                                                        Object mDataByDpID = device.getDpDataByDpID(52);
                                                                       if(mDataByDpID!=null) {
                                                                           String xx = mDataByDpID.toString();
                                                                           if(xx!=null&&xx.length()>0){
                                                                               double v = Double.parseDouble(xx);
                                                                               int sss = (int) v;
                                                                               if(sss == 0){
                                                                                   device.setType("aricondition");
                                                                               }else if(sss == 1){
                                                                                   device.setType("heating");
                                                                               }else if(sss == 2){
                                                                                   device.setType("aricondition");
                                                                               }else if(sss == 3){
                                                                                   device.setType("freshair");
                                                                               }
                                                                           }
                                                                        }
                                                                    }

                                                                    //给DPlist附上deveiceID
                                                                    List<DPBean> dplist = device.getDplist();
                                                                    if(dplist!=null){
                                                                        for (DPBean item:dplist){
                                                                            if(item!=null){
                                                                                item.setDeviceid(device.getDeviceid());
                                                                            }
                                                                        }
                                                                        device.setDplist(dplist);
                                                                    }
                                                                }
                                                            }
                                                            fff.setDevices(devices);
                                                        }
                                                    }
                                                }
                                                l.setFunctions(fu);
                                            }
                                        }
                                    }
                                    f.setRooms(mFloor);
                                }
                            }
                        }
                        project.setFloors(mRemoveFloor);
                    }


                    // The tree is flattened level by level, in order. Each helper skips null
                    // containers and always returns a non-null list, so every table below is
                    // replaced, and an empty project empties them.
                    List<Floor> floors = project.getFloors();
                    List<com.dalranix.second.menred.entity.response.test.Room> rooms = getRoomByFloor(floors);
                    List<Function> functions = getFunctionByRoom(rooms);
                    List<Device> devices = getDeviceByFunction(functions);
                    List<DPBean> dps = getDpByDevice(devices);
                    // Online-status points are built here for every device in the flattened list,
                    // separately from the dplists, because this copy never received the points
                    // mSetProject adds to the original.
                    List<DPBean> onlinedps = getOnlineDpByDevice(devices);

                    //存DB
                    saveProjectToDatabase(project);//存Proejct
                    saveFloorToDatabase(floors);//存楼层
                    saveRoomToDatabase(rooms);//存房间
                    saveFunctionToDatabase(functions);
                    saveDeviceYoDatabase(devices);
                    saveDpToDatabase(dps,onlinedps);


                    long tem2 = System.currentTimeMillis();
                    Log.e(TAG, tem2 - tem1 +"数据库耗时耗时");


                }
            }
        });
    }

    /**
     * Merges the online-status rows into dps, which changes the list passed in, then replaces the
     * whole DPBean table. With a null online list only the real data points are stored. With null
     * dps the table is left as it was.
     */
    private static void saveDpToDatabase(List<DPBean> dps, List<DPBean> onlinedps) {
        if(dps!=null&&onlinedps!=null){
            dps.addAll(onlinedps);
        }
        if(dps!=null){
            MyApplication.getInstances().getDaoSession().getDPBeanDao().deleteAll();
            MyApplication.getInstances().getDaoSession().getDPBeanDao().saveInTx(dps);
        }

    }

    private static void saveDeviceYoDatabase(List<Device> devices) {
        if(devices!=null){
            // deleteAll followed by saveInTx leaves the table holding exactly this project's
            // devices. greenDAO's saveInTx writes the whole batch inside one transaction.
            MyApplication.getInstances().getDaoSession().getDeviceDao().deleteAll();
            MyApplication.getInstances().getDaoSession().getDeviceDao().saveInTx(devices);
        }
    }

    private static void saveFunctionToDatabase(List<Function> functions) {
        if(functions!=null){
            MyApplication.getInstances().getDaoSession().getFunctionDao().deleteAll();
            MyApplication.getInstances().getDaoSession().getFunctionDao().saveInTx(functions);
        }
    }

    private static void saveRoomToDatabase(List<Room> rooms) {
        if(rooms!=null){
            MyApplication.getInstances().getDaoSession().getRoomDao().deleteAll();
            MyApplication.getInstances().getDaoSession().getRoomDao().saveInTx(rooms);
        }
    }

    private static void saveFloorToDatabase(List<Floor> floors) {
        if(floors!=null){
            MyApplication.getInstances().getDaoSession().getFloorDao().deleteAll();
            MyApplication.getInstances().getDaoSession().getFloorDao().saveInTx(floors);
        }
    }

    private static void saveProjectToDatabase(Project project) {
        if(project!=null){
            // Only one project row is ever kept; the previous project is removed before the new
            // one is written.
            MyApplication.getInstances().getDaoSession().getProjectDao().deleteAll();
            MyApplication.getInstances().getDaoSession().getProjectDao().saveInTx(project);
        }
    }


    //添加是否在线DP
    private static List<DPBean> getOnlineDpByDevice(List<Device> devices) {
        // Creates one online-status DPBean per device, with id 9000, data "2" and the three state
        // texts as a JSON array, matching the point mSetProject adds in memory. A null entry in
        // devices would throw NullPointerException, since entries are not checked.
        List<DPBean> mReturnList = new ArrayList<>();
        if(devices!=null){
            int size = devices.size();
            for (int i=0;i<size;i++){
                Device device = devices.get(i);
                DPBean onlineDp = new DPBean();
                onlineDp.setDeviceid(device.getDeviceid());
                onlineDp.setDeviceinnerid(device.getInnerid());
                onlineDp.setName("onlineStatus");
                onlineDp.setDpid(9000);
                onlineDp.setData("2");
                List<String> texts = new ArrayList<>();
                texts.add("掉线");
                texts.add("在线");
                texts.add("无效");
                onlineDp.setText(gson.toJson(texts));
                mReturnList.add(onlineDp);
            }
        }
        return mReturnList;
    }

    /**
     * Concatenates every device's dplist in device order; a device with three data points and one
     * with none contribute three rows. The same DPBean objects are collected, so the device ids
     * stamped earlier carry into the saved rows.
     */
    private static List<DPBean> getDpByDevice(List<Device> devices) {
        List<DPBean> mReturnList = new ArrayList<>();
        if(devices!=null){
            int size = devices.size();
            for (int i=0;i<size;i++){
                Device device = devices.get(i);
                if(device!=null){
                    List<DPBean> dplist = device.getDplist();
                    if(dplist!=null){
                        mReturnList.addAll(dplist);
                    }
                }
            }
        }
        return mReturnList;
    }
    /**
     * Collects the devices of every function in order, skipping null functions and null device
     * lists. A device listed under two functions would appear twice.
     */
    private static List<Device> getDeviceByFunction(List<Function> functions) {
        List<Device> mReturnList = new ArrayList<>();
        if(functions!=null){
            int size = functions.size();
            for (int i=0;i<size;i++){
                Function function = functions.get(i);
                if(function!=null){
                    List<Device> devices = function.getDevices();
                    if(devices!=null){
                        mReturnList.addAll(devices);
                    }
                }
            }

        }
        return mReturnList;
    }
    /**
     * Collects the functions of every room in room order. Null rooms and null function lists
     * contribute nothing.
     */
    private static List<Function> getFunctionByRoom(List<com.dalranix.second.menred.entity.response.test.Room> rooms) {
        List<Function> mReturnList = new ArrayList<>();
        if(rooms!=null){
            int size = rooms.size();
            for (int i=0;i<size;i++){
                com.dalranix.second.menred.entity.response.test.Room r = rooms.get(i);
                if(r!=null){
                    List<Function> functions = r.getFunctions();
                    if(functions!=null){
                        mReturnList.addAll(functions);
                    }
                }
            }
        }


        return mReturnList;
    }
    /**
     * Collects the rooms of every floor in floor order. This is the first step of the flattening
     * in mSetProject2.
     */
    private static List<com.dalranix.second.menred.entity.response.test.Room> getRoomByFloor(List<Floor> floors) {
        List<com.dalranix.second.menred.entity.response.test.Room> mReturnList = new ArrayList<>();
        if(floors!=null){
            int size = floors.size();
            for (int i=0;i<size;i++){
                Floor floor = floors.get(i);
                if(floor!=null){
                    List<com.dalranix.second.menred.entity.response.test.Room> rooms = floor.getRooms();
                    if(rooms!=null){
                        mReturnList.addAll(rooms);
                    }
                }
            }
        }
        return mReturnList;
    }

    /**X.子账号过滤场景**/
    public static com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Project mDeleteNoHaveScene(com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Project pro){
        // A missing or unparsable scene text leaves ds null; the project is then returned
        // untouched and no file is written. Gson errors on the scene text are swallowed, but a
        // malformed permission string below is not caught.
        DownloadScene ds = null;
        if(pro!=null){
            String scenetext = pro.getScenetext();
            if(scenetext!=null){
                try {
                    ds = gson.fromJson(scenetext, DownloadScene.class);
                } catch (Exception e) {
                }
            }
        }
        if(pro!=null&&ds!=null){
            int mAreaLevl = pro.getCustomer_level();
            Log.e(TAG, "子账号权限等级"+mAreaLevl);
            if (mAreaLevl == 3) {
                String mPermisson = pro.getCustomer_permission();
                if(mPermisson!=null){
                    PermissionJsonData permissionJsonData = gson.fromJson(mPermisson, PermissionJsonData.class);
                    // With sharescene 0, a level-3 account keeps only the scene profiles whose
                    // moduser equals the user name stored in SPUtils; any other sharescene value
                    // keeps them all. A profile with a null moduser throws NullPointerException
                    // here.
                    if(permissionJsonData!=null&&permissionJsonData.getSharescene()==0){
                        String userName = SPUtils.getUserName(MyApplication.context);
                        List<DownloadScene.PorfileBean> porfile = ds.getPorfile();
                        if(porfile!=null){
                            Iterator<DownloadScene.PorfileBean> iterator = porfile.iterator();
                            while (iterator.hasNext()){
                                DownloadScene.PorfileBean bean = iterator.next();
                                if(bean!=null){
                                    String moduser = bean.getModuser();
                                    if(!moduser.equals(userName)){
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                        ds.setPorfile(porfile);
                    }
                }
            }
        }
        // The scene text is written back re-serialized even when nothing was filtered. The same
        // JSON is also saved to SceneConfig.json in app storage.
        if(ds!=null&&pro!=null){
            pro.setScenetext(gson.toJson(ds));
        }
        if(ds!=null){
            FileUtils.saveJsonToAppFile(MyApplication.context, "SceneConfig.json",gson.toJson(ds));
        }
        return pro;
    }

    /**X.子账号过滤定时**/
    public static com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Project mDeleteNoHaveSchedule(com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Project pro){
        // Same rules as mDeleteNoHaveScene, applied to scheduletext and keyed on shareschedule
        // instead of sharescene. This method writes no file.
        Schedule schedule = null;
        if(pro!=null){
            String scheduletext = pro.getScheduletext();
            if(scheduletext!=null){
                try {
                    schedule = gson.fromJson(scheduletext, Schedule.class);
                }catch (Exception e){
                }
            }
        }
        if(pro!=null&&schedule!=null){
            int mAreaLevl = pro.getCustomer_level();
            Log.e(TAG, "子账号权限等级"+mAreaLevl);
            if (mAreaLevl == 3) {
                String mPermisson = pro.getCustomer_permission();
                if(mPermisson!=null){
                    PermissionJsonData permissionJsonData = gson.fromJson(mPermisson, PermissionJsonData.class);
                    if(permissionJsonData!=null&&permissionJsonData.getShareschedule()==0){
                        String userName = SPUtils.getUserName(MyApplication.context);
                        List<Schedule.PorfileBean> porfile = schedule.getPorfile();
                        if(porfile!=null){
                            Iterator<Schedule.PorfileBean> iterator = porfile.iterator();
                            while (iterator.hasNext()){
                                Schedule.PorfileBean bean = iterator.next();
                                if(bean!=null){
                                    String moduser = bean.getModuser();
                                    if(!moduser.equals(userName)){
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                        schedule.setPorfile(porfile);
                    }
                }
            }
        }
        if(schedule!=null&&pro!=null){
            pro.setScheduletext(gson.toJson(schedule));
        }

        return pro;
    }

    /**
     * X.获取单个请求项目的详情
     * **/
    public static void getSingleProjectDetails(final Dialog loadingDialog, final Activity context) {

        // Passed to mSetProject, so the dialog is closed and the calling activity finished only
        // after the project has been saved and published.
        GetProjectCallBack callBack = new GetProjectCallBack() {
            @Override
            public void refreshRequestActivity() {
                if(loadingDialog!=null){
                    if(loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                }
                if(context!=null){
                    context.finish();
                }
            }
        };

        // The request is built from the project id, guid and token stored by SPUtils. Retrofit's
        // enqueue returns at once and delivers the reply to the callbacks below.
        SmartGetSingleProjectRequest request = new SmartGetSingleProjectRequest(SPUtils.getProjectId(MyApplication.context),SPUtils.getMyGuid(MyApplication.context));
        MyApplication.smartMibeeAPI.getSmartSingleProject(request,SPUtils.getToken(MyApplication.context)).enqueue(new Callback<SmartProjectListResponse>() {
            @Override
            public void onResponse(Call<SmartProjectListResponse> call, Response<SmartProjectListResponse> response) {
                SmartProjectListResponse body = response.body();
                // Only errcode 0 with at least one project goes on, and only the first entry is
                // converted by Tools.intProjectResponse and processed. The early return leaves the
                // dialog open until the callback closes it. Every other outcome, including a null
                // body, falls through to dismiss the dialog without finishing the activity.
                if(body != null && body.getErrcode() == 0){
                    List<SmartProjectListResponse.Project> msgbody = body.getMsgbody();
                    if(msgbody!=null&&msgbody.size()>0){
                        SmartProjectListResponse.Project project = msgbody.get(0);
                        com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Project pro = Tools.intProjectResponse(project);
                        if(pro!=null){
                            //子账号过滤设备
                            mSetProject(pro,callBack);
                            return;
                        }

                    }
                }
                if(loadingDialog!=null){
                    if(loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<SmartProjectListResponse> call, Throwable t) {
                // On a network failure the dialog is dismissed and the activity stays open, the
                // same as for an error reply.
                if(loadingDialog!=null){
                    if(loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Completion hook that mSetProject calls once the project is published. It is visible only
     * inside this package.
     */
    abstract  static class GetProjectCallBack{
        public abstract void refreshRequestActivity();
    }

    /**差房间是有哪些设备类型**/
    public static List<DeviceTypeData> getDeviceTypeForRoom(String inerad){
        // Resolves a room inner id to the ordered list of supported device categories in that
        // room: first the room's devices, then their distinct allowed types, then DeviceTypeData
        // entries sorted by rank. An unknown id gives an empty list.
        List<ProjectListResponse.Device> allDevice = getDefaultSelectRoomDevice(inerad);
        HashSet<String> deviceTypes = getDefaultSelectRoomDeviceType(allDevice);
        return getDeviceTypeData(deviceTypes);
    }

    private static List<ProjectListResponse.Device> getDefaultSelectRoomDevice(String inerad) {

        // Reads MyApplication's project, so mSetProject must have finished at least once; a null
        // project throws NullPointerException. Floors are searched in order, and a floor with a
        // null room list throws when its size is read.
        ProjectListResponse.Project project = MyApplication.getInstances().getProject();
        List<com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Floor> floors = project.getFloors();
        if(floors!=null&&inerad!=null){
            for (int i = 0;i< floors.size();i++){
                com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Floor floor = floors.get(i);
                if(floor!=null) {
                    List<com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Room> rooms = floor.getRooms();
                    for (int j=0;j<rooms.size();j++){
                        com.dalranix.second.menred.entity.response.mibee.ProjectListResponse.Room room = rooms.get(j);
                        // The first room whose inner id equals the argument wins, and its
                        // getAllDevice result is returned. Rooms with a null inner id are skipped.
                        if(room!=null&&room.getInnerid()!=null&&room.getInnerid().equals(inerad)){
                            return room.getAllDevice();
                        }
                    }
                }
            }
        }
        return new ArrayList<>();
    }


    private static HashSet<String> getDefaultSelectRoomDeviceType(List<ProjectListResponse.Device> allDevice) {
        HashSet<String> mReturnSet = new HashSet<>();

        //有设备的加入集合
        if(allDevice!=null){
            // Only the listed types are collected; any other type is ignored. The set drops
            // repeats, so three lighting devices and one curtain give {lighting, curtain}.
            for (ProjectListResponse.Device allDe : allDevice) {
                if(allDe!=null&&allDe.getType()!=null){
                    if(allDe.getType().equals("aricondition")){
                        mReturnSet.add(allDe.getType());
                    }else if(allDe.getType().equals("heating")){
                        mReturnSet.add(allDe.getType());
                    }else if(allDe.getType().equals("freshair")){
                        mReturnSet.add(allDe.getType());
                    }else if(allDe.getType().equals("lighting")){
                        mReturnSet.add(allDe.getType());
                    }else if(allDe.getType().equals("curtain")){
                        mReturnSet.add(allDe.getType());
                    }else if(allDe.getType().equals("smartlock")){
                        mReturnSet.add(allDe.getType());
                    }else if(allDe.getType().equals("multimedia")){
                        mReturnSet.add(allDe.getType());
                    }else if(allDe.getType().equals("airsensor")){
                        mReturnSet.add(allDe.getType());
                    }else if(allDe.getType().equals("security")){
                        mReturnSet.add(allDe.getType());
                    }else if(allDe.getType().equals("dehumi")){
                        // dehumi and heatpump count only when Tools.showDeviceByParent accepts the
                        // device id. continue skips just this device, not the rest of the list.
                        if(!Tools.showDeviceByParent(allDe.getDeviceid()))
                            continue;
                        mReturnSet.add(allDe.getType());
                    }else if(allDe.getType().equals("heatpump")){
                        if(!Tools.showDeviceByParent(allDe.getDeviceid()))
                            continue;
                        mReturnSet.add(allDe.getType());
                    }else if(allDe.getType().equals("acb")){
                        mReturnSet.add(allDe.getType());
                    }else if(allDe.getType().equals("mrdqlg")){
                        mReturnSet.add(allDe.getType());
                    }else if(allDe.getType().equals("mrdqlgroom")){
                        mReturnSet.add(allDe.getType());
                    }else if(allDe.getType().equals("cinema")){
                        mReturnSet.add(allDe.getType());
                    }else if(allDe.getType().equals("sensor")){
                        // A sensor counts only when its protocol id equals
                        // SensorPressureTag.protocolid. Other sensors add nothing, so a room with
                        // only those shows no sensor category.
                        if(allDe.getProtocolid()==SensorPressureTag.protocolid){
                            mReturnSet.add(allDe.getType());
                        }
                    }
                }
            }
        }
        return mReturnSet;
    }

    private static List<DeviceTypeData> getDeviceTypeData(HashSet<String> mDefaultSelectRoomDeviceType) {
        List<DeviceTypeData> mReturnList = new ArrayList<>();
        if(mDefaultSelectRoomDeviceType!=null){
            // Each type maps to a fixed rank from 1 to 17, with 16 unused. HashSet iteration order
            // is not defined, so the sort below is what fixes the display order.
            for (String item:mDefaultSelectRoomDeviceType) {
                if(item!=null){
                    if (item.equals("aricondition"))
                        mReturnList.add(mCreateDeviceTypeData(item, 1));
                    else if (item.equals("heating"))
                        mReturnList.add(mCreateDeviceTypeData(item, 2));
                    else if (item.equals("freshair"))
                        mReturnList.add(mCreateDeviceTypeData(item, 3));
                    else if(item.equals("lighting"))
                        mReturnList.add(mCreateDeviceTypeData(item, 4));
                    else if(item.equals("curtain"))
                        mReturnList.add(mCreateDeviceTypeData(item, 5));
                    else if(item.equals("smartlock"))
                        mReturnList.add(mCreateDeviceTypeData(item, 6));
                    else if(item.equals("multimedia"))
                        mReturnList.add(mCreateDeviceTypeData(item, 7));
                    else if(item.equals("airsensor"))
                        mReturnList.add(mCreateDeviceTypeData(item, 8));
                    else if(item.equals("security"))
                        mReturnList.add(mCreateDeviceTypeData(item, 9));
                    else if(item.equals("dehumi"))
                        mReturnList.add(mCreateDeviceTypeData(item, 10));
                    else if(item.equals("heatpump"))
                        mReturnList.add(mCreateDeviceTypeData(item, 11));
                    else if(item.equals("acb"))
                        mReturnList.add(mCreateDeviceTypeData(item, 12));
                    else if(item.equals("mrdqlg"))
                        mReturnList.add(mCreateDeviceTypeData(item, 13));
                    else if(item.equals("mrdqlgroom"))
                        mReturnList.add(mCreateDeviceTypeData(item, 14));
                    else if(item.equals("cinema"))
                        mReturnList.add(mCreateDeviceTypeData(item, 15));
                    else if(item.equals("sensor"))
                        mReturnList.add(mCreateDeviceTypeData(item, 17));
                }
            }
        }
        Collections.sort(mReturnList, new Comparator<DeviceTypeData>() {
            @Override
            public int compare(DeviceTypeData o1, DeviceTypeData o2) {
                // Ranks are small positive ints, so the subtraction cannot overflow. Example:
                // {curtain, aricondition} with ranks 5 and 1 comes out as aricondition, then
                // curtain.
                return o1.getSort() - o2.getSort();
            }
        });
        return mReturnList;
    }
    private static DeviceTypeData mCreateDeviceTypeData(String type, int sort) {
        DeviceTypeData item = new DeviceTypeData();
        item.setSort(sort);
        // New entries start unselected. The rank set above is the only value the comparator in
        // getDeviceTypeData sorts on.
        item.setSelect(false);
        item.setType(type);
        return item;
    }


}
