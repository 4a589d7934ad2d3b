/*
 * Builds one list row per device in a room, choosing among three row layouts with DeviceType
 * checks. Each row turns button taps and slider releases into data-point writes, serialized with
 * Gson and sent through MQClient. The row setters read the device's current data points (blind3 or
 * blind2, bldlnr, rtbldlnr) to show the selected button, the slider position and a percent label,
 * and then attach listeners. Every button listener fills the adapter-wide devdpmsgBean and
 * queryDeviceData pair before serializing, while slider releases build fresh message objects. Each
 * command sent is followed by setHistoryEquipmentDatabase, which upserts a greenDAO history row
 * for the device, and taps on a row's root go to the Listener given to the constructor.
 */
package com.dalranix.second.menred.adapter.roomdetalis;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalranix.second.menred.CurtainPowerTag;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.DeviceType;
import com.dalranix.second.menred.database.HistoryEquipmentDatabase;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.util.DataUtils;
import com.dalranix.second.menred.util.SPUtils;
import com.jalbedor.myapplication.greendao.HistoryEquipmentDatabaseDao;

import java.util.List;

/**
 * Backed directly by the list passed in: getCount treats a null list as empty, while getItem and
 * getView index into it.
 */
public class AllCurtainAdapter extends BaseAdapter {
    Context mContext;
    List<ProjectListResponse.Device> list;
    Listener listener;
    /**
     * One message envelope shared by every button listener in every row. Each click overwrites the
     * device id, data-point id and value before serializing, so each message carries only the
     * latest click's values.
     */
    SetDeviceDpData queryDeviceData = new SetDeviceDpData();
    SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
    /**
     * This single Gson instance serializes every outgoing message, both the shared button envelope
     * and the per-release slider messages.
     */
    Gson gson = new Gson();
    String TAG = "AllChuangLianAdapter";

