package com.dalranix.second.menred.ui.activity.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.ui.activity.BaseActiivty;

/**
 * The notice centre (opened from the "notice center" launcher shortcut). The app receives no
 * notices yet, so the list shows its empty text.
 */
public class MessageActivity extends BaseActiivty implements View.OnClickListener {

    ListView list_view;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        list_view = (ListView) findViewById(R.id.list_view);
        list_view.setEmptyView(findViewById(R.id.empty_text));
        findViewById(R.id.relativeLayout_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.relativeLayout_back) {
            finish();
        }
    }
}
