package com.dalranix.second.menred.listener;

import com.dalranix.second.menred.Parameter;

/**
 * A fan speed of a room terminal was tapped in its speed list.
 */
public interface MrdqlgRoomSpeedListener {
    void onClickSpeed(Parameter parameter);
}
