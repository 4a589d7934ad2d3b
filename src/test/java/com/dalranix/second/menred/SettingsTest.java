/*
 * Checks the settings screen reached from the project list under Robolectric: each test starts a
 * fresh Hosts setup and reaches SettingActivity either as a newly registered account or as the
 * owner who entered the demo project, then taps one entry and asserts on the screen it opens, the
 * stored preferences or the latest toast. Account flows (logout, deletion, refused deletion) check
 * what SPUtils keeps afterwards, while host flows (4G information, versions, restart) wait for the
 * host's answers first. The shows helpers search a whole view tree for an exact text.
 */
package com.dalranix.second.menred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalranix.second.menred.contact.Constants;
import com.dalranix.second.menred.dialog.RestartHostDialog;
import com.dalranix.second.menred.ui.NetworkInformation4GActivity;
import com.dalranix.second.menred.ui.PrivacyAgreementActivity;
import com.dalranix.second.menred.ui.activity.AccountLoginActivity;
import com.dalranix.second.menred.ui.activity.HostVersionActivity;
import com.dalranix.second.menred.ui.activity.LoginActivity;
import com.dalranix.second.menred.ui.activity.MyInfoDetailActivity;
import com.dalranix.second.menred.ui.activity.MyInfoListActivity;
import com.dalranix.second.menred.ui.activity.SettingActivity;
import com.dalranix.second.menred.ui.activity.ThirdInfoListActivity;
import com.dalranix.second.menred.ui.activity.UserServiceAgreementActivity;
import com.dalranix.second.menred.ui.activity.project.ProjectActivity;
import com.dalranix.second.menred.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;


