/*
 * Lets the user set the Wi-Fi details for a fresh-air device. It reads the phone's current SSID
 * and BSSID and shows the name, or a hint when the name is withheld. It prefills any password
 * saved in the local database for that SSID, then passes SSID, BSSID, password and a remember flag
 * to WifiFreshAirConfigNetworkStateActivity. initData runs at creation and again from a broadcast
 * receiver whenever Wi-Fi is reported connected, so the shown name and password follow network
 * changes while the screen is open. executeTask builds an EspTouch task from the same values
 * converted to byte arrays.
 */
package com.dalranix.second.menred.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.PermissionChecker;

import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchListener;
import com.espressif.iot.esptouch.IEsptouchResult;
import com.espressif.iot.esptouch.IEsptouchTask;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.WifiInfoDatabase;
import com.jalbedor.myapplication.greendao.WifiInfoDatabaseDao;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class WifiFreshAirConfigActivity  extends BaseActiivty implements View.OnClickListener {
    String TAG = "WifiFreshAirConfigActivity";
    View relativeLayout_back;
    View next_step_parent;
    View remember_password;
    TextView wifi_name_edit;
    TextView g5_warn_tv;


    View right_visibility_parent;
    ImageView wifi_password_image;
    EditText wifi_password_edit;
    /**
     * Unquoted SSID from the last initData run; onClick compares it with the displayed text to
     * tell a real name from a hint.
     */
    private String ssid;
    /**
     * Colon-separated MAC of the connected access point; an empty or null value blocks the next
     * step.
     */
    private String bssid;
    /**
     * Receives connectivity broadcasts; registered in initListener and released in onDestroy.
     */
    private BroadcastReceiver mWifiChangedReceiver;

    /**
     * Refills mPermissionList with every entry of permissions not yet granted and returns true
     * only when none is missing. Below API 23 permissions are granted at install time, so it
     * returns true without checking.
     */
    private boolean isLocationPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            mPermissionList.clear();
            for (int i = 0; i < permissions.length; i++) {
                if (PermissionChecker.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            return mPermissionList.size() > 0 ? false : true;
        }
        // 默认返回true表示已有权限
        return true;
    }

    /**
     * Scratch list rebuilt on each isLocationPermission call; it holds the permissions still
     * missing.
     */
    List<String> mPermissionList = new ArrayList<>();
    String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_fresh_air_config_activity);

        // Order matters: views must be bound before listeners attach to them and before initData
        // writes the name and password into them.
        initView();
        initListener();
        initData();
        initSelected();

    }

    private void initSelected() {
        // onClick treats a selected icon as the password-shown state.
        wifi_password_image.setSelected(true);
    }

    private void executeTask() {
        byte[] apSsid = getSSIDArray(ssid);
        byte[] apBssid = getBSSIDArray(bssid);
      byte[] apPassword = getWifiPasswordArray(wifi_password_edit.getText().toString());
        byte[] taskResultCountData = getDeviceCountArray("1");
        byte[] broadcastData = getBroadcastTypeArray("1");
        // The count string "1" becomes its UTF-8 bytes and is parsed back to 1, so results are
        // gathered for one device; -1 remains only if the count bytes are empty.
        int taskResultCount = -1;
        if (taskResultCountData.length != 0) {
            taskResultCount = Integer.parseInt(new String(taskResultCountData));
        }
        Context context = WifiFreshAirConfigActivity.this.getApplicationContext();

        IEsptouchTask esptouchTask = new EsptouchTask(apSsid, apBssid, apPassword,
                context);

        // The broadcast type "1" parses to byte 1, so this comparison turns package broadcast on.
        esptouchTask.setPackageBroadcast(broadcastData[0] == 1);


        esptouchTask.setEsptouchListener(new IEsptouchListener() {

            @Override
            public void onEsptouchResultAdded(final IEsptouchResult result) {
               // Each result is only logged as JSON; nothing else is done with it here.
               Log.e(TAG,gson.toJson(result));
            }
        });
        esptouchTask.executeForResults(taskResultCount);
    }

    /**
     * Returns the UTF-8 bytes of the text, or null for null text; Java guarantees UTF-8 support,
     * so the catch is not expected to run.
     */
    private byte[] getWifiPasswordArray(String text) {
        if (text != null) {
            try {
                return text.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Parses the string as one signed byte and wraps it in a one-element array; a null,
     * non-numeric or out-of-range value such as "200" yields null.
     */
    private byte[] getBroadcastTypeArray(String broadcastTypeData) {
        if (broadcastTypeData != null) {
            try {
                byte[] data = new byte[1];
                data[0] = Byte.parseByte(broadcastTypeData);
                return data;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    /**
     * Same UTF-8 conversion as getWifiPasswordArray, applied to the device count string.
     */
    private byte[] getDeviceCountArray(String text) {
        if (text != null) {
            try {
                return text.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    /**
     * Same UTF-8 conversion, applied to the SSID.
     */
    private byte[] getSSIDArray(String text) {
        if (text != null) {
            try {
                return text.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private byte[] getBSSIDArray(String bssid) {
        // Parses a colon-separated hex MAC address into bytes
        if (bssid != null) {
            String[] bssidSplit = bssid.split(":");
            byte[] apMacByte = new byte[bssidSplit.length];
            for (int i = 0; i < bssidSplit.length; i++) {
                // Each part is read as hex and narrowed to a byte, so "ff" gives 255 and then -1.
                // The array has one entry per part, six for a normal MAC.
                byte b = (byte) Integer.parseInt(bssidSplit[i], 16);
                apMacByte[i] = b;
            }
            return apMacByte;
        }
        return null;
    }

    /**
     * Keeps the previous SSID so that switching networks clears the typed password;
     * setWifiPassword then fills in any password stored for the new SSID. On the first call
     * previousSsid is null, so the field is cleared unless the read SSID is also null.
     */
    private void initData() {
        String previousSsid = ssid;
        ssid = getSSid();
        bssid = getBSSid();
        setWifiName();
        if (!TextUtils.equals(previousSsid, ssid)) {
            wifi_password_edit.setText("");
        }
        setWifiPassword();
        Log.e(TAG,"TAG:"+bssid);
    }


    /**
     * Queries stored records whose Ssid equals the current ssid and uses the first match; with no
     * match or a null password the field keeps its current text.
     */
    private void setWifiPassword() {
        List<WifiInfoDatabase> list = MyApplication.getInstances().getDaoSession().getWifiInfoDatabaseDao().
                queryBuilder().where(WifiInfoDatabaseDao.Properties.Ssid.eq(ssid)).list();
        if (null != list && list.size() > 0) {
            WifiInfoDatabase info = list.get(0);
            if (null != info) {
                String pwd = info.getWifiPassword();
                if (null != pwd)
                    wifi_password_edit.setText(pwd);
            }
        }
    }
    /**
     * True when the active network is Wi-Fi. Each call also shows a toast with the result, so
     * every setWifiName pass with an unknown SSID shows one.
     */
    private boolean isWifi(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            Toast.makeText(mContext, "WIFI连接成功", Toast.LENGTH_SHORT).show();
            return true;
        }
        Toast.makeText(mContext, "WIFI无连接", Toast.LENGTH_SHORT).show();
        return false;
    }


    /**
     * True when either the GPS or the network location provider is enabled.
     */
    public static boolean isLocServiceEnable(Context context) {
        boolean gps = false;
        boolean network = false;
        LocationManager locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);
        gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        network = locationManager.isProviderEnabled(
                LocationManager.NETWORK_PROVIDER);
        return gps || network;

    }

    /**
     * Finds the scan result whose SSID matches the connected one and reports 5 GHz when its
     * frequency in MHz has four digits starting with 5: 5180 gives true, 2437 gives false. Only
     * the first matching scan result is checked. No match, no scan list, or an SSID of two
     * characters or fewer gives false.
     */
    public static boolean is5G(Context context) {
        WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = mWifiManager.getConnectionInfo();
        final String currentSSID = connectionInfo.getSSID();

        String cleanedCurrentSSID = null;
        if (currentSSID != null && currentSSID.length() > 2) {
            // getSSID wraps the name in double quotes, so the first and last characters are
            // dropped: "\"Home\"" becomes "Home".
            cleanedCurrentSSID = currentSSID.substring(1, currentSSID.length() - 1);
            List<ScanResult> scanResults = mWifiManager.getScanResults();
            if (scanResults == null) {
                return false;
            }
            for (ScanResult scanResult : scanResults) {
                if (scanResult.SSID.equals(cleanedCurrentSSID)) {
                    String freq = Integer.toString(scanResult.frequency);
                    if (!TextUtils.isEmpty(freq) && freq.length() == 4 && freq.startsWith("5")) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * When the SSID contains "unknown", the checks run in order and the first one that fails puts
     * its hint in place of the name. The 5 GHz warning is shown whenever the band is 5 GHz and
     * hidden otherwise.
     */
    private void setWifiName() {
        // Works on a local copy so the stored SSID is not replaced by a hint text
        String ssid = this.ssid;
        // When no SSID was read, nothing is written, so the name field and the 5 GHz warning keep
        // their previous state.
        if (null == ssid) {
            return;
        }
        // Android reports "<unknown ssid>" when it withholds the name; the checks below then look
        // for the reason.
        if (ssid.contains("unknown")) {
            if (!isWifi(WifiFreshAirConfigActivity.this)) {
                ssid = getString(R.string.auto_wifi_dialog_title_wifi_required);
            } else if (!isLocServiceEnable(this)) {
                ssid = getString(R.string.openMobileLocationPermissions);
            } else if (!isLocationPermission()) {
                ssid = getString(R.string.youNeedOpenLocationPermissions);
            }
        }
        g5_warn_tv.setVisibility(is5G(this) ? View.VISIBLE : View.GONE);
            wifi_name_edit.setText(ssid);


    }

    /**
     * Reads the SSID through the application context and removes every double quote, so
     * "\"Office\"" becomes "Office".
     */
    private String getSSid() {
        WifiManager wifiManager = (WifiManager) MyApplication.context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.getWifiState();
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        String currentSsid = null;
        if (connectionInfo != null) {
            currentSsid = connectionInfo.getSSID();
        }

        return currentSsid.contains("\"") ? currentSsid.replace("\"","") : currentSsid;
    }

    /**
     * Returns the BSSID the platform reports for the current connection, or null when no
     * connection info is available.
     */
    private String getBSSid() {
        WifiManager wifiManager = (WifiManager) MyApplication.context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.getWifiState();
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        String currentBssid = null;
        if (connectionInfo != null) {
            currentBssid = connectionInfo.getBSSID();
        }

        return currentBssid;
    }

    private void initView() {
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        next_step_parent = findViewById(R.id.next_step_parent);
        right_visibility_parent = findViewById(R.id.right_visibility_parent);
        wifi_password_image = findViewById(R.id.wifi_password_image);
        wifi_name_edit = findViewById(R.id.wifi_name_edit);
        g5_warn_tv = findViewById(R.id.g5_warn_tv);
        wifi_password_edit = findViewById(R.id.wifi_password_edit);
        remember_password = findViewById(R.id.remember_password);
    }

    /**
     * The receiver gets every connectivity broadcast but refreshes only while Wi-Fi is connected,
     * so losing Wi-Fi leaves the last name and password on screen.
     */
    private void initListener() {

        relativeLayout_back.setOnClickListener(this);
        next_step_parent.setOnClickListener(this);
        right_visibility_parent.setOnClickListener(this);
        remember_password.setOnClickListener(this);
        mWifiChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager connectManager = (ConnectivityManager) getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                if (networkInfo != null && networkInfo.isConnected()) {
                    initData();

                }

            }
        };

        registerReceiver(mWifiChangedReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.relativeLayout_back:
                finish();

                break;
            case R.id.remember_password:
                // Toggles the flag that the next-step branch passes on as RememberPassword.
                if (remember_password.isSelected()) {
                    remember_password.setSelected(false);
                } else {
                    remember_password.setSelected(true);
                }
                break;
            case R.id.right_visibility_parent:
                // A selected icon means the password is visible: one tap masks the text, the next
                // tap shows it again.
                if (wifi_password_image.isSelected()) {
                    wifi_password_image.setSelected(false);
                    wifi_password_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                } else {
                    wifi_password_image.setSelected(true);
                    wifi_password_edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
                }
                break;

            case R.id.next_step_parent:
                // An empty BSSID, or a hint shown in place of the SSID, means no usable Wi-Fi
                // connection was read, so the user is asked to connect first.
                if (TextUtils.isEmpty(bssid) || !TextUtils.equals(ssid, wifi_name_edit.getText())) {
                    Toast.makeText(this, R.string.auto_wifi_tip_connecting_wifi, Toast.LENGTH_SHORT).show();
                } else {
                    intent = new Intent(WifiFreshAirConfigActivity.this, WifiFreshAirConfigNetworkStateActivity.class);
                    // The check above ensures the displayed text equals ssid, so the real name is
                    // sent rather than a hint.
                    intent.putExtra("SSID", wifi_name_edit.getText().toString());
                    intent.putExtra("BSSID", bssid);
                    intent.putExtra("WIFI_PASSWORD", wifi_password_edit.getText().toString());
                    if (remember_password.isSelected()) {
                        intent.putExtra("RememberPassword", true);

                    } else {
                        intent.putExtra("RememberPassword", false);
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_up, R.anim.out_to_down);
                }
                break;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if initListener never ran; otherwise this releases the receiver registered
        // there.
        if (mWifiChangedReceiver != null) {
            unregisterReceiver(mWifiChangedReceiver);
        }
    }
}
