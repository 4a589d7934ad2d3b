/*
 * Reuses the linkage wheel layout with only the action wheel visible and fills that wheel from the
 * passed event's list. On confirm it turns the selected row into a delay in seconds and posts it
 * with the action index through EventBus. Either button then closes the screen.
 */
package com.dalranix.second.menred.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.event.ScenarioDialogDataEvent;
import com.dalranix.second.menred.event.ThenBeanEvent2;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.weigan.loopview.LoopView;

import org.greenrobot.eventbus.EventBus;

/**
 * The delay of a scene action: the wheel lists "at once", 1 to 59 seconds, then 1 to 5 minutes
 * (ScenarioDialogDataEvent); confirm posts the delay in seconds for the action at "index".
 */
public class LinkageDialog2 extends BaseActiivty implements View.OnClickListener {
    LoopView loopView;
    int index;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkage_dialog);
        // Anchors the window to the bottom edge and stretches it across the full width.
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The shared layout also has an operator wheel, which this dialog does not use.
        findViewById(R.id.operator_loopView).setVisibility(View.GONE);
        loopView = findViewById(R.id.action_loopView);
        loopView.setNotLoop();
        ScenarioDialogDataEvent event = (ScenarioDialogDataEvent) getIntent().getSerializableExtra("ScenarioDialogDataEvent");
        loopView.setItems(event.getList());
        // Defaults to 0 when the caller passes no index.
        index = getIntent().getIntExtra("index", 0);
        TextView cancel = findViewById(R.id.text_cancel);
        TextView makeSure = findViewById(R.id.text_make_sure);
        cancel.setOnClickListener(this);
        makeSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_make_sure) {
            int position = loopView.getSelectedItem();
            // Rows 0 to 59 map straight to seconds, and later rows count whole minutes: row 60
            // gives (60-59)*60 = 60 and row 64 gives 300.
            EventBus.getDefault().post(new ThenBeanEvent2(index, position < 60 ? position : (position - 59) * 60));
        }
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }
}
