/*
 * Feeds a RecyclerView with history-device records and picks a layout for each position from a
 * fixed position table. Positions 0 and 9 use FirstViewHolder layouts, and the others up to 25
 * cycle through four SecondViewHolder layouts. Each bind counts "Empty" records at positions 1 to
 * 8 and tells the box listener to show its box when all eight are empty, or to hide it otherwise.
 * Bound device rows get a name and an icon chosen from the record's device_type string, plus a
 * click handler that routes scenes to openScene and known device types to gotoDevice. The list
 * must hold HistoryEquipmentDatabase entries, at least nine of them, because every bind reads
 * positions 1 to 8.
 */
package com.quavalor;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.HistoryEquipmentDatabase;
import com.dalranix.second.menred.util.DisplayUtil;

import java.util.List;

/**
 * 历史设备
 */
public class FiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list shared by item counting, binding and getEmptyCount; every entry read is cast to
     * HistoryEquipmentDatabase, so any other element type fails with a ClassCastException at bind
     * time.
     */
    List<Object> dataList = null;

    /**
     * Receives showBox or hideBox on every bind without a null check, so it must be set before the
     * list is displayed.
     */
    BoxStateListener boxStateListener = null;

    /**
     * Target of item clicks; it is only called when a non-Empty scene or a listed device type is
     * tapped, and it must be non-null by then.
     */
    GotoActivityListener gotoActivityListener = null;

    public List<Object> getDataList() {
        return dataList;
    }

    /**
     * Only swaps the reference; the RecyclerView does not redraw until one of the adapter's notify
     * methods is called.
     */
    public void setDataList(List<Object> dataList) {
        this.dataList = dataList;
    }

    /**
     * Click callbacks: gotoDevice receives the record's device_id, protocol_id and type string
     * unchanged, while openScene receives a scene record's device_id as the scene id.
     */
    public interface GotoActivityListener{

        public void gotoDevice(int deviceId, int protocolId, String deviceType);

        public void openScene(int scene_id);

    }


    /**
     * Stores all three references as given; none is copied or checked.
     */
    public FiveAdapter(List<Object> dataList, BoxStateListener boxStateListener, GotoActivityListener gotoActivityListener){
        this.dataList = dataList;
        this.boxStateListener = boxStateListener;
        this.gotoActivityListener = gotoActivityListener;
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = null;

        // The size values below are computed but not used for the layouts
        int space = DisplayUtil.dip2px(MyApplication.context,45);
        int itemWidth = DisplayUtil.dip2px(MyApplication.context,80) * 5 / 4;

        int replayHeight = DisplayUtil.dip2px(MyApplication.context,121);

        int widthScreen = DisplayUtil.getScreenWidth();
        int startSpace = (widthScreen - itemWidth * 4) / 5;

        int screenWidth = DisplayUtil.getScreenWidth() / 4;
        int itemBottomTextHeight = DisplayUtil.getScreenWidth() / 4;

        int screenTotalWidth = DisplayUtil.getScreenWidth() / 4;

        if (space > itemWidth) {
            DisplayUtil.dip2px(MyApplication.context,121);
        }

        // View type to layout: 1 uses first_item_layout and 6 uses third_item_layout, both with
        // FirstViewHolder; 2 to 5 use SecondViewHolder, with 4 and 5 sharing second_item_layout.
        // Type 7, returned for positions past 25, matches no case.
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.first_item_layout, parent, false);
                holder = new FirstViewHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.five_item_layout, parent, false);
                holder = new SecondViewHolder(view);
                break;
            case 3:
                view = inflater.inflate(R.layout.fourth_item_layout, parent, false);
                holder = new SecondViewHolder(view);
                break;
            case 4:
                view = inflater.inflate(R.layout.second_item_layout, parent, false);
                holder = new SecondViewHolder(view);
                break;
            case 5:
                view = inflater.inflate(R.layout.second_item_layout, parent, false);
                holder = new SecondViewHolder(view);
                break;
            case 6:
                view = inflater.inflate(R.layout.third_item_layout, parent, false);
                holder = new FirstViewHolder(view);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Runs on every bind, so the box state is re-evaluated whenever any row is bound, not only
        // when the data changes; 8 means all of positions 1 to 8 are Empty.
        if(getEmptyCount() == 8){
            boxStateListener.showBox();
        }else{
            boxStateListener.hideBox();
        }

        // The record is read and cast for every position, including 0 and 9, whose holders never
        // receive this data.
        HistoryEquipmentDatabase historyEquipmentDatabase = (HistoryEquipmentDatabase) dataList.get(position);
        final int device_id = historyEquipmentDatabase.getDevice_id();
        final int protocol_id = historyEquipmentDatabase.getProtocol_id();
        final String device_name = historyEquipmentDatabase.getDevice_name();
        final String sos = historyEquipmentDatabase.getSos();
        final int icon = historyEquipmentDatabase.getIcon();
        final String device_type = historyEquipmentDatabase.getDevice_type();

        // Only view types 2 to 5 are filled in; positions 0 and 9 (types 1 and 6) keep whatever
        // their layouts contain.
        int type = getItemViewType(position);
        switch (type){
            case 2:
                SecondViewHolder viewHoldertwo = (SecondViewHolder) holder;
                setData(viewHoldertwo,protocol_id,device_name,icon,device_type,sos);
                setListener(viewHoldertwo, device_type, device_id, protocol_id);
                break;
            case 3:
                SecondViewHolder viewHolderthree = (SecondViewHolder) holder;
                setData(viewHolderthree,protocol_id,device_name,icon,device_type,sos);
                setListener(viewHolderthree, device_type, device_id, protocol_id);
                break;
            case 4:
                SecondViewHolder viewHolderfour = (SecondViewHolder) holder;
                setData(viewHolderfour,protocol_id,device_name,icon,device_type,sos);
                setListener(viewHolderfour, device_type, device_id, protocol_id);
                break;
            case 5:
                SecondViewHolder viewHolderfive = (SecondViewHolder) holder;
                setData(viewHolderfive,protocol_id,device_name,icon,device_type,sos);
                setListener(viewHolderfive, device_type, device_id, protocol_id);
                break;
        }


    }

    /**
     * Each bind installs a fresh listener over the previous one, so a recycled holder always
     * clicks through with the values captured from its latest record.
     */
    private void setListener(SecondViewHolder viewHolder, final String device_type, final int device_id, final int protocol_id){
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "Empty" does nothing and "scene" opens a scene by device_id; the sixteen listed
                // device types all call gotoDevice with the same arguments, and any other type, or
                // a different case such as "scene" written as "Scene", only shows a short toast.
                // device_type must be non-null, because equals is called on it.
                if(device_type.equals("Empty")){
                    // empty slot: nothing to open
                }else if(device_type.equals("scene")){
                    gotoActivityListener.openScene(device_id);
                }else if(device_type.equals("aricondition")){
                    gotoActivityListener.gotoDevice(device_id,protocol_id,device_type);
                }else if(device_type.equals("heating")){
                    gotoActivityListener.gotoDevice(device_id,protocol_id,device_type);
                }else if(device_type.equals("freshair")){
                    gotoActivityListener.gotoDevice(device_id,protocol_id,device_type);
                }else if(device_type.equals("lighting")){
                    gotoActivityListener.gotoDevice(device_id,protocol_id,device_type);
                }else if(device_type.equals("curtain")){
                    gotoActivityListener.gotoDevice(device_id,protocol_id,device_type);
                }else if(device_type.equals("smartlock")){
                    gotoActivityListener.gotoDevice(device_id,protocol_id,device_type);
                }else if(device_type.equals("multimedia")){
                    gotoActivityListener.gotoDevice(device_id,protocol_id,device_type);
                }else if(device_type.equals("airsensor")){
                    gotoActivityListener.gotoDevice(device_id,protocol_id,device_type);
                }else if(device_type.equals("security")){
                    gotoActivityListener.gotoDevice(device_id,protocol_id,device_type);
                }else if(device_type.equals("dehumi")){
                    gotoActivityListener.gotoDevice(device_id,protocol_id,device_type);
                }else if(device_type.equals("heatpump")){
                    gotoActivityListener.gotoDevice(device_id,protocol_id,device_type);
                }else if(device_type.equals("acb")){
                    gotoActivityListener.gotoDevice(device_id,protocol_id,device_type);
                }else if(device_type.equals("mrdqlg")){
                    gotoActivityListener.gotoDevice(device_id,protocol_id,device_type);
                }else if(device_type.equals("mrdqlgroom")){
                    gotoActivityListener.gotoDevice(device_id,protocol_id,device_type);
                }else if(device_type.equals("cinema")){
                    gotoActivityListener.gotoDevice(device_id,protocol_id,device_type);
                }else if(device_type.equals("sensor")){
                    gotoActivityListener.gotoDevice(device_id,protocol_id,device_type);
                }else {
                    Toast.makeText(MyApplication.context,"未知类型设备",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    /**
     * Holders are recycled, so an "Empty" record hides the whole item with GONE and every other
     * branch sets VISIBLE again; without that reset, a slot reused after an Empty record would
     * stay hidden.
     */
    private void setData(SecondViewHolder viewHoldertwo, int protocol_id, String device_name, int icon, String device_type, String sos) {

        if(device_type.equals("Empty")){
            viewHoldertwo.itemView.setVisibility(View.GONE);
        }else if(device_type.equals("scene")){
            viewHoldertwo.itemView.setVisibility(View.VISIBLE);
            setSceneName(device_name, viewHoldertwo);
            setSceneImage(icon, viewHoldertwo);
            // The sos badge appears only when sos is exactly "en"; the isEmpty check keeps a null
            // sos from reaching equals. Only this scene branch changes image_sos.
            if(!TextUtils.isEmpty(sos) && sos.equals("en")){
                viewHoldertwo.image_sos.setVisibility(View.VISIBLE);
            }else{
                viewHoldertwo.image_sos.setVisibility(View.GONE);
            }
        }else if(device_type.equals("aricondition")){
            viewHoldertwo.itemView.setVisibility(View.VISIBLE);
            setDeviceName(device_name, viewHoldertwo);
            // For aricondition, heating and freshair, protocol_id 6 replaces the type icon with
            // history_device_428; any other protocol keeps the type's own icon.
            if(protocol_id == 6){
                viewHoldertwo.image.setImageResource(R.mipmap.history_device_428);
            }else{
                viewHoldertwo.image.setImageResource(R.mipmap.history_device_air_condition);
            }
        }else if(device_type.equals("heating")){
            viewHoldertwo.itemView.setVisibility(View.VISIBLE);
            setDeviceName(device_name, viewHoldertwo);
            if(protocol_id == 6){
                viewHoldertwo.image.setImageResource(R.mipmap.history_device_428);
            }else{
                viewHoldertwo.image.setImageResource(R.mipmap.history_device_heating);
            }
        }else if(device_type.equals("freshair")){
            viewHoldertwo.itemView.setVisibility(View.VISIBLE);
            setDeviceName(device_name, viewHoldertwo);
            if(protocol_id == 6){
                viewHoldertwo.image.setImageResource(R.mipmap.history_device_428);
            }else{
                viewHoldertwo.image.setImageResource(R.mipmap.history_device_fresh_air);
            }
        }else if(device_type.equals("lighting")){
            viewHoldertwo.itemView.setVisibility(View.VISIBLE);
            setDeviceName(device_name, viewHoldertwo);
            viewHoldertwo.image.setImageResource(R.mipmap.history_device_lighting);
        }else if(device_type.equals("curtain")){
            viewHoldertwo.itemView.setVisibility(View.VISIBLE);
            setDeviceName(device_name, viewHoldertwo);
            viewHoldertwo.image.setImageResource(R.mipmap.history_device_curtain);
        }else if(device_type.equals("smartlock")){
            viewHoldertwo.itemView.setVisibility(View.VISIBLE);
            setDeviceName(device_name, viewHoldertwo);
            viewHoldertwo.image.setImageResource(R.mipmap.history_device_lock);
        }else if(device_type.equals("multimedia")){
            viewHoldertwo.itemView.setVisibility(View.VISIBLE);
            setDeviceName(device_name, viewHoldertwo);
            // Multimedia records with protocol_id 702 get their own icon; every other protocol
            // shows the music icon.
            if(protocol_id == 702){
                viewHoldertwo.image.setImageResource(R.mipmap.history_device_sheng_bi_ke);
            }else{
                viewHoldertwo.image.setImageResource(R.mipmap.history_device_music);
            }
        }else if(device_type.equals("airsensor")){
            viewHoldertwo.itemView.setVisibility(View.VISIBLE);
            setDeviceName(device_name, viewHoldertwo);
            viewHoldertwo.image.setImageResource(R.mipmap.history_device_air_sensor);
        }else if(device_type.equals("security")){
            viewHoldertwo.itemView.setVisibility(View.VISIBLE);
            setDeviceName(device_name, viewHoldertwo);
            viewHoldertwo.image.setImageResource(R.mipmap.history_device_security);
        }else if(device_type.equals("dehumi")){
            viewHoldertwo.itemView.setVisibility(View.VISIBLE);
            setDeviceName(device_name, viewHoldertwo);
            viewHoldertwo.image.setImageResource(R.mipmap.history_device_dehumi);
        }else if(device_type.equals("heatpump")){
            viewHoldertwo.itemView.setVisibility(View.VISIBLE);
            setDeviceName(device_name, viewHoldertwo);
            viewHoldertwo.image.setImageResource(R.mipmap.history_device_heatpump);
        }else if(device_type.equals("acb")){
            viewHoldertwo.itemView.setVisibility(View.VISIBLE);
            setDeviceName(device_name, viewHoldertwo);
            viewHoldertwo.image.setImageResource(R.mipmap.ic_air_switch_type);
        }else if(device_type.equals("mrdqlg")){
            viewHoldertwo.itemView.setVisibility(View.VISIBLE);
            setDeviceName(device_name, viewHoldertwo);
            viewHoldertwo.image.setImageResource(R.mipmap.history_device_mrdqlg_center);
        }else if(device_type.equals("mrdqlgroom")){
            viewHoldertwo.itemView.setVisibility(View.VISIBLE);
            setDeviceName(device_name, viewHoldertwo);
            viewHoldertwo.image.setImageResource(R.mipmap.history_device_mrdqlg_room);
        }else if(device_type.equals("cinema")){
            viewHoldertwo.itemView.setVisibility(View.VISIBLE);
            setDeviceName(device_name, viewHoldertwo);
            viewHoldertwo.image.setImageResource(R.mipmap.history_device_cinem);
        }else {
            viewHoldertwo.itemView.setVisibility(View.VISIBLE);
            setDeviceName(device_name, viewHoldertwo);
            viewHoldertwo.image.setImageResource(R.mipmap.history_device_air_switch);
        }

    }

    private void setDeviceName(String device_name, SecondViewHolder viewHolder){
        viewHolder.name.setText(device_name);
    }

    private void setSceneImage(int icon, SecondViewHolder viewHolder){
        // Icons 1000 to 1007 map to the resource with the same number; any other value, for
        // example 1010 or 0, falls back to the 1000 image.
        switch (icon){
            case 1000:
                viewHolder.image.setImageResource(R.mipmap.history_device_1000);
                break;
            case 1001:
                viewHolder.image.setImageResource(R.mipmap.history_device_1001);
                break;
            case 1002:
                viewHolder.image.setImageResource(R.mipmap.history_device_1002);
                break;
            case 1003:
                viewHolder.image.setImageResource(R.mipmap.history_device_1003);
                break;
            case 1004:
                viewHolder.image.setImageResource(R.mipmap.history_device_1004);
                break;
            case 1005:
                viewHolder.image.setImageResource(R.mipmap.history_device_1005);
                break;
            case 1006:
                viewHolder.image.setImageResource(R.mipmap.history_device_1006);
                break;
            case 1007:
                viewHolder.image.setImageResource(R.mipmap.history_device_1007);
                break;
            default:
                viewHolder.image.setImageResource(R.mipmap.history_device_1000);
                break;
        }
    }

    private void setSceneName(String sceneName, SecondViewHolder viewHolder){
        viewHolder.name.setText(sceneName);
    }


    @Override
    public int getItemCount() {
        // The count is the full list size, but getItemViewType only assigns layouts through
        // position 25; later positions get type 7.
        return dataList.size();
    }

    /**
     * 获取空设备数量（位置1到8）
     * @return
     */
    public int getEmptyCount(){
        // Counter range is 0 to 8, one for each Empty record among the eight slots checked.
        int i = 0;
        // j runs from 1 to 8 inclusive and skips position 0; a list with fewer than nine entries
        // throws IndexOutOfBoundsException here, which also breaks every bind, because
        // onBindViewHolder calls this first.
        for(int j = 1; j < 9; j ++){
            HistoryEquipmentDatabase historyEquipmentDatabase = (HistoryEquipmentDatabase) dataList.get(j);
            String device_type = historyEquipmentDatabase.getDevice_type();
            if(device_type.equals("Empty")){
                i++;
            }
        }
        return i;
    }

    public float getSpace(){
        // Returns 30dp converted through DisplayUtil.dip2px; getItemWidth uses it as the total
        // horizontal margin.
        return DisplayUtil.dip2px(MyApplication.context,30);
    }

    public int getItemWidth(){
        // Splits the screen width minus the margin into four columns and truncates the result; for
        // example, a width of 1080 and a space of 90 give (1080 - 90) / 4 = 247.5, which becomes
        // 247.
        return (int) (((MyApplication.context.getResources().getDisplayMetrics().widthPixels - getSpace()) / 4f));
    }

    public int getItemBottomTextHeight(){
        // 111dp converted through dip2px and truncated to an int.
        return (int) DisplayUtil.dip2px(MyApplication.context, 111);
    }

    @Override
    public int getItemViewType(int position) {
        // Position table: 0 gives 1 and 9 gives 6; positions 1 to 8 and 10 to 25 cycle through 2,
        // 3, 4, 5 in groups of four, so position 14 gives 2 and position 23 gives 3. Anything
        // else, including positions past 25 or negative positions, gives 7.
        if(position == 0){
            return 1;
        }else if(position == 1){
            return 2;
        }else if(position == 2){
            return 3;
        }else if(position == 3){
            return 4;
        }else if(position == 4){
            return 5;
        }else if(position == 5){
            return 2;
        }else if(position == 6){
            return 3;
        }else if(position == 7){
            return 4;
        }else if(position == 8){
            return 5;
        }else if(position == 9){
            return 6;
        }else if(position == 10){
            return 2;
        }else if(position == 11){
            return 3;
        }else if(position == 12){
            return 4;
        }else if(position == 13){
            return 5;
        }else if(position == 14){
            return 2;
        }else if(position == 15){
            return 3;
        }else if(position == 16){
            return 4;
        }else if(position == 17){
            return 5;
        }else if(position == 18){
            return 2;
        }else if(position == 19){
            return 3;
        }else if(position == 20){
            return 4;
        }else if(position == 21){
            return 5;
        }else if(position == 22){
            return 2;
        }else if(position == 23){
            return 3;
        }else if(position == 24){
            return 4;
        }else if(position == 25){
            return 5;
        }
        return 7;
    }
}
