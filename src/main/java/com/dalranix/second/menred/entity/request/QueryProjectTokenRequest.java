package com.dalranix.second.menred.entity.request;

/**
 * Asks for a fresh token of the project pc.innerid, which its QR code carries for new members.
 */
public class QueryProjectTokenRequest {
    private PcBean pc;

    public void setPc(PcBean pc) {
        this.pc = pc;
    }

    public static class PcBean {
        private String innerid;

        public void setInnerid(String innerid) {
            this.innerid = innerid;
        }
    }
}
