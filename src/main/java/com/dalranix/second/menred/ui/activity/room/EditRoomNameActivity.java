/*
 * Edits a room name locally and returns it to the caller as the "roomname" result; nothing is sent
 * to the server here.
 */
package com.dalranix.second.menred.ui.activity.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.ui.activity.BaseActiivty;

/**
 * Edits a room name ("roomname") and hands the new one back as "roomname".
 */
public class EditRoomNameActivity extends BaseActiivty implements View.OnClickListener {
    EditText edit_text;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);
        edit_text = findViewById(R.id.edit_text);
        // The current name prefills the field; without the extra the field starts empty.
        edit_text.setText(getIntent().getStringExtra("roomname"));
        findViewById(R.id.relativeLayout_back).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back skips this block and closes with no result set.
        if (v.getId() == R.id.save) {
            String name = edit_text.getText().toString().trim();
            // Unlike the project name editor, blank input gets a toast, and the screen stays open.
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(this, R.string.room_name_not_empty, Toast.LENGTH_LONG).show();
                return;
            }
            // The trimmed text is returned, so surrounding spaces never reach the caller.
            setResult(RESULT_OK, new Intent().putExtra("roomname", name));
        }
        finish();
    }
}
