package com.dalranix.second.menred.listener;

import android.view.View;

/**
 * Taps on the rows of a list and on the buttons a row carries (delete, remark, emergency
 * contact, on/off switch of a linkage or of a child account's permission, play/pause).
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);

    void onRightDeleteClick(int position);

    void onRightSetRemarkClick(int position);

    void onRightAddEmergencyContactClick(int position);

    void openAndColseLinkage(int position);

    void openAndColseChildPermissions(int position);

    default void onPlayAndPauseclick(View view, int position) {
    }
}
