/*
 * Shows the lighting devices of one room in a list, with a single button that turns them all on or
 * off. The device list comes from the constructor, or is rebuilt from RoomDetailsActivity.devices
 * when a room id is passed in the arguments. Data point messages arrive through the Mibee listener
 * or an EventBus event. Messages containing "dpmonitor" or "devdpmsg" are queued to a background
 * HandlerThread, which stores the new value in the matching device and counts the devices that are
 * switched on. The background thread then posts codes 0, 1 or 2 to the main handler, which
 * refreshes the list and sets the button's icon and its "open"/"close" tag, and that tag decides
 * which power command onActivityResult sends.
 */
package com.dalranix.second.menred.ui.fragment.roomdetails;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.adapter.roomdetalis.AllLightingAdapter;
import com.dalranix.second.menred.custom.MyListView;
import com.dalranix.second.menred.database.DatapointBean;
import com.dalranix.second.menred.dialog.OpenDeviceHintDialog;
import com.dalranix.second.menred.entity.DevDpMsgResponse;
import com.dalranix.second.menred.entity.host.DpMonitorResponse;
import com.dalranix.second.menred.entity.host.QueryDeviceData;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.netty.IMibeeClient;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.netty.MibeeErrorPacket;
import com.dalranix.second.menred.netty.MibeeMessagePacket;
import com.dalranix.second.menred.ui.activity.roomdetalis.RoomDetailsActivity;
import com.dalranix.second.menred.ui.fragment.BaseFragment;
import com.dalranix.second.menred.util.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class AllDengGuangFragment extends BaseFragment implements IMibeeClient.OnMibeeClientListener {
    /**
     * Created in setAllDengGuangTiaoGuang, so it stays null until the view exists; the background
     * callback checks for null before asking for a refresh.
     */
    AllLightingAdapter adapter;
    /**
     * Its tag is set to "open" or "close" by the main handler, and both the click listener and
     * onActivityResult read it.
     */
    ImageView all_open_and_close;

    MyListView deng_guang_list_view;

    /**
     * The same list is read and changed on the background thread and the main thread;
     * getDeviceList clears and refills it in place rather than replacing it.
     */
    List<ProjectListResponse.Device> listDevices = new ArrayList<>();
    Gson gson = new Gson();
    String mRoomInnerID = "";

    DpMonitorResponse dpMonitorResponse;
    DevDpMsgResponse devDpMsgResponse;
    /**
     * The count of devices whose power data point equals 1. It is written on the background thread
     * and passed to the dialog on click.
     */
    int mOpenNumber = 0;
    HandlerThread handlerThread = new HandlerThread("AllAnFangFragment");
    /**
     * Created in onCreate on the HandlerThread's looper with the callback below, so it must exist
     * before any message is forwarded.
     */
    Handler handlerThreadhandler;
    // Parses incoming data point messages on the worker thread and posts UI updates to the main handler
    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Runs under the fragment's monitor, the same lock that the synchronized getDeviceList
            // takes, so a list refill and a value update never interleave.
            synchronized (AllDengGuangFragment.this) {
            // Code 0 carries a dpmonitor JSON, whose device id is in desdev.
            if (message.what == 0) {
                dpMonitorResponse = gson.fromJson(message.obj.toString(), DpMonitorResponse.class);

                int desdev = dpMonitorResponse.getDpmonitor().getDesdev();
                int dpid = dpMonitorResponse.getDpmonitor().getDpid();
                if (desdev == 17503233 && dpid == 288) {
                    Log.e("一层主卧主灯，灯光变化", message.obj.toString());
                }
                Object data = dpMonitorResponse.getDpmonitor().getData();

                // Messages for devices that are not in this room's list are ignored.
                if (panduan(desdev)) {
                    mSaveDpData(desdev, dpid, data);

                    // Example: if 2 of 5 lights report power 1, the count is 2 and code 1 shows
                    // the open icon; only a count of 0 sends code 2, because the count is never
                    // negative.
                    mOpenNumber = getDeviceOpenStateNumber();
                    if (mOpenNumber > 0) {
                        handler.sendEmptyMessage(1);
                    } else if (mOpenNumber == 0) {
                        handler.sendEmptyMessage(2);
                    }


                    if (adapter != null) {
                        handler.sendEmptyMessage(0);
                    }
                }
            }


            // Code 1 carries a devdpmsg JSON, whose device id is in devid; it goes through the
            // same store, count and refresh steps as code 0.
            if (message.what == 1) {
                devDpMsgResponse = gson.fromJson(message.obj.toString(), DevDpMsgResponse.class);
                int devid = devDpMsgResponse.getDevdpmsg().getDevid();
                int dpid = devDpMsgResponse.getDevdpmsg().getDpid();
                if (devid == 17503233 && dpid == 288) {
                    Log.e("一层主卧主灯，灯光变化", message.obj.toString());
                }
                Object data = devDpMsgResponse.getDevdpmsg().getData();

                if (panduan(devid)) {
                    mSaveDpData(devid, dpid, data);

                    mOpenNumber = getDeviceOpenStateNumber();
                    if (mOpenNumber > 0) {
                        handler.sendEmptyMessage(1);
                    } else if (mOpenNumber == 0) {
                        handler.sendEmptyMessage(2);
                    }

                    if (adapter != null) {
                        handler.sendEmptyMessage(0);
                    }
                    if (adapter != null) {
                        handler.sendEmptyMessage(0);
                    }
                }
            }
            }
            // Returning true marks the message as handled, so the Handler's own handleMessage is
            // not called.
            return true;
        }
    };
    /**
     * This handler is bound to the looper of the thread that constructs the fragment. Each code
     * checks that its view exists, because messages can arrive before the view is created.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0: {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
                case 1: {
                    if (all_open_and_close != null) {
                        all_open_and_close.setImageResource(R.mipmap.ic_blue_open);
                        all_open_and_close.setTag("open");
                    }
                    break;
                }
                case 2: {
                    if (all_open_and_close != null) {
                        all_open_and_close.setImageResource(R.mipmap.ic_blue_close);
                        all_open_and_close.setTag("close");
                    }
                    break;
                }
            }
        }
    };


    /**
     * With this constructor the list starts empty and is filled by getDeviceList when the
     * arguments carry a room id.
     */
    public AllDengGuangFragment() {

    }

    /**
     * This stores the caller's list reference itself, so a later getDeviceList call would clear
     * and refill the caller's list.
     */
    public AllDengGuangFragment(List<ProjectListResponse.Device> listDevices) {
        this.listDevices = listDevices;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The thread must be started before getLooper is called, since getLooper returns null for
        // a thread that is not alive.
        handlerThread.setPriority(Thread.MAX_PRIORITY);
        handlerThread.start();
        handlerThreadhandler = new Handler(handlerThread.getLooper(), callback);
        // Registration happens after the background handler exists, so events forwarded to it have
        // a target.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Quitting the looper discards any messages that are still queued.
        handlerThread.quit();
    }

    /**
     * Because super is not called, no state is saved here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(MyApplication.context, R.layout.all_deng_guang_fragment, null);
        initViews(view);
        // If the key is absent, getString returns null, and the list given to the constructor is
        // kept.
        if (getArguments() != null) {
            mRoomInnerID = getArguments().getString("RoomInnerID");
        }

        if (getArguments() != null && mRoomInnerID != null) {
            getDeviceList();
        }
        // The adapter is built on the current list first. Queries are then sent for every data
        // point, and their replies come back through the message paths.
        setAllDengGuangTiaoGuang();
        initAllDeviceState();
        return view;
    }

    /**
     * The adapter receives the same list whose beans mSaveDpData changes in place, so
     * notifyDataSetChanged is enough to show new values.
     */
    public void setAllDengGuangTiaoGuang() {
        adapter = new AllLightingAdapter(listDevices, getContext(), deng_guang_list_view);
        deng_guang_list_view.setAdapter(adapter);
    }

    private void initViews(View view) {
        all_open_and_close = view.findViewById(R.id.all_open_and_close);
        deng_guang_list_view = view.findViewById(R.id.deng_guang_list_view);

        all_open_and_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Both tags open the same dialog with request code 101. The tag is checked again
                // in onActivityResult to choose between on and off, and a tag other than these two
                // does nothing.
                if (all_open_and_close.getTag().toString().equals("close")) {
                    Intent intent = new Intent(getContext(), OpenDeviceHintDialog.class);
                    intent.putExtra("Function", "lighting");
                    intent.putExtra("OpenDeviceNumber", mOpenNumber);
                    startActivityForResult(intent, 101);
                } else if (all_open_and_close.getTag().toString().equals("open")) {
                    Intent intent = new Intent(getContext(), OpenDeviceHintDialog.class);
                    intent.putExtra("Function", "lighting");
                    intent.putExtra("OpenDeviceNumber", mOpenNumber);
                    startActivityForResult(intent, 101);
                }
            }
        });
    }

    @Override
    public void onMessageResponseListener(MibeeMessagePacket packet) {
        // A message that contains both substrings is queued twice, once with each code.
        if (packet.getMessage().contains("dpmonitor")) {
            Message message = Message.obtain(handlerThreadhandler, 0, packet.getMessage());
            handlerThreadhandler.sendMessage(message);
        }

        if (packet.getMessage().contains("devdpmsg")) {
            Message message = Message.obtain(handlerThreadhandler, 1, packet.getMessage());
            handlerThreadhandler.sendMessage(message);
        }

    }

    @Override
    public void onTransLoginSuccessListener(MibeeMessagePacket packet) {

    }

    @Override
    public void onDownloadMessageListener(MibeeMessagePacket packet) {

    }

    @Override
    public void onErrorResponseListener(MibeeErrorPacket packet) {

    }

    @Override
    public void onConnSuccessListener() {

    }

    @Override
    public void onConnFailListener() {

    }

    @Override
    public void onHostLoginListener(boolean status, MibeeMessagePacket packet) {

    }

    /**
     * Linear search that returns true at the first device whose id matches, and false for a null
     * list or when no device matches.
     */
    private boolean panduan(int desdev) {
        boolean flag = false;
        if (listDevices != null) {
            for (int i = 0; i < listDevices.size(); i++) {
                if (listDevices.get(i) != null) {
                    if (desdev == listDevices.get(i).getDeviceid()) {
                        flag = true;
                        return flag;
                    }
                }

            }
        }
        return flag;
    }

    /**
     * For every device with this id, sets the new value on each data point with a matching dpid
     * when the stored data is non-null and its string form differs. A data point whose stored data
     * is null is left unchanged.
     */
    private void mSaveDpData(int mDeviceId, int mDpid, Object isOpen) {

        for (Object object : listDevices) {
            if (object != null) {
                if (object instanceof ProjectListResponse.Device) {
                    ProjectListResponse.Device device = (ProjectListResponse.Device) object;
                    if (mDeviceId == device.getDeviceid()) {
                        List<ProjectListResponse.DPBean> dpList = device.getDplist();

                        for (ProjectListResponse.DPBean bean : dpList) {
                            if (bean.getDpid() == mDpid) {
                                Object object1 = bean.getData();

                                if (object1 != null) {
                                    if (!object1.toString().equals(isOpen.toString())) {
                                        bean.setData(isOpen);
                                    }
                                }
                            }
                        }
                        device.setDplist(dpList);
                    }
                }
            }
        }
    }

    /**
     * Keeps only the devices whose newroomid equals mRoomInnerID and whose type is "lighting". If
     * RoomDetailsActivity.devices is null, the list ends up empty.
     */
    private synchronized void getDeviceList() {
        listDevices.clear();
        if (RoomDetailsActivity.devices != null) {


            for (ProjectListResponse.Device device : RoomDetailsActivity.devices) {
                if (device.getNewroomid().equals(mRoomInnerID)) {
                    if (device.getType().equals("lighting")) {
                        listDevices.add(device);
                    }
                }
            }
        }
    }

    /**
     * Sends one query per device and data point pair, so 3 devices with 4 data points each send 12
     * messages.
     */
    private void initAllDeviceState() {
        for (ProjectListResponse.Device device : listDevices) {
            for (ProjectListResponse.DPBean bean : device.getDplist()) {
                MQClient.getInstance().sendMessage(Tools.mGetQueryMessage(device.getDeviceid(), bean.getDpid()));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only when the dialog started with code 101 returns RESULT_OK.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // Tag "open" means at least one light is on, so data 0 is sent to every device;
            // otherwise data 1 is sent. The power data point is looked up by the name "lgtpwr",
            // then by "lnrdimpwr" when the first lookup returns -1.
            if (all_open_and_close.getTag().equals("open")) {
                for (ProjectListResponse.Device device : listDevices) {
                    int openDpid;
                    openDpid = device.getDpIDByDpName("lgtpwr");
                    if (openDpid == -1) {
                        openDpid = device.getDpIDByDpName("lnrdimpwr");
                    }
                    // The shared request objects are overwritten for each device and serialized at
                    // once, so each message carries that device's values.
                    devdpmsgBean.setData(0);
                    devdpmsgBean.setDpid(openDpid);
                    devdpmsgBean.setDevid(device.getDeviceid());
                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));
                }
            } else {
                for (ProjectListResponse.Device device : listDevices) {
                    int openDpid;

                    openDpid = device.getDpIDByDpName("lgtpwr");
                    if (openDpid == -1) {
                        openDpid = device.getDpIDByDpName("lnrdimpwr");
                    }

                    devdpmsgBean.setData(1);
                    devdpmsgBean.setDpid(openDpid);
                    devdpmsgBean.setDevid(device.getDeviceid());
                    queryDeviceData.setDevdpmsg(devdpmsgBean);
                    MQClient.getInstance().sendMessage(gson.toJson(queryDeviceData));

                }
            }
        }
    }

    /**
     * For each device, Tools gives the power data point for its protocol, and its data is parsed
     * as a double and truncated. For example, "1.0" becomes 1 and is counted, "0" is not counted,
     * and empty or non-numeric data is skipped, the latter through the caught exception.
     */
    private int getDeviceOpenStateNumber() {
        int number = 0;
        for (int i = 0; i < listDevices.size(); i++) {
            ProjectListResponse.Device device = listDevices.get(i);
            if (device != null) {
                DatapointBean datapointBean = Tools.getLightingPowerDataPointBean(device.getProtocolid());
                if (datapointBean != null) {
                    int currentDp = Integer.parseInt(datapointBean.getId());
                    Object object = device.getDpDataByDpID(currentDp);

                    if (object != null) {

                        try {
                            if (!object.equals("")) {
                                int isOpen = (int) Double.parseDouble(object.toString());

                                if (isOpen == 1) {
                                    number++;
                                }
                            }
                        } catch (Exception e) {

                        }

                    }
                }
            }
        }
        return number;
    }

    /**
     * Delivered on the main thread and forwarded to the background handler with the same codes as
     * onMessageResponseListener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRabbitMQMessageEvent(RabbitMQReceiveMessageEvent event) {
        if (event.getMessage().contains("dpmonitor")) {
            Message message = Message.obtain(handlerThreadhandler, 0, event.getMessage());
            handlerThreadhandler.sendMessage(message);
        }

        if (event.getMessage().contains("devdpmsg")) {
            Message message = Message.obtain(handlerThreadhandler, 1, event.getMessage());
            handlerThreadhandler.sendMessage(message);

        }
    }

    /**
     * One request object and one message bean are reused for every command sent in
     * onActivityResult.
     */
    QueryDeviceData queryDeviceData = new QueryDeviceData();
    QueryDeviceData.DevdpmsgBean devdpmsgBean = new QueryDeviceData.DevdpmsgBean();
}
