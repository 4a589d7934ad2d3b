/*
 * Inflates the consent layout with four tappable views and routes every tap through one onClick.
 * Agreeing writes the flag through SPUtils, posts the event and closes. Disagreeing finishes each
 * activity that ActivityListUtil reports, then this one. The two links open the agreement texts on
 * top while this screen stays open.
 */
package com.dalranix.second.menred.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.ui.PrivacyAgreementActivity;
import com.dalranix.second.menred.ui.activity.UserServiceAgreementActivity;
import com.dalranix.second.menred.util.ActivityListUtil;
import com.dalranix.second.menred.util.SPUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Consent screen shown at start until the user agrees. Agree stores the consent and posts a
 * PrivacyCompleteEvent so the start page goes on; disagree closes the app.
 */
public class PrivacyAgreementDialog extends AppCompatActivity implements View.OnClickListener {

    /**
     * Posted once the user has agreed.
     */
    public static class PrivacyCompleteEvent {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_agreement_dialog);
        // The user must choose; a touch outside does not close the consent.
        setFinishOnTouchOutside(false);
        findViewById(R.id.agree).setOnClickListener(this);
        findViewById(R.id.disagree).setOnClickListener(this);
        findViewById(R.id.privacy_agreement_link).setOnClickListener(this);
        findViewById(R.id.user_service_agreement_link).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Branches on the view id because all four views share this single listener.
        int id = v.getId();
        if (id == R.id.agree) {
            // Saving first means the stored consent is already in place when the event goes out.
            SPUtils.setAgreePrivacyAgreement(MyApplication.context, true);
            EventBus.getDefault().post(new PrivacyCompleteEvent());
            finish();
        } else if (id == R.id.disagree) {
            // A null list is skipped, and this dialog is finished afterwards in either case.
            List<Activity> activities = ActivityListUtil.getActivitiesByApplication(MyApplication.getInstances());
            if (activities != null) {
                for (Activity activity : activities) {
                    activity.finish();
                }
            }
            finish();
        } else if (id == R.id.privacy_agreement_link) {
            // The link taps start the agreement screens without finishing this one, so going back
            // returns to the choice.
            startActivity(new Intent(this, PrivacyAgreementActivity.class));
        } else if (id == R.id.user_service_agreement_link) {
            startActivity(new Intent(this, UserServiceAgreementActivity.class));
        }
    }
}
