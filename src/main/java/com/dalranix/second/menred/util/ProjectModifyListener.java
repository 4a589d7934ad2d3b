package com.dalranix.second.menred.util;

/**
 * Told by ProjectModifyClient when the project has changed.
 */
public interface ProjectModifyListener {
    void onProjectModify();
}
