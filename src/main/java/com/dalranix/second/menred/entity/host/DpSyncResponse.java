package com.dalranix.second.menred.entity.host;

import java.util.HashMap;
import java.util.List;

/**
 * MQ message {"dpsync":[{"devid":..,"dplist":{"<dpid>":value,..}},..]}: the values of many data
 * points of many devices at once.
 */
public class DpSyncResponse {
    private List<DpsyncBean> dpsync;

    public List<DpsyncBean> getDpsync() {
        return dpsync;
    }

    public void setDpsync(List<DpsyncBean> dpsync) {
        this.dpsync = dpsync;
    }

    public static class DpsyncBean {
        private int devid;
        /**
         * Data point id to value.
         */
        private HashMap<Integer, Double> dplist;

        public int getDevid() {
            return devid;
        }

        public HashMap<Integer, Double> getDplist() {
            return dplist;
        }
    }
}
