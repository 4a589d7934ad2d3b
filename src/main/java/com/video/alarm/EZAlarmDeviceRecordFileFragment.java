/*
 * Shows the record files stored on a camera's memory card for an alarm time window. A
 * QueryAlarmTimeEvent received on the main thread starts a device search on a worker thread. The
 * result comes back through the handler tagged with a search number, and only the newest search is
 * shown. Files are grouped into rows of three for the adapter, and a tapped file is posted as an
 * EZDeviceRecordFileClickEvent and marked as selected. The fragment stays subscribed to the event
 * bus from onCreate to onDestroy, and onCreateView must have set up the views before a search
 * reply arrives.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.threadpool.ThreadPoolManager;
import com.video.bean.CameraVerifyCodeDatabase;
import com.video.playback_list.EZDeviceRecordFileClickEvent;
import com.video.playback_list.EZDeviceRecordFileFragmentResumeEvent;
import com.video.playback_list.EZDeviceRecordFileListAdapter;
import com.video.playback_list.EZDeviceRecordFileListAdapterLister;
import com.video.playback_list.EZDeviceRecordFileRowData;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.jalbedor.myapplication.greendao.CameraVerifyCodeDatabaseDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EZAlarmDeviceRecordFileFragment extends Fragment implements EZDeviceRecordFileListAdapterLister {

    private String TAG="DeviceRecordFileFragment";

    private EZDeviceInfo ezDeviceInfo;
    private String mDeviceSerial;
    private int       mCameraNo;
    private CameraVerifyCodeDatabase cameraVerifyCodeDatabase;

    private Gson gson =new Gson();
    /**
     * Latest accepted search result, replaced by each successful reply and read by the row
     * grouping below.
     */
    private List<EZDeviceRecordFile> tmpList= new ArrayList<>();

    public LinearLayout empty_parent;
    private RecyclerView content_recycler_view;
    private EZDeviceRecordFileListAdapter ezDeviceRecordFileListAdapter=null;
    /**
     * Number of the latest search, bumped on the main thread for each request and compared with
     * each reply's arg1. Example: searches 1 and 2 are in flight and the reply for 1 arrives last
     * with arg1 1 while searchSeq is 2, so it is ignored.
     */
    private int searchSeq=0;


    /**
     * Built with the no-argument constructor, so it runs messages on the looper of the thread that
     * creates the fragment, which is how worker results reach the views. A what of 0 carries the
     * file list in obj, and a what of 1 marks a failed search.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.arg1!=searchSeq){
                return;
            }
            if(msg.what==0){
                // A null list and an empty list both fall through to the empty view; only a
                // non-empty list reaches the row building, which reads tmpList.
                tmpList=(List<EZDeviceRecordFile>)msg.obj;
                if(tmpList!=null&&tmpList.size()>0){
                    Log.e(TAG,"内存的录像的个数"+tmpList.size());
                    empty_parent.setVisibility(View.GONE);
                    content_recycler_view.setVisibility(View.VISIBLE);
                    setRecyclerViewData();
                }else{
                    empty_parent.setVisibility(View.VISIBLE);
                    content_recycler_view.setVisibility(View.GONE);
                }
            }else if(msg.what==1){
                empty_parent.setVisibility(View.VISIBLE);
                content_recycler_view.setVisibility(View.GONE);
                // The toast needs a context, so it is skipped once the fragment is detached; the
                // view switch above still happens.
                if(getActivity()!=null){
                    Toast.makeText(getActivity(),"从摄像头的内存卡获取录像失败",Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG,"onCreate");
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e(TAG,"onViewCreated");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG,"onCreateView");
        View rootView = inflater.inflate(R.layout.device_record_file_fragment,container,false);
        empty_parent=rootView.findViewById(R.id.emptyParent);
        content_recycler_view=rootView.findViewById(R.id.content_recycler_view);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        content_recycler_view.setLayoutManager(linearLayoutManager);

        content_recycler_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                // Adds 10 px above and below every row, so two adjacent rows sit 20 px apart.
                outRect.set(0,10,0,10);
            }
        });

        return rootView;
    }

    private void initData(){
        // Takes the camera number of the first camera in the device info; an empty camera list
        // throws here.
        mCameraNo=ezDeviceInfo.getCameraInfoList().get(0).getCameraNo();

        List<CameraVerifyCodeDatabase> cameraVerifyCodeDatabases= MyApplication.getInstances().getDaoSession().getCameraVerifyCodeDatabaseDao().queryBuilder()
                .where(CameraVerifyCodeDatabaseDao.Properties.EZAlarmInfoDeviceSerial.eq(ezDeviceInfo.getDeviceSerial()))
                .list();
        // Keeps the first stored record whose serial matches, and leaves the field unchanged when
        // none match.
        if(cameraVerifyCodeDatabases!=null&&cameraVerifyCodeDatabases.size()>0){
            cameraVerifyCodeDatabase=cameraVerifyCodeDatabases.get(0);
        }
    }

    private void getPlayBackListFromDevice(String deviceSerial,int channelNo,Calendar startTime,Calendar endTime){
        // The pre-increment makes this the newest search before the worker starts, so any reply
        // still pending from an earlier call is discarded by the handler.
        final int seq=++searchSeq;
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The result travels with the message and its search number, so the handler
                    // keeps only the newest search.
                    List<EZDeviceRecordFile> result = EZOpenSDK.getInstance().searchRecordFileFromDevice(deviceSerial, channelNo, startTime, endTime);
                    handler.obtainMessage(0, seq, 0, result).sendToTarget();

                } catch (BaseException e) {
                    Log.e(TAG,"获取内存卡录像出错"+e.getMessage());
                    // Only BaseException is caught; the failure reply carries the same number, so
                    // a stale failure is ignored too.
                    handler.obtainMessage(1, seq, 0).sendToTarget();
                    e.printStackTrace();
                }
            }
        });

    }

    private void setRecyclerViewData(){
        List<EZDeviceRecordFileRowData> ezDeviceRecordFileRowDataList=EZDeviceRecordFileRowDataList();
        // The adapter is built only on the first non-empty result and attached once. Later results
        // refill its rows in place, so the same adapter and its selected file time are kept.
        if (ezDeviceRecordFileListAdapter==null) {
            ezDeviceRecordFileListAdapter = new EZDeviceRecordFileListAdapter(getActivity(), ezDeviceRecordFileRowDataList, this);
            content_recycler_view.setAdapter(ezDeviceRecordFileListAdapter);
        }else{
            ezDeviceRecordFileListAdapter.getEzDeviceRecordFileRowDataList().clear();
            ezDeviceRecordFileListAdapter.getEzDeviceRecordFileRowDataList().addAll(ezDeviceRecordFileRowDataList);
            ezDeviceRecordFileListAdapter.notifyDataSetChanged(); //刷新数据
            if(content_recycler_view.getAdapter()!=ezDeviceRecordFileListAdapter){
                content_recycler_view.setAdapter(ezDeviceRecordFileListAdapter);
            }
        }
    }

    // Groups the record files into rows of three (left, center, right)
    private List<EZDeviceRecordFileRowData> EZDeviceRecordFileRowDataList(){
        List<EZDeviceRecordFileRowData> ezDeviceRecordFileRowDataList =new ArrayList<>();
        if(tmpList!=null){
            // Ceiling of size / 3. Example: 7 files give 2 rows plus 1 for the remainder, so 3
            // rows, and row 2 gets file 6 on the left with null in the center and right.
            int rows=tmpList.size()/3;
            if(tmpList.size()%3!=0){
                rows++;
            }

            for(int i=0;i<rows;i++){
                EZDeviceRecordFileRowData ezDeviceRecordFileRowData=new EZDeviceRecordFileRowData();
                ezDeviceRecordFileRowDataList.add(ezDeviceRecordFileRowData);
            }
            for(int i=0;i<ezDeviceRecordFileRowDataList.size();i++){
                EZDeviceRecordFileRowData tmp=ezDeviceRecordFileRowDataList.get(i);
                // Row i holds files 3i, 3i+1 and 3i+2; slots past the end are set to null
                // explicitly, and that can only happen in the last row.
                if(i*3<tmpList.size()){
                    tmp.setLeftData(tmpList.get(i*3));
                }else{
                    tmp.setLeftData(null);
                }

                if(i*3+1<tmpList.size()){
                    tmp.setCenterData(tmpList.get(i*3+1));
                }else{
                    tmp.setCenterData(null);
                }

                if(i*3+2<tmpList.size()){
                    tmp.setRightData(tmpList.get(i*3+2));
                }else{
                    tmp.setRightData(null);
                }
            }
        }
        return ezDeviceRecordFileRowDataList;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveQueryAlarmTimeEvent(QueryAlarmTimeEvent queryAlarmTimeEvent){
        if(queryAlarmTimeEvent!=null){
            // The serial and camera number are kept in fields, and the event's start and end
            // calendars go straight to the device search.
            mDeviceSerial=queryAlarmTimeEvent.getmDeviceSerial();
            mCameraNo=queryAlarmTimeEvent.getmCameraNo();

            List<CameraVerifyCodeDatabase> cameraVerifyCodeDatabases= MyApplication.getInstances().getDaoSession().getCameraVerifyCodeDatabaseDao().queryBuilder()
                    .where(CameraVerifyCodeDatabaseDao.Properties.EZAlarmInfoDeviceSerial.eq(mDeviceSerial))
                    .list();

            Calendar mStartTime=  queryAlarmTimeEvent.getStartTime();
            Calendar mStopTime=  queryAlarmTimeEvent.getEndTime();
            Log.e(TAG,"查询告警录像的开始时间："+gson.toJson(mStartTime));
            Log.e(TAG,"查询告警录像的结束时间："+gson.toJson(mStopTime));

            getPlayBackListFromDevice(mDeviceSerial,mCameraNo,mStartTime,mStopTime);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG,"onResume");
        // Posted on every resume, the first included, so subscribers to this event are told each
        // time the fragment returns to the foreground.
        EventBus.getDefault().post(new EZDeviceRecordFileFragmentResumeEvent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate, so the subscription spans the fragment's whole
        // life rather than the life of its view.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEZDeviceRecordFileClick(EZDeviceRecordFile ezDeviceRecordFile) {
        // The click event is posted before the selection update, so it goes out even if the block
        // below throws.
        EventBus.getDefault().post(new EZDeviceRecordFileClickEvent(ezDeviceRecordFile));
        try {
            // The selected time is the file's start time in epoch milliseconds, from Calendar to
            // Date to long; any exception in this block, such as one from a null start time, is
            // swallowed and the list is not refreshed.
            ezDeviceRecordFileListAdapter.setSelectFileTime(ezDeviceRecordFile.getStartTime().getTime().getTime());
            ezDeviceRecordFileListAdapter.notifyDataSetChanged();
        }catch (Exception e){}
    }
}
