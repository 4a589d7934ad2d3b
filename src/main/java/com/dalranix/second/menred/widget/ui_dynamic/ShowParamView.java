/*
 * Displays one datapoint as a name, a value and a unit, and for air-quality readings tints a
 * center line green, orange or red. The name strings it compares against are resolved from the
 * application's resources when the view is created, so MyApplication.context must already be set
 * by then. setValues runs once from the constructor. It picks a branch by the element's name and
 * formats the value for that branch. The first matching branch wins, and a name that matches none
 * falls back to the plain decimal format.
 */
package com.dalranix.second.menred.widget.ui_dynamic;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.entity.ui.UIDynamicEnity;
import com.dalranix.second.menred.util.DataUtils;

public class ShowParamView extends DynamicView {

    //加醛对应的标记
    final String jiaquan = MyApplication.context.getString(R.string.Ch2o);
    //PM2.5
    final String PM2_5 = "Pm2.5";
    //PM10
    final String PM10 = "Pm10";
    /**
     * Field initializers run right after super(...) returns and before the rest of the
     * constructor, so these lookups are done before setValues reads them.
     */
    final String humidity2 = MyApplication.context.getString(R.string.humidity2);
    final String temperature = MyApplication.context.getString(R.string.temperature);
    //二氧化碳
    final String carbonDioxide2 = MyApplication.context.getString(R.string.Co2);

    private TextView value_text, name_text, unit_text;

    private View center_line;


    public ShowParamView(Context context, UIDynamicEnity.Element element, ProjectListResponse.Device device) {
        super(context, element, device);
        LayoutInflater.from(context).inflate(R.layout.dynamic_show_param, this);

        value_text = findViewById(R.id.value_text);
        name_text = findViewById(R.id.name_text);
        unit_text = findViewById(R.id.unit_text);
        center_line = findViewById(R.id.center_line);

        setValues();
    }

    private void setValues() {
        DataUtils.standTable2(name_text, getName());
        // The unit comes from the datapoint in every branch. Only the CO2 and PM names are
        // compared ignoring case; temperature, humidity2 and jiaquan need an exact match.
        unit_text.setText(mDp.getUnit());
        //温度
        if (temperature.equals(mElement.getName())) {
            value_text.setText(DataUtils.getDataStr(mDp.getData(), DataUtils.decimalFormat).toString());
        } else if (humidity2.equals(mElement.getName())) {
            //湿度2
            value_text.setText(DataUtils.getDataStr(mDp.getData(), DataUtils.decimalFormat).toString());
        } else if (carbonDioxide2.equalsIgnoreCase(mElement.getName())) {
            //二氧化碳
            int co2Value = DataUtils.getDataInt(mDp.getData());
            value_text.setText("" + co2Value);
            // Below 600 is green, above 1000 is red, and 600 to 1000 inclusive is orange. For
            // example, 800 gives orange.
            if (co2Value < 600) {
                center_line.setBackgroundColor(Color.parseColor("#3ABF41"));//绿
            } else if (co2Value > 1000) {
                center_line.setBackgroundColor(Color.parseColor("#E02433"));//红
            } else {
                center_line.setBackgroundColor(Color.parseColor("#ff8800"));//橙
            }

        } else if (jiaquan.equals(mElement.getName())) {
            //加醛
            String jiaQuanStr = DataUtils.getDataStr(mDp.getData(), DataUtils.decimalFormat3).toString();
            value_text.setText(jiaQuanStr);

            // The thresholds test the string already formatted with decimalFormat3, so the colour
            // follows the shown value. For example, 0.09 lies between 0.08 and 0.1 and gives
            // orange, and exactly 0.08 or 0.1 is orange too.
            Double jiaQuanValue = Double.valueOf(jiaQuanStr);
            if (jiaQuanValue < 0.08) {
                center_line.setBackgroundColor(Color.parseColor("#3ABF41"));//绿
            } else if (jiaQuanValue > 0.1) {
                center_line.setBackgroundColor(Color.parseColor("#E02433"));//红
            } else {
                center_line.setBackgroundColor(Color.parseColor("#ff8800"));//橙
            }
        } else if (PM2_5.equalsIgnoreCase(mElement.getName())) {
            //PM2.5
            Integer pm2_5 = DataUtils.getDataInt(mDp.getData());
            // A null reading is shown as 0 and therefore coloured green.
            pm2_5 = pm2_5 == null ? 0 : pm2_5;
            value_text.setText("" + pm2_5);
            // Below 35 is green, above 75 is red, and 35 to 75 inclusive is orange. For example,
            // 50 gives orange.
            if (pm2_5 < 35) {
                center_line.setBackgroundColor(Color.parseColor("#3ABF41"));//绿
            } else if (pm2_5 > 75) {
                center_line.setBackgroundColor(Color.parseColor("#E02433"));//红
            } else {
                center_line.setBackgroundColor(Color.parseColor("#ff8800"));//橙
            }
        } else if (PM10.equalsIgnoreCase(mElement.getName())) {
            //PM10
            Integer pm10 = DataUtils.getDataInt(mDp.getData());
            pm10 = pm10 == null ? 0 : pm10;
            value_text.setText("" + pm10);
            // PM10 uses the same 35 and 75 bands as PM2.5.
            if (pm10 < 35) {
                center_line.setBackgroundColor(Color.parseColor("#3ABF41"));//绿
            } else if (pm10 > 75) {
                center_line.setBackgroundColor(Color.parseColor("#E02433"));//红
            } else {
                center_line.setBackgroundColor(Color.parseColor("#ff8800"));//橙
            }
        } else {
            // Any other name shows the value with decimalFormat and leaves the center line's
            // colour as the layout set it.
            value_text.setText(DataUtils.getDataStr(mDp.getData(), DataUtils.decimalFormat).toString());
        }
    }
}
