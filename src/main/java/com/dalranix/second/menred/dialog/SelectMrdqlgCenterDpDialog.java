/*
 * Shows a full-width wheel at the bottom of the screen for one data point of the device named by
 * "DeviceID", and each subclass chooses that point through getDataPointBean. onCreate resolves the
 * device and the point, turns the point into Parameters with getParameterList and preselects the
 * device's stored value. Confirm sends the picked value as SetDeviceDpData JSON through MQClient.
 * Every exit goes through finish, which drops the close animation.
 */
package com.dalranix.second.menred.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.Parameter;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.util.Tools;
import com.weigan.loopview.LoopView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pickers of the central HVAC unit's advanced settings: a wheel with the values of one data
 * point of the device "DeviceID" (its names, else every whole number from min to max), starting
 * on the device's value. Confirm writes the picked value to the device through MQClient and
 * answers RESULT_OK.
 */
public abstract class SelectMrdqlgCenterDpDialog extends AppCompatActivity {

    /** The data point this picker sets, in the device's protocol. */
    protected abstract DatapointBean getDataPointBean(int protocolid);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_wen_du);
        // These are set after setContentView, so the window lies along the bottom edge across the
        // full width.
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        // A missing extra reads as id 0; if no device is found, the subclass lookup is skipped and
        // the screen closes.
        ProjectListResponse.Device device = Tools.getDevice(getIntent().getIntExtra("DeviceID", 0));
        DatapointBean datapointBean = device == null ? null : getDataPointBean(device.getProtocolid());
        if (datapointBean == null) {
            finish();
            return;
        }
        List<Parameter> parameterList = getParameterList(datapointBean);
        List<String> items = new ArrayList<>();
        Object data = device.getDpDataByDpID(Integer.parseInt(datapointBean.getId()));
        int current = 0;
        for (int i = 0; i < parameterList.size(); i++) {
            items.add(parameterList.get(i).getDpText());
            // The stored value may be text like "3.0", so it is parsed as a double and cut to an
            // int: "3.0" selects the entry with value 3. With no match the wheel stays at 0, and
            // with several matches the last one wins.
            if (data != null && !data.toString().isEmpty() && parameterList.get(i).getDpValue() == (int) Double.parseDouble(data.toString())) {
                current = i;
            }
        }
        LoopView loopView = findViewById(R.id.SelectWenDuLoopView);
        loopView.setNotLoop();
        loopView.setItems(items);
        loopView.setCurrentPosition(current);
        findViewById(R.id.text_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.text_make_sure).setOnClickListener(v -> {
            // The wheel index works here because items was filled in the same order as
            // parameterList.
            Parameter parameter = parameterList.get(loopView.getSelectedItem());
            SetDeviceDpData setDeviceDpData = new SetDeviceDpData();
            SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
            devdpmsgBean.setDevid(device.getDeviceid());
            devdpmsgBean.setDpid(parameter.getDpId());
            devdpmsgBean.setData(parameter.getDpValue());
            setDeviceDpData.setDevdpmsg(devdpmsgBean);
            MQClient.getInstance().sendMessage(MyApplication.gson.toJson(setDeviceDpData));
            setResult(RESULT_OK);
            finish();
        });
    }

    /**
     * A point with names and values uses them; otherwise every whole number in its range becomes
     * an entry.
     */
    private static List<Parameter> getParameterList(DatapointBean datapointBean) {
        if (datapointBean.getNames() != null && datapointBean.getValues() != null) {
            return Tools.getParameterList(datapointBean.getId(), datapointBean.getNames(), datapointBean.getValues());
        }
        List<Parameter> parameterList = new ArrayList<>();
        int dpid = Integer.parseInt(datapointBean.getId());
        String unit = datapointBean.getUnit() == null ? "" : datapointBean.getUnit();
        // Both bounds are parsed as doubles, truncated and included: min "16", max "18.5" and unit
        // "°C" give 16°C, 17°C and 18°C, and a null unit adds nothing.
        for (int i = (int) Double.parseDouble(datapointBean.getMin()); i <= (int) Double.parseDouble(datapointBean.getMax()); i++) {
            parameterList.add(new Parameter(dpid, i, i + unit));
        }
        return parameterList;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
