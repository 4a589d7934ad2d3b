/*
 * Presents a bottom, full-width dialog-style activity for choosing the target temperature of one
 * device data point. It reads the data point, the warm/cold flag and the device id from the Intent
 * and shows either the warm or the cold slider panel. The +/- buttons move needSetTemp by the data
 * point's step, and the sliders set it when released; controlTemperature clamps the value and
 * keeps both sliders and the label in step. Confirm sends a SetDeviceDpData message through
 * MQClient and closes, while cancel closes without sending.
 */
package com.dalranix.second.menred.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.math.BigDecimal;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.host.SetDeviceDpData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.util.DataUtils;

public class AIO5SetTempDialog extends AppCompatActivity implements View.OnClickListener {
    /**
     * The DPBean extra is required, because getData reads its fields without a null check.
     */
    public static final String Device_Id_TAG = "Device_Id_TAG";
    public static final String Temp_Dp_Param_TAG = "Temp_Dp_Param_TAG";
    public static final String IS_Warm_Mode_TAG = "IS_Warm_Mode_TAG";

    /**
     * Defaults to warm when the extra is missing.
     */
    boolean isWarmMode = true;
    int deviceid = 0;
    RelativeLayout temperature_rl_warm, temperature_rl_cold;
    ImageView temperatureReduceImage_warm, temperatureIncreaseImage_warm, temperatureReduceImage_cold, temperatureIncreaseImage_cold;
    TextView text_make_sure, text_cancel;
    TextView temp_value, min_temp, max_temp;
    SeekBar temperatureProgressSeekBar_warm, temperatureProgressSeekBar_cold;

