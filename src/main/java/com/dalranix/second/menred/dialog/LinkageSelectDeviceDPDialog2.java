/*
 * Runs a bottom-anchored, full-width activity where the user edits one linkage action on a device:
 * which data point to set, the value to send, and a delay. The action arrives as a serialized
 * ThenListBean extra. Its data point list is first pruned by the device's dimming type, then
 * drives three wheels: data point descriptions, the value choices of the chosen data point, and 70
 * delay labels, each preselected from the action's current dpid, data and timeout. Scrolling the
 * first wheel rebuilds the second in place. On confirm the three positions are mapped back to a
 * dpid, an integer value and a delay in seconds, written into the same bean and returned with
 * RESULT_OK.
 */
package com.dalranix.second.menred.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.dalranix.second.menred.LightingColorTag;
import com.dalranix.second.menred.LightingColorTemperatureTag;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.ExampleWheelAdapter;
import com.dalranix.second.menred.adapter.WheelAdapter2;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.entity.DimTypeParameter;
import com.dalranix.second.menred.entity.response.LinkageActionDeviceResponse;
import com.dalranix.second.menred.entity.response.LinkageDetailsResponse;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.util.Tools;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 选择联动动作-设备dp值设置
 */
public class LinkageSelectDeviceDPDialog2 extends AppCompatActivity implements View.OnClickListener {

    String TAG = "LinkageSelectDeviceDPDialog";

    TextView text_cancel;
    TextView text_make_sure;
    WheelView firstLoopView;
    WheelView secondLoopView;
    WheelView thirdLoopView;

    /*
    ============================================================================
    已选中动作数据
    ============================================================================
     */
    LinkageDetailsResponse.MsgbodyBean.ThenListBean thenListBean = null;//已选中动作数据
    /**
     * Set only when confirm is pressed, from the first wheel's position;
     * getSelectValueByDpListBean returns 0 while it is still null.
     */
    LinkageActionDeviceResponse.MsgbodyBean.DplistBean selectDpListBean = null;//所选Dp信息
    /**
     * Looked up by the action's deviceid in removeNoHaveDp; null when the current project has no
     * such device, which makes dimType fall back to 0.
     */
    ProjectListResponse.Device device = null;

    /**
     * Value from getDimTypeValue; it decides which data points are removed and is stamped onto
     * every DimTypeParameter built for the second wheel.
     */
    int dimType = 0;

    /**
     * Labels loaded in getData; they are used both to build the delay labels and to parse them
     * back in getDelayTime, so both sides see the same strings.
     */
    String second;//秒
    String minute;//分
    String immediatelyCarriedOut;//立即执行
    /**
     * The 70 labels of the third wheel; getDelayTime indexes it with the wheel's current position.
     */
    List<String> delayTimeList = null;
    ExampleWheelAdapter exampleWheelAdapter2 = null;
    WheelAdapter2 wheelAdapter2 = null;
    /**
     * Backing list of the second wheel; refreshSecondLoopViewData clears and refills this same
     * instance, and getDpData indexes it by the second wheel's position.
     */
    List<DimTypeParameter> dimTypeParameterList = null;
    /**
     * Initial selections of the three wheels, computed as side effects while their lists are built
     * (getDescList, getParameterByEnum or getParameterByNumber, getThirdLoopViewData) and applied
     * with setSelection; each stays 0 when nothing matches.
     */
    private int selectedIndex1 = 0;
    private int selectedIndex2 = 0;
    private int selectedIndex3 = 0;
    /**
     * Order matters: getData must supply thenListBean and the labels before anything reads them,
     * removeNoHaveDp must prune the list before the first wheel is built so wheel positions equal
     * list indices, and the first wheel must be built first because it computes selectedIndex1,
     * which picks the data point whose values fill the second wheel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.linkage_select_device_dp_dialog2);
        // Anchors the window to the bottom edge and stretches it to the screen width.
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;

        initView();
        initListener();
        getData();

        removeNoHaveDp();

        setFistLoopViewData();
        setSecondLoopViewData(selectedIndex1);
        setThirdLoopViewData();
    }

    /**
     * 根据不同的灯光类型，屏蔽色温、彩光dp数据
     */
    private void removeNoHaveDp() {
        // With no matching device getDimTypeValue returns 0, the case that removes both colour and
        // colour temperature points.
        device = getDeviceByDeviceId();
        dimType = getDimTypeValue(device);

        // By the code: types 0 and 1 drop both colour and colour temperature points, type 2 drops
        // only colour points, types 3 and 4 drop only colour temperature points, and any other
        // value keeps the full list.
        if (dimType == 0){
            //暖白冷白，清除色温、彩光点数数据
            removeColorDP();
            removeColorTemperatureDp();
        }else if (dimType == 1){
            //暖白冷白彩光，清除色温、彩光点数数据
            removeColorDP();
            removeColorTemperatureDp();
        }else if (dimType == 2){
            //暖白冷白彩光+色温，清除彩光点数数据
            removeColorDP();
        }else if (dimType == 3){
            //单色温灯，清除色温点数数据
            removeColorTemperatureDp();
        }else if (dimType == 4){
            //单彩灯，清除色温点数数据
            removeColorTemperatureDp();
        }
    }