    /**
     * The list is kept by reference, so caller changes to it appear after notifyDataSetChanged.
     * The listener is called directly on row taps, so it must be non-null.
     */
    public AllCurtainAdapter(List<ProjectListResponse.Device> list, Context mContext, Listener listener) {
        this.list = list;
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * A null list counts as zero rows, so the ListView shows nothing rather than failing.
     */
    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The position doubles as the id, so ids move when items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new row is inflated on every call and the passed convertView is not reused, because the
     * three device kinds use different layouts. The test order matters: isMengHuanCurtain is
     * checked first, so a device passing both tests gets the _mhl layout, and a device passing
     * neither gets the _details2 layout. When the device at position is null, the incoming
     * convertView is returned untouched.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ProjectListResponse.Device device = list.get(position);
        if (device != null) {
            int deviceStyleId = device.getProtocolid();
            if (DeviceType.isMengHuanCurtain(device)) {
                convertView = View.inflate(mContext, R.layout.item_device_chuang_lian_of_room_details_mhl, null);
                setChuangLianDataMHL(convertView, list.get(position));
            } else if (DeviceType.isXingChengCurtain(device)) {
                convertView = View.inflate(mContext, R.layout.item_device_chuang_lian_of_room_details, null);
                setChuangLianData(convertView, list.get(position));
            } else {
                convertView = View.inflate(mContext, R.layout.item_device_chuang_lian_of_room_details2, null);
                setChuangLianData2(convertView, list.get(position));
            }
            // Set after the layout setter returns, so it replaces the empty root listener that
            // setChuangLianData and setChuangLianDataMHL install. The device is looked up again
            // from the list at click time.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(list.get(position));
                }
            });
        }
        return convertView;
    }

    /**
     * Three-button row with no slider or percent label. It highlights the current state through
     * setKaiTingHe and wires kai, ting and he to send 1, 0 and 2. All three go to the same data
     * point, the one getDpIDByDpNameOrder picks from CurtainPowerTag's tag list.
     */
    private void setChuangLianData2(View convertView, final ProjectListResponse.Device device) {
        TextView name = (TextView) convertView.findViewById(R.id.device_name);
        TextView textKai = (TextView) convertView.findViewById(R.id.text_kai);
        TextView textHe = (TextView) convertView.findViewById(R.id.text_he);
        TextView textTing = (TextView) convertView.findViewById(R.id.text_ting);
        final View kaiParent = convertView.findViewById(R.id.kai_parent);
        final View heParent = convertView.findViewById(R.id.he_parent);
        final View tingParent = convertView.findViewById(R.id.ting_parent);
        ImageView kaiImage = (ImageView) convertView.findViewById(R.id.kai_image);
        ImageView heImage = (ImageView) convertView.findViewById(R.id.he_image);
        ImageView tingImage = (ImageView) convertView.findViewById(R.id.ting_image);
        setName(name, device);
        setKaiTingHe(textKai, textTing, textHe, kaiParent, tingParent, heParent, kaiImage, heImage, tingImage, device);
        kaiParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three setters must run before toJson, because the shared bean still holds
                // whatever the previous click in any row left in it.
                devdpmsgBean.setDevid(device.getDeviceid());
                int dpID = device.getDpIDByDpNameOrder(CurtainPowerTag.getTagList());
                devdpmsgBean.setDpid(dpID);
                devdpmsgBean.setData(1);
                queryDeviceData.setDevdpmsg(devdpmsgBean);
                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                // The stored name joins floor, room and device name with no separator, e.g. "2F" +
                // "Bedroom" + "Left" gives "2FBedroomLeft".
                setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());
            }
        });
        tingParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                devdpmsgBean.setDevid(device.getDeviceid());
                int dpID = device.getDpIDByDpNameOrder(CurtainPowerTag.getTagList());
                devdpmsgBean.setDpid(dpID);
                // A value of 0 matches the code setKaiTingHe shows as the ting selection, so a
                // refreshed row highlights ting once the data point holds 0.
                devdpmsgBean.setData(0);
                queryDeviceData.setDevdpmsg(devdpmsgBean);
                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());

            }
        });
        heParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                devdpmsgBean.setDevid(device.getDeviceid());
                int dpID = device.getDpIDByDpNameOrder(CurtainPowerTag.getTagList());
                devdpmsgBean.setDpid(dpID);
                // A value of 2 pairs with the he highlight in setKaiTingHe, and 1 (sent by kai)
                // with the kai highlight.
                devdpmsgBean.setData(2);
                queryDeviceData.setDevdpmsg(devdpmsgBean);
                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());

            }
        });
    }

    /**
     * Variant with two extra direction buttons and a slider. It does not call setKaiTingHe, so its
     * three buttons show no selection state, and the percent label comes from setProgressText.
     * Unlike the other layouts, ting writes to the allstop data point and the direction buttons
     * write to dimmdir.
     */
    private void setChuangLianDataMHL(View convertView, final ProjectListResponse.Device device) {
        TextView name = (TextView) convertView.findViewById(R.id.device_name);
        TextView textKai = (TextView) convertView.findViewById(R.id.text_kai);
        TextView textHe = (TextView) convertView.findViewById(R.id.text_he);
        TextView textTing = (TextView) convertView.findViewById(R.id.text_ting);
        final View kaiParent = convertView.findViewById(R.id.kai_parent);
        final View heParent = convertView.findViewById(R.id.he_parent);
        final View tingParent = convertView.findViewById(R.id.ting_parent);
        final View rightDimmerParent = convertView.findViewById(R.id.right_dimmer_parent);
        final View leftDimmerParent = convertView.findViewById(R.id.left_dimmer_parent);
        View seekBarParent = convertView.findViewById(R.id.seek_bar_parent);
        SeekBar seekBar = (SeekBar) convertView.findViewById(R.id.curtain_trip_seek_bar);
        ImageView kaiImage = (ImageView) convertView.findViewById(R.id.kai_image);
        ImageView heImage = (ImageView) convertView.findViewById(R.id.he_image);
        ImageView tingImage = (ImageView) convertView.findViewById(R.id.ting_image);
        TextView tripDescribe = (TextView) convertView.findViewById(R.id.curtain_trip_describe);
        setName(name, device);
        setProgressText(tripDescribe, device);
        kaiParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                devdpmsgBean.setDevid(device.getDeviceid());
                int dpID = device.getDpIDByDpNameOrder(CurtainPowerTag.getTagList());
                devdpmsgBean.setDpid(dpID);
                devdpmsgBean.setData(1);
                queryDeviceData.setDevdpmsg(devdpmsgBean);
                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());

            }
        });
        heParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                devdpmsgBean.setDevid(device.getDeviceid());
                int dpID = device.getDpIDByDpNameOrder(CurtainPowerTag.getTagList());
                devdpmsgBean.setDpid(dpID);
                devdpmsgBean.setData(2);
                queryDeviceData.setDevdpmsg(devdpmsgBean);
                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());

            }
        });
        tingParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                devdpmsgBean.setDevid(device.getDeviceid());
                // Stop here targets a separate allstop data point with value 1, instead of writing
                // 0 to the power data point as the other two layouts do.
                int dpID = device.getDpIDByDpName("allstop");
                devdpmsgBean.setDpid(dpID);
                devdpmsgBean.setData(1);
                queryDeviceData.setDevdpmsg(devdpmsgBean);
                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());

            }
        });
        rightDimmerParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                devdpmsgBean.setDevid(device.getDeviceid());
                // Right sends 2 and left (below) sends 1, both to the same dimmdir data point.
                int dpID = device.getDpIDByDpName("dimmdir");
                devdpmsgBean.setDpid(dpID);
                devdpmsgBean.setData(2);
                queryDeviceData.setDevdpmsg(devdpmsgBean);
                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());

            }
        });
        leftDimmerParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                devdpmsgBean.setDevid(device.getDeviceid());
                int dpID = device.getDpIDByDpName("dimmdir");
                devdpmsgBean.setDpid(dpID);
                devdpmsgBean.setData(1);
                queryDeviceData.setDevdpmsg(devdpmsgBean);
                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());

            }
        });
        // Placeholder listener. getView replaces it right after this method returns, so row taps
        // still reach the Listener.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The code treats -1 as no bldlnr data point. In that case the slider keeps its layout
        // default and has no listener, so moving it sends nothing.
        final int dpid = device.getDpIDByDpName("bldlnr");
        if (dpid != -1) {
            setXingCheng(seekBar, device);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                // Only the release sends, so one drag produces one message with the final
                // progress; e.g. releasing at 60 sends data 60 to bldlnr.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Fresh objects are built here instead of using the shared pair, so a slider
                    // message never carries a button's data point or value.
                    SetDeviceDpData data = new SetDeviceDpData();
                    SetDeviceDpData.DevdpmsgBean bean = new SetDeviceDpData.DevdpmsgBean();
                    bean.setDpid(dpid);
                    bean.setData(seekBar.getProgress());
                    bean.setDevid(device.getDeviceid());
                    data.setDevdpmsg(bean);
                    MQClient.getInstance().sendMessage(gson.toJson(data));
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());
                }
            });
        }
    }

    /**
     * Full variant: selection highlight, percent label, three buttons using the same 1/0/2 codes
     * on the power data point as setChuangLianData2, and a bldlnr slider wired the same way as in
     * the _mhl row.
     */
    private void setChuangLianData(View convertView, final ProjectListResponse.Device device) {
        TextView name = (TextView) convertView.findViewById(R.id.device_name);
        TextView textKai = (TextView) convertView.findViewById(R.id.text_kai);
        TextView textHe = (TextView) convertView.findViewById(R.id.text_he);
        TextView textTing = (TextView) convertView.findViewById(R.id.text_ting);
        final View kaiParent = convertView.findViewById(R.id.kai_parent);
        final View heParent = convertView.findViewById(R.id.he_parent);
        final View tingParent = convertView.findViewById(R.id.ting_parent);
        View seekBarParent = convertView.findViewById(R.id.seek_bar_parent);
        SeekBar seekBar = (SeekBar) convertView.findViewById(R.id.seek_bar);
        ImageView kaiImage = (ImageView) convertView.findViewById(R.id.kai_image);
        ImageView heImage = (ImageView) convertView.findViewById(R.id.he_image);
        ImageView tingImage = (ImageView) convertView.findViewById(R.id.ting_image);
        TextView progressText = (TextView) convertView.findViewById(R.id.curtain_progress);
        setName(name, device);
        setKaiTingHe(textKai, textTing, textHe, kaiParent, tingParent, heParent, kaiImage, heImage, tingImage, device);
        setProgressText(progressText, device);
        kaiParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                devdpmsgBean.setDevid(device.getDeviceid());
                int dpID = device.getDpIDByDpNameOrder(CurtainPowerTag.getTagList());
                devdpmsgBean.setDpid(dpID);
                devdpmsgBean.setData(1);
                queryDeviceData.setDevdpmsg(devdpmsgBean);
                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());
            }
        });
        tingParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                devdpmsgBean.setDevid(device.getDeviceid());
                int dpID = device.getDpIDByDpNameOrder(CurtainPowerTag.getTagList());
                devdpmsgBean.setDpid(dpID);
                devdpmsgBean.setData(0);
                queryDeviceData.setDevdpmsg(devdpmsgBean);
                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());

            }
        });
        heParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                devdpmsgBean.setDevid(device.getDeviceid());
                int dpID = device.getDpIDByDpNameOrder(CurtainPowerTag.getTagList());
                devdpmsgBean.setDpid(dpID);
                devdpmsgBean.setData(2);
                queryDeviceData.setDevdpmsg(devdpmsgBean);
                MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The bldlnr id is captured once at bind time and reused by every later release on this
        // row.
        final int dpid = device.getDpIDByDpName("bldlnr");
        if (dpid != -1) {
            setXingCheng(seekBar, device);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    SetDeviceDpData data = new SetDeviceDpData();
                    SetDeviceDpData.DevdpmsgBean bean = new SetDeviceDpData.DevdpmsgBean();
                    bean.setDpid(dpid);
                    bean.setData(seekBar.getProgress());
                    bean.setDevid(device.getDeviceid());
                    data.setDevdpmsg(bean);
                    MQClient.getInstance().sendMessage(gson.toJson(data));
                    setHistoryEquipmentDatabase(device.getDeviceid(), device.getProtocolid(), device.getFloorname() + device.getRoomname() + device.getName(), device.getType());
                }
            });
        }
    }

    /**
     * Writes nothing when bldlnr is missing, so the label keeps its layout text. For protocol id
     * 334 the shown value comes from rtbldlnr instead, and if that point is missing the label is
     * left unchanged even though bldlnr exists. Example: bldlnr data 45 on any other protocol
     * shows "45%".
     */
    private void setProgressText(TextView progressText, ProjectListResponse.Device device) {
        int dpid = device.getDpIDByDpName("bldlnr");
        if (dpid != -1) {
            int rtProgressNumber = DataUtils.getDataIntDef0(device.getDpDataByDpID(dpid));
            if (device.getProtocolid() == 334) {
                int dpidForXSJHAH = device.getDpIDByDpName("rtbldlnr");
                if (dpidForXSJHAH != -1) {
                    rtProgressNumber = DataUtils.getDataIntDef0(device.getDpDataByDpID(dpidForXSJHAH));
                    progressText.setText(rtProgressNumber + "%");
                }
            } else {
                progressText.setText(rtProgressNumber + "%");
            }
        }

    }

    /**
     * getDataFromDpList yields "" when bldlnr is absent, which sets progress 0. A numeric value is
     * truncated toward zero, e.g. "37.8" gives 37. A null result, possible only when a matching
     * entry's data is null, leaves the slider as it is, and non-numeric text makes parseDouble
     * throw.
     */
    private void setXingCheng(SeekBar seekBar, ProjectListResponse.Device device) {
        Object xingCheng = getXingChengData(device);
        if (xingCheng != null) {
            if (xingCheng.toString().equals("")) {
                seekBar.setProgress(0);
            } else {
                seekBar.setProgress((int) Double.parseDouble(xingCheng.toString()));
            }
        }
    }

    private Object getXingChengData(ProjectListResponse.Device device) {
        return getDataFromDpList("bldlnr", device.getDplist());
    }

    /**
     * Exactly one of the three buttons gets the white text, the shape26 background and the
     * selected icon, and the other two get grey text and shape29. Value 1 picks kai, 0 picks ting
     * and 2 picks he; e.g. "2.0" parses to 2 and highlights he. Any other number is only logged,
     * and an empty value changes nothing.
     */
    private void setKaiTingHe(TextView textKai, TextView textTing, TextView textHe, View kaiParent, View tingParent, View heParent, ImageView kaiImage, ImageView heImage, ImageView tingImage, ProjectListResponse.Device device) {
        Object dpData = getDpDataKaiTingHe(device);
        if (dpData != null && !dpData.toString().equals("")) {
            if ((int) Double.parseDouble(dpData.toString()) == 1) {
                textKai.setTextColor(Color.parseColor("#ffffff"));
                kaiParent.setBackgroundResource(R.drawable.shape26);
                textTing.setTextColor(Color.parseColor("#a6a6a6"));
                tingParent.setBackgroundResource(R.drawable.shape29);
                textHe.setTextColor(Color.parseColor("#a6a6a6"));
                heParent.setBackgroundResource(R.drawable.shape29);
                kaiImage.setSelected(true);
                heImage.setSelected(false);
                tingImage.setSelected(false);
            } else if ((int) Double.parseDouble(dpData.toString()) == 0) {
                textTing.setTextColor(Color.parseColor("#ffffff"));
                tingParent.setBackgroundResource(R.drawable.shape26);
                textKai.setTextColor(Color.parseColor("#a6a6a6"));
                kaiParent.setBackgroundResource(R.drawable.shape29);
                textHe.setTextColor(Color.parseColor("#a6a6a6"));
                heParent.setBackgroundResource(R.drawable.shape29);
                kaiImage.setSelected(false);
                heImage.setSelected(false);
                tingImage.setSelected(true);
            } else if ((int) Double.parseDouble(dpData.toString()) == 2) {
                textHe.setTextColor(Color.parseColor("#ffffff"));
                heParent.setBackgroundResource(R.drawable.shape26);
                textKai.setTextColor(Color.parseColor("#a6a6a6"));
                kaiParent.setBackgroundResource(R.drawable.shape29);
                textTing.setTextColor(Color.parseColor("#a6a6a6"));
                tingParent.setBackgroundResource(R.drawable.shape29);
                kaiImage.setSelected(false);
                heImage.setSelected(true);
                tingImage.setSelected(false);
            } else {
                // The row keeps its inflated styling in this case; only the raw value is logged.
                Log.e(getClass().getSimpleName() + "protocolid-277", dpData.toString());
            }
        }
    }

    /**
     * blind3 wins whenever its value is non-empty; otherwise blind2 is used, and "" is returned
     * when neither is set. This method never returns null, because a null from either lookup falls
     * through to "".
     */
    private Object getDpDataKaiTingHe(ProjectListResponse.Device device) {
        Object data1 = getDataFromDpList("blind3", device.getDplist());
        Object data2 = getDataFromDpList("blind2", device.getDplist());
        if (data1 != null && !data1.toString().equals("")) {
            return data1;
        } else {
            if (data2 != null && !data2.equals("")) {
                return data2;
            } else {
                return "";
            }
        }
    }

    private void setName(TextView name, ProjectListResponse.Device device) {
        name.setText(device.getName());
    }

    /**
     * Scans the whole list and keeps the last match, so a duplicated name yields the later entry's
     * data. Returns "" for a null list or no match, and returns null when a matching entry's data
     * is null.
     */
    private Object getDataFromDpList(String dpname, List<ProjectListResponse.DPBean> dpBeenList) {
        Object value = "";
        if (dpBeenList != null) {
            for (int i = 0; i < dpBeenList.size(); i++) {
                if (dpname.equals(dpBeenList.get(i).getName())) {
                    value = dpBeenList.get(i).getData();
                }
            }
        }
        return value;
    }

    /**
     * 更新历史记录数据库
     */
    private void setHistoryEquipmentDatabase(int device_id, int protocol_id, String device_name, String type) {
        // unique() expects at most one row with this device id and device_state 0, so repeated
        // commands update that row instead of adding new ones. When no row exists a new entity is
        // filled in, and insertOrReplace writes either case. Any exception, including greenDAO's
        // error when more than one row matches, is logged without details and not rethrown.
        try {
            HistoryEquipmentDatabase historyEquipmentDatabase = MyApplication.getInstances().getDaoSession().getHistoryEquipmentDatabaseDao().queryBuilder()
                    .where(HistoryEquipmentDatabaseDao.Properties.Device_id.eq(device_id))
                    .where(HistoryEquipmentDatabaseDao.Properties.Device_state.eq(0))
                    .build().unique();
            if (historyEquipmentDatabase == null) {
                historyEquipmentDatabase = new HistoryEquipmentDatabase();
            }
            historyEquipmentDatabase.setDevice_id(device_id);
            historyEquipmentDatabase.setProtocol_id(protocol_id);
            historyEquipmentDatabase.setDevice_name(device_name);
            historyEquipmentDatabase.setDevice_type(type);
            // Operation time is the wall-clock milliseconds at the moment of the tap or slider
            // release.
            historyEquipmentDatabase.setOperation_time(System.currentTimeMillis());
            // The project id is read from shared preferences on each call, so the row is tagged
            // with whichever project is current when the command is sent.
            historyEquipmentDatabase.setProject_inner_id(SPUtils.getProjectId(MyApplication.context));
            MyApplication.getInstances().getDaoSession().getHistoryEquipmentDatabaseDao().insertOrReplace(historyEquipmentDatabase);
        } catch (Exception e) {
            Log.e(TAG, "setHistoryEquipmentDatabaseException");
        }
    }

    /**
     * Callback for a tap on a row's root view. It receives the device at that row's position, read
     * from the list when the tap happens.
     */
    public interface Listener {
        void onItemClick(ProjectListResponse.Device device);
    }

}
