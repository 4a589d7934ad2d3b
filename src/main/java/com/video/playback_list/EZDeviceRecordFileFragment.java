/*
 * Lists the recordings stored on a camera's memory card for a chosen time range, three to a row. A
 * ChangeQueryRecordTimeEvent, delivered on the main thread through EventBus, sets the device and
 * reads its first camera number and a matching database row. It then runs the EZOpenSDK device
 * search on ThreadPoolManager. The worker posts the outcome to handler, which drops outdated
 * searches, switches between the empty view and the list, and regroups the files into rows for
 * EZDeviceRecordFileListAdapter. A tapped cell is posted again as EZDeviceRecordFileClickEvent and
 * highlighted by its start time. Because handler uses views set in onCreateView, results must
 * arrive after the view exists.
 */
package com.video.playback_list;

import android.graphics.Rect;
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
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.threadpool.ThreadPoolManager;
import com.video.ChangeQueryRecordTimeEvent;
import com.video.bean.CameraVerifyCodeDatabase;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.jalbedor.myapplication.greendao.CameraVerifyCodeDatabaseDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ Description:海康或者萤石 获取回放列表数据的设备录像
 */
public class EZDeviceRecordFileFragment extends Fragment implements EZDeviceRecordFileListAdapterLister {

    private String TAG = "DeviceRecordFileFragment";

    /**
     * Shown in place of the list when a search fails or finds nothing; it is hidden again once a
     * result has files.
     */
    public LinearLayout empty_parent;
    private RecyclerView content_recycler_view;
    private Gson gson = new Gson();
    /**
     * Holds the last accepted search result and is replaced whole each time. A null result shows
     * the empty view and builds no rows.
     */
    private List<EZDeviceRecordFile> tmpList = new ArrayList<>();
    /**
     * Number of the newest search, bumped before each one starts, so results carrying an older
     * number are ignored. Example: searches 1 and 2 start, and search 1 finishes last with arg1 1
     * while searchSeq is 2, so it is dropped.
     */
    private int searchSeq = 0;

    private String mDeviceSerial;
    /**
     * Camera channel passed to the device search; initData sets it from the device's first camera.
     */
    private int mCameraNo;
    private EZDeviceInfo ezDeviceInfo;
    private CameraVerifyCodeDatabase cameraVerifyCodeDatabase;
    /**
     * Created on the first non-empty result and then reused, with its row list refilled in place.
     */
    private EZDeviceRecordFileListAdapter ezDeviceRecordFileListAdapter = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate");
        // Paired with unregister in onDestroy; searches start only through events received by this
        // subscription.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e(TAG, "onViewCreated");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.device_record_file_fragment, container, false);

