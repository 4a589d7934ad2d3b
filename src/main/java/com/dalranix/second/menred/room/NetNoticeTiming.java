/*
 * Runs a background loop that checks every 2 seconds whether the network is up and how long ago
 * the service and the host last answered, using timestamps kept in MyApplication, and tells a
 * RefreshNetNotice callback to show or hide a notice. A Timer sends a heartbeat over MQClient
 * every 30 s normally and every 5 s while the host looks silent. startTiming seeds the flags and
 * timestamps, submits run() to a single-thread executor and starts the heartbeat. stopTiming
 * cancels the heartbeat and clears state so the loop exits. The two boolean flags record the last
 * reported state, so host loss and recovery are acted on only when that state changes.
 */
package com.dalranix.second.menred.room;

import android.content.Context;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.util.LogTools;
import com.dalranix.second.menred.util.NetUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetNoticeTiming extends Thread {
    public static final String TAG = "NetNoticeTiming";
    /**
     * Both flags start true, meaning "reported as connected"; the loop compares them with what it
     * sees to decide whether a transition has happened.
     */
    private boolean isHostConnected = true;
    private boolean isConnected = true;
    /**
     * A timestamp older than this (40 000 ms) counts as lost contact.
     */
    private int limitTime = 40 * 1000;
    /**
     * Heartbeat periods in milliseconds: 30 s when all is well, 5 s to probe faster after the host
     * times out.
     */
    private int normal_hb_rate = 30000;
    private int abnormal_hb_rate = 5000;
    /**
     * Volatile because stopTiming writes it from the caller's thread while run() reads it on the
     * executor thread.
     */
    volatile boolean state = true;
    private Context mContext;
    private String serviceConnectedNotice;
    private String hostConnectedNotice;
    private NetNoticeTiming Instance;
    Timer hostMqTimer;
    TimerTask hostMqTask;
    /**
     * run() executes on this executor's thread, not through Thread.start; a second submit waits in
     * the queue until the current loop returns.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    /**
     * run() calls these methods from the executor thread, not from the main thread.
     */
    interface RefreshNetNotice {
        void showNetNotice(String message);

        void hideNetNotice();

        void hideNetNoticeNeedFresh();
    }

    private RefreshNetNotice mRefreshEvent;

    /**
     * Stamps both timestamps with now so that the first check does not see stale or zero times.
     */
    public NetNoticeTiming(RefreshNetNotice refreshNetNotice, Context mContext) {
        mRefreshEvent = refreshNetNotice;
        this.mContext = mContext;
        serviceConnectedNotice = mContext.getResources().getString(R.string.service_connected_notice);
        hostConnectedNotice = mContext.getResources().getString(R.string.host_connected_notice);
        MyApplication.getInstances().setHostConnectedTime(System.currentTimeMillis());
        MyApplication.getInstances().setServiceConnectedTime(System.currentTimeMillis());
    }

    /**
     * Cancels any previous timer first, so that one heartbeat timer runs at a time; a cancelled
     * Timer cannot be reused, so a new one is made. The first send comes after 100 ms, then one
     * every delay ms.
     */
    private void startHostHB(int delay) {
        if (hostMqTimer != null)
            hostMqTimer.cancel();

        hostMqTimer = new Timer();
        // A fresh TimerTask is needed each time, because a TimerTask can be scheduled only once.
        hostMqTask = getHostMQTask();
        hostMqTimer.schedule(hostMqTask, 100, delay);
    }

    private TimerTask getHostMQTask() {
        return new TimerTask() {
            @Override
            public void run() {
                MQClient.getInstance().sendMessage("{\"sysheart\": \"null\"}");
            }
        };
    }

    @Override
    public void run() {
        super.run();
        while (state) {
            try {
                Thread.sleep(2 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Rechecks after the sleep so that a stop that arrives during the sleep ends the loop
            // without one more check; an interrupt is only printed.
            if (!state) {
                break;
            }
            long currentTime = System.currentTimeMillis();
            // The order of the branches decides the outcome: no network wins over both timeouts,
            // and a service timeout wins over a host timeout.
            if (!NetUtils.isNetworkConnected(mContext)) {
                isHostConnected = true;
                isConnected = false;
                mRefreshEvent.showNetNotice(serviceConnectedNotice);

                // Refreshing both times while offline restarts the 40 s windows once the network
                // returns, so the recovery branch runs on the next tick instead of a timeout
                // branch.
                MyApplication.getInstances().setHostConnectedTime(System.currentTimeMillis());
                MyApplication.getInstances().setServiceConnectedTime(System.currentTimeMillis());
            } else if ((currentTime) - MyApplication.getInstances().getServiceConnectedTime() >= limitTime) {
                //网络无法连接
                isHostConnected = true;
                isConnected = false;
                mRefreshEvent.showNetNotice(serviceConnectedNotice);
            } else if (((currentTime) - MyApplication.getInstances().getHostConnectedTime()) >= limitTime) {

                //超板子 40秒未响应
                if (isConnected || isHostConnected) {
                    startHostHB(abnormal_hb_rate);
                    isHostConnected = false;
                    isConnected = false;
                    mRefreshEvent.showNetNotice(hostConnectedNotice);
                }
            } else {
                // Both times are within 40 s; if either flag is false, the code restores the 30 s
                // heartbeat, hides the notice and marks both flags connected.
                if (!isConnected || !isHostConnected) {
                    LogTools.Logs(TAG, "==========刷新界面========hideNetNotice==");
                    startHostHB(normal_hb_rate);
                    mRefreshEvent.hideNetNoticeNeedFresh();
                    isConnected = true;
                    isHostConnected = true;
                }
            }
        }
    }


    /**
     * Does not shut down the executor; the loop ends within one 2 s sleep after state turns false.
     */
    public void stopTiming() {
        if (hostMqTimer != null)
            hostMqTimer.cancel();
        mRefreshEvent.hideNetNotice();
        state = false;
    }

    /**
     * Also true before startTiming is first called, because state is initialised to true.
     */
    public boolean isStrartTiming() {
        return state;
    }


    public void startTiming() {
        state = true;
        isConnected = true;
        // The loop sleeps 2 s before its first check, so the timestamps seeded below are already
        // in place when it reads them.
        singleThreadExecutor.execute(this);
        MyApplication.getInstances().setServiceConnectedTime(System.currentTimeMillis());
        // For an offline project the host time is set to 0, so currentTime − 0 ≥ 40 000 and the
        // first tick takes the host-timeout branch, which switches the heartbeat to 5 s; until
        // then the 30 s heartbeat started below runs.
        if (MyApplication.getInstances().getProject().getOnline() == 0) {
            isHostConnected = false;
            mRefreshEvent.showNetNotice(hostConnectedNotice);
            MyApplication.getInstances().setHostConnectedTime(0);
        } else {
            isHostConnected = true;
            mRefreshEvent.hideNetNotice();
            MyApplication.getInstances().setHostConnectedTime(System.currentTimeMillis());
        }

        startHostHB(normal_hb_rate);
    }
}
