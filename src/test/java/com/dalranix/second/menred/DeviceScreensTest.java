package com.dalranix.second.menred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.dialog.RoomChoiceDialog;
import com.dalranix.second.menred.dialog.SendLockPasswordDialog;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.ui.activity.AirSwitchDetailsActivity;
import com.dalranix.second.menred.ui.activity.CinemaSelectSceneActivity;
import com.dalranix.second.menred.ui.activity.CurtainDetailsActivity;
import com.dalranix.second.menred.ui.activity.CurtainDimmerDetailsActivity;
import com.dalranix.second.menred.ui.activity.DeviceDetailUIDynamicActivity;
import com.dalranix.second.menred.ui.activity.SecurityDetailsActivity;
import com.dalranix.second.menred.ui.activity.SensorDetailsActivity;
import com.dalranix.second.menred.ui.activity.WIFIChuShiDeviceSettingActivity;
import com.dalranix.second.menred.ui.activity.YingYinZhongKongDetailsActivity;
import com.dalranix.second.menred.ui.activity.lock.LockDetailsActivity;
import com.dalranix.second.menred.widget.ui_dynamic.DynamicView;
import com.dalranix.second.menred.widget.ui_dynamic.SetModeView;
import com.dalranix.second.menred.widget.ui_dynamic.ShowParamView;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.RestStandIn;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The generic device detail and the simple device screens, opened with the extras their callers
 * pass; the host stand-in answers the data-point writes, the REST stand-in the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {
    private Hosts hosts;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.start();
        hosts.enterDemoProject();
    }

    @After
    public void tearDown() throws Exception {
        hosts.stop();
    }

    /**
     * Searches the tree depth-first and includes the root itself, so matches come back in layout
     * order. For example, a card container holding two SetModeView tiles yields a list of two with
     * the first tile at index 0.
     */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * Resolves the data-point name to its id through the device's own data-point list, then reads
     * the host.
     */
    private double hostValue(ProjectListResponse.Device device, String tag) {
        return hostValue(device, device.getDpIDByDpName(tag));
    }

    /**
     * Returns NaN while the host holds no value for the point. Any == comparison in a wait
     * condition stays false until a write arrives, because NaN equals nothing, not even 0.
     */
    private double hostValue(ProjectListResponse.Device device, int dpid) {
        Double value = hosts.host.value(device.getDeviceid(), dpid);
        return value == null ? Double.NaN : value;
    }

    /** An air conditioner opens with its cards; a new mode picked on the tile reaches the host and shows. */
    @Test
    public void genericDetailChangesTheMode() throws Exception {
        // Device 104 of the demo project serves as the air conditioner. Its mode tile starts out
        // showing cooling.
        ProjectListResponse.Device ac = MrdqlgTest.device(104);
        DeviceDetailUIDynamicActivity detail = MrdqlgTest.open(DeviceDetailUIDynamicActivity.class, ac);
        View cards = detail.findViewById(R.id.cards_parent_ll);
        assertEquals(View.VISIBLE, cards.getVisibility());
        SetModeView mode = find(cards, SetModeView.class).get(0);
        assertEquals("制冷", ((TextView) mode.findViewById(R.id.text_mode)).getText().toString());
        mode.performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.ContentRecyclerView);
        // The dialog's RecyclerView gets no layout pass here, so it is measured and laid out at
        // 1080×1920 to create its child rows before getChildAt is used.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // The second row of the mode list is the one the host must then hold as mode 2.
        list.getChildAt(1).performClick();
        Hosts.waitUntil("the host's new mode", () -> hostValue(ac, "mode") == 2);
        Hosts.waitUntil("the new mode on the tile", () -> find(cards, SetModeView.class).stream()
                .anyMatch(v -> "制热".equals(((TextView) v.findViewById(R.id.text_mode)).getText().toString())));
    }

    /**
     * The cards show only the elements whose data points the device has (this gateway has no
     * humidity), and the local report draws the REST service's history of the day.
     */
    @Test
    public void genericDetailShowsTheDevicesElementsAndItsReport() throws Exception {
        ProjectListResponse.Device ac = MrdqlgTest.device(104);
        // set temperature, indoor, outdoor, power, humidity
        hosts.rest.climate.record(RestStandIn.DEMO_PROJECT_ID, ac.getDeviceid(), LocalDate.now(), "00:00", 24, 27, 31, 1, 60);
        // The second hour's indoor value is 25, so the chart's first data set must read 27 then
        // 25. Its x-axis label at index 1 is this record's "01:00".
        hosts.rest.climate.record(RestStandIn.DEMO_PROJECT_ID, ac.getDeviceid(), LocalDate.now(), "01:00", 24, 25, 32, 1, 55);
        DeviceDetailUIDynamicActivity detail = MrdqlgTest.open(DeviceDetailUIDynamicActivity.class, ac);
        List<ShowParamView> params = find(detail.findViewById(R.id.cards_parent_ll), ShowParamView.class);
        // Only one ShowParamView is built. The other cards use other view types, and the missing
        // humidity point adds no card.
        assertEquals(1, params.size());
        assertEquals("温度", ((TextView) params.get(0).findViewById(R.id.name_text)).getText().toString());
        LineChart chart = detail.findViewById(R.id.lineChart);
        Hosts.waitUntil("the report", () -> chart.getData() != null);
        assertEquals(List.of(27f, 25f), AIO5Test.ys(chart.getData().getDataSets().get(0)));
        assertEquals("01:00", chart.getXAxis().getValueFormatter().getAxisLabel(1, chart.getXAxis()));
    }

    /** A security device has no report and one card; its arm row sends the opposite state. */
    @Test
    public void genericDetailOfASecurityDeviceArmsIt() throws Exception {
        ProjectListResponse.Device sensor = MrdqlgTest.device(257);
        DeviceDetailUIDynamicActivity detail = MrdqlgTest.open(DeviceDetailUIDynamicActivity.class, sensor);
        assertEquals(View.GONE, detail.findViewById(R.id.local_report_ll).getVisibility());
        DynamicView arming = find(detail.findViewById(R.id.cards_parent_ll), DynamicView.class).get(0);
        // The sensor starts disarmed, so the toggle must write 1 to its "armingsta" point.
        arming.findViewById(R.id.switch_image).performClick();
        Hosts.waitUntil("the host armed", () -> hostValue(sensor, "armingsta") == 1);
    }

    /** The Wi-Fi dehumidifier's settings rename it and move it to another room on the server. */
    @Test
    public void wifiDehumidifierSettingsRenameAndMove() throws Exception {
        ProjectListResponse.Device dehumidifier = MrdqlgTest.device(167);
        WIFIChuShiDeviceSettingActivity settings = MrdqlgTest.open(WIFIChuShiDeviceSettingActivity.class, dehumidifier);
        EditText name = settings.findViewById(R.id.text_edit);
        name.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.deviceName)).setText("Basement dryer");
        // The name dialog's confirm sends the rename. The field on the screen changes only once
        // that succeeds, which the wait below observes.
        dialog.findViewById(R.id.TextMakeSure).performClick();
        Hosts.waitUntil("the new name", () -> "Basement dryer".equals(name.getText().toString()));
        assertEquals("Basement dryer", serverDevice(dehumidifier).get("name").getAsString());

        settings.findViewById(R.id.device_location_et).performClick();
        // The room picker is started for a result. Robolectric does not launch it, so the test
        // builds it from the same intent and feeds its result back.
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        RoomChoiceDialog rooms = Robolectric.buildActivity(RoomChoiceDialog.class, pick).setup().get();
        ViewGroup rows = rooms.findViewById(R.id.list_rows);
        TextView study = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The picker's rows read floor name followed by room name. The server keeps only the
            // room name, "Study", as the last assertion shows.
            if (((TextView) rows.getChildAt(i)).getText().toString().equals("2FStudy")) {
                study = (TextView) rows.getChildAt(i);
            }
        }
        study.performClick();
        // RESULT_OK is passed with the picker's own result intent, so the settings screen reads
        // the chosen room from it.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, shadowOf(rooms).getResultIntent());
        EditText location = settings.findViewById(R.id.device_location_et);
        Hosts.waitUntil("the new room", () -> "2FStudy".equals(location.getText().toString()));
        assertEquals("Study", serverDevice(dehumidifier).get("roomname").getAsString());
    }

    private JsonObject serverDevice(ProjectListResponse.Device device) {
        for (JsonElement d : hosts.rest.project(RestStandIn.DEMO_PROJECT_ID).getAsJsonArray("devices")) {
            if (d.getAsJsonObject().get("innerid").getAsString().equals(device.getInnerid())) {
                return d.getAsJsonObject();
            }
        }
        throw new AssertionError("no device " + device.getInnerid());
    }

    /** The breaker switches on only after its two confirms. */
    @Test
    public void breakerSwitchesAfterTheConfirm() throws Exception {
        ProjectListResponse.Device breaker = MrdqlgTest.device(500);
        AirSwitchDetailsActivity detail = MrdqlgTest.open(AirSwitchDetailsActivity.class, breaker);
        detail.findViewById(R.id.open_state_parent).performClick();
        // The first dialog's confirm must open a second dialog asking to switch the breaker on.
        // Nothing is written until that second dialog is confirmed.
        ShadowDialog.getLatestDialog().findViewById(R.id.TextMakeSure).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.areYouSureYouWantToOpenTheAirSwitch),
                ((TextView) second.findViewById(R.id.second_hin_text)).getText().toString());
        Hosts.waitUntil("the first confirm only", () -> true);
        // A delta of 0 with NaN would fail, so this also requires the host to hold an explicit 0
        // for "power" after the first confirm.
        assertEquals(0, hostValue(breaker, "power"), 0);
        second.findViewById(R.id.TextMakeSure).performClick();
        Hosts.waitUntil("the breaker on", () -> hostValue(breaker, "power") == 1);
    }

    /** A trip curtain opens, closes and goes to the position the slider is let go at. */
    @Test
    public void curtainOpensClosesAndMoves() throws Exception {
        ProjectListResponse.Device curtain = MrdqlgTest.device(261);
        CurtainDetailsActivity detail = MrdqlgTest.open(CurtainDetailsActivity.class, curtain);
        detail.findViewById(R.id.kai_parent).performClick();
        // On the "blind3" point, 1 is open and 2 is close, as the two waits show.
        Hosts.waitUntil("the curtain opening", () -> hostValue(curtain, "blind3") == 1);
        detail.findViewById(R.id.he_parent).performClick();
        Hosts.waitUntil("the curtain closing", () -> hostValue(curtain, "blind3") == 2);
        SeekBar slider = detail.findViewById(R.id.curtain_trip_seek_bar);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.seek_bar_parent).getVisibility());
        // setProgress alone sends nothing. The screen writes the position when tracking stops, so
        // onStopTrackingTouch is called by hand. A progress of 40 must reach "bldlnr" as 40.
        slider.setProgress(40);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        Hosts.waitUntil("the curtain at 40%", () -> hostValue(curtain, "bldlnr") == 40);
    }

    /** A blind with slats stops and turns its slats. */
    @Test
    public void curtainDimmerStopsAndTurnsTheSlats() throws Exception {
        ProjectListResponse.Device blind = MrdqlgTest.device(277);
        CurtainDimmerDetailsActivity detail = MrdqlgTest.open(CurtainDimmerDetailsActivity.class, blind);
        detail.findViewById(R.id.kai_parent).performClick();
        Hosts.waitUntil("the blind opening", () -> hostValue(blind, "blind3") == 1);
        detail.findViewById(R.id.right_dimmer_parent).performClick();
        // The right slat button writes 2 to "dimmdir".
        Hosts.waitUntil("the slats right", () -> hostValue(blind, "dimmdir") == 2);
    }

    /** Arming sends 1 to point 9001; the screen shows it once the device reports it. */
    @Test
    public void securityArmsAndDisarms() throws Exception {
        ProjectListResponse.Device sensor = MrdqlgTest.device(258);
        // The screen is built through its own controller rather than the shared helper, so it can
        // be paused and resumed below.
        ActivityController<SecurityDetailsActivity> controller = Robolectric.buildActivity(SecurityDetailsActivity.class,
                new Intent(MyApplication.context, SecurityDetailsActivity.class).putExtra("Device", sensor)).setup();
        SecurityDetailsActivity detail = controller.get();
        TextView state = detail.findViewById(R.id.protection_describe);
        // "已撤防" is the disarmed label, and "已布防" below is the armed one.
        Hosts.waitUntil("disarmed", () -> "已撤防".equals(state.getText().toString()));
        detail.findViewById(R.id.image_kai_guan).performClick();
        Hosts.waitUntil("the host armed", () -> hostValue(sensor, 9001) == 1);
        // each resume asks the device again (a report lost on the way is asked for anew)
        int[] polls = {0};
        Hosts.waitUntil("armed", () -> {
            // On the first poll and every 50th after it, the screen is paused and resumed so that
            // it asks the device for its state again.
            if (polls[0]++ % 50 == 0) {
                controller.pause().resume();
            }
            return "已布防".equals(state.getText().toString());
        });
        // Clicking the state text sends the opposite state, so the host must go back to 0 on point
        // 9001.
        state.performClick();
        Hosts.waitUntil("the host disarmed", () -> hostValue(sensor, 9001) == 0);
    }

    /** A sensor listed without data points opens and shows its name. */
    @Test
    public void securityWithoutDataPointsOpens() throws Exception {
        // A Gson round trip builds a new Device, so clearing its data-point list leaves the demo
        // device returned by MrdqlgTest.device untouched.
        ProjectListResponse.Device sensor = new Gson().fromJson(new Gson().toJson(MrdqlgTest.device(258)), ProjectListResponse.Device.class);
        sensor.setDplist(null);
        SecurityDetailsActivity detail = Robolectric.buildActivity(SecurityDetailsActivity.class,
                new Intent(MyApplication.context, SecurityDetailsActivity.class).putExtra("Device", sensor)).setup().get();
        assertEquals(sensor.getName(), ((TextView) detail.findViewById(R.id.device_name)).getText().toString());
    }

    /** Picking the movie scene opens the AV control with the device and that scene. */
    @Test
    public void cinemaSceneSelect() throws Exception {
        ProjectListResponse.Device cinema = MrdqlgTest.device(600);
        CinemaSelectSceneActivity select = MrdqlgTest.open(CinemaSelectSceneActivity.class, cinema);
        select.findViewById(R.id.dian_ying_parent).performClick();
        YingYinZhongKongDetailsActivity control = Hosts.next(select, YingYinZhongKongDetailsActivity.class);
        // Extra 2 marks the movie scene. The default of -1 would show up if the extra were
        // missing.
        assertEquals(2, control.getIntent().getIntExtra("SceneValue", -1));
        assertEquals(cinema.getInnerid(), ((ProjectListResponse.Device) control.getIntent().getSerializableExtra("Device")).getInnerid());
    }

    /** From the lock's dashboard row, its temporary password (from its serial) goes into an SMS. */
    @Test
    public void lockSharesItsTemporaryPasswordBySms() throws Exception {
        LockDetailsActivity lock = MrdqlgTest.open(LockDetailsActivity.class, MrdqlgTest.device(801));
        // The lock's dashboard row shows "80%" from the demo data before it is clicked.
        assertEquals("80%", ((TextView) lock.findViewById(R.id.param)).getText().toString());
        lock.findViewById(R.id.power).performClick();
        SendLockPasswordDialog share = Hosts.next(lock, SendLockPasswordDialog.class);
        share.findViewById(R.id.send_sms).performClick();
        // The SMS is an ACTION_VIEW intent carrying the text in "sms_body". The text ends with a
        // full-width colon and the temporary password.
        Intent sms = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").endsWith("：1972985453"));
    }

    /** A sensor's reading that has no description is listed by its name. */
    @Test
    public void sensorListsAReadingWithoutDescriptionByItsName() throws Exception {
        ProjectListResponse.Device sensor = MrdqlgTest.device(460);
        Gson gson = new Gson();
        // The first data point is rebuilt from JSON without "desc", so the sensor holds a reading
        // with no description.
        JsonObject point = gson.toJsonTree(sensor.getDplist().get(0)).getAsJsonObject();
        point.remove("desc");
        sensor.getDplist().set(0, gson.fromJson(point, ProjectListResponse.DPBean.class));
        SensorDetailsActivity detail = MrdqlgTest.open(SensorDetailsActivity.class, sensor);
        // Without a description, the reading is labelled with the point's name, "pressure",
        // followed by its value.
        assertTrue(((TextView) detail.findViewById(R.id.param)).getText().toString().startsWith("pressure: "));
    }
}
