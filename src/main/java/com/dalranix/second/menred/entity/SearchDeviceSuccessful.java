package com.dalranix.second.menred.entity;

/**
 * MQ answer {"dev_search_res":{"status":"ok"|"fail","phyid":..,"msg":..}}: the device found (its
 * physical id), or why none was.
 */
public class SearchDeviceSuccessful {
    private DevSearchResBean dev_search_res;

    public DevSearchResBean getDev_search_res() {
        return dev_search_res;
    }

    public static class DevSearchResBean {
        private String status;
        private String phyid;
        private String msg;

        public String getStatus() {
            return status;
        }

        public String getPhyid() {
            return phyid;
        }

        public String getMsg() {
            return msg;
        }
    }
}
