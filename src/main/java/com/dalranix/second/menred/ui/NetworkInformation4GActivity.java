/*
 * Turns an arbitrary 4G-information object from the launching intent into readable text: onCreate
 * converts the extra to a Gson JSON tree with the Gson the base activity holds, and appendFields
 * walks that tree and appends lines to one StringBuilder, which becomes the single TextView's
 * text. The back row is the only other control and just finishes.
 */
package com.dalranix.second.menred.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.contact.Constants;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Shows the host's 4G information that SettingActivity received from the host and passes in the
 * extra Constants.Get4gInfoResponse, one "name: value" line per field.
 */
public class NetworkInformation4GActivity extends BaseActiivty implements View.OnClickListener {

    TextView network_information;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_information_4g);
        network_information = (TextView) findViewById(R.id.network_information);
        findViewById(R.id.relativeLayout_back).setOnClickListener(this);
        // If the extra is absent, get returns null, Gson turns null into JsonNull, and
        // appendFields then writes nothing, so the screen shows empty text.
        Object info = getIntent().getExtras().get(Constants.Get4gInfoResponse);
        StringBuilder text = new StringBuilder();
        appendFields(gson.toJsonTree(info), text);
        // trim drops the newline that appendFields puts after the last line.
        network_information.setText(text.toString().trim());
    }

    /**
     * Flattens the tree depth-first: primitive fields become "key: value" lines, and nested
     * objects contribute their own fields with no parent prefix. For example,
     * {"imei":"123","sig":{"rssi":-70}} gives "imei: 123\nrssi: -70\n". A field holding null
     * recurses into a JsonNull and is skipped; a field holding an array recurses into a non-object
     * and is written as its raw JSON text.
     */
    private void appendFields(JsonElement element, StringBuilder text) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : ((JsonObject) element).entrySet()) {
                if (field.getValue().isJsonPrimitive()) {
                    text.append(field.getKey()).append(": ").append(field.getValue().getAsString()).append('\n');
                } else {
                    appendFields(field.getValue(), text);
                }
            }
        } else if (!element.isJsonNull()) {
            // Reached for arrays and for a top-level primitive: the element's JSON form is written
            // as one line, with no key.
            text.append(element.toString()).append('\n');
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.relativeLayout_back) {
            finish();
        }
    }
}
