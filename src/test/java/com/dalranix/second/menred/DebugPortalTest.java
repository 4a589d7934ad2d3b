package com.dalranix.second.menred;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;

import com.dalranix.second.menred.ui.activity.AccountLoginActivity;
import com.dalranix.second.menred.ui.activity.LoginActivity;
import com.dalranix.second.menred.ui.activity.PMSActivity;
import com.dalranix.second.menred.ui.activity.project.ProjectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DebugPortalTest {
    private static final String MOBILE = "13912345678";
    private Hosts hosts;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.start();
    }

    @After
    public void tearDown() throws Exception {
        hosts.stop();
    }

    @Test
    public void portalEntryShowsOnlyForADebuggerAccount() throws Exception {
        ProjectActivity projects = hosts.registerToProjects(MOBILE).get();
        assertEquals(View.GONE, projects.findViewById(R.id.go_to_pms_text).getVisibility());

        hosts.rest.debugger(MOBILE);
        projects.findViewById(R.id.relativeLayout_back).performClick();
        // the dialog's confirm is its negative button
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        LoginActivity login = Hosts.logIn(Hosts.next(projects, AccountLoginActivity.class), MOBILE, Hosts.PASSWORD);
        ProjectActivity debugging = Hosts.next(login, ProjectActivity.class);
        View portal = debugging.findViewById(R.id.go_to_pms_text);
        assertEquals(View.VISIBLE, portal.getVisibility());

        portal.performClick();
        PMSActivity pms = Hosts.next(debugging, PMSActivity.class);
        WebView page = pms.findViewById(R.id.web_view);
        // The web view's last loaded URL must equal the string resource, so the page loads the
        // portal address kept in resources.
        assertEquals(pms.getString(R.string.pms_portal_url), shadowOf(page).getLastLoadedUrl());
    }
}