    /**
     * 清除（移除）色温dp
     */
    private void removeColorTemperatureDp() {
        // Removes, through the iterator so the list can shrink while it is walked, each entry
        // whose name is in the colour temperature tag list; null entries and null names are kept.
        // Nothing happens when the bean, its list or the tag list is null.
        if (thenListBean != null){
            List<String> lightingColorTemperatureTagList = LightingColorTemperatureTag.getTagList();
            List<LinkageActionDeviceResponse.MsgbodyBean.DplistBean> dplistBeanList = thenListBean.getDplistBeanList();
            if (dplistBeanList != null && lightingColorTemperatureTagList != null){
                Iterator<LinkageActionDeviceResponse.MsgbodyBean.DplistBean> iterator = dplistBeanList.iterator();
                if (iterator != null){
                    while (iterator.hasNext()){
                        LinkageActionDeviceResponse.MsgbodyBean.DplistBean dplistBean = iterator.next();
                        if (dplistBean != null){
                            String name = dplistBean.getName();
                            if (name != null){
                                if (lightingColorTemperatureTagList.contains(name)){
                                    //在色温标识符集合中找到相同的，移除色温dp数据
                                    iterator.remove();
                                }
                            }
                        }
                    }
                    // Writes the same, now shortened, list instance back to the bean.
                    thenListBean.setDplistBeanList(dplistBeanList);
                }
            }
        }
    }

    /**
     * 清除（移除）彩光dp
     */
    private void removeColorDP() {
        // Same filtering as removeColorTemperatureDp but against LightingColorTag's list; both
        // edit the bean's list in place, so running both removes the union of the two tag sets.
        if (thenListBean != null){
            List<String> lightingColorTagList = LightingColorTag.getTagList();
            List<LinkageActionDeviceResponse.MsgbodyBean.DplistBean> dplistBeanList = thenListBean.getDplistBeanList();
            if (dplistBeanList != null && lightingColorTagList != null){
                Iterator<LinkageActionDeviceResponse.MsgbodyBean.DplistBean> iterator = dplistBeanList.iterator();
                if (iterator != null){
                    while (iterator.hasNext()){
                        LinkageActionDeviceResponse.MsgbodyBean.DplistBean dplistBean = iterator.next();
                        if (dplistBean != null){
                            String name = dplistBean.getName();
                            if (name != null){
                                if (lightingColorTagList.contains(name)){
                                    //在彩光标识符集合中找到相同的，移除彩光dp数据
                                    iterator.remove();
                                }
                            }
                        }
                    }
                    thenListBean.setDplistBeanList(dplistBeanList);
                }
            }
        }

    }

    /**
     * 获取灯光类型:调光类型（0-暖白+冷白；1-暖白+冷白+RGB；2-暖白+冷白+RGB+色温；3-单色温；4-单彩；默认为0）
     * @param device
     * @return
     */
    private int getDimTypeValue(ProjectListResponse.Device device) {
        // Returns 0 unless every step succeeds: the protocol's dimming-type data point is found,
        // its id is set, and the device holds a non-empty value for that id. The value goes
        // through Double.parseDouble and a cast, so a stored 2 or 2.0 both give 2 and 2.7 is
        // truncated to 2.
        int type = 0;
        if (device != null){
            DatapointBean datapointBean = Tools.getLightingDimtypeDataPointBean(device.getProtocolid());
            if (datapointBean != null){
                String id = datapointBean.getId();
                if (id != null){
                    // The data point id must be a plain decimal integer; Integer.parseInt throws
                    // NumberFormatException otherwise and it is not caught here.
                    Object dpValue = device.getDpDataByDpID( Integer.parseInt(id) );
                    if (dpValue != null){
                        String typeStr = dpValue.toString();
                        if (typeStr != null && typeStr.length() > 0){
                            type = (int) Double.parseDouble(typeStr);
                        }
                    }
                }
            }
        }
        return type;
    }

