package com.dalranix.second.menred.entity;

/**
 * MQ answer {"dev_search":{"status":"fail","msg":..}}: the host refused the search itself.
 */
public class DeviceSearchReturn {
    private DevSearchBean dev_search;

    public DevSearchBean getDev_search() {
        return dev_search;
    }

    public static class DevSearchBean {
        private String status;
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
