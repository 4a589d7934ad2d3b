/*
 * Exercises the camera screens under Robolectric against the camera cloud that Hosts starts,
 * checking both what the screens show and what the cloud recorded. logged() checks the cloud's
 * call log for entries such as the serial followed by " live". hosts.camera.camera(serial) and
 * alarms() give the cloud's stored JSON for state checks. ListView and RecyclerView rows only
 * exist after layOut measures and lays them out at 1080x1920, so tests lay out again after data
 * changes and before reading rows. Dialog texts are matched by prefix anywhere in the latest
 * dialog's view tree, which works for both the platform and the appcompat AlertDialog.
 */
package com.dalranix.second.menred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.ui.activity.C6TCVideoPlayActivity;
import com.google.gson.JsonObject;
import com.video.VideoPlayActivity;
import com.video.add_device.AddCameraActivity;
import com.video.add_device.ScanningActivity;
import com.video.alarm.AlarmDetailsActivity;
import com.video.alarm.AlarmListActivity;
import com.video.alarm.AlarmVideoPlayActivity2;
import com.video.bean.CameraVerifyCodeDatabase;
import com.video.camera_list.CameraList;
import com.video.playback_list.MyPlaybackListActivity;
import com.video.setting.CameraSettingActivity;
import com.video.setting.EditCameraNameActivity;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.LocalInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import stubs.camera.CameraCloudStandIn;

