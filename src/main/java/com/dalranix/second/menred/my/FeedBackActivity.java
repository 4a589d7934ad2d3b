/*
 * Loads the web page whose address the caller passes in the "URL" intent extra into a WebView, and
 * the back button closes the screen. The base context is wrapped by MyContextWrapper before the
 * activity attaches it, as in the app's other screens.
 */
package com.dalranix.second.menred.my;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.ui.activity.BaseActiivty;

/**
 * The feedback page of the Me tab: the web page at "URL".
 */
public class FeedBackActivity extends BaseActiivty {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        findViewById(R.id.relativeLayout_back).setOnClickListener(v -> finish());
        WebView page = findViewById(R.id.web_view);
        page.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, links tapped in the page load inside this WebView
        // instead of being handed to another app.
        page.setWebViewClient(new WebViewClient());
        page.loadUrl(getIntent().getStringExtra("URL"));
    }
}
