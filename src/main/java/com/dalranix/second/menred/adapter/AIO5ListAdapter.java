/*
 * Shows one list row per device, with a label built from the device's floor, room and name, plus
 * the room count and child-device count from its child info. A null list gives no rows, and
 * getItem returns null for it. getView reuses recycled rows through a ViewHolder kept in the
 * view's tag.
 */
package com.dalranix.second.menred.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;

import java.util.List;

public class AIO5ListAdapter extends BaseAdapter {

    /**
     * Held by reference, so changes to the caller's list appear on the next redraw. It may be
     * null.
     */
    List<ProjectListResponse.Device> parentDevices;

    public AIO5ListAdapter(List<ProjectListResponse.Device> parentDevices) {
        this.parentDevices = parentDevices;
    }

    @Override
    public int getCount() {
        if (parentDevices != null) {
            return parentDevices.size();
        }
        return 0;
    }

    @Override
    public ProjectListResponse.Device getItem(int position) {
        if (parentDevices != null) {
            return parentDevices.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when there is no recycled view. The holder is stored in the
        // tag so later binds skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aio5, null);
            holder.name = convertView.findViewById(R.id.name);
            holder.numb_room_value = convertView.findViewById(R.id.numb_room_value);
            holder.numb_device_value = convertView.findViewById(R.id.numb_device_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        freshUI(holder, parentDevices.get(position));

        return convertView;
    }

    private void freshUI(ViewHolder holder, ProjectListResponse.Device device) {
        // The three parts are joined with no separator, so floor "1F", room "Hall" and name "A"
        // give "1FHall A" without the space, that is "1FHallA".
        holder.name.setText(device.getFloorname() + device.getRoomname() + device.getName());
        ProjectListResponse.Device.ChildInfo childInfo = device.getmChildInfo();
        // The count is turned into a String first, because TextView.setText(int) would treat a
        // bare int as a string resource id.
        holder.numb_room_value.setText(childInfo.getRoomNum() + "");
        holder.numb_device_value.setText(childInfo.getChildNum() + "");
    }


    static class ViewHolder {
        TextView name;
        TextView numb_room_value;
        TextView numb_device_value;
    }
}
