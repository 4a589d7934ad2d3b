/*
 * Robolectric tests of MainActivity's device dashboard, each run against a host that Hosts starts
 * before the test and stops after it. A test enters the demo project through enter(), which waits
 * for the first sync. It then drives the list only through helpers that lay out the RecyclerView
 * again and find rows by device id in the adapter's data. State changes are checked on both sides:
 * the value the host holds for a device's datapoint and the row's drawable or visibility, by
 * polling with Hosts.waitUntil, because answers arrive asynchronously. Screens opened from rows,
 * hint dialogs and shortcuts are caught as started intents and built as separate activities.
 */
package com.dalranix.second.menred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.adapter.device.AllFunctionDeviceAdapter;
import com.dalranix.second.menred.dialog.OpenDeviceHintDialog;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.SaveProjectCompleteEvent;
import com.dalranix.second.menred.main.MainActivity;
import com.dalranix.second.menred.room.RoomFragment;
import com.dalranix.second.menred.ui.activity.C6TCVideoPlayActivity;
import com.dalranix.second.menred.ui.activity.DeviceDetailUIDynamicActivity;
import com.dalranix.second.menred.ui.activity.AIO5MrdqlgRoomDetailsActivity;
import com.dalranix.second.menred.ui.activity.MrdqlgAIO5KongTiaoActivity;
import com.dalranix.second.menred.ui.activity.MrdqlgCenterDetailsActivity;
import com.dalranix.second.menred.ui.activity.MrdqlgKongTiaoActivity;
import com.dalranix.second.menred.ui.activity.MrdqlgRoomDetailsActivity2;
import com.dalranix.second.menred.ui.activity.MrdqlgRoomDetailsActivity3;
import com.dalranix.second.menred.ui.activity.StartPageActivity;
import com.dalranix.second.menred.ui.activity.roomdetalis.RoomDetailsActivity;
import com.dalranix.second.menred.ui.fragment.DeviceFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.camera.CameraCloudStandIn;

