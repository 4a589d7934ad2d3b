/*
 * RecyclerView adapter for the outer level of a two-level device list. Each row is one device-type
 * group (Data) showing a localized type label, a device count, a group checkbox, an expand arrow
 * and an auto-height ListView whose rows come from DeviceItemAdapter. Tapping the right area
 * toggles the group's expand flag and the child list's visibility. Tapping the left area sets the
 * group and all its devices to the opposite of the group's current flag, posts FullOrNoneSelect
 * and rebinds every row. Expand and selection state are kept on the Data and Device objects, so
 * they are restored whenever a row is rebound or recycled.
 */
package com.dalranix.second.menred.my.groupcontrol;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.event.FullOrNoneSelect;
import com.dalranix.second.menred.view.AutoMesureHeightListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 二级列表的适配器
 */
class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<GroupControlDevicesActivity.Data> list;
    /**
     * Localized type labels, looked up once in the constructor from MyApplication.context so
     * binding does no resource lookups.
     */
    String airCondition, heating, freshAir, lighting, dimming, curtain, doorLock, music, dehumidify, heat_hump, air_switch, sensorDevice,securityDevice,airQuality2;

    public DeviceListAdapter(List<GroupControlDevicesActivity.Data> list) {
        this.list = list;
        airCondition = MyApplication.context.getString(R.string.air_condition);
        heating = MyApplication.context.getString(R.string.heating);
        freshAir = MyApplication.context.getString(R.string.fresh_air);
        lighting = MyApplication.context.getString(R.string.lighting);
        dimming = MyApplication.context.getString(R.string.dimming);
        curtain = MyApplication.context.getString(R.string.curtain);
        doorLock = MyApplication.context.getString(R.string.doorLock);
        music = MyApplication.context.getString(R.string.music);
        dehumidify = MyApplication.context.getString(R.string.dehumidify);
        heat_hump = MyApplication.context.getString(R.string.heat_pump);
        air_switch = MyApplication.context.getString(R.string.ACContactor);
        sensorDevice = MyApplication.context.getString(R.string.sensorDevice);
        securityDevice = MyApplication.context.getString(R.string.securityDevice);
        airQuality2 = MyApplication.context.getString(R.string.airQuality2);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(MyApplication.context, R.layout.item_device_list, null);
        final DeviceListAdapterViewholder viewholder = new DeviceListAdapterViewholder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,  int position) {
        DeviceListAdapterViewholder viewholder = (DeviceListAdapterViewholder) holder;
        GroupControlDevicesActivity.Data data = list.get(position);
        if (data != null) {
            String type = data.getType();  //设备类型的一个标识
            List<GroupControlDevicesActivity.Data.Device> list_devices = data.getListDevices();
            boolean isSelected = data.isIselected(); //是否被选择
            if (type != null) {
                // Maps each server type key to its label, e.g. "heatpump" to heat_hump and
                // "multimedia" to music.
                if (type.equals("aricondition")) { //空调
                    viewholder.type_name.setText(airCondition);
                } else if (type.equals("heating")) { //地暖
                    viewholder.type_name.setText(heating);
                } else if (type.equals("freshair")) { //新风
                    viewholder.type_name.setText(freshAir);
                } else if (type.equals("lighting")) { //灯光
                    viewholder.type_name.setText(lighting);
                }  else if (type.equals("curtain")) { //窗帘
                    viewholder.type_name.setText(curtain);
                } else if (type.equals("smartlock")) { //锁
                    viewholder.type_name.setText(doorLock);
                } else if (type.equals("multimedia")) {//多媒体
                    viewholder.type_name.setText(music);
                } else if (type.equals("airsensor")) { //空气质量
                    viewholder.type_name.setText(airQuality2);
                }else if (type.equals("security")) { //安防设备
                    viewholder.type_name.setText(securityDevice);
                } else if (type.equals("dehumi")) {//除湿机
                    viewholder.type_name.setText(dehumidify);
                } else if (type.equals("sensor")) {//传感器
                    viewholder.type_name.setText(sensorDevice);
                } else if (type.equals("dimming")) {//调光
                    viewholder.type_name.setText(dimming);
                } else if (type.equals("heatpump")) {//热泵
                    viewholder.type_name.setText(heat_hump);
                }
            }
            if (list_devices != null) {
                // Shows the device count, e.g. 3 devices display "(3个)".
                viewholder.device_number.setText("(" + list_devices.size() + "个)"); //点击某个设备类型展开列表后显示的该类型设备的设备个数
            }
            // The group checkbox reflects the stored group flag, which child taps may have changed
            // directly.
            if (isSelected) {  //父列表的成员是否被选择
                viewholder.image_device_type_select.setImageResource(R.mipmap.ic_blue_rectangle_select);
            } else {
                viewholder.image_device_type_select.setImageResource(R.mipmap.rectangle_unselected);
            }
            if (list_devices != null) {
                // A new child adapter is built on each bind and given this row's checkbox and
                // Data, so child taps update the group in place.
                DeviceItemAdapter deviceItemAdapter = new DeviceItemAdapter(list_devices,viewholder.image_device_type_select,data);
                viewholder.autoMesureHeightListView.setAdapter(deviceItemAdapter);
            }

            // Restores visibility and arrow from the stored flag; the arrow is turned 90 degrees
            // while expanded.
            if (data.isExpand()) { //判断成员是否处于展开状态
                viewholder.autoMesureHeightListView.setVisibility(View.VISIBLE);
                viewholder.up_down_arrow.setRotation(90);
            } else {
                viewholder.autoMesureHeightListView.setVisibility(View.GONE);
                viewholder.up_down_arrow.setRotation(0);
            }
            viewholder.right_view.setOnClickListener(new View.OnClickListener() { //点击右侧区域是进行列表的展开与收起
                @Override
                public void onClick(View v) {
                    // Decides from the list's current visibility and stores the new state in data,
                    // so a later rebind shows the same state.
                    if (viewholder.autoMesureHeightListView.getVisibility() == View.VISIBLE) {//收起

                        data.setExpand(false);
                        viewholder.autoMesureHeightListView.setVisibility(View.GONE);
                        viewholder.up_down_arrow.setRotation(0);
                    } else { //展开
                        data.setExpand(true);
                        viewholder.autoMesureHeightListView.setVisibility(View.VISIBLE);
                        viewholder.up_down_arrow.setRotation(90);
                    }
                }
            });
            viewholder.left_view.setOnClickListener(new View.OnClickListener() {//点击左侧区域时去处理其子列表的选择状态
                @Override
                public void onClick(View v) {
                    // E.g. a group that is not selected, with 2 of 3 devices selected: one tap
                    // selects the group and all 3 devices, and a second tap clears them all.
                    boolean iselected = data.isIselected();
                    if (iselected) { //如果父列表的数据成员处于选中状态
                        data.setIselected(false);//先将其自身置为未选中
                        for (int i = 0; list_devices != null && i < list_devices.size(); i++) {
                            //继而去把子列表所有成员的选中状态置为不选中状态
                            list_devices.get(i).setIsselected(false);
                        }
                    } else {
                        data.setIselected(true);
                        for (int i = 0; list_devices != null && i < list_devices.size(); i++) {
                            list_devices.get(i).setIsselected(true);
                        }
                    }
                    EventBus.getDefault().post(new FullOrNoneSelect());
                    // A full refresh rebinds every row and rebuilds the child adapters, so their
                    // icons show the new flags.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the backing list itself, so callers read the current selection flags from it.
     */
    public List<GroupControlDevicesActivity.Data> getList() {
        return list;
    }

    /**
     * Holds one group row's views; left_view and right_view are the separate tap areas for
     * selecting and expanding.
     */
    class DeviceListAdapterViewholder extends RecyclerView.ViewHolder {
        ImageView image_device_type_select, up_down_arrow;
        TextView type_name, device_number;
        AutoMesureHeightListView autoMesureHeightListView;
        View left_view, right_view;

        public DeviceListAdapterViewholder(View view) {
            super(view);
            image_device_type_select = (ImageView) view.findViewById(R.id.typ_select);
            up_down_arrow = (ImageView) view.findViewById(R.id.up_down_arrow);
            type_name = (TextView) view.findViewById(R.id.device_type_name);
            device_number = (TextView) view.findViewById(R.id.device_number);
            autoMesureHeightListView = (AutoMesureHeightListView) view.findViewById(R.id.list_view);
            left_view = view.findViewById(R.id.left_view);
            right_view = view.findViewById(R.id.right_view);

        }
    }
}
