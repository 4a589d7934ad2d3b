// Stand-in for EspTouch v1 (com.espressif.iot.esptouch, not served): the Wi-Fi provisioning of a
// device (it hands the network's name and password to a device in set-up mode). The device is not
// rebuilt: no device answers, so a task ends with one unsuccessful result.
package com.espressif.iot.esptouch;

import java.util.List;

public interface IEsptouchTask {
    void setPackageBroadcast(boolean broadcast);

    void setEsptouchListener(IEsptouchListener listener);

    /** Provisions up to expectTaskResultCount devices; blocks until done. */
    List<IEsptouchResult> executeForResults(int expectTaskResultCount);
}
