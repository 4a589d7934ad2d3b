/*
 * Read side of the host's answer to dev_add: Gson fills the nested bean, and callers check
 * getStatus for "ok" or "fail" before showing getMsg.
 */
package com.dalranix.second.menred.entity;

/**
 * MQ answer {"dev_add_res":{"status":"ok"|"fail","msg":..}} to a dev_add.
 */
public class AddDeviceReturn {
    private DevAddResBean dev_add_res;

    public DevAddResBean getDev_add_res() {
        return dev_add_res;
    }

    public static class DevAddResBean {
        private String status;
        private String msg;

        public String getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }
    }
}