/** Cameras: live view, the camera list, alarms, playback, settings and adding, on the camera-cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /**
     * A new instance per test, started in setUp and stopped in tearDown.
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

    private static void layOut(View view) {
        // EXACTLY specs fix the size whatever the layout params ask for. A list only creates rows
        // for the height it is given, and 1920 px leaves room for the three rows or fewer that
        // these tests read.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        // Searches from the decor view, so ids anywhere in the window are found, not just in the
        // content view.
        return text(screen.getWindow().getDecorView(), id);
    }

    private boolean logged(String entry) {
        // True once the cloud's log contains the entry. Callers build entries from the serial, as
        // in CAMERA + " ptz UP STOP".
        return hosts.camera.log().contains(entry);
    }

    /** Taps a button of an AlertDialog; its handler runs on the main looper. */
    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling runs the handler posted by the click, so its effects are visible to the next
        // line.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the latest dialog (of either AlertDialog kind) is showing with this text in it. */
    private static boolean dialogShows(String text) {
        // getLatestDialog also returns dialogs that ShadowAlertDialog does not track, such as
        // appcompat ones. It is null before any dialog has been shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // A prefix match, so a text with a reason appended after the expected words still matches.
        // The search is depth-first and stops at the first hit.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The camera list with its rows laid out, once the cloud's cameras are shown. */
    private CameraList cameraList() throws InterruptedException {
        // the user has granted what the list asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Permissions are granted before the screen is built, so the list goes straight to
        // loading.
        CameraList list = Robolectric.buildActivity(CameraList.class).setup().get();
        ListView rows = list.findViewById(R.id.listView);
        // The cloud holds two cameras: CAMERA, which is online, and OFFLINE_CAMERA.
        Hosts.waitUntil("the cameras", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        layOut(rows);
        return list;
    }

    private static View row(CameraList list, int position) {
        // A child index among laid-out rows. It matches the adapter position only while the list
        // is scrolled to its top.
        return ((ListView) list.findViewById(R.id.listView)).getChildAt(position);
    }

    /** A camera device of the project as the project's JSON gives it (protocol 802, its serial as sn). */
    private static ProjectListResponse.Device projectCamera(String name, String serial) {
        // Parsed from JSON so the device has the fields the project gives it. The deviceid is
        // fixed at 41 and the serial goes into sn.
        return new com.google.gson.Gson().fromJson("{\"deviceid\":41,\"protocolid\":802,\"type\":\"camera\",\"name\":\"" + name
                + "\",\"sn\":\"" + serial + "\"}", ProjectListResponse.Device.class);
    }

    @Test
    public void projectCameraPlaysWithQualitySoundSnapshotAndPanTilt() throws Exception {
        // Sound starts open, so the single tap on the sound button below turns it off.
        LocalInfo.getInstance().setSoundOpen(true);
        // Mounted external storage lets the screenshot be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ProjectListResponse.Device device = projectCamera("Hall camera", CameraCloudStandIn.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), C6TCVideoPlayActivity.class)
                .putExtra("Device", device).putExtra("DeviceID", device.getDeviceid());
        C6TCVideoPlayActivity camera = Robolectric.buildActivity(C6TCVideoPlayActivity.class, intent).setup().get();
        // C6TCVideoPlayActivity hands over to VideoPlayActivity. The controller is kept so the
        // live view can be destroyed at the end.
        ActivityController<VideoPlayActivity> screen = Hosts.nextController(camera, VideoPlayActivity.class);
        VideoPlayActivity live = screen.get();

        // The title is the cloud's name for the serial, not the "Hall camera" name passed in the
        // intent.
        assertEquals("Living room camera", text(live, R.id.title));
        // The stream counts as up when the cloud has logged " live" for the serial, the flow rate
        // has left "0k/s", and the loading hint is gone.
        Hosts.waitUntil("the stream", () -> logged(CameraCloudStandIn.CAMERA + " live") && !"0k/s".equals(text(live, R.id.flow_text))
                && live.findViewById(R.id.loading_hint).getVisibility() == View.GONE);
        // The quality label the live view starts with.
        assertEquals("均衡", text(live, R.id.quality_text));

        live.findViewById(R.id.quality_text).performClick();
        // The quality choices appear in a PopupWindow, found as the application's latest popup.
        PopupWindow qualities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        qualities.getContentView().findViewById(R.id.quality_hd_btn).performClick();
        // The HD button makes the cloud log " level 2", and the label changes to the HD text.
        Hosts.waitUntil("the HD stream", () -> logged(CameraCloudStandIn.CAMERA + " level 2") && "高清".equals(text(live, R.id.quality_text)));

        live.findViewById(R.id.sound_button).performClick();
        assertFalse(LocalInfo.getInstance().isSoundOpen());
        // The button's background resource id shows the muted icon.
        assertEquals(R.drawable.preview_unvoice_btn, shadowOf(live.findViewById(R.id.sound_button).getBackground()).getCreatedFromResId());

        live.findViewById(R.id.screenshot_image_button).performClick();
        Hosts.waitUntil("the screenshot", () -> dialogShows("截图成功"));
        // Screenshots are written under DCIM/Screenshots. Exactly one .jpg whose name does not
        // start with the serial must be there.
        File[] shots = new File(Environment.getExternalStorageDirectory(), "DCIM/Screenshots")
                .listFiles((dir, name) -> !name.startsWith(CameraCloudStandIn.CAMERA) && name.endsWith(".jpg"));
        assertEquals(1, shots.length);

        View panel = live.findViewById(R.id.controlOrientationParent);
        // The tap is inside the condition, so it is repeated on each check until the pan/tilt
        // panel is visible.
        Hosts.waitUntil("the pan/tilt panel", () -> {
            live.findViewById(R.id.control_direction_image).performClick();
            return panel.getVisibility() == View.VISIBLE;
        });
        live.findViewById(R.id.control_top_parent).performClick();
        // One tap on the up control must produce both a START and a STOP entry for UP.
        Hosts.waitUntil("a turn up for about a second", () -> logged(CameraCloudStandIn.CAMERA + " ptz UP START")
                && logged(CameraCloudStandIn.CAMERA + " ptz UP STOP"));
        // Destroying the live view must make the cloud log the stream's stop.
        screen.pause().stop().destroy();
        Hosts.waitUntil("the stream stopped", () -> logged(CameraCloudStandIn.CAMERA + " stop"));
    }

    @Test
    public void projectCameraUnknownToTheCloudStaysWithTheReason() throws Exception {
        // A serial the cloud does not know. The refusal toast contains "not exist", nothing is
        // started and the screen stays open.
        ProjectListResponse.Device device = projectCamera("Old camera", "E99999999");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), C6TCVideoPlayActivity.class).putExtra("Device", device);
        C6TCVideoPlayActivity camera = Robolectric.buildActivity(C6TCVideoPlayActivity.class, intent).setup().get();
        Hosts.waitUntil("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("not exist"));
        assertNull(shadowOf(camera).getNextStartedActivity());
        assertFalse(camera.isFinishing());
    }

    @Test
    public void projectCameraOfflineStaysWithTheCameraListsAnswer() throws Exception {
        // The offline camera ends in the list's offline dialog text, and no live view is started.
        ProjectListResponse.Device device = projectCamera("Garage camera", CameraCloudStandIn.OFFLINE_CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), C6TCVideoPlayActivity.class).putExtra("Device", device);
        C6TCVideoPlayActivity camera = Robolectric.buildActivity(C6TCVideoPlayActivity.class, intent).setup().get();
        Hosts.waitUntil("the offline answer", () -> dialogShows("设备不在线"));
        assertNull(shadowOf(camera).getNextStartedActivity());
    }

    @Test
    public void liveViewOfADeviceWithoutCamerasShowsItsName() throws Exception {
        // A device with only serial, name and status. The title still shows its name.
        EZDeviceInfo device = new com.google.gson.Gson().fromJson(
                "{\"deviceSerial\":\"E10000009\",\"deviceName\":\"Empty recorder\",\"status\":1}", EZDeviceInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("com.videogo.EXTRA_DEVICE_INFO", device);
        ActivityController<VideoPlayActivity> live = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        assertEquals("Empty recorder", text(live.get(), R.id.title));
        // Runs the rest of the lifecycle so the screen is torn down at the end of the test.
        live.pause().stop().destroy();
    }

    @Test
    public void cameraListShowsTheCloudsCamerasAndOpensTheLiveView() throws Exception {
        CameraList list = cameraList();
        assertEquals("Living room camera", text(row(list, 0), R.id.camera_name_tv));
        // item_offline stays hidden for the online camera and shows for the offline one.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.item_offline).getVisibility());
        assertEquals("Garage camera", text(row(list, 1), R.id.camera_name_tv));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.item_offline).getVisibility());

        // Tapping the offline camera's icon only shows the offline dialog and starts nothing.
        row(list, 1).findViewById(R.id.item_icon_area).performClick();
        assertTrue(dialogShows("设备不在线"));
        assertNull(shadowOf(list).getNextStartedActivity());

        // the encrypted camera's recordings lead to its settings, where encryption is turned off
        row(list, 1).findViewById(R.id.tab_remoteplayback_btn).performClick();
        assertTrue(dialogShows("该设备处于加密状态"));
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        // The settings that open are those of the offline camera, identified by its serial.
        assertEquals(CameraCloudStandIn.OFFLINE_CAMERA, text(Hosts.next(list, CameraSettingActivity.class), R.id.serial_number_name));

        row(list, 0).findViewById(R.id.item_icon_area).performClick();
        ActivityController<VideoPlayActivity> live = Hosts.nextController(list, VideoPlayActivity.class);
        assertEquals("Living room camera", text(live.get(), R.id.title));
        // Opening the live view from the list also starts the stream at the cloud.
        Hosts.waitUntil("the stream", () -> logged(CameraCloudStandIn.CAMERA + " live"));
        live.pause().stop().destroy();
    }

    /** A pull to refresh that cannot reach the cloud ends and says why, so the next pull asks again; the cameras stay. */
    @Test
    public void aFailedRefreshEndsAndSaysWhy() throws Exception {
        CameraList list = cameraList();
        // Stopping the cloud after the list has loaded leaves the rows in place while any refresh
        // fails.
        hosts.camera.stop();
        View layout = list.findViewById(R.id.refreshLayout);
        // Toast count before the pulls. Each pull must add exactly one toast.
        int before = ShadowToast.shownToastCount();
        for (int pull = 1; pull <= 2; pull++) {
            // Each pull is a down at y=100, a move to y=600 and an up at y=600, all at x=50: a 500
            // px downward drag on the refresh layout.
            for (int[] step : new int[][]{{android.view.MotionEvent.ACTION_DOWN, 100}, {android.view.MotionEvent.ACTION_MOVE, 600}, {android.view.MotionEvent.ACTION_UP, 600}}) {
                layout.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, step[0], 50, step[1], 0));
            }
            // The first pull waits for the count to reach before+1 and the second for before+2.
            // The second toast can only appear if the first refresh ended.
            int shown = before + pull;
            Hosts.waitUntil("the error", () -> ShadowToast.shownToastCount() == shown);
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("camera cloud not reached"));
        // The failed refreshes leave both cameras listed.
        assertEquals(2, ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void alarmsAreMarkedReadDeletedAndPlayTheirRecording() throws Exception {
        CameraList list = cameraList();
        row(list, 0).findViewById(R.id.tab_alarmlist_btn).performClick();
        AlarmListActivity alarms = Hosts.next(list, AlarmListActivity.class);
        ListView rows = alarms.findViewById(R.id.listView);
        // The cloud holds three alarms for the camera.
        Hosts.waitUntil("the alarms", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        layOut(rows);
        assertEquals("移动侦测报警", text(rows.getChildAt(0), R.id.alarm_type));

        // In edit mode a row tap selects the row for set_read_text instead of opening it.
        alarms.findViewById(R.id.edit_parent).performClick();
        layOut(rows);
        rows.getChildAt(0).performClick();
        alarms.findViewById(R.id.set_read_text).performClick();
        // Finds the id of the cloud's alarm with the largest time, which is the one the tapped
        // first row must have marked as read.
        String newest = hosts.camera.alarms().stream().max((a, b) -> Long.compare(a.get("time").getAsLong(), b.get("time").getAsLong()))
                .get().get("alarmId").getAsString();
        Hosts.waitUntil("the alarm read", () -> hosts.camera.alarms().stream()
                .anyMatch(a -> a.get("alarmId").getAsString().equals(newest) && a.get("isRead").getAsInt() == 1));
        // Laid out again so the rows are rebound after the change, and the read point of row 0 is
        // gone.
        layOut(rows);
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.read_point).getVisibility());
        // Leaves edit mode, so the taps below open rows again.
        alarms.findViewById(R.id.edit_parent).performClick();

        layOut(rows);
        // A long press shows the row's delete control. Idling runs the posted work before it is
        // tapped.
        rows.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        rows.getChildAt(0).findViewById(R.id.delete_text).performClick();
        // Both the cloud and the adapter must drop to two alarms.
        Hosts.waitUntil("the alarm deleted", () -> hosts.camera.alarms().size() == 2 && rows.getAdapter().getCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();

        layOut(rows);
        // The second of the two remaining rows opens its details.
        rows.getChildAt(1).performClick();
        AlarmDetailsActivity details = Hosts.next(alarms, AlarmDetailsActivity.class);
        assertEquals("移动侦测报警", text(details, R.id.alarm_type_text));
        details.findViewById(R.id.bottom_message).performClick();
        AlarmVideoPlayActivity2 play = Hosts.next(details, AlarmVideoPlayActivity2.class);
        RecyclerView clips = play.findViewById(R.id.contentFrameLayout).findViewById(R.id.content_recycler_view);
        // The alarm's recording list holds exactly one clip. leftParent plays it, and right_time
        // then shows 00:00:30.
        Hosts.waitUntil("the alarm's clip", () -> clips.getAdapter() != null && clips.getAdapter().getItemCount() == 1);
        layOut(play.getWindow().getDecorView());
        clips.getChildAt(0).findViewById(R.id.leftParent).performClick();
        Hosts.waitUntil("the clip playing", () -> logged(CameraCloudStandIn.CAMERA + " playback"));
        assertEquals("00:00:30", text(play, R.id.right_time));
        play.findViewById(R.id.play_image).performClick();
    }

    @Test
    public void playbackListsTheDaysCloudAndCardRecords() throws Exception {
        CameraList list = cameraList();
        row(list, 0).findViewById(R.id.tab_remoteplayback_btn).performClick();
        MyPlaybackListActivity playback = Hosts.next(list, MyPlaybackListActivity.class);

        // Tomorrow must be refused with the toast. Going back two days then picks yesterday.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(playback, day);
        assertEquals("不能选择超过今天的日期", ShadowToast.getTextOfLatestToast());

        day.add(Calendar.DAY_OF_MONTH, -2);
        pickDate(playback, day);
        ViewGroup fragments = playback.findViewById(R.id.contentFrameLayout);
        // The first fragment lists cloud records and the second lists card records.
        RecyclerView cloud = (RecyclerView) ((ViewGroup) fragments.getChildAt(0)).findViewById(R.id.content_recycler_view);
        RecyclerView card = (RecyclerView) ((ViewGroup) fragments.getChildAt(1)).findViewById(R.id.content_recycler_view);
        // For the picked day the cloud has two records and the card has one.
        Hosts.waitUntil("the day's records", () -> cloud.getAdapter() != null && cloud.getAdapter().getItemCount() == 2
                && card.getAdapter() != null && card.getAdapter().getItemCount() == 1);

        // Switches to the card tab. Idling and layout are needed before its rows can be read.
        playback.findViewById(R.id.SDCard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        layOut(playback.getWindow().getDecorView());
        // A card row shows only its center part, and its right part is invisible.
        assertEquals(View.VISIBLE, card.getChildAt(0).findViewById(R.id.centerParent).getVisibility());
        assertEquals(View.INVISIBLE, card.getChildAt(0).findViewById(R.id.rightParent).getVisibility());
        card.getChildAt(0).findViewById(R.id.centerParent).performClick();
        // The card clip plays and shows 00:40:00 as its length.
        Hosts.waitUntil("the card clip playing", () -> logged(CameraCloudStandIn.CAMERA + " playback")
                && "00:40:00".equals(text(playback, R.id.right_time)));

        playback.findViewById(R.id.cloud_storage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        layOut(playback.getWindow().getDecorView());
        // Playing the first cloud clip replaces the card clip, and the time changes to 00:00:30.
        cloud.getChildAt(0).findViewById(R.id.leftParent).performClick();
        Hosts.waitUntil("the cloud clip playing instead", () -> "00:00:30".equals(text(playback, R.id.right_time)));
    }

    /**
     * The title opens a DatePickerDialog. The date is set on it, and the positive button applies
     * it.
     */
    private static void pickDate(MyPlaybackListActivity playback, Calendar day) {
        playback.findViewById(R.id.title_parent).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(picker, DialogInterface.BUTTON_POSITIVE);
    }

    private CameraSettingActivity settingsOfFirstCamera(CameraList list) throws InterruptedException {
        // Opens the settings from the first row, which is CAMERA.
        row(list, 0).findViewById(R.id.tab_setdevice_btn).performClick();
        return Hosts.next(list, CameraSettingActivity.class);
    }

    @Test
    public void settingsRenameAndSwitchDefence() throws Exception {
        CameraList list = cameraList();
        CameraSettingActivity settings = settingsOfFirstCamera(list);
        assertEquals(CameraCloudStandIn.CAMERA, text(settings, R.id.serial_number_name));
        // The latest firmware version is shown once the cloud answers.
        Hosts.waitUntil("the latest firmware", () -> "V5.3.2 build 210301".equals(text(settings, R.id.latest_version_name)));

        settings.findViewById(R.id.camera_parent).performClick();
        // The name editor is started for a result. The same intent is reused to build it and to
        // return its result.
        Intent toEditor = shadowOf(settings).getNextStartedActivityForResult().intent;
        EditCameraNameActivity editor = Robolectric.buildActivity(EditCameraNameActivity.class, toEditor).setup().get();
        assertEquals("Living room camera", text(editor, R.id.edit_camera_name));
        ((EditText) editor.findViewById(R.id.edit_camera_name)).setText("Hall");
        editor.findViewById(R.id.save_edit_name).performClick();
        Hosts.waitUntil("the rename", () -> dialogShows("修改名字成功"));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cloud now stores the new name.
        assertEquals("Hall", hosts.camera.camera(CameraCloudStandIn.CAMERA).get("deviceName").getAsString());
        // Handing the editor's result back updates the settings title. After a new layout the list
        // row shows it as well.
        shadowOf(settings).receiveResult(toEditor, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("Hall", text(settings, R.id.camera_name));
        layOut(list.findViewById(R.id.listView));
        assertEquals("Hall", text(row(list, 0), R.id.camera_name_tv));

        // The switch must set defence to 1 at the cloud and show the on drawable.
        settings.findViewById(R.id.check_switch).performClick();
        Hosts.waitUntil("defence on", () -> hosts.camera.camera(CameraCloudStandIn.CAMERA).get("defence").getAsInt() == 1
                && shadowOf(((android.widget.ImageView) settings.findViewById(R.id.check_switch)).getDrawable()).getCreatedFromResId() == R.drawable.my_switch_on);
    }

    @Test
    public void encryptionNeedsTheDevicesCode() throws Exception {
        CameraSettingActivity settings = settingsOfFirstCamera(cameraList());
        // Each round opens the encryption switch, takes the negative button, and types a code.
        // Only "QWERTY" succeeds; the failure toast appends the cloud's reason to the failure
        // text.
        for (String code : new String[]{"WRONG1", "QWERTY"}) {
            settings.findViewById(R.id.encryption_switch).performClick();
            click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
            Dialog askCode = ShadowDialog.getLatestDialog();
            ((EditText) askCode.findViewById(R.id.edit_message)).setText(code);
            askCode.findViewById(R.id.btn_make_sure).performClick();
            String expected = code.equals("QWERTY") ? "加密成功" : "加密失败verify code error";
            Hosts.waitUntil(expected, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        }
        // Encryption is on, and only the accepted code is stored: exactly one row, holding
        // "QWERTY".
        assertEquals(1, hosts.camera.camera(CameraCloudStandIn.CAMERA).get("isEncrypt").getAsInt());
        List<CameraVerifyCodeDatabase> stored = MyApplication.getInstances().getDaoSession().getCameraVerifyCodeDatabaseDao().loadAll();
        assertEquals(1, stored.size());
        assertEquals("QWERTY", stored.get(0).getEZAlarmInfoVerifyCode());
    }

    @Test
    public void deletedCameraLeavesTheList() throws Exception {
        CameraList list = cameraList();
        CameraSettingActivity settings = settingsOfFirstCamera(list);
        settings.findViewById(R.id.delete_camera).performClick();
        // Confirming deletion removes the owner at the cloud and leaves one camera in the list.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Hosts.waitUntil("the deletion", () -> dialogShows("删除设备成功"));
        assertFalse(hosts.camera.camera(CameraCloudStandIn.CAMERA).has("owner"));
        assertEquals(1, ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void addCameraByScannedCodeAndRefuseAWrongCode() throws Exception {
        AddCameraActivity add = Robolectric.buildActivity(AddCameraActivity.class).setup().get();
        add.findViewById(R.id.next_step_text).performClick();
        // An empty serial is refused before anything is sent.
        assertEquals("序列号不能为空", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.scanning_image).performClick();
        Intent toScanner = shadowOf(add).getNextStartedActivityForResult().intent;
        ActivityController<ScanningActivity> scanning = Robolectric.buildActivity(ScanningActivity.class, toScanner).setup();
        // A scan of "CAM" alone gives the scan-error dialog. The carriage-return separated code
        // that follows finishes the scanner.
        scanning.get().onResultCallback("CAM");
        assertTrue(dialogShows("扫描出错"));
        scanning.get().onResultCallback("CAM\r" + CameraCloudStandIn.NEW_CAMERA + "\rABCDEG\rCS-C6TC");
        assertTrue(scanning.get().isFinishing());
        // The filled fields keep the "\r" separator in front of each value, as the next assertions
        // show.
        shadowOf(add).receiveResult(toScanner, Activity.RESULT_OK, shadowOf(scanning.get()).getResultIntent());
        assertEquals("\r" + CameraCloudStandIn.NEW_CAMERA, text(add, R.id.edit_serial_number));
        assertEquals("\rABCDEG", text(add, R.id.edit_verification_code));

        add.findViewById(R.id.next_step_text).performClick();
        // The scanned code is wrong, so adding fails with the cloud's reason, and the camera gets
        // no owner.
        Hosts.waitUntil("the refusal", () -> dialogShows("设备添加失败"));
        assertTrue(dialogShows("verify code error"));
        assertFalse(hosts.camera.camera(CameraCloudStandIn.NEW_CAMERA).has("owner"));

        ((EditText) add.findViewById(R.id.edit_verification_code)).setText(CameraCloudStandIn.NEW_CAMERA_CODE);
        add.findViewById(R.id.next_step_text).performClick();
        Hosts.waitUntil("the camera added", () -> dialogShows("设备添加成功"));
        assertTrue(hosts.camera.camera(CameraCloudStandIn.NEW_CAMERA).has("owner"));

        // Trying to add the camera again ends in the status-query dialog, which reports that the
        // device is already added.
        add.findViewById(R.id.next_step_text).performClick();
        Hosts.waitUntil("the probe refusal", () -> dialogShows("设备状态查询完成"));
        assertTrue(dialogShows("device already added"));
    }
}
