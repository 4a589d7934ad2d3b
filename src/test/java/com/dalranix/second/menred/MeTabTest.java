/*
 * Checks the Me tab of the main screen in the demo project: its header, the screens its rows open,
 * the rows it hides and its debug-log switch. meTab registers the demo account or takes a given
 * project list, opens the first project and then the Me tab, and stores the MainActivity
 * controller and activity in fields. open clicks a row and returns the screen started from that
 * activity, so meTab must run first. The hosts are started fresh for each test and stopped after
 * it, and tearDown also resets LogTools.isDebug, a static flag that one test turns on.
 */
package com.dalranix.second.menred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalranix.second.menred.account_management.AccountManagementActivity;
import com.dalranix.second.menred.add.device.AddDeviceActivity;
import com.dalranix.second.menred.dialog.PrivacyAgreementDialog;
import com.dalranix.second.menred.floor_list.FloorListActivity;
import com.dalranix.second.menred.main.MainActivity;
import com.dalranix.second.menred.my.FeedBackActivity;
import com.dalranix.second.menred.my.MyFragment;
import com.dalranix.second.menred.my.groupcontrol.GroupControlDevicesActivity;
import com.dalranix.second.menred.my.timing.TimingListActivity;
import com.dalranix.second.menred.ui.activity.AboutMyActivity;
import com.dalranix.second.menred.ui.activity.AccountLoginActivity;
import com.dalranix.second.menred.ui.activity.LinkageSelectActivity;
import com.dalranix.second.menred.ui.activity.MyInfoActivity;
import com.dalranix.second.menred.ui.activity.StartPageActivity;
import com.dalranix.second.menred.ui.activity.project.HomeListActivity;
import com.dalranix.second.menred.ui.activity.project.ProjectActivity;
import com.dalranix.second.menred.util.LogTools;
import com.dalranix.second.menred.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.RestStandIn;