        empty_parent = view.findViewById(R.id.emptyParent);
        content_recycler_view = view.findViewById(R.id.content_recycler_view);
        content_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        content_recycler_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                // Adds 10 px above and below every row, so neighbouring rows are 20 px apart.
                outRect.set(0, 10, 0, 10);
            }
        });
        return view;
    }

    private void initData() {
        // Expects the device to report at least one camera, and uses only the first camera's
        // channel number.
        EZCameraInfo ezCameraInfo = ezDeviceInfo.getCameraInfoList().get(0);
        mCameraNo = ezCameraInfo.getCameraNo();

        //获取数据库数据
        List<CameraVerifyCodeDatabase> list =
                MyApplication.getInstances().getDaoSession().getCameraVerifyCodeDatabaseDao().queryBuilder()
                        .where(CameraVerifyCodeDatabaseDao.Properties.EZAlarmInfoDeviceSerial.eq(ezDeviceInfo.getDeviceSerial()))
                        .list();

        // Only the first matching row is kept; with no match, the previous value stays.
        if (list != null && list.size() > 0) {
            cameraVerifyCodeDatabase = list.get(0);
        }
    }

    //处理内存卡录像查询结果
    Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // arg1 holds the search number set by the worker; a number that differs from searchSeq
            // belongs to a superseded search and changes nothing on screen.
            if (msg.arg1 != searchSeq) {
                return;
            }
            // what 0 carries the file list in obj; what 1 reports a failure and carries no
            // payload.
            if (msg.what == 0) { //查询成功
                tmpList = (List<EZDeviceRecordFile>) msg.obj;
                // A null or empty list shows the empty view rather than an empty grid.
                if (tmpList != null && tmpList.size() > 0) {
                    Log.e(TAG, "内存的录像的个数" + tmpList.size());
                    empty_parent.setVisibility(View.GONE);
                    content_recycler_view.setVisibility(View.VISIBLE);
                    setRecyclerViewData();
                } else {
                    empty_parent.setVisibility(View.VISIBLE);
                    content_recycler_view.setVisibility(View.GONE);
                }
            } else if (msg.what == 1) { //出错
                empty_parent.setVisibility(View.VISIBLE);
                content_recycler_view.setVisibility(View.GONE);
                // The toast needs a context, so it is skipped once the fragment has no activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "从摄像头的内存卡获取录像失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private void getPlayBackListFromDevice(String deviceSerial, int channelNo, Calendar startTime, Calendar endTime) {
        // The increment comes first, so this search's number is captured before the worker runs
        // and any result still pending from an earlier search is invalidated at once.
        final int seq = ++searchSeq;
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The result travels with message 0 and its search number, so the handler
                    // shows only the newest search.
                    List<EZDeviceRecordFile> result = EZOpenSDK.getInstance().searchRecordFileFromDevice(deviceSerial, channelNo, startTime, endTime);
                    handler.obtainMessage(0, seq, 0, result).sendToTarget();
                } catch (BaseException e) {
                    Log.e(TAG, "获取内存卡录像出错" + e.getMessage());
                    // A failure is reported with what 1 and the same number, so a stale error is
                    // ignored just like a stale result. Only BaseException is caught here.
                    handler.obtainMessage(1, seq, 0).sendToTarget();

                    e.printStackTrace();
                }
            }
        });
    }

    private void setRecyclerViewData(){
        List<EZDeviceRecordFileRowData> ezDeviceRecordFileRowDataList = EZDeviceRecordFileRowDataList();
        // The adapter keeps the list it was given by reference, so later updates clear and refill
        // that same list instead of building a new adapter.
        if (ezDeviceRecordFileListAdapter == null){
            ezDeviceRecordFileListAdapter = new EZDeviceRecordFileListAdapter(getActivity(), ezDeviceRecordFileRowDataList, this);
            content_recycler_view.setAdapter(ezDeviceRecordFileListAdapter);
        } else {
            ezDeviceRecordFileListAdapter.getEzDeviceRecordFileRowDataList().clear();
            ezDeviceRecordFileListAdapter.getEzDeviceRecordFileRowDataList().addAll(ezDeviceRecordFileRowDataList);
            ezDeviceRecordFileListAdapter.notifyDataSetChanged();
            // Attaches the adapter again if the view currently holds a different one.
            if (content_recycler_view.getAdapter() != ezDeviceRecordFileListAdapter) {
                content_recycler_view.setAdapter(ezDeviceRecordFileListAdapter);
            }
        }
    }

    //构建内存录像的整个数据
    private List<EZDeviceRecordFileRowData> EZDeviceRecordFileRowDataList(){
        // Splits the flat file list into rows of three using ceiling division; slots past the end
        // stay null. Example: 7 files give 7/3 = 2, plus 1 for the remainder, so 3 rows, and row 2
        // gets file 6 on the left with null center and right.
        List<EZDeviceRecordFileRowData> list = new ArrayList<>();
        if (tmpList != null){
            int count = tmpList.size() / 3;
            if (tmpList.size() % 3 != 0) {
                count++;
            }

            for (int i = 0; i < count; i++){
                EZDeviceRecordFileRowData ezDeviceRecordFileRowData = new EZDeviceRecordFileRowData();
                list.add(ezDeviceRecordFileRowData);
            }
            // Row i takes files i*3, i*3+1 and i*3+2. The explicit nulls mark empty slots, which
            // the adapter hides.
            for (int i = 0; i < list.size(); i++){
                EZDeviceRecordFileRowData data1 = list.get(i);
                if (i*3 < tmpList.size()){
                    data1.setLeftData(tmpList.get(i*3));
                } else {
                    data1.setLeftData(null);
                }

                if (i*3+1 < tmpList.size()){
                    data1.setCenterData(tmpList.get(i*3+1));
                } else {
                    data1.setCenterData(null);
                }

                if (i*3+2 < tmpList.size()){
                    data1.setRightData(tmpList.get(i*3+2));
                } else {
                    data1.setRightData(null);
                }
            }
        }
        return list;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveChangeQueryRecordTimeEvent(ChangeQueryRecordTimeEvent event){
        // ThreadMode.MAIN delivers this on the main thread, which is also where searchSeq is
        // bumped.
        if (event != null){
            ezDeviceInfo = event.getEzDeviceInfo();
            mDeviceSerial = ezDeviceInfo.getDeviceSerial();
            // initData must run before the search because it sets mCameraNo from the new device.
            initData();
            Calendar startTime = event.getStartTime();
            Calendar endTime = event.getEndTime();
            getPlayBackListFromDevice(mDeviceSerial, mCameraNo, startTime, endTime);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEZDeviceRecordFileClick(EZDeviceRecordFile ezDeviceRecordFile) {
        // The click event is posted first. The highlight then follows the file's start time in
        // epoch milliseconds, and rebinding every row moves the marker. Any exception here is
        // swallowed, so only the event goes out.
        EventBus.getDefault().post(new EZDeviceRecordFileClickEvent(ezDeviceRecordFile));
        try {
            ezDeviceRecordFileListAdapter.setSelectFileTime(ezDeviceRecordFile.getStartTime().getTime().getTime());
            ezDeviceRecordFileListAdapter.notifyDataSetChanged();
        } catch (Exception e) { }
    }
}