    /**
     * 通过deviceID获取设备
     * @return
     */
    public ProjectListResponse.Device getDeviceByDeviceId() {
        // Linear scan of all devices in the application's current project, returning the first
        // whose deviceid equals the action's; null when the action, project or device list is
        // missing or nothing matches.
        if (thenListBean != null){
            int deviceId = thenListBean.getDeviceid();
            ProjectListResponse.Project project = MyApplication.getInstances().getProject();
            if (project != null){
                List<ProjectListResponse.Device> deviceList = project.getAllDevice();
                if (deviceList != null){
                    for (int i=0, size = deviceList.size(); i<size ;i++){
                        ProjectListResponse.Device device = deviceList.get(i);
                        if (device != null){
                            if (device.getDeviceid() == deviceId){
                                return device;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 设置第三轮滚轮数据
     */
    private void setThirdLoopViewData() {
        // Labels are built first because getThirdLoopViewData also sets selectedIndex3, which
        // setSelection below uses; the wheel is non-looping with the same grey and black Holo
        // style as the other two.
        delayTimeList = getThirdLoopViewData();
        exampleWheelAdapter2 = new ExampleWheelAdapter(this);
        thirdLoopView.setWheelAdapter(exampleWheelAdapter2);
        thirdLoopView.setWheelData(delayTimeList);
        thirdLoopView.setSkin(WheelView.Skin.Holo);
        thirdLoopView.setLoop(false);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#000000");
        style.textColor = Color.parseColor("#AFAFAF");
        style.textSize = 13;
        style.holoBorderColor = Color.parseColor("#AFAFAF");
        thirdLoopView.setStyle(style);
        thirdLoopView.setSelection(selectedIndex3);
        Log.e(TAG, "delayTimeList:" + delayTimeList.size());
    }

    /**
     * 生成时间描述list
     * @return
     */
    private List<String> getThirdLoopViewData() {
        // Index-to-delay layout: 0 is immediate, 1 to 59 are that many seconds, 60 to 69 are 1, 2,
        // 3, 4, 5, 10, 15, 20, 25 and 30 minutes.
        List<String> list = new ArrayList<>();
        //第60项起各项对应的分钟数
        int[] minuteItems = {1, 2, 3, 4, 5, 10, 15, 20, 25, 30};
        for (int i=0;i<70;i++){
            // Placeholder only; every index from 0 to 69 is overwritten by one of the branches
            // below.
            String item = 0 + second;
            //该项对应的延时秒数，与getDelayTime()一致
            int itemSeconds = i < 60 ? i : minuteItems[i - 60] * 60;
            // Example: a stored timeout of 600 matches i = 65 (minuteItems[5] = 10, times 60), so
            // the wheel opens on the 10-minute label; a timeout off this grid, such as 90, leaves
            // selectedIndex3 at 0. thenListBean must be non-null here.
            if (thenListBean.getTimeout() == itemSeconds){
                selectedIndex3 = i;
            }

            if (i == 0){
                item = immediatelyCarriedOut;//立即执行
            }else if (i<60){
                item = i + second;//秒
            }else if (i == 60){
                item = 1+ minute;//分
            }else if (i == 61){
                item = 2+ minute;//分
            }else if (i == 62){
                item = 3+ minute;//分
            }else if (i == 63){
                item = 4+ minute;//分
            }else if (i == 64){
                item = 5+ minute;//分
            }else if (i == 65){
                item = 10+ minute;//分
            }else if (i == 66){
                item = 15+ minute;//分
            }else if (i == 67){
                item = 20+ minute;//分
            }else if (i == 68){
                item = 25+ minute;//分
            }else if (i == 69){
                item = 30+ minute;//分
            }
            list.add(item);
        }
        return list;
    }

    /**
     * 动态刷新设置第二轮滚轮数据
     * @param position
     */
    private void refreshSecondLoopViewData(int position) {
        // Called from the first wheel's selection listener; it refills the existing
        // dimTypeParameterList and notifies wheelAdapter2 instead of calling setWheelData again,
        // and does nothing until setSecondLoopViewData has created the adapter. The builders
        // recompute selectedIndex2, but the second wheel's selection is not re-applied here.
        List<Parameter> parameterList = getSecondLoopViewData(position);
        List<DimTypeParameter> tempDimTypeParameterList = getDimTypeParameter(dimType, parameterList);
        if (wheelAdapter2 != null){
            dimTypeParameterList.clear();
            dimTypeParameterList.addAll(tempDimTypeParameterList);
            wheelAdapter2.notifyDataSetChanged();
        }
    }

    /**
     * 设置第二轮滚轮数据
     */
    private void setSecondLoopViewData(int selectedIndex1) {
        // Initial build of the second wheel for the data point at selectedIndex1; selectedIndex2
        // is ready for setSelection only because getSecondLoopViewData has just run.
        List<Parameter> parameterList = getSecondLoopViewData(selectedIndex1);
        dimTypeParameterList = getDimTypeParameter(dimType, parameterList);
        wheelAdapter2 = new WheelAdapter2(this);
        secondLoopView.setWheelAdapter(wheelAdapter2);
        secondLoopView.setWheelData(dimTypeParameterList);
        secondLoopView.setSkin(WheelView.Skin.Holo);
        secondLoopView.setLoop(false);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#000000");
        style.textColor = Color.parseColor("#AFAFAF");
        style.textSize = 13;
        style.holoBorderColor = Color.parseColor("#AFAFAF");
        secondLoopView.setStyle(style);
        secondLoopView.setSelection(selectedIndex2);
    }

    /**
     * Wraps each Parameter in order with the current dimType, keeping indices aligned with the
     * Parameter list; a null list gives an empty list.
     */
    private List<DimTypeParameter> getDimTypeParameter(int dimType, List<Parameter> parameterList) {
        List<DimTypeParameter> list = new ArrayList<>();
        if (parameterList != null){
            for (int i=0;i<parameterList.size();i++){
                Parameter parameter = parameterList.get(i);
                DimTypeParameter dimTypeParameter = new DimTypeParameter(dimType, parameter);
                list.add(dimTypeParameter);
            }
        }

        return list;
    }

    /**
     * 根据所选DP信息设置第二轮滚轮数据
     * @return
     */
    private List<Parameter> getSecondLoopViewData(int position) {
        // position indexes the pruned data point list and must be in range. Type 1 is built as an
        // enumeration, type 2 as a numeric range; any other type, or an empty data point list,
        // gives an empty list.
        List<Parameter> parameterList = new ArrayList<>();
        if (thenListBean != null){
            List<LinkageActionDeviceResponse.MsgbodyBean.DplistBean> dplistBeanList = thenListBean.getDplistBeanList();
            if (dplistBeanList != null && dplistBeanList.size() > 0){
                LinkageActionDeviceResponse.MsgbodyBean.DplistBean dpListBean = dplistBeanList.get(position);
                if (dpListBean != null){
                    int type = dpListBean.getType();
                    if (type == 1){
                        parameterList = getParameterByEnum(dpListBean);
                    }else if (type == 2){
                        parameterList = getParameterByNumber(dpListBean);
                    }
                }
            }
        }
        return parameterList;
    }

    /**
     * 获取第二轮数据。枚举型。
     * @param dpListBean
     * @return
     */
    public List<Parameter> getParameterByEnum(LinkageActionDeviceResponse.MsgbodyBean.DplistBean dpListBean){
        // Pairs the i-th display text with the i-th integer value; if the two lists differ in
        // length nothing is produced. selectedIndex2 becomes the last index whose value equals the
        // integer part of the action's data, e.g. texts [Off, On] with values [0, 1] and data 1.0
        // give selectedIndex2 = 1.
        List<Parameter> parameterList = new ArrayList<>();
        if (dpListBean != null){
            List<String> stringList = Tools.getStringList(dpListBean.getText());
            List<Integer> integerList = Tools.getIntegerList(dpListBean.getValues());
            if (stringList != null && integerList != null){
                if (stringList.size() == integerList.size()){
                    for (int i=0;i<stringList.size();i++) {
                        String name = stringList.get(i);
                        int dpValue = integerList.get(i);
                        Parameter parameter = new Parameter(dpListBean.getDpid(), dpValue, name);
                        Double data = thenListBean.getData();
                        if (data != null && data.intValue() == dpValue){
                            selectedIndex2 = i;//获取已选中值
                        }
                        parameterList.add(parameter);
                    }
                }
            }
        }
        return parameterList;
    }

    /**
     * 获取第二轮数据。数值型。
     * @param dpListBean
     * @return
     */
    public List<Parameter> getParameterByNumber(LinkageActionDeviceResponse.MsgbodyBean.DplistBean dpListBean) {
        // Expands min to max into one entry per reached integer, labelled with the number plus
        // unit when unit is non-null; dpListBean and thenListBean must be non-null.
        List<Parameter> parameterList = new ArrayList<>();
            double min = dpListBean.getMin();
            double max = dpListBean.getMax();
            double step = dpListBean.getStep();
            String unit = dpListBean.getUnit();

            int i = 0;
            int position = 0;
            // Start is min truncated toward zero, and max is inclusive.
            for (i = (int) min ; i <= max;) {
                Double data = thenListBean.getData();
                // selectedIndex2 is the list position, not the value: with min 0 and step 10, data
                // 30.0 selects position 3; data between grid points leaves the previous
                // selectedIndex2.
                if (data != null && data.intValue() == i){
                    selectedIndex2 = position;//获取已选中值
                }

                String name = String.valueOf(i);
                if (unit != null) {
                    name = name + unit;
                }
                Parameter parameter = new Parameter(dpListBean.getDpid(), i, name);
                parameterList.add(parameter);
                position++;
                // Advances by the step truncated to int but never by less than 1, so a zero,
                // negative or sub-1 step still walks every integer. Example: min 0, max 100, step
                // 10 gives 0, 10, ..., 100 (11 items); step 2.5 gives 0, 2, 4, ... because each
                // (int)(i + 2.5) drops the half.
                i = Math.max(i + 1, (int) (i + step));
            }

        return parameterList;
    }

    /**
     * 设置第一轮滚轮数据
     */
    List<String> descList = null;
    ExampleWheelAdapter exampleWheelAdapter = null;
    /**
     * getDescList runs first because it sets selectedIndex1, which setSelection uses here and
     * onCreate then passes to setSecondLoopViewData.
     */
    private void setFistLoopViewData() {
        descList = getDescList();
        exampleWheelAdapter = new ExampleWheelAdapter(this);
        firstLoopView.setWheelAdapter(new ExampleWheelAdapter(this));
        firstLoopView.setWheelData(descList);
        firstLoopView.setSkin(WheelView.Skin.Holo);
        firstLoopView.setLoop(false);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#000000");
        style.textColor = Color.parseColor("#AFAFAF");
        style.textSize = 13;
        style.holoBorderColor = Color.parseColor("#AFAFAF");
        firstLoopView.setStyle(style);
        firstLoopView.setSelection(selectedIndex1);

        Log.e(TAG, "descList:" + descList.size());
    }

    /**
     * 获取dp描述列表
     * @return
     */
    String colora = "#AFAFAF";
    String colorb = "#313131";
    /**
     * One label per non-null entry, an empty string standing in for a null desc. selectedIndex1
     * becomes the last index whose dpid equals the action's dpid, so an existing action opens on
     * its own data point; with no match it stays 0.
     */
    private List<String> getDescList() {
        List<String> list = new ArrayList<>();
        if (thenListBean != null){
            List<LinkageActionDeviceResponse.MsgbodyBean.DplistBean> dpListBeanList = thenListBean.getDplistBeanList();
            if (dpListBeanList != null){
                for (int i=0,size=dpListBeanList.size();i<size;i++){
                    if (thenListBean.getDpid() == dpListBeanList.get(i).getDpid()){
                        selectedIndex1 = i;
                    }
                    LinkageActionDeviceResponse.MsgbodyBean.DplistBean dpListBean = dpListBeanList.get(i);
                    if (dpListBean != null){
                        String desc = dpListBean.getDesc();
                        if (desc != null){
                            list.add(desc);
                        }else {
                            list.add("");
                        }
                        dpListBean.getDpid();
                    }
                }
            }
        }
        return list;
    }

    /**
     * 获取上一个页面传递过来的值
     */
    private void getData() {
        // The bean arrives under the "ThenListBean" key, the same key used to send the edited bean
        // back in onClick.
        thenListBean = (LinkageDetailsResponse.MsgbodyBean.ThenListBean) this.getIntent().getSerializableExtra("ThenListBean");
        second = MyApplication.context.getString(R.string.second);
        minute = MyApplication.context.getString(R.string.minute);
        immediatelyCarriedOut = MyApplication.context.getString(R.string.immediatelyCarriedOut);
        Gson gson = new Gson();
        Log.e(TAG, "thenListBean:" + gson.toJson(thenListBean));
    }

    /**
     * 设置监听
     */
    private void initListener() {
        text_cancel.setOnClickListener(this);
        text_make_sure.setOnClickListener(this);
        // Only the first wheel reacts to scrolling, by rebuilding the second wheel's values; the
        // second and third wheels are read once, via getCurrentPosition, when confirm is pressed.
        firstLoopView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<Object>() {
            @Override
            public void onItemSelected(int position, Object o) {
                refreshSecondLoopViewData(position);
            }
        });
        secondLoopView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<Object>() {
            @Override
            public void onItemSelected(int position, Object o) {

            }
        });
        thirdLoopView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<Object>() {
            @Override
            public void onItemSelected(int position, Object o) {

            }
        });
    }

    /**
     * 初始化View
     */
    private void initView() {
        text_cancel = (TextView) findViewById(R.id.text_cancel);
        text_make_sure = (TextView) findViewById(R.id.text_make_sure);
        firstLoopView = (WheelView) findViewById(R.id.firstLoopView);
        secondLoopView = (WheelView) findViewById(R.id.secondLoopView);
        thirdLoopView = (WheelView) findViewById(R.id.thirdLoopView);
    }

    /**
     * Plain mutable holder for a display name and an int value, with a no-argument constructor and
     * bean-style accessors.
     */
    public static class NameValue{
        String name;
        int value;

        public NameValue() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Cancel finishes without calling setResult, so the caller gets RESULT_CANCELED and no
            // data.
            case R.id.text_cancel:
                this.finish();
                break;
            case R.id.text_make_sure:
                // Confirm maps the three wheel positions back to a data point, an integer value
                // and a delay in seconds; thenListBean and the selected data point must be
                // non-null here.
                selectDpListBean = getDpListBean();
                int dpData = getDpData();
                int delayTime = getDelayTime();
                thenListBean.setDpid(selectDpListBean.getDpid());//dpID
                thenListBean.setData(dpData);//Double类型
                thenListBean.setTimeout(delayTime);//延时
                // Copies the chosen data point's text, values, type, desc, min, max, step and unit
                // into the bean alongside the chosen value.
                thenListBean.setDp_text(selectDpListBean.getText());
                thenListBean.setDp_values(selectDpListBean.getValues());
                thenListBean.setDp_type(selectDpListBean.getType());
                thenListBean.setDp_desc(selectDpListBean.getDesc());
                thenListBean.setDp_max(selectDpListBean.getMax());
                thenListBean.setDp_min(selectDpListBean.getMin());
                thenListBean.setDp_step(selectDpListBean.getStep());
                thenListBean.setDp_unit(selectDpListBean.getUnit());
                Intent intent = new Intent();
                // Sent back under the same key it was received with.
                intent.putExtra("ThenListBean", thenListBean);
                this.setResult(RESULT_OK,intent);
                this.finish();
                break;
        }
    }

    /**
     * 第一轮已选数据对象
     * @return
     */
    private LinkageActionDeviceResponse.MsgbodyBean.DplistBean getDpListBean() {
       // The first wheel's position indexes the pruned list directly, which holds because the
       // wheel labels were built from that same list in the same order; null when the bean or its
       // list is missing.
       int position = firstLoopView.getCurrentPosition();
        if (thenListBean != null){
            List<LinkageActionDeviceResponse.MsgbodyBean.DplistBean> dpListBeanList = thenListBean.getDplistBeanList();
            if (dpListBeanList != null){
                return dpListBeanList.get(position);
            }
        }
        return null;
    }

    /**
     * 获取延时时间值
     * @return
     */
    private int getDelayTime() {
        // Parses the selected label back to seconds rather than using the index: the immediate
        // label gives 0 and each minute label gives minutes times 60; all labels must differ for
        // this lookup to be exact.
        int position = thirdLoopView.getCurrentPosition();
        String delayTimeDesc = delayTimeList.get(position);
        int delayTime = 0;
        if (delayTimeDesc.equals(immediatelyCarriedOut)) {
            //立即执行
            delayTime = 0;
        }else if (delayTimeDesc.equals(1+minute)) {
            delayTime = 1*60;
        }else if (delayTimeDesc.equals(2+minute)) {
            delayTime = 2*60;
        }else if (delayTimeDesc.equals(3+minute)) {
            delayTime = 3*60;
        }else if (delayTimeDesc.equals(4+minute)) {
            delayTime = 4*60;
        }else if (delayTimeDesc.equals(5+minute)) {
            delayTime = 5*60;
        }else if (delayTimeDesc.equals(10+minute)) {
            delayTime = 10*60;
        }else if (delayTimeDesc.equals(15+minute)) {
            delayTime = 15*60;
        }else if (delayTimeDesc.equals(20+minute)) {
            delayTime = 20*60;
        }else if (delayTimeDesc.equals(25+minute)) {
            delayTime = 25*60;
        }else if (delayTimeDesc.equals(30+minute)) {
            delayTime = 30*60;
        }else {
            // Seconds labels for 1 to 59: the last character, the seconds suffix, is dropped
            // before parsing, so "15" plus a one-character suffix gives 15; this relies on the
            // seconds label being exactly one character.
            String delayTimeDescTemp = delayTimeDesc.substring(0, delayTimeDesc.length() - 1);
            delayTime = Integer.parseInt(delayTimeDescTemp);
        }
        return delayTime;
    }

    /**
     * 获取dp值
     * @return
     */
    private int getDpData() {
        // Returns the dp value of the entry under the second wheel's current position; 0 when the
        // list, the entry or its Parameter is null.
        int position = secondLoopView.getCurrentPosition();
        if (dimTypeParameterList != null){
            DimTypeParameter dimTypeParameter = dimTypeParameterList.get(position);
            if (dimTypeParameter != null){
                Parameter parameter = dimTypeParameter.getParameter();
                if (parameter != null){
                    return parameter.getDpValue();
                }
            }
        }
        return 0;
    }

    /**
     * 获取dp值，
     * @param position 坐标
     * @return
     */
    private int getSelectValueByDpListBean(int position) {
        // Returns the integer at position in the selected data point's values JSON array; optInt
        // yields 0 for an out-of-range position or a non-numeric element, and 0 is also returned
        // when selectDpListBean or values is null or the JSON does not parse.
        int value = 0;
        if (selectDpListBean != null){
            String values = selectDpListBean.getValues();
            if (values != null){
                try {
                    JSONArray jsonArray = new JSONArray(values);
                    try {
                        value = jsonArray.optInt(position);
                    }catch (Exception e){
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * 获取已设置dp值的坐标，（在values数组中的坐标）
     * @return
     */
    private int getSelectValuePosition(String textItem) {
        // Returns the value, not an index, paired with textItem: texts and values are zipped by
        // index into a map, so texts [Off, On] with values [0, 1] and item On give 1. A repeated
        // text keeps its last value, and selectDpListBean must be non-null and textItem present in
        // the map since the lookup is unboxed to int.
        String text = selectDpListBean.getText();
        String values = selectDpListBean.getValues();
        try {
            JSONArray valuesList =  new JSONArray(values);
            JSONArray textList =  new JSONArray(text);
            Map<String, Integer> map = new HashMap<>();
            for (int i=0;i<valuesList.length();i++){
                int value = valuesList.optInt(i);
                String item = textList.optString(i);
                map.put(item, value);
            }
            int position = map.get(textItem);
            return position;
        } catch (JSONException e) {
            // Unparseable text or values JSON falls through to a result of 0.
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 获取选中dp的dpListBean
     */
    private void getSelectDpListBean() {
    }
}
