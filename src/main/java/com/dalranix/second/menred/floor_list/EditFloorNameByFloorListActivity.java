/*
 * Lets the user rename one floor of the current project and then uploads a matching sort number
 * for it. onCreate reads the floor id and current name from the intent and shows the name. Save
 * validates the text, sends UpdateFloorName and, on success, posts message 0 to the handler.
 * Message 0 renames the cached floor, derives sort numbers from name first characters and sends
 * SortFloor for that floor only. Its success posts message 3 after three seconds, which reloads
 * the project, caches it, closes the loading dialog and finishes.
 */
package com.dalranix.second.menred.floor_list;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.entity.SortFloorRequest;
import com.dalranix.second.menred.entity.UpdateFloorNameRequest;
import com.dalranix.second.menred.entity.request.SmartGetSingleProjectRequest;
import com.dalranix.second.menred.entity.response.SendCode;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.entity.response.mibee.SmartProjectListResponse;
import com.dalranix.second.menred.ui.activity.BaseActiivty;
import com.dalranix.second.menred.util.ActivityListUtil;
import com.dalranix.second.menred.util.FileUtils;
import com.dalranix.second.menred.util.LoadingDialogUtils;
import com.dalranix.second.menred.util.ProjectUtils;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.ToastUtils;
import com.dalranix.second.menred.util.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditFloorNameByFloorListActivity extends BaseActiivty implements View.OnClickListener {
    String TAG = EditFloorNameByFloorListActivity.class.getSimpleName();
    View relativeLayout_back, save;
    EditText edit_floor_name;

    /**
     * Created once in onCreate and shown on save, and also handed to
     * ProjectUtils.getSingleProjectDetails. Within this class it is closed on rename failures and
     * after the project reload succeeds.
     */
    Dialog loadingDialog = null;
    /**
     * Id of the floor being renamed, taken from the FloorInnerID extra. It is null when the intent
     * lacks that extra, and then no floor matches in sortFloor or getSortBeanByFloor.
     */
    String mFloorInnerID = null;
    String mFloorName = null;
    /**
     * Message strings, all resolved from the application context in getData before any click can
     * use them.
     */
    String floorSortFail;
    String defaultFloor;
    String nameCannotBeDefaultFloor;
    String floorNameSizeNotice;
    String changeFloorNameSuccess;
    String changeFloorNameFail;
    String failedToRetrieveProject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_floor_name_by_floor_list);
        relativeLayout_back = findViewById(R.id.relativeLayout_back);
        relativeLayout_back.setOnClickListener(this);
        save = findViewById(R.id.save);
        save.setOnClickListener(this);
        edit_floor_name = findViewById(R.id.edit_floor_name);
        loadingDialog = LoadingDialogUtils.getDialog(this);

        // getData must run before setData, which copies the name it loaded into the edit field;
        // both rely on the views found above.
        getData();
        setData();
    }

    private void setData() {
        edit_floor_name.setText(mFloorName);
    }

    /**
     * Both extras may be absent. A missing FloorName leaves the edit field empty, because setText
     * treats null as empty text.
     */
    private void getData() {
        mFloorInnerID = getIntent().getStringExtra("FloorInnerID");
        mFloorName = getIntent().getStringExtra("FloorName");

        floorSortFail = MyApplication.context.getString(R.string.floorSortFail);
        defaultFloor = MyApplication.context.getString(R.string.defaultFloor);
        nameCannotBeDefaultFloor = MyApplication.context.getString(R.string.nameCannotBeDefaultFloor);
        floorNameSizeNotice = MyApplication.context.getString(R.string.floorNameSizeNotice);
        changeFloorNameSuccess = MyApplication.context.getString(R.string.changeFloorNameSuccess);
        changeFloorNameFail = MyApplication.context.getString(R.string.changeFloorNameFail);
        failedToRetrieveProject = MyApplication.context.getString(R.string.failedToRetrieveProject);
        getFloorList();

    }

    /**
     * Returns the floors of the project cached in MyApplication, or null when no project is
     * cached.
     */
    private List<ProjectListResponse.Floor> getFloorList() {
        ProjectListResponse.Project project = MyApplication.getInstances().getProject();
        if (project != null) {
            return project.getFloors();
        }
        return null;
    }


    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that created the activity. Message 0 sorts and uploads the floor, message 3 reloads the
     * project, and other codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // The floors are re-read from the cache, and sortFloor sets the new name and sort
                // numbers on those same Floor objects before the request is built from them.
                List<ProjectListResponse.Floor> floors = getFloorList();
                floors = sortFloor(floors);
                // The request carries only the renamed floor's id and its recomputed sort.
                SortFloorRequest sortFloorRequest = getSortFloorRequest(floors);
                Log.e(TAG, "楼层排序" + gson.toJson(sortFloorRequest));
                Call<SendCode> sendCodeCall = MyApplication.mibeeAPI.SortFloor(sortFloorRequest, SPUtils.getToken(MyApplication.context));
                sendCodeCall.enqueue(new retrofit2.Callback<SendCode>() {
                    @Override
                    public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                        if (response.body() != null) {
                            if (response.body().getErrcode() == 0) {
                                // Waits 3000 ms before the project reload runs as message 3. A
                                // nonzero errcode only shows floorSortFail, and a null body shows
                                // nothing.
                                handler.sendEmptyMessageDelayed(3, 3000);
                            } else {
                                ToastUtils.showCenterLong(floorSortFail);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SendCode> call, Throwable t) {
                        ToastUtils.showCenterLong(floorSortFail);
                    }
                });

            } else if (msg.what == 3) {
                getSingleProjectDetails();
            }
        }
    };

    /**
     * Wraps the result of getSortBeanByFloor as the sort list of a new request; with null floors
     * that list is empty.
     */
    private SortFloorRequest getSortFloorRequest(List<ProjectListResponse.Floor> floors) {
        SortFloorRequest request = new SortFloorRequest();
        List<SortFloorRequest.SortBean> list = getSortBeanByFloor(floors);
        request.setSort(list);
        return request;
    }

    /**
     * Keeps only the floors whose innerid equals mFloorInnerID and copies their id and sort into a
     * SortBean. For example, floors A (sort 2) and B (sort 1) with mFloorInnerID B give one bean
     * {B, 1}. Null input or no match gives an empty list.
     */
    private List<SortFloorRequest.SortBean> getSortBeanByFloor(List<ProjectListResponse.Floor> floors) {
        List<SortFloorRequest.SortBean> list = new ArrayList<>();
        if (floors != null) {
            int size = floors.size();
            for (int i = 0; i < size; i++) {
                ProjectListResponse.Floor floor = floors.get(i);
                if (floor != null) {
                    String key = floor.getInnerid();
                    if (key.equals(mFloorInnerID)) {
                        SortFloorRequest.SortBean sortBean = new SortFloorRequest.SortBean();
                        sortBean.setInnerid(floor.getInnerid());
                        sortBean.setSort(floor.getSort());
                        list.add(sortBean);
                    }
                }
            }
        }
        return list;
    }

    /**
     * For each non-null floor, first writes the edit field's current text, untrimmed, as the name
     * of the floor matching mFloorInnerID. It then sets the sort from the first character of each
     * name: a digit 1 to 9, or the Chinese numeral for 1 to 9, sets that number. Other first
     * characters, empty names and null names keep their old sort. Only one character is read, so
     * "3F" and "三楼" both give 3, "10F" gives 1, and "B1" is left as it was. The same list is
     * returned, changed in place.
     */
    private List<ProjectListResponse.Floor> sortFloor(List<ProjectListResponse.Floor> floors) {
        if (floors != null) {
            int size = floors.size();
            for (ProjectListResponse.Floor floor : floors) {
                if (floor != null) {
                    String key = floor.getInnerid();
                    if (key.equals(mFloorInnerID)) {
                        floor.setFloorname(edit_floor_name.getText().toString());
                    }
                    String floorname = floor.getFloorname();
                    if (floorname != null) {
                        if (floorname.length() > 0) {
                            String flag = floorname.substring(0, 1);
                            if (flag.equals("1") || flag.equals("一")) {
                                floor.setSort(1);
                            } else if (flag.equals("2") || flag.equals("二")) {
                                floor.setSort(2);
                            } else if (flag.equals("3") || flag.equals("三")) {
                                floor.setSort(3);
                            } else if (flag.equals("4") || flag.equals("四")) {
                                floor.setSort(4);
                            } else if (flag.equals("5") || flag.equals("五")) {
                                floor.setSort(5);
                            } else if (flag.equals("6") || flag.equals("六")) {
                                floor.setSort(6);
                            } else if (flag.equals("7") || flag.equals("七")) {
                                floor.setSort(7);
                            } else if (flag.equals("8") || flag.equals("八")) {
                                floor.setSort(8);
                            } else if (flag.equals("9") || flag.equals("九")) {
                                floor.setSort(9);
                            }
                        }
                    }
                }
            }
        }
        return floors;
    }

    /**
     * The back view finishes without saving. Save trims the text, then rejects it when it is
     * empty, when it equals the localized default floor name, or when FileUtils.isChinese reports
     * true and it is longer than two characters, such as a three-character Chinese name.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.relativeLayout_back) {
            finish();
        } else if (id == R.id.save) {
            String floor_name = edit_floor_name.getText().toString().trim();
            if (!TextUtils.isEmpty(floor_name)) {
                if (floor_name.equals(defaultFloor)) {
                    ToastUtils.showCenterLong(nameCannotBeDefaultFloor);
                } else if (FileUtils.isChinese(floor_name) && floor_name.length() > 2) {
                    ToastUtils.showCenterLong(floorNameSizeNotice);
                } else {
                    // Only validated names reach this point. The dialog is opened before the
                    // request, which carries the stored project id, the trimmed name and
                    // mFloorInnerID.
                    showLoadingDialog();
                    String ProjectID = SPUtils.getProjectId(MyApplication.context);
                    UpdateFloorNameRequest updateFloorNameRequest = new UpdateFloorNameRequest(ProjectID, floor_name, mFloorInnerID);
                    Log.e(TAG, gson.toJson(updateFloorNameRequest));
                    Call<SendCode> sendCodeCall = MyApplication.mibeeAPI.UpdateFloorName(updateFloorNameRequest, SPUtils.getToken(MyApplication.context));
                    sendCodeCall.enqueue(new Callback<SendCode>() {
                        @Override
                        public void onResponse(Call<SendCode> call, Response<SendCode> response) {
                            // A null body or a nonzero errcode closes the dialog and shows either
                            // the generic failure or the server's errmsg. On errcode 0 the sort is
                            // queued as message 0, ProjectUtils.getSingleProjectDetails is also
                            // given the dialog and this activity, and the dialog is left open
                            // here.
                            if (response.body() == null) {
                                dismissLoadingDialog();
                                ToastUtils.showCenterShort(changeFloorNameFail);
                            } else if (response.body().getErrcode() == 0) {
                                handler.sendEmptyMessage(0);
                                ProjectUtils.getSingleProjectDetails(loadingDialog, EditFloorNameByFloorListActivity.this);
                                ToastUtils.showCenterShort(changeFloorNameSuccess);
                            } else {
                                dismissLoadingDialog();
                                ToastUtils.showCenterShort(response.body().getErrmsg());
                            }

                        }

                        @Override
                        public void onFailure(Call<SendCode> call, Throwable t) {
                            dismissLoadingDialog();
                            ToastUtils.showCenterShort(changeFloorNameFail);

                        }
                    });

                }

            } else {
                ToastUtils.showCenterLong(getResources().getString(R.string.floor_name_not_empty));
            }

        }
    }

    /**
     * Fetches the current project by the stored project id and user guid. Only when errcode is 0
     * and msgbody is non-empty does it convert the first project with Tools.intProjectResponse,
     * cache it through ProjectUtils.mSetProject, close the dialog and finish. A null body, a
     * nonzero errcode or a network failure shows failedToRetrieveProject and closes nothing.
     */
    private void getSingleProjectDetails() {
        SmartGetSingleProjectRequest request = new SmartGetSingleProjectRequest(SPUtils.getProjectId(MyApplication.context), SPUtils.getMyGuid(MyApplication.context));
        Call<SmartProjectListResponse> call = MyApplication.smartMibeeAPI.getSmartSingleProject(request, SPUtils.getToken(MyApplication.context));
        call.enqueue(new Callback<SmartProjectListResponse>() {
            @Override
            public void onResponse(Call<SmartProjectListResponse> call, Response<SmartProjectListResponse> response) {
                if (response.body() == null) {
                    ToastUtils.showCenterLong(failedToRetrieveProject);
                } else if (response.body().getErrcode() == 0) {
                    List<SmartProjectListResponse.Project> projects = response.body().getMsgbody();
                    if (projects != null && projects.size() > 0) {
                        ProjectListResponse.Project project = Tools.intProjectResponse(projects.get(0));
                        if (project != null) {
                            //缓存项目数据
                            ProjectUtils.mSetProject(project);
                            dismissLoadingDialog();
                            finish();
                        }
                    }
                } else {
                    ToastUtils.showCenterLong(failedToRetrieveProject + ":" + response.body().getErrmsg());
                }

            }

            @Override
            public void onFailure(Call<SmartProjectListResponse> call, Throwable t) {
                ToastUtils.showCenterLong(failedToRetrieveProject);

            }
        });
    }


    /**
     * Finishes each activity listed by ActivityListUtil whose simple class name is exactly
     * MainActivity; a null list does nothing.
     */
    private void closeMainActivity() {

        List<Activity> list = ActivityListUtil.getActivitiesByApplication(getApplication());
        if (list != null) {
            int activitySize = list.size();
            for (int i = 0; i < activitySize; i++) {
                Activity activity = list.get(i);
                if (activity != null) {
                    String name = activity.getClass().getSimpleName();
                    if (name != null) {
                        if (name.equals("MainActivity")) {
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                    }

                }

            }
        }


    }

    /**
     * Every base context this activity receives passes through MyContextWrapper.wrap first.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    /**
     * Shows the dialog only when it exists and is not already visible, so a second save does not
     * call show again.
     */
    private void showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Dismisses only a visible dialog, so each failure path can call this whether or not the
     * dialog is up.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
        }
    }

}
