/*
 * Fills each row of a RecyclerView with the live state of one device from a device list, and hands
 * every tap back to the caller through Listener. onBindViewHolder runs setData, which reads
 * datapoint values from the device by ids that Tools looks up per protocol id. It formats them
 * with one shared one-decimal DecimalFormat and writes names, icons, temperatures and mode labels
 * into the holder's views. It then runs setListerner, which binds six click handlers that each
 * pass the bound device to one Listener method. Mode and water-mode values become display names by
 * parsing a datapoint's JSON names and values arrays in getParameterList, and protocol ids 426 and
 * 427 change which labels and extra temperature rows appear.
 */
package com.dalranix.second.menred.adapter.roomdetalis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalranix.second.menred.AllMrdqlgCenterAdapterHolder;
import com.dalranix.second.menred.MrdqlgCenterModeTag;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.util.Tools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Uses a single view type: every holder is built as an AllMrdqlgCenterAdapterHolder, which
 * onBindViewHolder relies on when it casts.
 */
public class AllMrdqlgCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Gson gson = new Gson();
    SetDeviceDpData queryDeviceData = new SetDeviceDpData();
    SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
    String TAG = "AllMrdqlgCenterAdapter";
    /**
     * Display labels are read once in the constructor. setMixrunmodeImage and setModeImage compare
     * datapoint names against makeCold, heating2, AIWaterTemperature and fixedWaterTemperature, so
     * those names must match the resource text exactly in the current locale.
     */
    String waterSupply;String backWater;String AIWaterTemperature;String fixedWaterTemperature;String makeCold;String heating2;String unknownDevice;

    /**
     * Shared formatter with at least one integer digit and exactly one decimal, so 7 gives "7.0"
     * and 21.46 gives "21.5".
     */
    DecimalFormat df = new DecimalFormat("#0.0");


    /**
     * Used here only to inflate rows; the label strings come from MyApplication.context instead.
     */
    Context mContext;
    /**
     * Held by reference, not copied, so callers that change this list must notify the adapter
     * themselves.
     */
    List<ProjectListResponse.Device> deviceList;
    /**
     * Receives every tap from a row; the click handlers do nothing besides forwarding to it.
     */
    Listener listener;

    /**
     * The list may be null, in which case getItemCount reports 0. Labels are resolved only here,
     * so text read after a later locale change still uses the values from construction time.
     */
    public AllMrdqlgCenterAdapter(List<ProjectListResponse.Device> deviceList, Listener listener, Context context) {
        this.deviceList = deviceList;
        this.listener = listener;
        this.mContext = context;

        waterSupply=MyApplication.context.getString(R.string.waterSupply);
        backWater=MyApplication.context.getString(R.string.backWater);
        AIWaterTemperature =MyApplication.context.getString(R.string.AIWaterTemperature);
        fixedWaterTemperature=MyApplication.context.getString(R.string.fixedWaterTemperature);
        makeCold=MyApplication.context.getString(R.string.cool);
        heating2=MyApplication.context.getString(R.string.heating2);
        unknownDevice=MyApplication.context.getString(R.string.unknownDevice);

    }

    /**
     * Each method receives the Device bound to the tapped row; all handling of the tap is left to
     * the implementer.
     */
    public interface Listener{
        void onItemClick(ProjectListResponse.Device device);
        void onsetOpenState(ProjectListResponse.Device device);
        void onsetWenDuJia(ProjectListResponse.Device device);
        void onsetWenDuJian(ProjectListResponse.Device device);
        void onsetMixrunmodeState(ProjectListResponse.Device device);
        void onsetModeState(ProjectListResponse.Device device);
    }

    /**
     * Returns the same list the adapter reads, so changes made through it show up on the next
     * bind.
     */
    public List<ProjectListResponse.Device> getDeviceList() {
        return deviceList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_device_mrdqlg_center_of_room_details, parent, false);
        AllMrdqlgCenterAdapterHolder holder = new AllMrdqlgCenterAdapterHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView only asks for positions below getItemCount, so the index is within
        // deviceList.
        ProjectListResponse.Device device = deviceList.get(position);

        AllMrdqlgCenterAdapterHolder viewHolder = (AllMrdqlgCenterAdapterHolder) holder;
        // Both steps run on every bind because a recycled holder may have shown a different device
        // before.
        setData(device, viewHolder);
        setListerner(device, viewHolder);
    }

    /**
     * Listeners are replaced on every bind, and each captures the device for this position, so a
     * recycled row reports the device it currently shows.
     */
    private void setListerner(ProjectListResponse.Device device, AllMrdqlgCenterAdapterHolder holder) {
        //打开关闭
        holder.image_kai_guan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onsetOpenState(device);
            }
        });
        holder.wen_du_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onsetWenDuJia(device);
            }
        });
        holder.wen_du_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onsetWenDuJian(device);
            }
        });
        //水路模式
        holder.waterModeParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole water-mode group is clickable, not just its icon or text.
                listener.onsetMixrunmodeState(device);
            }
        });
        //模式
        holder.modeParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onsetModeState(device);
            }
        });
        //item
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(device);
            }
        });


    }



    /**
     * 混风温度
     * @param device
      * @param txtMixtemp
     */
    private void setMixtemp(ProjectListResponse.Device device, TextView txtMixtemp) {
        int protocolid = device.getProtocolid();
        // Protocols 426 and 427 replace the label with the mixwaterSupply or ambientTemp2 text;
        // every other protocol keeps the waterSupply label from the constructor.
        String label = waterSupply;
        if (protocolid==426){
            label=MyApplication.context.getString(R.string.mixwaterSupply);
        }else if (protocolid==427){
            label=MyApplication.context.getString(R.string.ambientTemp2);
        }
        // The datapoint comes from a per-protocol lookup. A null result leaves the text view
        // unchanged, so a recycled row can still show the previous device's text.
        DatapointBean datapointBean = Tools.getMrdqlgCenterMixtempDataPointBean(protocolid);
        if (datapointBean != null) {
            Object dpData = device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
            // A missing or empty value also leaves the text untouched; a present value must be
            // numeric text for parseDouble.
            if (dpData != null && dpData.toString().length() > 0) {
                double temp = Double.parseDouble(dpData.toString());
                // Zero is written as a fixed "0.0", while other values go through df, so 18.26
                // shows as the label, ":18.3" and the datapoint's unit.
                if (temp == 0) {
                    txtMixtemp.setText(label+":0.0" + datapointBean.getUnit());
                } else {
                    txtMixtemp.setText(label+":"+ df.format(temp) + datapointBean.getUnit());
                }
            }
        }
    }

    /**
     * 回水温度
     * @param device
     * @param txtTemp_b
     */
    private void setTemp_b(ProjectListResponse.Device device, TextView txtTemp_b) {
        int protocolid = device.getProtocolid();
        // Same flow as setMixtemp: protocol 426 uses the mixbackWater text, 427 the humidity2
        // text, and the rest the backWater label.
        String label = backWater;
        if (protocolid==426){
            label=MyApplication.context.getString(R.string.mixbackWater);
        }else if (protocolid==427){
            label=MyApplication.context.getString(R.string.humidity2);
        }
        DatapointBean datapointBean = Tools.getMrdqlgCenterTemp_bDataPointBean(protocolid);
        if (datapointBean != null) {
            Object dpData = device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
            if (dpData != null && dpData.toString().length() > 0) {
                double temp_b = Double.parseDouble(dpData.toString());
                if (temp_b == 0) {
                    txtTemp_b.setText(label+":0.0" + datapointBean.getUnit());

                } else {
                    txtTemp_b.setText(label+":"+ df.format(temp_b) + datapointBean.getUnit());
                }
            }
        }
    }

    /**
     * 一次回水 露点
     * @param device
     * @param txtTemp_s
     */
    private void setSnrhumi(ProjectListResponse.Device device, TextView txtTemp_s) {
        // Protocol 426 reads a datapoint chosen by protocol through Tools. Protocol 427 instead
        // finds the device's own DP tagged "rmt_dewtemp", and every other protocol hides the view.
        int protocolid = device.getProtocolid();

        if (protocolid==426){
            txtTemp_s.setVisibility(View.VISIBLE);

            DatapointBean datapointBean = Tools.getMrdqlgCenterOneTemp_bDataPointBean(protocolid);
            if (datapointBean != null) {
                Object dpData = device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
                if (dpData != null && dpData.toString().length() > 0) {
                    double temp = Double.parseDouble(dpData.toString());
                    if (temp == 0) {
                        txtTemp_s.setText("一次回水温度:0.0" + datapointBean.getUnit());
                    } else {
                        txtTemp_s.setText("一次回水温度:"+ df.format(temp) + datapointBean.getUnit());
                    }
                }
            }
        } else if (protocolid==427){
            txtTemp_s.setVisibility(View.VISIBLE);

            // This DP bean comes from the device itself, so its dpid is already an int and needs
            // no parsing.
            ProjectListResponse.DPBean datapointBean = Tools.getDPBeanByTags(device,"rmt_dewtemp");
            if (datapointBean != null) {
                Object dpData = device.getDpDataByDpID(datapointBean.getDpid());
                if (dpData != null && dpData.toString().length() > 0) {
                    double temp = Double.parseDouble(dpData.toString());
                    if (temp == 0) {
                        txtTemp_s.setText("露点温度:0.0" + datapointBean.getUnit());
                    } else {
                        txtTemp_s.setText("露点温度:"+ df.format(temp) + datapointBean.getUnit());
                    }
                }
            }
        }else{
            // Hiding is needed on recycled rows, because a holder that showed a 426 or 427 device
            // can be rebound to another protocol.
            txtTemp_s.setVisibility(View.GONE);
        }
    }

    /**
     * 显示一次供水温度
     * @param device
     * @param txtTemp
     */
    private void setTemp(ProjectListResponse.Device device, TextView txtTemp) {
        int protocolid = device.getProtocolid();

        // Only protocol 426 shows the primary supply temperature; for others the view is hidden so
        // a recycled row does not keep it.
        if (protocolid==426){
            txtTemp.setVisibility(View.VISIBLE);
            DatapointBean datapointBean = Tools.getMrdqlgCenterOneMixDataPointBean(protocolid);
            if (datapointBean != null) {
                Object dpData = device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
                if (dpData != null && dpData.toString().length() > 0) {
                    double temp = Double.parseDouble(dpData.toString());
                    if (temp == 0) {
                        txtTemp.setText("一次供水温度:0.0" + datapointBean.getUnit());
                    } else {
                        txtTemp.setText("一次供水温度:"+ df.format(temp) + datapointBean.getUnit());
                    }
                }
            }

        }else{
            txtTemp.setVisibility(View.GONE);
        }
    }

    /**
     * 水路模式文字值
     * @param device
     * @param provideWaterModelayout
     * @param txtProvideWaterMode
     */
    private void setMixrunmodeText(ProjectListResponse.Device device,View provideWaterModelayout, TextView txtProvideWaterMode) {
        // The group's visibility depends only on whether the protocol has a water-mode datapoint,
        // not on whether a value is present.
        DatapointBean datapointBean = Tools.getMrdqlgCenterMixrunmodeDataPointBean(device.getProtocolid());
        if (datapointBean != null) {
            provideWaterModelayout.setVisibility(View.VISIBLE);
            // Cleared first so that a missing or unmatched value shows nothing instead of the
            // previous row's text.
            txtProvideWaterMode.setText("");
            String dpId=datapointBean.getId();
            Object dpData = device.getDpDataByDpID(Integer.parseInt(dpId));
            if (dpData != null && dpData.toString().length() > 0) {
                // The value is parsed as a double and truncated, so both "2.0" and "2.9" match the
                // entry whose value is 2.
                int value = (int) Double.parseDouble(dpData.toString());
                String valuesArr= datapointBean.getValues();
                List<Parameter> parameterList = getParameterList(dpId, datapointBean.getNames(), valuesArr);
                if (parameterList!=null) {
                    int size = parameterList.size();
                    // The loop does not stop at a match, so the last matching entry wins. If
                    // nothing matches, the text view stays empty.
                    for (int i = 0; i < size; i++) {
                        Parameter parameter = parameterList.get(i);
                        if (parameter != null && parameter.getDpValue() == value) {
                            txtProvideWaterMode.setText(parameter.getDpText());
                        }
                    }
                }
            }
        } else{
            provideWaterModelayout.setVisibility(View.GONE);
        }
    }

    /**
     * 水路模式图片
     * @param device
     * @param imgProvideWaterMode
     */
    private void setMixrunmodeImage(ProjectListResponse.Device device, ImageView imgProvideWaterMode) {
        // Cleared first. An icon is set only when an entry in the names list matches the current
        // value.
        imgProvideWaterMode.setImageDrawable(null);
        DatapointBean datapointBean = Tools.getMrdqlgCenterMixrunmodeDataPointBean(device.getProtocolid());
        if (datapointBean != null) {
            String dpId=datapointBean.getId();
            Object dpData = device.getDpDataByDpID(Integer.parseInt(dpId));
            if (dpData != null && dpData.toString().length() > 0) {
                int value = (int) Double.parseDouble(dpData.toString());
                String valuesArr= datapointBean.getValues();
                List<Parameter> parameterList = getParameterList(dpId, datapointBean.getNames(), valuesArr);
                if (parameterList!=null) {
                    int size = parameterList.size();
                    for (int i = 0; i < size; i++) {
                        Parameter parameter = parameterList.get(i);
                        if (parameter != null && parameter.getDpValue() == value) {
                            String mMode=parameter.getDpText();
                            if (mMode!=null){
                                // Any name other than the two known modes falls back to the
                                // fixed-water-temperature icon. A null name leaves the icon
                                // empty.
                                if (mMode.equals(AIWaterTemperature)) {
                                    //ai水温
                                    imgProvideWaterMode.setImageResource(R.mipmap.mrdqlg_center_mode_ai_shui_wen);
                                }else if (mMode.equals(fixedWaterTemperature)){
                                    //定水温
                                    imgProvideWaterMode.setImageResource(R.mipmap.mrdqlg_center_mode_ding_shui_wen);
                                } else{
                                    imgProvideWaterMode.setImageResource(R.mipmap.mrdqlg_center_mode_ding_shui_wen);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 模式值，
     * @param device
     * @param txtMode
     */
    private void setModeText(ProjectListResponse.Device device, TextView txtMode) {
        // Cleared first so that the previous row's mode text does not survive a rebind when no
        // value is found.
        txtMode.setText("");
        DatapointBean datapointBean = Tools.getMrdqlgCenterModeDataPointBean(device.getProtocolid());
        if (datapointBean != null) {
            Object dpData = device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
            if (dpData != null && dpData.toString().length() > 0) {
                // The text comes from a tag lookup on the device, not from dpData. dpData only
                // decides whether the text is set at all.
                String value = Tools.getDPTextValueByKVIndex(device, MrdqlgCenterModeTag.getTagList());
                txtMode.setText(value);
            }
        }
    }

    /**
     * 模式 图标
     * @param device
     * @param imgMode
     */
    private void setModeImage(ProjectListResponse.Device device,   ImageView imgMode) {
        // Uses the same name lookup as setMixrunmodeImage, but picks the icon by comparing the
        // matched name with the cooling and heating labels.
        imgMode.setImageDrawable(null);
        DatapointBean datapointBean = Tools.getMrdqlgCenterModeDataPointBean(device.getProtocolid());
        if (datapointBean != null) {
            String dpId=datapointBean.getId();
            Object dpData = device.getDpDataByDpID(Integer.parseInt(dpId));
            if (dpData != null && dpData.toString().length() > 0) {
                int mode = (int) Double.parseDouble(dpData.toString());
                String valuesArr=datapointBean.getValues();
                List<Parameter> parameterList = getParameterList(dpId, datapointBean.getNames(), valuesArr);
                if (parameterList!=null) {
                    int size = parameterList.size();
                    for (int i = 0; i < size; i++) {
                        Parameter parameter = parameterList.get(i);
                        if (parameter != null && parameter.getDpValue() == mode) {

                            String mMode = parameter.getDpText();
                            if (mMode != null) {
                                // Only cooling and heating set an icon. Any other mode leaves the
                                // image empty.
                                if (mMode.equals(makeCold)) {
                                    //制冷
                                    imgMode.setImageResource(R.mipmap.mrdqlg_center_mode_zhi_leng);
                                } else if (mMode.equals(heating2)) {
                                    //制热
                                    imgMode.setImageResource(R.mipmap.mrdqlg_center_mode_zhi_re);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取DP点的参数列表
     * @param dpId
     * @param names
     * @param values
     * @return
     */
    private List<Parameter> getParameterList(String dpId,String names,String values) {
        // Pairs names[i] with values[i]: names ["A","B"] with values [0,1] give
        // Parameter(id,0,"A") and Parameter(id,1,"B"). The result is never null, and null inputs
        // give an empty list.
        List<Parameter> parameterList = new ArrayList<>();
        if (dpId == null || names == null || values == null) {
            return parameterList;
        }

        // dpId must be a decimal integer string for parseInt.
        int id = Integer.parseInt(dpId);
        JSONArray dpTextList;
        JSONArray dpValueList;
        try {
            dpTextList = new JSONArray(names);
            dpValueList = new JSONArray(values);
            // Arrays of different lengths produce an empty list, so the callers' loops find no
            // match and leave their view empty.
            if (dpTextList.length() == dpValueList.length()) {
                int length = dpTextList.length();
                for (int i = 0; i < length; i++) {
                    String dpText = dpTextList.getString(i);
                    int dpValue = dpValueList.getInt(i);
                    parameterList.add(new Parameter(id, dpValue, dpText));
                }
            }
        } catch (JSONException e) {
            // On malformed JSON or a non-integer value, entries added before the failure stay in
            // the returned list.
            e.printStackTrace();
        }

        return parameterList;
    }

    /**
     * 设定温度
     * @param device
     * @param settemp_cb
     */
    private void setSettemp(ProjectListResponse.Device device,  TextView settemp_cb) {

        // A protocol-specific set-point datapoint takes precedence. Only when none exists does the
        // device's "mode" text choose between settemp_hb and settemp_cb.
        DatapointBean datapointBean = Tools.getMrdqlgCenterSettempDataPointBean(device.getProtocolid());
        if (datapointBean == null) {
            String workMode = Tools.getDPTextValueByKVIndex(device, "mode");
            // The mode text is compared with the literal heating text. Any other text, including
            // null, falls back to the cooling set-point settemp_cb.
            if ("制热".equals(workMode)) {
                datapointBean = Tools.getDataPointBean(device.getProtocolid(), "settemp_hb");
            } else {
                datapointBean = Tools.getDataPointBean(device.getProtocolid(), "settemp_cb");
            }
        }

        if (datapointBean != null) {
            Object dpData = device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
            if (dpData != null && dpData.toString().length() > 0) {
                double temp = Double.parseDouble(dpData.toString());
                // There is no zero special case here: 0 formats as "0.0" through df, and 22.25 as
                // "22.2" under DecimalFormat's default half-even rounding.
                settemp_cb.setText(df.format(temp) + datapointBean.getUnit());
            }
        }
    }

    /**
     * 设置开关图标
     * @param device
     * @param kaiGuan
     */
    private void setOpenStateImage(ProjectListResponse.Device device, ImageView kaiGuan) {
        // Only 0 and 1 change the icon. Any other value, a missing datapoint or an empty value
        // leaves the image the row already had.
        DatapointBean powerBean
                 = Tools.getMrdqlgCenterPowerDataPointBean(device.getProtocolid());
        if (powerBean != null) {
            //开关状态
            Object powerData = device.getDpDataByDpID(Integer.parseInt(powerBean.getId()));
            if (powerData != null && powerData.toString().length() > 0) {
                // Truncation means "1.0" and "1.7" both count as 1.
                int powerState = (int) Double.parseDouble(powerData.toString());
                if (powerState == 0) {
                    kaiGuan.setImageResource(R.mipmap.ic_white_open);
                } else if (powerState == 1) {
                    kaiGuan.setImageResource(R.mipmap.ic_lan_open);
                }
            }
        }
    }

    /**
     * Null or empty names fall back to the unknownDevice label; a null device or view skips the
     * update.
     */
    private void setDeviceName(ProjectListResponse.Device device, TextView name) {
        if (device != null && name != null) {
            String alias = device.getName();
            if (alias != null && alias.length() > 0) {
                name.setText(alias);
            } else {
                name.setText(unknownDevice);
            }
        }
    }

    /**
     * 数据显示设置
     *
     * @param device
     * @param holder
     */
    private void setData(ProjectListResponse.Device device, AllMrdqlgCenterAdapterHolder holder) {
        //设备名称
        setDeviceName(device, holder.device_name);
        //开关状态
        setOpenStateImage(device,  holder.image_kai_guan);

        //设定温度
        setSettemp(device, holder.wendu);
        //模式图标
        setModeImage(device, holder.image_mode);
        //模式值
        setModeText(device, holder.text_mode);

        //水路模式图标
        setMixrunmodeImage(device, holder.image_water_mode);
        //水路模式文字值
        setMixrunmodeText(device, holder.waterModeParent, holder.text_water_mode);

        //温度加减visiable显示
        setWenDuJiaJianVisibility(device, holder.wen_du_jia, holder.wen_du_jian);

        //一次供水温度
        setTemp(device,holder.temp);
        //一次回水温度  露点温度显示
        setSnrhumi(device,holder.snrhumi);

        //回水温度
        setTemp_b(device, holder.temp_b);

        //混风温度
        setMixtemp(device, holder.mixtemp);

    }

    /**
     * 温度加减visiable显示
     * @param device
     * @param jia
     * @param jian
     */
    private void setWenDuJiaJianVisibility(ProjectListResponse.Device device, View jia, View jian) {

        // Keyed on the same water-mode datapoint as the water-mode row: value 1 hides both
        // temperature buttons, and any other value shows them.
        DatapointBean datapointBean = Tools.getMrdqlgCenterMixrunmodeDataPointBean(device.getProtocolid());
        if (datapointBean != null) {

            Object dpData = device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
            // With no datapoint or no value, both buttons keep the visibility from the row's
            // previous bind.
            if (dpData != null && dpData.toString().length() > 0) {
                int value = (int) Double.parseDouble(dpData.toString());
                if (value==1){
                    jia.setVisibility(View.GONE);
                    jian.setVisibility(View.GONE);
                }else{
                    jia.setVisibility(View.VISIBLE);
                    jian.setVisibility(View.VISIBLE);

                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (deviceList != null) {
            return deviceList.size();
        }
        return 0;
    }
}
