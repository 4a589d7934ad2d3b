/*
 * Request body that binds or unbinds a host. All three values are fixed in the constructor, and
 * each holder wraps one id.
 */
package com.dalranix.second.menred.entity.request;

/**
 * Binds (bindtype 1) or unbinds (bindtype 2) the host ec.guid for the account cc.innerid.
 */
public class BindMibeeRequest {
    private CcBean cc;
    private EcBean ec;
    /**
     * Any int is accepted here; nothing limits it to 1 or 2.
     */
    private int bindtype;

    public BindMibeeRequest(CcBean cc, EcBean ec, int bindtype) {
        this.cc = cc;
        this.ec = ec;
        this.bindtype = bindtype;
    }

    public static class CcBean {
        private String innerid;

        public CcBean(String innerid) {
            this.innerid = innerid;
        }
    }

    public static class EcBean {
        private String guid;

        public EcBean(String guid) {
            this.guid = guid;
        }
    }
}
