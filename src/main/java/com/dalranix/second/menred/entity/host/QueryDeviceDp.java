package com.dalranix.second.menred.entity.host;

import java.util.List;

/**
 * MQ request {"getDevAppDp":[devid,..]}: asks the host for all data point values of these
 * devices.
 */
public class QueryDeviceDp {
    private List<Integer> getDevAppDp;

    public void setGetDevAppDp(List<Integer> getDevAppDp) {
        this.getDevAppDp = getDevAppDp;
    }
}
