/*
 * Hosts a web page in a WebView and bridges it to the local network and to a QR scanner. The page
 * calls close, sendUdpMessage and openScan through the object registered as "android".
 * sendUdpMessage broadcasts to port 60001 on the Wi-Fi subnet from a socket bound to port 60066,
 * and a background thread reads datagrams on that socket and hands them to the handler, which
 * calls the page's receiveUdpMessage. openScan passes a camera and storage permission check before
 * starting PMSScanningActivity, whose result comes back through onActivityResult and the handler
 * to the page's receiveScanResult. onDestroy stops the receive loop and closes the socket.
 */
package com.dalranix.second.menred.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.contact.Constants;
import com.dalranix.second.menred.threadpool.ThreadPoolManager;
import com.dalranix.second.menred.util.AlertDialogUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * PMS的WebView网页
 */
public class PMSActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "PMSActivity";
    public WebView mWebView;
    /**
     * Shared by the sending tasks and the receive thread; it is bound once in initSocket and
     * closed in onDestroy.
     */
    DatagramSocket datagramSocket = null;
    /**
     * Loop flag of the receive thread; it is cleared in onDestroy and set again in onResume.
     */
    boolean keepReceive = true;
    Thread receiveDataTherd = null;
    /**
     * Created on the main thread, so messages run where WebView calls must happen. A what of 3
     * carries received UDP text and a what of 4 carries a scan result; each is passed to a page
     * function as a string literal escaped by JSONObject.quote.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 3) {
                String msgStr = (String) msg.obj;
                String isa = msgStr;
                try {
                    mWebView.evaluateJavascript("receiveUdpMessage(" + JSONObject.quote(isa) + ")", null);
                } catch (Exception e) {
                    Toast.makeText(PMSActivity.this, "Exception:" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else if (msg.what == 4) {
                String msgStr = (String) msg.obj;
                String isa = msgStr;
                try {
                    mWebView.loadUrl("javascript:receiveScanResult(" + JSONObject.quote(isa) + ")");
                } catch (Exception e) {
                    Toast.makeText(PMSActivity.this, "Exception:" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pms_activity_layout);
        mWebView = (WebView) findViewById(R.id.web_view);
        // Texts for the permission dialog, read once here and joined in showPermissionDialog.
        youHaveDisabled = MyApplication.context.getString(R.string.youHaveDisabled);
        pleaseManuallyGrant1 = MyApplication.context.getString(R.string.pleaseManuallyGrant1);
        setUp = MyApplication.context.getString(R.string.setUp);
        cancel = MyApplication.context.getString(R.string.cancel);
        //如果不设置WebViewClient或者wevView 打开网页需要跳转到系统浏览器
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every link itself instead of handing it to
                // another app.
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            //H5的alert 弹窗方法，如果不设置这个方法默认不生效
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        WebSettings settings = mWebView.getSettings();
        settings.setDomStorageEnabled(true);
        // Exposes the methods marked @JavascriptInterface (close, sendUdpMessage, openScan) to the
        // page as the global object android.
        mWebView.addJavascriptInterface(this, "android");
        //支持js
        settings.setJavaScriptEnabled(true);
        //javascript:window.open(xxx)或<Script>window.open(xxx)</Script>
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置字体
        settings.setTextZoom(100);
        //是否支持缩放，默认为true。
        settings.setSupportZoom(true);
        //设置此属性，可任意比例缩放。
        settings.setUseWideViewPort(true);
        //排版适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //显示布局控制
        settings.setDisplayZoomControls(true);
        //设置默认字体大小，默认值为 16。
        settings.setDefaultFontSize(12);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(getString(R.string.pms_portal_url));
        // The socket is bound before receiveData starts reading; receiveData also calls initSocket
        // again if the socket is still null.
        initSocket();
        receiveData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity directly, without stepping back through the page history.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void initSocket() {
        try {
            if (datagramSocket == null) {
                // The socket is created unbound so that SO_REUSEADDR can be set before binding to
                // port 60066 on all local addresses; a failure here is only logged.
                datagramSocket = new DatagramSocket(null);
                datagramSocket.setReuseAddress(true);
                datagramSocket.bind(new InetSocketAddress(60066));
            }
        } catch (SocketException e) {
            Log.e(TAG, "初始化Socket异常;" + e.getMessage());
        }
    }


    /**
     * 返回
     */
    @JavascriptInterface
    public void close() {
        finish();
    }

    /**
     * 发送Udp消息
     */
    @JavascriptInterface
    public void sendUdpMessage(final String message) {
        // Sending happens on a pool thread, not on the thread the page's call arrived on. Each
        // call builds one datagram from the message's bytes in the platform default charset,
        // addressed to port 60001 on the subnet broadcast address.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e(TAG,"=====pms===发送的消息"+message);
                    InetAddress address = getInetAddress();
                    byte[] messageBytes = message.getBytes();
                    DatagramPacket datagramPacket = new DatagramPacket(messageBytes, messageBytes.length, address,60001);
                    try {
                        datagramSocket.send(datagramPacket);
                    } catch (IOException exception) {
                     exception.printStackTrace();
                        }
                    }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 打开扫一扫页面
     */
    @JavascriptInterface
    public void openScan() {
        //6.0或以上系统需要申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initPermission();
        } else {
            //直接启动跳转摄像头扫码
            startScan();
        }
    }

    /**
     * 启动扫一扫页面
     */
    private void startScan() {
        Intent intent = new Intent(this, PMSScanningActivity.class);
        // Request code 1 is the one onActivityResult matches to forward the scan result.
        startActivityForResult(intent, 1);
    }

    /**
     * 接收数据
     */
    private void receiveData() {
        receiveDataTherd = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass blocks in receive until a datagram arrives. Closing the socket in
                // onDestroy ends the wait with an exception, and the cleared flag then stops the
                // loop.
                while (keepReceive) {
                    // A fresh 5000-byte buffer for each datagram; longer datagrams are cut to this
                    // size.
                    byte[] buf = new byte[5000];
                    DatagramPacket datagramPacket = new DatagramPacket(buf, buf.length);
                    if (datagramSocket == null) {
                        initSocket();
                    }
                    try {
                        datagramSocket.receive(datagramPacket);
                    } catch (IOException e) {
                     e.printStackTrace();
                    }
                    // The whole buffer is decoded, and trim drops the trailing zero bytes because
                    // String.trim treats them as whitespace, so a 12-byte datagram yields its 12
                    // characters.
                    String msgStr = new String(datagramPacket.getData()).trim();
                    // Hands the text to the main-thread handler with what set to 3.
                    Message message = handler.obtainMessage();
                    message.what = 3;
                    message.obj = msgStr;
                    handler.sendMessage(message);
                    Log.e(TAG, "=====pms===接受到的消息" + msgStr);
                }
            }
        });
        receiveDataTherd.start();
    }

    /**
     * 获取地址
     */
    private InetAddress getInetAddress() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        int ipAddress = wifiInfo.getIpAddress();

        ipAddress = ipAddress | 0xff000000;

        //将本机IP最后一段置为255，作为广播地址
        InetAddress ipAddressByte = null;
        try {
            // A lookup failure is only logged, and null is returned.
            ipAddressByte = InetAddress.getByName(Formatter.formatIpAddress(ipAddress));
        } catch (UnknownHostException e) {
         e.printStackTrace();
        }
        return ipAddressByte;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms the loop flag; the receive thread itself is started only in onCreate.
        keepReceive = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared before the socket is closed, so the loop, woken by the close, ends
        // instead of waiting again.
        keepReceive = false;
        if (datagramSocket != null) {
            datagramSocket.close();
        }
        receiveDataTherd.interrupt();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Only a successful scan that returns data is forwarded; the page gets no call on
                // cancel.
                if (resultCode == RESULT_OK && data != null) {
                    String result = data.getStringExtra(Constants.scanResult);
                        // Sent with what set to 4, so the handler passes the text to the page's
                        // receiveScanResult.
                        Message message = new Message();
                        message.obj = result;
                        message.what =4;
                        handler.sendMessage(message);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * These are requested together, and each index lines up with the notice text at the same index
     * in permissionsNotice, which onRequestPermissionsResult relies on.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Both storage entries share one text, so they collapse into one name in the dialog.
     */
    String[] permissionsNotice = new String[]{
            MyApplication.getInstances().getString(R.string.permission_camera1),
            MyApplication.getInstances().getString(R.string.permission_storage),
            MyApplication.getInstances().getString(R.string.permission_storage)
    };

    /**
     * Collects the permissions not yet granted; it only decides whether to ask at all.
     */
    List<String> mPermissionList = new ArrayList<>();
    private final int mRequestCode = 100;
    Dialog mPermissionDialog;
    String youHaveDisabled;
    String cancel;
    String setUp;
    String pleaseManuallyGrant1;

    /**
     * 权限3 申请相机权限 读取权限 写入权限
     */
    private void initPermission() {
        mPermissionList.clear();//清空没有通过的权限
        //逐个判断你要的权限是否已经通过
        for (int i = 0; i < permissions.length; i++) {
            if (PermissionChecker.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限
            }
        }
        //申请权限
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            // The full permissions array is requested, not just the missing ones, which keeps the
            // grantResults indices aligned with permissionsNotice.
            ActivityCompat.requestPermissions(this, permissions, mRequestCode);
        } else {//说明权限都已经通过，可以做你想做的事情去
            startScan();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean hasPermissionDismiss = false;//有权限没有通过
        Set<String> nSet = new HashSet<>();
        if (mRequestCode == requestCode) {
            for (int i = 0; i < grantResults.length; i++) {
                // -1 is PackageManager.PERMISSION_DENIED. The set drops duplicate texts, e.g. when
                // both storage permissions are denied, the storage text is added once.
                if (grantResults[i] == -1) {
                    hasPermissionDismiss = true;
                    nSet.add(permissionsNotice[i]);
                }
            }
            //如果有没有被允许的权限
            if (hasPermissionDismiss) {
                List<String> nList = new ArrayList<>(nSet);
                // Joins the denied texts with commas, e.g. camera and storage denied give "camera
                // text,storage text"; the order follows the HashSet and is not fixed.
                StringBuilder proStrings = new StringBuilder(nList.get(0));
                for (int i = 1; i < nList.size(); i++) {
                    proStrings.append(",").append(nList.get(i));
                }
                showPermissionDialog(proStrings.toString());
            } else if (grantResults.length > 0) {
                startScan();
            }

        }
    }

    private void showPermissionDialog(String whatPermission) {
        // The dialog is built only once, so its message comes from the first denial, and later
        // calls show that same dialog again.
        if (mPermissionDialog == null) {
            String msg = youHaveDisabled + whatPermission + pleaseManuallyGrant1;
            mPermissionDialog = AlertDialogUtils.get2ButtonDialog(this, msg,
                    new AlertDialogUtils.PositiveEvent() {
                        @Override
                        public void onPositiveEvent() {
                            cancelPermissionDialog();

                            // Opens the system settings screen, where the permissions can be
                            // granted by hand.
                            Intent mIntent = new Intent("android.settings.SETTINGS");
                            startActivity(mIntent);
                        }
                    });
            mPermissionDialog.show();
        }
        mPermissionDialog.show();
    }

    private void cancelPermissionDialog() {
        mPermissionDialog.cancel();
    }

}
