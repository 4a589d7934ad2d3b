/*
 * Registers a new user without projects through Hosts, then binds the demo home from the empty
 * project list: by a Wi-Fi search for the host, by a scanned project token, and by a corrupted
 * token that is refused. openSearch pauses and stops the project list, as happens when another
 * screen covers it, and onlyProjectShown restarts and resumes it to read what it then shows. scan
 * supplies the scanner screen's result by hand and confirms the dialog that follows.
 * nextDialogTitle waits for whichever dialog comes after that one.
 */
package com.dalranix.second.menred;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalranix.second.menred.my.ScanningChildAccountActivity;
import com.dalranix.second.menred.ui.activity.SearchMibeeActivity2;
import com.dalranix.second.menred.ui.activity.project.ProjectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubs.server.RestStandIn;

/** A user without projects adds the demo home from the project list. */
@RunWith(RobolectricTestRunner.class)
public class BindHostTest {
    /**
     * The phone number the new user registers with.
     */
    private static final String MOBILE = "13912345678";
    private Hosts hosts;
    /**
     * Kept as a controller so the helpers can drive the list's lifecycle.
     */
    private ActivityController<ProjectActivity> projects;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.start();
        projects = hosts.registerToProjects(MOBILE);
    }

    @After
    public void tearDown() throws Exception {
        hosts.stop();
    }

    /** Opens the host search from the empty project list; the project list goes to the back. */
    private SearchMibeeActivity2 openSearch() throws InterruptedException {
        View noHome = projects.get().findViewById(R.id.linear_layout_content2);
        // This view is the no-home entry. It is only visible once the list has loaded empty.
        Hosts.waitUntil("the empty list", () -> noHome.getVisibility() == View.VISIBLE);
        noHome.performClick();
        SearchMibeeActivity2 search = Hosts.next(projects.get(), SearchMibeeActivity2.class);
        // Pause, then stop, the order a covered activity goes through.
        projects.pause().stop();
        return search;
    }

    /** The scanner hands back a code as its result, and the user confirms the dialog that follows. */
    private static AlertDialog scan(SearchMibeeActivity2 search, String code) {
        search.findViewById(R.id.text_scanning).performClick();
        Intent scanner = shadowOf(search).getNextStartedActivityForResult().intent;
        // Checks that the started screen is the scanner before its result is faked.
        assertEquals(ScanningChildAccountActivity.class.getName(), scanner.getComponent().getClassName());
        // The scanner's result carries the code under the "ProjectToken" extra.
        shadowOf(search).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("ProjectToken", code));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm dialog is returned so that nextDialogTitle can wait for a different one.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return confirm;
    }

    /** Back on the project list, the name of its only project. */
    private String onlyProjectShown() throws InterruptedException {
        // Restart, start, resume: the lifecycle order after a stop.
        projects.restart().start().resume();
        ListView list = Hosts.shownProject(projects.get());
        return ((TextView) list.getChildAt(0).findViewById(R.id.project_name)).getText().toString();
    }

    /** The title of the next dialog after the given one. */
    private static String nextDialogTitle(AlertDialog dialog, String what) throws InterruptedException {
        // Compares dialogs by identity, so a new dialog with the same title still counts.
        Hosts.waitUntil(what, () -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void searchOnWiFiFindsTheHostAndBindsIt() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports the active network as connected Wi-Fi before the search screen is opened.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        SearchMibeeActivity2 search = openSearch();

        search.findViewById(R.id.text_start_bind_mibee).performClick();

        // The search screen finishing marks the end of the binding.
        Hosts.waitUntil("the host bound", search::isFinishing);
        assertEquals(search.getString(R.string.bindingSuccessful), ShadowToast.getTextOfLatestToast());
        assertEquals("Demo home", onlyProjectShown());
    }

    @Test
    public void joiningWithTheProjectTokenAddsTheProject() throws Exception {
        SearchMibeeActivity2 search = openSearch();

        AlertDialog confirm = scan(search, hosts.rest.projectToken(RestStandIn.DEMO_PROJECT_ID));

        assertEquals(search.getString(R.string.addProjectSuccessful), nextDialogTitle(confirm, "the joining"));
        search.findViewById(R.id.relativeLayout_back).performClick();
        assertEquals("Demo home", onlyProjectShown());
    }

    @Test
    public void aWrongProjectTokenIsRefused() throws Exception {
        SearchMibeeActivity2 search = openSearch();
        // Replacing every '-' changes the token's content while keeping its length.
        String wrong = hosts.rest.projectToken(RestStandIn.DEMO_PROJECT_ID).replace('-', 'x');

        AlertDialog confirm = scan(search, wrong);

        assertEquals(search.getString(R.string.verifyingProjectKeyFailed), nextDialogTitle(confirm, "the refusal"));
        // The message is the server's reason followed by a comma and the pleaseScanAgain text.
        assertEquals("project token is invalid," + search.getString(R.string.pleaseScanAgain),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
