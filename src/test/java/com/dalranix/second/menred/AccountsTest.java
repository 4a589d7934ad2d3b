/*
 * Robolectric tests for the owner's management of child accounts in the demo home. Before each
 * test the hosts start, the demo project is entered, and CHILD is joined as its only child. Each
 * test drives the account screens, then reads the result back from the server side, either through
 * a freshly built management screen (childrenShown) or by logging in as the child. Screens that
 * return results are built from their recorded intents, and their results are handed back with
 * receiveResult, since Robolectric does not run them.
 */
package com.dalranix.second.menred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.account_management.AccountManagementActivity;
import com.dalranix.second.menred.account_management.ActivityChildAccountDetails;
import com.dalranix.second.menred.account_management.ActivityDevicePermissionArea;
import com.dalranix.second.menred.adapter.RightAdapter;
import com.dalranix.second.menred.entity.PermissionBean;
import com.dalranix.second.menred.entity.response.QueryHostBindListResponse;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.main.MainActivity;
import com.dalranix.second.menred.my.ScanningCreateChildAccount;
import com.dalranix.second.menred.ui.activity.AccountLoginActivity;
import com.dalranix.second.menred.ui.activity.ActivityCreateChildAccounct;
import com.dalranix.second.menred.ui.activity.project.ProjectActivity;
import com.dalranix.second.menred.ui.activity.roomdetalis.ChaKanFangJianQuanXianActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.RestStandIn;

