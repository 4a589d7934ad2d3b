/*
 * Keeps one shared list of ProjectModifyListener objects and calls onProjectModify on each one
 * when noticeChange runs. Callers reach it through the static instance, register listeners, and
 * unregister them when they no longer want updates.
 */
package com.dalranix.second.menred.util;

import java.util.ArrayList;
import java.util.List;

public class ProjectModifyClient  {

    public static ProjectModifyClient projectModifyClient = new ProjectModifyClient();

    /**
     * The field is public and not final, so if it was set to null, this call builds a fresh
     * instance with an empty listener list.
     */
    public static ProjectModifyClient getInstance() {
        if (projectModifyClient == null) {
            projectModifyClient = new ProjectModifyClient();
        }

        return projectModifyClient;
    }
    private List<ProjectModifyListener> listenerList = new ArrayList<ProjectModifyListener>();


    public void register(ProjectModifyListener l) {
        if (listenerList == null) {
            listenerList = new ArrayList<ProjectModifyListener>();
        }
        // The contains check uses equals, so registering the same listener twice still gets it
        // notified only once per change.
        if (!listenerList.contains(l)) {
            listenerList.add(l);
        }
    }

    public void unRegister(ProjectModifyListener l) {
        if (l == null || listenerList == null) return;
        listenerList.remove(l);
    }

    public void noticeChange() {
        if (listenerList == null) return;
        // A listener must not register or unregister from inside onProjectModify, because changing
        // the ArrayList during this for-each loop throws ConcurrentModificationException.
        for (ProjectModifyListener keyModifyListener : listenerList) {
            if (keyModifyListener != null) {
                keyModifyListener.onProjectModify();
            }
        }
    }
}
