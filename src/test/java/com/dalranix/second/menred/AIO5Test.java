package com.dalranix.second.menred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.DatePicker;


import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.custom.AIO5PolygonSettingView2;
import com.dalranix.second.menred.dialog.SelectHeatPumpModeDialog;
import com.dalranix.second.menred.dialog.SelectTimeBlackDialog;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.ui.activity.AIO5ChuShiDetailsActivity;
import com.dalranix.second.menred.ui.activity.AIO5ListActivity;
import com.dalranix.second.menred.ui.activity.AIO5MrdqlgRoomDetailsActivity;
import com.dalranix.second.menred.ui.activity.AIO5SetTempDialog;
import com.dalranix.second.menred.ui.activity.HeatPumpAIO5DetailsActivity;
import com.dalranix.second.menred.ui.activity.MrdqlgAIO5KongTiaoActivity;
import com.dalranix.second.menred.ui.activity.MrdqlgAIO5KongTiaoMoreActivity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.server.RestStandIn;

/**
 * The all-in-one climate unit (AIO5) and its room unit, dehumidifier and heat-pump modules,
 * opened with the extras the dashboard passes; the host stand-in answers the data-point writes.
 */
@RunWith(RobolectricTestRunner.class)
public class AIO5Test {
    /**
     * Replaced before every test; tests use its host part for data-point values and its rest part
     * for stored history.
     */
    private Hosts hosts;

    /**
     * Runs before each test, so every screen opens inside the demo project with a fresh set of
     * hosts.
     */
    @Before
    public void setUp() throws Exception {
        hosts = Hosts.start();
        hosts.enterDemoProject();
    }

    @After
    public void tearDown() throws Exception {
        // Stops the hosts after every test, including failed ones, so the next test's start does
        // not run into running ones.
        hosts.stop();
    }

    /** Taps the row of the list shown in the latest dialog. */
    static void pickInDialog(int row) {
        // Expects the latest dialog to hold a RecyclerView with this id; without one, the list is
        // null and the measure call throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.ContentRecyclerView);
        // A RecyclerView creates no child views until it is measured and laid out; a 1080×1920
        // pass gives it room for its rows. The row index is the visible child, which matches the
        // adapter position because the list has not scrolled.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(row).performClick();
    }

    /**
     * Waits for an exact match between the host value and the expected one. The halves the tests
     * use, such as 16.5, are exact in binary, so the equality test can pass. A value the host does
     * not hold yet (null) counts as not reached.
     */
    private void waitForHost(ProjectListResponse.Device device, int dpid, double value) throws InterruptedException {
        Hosts.waitUntil("dp " + dpid + " = " + value, () -> {
            Double now = hosts.host.value(device.getDeviceid(), dpid);
            return now != null && now == value;
        });
    }

