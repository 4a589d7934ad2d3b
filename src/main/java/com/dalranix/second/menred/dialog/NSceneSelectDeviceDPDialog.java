/*
 * Shows a bottom-anchored, full-width picker for choosing one device datapoint and a value for it,
 * and hands the choice back to the caller as an activity result. The caller's extras supply either
 * a single datapoint to update or a list of datapoints to add, plus a device id and three indexes
 * that are returned unchanged. The device's dim-type reading, taken from the application-wide
 * project, decides which colour and colour-temperature datapoints are dropped from the add list.
 * The first wheel lists datapoint descriptions, and each selection on it rebuilds the second wheel
 * with that datapoint's values. Confirm copies the chosen datapoint into a new NDp that carries
 * the selected value.
 */
package com.dalranix.second.menred.dialog;

import android.app.Activity;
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
import com.dalranix.second.menred.Parameter2;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.ExampleWheelAdapter;
import com.dalranix.second.menred.adapter.WheelAdapter3;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.entity.DimTypeParameter2;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.util.DataUtils;
import com.dalranix.second.menred.util.Tools;
import com.dalranix.second.menred.util.common.bean.NDp;
import com.wx.wheelview.widget.WheelView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NSceneSelectDeviceDPDialog extends AppCompatActivity implements View.OnClickListener {
    String TAG = "LinkageSelectDeviceDPDialog";

    /**
     * Intent extra keys shared with the caller: Function carries the update-or-add flag both in
     * and out, Dp_Return carries the resulting NDp back, and the other three carry inputs only.
     */
    public static final String Function = "Function";
    public static final String Update_Dp_Param_TAG = "update_Dp_Param";
    public static final String Dp_Return_TAG = "Dp_Return";
    public static final String Device_ID_TAG = "Device_ID";
    public static final String Add_Dps_Param_TAG = "Add_Dps_Param";


    /**
     * The index extras are read in getData, defaulting to 0, and written back unchanged on
     * confirm, so the caller receives the same values it sent.
     */
    public static final String INDEX1 = "index1";
    public static final String INDEX2 = "index2";
    public static final String INDEX3 = "index3";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.linkage_select_device_dp_dialog2);

        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;

        // Order matters: initListener attaches to views that initView finds, and removeNoHaveDp
        // and both wheel setups read mDeviceId, mAddDps, mUpdateDp and isUpdateDp, which getData
        // fills.
        initView();
        initListener();
        getData();
        removeNoHaveDp();

        // The second wheel starts with the values of the datapoint at first-wheel position 0;
        // later first-wheel selections go through refreshSecondLoopViewData, and the third wheel
        // gets no data and stays hidden.
        setFistLoopViewData();
        setSecondLoopViewData(0);
        thirdLoopView.setVisibility(View.GONE);
    }

    /**
     * Filters mAddDps by the device's dim-type value: 0 and 1 drop both colour and
     * colour-temperature datapoints, 2 drops colour only, 3 and 4 drop colour temperature only,
     * and any other value keeps them all; the value is also stored in dimType for every
     * DimTypeParameter2 built later.
     */
    private void removeNoHaveDp() {
        ProjectListResponse.Device device = getDeviceByDeviceId();
        int dimType = getDimTypeValue(device);
        this.dimType = dimType;
        // A device that cannot be found, or that has no dim-type reading, also lands in this
        // branch, because getDimTypeValue returns 0 in those cases.
        if (dimType == 0) {
            removeColorDP();
            removeColorTemperatureDp();
        } else if (dimType == 1) {
            removeColorDP();
            removeColorTemperatureDp();
        } else if (dimType == 2) {
            removeColorDP();
        } else if (dimType == 3) {
            removeColorTemperatureDp();
        } else if (dimType == 4) {
            removeColorTemperatureDp();
        }
    }

    /***
     * 从添加列表中移除色温DP
     */
    private void removeColorTemperatureDp() {
        // Removes in place, through the iterator, every add-list entry whose name is in the
        // colour-temperature tag list, keeping entries with a null name; iterator.remove avoids
        // the ConcurrentModificationException that removing inside a for-each would raise, and
        // first-wheel positions later index this filtered list.
        if (mAddDps != null) {

            List<String> colorDPTagList = LightingColorTemperatureTag.getTagList();
            List<NDp> mAddDps = this.mAddDps;
            if (mAddDps != null && colorDPTagList != null) {
                Iterator<NDp> iterator = mAddDps.iterator();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        NDp dpsBean = iterator.next();
                        if (dpsBean != null) {
                            String name = dpsBean.getName();
                            if (name != null) {
                                if (colorDPTagList.contains(name)) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /***
     * 从添加列表中移除颜色DP
     */
    private void removeColorDP() {
        // Same in-place filter as removeColorTemperatureDp, but names are matched against the
        // colour tag list.
        if (mAddDps != null) {
            List<String> colorDPTagList = LightingColorTag.getTagList();
            List<NDp> mAddDps = this.mAddDps;
            if (mAddDps != null && colorDPTagList != null) {
                Iterator<NDp> iterator = mAddDps.iterator();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        NDp dpsBean = iterator.next();
                        if (dpsBean != null) {
                            String name = dpsBean.getName();
                            if (name != null) {
                                if (colorDPTagList.contains(name)) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds which datapoint id holds the dim type for the device's protocol, reads that
     * datapoint's current data from the device, then parses it as a double and truncates it, so
     * "2" and "2.7" both give 2; any missing step returns 0, and a non-numeric id or value throws
     * NumberFormatException.
     */
    private int getDimTypeValue(ProjectListResponse.Device device) {
        if (device != null) {
            DatapointBean datapointBean = Tools.getLightingDimtypeDataPointBean(device.getProtocolid());
            if (datapointBean != null) {
                String id = datapointBean.getId();
                if (id != null) {
                    Object dpDataByDpID = device.getDpDataByDpID(Integer.parseInt(id));
                    if (dpDataByDpID != null) {
                        String value = dpDataByDpID.toString();
                        if (value != null && value.length() > 0) {
                            int dimType = (int) Double.parseDouble(value);
                            return dimType;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * 根据设备id获取设备数据
     */
    public ProjectListResponse.Device getDeviceByDeviceId() {
        // Linear search of the current project's devices for the first one whose id equals
        // mDeviceId; it returns null when there is no project, no device list or no match, and
        // mDeviceId is 0 until getData has run.
        int deviceId = mDeviceId;
        ProjectListResponse.Project project = MyApplication.getInstances().getProject();
        if (project != null) {
            List<ProjectListResponse.Device> allDevice = project.getAllDevice();
            if (allDevice != null) {
                int size = allDevice.size();
                for (int i = 0; i < size; i++) {
                    ProjectListResponse.Device device = allDevice.get(i);
                    if (device != null) {
                        int deviceid = device.getDeviceid();
                        if (deviceid == deviceId) {
                            return device;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 刷新第二列
     */
    private void refreshSecondLoopViewData(int index) {
        // Runs on each first-wheel selection; it refills the existing dimTypeParameterList in
        // place, the same object that setSecondLoopViewData passed to setWheelData and that
        // getDpData reads, and does nothing when wheelAdapter2 was never created because the
        // description list was empty.
        List<Parameter2> secondLoopViewData = getSecondLoopViewData(index);
        List<DimTypeParameter2> dimTypeParameterList = getDimTypeParameter(dimType, secondLoopViewData);
        if (wheelAdapter2 != null) {
            this.dimTypeParameterList.clear();
            this.dimTypeParameterList.addAll(dimTypeParameterList);
            wheelAdapter2.notifyDataSetChanged();
        }
    }

    /**
     * Both are created only in setSecondLoopViewData, so they stay null when the first wheel has
     * no entries.
     */
    WheelAdapter3 wheelAdapter2 = null;
    List<DimTypeParameter2> dimTypeParameterList = null;

    /***
     * 设置第二列数据
     */
    private void setSecondLoopViewData(int index) {
        // Runs once from onCreate; the guard reads descList, so setFistLoopViewData must run
        // before it.
        if (descList != null && descList.size() != 0) {
            List<Parameter2> secondLoopViewData = getSecondLoopViewData(index);
            dimTypeParameterList = getDimTypeParameter(dimType, secondLoopViewData);
            wheelAdapter2 = new WheelAdapter3(this);
            secondLoopView.setWheelAdapter(wheelAdapter2);

            secondLoopView.setWheelData(dimTypeParameterList);
            secondLoopView.setSkin(WheelView.Skin.Holo);
            secondLoopView.setLoop(false);
            WheelView.WheelViewStyle holoWheelViewStyle = new WheelView.WheelViewStyle();
            holoWheelViewStyle.selectedTextColor = Color.parseColor("#00D0FE");
            holoWheelViewStyle.textColor = Color.parseColor("#BCF3FF");
            holoWheelViewStyle.textSize = 13;
            holoWheelViewStyle.holoBorderColor = Color.parseColor("#AFAFAF");
            holoWheelViewStyle.selectedTextZoom = 1.2f;
            secondLoopView.setStyle(holoWheelViewStyle);
            secondLoopView.setSelection(0);
        }
    }

    /**
     * Wraps each Parameter2 with the same dimType and keeps the order, so second-wheel positions
     * match parameterList positions; a null list gives an empty result.
     */
    private List<DimTypeParameter2> getDimTypeParameter(int dimType, List<Parameter2> parameterList) {
        List<DimTypeParameter2> dimTypeParameterList = new ArrayList<>();
        if (parameterList != null) {
            for (int i = 0; i < parameterList.size(); i++) {
                Parameter2 parameter2 = parameterList.get(i);
                DimTypeParameter2 dimTypeParameter2 = new DimTypeParameter2(dimType, parameter2);
                dimTypeParameterList.add(dimTypeParameter2);
            }
        }
        return dimTypeParameterList;
    }

    /***
     * 获取第二列数据
     */
    private List<Parameter2> getSecondLoopViewData(int index) {
        // In update mode the index is ignored and values come from mUpdateDp; in add mode they
        // come from the mAddDps entry at index. Type 1 pairs texts with values, type 2 builds a
        // numeric range, and any other type or a null bean gives an empty list.
        List<Parameter2> secondLoopViewData = new ArrayList<>();

        if (isUpdateDp) {
            NDp dpsBean = mUpdateDp;
            if (dpsBean != null) {
                int type = dpsBean.getType();
                if (type == 1) {
                    secondLoopViewData = getParameterByEnum(mUpdateDp);
                } else if (type == 2) {
                    secondLoopViewData = getParameterByNumber(mUpdateDp);
                }
            }
        } else {
            List<NDp> mAddDps = this.mAddDps;
            if (mAddDps != null) {
                if (mAddDps != null && mAddDps.size() > 0) {
                    // index is a first-wheel position, and that wheel's entries were built from
                    // mAddDps in order.
                    NDp dpsBean = mAddDps.get(index);
                    if (dpsBean != null) {
                        int type = dpsBean.getType();
                        if (type == 1) {
                            secondLoopViewData = getParameterByEnum(dpsBean);
                        } else if (type == 2) {
                            secondLoopViewData = getParameterByNumber(dpsBean);
                        }
                    }
                }
            }
        }
        return secondLoopViewData;
    }

    /**
     * Splits the text and values strings into two lists with Tools helpers and pairs them by
     * position; for example, texts [Off, On] with values [0, 1] give two entries, (0, Off) and (1,
     * On), each also carrying the datapoint id. If either list is null or their sizes differ,
     * nothing is paired and the result is empty.
     */
    public List<Parameter2> getParameterByEnum(NDp dpBean) {
        List<Parameter2> parameterList = new ArrayList<>();
        if (dpBean != null) {
            String text = dpBean.getText();
            String values = dpBean.getValues();

            List<String> textList = Tools.getStringList(text);
            List<Integer> valuesList = Tools.getIntegerList(values);

            if (textList != null && valuesList != null && textList.size() == valuesList.size()) {

                for (int i = 0; i < textList.size(); i++) {
                    String s = textList.get(i);
                    int key = valuesList.get(i);
                    Parameter2 dimTypeParameter = new Parameter2(dpBean.getDpid(), key, s);
                    parameterList.add(dimTypeParameter);
                }
            }
        }
        return parameterList;
    }

    /**
     * Builds one entry per step from min up to and including max; the entry value is the number
     * itself and its label is DataUtils.getStringByStep of that number followed by the unit. For
     * min 0, max 1 and step 0.5 it gives 0.0, 0.5 and 1.0, and when min is above max the list is
     * empty.
     */
    public List<Parameter2> getParameterByNumber(NDp dpBean) {
        List<Parameter2> parameterList = new ArrayList<>();

        double min = dpBean.getMin();
        double max = dpBean.getMax();
        double step = dpBean.getStep();

        String unit = dpBean.getUnit();

        while (min <= max) {
            String text = "" + min;
            String text1 = DataUtils.getStringByStep(text, step);
            Parameter2 dimTypeParameter = new Parameter2(dpBean.getDpid(), min, text1 + unit);
            parameterList.add(dimTypeParameter);
            // Adding through BigDecimal.valueOf keeps decimal steps exact: with plain doubles 0 +
            // 0.1 + 0.1 + 0.1 ends at 0.30000000000000004, which is above a max of 0.3 and would
            // drop the last entry, whereas this sum gives 0.3.
            min = BigDecimal.valueOf(min).add(BigDecimal.valueOf(step)).doubleValue();
        }

        return parameterList;
    }

    /**
     * descList holds the first wheel's labels, and setSecondLoopViewData also reads it to decide
     * whether the wheels are set up at all.
     */
    ExampleWheelAdapter exampleWheelAdapter = null;
    List<String> descList = null;

    /**
     * With no descriptions the confirm button is made INVISIBLE, which keeps its layout space, and
     * the wheel gets no data; otherwise the labels are shown from position 0.
     */
    private void setFistLoopViewData() {
        descList = getDescList();
        if (descList == null || descList.size() == 0) {
            text_make_sure.setVisibility(View.INVISIBLE);
            return;
        }
        exampleWheelAdapter = new ExampleWheelAdapter(this);
        firstLoopView.setWheelAdapter(new ExampleWheelAdapter(this));


        firstLoopView.setWheelData(descList);
        firstLoopView.setSkin(WheelView.Skin.Holo);
        firstLoopView.setLoop(false);
        WheelView.WheelViewStyle holoWheelViewStyle = new WheelView.WheelViewStyle();
        holoWheelViewStyle.selectedTextColor = Color.parseColor("#00D0FE");
        holoWheelViewStyle.textColor = Color.parseColor("#BCF3FF");
        holoWheelViewStyle.textSize = 13;
        holoWheelViewStyle.holoBorderColor = Color.parseColor("#AFAFAF");
        holoWheelViewStyle.selectedTextZoom = 1.2f;
        firstLoopView.setStyle(holoWheelViewStyle);
        firstLoopView.setSelection(0);
        Log.e(TAG, "descList:" + descList.size());
    }

    /**
     * Update mode yields at most one label, the update datapoint's desc; add mode yields one label
     * for each non-null entry of mAddDps.
     */
    private List<String> getDescList() {
        List<String> descList = new ArrayList<>();
        if (isUpdateDp) {
            NDp mUpdateDp = this.mUpdateDp;
            if (mUpdateDp != null) {
                String desc = mUpdateDp.getDesc();
                if (desc != null) {
                    descList.add(desc);
                }
            }
        } else {
            // Entries with a null desc are shown as empty text, so first-wheel positions line up
            // with mAddDps.
            List<NDp> dps = mAddDps;
            int size = dps.size();
            for (int i = 0; i < size; i++) {
                NDp dpsBean = dps.get(i);
                if (dpsBean != null) {
                    String desc = dpsBean.getDesc();
                    if (desc != null) {
                        descList.add(desc);
                    } else {
                        descList.add("");
                    }
                }
            }
        }
        return descList;
    }

    /**
     * 更新的DP
     */
    NDp mUpdateDp = null;
    /**
     * Device to look up in the current project; it is 0 when the extra is absent.
     */
    int mDeviceId;
    /***
     * 所有需要添加的DP
     */
    List<NDp> mAddDps;
    /**
     * 判断是更新还是添加DP
     */
    boolean isUpdateDp = false;

    /**
     * Reads every caller extra: missing ints default to 0, a missing mode flag means add mode, and
     * a missing Serializable extra leaves the list or the update datapoint null.
     */
    private void getData() {
        mAddDps = (List<NDp>) getIntent().getSerializableExtra(Add_Dps_Param_TAG);
        mDeviceId = getIntent().getIntExtra(Device_ID_TAG, 0);

        mUpdateDp = (NDp) getIntent().getSerializableExtra(Update_Dp_Param_TAG);
        index1 = getIntent().getIntExtra(INDEX1, 0);
        index2 = getIntent().getIntExtra(INDEX2, 0);
        index3 = getIntent().getIntExtra(INDEX3, 0);
        // True selects update mode, which uses mUpdateDp alone, and false selects add mode, which
        // uses mAddDps; the flag is echoed back on confirm.
        isUpdateDp = getIntent().getBooleanExtra(Function, false);
        second = MyApplication.context.getString(R.string.second);
        minute = MyApplication.context.getString(R.string.minute);
        immediatelyCarriedOut = MyApplication.context.getString(R.string.immediatelyCarriedOut);
        Gson gson = new Gson();
        Log.e(TAG, "thenListBean:" + gson.toJson(mDeviceId));
    }

    TextView text_cancel, text_make_sure;
    WheelView firstLoopView, secondLoopView, thirdLoopView;
    String second, minute;
    String immediatelyCarriedOut;

    /**
     * Only the first wheel reacts to selection, by rebuilding the second wheel's values; the
     * second wheel's choice is read by position on confirm rather than through its listener.
     */
    private void initListener() {
        text_cancel.setOnClickListener(this);
        text_make_sure.setOnClickListener(this);
        firstLoopView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object item) {
                refreshSecondLoopViewData(position);
            }
        });
        secondLoopView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object item) {
            }
        });
        thirdLoopView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object item) {
            }
        });
    }

    private void initView() {
        text_cancel = (TextView) findViewById(R.id.text_cancel);
        text_make_sure = (TextView) findViewById(R.id.text_make_sure);
        firstLoopView = (WheelView) findViewById(R.id.firstLoopView);
        secondLoopView = (WheelView) findViewById(R.id.secondLoopView);
        thirdLoopView = (WheelView) findViewById(R.id.thirdLoopView);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.text_cancel) {
            finish();
        } else if (i == R.id.text_make_sure) {
            // The chosen datapoint is the update datapoint as given, or the add-list entry at the
            // first wheel's current position.
            NDp dpListBean = null;
//    选中的DP
            if (isUpdateDp) {
                dpListBean = mUpdateDp;
            } else {
                dpListBean = getDpListBean();
            }
            selectDpListBean = dpListBean;
            double dpData = getDpData();

            // Copies the chosen datapoint's fields into a fresh NDp, so the returned object
            // carries the selected dpvalue while mUpdateDp and the mAddDps entry are left
            // unchanged.
            NDp dpsBean = new NDp();
            dpsBean.setDpid(selectDpListBean.getDpid());
            dpsBean.setDpvalue(dpData);
            dpsBean.setText(selectDpListBean.getText());
            dpsBean.setValues(selectDpListBean.getValues());
            dpsBean.setType(selectDpListBean.getType());
            dpsBean.setDesc(selectDpListBean.getDesc());
            dpsBean.setMax(selectDpListBean.getMax());
            dpsBean.setMin(selectDpListBean.getMin());
            dpsBean.setStep(selectDpListBean.getStep());
            dpsBean.setName(selectDpListBean.getName());
            dpsBean.setUnit(selectDpListBean.getUnit());

            // The result carries the new NDp, the three indexes and the mode flag, and setResult
            // with RESULT_OK followed by finish delivers it to the caller.
            Intent intent = new Intent();
            intent.putExtra(Dp_Return_TAG, dpsBean);
            intent.putExtra(INDEX1, index1);
            intent.putExtra(INDEX2, index2);
            intent.putExtra(INDEX3, index3);
            intent.putExtra(Function, isUpdateDp);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Returns the add-list entry at the first wheel's current position, and null only when mAddDps
     * is null.
     */
    private NDp getDpListBean() {
        int currentPosition = firstLoopView.getCurrentPosition();
        List<NDp> dps = mAddDps;
        if (dps != null) {
            return dps.get(currentPosition);
        }
        return null;
    }

    /**
     * selectDpListBean is set on each confirm; dimType is set by removeNoHaveDp and otherwise
     * stays 0.
     */
    NDp selectDpListBean = null;
    int dimType = 0;

    /**
     * Returns the key of the second wheel's current entry; an empty or null list, an out-of-range
     * position or a missing entry gives 0. For example, with the range 0 to 1 in steps of 0.5,
     * position 2 returns 1.0.
     */
    private double getDpData() {
        int currentPosition = secondLoopView.getCurrentPosition();
        List<DimTypeParameter2> dimTypeParameterList = this.dimTypeParameterList;
        if (dimTypeParameterList != null && currentPosition >= 0 && currentPosition < dimTypeParameterList.size()) {
            DimTypeParameter2 dimTypeParameter2 = dimTypeParameterList.get(currentPosition);
            if (dimTypeParameter2 != null) {
                Parameter2 parameter = dimTypeParameter2.getParameter();
                if (parameter != null) {
                    return parameter.getKey();
                }
            }
        }
        return 0;
    }

    /**
     * 索引
     */
    Integer index1, index2, index3;
}
