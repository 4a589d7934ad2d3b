package com.dalranix.second.menred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.floor_list.EditFloorNameByFloorListActivity;
import com.dalranix.second.menred.floor_list.FloorListActivity;
import com.dalranix.second.menred.floor_list.XinZengFloorActivity;
import com.dalranix.second.menred.ui.activity.room.DeviceListActivity;
import com.dalranix.second.menred.ui.activity.room.EditFloorNameActivity;
import com.dalranix.second.menred.ui.activity.room.EditRoomNameActivity;
import com.dalranix.second.menred.ui.activity.room.SelectRoomWallpaperActivity;
import com.dalranix.second.menred.ui.activity.room.UpdateRoomActivity;
import com.dalranix.second.menred.ui.activity.roomdetalis.BackgrounImageActivity;
import com.dalranix.second.menred.dialog.SelectRoomTypeImageDialog;
import com.dalranix.second.menred.main.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.RestStandIn;

/** The owner of the demo home edits its floors and rooms from the floor list. */
@RunWith(RobolectricTestRunner.class)
public class FloorsAndRoomsTest {
    private Hosts hosts;
    private MainActivity main;
    /**
     * The controller is kept so the list can be paused and resumed to show the project after it is
     * loaded again.
     */
    private ActivityController<FloorListActivity> floors;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.start();
        main = hosts.enterDemoProject();
        floors = Robolectric.buildActivity(FloorListActivity.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        hosts.stop();
    }

    /** The rows the floor list shows, trimmed. */
    private List<String> rows() {
        ListView list = floors.get().findViewById(R.id.list_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each item's text is trimmed, so comparisons do not depend on padding the adapter
            // adds around floor or room names.
            rows.add(list.getAdapter().getItem(i).toString().trim());
        }
        return rows;
    }

    private <T extends Activity> T open(String row, Class<T> screen) throws InterruptedException {
        ListView list = floors.get().findViewById(R.id.list_view);
        int position = rows().indexOf(row);
        // The item is clicked with no view and its position passed as both position and id, which
        // is enough for the list's listener.
        list.performItemClick(null, position, position);
        return Hosts.next(floors.get(), screen);
    }

    /** Waits until the screen has saved, reloaded the project and closed, then shows the list again. */
    private void backToTheList(Activity editor) throws InterruptedException {
        // The editor finishes only after its save and the project reload, so isFinishing marks the
        // point where the stored data is current.
        Hosts.waitUntil("the project to be loaded again", editor::isFinishing);
        floors.pause().resume();
    }

    private JsonObject storedRoom(String name) {
        for (JsonElement floor : hosts.rest.project(RestStandIn.DEMO_PROJECT_ID).getAsJsonArray("floors")) {
            for (JsonElement room : floor.getAsJsonObject().getAsJsonArray("rooms")) {
                if (room.getAsJsonObject().get("roomname").getAsString().equals(name)) {
                    return room.getAsJsonObject();
                }
            }
        }
        return null;
    }

    @Test
    public void addedFloorIsListed() throws Exception {
        floors.get().findViewById(R.id.add).performClick();
        XinZengFloorActivity add = Hosts.next(floors.get(), XinZengFloorActivity.class);
        ((EditText) add.findViewById(R.id.edit_floor_name)).setText("3F");
        add.findViewById(R.id.save).performClick();

        backToTheList(add);
        // A new floor is appended, so "3F" is the last row.
        assertEquals("3F", rows().get(rows().size() - 1));
    }

    @Test
    public void floorNamesAreCheckedBeforeTheyAreSent() throws Exception {
        floors.get().findViewById(R.id.add).performClick();
        XinZengFloorActivity add = Hosts.next(floors.get(), XinZengFloorActivity.class);
        EditText name = add.findViewById(R.id.edit_floor_name);
        // Each pair holds the text entered and the name of the string resource whose toast must
        // follow. The cases are empty, containing the default floor name, and refused for its
        // size.
        for (String[] refused : new String[][]{{"", "floor_name_not_empty"},
                {"My " + add.getString(R.string.defaultFloor), "nameCannotBeDefaultFloor"}, {"三楼层", "floorNameSizeNotice"}}) {
            name.setText(refused[0]);
            add.findViewById(R.id.save).performClick();
            // The resource id is looked up by name at run time, so the expected message follows
            // the app's own strings.
            int text = add.getResources().getIdentifier(refused[1], "string", add.getPackageName());
            assertEquals(add.getString(text), ShadowToast.getTextOfLatestToast());
        }
        assertFalse(add.isFinishing());
        // None of the refused names reaches the server, which still holds the two demo floors.
        assertEquals(2, hosts.rest.project(RestStandIn.DEMO_PROJECT_ID).getAsJsonArray("floors").size());
    }

