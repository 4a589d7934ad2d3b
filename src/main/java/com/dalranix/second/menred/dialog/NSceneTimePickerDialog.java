package com.dalranix.second.menred.dialog;

import android.content.Intent;

import android.os.Bundle;

/**
 * Picks the delay of a group of a scene (after the start of the scene for the first group, after
 * the group before it for the others); returns "Hours", "Minutes", "Seconds" as texts and hands
 * "index1" (the group) back.
 */
public class NSceneTimePickerDialog extends WheelsDialog {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fill(0, 0, 23, 0);
        fill(1, 0, 59, 0);
        fill(2, 0, 59, 0);
    }

    @Override
    protected Intent result() {
        return new Intent().putExtra("Hours", value(0)).putExtra("Minutes", value(1)).putExtra("Seconds", value(2))
                .putExtra("index1", getIntent().getIntExtra("index1", 0));
    }
}