    ProjectListResponse.DPBean dpBean;
    float step;
    /**
     * The value that confirm sends; it starts as the data point's current value rounded to one
     * decimal.
     */
    double needSetTemp;
    /**
     * max is cast to int so that SeekBar.setMax, which takes an int, can use it.
     */
    int max_value, min_value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aio5_set_temp_dialog);
        // Bottom gravity and match-parent width make the window sit as a sheet along the bottom of
        // the screen.
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // getData must come first, because initView reads dpBean, min_value and max_value;
        // initListener needs the views that initView finds.
        getData();
        initView();
        initListener();
    }

    private void getData() {
        dpBean = (ProjectListResponse.DPBean) getIntent().getSerializableExtra(Temp_Dp_Param_TAG);
        isWarmMode = getIntent().getBooleanExtra(IS_Warm_Mode_TAG, true);
        deviceid = getIntent().getIntExtra(Device_Id_TAG, 0);

        max_value = (int) dpBean.getMax();
        min_value = dpBean.getMin();
        step = dpBean.getStep();
        // Any comma is turned into a dot so that Double.valueOf can parse the formatted text, e.g.
        // "22,5" becomes 22.5.
        needSetTemp = Double.valueOf(DataUtils.getDataStr(dpBean.getData().toString(), DataUtils.decimalFormat1).replace(',', '.'));

    }

    private void initListener() {
        temperatureReduceImage_warm.setOnClickListener(this);
        temperatureReduceImage_cold.setOnClickListener(this);
        temperatureIncreaseImage_warm.setOnClickListener(this);
        temperatureIncreaseImage_cold.setOnClickListener(this);
        max_temp.setOnClickListener(this);
        min_temp.setOnClickListener(this);
        text_cancel.setOnClickListener(this);
        text_make_sure.setOnClickListener(this);

        // Only onStopTrackingTouch acts, so dragging changes needSetTemp only when the finger is
        // lifted.
        temperatureProgressSeekBar_warm.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is an int, so a slider always yields whole degrees.
                int progress = seekBar.getProgress();
                controlTemperature(progress);
            }
        });

        temperatureProgressSeekBar_cold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                controlTemperature(progress);
            }
        });
    }

    private void initView() {
        temperature_rl_warm = findViewById(R.id.temperature_rl_warm);
        temperature_rl_cold = findViewById(R.id.temperature_rl_cold);
        temperatureReduceImage_warm = findViewById(R.id.temperatureReduceImage_warm);
        temperatureIncreaseImage_warm = findViewById(R.id.temperatureIncreaseImage_warm);
        temperatureReduceImage_cold = findViewById(R.id.temperatureReduceImage_cold);
        temperatureIncreaseImage_cold = findViewById(R.id.temperatureIncreaseImage_cold);
        text_make_sure = findViewById(R.id.text_make_sure);
        text_cancel = findViewById(R.id.text_cancel);

        temp_value = findViewById(R.id.temp_value);
        min_temp = findViewById(R.id.min_temp);
        max_temp = findViewById(R.id.max_temp);
        temperatureProgressSeekBar_warm = findViewById(R.id.temperatureProgressSeekBar_warm);
        temperatureProgressSeekBar_cold = findViewById(R.id.temperatureProgressSeekBar_cold);
        max_temp = findViewById(R.id.max_temp);
        min_temp.setText(min_value + "℃");
        max_temp.setText(max_value + "℃");
        temp_value.setText(DataUtils.getDataStr(dpBean.getData().toString(), DataUtils.decimalFormat1) + "℃");
        // SeekBar.setMin exists only from API 26; below that a slider starts at 0, and
        // controlTemperature lifts any lower pick up to min_value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            temperatureProgressSeekBar_warm.setMin(min_value);//设置最小进度
            temperatureProgressSeekBar_cold.setMin(min_value);//设置最小进度

        }
        temperatureProgressSeekBar_warm.setMax(max_value);
        temperatureProgressSeekBar_cold.setMax(max_value);

        temperatureProgressSeekBar_warm.setProgress(DataUtils.getDataInt(dpBean.getData()));
        temperatureProgressSeekBar_cold.setProgress(DataUtils.getDataInt(dpBean.getData()));

        // Only one panel is visible, but both sliders are always set to the same value, so
        // switching between them needs no sync.
        if (isWarmMode) {
            temperature_rl_warm.setVisibility(View.VISIBLE);
            temperature_rl_cold.setVisibility(View.INVISIBLE);
        } else {
            temperature_rl_warm.setVisibility(View.INVISIBLE);
            temperature_rl_cold.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.temperatureIncreaseImage_cold:
                // The warm and cold buttons behave the same; the mode only decides which panel is
                // shown.
                controlTemperature(addStep(needSetTemp, step));
                break;
            case R.id.temperatureIncreaseImage_warm:
                controlTemperature(addStep(needSetTemp, step));
                break;

            case R.id.temperatureReduceImage_cold:
                // A negative step lowers the value, e.g. 22.5 with step 0.5 becomes 22.0 before
                // clamping.
                controlTemperature(addStep(needSetTemp, -step));
                break;
            case R.id.temperatureReduceImage_warm:
                controlTemperature(addStep(needSetTemp, -step));
                break;

            case R.id.text_cancel:
                finish();
                break;
            case R.id.text_make_sure:
                // needSetTemp is passed boxed as an Object, so Gson writes it as a JSON number.
                SetDeviceDpData setDeviceDpData = getQueryDevieData(deviceid, dpBean.getDpid(), needSetTemp);
                MQClient.getInstance().sendMessage(MyApplication.gson.toJson(setDeviceDpData));
                finish();
                break;
        }
    }

    /**
     * Clamps to the range: with min 5 and max 35, an input of 4.5 gives 5 and 35.5 gives 35. The
     * sliders get the int-truncated value, while the label shows the double's string form, e.g.
     * "22.0℃".
     */
    private void controlTemperature(double temp) {
        if (dpBean != null) {
            if (temp <= min_value) {
                needSetTemp = min_value;
            } else if (temp > max_value) {
                needSetTemp = max_value;
            } else {
                needSetTemp = temp;
            }
            temperatureProgressSeekBar_warm.setProgress((int) needSetTemp);
            temperatureProgressSeekBar_cold.setProgress((int) needSetTemp);
            temp_value.setText(needSetTemp + "℃");
        }
    }

    /**
     * Adds a step to a value using the decimal forms of both numbers.
     */
    private double addStep(double value, float delta) {
        // Using the decimal strings avoids binary rounding: 22.3 plus 0.1f gives exactly 22.4, not
        // a float-widened near value.
        return new BigDecimal(Double.toString(value)).add(new BigDecimal(Float.toString(delta))).doubleValue();
    }

    /**
     * Packs the device id, the data point id and the value into the devdpmsg part of the message
     * that Gson serializes.
     */
    private SetDeviceDpData getQueryDevieData(int deviceid, int dpid, Object data) {
        SetDeviceDpData.DevdpmsgBean devdpmsgBean = new SetDeviceDpData.DevdpmsgBean();
        SetDeviceDpData setDeviceDpData = new SetDeviceDpData();
        devdpmsgBean.setDevid(deviceid);
        devdpmsgBean.setDpid(dpid);
        devdpmsgBean.setData(data);
        setDeviceDpData.setDevdpmsg(devdpmsgBean);
        return setDeviceDpData;
    }
}
