/*
 * Tests the mixing center's screens and its room terminals in the demo project, each step writing
 * data points that the host answers and the test then reads back. setUp waits for the app's first
 * sync with the host, noticed by a SyncEnd subscriber on EventBus, so that writes have a link to
 * travel on. The static helpers find devices by protocol id, open screens with the dashboard's
 * intent or with fallback extras, drag LoopView wheels and lay out lists. delivered runs after
 * each write or screen opening, so the broker client's queue is empty before the next burst of
 * messages.
 */
package com.dalranix.second.menred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalranix.second.menred.dialog.SelectMrdqlgRoomSettempDialog;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.ui.activity.DeviceSettingActivity;
import com.dalranix.second.menred.dialog.SelectMrdqlgCenterLinkdelayDialog;
import com.dalranix.second.menred.dialog.SelectMrdqlgCenterLockDialog;
import com.dalranix.second.menred.dialog.SelectMrdqlgCenterModbusaddrDialog;
import com.dalranix.second.menred.dialog.SelectMrdqlgCenterModbusbaudDialog;
import com.dalranix.second.menred.dialog.SelectMrdqlgCenterModbuscheckDialog;
import com.dalranix.second.menred.dialog.SelectMrdqlgCenterPowerupoffDialog;
import com.dalranix.second.menred.dialog.SelectMrdqlgCenterPreventicenDialog;
import com.dalranix.second.menred.dialog.SelectMrdqlgCenterPumpprotectDialog;
import com.dalranix.second.menred.dialog.SelectMrdqlgCenterTemprangeDialog;
import com.dalranix.second.menred.dialog.SelectMrdqlgCenterValveprotectDialog;
import com.dalranix.second.menred.ui.activity.MrdqlgCenterDetailsActivity;
import com.dalranix.second.menred.ui.activity.MrdqlgCenterHighSettingActivity;
import com.dalranix.second.menred.ui.activity.MrdqlgCenterSettingActivity;
import com.dalranix.second.menred.ui.activity.MrdqlgRoomDetailsActivity;
import com.dalranix.second.menred.ui.activity.MrdqlgRoomDetailsActivity2;
import com.dalranix.second.menred.ui.activity.MrdqlgRoomDetailsActivity3;
import com.dalranix.second.menred.ui.activity.MrdqlgRoomSettingActivity3;
import com.weigan.loopview.LoopView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.threadpool.SingleThreadUtil;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The central HVAC unit, its room terminals and their settings, opened with the extras their
 * callers pass; the host stand-in answers the data-point writes.
 */
