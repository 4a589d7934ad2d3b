package com.dalranix.second.menred.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.netty.MQClient;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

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

    /**
     * 1 when the active network is Wi-Fi, 0 when it is another kind (e.g. mobile data), -1 when
     * there is no connected network.
     */
    public static int getConnectedType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        return 0;
    }

    /**
     * Whether the server of the address setting (server_base_url) accepts a TCP connection within
     * 3 seconds. It blocks, so it runs off the main thread.
     */
    public static boolean isOnline() {
        Uri server = Uri.parse(MyApplication.context.getString(R.string.server_base_url));
        int port = server.getPort() != -1 ? server.getPort() : ("https".equals(server.getScheme()) ? 443 : 80);
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(server.getHost(), port), 3000);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Tells the user why a REST request failed: no network / unknown host, a timeout, or another
     * error with its message.
     */
    public static void netReqEerrotToast(Throwable t) {
        String text;
        if (t instanceof UnknownHostException || !isNetworkConnected(MyApplication.context)) {
            text = MyApplication.context.getString(R.string.net_error_no_network);
        } else if (t instanceof SocketTimeoutException) {
            text = MyApplication.context.getString(R.string.net_error_timeout);
        } else {
            text = MyApplication.context.getString(R.string.net_error_request_failed, String.valueOf(t.getMessage()));
        }
        Toast.makeText(MyApplication.context, text, Toast.LENGTH_SHORT).show();
    }
}
