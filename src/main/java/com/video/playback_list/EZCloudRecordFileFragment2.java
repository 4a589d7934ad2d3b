/*
 * Shows the recordings the video SDK finds for one device and time range, as a list of rows with
 * two recordings each. A query-time event from EventBus supplies the device and the time range.
 * The fragment takes the first camera number, starts a numbered search on the thread pool, and
 * posts the result to the main-thread handler. The handler drops replies from older searches, then
 * either fills the adapter or shows the empty view. Taps toggle a per-item selected flag that the
 * adapter draws as an overlay. The fragment listens for events from onCreate until onDestroy.
 */
package com.video.playback_list;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.threadpool.ThreadPoolManager;
import com.video.ChangeQueryRecordTimeEvent;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EZCloudRecordFileFragment2 extends Fragment implements EZCloudRecordFileListAdapterLister2 {
    private String TAG = "EZCloudRecordFileFragment2";
    // 当前关联的设备信息
    private EZDeviceInfo ezDeviceInfo;
    // 当前设备序列号
    private String mDeviceSerial;
    // 摄像头号
    private int mCameraNo;
    private Gson gson = new Gson();
    private List<EZCloudRecordFile> tmpList = new ArrayList<EZCloudRecordFile>();
    public LinearLayout empty_parent;
    private RecyclerView content_recycler_view;
    EZCloudRecordFileListAdapter2 ezCloudRecordFileListAdapter2 = null;
    /**
     * Search counter. Each search takes the next value, and its reply carries that value in arg1.
     * Example: searches 1 and 2 are both running; a late reply for 1 arrives after the counter is
     * 2 and is ignored.
     */
    private int searchSeq = 0;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Drops replies from superseded searches. The counter is only read and written on the
            // main thread, by the event subscriber and by this handler.
            if (msg.arg1 != searchSeq) {
                return;
            }
            if (msg.what == 0) {
                // A successful reply replaces tmpList before the rows are built, because
                // setRecyclerViewData2 reads tmpList. A null or empty result shows the empty view.
                tmpList = (List<EZCloudRecordFile>) msg.obj;
                if (tmpList != null && tmpList.size() > 0) {
                    Log.e(TAG, "内存的录像的个数" + tmpList.size());
                    empty_parent.setVisibility(View.GONE);
                    content_recycler_view.setVisibility(View.VISIBLE);
                    setRecyclerViewData2();
                } else {
                    empty_parent.setVisibility(View.VISIBLE);
                    content_recycler_view.setVisibility(View.GONE);
                }
            } else if (msg.what == 1) {
                // The failure reply shows the empty view. The toast is skipped when the fragment
                // is detached, because there is no activity to show it in.
                empty_parent.setVisibility(View.VISIBLE);
                content_recycler_view.setVisibility(View.GONE);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "从摄像头的内存卡获取录像失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Builds the rows from tmpList. The first call creates the adapter. Later calls refill the
     * adapter's own list in place, so the adapter keeps the same list reference.
     */
    private void setRecyclerViewData2() {
        List<EZCloudRecordFileRowData2> ezCloudRecordFileRowDataList = getEZCloudRecordFileRowDataList2();
        if (ezCloudRecordFileListAdapter2 == null) {
            ezCloudRecordFileListAdapter2 = new EZCloudRecordFileListAdapter2(getActivity(), ezCloudRecordFileRowDataList, this);
            content_recycler_view.setAdapter(ezCloudRecordFileListAdapter2);
        } else {
            ezCloudRecordFileListAdapter2.getEzCloudRecordFileRowDataList().clear();
            ezCloudRecordFileListAdapter2.getEzCloudRecordFileRowDataList().addAll(ezCloudRecordFileRowDataList);
            ezCloudRecordFileListAdapter2.notifyDataSetChanged();
            // Attaches the adapter again when the RecyclerView does not hold it. This happens
            // after onCreateView has made a new view while the adapter field kept the old adapter.
            if (content_recycler_view.getAdapter() != ezCloudRecordFileListAdapter2) {
                content_recycler_view.setAdapter(ezCloudRecordFileListAdapter2);
            }
        }
    }

    /**
     * Wraps each non-null SDK file in a MYEZCloudRecordFile and pairs them two per row. Example: 5
     * files give 3 rows: (0,1), (2,3), (4,empty).
     */
    private List<EZCloudRecordFileRowData2> getEZCloudRecordFileRowDataList2() {
        List<EZCloudRecordFileRowData2> ezCloudRecordFileRowDataList = new ArrayList<EZCloudRecordFileRowData2>();
        List<MYEZCloudRecordFile> nList = new ArrayList<MYEZCloudRecordFile>();
        if (tmpList != null) {
            int size = tmpList.size();
            for (int i = 0; i < size; i++) {
                EZCloudRecordFile recordFile = tmpList.get(i);
                if (recordFile != null) {
                    MYEZCloudRecordFile myezCloudRecordFile = new MYEZCloudRecordFile();
                    myezCloudRecordFile.setCoverPic(recordFile.getCoverPic());
                    myezCloudRecordFile.setFileId(recordFile.getFileId());
                    myezCloudRecordFile.setStartTime(recordFile.getStartTime());
                    myezCloudRecordFile.setStopTime(recordFile.getStopTime());
                    // The id is the file's index in tmpList. Null entries are skipped but still
                    // use up an index, so ids can have gaps, yet they stay unique within one
                    // result. The click handler matches on this id.
                    myezCloudRecordFile.setId(i);
                    nList.add(myezCloudRecordFile);
                }
            }
        }
        // Rounds up: an odd count adds a final row that has only a left item.
        int row = nList.size() / 2;
        if (nList.size() % 2 != 0) {
            row += 1;
        }
        for (int i = 0; i < row; i++) {
            ezCloudRecordFileRowDataList.add(new EZCloudRecordFileRowData2());
        }
        for (int i = 0; i < ezCloudRecordFileRowDataList.size(); i++) {
            EZCloudRecordFileRowData2 rowData2 = ezCloudRecordFileRowDataList.get(i);
            // A slot past the end of the list is set to null, and the adapter hides that cell.
            if (i * 2 < nList.size()) {
                rowData2.setLeftData(nList.get(i * 2));
            } else {
                rowData2.setLeftData(null);
            }
            if ((i * 2 + 1) < nList.size()) {
                rowData2.setRightData(nList.get(i * 2 + 1));
            } else {
                rowData2.setRightData(null);
            }
        }
        return ezCloudRecordFileRowDataList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers here and unregisters in onDestroy, so events arrive for the fragment's whole
        // life, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cloud_record_file_fragment, container, false);
        empty_parent = view.findViewById(R.id.emptyParent);
        content_recycler_view = view.findViewById(R.id.content_recycler_view);
        // Vertical list in which each item is one two-cell row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        content_recycler_view.setLayoutManager(linearLayoutManager);
        return view;
    }

    // 查询时间改变后，从云存储查询该时间段的录像
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveChangeQueryRecordTimeEvent(ChangeQueryRecordTimeEvent event) {
        // The event's device info is used without a null check. initData also needs at least one
        // camera in its camera list.
        if (null != event) {
            ezDeviceInfo = event.getEzDeviceInfo();
            mDeviceSerial = ezDeviceInfo.getDeviceSerial();
            // Must run before the search, because it sets mCameraNo, which is passed to the
            // search.
            initData();
            Calendar startTime = event.getStartTime();
            Calendar endTime = event.getEndTime();
            getPlayBackListFromCloud(mDeviceSerial, mCameraNo, startTime, endTime);
        }
    }


    private void getPlayBackListFromCloud(final String mDeviceSerial,
                                          final int mCameraNo,
                                          final Calendar startTime,
                                          final Calendar endTime) {
        // The number is taken on the main thread before the task starts, so the background task
        // only carries it back and never reads the shared counter.
        final int seq = ++searchSeq;
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only BaseException is caught. On failure tmpList keeps the previous result,
                    // but message 1 shows the empty view anyway. Each message carries its search
                    // number, so only the newest search is shown.
                    List<EZCloudRecordFile> result = EZOpenSDK.getInstance().searchRecordFileFromCloud(mDeviceSerial, mCameraNo, startTime, endTime);
                    // arg1 carries the search number and obj carries the result list, which the
                    // handler reads under what == 0.
                    handler.obtainMessage(0, seq, 0, result).sendToTarget();
                } catch (BaseException e) {
                    Log.e(TAG, "获取云存储录像出错" + e.getMessage());
                    handler.obtainMessage(1, seq, 0).sendToTarget();
                    e.printStackTrace();
                }
            }
        });
    }

    private void initData() {
        // Only the first camera of the device is searched.
        mCameraNo = ezDeviceInfo.getCameraInfoList().get(0).getCameraNo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEZCloudRecordFileClick(MYEZCloudRecordFile ezCloudRecordFile) {
        if (ezCloudRecordFile != null) {
            long ezCloudRecordFileId = ezCloudRecordFile.getId();
            if (ezCloudRecordFileListAdapter2 != null) {
                List<EZCloudRecordFileRowData2> ezCloudRecordFileRowDataList = ezCloudRecordFileListAdapter2.getEzCloudRecordFileRowDataList();
                if (ezCloudRecordFileRowDataList != null) {
                    for (EZCloudRecordFileRowData2 data : ezCloudRecordFileRowDataList) {
                        if (data != null) {
                            MYEZCloudRecordFile leftData = data.getLeftData();
                            if (leftData != null) {
                                if (ezCloudRecordFileId == leftData.getId()) {
                                    if (leftData.isSelected()) {
                                        leftData.setSelected(false);
                                    } else {
                                        leftData.setSelected(true);
                                    }
                                } else {
                                    leftData.setSelected(false);
                                }
                            }
                            MYEZCloudRecordFile rightData = data.getRightData();
                            if (rightData != null) {
                                if (ezCloudRecordFileId == rightData.getId()) {
                                    if (rightData.isSelected()) {
                                        rightData.setSelected(false);
                                    } else {
                                        rightData.setSelected(true);
                                    }
                                } else {
                                    rightData.setSelected(false);
                                }
                            }
                            data.setLeftData(leftData);
                            data.setRightData(rightData);
                        }
                    }
                    // The flags live on the adapter's row objects, so a full refresh redraws every
                    // overlay.
                    ezCloudRecordFileListAdapter2.notifyDataSetChanged();
                }
            }
        }
    }
}
