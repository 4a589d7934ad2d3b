package com.video.bean;

/**
 * The camera cloud's answer to a capability query: "1" where the device can turn (pan/tilt),
 * "0" where it cannot.
 */
public class QueryDeviceFunctionResponse {
    private String code;
    private String msg;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String support_ptz;
        private String ptz_top_bottom;
        private String ptz_left_right;

        public String getSupport_ptz() {
            return support_ptz;
        }

        public String getPtz_top_bottom() {
            return ptz_top_bottom;
        }

        public String getPtz_left_right() {
            return ptz_left_right;
        }
    }
}
