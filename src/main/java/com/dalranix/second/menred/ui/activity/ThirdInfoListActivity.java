/*
 * Shows the fixed web page at Constants.ThirdInfoListURL in a WebView, with a back area that
 * closes the screen.
 */
package com.dalranix.second.menred.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dalranix.second.menred.R;
import com.dalranix.second.menred.contact.Constants;

public class ThirdInfoListActivity extends BaseActiivty implements View.OnClickListener{

    View relativeLayout_back;
    WebView webView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.third_info_list_activity);

        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        relativeLayout_back.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webView);
        // The page loads once, at creation; nothing here reloads it.
        webView.loadUrl(Constants.ThirdInfoListURL);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Only the back area is registered with this listener, so no other id arrives here.
            case R.id.relativeLayout_back:
                finish();
                break;
        }
    }
}