/** The owner of the demo home manages its child accounts; one child has joined with the project token. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * Joined in setUp, so it is the first and only child row at the start of each test.
     */
    private static final String CHILD = "13911112222";
    /**
     * Exists only after registerAccount in the add-by-mobile test; it is not a child until that
     * test adds it.
     */
    private static final String OTHER = "13933334444";
    private Hosts hosts;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.start();
        hosts.enterDemoProject();
        // After this call the management list holds one child row, which most tests open at index
        // 0.
        hosts.childOfDemoProject(CHILD);
    }

    @After
    public void tearDown() throws Exception {
        hosts.stop();
    }

    /** Opens account management and waits for its child list. */
    private static RecyclerView childList(AccountManagementActivity accounts, int rows) throws InterruptedException {
        // Waits for the exact row count, then lays the list out so its rows exist as child views.
        RecyclerView list = accounts.findViewById(R.id.child_content_RecyclerView);
        Hosts.waitUntil(rows + " child rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static List<QueryHostBindListResponse.Body> childrenShown() throws InterruptedException {
        // A new screen is built on every call, so its list reflects what the server holds now
        // rather than the rows of a screen already open.
        AccountManagementActivity accounts = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        RecyclerView list = accounts.findViewById(R.id.child_content_RecyclerView);
        Hosts.waitUntil("the child list", () -> list.getAdapter() != null);
        return ((RightAdapter) list.getAdapter()).getList();
    }

    @Test
    public void childAccountsAreListedApartFromTheMainAccount() throws Exception {
        AccountManagementActivity accounts = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        RecyclerView list = childList(accounts, 1);
        assertEquals(CHILD, ((TextView) list.getChildAt(0).findViewById(R.id.phone)).getText().toString());
        assertEquals(RestStandIn.DEMO_MOBILE, ((TextView) accounts.findViewById(R.id.phone_number)).getText().toString());
    }

    @Test
    public void childIsDisabledAndEnabledAgain() throws Exception {
        AccountManagementActivity accounts = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        RecyclerView list = childList(accounts, 1);
        String changed = accounts.getString(R.string.modifyChildPermissionSuccessful);

        // The first tap disables the child (isenabled 0) and the second enables it again (1); each
        // change is confirmed by its toast before reading back.
        list.getChildAt(0).findViewById(R.id.image_switch).performClick();
        Hosts.waitUntil("the change", () -> changed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, childrenShown().get(0).getIsenabled());

        // Clears the first toast; otherwise the second wait would pass at once on the same text.
        ShadowToast.reset();
        list.getChildAt(0).findViewById(R.id.image_switch).performClick();
        Hosts.waitUntil("the change back", () -> changed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, childrenShown().get(0).getIsenabled());
    }

    @Test
    public void deletedChildLeavesTheList() throws Exception {
        AccountManagementActivity accounts = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        RecyclerView list = childList(accounts, 1);
        // The delete control is item_right; the row must leave the open list, and a fresh list
        // must be empty too.
        list.getChildAt(0).findViewById(R.id.item_right).performClick();
        Hosts.waitUntil("the row to go", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(accounts.getString(R.string.childAccountDeletedSuccessfully), ShadowToast.getTextOfLatestToast());
        assertTrue(childrenShown().isEmpty());
    }

    @Test
    public void projectQrCodeCarriesAFreshProjectToken() throws Exception {
        AccountManagementActivity accounts = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        childList(accounts, 1);
        // The token is read before the QR screen opens; opening it must issue a new one, which the
        // code then carries.
        String before = hosts.rest.projectToken(RestStandIn.DEMO_PROJECT_ID);
        accounts.findViewById(R.id.image_more).performClick();
        // Runs the pending fragment transaction so the dialog fragment's view exists before it is
        // looked up by tag.
        accounts.getFragmentManager().executePendingTransactions();
        accounts.getFragmentManager().findFragmentByTag("createChildAccountDialogFragment").getView()
                .findViewById(R.id.scanning_create_child_account).performClick();
        ScanningCreateChildAccount qr = Hosts.next(accounts, ScanningCreateChildAccount.class);

        ImageView code = qr.findViewById(R.id.scanning_code_image);
        Hosts.waitUntil("the QR code", () -> code.getDrawable() != null);
        String token = hosts.rest.projectToken(RestStandIn.DEMO_PROJECT_ID);
        assertTrue(!token.equals(before));
        // The bitmap is decoded back to text, so the check covers the encoded content rather than
        // only the presence of an image.
        assertEquals(token, decode(((BitmapDrawable) code.getDrawable()).getBitmap()));
        assertEquals(RestStandIn.DEMO_MOBILE, ((TextView) qr.findViewById(R.id.nick_name)).getText().toString());
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // ARGB pixels are copied out and handed to ZXing as a luminance source.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // the bitmap is the code itself, with the app's logo in its middle: searching it for finder
        // patterns sometimes takes the logo for one, so it is read as a pure code
        java.util.Map<com.google.zxing.DecodeHintType, Object> hints = new java.util.EnumMap<>(com.google.zxing.DecodeHintType.class);
        hints.put(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
    }

    @Test
    public void childIsAddedByMobileNumber() throws Exception {
        ActivityController<ActivityCreateChildAccounct> add = Robolectric.buildActivity(ActivityCreateChildAccounct.class).setup();
        EditText mobile = add.get().findViewById(R.id.phone_number_edit);
        // A number with no account is refused with a toast, and no child is added.
        mobile.setText("13900000009");
        add.get().findViewById(R.id.complete).performClick();
        Hosts.waitUntil("the refusal", () -> "no account has this mobile".equals(ShadowToast.getTextOfLatestToast()));

        // Once OTHER is registered, the same form adds it and finishes.
        hosts.registerAccount(OTHER);
        mobile.setText(OTHER);
        add.get().findViewById(R.id.complete).performClick();
        Hosts.waitUntil("the new child", add.get()::isFinishing);
        List<QueryHostBindListResponse.Body> children = childrenShown();
        // Index 1, because CHILD is still first; the new child joins at level 3.
        assertEquals(OTHER, children.get(1).getMobile());
        assertEquals(3, children.get(1).getLevel());
    }

    @Test
    public void childLevelAndSharingAreSaved() throws Exception {
        AccountManagementActivity accounts = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        RecyclerView list = childList(accounts, 1);
        list.getChildAt(0).performClick();
        ActivityChildAccountDetails details = Hosts.next(accounts, ActivityChildAccountDetails.class);
        // The joined child starts at the level described by debugAccount2.
        assertEquals(details.getString(R.string.debugAccount2), ((TextView) details.findViewById(R.id.level_description)).getText().toString());

        // pu_tong_parent picks level 3, and the switch turns schedule sharing on; scene sharing
        // stays 0.
        details.findViewById(R.id.pu_tong_parent).performClick();
        details.findViewById(R.id.share_timing_switch).performClick();
        details.findViewById(R.id.save).performClick();
        Hosts.waitUntil("the save", details::isFinishing);

        QueryHostBindListResponse.Body child = childrenShown().get(0);
        assertEquals(3, child.getLevel());
        PermissionBean permission = MyApplication.gson.fromJson(child.getPermission(), PermissionBean.class);
        assertEquals(1, permission.getShareschedule());
        assertEquals(0, permission.getSharescene());
    }

    @Test
    public void childIsGivenTheRoomsPickedForIt() throws Exception {
        AccountManagementActivity accounts = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        childList(accounts, 1).getChildAt(0).performClick();
        ActivityChildAccountDetails details = Hosts.next(accounts, ActivityChildAccountDetails.class);
        details.findViewById(R.id.go_to_permission_area).performClick();
        Intent areaScreen = shadowOf(details).getNextStartedActivityForResult().intent;
        ActivityDevicePermissionArea area = Robolectric.buildActivity(ActivityDevicePermissionArea.class, areaScreen).setup().get();
        ListView rooms = area.findViewById(R.id.list_view);
        // Checks the second room row, which maps to floor 0's second room (the kitchen below).
        rooms.setItemChecked(1, true);
        area.findViewById(R.id.complete).performClick();
        // Hands the area screen's result back to the details screen, which Robolectric would not
        // do by itself.
        shadowOf(details).receiveResult(areaScreen, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        details.findViewById(R.id.save).performClick();
        Hosts.waitUntil("the save", details::isFinishing);

        PermissionBean rule = MyApplication.gson.fromJson(childrenShown().get(0).getPermission(), PermissionBean.class);
        ProjectListResponse.Room kitchen = MyApplication.getInstances().getProject().getFloors().get(0).getRooms().get(1);
        // One area with one room: its id must be the kitchen's and its device list the same size
        // as the kitchen's.
        assertEquals(1, rule.getArea().size());
        assertEquals(kitchen.getAllDevice().get(0).getRoomid(), rule.getArea().get(0).getRooms().get(0).getRoomID());
        assertEquals(kitchen.getAllDevice().size(), rule.getArea().get(0).getRooms().get(0).getDevices().size());
    }

    /** A sharing switch turned before picking the rooms is saved along with them. */
    @Test
    public void sharingTurnedBeforePickingRoomsIsSaved() throws Exception {
        AccountManagementActivity accounts = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        childList(accounts, 1).getChildAt(0).performClick();
        ActivityChildAccountDetails details = Hosts.next(accounts, ActivityChildAccountDetails.class);
        // The switch is turned before the rooms screen opens, so the save must keep it through the
        // returned result.
        details.findViewById(R.id.share_timing_switch).performClick();
        details.findViewById(R.id.go_to_permission_area).performClick();
        Intent areaScreen = shadowOf(details).getNextStartedActivityForResult().intent;
        ActivityDevicePermissionArea area = Robolectric.buildActivity(ActivityDevicePermissionArea.class, areaScreen).setup().get();
        area.findViewById(R.id.complete).performClick();
        shadowOf(details).receiveResult(areaScreen, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        details.findViewById(R.id.save).performClick();
        Hosts.waitUntil("the save", details::isFinishing);

        assertEquals(1, MyApplication.gson.fromJson(childrenShown().get(0).getPermission(), PermissionBean.class).getShareschedule());
    }

    /** The child logs in from the login entry and arrives at its project list. */
    private static ProjectActivity childLogsIn() throws InterruptedException {
        AccountLoginActivity entry = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        // Logs in as CHILD with the common password and takes the project list screen that
        // follows.
        return Hosts.next(Hosts.logIn(entry, CHILD, Hosts.PASSWORD), ProjectActivity.class);
    }

    private static List<Integer> deviceIds(List<ProjectListResponse.Room> rooms) {
        List<Integer> ids = new ArrayList<>();
        for (ProjectListResponse.Room room : rooms) {
            room.getAllDevice().forEach(device -> ids.add(device.getDeviceid()));
        }
        // Sorting in natural order makes the comparison ignore the order of rooms and floors.
        ids.sort(null);
        return ids;
    }

    @Test
    public void childGivenTwoRoomsSeesJustTheirDevices() throws Exception {
        List<ProjectListResponse.Floor> floors = MyApplication.getInstances().getProject().getFloors();
        // Floor 0's second room and floor 1's first room; their sorted device ids are what the
        // child must see.
        List<Integer> given = deviceIds(List.of(floors.get(0).getRooms().get(1), floors.get(1).getRooms().get(0)));
        AccountManagementActivity accounts = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        childList(accounts, 1).getChildAt(0).performClick();
        ActivityChildAccountDetails details = Hosts.next(accounts, ActivityChildAccountDetails.class);
        details.findViewById(R.id.pu_tong_parent).performClick();
        details.findViewById(R.id.go_to_permission_area).performClick();
        Intent areaScreen = shadowOf(details).getNextStartedActivity();
        ActivityDevicePermissionArea area = Robolectric.buildActivity(ActivityDevicePermissionArea.class, areaScreen).setup().get();
        ((ListView) area.findViewById(R.id.list_view)).setItemChecked(1, true);
        ((ListView) area.findViewById(R.id.list_view)).setItemChecked(2, true);
        area.findViewById(R.id.complete).performClick();
        shadowOf(details).receiveResult(areaScreen, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        // opened again, the area screen checks the two rooms given, told apart by their ids
        details.findViewById(R.id.go_to_permission_area).performClick();
        area = Robolectric.buildActivity(ActivityDevicePermissionArea.class, shadowOf(details).getNextStartedActivity()).setup().get();
        assertEquals(2, ((ListView) area.findViewById(R.id.list_view)).getCheckedItemCount());
        details.findViewById(R.id.save).performClick();
        Hosts.waitUntil("the save", details::isFinishing);

        ProjectActivity projects = childLogsIn();
        // The child opens its first project; the app's project then holds only the rooms it was
        // given.
        Hosts.shownProject(projects).getChildAt(0).performClick();
        Hosts.next(projects, MainActivity.class);
        List<ProjectListResponse.Room> seen = new ArrayList<>();
        MyApplication.getInstances().getProject().getFloors().forEach(floor -> seen.addAll(floor.getRooms()));
        assertEquals(given, deviceIds(seen));
    }

    @Test
    public void disabledChildIsRefusedItsHome() throws Exception {
        AccountManagementActivity accounts = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        // Disables the child before it logs in, so its login must end in the no-host toast.
        childList(accounts, 1).getChildAt(0).findViewById(R.id.image_switch).performClick();
        String changed = accounts.getString(R.string.modifyChildPermissionSuccessful);
        Hosts.waitUntil("the change", () -> changed.equals(ShadowToast.getTextOfLatestToast()));

        String refused = accounts.getString(R.string.youHaveNotBoundAnyHost);
        childLogsIn();
        Hosts.waitUntil("the refusal", () -> refused.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void childGetsARoomAndLosesIt() throws Exception {
        ProjectListResponse.Room kitchen = MyApplication.getInstances().getProject().getFloors().get(0).getRooms().get(1);
        Intent intent = new Intent().putExtra("Room", kitchen);
        // First pass: the switch shows Close and the tap grants the room. Second pass: it shows
        // Open and the tap takes it away.
        for (String state : new String[]{"Close", "Open"}) {
            ChaKanFangJianQuanXianActivity rooms = Robolectric.buildActivity(ChaKanFangJianQuanXianActivity.class, intent).setup().get();
            RecyclerView list = rooms.findViewById(R.id.recycler_view);
            Hosts.waitUntil("the accounts", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
            // The main account is the demo owner, so the single row is CHILD.
            assertEquals(RestStandIn.DEMO_MOBILE, MyApplication.getInstances().getProject().getMain_mobile());
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            ImageView toggle = list.getChildAt(0).findViewById(R.id.rightSwitch);
            assertEquals(state, toggle.getTag());
            String before = childrenShown().get(0).getPermission();
            list.getChildAt(0).findViewById(R.id.switch_parent).performClick();
            // Waits until the stored rule changes from the one read before the tap; String.valueOf
            // lets a null rule compare as well.
            Hosts.waitUntil("the new rule", () -> {
                try {
                    return !String.valueOf(before).equals(String.valueOf(childrenShown().get(0).getPermission()));
                } catch (InterruptedException e) {
                    // The wait's lambda cannot throw InterruptedException, so it is rethrown
                    // unchecked.
                    throw new IllegalStateException(e);
                }
            });
        }
        PermissionBean rule = MyApplication.gson.fromJson(childrenShown().get(0).getPermission(), PermissionBean.class);
        assertNotNull(rule.getArea());
        // After granting and taking back, the rule keeps its area list, but that area has no rooms
        // left.
        assertTrue(rule.getArea().get(0).getRooms().isEmpty());
    }
}
