// Stand-in for EspTouch v1 (com.espressif.iot.esptouch, not served): the Wi-Fi provisioning of a
// device (it hands the network's name and password to a device in set-up mode). The device is not
// rebuilt: no device answers, so a task ends with one unsuccessful result.
package com.espressif.iot.esptouch;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class EsptouchTask implements IEsptouchTask {
    private IEsptouchListener listener;

    public EsptouchTask(byte[] apSsid, byte[] apBssid, byte[] apPassword, Context context) {
    }

    @Override
    public void setPackageBroadcast(boolean broadcast) {
    }

    @Override
    public void setEsptouchListener(IEsptouchListener listener) {
        this.listener = listener;
    }

    /** No device answers: one unsuccessful result, and the listener hears of no device. */
    @Override
    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) {
        IEsptouchResult none = () -> false;
        return Collections.singletonList(none);
    }

    /** Ends the task; nothing runs that could be interrupted, as no device answers. */
    public void interrupt() {
    }
}
