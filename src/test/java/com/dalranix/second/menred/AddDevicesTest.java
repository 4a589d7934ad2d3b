/*
 * Drives the device-adding screens under Robolectric against the hosts that Hosts starts, then
 * checks the project held by MyApplication and the values the host reports. setUp starts fresh
 * Hosts and enters the demo project before any screen is built, and tearDown stops them. The tests
 * tap views and pass results between separately built activities with shadowOf(...).receiveResult.
 * They wait with Hosts.waitUntil for replies and project refreshes, whose conditions re-read state
 * on each check. The Wi-Fi tests put a connection into the shadow WifiManager before they build
 * the set-up screen whose fields show it.
 */
package com.dalranix.second.menred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalranix.second.menred.add.device.AddDeviceActivity;
import com.dalranix.second.menred.add.device.AddDeviceForMrdqlgCenter;
import com.dalranix.second.menred.add.device.AddDeviceForSearchActivity;
import com.dalranix.second.menred.add.device.SetShengBiKeParameterActivity;
import com.dalranix.second.menred.dialog.RoomChoiceDialog;
import com.dalranix.second.menred.dialog.SelectRoomDialog;
import com.dalranix.second.menred.entity.CurrentProjectHostListResponse;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.ui.activity.WIFiDeviceActivity;
import com.dalranix.second.menred.ui.activity.WifiFreshAirConfigActivity;
import com.dalranix.second.menred.ui.activity.WifiFreshAirConfigNetworkStateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Adding devices through the host stand-in (search, add, central units) and the Wi-Fi fresh-air
 * set-up; a new device then comes with the project from the REST stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDevicesTest {
    /**
     * Replaced in each setUp. Its host field is read after adding to check that the host knows the
     * new device.
     */
    private Hosts hosts;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.start();
        // Has to come before any screen is built, because the screens and projectDevice read
        // MyApplication's current project.
        hosts.enterDemoProject();
    }

    @After
    public void tearDown() throws Exception {
        // Ends what start began, so no test leaves its hosts running into the next.
        hosts.stop();
    }

    /**
     * Linear, case-sensitive match on the device name over every device of the current project.
     * Returns the first match, or null when none exists; for example "Hall thermostat" stays null
     * until the project has been refreshed after adding. It re-reads the project on each call,
     * which is why waitUntil conditions can use it.
     */
    private static ProjectListResponse.Device projectDevice(String name) {
        for (ProjectListResponse.Device device : MyApplication.getInstances().getProject().getAllDevice()) {
            if (name.equals(device.getName())) {
                return device;
            }
        }
        return null;
    }

    /** The kind, name and room chosen on the entry screen; the host finds and adds the device. */
    @Test
    public void searchAndAddASubDevice() throws Exception {
        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
        Spinner kinds = add.findViewById(R.id.add_device_kind);
        // The spinner items are kind names, matched against the name that MrdqlgTest.device(83)
        // gives. Picking it is what makes the added device carry protocol 83, as asserted below.
        String heating = MrdqlgTest.device(83).getName();
        // There is no break, so if several items match, the last one wins. If none matches, the
        // spinner keeps its default.
        for (int i = 0; i < kinds.getCount(); i++) {
            if (heating.equals(kinds.getItemAtPosition(i))) {
                kinds.setSelection(i);
            }
        }
        ((EditText) add.findViewById(R.id.add_device_name)).setText("Hall thermostat");
        add.findViewById(R.id.add_device_room).performClick();
        // The room button starts the chooser for a result. The same intent builds the chooser and
        // later carries its result back.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        RoomChoiceDialog rooms = Robolectric.buildActivity(RoomChoiceDialog.class, pick).setup().get();
        ViewGroup rows = rooms.findViewById(R.id.list_rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Rows show the floor and room run together, as in "2FBedroom", while the project
            // later stores only "Bedroom" as the room name.
            if (((TextView) rows.getChildAt(i)).getText().toString().equals("2FBedroom")) {
                rows.getChildAt(i).performClick();
            }
        }
        // Robolectric does not route results between activities built on their own, so the
        // chooser's result intent is delivered to the add screen by hand.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(rooms).getResultIntent());
        // The tap sits inside the condition, so every check taps search again until the add screen
        // has started another activity, the wait the label calls the project's host.
        Hosts.waitUntil("the project's host", () -> {
            add.findViewById(R.id.search_and_add).performClick();
            return shadowOf(add).peekNextStartedActivity() != null;
        });
        // Builds the started search screen. The search and add against the host go on from there
        // while the next waits poll the project.
        Hosts.next(add, AddDeviceForSearchActivity.class);
        Hosts.waitUntil("the new device in the project", () -> projectDevice("Hall thermostat") != null);
        ProjectListResponse.Device added = projectDevice("Hall thermostat");
        assertEquals(83, added.getProtocolid());
        assertEquals("Bedroom", added.getRoomname());
        // The condition requires an AlertDialog that is also showing, so a dialog that was already
        // dismissed cannot satisfy the wait.
        Hosts.waitUntil("the result", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Hall thermostat added",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The host reports a value for the added device's id, so the device exists on the host and
        // not only in the project list.
        assertTrue(hosts.host.value(added.getDeviceid(), 1) != null);
    }

    /** A protocol the host finds nothing of ends with the host's message, and nothing is added; also after a configuration change. */
    @Test
    public void searchWithNothingFoundShowsTheHostsMessage() throws Exception {
        // Device count before the search, compared at the end to show that nothing was added.
        int devices = MyApplication.getInstances().getProject().getAllDevice().size();
        ProjectListResponse.Floor floor = MyApplication.getInstances().getProject().getFloors().get(0);
        // Feeds the search screen statically before it is built: a name, a host record parsed from
        // JSON with mibeeid "1", the first floor, its first room, and protocol 9999, for which the
        // host finds nothing.
        AddDeviceForSearchActivity.setData("Nothing", MyApplication.gson.fromJson("{\"mibeeid\":\"1\"}", CurrentProjectHostListResponse.MsgbodyBean.class), floor, floor.getRooms().get(0), 9999);
        // recreate() performs the configuration change right after setup. The search must still
        // end in the host's error dialog.
        Robolectric.buildActivity(AddDeviceForSearchActivity.class).setup().recreate();
        Hosts.waitUntil("the search error", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message is the host's own text and names the protocol that was searched.
        assertEquals("nothing found for protocol 9999",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(devices, MyApplication.getInstances().getProject().getAllDevice().size());
    }

    /** The host's bus shows one new central unit; only once it is selected does adding put it into the project. */
    @Test
    public void addACentralUnit() throws Exception {
        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
        add.findViewById(R.id.add_central_unit).performClick();
        AddDeviceForMrdqlgCenter centers = Hosts.next(add, AddDeviceForMrdqlgCenter.class);
        // Starts the scan of the host's bus. The wait then requires exactly one unit in the list.
        centers.findViewById(R.id.search_mrdqlg_center_parent).performClick();
        RecyclerView list = centers.findViewById(R.id.mrdqlg_center_list);
        Hosts.waitUntil("the unit found", () -> list.getAdapter().getItemCount() == 1);
        // A submit before any row is selected must only show the toast, with nothing added.
        centers.findViewById(R.id.submit).performClick();
        assertEquals(centers.getString(R.string.pleaseSelectTheTransmissionCenterToBeAdded), ShadowToast.getTextOfLatestToast());
        // The RecyclerView has no child views until it is measured and laid out, so without this
        // getChildAt(0) would be null.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        centers.findViewById(R.id.submit).performClick();
        // The unit joins the project named "Central unit" followed by its serial, with protocol
        // 150.
        Hosts.waitUntil("the unit in the project", () -> projectDevice("Central unit QLG20230001") != null);
        assertEquals(150, projectDevice("Central unit QLG20230001").getProtocolid());
        // The screen finishes itself once the add is done.
        Hosts.waitUntil("the screen done", centers::isFinishing);
    }

    /** The music host by its serial number, with its name, room and scenes, joins the project once. */
    @Test
    public void setUpTheMusicHost() throws Exception {
        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.add_music_host_sn)).setText("SBK20230001");
        add.findViewById(R.id.add_music_host).performClick();
        SetShengBiKeParameterActivity music = Hosts.next(add, SetShengBiKeParameterActivity.class);
        ((EditText) music.findViewById(R.id.text_edit)).setText("Kitchen music");
        music.findViewById(R.id.select_fang_jian).performClick();
        // The room chooser goes through the same result round trip as in the sub-device test, here
        // with the row "1FKitchen".
        Intent pick = shadowOf(music).getNextStartedActivityForResult().intent;
        SelectRoomDialog rooms = Robolectric.buildActivity(SelectRoomDialog.class, pick).setup().get();
        ViewGroup rows = rooms.findViewById(R.id.list_rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals("1FKitchen")) {
                rows.getChildAt(i).performClick();
            }
        }
        shadowOf(music).receiveResult(pick, Activity.RESULT_OK, shadowOf(rooms).getResultIntent());
        music.findViewById(R.id.select_she_bei).performClick();
        // Both the device picker and the scene picker are dialogs with an allDevice view. Tapping
        // it picks everything, and the scene field then reads the allScene text.
        ShadowDialog.getLatestDialog().findViewById(R.id.allDevice).performClick();
        music.findViewById(R.id.select_scene).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.allDevice).performClick();
        assertEquals(music.getString(R.string.allScene), ((TextView) music.findViewById(R.id.select_scene)).getText().toString());
        music.findViewById(R.id.submit).performClick();
        Hosts.waitUntil("the music host in the project", () -> projectDevice("Kitchen music") != null);
        assertEquals(702, projectDevice("Kitchen music").getProtocolid());
        assertEquals("Kitchen", projectDevice("Kitchen music").getRoomname());
        // Waits for the first add's result dialog before trying the same submit a second time.
        Hosts.waitUntil("the result", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        music.findViewById(R.id.submit).performClick();
        // The second submit for the same host is refused with the cannotAddedRepeatedly toast.
        assertEquals(music.getString(R.string.cannotAddedRepeatedly), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds a WifiInfo through its shadow and sets it as the shadow WifiManager's connection
     * info. The SSID is passed in quotes, as Android reports it. A null bssid is how these tests
     * give no Wi-Fi connection.
     */
    private static void connectWifi(String ssid, String bssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        WifiManager wifi = (WifiManager) MyApplication.context.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** The set-up hands on the network and the typed password, and remembers it for the next time. */
    @Test
    public void wifiFreshAirSetUpHandsOnTheNetwork() throws Exception {
        connectWifi("\"HomeNet\"", "a4:5e:60:c1:22:08");
        WIFiDeviceActivity wifiDevices = Robolectric.buildActivity(WIFiDeviceActivity.class).setup().get();
        wifiDevices.findViewById(R.id.wifi_fresh_air).performClick();
        WifiFreshAirConfigActivity config = Hosts.next(wifiDevices, WifiFreshAirConfigActivity.class);
        // The quoted "\"HomeNet\"" is shown without its quotes.
        assertEquals("HomeNet", ((TextView) config.findViewById(R.id.wifi_name_edit)).getText().toString());
        ((EditText) config.findViewById(R.id.wifi_password_edit)).setText("s3cret-pw");
        // Turns on keeping the password. The config screen built at the end of this test reads it
        // back.
        config.findViewById(R.id.remember_password).performClick();
        config.findViewById(R.id.next_step_parent).performClick();
        // The extras handed on carry the SSID without quotes, the BSSID and the typed password.
        WifiFreshAirConfigNetworkStateActivity state = Hosts.next(config, WifiFreshAirConfigNetworkStateActivity.class);
        assertEquals("HomeNet", state.getIntent().getStringExtra("SSID"));
        assertEquals("a4:5e:60:c1:22:08", state.getIntent().getStringExtra("BSSID"));
        assertEquals("s3cret-pw", state.getIntent().getStringExtra("WIFI_PASSWORD"));
        TextView networkState = state.findViewById(R.id.network_state);
        // Waits until the state screen's set-up reaches its end, which here is the wifi_failed
        // text.
        Hosts.waitUntil("the set-up's end", () -> state.getString(R.string.wifi_failed).equals(networkState.getText().toString()));

        // A new config screen, built after the first one, finds the remembered password already
        // filled in.
        WifiFreshAirConfigActivity again = Robolectric.buildActivity(WifiFreshAirConfigActivity.class).setup().get();
        assertEquals("s3cret-pw", ((EditText) again.findViewById(R.id.wifi_password_edit)).getText().toString());
    }

    /** Without a Wi-Fi connection (no BSSID) the next step is refused with the hint. */
    @Test
    public void wifiFreshAirSetUpNeedsAWifiConnection() throws Exception {
        // A null BSSID means no connection. The tap shows the connect hint, starts nothing and
        // leaves the screen open.
        connectWifi("\"HomeNet\"", null);
        WifiFreshAirConfigActivity config = Robolectric.buildActivity(WifiFreshAirConfigActivity.class).setup().get();
        config.findViewById(R.id.next_step_parent).performClick();
        assertEquals(config.getString(R.string.auto_wifi_tip_connecting_wifi), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(config).getNextStartedActivity());
        assertFalse(config.isFinishing());
    }

    /** Without the location permission the name reads unknown: the hint shown is not handed on as the network. */
    @Test
    public void wifiFreshAirSetUpNeedsTheNetworksName() throws Exception {
        // "<unknown ssid>" is what Android reports when location permission is missing. The screen
        // must refuse it instead of handing it on as the network name.
        connectWifi("<unknown ssid>", "a4:5e:60:c1:22:08");
        WifiFreshAirConfigActivity config = Robolectric.buildActivity(WifiFreshAirConfigActivity.class).setup().get();
        config.findViewById(R.id.next_step_parent).performClick();
        assertEquals(config.getString(R.string.auto_wifi_tip_connecting_wifi), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(config).getNextStartedActivity());
    }
}
