/*
 * Tests the launch, registration, login, password reset and logoff paths against servers that
 * Hosts starts fresh before each test and stops after it. Each test clicks real views, then uses
 * Hosts.next to take the next screen a click opened and Hosts.waitUntil to poll for network
 * results, such as a code recorded in hosts.rest or a toast. Outcomes are checked through values
 * SPUtils reads back from saved preferences and through the texts shown on screen. Private helpers
 * open the register screen in a given mode and fill the register and login forms.
 */
package com.dalranix.second.menred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalranix.second.menred.dialog.ExitLoginDialog;
import com.dalranix.second.menred.dialog.PrivacyAgreementDialog;
import com.dalranix.second.menred.main.MainActivity;
import com.dalranix.second.menred.ui.activity.AccountLoginActivity;
import com.dalranix.second.menred.ui.activity.LoginActivity;
import com.dalranix.second.menred.ui.activity.RegisteredActivity;
import com.dalranix.second.menred.ui.activity.StartPageActivity;
import com.dalranix.second.menred.ui.activity.WeChatBindingPhoneNumberActivity;
import com.dalranix.second.menred.ui.activity.project.ProjectActivity;
import com.dalranix.second.menred.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.widget.ListView;

import stubs.server.RestStandIn;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    /**
     * Started anew for every test, so no test sees codes or accounts recorded on the servers by
     * another.
     */
    private Hosts hosts;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.start();
    }

    @After
    public void tearDown() throws Exception {
        hosts.stop();
    }

    private static StartPageActivity launch() {
        // ACTION_MAIN mimics a launcher start; setup brings the activity up to resumed, which is
        // when it decides where to go next.
        return Robolectric.buildActivity(StartPageActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    @Test
    public void newUserAgreesRegistersPicksTheProjectAndReachesMain() throws Exception {
        // registerToProjects runs the whole first-start chain for the number and yields the
        // project screen it ends on.
        ProjectActivity projects = hosts.registerToProjects(RestStandIn.DEMO_MOBILE).get();
        assertTrue(SPUtils.getAgreePrivacyAgreement(projects));
        ListView list = Hosts.shownProject(projects);
        // Device 1 is switched on only on the host's side, so the wait below can pass only once
        // the app has synced; it expects device 1's data point 21 to read "1.0" for the 1 set
        // here.
        hosts.host.set(1, 21, 1); // switched on at the device: only the host's sync tells the app
        list.getChildAt(0).performClick();

        MainActivity main = Hosts.next(projects, MainActivity.class);
        Hosts.waitUntil("the host's data", () -> "1.0".equals(String.valueOf(
                MyApplication.getInstances().getProject().getDeviceById(1).getDpDataByDpID(21))));
        // The project id and host GUID saved on picking the row must match the demo project; the
        // saved GUID carries dashes, which are stripped before comparing.
        assertEquals(RestStandIn.DEMO_PROJECT_ID, SPUtils.getProjectId(main));
        assertEquals(RestStandIn.DEMO_HOST_GUID, SPUtils.getHostGuid(main).replace("-", ""));
    }

    @Test
    public void aSecondStartSkipsThePrivacyDialog() throws Exception {
        // Marking the agreement as given before launch is what makes the dialog be skipped; no
        // account is saved yet.
        SPUtils.setAgreePrivacyAgreement(MyApplication.context, true);
        StartPageActivity start = launch();
        // no account saved: straight to the login entry
        Hosts.next(start, AccountLoginActivity.class);
    }

    @Test
    public void aVisitorEntersTheVisitorHomeWithoutAnAccount() throws Exception {
        StartPageActivity start = launch();
        // Clicking agree on the dialog is what lets the start chain go on to the login entry.
        Hosts.next(start, PrivacyAgreementDialog.class).findViewById(R.id.agree).performClick();
        AccountLoginActivity entry = Hosts.next(start, AccountLoginActivity.class);
        // Visitor mode needs no account, yet it still lists the demo project.
        entry.findViewById(R.id.go_to_visitor).performClick();
        ProjectActivity projects = Hosts.next(entry, ProjectActivity.class);
        ListView list = Hosts.shownProject(projects);
        assertEquals("Demo home", ((TextView) list.getChildAt(0).findViewById(R.id.project_name)).getText().toString());
        list.getChildAt(0).performClick();

        MainActivity main = Hosts.next(projects, MainActivity.class);
        assertEquals(RestStandIn.DEMO_PROJECT_ID, SPUtils.getProjectId(main));
    }

    @Test
    public void registerRefusesAnEmptyOrWrongCode() throws Exception {
        RegisteredActivity register = registerScreen("register_account");
        // The code is passed as "" rather than null so the field is set empty and the empty-code
        // check is hit.
        fill(register, "13900000001", "", "secret1");
        register.findViewById(R.id.readAgreeImage).performClick();
        register.findViewById(R.id.text_register_and_reset).performClick();
        // The empty-code refusal is checked right after the click without waiting, as no request
        // is involved.
        assertEquals(register.getString(R.string.verificationCodeCannotBeEmpty), ShadowToast.getTextOfLatestToast());

        register.findViewById(R.id.text_send_verification_code).performClick();
        Hosts.waitUntil("the code", () -> hosts.rest.lastCode("13900000001") != null);
        // Chooses a code that surely differs from the issued one: if "000000" was issued, "111111"
        // is typed, otherwise "000000".
        String wrong = hosts.rest.lastCode("13900000001").equals("000000") ? "111111" : "000000";
        ((EditText) register.findViewById(R.id.edit_text_verification_code)).setText(wrong);
        register.findViewById(R.id.text_register_and_reset).performClick();
        // String.valueOf turns a missing toast into "null", so the poll keeps going instead of
        // failing on null; the toast text may carry more after the createUserFailed prefix.
        Hosts.waitUntil("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast())
                .startsWith(register.getString(R.string.createUserFailed)));
        // A refused registration must neither open a screen nor save an account id; an empty
        // string means no id was stored.
        assertNull(shadowOf(register).getNextStartedActivity());
        assertEquals("", SPUtils.getAccountInnerId(register));
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() throws Exception {
        // Registers the number first, so the reset below acts on an existing account whose
        // password is Hosts.PASSWORD.
        hosts.registerToProjects("13900000002");
        RegisteredActivity reset = registerScreen("reset_account");
        // A null code leaves the code field untouched; it is filled after a fresh code arrives.
        fill(reset, "13900000002", null, "new-secret");
        // The code from registration is remembered so the wait can tell when a second, new code
        // has been recorded for the number.
        String registerCode = hosts.rest.lastCode("13900000002");
        reset.findViewById(R.id.text_send_verification_code).performClick();
        Hosts.waitUntil("a new code", () -> !registerCode.equals(hosts.rest.lastCode("13900000002")));
        ((EditText) reset.findViewById(R.id.edit_text_verification_code)).setText(hosts.rest.lastCode("13900000002"));
        reset.findViewById(R.id.text_register_and_reset).performClick();

        LoginActivity login = Hosts.next(reset, LoginActivity.class);
        // The old password must now be refused with the server's message before the new one is
        // tried.
        passwordLogin(login, "13900000002", Hosts.PASSWORD);
        Hosts.waitUntil("the refusal", () -> "wrong user name or password".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        passwordLogin(login, "13900000002", "new-secret");
        Hosts.next(login, ProjectActivity.class);
    }

    @Test
    public void logInWithAnSmsCode() throws Exception {
        // Registration leaves an earlier code recorded for the number, so the wait below compares
        // against it.
        hosts.registerToProjects("13900000003");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches the login form to code login, after which the shared field takes the SMS code
        // instead of a password.
        login.findViewById(R.id.text_quick_login).performClick();
        ((EditText) login.findViewById(R.id.edit_text_phone_number)).setText("13900000003");
        String registerCode = hosts.rest.lastCode("13900000003");
        login.findViewById(R.id.text_send_verification_code).performClick();
        Hosts.waitUntil("a new code", () -> !registerCode.equals(hosts.rest.lastCode("13900000003")));
        ((EditText) login.findViewById(R.id.edit_verification_code_and_password)).setText(hosts.rest.lastCode("13900000003"));
        ((CheckBox) login.findViewById(R.id.agreen_cb)).setChecked(true);
        login.findViewById(R.id.text_login).performClick();
        Hosts.next(login, ProjectActivity.class);
        // A successful code login stores a non-empty account id.
        assertTrue(SPUtils.getAccountInnerId(login).length() > 0);
    }

    @Test
    public void weChatLoginOfAnUnboundAccountBindsAPhoneNumber() throws Exception {
        // Third-party integration is set up first so the login screen's button has something to
        // call.
        MyApplication.getInstances().initegrateThirdLib();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The screen fetches a token on start; the click waits for it so the following requests
        // carry one.
        Hosts.waitUntil("the token", () -> SPUtils.getToken(login).length() > 0);
        login.findViewById(R.id.androidWeChat).performClick();
        // WeChat's answer reopens the login screen, whose resume trades the code for the user's ids
        LoginActivity back = Hosts.next(login, LoginActivity.class);
        // An account without a bound number is sent to the binding screen, which leads on to
        // registration.
        WeChatBindingPhoneNumberActivity binding = Hosts.next(back, WeChatBindingPhoneNumberActivity.class);
        binding.findViewById(R.id.text_binding_phone_number).performClick();

        RegisteredActivity register = Hosts.next(binding, RegisteredActivity.class);
        fill(register, "13900000004", null, "secret1");
        register.findViewById(R.id.text_send_verification_code).performClick();
        Hosts.waitUntil("the code", () -> hosts.rest.lastCode("13900000004") != null);
        ((EditText) register.findViewById(R.id.edit_text_verification_code)).setText(hosts.rest.lastCode("13900000004"));
        register.findViewById(R.id.readAgreeImage).performClick();
        register.findViewById(R.id.text_register_and_reset).performClick();
        Hosts.next(register, ProjectActivity.class);
        // Finishing the registration also closes the binding screen, and the third-party union id
        // is kept in preferences.
        assertTrue(binding.isFinishing());
        assertTrue(SPUtils.getWeChatUnionId(register).length() > 0);
    }

    @Test
    public void aRestartWithTheSavedAccountGoesStraightToMainAndRenewsAnExpiredToken() throws Exception {
        // Leaves an account, token and project saved, as after a completed first start.
        hosts.enterDemoProject();
        String oldToken = SPUtils.getToken(MyApplication.context);
        // Backdates the token's save time by 7,000,000 ms (about 117 minutes); the test expects
        // that age to count as expired, so the restart must fetch a new token.
        SPUtils.setSaveTokenTime(MyApplication.context, System.currentTimeMillis() - 7_000_000L);

        StartPageActivity start = launch();
        MainActivity main = Hosts.next(start, MainActivity.class);
        assertNotEquals(oldToken, SPUtils.getToken(main));
        // The main screen shows the saved project's name, "Demo home".
        assertEquals("Demo home", ((TextView) main.findViewById(R.id.project_name)).getText().toString());
    }

    @Test
    public void theHostsLogoffClosesTheScreensAndExplainsOverTheLoginScreen() throws Exception {
        MainActivity main = hosts.enterDemoProject();
        // The host pushes a logoff for the current account with a message to show.
        hosts.host.logoff(SPUtils.getAccountInnerId(main), "Your account logged in on another phone");

        LoginActivity login = Hosts.next(main, LoginActivity.class);
        ExitLoginDialog exit = Hosts.next(login, ExitLoginDialog.class);
        // The main screen closes, while the login screen stays open to host the dialog with the
        // host's message.
        assertTrue(main.isFinishing());
        assertFalse(login.isFinishing());
        assertEquals("Your account logged in on another phone",
                ((TextView) exit.findViewById(R.id.message)).getText().toString());
    }

    /**
     * type selects the screen's mode through the register_activity_type extra; the tests pass
     * "register_account" or "reset_account".
     */
    private RegisteredActivity registerScreen(String type) throws Exception {
        RegisteredActivity register = Robolectric.buildActivity(RegisteredActivity.class,
                new Intent().putExtra("register_activity_type", type)).setup().get();
        // Waits for the token the screen fetches on start, so the clicks that follow send requests
        // that carry it.
        Hosts.waitUntil("the token", () -> SPUtils.getToken(register).length() > 0);
        return register;
    }

    private static void fill(RegisteredActivity register, String mobile, String code, String password) {
        ((EditText) register.findViewById(R.id.edit_text_phone_number)).setText(mobile);
        // null skips the code field so a test can fill it later, after a code has been sent; ""
        // sets it empty.
        if (code != null) {
            ((EditText) register.findViewById(R.id.edit_text_verification_code)).setText(code);
        }
        ((EditText) register.findViewById(R.id.edit_text_password)).setText(password);
    }

    /**
     * Used for both the refused and the accepted attempt, so it overwrites both fields and ticks
     * the agreement box every time.
     */
    private static void passwordLogin(LoginActivity login, String mobile, String password) {
        ((EditText) login.findViewById(R.id.edit_text_phone_number)).setText(mobile);
        ((EditText) login.findViewById(R.id.edit_verification_code_and_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.agreen_cb)).setChecked(true);
        login.findViewById(R.id.text_login).performClick();
    }
}
