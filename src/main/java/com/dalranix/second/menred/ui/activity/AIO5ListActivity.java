/*
 * Lists the parent devices passed in through the Intent, together with how many child devices and
 * distinct rooms each one has. A background AsyncTask scans the whole project once per parent to
 * count its children, stores the counts on each parent, and then binds the adapter and the click
 * listener on the main thread. Tapping a row opens MrdqlgAIO5KongTiaoActivity for that device.
 */
package com.dalranix.second.menred.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.AIO5ListAdapter;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.util.LoadingDialogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AIO5ListActivity extends BaseActiivty implements View.OnClickListener, AdapterView.OnItemClickListener {
    View relativeLayout_back;
    ListView aio5_list_view;
    private ProjectListResponse.Project mProject;
    private Dialog loadingDialog = null;
    public static final String Parent_Device_Param_TAG = "Parent_Device_Param_TAG";
    AIO5ListAdapter homeListAdapter;
    /**
     * Read from the Intent; onItemClick checks it for null, but doInBackground does not.
     */
    List<ProjectListResponse.Device> parentDevices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aio5_list);
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        aio5_list_view = findViewById(R.id.aio5_list_view);
        relativeLayout_back.setOnClickListener(this);

        // Created once here; it is shown in onPreExecute and dismissed in onPostExecute or
        // onDestroy.
        loadingDialog = LoadingDialogUtils.getDialog(this);
        mProject = MyApplication.getInstances().getProject();
        parentDevices = (List<ProjectListResponse.Device>) getIntent().getSerializableExtra(Parent_Device_Param_TAG);
        // The counts are computed off the main thread, and item clicks are wired only after they
        // are stored, in onPostExecute.
        new DataAsync().execute();

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relativeLayout_back:
                finish();
                break;
        }
    }


    private void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }

    }


    private void cancelLoadingDialog() {
        // Dismisses only a showing dialog, so calling this from both onPostExecute and onDestroy
        // is harmless.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Every context lookup in this activity goes through MyContextWrapper.wrap applied to the
        // base context.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelLoadingDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Ignores rows whose position has no matching entry in parentDevices.
        if (parentDevices != null && position < parentDevices.size()) {
            Intent intent = new Intent(this, MrdqlgAIO5KongTiaoActivity.class);
            // The target activity receives both the numeric id and the whole serialized device,
            // under the keys "DeviceID" and "Device".
            intent.putExtra("DeviceID", parentDevices.get(position).getDeviceid());
            intent.putExtra("Device", parentDevices.get(position));
            startActivity(intent);
        }
    }


    /**
     * AsyncTask runs onPreExecute and onPostExecute on the main thread and doInBackground on a
     * worker; as an inner class it holds a reference to the activity.
     */
    class DataAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            cancelLoadingDialog();
            homeListAdapter = new AIO5ListAdapter(parentDevices);
            aio5_list_view.setAdapter(homeListAdapter);
            aio5_list_view.setOnItemClickListener(AIO5ListActivity.this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Makes one full project scan per parent, so the cost grows with parents times
            // devices.
            for (int i = 0; i < parentDevices.size(); i++) {
                int parentid = parentDevices.get(i).getDeviceid();
                List<ProjectListResponse.Device> childDevices = getAIO5DevicesByParentId(parentid);
                // A HashSet counts each room once, e.g. children in rooms A, A and B give
                // ChildInfo(2, 3).
                Set<String> rooms = new HashSet<>();
                for (ProjectListResponse.Device device : childDevices) {
                    rooms.add(device.getRoom_innerid());
                }
                // Writes the counts into the parent objects themselves, which the adapter built in
                // onPostExecute then displays.
                parentDevices.get(i).setmChildInfo(new ProjectListResponse.Device.ChildInfo(rooms.size(), childDevices.size()));
            }
            return null;
        }
    }

    /**
     * Walks floors, then rooms, then devices, skipping a null floor list, a null room list and a
     * null room, and keeps devices under parentId whose type is heatpump, mrdqlgroom or dehumi.
     */
    public List<ProjectListResponse.Device> getAIO5DevicesByParentId(int parentId) {
        List<ProjectListResponse.Device> devices = new ArrayList<>();


        if (mProject.getFloors() != null) {
            List<ProjectListResponse.Floor> floors = mProject.getFloors();//获取所有楼层
            for (ProjectListResponse.Floor f : floors)//遍历楼层
            {
                List<ProjectListResponse.Room> rooms = f.getRooms();//获取每一个楼层下的所有房间

                if (rooms != null) {
                    for (ProjectListResponse.Room r : rooms)//遍历所有房间
                    {
                        if (r != null) {
                            List<ProjectListResponse.Device> devicelist = r.getAllDevice();
                            for (ProjectListResponse.Device scene : devicelist)  //遍历获取每个房间下的所有设备
                            {
                                String type = scene.getType();
                                // The parent id is compared first, so the type strings are checked
                                // only for children of this parent.
                                if (scene.getParentid() == parentId && (type.equals("heatpump") || type.equals("mrdqlgroom") || type.equals("dehumi"))) {
                                    devices.add(scene);
                                }
                            }
                        }

                    }
                }
            }
        }
        // Returns an empty list, never null, when there are no floors or no matches.
        return devices;
    }
}
