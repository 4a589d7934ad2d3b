/*
 * Runs the add-device screen from the project held by MyApplication. onCreate fills the kind
 * spinner with one device per protocol id and starts queryHost, which asks the server for the
 * project's hosts in the background. A room comes back from RoomChoiceDialog through
 * onActivityResult. The search button passes the name, host, the room's floor, the room and the
 * chosen kind's protocol id to AddDeviceForSearchActivity.setData, then starts that screen. It
 * only does so once the name, room, host and at least one kind are all present, so a tap before
 * the host reply arrives shows the incomplete toast.
 */
package com.dalranix.second.menred.add.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.dialog.RoomChoiceDialog;
import com.dalranix.second.menred.entity.CurrentProjectHostListResponse;
import com.dalranix.second.menred.entity.request.ByInnerIdRequest;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.dalranix.second.menred.util.NetUtils;
import com.dalranix.second.menred.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adding devices to the current project: a sub-device found by the host's search (its kind, name
 * and room are chosen here, the project's host does the search), the central HVAC units on the
 * host's bus, or a background-music host by its serial number.
 */
public class AddDeviceActivity extends BaseActiivty implements View.OnClickListener {
    private EditText add_device_name;
    private TextView add_device_room;
    private Spinner add_device_kind;
    /** one device of each protocol of the project: the kinds that can be searched for */
    private final List<ProjectListResponse.Device> kinds = new ArrayList<>();
    /**
     * Set only from the room picker's result; while null, the search button stops at the
     * incomplete toast.
     */
    private ProjectListResponse.Room room;
    /**
     * Filled asynchronously by queryHost; stays null when the request fails, the errcode is not 0
     * or the server lists no host.
     */
    private CurrentProjectHostListResponse.MsgbodyBean host;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context is wrapped before the superclass sees it, so this activity's resource
        // lookups go through the context that MyContextWrapper.wrap returns.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);
        add_device_name = findViewById(R.id.add_device_name);
        add_device_room = findViewById(R.id.add_device_room);
        add_device_kind = findViewById(R.id.add_device_kind);
        findViewById(R.id.relativeLayout_back).setOnClickListener(this);
        add_device_room.setOnClickListener(this);
        findViewById(R.id.search_and_add).setOnClickListener(this);
        findViewById(R.id.add_central_unit).setOnClickListener(this);
        findViewById(R.id.add_music_host).setOnClickListener(this);
        List<String> names = new ArrayList<>();
        for (ProjectListResponse.Device device : MyApplication.getInstances().getProject().getAllDevice()) {
            // The reference comparison keeps a device only when it is the first one listed for its
            // protocol id, so a protocol with several devices adds a single entry; e.g. three
            // devices of protocol 5 contribute just the one returned first.
            if (MyApplication.getInstances().getProject().getDevicesByProtocolId(device.getProtocolid()).get(0) == device) {
                kinds.add(device);
                names.add(device.getName());
            }
        }
        // Spinner positions line up with kinds because both lists grow together in the loop above;
        // the search step indexes kinds with the selected spinner position.
        add_device_kind.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        // Started last, so the screen is usable at once; the host arrives later through the
        // callback and is needed only when searching.
        queryHost();
    }

    /** The project's host that searches and adds; the first one the server lists. */
    private void queryHost() {
        MyApplication.mibeeAPI.getCurrentProjectHostList(new ByInnerIdRequest(SPUtils.getProjectId(this)), SPUtils.getToken(this))
                .enqueue(new Callback<CurrentProjectHostListResponse>() {
                    @Override
                    public void onResponse(Call<CurrentProjectHostListResponse> call, Response<CurrentProjectHostListResponse> response) {
                        CurrentProjectHostListResponse body = response.body();
                        // Any reply other than a non-empty list with errcode 0 leaves host
                        // unchanged.
                        if (body != null && body.getErrcode() == 0 && body.getMsgbody() != null && !body.getMsgbody().isEmpty()) {
                            host = body.getMsgbody().get(0);
                        }
                    }

                    @Override
                    public void onFailure(Call<CurrentProjectHostListResponse> call, Throwable t) {
                        // A network failure only shows a toast; host keeps its previous value.
                        NetUtils.netReqEerrotToast(t);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.relativeLayout_back) {
            finish();
        } else if (id == R.id.add_device_room) {
            // The reply is read in onActivityResult, which checks only for RESULT_OK and not this
            // request code.
            startActivityForResult(new Intent(this, RoomChoiceDialog.class), 0);
        } else if (id == R.id.add_central_unit) {
            startActivity(new Intent(this, AddDeviceForMrdqlgCenter.class));
        } else if (id == R.id.add_music_host) {
            String sn = ((EditText) findViewById(R.id.add_music_host_sn)).getText().toString().trim();
            // A blank serial number does nothing and shows no message.
            if (!TextUtils.isEmpty(sn)) {
                startActivity(new Intent(this, SetShengBiKeParameterActivity.class).putExtra("SN", sn));
            }
        } else if (id == R.id.search_and_add) {
            String name = add_device_name.getText().toString().trim();
            if (TextUtils.isEmpty(name) || room == null || host == null || kinds.isEmpty()) {
                Toast.makeText(this, R.string.add_device_incomplete, Toast.LENGTH_SHORT).show();
                return;
            }
            // setData is called on the class itself, so the values reach the search screen before
            // it starts rather than through the intent; floorOf gives null when no floor holds the
            // room.
            AddDeviceForSearchActivity.setData(name, host, floorOf(room), room,
                    kinds.get(add_device_kind.getSelectedItemPosition()).getProtocolid());
            startActivity(new Intent(this, AddDeviceForSearchActivity.class));
        }
    }

    /**
     * Matches rooms by innerid rather than by reference, so a room object returned through an
     * intent still finds its floor; returns null when no floor contains it.
     */
    private ProjectListResponse.Floor floorOf(ProjectListResponse.Room room) {
        for (ProjectListResponse.Floor floor : MyApplication.getInstances().getProject().getFloors()) {
            for (ProjectListResponse.Room r : floor.getRooms()) {
                if (r.getInnerid().equals(room.getInnerid())) {
                    return floor;
                }
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing intent leaves the previously chosen room in place.
        if (resultCode == RESULT_OK && data != null) {
            room = (ProjectListResponse.Room) data.getSerializableExtra("room_Return");
            // Floor name and room name are joined with no separator.
            add_device_room.setText(room.getFloorname() + room.getRoomname());
        }
    }
}
