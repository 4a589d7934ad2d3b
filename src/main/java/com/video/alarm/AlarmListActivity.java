/*
 * Lists one device's alarm messages, fetched through EZOpenSDK on a thread pool, and lets the user
 * open, delete or mark them read. The device arrives as the "EZDeviceInfo" intent extra. onCreate
 * finds the views, wires the clicks, then getData builds the adapter over myAlarmBeans and starts
 * the first fetch. Worker threads never redraw directly: they change the list or its entries, with
 * additions and removals always inside runOnUiThread, and then post to the Handler, which calls
 * notifyDataSetChanged. Edit mode is held only as the title text; while it reads "取消", row taps
 * toggle selection and the bottom bar acts on the selected rows.
 */
package com.video.alarm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyContextWrapper;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.threadpool.ThreadPoolManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZAlarmInfo;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class AlarmListActivity extends AppCompatActivity implements View.OnClickListener, AlarmAdapterListener {

    private String TAG = "AlarmActivity";

    View back_parent;//布局_返回
    View edit_parent;//布局_编辑
    TextView top_text;//标题

    ListView listView;//中部列表控件
    SmartRefreshLayout refreshLayout;

    View delete_parent;
    TextView delete_text;
    TextView set_read_text;

    View message_parent;
    View empty_message_parent;

    Gson gson = new Gson();
    /**
     * The same list instance is handed to AlarmAdapter in initAdapter, and later code adds to and
     * removes from it in place instead of reassigning it.
     */
    List<MyAlarmBean> myAlarmBeans = null;//报警信息封装对象
    AlarmAdapter alarmAdapter = null;

    /**
     * Set from the intent in getData. initAdapter reads its type and serial, so it must be set
     * before the adapter is built.
     */
    EZDeviceInfo ezDeviceInfo;
    /**
     * Rebuilt from the selected rows before each bulk delete. The worker thread and its UI
     * callback then read this same list, to send the request and to find which rows to drop.
     */
    List<String> willMultipleDeleteAlarmIDList = null;
    /**
     * Rebuilt by setRead each time. Its worker reads it both to send the request and to mark the
     * matching local entries read.
     */
    List<String> willSetReadAlarmIDList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_activity);

        initView();

        initListener();

        getData();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));

    }

    /**
     * Created with the activity on the UI thread, so messages sent from workers are handled there.
     * Message 0 follows the first fetch and also switches between the list and the empty-state
     * view. Messages 2 (bulk delete, read changes) and 3 (single delete) only redraw the rows.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0://数据变化则通知刷新
                    if (myAlarmBeans != null) {
                        if (alarmAdapter != null) {
                            alarmAdapter.notifyDataSetChanged();
                        }

                        // The empty-state choice reads the adapter's list. With zero alarms,
                        // including after a failed fetch, the empty view shows and the list is
                        // hidden.
                        if (alarmAdapter.getMyAlarmBeans() != null && alarmAdapter.getMyAlarmBeans().size() != 0) {
                            empty_message_parent.setVisibility(View.GONE);
                            message_parent.setVisibility(View.VISIBLE);
                        } else {
                            empty_message_parent.setVisibility(View.VISIBLE);
                            message_parent.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 2://数据变化则通知刷新
                    if (alarmAdapter != null) {
                        alarmAdapter.notifyDataSetChanged();
                    }
                    break;
                case 3://数据变化则通知刷新
                    if (alarmAdapter != null) {
                        alarmAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    /**
     * Creates the list that the first fetch will fill, and gives the adapter this activity as its
     * AlarmAdapterListener for row callbacks.
     */
    private void initAdapter() {
        myAlarmBeans = new ArrayList<>();
        alarmAdapter = new AlarmAdapter(this, myAlarmBeans, this, ezDeviceInfo.getDeviceType(), ezDeviceInfo.getDeviceSerial());
        listView.setAdapter(alarmAdapter);
    }

    String mDeviceSerial = "";
    List<EZCameraInfo> cameraInfoList = null;
    EZCameraInfo ezCameraInfo = null;

    /**
     * Fetches alarms from six days ago at midnight through today at 23:59:59 on a pool thread. It
     * then appends them on the UI thread and sends message 0.
     */
    private void firstGetAlarmList() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Calendar calendarA = Calendar.getInstance();
                    calendarA.set(Calendar.AM_PM, 0);
                    // Subtracting 6 from the day relies on Calendar's lenient mode. On day 3, 3 -
                    // 6 = -3 rolls back into the previous month, so the window covers today plus
                    // six earlier days.
                    calendarA.set(calendarA.get(Calendar.YEAR), calendarA.get(Calendar.MONTH), calendarA.get(Calendar.DAY_OF_MONTH) - 6, 0, 0, 0);

                    Calendar calendarB = Calendar.getInstance();
                    calendarB.set(Calendar.AM_PM, 0);
                    calendarB.set(calendarB.get(Calendar.YEAR), calendarB.get(Calendar.MONTH), calendarB.get(Calendar.DAY_OF_MONTH), 23, 59, 59);

                    Log.e(TAG, "开始时间" + gson.toJson(calendarA));
                    Log.e(TAG, "结束时间" + gson.toJson(calendarB));

                    // This is a blocking SDK call, which is why it runs on the pool thread. A
                    // BaseException lands in the catch below.
                    List<EZAlarmInfo> ezAlarmInfoList = EZOpenSDK.getInstance().getAlarmList(mDeviceSerial, 0, 20, calendarA, calendarB);

                    List<MyAlarmBean> myAlarmBeans = getMyAlarmBeanList(ezAlarmInfoList);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The local myAlarmBeans shadows the field, so the field is named
                            // through AlarmListActivity.this. Appending keeps the instance the
                            // adapter was given.
                            AlarmListActivity.this.myAlarmBeans.addAll(myAlarmBeans);
                            handler.sendEmptyMessage(0);
                        }
                    });
                } catch (BaseException e) {
                    Log.e(TAG, "获取信息错误" + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AlarmListActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                    // Message 0 is still sent after a failure, so the empty-state view is chosen
                    // for the unchanged list.
                    handler.sendEmptyMessage(0);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Wraps each non-null SDK alarm in a bean that starts unselected, with its edit control
     * hidden. Null input or null items give a shorter or empty list, never null.
     */
    private List<MyAlarmBean> getMyAlarmBeanList(List<EZAlarmInfo> data) {
        List<MyAlarmBean> myAlarmBeans = new ArrayList<>();
        if (data != null) {
            for (EZAlarmInfo itemBean : data) {
                if (itemBean != null) {
                    MyAlarmBean myAlarmBean = new MyAlarmBean();
                    myAlarmBean.setEzAlarmInfo(itemBean);
                    myAlarmBean.setSelectState(false);
                    myAlarmBean.setVisibilityState(false);

                    myAlarmBeans.add(myAlarmBean);
                }
            }
        }

        return myAlarmBeans;
    }

    /**
     * Order matters here. The device must be read before initAdapter uses it, and the adapter's
     * list must exist before firstGetAlarmList appends to it.
     */
    private void getData() {
        Intent intent = getIntent();
        ezDeviceInfo = intent.getParcelableExtra("EZDeviceInfo");
        Log.e(TAG, "ezDeviceInfo.getDeviceType():" + ezDeviceInfo.getDeviceType());
        if (ezDeviceInfo != null) {
            mDeviceSerial = ezDeviceInfo.getDeviceSerial();
            cameraInfoList = ezDeviceInfo.getCameraInfoList();
        }

        // Only the first camera is kept. With no cameras, ezCameraInfo stays null.
        if (cameraInfoList != null && cameraInfoList.size() > 0)
            ezCameraInfo = cameraInfoList.get(0);

        willMultipleDeleteAlarmIDList = new ArrayList<>();
        willSetReadAlarmIDList = new ArrayList<>();

        initAdapter();
        firstGetAlarmList();
    }

    /**
     * Runs after initView, since it attaches to the views found there. Row taps and row deletes
     * arrive instead through the AlarmAdapterListener methods below.
     */
    private void initListener() {
        back_parent.setOnClickListener(this);
        edit_parent.setOnClickListener(this);
        delete_text.setOnClickListener(this);
        set_read_text.setOnClickListener(this);
    }

    private void initView() {
        back_parent = this.findViewById(R.id.back_parent);
        edit_parent = this.findViewById(R.id.edit_parent);
        top_text = this.findViewById(R.id.top_text);

        listView = this.findViewById(R.id.listView);
        refreshLayout = this.findViewById(R.id.refreshLayout);

        delete_parent = this.findViewById(R.id.delete_parent);
        delete_text = this.findViewById(R.id.delete_text);
        set_read_text = this.findViewById(R.id.set_read_text);

        message_parent = this.findViewById(R.id.message_parent);
        empty_message_parent = this.findViewById(R.id.empty_message_parent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_parent:
                finish();
                break;
            case R.id.edit_parent:

                // Edit state is read back from the title text, so these literals must match the
                // strings set in both branches.
                if (top_text.getText().toString().equals("编辑")) {
                    // Entering edit mode shows every row's edit control and the delete bar.
                    top_text.setText("取消");
                    if (myAlarmBeans != null) {
                        for (MyAlarmBean itemBean : myAlarmBeans) {
                            if (itemBean != null) {
                                itemBean.setVisibilityState(true);
                            }
                        }
                    }
                    if (alarmAdapter != null) {
                        alarmAdapter.notifyDataSetChanged();
                    }
                    delete_parent.setVisibility(View.VISIBLE);
                } else if (top_text.getText().toString().equals("取消")) {
                    top_text.setText("编辑");
                    if (myAlarmBeans != null) {
                        for (MyAlarmBean itemBean : myAlarmBeans) {
                            if (itemBean != null) {
                                itemBean.setVisibilityState(false);
                                // Leaving edit mode also clears all selections, so the next edit
                                // session starts with nothing selected.
                                itemBean.setSelectState(false);
                            }
                        }
                    }
                    if (alarmAdapter != null) {
                        alarmAdapter.notifyDataSetChanged();
                    }
                    delete_parent.setVisibility(View.GONE);
                }
                break;
            case R.id.delete_text:
                multipleDeleteAlarm();
                break;
            case R.id.set_read_text:
                setRead();
                break;
        }

    }

    /**
     * Collects the selected IDs on the UI thread first, then deletes them all in one SDK call on a
     * pool thread.
     */
    private void multipleDeleteAlarm() {
        if (myAlarmBeans != null) {
            getWillMultipleDeleteAlarmID();

            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Boolean flag = EZOpenSDK.getInstance().deleteAlarm(willMultipleDeleteAlarmIDList);
                        if (flag != null && flag) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Removal runs on the UI thread. Using iterator.remove drops
                                    // every row whose ID was sent without a
                                    // ConcurrentModificationException.
                                    Iterator<MyAlarmBean> iterator = myAlarmBeans.iterator();
                                    while (iterator.hasNext()) {
                                        MyAlarmBean itemBean = iterator.next();
                                        if (itemBean != null) {
                                            EZAlarmInfo ezAlarmInfo = itemBean.getEzAlarmInfo();
                                            if (ezAlarmInfo != null) {
                                                if (willMultipleDeleteAlarmIDList.contains(ezAlarmInfo.getAlarmId())) {
                                                    iterator.remove();
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                        }
                        // Sent whether or not the delete succeeded. On success, runOnUiThread from
                        // a worker posts the removal to the main queue before this message is
                        // queued, so the rows are gone before message 2 redraws.
                        handler.sendEmptyMessage(2);
                    } catch (BaseException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(AlarmListActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void getWillMultipleDeleteAlarmID() {
        // Cleared first so IDs from an earlier delete never carry over. Only selected beans with
        // alarm info add an ID.
        willMultipleDeleteAlarmIDList.clear();

        if (myAlarmBeans != null) {
            for (int i = 0; i < myAlarmBeans.size(); i++) {
                MyAlarmBean myAlarmBean = myAlarmBeans.get(i);
                if (myAlarmBean != null && myAlarmBean.isSelectState()) {
                    EZAlarmInfo ezAlarmInfo = myAlarmBean.getEzAlarmInfo();
                    if (ezAlarmInfo != null) {
                        willMultipleDeleteAlarmIDList.add(ezAlarmInfo.getAlarmId());
                    }
                }
            }
        }
    }

    /**
     * Marks every selected alarm read in one SDK call. Unlike leaving edit mode, it keeps the
     * selection and edit mode as they are.
     */
    private void setRead() {
        willSetReadAlarmIDList.clear();

        if (myAlarmBeans != null) {
            for (int i = 0; i < myAlarmBeans.size(); i++) {
                MyAlarmBean myAlarmBean = myAlarmBeans.get(i);
                if (myAlarmBean != null && myAlarmBean.isSelectState()) {
                    EZAlarmInfo ezAlarmInfo = myAlarmBean.getEzAlarmInfo();
                    if (ezAlarmInfo != null) {
                        willSetReadAlarmIDList.add(ezAlarmInfo.getAlarmId());
                    }
                }
            }
        }

        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Boolean flag = EZOpenSDK.getInstance().setAlarmStatus(willSetReadAlarmIDList, EZConstants.EZAlarmStatus.EZAlarmStatusRead);
                    // On success, only the local entries whose ID was sent get isRead set to 1. On
                    // failure nothing changes locally and the exception is only printed.
                    if (flag != null && flag) {
                        for (MyAlarmBean itemBean : myAlarmBeans) {
                            if (itemBean != null) {
                                EZAlarmInfo ezAlarmInfo = itemBean.getEzAlarmInfo();
                                if (ezAlarmInfo != null) {
                                    if (willSetReadAlarmIDList.contains(ezAlarmInfo.getAlarmId())) {
                                        ezAlarmInfo.setIsRead(1);
                                    }
                                }
                            }
                        }
                    }
                    handler.sendEmptyMessage(2);
                } catch (BaseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * i is the row position from the adapter. In edit mode the tap toggles that row's selection;
     * otherwise it opens the details screen with the alarm and device as extras.
     */
    @Override
    public void onAlarmItemClick(int i) {
        if (top_text.getText().toString().equals("取消")) {//编辑状态
            if (myAlarmBeans.get(i).isSelectState()) {
                myAlarmBeans.get(i).setSelectState(false);
                alarmAdapter.notifyDataSetChanged();
            } else {
                myAlarmBeans.get(i).setSelectState(true);
                alarmAdapter.notifyDataSetChanged();
            }
        } else {//非编辑状态，正常跳转 && 默认设置有讯息为已读
            Intent intent = new Intent(this, AlarmDetailsActivity.class);
            EZAlarmInfo ezAlarmInfo = myAlarmBeans.get(i).getEzAlarmInfo();
            intent.putExtra("EZAlarmInfo", ezAlarmInfo);
            intent.putExtra("EZDeviceInfo", ezDeviceInfo);
            startActivity(intent);
            // Marking the alarm read starts after the details screen is launched and runs
            // independently of it.
            setSingleRead(ezAlarmInfo);
        }
    }

    @Override
    public void onAlarmItemLongPress(int i) {
    }

    /**
     * Sends this single ID in its own list, so the shared willSetReadAlarmIDList is left
     * untouched.
     */
    private void setSingleRead(EZAlarmInfo ezAlarmInfo) {
        final List<String> singleReadAlarmIDList = new ArrayList<>();
        singleReadAlarmIDList.add(ezAlarmInfo.getAlarmId());

        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Boolean flag = EZOpenSDK.getInstance().setAlarmStatus(singleReadAlarmIDList, EZConstants.EZAlarmStatus.EZAlarmStatusRead);
                    if (flag != null && flag) {
                        // Only the entry whose ID was sent is flagged, so the redraw from message
                        // 2 shows it as read.
                        for (MyAlarmBean itemBean : myAlarmBeans) {
                            if (itemBean != null) {
                                EZAlarmInfo ezAlarmInfo = itemBean.getEzAlarmInfo();
                                if (ezAlarmInfo != null) {
                                    if (singleReadAlarmIDList.contains(ezAlarmInfo.getAlarmId())) {
                                        ezAlarmInfo.setIsRead(1);
                                    }
                                }
                            }
                        }
                    }
                    handler.sendEmptyMessage(2);
                } catch (BaseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDeleteTextOnclick(int i) {
        // Forwards the row position from the adapter's per-row delete control.
        mDeleteSingleAlarm(i);
    }

    /**
     * Deletes one alarm by its list position. A null bean, alarm info or alarm ID sends no
     * request. That entry is removed only after the SDK reports success, and then
     * message 3 redraws the list.
     */
    private void mDeleteSingleAlarm(int position) {
        if (myAlarmBeans != null) {
            MyAlarmBean itemBean = myAlarmBeans.get(position);
            if (itemBean != null) {
                EZAlarmInfo ezAlarmInfo = itemBean.getEzAlarmInfo();
                if (ezAlarmInfo != null) {
                    String alarmId = ezAlarmInfo.getAlarmId();
                    if (alarmId != null) {

                        List<String> alarmIDList = new ArrayList<>();
                        alarmIDList.add(alarmId);

                        ThreadPoolManager.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Boolean flag = EZOpenSDK.getInstance().deleteAlarm(alarmIDList);
                                    if (flag) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Removes by object, not by position. Other rows may
                                                // have been removed while the request ran, so the
                                                // position could now point at a different row.
                                                myAlarmBeans.remove(itemBean);
                                                handler.sendEmptyMessage(3);
                                            }
                                        });
                                    }
                                } catch (BaseException e) {
                                    // Toast must be shown from the UI thread
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(AlarmListActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    });
                                    Log.e(TAG, "删除告警信息");
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        }
    }
}