@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Every account test registers with this number; the personal-information test expects its
     * masked form.
     */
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

    /**
     * Opens settings from the given project list and returns the activity that this click started.
     */
    private SettingActivity settingsOf(ProjectActivity projects) throws InterruptedException {
        projects.findViewById(R.id.go_to_setting).performClick();
        return Hosts.next(projects, SettingActivity.class);
    }

    /** The owner enters the demo project (the app connects to its host), then opens the project list again. */
    private ProjectActivity enterDemoProjectAndComeBack() throws InterruptedException {
        hosts.enterDemoProject();
        // the way back to the list (the home switcher of the "my" tab) is not in the build yet
        return Robolectric.buildActivity(ProjectActivity.class).setup().get();
    }

    /**
     * Depth-first search of the view tree that returns true as soon as any TextView's whole text
     * equals the given text; partial matches never count, and an empty group gives false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean shows(Activity activity, int text) {
        // The string resource is resolved in the activity and the search starts at the decor view,
        // so it covers the whole window, not only the content view.
        return shows(activity.getWindow().getDecorView(), activity.getString(text));
    }

    @Test
    public void logOutGoesBackToTheLoginEntryAndForgetsTheAccount() throws Exception {
        ProjectActivity projects = hosts.registerToProjects(MOBILE).get();
        SettingActivity settings = settingsOf(projects);

        settings.findViewById(R.id.exit_login).performClick();

        Hosts.next(settings, AccountLoginActivity.class);
        // Logging out leaves both stored ids as empty strings and also finishes the project list
        // beneath settings.
        assertEquals("", SPUtils.getAccountInnerId(settings));
        assertEquals("", SPUtils.getMyGuid(settings));
        assertTrue(projects.isFinishing());
    }

    @Test
    public void deletedAccountCannotLogInAgain() throws Exception {
        SettingActivity settings = settingsOf(hosts.registerToProjects(MOBILE).get());

        settings.findViewById(R.id.deleteAccountParent).performClick();
        // The positive button of the latest alert confirms the deletion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AccountLoginActivity entry = Hosts.next(settings, AccountLoginActivity.class);
        // The login entry shows no stored user name, and logging in again with the old credentials
        // draws this exact refusal from the test host.
        assertEquals("", SPUtils.getUserName(entry));
        LoginActivity login = Hosts.logIn(entry, MOBILE, Hosts.PASSWORD);
        Hosts.waitUntil("the refusal", () -> "wrong user name or password".equals(ShadowToast.getTextOfLatestToast()));
        // The refused login starts no further screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** A refused deletion (here: an expired token) keeps the account signed in and says why. */
    @Test
    public void refusedAccountDeletionKeepsTheUserSignedIn() throws Exception {
        SettingActivity settings = settingsOf(hosts.registerToProjects(MOBILE).get());
        // The token is overwritten before the delete is tapped, so the request carries it and the
        // test host answers with the invalid-token refusal.
        SPUtils.setTOKEN(settings, "expired");

        settings.findViewById(R.id.deleteAccountParent).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Hosts.waitUntil("the refusal", () -> "invalid token".equals(ShadowToast.getTextOfLatestToast()));
        // A non-empty account id and no started screen show the user is still signed in on
        // settings.
        assertTrue(SPUtils.getAccountInnerId(settings).length() > 0);
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void hostFourGInformationAndVersionAreShown() throws Exception {
        SettingActivity settings = settingsOf(enterDemoProjectAndComeBack());
        View fourG = settings.findViewById(R.id.network_information_parent);
        // Both entries depend on the host's answers, so their visibility is polled rather than
        // asserted at once.
        Hosts.waitUntil("the host's 4G information", () -> fourG.getVisibility() == View.VISIBLE);
        Hosts.waitUntil("the newer firmware's red point",
                () -> settings.findViewById(R.id.hint_red_point).getVisibility() == View.VISIBLE);

        fourG.performClick();
        NetworkInformation4GActivity network = Hosts.next(settings, NetworkInformation4GActivity.class);
        String info = ((TextView) network.findViewById(R.id.network_information)).getText().toString();
        // Each field is matched as a substring with the whole text as the failure message, so the
        // layout around the fields does not matter.
        assertTrue(info, info.contains("operator: Demo Mobile"));
        assertTrue(info, info.contains("imei: 860000000000001"));
        assertTrue(info, info.contains("signal: -71"));

        settings.findViewById(R.id.go_to_host_version).performClick();
        HostVersionActivity version = Hosts.next(settings, HostVersionActivity.class);
        TextView current = version.findViewById(R.id.current_version);
        // Only the current version is waited for; once it reads 1.0.0 the latest version is read
        // at once and must be 1.1.0, matching the red point seen earlier.
        Hosts.waitUntil("the versions", () -> "1.0.0".equals(current.getText().toString()));
        assertEquals("1.1.0", ((TextView) version.findViewById(R.id.latest_version)).getText().toString());
    }

    @Test
    public void restartingTheHostIsConfirmedByTheHost() throws Exception {
        SettingActivity settings = settingsOf(enterDemoProjectAndComeBack());

        settings.findViewById(R.id.restart_host).performClick();
        // The restart confirmation is an activity, so it is taken from the started activities
        // before its make_sure button is tapped.
        Hosts.next(settings, RestartHostDialog.class).findViewById(R.id.make_sure).performClick();

        String restarted = settings.getString(R.string.restartSuccessful);
        Hosts.waitUntil("the host's answer", () -> restarted.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void privacyPolicyAndServiceAgreementOpen() throws Exception {
        SettingActivity settings = settingsOf(hosts.registerToProjects(MOBILE).get());

        settings.findViewById(R.id.go_to_privacy_agreement).performClick();
        assertTrue(shows(Hosts.next(settings, PrivacyAgreementActivity.class), R.string.privacy_agreement_text));
        settings.findViewById(R.id.go_to_user_service_agreement).performClick();
        assertTrue(shows(Hosts.next(settings, UserServiceAgreementActivity.class), R.string.user_service_agreement_text));
    }

    @Test
    public void personalInformationEntryShowsWhatWasTapped() throws Exception {
        SettingActivity settings = settingsOf(hosts.registerToProjects(MOBILE).get());
        settings.findViewById(R.id.go_to_userinfo_list).performClick();
        MyInfoListActivity list = Hosts.next(settings, MyInfoListActivity.class);
        // The list loads the account data into a private field, and the test waits for it before
        // tapping so the detail screen has the number; a renamed field fails at getDeclaredField
        // before any wait.
        Field account = MyInfoListActivity.class.getDeclaredField("msgbodyBean");
        account.setAccessible(true);
        Hosts.waitUntil("the account's information", () -> {
            try {
                return account.get(list) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });

        list.findViewById(R.id.sjh_ll).performClick();

        MyInfoDetailActivity detail = Hosts.next(list, MyInfoDetailActivity.class);
        assertEquals("【手机号】收集情况", ((TextView) detail.findViewById(R.id.title_tv)).getText().toString());
        // The expected text keeps the first two digits and the last digit of MOBILE.
        assertEquals("13*******8", ((TextView) detail.findViewById(R.id.content_tv)).getText().toString());
    }

    @Test
    public void thirdPartySharingListShows() throws Exception {
        SettingActivity settings = settingsOf(hosts.registerToProjects(MOBILE).get());

        settings.findViewById(R.id.go_to_thirdinfo_list).performClick();

        ThirdInfoListActivity third = Hosts.next(settings, ThirdInfoListActivity.class);
        WebView page = third.findViewById(R.id.webView);
        // The shadow WebView records the last URL it was asked to load, which must equal the
        // constant exactly.
        assertEquals(Constants.ThirdInfoListURL, shadowOf(page).getLastLoadedUrl());
        try (InputStream html = third.getAssets().open(Constants.ThirdInfoListURL.replace("file:///android_asset/", ""))) {
            assertTrue(html.readAllBytes().length > 0);
        }
    }
}
