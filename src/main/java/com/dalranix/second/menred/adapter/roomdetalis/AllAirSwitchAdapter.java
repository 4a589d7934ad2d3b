/*
 * Builds one row per air-switch device in a room. Each reading is fetched by resolving a
 * data-point name such as "power", "powerused", "lkgcrt", "voltage", "temp", "totalpower" or
 * "elecrt" to its id and reading that id's value. A reading that is missing or empty leaves its
 * view untouched. Switch taps and row taps go to the Listener. Devices that carry an "ismeter"
 * data point hide the switch and the temperature/leakage block, and lose the switch tap.
 */
package com.dalranix.second.menred.adapter.roomdetalis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.util.DataUtils;
import com.dalranix.second.menred.util.common.ConstantsForCode;

import java.util.List;

public class AllAirSwitchAdapter extends BaseAdapter {

    /**
     * Must not be null, because getCount and getItem use it directly.
     */
    List<ProjectListResponse.Device> devices;
    Listener listener;
    Context mContext;

    /**
     * Callbacks for a tap on a row's switch area and for a tap on the whole row, each given that
     * row's device.
     */
    public interface Listener {
        public void switchClick(ProjectListResponse.Device device);
        public void itemViewClick(ProjectListResponse.Device device);
    }

    public AllAirSwitchAdapter(List<ProjectListResponse.Device> devices, Listener listener, Context mContext) {
        this.devices = devices;
        this.listener = listener;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ProjectListResponse.Device device = devices.get(position);
        // Meter mode is decided only by whether a data point named "ismeter" exists, not by its
        // value.
        boolean isMeter = device.isDpExitByName("ismeter");
        // A fresh row is inflated on every call and convertView is ignored, so no state carries
        // over from a recycled row.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_device_air_switch_of_room_details, null);

        TextView device_name = (TextView)convertView.findViewById(R.id.device_name);

        View open_state_parent = convertView.findViewById(R.id.open_state_parent);
        ImageView open_state = (ImageView) convertView.findViewById(R.id.open_state);

        TextView total_electric_quantity = (TextView) convertView.findViewById(R.id.total_electric_quantity);
        TextView leakage_power = (TextView) convertView.findViewById(R.id.leakage_power);
        TextView electric_tension = (TextView) convertView.findViewById(R.id.electric_tension);
        TextView temperature = (TextView) convertView.findViewById(R.id.temperature);
        TextView rate_of_work = (TextView) convertView.findViewById(R.id.rate_of_work);
        TextView electricity = (TextView) convertView.findViewById(R.id.electricity);
        View tempLeakLayout = convertView.findViewById(R.id.tempture_leakage_ll);

        // Each setter skips its view when the value is absent, leaving the layout's default
        // content.
        setDeviceName(device_name, device);
        setOpenState(open_state, device);

        setTotalElectricQuantity(total_electric_quantity, device);
        setLeakagePower(leakage_power, device);
        setElectricTension(electric_tension, device);
        setTemperature(temperature, device);
        setRateOFWork(rate_of_work, device);
        setElectricity(electricity, device);

        // This listener is set before freshUIforMeter runs, which removes it again for meters.
        // Reversing the order would leave meters clickable.
        open_state_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.switchClick(device);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.itemViewClick(device);
            }
        });

        freshUIforMeter(isMeter, open_state_parent, tempLeakLayout, open_state);
        return convertView;
    }

    private void freshUIforMeter(boolean isMeter, View open_state_parent, View tempLeakLayout, View open_state) {
        // Meters get no switch listener and have the switch icon and the temperature/leakage block
        // set to GONE. Other devices have both set back to VISIBLE.
        if(isMeter){
            open_state_parent.setOnClickListener(null);
            open_state.setVisibility(View.GONE);
            tempLeakLayout.setVisibility(View.GONE);
        }else{
            open_state.setVisibility(View.VISIBLE);
            tempLeakLayout.setVisibility(View.VISIBLE);
        }

    }



    private void setElectricity(TextView electricity, ProjectListResponse.Device device) {
        int dpID_electricity = device.getDpIDByDpName("elecrt");
        Object object = device.getDpDataByDpID(dpID_electricity);
        // Null or empty values are skipped. Any non-empty value is formatted by
        // ConstantsForCode.decimalFormat1.
        if (object == null || object.toString() == null || object.toString().length() <= 0 || object.toString().equals("")) {
        } else {
            electricity.setText("" + ConstantsForCode.decimalFormat1(object.toString()));
        }
    }

    private void setRateOFWork(TextView rate_of_work, ProjectListResponse.Device device) {

        int dpId_power = device.getDpIDByDpName("totalpower");
        Object object = device.getDpDataByDpID(dpId_power);

        if (object == null || object.toString() == null || object.toString().length() <= 0 || object.toString().equals("")) {
        } else {
            // The total power is truncated to an int before DataUtils.getPowerValue is called with
            // true, so "1234.7" passes 1234. A non-numeric value throws NumberFormatException from
            // parseDouble.
            rate_of_work.setText(DataUtils.getPowerValue((int) Double.parseDouble(object.toString()), true));
        }

    }

    private void setTemperature(TextView temperature, ProjectListResponse.Device device) {
        int dpID_temp = device.getDpIDByDpName("temp");
        Object object = device.getDpDataByDpID(dpID_temp);
        if (object == null || object.toString() == null || object.toString().length() <= 0 || object.toString().equals("")) {
        } else {
            // The (int) cast truncates toward zero, so "25.9" shows 25 and "-3.5" shows -3.
            temperature.setText("" + (int) Double.parseDouble(object.toString()));
        }
    }

    private void setElectricTension(TextView electric_tension, ProjectListResponse.Device device) {
        int dpID_voltage = device.getDpIDByDpName("voltage");
        Object object = device.getDpDataByDpID(dpID_voltage);
        if (object == null || object.toString() == null || object.toString().length() <= 0 || object.toString().equals("")) {
        } else {
            // Voltage is shown as a truncated whole number, in the same way as temperature.
            electric_tension.setText("" + (int) Double.parseDouble(object.toString()));
        }
    }

    private void setLeakagePower(TextView leakage_power, ProjectListResponse.Device device) {
        int dpID_lkgcrt = device.getDpIDByDpName("lkgcrt");
        Object object = device.getDpDataByDpID(dpID_lkgcrt);
        if (object == null || object.toString() == null || object.toString().length() <= 0 || object.toString().equals("")) {
        } else {
            // The "lkgcrt" value is shown as a truncated whole number, in the same way as
            // temperature.
            leakage_power.setText("" + (int) Double.parseDouble(object.toString()));
        }
    }

    private void setTotalElectricQuantity(TextView total_electric_quantity, ProjectListResponse.Device device) {

        int dpID_powerused = device.getDpIDByDpName("powerused");
        Object object = device.getDpDataByDpID(dpID_powerused);
        if (object == null || object.toString() == null || object.toString().length() <= 0 || object.toString().equals("")) {
        } else {
            // Formatted by decimalFormat1, with " kw.h" appended.
            total_electric_quantity.setText(ConstantsForCode.decimalFormat1(object.toString()) + " kw.h");
        }
    }

    private void setOpenState(ImageView open_state, ProjectListResponse.Device device) {
        int dpId_power = device.getDpIDByDpName("power");
        Object object = device.getDpDataByDpID(dpId_power);
        if (object == null || object.toString() == null || object.toString().length() <= 0 || object.toString().equals("")) {
        } else {
            // The value is parsed as a double, so "1.0" counts as 1. A value of 0 shows
            // ic_white_open, 1 shows ic_lan_open, and any other value leaves the layout's image.
            int isOpen = (int) Double.parseDouble(object.toString());
            switch (isOpen) {
                case 0:
                    open_state.setImageResource(R.mipmap.ic_white_open);
                    break;
                case 1:
                    open_state.setImageResource(R.mipmap.ic_lan_open);
                    break;
            }
        }
    }

    private void setDeviceName(TextView deviceName, ProjectListResponse.Device device) {
        deviceName.setText(device.getName());
    }

    /**
     * Returns the same list the adapter renders, not a copy.
     */
    public List<ProjectListResponse.Device> getDevices() {
        return devices;
    }
}
