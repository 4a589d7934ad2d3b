/*
 * Drives the scene feature end to end under Robolectric: setUp enters the demo project through
 * Hosts and opens the scene tab of MainActivity, then the single test creates a scene in the
 * editor, reads it back from the list, renames it, runs it and deletes it. Each picker screen is
 * built from the Intent its caller started, and its result is handed back by hand with
 * receiveResult, so the steps must run in the order written. Editors are marked as the top task
 * before use, and list rows are read only after a forced measure and layout.
 */
package com.dalranix.second.menred;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.dialog.NSceneSelectDeviceDPDialog;
import com.dalranix.second.menred.dialog.NSceneTimePickerDialog;
import com.dalranix.second.menred.dialog.SelectSceneIconDialog;
import com.dalranix.second.menred.main.MainActivity;
import com.dalranix.second.menred.scene.NSceneEditActivity;
import com.dalranix.second.menred.ui.activity.scene.NSceneSelectDevicesActivity;
import com.wx.wheelview.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Scenes: the scene tab of MainActivity, the scene editor and the host that keeps and runs them. */
@RunWith(RobolectricTestRunner.class)
public class ScenesTest {
    /**
     * Created in setUp and stopped in tearDown for each test; the test also reads data point
     * values through hosts.host after a scene runs.
     */
    private Hosts hosts;
    private MainActivity main;
    /**
     * The scene list of the tab opened in setUp; its rows change as scenes are saved and deleted,
     * so they are re-read through laidOut or shownScenes each time rather than kept.
     */
    private ListView scenes;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.start();
        main = hosts.enterDemoProject();
        main.findViewById(R.id.tab_scene).performClick();
        scenes = main.findViewById(R.id.scene_list);
    }

    @After
    public void tearDown() throws Exception {
        hosts.stop();
    }

    /**
     * Id of the first device of the current project with that protocol id; in the test's wait
     * labels 200 is the light and 166 the curtain.
     */
    private static int device(int protocolId) {
        return MyApplication.getInstances().getProject().getDevicesByProtocolId(protocolId).get(0).getDeviceid();
    }

    /** NSceneEditActivity handles the host's answers only while it is the top screen. */
    private static <T extends Activity> T onTop(T activity) {
        // Replaces the shadow ActivityManager's task list with one task topped by this activity,
        // so each call overrides the previous one and the newest editor counts as top.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(activity, activity.getClass());
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        return activity;
    }

    private static RecyclerView tree(NSceneEditActivity edit) {
        return laidOut(edit.findViewById(R.id.rv_content));
    }

    private static <T extends View> T laidOut(T view) {
        // A raw 1080 read as a MeasureSpec carries the UNSPECIFIED mode with that size; measuring
        // and laying out makes the ListView or RecyclerView create its child views, without which
        // getChildAt returns null.
        view.measure(1080, 1920);
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    private ListView shownScenes(int count) throws InterruptedException {
        // The adapter count can change before any child view exists, hence the layout only after
        // the wait.
        Hosts.waitUntil(count + " scenes", () -> scenes.getAdapter().getCount() == count);
        return laidOut(scenes);
    }

    /** A delay group: the delay picked (in seconds), then the device of the protocol ticked. */
    private void addGroup(NSceneEditActivity edit, int seconds, int protocolId) throws Exception {
        edit.findViewById(R.id.add_new_delay_device).performClick();
        // The delay picker is built from the very Intent the editor started, so it gets the same
        // extras the editor sent.
        Intent asked = shadowOf(edit).getNextStartedActivity();
        NSceneTimePickerDialog picker = Robolectric.buildActivity(NSceneTimePickerDialog.class, asked).setup().get();
        ((WheelView<?>) picker.findViewById(R.id.thirdLoopView)).setSelection(seconds);
        picker.findViewById(R.id.text_make_sure).performClick();
        // Handing the picker's result back as if it had finished is what makes the editor go on to
        // the device selection screen taken next.
        shadowOf(edit).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        NSceneSelectDevicesActivity select = Hosts.next(edit, NSceneSelectDevicesActivity.class);
        ListView devices = select.findViewById(R.id.list_view);
        String name = MyApplication.getInstances().getProject().getDeviceById(device(protocolId)).getName();
        // Ticks every row whose label starts with the device's name, so another device whose name
        // begins the same way would be ticked as well.
        for (int i = 0; i < devices.getAdapter().getCount(); i++) {
            if (devices.getAdapter().getItem(i).toString().startsWith(name)) {
                devices.setItemChecked(i, true);
            }
        }
        // Completing the selection adds the group's rows to the editor's tree, which the row
        // positions used by setFirstDp depend on.
        select.findViewById(R.id.add_device_complete).performClick();
    }

    /** On the device row at the position of the tree, the first data point set to the value at index. */
    private void setFirstDp(NSceneEditActivity edit, int row, int index) {
        // The tree is laid out first so the row at that position exists as a child view; positions
        // count delay, device and data point rows alike.
        tree(edit).getChildAt(row).findViewById(R.id.add_dp_iv).performClick();
        Intent asked = shadowOf(edit).getNextStartedActivity();
        NSceneSelectDeviceDPDialog dialog = Robolectric.buildActivity(NSceneSelectDeviceDPDialog.class, asked).setup().get();
        ((WheelView<?>) dialog.findViewById(R.id.secondLoopView)).setSelection(index);
        dialog.findViewById(R.id.text_make_sure).performClick();
        shadowOf(edit).receiveResult(asked, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
    }

    private NSceneEditActivity createScene() throws Exception {
        main.findViewById(R.id.add_scene).performClick();
        NSceneEditActivity edit = onTop(Hosts.next(main, NSceneEditActivity.class));
        // The test waits for the editor's private alternativeDevices field to be set before adding
        // groups; if the field is renamed the reflection fails with an AssertionError instead of
        // waiting on.
        Hosts.waitUntil("the devices a scene can drive", () -> {
            try {
                java.lang.reflect.Field field = NSceneEditActivity.class.getDeclaredField("alternativeDevices");
                field.setAccessible(true);
                return field.get(edit) != null;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        ((EditText) edit.findViewById(R.id.scene_name)).setText("Evening");
        edit.findViewById(R.id.scene_image_ll).performClick();
        SelectSceneIconDialog icons = Hosts.next(edit, SelectSceneIconDialog.class);
        // The fourth child of the first child of the dialog's content view is tapped as the scene
        // icon.
        ViewGroup row = (ViewGroup) ((ViewGroup) icons.findViewById(android.R.id.content)).getChildAt(0);
        row.getChildAt(3).performClick();

        // Two groups: no delay with the light (protocol 200), then a five-second delay with the
        // curtain (166); the first group fills tree rows 0 to 2, so the second group's device row
        // is 4, and each data point gets wheel index 1.
        addGroup(edit, 0, 200);
        setFirstDp(edit, 1, 1);
        addGroup(edit, 5, 166);
        setFirstDp(edit, 4, 1);
        edit.findViewById(R.id.save_tv).performClick();
        // The editor finishing is taken as the sign that the save is done.
        Hosts.waitUntil("the saved scene", () -> edit.isFinishing());
        return edit;
    }

    @Test
    public void aSceneIsCreatedShownEditedRunAndDeleted() throws Exception {
        // With no scene yet, the empty-list text is visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_scene_tv).getVisibility());
        createScene();
        View row = shownScenes(1).getChildAt(0);
        assertEquals("Evening", ((TextView) row.findViewById(R.id.scene_name)).getText().toString());

        row.findViewById(R.id.scene_edit).performClick();
        NSceneEditActivity edit = onTop(Hosts.next(main, NSceneEditActivity.class));
        // Six rows are two groups of delay, device and data point rows, which is why row 2 holds
        // the light's data point value.
        Hosts.waitUntil("the scene's groups", () -> tree(edit).getAdapter().getItemCount() == 6);
        assertEquals("Evening", ((EditText) edit.findViewById(R.id.scene_name)).getText().toString());
        RecyclerView tree = tree(edit);
        // Row 2 shows the value picked with wheel index 1 for the light.
        assertEquals("开", ((TextView) tree.getChildAt(2).findViewById(R.id.dp_value_tv)).getText().toString());
        ((EditText) edit.findViewById(R.id.scene_name)).setText("Night");
        edit.findViewById(R.id.save_tv).performClick();
        Hosts.waitUntil("the edited scene", () -> edit.isFinishing());
        // The list is laid out again on every check, since the new name reaches it only after the
        // editor has closed.
        Hosts.waitUntil("the new name", () -> "Night".equals(((TextView) laidOut(scenes).getChildAt(0).findViewById(R.id.scene_name)).getText().toString()));

        // Tapping the row itself, not its edit button, runs the scene: data point 1 of both
        // devices must reach 1 on the test host and the run confirmation toast must appear.
        shownScenes(1).getChildAt(0).performClick();
        Hosts.waitUntil("the light on", () -> Double.valueOf(1).equals(hosts.host.value(device(200), 1)));
        Hosts.waitUntil("the curtain opened", () -> Double.valueOf(1).equals(hosts.host.value(device(166), 1)));
        Hosts.waitUntil("the run answer", () -> main.getString(R.string.scene_run_ok).equals(ShadowToast.getTextOfLatestToast()));

        shownScenes(1).getChildAt(0).findViewById(R.id.scene_edit).performClick();
        NSceneEditActivity delete = onTop(Hosts.next(main, NSceneEditActivity.class));
        Hosts.waitUntil("the scene loaded", () -> tree(delete).getAdapter().getItemCount() == 6);
        delete.findViewById(R.id.delete_tv).performClick();
        // Deleting asks for confirmation in a dialog, and make_sure confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.make_sure).performClick();
        Hosts.waitUntil("the deleted scene", () -> delete.isFinishing());
        shownScenes(0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_scene_tv).getVisibility());

        // the editor of a scene that is gone (a row shown before its delete) closes
        NSceneEditActivity gone = onTop(Robolectric.buildActivity(NSceneEditActivity.class, delete.getIntent()).setup().get());
        Hosts.waitUntil("the editor of the deleted scene closed", () -> gone.isFinishing());
    }

}
