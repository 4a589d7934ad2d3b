package com.dalranix.second.menred.entity.host;

/**
 * The data-point write {"devdpmsg":{devid, dpid, data}} under the name the older screens use.
 */
public class QueryDeviceData extends SetDeviceDpData {
}
