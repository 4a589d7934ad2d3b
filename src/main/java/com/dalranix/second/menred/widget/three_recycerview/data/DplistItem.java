/*
 * Leaf row for one data point of a device in a scene. It takes a third of a grid row and uses a
 * center or bottom rounded background depending on whether it is its parent's last child. It shows
 * the data point's description and formatted value from the local database. Delete and edit taps
 * report the three layer indexes, then close the slide menu.
 */
package com.dalranix.second.menred.widget.three_recycerview.data;

import android.view.View;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.local.DbTools;
import com.dalranix.second.menred.entity.response.DownloadScene;
import com.dalranix.second.menred.entity.response.test.DPBean;
import com.dalranix.second.menred.util.LogTools;
import com.dalranix.second.menred.widget.three_recycerview.TreeItem;
import com.dalranix.second.menred.widget.three_recycerview.TreeRecyclerAdapter;
import com.dalranix.second.menred.widget.three_recycerview.ViewHolder;

public class DplistItem extends TreeItem<DownloadScene.PorfileBean.DevlistBean.DplistBean> {


    public TreeRecyclerAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.scene_dp_item;
    }

    @Override
    public int getSpanSize(int spanCount) {
        // This is integer division. A spanCount of 6 gives 2 and 4 gives 1, so three items share a
        // row evenly only when spanCount is a multiple of 3.
        return spanCount/3;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        adapter = (TreeRecyclerAdapter) holder.getBindingAdapter();
        // Which index gives the row's place among its siblings depends on depth: layer2Index when
        // layer2Counter is set, otherwise layer1Index. With 4 children, index 3 gets the bottom
        // background and indexes 0 to 2 get the center one.
        if (layer2Counter!=null) {
            if ((layer2Index == (parentItem.getChildCount() - 1))) {
                holder.setBackgroundRes(R.id.scene_data_ll, R.drawable.shadow_rectangle_bottom);
                holder.setBackgroundRes(R.id.delete_tv, R.drawable.shadow_rectangle_delete_bottom);
            } else {
                holder.setBackgroundRes(R.id.scene_data_ll, R.drawable.shadow_rectangle_center);
                holder.setBackgroundRes(R.id.delete_tv, R.drawable.shadow_rectangle_delete_center);
            }
        }else {
            if ((layer1Index == (parentItem.getChildCount() - 1))) {
                holder.setBackgroundRes(R.id.scene_data_ll, R.drawable.shadow_rectangle_bottom);
                holder.setBackgroundRes(R.id.delete_tv, R.drawable.shadow_rectangle_delete_bottom);
            } else {
                holder.setBackgroundRes(R.id.scene_data_ll, R.drawable.shadow_rectangle_center);
                holder.setBackgroundRes(R.id.delete_tv, R.drawable.shadow_rectangle_delete_center);
            }

        }

        //层2
        if (layer2Counter!=null) {

            // As for device rows, only the last layer-0 block passes false.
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
        LogTools.Logs("=场景异常==",data.getDeviceId()+"========="+data.getDpid());
        // Fetched from the local database on every bind, keyed by the device id and dp id.
        DPBean dp = DbTools.getDp(data.getDeviceId(), data.getDpid());
        // If no data point is found, the name and value views are cleared.
        if (dp!=null){
            //设置名称
            holder.setText(R.id.dp_name_tv,dp.getDesc());
            // The raw value is cast to Double before formatting. If the cast or the formatting
            // throws, the trace is printed and the value view keeps any text left from an earlier
            // binding of the holder.
            try {
                //设置值
                holder.setText(R.id.dp_value_tv, DbTools.getDpValue(data.getDeviceId(), data.getDpid(), (Double) data.getData()));
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            holder.setText(R.id.dp_name_tv, "");
            holder.setText(R.id.dp_value_tv, "");
        }

        holder.setOnClickListener(R.id.delete_tv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports all three indexes as they stand at tap time, then closes the slide menu.
                adapter.getmClickListerner().onDeleteDpListener(layer0Index,layer1Index, layer2Index);
                adapter.getSlideRecyclerView().closeMenu();
            }
        });
        // Tapping the edit area asks the listener to update this data point, then closes the slide
        // menu just as delete does.
        holder.setOnClickListener(R.id.dp_edit_LL, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.getmClickListerner().onUpdateDpListener(layer0Index, layer1Index,layer2Index);
                adapter.getSlideRecyclerView().closeMenu();
            }
        });
    }

}
