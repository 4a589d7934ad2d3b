package com.dalranix.second.menred.listener;

/**
 * A tap on the scene at position in a list of scenes to pick from.
 */
public interface SelectSceneItemClick {
    void onClick(int position);
}