@RunWith(RobolectricTestRunner.class)
public class MrdqlgTest {
    private Hosts hosts;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.start();
        // The subscriber is registered before the project is entered so that the end of the first
        // sync cannot be missed.
        SyncEnd sync = new SyncEnd();
        EventBus.getDefault().register(sync);
        hosts.enterDemoProject();
        // the app's first sync with the host has ended: its link to the host stands
        Hosts.waitUntil("the first sync", () -> sync.ended);
        // Unregistered once the sync has ended, so it gets no messages during the test.
        EventBus.getDefault().unregister(sync);
    }

    /** Notes the end of the app's sync with the host. */
    public static class SyncEnd {
        /**
         * Written on the thread that posts the event and read by the waiting test, hence volatile;
         * once true it stays true because of the or-assignment.
         */
        volatile boolean ended;

        @Subscribe
        public void onMessage(RabbitMQReceiveMessageEvent event) {
            // The event carries the host's raw message, and only one containing the end marker of
            // getAllDevAppDp sets the flag.
            ended |= event.getMessage().contains("{\"getAllDevAppDp\":\"end\"}");
        }
    }

    @After
    public void tearDown() throws Exception {
        hosts.stop();
    }

    static ProjectListResponse.Device device(int protocolid) {
        // The first device with that protocol id in the loaded project; an id with no device
        // throws from get(0).
        return MyApplication.getInstances().getProject().getDevicesByProtocolId(protocolid).get(0);
    }

    static <T extends Activity> T open(Class<T> screen, ProjectListResponse.Device device) throws Exception {
        return opened(screen, device).get();
    }

    /**
     * Waits until the messages the app sent have left its broker client: a screen that opens
     * queries all its data points at once, and the client takes 10 at a time and refuses more.
     */
    static void delivered() throws Exception {
        // Sends go through one single-thread executor, so once an empty task finishes, every send
        // submitted before it has been handed to the client.
        SingleThreadUtil.getInstance().getMQSendSingle().submit(() -> { }).get();
        // The client field is private, so it is read by reflection.
        Field field = MQClient.class.getDeclaredField("mqttClient");
        field.setAccessible(true);
        MqttAndroidClient client = (MqttAndroidClient) field.get(MQClient.getInstance());
        // A null client has nothing pending and counts as delivered.
        Hosts.waitUntil("the app's messages delivered", () -> client == null || client.getPendingDeliveryTokens().length == 0);
    }

    /**
     * Opens the screen of the device: through the dashboard where the device's row there starts
     * it, else (a screen that another screen opens, with its own test of that route) with the
     * extras the dashboard passes.
     */
    static <T extends Activity> ActivityController<T> opened(Class<T> screen, ProjectListResponse.Device device) throws Exception {
        // The intent the dashboard starts for this device, or null when its row starts none.
        Intent intent = DashboardTest.started(Hosts.main(), device.getDeviceid());
        // Falls back to building an intent when the dashboard starts nothing or a different screen
        // for this device.
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            intent = new Intent(MyApplication.context, screen);
            intent.putExtra("Device", device);
            intent.putExtra("DeviceID", device.getDeviceid());
            intent.putExtra("DeviceInnerID", device.getInnerid());
            intent.putExtra("DeviceName", device.getName());
        }
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // An opened screen queries all its data points at once, so the client's queue is drained
        // before the test goes on.
        delivered();
        return controller;
    }

    /** Drags the wheel by the given number of items (negative: up, to later items) and lets go. */
    static void dragWheel(LoopView wheel, int items) throws InterruptedException {
        wheel.measure(1080, 1920);
        wheel.layout(0, 0, wheel.getMeasuredWidth(), wheel.getMeasuredHeight());
        // The wheel is taken to show five items, so an item is a fifth of its height: at 500 px,
        // items -1 moves the finger from y 300 up to 200.
        float itemHeight = wheel.getMeasuredHeight() / 5f;
        long now = SystemClock.uptimeMillis();
        // Down, move and up share one time and x, so the whole drag is a single vertical offset; a
        // negative offset moves the finger up.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 300 + items * itemHeight, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 300 + items * itemHeight, 0));
        Hosts.waitUntil("the wheel to settle", () -> true);
    }

    static int shownImage(ImageView image) {
        // The resource id the drawable was created from, so tests compare it against R.mipmap ids.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    static void setValue(ProjectListResponse.Device device, int dpid, double value) {
        // Changes only the app's local copy of the device; every data point with that id gets the
        // value.
        for (ProjectListResponse.DPBean dp : device.getDplist()) {
            if (dp.getDpid() == dpid) {
                dp.setData(value);
            }
        }
    }

    static RecyclerView laidOut(RecyclerView list) {
        // Height is capped at 1920 px; the rows read by the tests fit inside it and are laid out
        // as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /**
     * The mixing center: power, mode (cooling to heating, confirmed on the dialog) and the set
     * water temperature reach the host and come back on screen; its room terminals are listed
     * and open their screen.
     */
    @Test
    public void centralUnitPowerModeSetTemperatureAndItsRooms() throws Exception {
        ProjectListResponse.Device center = device(426);
        int id = center.getDeviceid();
        // The host and the app's copy of the center both get dp 2 = 1, so the screen opens showing
        // the mode the host holds.
        hosts.host.set(id, 2, 1);
        setValue(center, 2, 1);
        MrdqlgCenterDetailsActivity screen = open(MrdqlgCenterDetailsActivity.class, center);

        ImageView power = screen.findViewById(R.id.image_kai_guan);
        assertEquals(R.mipmap.ic_white_open, shownImage(power));
        // The power image changes after the write, which is why the next line waits instead of
        // asserting.
        power.performClick();
        Hosts.waitUntil("the unit on", () -> shownImage(power) == R.mipmap.ic_lan_open);
        delivered();
        // The power write set dp 1 to 1 at the host.
        assertEquals(1.0, hosts.host.value(id, 1), 0);

        TextView mode = screen.findViewById(R.id.text_mode);
        assertEquals("制冷", mode.getText().toString());
        screen.findViewById(R.id.modeParent).performClick();
        // The mode dialog needs its confirm before the write goes out; the host then holds dp 2 =
        // 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.makeSureText).performClick();
        Hosts.waitUntil("heating", () -> "制热".equals(mode.getText().toString()));
        delivered();
        assertEquals(2.0, hosts.host.value(id, 2), 0);

        TextView setTemp = screen.findViewById(R.id.wendu);
        // The set temperature steps by 0.5: one press takes 10.0 to 10.5, written to dp 3.
        assertEquals("10.0℃", setTemp.getText().toString());
        screen.findViewById(R.id.wen_du_jia).performClick();
        Hosts.waitUntil("the new set temperature", () -> "10.5℃".equals(setTemp.getText().toString()));
        delivered();
        assertEquals(10.5, hosts.host.value(id, 3), 0);

        RecyclerView rooms = laidOut(screen.findViewById(R.id.recycler_view));
        // The center has two room terminals: the first is named after the 415 device, and the
        // second opens the 416 device's room screen.
        assertEquals(2, rooms.getChildCount());
        assertEquals(device(415).getName(), ((TextView) rooms.getChildAt(0).findViewById(R.id.device_name)).getText().toString());
        rooms.getChildAt(1).performClick();
        MrdqlgRoomDetailsActivity2 room = Hosts.next(screen, MrdqlgRoomDetailsActivity2.class);
        assertEquals(device(416).getRoomname(), ((TextView) room.findViewById(R.id.room_name)).getText().toString());
    }

    /** Two quick presses on plus raise the set water temperature by two steps. */
    @Test
    public void twoQuickPressesRaiseTheSetTemperatureTwice() throws Exception {
        ProjectListResponse.Device center = device(426);
        MrdqlgCenterDetailsActivity screen = open(MrdqlgCenterDetailsActivity.class, center);
        TextView setTemp = screen.findViewById(R.id.wendu);
        assertEquals("10.0℃", setTemp.getText().toString());
        screen.findViewById(R.id.wen_du_jia).performClick();
        screen.findViewById(R.id.wen_du_jia).performClick();
        // Each press builds on the one before: 10.0 becomes 10.5 and then 11.0, while two presses
        // both counted from 10.0 would stop at 10.5.
        Hosts.waitUntil("the set temperature two steps up", () -> "11.0℃".equals(setTemp.getText().toString()));
        delivered();
        assertEquals(11.0, hosts.host.value(center.getDeviceid(), 3), 0);
    }

    /**
     * From the unit's "more" button to its advanced settings: each setting's picker writes the
     * next value of its data point, and the row shows the host's answer.
     */
    @Test
    public void advancedSettingsEachPickerWritesItsDataPoint() throws Exception {
        ProjectListResponse.Device center = device(426);
        MrdqlgCenterDetailsActivity screen = open(MrdqlgCenterDetailsActivity.class, center);
        screen.findViewById(R.id.image_more_parent).performClick();
        MrdqlgCenterSettingActivity settings = Hosts.next(screen, MrdqlgCenterSettingActivity.class);
        settings.findViewById(R.id.gao_ji_she_zhi_parent).performClick();
        MrdqlgCenterHighSettingActivity high = Hosts.next(settings, MrdqlgCenterHighSettingActivity.class);
        // The settings screen queries its data points when it opens; those messages are drained
        // before the loop writes.
        delivered();
        // Each row holds the setting's row, its value text, the picker screen it starts and the
        // data point it writes, dp 20 to 29.
        Object[][] rows = {
                {R.id.lockParent, R.id.lock_text, SelectMrdqlgCenterLockDialog.class, 20},
                {R.id.linkdelayParent, R.id.linkdelay_text, SelectMrdqlgCenterLinkdelayDialog.class, 21},
                {R.id.temprangeParent, R.id.temprange_text, SelectMrdqlgCenterTemprangeDialog.class, 22},
                {R.id.powerupoffParent, R.id.powerupoff_text, SelectMrdqlgCenterPowerupoffDialog.class, 23},
                {R.id.preventicenParent, R.id.preventicen_text, SelectMrdqlgCenterPreventicenDialog.class, 24},
                {R.id.pumpprotectParent, R.id.pumpprotect_text, SelectMrdqlgCenterPumpprotectDialog.class, 25},
                {R.id.valveprotectParent, R.id.valveprotect_text, SelectMrdqlgCenterValveprotectDialog.class, 26},
                {R.id.modbusaddrParent, R.id.modbusaddr_text, SelectMrdqlgCenterModbusaddrDialog.class, 27},
                {R.id.modbusbaudParent, R.id.modbusbaud_text, SelectMrdqlgCenterModbusbaudDialog.class, 28},
                {R.id.modbuscheckParent, R.id.modbuscheck_text, SelectMrdqlgCenterModbuscheckDialog.class, 29},
        };
        for (Object[] row : rows) {
            int dpid = (Integer) row[3];
            // The host value and the shown text from before the pick, kept for comparison
            // afterwards.
            double before = hosts.host.value(center.getDeviceid(), dpid);
            TextView shown = high.findViewById((Integer) row[1]);
            String shownBefore = shown.getText().toString();
            high.findViewById((Integer) row[0]).performClick();
            // The picker is started for a result, so its intent is taken and checked against the
            // expected class before the picker is built from it.
            Intent pick = shadowOf(high).getNextStartedActivityForResult().intent;
            assertEquals(((Class<?>) row[2]).getName(), pick.getComponent().getClassName());
            Activity dialog = Robolectric.buildActivity(((Class<?>) row[2]).asSubclass(Activity.class), pick).setup().get();
            // Drags the wheel up by one item, to the item after the current one.
            dragWheel(dialog.findViewById(R.id.SelectWenDuLoopView), -1);
            dialog.findViewById(R.id.text_make_sure).performClick();
            // The result is handed back with no data.
            shadowOf(high).receiveResult(pick, Activity.RESULT_OK, null);
            // The row changes once the host answers, so the test waits for new, non-empty text.
            Hosts.waitUntil("the new value of dp " + dpid, () -> !shown.getText().toString().equals(shownBefore)
                    && !shown.getText().toString().isEmpty());
            // One item on the wheel is one unit on the data point: a setting at 0 becomes 1.
            assertEquals(before + 1, hosts.host.value(center.getDeviceid(), dpid), 0);
            // Drained before the next row, so the client's limit of 10 pending messages is not
            // reached.
            delivered();
        }
    }

    /** Power, fan speed and set temperature of a room terminal screen of the 2/3 kind. */
    private void roomTerminal(Activity screen, ProjectListResponse.Device room, int powerDp, int fanDp, int setTempDp) throws Exception {
        int id = room.getDeviceid();
        screen.findViewById(R.id.image_kai_guan).performClick();
        // Power on is checked at the host rather than on screen.
        Hosts.waitUntil("the terminal on", () -> hosts.host.value(id, powerDp) == 1);
        delivered();

        RecyclerView speeds = laidOut(screen.findViewById(R.id.speed_recycler_view));
        // The fourth speed item, index 3, is the high speed, and its value at the host is 3.
        TextView high = speeds.getChildAt(3).findViewById(R.id.speed_text);
        assertEquals("高速", high.getText().toString());
        speeds.getChildAt(3).performClick();
        Hosts.waitUntil("the high speed marked", () -> laidOut(speeds).getChildAt(3).findViewById(R.id.speed_text).isSelected());
        delivered();
        assertEquals(3.0, hosts.host.value(id, fanDp), 0);

        TextView setTemp = screen.findViewById(R.id.set_temperature);
        assertEquals("16.0", setTemp.getText().toString());
        screen.findViewById(R.id.bigger_temperature_image).performClick();
        // The screen shows 16.5 right after the click, before the host answers; the host then gets
        // the same value on setTempDp.
        assertEquals("16.5", setTemp.getText().toString());
        Hosts.waitUntil("the host's set temperature", () -> hosts.host.value(id, setTempDp) == 16.5);
    }

    /** The mixing center's room thermostat; its report page comes from the address setting. */
    @Test
    public void roomTerminalPowerFanAndSetTemperature() throws Exception {
        ProjectListResponse.Device room = device(416);
        MrdqlgRoomDetailsActivity2 screen = open(MrdqlgRoomDetailsActivity2.class, room);
        String report = shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The report address begins with the server base, the report path and the device's inner
        // id; further parameters may follow, hence startsWith.
        assertTrue(report, report.startsWith(screen.getString(R.string.server_base_url) + "apphtml/views/report/index.html?deviceid=" + room.getInnerid()));
        // The page is fetched over HTTP and must contain the device's name.
        HttpURLConnection page = (HttpURLConnection) new URL(report).openConnection();
        assertEquals(200, page.getResponseCode());
        try (InputStream in = page.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(room.getName()));
        }
        // This screen writes power to dp 1, fan speed to dp 5 and the set temperature to dp 2.
        roomTerminal(screen, room, 1, 5, 2);
    }

    /** The AIO5 unit's room controller, in the air-conditioning terminal screen. */
    @Test
    public void airConditioningRoomTerminalPowerFanAndSetTemperature() throws Exception {
        ProjectListResponse.Device room = device(228);
        // Uses the same data points as the 416 room screen.
        roomTerminal(open(MrdqlgRoomDetailsActivity3.class, room), room, 1, 5, 2);
    }

    /**
     * The older terminal screen: power, run mode and fan speed picked from lists, set temperature.
     * It reads values from the host's answers to its queries, which it sends when it resumes.
     */
    @Test
    public void olderRoomTerminalScreen() throws Exception {
        ProjectListResponse.Device room = device(416);
        int id = room.getDeviceid();
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<MrdqlgRoomDetailsActivity> controller = opened(MrdqlgRoomDetailsActivity.class, room);
        MrdqlgRoomDetailsActivity screen = controller.get();
        screen.findViewById(R.id.image_kai_guan).performClick();
        Hosts.waitUntil("the terminal on", () -> hosts.host.value(id, 1) == 1);
        delivered();
        screen.findViewById(R.id.modeParent).performClick();
        // The second item of the mode list writes dp 6 = 1.
        laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.ContentRecyclerView)).getChildAt(1).performClick();
        Hosts.waitUntil("radiant mode at the host", () -> hosts.host.value(id, 6) == 1);
        delivered();
        screen.findViewById(R.id.fansetParent).performClick();
        // The third item of the fan list writes dp 5 = 2.
        laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.ContentRecyclerView)).getChildAt(2).performClick();
        Hosts.waitUntil("medium speed at the host", () -> hosts.host.value(id, 5) == 2);
        delivered();
        screen.findViewById(R.id.wen_du_jia).performClick();
        Hosts.waitUntil("the host's set temperature", () -> hosts.host.value(id, 2) == 16.5);
        delivered();

        // Resuming makes the screen query again, so the values it then shows come from the host's
        // answers, not from the taps.
        controller.pause().resume();
        delivered();
        TextView mode = screen.findViewById(R.id.text_mode);
        TextView fan = screen.findViewById(R.id.text_fanset);
        TextView setTemp = screen.findViewById(R.id.wendu);
        Hosts.waitUntil("the host's values on screen", () -> "辐射".equals(mode.getText().toString())
                && "中速".equals(fan.getText().toString()) && setTemp.getText().toString().startsWith("16.5"));
    }

    /** The older terminal screen's button beside its power asks first, then switches its child terminals on. */
    @Test
    public void olderRoomTerminalSwitchesItsChildTerminals() throws Exception {
        ProjectListResponse.Device module = device(415);
        ProjectListResponse.Device thermostat = device(416);
        // Makes the thermostat a child of the module: its JSON gets the module's id as parentid,
        // and the copy replaces the original, matched by identity, in every room's device lists.
        com.google.gson.JsonObject child = MyApplication.gson.toJsonTree(thermostat).getAsJsonObject();
        child.addProperty("parentid", module.getDeviceid());
        for (ProjectListResponse.Floor floor : MyApplication.getInstances().getProject().getFloors()) {
            for (ProjectListResponse.Room room : floor.getRooms()) {
                for (ProjectListResponse.Function function : room.getFunctions()) {
                    function.getDevices().replaceAll(d -> d == thermostat ? MyApplication.gson.fromJson(child, ProjectListResponse.Device.class) : d);
                }
            }
        }
        MrdqlgRoomDetailsActivity screen = open(MrdqlgRoomDetailsActivity.class, module);
        screen.findViewById(R.id.mrdqlg_room_to_center).performClick();
        Activity hint = Hosts.next(screen, com.dalranix.second.menred.dialog.OpenDeviceHintDialog.class);
        hint.findViewById(R.id.make_sure).performClick();
        // The hint dialog's result code is handed back by hand with the request it answers.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, shadowOf(hint).getResultCode(), null);
        // Confirming switches the child terminal on, so its dp 1 turns 1 at the host.
        Hosts.waitUntil("the child terminal on", () -> hosts.host.value(thermostat.getDeviceid(), 1) == 1);
    }

    /** Tapping the name opens the rename dialog; the server's new name shows and is posted. */
    @Test
    public void deviceSettingsRenameTheDevice() throws Exception {
        ProjectListResponse.Device device = device(83);
        // Only three extras are given; this settings screen is opened without the Device object.
        Intent intent = new Intent(MyApplication.context, DeviceSettingActivity.class);
        intent.putExtra("DeviceID", device.getDeviceid());
        intent.putExtra("DeviceInnerID", device.getInnerid());
        intent.putExtra("DeviceName", device.getName());
        DeviceSettingActivity settings = Robolectric.buildActivity(DeviceSettingActivity.class, intent).setup().get();
        TextView name = settings.findViewById(R.id.text_edit);
        assertEquals(device.getName(), name.getText().toString());
        name.performClick();
        // The rename dialog is a Dialog, not an activity, so it is taken as the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.deviceName)).setText("Hall heating");
        dialog.findViewById(R.id.TextMakeSure).performClick();
        Hosts.waitUntil("the new name", () -> "Hall heating".equals(name.getText().toString()));
        // Besides the text, the project held by the application must carry the new name.
        Hosts.waitUntil("the project with the new name",
                () -> "Hall heating".equals(MyApplication.getInstances().getProject().getDeviceById(device.getDeviceid()).getName()));
    }

    /** A room terminal's smart set temperature picked on the wheel reaches the host and shows. */
    @Test
    public void roomSettingsSetTemperatureOnTheWheel() throws Exception {
        ProjectListResponse.Device room = device(228);
        MrdqlgRoomSettingActivity3 settings = open(MrdqlgRoomSettingActivity3.class, room);
        LinearLayout rows = settings.findViewById(R.id.setting_rows);
        View cooling = rows.getChildAt(0);
        TextView value = cooling.findViewById(R.id.setting_value);
        // The first row is the cooling set temperature, shown as 16℃.
        assertEquals("16℃", value.getText().toString());
        cooling.performClick();
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        SelectMrdqlgRoomSettempDialog dialog = Robolectric.buildActivity(SelectMrdqlgRoomSettempDialog.class, pick).setup().get();
        // the wheel: "No action", 16, 17, ... 30; three items on from 16
        dragWheel(dialog.findViewById(R.id.SelectWenDuLoopView), -4);
        dialog.findViewById(R.id.text_make_sure).performClick();
        // The dialog's result intent carries the picked value back to the settings screen.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        Hosts.waitUntil("the host's answer", () -> "19℃".equals(value.getText().toString()));
        delivered();
        // The picked value is written to dp 9.
        assertEquals(19.0, hosts.host.value(room.getDeviceid(), 9), 0);
    }
}
