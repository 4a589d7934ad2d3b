/*
 * Builds one row per country from two string arrays, showing the name plus "+code", and returns
 * the tapped country's name and code to the caller. The back row finishes without setting a
 * result, which the caller sees as RESULT_CANCELED.
 */
package com.dalranix.second.menred.selectcountry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.contact.Constants;
import com.dalranix.second.menred.ui.activity.BaseActiivty;

/**
 * Country (calling code) picker. A tap returns RESULT_OK with the country's name and its code
 * without "+" (e.g. "86") in the extras Constants.countryName / Constants.countryCode.
 */
public class PickActivity extends BaseActiivty implements View.OnClickListener {

    ListView list_view;
    String[] countryNames;
    String[] countryCodes;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources, including the two country arrays, are read through the context that
        // MyContextWrapper.wrap returns.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick);
        countryNames = getResources().getStringArray(R.array.pick_country_names);
        // The arrays are parallel: code i belongs to name i, and the codes array must be at least
        // as long as the names array or the loop below throws.
        countryCodes = getResources().getStringArray(R.array.pick_country_codes);
        String[] rows = new String[countryNames.length];
        for (int i = 0; i < rows.length; i++) {
            // Name "X" with code "86" gives the row "X  +86", with two spaces before the plus.
            rows[i] = countryNames[i] + "  +" + countryCodes[i];
        }
        list_view = (ListView) findViewById(R.id.list_view);
        list_view.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The row position is the array index, so both extras come from the same country.
                data.putExtra(Constants.countryName, countryNames[position]);
                data.putExtra(Constants.countryCode, countryCodes[position]);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        findViewById(R.id.relativeLayout_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.relativeLayout_back) {
            finish();
        }
    }
}
