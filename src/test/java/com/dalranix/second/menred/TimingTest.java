/*
 * Walks one timing through creation, listing, editing and deletion, with each change saved on the
 * host. setUp enters the demo project, adds a scene named Away on the host over MQClient and opens
 * TimingListActivity, so both a list and a scene to attach exist before the test. Screens opened
 * for a result are built by hand from the Intent the asker fired, and answer feeds their result
 * back to it. laidOut measures and lays out list views so their rows exist to be clicked, and the
 * list's ActivityController is paused and resumed to bring saved changes into the list.
 */
package com.dalranix.second.menred;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.dialog.NSceneSelectDeviceDPDialog;
import com.dalranix.second.menred.dialog.SelectTimingStartTimeDialog;
import com.dalranix.second.menred.main.MainActivity;
import com.dalranix.second.menred.my.timing.CreateTimingActivity;
import com.dalranix.second.menred.my.timing.EditTimingActivity;
import com.dalranix.second.menred.my.timing.NTimingDeviceEditActivity;
import com.dalranix.second.menred.my.timing.TimingAddSceneActivity;
import com.dalranix.second.menred.my.timing.TimingListActivity;
import com.dalranix.second.menred.my.timing.TimingSetRepeatActivity;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.ui.activity.scene.NSceneSelectDevicesActivity;
import com.wx.wheelview.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Timings, until the Me tab opens their list: created, listed, edited and deleted on the host. */
@RunWith(RobolectricTestRunner.class)
public class TimingTest {
    private Hosts hosts;
    /**
     * Kept so the same list screen can be paused and resumed after a timing is saved or edited.
     */
    private ActivityController<TimingListActivity> listScreen;
    private TimingListActivity list;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.start();
        MainActivity main = hosts.enterDemoProject();
        // The scene carries icon 1001 and no devices; the test later attaches it to the timing
        // through the scene picker.
        MQClient.getInstance().sendMessage("{\"db_sceneadd\":{\"scenename\":\"Away\",\"icon\":1001,\"devlist\":[]}}");
        Hosts.waitUntil("the host's scene", () -> {
            // Each poll downloads the scenes again, since the app's scene text only changes after
            // a download.
            MainActivity.downloadScene();
            return MyApplication.getInstances().getProject().getScenetext().contains("Away");
        });
        listScreen = Robolectric.buildActivity(TimingListActivity.class).setup();
        list = listScreen.get();
    }

    @After
    public void tearDown() throws Exception {
        hosts.stop();
    }

    private static <T extends View> T laidOut(T view) {
        // Raw ints as measure specs carry mode UNSPECIFIED with a size of 1080 and 1920; measuring
        // and laying out makes adapter views create the row children that getChildAt returns.
        view.measure(1080, 1920);
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    private RecyclerView shownTimings(int count) throws InterruptedException {
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Polls the adapter's count, as the list fills from the host asynchronously; only then is
        // the view laid out for its rows.
        Hosts.waitUntil(count + " timings", () -> rows.getAdapter().getItemCount() == count);
        return laidOut(rows);
    }

    /** Runs the screen's result back into the one that asked for it. */
    private static void answer(Activity asker, Intent asked, Activity answering) {
        // The asker's onActivityResult receives RESULT_OK and the Intent the answering screen set
        // before it finished.
        shadowOf(asker).receiveResult(asked, Activity.RESULT_OK, shadowOf(answering).getResultIntent());
    }

    @Test
    public void aTimingIsCreatedListedEditedAndDeleted() throws Exception {
        // With no timings yet, the empty-list notice is shown.
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_timing_tv).getVisibility());
        list.findViewById(R.id.add_timing).performClick();
        CreateTimingActivity create = Hosts.next(list, CreateTimingActivity.class);
        ((EditText) create.findViewById(R.id.schedule_name)).setText("Morning");

        create.findViewById(R.id.go_to_set_start_time).performClick();
        // The time picker is opened for a result, so its Intent is taken and the picker is built
        // from it directly.
        Intent asked = shadowOf(create).getNextStartedActivity();
        SelectTimingStartTimeDialog time = Robolectric.buildActivity(SelectTimingStartTimeDialog.class, asked).setup().get();
        ((WheelView<?>) time.findViewById(R.id.firstLoopView)).setSelection(7);
        ((WheelView<?>) time.findViewById(R.id.secondLoopView)).setSelection(30);
        time.findViewById(R.id.text_make_sure).performClick();
        answer(create, asked, time);

        create.findViewById(R.id.go_to_set_repeat).performClick();
        asked = shadowOf(create).getNextStartedActivity();
        TimingSetRepeatActivity repeat = Robolectric.buildActivity(TimingSetRepeatActivity.class, asked).setup().get();
        // Row 1 is the one the row text later shows as Monday.
        laidOut((ListView) repeat.findViewById(R.id.list_view)).getChildAt(1).performClick();
        repeat.findViewById(R.id.relativeLayout_back).performClick();
        answer(create, asked, repeat);

        create.findViewById(R.id.go_to_add_device).performClick();
        NTimingDeviceEditActivity devices = Hosts.next(create, NTimingDeviceEditActivity.class);
        Hosts.waitUntil("the devices a timing can drive", () -> loaded(devices));
        devices.findViewById(R.id.add_device_again).performClick();
        NSceneSelectDevicesActivity select = Hosts.next(devices, NSceneSelectDevicesActivity.class);
        ListView choices = select.findViewById(R.id.list_view);
        // The first device with protocol id 200 is the one checked in the picker; a choice is
        // matched by its text starting with that name, and every other choice is unchecked.
        String light = MyApplication.getInstances().getProject().getDevicesByProtocolId(200).get(0).getName();
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            choices.setItemChecked(i, choices.getAdapter().getItem(i).toString().startsWith(light));
        }
        select.findViewById(R.id.add_device_complete).performClick();
        RecyclerView tree = laidOut((RecyclerView) devices.findViewById(R.id.rv_content));
        // Row 0 of the device tree is the device just added; its button opens the data-point
        // dialog for a result.
        tree.getChildAt(0).findViewById(R.id.add_dp_iv).performClick();
        asked = shadowOf(devices).getNextStartedActivity();
        NSceneSelectDeviceDPDialog dp = Robolectric.buildActivity(NSceneSelectDeviceDPDialog.class, asked).setup().get();
        ((WheelView<?>) dp.findViewById(R.id.secondLoopView)).setSelection(1);
        dp.findViewById(R.id.text_make_sure).performClick();
        answer(devices, asked, dp);
        devices.findViewById(R.id.relativeLayout_back).performClick();

        create.findViewById(R.id.go_to_add_scene).performClick();
        asked = shadowOf(create).getNextStartedActivity();
        TimingAddSceneActivity scenes = Robolectric.buildActivity(TimingAddSceneActivity.class, asked).setup().get();
        // Row 0 is the Away scene added in setUp, as it is expected to be the only scene.
        laidOut((RecyclerView) scenes.findViewById(R.id.content_recycler_view)).getChildAt(0).performClick();
        scenes.findViewById(R.id.relativeLayout_back).performClick();
        answer(create, asked, scenes);

        create.findViewById(R.id.add).performClick();
        // The create screen finishes once the timing is saved.
        Hosts.waitUntil("the saved timing", create::isFinishing);
        listScreen.pause().resume();
        // Waits until the schedule text from the host contains "devid", meaning the saved timing
        // carries its device.
        Hosts.waitUntil("the timing with its device", () -> MyApplication.getInstances().getProject().getScheduletext().contains("devid"));
        View row = shownTimings(1).getChildAt(0);
        assertEquals("Morning", ((TextView) row.findViewById(R.id.nickName)).getText().toString());
        // Time and repeat appear together in one line: 7 and 30 from the wheels, two spaces, then
        // the Monday string.
        assertEquals("7:30  " + list.getString(R.string.monday), ((TextView) row.findViewById(R.id.phone)).getText().toString());

        row.findViewById(R.id.schedule_content).performClick();
        EditTimingActivity edit = Hosts.next(list, EditTimingActivity.class);
        // The edit screen reports one device and one scene, built as notice 1 + count + notice 2.
        assertEquals(list.getString(R.string.select_notice_1) + 1 + list.getString(R.string.select_notice_2),
                ((TextView) edit.findViewById(R.id.device_numeber)).getText().toString());
        assertEquals(list.getString(R.string.select_notice_1) + 1 + list.getString(R.string.select_notice_2),
                ((TextView) edit.findViewById(R.id.scene_numeber)).getText().toString());
        ((EditText) edit.findViewById(R.id.schedule_name)).setText("Early morning");
        edit.findViewById(R.id.add).performClick();
        Hosts.waitUntil("the edited timing", edit::isFinishing);
        assertEquals(list.getString(R.string.changeTimingSuccessful), ShadowToast.getTextOfLatestToast());
        listScreen.pause().resume();
        // Re-lays out the list on each poll, because the row is rebuilt after the resume.
        Hosts.waitUntil("the new name", () -> "Early morning".equals(
                ((TextView) laidOut((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.nickName)).getText().toString()));

        // Clicking the item_right view of row 0 deletes the timing; shownTimings(0) then waits
        // until the adapter is empty.
        shownTimings(1).getChildAt(0).findViewById(R.id.item_right).performClick();
        shownTimings(0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_timing_tv).getVisibility());
    }

    /** Whether the screen has the REST stand-in's answer: the devices a timing can drive. */
    private static boolean loaded(NTimingDeviceEditActivity devices) {
        try {
            // alternativeDevices is private, so it is read by reflection; it stays null until the
            // screen has the answer listing the devices a timing can drive.
            java.lang.reflect.Field field = NTimingDeviceEditActivity.class.getDeclaredField("alternativeDevices");
            field.setAccessible(true);
            return field.get(devices) != null;
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test instead of leaving the wait polling.
            throw new AssertionError(e);
        }
    }
}
