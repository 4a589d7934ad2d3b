package com.dalranix.second.menred.entity.request;

/**
 * Adds the registered account of mobile as a child account of the project pc.innerid.
 */
public class AddChildAccountRequest {
    private PcBean pc;
    private String mobile;

    public AddChildAccountRequest(String projectInnerid, String mobile) {
        this.pc = new PcBean(projectInnerid);
        this.mobile = mobile;
    }

    public static class PcBean {
        private String innerid;

        public PcBean(String innerid) {
            this.innerid = innerid;
        }
    }
}
