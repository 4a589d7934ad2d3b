/*
 * Builds a tabbed view of one room. It finds the room in the app's current project and stores the
 * room's devices in the static devices list. For each entry of TYPES that some device of the room
 * has, it adds a tab and a fragment that gets the room id as its argument. showTab hides the
 * previous fragment, then shows the chosen one, adding it to R.id.container the first time. A
 * tab's index, its fragment's position in fragments and its type's position in shownTypes are
 * always the same.
 */
package com.dalranix.second.menred.ui.activity.roomdetalis;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.dalranix.second.menred.ui.fragment.roomdetails.AllAirSwitchFragment;
import com.dalranix.second.menred.ui.fragment.roomdetails.AllAnFangFragment;
import com.dalranix.second.menred.ui.fragment.roomdetails.AllCameraFragment;
import com.dalranix.second.menred.ui.fragment.roomdetails.AllChuangLianFragment;
import com.dalranix.second.menred.ui.fragment.roomdetails.AllChuShiFragment;
import com.dalranix.second.menred.ui.fragment.roomdetails.AllCinemaFragment;
import com.dalranix.second.menred.ui.fragment.roomdetails.AllDengGuangFragment2;
import com.dalranix.second.menred.ui.fragment.roomdetails.AllDiNuanFragment;
import com.dalranix.second.menred.ui.fragment.roomdetails.AllHeatPumpFragment;
import com.dalranix.second.menred.ui.fragment.roomdetails.AllKongTiaoFragment;
import com.dalranix.second.menred.ui.fragment.roomdetails.AllMrdqlgCenterFragment;
import com.dalranix.second.menred.ui.fragment.roomdetails.AllMrdqlgRoomFragment;
import com.dalranix.second.menred.ui.fragment.roomdetails.AllXinFengFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One room of the project (extras "FloorInnerID", "RoomInnerID"): a tab per device type the room
 * has, each showing the fragment that lists and controls the room's devices of that type. The
 * tab of the extra "DeviceType" is shown first, else the first tab. The room's devices are kept
 * in {@link #devices}, where the fragments pick theirs by their argument "RoomInnerID".
 */
public class RoomDetailsActivity extends BaseActiivty {
    /**
     * Static and replaced on every onCreate; the fragments read the room's devices from here, so
     * opening another room screen overwrites the list.
     */
    public static List<ProjectListResponse.Device> devices = new ArrayList<>();
    /** The device types in tab order; R.array.room_details_tabs holds their titles. */
    static final String[] TYPES = {"lighting", "curtain", "security", "camera", "cinema", "acb", "dehumi",
            "heating", "heatpump", "aricondition", "freshair", "mrdqlg", "mrdqlgroom"};

    String mRoomInnerID;
    LinearLayout tabs;
    /**
     * Types that got a tab, in tab order. Each type is also the tag its fragment is added under.
     */
    List<String> shownTypes = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the tab on show; -1 until the first showTab, so at first there is nothing to hide.
     */
    int current = -1;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_details);
        String floorInnerID = getIntent().getStringExtra("FloorInnerID");
        mRoomInnerID = getIntent().getStringExtra("RoomInnerID");
        findViewById(R.id.relativeLayout_back).setOnClickListener(v -> finish());
        tabs = findViewById(R.id.tabs);
        // After recreation, the fragment manager restores the old tab fragments into the
        // container, while this method builds new ones. Removing the old ones first keeps them
        // from showing under the new tabs, and commitNow finishes the removal before anything new
        // is added.
        if (savedInstanceState != null) {
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (Fragment old : getSupportFragmentManager().getFragments()) {
                if (old.getId() == R.id.container) {
                    restored.remove(old);
                }
            }
            restored.commitNow();
        }

        ProjectListResponse.Room room = getRoom(floorInnerID, mRoomInnerID);
        // Without a matching room the list is empty, so no tab is added and nothing is shown.
        devices = room != null ? room.getAllDevice() : new ArrayList<>();
        if (room != null) {
            ((TextView) findViewById(R.id.title)).setText((room.getFloorname() != null ? room.getFloorname() : "") + room.getRoomname());
        }
        // Titles are taken by the TYPES index i, so the array must hold one title per type, in the
        // same order.
        String[] titles = getResources().getStringArray(R.array.room_details_tabs);
        for (int i = 0; i < TYPES.length; i++) {
            Fragment fragment = hasType(TYPES[i]) ? newFragment(TYPES[i]) : null;
            if (fragment != null) {
                Bundle arguments = new Bundle();
                arguments.putString("RoomInnerID", mRoomInnerID);
                fragment.setArguments(arguments);
                // fragments.size() before the add is the index this tab's fragment will get. For
                // example, a room with only curtain and heating devices gets curtain as tab 0 and
                // heating as tab 1.
                addTab(titles[i], fragments.size());
                shownTypes.add(TYPES[i]);
                fragments.add(fragment);
            }
        }
        // A "DeviceType" with no tab, or no extra at all, gives -1, and the first tab is shown. In
        // the example above, "heating" opens tab 1.
        int first = shownTypes.indexOf(getIntent().getStringExtra("DeviceType"));
        if (!fragments.isEmpty()) {
            showTab(first >= 0 ? first : 0);
        }
    }

    private ProjectListResponse.Room getRoom(String floorInnerID, String roomInnerID) {
        ProjectListResponse.Project project = MyApplication.getInstances().getProject();
        if (project == null || project.getFloors() == null) {
            return null;
        }
        for (ProjectListResponse.Floor floor : project.getFloors()) {
            // A null floor id searches every floor; otherwise only the named floor is searched.
            // The first room with the given inner id is returned.
            if (floor.getRooms() != null && (floorInnerID == null || floorInnerID.equals(floor.getInnerid()))) {
                for (ProjectListResponse.Room room : floor.getRooms()) {
                    if (room.getInnerid().equals(roomInnerID)) {
                        return room;
                    }
                }
            }
        }
        return null;
    }

    private boolean hasType(String type) {
        for (ProjectListResponse.Device device : devices) {
            // A type counts only if a device of that type also has this room as its newroomid.
            if (type.equals(device.getType()) && mRoomInnerID.equals(device.getNewroomid())) {
                return true;
            }
        }
        return false;
    }

    /** The tab of a device type, or null for a type without one. */
    private Fragment newFragment(String type) {
        // Each entry of TYPES has a case here, so null is reached only by a type outside that
        // list.
        switch (type) {
            case "lighting":
                return new AllDengGuangFragment2();
            case "curtain":
                return new AllChuangLianFragment();
            case "security":
                return new AllAnFangFragment();
            case "camera":
                return new AllCameraFragment();
            case "cinema":
                return new AllCinemaFragment();
            case "acb":
                return new AllAirSwitchFragment();
            case "dehumi":
                return new AllChuShiFragment();
            case "heating":
                return new AllDiNuanFragment();
            case "heatpump":
                return new AllHeatPumpFragment();
            case "aricondition":
                return new AllKongTiaoFragment();
            case "freshair":
                return new AllXinFengFragment();
            case "mrdqlg":
                return new AllMrdqlgCenterFragment();
            case "mrdqlgroom":
                return new AllMrdqlgRoomFragment();
        }
        return null;
    }

    private void addTab(String title, int index) {
        TextView tab = new TextView(this);
        tab.setText(title);
        tab.setPadding(30, 20, 30, 20);
        tab.setOnClickListener(v -> showTab(index));
        tabs.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Shows the fragment of tab index, adding it the first time, and hides the one shown before. */
    void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments.get(current));
        }
        Fragment fragment = fragments.get(index);
        // Each fragment is added once, tagged with its type, and afterwards only hidden and shown,
        // so its state is kept while switching tabs.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.container, fragment, shownTypes.get(index));
        }
        // commitNow applies the change at once, so isAdded is already true when the same tab is
        // chosen again.
        transaction.commitNow();
        current = index;
        // Relies on every child of the tab strip being a TextView added by addTab, in the order of
        // fragments.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == index);
            ((TextView) tabs.getChildAt(i)).setTextColor(i == index ? Color.rgb(0, 0xCF, 0xFE) : Color.DKGRAY);
        }
    }
}
