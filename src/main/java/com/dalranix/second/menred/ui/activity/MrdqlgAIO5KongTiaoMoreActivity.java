/*
 * Everything it shows comes from the intent, and the list is built once in onCreate, with nothing
 * fetched or refreshed afterwards. Each Param becomes one inflated row added to the param_list
 * layout.
 */
package com.dalranix.second.menred.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;

import java.io.Serializable;
import java.util.List;

/**
 * The running values of an all-in-one unit and its heat pump: the unit's name (extra
 * "DeviceName") and one row per label/value pair of extra "ParamTag", in the order given.
 */
public class MrdqlgAIO5KongTiaoMoreActivity extends BaseActiivty {

    /** One row: a label and its value as shown (with its unit). */
    public static class Param implements Serializable {
        /**
         * Param is Serializable so that a list of them can travel as an intent extra; the sender
         * must put a serializable list, such as an ArrayList.
         */
        private final String name;
        private final String value;

        public Param(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mrdqlg_aio5_kong_tiao_more_activity);
        ((TextView) findViewById(R.id.device_name)).setText(getIntent().getStringExtra("DeviceName"));
        findViewById(R.id.relativeLayout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout rows = (LinearLayout) findViewById(R.id.param_list);
        // Unchecked cast: the extra must hold Param elements, or reading a row fails with
        // ClassCastException.
        List<Param> params = (List<Param>) getIntent().getSerializableExtra("ParamTag");
        // A missing extra shows no rows.
        if (params != null) {
            for (Param param : params) {
                // The parent is passed so the row gets layout params that fit the list;
                // attachToRoot is false because addView below attaches the row.
                View row = LayoutInflater.from(this).inflate(R.layout.mrdqlg_aio5_kong_tiao_more_item, rows, false);
                ((TextView) row.findViewById(R.id.name_text)).setText(param.getName());
                ((TextView) row.findViewById(R.id.value_text)).setText(param.getValue());
                rows.addView(row);
            }
        }
    }
}
