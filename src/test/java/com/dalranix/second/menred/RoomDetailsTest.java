package com.dalranix.second.menred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.dialog.OpenDeviceHintDialog;
import com.dalranix.second.menred.ui.activity.C6TCVideoPlayActivity;
import com.dalranix.second.menred.ui.activity.CurtainDetailsActivity;
import com.dalranix.second.menred.ui.activity.DeviceDetailUIDynamicActivity;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.SaveProjectCompleteEvent;
import com.dalranix.second.menred.main.MainActivity;
import com.dalranix.second.menred.room.RoomFragment;
import com.dalranix.second.menred.ui.activity.LightingDetailsActivity;
import com.dalranix.second.menred.ui.activity.YingYinZhongKongDetailsActivity;
import com.dalranix.second.menred.ui.activity.roomdetalis.RoomDetailsActivity;

import org.greenrobot.eventbus.EventBus;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.camera.CameraCloudStandIn;

/**
 * The room screen as the dashboard opens it (extras "FloorInnerID", "RoomInnerID", "DeviceType"),
 * its tabs and the detail screens they open, against the host stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomDetailsTest {
    // demo device ids (one device per protocol of the datapoint table, in file order)
    private static final int SWITCH_LIGHT = 14;   // protocol 200: power dp 1
    private static final int COLOR_LIGHT = 23;    // protocol 265: power 1, brightness 2, dim type 3
    private static final int CCT_LIGHT = 24;      // protocol 268: power 1, brightness 2, dim type 3, K 4
    private static final int CINEMA = 40;         // protocol 600: scene 1
    private static final int CURTAIN = 12;        // protocol 166 "窗帘控制器": open/stop/close dp 1
    private static final int TRIP_CURTAIN = 22;   // protocol 261 "行程窗帘": open/stop/close 1, position 2
    private static final int DETECTOR = 19;       // protocol 257 "红外探测器": arming, the app's dp 9001
    private static final int BREAKER = 39;        // protocol 500 "智能空开": power dp 1
    private static final int FRESH_AIR = 2;       // protocol 76 "WIFI新风": power 1, fan speed 3 (1..3)
    private static final int AIR_CONDITIONER = 6; // protocol 104 "空调网关": power 1, set temperature 4 (16..30)
    private static final int AIR_CONDITIONER_PANEL = 8; // protocol 110 "空调面板": set temperature 4 (16..30)
    private static final int DEHUMIDIFIER = 13;   // protocol 167 "WIFI除湿机": power 1, target humidity 4 (30..80)
    private static final int HEAT_PUMP = 18;      // protocol 230 "空气能热泵": power 1, mode 2 (1 cooling), set temperature 3
    private static final int CENTRAL = 36;        // protocol 426 "混水中心": power 1, set temperature 3
    private static final int ROOM_TERMINALS_CENTRAL = 10; // protocol 150 "空调主机": power 1
    private static final int ROOM_TERMINAL = 11;  // protocol 151 "空调房间控制器" under the central unit 10: power 1, set temperature 2
    private static final int HEATING = 3;         // protocol 83 "地暖温控器": power 1, set temperature 2 (5..35)
    /**
     * A new set of hosts per test, started in setUp and stopped in tearDown.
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

    /**
     * Places all the project's devices of these types in the room "Study" (as if they had been
     * moved there) and opens the room as the dashboard does, on the tab of deviceType.
     */
    private RoomDetailsActivity openRoom(String deviceType, String... types) throws Exception {
        // Used when the room holds only project devices, so the extra list is empty.
        return openRoom(deviceType, new ArrayList<>(), types);
    }

    /** As openRoom, with more devices beside the project's (e.g. a camera). */
    private RoomDetailsActivity openRoom(String deviceType, List<ProjectListResponse.Device> more, String... types)
            throws Exception {
        // The sync listener is registered before the project is entered, so that the end of the
        // first sync cannot pass unseen during enterDemoProject.
        MrdqlgTest.SyncEnd sync = new MrdqlgTest.SyncEnd();
        EventBus.getDefault().register(sync);
        MainActivity main = hosts.enterDemoProject();
        Hosts.waitUntil("the first sync", () -> sync.ended);
        // Unregistering keeps this listener from receiving later sync events in the same test.
        EventBus.getDefault().unregister(sync);
        ProjectListResponse.Project project = MyApplication.getInstances().getProject();
        // The study is expected at index 1 of the rooms of floor index 1, and the assertion below
        // stops the test early if that layout changes.
        ProjectListResponse.Floor floor = project.getFloors().get(1);
        ProjectListResponse.Room study = floor.getRooms().get(1);
        assertEquals("Study", study.getRoomname());
        // The extra devices are added to this list so that the type filter below also places them
        // in the study.
        List<ProjectListResponse.Device> all = project.getAllDevice();
        all.addAll(more);
        List<ProjectListResponse.Function> functions = new ArrayList<>();
        for (String type : types) {
            List<ProjectListResponse.Device> devices = new ArrayList<>();
            for (ProjectListResponse.Device device : all) {
                // The contains check keeps a device that appears twice in the list from being
                // added twice. A type with no matching device still gets a Function, with an empty
                // list.
                if (type.equals(device.getType()) && !devices.contains(device)) {
                    // Moving a device is done only by giving it the study's inner id as its new
                    // room.
                    device.setNewroomid(study.getInnerid());
                    devices.add(device);
                }
            }
            // Functions are added in the order of types, and the room's tabs follow this order:
            // "lighting", "curtain", "aricondition" gives Lights, Curtains, Air conditioners.
            functions.add(new ProjectListResponse.Function(type, devices));
        }
        study.setFunctions(functions);
        EventBus.getDefault().post(new SaveProjectCompleteEvent("ok")); // as after a change of the project
        // the main screen's room tab opens the room; then the tab of deviceType is picked
        ListView rooms = DashboardTest.fragment(main, RoomFragment.class).getView().findViewById(R.id.room_list);
        // Searches the list for the label "<floor name> Study". The loop has no upper bound, so
        // that label must be present for the search to end.
        int position = 0;
        while (!(floor.getFloorname() + " Study").equals(rooms.getAdapter().getItem(position))) {
            position++;
        }
        // The click only records the started activity under Robolectric, so the room screen is
        // built below from the recorded intent.
        rooms.performItemClick(null, position, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The intent must name the study, which shows that the click chose the right row.
        assertEquals(study.getInnerid(), intent.getStringExtra("RoomInnerID"));
        RoomDetailsActivity room = Robolectric.buildActivity(RoomDetailsActivity.class, intent).setup().get();
        LinearLayout tabs = room.findViewById(R.id.tabs);
        // Stops as soon as a fragment tagged deviceType exists. If no tab yields it, the loop ends
        // after the last tab and tab() fails later.
        for (int i = 0; i < tabs.getChildCount() && room.getSupportFragmentManager().findFragmentByTag(deviceType) == null; i++) {
            tabs.getChildAt(i).performClick();
            // Idling the main looper runs the fragment transaction the click posted. Without it,
            // the fragment lookup in the loop condition would still miss.
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle();
        return room;
    }

    /** Waits until the tab's queries have reached the host and its answers have come back. */
    private static void settle() throws Exception {
        MrdqlgTest.delivered();
        // After MrdqlgTest.delivered() returns, a further fixed 500 ms is allowed for the host's
        // answers to arrive. waitUntil only serves here as a timed wait.
        long end = System.currentTimeMillis() + 500;
        Hosts.waitUntil("the answers", () -> System.currentTimeMillis() > end);
    }

    private static List<String> tabs(RoomDetailsActivity room) {
        // Titles are read in the order the tab views appear, which matches the order of the types
        // given to openRoom.
        LinearLayout tabs = room.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    private static View tab(RoomDetailsActivity room, String type) {
        Fragment fragment = room.getSupportFragmentManager().findFragmentByTag(type);
        // Passes only for the tab currently shown. A fragment that exists but is hidden fails, as
        // does a missing one.
        assertTrue(type + " tab shown", fragment != null && fragment.isVisible());
        return fragment.getView();
    }

    private static int icon(ImageView image) {
        // Gives the resource id the image's drawable was created from, so tests can compare it
        // with R.mipmap ids.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** The row of the named device in a tab's list, laid out as on the screen. */
    private static View row(ListView list, String name) {
        // A ListView creates child rows only during layout, so it is measured and laid out at 1080
        // by 4000 pixels, tall enough for every row of a tab to exist as a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Matches the text in each row's device_name view against the name. Rows without that view
        // are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.device_name);
            if (shown != null && name.equals(shown.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // Fails the test at once instead of returning null, so a missing device names itself.
        throw new AssertionError("no row for " + name);
    }

    /** The light rows of the lights tab, in the room's order. */
    private static ViewGroup lightRows(RoomDetailsActivity room) {
        // Light rows are children of a LinearLayout in the lighting tab, not of a ListView, so
        // they are found by position.
        return tab(room, "lighting").findViewById(R.id.linear_layout);
    }

    @Test
    public void roomShowsOneTabPerDeviceTypeListingItsDevices() throws Exception {
        // Opens on the curtain tab, although it is the second type given.
        RoomDetailsActivity room = openRoom("curtain", "lighting", "curtain", "aricondition");

        assertEquals(Arrays.asList("Lights", "Curtains", "Air conditioners"), tabs(room));
        ListView curtains = tab(room, "curtain").findViewById(R.id.chuang_lian_list_view);
        // Five devices of the type "curtain" land in the study, so the list has five entries.
        assertEquals(5, curtains.getAdapter().getCount());
        ((LinearLayout) room.findViewById(R.id.tabs)).getChildAt(2).performClick();
        // The third tab must now be the one shown, or tab() fails.
        ListView airConditioners = tab(room, "aricondition").findViewById(R.id.kong_tiao_list_view);
        assertEquals(4, airConditioners.getAdapter().getCount());

        ((LinearLayout) room.findViewById(R.id.tabs)).getChildAt(0).performClick();
        ViewGroup rows = lightRows(room);
        // Three lights, with the switch-only light first, whose name the next check reads.
        assertEquals(3, rows.getChildCount());
        assertEquals("开关灯", ((TextView) rows.getChildAt(0).findViewById(R.id.text_name)).getText().toString());
    }

    @Test
    public void lightsSwitchAndDimThroughTheHostAndShowItsAnswer() throws Exception {
        RoomDetailsActivity room = openRoom("lighting", "lighting");
        ViewGroup rows = lightRows(room);
        // The power icon of the first row, which is the switch-only light.
        ImageView power = rows.getChildAt(0).findViewById(R.id.image_open);
        // Before any click the icon is ic_white_open, and the test expects ic_lan_open once the
        // host reports the light on.
        assertEquals(R.mipmap.ic_white_open, icon(power));

        power.performClick();
        // The comparison starts from the constant, so a null value while the host has nothing
        // stored simply keeps the wait going.
        Hosts.waitUntil("the light on at the host", () -> Double.valueOf(1).equals(hosts.host.value(SWITCH_LIGHT, 1)));
        // Waits for the row to show the host's answer, not just for the command to be sent.
        Hosts.waitUntil("the row showing the answer", () -> icon(power) == R.mipmap.ic_lan_open);

        SeekBar brightness = rows.getChildAt(1).findViewById(R.id.seek_bar_liang_du);
        // setProgress alone does not send anything to the host.
        brightness.setProgress(60);
        // The row sends the brightness only on the end of a touch, so the listener's
        // onStopTrackingTouch is called by hand. The value 60 should then reach datapoint 2 of the
        // color light.
        shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
        Hosts.waitUntil("the brightness at the host", () -> Double.valueOf(60).equals(hosts.host.value(COLOR_LIGHT, 2)));
    }

    @Test
    public void allOffSwitchesEveryLightOfTheRoomOff() throws Exception {
        for (int light : new int[]{SWITCH_LIGHT, COLOR_LIGHT, CCT_LIGHT}) {
            // All three lights are set on at the host before the room opens, so the tab starts
            // with its all-switch in the "open" state.
            hosts.host.set(light, 1, 1);
        }
        RoomDetailsActivity room = openRoom("lighting", "lighting");
        View all = tab(room, "lighting").findViewById(R.id.all_open_and_close);
        // The all-switch's tag holds "open" or "close" as the state the tab shows.
        Hosts.waitUntil("the lights shown on", () -> "open".equals(all.getTag()));

        all.performClick();
        // Hosts.next gives the confirmation hint, which is an activity started for a result.
        Activity hint = Hosts.next(room, OpenDeviceHintDialog.class);
        // The hint counts the lights that are on: three, all set on above.
        assertEquals("3 device(s) are on. Switch them all off?",
                ((TextView) hint.findViewById(R.id.message)).getText().toString());
        hint.findViewById(R.id.make_sure).performClick();
        // The hint's result code is delivered back to the room by hand, because Robolectric does
        // not return activity results by itself.
        shadowOf(room).receiveResult(shadowOf(room).getNextStartedActivityForResult().intent,
                shadowOf(hint).getResultCode(), null);

        for (int light : new int[]{SWITCH_LIGHT, COLOR_LIGHT, CCT_LIGHT}) {
            // Each light's power datapoint must reach 0 at the host, one wait per light.
            Hosts.waitUntil("light " + light + " off", () -> Double.valueOf(0).equals(hosts.host.value(light, 1)));
        }
        Hosts.waitUntil("the lights shown off", () -> "close".equals(all.getTag()));
    }

    @Test
    public void lightRowsOpenTheDetailScreenOfTheirKind() throws Exception {
        RoomDetailsActivity room = openRoom("lighting", "lighting");
        ViewGroup rows = lightRows(room);

        // Clicking the switch-only light's row opens the detail screen for its kind.
        rows.getChildAt(0).performClick();
        LightingDetailsActivity details = Hosts.next(room, LightingDetailsActivity.class);
        assertEquals("开关灯", ((TextView) details.findViewById(R.id.device_name)).getText().toString());
        // A switch-only light has no brightness, so its detail screen hides the brightness bar.
        assertEquals(View.GONE, details.findViewById(R.id.brightness_seek_bar).getVisibility());
        ImageView power = details.findViewById(R.id.image_open);
        power.performClick();
        // Switching on from the detail screen reaches the same datapoint as from the row.
        Hosts.waitUntil("the light on at the host", () -> Double.valueOf(1).equals(hosts.host.value(SWITCH_LIGHT, 1)));
        Hosts.waitUntil("the screen showing the answer", () -> icon(power) == R.mipmap.ic_lan_open);
    }

    @Test
    public void cinemaSceneButtonOpensItsDetailsWhichSendTheScene() throws Exception {
        RoomDetailsActivity room = openRoom("cinema", "cinema");
        RecyclerView cinemas = tab(room, "cinema").findViewById(R.id.recycler_view);
        // A RecyclerView has no child views until it is measured and laid out, so this is done
        // before the children are read.
        cinemas.measure(1080, 1920);
        cinemas.layout(0, 0, 1080, 1920);

        // The control inside the first item opens the details of that cinema device.
        cinemas.getChildAt(0).findViewById(R.id.dian_shi_parent).performClick();
        YingYinZhongKongDetailsActivity details = Hosts.next(room, YingYinZhongKongDetailsActivity.class);
        ViewGroup scenes = details.findViewById(R.id.scene_parent);
        // The details show four scene buttons.
        assertEquals(4, scenes.getChildCount());
        // The button at index 2 should send scene value 2 to datapoint 1 of the cinema device.
        scenes.getChildAt(2).performClick();
        Hosts.waitUntil("the scene at the host", () -> Double.valueOf(2).equals(hosts.host.value(CINEMA, 1)));
        // Once the host answers, only the clicked button is selected and index 1 is not.
        Hosts.waitUntil("the scene shown", () -> scenes.getChildAt(2).isSelected() && !scenes.getChildAt(1).isSelected());
    }

    @Test
    public void cameraRowOpensItsLiveView() throws Exception {
        ProjectListResponse.Device camera = new Gson().fromJson("{\"deviceid\":41,\"protocolid\":802,\"type\":\"camera\",\"dplist\":[],"
                + "\"name\":\"Hall camera\",\"sn\":\"" + CameraCloudStandIn.CAMERA + "\"}", ProjectListResponse.Device.class);
        RoomDetailsActivity room = openRoom("camera", Arrays.asList(camera), "camera");
        RecyclerView cameras = tab(room, "camera").findViewById(R.id.recycler_view);
        cameras.measure(1080, 1920);
        cameras.layout(0, 0, 1080, 1920);

        // The first item is the only camera in the study.
        cameras.getChildAt(0).performClick();
        C6TCVideoPlayActivity live = Hosts.next(room, C6TCVideoPlayActivity.class);
        // The live view's title shows the camera's name.
        assertEquals("Hall camera", ((TextView) live.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void curtainsOpenCloseMoveToAPositionAndOpenTheirDetails() throws Exception {
        RoomDetailsActivity room = openRoom("curtain", "curtain");
        ListView curtains = tab(room, "curtain").findViewById(R.id.chuang_lian_list_view);

        // The first control sends 1 to datapoint 1 and the second control sends 2.
        row(curtains, "窗帘控制器").findViewById(R.id.kai_parent).performClick();
        Hosts.waitUntil("the curtain opening", () -> Double.valueOf(1).equals(hosts.host.value(CURTAIN, 1)));
        row(curtains, "窗帘控制器").findViewById(R.id.he_parent).performClick();
        Hosts.waitUntil("the curtain closing", () -> Double.valueOf(2).equals(hosts.host.value(CURTAIN, 1)));

        // Rows are looked up again on each use rather than kept, so a rebuild of the list after an
        // answer cannot leave a view that is no longer shown.
        SeekBar position = row(curtains, "行程窗帘").findViewById(R.id.seek_bar);
        position.setProgress(40);
        // As with the light, the position is sent only when the touch ends, so onStopTrackingTouch
        // is called by hand.
        shadowOf(position).getOnSeekBarChangeListener().onStopTrackingTouch(position);
        Hosts.waitUntil("the position at the host", () -> Double.valueOf(40).equals(hosts.host.value(TRIP_CURTAIN, 2)));
        // The row shows the host's position as a percentage, here "40%".
        Hosts.waitUntil("the row showing it", () -> "40%".equals(((TextView) row(curtains, "行程窗帘")
                .findViewById(R.id.curtain_progress)).getText().toString()));

        row(curtains, "行程窗帘").performClick();
        // The row's click starts the curtain details with the device id under "DeviceID". The
        // default 0 would show that the extra was missing.
        assertEquals(TRIP_CURTAIN, Hosts.next(room, CurtainDetailsActivity.class).getIntent().getIntExtra("DeviceID", 0));
    }

    @Test
    public void securityRowArmsTheDetectorAndOpensItsDetails() throws Exception {
        RoomDetailsActivity room = openRoom("security", "security");
        ListView detectors = tab(room, "security").findViewById(R.id.chuan_gan_qi_list_view);

        row(detectors, "红外探测器").findViewById(R.id.image_kai_guan).performClick();
        // Arming writes 1 to datapoint 9001 of the detector at the host.
        Hosts.waitUntil("the detector armed", () -> Double.valueOf(1).equals(hosts.host.value(DETECTOR, 9001)));
        Hosts.waitUntil("the row showing it", () -> icon(row(detectors, "红外探测器").findViewById(R.id.image_kai_guan)) == R.mipmap.ic_lan_open);

        row(detectors, "红外探测器").performClick();
        assertEquals(DETECTOR, Hosts.next(room, DeviceDetailUIDynamicActivity.class).getIntent().getIntExtra("DeviceID", 0));
    }

    @Test
    public void aCancelledArmAllHintArmsNothing() throws Exception {
        // The detector's value before the room opens. It may be null, and assertEquals compares it
        // as it is.
        Double before = hosts.host.value(DETECTOR, 9001);
        RoomDetailsActivity room = openRoom("security", "security");
        View all = tab(room, "security").findViewById(R.id.all_open_and_close);
        // The tab must first show the detectors disarmed, so that the all-switch's click offers to
        // arm them.
        Hosts.waitUntil("the detectors shown disarmed", () -> "close".equals(all.getTag()));

        all.performClick();
        Activity hint = Hosts.next(room, OpenDeviceHintDialog.class);
        // Cancelling the hint returns its result code to the room just as confirming would.
        hint.findViewById(R.id.cancel).performClick();
        shadowOf(room).receiveResult(shadowOf(room).getNextStartedActivityForResult().intent,
                shadowOf(hint).getResultCode(), null);
        // Nothing changes at the host on a correct cancel, so there is no event to wait for, and a
        // fixed pause gives any wrongly sent command time to arrive.
        Thread.sleep(500);
        assertEquals(before, hosts.host.value(DETECTOR, 9001));
    }

    @Test
    public void breakerSwitchesOnOnlyOnceConfirmedTwice() throws Exception {
        RoomDetailsActivity room = openRoom("acb", "acb");
        ListView breakers = tab(room, "acb").findViewById(R.id.di_nuan_list_view);

        // Switching the breaker on asks for confirmation twice. Here the first dialog is confirmed
        // and the second cancelled.
        row(breakers, "智能空开").findViewById(R.id.open_state_parent).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.TextMakeSure).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.TextCancel).performClick();
        Thread.sleep(500);
        Hosts.waitUntil("the answers", () -> true);
        // After the cancel, datapoint 1 must still be 0 at the host.
        assertEquals(Double.valueOf(0), hosts.host.value(BREAKER, 1));

        row(breakers, "智能空开").findViewById(R.id.open_state_parent).performClick();
        // The second attempt confirms both dialogs, each taken as the newest dialog at the moment
        // of its click.
        ShadowDialog.getLatestDialog().findViewById(R.id.TextMakeSure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.TextMakeSure).performClick();
        Hosts.waitUntil("the breaker on", () -> Double.valueOf(1).equals(hosts.host.value(BREAKER, 1)));
    }

    @Test
    public void floorHeatingSwitchesOnAndRaisesItsSetTemperature() throws Exception {
        RoomDetailsActivity room = openRoom("heating", "heating");
        ListView heatings = tab(room, "heating").findViewById(R.id.di_nuan_list_view);
        // The row first shows 5℃, the lower end of the heating range 5..35, and one raise step
        // below is expected to give 6.
        Hosts.waitUntil("the set temperature", () -> "5℃".equals(((TextView) row(heatings, "地暖温控器")
                .findViewById(R.id.wendu)).getText().toString()));

        row(heatings, "地暖温控器").findViewById(R.id.image_kai_guan).performClick();
        // The set temperature is raised only after the heating is on.
        Hosts.waitUntil("the heating on", () -> Double.valueOf(1).equals(hosts.host.value(HEATING, 1)));
        row(heatings, "地暖温控器").findViewById(R.id.wen_du_jia).performClick();
        Hosts.waitUntil("6 degrees at the host", () -> Double.valueOf(6).equals(hosts.host.value(HEATING, 2)));
    }

    /** Switches a row on and waits until the host has it on. */
    private void switchOn(ListView list, String name, int devid) throws InterruptedException {
        // Clicks the row's power image and waits for datapoint 1 of devid to read 1 at the host.
        // Every device passed here keeps its power on that datapoint.
        row(list, name).findViewById(R.id.image_kai_guan).performClick();
        Hosts.waitUntil(name + " on", () -> Double.valueOf(1).equals(hosts.host.value(devid, 1)));
    }

    @Test
    public void dehumidifierAndHeatPumpRowsSwitchOnAndStepTheirMainSetting() throws Exception {
        RoomDetailsActivity room = openRoom("dehumi", "dehumi", "heatpump");
        // Only these two tabs appear, in the order of the given types.
        assertEquals(Arrays.asList("Dehumidifiers", "Heat pumps"), tabs(room));

        ListView dehumidifiers = tab(room, "dehumi").findViewById(R.id.chuan_gan_qi_list_view);
        switchOn(dehumidifiers, "WIFI除湿机", DEHUMIDIFIER);
        row(dehumidifiers, "WIFI除湿机").findViewById(R.id.wen_du_jia).performClick();
        // One raise step on the dehumidifier is expected to set target humidity, datapoint 4, to
        // 35.
        Hosts.waitUntil("35% at the host", () -> Double.valueOf(35).equals(hosts.host.value(DEHUMIDIFIER, 4)));

        ((LinearLayout) room.findViewById(R.id.tabs)).getChildAt(1).performClick();
        // After a tab change the new tab's queries need time to arrive before its rows are used.
        settle();
        ListView heatPumps = tab(room, "heatpump").findViewById(R.id.di_nuan_list_view);
        switchOn(heatPumps, "空气能热泵", HEAT_PUMP);
        row(heatPumps, "空气能热泵").findViewById(R.id.wen_du_jia).performClick();
        // One raise step on the heat pump is expected to set datapoint 3 to 11.
        Hosts.waitUntil("11 degrees at the host", () -> Double.valueOf(11).equals(hosts.host.value(HEAT_PUMP, 3)));
    }

    @Test
    public void airConditionerAndFreshAirRowsSwitchOnAndStepTheirMainSetting() throws Exception {
        // The air-conditioner tab is opened first, although the fresh-air type is given first and
        // so forms the first tab.
        RoomDetailsActivity room = openRoom("aricondition", "freshair", "aricondition");
        LinearLayout tabs = room.findViewById(R.id.tabs);

        ListView airConditioners = tab(room, "aricondition").findViewById(R.id.kong_tiao_list_view);
        switchOn(airConditioners, "空调网关", AIR_CONDITIONER);
        row(airConditioners, "空调网关").findViewById(R.id.wen_du_jia).performClick();
        // One raise step is expected to put datapoint 4 of the air conditioner at 17, inside its
        // 16..30 range.
        Hosts.waitUntil("17 degrees at the host", () -> Double.valueOf(17).equals(hosts.host.value(AIR_CONDITIONER, 4)));

        tabs.getChildAt(1).performClick();
        settle();
        ListView freshAir = tab(room, "freshair").findViewById(R.id.xin_feng_list_view);
        switchOn(freshAir, "WIFI新风", FRESH_AIR);
        row(freshAir, "WIFI新风").findViewById(R.id.text_fanset).performClick();
        // Clicking the fan-speed text steps the speed, within 1..3, and the test expects 2 at the
        // host.
        Hosts.waitUntil("the next speed at the host", () -> Double.valueOf(2).equals(hosts.host.value(FRESH_AIR, 3)));
    }

    @Test
    public void raisingOneAirConditionerLeavesTheOtherUnitsSetTemperatures() throws Exception {
        RoomDetailsActivity room = openRoom("aricondition", "aricondition");
        ListView airConditioners = tab(room, "aricondition").findViewById(R.id.kong_tiao_list_view);
        switchOn(airConditioners, "空调网关", AIR_CONDITIONER);
        // The panel's temperature is set at the host directly, as if changed on the device, after
        // the air conditioner is on.
        hosts.host.set(AIR_CONDITIONER_PANEL, 4, 25); // set on the panel itself

        row(airConditioners, "空调网关").findViewById(R.id.wen_du_jia).performClick();
        Hosts.waitUntil("17 degrees at the host", () -> Double.valueOf(17).equals(hosts.host.value(AIR_CONDITIONER, 4)));
        settle();
        // Raising one unit must not also send a set temperature to the panel, which keeps the 25
        // it was given.
        assertEquals(Double.valueOf(25), hosts.host.value(AIR_CONDITIONER_PANEL, 4));
    }

    @Test
    public void centralUnitRowSwitchesOnAndRaisesItsSetTemperature() throws Exception {
        RoomDetailsActivity room = openRoom("mrdqlg", "mrdqlg");
        RecyclerView centrals = tab(room, "mrdqlg").findViewById(R.id.mrdqlg_center_recycler_view);
        centrals.measure(1080, 4000);
        centrals.layout(0, 0, 1080, 4000);
        View central = null;
        // Keeps the last row whose name matches. If none matches, central stays null and the click
        // below throws.
        for (int i = 0; i < centrals.getChildCount(); i++) {
            if ("混水中心".equals(((TextView) centrals.getChildAt(i).findViewById(R.id.device_name)).getText().toString())) {
                central = centrals.getChildAt(i);
            }
        }
        central.findViewById(R.id.image_kai_guan).performClick();
        Hosts.waitUntil("the central unit on", () -> Double.valueOf(1).equals(hosts.host.value(CENTRAL, 1)));
        // The set temperature is read after the unit is on, and one raise step must add exactly
        // 0.5 to it.
        double before = hosts.host.value(CENTRAL, 3);
        central.findViewById(R.id.wen_du_jia).performClick();
        Hosts.waitUntil("half a degree more at the host", () -> Double.valueOf(before + 0.5).equals(hosts.host.value(CENTRAL, 3)));
    }

    @Test
    public void roomTerminalRowSwitchesOnAndRaisesItsSetTemperatureUnderARunningCentralUnit() throws Exception {
        // The central unit above the terminals is switched on at the host before the room opens,
        // so the terminal row works under a running central unit.
        hosts.host.set(ROOM_TERMINALS_CENTRAL, 1, 1);
        RoomDetailsActivity room = openRoom("mrdqlgroom", "mrdqlgroom");
        RecyclerView terminals = tab(room, "mrdqlgroom").findViewById(R.id.mrdqlg_room_recycler_view);
        terminals.measure(1080, 4000);
        terminals.layout(0, 0, 1080, 4000);
        View terminal = null;
        // As with the central unit, the last matching row is kept, and none leaves terminal null.
        for (int i = 0; i < terminals.getChildCount(); i++) {
            if ("空调房间控制器".equals(((TextView) terminals.getChildAt(i).findViewById(R.id.device_name)).getText().toString())) {
                terminal = terminals.getChildAt(i);
            }
        }
        terminal.findViewById(R.id.open_parent).performClick();
        Hosts.waitUntil("the terminal on", () -> Double.valueOf(1).equals(hosts.host.value(ROOM_TERMINAL, 1)));
        // Only a rise is required of the terminal's set temperature, without fixing the step size.
        double before = hosts.host.value(ROOM_TERMINAL, 2);
        terminal.findViewById(R.id.wen_du_jia).performClick();
        Hosts.waitUntil("a higher set temperature at the host", () -> hosts.host.value(ROOM_TERMINAL, 2) > before);
    }
}
