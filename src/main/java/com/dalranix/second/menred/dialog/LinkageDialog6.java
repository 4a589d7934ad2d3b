/*
 * A bottom-docked picker activity for a linkage condition whose value is chosen from a key-to-text
 * map. onCreate fills the operator wheel from the intent's LinkageDialogDataEvent and then fills
 * the action wheel with the texts of the map carried by the IfListBean extra. The action listener
 * turns the selected text back into its integer key. The operator stays "=" whatever the wheel
 * shows. Confirm posts an IFBeanEvent with the caller's index, "=" and the key via the default
 * EventBus, and cancel just closes.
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
import com.dalranix.second.menred.entity.response.LinkageDetailsResponse;
import com.dalranix.second.menred.event.IFBeanEvent;
import com.dalranix.second.menred.event.LinkageDialogDataEvent;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @Describe {联动编辑弹窗}
 */
public class LinkageDialog6 extends BaseActiivty implements View.OnClickListener {
    static LoopView operator_loopView;
    static LoopView action_loopView;
    TextView text_cancel;
    TextView text_make_sure;
    String operator = "=";
    int index;
    /**
     * Key of the item shown on the action wheel. Stays 0 when the wheel is empty.
     */
    int data = 0;
    LinkageDialogDataEvent event;
    List<String> text_list = new ArrayList<>();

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

        event = (LinkageDialogDataEvent) getIntent().getSerializableExtra("LinkageDialogData");
        operator_loopView.setItems(event.getList());
        // These items are replaced further down by the map's texts, even when the map is missing
        // and that text list is empty.
        action_loopView.setItems(event.getList2());
        index = getIntent().getIntExtra("index", 0);

        LinkageDetailsResponse.MsgbodyBean.IfListBean bean = (LinkageDetailsResponse.MsgbodyBean.IfListBean) getIntent().getSerializableExtra("IfListBean");
        // Without the IfListBean extra the map stays null, the text list stays empty and data
        // keeps 0.
        if (bean != null)
            hashMap = bean.getMap();

        if (hashMap != null)
            text_list.addAll(hashMap.values());

        action_loopView.setItems(text_list);
        // There is no break, so a text that appears under several keys resolves to the last such
        // key in map iteration order.
        if (!text_list.isEmpty()) {
            for (Map.Entry<Integer, String> entry : hashMap.entrySet()) {
                if (entry.getValue().equals(text_list.get(0))) {
                    data = entry.getKey();
                }
            }
        }


        operator_loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Every wheel position yields "=", so the operator wheel never changes the posted
                // operator.
                operator = "=";
            }
        });

        action_loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // text_list follows hashMap.values() order, so a wheel position maps to a text and
                // then back to its key: with texts ["Open","Close"] under keys 1 and 2, position 1
                // gives "Close" and data 2.
                String s = text_list.get(index);

                for (Map.Entry<Integer, String> entry : hashMap.entrySet()) {
                    if (entry.getValue().equals(s)) {
                        data = entry.getKey();
                    }
                }
            }
        });

        operator = "=";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These are cleared unconditionally, whereas LinkageDialog first checks that the views
        // still belong to it.
        operator_loopView = null;
        action_loopView = null;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_cancel:
                finish();
                break;
            case R.id.text_make_sure:
                EventBus.getDefault().post(new IFBeanEvent(index, operator, data));
                finish();
                break;
        }
    }

    /**
     * Set once in onCreate and read by the action wheel listener on each selection to map a text
     * back to its key.
     */
    HashMap<Integer, String> hashMap;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }
}
