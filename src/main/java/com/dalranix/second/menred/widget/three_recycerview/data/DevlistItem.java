/*
 * Group row for one device in a scene list. It starts collapsed and builds one child item per
 * entry of the bean's dplist. On bind, it picks a rounded background from its layer counters and
 * fills the icon, name, floor and room from the local database. Add and delete taps go to the
 * adapter's click listener along with the row's layer indexes.
 */
package com.dalranix.second.menred.widget.three_recycerview.data;

import android.util.Log;
import android.view.View;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.DeviceType;
import com.dalranix.second.menred.entity.local.DbTools;
import com.dalranix.second.menred.entity.response.DownloadScene;
import com.dalranix.second.menred.entity.response.test.Device;
import com.dalranix.second.menred.widget.three_recycerview.ItemHelperFactory;
import com.dalranix.second.menred.widget.three_recycerview.TreeItem;
import com.dalranix.second.menred.widget.three_recycerview.TreeItemGroup;
import com.dalranix.second.menred.widget.three_recycerview.TreeRecyclerAdapter;
import com.dalranix.second.menred.widget.three_recycerview.ViewHolder;

import java.util.List;

public class DevlistItem extends TreeItemGroup<DownloadScene.PorfileBean.DevlistBean> {

    /**
     * Reassigned on every bind from the holder's binding adapter. The click handlers read this
     * field later, so they reach whichever adapter bound the item last.
     */
    public TreeRecyclerAdapter adapter;
    @Override
    protected void init() {
        super.init();
        // Calls setExpand(false) during construction, so the row starts collapsed.
        setExpand(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.scene_device_item;
    }

    @Override
    public List<TreeItem> initChild(DownloadScene.PorfileBean.DevlistBean bean) {
        // Turns each data point of the device into a child item, passing this group to the
        // factory.
        return ItemHelperFactory.createItems(bean.dplist,this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        adapter = (TreeRecyclerAdapter) holder.getBindingAdapter();
        // A null layer2Counter means the row sits at layer 1, so layer1Counter picks the shape. A
        // value of 0 gets the fully rounded background; anything else gets top-only rounding. The
        // delete button's background is kept matched to the row.
        if (layer2Counter==null){
            if(layer1Counter==0){
                holder.setBackgroundRes(R.id.rectangle_bg,R.drawable.shadow_rectangle_all);
                holder.setBackgroundRes(R.id.delete_tv,R.drawable.shadow_rectangle_delete_all);
            }else {
                holder.setBackgroundRes(R.id.rectangle_bg,R.drawable.shadow_rectangle_top);
                holder.setBackgroundRes(R.id.delete_tv,R.drawable.shadow_rectangle_delete_top);



            }
        }else {
            if (layer2Counter == 0){
                holder.setBackgroundRes(R.id.rectangle_bg,R.drawable.shadow_rectangle_all);
                holder.setBackgroundRes(R.id.delete_tv,R.drawable.shadow_rectangle_delete_all);
            }else {
                holder.setBackgroundRes(R.id.rectangle_bg,R.drawable.shadow_rectangle_top);
                holder.setBackgroundRes(R.id.delete_tv,R.drawable.shadow_rectangle_delete_top);
            }

        }



        //层2
        if (layer2Counter!=null) {

            // Only the last layer-0 block passes false, where index + 1 equals layer0Counter. With
            // layer0Counter 3, index 2 passes false and indexes 0 and 1 pass true.
            if ((layer0Index+1)==layer0Counter){
                holder.setInVisible(R.id.scen_delay_jishi_line,false);
            }else
                holder.setInVisible(R.id.scen_delay_jishi_line,true);

            //隐藏分割线
            holder.setVisible(R.id.split_view_for_two,false);
        }else {
            //层1
            holder.setVisible(R.id.scen_delay_jishi_line_ll,false);
        }
        Log.e("hh","================data.devid:"+data.devid);
        // The device is looked up by id on every bind to fill the icon, name and place text.
        Device device = DbTools.getDeviceById(data.devid);
        //设置类型图标
        holder.setBackgroundRes(R.id.image_function_type, DeviceType.getLogoForDevice(device.type));
        //设置名称
        holder.setText(R.id.device_name_tv,device.name);
        //设置房名
        holder.setText(R.id.place_tv,"（" + device.floorname +  device.roomname+"）");
        holder.setOnClickListener(R.id.add_dp_iv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The indexes are read when the view is tapped, not when it is bound, so the
                // callback gets the field values current at click time.
                adapter.getmClickListerner().onAddDpListener(layer0Index,layer1Index);
            }
        });
        holder.setOnClickListener(R.id.delete_tv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.getmClickListerner().onDeleteDeviceListener(layer0Index,layer1Index);
                // After the listener is told, the slide-out menu holding the delete button is
                // closed.
                adapter.getSlideRecyclerView().closeMenu();
            }
        });
    }
}
