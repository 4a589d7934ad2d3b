/*
 * Puts the Message extra in the list title and adds no rows, so only the close button does
 * anything.
 */
package com.dalranix.second.menred.dialog;

import android.os.Bundle;

/**
 * Shows the notice given as "Message".
 */
public class NoticeDialog extends ListDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListTitle(getIntent().getStringExtra("Message"));
    }
}