/** The owner of the demo home uses the Me tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private Hosts hosts;
    /**
     * Set by meTab; tests pause and resume it to make the tab load its data again.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.start();
    }

    @After
    public void tearDown() throws Exception {
        // The static flag outlives the test, so it is reset before the next test runs.
        LogTools.isDebug = false;
        hosts.stop();
    }

    /** The owner registers, enters the demo project and opens the Me tab. */
    private View meTab() throws InterruptedException {
        return meTab(hosts.registerToProjects(RestStandIn.DEMO_MOBILE).get());
    }

    /** From the project list: enters the demo project and opens the Me tab. */
    private View meTab(ProjectActivity projects) throws InterruptedException {
        // Opens the first project in the shown list.
        Hosts.shownProject(projects).getChildAt(0).performClick();
        controller = Hosts.nextController(projects, MainActivity.class);
        main = controller.get();
        main.findViewById(R.id.tab_me).performClick();
        // The Me fragment is the one main_fragment holds after the tab click; null would mean the
        // tab did not switch.
        MyFragment me = (MyFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        assertNotNull(me);
        return me.getView();
    }

    private <T extends Activity> T open(View tab, int row, Class<T> screen) throws InterruptedException {
        // A hidden row cannot be tapped by a user, so its visibility is checked before the click.
        assertEquals(View.VISIBLE, tab.findViewById(row).getVisibility());
        tab.findViewById(row).performClick();
        // The tab's fragment lives in main, so the screens its rows start come from main.
        return Hosts.next(main, screen);
    }

    @Test
    public void headerShowsTheAccountAndTheNewerFirmware() throws Exception {
        View tab = meTab();
        TextView name = tab.findViewById(R.id.user_name);
        // The name arrives asynchronously, so the test waits for it instead of asserting at once.
        Hosts.waitUntil("the user name", () -> RestStandIn.DEMO_MOBILE.equals(name.getText().toString()));
        assertEquals("Demo home", ((TextView) tab.findViewById(R.id.home_name)).getText().toString());
        View firmware = tab.findViewById(R.id.hint_red_point);
        // The red point shows once the asynchronous firmware answer has come, so the test waits
        // for it.
        Hosts.waitUntil("the newer firmware's red point", () -> firmware.getVisibility() == View.VISIBLE);
    }

    @Test
    public void newNicknameIsShownInTheMeTab() throws Exception {
        View tab = meTab();
        TextView name = tab.findViewById(R.id.user_name);
        Hosts.waitUntil("the user name", () -> RestStandIn.DEMO_MOBILE.equals(name.getText().toString()));
        MyInfoActivity profile = open(tab, R.id.go_to_my_info, MyInfoActivity.class);
        assertEquals(RestStandIn.DEMO_MOBILE, ((TextView) profile.findViewById(R.id.text_phone)).getText().toString());
        ((EditText) profile.findViewById(R.id.edit_text_nick_name)).setText("Grace");
        profile.findViewById(R.id.save_my_info).performClick();
        // The profile screen finishes once the save is done.
        Hosts.waitUntil("the save", profile::isFinishing);

        // Resuming the main screen makes the tab load the user's name again, now the new nickname.
        controller.pause().resume();
        Hosts.waitUntil("the nickname", () -> "Grace".equals(name.getText().toString()));
    }

    @Test
    public void menuOpensItsScreens() throws Exception {
        // Changes the demo project on the server before it is entered; with this change the
        // schedule, linkage and add-device rows are visible, while the next test finds them hidden
        // without it.
        hosts.rest.removeDevices(RestStandIn.DEMO_PROJECT_ID, 76);
        View tab = meTab();
        open(tab, R.id.go_to_home_list, HomeListActivity.class);
        open(tab, R.id.go_to_account_management, AccountManagementActivity.class);
        open(tab, R.id.go_to_room_management, FloorListActivity.class);
        open(tab, R.id.go_to_timing, TimingListActivity.class);
        open(tab, R.id.go_to_linkage, LinkageSelectActivity.class);
        open(tab, R.id.go_to_groupControl, GroupControlDevicesActivity.class);
        open(tab, R.id.go_to_device_management, AddDeviceActivity.class);
    }

    @Test
    public void wifiFreshAirUnitHidesSchedulesRulesAndAddingDevices() throws Exception {
        View tab = meTab();
        // Each of these rows is hidden for the unchanged demo project, while group control still
        // shows.
        for (int row : new int[]{R.id.go_to_timing, R.id.go_to_linkage, R.id.go_to_device_management}) {
            assertEquals(View.GONE, tab.findViewById(row).getVisibility());
        }
        assertEquals(View.VISIBLE, tab.findViewById(R.id.go_to_groupControl).getVisibility());
    }

    @Test
    public void feedbackOpensItsPageOnTheServerAfterALogInWithTheDefaultCode() throws Exception {
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // The privacy agreement must be accepted before the login screen starts.
        Hosts.next(start, PrivacyAgreementDialog.class).findViewById(R.id.agree).performClick();
        AccountLoginActivity entry = Hosts.next(start, AccountLoginActivity.class);
        // Registers the demo account so that the login below succeeds.
        hosts.registerAccount(RestStandIn.DEMO_MOBILE);
        View tab = meTab(Hosts.next(Hosts.logIn(entry, RestStandIn.DEMO_MOBILE, Hosts.PASSWORD), ProjectActivity.class));
        FeedBackActivity feedback = open(tab, R.id.go_to_feedback, FeedBackActivity.class);
        String url = shadowOf((WebView) feedback.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The page address is the server base plus the feedback path, with the user's stored guid
        // as custid.
        assertEquals(feedback.getString(R.string.server_base_url) + "apphtml/views/feedback/index.html?custid="
                + SPUtils.getMyGuid(MyApplication.context), url);
    }

    @Test
    public void aboutShowsTheAppsVersion() throws Exception {
        AboutMyActivity about = open(meTab(), R.id.go_to_about, AboutMyActivity.class);
        // The note is the about_note format filled with the app name and the version 1.0.
        assertEquals(about.getString(R.string.about_note, about.getString(R.string.app_name), "1.0"),
                ((TextView) about.findViewById(R.id.note)).getText().toString());
    }

    @Test
    public void debugLogSwitchNeedsTheStoragePermission() throws Exception {
        LogTools.isDebug = true;
        View tab = meTab();
        View toggle = tab.findViewById(R.id.open_log_iv);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.log_ll).getVisibility());
        // The toggle keeps its state as a Boolean tag, which is off to begin with.
        assertEquals(false, toggle.getTag());
        toggle.performClick();
        // Without the storage permission the click leaves the toggle off.
        assertEquals(false, toggle.getTag());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Resuming lets the tab see the newly granted permission, and the toggle turns on.
        controller.pause().resume();
        assertEquals(true, toggle.getTag());
        toggle.performClick();
        // Switching the toggle off clears the static debug flag too.
        assertEquals(false, LogTools.isDebug);
        assertEquals(false, toggle.getTag());
    }
}