/**
 * The device dashboard, MainActivity's first tab, from the start (the demo project's owner enters
 * it) against the host stand-in: its lists, switches, all-on/off, the screens its rows open, the
 * room tab's offline notice and the launcher's all-lights shortcut.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    // demo device ids (one device per protocol of the datapoint table, in file order)
    private static final int AIR_CONDITIONER = 6;  // protocol 104, 1F Kitchen
    /**
     * Each constant is used both as a Device's deviceid in the adapter's data and as the device
     * key of hosts.host.value and set, with the datapoint id as the second argument.
     */
    private static final int CENTRAL_AC = 10;      // protocol 150: central unit's AC host, power dp 1
    private static final int AC_ROOM = 11;         // protocol 151, under CENTRAL_AC
    private static final int SWITCH_LIGHT = 14;    // protocol 200, 1F Kitchen: power dp 1
    private static final int HEAT_PUMP = 18;       // protocol 230, under AIO5: power dp 1
    private static final int DOOR_SENSOR = 20;     // protocol 258: trigger dp 2, 0 closed
    private static final int AIO5 = 15;            // protocol 227
    private static final int AIO5_ROOM = 16;       // protocol 228, under AIO5
    private static final int COLOR_LIGHT = 23;     // protocol 265, 2F Bedroom: power dp 1
    private static final int CCT_LIGHT = 24;       // protocol 268, 2F Study: power dp 1
    private static final int THERMOSTAT = 35;      // protocol 416, under MIXING_CENTER
    private static final int MIXING_CENTER = 36;   // protocol 426
    private static final int BREAKER = 39;         // protocol 500: power dp 1
    private static final int CINEMA = 40;          // protocol 600, 2F Study
    /**
     * A new host for each test, so device values start from the demo project's state every time.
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

    /** The demo project's owner enters it; waits for the app's first sync with the host. */
    private MainActivity enter() throws Exception {
        // Registered before the project is entered, so that a sync which ends during
        // enterDemoProject is not missed.
        MrdqlgTest.SyncEnd sync = new MrdqlgTest.SyncEnd();
        EventBus.getDefault().register(sync);
        MainActivity main = hosts.enterDemoProject();
        Hosts.waitUntil("the first sync", () -> sync.ended);
        // Unregistered so that later syncs in the test do not reach this subscriber.
        EventBus.getDefault().unregister(sync);
        return main;
    }

    /**
     * Gives the first fragment of the type among those the activity's fragment manager holds, and
     * fails the test when there is none.
     */
    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not in MainActivity");
    }

    /** The dashboard's device list, laid out whole. */
    private static RecyclerView list(MainActivity main) {
        // The list is measured and laid out again on every call, so rows reflect data changed
        // since the last call.
        RecyclerView list = fragment(main, DeviceFragment.class).getView().findViewById(R.id.mDeviceRecyclerView);
        // A 30000 px tall exact size lets every adapter position be laid out, so
        // findViewHolderForAdapterPosition does not return null for rows below the screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 30000);
        return list;
    }

    /** The rows as the list shows them: a floor or room header's title, or a device's id. */
    private static List<String> rows(MainActivity main) {
        RecyclerView list = list(main);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A floor header is recognised by a floor_name child and a room header by the item
            // view itself having the room_name id; anything else is taken to be a device.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            View title = holder.itemView.findViewById(R.id.floor_name);
            if (title == null && holder.itemView.getId() == R.id.room_name) {
                title = holder.itemView;
            }
            // Device rows come out as "#" plus the id taken from the adapter's data at the same
            // position, for example "#14" for the switch light.
            rows.add(title != null ? ((TextView) title).getText().toString()
                    : "#" + ((ProjectListResponse.Device) ((com.dalranix.second.menred.adapter.device.AllFunctionDeviceAdapter)
                    list.getAdapter()).getDataList().get(i)).getDeviceid());
        }
        return rows;
    }

    /** The row of a device, bound to its current values (null: the dashboard does not show it). */
    private static View rowOrNull(MainActivity main, int deviceid) {
        RecyclerView list = list(main);
        List<Object> data = ((com.dalranix.second.menred.adapter.device.AllFunctionDeviceAdapter) list.getAdapter()).getDataList();
        for (int i = 0; i < data.size(); i++) {
            // The data list mixes headers and devices, so only Device items are compared by id.
            if (data.get(i) instanceof ProjectListResponse.Device && ((ProjectListResponse.Device) data.get(i)).getDeviceid() == deviceid) {
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        return null;
    }

    private static View row(MainActivity main, int deviceid) {
        View row = rowOrNull(main, deviceid);
        assertTrue("no row of device " + deviceid, row != null);
        return row;
    }

    /**
     * Gives the drawable resource the background was inflated from; the switch tests read shape27
     * as on and shape28 as off.
     */
    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Taps the type bar's tab of this title. */
    private static void pickType(MainActivity main, String title) {
        RecyclerView bar = fragment(main, DeviceFragment.class).getView().findViewById(R.id.mDeviceTypeRecyclerView);
        // The bar is laid out 20000 px wide so that every tab is a child view and can be found by
        // its text.
        bar.measure(View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 20000, 200);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (title.equals(((TextView) bar.getChildAt(i)).getText().toString())) {
                bar.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    private static void tap(View row, int id) {
        row.findViewById(id).performClick();
    }

    @Test
    public void listsDevicesByRoomAndATypeShowsOnlyItsDevicesByFloor() throws Exception {
        MainActivity main = enter();

        // Kept so that the "all devices" button can later be shown to restore exactly this list.
        List<String> all = rows(main);
        assertEquals("1FLiving room", all.get(0));
        assertTrue(all.indexOf("1FKitchen") < all.indexOf("#" + SWITCH_LIGHT));
        assertTrue(all.indexOf("#" + SWITCH_LIGHT) < all.indexOf("2FBedroom"));
        assertTrue(all.contains("#" + CINEMA));
        assertEquals("All devices", ((TextView) main.findViewById(R.id.mCurrentDeviceType)).getText().toString());

        pickType(main, "Lighting");
        // With a type chosen the rows are grouped by floor alone, with no room headers, and only
        // that type's devices appear.
        assertEquals(List.of("1F", "#" + SWITCH_LIGHT, "2F", "#" + COLOR_LIGHT, "#" + CCT_LIGHT), rows(main));
        assertEquals("Lighting", ((TextView) main.findViewById(R.id.mCurrentDeviceType)).getText().toString());
        // The counters give the lights that are on and the total, 0 of 3 in the demo project.
        assertEquals("On 0", ((TextView) main.findViewById(R.id.DeviceOpenNumber)).getText().toString());
        assertEquals("/3 devices", ((TextView) main.findViewById(R.id.TotalNumber)).getText().toString());

        main.findViewById(R.id.mAllDeviceImage).performClick();
        assertEquals(all, rows(main));
    }

    @Test
    public void aLightsSwitchIsSentAndItsRowFlipsOnTheHostsAnswer() throws Exception {
        MainActivity main = enter();
        assertEquals(R.drawable.shape28, background(row(main, SWITCH_LIGHT).findViewById(R.id.bottom)));

        // The tap only sends the command; the row is expected to change once the host's answer has
        // come back, so both sides are polled.
        tap(row(main, SWITCH_LIGHT), R.id.bottom);
        Hosts.waitUntil("the light on at the host", () -> Double.valueOf(1).equals(hosts.host.value(SWITCH_LIGHT, 1)));
        Hosts.waitUntil("the row on", () -> background(row(main, SWITCH_LIGHT).findViewById(R.id.bottom)) == R.drawable.shape27);

        tap(row(main, SWITCH_LIGHT), R.id.bottom);
        Hosts.waitUntil("the row off", () -> background(row(main, SWITCH_LIGHT).findViewById(R.id.bottom)) == R.drawable.shape28);
        // By the time the row is back off, the host already holds 0.
        assertEquals(Double.valueOf(0), hosts.host.value(SWITCH_LIGHT, 1));
    }

    /** Power with no value yet counts as off, and a device of a type the app does not know gets an empty row. */
    @Test
    public void rowsWithoutAPowerValueOrAKnownTypeStillWork() throws Exception {
        MainActivity main = enter();
        AllFunctionDeviceAdapter adapter = (AllFunctionDeviceAdapter) list(main).getAdapter();
        for (Object item : adapter.getDataList()) {
            // Clears the power value (dp 1) of two devices in the adapter's own data to test rows
            // with no power value yet.
            if (item instanceof ProjectListResponse.Device && (((ProjectListResponse.Device) item).getDeviceid() == SWITCH_LIGHT
                    || ((ProjectListResponse.Device) item).getDeviceid() == AIR_CONDITIONER)) {
                ((ProjectListResponse.Device) item).getDpBeanByDpID(1).setData(null);
            }
        }
        // A device whose type the app does not know is appended at the end and must still give a
        // row.
        adapter.getDataList().add(MyApplication.gson.fromJson("{\"deviceid\":999,\"type\":\"doorbell\"}", ProjectListResponse.Device.class));
        adapter.notifyDataSetChanged();
        assertEquals("#999", rows(main).get(adapter.getItemCount() - 1));

        // With no power value the light counts as off, so a tap sends on.
        tap(row(main, SWITCH_LIGHT), R.id.bottom);
        Hosts.waitUntil("the light on at the host", () -> Double.valueOf(1).equals(hosts.host.value(SWITCH_LIGHT, 1)));
        // The host's power is set to 1 first; a tap is then expected to take it to 0.
        hosts.host.set(AIR_CONDITIONER, 1, 1);
        tap(row(main, AIR_CONDITIONER), R.id.bottom);
        Hosts.waitUntil("the air conditioner off at the host", () -> Double.valueOf(0).equals(hosts.host.value(AIR_CONDITIONER, 1)));
    }

    /** A running heat pump of its own goes off on its first tap; a closed door sensor reads closed. */
    @Test
    public void aHeatPumpStopsOnOneTapAndADoorSensorShowsItsState() throws Exception {
        // Set before entering, so the first sync already brings the heat pump in as running.
        hosts.host.set(HEAT_PUMP, 1, 1);
        MainActivity main = enter();
        assertEquals("Closed", ((TextView) row(main, DOOR_SENSOR).findViewById(R.id.state_text)).getText().toString());
        AllFunctionDeviceAdapter adapter = (AllFunctionDeviceAdapter) list(main).getAdapter();
        // A copy of the heat pump device from MrdqlgTest.device(230) with parentid 0 replaces the
        // demo one, so the row is for a heat pump with no parent.
        com.google.gson.JsonObject parentless = MyApplication.gson.toJsonTree(MrdqlgTest.device(230)).getAsJsonObject();
        parentless.addProperty("parentid", 0);
        adapter.getDataList().removeIf(item -> item instanceof ProjectListResponse.Device && ((ProjectListResponse.Device) item).getDeviceid() == HEAT_PUMP);
        adapter.getDataList().add(MyApplication.gson.fromJson(parentless, ProjectListResponse.Device.class));
        adapter.notifyDataSetChanged();
        tap(row(main, HEAT_PUMP), R.id.bottom);
        Hosts.waitUntil("the heat pump off at the host", () -> Double.valueOf(0).equals(hosts.host.value(HEAT_PUMP, 1)));
    }

    @Test
    public void aBreakerIsSwitchedOnlyAfterBothConfirmations() throws Exception {
        MainActivity main = enter();
        tap(row(main, BREAKER), R.id.bottom);
        // The first tap only opens a confirmation dialog, and its hint text names the action.
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals("Switch the breaker on?", ((TextView) first.findViewById(R.id.second_hin_text)).getText().toString());
        first.findViewById(R.id.TextMakeSure).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        // Confirming the first dialog opens a second, separate one instead of sending.
        assertTrue(second != first && second.isShowing());
        // Half a second for a command to reach the host, had one been sent after the first
        // confirmation.
        Thread.sleep(500);
        assertEquals(Double.valueOf(0), hosts.host.value(BREAKER, 1));

        second.findViewById(R.id.TextMakeSure).performClick();
        Hosts.waitUntil("the breaker on at the host", () -> Double.valueOf(1).equals(hosts.host.value(BREAKER, 1)));
        // Only after the second confirmation does the host get 1 and the row turn on.
        Hosts.waitUntil("the row on", () -> background(row(main, BREAKER).findViewById(R.id.bottom)) == R.drawable.shape27);
    }

    @Test
    public void aCancelledBreakerConfirmationSendsNothing() throws Exception {
        MainActivity main = enter();
        tap(row(main, BREAKER), R.id.bottom);
        ShadowDialog.getLatestDialog().findViewById(R.id.TextCancel).performClick();
        // Cancelling closes the dialog, and the pause that follows shows nothing reached the host.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Thread.sleep(500);
        assertEquals(Double.valueOf(0), hosts.host.value(BREAKER, 1));
    }

    /** Taps the all on/off button of the first floor header of the list and answers the hint. */
    private Intent allOnOff(MainActivity main, boolean confirm) throws Exception {
        RecyclerView list = list(main);
        // Position 0 is the first floor header, whose open_close button acts on that floor's
        // devices of the current type.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.open_close).performClick();
        // The button starts OpenDeviceHintDialog for a result rather than switching anything
        // itself.
        Intent hint = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(OpenDeviceHintDialog.class.getName(), hint.getComponent().getClassName());
        // The dialog is built as its own activity from the captured intent, and its result is
        // handed back to main by hand, since Robolectric does not pass results between activities
        // built apart.
        OpenDeviceHintDialog dialog = Robolectric.buildActivity(OpenDeviceHintDialog.class, hint).setup().get();
        dialog.findViewById(confirm ? R.id.make_sure : R.id.cancel).performClick();
        shadowOf(main).receiveResult(hint, shadowOf(dialog).getResultCode(), null);
        // The hint intent is returned so that callers can check the Function and OpenDeviceNumber
        // extras it carried.
        return hint;
    }

    @Test
    public void allOnThenAllOffOfATypeGoThroughTheHint() throws Exception {
        MainActivity main = enter();
        pickType(main, "Lighting");

        Intent hint = allOnOff(main, true);
        assertEquals("lighting", hint.getStringExtra("Function"));
        // None of the floor's lights are on, so the confirmed hint switches them on.
        assertEquals(0, hint.getIntExtra("OpenDeviceNumber", -1));
        Hosts.waitUntil("the 1F light on", () -> Double.valueOf(1).equals(hosts.host.value(SWITCH_LIGHT, 1)));
        // Once switched, the floor button's tag reads "open".
        Hosts.waitUntil("the floor's button on", () -> list(main).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.open_close).getTag().equals("open"));
        // Only the 1F light is switched; the 2F colour light stays at 0.
        assertEquals(Double.valueOf(0), hosts.host.value(COLOR_LIGHT, 1));

        // with one on, the button switches all of the floor off
        hint = allOnOff(main, true);
        assertEquals(1, hint.getIntExtra("OpenDeviceNumber", -1));
        Hosts.waitUntil("the 1F light off", () -> Double.valueOf(0).equals(hosts.host.value(SWITCH_LIGHT, 1)));
    }

    @Test
    public void aCancelledHintSwitchesNothing() throws Exception {
        MainActivity main = enter();
        pickType(main, "Lighting");
        allOnOff(main, false);
        // Waits for any command to arrive, had one been sent, before checking that the light is
        // still off.
        Thread.sleep(500);
        assertEquals(Double.valueOf(0), hosts.host.value(SWITCH_LIGHT, 1));
    }

    /** Taps the device's row (if the dashboard shows the device) and gives what it started. */
    static Intent started(MainActivity main, int deviceid) {
        View row = rowOrNull(main, deviceid);
        if (row == null) {
            return null;
        }
        row.performClick();
        // Gives the activity the row's click started, or null if it started none.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps the row of the device and gives the screen it starts, checking it got the device. */
    private static Intent open(MainActivity main, int deviceid, Class<? extends Activity> screen) throws Exception {
        Intent started = started(main, deviceid);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The Device extra is only checked when the intent carries one, since some screens are
        // opened by room ids instead.
        ProjectListResponse.Device device = (ProjectListResponse.Device) started.getSerializableExtra("Device");
        if (device != null) {
            assertEquals(deviceid, device.getDeviceid());
        }
        // Building and setting up the screen with that intent checks that it starts from what the
        // row gave it.
        Robolectric.buildActivity(screen, started).setup();
        return started;
    }

    @Test
    public void aRowOpensTheGenericDetailWithItsDevice() throws Exception {
        MainActivity main = enter();
        open(main, AIR_CONDITIONER, DeviceDetailUIDynamicActivity.class);
    }

    @Test
    public void centralHvacRowsOpenTheirScreens() throws Exception {
        MainActivity main = enter();
        // The mixing center, its thermostat, the central unit and that unit's AC room each open a
        // screen of their own, not the generic detail.
        open(main, MIXING_CENTER, MrdqlgCenterDetailsActivity.class);
        open(main, THERMOSTAT, MrdqlgRoomDetailsActivity2.class);
        open(main, AC_ROOM, MrdqlgRoomDetailsActivity3.class);
        open(main, CENTRAL_AC, MrdqlgKongTiaoActivity.class);
    }

    @Test
    public void aio5RowsOpenTheirScreens() throws Exception {
        MainActivity main = enter();
        open(main, AIO5, MrdqlgAIO5KongTiaoActivity.class);
        open(main, AIO5_ROOM, AIO5MrdqlgRoomDetailsActivity.class);
    }

    @Test
    public void theCinemaRowOpensItsRoom() throws Exception {
        MainActivity main = enter();
        ProjectListResponse.Device cinema = MyApplication.getInstances().getProject().getDeviceById(CINEMA);
        Intent room = open(main, CINEMA, RoomDetailsActivity.class);
        // The cinema opens its room's detail, not a device screen, addressed by the device's room
        // and floor ids and the type "cinema".
        assertEquals(cinema.getNewroomid(), room.getStringExtra("RoomInnerID"));
        assertEquals(cinema.getNewfloorid(), room.getStringExtra("FloorInnerID"));
        assertEquals("cinema", room.getStringExtra("DeviceType"));
    }

    @Test
    public void aCameraRowOpensItsLiveView() throws Exception {
        MainActivity main = enter();
        // Floor 0's room at index 1 is the kitchen in the demo project.
        ProjectListResponse.Room kitchen = MyApplication.getInstances().getProject().getFloors().get(0).getRooms().get(1);
        // A camera whose sn is the camera id that CameraCloudStandIn serves, placed in the
        // kitchen.
        ProjectListResponse.Device camera = new com.google.gson.Gson().fromJson("{\"deviceid\":99,\"protocolid\":802,\"type\":\"camera\","
                + "\"name\":\"Hall camera\",\"sn\":\"" + CameraCloudStandIn.CAMERA + "\",\"newroomid\":\"" + kitchen.getInnerid()
                + "\",\"roomname\":\"Kitchen\"}", ProjectListResponse.Device.class);
        // The camera is added to the application's project through a new "camera" function in the
        // kitchen.
        kitchen.getFunctions().add(new ProjectListResponse.Function("camera", new ArrayList<>(List.of(camera))));
        // Posting SaveProjectCompleteEvent makes the dashboard pick up the changed project, which
        // shows as the camera's new row.
        EventBus.getDefault().post(new SaveProjectCompleteEvent("ok"));

        assertEquals("Hall camera", ((TextView) row(main, 99).findViewById(R.id.device_Name)).getText().toString());
        open(main, 99, C6TCVideoPlayActivity.class);
    }

    @Test
    public void aRoomTerminalOfASwitchedOffCentralUnitCannotBeSwitched() throws Exception {
        MainActivity main = enter();
        // The thermostat's central unit starts switched off, so its row shows the parent_closed
        // mark.
        assertEquals(View.VISIBLE, row(main, THERMOSTAT).findViewById(R.id.parent_closed).getVisibility());
        tap(row(main, THERMOSTAT), R.id.bottom);
        // Instead of sending, the tap shows a toast asking for the central unit to be switched on
        // first.
        assertEquals("The central unit is off; switch it on first", ShadowToast.getTextOfLatestToast());

        tap(row(main, MIXING_CENTER), R.id.bottom);
        // Switching the mixing center on clears the mark, and only after that does a tap reach the
        // host.
        Hosts.waitUntil("the central unit on", () -> row(main, THERMOSTAT).findViewById(R.id.parent_closed).getVisibility() == View.GONE);
        tap(row(main, THERMOSTAT), R.id.bottom);
        Hosts.waitUntil("the terminal on at the host", () -> Double.valueOf(1).equals(hosts.host.value(THERMOSTAT, 1)));
    }

    @Test
    public void theOfflineNoticeShowsWhileTheHostIsSilentAndGoesWhenItAnswers() throws Exception {
        MainActivity main = enter();
        // The offline notice lives in the room tab, so that tab is opened first.
        main.findViewById(R.id.tab_room).performClick();
        TextView notice = fragment(main, RoomFragment.class).getView().findViewById(R.id.net_notice);
        assertEquals(View.GONE, notice.getVisibility());

        hosts.host.silent = true;
        long heard;
        // Loops until the host's last heard time stays the same over 1.5 s, so that no late answer
        // resets it after it is backdated below.
        do { // the answers on their way (the start's sync) arrive
            heard = MyApplication.getInstances().getHostConnectedTime();
            Thread.sleep(1500);
        } while (heard != MyApplication.getInstances().getHostConnectedTime());
        // as if the app had been open for 41 s and the host had not answered for as long: the
        // server's heartbeat still comes, so the notice is the host's
        MyApplication.getInstances().setServiceConnectedTime(System.currentTimeMillis() - 41_000);
        // Both times backdated by 41 s; the test expects only the host's notice to show.
        MyApplication.getInstances().setHostConnectedTime(System.currentTimeMillis() - 41_000);
        Hosts.waitUntil("the host's notice", () -> notice.getVisibility() == View.VISIBLE
                && "The host is offline".equals(notice.getText().toString()));

        // Once the host answers again the notice is expected to disappear without any other
        // action.
        hosts.host.silent = false;
        Hosts.waitUntil("the notice gone", () -> notice.getVisibility() == View.GONE);
    }

    @Test
    public void theAllLightsShortcutSwitchesTheLightsAndLandsOnMain() throws Exception {
        enter();
        // The shortcut's action is sent to StartPageActivity, which is expected to go on to
        // MainActivity.
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class,
                new Intent("android.intent.action.all.lights.open")).setup().get();
        MainActivity main = Hosts.next(start, MainActivity.class);
        // All three demo lights on both floors must reach 1 at the host, not only those of one
        // floor.
        for (int light : new int[]{SWITCH_LIGHT, COLOR_LIGHT, CCT_LIGHT}) {
            Hosts.waitUntil("light " + light + " on", () -> Double.valueOf(1).equals(hosts.host.value(light, 1)));
        }
        // The shortcut's action is cleared once handled, and MainActivity stays open afterwards.
        assertNull(MyApplication.shortcut_action);
        assertFalse(main.isFinishing());
    }
}
