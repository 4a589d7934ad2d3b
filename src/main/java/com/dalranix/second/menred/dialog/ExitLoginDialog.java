/*
 * Activity that fills one text view from the Message extra and closes when the confirm button is
 * tapped, returning no result.
 */
package com.dalranix.second.menred.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;

/**
 * Tells the user why the account was logged out (extra "Message"); OK closes it.
 */
public class ExitLoginDialog extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // This screen's resources and strings come through the context that MyContextWrapper.wrap
        // returns, as in the other dialogs here.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit_login);
        TextView message = (TextView) findViewById(R.id.message);
        // A missing extra yields null, which the TextView shows as empty text.
        message.setText(getIntent().getStringExtra("Message"));
        findViewById(R.id.make_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
