package com.dalranix.second.menred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.dialog.SelectHeatPumpModeDialog;
import com.dalranix.second.menred.dialog.SelectHeatingModeDialog;
import com.dalranix.second.menred.dialog.SelectTimeDialog;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.ui.activity.AirBoxDetailsActivity;
import com.dalranix.second.menred.ui.activity.ChuShiDetailsActivity;
import com.dalranix.second.menred.ui.activity.DiNuanDetailsActivity;
import com.dalranix.second.menred.ui.activity.HeatPumpDetailsActivity;
import com.dalranix.second.menred.ui.activity.KongTiaoDetailsActivity;
import com.dalranix.second.menred.ui.activity.XinFengDetailsActivity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.server.RestStandIn;

/**
 * The per-type climate screens (no caller in the app), opened with the extras their siblings
 * get: power and mode go through MQClient to the host stand-in, and the host's answer shows on
 * the screen when it resumes.
 */
@RunWith(RobolectricTestRunner.class)
public class ClimateScreensTest {
    private Hosts hosts;
    /** the screens opened, destroyed after each test so that they leave the event bus */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.start();
        hosts.enterDemoProject();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        hosts.stop();
    }

    private double hostValue(ProjectListResponse.Device device, String tag) {
        Double value = hosts.host.value(device.getDeviceid(), device.getDpIDByDpName(tag));
        return value == null ? Double.NaN : value;
    }

    /**
     * Opens the screen as MrdqlgTest.opened does, keeping its controller: these screens show a
     * device's values as the host answers their queries, which they send each time they resume.
     */
    private <T extends Activity> ActivityController<T> open(Class<T> screen, ProjectListResponse.Device device) throws Exception {
        ActivityController<T> controller = MrdqlgTest.opened(screen, device);
        opened.add(controller);
        return controller;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the row of a list dialog that shows the given text. */
    private static void pick(Dialog dialog, String row) {
        pick(dialog.findViewById(R.id.ContentRecyclerView), row);
    }

    /** Taps the row of a list (a RecyclerView or a plain list of rows) that shows the given text. */
    private static void pick(View rows, String row) {
        android.view.ViewGroup list = (android.view.ViewGroup) rows;
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            for (TextView t : DeviceScreensTest.find(list.getChildAt(i), TextView.class)) {
                if (row.equals(t.getText().toString())) {
                    list.getChildAt(i).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no row " + row);
    }

    /** The air conditioner: power toggles on the host, a picked mode reaches it and shows. */
    @Test
    public void airConditionerPowerAndMode() throws Exception {
        ProjectListResponse.Device ac = MrdqlgTest.device(104);
        double power = hostValue(ac, "power");
        ActivityController<KongTiaoDetailsActivity> controller = open(KongTiaoDetailsActivity.class, ac);
        KongTiaoDetailsActivity screen = controller.get();
        Hosts.waitUntil("the current mode", () -> "制冷".equals(text(screen, R.id.text_mode)));
        screen.findViewById(R.id.open_parent).performClick();
        Hosts.waitUntil("the host's new power state", () -> hostValue(ac, "power") == 1 - power);
        screen.findViewById(R.id.SetMoShi).performClick();
        pick(ShadowDialog.getLatestDialog(), "制热");
        Hosts.waitUntil("the host's new mode", () -> hostValue(ac, "mode") == 2);
        controller.pause().resume();
        Hosts.waitUntil("the new mode on the screen", () -> "制热".equals(text(screen, R.id.text_mode)));
    }

    /** The air conditioner's report draws the rows stored for the day shown: today's, then yesterday's. */
    @Test
    public void airConditionerReportOfTheDayPicked() throws Exception {
        ProjectListResponse.Device ac = MrdqlgTest.device(104);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // set temperature, indoor, outdoor, power, humidity
        hosts.rest.climate.record(RestStandIn.DEMO_PROJECT_ID, ac.getDeviceid(), LocalDate.now(), "08:00", 24, 27, 31, 1, 60);
        hosts.rest.climate.record(RestStandIn.DEMO_PROJECT_ID, ac.getDeviceid(), LocalDate.now(), "09:00", 24, 25, 32, 1, 55);
        hosts.rest.climate.record(RestStandIn.DEMO_PROJECT_ID, ac.getDeviceid(), yesterday, "08:00", 26, 22, 18, 1, 70);
        hosts.rest.climate.record(RestStandIn.DEMO_PROJECT_ID, ac.getDeviceid(), yesterday, "09:00", 26, 23, 19, 1, 65);
        KongTiaoDetailsActivity screen = open(KongTiaoDetailsActivity.class, ac).get();
        LineChart chart = screen.findViewById(R.id.lineChart);
        Hosts.waitUntil("today's report", () -> chart.getData() != null);
        assertEquals(List.of(27f, 25f), AIO5Test.ys(chart.getData().getDataSets().get(0)));
        assertEquals(List.of(31f, 32f), AIO5Test.ys(chart.getData().getDataSets().get(1)));

        screen.findViewById(R.id.SelectTime).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        SelectTimeDialog dialog = Robolectric.buildActivity(SelectTimeDialog.class, pick).setup().get();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        dialog.findViewById(R.id.TextMakeSure).performClick();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        Hosts.waitUntil("yesterday's report", () -> chart.getData() != null);
        assertEquals(List.of(22f, 23f), AIO5Test.ys(chart.getData().getDataSets().get(0)));
        assertEquals(List.of(18f, 19f), AIO5Test.ys(chart.getData().getDataSets().get(1)));
    }

    /** The fresh-air unit: power toggles on the host, a picked mode reaches it and shows. */
    @Test
    public void freshAirPowerAndMode() throws Exception {
        ProjectListResponse.Device unit = MrdqlgTest.device(76);
        double power = hostValue(unit, "power");
        ActivityController<XinFengDetailsActivity> controller = open(XinFengDetailsActivity.class, unit);
        XinFengDetailsActivity screen = controller.get();
        screen.findViewById(R.id.open_parent).performClick();
        Hosts.waitUntil("the host's new power state", () -> hostValue(unit, "power") == 1 - power);
        screen.findViewById(R.id.SetMoShi).performClick();
        pick(ShadowDialog.getLatestDialog(), "通风");
        Hosts.waitUntil("the host's new mode", () -> hostValue(unit, "mode") == 2);
        controller.pause().resume();
        Hosts.waitUntil("the new mode on the screen", () -> "通风".equals(text(screen, R.id.text_mode)));
    }

    /** A fresh-air unit with filters A and C only: the filter row counts the days of the sooner one. */
    @Test
    public void freshAirFilterRowLeavesOutAMissingFilter() throws Exception {
        ProjectListResponse.Device unit = MrdqlgTest.device(76);
        List<Integer> filterB = List.of(unit.getDpIDByDpName("filterBused"), unit.getDpIDByDpName("filterBcycle"));
        unit.getDplist().removeIf(dp -> filterB.contains(dp.getDpid()));
        String[] tags = {"filterAused", "filterAcycle", "filterCused", "filterCcycle"};
        int[] values = {100, 1000, 200, 3000};
        for (int i = 0; i < tags.length; i++) {
            unit.getDpBeanByDpID(unit.getDpIDByDpName(tags[i])).setData(values[i]);
        }
        assertEquals("滤网(剩余900天)", text(open(XinFengDetailsActivity.class, unit).get(), R.id.text_accessories));
    }

    /** The floor heating: power toggles on the host; its mode dialog gets the device and sends the mode. */
    @Test
    public void floorHeatingPowerAndMode() throws Exception {
        ProjectListResponse.Device heating = MrdqlgTest.device(102);
        double power = hostValue(heating, "power");
        ActivityController<DiNuanDetailsActivity> controller = open(DiNuanDetailsActivity.class, heating);
        DiNuanDetailsActivity screen = controller.get();
        screen.findViewById(R.id.open_parent).performClick();
        Hosts.waitUntil("the host's new power state", () -> hostValue(heating, "power") == 1 - power);
        screen.findViewById(R.id.SetMoShi).performClick();
        SelectHeatingModeDialog dialog = Hosts.next(screen, SelectHeatingModeDialog.class);
        pick(dialog.findViewById(R.id.options), "节能");
        Hosts.waitUntil("the host's new mode", () -> hostValue(heating, "mode") == 1);
        controller.pause().resume();
        Hosts.waitUntil("the new mode on the screen", () -> "节能".equals(text(screen, R.id.text_mode)));
    }

    /** The floor heating's report marks the hours it was off with bands as high as its lines. */
    @Test
    public void floorHeatingReportMarksTheHoursOff() throws Exception {
        ProjectListResponse.Device heating = MrdqlgTest.device(102);
        // set temperature, indoor, outdoor, power, humidity
        hosts.rest.climate.record(RestStandIn.DEMO_PROJECT_ID, heating.getDeviceid(), LocalDate.now(), "08:00", 24, 27, 31, 1, 60);
        hosts.rest.climate.record(RestStandIn.DEMO_PROJECT_ID, heating.getDeviceid(), LocalDate.now(), "09:00", 24, 25, 32, 0, 55);
        LineChart chart = open(DiNuanDetailsActivity.class, heating).get().findViewById(R.id.lineChart);
        Hosts.waitUntil("the report", () -> chart.getData() != null);
        List<ILineDataSet> sets = chart.getData().getDataSets();
        float highest = 0;
        for (ILineDataSet set : sets.subList(0, sets.size() - 1)) {
            highest = Math.max(highest, Collections.max(AIO5Test.ys(set)));
        }
        assertTrue(highest >= 32);
        assertEquals(List.of(highest, highest), AIO5Test.ys(sets.get(sets.size() - 1)));
    }

    /** The dehumidifier (no mode control on this screen): power and the humidity set point. */
    @Test
    public void dehumidifierPowerAndHumidity() throws Exception {
        ProjectListResponse.Device dryer = MrdqlgTest.device(167);
        double power = hostValue(dryer, "power");
        double humidity = hostValue(dryer, "sethumi");
        ActivityController<ChuShiDetailsActivity> controller = open(ChuShiDetailsActivity.class, dryer);
        ChuShiDetailsActivity screen = controller.get();
        Hosts.waitUntil("the set humidity", () -> String.valueOf(humidity).equals(text(screen, R.id.wendu)));
        screen.findViewById(R.id.open_parent).performClick();
        Hosts.waitUntil("the host's new power state", () -> hostValue(dryer, "power") == 1 - power);
        screen.findViewById(R.id.wen_du_jia).performClick();
        Hosts.waitUntil("the host's new humidity", () -> hostValue(dryer, "sethumi") == humidity + 1);
        controller.pause().resume();
        Hosts.waitUntil("the new humidity on the screen", () -> String.valueOf(humidity + 1).equals(text(screen, R.id.wendu)));
    }

    /** The air box has no power or mode: it shows the sensor's readings, and its refresh fetches new ones. */
    @Test
    public void airBoxShowsAndRefreshesReadings() throws Exception {
        ProjectListResponse.Device box = MrdqlgTest.device(103);
        int temp = box.getDpIDByDpName("snrtemp");
        hosts.host.set(box.getDeviceid(), temp, 23);
        AirBoxDetailsActivity screen = open(AirBoxDetailsActivity.class, box).get();
        Hosts.waitUntil("the temperature", () -> "23".equals(text(screen, R.id.param)));
        hosts.host.set(box.getDeviceid(), temp, 27);
        screen.findViewById(R.id.open_parent).performClick();
        Hosts.waitUntil("the refreshed temperature", () -> "27".equals(text(screen, R.id.param)));
    }

    /** The heat pump: power toggles on the host, its mode dialog sends the picked mode, which shows. */
    @Test
    public void heatPumpPowerAndMode() throws Exception {
        // as a stand-alone pump: the screen leaves a module of an all-in-one unit (the demo's) read-only
        JsonObject json = new Gson().toJsonTree(MrdqlgTest.device(230)).getAsJsonObject();
        json.addProperty("parentid", 0);
        ProjectListResponse.Device pump = new Gson().fromJson(json, ProjectListResponse.Device.class);
        double power = hostValue(pump, "power");
        ActivityController<HeatPumpDetailsActivity> controller = open(HeatPumpDetailsActivity.class, pump);
        HeatPumpDetailsActivity screen = controller.get();
        Hosts.waitUntil("the current mode", () -> !text(screen, R.id.text_mode).isEmpty());
        screen.findViewById(R.id.image_kai_guan).performClick();
        Hosts.waitUntil("the host's new power state", () -> hostValue(pump, "power") == 1 - power);
        String mode = hostValue(pump, "acmode") == 1 ? "制热" : "制冷";
        screen.findViewById(R.id.SetMoShi).performClick();
        SelectHeatPumpModeDialog dialog = Hosts.next(screen, SelectHeatPumpModeDialog.class);
        pick(dialog.findViewById(R.id.ContentRecyclerView), mode);
        Hosts.waitUntil("the host's new mode", () -> hostValue(pump, "acmode") == ("制热".equals(mode) ? 2 : 1));
        controller.pause().resume();
        Hosts.waitUntil("the new mode on the screen", () -> mode.equals(text(screen, R.id.text_mode)));
    }
}
