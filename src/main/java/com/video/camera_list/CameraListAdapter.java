/*
 * Binds a list of EZDeviceInfo devices to rows of the camera_item layout, one row per device. Each
 * row shows the device name, an offline marker or a play button chosen by status, and a cover
 * image loaded with Glide. Row taps go back to the owner through OnCameraItemClickListener by
 * position, so the owner maps positions to its own list. Icon and alarm taps pass through only
 * when the device status is 1; status 2 opens a notice dialog instead.
 */
package com.video.camera_list;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalranix.second.menred.R;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.List;

public class CameraListAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null; getCount then reports zero rows and getItem returns null, so the list shows
     * nothing.
     */
    private List<EZDeviceInfo> mCameraInfoList = null;
    private OnCameraItemClickListener onCameraItemClickListener;

    /**
     * The list is kept by reference, so changes the owner makes to it show up after a notify.
     */
    public CameraListAdapter(Context context, List<EZDeviceInfo> data, OnCameraItemClickListener onCameraItemClickListener) {
        this.context = context;
        this.mCameraInfoList = data;
        this.onCameraItemClickListener = onCameraItemClickListener;
    }

    public List<EZDeviceInfo> getmCameraInfoList() {
        return mCameraInfoList;
    }

    /**
     * Only swaps the reference; the list view redraws with the new data only after
     * notifyDataSetChanged is called on this adapter.
     */
    public void setmCameraInfoList(List<EZDeviceInfo> mCameraInfoList) {
        this.mCameraInfoList = mCameraInfoList;
    }

    @Override
    public int getCount() {
        if (mCameraInfoList == null) {
            return 0;
        } else {
            return mCameraInfoList.size();
        }
    }

    @Override
    public Object getItem(int i) {
        if (mCameraInfoList == null) {
            return null;
        } else {
            return mCameraInfoList.get(i);
        }

    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they do not follow an item when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the view argument is left unused, so each row
        // gets its own views and listeners bound to this position and device.
        View view1 = LayoutInflater.from(context).inflate(R.layout.camera_item, null);
        ImageView item_icon = view1.findViewById(R.id.item_icon);
        final ImageView item_play_btn = view1.findViewById(R.id.item_play_btn);
        final ImageView item_offline = view1.findViewById(R.id.item_offline);
        TextView camera_name_tv = view1.findViewById(R.id.camera_name_tv);
        ImageView tab_alarmlist_btn = view1.findViewById(R.id.tab_alarmlist_btn);
        ImageButton tab_remoteplayback_btn = view1.findViewById(R.id.tab_remoteplayback_btn);
        ImageButton tab_setdevice_btn = view1.findViewById(R.id.tab_setdevice_btn);

        View item_icon_area = view1.findViewById(R.id.item_icon_area);

        //设置数据
        final EZDeviceInfo deviceInfo = mCameraInfoList.get(position);

        if (deviceInfo != null) {
            // Status 2 shows the offline marker in place of the play button; any other value,
            // including 1, shows the play button.
            if (deviceInfo.getStatus() == 2) {
                item_offline.setVisibility(View.VISIBLE);
                item_play_btn.setVisibility(View.GONE);
            } else {
                item_offline.setVisibility(View.GONE);
                item_play_btn.setVisibility(View.VISIBLE);
            }
            //设置名字
            camera_name_tv.setText(deviceInfo.getDeviceName());

            item_icon.setVisibility(View.VISIBLE);
            String imgUrl = deviceInfo.getDeviceCover();
            // The cover is loaded only when the URL is non-empty, and the device_other placeholder
            // shows until Glide finishes. With no URL the icon keeps whatever the layout sets.
            if (!TextUtils.isEmpty(imgUrl)) {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.device_other);
                Glide.with(view1).load(imgUrl).apply(options).into(item_icon);
            }
        }


        //icon点击事件
        item_icon_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status 1 reaches onPlayClick; status 2 raises the offline notice, and any
                // other status makes the tap do nothing.
                if (deviceInfo.getStatus() == 1) {
                    //设备在线,可以预览
                    onCameraItemClickListener.onPlayClick(position);
                } else if (deviceInfo.getStatus() == 2) {//离线
                    final AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
                    normalDialog.setTitle("提示");
                    normalDialog.setMessage("设备不在线。请检查电源与网络连接。刚连接网络或电源请五分钟后再回来看看！么么哒");
                    normalDialog.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    // 显示
                    normalDialog.create().show();
                }
            }
        });

        //报警点击事件
        tab_alarmlist_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //报警列表
                if (deviceInfo.getStatus() == 1) { //在线

                    // This is the same gate as the icon area: the alarm list opens only for status
                    // 1.
                    onCameraItemClickListener.onAlarmListClick(position);
                } else if (deviceInfo.getStatus() == 2) {//离线
                    //添加弹窗警告
                    final AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
                    normalDialog.setTitle("提示");
                    normalDialog.setMessage("设备不在线。请检查电源与网络连接。刚连接网络或电源请五分钟后再回来看看！么么哒");
                    normalDialog.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    // 显示
                    normalDialog.create().show();
                }
            }
        });
        //回放点击事件
        tab_remoteplayback_btn.setOnClickListener(new View.OnClickListener() {
            // Playback and settings taps skip the status check, so they reach the listener even
            // for offline devices.
            @Override
            public void onClick(View v) {
                //回放
                onCameraItemClickListener.onRemotePlayBackClick(position);
            }
        });
        //设置点击事件
        tab_setdevice_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCameraItemClickListener.onSetDeviceClick(position);
            }
        });


        return view1;
    }
}
