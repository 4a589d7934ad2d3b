/*
 * Adapter for the device rows inside one device-type group. Besides the group's device list, it
 * holds the group's Data object and the group's checkbox image, so that tapping a row can keep the
 * group's selected flag in step. Each tap flips the device's isselected flag and clears the group
 * flag or sets it once every device is selected. It then redraws the row icon and posts
 * FullOrNoneSelect on the default EventBus. Selection state lives in the shared Device and Data
 * objects rather than in the views.
 */
package com.dalranix.second.menred.my.groupcontrol;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.event.FullOrNoneSelect;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

class DeviceItemAdapter extends BaseAdapter {
    /**
     * The same list object the parent Data holds, so flags changed here are seen by
     * DeviceListAdapter.
     */
    List<GroupControlDevicesActivity.Data.Device> list;
    /**
     * Checkbox of the enclosing group row, updated directly from here without notifying the outer
     * adapter.
     */
    ImageView parentCheckBox;
    GroupControlDevicesActivity.Data parentEntity;

    public DeviceItemAdapter(List<GroupControlDevicesActivity.Data.Device> list, ImageView parentCheckBox, GroupControlDevicesActivity.Data parentEntity) {
        this.list = list;
        this.parentCheckBox = parentCheckBox;
        this.parentEntity = parentEntity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new view on every call and ignores convertView, so each row's listener is
        // bound to its own device.
        View view = View.inflate(MyApplication.context, R.layout.item_device_for_device_type, null);
        ImageView device_select = view.findViewById(R.id.device_select);
        TextView device_name = view.findViewById(R.id.device_name);
        TextView device_address = view.findViewById(R.id.device_address);
        GroupControlDevicesActivity.Data.Device  device = list.get(position);
        if (device != null) {
            String name = device.getName();//设备名称
            String floorname = device.getFloorname();//楼层
            String roomname = device.getRoomname();//房间
            boolean isselected = device.isIsselected();//是否被选择

            if (isselected) {//根据布尔值标识当前位置是否被选择图片
                device_select.setImageResource(R.mipmap.ic_blue_selected);
            } else {
                device_select.setImageResource(R.mipmap.ic_blue_unselected);
            }
            if (name!=null) {
                device_name.setText(name);
            }
            // Floor and room are joined without a separator, e.g. "1F" and "Kitchen" give
            // "1FKitchen"; if both are null the address keeps its layout text.
            if(floorname!=null&&roomname!=null){
                device_address.setText(floorname+roomname);
            } else if (floorname!=null&&roomname==null) {
                device_address.setText(floorname);
            } else if (roomname!=null&&floorname==null) {
                device_address.setText(roomname);
            }
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is toggled first, so every check below sees the new value.
                device.setIsselected(!device.isIsselected());
                if (!device.isIsselected()&&parentEntity.isIselected()) {//如果当前条目未被选择且父条目处于选中状态则将父条目更新为未选中
                    {
                        parentEntity.setIselected(false);
                        parentCheckBox.setImageResource(R.mipmap.rectangle_unselected);
                    }
                } else {
                    if(device.isIsselected()){//要是当前条目被选择到且当前所有条目都被选择到了同样要去更新父条目的图片状态
                        // Selecting the last unselected device selects the group, e.g. with 2 of 3
                        // selected, tapping the third sets the group flag and icon.
                        if (isChildAllSelected(list)) {
                            parentEntity.setIselected(true);
                            parentCheckBox.setImageResource(R.mipmap.ic_blue_rectangle_select);

                        }
                    }
                }
                if (device.isIsselected()) {
                    device_select.setImageResource(R.mipmap.ic_blue_selected);
                } else {
                    device_select.setImageResource(R.mipmap.ic_blue_unselected);
                }
                // Posted on every tap so subscribers can recompute the overall select-all state.
                EventBus.getDefault().post(new FullOrNoneSelect());
            }
        });
        return view;
    }

    /**
     * Stops at the first unselected device and returns true for an empty list.
     */
    private boolean isChildAllSelected(List<GroupControlDevicesActivity.Data.Device> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (!list.get(i).isIsselected()) {
                return false;
            }
        }
        return true;
    }
}
