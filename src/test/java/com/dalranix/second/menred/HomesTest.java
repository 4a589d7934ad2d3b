package com.dalranix.second.menred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.account_management.AccountManagementActivity;
import com.dalranix.second.menred.dialog.RemovingBindingNoticeDialog;
import com.dalranix.second.menred.main.MainActivity;
import com.dalranix.second.menred.my.ScanningChildAccountActivity;
import com.dalranix.second.menred.my.ScanningCreateChildAccount;
import com.dalranix.second.menred.ui.activity.AccountLoginActivity;
import com.dalranix.second.menred.ui.activity.SearchMibeeActivity2;
import com.dalranix.second.menred.ui.activity.project.EditProjectNameActivity;
import com.dalranix.second.menred.ui.activity.project.HomeListActivity;
import com.dalranix.second.menred.ui.activity.project.ProjectActivity;
import com.dalranix.second.menred.ui.activity.project.ProjectBackgroundImageActivity;
import com.dalranix.second.menred.ui.activity.project.ProjectDetailsActivity;
import com.dalranix.second.menred.ui.activity.project.SelectProjectBackgrounActivity;
import com.dalranix.second.menred.util.SPUtils;
import com.zxing.CaptureHelper;
import com.zxing.util.CodeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import stubs.server.RestStandIn;

/** The owner of the demo home looks at its homes, opens one, changes its background or unbinds it. */
@RunWith(RobolectricTestRunner.class)
public class HomesTest {
    /**
     * Fresh for each test; its rest field is read to check what the app wrote to the server.
     */
    private Hosts hosts;
    /**
     * Some tests replace this with a new list after changing the account, and shownHomes and
     * details always read the current one.
     */
    private ActivityController<HomeListActivity> homes;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.start();
        // Waits for the app's broker link and the host's first heartbeat answer, so later device
        // and host messages are not mistaken for that answer.
        hosts.enterDemoProject();
        // The list loads asynchronously after setup, which is why shownHomes waits for the
        // adapter.
        homes = Robolectric.buildActivity(HomeListActivity.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        hosts.stop();
    }

