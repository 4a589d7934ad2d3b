/*
 * Provides the shared screen for number pickers. onCreate shows three hidden wheels docked at the
 * bottom, and after super.onCreate a subclass calls fill for each wheel it needs. On confirm,
 * result() reads the choices through value. Cancel and confirm share one click handler.
 */
package com.dalranix.second.menred.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.ExampleWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker of up to three numbers (a date, a time, a delay) on wheels at the bottom of the screen;
 * OK returns what result() makes of them.
 */
abstract class WheelsDialog extends AppCompatActivity implements View.OnClickListener {
    private final WheelView[] wheels = new WheelView[3];
    /**
     * Holds the texts of each filled wheel at the same index as in wheels, so a position on a
     * wheel maps back to its text.
     */
    private final List<List<String>> numbers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.linkage_select_device_dp_dialog2);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        wheels[0] = findViewById(R.id.firstLoopView);
        wheels[1] = findViewById(R.id.secondLoopView);
        wheels[2] = findViewById(R.id.thirdLoopView);
        for (WheelView wheel : wheels) {
            wheel.setVisibility(View.GONE);
        }
        findViewById(R.id.text_cancel).setOnClickListener(this);
        findViewById(R.id.text_make_sure).setOnClickListener(this);
    }

    /** Shows the numbers from..to on the wheel, selected at the given one. */
    protected void fill(int wheel, int from, int to, int selected) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.valueOf(i));
        }
        // Pads with nulls so wheels can be filled out of order: calling fill(1, ...) first leaves
        // [null, list].
        while (numbers.size() <= wheel) {
            numbers.add(null);
        }
        numbers.set(wheel, list);
        wheels[wheel].setVisibility(View.VISIBLE);
        wheels[wheel].setWheelAdapter(new ExampleWheelAdapter(this));
        wheels[wheel].setWheelData(list);
        // Clamps the start to the list: from 0 to 59 with selected 75 starts on 59, and from 1
        // with selected 0 gives -1, which is raised to 0.
        wheels[wheel].setSelection(Math.max(0, Math.min(to, selected) - from));
    }

    /** The number the wheel shows selected. */
    protected String value(int wheel) {
        // fill must have run for this wheel first; otherwise the list lookup fails.
        return numbers.get(wheel).get(wheels[wheel].getCurrentPosition());
    }

    protected abstract Intent result();

    @Override
    public void onClick(View v) {
        // Only confirm sets a result; cancel falls through to finish and leaves RESULT_CANCELED.
        if (v.getId() == R.id.text_make_sure) {
            setResult(Activity.RESULT_OK, result());
        }
        finish();
    }
}
