/*
 * Builds one expandable row per RoomDeviceData for a ListView. Each row shows a marker when the
 * item's all-device parameter string is non-empty, a label and icon picked from its type string,
 * and a nested ListView of child devices backed by RoomDeviceChildAdapter with the shared click
 * callback. Tapping a row toggles that nested list and rotates its arrow.
 */
package com.dalranix.second.menred.scene;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.util.Utility;

import java.util.List;

public class RoomDeviceAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Read when each row is built, so replacing it through the setter only affects rows built
     * afterwards.
     */
    RoomDeviceChildClick roomDeviceChildClick;
    /**
     * getCount, getItem and getView read this list directly, so it must be non-null and positions
     * must be in range.
     */
    List<RoomDeviceData> list;

    public RoomDeviceAdapter(List<RoomDeviceData> list, RoomDeviceChildClick roomDeviceChildClick, Context mContext) {
        this.list = list;
        this.roomDeviceChildClick = roomDeviceChildClick;
        this.mContext = mContext;
    }

    public List<RoomDeviceData> getList() {
        return list;
    }

    public void setList(List<RoomDeviceData> list) {
        this.list = list;
    }

    public RoomDeviceChildClick getRoomDeviceChildClick() {
        return roomDeviceChildClick;
    }

    public void setRoomDeviceChildClick(RoomDeviceChildClick roomDeviceChildClick) {
        this.roomDeviceChildClick = roomDeviceChildClick;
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
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RoomDeviceData roomDeviceData = list.get(position);
        String type = roomDeviceData.getType();
        String all_device_paratemer = roomDeviceData.getAll_device_paratemer();
        List<RoomDeviceChildData> roomDeviceChildDataList = roomDeviceData.getRoomDeviceChildDataList();
        // convertView is never reused, so every call inflates a fresh row and a new child adapter,
        // and rows always start in the layout's default expanded or collapsed state.
        View roomDeviceView = View.inflate(mContext, R.layout.room_device_item, null);
        ImageView blue_circle_chuang_lian = roomDeviceView.findViewById(R.id.blue_circle_chuang_lian);
        ImageView image_function_type = roomDeviceView.findViewById(R.id.image_function_type);
        TextView functionname = roomDeviceView.findViewById(R.id.functionname);
        ImageView right_arrow = roomDeviceView.findViewById(R.id.right_arrow);
        // A null or empty string hides the marker; INVISIBLE still reserves its space in the
        // layout.
        if (all_device_paratemer != null && all_device_paratemer.length() > 0) {
            blue_circle_chuang_lian.setVisibility(View.VISIBLE);
        } else {
            blue_circle_chuang_lian.setVisibility(View.INVISIBLE);
        }
        ListView child_list_view = roomDeviceView.findViewById(R.id.child_list_view);

        // Matching is exact and case-sensitive; a null or unmatched type keeps the layout's
        // default text and icon, and "smartlock", "airsensor", "sensor" and "acb" set only the
        // label, leaving the default icon.
        if (type != null) {
            if (type.equals("aricondition")) {
                functionname.setText("空调");
                image_function_type.setImageResource(R.mipmap.ic_an_fang_type);
            } else if (type.equals("heating")) {
                functionname.setText("地暖");
                image_function_type.setImageResource(R.mipmap.ic_di_nuan_type);
            } else if (type.equals("freshair")) {
                functionname.setText("新风");
                image_function_type.setImageResource(R.mipmap.ic_xin_feng_type);
            } else if (type.equals("lighting")) {
                functionname.setText("灯光");
                image_function_type.setImageResource(R.mipmap.ic_deng_guang_type);
            } else if (type.equals("curtain")) {
                functionname.setText("窗帘");
                image_function_type.setImageResource(R.mipmap.ic_chuang_lian_type);
            } else if (type.equals("smartlock")) {
                functionname.setText("门锁");
            } else if (type.equals("multimedia")) {
                functionname.setText("音乐");
                image_function_type.setImageResource(R.mipmap.ic_yin_yue_type);
            } else if (type.equals("airsensor")) {
                functionname.setText("空气品质");
            } else if (type.equals("security")) {
                functionname.setText("安防设备");
                image_function_type.setImageResource(R.mipmap.ic_an_fang_type);
            } else if (type.equals("dehumi")) {
                functionname.setText("除湿");
                image_function_type.setImageResource(R.mipmap.ic_chu_shi_type);
            } else if (type.equals("heatpump")) {
                functionname.setText("热泵");
                image_function_type.setImageResource(R.mipmap.heat_pump_select);
            } else if (type.equals("sensor")) {
                functionname.setText("传感设备");
            } else if(type.equals("acb")){
                functionname.setText("空开");
            }
        }
        child_list_view.setAdapter(new RoomDeviceChildAdapter(roomDeviceChildDataList, roomDeviceChildClick, mContext));
        // Called after setAdapter so the height is computed from the child rows just attached.
        Utility.setListViewHeightBasedOnChildren(child_list_view);
        // 点击条目时展开或收起子设备列表
        roomDeviceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured child list must be non-null, since its size is read on every click.
                Log.e("RoomDeviceAdapter", roomDeviceChildDataList.size() + "");
                // Visibility is the only open/closed state: a visible list becomes GONE and the
                // arrow returns to 0°; otherwise the list is shown and the arrow turns 90°.
                if (child_list_view.getVisibility() == View.VISIBLE) {
                    child_list_view.setVisibility(View.GONE);
                    right_arrow.setRotation(0);
                } else {
                    child_list_view.setVisibility(View.VISIBLE);
                    right_arrow.setRotation(90);
                }
            }
        });
        return roomDeviceView;
    }
}
