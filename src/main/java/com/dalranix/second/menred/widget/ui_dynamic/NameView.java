/*
 * Inflates the name layout and sets its one text view to the element's name; it shows no data
 * point value and handles no taps.
 */
package com.dalranix.second.menred.widget.ui_dynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.entity.ui.UIDynamicEnity;

/**
 * Name row of a card.
 */
public class NameView extends DynamicView {

    public NameView(Context context, UIDynamicEnity.Element element, ProjectListResponse.Device device) {
        super(context, element, device);
        // Inflating with this view as root attaches the layout's views to it, so findViewById
        // below finds them.
        LayoutInflater.from(context).inflate(R.layout.dynamic_name, this);
        TextView device_name = findViewById(R.id.device_name);
        device_name.setText(getName());
    }
}
