/*
 * Reuses the text-field layout of the app-message dialog with a linkage-name hint. Confirm posts
 * the typed name through EventBus, and either button closes the screen.
 */
package com.dalranix.second.menred.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.event.LinkageNameEvent;
import com.dalranix.second.menred.ui.activity.BaseActiivty;

import org.greenrobot.eventbus.EventBus;

/**
 * The name of a linkage; confirm posts it.
 */
public class LinkageDialog5 extends BaseActiivty implements View.OnClickListener {
    EditText editText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.linkage_text_dialog);
        editText = findViewById(R.id.edit_text);
        // Only this hint differs from LinkageDialog4, which inflates the same layout.
        editText.setHint(R.string.linkageName);
        findViewById(R.id.text_cancel).setOnClickListener(this);
        findViewById(R.id.text_make_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_make_sure) {
            // Posts the text exactly as typed, an empty string included; no index is attached,
            // unlike the action dialogs.
            EventBus.getDefault().post(new LinkageNameEvent(editText.getText().toString()));
        }
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }
}
