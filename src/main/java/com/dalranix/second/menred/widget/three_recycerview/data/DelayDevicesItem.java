package com.dalranix.second.menred.widget.three_recycerview.data;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.scene.NSceneEditActivity;
import com.dalranix.second.menred.widget.three_recycerview.ItemHelperFactory;
import com.dalranix.second.menred.widget.three_recycerview.TreeItem;
import com.dalranix.second.menred.widget.three_recycerview.TreeItemGroup;
import com.dalranix.second.menred.widget.three_recycerview.TreeRecyclerAdapter;
import com.dalranix.second.menred.widget.three_recycerview.ViewHolder;

import java.util.List;

/**
 * A delay group of a scene: the time after the start of the scene at which its devices are set;
 * its children are the devices. Tapping the time changes the delay, "add device" adds devices.
 */
public class DelayDevicesItem extends TreeItemGroup<NSceneEditActivity.DelayDevices> {

    @Override
    public int getLayoutId() {
        return R.layout.scene_delay_item;
    }

    @Override
    protected List<TreeItem> initChild(NSceneEditActivity.DelayDevices data) {
        return ItemHelperFactory.createItems(data.getDevices(), this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        TreeRecyclerAdapter adapter = (TreeRecyclerAdapter) holder.getBindingAdapter();
        holder.setText(R.id.delay_time_tv, delayText(data.getDelayTime()));
        holder.setOnClickListener(R.id.delay_time_tv, v -> adapter.getmClickListerner().onUpdateDelayListener(layer0Index));
        holder.setOnClickListener(R.id.add_device_tv, v -> adapter.getmClickListerner().onAddDeviceListener(layer0Index));
    }

    /** "Immediately", or the delay after the start of the scene in minutes and seconds. */
    static String delayText(int seconds) {
        if (seconds == 0) {
            return MyApplication.context.getString(R.string.immediatelyCarriedOut);
        }
        String minute = MyApplication.context.getString(R.string.minute);
        String second = MyApplication.context.getString(R.string.second);
        return (seconds >= 60 ? seconds / 60 + minute : "") + (seconds % 60 != 0 ? seconds % 60 + second : "");
    }
}
