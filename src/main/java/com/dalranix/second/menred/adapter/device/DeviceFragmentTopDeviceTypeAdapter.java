/*
 * Draws a strip of type tabs from TopTypeData. Each tab gets a display name, plus a selected state
 * and an accent or plain text colour from its isSelect flag. The adapter never changes the flags
 * itself. A tap reports the tab's position, its place on the screen and its width to
 * TopTypeAdapterListener, which can update the flags and notify. getTopTypeDataList returns the
 * same list the adapter draws from.
 */
package com.dalranix.second.menred.adapter.device;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapterdata.TopTypeData;
import com.dalranix.second.menred.listener.TopTypeAdapterListener;

import java.util.List;

/**
 * The dashboard's device-type bar: one tab per type, the selected one marked; a tap tells the
 * listener the tab's position, place on the screen and width.
 */
public class DeviceFragmentTopDeviceTypeAdapter extends RecyclerView.Adapter<DeviceFragmentTopDeviceTypeAdapter.Holder> {
    private final List<TopTypeData> topTypeDataList;
    private final TopTypeAdapterListener listener;

    public DeviceFragmentTopDeviceTypeAdapter(List<TopTypeData> topTypeDataList, TopTypeAdapterListener listener) {
        this.topTypeDataList = topTypeDataList;
        this.listener = listener;
    }

    public List<TopTypeData> getTopTypeDataList() {
        return topTypeDataList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_top_type, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TopTypeData data = topTypeDataList.get(position);
        holder.name.setText(typeName(holder.itemView, data.getType()));
        holder.name.setSelected(data.isSelect());
        // The selected state and the colour both come from the same flag, so they change together
        // on each rebind.
        holder.name.setTextColor(holder.itemView.getResources().getColor(data.isSelect() ? R.color.screens_accent : R.color.screens_text));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // location receives the view's left and top in screen pixels. It is read at tap
                // time, so it reflects any scrolling of the strip.
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // getAdapterPosition is read at tap time and can be -1 while the row is being
                // removed.
                listener.onItemClick(holder.getAdapterPosition(), location, v.getWidth());
            }
        });
    }

    /** The tab's title: the type's entry of R.array.dashboard_type_names, else the type itself. */
    private static String typeName(View view, String type) {
        // The two arrays are matched by index: dashboard_types[i] is the key and
        // dashboard_type_names[i] is its title, so names needs at least as many entries as types.
        // For example, a type equal to types[2] shows names[2]. A type found nowhere, or null, is
        // shown as it stands.
        String[] types = view.getResources().getStringArray(R.array.dashboard_types);
        String[] names = view.getResources().getStringArray(R.array.dashboard_type_names);
        for (int i = 0; i < types.length; i++) {
            if (types[i].equals(type)) {
                return names[i];
            }
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return topTypeDataList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.type_name);
        }
    }
}
