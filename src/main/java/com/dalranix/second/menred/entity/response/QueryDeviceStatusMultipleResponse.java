/*
 * Models the entries of a multi-device status reply: one StatusListBean per device, holding
 * DpStatusBean pairs of data-point id and value; the outer class declares no fields of its own.
 */
package com.dalranix.second.menred.entity.response;

import java.util.List;

/**
 * The data-point values of several devices: per device (device_innerid) its dp_status entries
 * (dpid, dpvalue).
 */
public class QueryDeviceStatusMultipleResponse {

    public static class StatusListBean {
        private String device_innerid;
        private List<DpStatusBean> dp_status;

        public String getDevice_innerid() {
            return device_innerid;
        }

        public List<DpStatusBean> getDp_status() {
            return dp_status;
        }

        public static class DpStatusBean {
            private int dpid;
            /**
             * Typed Object so a value of any JSON type fits; callers check its runtime type before
             * casting.
             */
            private Object dpvalue;

            public int getDpid() {
                return dpid;
            }

            public Object getDpvalue() {
                return dpvalue;
            }
        }
    }
}
