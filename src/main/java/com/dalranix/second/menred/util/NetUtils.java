package com.dalranix.second.menred.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalranix.second.menred.netty.MQClient;

/**
 * Network state and the link to the host.
 */
public class NetUtils {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Connects to the broker for the saved account and host, or renews the topics when connected.
     */
    public static void initHostConnect(Context context) {
        MQClient.getInstance().createConnection2();
    }
}
