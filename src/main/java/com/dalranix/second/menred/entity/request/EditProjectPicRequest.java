package com.dalranix.second.menred.entity.request;

/**
 * Sets the background picture (an uploaded image's uuid) of the project pc.innerid.
 */
public class EditProjectPicRequest {
    private String pic;
    private PcBean pc;

    public EditProjectPicRequest(String pic, PcBean pc) {
        this.pic = pic;
        this.pc = pc;
    }

    @Override
    public String toString() {
        return "EditProjectPicRequest{pic=" + pic + ", pc=" + pc.innerid + "}";
    }

    public static class PcBean {
        private String innerid;

        public PcBean(String innerid) {
            this.innerid = innerid;
        }
    }
}
