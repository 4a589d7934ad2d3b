/*
 * Runs an ESPTouch broadcast of the network name, BSSID and password on a worker thread and
 * reports the first result on the main thread. When asked, the password is saved by SSID through
 * greenDAO before the broadcast starts. The task is kept in a field so onDestroy can interrupt it.
 */
package com.dalranix.second.menred.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.database.WifiInfoDatabase;
import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchResult;
import com.jalbedor.myapplication.greendao.WifiInfoDatabaseDao;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Hands the Wi-Fi network ("SSID", "BSSID", "WIFI_PASSWORD") to the fresh-air unit in set-up
 * mode and shows whether a unit took it. With "RememberPassword" the password is kept for the
 * network, for the next set-up.
 */
public class WifiFreshAirConfigNetworkStateActivity extends BaseActiivty {

    private EsptouchTask esptouchTask;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_fresh_air_config_network_state_activity);
        findViewById(R.id.relativeLayout_back).setOnClickListener(v -> finish());
        TextView network_state = findViewById(R.id.network_state);
        String ssid = getIntent().getStringExtra("SSID");
        String bssid = getIntent().getStringExtra("BSSID");
        String password = getIntent().getStringExtra("WIFI_PASSWORD");
        // Saving happens before the broadcast, so the password is kept whether or not the set-up
        // works.
        if (getIntent().getBooleanExtra("RememberPassword", false)) {
            rememberPassword(ssid, password);
        }
        network_state.setText(getString(R.string.wifi_connecting, ssid));
        // The result arrives on the worker thread, and views may only be changed on the main
        // thread, so it is posted through this handler.
        Handler main = new Handler(Looper.getMainLooper());
        EsptouchTask task = new EsptouchTask(ssid.getBytes(StandardCharsets.UTF_8), bssidBytes(bssid),
                password.getBytes(StandardCharsets.UTF_8), getApplicationContext());
        esptouchTask = task;
        new Thread(() -> {
            // executeForResults blocks until one device answers or the task ends, which is why it
            // runs off the main thread.
            List<IEsptouchResult> results = task.executeForResults(1);
            // An empty list and a first result that is not successful both show the failure text.
            boolean done = !results.isEmpty() && results.get(0).isSuc();
            main.post(() -> network_state.setText(done ? R.string.wifi_done : R.string.wifi_failed));
        }).start();
    }

    @Override
    protected void onDestroy() {
        if (esptouchTask != null) {
            // Stops a broadcast still running when the screen closes.
            esptouchTask.interrupt();
        }
        super.onDestroy();
    }

    /**
     * Turns each colon-separated hex pair into one byte. For example, "aa:bb:cc:dd:ee:ff" gives
     * six bytes, the first (byte) 0xaa = -86.
     */
    private static byte[] bssidBytes(String bssid) {
        String[] parts = bssid.split(":");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }

    private void rememberPassword(String ssid, String password) {
        WifiInfoDatabaseDao dao = MyApplication.getInstances().getDaoSession().getWifiInfoDatabaseDao();
        List<WifiInfoDatabase> saved = dao.queryBuilder().where(WifiInfoDatabaseDao.Properties.Ssid.eq(ssid)).list();
        // The first saved row for the SSID is reused, so saving again overwrites its password
        // instead of adding a row.
        WifiInfoDatabase info = saved.isEmpty() ? new WifiInfoDatabase() : saved.get(0);
        info.setSsid(ssid);
        info.setWifiPassword(password);
        dao.insertOrReplace(info);
    }
}
