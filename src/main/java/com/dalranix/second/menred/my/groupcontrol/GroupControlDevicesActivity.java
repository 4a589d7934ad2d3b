/*
 * Lets the user pick, group by group, which devices of protocol 337 in the current project go into
 * a group control, then passes the chosen device ids to EditGroupControlActivity. onCreate builds
 * the model in a fixed order. Project devices are loaded, their distinct types become Data groups,
 * and each group gets gson copies of its devices, all marked selected. Devices carried in an
 * AddDeviceResultEvent extra then replace that default selection by id. The datas list is shared
 * with the adapter, so the click handlers change it in place and refresh the adapter, and a
 * FullOrNoneSelect EventBus event keeps the toggle label in step.
 */
package com.dalranix.second.menred.my.groupcontrol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.FullOrNoneSelect;
import com.dalranix.second.menred.ui.activity.BaseActiivty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加设备activity
 */
public class GroupControlDevicesActivity extends BaseActiivty implements View.OnClickListener {

    /**
     * Selection handed in through the "AddDeviceResultEvent" intent extra; it stays null when the
     * extra is absent.
     */
    AddDeviceResultEvent addDeviceResultEvent;
    RecyclerView recycler_view;
    DeviceListAdapter deviceListAdapter;
    /**
     * Only project devices with this protocol id are listed; GroupControlEditMqtt.Grpctrl uses the
     * same value as its default pid.
     */
    public static final int protocolId = 337;
    View relativeLayout_back;
    TextView add_device_complete;
    /**
     * Snapshot of the project's matching devices; if the project returns null here, no groups are
     * built and the list stays empty.
     */
    List<ProjectListResponse.Device> devices;
    /**
     * Distinct device types; because this is a HashSet, the order of groups on screen follows hash
     * iteration order, not the order the devices arrive in.
     */
    HashSet<String> hashSet = new HashSet<>();
    /**
     * Group models shown by the adapter, which is built over this same list, so changes made here
     * appear after notifyDataSetChanged.
     */
    List<Data> datas = new ArrayList<>();
    TextView all_selected;
    /**
     * These two strings double as the toggle's state: the label currently shown decides which
     * action the next tap performs.
     */
    private String select_all;
    private String unSelectAll;

    /**
     * Serializable so it can travel as an intent extra; it carries the groups of an earlier
     * selection back into this screen.
     */
    public static class AddDeviceResultEvent implements Serializable {
        List<Data> list;

        public List<Data> getList() {
            return list;
        }

        public void setList(List<Data> list) {
            this.list = list;
        }

