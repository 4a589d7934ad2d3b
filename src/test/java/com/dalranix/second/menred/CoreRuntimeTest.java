/*
 * Robolectric tests of the app's core runtime outside any screen. They check that the application
 * loads the datapoint table and that Tools looks rows up by protocol id and tag, and that
 * Tools.intProjectResponse turns a flat smart-project reply into the floor, room and function
 * tree. They also check that cfgmap bits filter a point's options and that ProjectUtils drops the
 * devices a child account may not see. The last test follows the check loop: CheckReceiver starts
 * LongRunningService, which sets an alarm that fires CheckReceiver again.
 */
package com.dalranix.second.menred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.entity.response.mibee.SmartProjectListResponse;
import com.dalranix.second.menred.receiver.CheckReceiver;
import com.dalranix.second.menred.util.ProjectUtils;
import com.dalranix.second.menred.util.Tools;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreRuntimeTest {
    /**
     * Used both to build inputs from JSON literals and to read back fields through a JSON tree.
     */
    private final Gson gson = new Gson();

    @Test
    public void applicationLoadsTheDatapointTableAndToolsFindsARowByTag() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // More than 100 rows shows the table was filled when the application started, before any
        // lookup.
        assertTrue(MyApplication.getInstances().getDaoSession().getDatapointBeanDao().count() > 100);
        // Protocol 104's power point is expected to be the row with id "1" and a tag from
        // AirConditionPowerTag's list.
        DatapointBean power = Tools.getAirConditionPowerDataPointBean(104);
        assertNotNull(power);
        assertEquals(104, power.getProtocolid());
        assertTrue(AirConditionPowerTag.getTagList().contains(power.getTag()));
        assertEquals("1", power.getId());
    }

    @Test
    public void datapointLookupsGoByProtocolIdAndTag() {
        // protocol 6 names its AC points with the "ac" tags, protocol 104 with the plain ones
        assertEquals("25", Tools.getAirConditionSetTempDataPointBean(6).getId());
        assertEquals("4", Tools.getAirConditionSetTempDataPointBean(104).getId());
        assertEquals("fhsettemp", Tools.getHeatingSetTempDataPointBean(6).getTag());
        // an unknown protocol has no rows
        assertNull(Tools.getAirConditionPowerDataPointBean(9999));
    }

    @Test
    public void intProjectResponseGivesDevicesTheirProtocolPointsAndGroupsRoomsByType() {
        // Three devices in room r1 (two "aricondition" of protocol 104, one "lighting" of protocol
        // 200), room r2 with none, and protocol points that the conversion must hand out by
        // protocolid.
        String json = "{\"innerid\":\"p1\",\"name\":\"Home\","
                + "\"floors\":[{\"innerid\":\"f1\",\"floorname\":\"1F\",\"rooms\":["
                + "{\"innerid\":\"r1\",\"roomname\":\"Living\"},{\"innerid\":\"r2\",\"roomname\":\"Empty\"}]}],"
                + "\"devices\":["
                + "{\"deviceid\":1,\"protocolid\":104,\"type\":\"aricondition\",\"newroomid\":\"r1\"},"
                + "{\"deviceid\":2,\"protocolid\":104,\"type\":\"aricondition\",\"newroomid\":\"r1\"},"
                + "{\"deviceid\":3,\"protocolid\":200,\"type\":\"lighting\",\"newroomid\":\"r1\"}],"
                + "\"protocols\":["
                + "{\"protocolid\":104,\"dpid\":1,\"name\":\"power\",\"data\":1},"
                + "{\"protocolid\":104,\"dpid\":2,\"name\":\"mode\",\"data\":2},"
                + "{\"protocolid\":200,\"dpid\":1,\"name\":\"lgtpwr\",\"data\":0}]}";
        SmartProjectListResponse.Project sp = gson.fromJson(json, SmartProjectListResponse.Project.class);

        ProjectListResponse.Project project = Tools.intProjectResponse(sp);

        assertEquals("Home", project.getName());
        ProjectListResponse.Room living = project.getFloors().get(0).getRooms().get(0);
        // Devices of the same type share one function, so three devices give two functions.
        assertEquals(2, living.getFunctions().size());
        for (ProjectListResponse.Function function : living.getFunctions()) {
            // The function's type is read from its Gson tree, and the expected device count
            // follows from it: 2 for "aricondition", 1 otherwise.
            String type = gson.toJsonTree(function).getAsJsonObject().get("type").getAsString();
            assertEquals(type.equals("aricondition") ? 2 : 1, function.getDevices().size());
        }
        // A room with no devices still appears, with an empty function list.
        assertTrue(project.getFloors().get(0).getRooms().get(1).getFunctions().isEmpty());
        // The conversion writes the points into the input's own devices: both protocol 104 points
        // go to device 1, and the single protocol 200 point goes to device 3.
        assertEquals(2, sp.getDevices().get(0).getDplist().size());
        assertEquals(1, sp.getDevices().get(2).getDplist().size());
    }

    @Test
    public void parameterListFollowsTheCfgmapBits() {
        // Point 2 lists three options, and its cfgmap "9" refers to point 9, whose data holds the
        // bitmask of the options that are allowed.
        ProjectListResponse.Device device = gson.fromJson("{\"deviceid\":1,\"protocolid\":104,\"dplist\":["
                + "{\"dpid\":2,\"name\":\"mode\",\"text\":\"[\\\"cool\\\",\\\"heat\\\",\\\"fan\\\"]\",\"values\":\"[1,2,3]\",\"cfgmap\":\"9\"},"
                + "{\"dpid\":9,\"name\":\"modecfg\",\"data\":5}]}", ProjectListResponse.Device.class);

        // No point carries this tag, so the result is empty.
        List<Parameter> all = Tools.getParameterListCfgMap(device, Collections.singletonList("nosuchtag"));
        List<Parameter> allowed = Tools.getParameterListCfgMap(device, "mode");

        assertTrue(all.isEmpty());
        // 5 = bits 0 and 2: the first and third option
        assertEquals(2, allowed.size());
        assertEquals("cool", allowed.get(0).getDpText());
        assertEquals("fan", allowed.get(1).getDpText());
    }

    @Test
    public void childAccountSeesOnlyTheDevicesItsPermissionLists() {
        // A level 3 account whose permission JSON, itself a string, lists only deviceID 2; the
        // owner copy differs only in customer_level 1.
        String json = "{\"customer_level\":3,"
                + "\"customer_permission\":\"{\\\"area\\\":[{\\\"rooms\\\":[{\\\"devices\\\":[{\\\"deviceID\\\":2}]}]}]}\","
                + "\"floors\":[{\"rooms\":[{\"functions\":[{\"type\":\"lighting\",\"devices\":[{\"deviceid\":1},{\"deviceid\":2}]}]}]}]}";
        ProjectListResponse.Project project = gson.fromJson(json, ProjectListResponse.Project.class);
        ProjectListResponse.Project owner = gson.fromJson(json.replace("\"customer_level\":3", "\"customer_level\":1"),
                ProjectListResponse.Project.class);

        List<ProjectListResponse.Device> left = ProjectUtils.mDeleteNoHavePermissionsDevice(project)
                .getFloors().get(0).getRooms().get(0).getFunctions().get(0).getDevices();
        List<ProjectListResponse.Device> all = ProjectUtils.mDeleteNoHavePermissionsDevice(owner)
                .getFloors().get(0).getRooms().get(0).getFunctions().get(0).getDevices();

        // Of devices 1 and 2 the child keeps only 2, while the owner keeps both.
        assertEquals(1, left.size());
        assertEquals(2, left.get(0).getDeviceid());
        assertEquals(2, all.size());
    }

    @Test
    public void checkReceiverStartsTheServiceWhichSchedulesTheNextCheck() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Lists the app's own process as foreground in the shadow ActivityManager, which is the
        // process list the receiver sees.
        ActivityManager.RunningAppProcessInfo me = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        me.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(me));

        new CheckReceiver().onReceive(app, new Intent());
        // The receiver's only visible effect is a started service, which is caught here rather
        // than run.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LongRunningService.class.getName(), started.getComponent().getClassName());

        long before = SystemClock.elapsedRealtime();
        // The service is created and started with the intent the receiver sent.
        Robolectric.buildService(LongRunningService.class, started).create().startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, next.getType());
        // The exact equality relies on Robolectric's clock staying still between the read and the
        // scheduling, so the alarm is expected exactly 10 s after it.
        assertEquals(before + 10_000, next.getTriggerAtMs());
        // The alarm's PendingIntent goes back to CheckReceiver, which closes the loop.
        Intent fired = shadowOf(next.operation).getSavedIntent();
        assertEquals(CheckReceiver.class.getName(), fired.getComponent().getClassName());
    }
}
