/*
 * Callbacks fired by tree rows for adding, deleting and updating devices and data points, and for
 * delay edits. Each receives the indexes of the row involved.
 */
package com.dalranix.second.menred.widget.three_recycerview;

public interface TreeRecylcerClickListerner {
    void onAddDeviceListener(Integer indexRoom);

    void onAddDpListener(Integer indexFloor, Integer indexRoom);

    void onDeleteDeviceListener(Integer indexFloor, Integer indexRoom);

    void onDeleteDpListener(Integer indexFloor, Integer indexRoom, Integer indexDevice);

    void onUpdateDpListener(Integer indexFloor, Integer indexRoom, Integer indexDevice);

    void onUpdateDelayListener(Integer indexRoom);
}
