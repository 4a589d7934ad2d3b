/*
 * Opens a WebView on a page under the app's server base URL with JavaScript enabled, and exposes
 * this activity to page scripts as "android". Page scripts can show a toast or close the screen
 * through the two annotated methods, and tapping the top view also closes it. attachBaseContext
 * wraps the base context through MyContextWrapper.
 */
package com.dalranix.second.menred.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;

public class WebViewActivity extends AppCompatActivity {

    WebView web_view;
    TextView top;
    String TAG = "WebViewActivity";

    /**
     * Built when the activity instance is created, from the application context, with the token
     * sent as a query parameter.
     */
    String url =
    MyApplication.context.getString(R.string.server_base_url) + "apphtml/views/smartlinkage/co2.html?token=YOUR_TOKEN_HERE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_activity);

        top = findViewById(R.id.top);
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        web_view = findViewById(R.id.web_view);
        WebSettings settings = web_view.getSettings();
        settings.setJavaScriptEnabled(true);
        web_view.loadUrl(url);
        // Page scripts reach the annotated methods below as android.showToast(text) and
        // android.close().
        web_view.addJavascriptInterface(this, "android");
        web_view.setWebChromeClient(new WebChromeClient());
    }

    /**
     * A null string from the page is ignored. The toast uses the application context rather than
     * the activity.
     */
    @JavascriptInterface
    public void showToast(String str) {
        if (str != null) {
            Toast.makeText(MyApplication.context, str, Toast.LENGTH_SHORT).show();
        }
    }

    @JavascriptInterface
    public void close() {
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }
}
