package com.dalranix.second.menred.event;


/**
 * The name typed for a linkage.
 */
public class LinkageNameEvent {
    private String linkage_name;

    public LinkageNameEvent(String linkage_name) {
        this.linkage_name = linkage_name;
    }

    public String getLinkage_name() {
        return linkage_name;
    }
}
