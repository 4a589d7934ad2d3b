package com.dalranix.second.menred.entity.request;

/**
 * Renames the project pc.innerid or changes its address; a field left null stays as it is.
 */
public class EditProjectRequest {
    private PcBean pc;
    private String name;
    private String address;

    public EditProjectRequest(String innerid, String name, String address) {
        this.pc = new PcBean(innerid);
        this.name = name;
        this.address = address;
    }

    public static class PcBean {
        private String innerid;

        public PcBean(String innerid) {
            this.innerid = innerid;
        }
    }
}
