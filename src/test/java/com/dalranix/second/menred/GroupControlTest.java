package com.dalranix.second.menred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.dialog.AddDPDialog;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.my.groupcontrol.EditGroupControlActivity;
import com.dalranix.second.menred.my.groupcontrol.GroupControlDevicesActivity;
import com.wx.wheelview.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Group control of multi-split indoor units (protocol 337), until the Me tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class GroupControlTest {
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

    private static int unit() {
        // Reads the first protocol 337 device of the loaded project each time, so it always
        // reflects the current project.
        return MyApplication.getInstances().getProject().getDevicesByProtocolId(337).get(0).getDeviceid();
    }

    /**
     * The RecyclerView gets no layout pass in these tests. Measuring and laying it out at
     * 1080×1920 creates the child rows that getChildAt needs.
     */
    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The units are picked, the set temperature changed to 24 ℃ and sent: the unit takes it. */
    @Test
    public void pickedUnitsTakeOneCommand() throws Exception {
        GroupControlDevicesActivity pick = Robolectric.buildActivity(GroupControlDevicesActivity.class).setup().get();
        // All units start ticked, so completing at once passes the one unit on to the editor.
        pick.findViewById(R.id.add_device_complete).performClick();
        EditGroupControlActivity edit = Hosts.next(pick, EditGroupControlActivity.class);
        RecyclerView dps = laidOut(edit, R.id.dps_recyView);
        assertEquals(4, dps.getAdapter().getItemCount());
        View settemp = dps.getChildAt(2);
        assertEquals("设定温度", ((TextView) settemp.findViewById(R.id.dp_name_tv)).getText().toString());
        // The third of the four rows is the set temperature, shown at the unit's 16.0℃.
        assertEquals("16.0℃", ((TextView) settemp.findViewById(R.id.dp_value_tv)).getText().toString());

        settemp.performClick();
        Intent asked = shadowOf(edit).getNextStartedActivity();
        AddDPDialog dialog = Robolectric.buildActivity(AddDPDialog.class, asked).setup().get();
        ((WheelView<?>) dialog.findViewById(R.id.secondLoopView)).setSelection(8);
        dialog.findViewById(R.id.text_make_sure).performClick();
        // The dialog is built from the captured intent, and its result is handed back with
        // RESULT_OK.
        shadowOf(edit).receiveResult(asked, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        dps = laidOut(edit, R.id.dps_recyView);
        assertEquals("24.0℃", ((TextView) dps.getChildAt(2).findViewById(R.id.dp_value_tv)).getText().toString());

        edit.findViewById(R.id.bottom).performClick();
        // Point 4 holds the set temperature. equals on a Double stays false while the host has no
        // value.
        Hosts.waitUntil("the unit at 24 ℃", () -> Double.valueOf(24).equals(hosts.host.value(unit(), 4)));
        Hosts.waitUntil("the answer", () -> edit.getString(R.string.group_control_sucess).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A deleted point comes back through the add row, and only it is offered there. */
    @Test
    public void deletedPointCanBeAddedAgain() throws Exception {
        Intent intent = new Intent().putIntegerArrayListExtra("deviceIds", new ArrayList<>(Arrays.asList(unit())));
        EditGroupControlActivity edit = Robolectric.buildActivity(EditGroupControlActivity.class, intent).setup().get();
        edit.findViewById(R.id.add_dp_rl).performClick();
        // While all four points are listed, the add row starts nothing.
        assertNull(shadowOf(edit).getNextStartedActivity());
        RecyclerView dps = laidOut(edit, R.id.dps_recyView);
        // item_right on row 2 deletes the set temperature, which leaves three rows.
        dps.getChildAt(2).findViewById(R.id.item_right).performClick();
        assertEquals(3, laidOut(edit, R.id.dps_recyView).getAdapter().getItemCount());

        edit.findViewById(R.id.add_dp_rl).performClick();
        Intent asked = shadowOf(edit).getNextStartedActivity();
        AddDPDialog dialog = Robolectric.buildActivity(AddDPDialog.class, asked).setup().get();
        // The dialog is confirmed with its default choice, the only missing point. That point is
        // appended as the fourth row.
        dialog.findViewById(R.id.text_make_sure).performClick();
        shadowOf(edit).receiveResult(asked, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        dps = laidOut(edit, R.id.dps_recyView);
        assertEquals(4, dps.getAdapter().getItemCount());
        assertEquals("设定温度", ((TextView) dps.getChildAt(3).findViewById(R.id.dp_name_tv)).getText().toString());
    }

    /** A unit the host does not know as a multi-split unit: the host refuses, the app says so. */
    @Test
    public void refusedCommandShowsTheError() throws Exception {
        // A protocol 401 device sent with the unit makes the host refuse the whole command.
        ProjectListResponse.Device other = MyApplication.getInstances().getProject().getDevicesByProtocolId(401).get(0);
        Intent intent = new Intent().putIntegerArrayListExtra("deviceIds", new ArrayList<>(Arrays.asList(unit(), other.getDeviceid())));
        EditGroupControlActivity edit = Robolectric.buildActivity(EditGroupControlActivity.class, intent).setup().get();
        edit.findViewById(R.id.bottom).performClick();
        Hosts.waitUntil("the refusal", () -> edit.getString(R.string.group_control_fail).equals(ShadowToast.getTextOfLatestToast()));
        // The unit keeps 16 because none of the refused command was applied.
        assertEquals(Double.valueOf(16), hosts.host.value(unit(), 4));
    }

    /** Unticking the one unit makes the list offer "select all"; select all ticks it again. */
    @Test
    public void selectAllFollowsTheTicks() throws Exception {
        GroupControlDevicesActivity pick = Robolectric.buildActivity(GroupControlDevicesActivity.class).setup().get();
        TextView all = pick.findViewById(R.id.all_selected);
        assertEquals(pick.getString(R.string.unSelectAll), all.getText().toString());
        // The picker's first RecyclerView row holds the ListView of units. That ListView needs its
        // own layout pass before its rows exist.
        ListView units = laidOut(pick, R.id.recycler_view).getChildAt(0).findViewById(R.id.list_view);
        units.measure(1080, 1920);
        units.layout(0, 0, 1080, 1920);
        units.getChildAt(0).performClick();
        assertEquals(pick.getString(R.string.select_all), all.getText().toString());
        all.performClick();
        assertEquals(pick.getString(R.string.unSelectAll), all.getText().toString());
    }

    /** Unticking the one unit and going on: the unit stays on the list, to be ticked again. */
    @Test
    public void untickedUnitStaysOnTheList() throws Exception {
        GroupControlDevicesActivity pick = Robolectric.buildActivity(GroupControlDevicesActivity.class).setup().get();
        ListView units = laidOut(pick, R.id.recycler_view).getChildAt(0).findViewById(R.id.list_view);
        units.measure(1080, 1920);
        units.layout(0, 0, 1080, 1920);
        units.getChildAt(0).performClick();
        pick.findViewById(R.id.add_device_complete).performClick();
        units = laidOut(pick, R.id.recycler_view).getChildAt(0).findViewById(R.id.list_view);
        // After unticking and completing, the picker still lists its one unit.
        assertEquals(1, units.getAdapter().getCount());
    }
}