        public AddDeviceResultEvent(List<Data> list) {
            this.list = list;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xin_zeng_device);
        // Registered before any view work so receiveFullOrNoneSelectEvent can run; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        // The four setup calls depend on their order: devices must be loaded before types are
        // collected, types before groups are created, and groups before devices are copied into
        // them.
        getData();
        initViews();
        initDeviceTypeHashSet();
        initDataList();
        setDataDeviceList();
        // Every non-null device in the passed groups is flattened into fromDevices; null groups,
        // null device lists and null devices are skipped.
        AddDeviceResultEvent addDeviceResultEvent = (AddDeviceResultEvent) getIntent().getSerializableExtra("AddDeviceResultEvent");
        this.addDeviceResultEvent = addDeviceResultEvent;
        if (addDeviceResultEvent != null) {
            List<Data> list = addDeviceResultEvent.getList();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Data data = list.get(i);
                    if (data != null) {
                        List<Data.Device> deviceList = data.getListDevices();
                        if (deviceList != null && deviceList.size() > 0) {
                            for (int j = 0; j < deviceList.size(); j++) {
                                Data.Device device = deviceList.get(j);
                                if (device != null) {
                                    fromDevices.add(device);
                                }
                            }
                        }
                    }
                }
            }

        }
        // fromDevices is created at its declaration, so this only tests for a non-empty earlier
        // selection. When one exists, the all-selected default is cleared and only devices with a
        // matching id are reselected. For example, ids [12, 40] against groups holding 12, 13 and
        // 40 leave 12 and 40 selected and 13 not; ids with no match are ignored.
        if (fromDevices != null && fromDevices.size() > 0) {
            for (Data data : datas) {
                for (Data.Device device : data.getListDevices()) {
                    device.setIsselected(false);
                }
            }
            for (int i = 0; i < fromDevices.size(); i++) {
                Data.Device fromDevice = fromDevices.get(i);
                if (fromDevice != null) {
                    int deviceid = fromDevice.getDeviceid();
                    for (int j = 0; j < datas.size(); j++) {
                        Data data = datas.get(j);
                        if (data != null) {
                            List<Data.Device> deviceList = data.getListDevices();
                            if (deviceList != null && deviceList.size() > 0) {
                                for (int k = 0; k < deviceList.size(); k++) {
                                    Data.Device device = deviceList.get(k);
                                    if (device != null) {
                                        if (deviceid == device.getDeviceid()) {
                                            device.setIsselected(true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Created last, once selection state is final, so the first bind shows it; onResume relies
        // on this adapter being non-null.
        deviceListAdapter = new DeviceListAdapter(datas);
        recycler_view.setAdapter(deviceListAdapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so every group is forced open again and the list is redrawn.
        setAllExpand();
    }

    private void getData() {
        select_all = MyApplication.context.getString(R.string.select_all);
        unSelectAll = MyApplication.context.getString(R.string.unSelectAll);
        // May be null; initDeviceTypeHashSet returns early in that case, and setDataDeviceList
        // then loops over no groups.
        devices = MyApplication.getInstances().getProject().getDevicesByProtocolId(protocolId);
    }

    private void initViews() {
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        relativeLayout_back.setOnClickListener(this);
        add_device_complete = findViewById(R.id.add_device_complete);
        add_device_complete.setOnClickListener(this);
        all_selected = findViewById(R.id.all_selected);
        all_selected.setOnClickListener(this);

        // Starts with the "unselect all" label because setDataDeviceList marks every device
        // selected.
        all_selected.setText(unSelectAll);
        add_device_complete.setText(getString(R.string.next));

    }

    /**
     * For each group, walks every project device and keeps those whose type equals the group's
     * type. For example, devices typed A, A, B give group A two copies and group B one. Each group
     * and each copy starts selected; equals is called on the group type, which is never null, so a
     * device with a null type is simply not matched.
     */
    public void setDataDeviceList() {
        for (int i = 0; i < datas.size(); i++) {
            String type = datas.get(i).getType();
            List<Data.Device> listDevices = new ArrayList<>();
            datas.get(i).iselected = true;
            for (int j = 0; j < devices.size(); j++) {
                boolean equals = type.equals(devices.get(j).getType());
                if (equals) {
                    ProjectListResponse.Device device = devices.get(j);
                    // 通过gson深拷贝Device对象，避免修改时影响原设备列表
                    String jsonString = gson.toJson(device);
                    // Gson matches fields by JSON name, so only values whose names also exist in
                    // Data.Device survive the copy.
                    Data.Device device2 = gson.fromJson(jsonString, Data.Device.class);
                    device2.isselected = true;
                    listDevices.add(device2);
                }

            }
            datas.get(i).setListDevices(listDevices);
        }
    }

    /**
     * Null devices and null types are skipped, so a null type never becomes a group.
     */
    public void initDeviceTypeHashSet() {
        if (devices == null) {
            return;
        }
        for (int i = 0; i < devices.size(); i++) {
            ProjectListResponse.Device device = devices.get(i);
            if (device != null) {
                String type = device.getType();
                if (type != null) {
                    hashSet.add(type);
                }
            }
        }

    }

    /**
     * Sets only the flag; the adapter reads it when it rebinds after notifyDataSetChanged.
     */
    public void setAllExpand() {
        for (int i = 0; i < datas.size(); i++) {
            Data data = datas.get(i);
            data.isExpand = true;
        }
        deviceListAdapter.notifyDataSetChanged();

    }

    /**
     * One Data per distinct type; its listDevices stays null until setDataDeviceList fills it.
     */
    public void initDataList() {
        List<String> mList = new ArrayList<>(hashSet);
        for (int i = 0; i < mList.size(); i++) {
            String type = mList.get(i);
            Data data = new Data(type);
            datas.add(data);
        }
    }

    /**
     * One expandable group in the list: a device type, its devices, and per-group selected and
     * expanded flags read by the adapter.
     */
    public static class Data implements Serializable {
        boolean iselected = false;
        boolean isExpand = false;
        String type;
        List<Device> listDevices;

        public boolean isExpand() {
            return isExpand;
        }

        public void setExpand(boolean expand) {
            isExpand = expand;
        }

        public boolean isIselected() {
            return iselected;
        }

        public void setIselected(boolean iselected) {
            this.iselected = iselected;
        }

        public List<Data.Device> getListDevices() {
            return listDevices;
        }

        public void setListDevices(List<Data.Device> listDevices) {
            this.listDevices = listDevices;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Data(String type) {
            this.type = type;
        }

        /**
         * Inner class holding the copied project fields plus a selection flag; instances are
         * produced by the gson round trip in setDataDeviceList.
         */
        public class Device implements Serializable {
            private String innerid;
            private String name;
            private int deviceid;
            private int protocolid;
            private int buildid;
            private String buildname;
            private int floorid;
            private String newfloorid;
            private String floorname;
            private int roomid;
            private String newroomid;
            private String roomname;
            private String type;
            private String jsontext;
            private java.util.List<?> dplist;
            /**
             * Per-device checkbox state; the select-all button toggles it, and restoring an
             * earlier selection sets it by deviceid.
             */
            boolean isselected = false;

            public boolean isIsselected() {
                return isselected;
            }

            public void setIsselected(boolean isselected) {
                this.isselected = isselected;
            }

            public String getInnerid() {
                return innerid;
            }

            public void setInnerid(String innerid) {
                this.innerid = innerid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getDeviceid() {
                return deviceid;
            }

            public void setDeviceid(int deviceid) {
                this.deviceid = deviceid;
            }

            public int getProtocolid() {
                return protocolid;
            }

            public void setProtocolid(int protocolid) {
                this.protocolid = protocolid;
            }

            public int getBuildid() {
                return buildid;
            }

            public void setBuildid(int buildid) {
                this.buildid = buildid;
            }

            public String getBuildname() {
                return buildname;
            }

            public void setBuildname(String buildname) {
                this.buildname = buildname;
            }

            public int getFloorid() {
                return floorid;
            }

            public void setFloorid(int floorid) {
                this.floorid = floorid;
            }

            public String getNewfloorid() {
                return newfloorid;
            }

            public void setNewfloorid(String newfloorid) {
                this.newfloorid = newfloorid;
            }

            public String getFloorname() {
                return floorname;
            }

            public void setFloorname(String floorname) {
                this.floorname = floorname;
            }

            public int getRoomid() {
                return roomid;
            }

            public void setRoomid(int roomid) {
                this.roomid = roomid;
            }

            public String getNewroomid() {
                return newroomid;
            }

            public void setNewroomid(String newroomid) {
                this.newroomid = newroomid;
            }

            public String getRoomname() {
                return roomname;
            }

            public void setRoomname(String roomname) {
                this.roomname = roomname;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getJsontext() {
                return jsontext;
            }

            public void setJsontext(String jsontext) {
                this.jsontext = jsontext;
            }

            public java.util.List<?> getDplist() {
                return dplist;
            }

            public void setDplist(java.util.List<?> dplist) {
                this.dplist = dplist;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.relativeLayout_back:
                finish();
                break;
            case R.id.add_device_complete:
                // Shallow copy: new Data objects and new lists, but the same Device objects, so
                // pruning the lists leaves datas untouched while device flags stay shared.
                List<Data> mList = new ArrayList<>();
                for (Data data : deviceListAdapter.getList()) {
                    Data copy = new Data(data.getType());
                    copy.setListDevices(new ArrayList<>(data.getListDevices()));
                    mList.add(copy);
                }
                // Devices must be pruned before groups: the second pass removes groups the first
                // pass left empty. Both passes change a copy, so the adapter's list is kept whole.
                deleteUnSelectDevice(mList);
                deleteUnSelectData(mList);
                Intent intent = new Intent(GroupControlDevicesActivity.this, EditGroupControlActivity.class);
                List<Integer> selectedDeviceIds = new ArrayList<>();
                // Device ids from every remaining group are sent on to EditGroupControlActivity.
                for (Data data : mList) {
                    for (Data.Device device : data.listDevices) {
                        selectedDeviceIds.add(device.getDeviceid());
                    }
                }
                // The cast holds because selectedDeviceIds was created as an ArrayList; if nothing
                // is selected, an empty list is sent.
                intent.putIntegerArrayListExtra("deviceIds", (ArrayList<Integer>) selectedDeviceIds);
                startActivity(intent);
                break;
            case R.id.all_selected:
                // The label shown picks the branch; if it matches neither string, nothing changes.
                String text = all_selected.getText().toString();
                if (text.equals(select_all)) {
                    for (int i = 0; i < datas.size(); i++) {
                        Data data = datas.get(i);
                        // Group flags are set along with device flags because
                        // receiveFullOrNoneSelectEvent reads only the group flags.
                        data.setIselected(true);
                        List<Data.Device> listDevices2 = data.getListDevices();
                        for (int j = 0; j < listDevices2.size(); j++) {
                            Data.Device device = listDevices2.get(j);
                            device.setIsselected(true);
                        }
                    }
                    deviceListAdapter.notifyDataSetChanged();
                    all_selected.setText(unSelectAll);
                } else if (text.equals(unSelectAll)) {
                    for (int i = 0; i < datas.size(); i++) {
                        Data data = datas.get(i);
                        data.setIselected(false);
                        List<Data.Device> listDevices2 = data.getListDevices();
                        for (int j = 0; j < listDevices2.size(); j++) {
                            Data.Device device = listDevices2.get(j);
                            device.setIsselected(false);
                        }
                    }
                    deviceListAdapter.notifyDataSetChanged();
                    all_selected.setText(select_all);
                }
                break;
        }
    }

    /**
     * Removes groups whose device list is null or empty, using the iterator's own remove so the
     * list can shrink while it is walked.
     */
    private void deleteUnSelectData(List<Data> mList) {
        if (mList == null) return;
        Iterator<Data> iterator = mList.iterator();
        while (iterator.hasNext()) {
            Data data = iterator.next();
            List<Data.Device> listDevices = data.getListDevices();
            if (listDevices == null || listDevices.size() == 0) {
                iterator.remove();
            }
        }
    }

    /**
     * 删除未选中的设备
     */
    private void deleteUnSelectDevice(List<Data> mList) {
        // Iterator.remove deletes unselected devices from each copied list in place; for example,
        // a group with devices [selected, unselected, selected] keeps two.
        if (mList == null) {
            return;
        }
        for (Data data : mList) {
            List<Data.Device> listDevices = data.getListDevices();
            Iterator<Data.Device> iterator1 = listDevices.iterator();
            while (iterator1.hasNext()) {
                Data.Device device = iterator1.next();
                boolean isIsselected = device.isIsselected();
                if (!isIsselected) {
                    iterator1.remove();
                }
            }
            data.setListDevices(listDevices);
        }
    }


    /**
     * Updates only the toggle label. If every group's flag is true, the next tap unselects all;
     * otherwise it selects all. Device flags are not consulted, and an empty datas leaves the
     * label unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFullOrNoneSelectEvent(FullOrNoneSelect triggerScene) {
        if (datas != null && datas.size() > 0) {
            boolean isAllSelected = true;
            Iterator<Data> iterator = datas.iterator();
            while (iterator.hasNext()) {
                Data data = iterator.next();
                if (data.isIselected() == false) {
                    isAllSelected = false;
                    break;
                }
            }
            if (isAllSelected) {
                all_selected.setText(unSelectAll);
            } else {
                all_selected.setText(select_all);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no further event is delivered to this finishing
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Devices of the earlier selection, collected in onCreate; created here so the restore step
     * never finds it null.
     */
    List<Data.Device> fromDevices = new ArrayList<>();
}
