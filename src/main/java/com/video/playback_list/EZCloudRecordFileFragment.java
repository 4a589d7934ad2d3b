/*
 * Shows a device's cloud-stored recordings as rows of three, refreshed whenever a
 * ChangeQueryRecordTimeEvent arrives on EventBus. The event supplies the device and time range;
 * initData picks the first camera's number and the stored verify-code row. The search then runs on
 * a ThreadPoolManager thread and returns through the handler. The handler discards results from
 * superseded searches, switches between the empty view and the list, and calls
 * setRecyclerViewData, which packs files into EZCloudRecordFileRowData rows. Tapping a file posts
 * an EZCloudRecordFileClickEvent and highlights that file's id in the adapter.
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
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.jalbedor.myapplication.greendao.CameraVerifyCodeDatabaseDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EZCloudRecordFileFragment extends Fragment implements EZCloudRecordFileListAdapterLister {

    private RecyclerView content_recycler_view;
    public LinearLayout empty_parent;
    private String TAG = "EZCloudRecordFileFragment";

    private EZDeviceInfo ezDeviceInfo;
    private Gson gson = new Gson();

    private CameraVerifyCodeDatabase cameraVerifyCodeDatabase;

    /**
     * Holds the latest search result. Each accepted success message replaces it whole, and
     * getEZCloudRecordFileRowDataList reads it.
     */
    private List<EZCloudRecordFile> tmpList = new ArrayList<>();

    EZCloudRecordFileListAdapter ezCloudRecordFileListAdapter = null;

    private String mDeviceSerial;
    private int mCameraNo;
    /**
     * Counts searches started; a result whose arg1 differs from the current value belongs to an
     * older search.
     */
    private int searchSeq = 0;

    /**
     * Created without a Looper, so it runs on the thread that constructs the fragment; the view
     * updates below need that to be the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Example: searches 1 and 2 start, and search 1 answers after search 2 began. Its arg1
            // is 1 while searchSeq is 2, so it is dropped and cannot overwrite newer rows.
            if (msg.arg1 != searchSeq) {
                return;
            }
            // what 0 carries the file list in obj; what 1 marks a failed search with no payload.
            if (msg.what == 0) {
                tmpList = (List<EZCloudRecordFile>) msg.obj;
                if (tmpList != null && tmpList.size() > 0) {
                    Log.e(TAG, "内存的录像的个数" + tmpList.size());
                    empty_parent.setVisibility(View.GONE);
                    content_recycler_view.setVisibility(View.VISIBLE);
                    setRecyclerViewData();
                } else {
                    empty_parent.setVisibility(View.VISIBLE);
                    content_recycler_view.setVisibility(View.GONE);
                }
            } else if (msg.what == 1) {
                empty_parent.setVisibility(View.VISIBLE);
                content_recycler_view.setVisibility(View.GONE);

                // The result can arrive after the fragment is detached, when getActivity is null,
                // so the toast is skipped in that case.
                if (EZCloudRecordFileFragment.this.getActivity() != null) {
                    Toast.makeText(EZCloudRecordFileFragment.this.getActivity(), "从摄像头的内存卡获取录像失败", Toast.LENGTH_SHORT).show();
                }

            }
        }
    };

    private void setRecyclerViewData() {
        List<EZCloudRecordFileRowData> ezCloudRecordFileRowDataList = getEZCloudRecordFileRowDataList();
        // The first result creates the adapter; later results refill its list in place and notify
        // it, so the same adapter instance is kept.
        if (ezCloudRecordFileListAdapter == null) {
            ezCloudRecordFileListAdapter = new EZCloudRecordFileListAdapter(getActivity(), ezCloudRecordFileRowDataList, this);
            content_recycler_view.setAdapter(ezCloudRecordFileListAdapter);
        } else {
            ezCloudRecordFileListAdapter.getEzCloudRecordFileRowDataList().clear();
            ezCloudRecordFileListAdapter.getEzCloudRecordFileRowDataList().addAll(ezCloudRecordFileRowDataList);
            ezCloudRecordFileListAdapter.notifyDataSetChanged();
            // The adapter field outlives the view, so a RecyclerView rebuilt by onCreateView needs
            // the existing adapter attached again.
            if (content_recycler_view.getAdapter() != ezCloudRecordFileListAdapter) {
                content_recycler_view.setAdapter(ezCloudRecordFileListAdapter);
            }
        }
    }

    private List<EZCloudRecordFileRowData> getEZCloudRecordFileRowDataList() {
        List<EZCloudRecordFileRowData> ezCloudRecordFileRowDataList = new ArrayList<>();

        // A null list yields no rows, and so does an empty one.
        if (tmpList != null) {
            //一行三个录像文件
            int dataSize = tmpList.size();
            // The row count is the ceiling of size / 3: 7 files give 7 / 3 = 2, plus one for the
            // remainder, so 3 rows.
            int rowSize = dataSize / 3;
            if (tmpList.size() % 3 != 0) {
                rowSize++;
            }
            for (int i = 0; i < rowSize; i++) {
                EZCloudRecordFileRowData ezCloudRecordFileRowData = new EZCloudRecordFileRowData();
                ezCloudRecordFileRowDataList.add(ezCloudRecordFileRowData);
            }
            for (int i = 0; i < ezCloudRecordFileRowDataList.size(); i++) {
                EZCloudRecordFileRowData ezCloudRecordFileRowData = ezCloudRecordFileRowDataList.get(i);
                int leftIndex = 0;
                int centerIndex = 0;
                int rightIndex = 0;

                // Row i takes files 3i, 3i+1 and 3i+2. In the 7-file case, row 2 gets file 6 on
                // the left and null in the center and right.
                leftIndex = i * 3;
                centerIndex = leftIndex + 1;
                rightIndex = leftIndex + 2;

                if (leftIndex < tmpList.size()) {
                    ezCloudRecordFileRowData.setLeftData(tmpList.get(leftIndex));
                } else {
                    ezCloudRecordFileRowData.setLeftData(null);
                }
                if (centerIndex < tmpList.size()) {
                    ezCloudRecordFileRowData.setCenterData(tmpList.get(centerIndex));
                } else {
                    ezCloudRecordFileRowData.setCenterData(null);
                }
                if (rightIndex < tmpList.size()) {
                    ezCloudRecordFileRowData.setRightData(tmpList.get(rightIndex));
                } else {
                    ezCloudRecordFileRowData.setRightData(null);
                }
            }
        }


        return ezCloudRecordFileRowDataList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.cloud_record_file_fragment, container, false);
        this.empty_parent = inflate.findViewById(R.id.emptyParent);
        //设置recycle_view的属性
        content_recycler_view = inflate.findViewById(R.id.content_recycler_view);
        //加载的样式
        content_recycler_view.setLayoutManager(new LinearLayoutManager(this.getActivity()));

        //设置分割线
        content_recycler_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                // Adds 10 px above and below every row and none at the sides.
                outRect.set(0, 10, 0, 10);
            }
        });

        return inflate;
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, so searchSeq is incremented on the same
     * thread the handler reads it from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveChangeQueryRecordTimeEvent(ChangeQueryRecordTimeEvent changeQueryRecordTimeEvent) {
        if (changeQueryRecordTimeEvent != null) {
            this.ezDeviceInfo = changeQueryRecordTimeEvent.getEzDeviceInfo();
            // ezDeviceInfo must be set before initData, which reads it and sets mCameraNo for the
            // search below.
            this.mDeviceSerial = this.ezDeviceInfo.getDeviceSerial();
            initData();
            Calendar startTime = changeQueryRecordTimeEvent.getStartTime();
            Calendar endTime = changeQueryRecordTimeEvent.getEndTime();
            //发起网络请求
            getPlayBackListFromCloud(this.mDeviceSerial, this.mCameraNo, startTime, endTime);
        }

    }

    //开子线程
    private void getPlayBackListFromCloud(final String mDeviceSerial, final int mCameraNo, final Calendar startTime, final Calendar endTime) {
        // The SDK search runs on a pool thread. Its result goes to the handler with its search
        // number, and only the newest search is shown.
        final int seq = ++searchSeq;
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // searchRecordFileFromCloud blocks on the network; the list rides in obj and
                    // the search number in arg1.
                    List<EZCloudRecordFile> result = EZOpenSDK.getInstance().searchRecordFileFromCloud(mDeviceSerial, mCameraNo, startTime, endTime);
                    handler.obtainMessage(0, seq, 0, result).sendToTarget();

                } catch (BaseException e) {
                    Log.e(TAG, "获取云存储录像出错" + e.getMessage());
                    // A failure sends what 1 with the same search number, so a stale failure is
                    // ignored just like a stale success.
                    handler.obtainMessage(1, seq, 0).sendToTarget();
                    e.printStackTrace();

                }

            }
        });


    }

    //初始化必要的数据
    private void initData() {
        // Uses the first camera of the device; the device must list at least one camera or get(0)
        // throws.
        this.mCameraNo = this.ezDeviceInfo.getCameraInfoList().get(0).getCameraNo();

        List<CameraVerifyCodeDatabase> cameraVerifyCodeDatabaseList = MyApplication.getInstances().getDaoSession().getCameraVerifyCodeDatabaseDao().queryBuilder()
                .where(CameraVerifyCodeDatabaseDao.Properties.EZAlarmInfoDeviceSerial.eq(this.ezDeviceInfo.getDeviceSerial()))
                .list();
        // Keeps the first stored row for this serial; when none match, the field keeps its earlier
        // value.
        if (cameraVerifyCodeDatabaseList != null && cameraVerifyCodeDatabaseList.size() > 0) {
            this.cameraVerifyCodeDatabase = cameraVerifyCodeDatabaseList.get(0);
        }

    }

    //销毁
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it the bus keeps delivering time events to
        // a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    //item的点击事件
    @Override
    public void onEZCloudRecordFileClick(EZCloudRecordFile ezCloudRecordFile) {
        // The event is posted before the highlight, so listeners get the file even if the
        // highlight step throws; such exceptions are swallowed.
        EZCloudRecordFileClickEvent ezCloudRecordFileClickEvent = new EZCloudRecordFileClickEvent(ezCloudRecordFile);
        EventBus.getDefault().post(ezCloudRecordFileClickEvent);
        //设置颜色 让点击的item 变色
        try {
            ezCloudRecordFileListAdapter.setSelectFileId(ezCloudRecordFile.getFileId());
            ezCloudRecordFileListAdapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }
}
