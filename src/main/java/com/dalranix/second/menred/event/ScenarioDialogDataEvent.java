/*
 * Wraps the list of delay choices as one Serializable object; the list is stored and returned as
 * the same reference.
 */
package com.dalranix.second.menred.event;

import java.io.Serializable;
import java.util.List;

/**
 * The delay choices of a scene action.
 */
public class ScenarioDialogDataEvent implements Serializable {
    private List<String> list;

    public ScenarioDialogDataEvent(List<String> list) {
        this.list = list;
    }

    public List<String> getList() {
        return list;
    }
}
