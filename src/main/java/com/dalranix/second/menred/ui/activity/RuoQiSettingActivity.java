/*
 * Edits the message a smart speaker action speaks. The text from "ruo_qi_message" fills the field,
 * and confirm posts a new RuoQiMessage on the EventBus for whichever screen listens, then closes.
 */
package com.dalranix.second.menred.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.RuoQiMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * What a smart speaker action says ("ruo_qi_message", may be absent); confirm posts it.
 */
public class RuoQiSettingActivity extends BaseActiivty implements View.OnClickListener {
    EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.linkage_text_dialog);
        editText = findViewById(R.id.edit_text);
        // Without the extra the field starts empty, and the cast assumes the extra is a
        // RuoQiMessage.
        RuoQiMessage message = (RuoQiMessage) getIntent().getSerializableExtra("ruo_qi_message");
        if (message != null) {
            editText.setText(message.getMessage());
        }
        findViewById(R.id.text_cancel).setOnClickListener(this);
        findViewById(R.id.text_make_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_make_sure) {
            EventBus.getDefault().post(new RuoQiMessage(editText.getText().toString()));
        }
        // Both cancel and confirm close the screen, and only confirm posts first.
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here, before onCreate, puts the wrapped context in place for the layout.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }
}
