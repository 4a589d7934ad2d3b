package com.dalranix.second.menred;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalranix.second.menred.dialog.SelectMrdqlgRoomSettempDialog;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.ui.activity.DeviceSettingActivity;
import com.dalranix.second.menred.ui.activity.MrdqlgRoomSettingActivity3;
import com.weigan.loopview.LoopView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
        hosts.enterDemoProject();
    }

    @After
    public void tearDown() throws Exception {
        hosts.stop();
    }

    static ProjectListResponse.Device device(int protocolid) {
        return MyApplication.getInstances().getProject().getDevicesByProtocolId(protocolid).get(0);
    }

    static <T extends Activity> T open(Class<T> screen, ProjectListResponse.Device device) {
        Intent intent = new Intent(MyApplication.context, screen);
        intent.putExtra("Device", device);
        intent.putExtra("DeviceID", device.getDeviceid());
        intent.putExtra("DeviceInnerID", device.getInnerid());
        intent.putExtra("DeviceName", device.getName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Drags the wheel by the given number of items (negative: up, to later items) and lets go. */
    static void dragWheel(LoopView wheel, int items) throws InterruptedException {
        wheel.measure(1080, 1920);
        wheel.layout(0, 0, wheel.getMeasuredWidth(), wheel.getMeasuredHeight());
        float itemHeight = wheel.getMeasuredHeight() / 5f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 300 + items * itemHeight, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 300 + items * itemHeight, 0));
        Hosts.waitUntil("the wheel to settle", () -> true);
    }

    /** Tapping the name opens the rename dialog; the server's new name shows and is posted. */
    @Test
    public void deviceSettingsRenameTheDevice() throws Exception {
        ProjectListResponse.Device device = device(83);
        Intent intent = new Intent(MyApplication.context, DeviceSettingActivity.class);
        intent.putExtra("DeviceID", device.getDeviceid());
        intent.putExtra("DeviceInnerID", device.getInnerid());
        intent.putExtra("DeviceName", device.getName());
        DeviceSettingActivity settings = Robolectric.buildActivity(DeviceSettingActivity.class, intent).setup().get();
        TextView name = settings.findViewById(R.id.text_edit);
        assertEquals(device.getName(), name.getText().toString());
        name.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.deviceName)).setText("Hall heating");
        dialog.findViewById(R.id.TextMakeSure).performClick();
        Hosts.waitUntil("the new name", () -> "Hall heating".equals(name.getText().toString()));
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
        assertEquals("16℃", value.getText().toString());
        cooling.performClick();
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        SelectMrdqlgRoomSettempDialog dialog = Robolectric.buildActivity(SelectMrdqlgRoomSettempDialog.class, pick).setup().get();
        // the wheel: "No action", 16, 17, ... 30; three items on from 16
        dragWheel(dialog.findViewById(R.id.SelectWenDuLoopView), -4);
        dialog.findViewById(R.id.text_make_sure).performClick();
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        Hosts.waitUntil("the host's answer", () -> "19℃".equals(value.getText().toString()));
        assertEquals(19.0, hosts.host.value(room.getDeviceid(), 9), 0);
    }
}
