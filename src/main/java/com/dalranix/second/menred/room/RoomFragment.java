/*
 * Lists every room of the current project as "floor room" rows and opens a tapped room's details.
 * It also drives a notice timer that shows or hides a notice bar and, when the link recovers, asks
 * the host for all device values. The room list is rebuilt when the view is created and on each
 * project-save event. The timer starts once a project exists, either when the view is created or
 * on a later save event, and stops with the view. EventBus and the device-state listener are
 * registered for exactly the view's lifetime.
 */
package com.dalranix.second.menred.room;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.SaveProjectCompleteEvent;
import com.dalranix.second.menred.listener.NotifyRoomFragmentListener;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.ui.activity.roomdetalis.RoomDetailsActivity;
import com.dalranix.second.menred.util.QueryDeviceDpStateClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The room tab of MainActivity: the project's rooms, floor by floor (a tap opens the room in
 * RoomDetailsActivity), under the notice bar of NetNoticeTiming, which it creates and runs while
 * it exists: the heartbeat to the host, and a notice while the network, the service or the host is
 * silent. When they answer again, the notice goes and the host is asked for all values again.
 */
public class RoomFragment extends Fragment implements NetNoticeTiming.RefreshNetNotice, NotifyRoomFragmentListener {
    private NetNoticeTiming netNoticeTiming;
    private TextView net_notice;
    private ListView room_list;
    /**
     * Parallel to floorIds: index i of both lists describes list row i.
     */
    private final List<ProjectListResponse.Room> rooms = new ArrayList<>();
    private final List<String> floorIds = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room, container, false);
        net_notice = view.findViewById(R.id.net_notice);
        room_list = view.findViewById(R.id.room_list);
        // Position is the row index, which matches rooms and floorIds because showRooms fills all
        // three lists in the same order.
        room_list.setOnItemClickListener((parent, item, position, id) -> {
            ProjectListResponse.Room room = rooms.get(position);
            Intent intent = new Intent(getContext(), RoomDetailsActivity.class);
            intent.putExtra("FloorInnerID", floorIds.get(position));
            intent.putExtra("RoomInnerID", room.getInnerid());
            startActivity(intent);
        });
        showRooms();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        QueryDeviceDpStateClient.reigiterListener(this);
        // Without a project the timer is not started here; receiveSaveProjectCompleteEvent starts
        // it once one is saved.
        if (MyApplication.getInstances().getProject() != null) {
            netNoticeTiming = new NetNoticeTiming(this, requireContext().getApplicationContext());
            netNoticeTiming.startTiming();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (netNoticeTiming != null) {
            netNoticeTiming.stopTiming();
            // Cleared so a later save event, or a rebuilt view, creates a fresh timer instead of
            // reusing a stopped one.
            netNoticeTiming = null;
        }
        QueryDeviceDpStateClient.unReigiterListener(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Flattens floors into rows: floor "1F" with rooms "A" and "B" gives rows "1F A" and "1F B",
     * and floorIds holds that floor's inner id twice. Floor or room lists that are null are
     * skipped.
     */
    private void showRooms() {
        rooms.clear();
        floorIds.clear();
        List<String> names = new ArrayList<>();
        ProjectListResponse.Project project = MyApplication.getInstances().getProject();
        if (project != null && project.getFloors() != null) {
            for (ProjectListResponse.Floor floor : project.getFloors()) {
                if (floor.getRooms() != null) {
                    for (ProjectListResponse.Room room : floor.getRooms()) {
                        rooms.add(room);
                        floorIds.add(floor.getInnerid());
                        names.add(floor.getFloorname() + " " + room.getRoomname());
                    }
                }
            }
        }
        room_list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSaveProjectCompleteEvent(SaveProjectCompleteEvent event) {
        showRooms();
        // The null check keeps repeated save events from starting a second timer.
        if (netNoticeTiming == null && MyApplication.getInstances().getProject() != null) {
            netNoticeTiming = new NetNoticeTiming(this, requireContext().getApplicationContext());
            netNoticeTiming.startTiming();
        }
    }

    // NetNoticeTiming calls these from its own thread.
    @Override
    public void showNetNotice(String message) {
        // Posted to the view's thread because these callbacks arrive from the timer's thread.
        net_notice.post(() -> {
            net_notice.setText(message);
            net_notice.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void hideNetNotice() {
        net_notice.post(() -> net_notice.setVisibility(View.GONE));
    }

    @Override
    public void hideNetNoticeNeedFresh() {
        hideNetNotice();
        // After the outage, asks the host through MQClient for all device values again.
        MQClient.getInstance().sendMessage("{\"getAllDevAppDp\":\"save\"}");
    }
}
