/*
 * Drives the linkage screens through Robolectric, with fresh hosts and the demo project entered
 * before each test and the hosts stopped after it. Each test builds a screen and opens the picker
 * screens and dialogs with clicks. It waits through Hosts for each started screen and each
 * asynchronous answer, then reads the results back from the rendered rows. The private helpers
 * share no state: pick and position find a choice in a list, rows and row lay out a RecyclerView
 * to read or reach its rows, and turn drags a LoopView wheel. open and save cover the round trips
 * from the list to the editor and from saving to its toast.
 */
package com.dalranix.second.menred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.dialog.LinkageDialog2;
import com.dalranix.second.menred.dialog.LinkageDialog4;
import com.dalranix.second.menred.dialog.LinkageDialog5;
import com.dalranix.second.menred.dialog.LinkageSelectDeviceDPDialog2;
import com.dalranix.second.menred.dialog.LinkageThreeDpDialogForIf;
import com.dalranix.second.menred.dialog.LinkageThreeDpDialogForWhere;
import com.dalranix.second.menred.event.AddLinkageActionEvent;
import com.dalranix.second.menred.event.AddLinkageConditionEvent;
import com.dalranix.second.menred.main.MainActivity;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.ui.activity.ActivityLinkageAddAndEdit;
import com.dalranix.second.menred.ui.activity.ActivityLinkageDetails;
import com.dalranix.second.menred.ui.activity.LinkageActionActivity;
import com.dalranix.second.menred.ui.activity.LinkageIfActivity;
import com.dalranix.second.menred.ui.activity.LinkageSelectActivity;
import com.dalranix.second.menred.ui.activity.LinkageWhereActivity;
import com.weigan.loopview.LoopView;
import com.wx.wheelview.widget.WheelView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LinkageTest {
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own hosts.
     */
    private Hosts hosts;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.start();
        // Every test here starts inside the demo project, whose rooms, devices and scenes the
        // picks below name by their labels.
        hosts.enterDemoProject();
    }

    @After
    public void tearDown() throws Exception {
        hosts.stop();
    }

    /** Waits for a list of choices to show name, then taps it. */
    private static void pick(Activity screen, String name) throws InterruptedException {
        ListView list = screen.findViewById(R.id.list);
        // Choices may load asynchronously, so the helper waits for the name first; the position is
        // then looked up again because the lambda's result is not kept.
        Hosts.waitUntil(name + " in the list", () -> position(list, name) >= 0);
        int position = position(list, name);
        // No row view is passed; position and id are both the index found.
        list.performItemClick(null, position, position);
    }

    /**
     * Linear search comparing each adapter item to name with equals, so the items must be the
     * label strings themselves. It returns the first match, or -1 when the name is absent or the
     * adapter is empty.
     */
    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /** The texts of a linkage screen's rows, as laid out. */
    private static List<String> rows(Activity screen, int list) {
        RecyclerView rows = screen.findViewById(list);
        // The width is fixed at 1080 px and the height is UNSPECIFIED, so the list lays out all
        // its rows rather than only those that fit a screen; a layout pass is what makes the
        // adapter's rows into children.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView text = row.findViewById(R.id.item_text);
            // A row whose item_text is hidden is a time window and is read as its start and end
            // joined by a dash: 18:00 and 23:00 give "18:00-23:00".
            texts.add(text.getVisibility() == View.VISIBLE ? text.getText().toString()
                    : ((TextView) row.findViewById(R.id.item_start)).getText() + "-" + ((TextView) row.findViewById(R.id.item_end)).getText());
        }
        return texts;
    }

    private static View row(Activity screen, int list, int position, int part) {
        // Called only for its layout pass, so that the child at position exists; position counts
        // laid-out rows from the top.
        rows(screen, list);
        return ((RecyclerView) screen.findViewById(list)).getChildAt(position).findViewById(part);
    }

    /** Drags a wheel (text 15 sp, as the three-wheel dialogs set it) by steps items, down the list when positive. */
    private static void turn(LoopView wheel, int steps) {
        turn(wheel, steps, 15);
    }

    private static void turn(LoopView wheel, int steps, float textSp) {
        // One wheel item in pixels, taken as twice the text size: at a density and font scale of
        // 1, 15 sp is 15 px and an item is 30 px.
        float item = 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSp, wheel.getResources().getDisplayMetrics());
        // A press at y 1000 and a release steps items higher: with 30 px items, steps -2 releases
        // at 1060, a downward drag, and 26 releases at 220, an upward one.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 1000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 1000 - steps * item, 0));
        // Runs the wheel's queued work on the main looper so the new selection is in place before
        // the dialog is confirmed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void typeInDialog(Activity from, Class<? extends Activity> dialog, String text) throws InterruptedException {
        // The dialogs here are activities started by the screen from, so Hosts.next fetches the
        // started one of the given class.
        Activity shown = Hosts.next(from, dialog);
        ((EditText) shown.findViewById(R.id.edit_text)).setText(text);
        // Confirming hands the typed text back to the screen that opened the dialog.
        shown.findViewById(R.id.text_make_sure).performClick();
    }

    private static void setTime(Activity screen, int part, int hour, int minute) {
        // Only the first time-window row is ever set; part selects its start or its end field.
        row(screen, R.id.recyclerView_wheres, 0, part).performClick();
        // The click opens a TimePickerDialog, taken as the most recently shown dialog.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        // Pressing the positive button is what hands the picked time to the row.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static ActivityLinkageAddAndEdit open(ActivityController<LinkageSelectActivity> list, String name) throws InterruptedException {
        // Pausing and resuming the list screen makes it run its resume path again, where the saved
        // or renamed linkage is expected to show.
        list.pause().resume();
        pick(list.get(), name);
        ActivityLinkageAddAndEdit edit = Hosts.next(list.get(), ActivityLinkageAddAndEdit.class);
        // The editor loads a linkage's details asynchronously; a non-empty actions list marks
        // their arrival, since every linkage saved in these tests has an action.
        Hosts.waitUntil("the linkage's details", () -> !rows(edit, R.id.recyclerView_actions).isEmpty());
        return edit;
    }

    private static void save(ActivityLinkageAddAndEdit edit, int toast) throws InterruptedException {
        // Success and failure both answer with a toast, so waiting for the expected message, such
        // as createLinkageSuccessful or createLinkageFailed, tells which outcome happened.
        edit.findViewById(R.id.text_add).performClick();
        Hosts.waitUntil("the answer", () -> edit.getString(toast).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void createListOpenAndEditALinkage() throws Exception {
        // The controller is kept so that open can pause and resume the list screen later.
        ActivityController<LinkageSelectActivity> list = Robolectric.buildActivity(LinkageSelectActivity.class).setup();
        list.get().findViewById(R.id.text_add).performClick();
        ActivityLinkageAddAndEdit edit = Hosts.next(list.get(), ActivityLinkageAddAndEdit.class);
        // A new linkage opens the editor with the create title; an existing one is opened through
        // open instead.
        assertEquals(edit.getString(R.string.createLinkage), ((TextView) edit.findViewById(R.id.title)).getText().toString());

        edit.findViewById(R.id.textLinkageName).performClick();
        typeInDialog(edit, LinkageDialog5.class, "Hot evening");

        // the living room's temperature is more than 26
        edit.findViewById(R.id.linearLayout_add_condition).performClick();
        pick(Hosts.next(edit, LinkageIfActivity.class), "Living room");
        // Tapping the new condition row opens a three-wheel dialog for its data point, operator
        // and value.
        row(edit, R.id.recyclerView_conditions, 0, R.id.item_text).performClick();
        LinkageThreeDpDialogForIf condition = Hosts.next(edit, LinkageThreeDpDialogForIf.class);
        turn(condition.findViewById(R.id.MonthLoopView), -2);  // from "equal to" up to "more than"
        turn(condition.findViewById(R.id.DayLoopView), 26);    // from 0 (the value so far) to 26
        condition.findViewById(R.id.TextMakeSure).performClick();

        // and the floor heating of the I80-428 becomes on
        edit.findViewById(R.id.relative_layout_add_condition).performClick();
        pick(Hosts.next(edit, LinkageIfActivity.class), "I80-428");
        row(edit, R.id.recyclerView_conditions, 1, R.id.item_text).performClick();
        condition = Hosts.next(edit, LinkageThreeDpDialogForIf.class);
        turn(condition.findViewById(R.id.YearLoopView), 5);    // from the AC switch to the floor heating switch
        turn(condition.findViewById(R.id.DayLoopView), 1);     // from off to on
        condition.findViewById(R.id.TextMakeSure).performClick();
        assertEquals(List.of("Living room Temperature > 26.0℃", "I80-428 地暖开关 = 开"), rows(edit, R.id.recyclerView_conditions));

        // only between 18:00 and 23:00
        edit.findViewById(R.id.linearLayout_add_where).performClick();
        pick(Hosts.next(edit, LinkageWhereActivity.class), edit.getString(R.string.linkageTimeWindow));
        // Start and end are set one after the other, giving the row 18:00-23:00.
        setTime(edit, R.id.item_start, 18, 0);
        setTime(edit, R.id.item_end, 23, 0);
        assertEquals(List.of("18:00-23:00"), rows(edit, R.id.recyclerView_wheres));

        // then the I80-428's floor heating goes on after 5 s, and the app is told
        edit.findViewById(R.id.linearLayout_add_action).performClick();
        pick(Hosts.next(edit, LinkageActionActivity.class), "I80-428");
        row(edit, R.id.recyclerView_actions, 0, R.id.item_text).performClick();
        // The request intent is kept so that the picker's result can be handed back to edit with
        // it.
        Intent pickerIntent = shadowOf(edit).peekNextStartedActivityForResult().intent;
        LinkageSelectDeviceDPDialog2 picker = Hosts.next(edit, LinkageSelectDeviceDPDialog2.class);
        ((WheelView<?>) picker.findViewById(R.id.firstLoopView)).performItemClick(null, 5, 5);
        ((WheelView<?>) picker.findViewById(R.id.secondLoopView)).performItemClick(null, 1, 1);
        ((WheelView<?>) picker.findViewById(R.id.thirdLoopView)).performItemClick(null, 5, 5);
        // The three wheel picks, by item index, make up the first action row asserted below.
        picker.findViewById(R.id.text_make_sure).performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver a finished activity's result by itself, so it is handed to
        // edit with the picker's result code and intent.
        shadowOf(edit).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        edit.findViewById(R.id.relative_layout_add_action).performClick();
        // An app message action has no wheels; tapping its row opens a text dialog instead.
        pick(Hosts.next(edit, LinkageActionActivity.class), edit.getString(R.string.linkageAppMessage));
        row(edit, R.id.recyclerView_actions, 1, R.id.item_text).performClick();
        typeInDialog(edit, LinkageDialog4.class, "Too hot");
        List<String> actions = List.of("I80-428 地暖开关 = 开 +5s", "Too hot");
        assertEquals(actions, rows(edit, R.id.recyclerView_actions));

        // A successful create finishes the editor, which leaves the list screen on top for open.
        save(edit, R.string.createLinkageSuccessful);
        assertTrue(edit.isFinishing());

        // listed, and opening it shows what was saved
        edit = open(list, "Hot evening");
        assertEquals("Hot evening", ((TextView) edit.findViewById(R.id.textLinkageName)).getText().toString());
        assertEquals(List.of("Living room Temperature > 26.0℃", "I80-428 地暖开关 = 开"), rows(edit, R.id.recyclerView_conditions));
        assertEquals(List.of("18:00-23:00"), rows(edit, R.id.recyclerView_wheres));
        assertEquals(actions, rows(edit, R.id.recyclerView_actions));

        // editing saves the change
        edit.findViewById(R.id.textLinkageName).performClick();
        typeInDialog(edit, LinkageDialog5.class, "Hot night");
        // Only the start time changes, so the saved window becomes 19:30-23:00 while the actions
        // stay as they were.
        setTime(edit, R.id.item_start, 19, 30);
        save(edit, R.string.updateLinkageSuccessful);
        edit = open(list, "Hot night");
        assertEquals(List.of("19:30-23:00"), rows(edit, R.id.recyclerView_wheres));
        assertEquals(actions, rows(edit, R.id.recyclerView_actions));
        // Still one entry, because saving an opened linkage updates it instead of adding a second
        // one.
        assertEquals(1, ((ListView) list.get().findViewById(R.id.list)).getAdapter().getCount());
    }

    /** Before a linkage's details have come, updating leaves the screen usable and picked conditions and actions cannot crash it. */
    @Test
    public void theDetailsScreenBeforeItsDetailsHaveCome() throws Exception {
        // Built without an intent, so the screen has no linkage to load.
        ActivityLinkageDetails details = Robolectric.buildActivity(ActivityLinkageDetails.class).setup().get();
        // The dialog shown during setup is kept to check that pressing update shows no other
        // dialog.
        Dialog shown = ShadowDialog.getLatestDialog();
        details.findViewById(R.id.text_add).performClick();
        assertSame(shown, ShadowDialog.getLatestDialog());
        // Empty condition and action lists arrive as events before any details; the test passes as
        // long as handling them throws nothing.
        EventBus.getDefault().post(new AddLinkageConditionEvent(new ArrayList<>()));
        EventBus.getDefault().post(new AddLinkageActionEvent(new ArrayList<>()));
    }

    @Test
    public void aLinkageNeedsAConditionAndAnAction() throws Exception {
        // Built without an intent, the editor starts a new linkage.
        ActivityLinkageAddAndEdit edit = Robolectric.buildActivity(ActivityLinkageAddAndEdit.class).setup().get();
        edit.findViewById(R.id.linearLayout_add_action).performClick();
        pick(Hosts.next(edit, LinkageActionActivity.class), edit.getString(R.string.linkageAppMessage));
        edit.findViewById(R.id.textLinkageName).performClick();
        typeInDialog(edit, LinkageDialog5.class, "No condition");

        // no condition: the service refuses it and the screen stays
        save(edit, R.string.createLinkageFailed);
        assertFalse(edit.isFinishing());

        // the last condition or action cannot be deleted
        edit.findViewById(R.id.linearLayout_add_condition).performClick();
        pick(Hosts.next(edit, LinkageIfActivity.class), "Kitchen");
        // Deleting the only condition is refused with the keep-one toast.
        row(edit, R.id.recyclerView_conditions, 0, R.id.item_delete).performClick();
        assertEquals(edit.getString(R.string.keepLeastOneLinkageAction), ShadowToast.getTextOfLatestToast());
        // Deleting the only action is refused as well, so both lists keep their single row.
        row(edit, R.id.recyclerView_actions, 0, R.id.item_delete).performClick();
        assertEquals(1, rows(edit, R.id.recyclerView_conditions).size());
        assertEquals(1, rows(edit, R.id.recyclerView_actions).size());
    }

    @Test
    public void anOutdoorLimitAndADelayedScene() throws Exception {
        // Adds a scene named Evening through the broker client so that it can be picked as an
        // action.
        MQClient.getInstance().sendMessage("{\"db_sceneadd\":{\"scenename\":\"Evening\",\"icon\":1001,\"devlist\":[]}}");
        // downloadScene runs inside the wait, so the project's scene text is refreshed on each
        // check until the host's new scene is in it.
        Hosts.waitUntil("the host's scene", () -> {
            MainActivity.downloadScene();
            return MyApplication.getInstances().getProject().getScenetext().contains("Evening");
        });
        // The controller is kept for open after the save.
        ActivityController<LinkageSelectActivity> list = Robolectric.buildActivity(LinkageSelectActivity.class).setup();
        list.get().findViewById(R.id.text_add).performClick();
        ActivityLinkageAddAndEdit edit = Hosts.next(list.get(), ActivityLinkageAddAndEdit.class);
        edit.findViewById(R.id.textLinkageName).performClick();
        typeInDialog(edit, LinkageDialog5.class, "Dry evening");
        edit.findViewById(R.id.linearLayout_add_condition).performClick();
        pick(Hosts.next(edit, LinkageIfActivity.class), "Kitchen");

        // only while the outdoor humidity is less than 80
        edit.findViewById(R.id.linearLayout_add_where).performClick();
        // An outdoor limit; tapping its row then opens the three-wheel dialog for limits.
        pick(Hosts.next(edit, LinkageWhereActivity.class), "室外");
        row(edit, R.id.recyclerView_wheres, 0, R.id.item_text).performClick();
        LinkageThreeDpDialogForWhere limit = Hosts.next(edit, LinkageThreeDpDialogForWhere.class);
        turn(limit.findViewById(R.id.YearLoopView), 1);     // from temperature to humidity
        turn(limit.findViewById(R.id.MonthLoopView), -1);   // from "equal to" to "less than"
        turn(limit.findViewById(R.id.DayLoopView), 60);     // from 20 to 80
        limit.findViewById(R.id.TextMakeSure).performClick();
        List<String> limits = List.of("室外 Humidity < 80.0%");
        assertEquals(limits, rows(edit, R.id.recyclerView_wheres));

        // the scene runs two minutes later
        edit.findViewById(R.id.linearLayout_add_action).performClick();
        pick(Hosts.next(edit, LinkageActionActivity.class), "Evening");
        row(edit, R.id.recyclerView_actions, 0, R.id.item_text).performClick();
        Activity delay = Hosts.next(edit, LinkageDialog2.class);
        turn(delay.findViewById(R.id.action_loopView), 61, 16);  // past "at once" and 59 seconds to 2 minutes
        delay.findViewById(R.id.text_make_sure).performClick();
        // The two-minute delay is shown as +120s.
        assertEquals(List.of("Evening +120s"), rows(edit, R.id.recyclerView_actions));

        save(edit, R.string.createLinkageSuccessful);
        // Reopening checks that both the limit and the delay survive the save.
        edit = open(list, "Dry evening");
        assertEquals(limits, rows(edit, R.id.recyclerView_wheres));
        assertEquals(List.of("Evening +120s"), rows(edit, R.id.recyclerView_actions));
    }

    @Test
    public void aSetTemperatureInHalfDegreesAsAnAction() throws Exception {
        // Built without an intent, this is a new linkage's editor.
        ActivityLinkageAddAndEdit edit = Robolectric.buildActivity(ActivityLinkageAddAndEdit.class).setup().get();
        edit.findViewById(R.id.linearLayout_add_action).performClick();
        pick(Hosts.next(edit, LinkageActionActivity.class), "AIO5房间控制器");
        row(edit, R.id.recyclerView_actions, 0, R.id.item_text).performClick();
        LinkageSelectDeviceDPDialog2 picker = Hosts.next(edit, LinkageSelectDeviceDPDialog2.class);
        Intent pickerIntent = shadowOf(edit).peekNextStartedActivityForResult().intent;
        ((WheelView<?>) picker.findViewById(R.id.firstLoopView)).performItemClick(null, 1, 1);   // from on/off to the set temperature, 16 to 30 in steps of 0.5
        // Only the first wheel moves, so the value keeps its first item, the bottom of the range:
        // 16.0.
        picker.findViewById(R.id.text_make_sure).performClick();
        // As in the first test, the picker's result is handed back to the editor by hand.
        shadowOf(edit).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(List.of("AIO5房间控制器 设定温度 = 16.0℃"), rows(edit, R.id.recyclerView_actions));
    }
}
