package com.dalranix.second.menred;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.ui.activity.KongTiaoDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The per-type climate screens (no caller in the app), opened with the extras their siblings
 * get: power and mode go through MQClient to the host stand-in, and the device's own report of
 * the change shows on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ClimateScreensTest {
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

    private double hostValue(ProjectListResponse.Device device, String tag) {
        Double value = hosts.host.value(device.getDeviceid(), device.getDpIDByDpName(tag));
        return value == null ? Double.NaN : value;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the row of a list dialog that shows the given text. */
    private static void pick(Dialog dialog, String row) {
        RecyclerView list = dialog.findViewById(R.id.ContentRecyclerView);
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
        KongTiaoDetailsActivity screen = MrdqlgTest.open(KongTiaoDetailsActivity.class, ac);
        Hosts.waitUntil("the current mode", () -> "制冷".equals(text(screen, R.id.text_mode)));
        screen.findViewById(R.id.open_parent).performClick();
        Hosts.waitUntil("the host's new power state", () -> hostValue(ac, "power") == 1 - power);
        screen.findViewById(R.id.SetMoShi).performClick();
        pick(ShadowDialog.getLatestDialog(), "制热");
        Hosts.waitUntil("the host's new mode", () -> hostValue(ac, "mode") == 2);
        Hosts.waitUntil("the new mode on the screen", () -> "制热".equals(text(screen, R.id.text_mode)));
    }
}