    @Test
    public void renamedFloorIsListedWithItsRooms() throws Exception {
        EditFloorNameByFloorListActivity rename = open("2F", EditFloorNameByFloorListActivity.class);
        EditText name = rename.findViewById(R.id.edit_floor_name);
        assertEquals("2F", name.getText().toString());
        name.setText("Top");
        rename.findViewById(R.id.save).performClick();

        backToTheList(rename);
        // The renamed floor keeps its place and its rooms, "Bedroom" and "Study", still follow it.
        assertEquals(List.of("1F", "Living room", "Kitchen", "Top", "Bedroom", "Study"), rows());
    }

    @Test
    public void renamedFloorTakesTheOrderOfItsNumber() throws Exception {
        EditFloorNameByFloorListActivity rename = open("1F", EditFloorNameByFloorListActivity.class);
        ((EditText) rename.findViewById(R.id.edit_floor_name)).setText("3F");
        rename.findViewById(R.id.save).performClick();

        // Renaming "1F" to "3F" must give that floor a sort of 3 on the server, placing it after
        // "2F".
        Hosts.waitUntil("the new order on the server", () -> {
            for (JsonElement floor : hosts.rest.project(RestStandIn.DEMO_PROJECT_ID).getAsJsonArray("floors")) {
                if (floor.getAsJsonObject().get("floorname").getAsString().equals("3F")) {
                    return floor.getAsJsonObject().get("sort").getAsInt() == 3;
                }
            }
            return false;
        });
        List<String> reordered = List.of("2F", "Bedroom", "Study", "3F", "Living room", "Kitchen");
        Hosts.waitUntil("the new order in the list", () -> {
            // The list is reloaded on every poll until it shows the reordered floors, with each
            // floor's rooms following it.
            floors.pause().resume();
            return reordered.equals(rows());
        });
    }

    @Test
    public void editedRoomIsSavedAndShownAfterTheProjectIsLoadedAgain() throws Exception {
        UpdateRoomActivity room = open("Kitchen", UpdateRoomActivity.class);
        // The room screen's device count is kept to check that exactly one device is added.
        int devicesBefore = Integer.parseInt(((TextView) room.findViewById(R.id.device_number)).getText().toString());

        room.findViewById(R.id.go_to_edit_room_name).performClick();
        Intent nameScreen = shadowOf(room).getNextStartedActivityForResult().intent;
        EditRoomNameActivity editName = Robolectric.buildActivity(EditRoomNameActivity.class, nameScreen).setup().get();
        ((EditText) editName.findViewById(R.id.edit_text)).setText("Pantry");
        editName.findViewById(R.id.save).performClick();
        // The name screen's result code and intent are handed back as-is. The floor and wallpaper
        // screens below are driven the same way.
        shadowOf(room).receiveResult(nameScreen, shadowOf(editName).getResultCode(), shadowOf(editName).getResultIntent());

        room.findViewById(R.id.go_to_edit_floor_name).performClick();
        Intent floorScreen = shadowOf(room).getNextStartedActivityForResult().intent;
        EditFloorNameActivity pickFloor = Robolectric.buildActivity(EditFloorNameActivity.class, floorScreen).setup().get();
        ListView floorList = pickFloor.findViewById(R.id.list_view);
        // Position 1 is the second floor, "2F", so the room moves there. It is later found as room
        // 2 of floor 1.
        floorList.performItemClick(null, 1, 1);
        shadowOf(room).receiveResult(floorScreen, shadowOf(pickFloor).getResultCode(), shadowOf(pickFloor).getResultIntent());

        room.findViewById(R.id.go_to_device_list).performClick();
        DeviceListActivity devices = Robolectric.buildActivity(DeviceListActivity.class,
                shadowOf(room).getNextStartedActivityForResult().intent).setup().get();
        ListView deviceList = devices.findViewById(R.id.list_view);
        // The device list opens with the room's current devices ticked. The loop finds the first
        // unticked row, and ticking it adds one device.
        assertEquals(devicesBefore, deviceList.getCheckedItemCount());
        int unchecked = 0;
        while (deviceList.isItemChecked(unchecked)) {
            unchecked++;
        }
        deviceList.setItemChecked(unchecked, true);
        devices.findViewById(R.id.complete).performClick();
        // The room screen shows the new count at once, before anything is saved.
        assertEquals(String.valueOf(devicesBefore + 1), ((TextView) room.findViewById(R.id.device_number)).getText().toString());

        room.findViewById(R.id.room_icon).performClick();
        SelectRoomTypeImageDialog type = Hosts.next(room, SelectRoomTypeImageDialog.class);
        ((android.view.ViewGroup) type.findViewById(R.id.room_types)).getChildAt(3).performClick();

        room.findViewById(R.id.go_to_select_wallpaper).performClick();
        Intent wallpaperScreen = shadowOf(room).getNextStartedActivityForResult().intent;
        SelectRoomWallpaperActivity wallpaper = Robolectric.buildActivity(SelectRoomWallpaperActivity.class, wallpaperScreen).setup().get();
        // The second wallpaper is stored as "room_bg2.png".
        wallpaper.findViewById(R.id.image_bg2).performClick();
        shadowOf(room).receiveResult(wallpaperScreen, shadowOf(wallpaper).getResultCode(), shadowOf(wallpaper).getResultIntent());

        room.findViewById(R.id.complete).performClick();
        backToTheList(room);

        JsonObject stored = storedRoom("Pantry");
        assertEquals(3, stored.get("icon").getAsInt());
        assertEquals("room_bg2.png", stored.get("pic").getAsString());
        assertEquals(List.of("1F", "Living room", "2F", "Bedroom", "Study", "Pantry"), rows());
        // After the reload, "Pantry" is the third room of the second floor and holds the one extra
        // device.
        ProjectListResponse.Room loaded = MyApplication.getInstances().getProject().getFloors().get(1).getRooms().get(2);
        assertEquals("Pantry", loaded.getRoomname());
        assertEquals(devicesBefore + 1, loaded.getAllDevice().size());

        // another room saved next keeps its own picture, not the wallpaper picked here
        UpdateRoomActivity livingRoom = open("Living room", UpdateRoomActivity.class);
        livingRoom.findViewById(R.id.complete).performClick();
        backToTheList(livingRoom);
        // An empty "pic" shows that the Living room did not take the wallpaper picked for Pantry.
        assertEquals("", storedRoom("Living room").get("pic").getAsString());
    }

