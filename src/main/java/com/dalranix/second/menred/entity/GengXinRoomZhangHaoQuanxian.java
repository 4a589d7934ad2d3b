/*
 * Request body that replaces one child account's room permissions on one host. The caller fills it
 * through setters only, and it has no getters. Each holder class wraps a single id.
 */
package com.dalranix.second.menred.entity;

/**
 * Replaces the room permission rule (PermissionBean JSON) of the account cc.innerid on the host
 * ec.srcaddress.
 */
public class GengXinRoomZhangHaoQuanxian {
    private CcBean cc;
    private EcBean ec;
    private String permission;

    public void setCc(CcBean cc) {
        this.cc = cc;
    }

    public void setEc(EcBean ec) {
        this.ec = ec;
    }

    /**
     * The rule is kept as JSON text rather than an object. It therefore travels as a quoted string
     * inside the request, so a PermissionBean must be turned to text first.
     */
    public void setPermission(String permission) {
        this.permission = permission;
    }

    public static class CcBean {
        private String innerid;

        public void setInnerid(String innerid) {
            this.innerid = innerid;
        }
    }

    public static class EcBean {
        private String srcaddress;

        public void setSrcaddress(String srcaddress) {
            this.srcaddress = srcaddress;
        }
    }
}
