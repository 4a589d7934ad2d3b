/*
 * Binds a list of device entries to rows that show each device's name and chosen setting, and
 * reports a tapped row's entry to the click callback.
 */
package com.dalranix.second.menred.scene;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalranix.second.menred.R;

import java.util.List;

/**
 * The devices of one kind in a room: name and chosen setting; a tap goes to the click listener.
 */
public class RoomDeviceChildAdapter extends BaseAdapter {
    private final List<RoomDeviceChildData> list;
    private final RoomDeviceChildClick click;
    private final Context mContext;

    public RoomDeviceChildAdapter(List<RoomDeviceChildData> list, RoomDeviceChildClick click, Context mContext) {
        this.list = list;
        this.click = click;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return list == null ? 0 : list.size();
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
        // Reuses a recycled row when given one; the layout is inflated only for new rows.
        View view = convertView != null ? convertView : View.inflate(mContext, R.layout.item_dp, null);
        RoomDeviceChildData data = list.get(position);
        ((TextView) view.findViewById(R.id.dp_name_tv)).setText(data.getName());
        ((TextView) view.findViewById(R.id.dp_value_tv)).setText(data.getParatemer());
        // The item_right view of the shared row layout is hidden for these rows.
        view.findViewById(R.id.item_right).setVisibility(View.GONE);
        // Rebound on every call so a recycled row reports its current entry, not the one it showed
        // before.
        view.setOnClickListener(v -> click.onRoomDeviceChildClick(data));
        return view;
    }
}
