/*
 * Built with setters and serialized with keys cc, ec and type; cc names the child account and ec
 * the host it leaves.
 */
package com.dalranix.second.menred.entity;

/**
 * Removes the child account cc.innerid from the host ec.srcaddress (type 2: a child account).
 */
public class DeleteChildAccountRequest {
    private CcBean cc;
    private EcBean ec;
    private int type;

    public void setCc(CcBean cc) {
        this.cc = cc;
    }

    public void setEc(EcBean ec) {
        this.ec = ec;
    }

    /**
     * If left unset, type serializes as 0, so callers set 2 for a child account.
     */
    public void setType(int type) {
        this.type = type;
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
