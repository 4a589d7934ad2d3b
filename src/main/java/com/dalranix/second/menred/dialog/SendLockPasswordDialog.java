/*
 * Shows a bottom-anchored panel that lets the user send a door-lock password, passed in the
 * "Password" intent extra, by SMS or through a fixed share activity, or cancel. onCreate loads
 * localized strings, binds the three buttons, shows or hides the share button from the stored
 * country code and package name, then wires the click handlers. Each send handler starts its
 * intent and then finishes this activity. Share results reported through the share library's
 * PlatActionListener are turned into text and posted to a Handler, which shows them as a toast.
 */
package com.dalranix.second.menred.dialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.contact.Constants;
import com.dalranix.second.menred.util.APKVersionCodeUtils;
import com.dalranix.second.menred.util.SPUtils;

import java.util.HashMap;

public class SendLockPasswordDialog extends AppCompatActivity {

    View send_sms;
    View send_we_chat;
    TextView cancel;
    String password;
    String temporaryPasswordForDoorLock;
    String pleaseCheckConfigFile;
    String shareSuccess;
    String shareFail;
    String shareCancel;
    String welcomeUseMIBEESmartDoorLock;
    String countryCodeStr;

    /**
     * Each callback builds the toast text and passes it to handler as message.obj instead of
     * showing a toast directly, so the display happens on the handler's thread.
     */
    private PlatActionListener mPlatActionListener = new PlatActionListener() {

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = shareSuccess;
                handler.sendMessage(message);
            }
        }

        @Override
        public void onError(Platform platform, int i, int errorCode, Throwable error) {
            if (handler != null) {
                Message message = handler.obtainMessage();
                // The error text is the failure label, a colon, the throwable's message (empty
                // when there is none), "---" and the code; with no throwable and code 7 this gives
                // the label followed by ":---7".
                message.obj = shareFail + ":"
                        + (error != null ? error.getMessage():"") +  "---"+errorCode;
                handler.sendMessage(message);
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = shareCancel;
                handler.sendMessage(message);
            }
        }
    };
    /**
     * Receives the strings posted by the listener above; it casts msg.obj to String, so any
     * message sent here must carry a String.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String text = (String) msg.obj;
            // Uses the application context, so the toast does not depend on this activity still
            // being alive when a result arrives.
            Toast.makeText(MyApplication.context, text, Toast.LENGTH_SHORT).show();
        }
    };
    @Override
    protected void attachBaseContext(Context newBase) {
        // Every Context this activity uses, its resources included, goes through MyContextWrapper.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_send_lock_password);

        // Asks for the window to sit on the bottom edge at full width, so the activity looks like
        // a bottom panel.
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;

        // These labels are read from the application context, not from the wrapped base context
        // attached above.
        temporaryPasswordForDoorLock = MyApplication.context.getString(R.string.temporaryPasswordForDoorLock);
        pleaseCheckConfigFile = MyApplication.context.getString(R.string.pleaseCheckConfigFile);
        shareSuccess = MyApplication.context.getString(R.string.shareSuccess);
        shareFail = MyApplication.context.getString(R.string.shareFail);
        shareCancel = MyApplication.context.getString(R.string.shareCancel);
        welcomeUseMIBEESmartDoorLock = MyApplication.context.getString(R.string.welcomeUseMIBEESmartDoorLock);

        send_we_chat = findViewById(R.id.send_we_chat);
        send_sms = findViewById(R.id.send_sms);
        cancel = findViewById(R.id.cancel);

        // Must run after the three findViewById calls, because it changes the visibility of
        // send_we_chat.
        setWeChatVisibility();

        // May be null when the caller leaves out the extra; string concatenation then puts the
        // text null into the SMS body.
        password = getIntent().getStringExtra("Password");
        send_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An smsto: URI with no number leaves the recipient for the user to choose; the
                // body is the password label, a full-width colon and the password.
                Uri smsToUri = Uri.parse("smsto:");
                Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri );
                intent.putExtra("sms_body", temporaryPasswordForDoorLock+"："+password);
                intent.setType("vnd.android-dir/mms-sms");
                startActivity(intent);
                // Finishing right after the hand-off closes the panel, so it is not shown again
                // when the user comes back.
                finish();
            }
        });
        send_we_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends plain text to one fixed package and activity by explicit component, so no
                // chooser is shown; only the bare password goes in as text, with the welcome line
                // as the title.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain"); //  纯文本
                intent.putExtra(Intent.EXTRA_TITLE, welcomeUseMIBEESmartDoorLock);
                intent.putExtra(Intent.EXTRA_TEXT, password);
                intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
                intent.setAction(Intent.ACTION_SEND);
                startActivity(intent);
                finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    private void setWeChatVisibility(){
        // The share button is visible only when the stored country code is "86" and this build's
        // package name equals Constants.MainPakcageName; otherwise it is set to GONE and takes no
        // layout space.
        countryCodeStr = SPUtils.getCountryCode(MyApplication.context);
        // With no stored country code, or no view, visibility stays as the layout declares it.
        if(countryCodeStr!=null){
            if(send_we_chat!=null){
                if(countryCodeStr.equals("86") && APKVersionCodeUtils.getPackageName(MyApplication.context).equals(Constants.MainPakcageName)){
                    send_we_chat.setVisibility(View.VISIBLE);
                }else{
                    send_we_chat.setVisibility(View.GONE);
                }
            }
        }
    }
}