    /** Power on, cooling picked in the mode list, then 16.5 ℃ set in the temperature dialog. */
    @Test
    public void mainUnitPowerModeAndSetTemperature() throws Exception {
        // The same id serves as the parent unit in every test in this class.
        ProjectListResponse.Device unit = MrdqlgTest.device(227);
        MrdqlgAIO5KongTiaoActivity screen = MrdqlgTest.open(MrdqlgAIO5KongTiaoActivity.class, unit);
        screen.findViewById(R.id.powerImage_rl).performClick();
        // Tapping power writes data point 1 = 1; the host wait comes before the screen wait, so a
        // failure tells which side lagged.
        waitForHost(unit, 1, 1);
        TextView power = screen.findViewById(R.id.powerText);
        Hosts.waitUntil("on shown", () -> "开".equals(power.getText().toString()));
        screen.findViewById(R.id.modeImage_rl).performClick();
        // Row 1 of the mode list is the entry that writes data point 2 = 1, which the screen shows
        // as cooling.
        pickInDialog(1);
        waitForHost(unit, 2, 1);
        TextView mode = screen.findViewById(R.id.mode_center);
        Hosts.waitUntil("cooling shown", () -> "制冷".equals(mode.getText().toString()));

        screen.findViewById(R.id.setting_temp_ll).performClick();
        // The temperature dialog is an activity; Robolectric only records its intent, so the test
        // builds it from that intent and taps inside it.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        AIO5SetTempDialog dialog = Robolectric.buildActivity(AIO5SetTempDialog.class, intent).setup().get();
        // One increase step from the unit's stored cooling value leads to 16.5 on data point 7;
        // the screen then shows the whole part and the fraction in separate views, "16" and ".5".
        dialog.findViewById(R.id.temperatureIncreaseImage_cold).performClick();
        dialog.findViewById(R.id.text_make_sure).performClick();
        waitForHost(unit, 7, 16.5);
        TextView whole = screen.findViewById(R.id.setTemp_tv);
        TextView part = screen.findViewById(R.id.temp_float_part);
        Hosts.waitUntil("16.5 shown", () -> "16".equals(whole.getText().toString()) && ".5".equals(part.getText().toString()));

        screen.findViewById(R.id.fengsuImage_rl).performClick();
        // Row 2 of the speed list writes data point 3 = 3, which the polygon view shows with the
        // third speed icon.
        pickInDialog(2);
        waitForHost(unit, 3, 3);
        AIO5PolygonSettingView2 polygon = screen.findViewById(R.id.polygonSettingView);
        Hosts.waitUntil("high speed shown", () -> polygon.getFengSpeedIcon() == R.mipmap.mrdqlg_speed3);
    }