    private ListView shownHomes() throws InterruptedException {
        ListView list = homes.get().findViewById(R.id.home_list_view);
        // A count of exactly 1 is expected, because the demo home is the only project of this
        // account.
        Hosts.waitUntil("the home list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // A ListView makes child views only when laid out, so without measure and layout
        // getChildAt(0) would be null.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private ProjectDetailsActivity details() throws InterruptedException {
        // Taps the only row; next fails the test if a screen other than the details starts.
        shownHomes().getChildAt(0).performClick();
        return Hosts.next(homes.get(), ProjectDetailsActivity.class);
    }

    private String storedPic() {
        return hosts.rest.project(RestStandIn.DEMO_PROJECT_ID).get("pic").getAsString();
    }

    private static void waitForToast(Activity activity, int text) throws InterruptedException {
        String expected = activity.getString(text);
        // Only the latest toast is compared, so a later toast shown before a poll hides the
        // expected one.
        Hosts.waitUntil(expected, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void homeDetailsShowTheProjectAndEnterIt() throws Exception {
        ProjectDetailsActivity details = details();
        assertEquals("Demo home", ((TextView) details.findViewById(R.id.project_name)).getText().toString());
        assertEquals("1 Demo Street", ((TextView) details.findViewById(R.id.home_address)).getText().toString());
        // The demo mobile owns the project, so the permission line shows the main-account text.
        assertEquals(details.getString(R.string.mainAccount), ((TextView) details.findViewById(R.id.permission)).getText().toString());
        assertEquals(RestStandIn.DEMO_MOBILE, ((TextView) details.findViewById(R.id.account)).getText().toString());

        details.findViewById(R.id.enter_project).performClick();
        // Because the class is MainActivity, nextController also records it for Hosts.stop to
        // destroy.
        Hosts.next(details, MainActivity.class);
    }

    @Test
    public void renamedHomeIsShownInItsDetails() throws Exception {
        ProjectDetailsActivity details = details();
        details.findViewById(R.id.project_name).performClick();
        EditProjectNameActivity rename = Hosts.next(details, EditProjectNameActivity.class);
        ((EditText) rename.findViewById(R.id.edit_text)).setText("Beach house");
        rename.findViewById(R.id.save).performClick();

        TextView title = details.findViewById(R.id.title_project_name);
        Hosts.waitUntil("the new name", () -> "Beach house".equals(title.getText().toString()));
        assertEquals("Beach house", hosts.rest.project(RestStandIn.DEMO_PROJECT_ID).get("name").getAsString());
    }

    @Test
    public void presetBackgroundIsUploadedSetAndShown() throws Exception {
        ProjectDetailsActivity details = details();
        details.findViewById(R.id.project_background).performClick();
        SelectProjectBackgrounActivity select = Hosts.next(details, SelectProjectBackgrounActivity.class);
        // Picks a preset picture, which then opens a preview that is confirmed with text_select.
        select.findViewById(R.id.image_bg2).performClick();
        ProjectBackgroundImageActivity preview = Hosts.next(select, ProjectBackgroundImageActivity.class);
        preview.findViewById(R.id.text_select).performClick();

        waitForToast(preview, R.string.updateBackgroundImageSuccessful);
        assertNotNull(hosts.rest.image(storedPic()));

        // A new home list makes the details read the project again, now with the uploaded pic.
        homes = Robolectric.buildActivity(HomeListActivity.class).setup();
        ImageView background = details().findViewById(R.id.project_background);
        // the uploaded picture is 200 x 200, the layout's own is smaller
        Hosts.waitUntil("the new background", () -> background.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth() == 200);
    }

    @Test
    public void pictureFromTheAlbumBecomesTheBackground() throws Exception {
        // A 400 x 300 PNG in the app's cache dir stands as the picture the album returns.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Built directly with the ProjectInnerID extra that the details screen would pass.
        SelectProjectBackgrounActivity select = Robolectric.buildActivity(SelectProjectBackgrounActivity.class,
                new Intent().putExtra("ProjectInnerID", RestStandIn.DEMO_PROJECT_ID)).setup().get();
        select.findViewById(R.id.text_photo_album).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog__album).performClick();
        // Robolectric records startActivityForResult instead of running the album, and
        // receiveResult hands back the file's Uri as its answer.
        Intent album = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(select).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        waitForToast(select, R.string.updateBackgroundImageSuccessful);
        assertNotNull(hosts.rest.image(storedPic()));
    }

    @Test
    public void unboundHomeLeavesTheList() throws Exception {
        ProjectDetailsActivity details = details();
        details.findViewById(R.id.remove_binding).performClick();
        RemovingBindingNoticeDialog confirm = Hosts.next(details, RemovingBindingNoticeDialog.class);
        confirm.findViewById(R.id.make_sure).performClick();
        // The dialog screen is used here only to resolve the string.
        waitForToast(confirm, R.string.unbindSuccessfully);

        // Clears the toast record, so the wait below can only match a toast shown after the
        // resume.
        ShadowToast.reset();
        // Pausing and resuming makes the list ask again, and with its only home unbound it reports
        // that no host is bound.
        homes.pause().resume();
        waitForToast(confirm, R.string.youHaveNotBoundAnyHost);
    }

    @Test
    public void childAccountMayNotChangeTheBackground() throws Exception {
        // Registers a second account and joins it to the demo project with the project token,
        // giving its inner id.
        String child = hosts.childOfDemoProject("13911112222");
        // The app now acts as the child account; a new home list is built so it reads the changed
        // id.
        SPUtils.setAccountInnerId(MyApplication.context, child);
        homes = Robolectric.buildActivity(HomeListActivity.class).setup();
        ProjectDetailsActivity details = details();
        assertEquals(details.getString(R.string.debugAccount), ((TextView) details.findViewById(R.id.permission)).getText().toString());

        details.findViewById(R.id.project_background).performClick();
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(details.getString(R.string.childAccountNotHavePermissionToModify), shadowOf(refusal).getMessage());
        // The refusal is the only outcome: no background screen is started.
        assertTrue(shadowOf(details).getNextStartedActivity() == null);
    }

    @Test
    public void visitorSeesTheVisitorHomeButCannotOpenIt() throws Exception {
        SPUtils.setAccountInnerId(MyApplication.context, "");
        homes = Robolectric.buildActivity(HomeListActivity.class).setup();
        ListView list = shownHomes();
        assertEquals("Demo home", ((TextView) list.getChildAt(0).findViewById(R.id.project_name)).getText().toString());

        list.getChildAt(0).performClick();
        // The tap shows the tourist toast and starts nothing.
        assertEquals(homes.get().getString(R.string.youAreATouristAndCannotSwitchProject), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(homes.get()).getNextStartedActivity() == null);
    }

    @Test
    public void secondAccountJoinsTheHomeByScanningTheOwnersCode() throws Exception {
        AccountManagementActivity accounts = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        RecyclerView children = accounts.findViewById(R.id.child_content_RecyclerView);
        Hosts.waitUntil("the child list", () -> children.getAdapter() != null);
        accounts.findViewById(R.id.image_more).performClick();
        // Commits the dialog fragment that image_more showed, so findFragmentByTag finds it with a
        // view.
        accounts.getFragmentManager().executePendingTransactions();
        accounts.getFragmentManager().findFragmentByTag("createChildAccountDialogFragment").getView()
                .findViewById(R.id.scanning_create_child_account).performClick();
        ImageView code = Hosts.next(accounts, ScanningCreateChildAccount.class).findViewById(R.id.scanning_code_image);
        // The owner's QR code is loaded asynchronously into the image.
        Hosts.waitUntil("the owner's QR code", () -> code.getDrawable() != null);

        // A second user, not the one on this device, registers through REST and then logs in on a
        // new login entry.
        hosts.registerAccount("13955556666");
        ActivityController<ProjectActivity> projects = Hosts.nextController(Hosts.logIn(
                Robolectric.buildActivity(AccountLoginActivity.class).setup().get(), "13955556666", Hosts.PASSWORD), ProjectActivity.class);
        projects.get().findViewById(R.id.text_add_home).performClick();
        SearchMibeeActivity2 search = Hosts.next(projects.get(), SearchMibeeActivity2.class);
        // A code whose text is not a home must give the parse error, and the search screen stays
        // usable for the next scan.
        scan(search, CodeUtils.createQRCode("not a home", 400, null));
        waitForToast(search, R.string.parseErrorPleaseScanAgain);

        scan(search, ((BitmapDrawable) code.getDrawable()).getBitmap());
        // Confirms joining; success is reported in a further alert dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String added = search.getString(R.string.addProjectSuccessful);
        Hosts.waitUntil(added, () -> added.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // The resume reloads the project list, which now shows the joined demo home.
        projects.pause().resume();
        assertEquals("Demo home", ((TextView) Hosts.shownProject(projects.get()).getChildAt(0).findViewById(R.id.project_name)).getText().toString());
    }

    /**
     * Scan on the search screen: the scanner's camera shows the code in the middle of its preview
     * frames, a little nearer in each, until the scanner reads one.
     */
    private static void scan(SearchMibeeActivity2 search, Bitmap code) throws Exception {
        // The search screen starts the scanner for a result, and the scanner is then built from
        // that intent.
        search.findViewById(R.id.text_scanning).performClick();
        Intent toScanner = shadowOf(search).getNextStartedActivityForResult().intent;
        ScanningChildAccountActivity scanner = Robolectric.buildActivity(ScanningChildAccountActivity.class, toScanner).setup().get();
        // Private fields reach the open camera of the scanner's capture helper and its flag for a
        // frame in progress.
        Field helper = ScanningChildAccountActivity.class.getDeclaredField("mCaptureHelper");
        Field opened = CaptureHelper.class.getDeclaredField("camera");
        Field decoding = CaptureHelper.class.getDeclaredField("decoding");
        helper.setAccessible(true);
        opened.setAccessible(true);
        decoding.setAccessible(true);
        Object capture = helper.get(scanner);
        Camera camera = (Camera) opened.get(capture);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Sides grow from half to three quarters of the preview height in eighths; a height of 480
        // gives 240, 300 and 360. The loop stops early once the scanner finishes.
        for (int side = size.height / 2; side <= size.height * 3 / 4 && !scanner.isFinishing(); side += size.height / 8) {
            // A YUV 4:2:0 preview frame is width*height luma bytes followed by half as many chroma
            // bytes; only the luma part is written.
            byte[] frame = new byte[size.width * size.height * 3 / 2];
            // White luma everywhere gives the code a light margin around it.
            Arrays.fill(frame, (byte) 0xFF);
            // No filtering, so module edges stay sharp after scaling.
            Bitmap shown = Bitmap.createScaledBitmap(code, side, side, false);
            // Centres the code; a width of 640 with side 240 gives left 200.
            int left = (size.width - side) / 2;
            int top = (size.height - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    // The code is black and white, so the green channel serves as luminance.
                    frame[(top + y) * size.width + left + x] = (byte) Color.green(shown.getPixel(x, y));
                }
            }
            shadowOf(camera).invokePreviewCallback(frame);
            // The next frame waits until the helper has finished decoding this one, or the scanner
            // has ended.
            Hosts.waitUntil("the frame decoded", () -> {
                try {
                    return scanner.isFinishing() || !decoding.getBoolean(capture);
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            });
        }
        // Fails if none of the frames was read.
        Hosts.waitUntil("the code read", scanner::isFinishing);
        // Hands the scanner's result back to the search screen, as Android would.
        shadowOf(search).receiveResult(toScanner, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }
}
