package com.dalranix.second.menred.listener;

import android.view.View;

/**
 * Clicks on a row of the account list and on the controls of the row.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);

    void onRightSetRemarkClick(int position);

    void onRightAddEmergencyContactClick(int position);

    void openAndColseLinkage(int position);

    void openAndColseChildPermissions(int position);

    void onRightDeleteClick(int position);

    void onPlayAndPauseclick(View view, int position);
}