    @Test
    public void devicesTakenOutOfARoomGoToTheDefaultRoom() throws Exception {
        UpdateRoomActivity room = open("Study", UpdateRoomActivity.class);
        // The first room of the first floor, the Living room, is the room that receives the
        // devices.
        int livingRoomBefore = MyApplication.getInstances().getProject().getFloors().get(0).getRooms().get(0).getAllDevice().size();
        int study = Integer.parseInt(((TextView) room.findViewById(R.id.device_number)).getText().toString());
        assertTrue(study > 0);
        room.findViewById(R.id.go_to_device_list).performClick();
        DeviceListActivity devices = Robolectric.buildActivity(DeviceListActivity.class,
                shadowOf(room).getNextStartedActivityForResult().intent).setup().get();
        ((ListView) devices.findViewById(R.id.list_view)).clearChoices();
        devices.findViewById(R.id.complete).performClick();
        room.findViewById(R.id.complete).performClick();

        backToTheList(room);
        List<ProjectListResponse.Floor> loaded = MyApplication.getInstances().getProject().getFloors();
        assertEquals(0, loaded.get(1).getRooms().get(1).getAllDevice().size());
        // Every device taken out of the Study (floor 1, room 1) ends up in the Living room. For
        // example, 2 devices there plus 3 from the Study must give 5.
        assertEquals(livingRoomBefore + study, loaded.get(0).getRooms().get(0).getAllDevice().size());
    }

    @Test
    public void roomWallpaperIsUploadedAndSet() throws Exception {
        ProjectListResponse.Room kitchen = MyApplication.getInstances().getProject().getFloors().get(0).getRooms().get(1);
        // The screen gets the kitchen and the chosen bundled background. text_select starts the
        // upload and then sets the kitchen's picture.
        Intent intent = new Intent().putExtra("Room", kitchen).putExtra("RoomBgName", "room_bg3.png");
        BackgrounImageActivity wallpaper = Robolectric.buildActivity(BackgrounImageActivity.class, intent).setup().get();
        wallpaper.findViewById(R.id.text_select).performClick();

        String done = wallpaper.getString(R.string.updateBackgroundImageSuccessful);
        Hosts.waitUntil("the wallpaper", () -> done.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(hosts.rest.image(storedRoom("Kitchen").get("pic").getAsString()).length > 0);
    }
}
