/*
 * A bottom-docked picker activity for editing one linkage condition with a numeric threshold.
 * onCreate reads a LinkageDialogDataEvent from the intent to fill two LoopView wheels, one of
 * comparison operators and one of numeric strings, and seeds operator and data from their first
 * entries. The wheel listeners update those two fields as the user scrolls. Confirm posts an
 * IFBean2Event with the caller's index, the chosen operator and the number through the default
 * EventBus, while cancel just closes.
 */
package com.dalranix.second.menred.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.event.IFBean2Event;
import com.dalranix.second.menred.event.LinkageDialogDataEvent;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Describe {联动编辑弹窗}
 */
public class LinkageDialog extends BaseActiivty implements View.OnClickListener {
    /**
     * These are static, so a later instance overwrites them; onDestroy clears each one only if it
     * still holds this instance's view.
     */
    static LoopView operator_loopView;
    static LoopView action_loopView;
    TextView text_cancel;
    TextView text_make_sure;
    List<String> actionList;
    int index = 0;
    /**
     * Wheel positions map onto this array, so the operator list in the event must follow the same
     * order: position 3 selects "!=".
     */
    String[] operatorArray = {">", "<", "=", "!="};
    String operator = "";
    Double data = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkage_dialog);

        Window window = getWindow();
        window.getAttributes().gravity = Gravity.BOTTOM;
        window.getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;

        operator_loopView = findViewById(R.id.operator_loopView);
        action_loopView = findViewById(R.id.action_loopView);
        text_cancel = findViewById(R.id.text_cancel);
        text_make_sure = findViewById(R.id.text_make_sure);

        text_make_sure.setOnClickListener(this);
        text_cancel.setOnClickListener(this);

        operator_loopView.setNotLoop();
        operator_loopView.setTextSize(16);
        action_loopView.setNotLoop();
        action_loopView.setTextSize(16);

        LinkageDialogDataEvent event = (LinkageDialogDataEvent) getIntent().getSerializableExtra("LinkageDialogData");
        actionList = event.getList2();
        operator_loopView.setItems(event.getList());
        action_loopView.setItems(event.getList2());
        // Echoed back unchanged in the posted event, and 0 when the extra is absent.
        index = getIntent().getIntExtra("index", 0);

        operator = operatorArray[0];
        // The defaults match wheel position 0. list2 must be non-empty and hold strings
        // Double.parseDouble accepts, e.g. "25.5" gives 25.5, or this throws.
        data = Double.parseDouble(actionList.get(0));

        operator_loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Here index is the wheel position, which shadows the field of the same name.
                operator = operatorArray[index];
            }
        });

        action_loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                String s = actionList.get(index);
                data = Double.parseDouble(s);
            }
        });

        operator_loopView.setCurrentPosition(0);
        action_loopView.setCurrentPosition(0);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (operator_loopView == findViewById(R.id.operator_loopView)) {
            operator_loopView = null;
        }
        if (action_loopView == findViewById(R.id.action_loopView)) {
            action_loopView = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_cancel:
                finish();
                break;
            case R.id.text_make_sure:
                EventBus.getDefault().post(new IFBean2Event(index, operator, data));
                finish();
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }
}
