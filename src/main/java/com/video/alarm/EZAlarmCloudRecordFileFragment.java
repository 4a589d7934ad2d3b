/*
 * Shows the cloud-stored recordings of one camera for a time range, as rows of three files.
 * Searches start from EventBus events, ChangeQueryRecordTimeEvent or QueryAlarmTimeEvent, which
 * carry the device and the time range. Each search runs on a background thread and is tagged with
 * a new searchSeq number, and the main-thread handler ignores any reply whose number is not the
 * latest. Accepted results are grouped into rows and shown through one reused adapter, or the
 * empty view is shown instead. Tapping a file posts an EZCloudRecordFileClickEvent and marks that
 * file selected.
 */
package com.video.alarm;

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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.threadpool.ThreadPoolManager;
import com.video.ChangeQueryRecordTimeEvent;
import com.video.bean.CameraVerifyCodeDatabase;
import com.video.playback_list.EZCloudRecordFileClickEvent;
import com.video.playback_list.EZCloudRecordFileListAdapter;
import com.video.playback_list.EZCloudRecordFileListAdapterLister;
import com.video.playback_list.EZCloudRecordFileRowData;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.jalbedor.myapplication.greendao.CameraVerifyCodeDatabaseDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EZAlarmCloudRecordFileFragment extends Fragment implements EZCloudRecordFileListAdapterLister {

    public LinearLayout empty_parent;
    private RecyclerView content_recycler_view;

    private String TAG = "EZCloudRecordFileFragment";
    private Gson gson = new Gson();

    private String mDeviceSerial;
    private int mCameraNo;
    private EZDeviceInfo ezDeviceInfo;

    private CameraVerifyCodeDatabase cameraVerifyCodeDatabase;//用于播放视频的VerifyCode

    /**
     * Latest accepted search result; it is replaced by each accepted message 0 and read by
     * getEZCloudRecordFileRowDataList.
     */
    private List<EZCloudRecordFile> tmpList = new ArrayList<>();
    EZCloudRecordFileListAdapter ezCloudRecordFileListAdapter = null;
    /**
     * Number of the most recent search. It is incremented and compared only on the main thread,
     * because the subscribers run in MAIN mode and the handler is bound to the main Looper.
     */
    private int searchSeq = 0;


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Worked case: search 1 is slow and search 2 starts after it, so searchSeq is 2. When
            // the late reply with arg1 equal to 1 arrives, it is dropped and cannot overwrite the
            // newer list.
            if (msg.arg1 != searchSeq) {
                return;
            }

            switch (msg.what) {
                case 0:
                    // msg.obj may be null or empty. Both cases show the empty view and leave the
                    // adapter's old rows in place but hidden.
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
                    break;
                case 1:
                    // A failed search shows the empty view and a short toast. The toast is skipped
                    // when getActivity returns null, meaning the fragment is no longer attached.
                    empty_parent.setVisibility(View.VISIBLE);
                    content_recycler_view.setVisibility(View.GONE);

                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "从摄像头的内存卡获取录像失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * The adapter is created and attached only once; later calls refill its rows in place, so
     * the same adapter and its selected file id are kept.
     */
    private void setRecyclerViewData() {
        List<EZCloudRecordFileRowData> ezCloudRecordFileRowDataList = getEZCloudRecordFileRowDataList();
        if (ezCloudRecordFileListAdapter == null) {
            ezCloudRecordFileListAdapter = new EZCloudRecordFileListAdapter(getActivity(), ezCloudRecordFileRowDataList, this);
            content_recycler_view.setAdapter(ezCloudRecordFileListAdapter);
        } else {
            ezCloudRecordFileListAdapter.getEzCloudRecordFileRowDataList().clear();
            ezCloudRecordFileListAdapter.getEzCloudRecordFileRowDataList().addAll(ezCloudRecordFileRowDataList);
            ezCloudRecordFileListAdapter.notifyDataSetChanged();
            if (content_recycler_view.getAdapter() != ezCloudRecordFileListAdapter) {
                content_recycler_view.setAdapter(ezCloudRecordFileListAdapter);
            }
        }
    }

    private List<EZCloudRecordFileRowData> getEZCloudRecordFileRowDataList() {
        List<EZCloudRecordFileRowData> rowList = new ArrayList<>();

        if (tmpList != null) {
            //得到总的行数
            int rowCount = tmpList.size() / 3;//假若tmpList中有8个元素,8 / 3等于2,此时rowCount=2;
            // Rounds up, so the 8 files above give 3 rows.
            if (tmpList.size() % 3 != 0) {
                rowCount += 1;
            }


            //根据总的行数填充rowList
            for (int i = 0; i < rowCount; i++) {
                rowList.add(new EZCloudRecordFileRowData());
            }


            // Row i takes files 3i, 3i+1 and 3i+2, and slots past the end are null. With 8 files,
            // the third row holds files 6 and 7 and a null right slot. An empty list gives no
            // rows.
            for (int i = 0; i < rowList.size(); i++) {
                EZCloudRecordFileRowData mEZCloudRecordFileRowData = rowList.get(i);
                if (i * 3 < tmpList.size()) {
                    mEZCloudRecordFileRowData.setLeftData(tmpList.get(i * 3));
                } else {
                    mEZCloudRecordFileRowData.setLeftData(null);
                }

                if (i * 3 + 1 < tmpList.size()) {
                    mEZCloudRecordFileRowData.setCenterData(tmpList.get(i * 3 + 1));
                } else {
                    mEZCloudRecordFileRowData.setCenterData(null);
                }

                if (i * 3 + 2 < tmpList.size()) {
                    mEZCloudRecordFileRowData.setRightData(tmpList.get(i * 3 + 2));
                } else {
                    mEZCloudRecordFileRowData.setRightData(null);
                }
            }
        }
        return rowList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cloud_record_file_fragment, container, false);
        empty_parent = view.findViewById(R.id.emptyParent);
        content_recycler_view = view.findViewById(R.id.content_recycler_view);
        content_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        /** recyclerView设置ItemDecoration */
        content_recycler_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                outRect.set(0, 10, 0, 10);
            }
        });
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveChangeQueryRecordTimeEvent(ChangeQueryRecordTimeEvent event) {
        if (event != null) {
            ezDeviceInfo = event.getEzDeviceInfo();
            mDeviceSerial = ezDeviceInfo.getDeviceSerial();
            initData();
            Calendar mStartCalendar = event.getStartTime();
            Calendar mEndCalendar = event.getEndTime();
            getPlayBackListFromCloud(mDeviceSerial, mCameraNo, mStartCalendar, mEndCalendar);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveQueryAlarmTimeEvent(QueryAlarmTimeEvent event) {
        if (event != null) {
            mDeviceSerial = event.getmDeviceSerial();
            mCameraNo = event.getmCameraNo();

            MyApplication.getInstances().getDaoSession().getCameraVerifyCodeDatabaseDao().queryBuilder().where(CameraVerifyCodeDatabaseDao.Properties.EZAlarmInfoDeviceSerial.eq(mDeviceSerial)).list();

            Calendar mStartCalendar = event.getStartTime();
            Calendar mEndCalendar = event.getEndTime();

            getPlayBackListFromCloud(mDeviceSerial, mCameraNo, mStartCalendar, mEndCalendar);
        }
    }

    private void getPlayBackListFromCloud(final String mDeviceSerial, final int mCameraNo, final Calendar mStartCalendar, final Calendar mEndCalendar) {
        // Incremented on the main thread before the task starts. seq is captured as final, so the
        // reply carries the number of the search that produced it even if newer searches begin in
        // the meantime.
        final int seq = ++searchSeq;
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Message 0 is sent even for a null or empty result; the handler shows the
                    // empty view in that case. It carries the result and its search number.
                    List<EZCloudRecordFile> result = EZOpenSDK.getInstance().searchRecordFileFromCloud(mDeviceSerial, mCameraNo, mStartCalendar, mEndCalendar);
                    handler.obtainMessage(0, seq, 0, result).sendToTarget();
                } catch (BaseException e) {
                    Log.e(TAG, "获取云存储录像出错" + e.getMessage());
                    // The failure message carries the same number, so a stale failure is dropped
                    // just like a stale result.
                    handler.obtainMessage(1, seq, 0).sendToTarget();
                    e.printStackTrace();
                }
            }
        });
    }

    private void initData() {
        // Uses the first camera of the device. The first matching verify-code row replaces
        // cameraVerifyCodeDatabase; with no match, the previous value stays.
        mCameraNo = ezDeviceInfo.getCameraInfoList().get(0).getCameraNo();
        List<CameraVerifyCodeDatabase> list = MyApplication.getInstances().getDaoSession().getCameraVerifyCodeDatabaseDao().queryBuilder().where(CameraVerifyCodeDatabaseDao.Properties.EZAlarmInfoDeviceSerial.eq(ezDeviceInfo.getDeviceSerial())).list();
        if (list != null && list.size() > 0) {
            cameraVerifyCodeDatabase = list.get(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEZCloudRecordFileClick(EZCloudRecordFile mEZCloudRecordFile) {
        // Posts the file to other subscribers, then marks it selected by file id and redraws every
        // row so the selection mark moves.
        EventBus.getDefault().post(new EZCloudRecordFileClickEvent(mEZCloudRecordFile));
        ezCloudRecordFileListAdapter.setSelectFileId(mEZCloudRecordFile.getFileId());
        ezCloudRecordFileListAdapter.notifyDataSetChanged();
    }


}