    /** The unit lists its modules; a module's row opens its screen, "more" shows the running values. */
    @Test
    public void unitOpensItsModulesAndRunningValues() throws Exception {
        ProjectListResponse.Device unit = MrdqlgTest.device(227);
        MrdqlgAIO5KongTiaoActivity screen = MrdqlgTest.open(MrdqlgAIO5KongTiaoActivity.class, unit);
        RecyclerView modules = screen.findViewById(R.id.devices_RV);
        modules.measure(1080, 1920);
        modules.layout(0, 0, 1080, 1920);
        // Expected count: every project device whose parent id is this unit's id.
        long count = MyApplication.getInstances().getProject().getAllDevice().stream()
                .filter(d -> d.getParentid() == unit.getDeviceid()).count();
        assertEquals(count, modules.getAdapter().getItemCount());
        ProjectListResponse.Device dehumi = MrdqlgTest.device(229);
        // Finds the module's row: its label is either room name plus device name, or the device
        // name alone. If no row matches, the loop runs past the last child and getChildAt returns
        // null, which ends in a NullPointerException.
        int row = 0;
        while (!(dehumi.getRoomname() + dehumi.getName()).equals(((TextView) modules.getChildAt(row).findViewById(R.id.room_name)).getText().toString())
                && !dehumi.getName().equals(((TextView) modules.getChildAt(row).findViewById(R.id.room_name)).getText().toString())) {
            row++;
        }
        modules.getChildAt(row).findViewById(R.id.chilePanelParent).performClick();
        // The module row starts its screen for a result, so the intent comes from the for-result
        // record.
        Intent opened = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(AIO5ChuShiDetailsActivity.class.getName(), opened.getComponent().getClassName());

        screen.findViewById(R.id.image_more_parent).performClick();
        // The "more" tap starts the running-values screen, which is taken here as an activity to
        // read its rows.
        MrdqlgAIO5KongTiaoMoreActivity more = Hosts.next(screen, MrdqlgAIO5KongTiaoMoreActivity.class);
        LinearLayout rows = more.findViewById(R.id.param_list);
        List<String> shown = new ArrayList<>();
        // Each row is turned into "name=value" so the whole screen can be checked as plain text.
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(((TextView) rows.getChildAt(i).findViewById(R.id.name_text)).getText() + "="
                    + ((TextView) rows.getChildAt(i).findViewById(R.id.value_text)).getText());
        }
        // a value with a unit is formatted with it, an enumerated one shows its name
        assertEquals(Arrays.asList("昨日能耗=0.0kWh", "今日能耗=0.0kWh"), shown.subList(0, 2));
        // Checked with contains rather than by position, so only the presence of the mode row is
        // fixed.
        assertTrue(shown.contains("模式=通风"));
    }

    /** Writes a data point as the app does and waits until the project holds the host's answer. */
    private void write(ProjectListResponse.Device device, int dpid, int value) throws InterruptedException {
        // The message is built by hand in the same devdpmsg form the app sends; the value goes in
        // as a JSON integer.
        MQClient.getInstance().sendMessage("{\"devdpmsg\":{\"devid\":" + device.getDeviceid() + ",\"dpid\":" + dpid + ",\"data\":" + value + "}}");
        // Waits on the app's own project copy rather than the host, so screens opened afterwards
        // see the value. The stored data is compared through its string parsed as a double, so
        // both 1 and 1.0 match.
        Hosts.waitUntil("dp " + dpid + " in the project", () -> MyApplication.getInstances().getProject()
                .getDeviceById(device.getDeviceid()).getDpDataByDpID(dpid) != null
                && Double.parseDouble(MyApplication.getInstances().getProject().getDeviceById(device.getDeviceid())
                .getDpDataByDpID(dpid).toString()) == value);
    }

    /** The room unit shows the city's weather and its humidity, and steps its set temperature. */
    @Test
    public void roomUnitWeatherHumidityAndSetTemperature() throws Exception {
        ProjectListResponse.Device unit = MrdqlgTest.device(227);
        // The unit is powered on, and data point 2 = 1 puts it in the mode the first test shows as
        // cooling, before the room screen opens.
        write(unit, 1, 1);
        write(unit, 2, 1);
        ProjectListResponse.Device room = MrdqlgTest.device(228);
        // The room's data point 4 is set on the host to 48 before the screen opens; the screen
        // shows it as "48%".
        hosts.host.set(room.getDeviceid(), 4, 48);
        AIO5MrdqlgRoomDetailsActivity screen = MrdqlgTest.open(AIO5MrdqlgRoomDetailsActivity.class, room);
        TextView humidity = screen.findViewById(R.id.nsrhumidity_value);
        Hosts.waitUntil("the room's humidity", () -> "48%".equals(humidity.getText().toString()));
        TextView outside = screen.findViewById(R.id.wd_value_tv);
        Hosts.waitUntil("the weather", () -> "26".equals(outside.getText().toString()));
        // These three values are asserted without waiting, which relies on them arriving together
        // with the outdoor temperature waited for above.
        assertEquals("55", ((TextView) screen.findViewById(R.id.sd_value_tv)).getText().toString());
        assertEquals("良", ((TextView) screen.findViewById(R.id.air_quality_tv)).getText().toString());
        assertEquals("27.5", ((TextView) screen.findViewById(R.id.sl_value_tv)).getText().toString());

        // One cold increase step writes 16.5 to the room's data point 2. Once the host holds it,
        // the screen is asserted directly, with no further wait.
        screen.findViewById(R.id.bigger_temperature_image_cold).performClick();
        waitForHost(room, 2, 16.5);
        TextView whole = screen.findViewById(R.id.setTemp_tv);
        TextView part = screen.findViewById(R.id.setTemp_float_part);
        assertEquals("16", whole.getText().toString());
        assertEquals(".5", part.getText().toString());
    }

    /** The dehumidifier module of a unit that is on (no warning): power, mode, and its day report drawn from the stored history. */
    @Test
    public void dehumidifierPowerModeAndReport() throws Exception {
        ProjectListResponse.Device unit = MrdqlgTest.device(227);
        // Powering the unit on first keeps the module's warning hidden; the refusal test leaves it
        // off to show the warning.
        write(unit, 1, 1);
        ProjectListResponse.Device dehumi = MrdqlgTest.device(229);
        LocalDate today = LocalDate.now();
        // Two hourly rows for today. The sixth value is read as room temperature and the second as
        // outdoor temperature, so 08:00 gives 21 and 12 and 09:00 gives 23 and -99; the expected
        // lines are therefore [21, 23] and [12, 0].
        hosts.rest.climate.record(RestStandIn.DEMO_PROJECT_ID, dehumi.getDeviceid(), today, "08:00", 50, 12, 0, 0, 0, 21);
        hosts.rest.climate.record(RestStandIn.DEMO_PROJECT_ID, dehumi.getDeviceid(), today, "09:00", 48, -99, 0, 0, 0, 23);
        AIO5ChuShiDetailsActivity screen = MrdqlgTest.open(AIO5ChuShiDetailsActivity.class, dehumi);
        assertFalse(screen.findViewById(R.id.warn_parent_state_tv).isShown());
        LineChart chart = screen.findViewById(R.id.lineChart);
        // The report loads after the screen opens, so the chart is read only once data is set.
        Hosts.waitUntil("the report", () -> chart.getData() != null);
        List<ILineDataSet> lines = chart.getData().getDataSets();
        // the room temperature (index 5), then the outdoor one (index 1, -99 drawn as 0)
        assertEquals(Arrays.asList(21f, 23f), ys(lines.get(0)));
        assertEquals(Arrays.asList(12f, 0f), ys(lines.get(1)));
        // The x axis labels point 1 with the time of the second row.
        assertEquals("09:00", chart.getXAxis().getValueFormatter().getAxisLabel(1, chart.getXAxis()));

        screen.findViewById(R.id.open_parent).performClick();
        waitForHost(dehumi, 1, 1);
        screen.findViewById(R.id.mode_rl).performClick();
        // Row 1 of the module's mode list writes data point 2 = 1, which the screen shows as
        // dehumidify.
        pickInDialog(1);
        waitForHost(dehumi, 2, 1);
        TextView mode = screen.findViewById(R.id.mode_value_tv);
        Hosts.waitUntil("dehumidify shown", () -> "除湿".equals(mode.getText().toString()));
    }

    /**
     * Casts to LineDataSet to reach its entries, so a data set of another kind would throw
     * ClassCastException; the values come back in entry order.
     */
    static List<Float> ys(ILineDataSet set) {
        List<Float> ys = new ArrayList<>();
        for (Entry e : ((LineDataSet) set).getEntries()) {
            ys.add(e.getY());
        }
        return ys;
    }

    /** The heat-pump module of a unit that is on (no warning) shows its power from the host; heating is picked in its mode dialog. */
    @Test
    public void heatPumpPowerAndMode() throws Exception {
        ProjectListResponse.Device unit = MrdqlgTest.device(227);
        write(unit, 1, 1);
        ProjectListResponse.Device pump = MrdqlgTest.device(230);
        // The pump's power is set on the host before the screen opens, so the open icon must come
        // from the host's value.
        hosts.host.set(pump.getDeviceid(), 1, 1);
        HeatPumpAIO5DetailsActivity screen = MrdqlgTest.open(HeatPumpAIO5DetailsActivity.class, pump);
        assertFalse(screen.findViewById(R.id.warn_parent_state_tv).isShown());
        ImageView power = screen.findViewById(R.id.image_kai_guan);
        Hosts.waitUntil("on shown", () -> shadowOf(power.getDrawable()).getCreatedFromResId() == R.mipmap.mrdqlg_all_open_2);
        screen.findViewById(R.id.SetMoShi).performClick();
        // This mode dialog is its own activity rather than a Dialog, so its list is taken from
        // that activity and laid out here instead of through pickInDialog.
        SelectHeatPumpModeDialog dialog = Hosts.next(screen, SelectHeatPumpModeDialog.class);
        RecyclerView list = dialog.findViewById(R.id.ContentRecyclerView);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // Row 1 of the pump's mode list writes data point 2 = 2, which the screen shows as
        // heating.
        list.getChildAt(1).performClick();
        waitForHost(pump, 2, 2);
        TextView mode = screen.findViewById(R.id.mode_value_tv);
        Hosts.waitUntil("heating shown", () -> "制热".equals(mode.getText().toString()));
    }

    /** The week tab draws a row per day (the day's mean); a day picked in the date dialog draws that day. */
    @Test
    public void dehumidifierWeekAndPickedDayReports() throws Exception {
        ProjectListResponse.Device dehumi = MrdqlgTest.device(229);
        LocalDate today = LocalDate.now();
        // History exists only two days back, so today's day view is empty and the week and
        // picked-day views can be told apart.
        LocalDate before = today.minusDays(2);
        hosts.rest.climate.record(RestStandIn.DEMO_PROJECT_ID, dehumi.getDeviceid(), before, "10:00", 50, 10, 0, 0, 0, 20);
        hosts.rest.climate.record(RestStandIn.DEMO_PROJECT_ID, dehumi.getDeviceid(), before, "11:00", 50, 14, 0, 0, 0, 24);
        AIO5ChuShiDetailsActivity screen = MrdqlgTest.open(AIO5ChuShiDetailsActivity.class, dehumi);
        LineChart chart = screen.findViewById(R.id.lineChart);
        screen.findViewById(R.id.WeekParent).performClick();
        // Waits for seven points, not just for data, because the chart can still hold the day
        // report at first.
        Hosts.waitUntil("the week", () -> chart.getData() != null && ys(chart.getData().getDataSets().get(0)).size() == 7);
        // seven days up to today: no rows gives -99, drawn as 0
        assertEquals(Arrays.asList(0f, 0f, 0f, 0f, 22f, 0f, 0f), ys(chart.getData().getDataSets().get(0)));

        screen.findViewById(R.id.DayParent).performClick();
        screen.findViewById(R.id.SelectTime).performClick();
        // The date dialog is started for a result; it is built from that intent. DatePicker months
        // start at 0, hence the minus one.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        SelectTimeBlackDialog dialog = Robolectric.buildActivity(SelectTimeBlackDialog.class, pick).setup().get();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(before.getYear(), before.getMonthValue() - 1, before.getDayOfMonth());
        dialog.findViewById(R.id.text_make_sure).performClick();
        // Robolectric does not return the dialog's result by itself, so the screen receives it
        // here with RESULT_OK.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        assertEquals(before.toString(), ((TextView) screen.findViewById(R.id.SelectTime)).getText().toString());
        // The picked day has two rows, 10:00 and 11:00, so the chart shows two points with their
        // raw values, 20 and 24.
        Hosts.waitUntil("the picked day", () -> ys(chart.getData().getDataSets().get(0)).size() == 2);
        assertEquals(Arrays.asList(20f, 24f), ys(chart.getData().getDataSets().get(0)));
    }

    /** While the unit is off its modules show the warning and send nothing. */
    @Test
    public void modulesRefuseWhileTheUnitIsOff() throws Exception {
        ProjectListResponse.Device unit = MrdqlgTest.device(227);
        ProjectListResponse.Device dehumi = MrdqlgTest.device(229);
        // Nothing writes the unit's power here, so it stays off and the module must show the
        // warning.
        AIO5ChuShiDetailsActivity screen = MrdqlgTest.open(AIO5ChuShiDetailsActivity.class, dehumi);
        assertTrue(screen.findViewById(R.id.warn_parent_state_tv).isShown());
        screen.findViewById(R.id.open_parent).performClick();
        screen.findViewById(R.id.mode_rl).performClick();
        // a later write from the same client reaches the host after any the taps had sent
        write(unit, 3, 2);
        // With a delta of 0 the Double is unboxed, so these data points must be on the host, still
        // at 0; a null would throw.
        assertEquals(0, hosts.host.value(dehumi.getDeviceid(), 1), 0);
        assertEquals(0, hosts.host.value(dehumi.getDeviceid(), 2), 0);
    }

    /** In the unit's ventilation mode the room unit refuses a new set temperature and says why. */
    @Test
    public void roomUnitRefusesSetTemperatureInVentilation() throws Exception {
        ProjectListResponse.Device unit = MrdqlgTest.device(227);
        // Only power is written; the mode keeps the project's value, which the running-values test
        // shows as ventilation.
        write(unit, 1, 1);
        ProjectListResponse.Device room = MrdqlgTest.device(228);
        AIO5MrdqlgRoomDetailsActivity screen = MrdqlgTest.open(AIO5MrdqlgRoomDetailsActivity.class, room);
        screen.findViewById(R.id.bigger_temperature_image_cold).performClick();
        // The refusal is the latest dialog, an AlertDialog whose message is the string for a mode
        // that allows no temperature change.
        AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.theModeTempAvailableChange), shadowOf(refusal).getMessage().toString());
        // Waits 1.5 s past the tap, so that any write held back after the tap would already have
        // been sent before the check.
        long due = System.currentTimeMillis() + 1500;
        Hosts.waitUntil("the time a delayed write would go", () -> System.currentTimeMillis() > due);
        write(unit, 3, 2);
        // 16 is the room's set temperature left unchanged; the unit write just before it orders
        // any earlier write ahead of the check.
        assertEquals(16, hosts.host.value(room.getDeviceid(), 2), 0);
    }

    /** The temperature dialog keeps the value within the data point's range. */
    @Test
    public void setTemperatureDialogStopsAtTheMaximum() throws Exception {
        ProjectListResponse.Device unit = MrdqlgTest.device(227);
        ProjectListResponse.DPBean cooling = unit.getDpBeanByDpName("mixsettemp_c");
        // Putting the stored cooling value at 30 makes one increase step try to go past the range.
        cooling.setData(30);
        Intent intent = new Intent(MyApplication.context, AIO5SetTempDialog.class);
        intent.putExtra("Temp_Dp_Param_TAG", cooling);
        intent.putExtra("Device_Id_TAG", unit.getDeviceid());
        // False selects the cooling side, whose increase control is tapped below.
        intent.putExtra("IS_Warm_Mode_TAG", false);
        AIO5SetTempDialog dialog = Robolectric.buildActivity(AIO5SetTempDialog.class, intent).setup().get();
        dialog.findViewById(R.id.temperatureIncreaseImage_cold).performClick();
        // At the maximum, the increase leaves the value at 30.0 and shows it with one decimal.
        assertEquals("30.0℃", ((TextView) dialog.findViewById(R.id.temp_value)).getText().toString());
        dialog.findViewById(R.id.text_make_sure).performClick();
        // Confirming still writes the capped value, 30, to data point 7.
        waitForHost(unit, 7, 30);
    }

    /** The list shows each unit with its modules and opens the unit's screen. */
    @Test
    public void listOpensTheUnit() throws Exception {
        ProjectListResponse.Device unit = MrdqlgTest.device(227);
        Intent intent = new Intent(MyApplication.context, AIO5ListActivity.class);
        // The list takes its units as a serializable ArrayList extra; a single unit should give
        // one row.
        intent.putExtra(AIO5ListActivity.Parent_Device_Param_TAG, new ArrayList<>(Collections.singletonList(unit)));
        AIO5ListActivity list = Robolectric.buildActivity(AIO5ListActivity.class, intent).setup().get();
        ListView rows = list.findViewById(R.id.aio5_list_view);
        Hosts.waitUntil("the list", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        long modules = MyApplication.getInstances().getProject().getAllDevice().stream()
                .filter(d -> d.getParentid() == unit.getDeviceid()).count();
        // The row shows the module count as text; it is compared with the project's count of
        // devices whose parent is the unit.
        assertEquals(String.valueOf(modules), ((TextView) rows.getChildAt(0).findViewById(R.id.numb_device_value)).getText().toString());
        // A click on row 0 must start the unit's screen, with the unit's id in the DeviceID extra.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(MrdqlgAIO5KongTiaoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(unit.getDeviceid(), opened.getIntExtra("DeviceID", -1));
    }
}
