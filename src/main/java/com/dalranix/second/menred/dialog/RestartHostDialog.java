/*
 * Shows a confirmation whose two buttons share one listener. Confirm hands the reboot payload to
 * the MQClient singleton, shows a short toast and closes; cancel only closes.
 */
package com.dalranix.second.menred.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.netty.MQClient;

/**
 * Asks before restarting the host. Confirm sends the restart command {"reboot":""} to the host
 * over the message broker; cancel only closes.
 */
public class RestartHostDialog extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.restart_host_dialog);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.make_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.make_sure) {
            // The payload is a fixed JSON object with an empty reboot field, and no reply from the
            // host is awaited.
            MQClient.getInstance().sendMessage("{\"reboot\":\"\"}");
            // The toast uses the application context, so it can stay visible after this activity
            // finishes; it reports only that the command was handed over.
            Toast.makeText(MyApplication.context, R.string.restart_host_sent, Toast.LENGTH_SHORT).show();
            finish();
        } else if (id == R.id.cancel) {
            finish();
        }
    }
}
