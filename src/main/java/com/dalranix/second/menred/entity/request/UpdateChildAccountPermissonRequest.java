/*
 * Builds the body that targets one child account (cc.innerid) on one host (ec.srcaddress). It is
 * filled either through the four-argument constructor or by setters on an empty instance.
 */
package com.dalranix.second.menred.entity.request;

/**
 * Changes the child account cc.innerid on the host ec.srcaddress: isenabled, level and permission
 * (PermissionBean JSON); a field left null stays as it is.
 */
public class UpdateChildAccountPermissonRequest {
    private CcBean cc;
    private EcBean ec;
    /**
     * Boxed Integer so it can stay null when unset, where an int would default to 0; level is
     * boxed for the same reason.
     */
    private Integer isenabled;
    private Integer level;
    private String permission;

    public UpdateChildAccountPermissonRequest() {
    }

    /**
     * Leaves level null; the int isenabled argument is boxed into the Integer field.
     */
    public UpdateChildAccountPermissonRequest(CcBean cc, EcBean ec, int isenabled, String permission) {
        this.cc = cc;
        this.ec = ec;
        this.isenabled = isenabled;
        this.permission = permission;
    }

    public void setCc(CcBean cc) {
        this.cc = cc;
    }

    public void setEc(EcBean ec) {
        this.ec = ec;
    }

    public void setIsenabled(int isenabled) {
        this.isenabled = isenabled;
    }

    /**
     * The only way to set level. The setters take int, so a field that has been set cannot be put
     * back to null through them.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public static class CcBean {
        private String innerid;

        public CcBean() {
        }

        public CcBean(String innerid) {
            this.innerid = innerid;
        }

        public void setInnerid(String innerid) {
            this.innerid = innerid;
        }
    }

    public static class EcBean {
        private String srcaddress;

        public EcBean() {
        }

        public EcBean(String srcaddress) {
            this.srcaddress = srcaddress;
        }

        public void setSrcaddress(String srcaddress) {
            this.srcaddress = srcaddress;
        }
    }
}
