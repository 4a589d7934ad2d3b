/*
 * Drives the app from a cold launch through the privacy dialog, registration with the code read
 * back from hosts.rest, a project pick and MainActivity, then launches StartPageActivity again to
 * show that the saved state leads straight to MainActivity. Each step passes the current screen to
 * show, which walks its window's view tree through collect and prints the visible texts, while say
 * prints the action about to be taken. Hosts.start must come first, and hosts.stop runs in the
 * finally block so the servers are stopped even when a step throws.
 */
package com.dalranix.second.menred;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalranix.second.menred.dialog.PrivacyAgreementDialog;
import com.dalranix.second.menred.main.MainActivity;
import com.dalranix.second.menred.ui.activity.AccountLoginActivity;
import com.dalranix.second.menred.ui.activity.RegisteredActivity;
import com.dalranix.second.menred.ui.activity.StartPageActivity;
import com.dalranix.second.menred.ui.activity.project.ProjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.RestStandIn;

/**
 * The start command (README): brings up the broker and the stand-ins, launches StartPageActivity
 * and goes through the real start chain as a new user would, printing each screen and its texts;
 * then starts the app a second time with the saved account and project. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Hosts hosts = Hosts.start();
        try {
            // ACTION_MAIN makes the launch look like one from the launcher; setup runs the
            // activity through create, start and resume before its texts are printed.
            StartPageActivity start = show(Robolectric.buildActivity(StartPageActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get());
            // On a first start with no saved agreement, the privacy dialog is the first thing
            // StartPageActivity opens.
            PrivacyAgreementDialog privacy = show(Hosts.next(start, PrivacyAgreementDialog.class));
            say("agree to the privacy agreement");
            privacy.findViewById(R.id.agree).performClick();

            AccountLoginActivity entry = show(Hosts.next(start, AccountLoginActivity.class));
            say("register");
            entry.findViewById(R.id.go_to_register).performClick();
            RegisteredActivity register = show(Hosts.next(entry, RegisteredActivity.class));
            // The same number is used to fill the form and to look up the code hosts.rest issued
            // for it.
            String mobile = RestStandIn.DEMO_MOBILE;
            say("phone number " + mobile + ", send the code");
            ((EditText) register.findViewById(R.id.edit_text_phone_number)).setText(mobile);
            register.findViewById(R.id.text_send_verification_code).performClick();
            // Sending the code is asynchronous, so this polls until hosts.rest has recorded a code
            // for the number.
            Hosts.waitUntil("the code", () -> hosts.rest.lastCode(mobile) != null);
            say("the code the stand-in sent: " + hosts.rest.lastCode(mobile) + "; password secret1; agree; register");
            ((EditText) register.findViewById(R.id.edit_text_verification_code)).setText(hosts.rest.lastCode(mobile));
            ((EditText) register.findViewById(R.id.edit_text_password)).setText("secret1");
            // Ticks the agreement image before the register click.
            register.findViewById(R.id.readAgreeImage).performClick();
            register.findViewById(R.id.text_register_and_reset).performClick();

            ProjectActivity projects = Hosts.next(register, ProjectActivity.class);
            // Takes the list once the project row is there, so the show call below prints the
            // project name as well.
            ListView list = Hosts.shownProject(projects);
            show(projects);
            say("pick the first project");
            // Row 0 is the only project the list is expected to hold for this account.
            list.getChildAt(0).performClick();
            show(Hosts.next(projects, MainActivity.class));

            say("second start, with the saved account and project");
            // Same process, so the account, token and project saved by the first pass are still in
            // preferences; this start is expected to skip the dialog and the login screens.
            StartPageActivity again = show(Robolectric.buildActivity(StartPageActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get());
            show(Hosts.next(again, MainActivity.class));
        } finally {
            hosts.stop();
        }
    }

    private static void say(String what) {
        System.out.println("  > " + what);
    }

    /**
     * Returns its argument so a screen can be printed and assigned in one expression.
     */
    private static <T extends Activity> T show(T activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("[screen] " + activity.getClass().getSimpleName() + ": " + String.join(" | ", texts));
        return activity;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view is skipped together with its whole subtree, so hidden labels
        // never reach the output.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText extends TextView, so it is excluded here; typed input such as the password is
        // not printed.
        if (view instanceof TextView && !(view instanceof EditText)) {
            // Texts that are blank after trimming are dropped, so a screen with the labels "Login"
            // and "  " prints just "Login".
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        // Depth-first in child order, so texts come out in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
