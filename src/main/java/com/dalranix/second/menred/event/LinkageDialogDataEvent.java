package com.dalranix.second.menred.event;

import java.io.Serializable;
import java.util.List;

/**
 * The two wheels of a condition dialog: operators (list) and values (list2).
 */
public class LinkageDialogDataEvent implements Serializable {
    private List<String> list;
    private List<String> list2;

    public LinkageDialogDataEvent(List<String> list, List<String> list2) {
        this.list = list;
        this.list2 = list2;
    }

    public List<String> getList() {
        return list;
    }

    public List<String> getList2() {
        return list2;
    }
}
