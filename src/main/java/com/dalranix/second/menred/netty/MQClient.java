/*
 * Keeps one shared MQTT connection through the Paho Android client and turns incoming payloads
 * into device data-point updates and EventBus events. createConnection2 builds the client and
 * connects on the MQ single thread, or, when a client already exists, swaps the subscriptions.
 * Each connectComplete then runs initTopics, which subscribes and publishes a request for all data
 * points. Incoming payloads are sorted by substring on a private single-thread executor, and most
 * host payloads go on to updateProjectData, which writes values into the device list held by
 * MyApplication and posts RabbitMQReceiveMessageEvent. mqttClient, executorService and dpSyncList
 * are shared across these threads, and after close2 another createConnection2 is needed before
 * anything can be published.
 */
package com.dalranix.second.menred.netty;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.entity.DevDpMsgResponse;
import com.dalranix.second.menred.entity.backgroundMusic.CurrentPlayMusicInfoResponse;
import com.dalranix.second.menred.entity.doorlock.LockStateResponse;
import com.dalranix.second.menred.entity.host.DpChangeResponse;
import com.dalranix.second.menred.entity.host.DpSyncResponse;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.LoginHostOKEvent;
import com.dalranix.second.menred.event.RabbitMQDownloadMessageEvent;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.threadpool.SingleThreadUtil;
import com.dalranix.second.menred.util.LogTools;
import com.dalranix.second.menred.util.SPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;

/**
 * Lazily created singleton. Configuration fields are read only when the client is built or
 * connected, so setter calls affect the next connection, not the current one.
 */
public class MQClient {
    private static final String TAG = "MQClient";

    private String brokerUrl = "tcp://203.0.113.10:1888";

    private String clientId = "";
    /**
     * False from initMqttClient until the first connectComplete, then true. Volatile because the
     * Paho callback thread writes it while isConnectionLost may read it from any thread.
     */
    private volatile boolean connectedOnce;
    private String username = "YOUR_MQTT_USERNAME";
    private String password = "YOUR_MQTT_PASSWORD";
    /**
     * Both values are in seconds, the unit MqttConnectOptions uses for keep-alive and connection
     * timeout.
     */
    private int keepAliveInterval = 20;
    private int connectionTimeout = 10;
    /**
     * With a clean session the broker keeps no subscriptions between connections, which is why
     * initTopics is rerun on every connectComplete, including automatic reconnects.
     */
    private boolean cleanSession = true;
    private boolean autoReconnect = true;
    private MqttAndroidClient mqttClient;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * object.
     */
    private static volatile MQClient instance;
    MqttConnectionListener listener;
    /**
     * Created anew by each initMqttClient and shut down and nulled by close. Listener callbacks
     * and message sorting run on it, one at a time and in arrival order, off the Paho callback
     * thread.
     */
    ExecutorService executorService;
    Gson gson = new Gson();
    /**
     * Null outside a full sync. Between the start and end markers it is a list that buffers every
     * dpsync entry so they can be posted as one message at the end.
     */
    private ArrayList<DpSyncResponse.DpsyncBean> dpSyncList = null;
    /**
     * Captured once, when the singleton is constructed, from MyApplication.context.
     */
    private Context context = MyApplication.context;

    private MQClient() {
    }

    /**
     * The unsynchronized first check skips the lock once the instance exists; the second check
     * inside the lock stops two racing threads from each creating one.
     */
    public static MQClient getInstance() {
        if (instance == null) {
            synchronized (MQClient.class) {
                if (instance == null) {
                    instance = new MQClient();
                }
            }
        }
        return instance;
    }

    /**
     * Callbacks are dispatched on executorService, not on the Paho thread, and are skipped while
     * no listener is set.
     */
    public interface MqttConnectionListener {
        void onConnected();

        void onDisconnected();

        void onConnectionFailed(Throwable cause);

        void onMessageReceived(String topic, String message);

        void onDeliveryComplete(IMqttDeliveryToken token);
    }

    public void createConnection2() {
        // Runs on the same single-thread executor as close2, so building and tearing down the
        // client never interleave. The class lock also guards against other callers of that lock.
        SingleThreadUtil.getInstance().getMQSingle().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (MQClient.class) {
                    // With no client, build and connect; subscriptions follow from
                    // connectComplete. With a client, drop the topics stored by the last
                    // initTopics and subscribe again to topics rebuilt from the currently stored
                    // host GUID and account id.
                    if (mqttClient == null) {
                        initMqttClient();
                        // If initMqttClient failed before assigning mqttClient, connect sees null
                        // and only logs.
                        connect();
                    } else {
                        unsubscribe(MyApplication.getInstances().getTopics());
                        initTopics();
                    }
                }
            }
        });
    }

    private void initMqttClient() {
        connectedOnce = false;
        // The client id is replaced by the stored user name here, so a value set earlier through
        // setClientId does not reach the client.
        setClientId(SPUtils.getUserName(MyApplication.context));
        try {
            executorService = Executors.newSingleThreadExecutor();
            // MemoryPersistence keeps in-flight QoS 1 state only in memory, so it is not kept
            // across a process restart.
            mqttClient = new MqttAndroidClient(context, brokerUrl, clientId, new MemoryPersistence());
            mqttClient.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    Log.d(TAG, "连接成功: " + serverURI + ", 是否重连: " + reconnect);
                    connectedOnce = true;
                    if (listener != null) {
                        executorService.execute(() -> listener.onConnected());
                    }
                    // Called on every successful connect, first or reconnect, because the clean
                    // session leaves the broker with no subscriptions.
                    initTopics();
                }

                @Override
                public void connectionLost(Throwable cause) {
                    Log.e(TAG, "连接丢失: " + (cause == null ? null : cause.getMessage()));
                    if (listener != null) {
                        executorService.execute(() -> listener.onDisconnected());
                    }
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    // The payload is decoded with the platform default charset.
                    String receiveMessage = new String(message.getPayload());
                    executorService.execute(() -> {
                        try {
                            if (receiveMessage != null) {
                                // Checks are plain substring tests and the first match wins. For
                                // example, a payload that contains both "getjsonfile" and
                                // "dpmonitor" takes the download path, and the login branch needs
                                // both "login" and "ok" somewhere in the text.
                                if (receiveMessage.contains("server_sysheart")) {
                                    LogTools.Logs("server_sysheart", receiveMessage);
                                    // Server heartbeats only refresh the service timestamp and are
                                    // not passed on to subscribers.
                                    MyApplication.getInstances().setServiceConnectedTime(System.currentTimeMillis());
                                } else if (receiveMessage.contains("getjsonfile")) {
                                    LogTools.Logs("MQMessage_get",receiveMessage);
                                    LogTools.Logs("MQMessage_getjsonfile", receiveMessage);
                                    // Payloads from the host refresh the host timestamp, which the
                                    // heartbeat branch does not touch.
                                    MyApplication.getInstances().setHostConnectedTime(System.currentTimeMillis(), true);
                                    EventBus.getDefault().post(new RabbitMQDownloadMessageEvent(receiveMessage));
                                } else if (receiveMessage.contains("login") && receiveMessage.contains("ok")) {
                                    EventBus.getDefault().post(new LoginHostOKEvent());
                                } else if (receiveMessage.contains("toast")) {
                                    // toast 消息不做处理
                                } else if (receiveMessage.contains("logoff")) {
                                    EventBus.getDefault().post(new RabbitMQReceiveMessageEvent(receiveMessage));
                                } else if (receiveMessage.contains("dpmonitor")) {
                                    MyApplication.getInstances().setHostConnectedTime(System.currentTimeMillis(), true);
                                    EventBus.getDefault().post(new RabbitMQReceiveMessageEvent(receiveMessage));
                                } else {
                                    LogTools.Logs("MQMessage_get",receiveMessage);
                                    MyApplication.getInstances().setHostConnectedTime(System.currentTimeMillis(), true);
                                    // Project updates go to a separate single thread, so they are
                                    // applied one at a time in arrival order without blocking the
                                    // sorting of later payloads.
                                    SingleThreadUtil.getInstance().getOtherSingleThread().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            updateProjectData(receiveMessage);
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions from parsing or handlers are caught here so one bad
                            // payload does not stop the executor task from finishing.
                            e.printStackTrace();
                        }
                    });
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                    Log.d(TAG, "消息发送完成");
                    if (listener != null) {
                        executorService.execute(() -> listener.onDeliveryComplete(token));
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "初始化 MQTT 客户端失败: " + e.getMessage());
        }
    }

    final void initTopics() {
        Log.d(TAG, "functionName:initTopics");
        // Dashes are stripped from both ids before building topics. In each pattern a "+" matches
        // exactly one topic level.
        String hostGuid = SPUtils.getHostGuid(MyApplication.context).replace("-", "");
        String accountId = SPUtils.getAccountInnerId(MyApplication.context).replace("-", "");
        // Topics
        String[] topics = new String[]{
                "+/" + hostGuid + "/broadcast",
                "d/" + hostGuid + "/b",
                "+/+/" + accountId,
                "c/" + hostGuid + "/b",
                "+/+/app",
        };
        // Stored so the next createConnection2 can unsubscribe exactly this set before subscribing
        // again.
        MyApplication.getInstances().setTopics(topics);
        // 订阅 主题
        subscribe(topics, new int[]{1, 1, 1, 1, 1});
        // 订阅 server topic：用来接收 服务器心跳的
        String server_topicStr = "server/00000000000000000000000000000001/broadcast";
        // A fixed server topic, subscribed separately, that brings the server heartbeats handled
        // in messageArrived.
        subscribe(server_topicStr, 1);

        String msgTmp = "{\"getAllDevAppDp\":\"save\"}";
        // Asks the host for every device data point. The reply is framed by start and end markers
        // that updateProjectData uses to buffer the dpsync entries in dpSyncList.
        sendMessage(msgTmp);
    }

    //设置MQTT节点地址
    public MQClient setBrokerUrl(String brokerUrl) {
        // Read only by initMqttClient, so a new URL takes effect only after close and a fresh
        // createConnection2.
        this.brokerUrl = brokerUrl;
        return this;
    }

    //设置客户端ID
    public MQClient setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    //设置用户名和密码
    public MQClient setCredentials(String username, String password) {
        // Read in connect; connect sends them only when both are non-null.
        this.username = username;
        this.password = password;
        return this;
    }

    //设置心跳间隔
    public MQClient setKeepAliveInterval(int keepAliveInterval) {
        // Applied at the next connect.
        this.keepAliveInterval = keepAliveInterval;
        return this;
    }

    //设置是否自动重连
    public MQClient setAutoReconnect(boolean autoReconnect) {
        // Applied at the next connect; with it on, Paho reconnects by itself and connectComplete
        // reports reconnect as true.
        this.autoReconnect = autoReconnect;
        return this;
    }

    //设置事件监听
    public void setListener(MqttConnectionListener listener) {
        // Callbacks read this field when they fire, so a listener set after connecting still
        // receives later events.
        this.listener = listener;
    }

    public void removeListener() {
        // After removal, callbacks find null and send nothing to a listener.
        this.listener = null;
    }

    //连接
    private void connect() {
        try {
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(cleanSession);
            options.setConnectionTimeout(connectionTimeout);
            options.setKeepAliveInterval(keepAliveInterval);
            options.setAutomaticReconnect(autoReconnect);
            // a screen queries all data points of its devices at once: more than the default 10 in flight
            options.setMaxInflight(100);
            if (username != null && password != null) {
                options.setUserName(username);
                options.setPassword(password.toCharArray());
            }
            // 设置遗嘱消息
            options.setWill("test/will", "Client disconnected".getBytes(), 1, false);
            //日志打印
            Log.d(TAG, "正在连接 MQTT 服务器: " + brokerUrl);
            // 连接
            if (mqttClient != null && !mqttClient.isConnected()) {
                // Asynchronous connect. onSuccess only logs; subscribing and the listener's
                // onConnected happen in the callback's connectComplete.
                mqttClient.connect(options, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        Log.d(TAG, "连接成功");
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        Log.e(TAG, "连接失败: " + exception.getMessage());
                        if (listener != null) {
                            // The failure is passed to the listener on executorService, the same
                            // as the other callbacks.
                            executorService.execute(() -> listener.onConnectionFailed(exception));
                        }
                    }
                });
            } else {
                // Reached when connect runs on a client that is already connected, or when
                // initMqttClient left no client.
                Log.d(TAG, "已经连接或客户端为空");
            }
        } catch (MqttException e) {
            Log.e(TAG, "连接异常: " + e.getMessage());
            if (listener != null) {
                executorService.execute(() -> listener.onConnectionFailed(e));
            }
        }
    }

    //订阅主题
    private void subscribe(String topic, int qos) {
        // Subscribing needs a live connection; otherwise the request is dropped with a log and
        // nothing retries it until the next initTopics.
        if (mqttClient != null && mqttClient.isConnected()) {
            try {
                mqttClient.subscribe(topic, qos, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        Log.d(TAG, "订阅成功 - 主题: " + topic + ", QoS: " + qos);
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        Log.e(TAG, "订阅失败: " + exception.getMessage());
                    }
                });
            } catch (MqttException e) {
                Log.e(TAG, "订阅异常: " + e.getMessage());
            }
        } else {
            Log.e(TAG, "客户端未连接，无法订阅");
        }
    }

    //订阅主题
    private void subscribe(String[] topics, int[] qos) {
        // Each entry in qos belongs to the topic at the same index, so both arrays must be the
        // same length.
        if (mqttClient != null && mqttClient.isConnected()) {
            try {
                //日志打印
                Log.i(TAG, "订阅主题：" + Arrays.toString(topics));
                // The returned token is not awaited, so a failure reported later by the broker
                // does not show up here.
                mqttClient.subscribe(topics, qos);
            } catch (MqttException e) {
                Log.e(TAG, "订阅异常: " + e.getMessage());
            }
        } else {
            Log.e(TAG, "客户端未连接，无法订阅");
        }
    }

    public void sendMessage(final String sMsg) {
        // Sends run on their own single thread, so messages are published in the order they were
        // given. The topic is built when the task runs, so it reflects the ids stored at that
        // moment.
        SingleThreadUtil.getInstance().getMQSendSingle().execute(new Runnable() {
            @Override
            public void run() {
                // For example, account id "ab-cd" and host GUID "12-34" give the topic
                // "app/abcd/1234".
                String sTopic = "app" + "/" + SPUtils.getAccountInnerId(MyApplication.context).replace("-", "") + "/" + SPUtils.getHostGuid(MyApplication.context).replace("-", "");
                Log.d(TAG, "消息发布内容: " + sMsg);
                publish(sTopic, sMsg, 1, false);
            }
        });
    }

    private void publish(String topic, String message, int qos, boolean retained) {
        // A local copy so that a close on another thread setting mqttClient to null between the
        // check and the publish cannot cause a null dereference.
        MqttAndroidClient client = mqttClient;
        if (client != null && client.isConnected()) {
            try {
                // Encoded with the platform default charset, the same one messageArrived uses to
                // decode.
                MqttMessage mqttMessage = new MqttMessage(message.getBytes());
                mqttMessage.setQos(qos);
                mqttMessage.setRetained(retained);
                client.publish(topic, mqttMessage, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        Log.e(TAG, "消息发布失败: " + exception.getMessage());
                    }
                });
            } catch (MqttException e) {
                Log.e(TAG, "发布异常: " + e.getMessage());
            }
        } else {
            Log.e(TAG, "客户端未连接，无法发布消息");
        }
    }

    // 取消订阅方法 - 单个主题
    public void unsubscribe(String topic) {
        // Like subscribe, this does nothing but log when the client is not connected.
        if (mqttClient != null && mqttClient.isConnected()) {
            try {
                mqttClient.unsubscribe(topic);
                // This log follows the request being handed to the client, not the broker's
                // acknowledgement.
                Log.d(TAG, "取消订阅成功: " + topic);
            } catch (MqttException e) {
                Log.e(TAG, "取消订阅失败: " + e.getMessage());
            }
        } else {
            Log.e(TAG, "客户端未连接，无法取消订阅");
        }
    }

    // 取消订阅方法 - 多个主题
    public void unsubscribe(String[] topics) {
        if (mqttClient != null && mqttClient.isConnected()) {
            try {
                // Used by createConnection2 with the topics stored by the last initTopics. The
                // server heartbeat topic is not in that array.
                mqttClient.unsubscribe(topics);
                Log.d(TAG, "取消订阅成功: " + Arrays.toString(topics));
            } catch (MqttException e) {
                Log.e(TAG, "取消订阅失败: " + e.getMessage());
            }
        } else {
            Log.e(TAG, "客户端未连接，无法取消订阅");
        }
    }

    //断开连接
    public void disconnect() {
        // The client object is kept, so connect or an automatic reconnect can use it again.
        // Because connectedOnce stays true, isConnectionLost then reports true.
        if (mqttClient != null && mqttClient.isConnected()) {
            try {
                mqttClient.disconnect();
                Log.d(TAG, "断开连接成功");
            } catch (MqttException e) {
                Log.e(TAG, "断开连接失败: " + e.getMessage());
            }
        }
    }

    /**
     * The client's connection was made and is no longer open (a client still making its first
     * connection is not lost).
     */
    public boolean isConnectionLost() {
        // Before the first connectComplete this returns false even though the client is not
        // connected; after a connected client drops, it returns true.
        return mqttClient != null && connectedOnce && !mqttClient.isConnected();
    }

    //获取当前连接状态
    public boolean isConnected() {
        return mqttClient != null && mqttClient.isConnected();
    }

    //关闭客户端
    public void close2() {
        // Queued on the same executor as createConnection2, so a close requested after a create
        // runs only once that create has finished.
        SingleThreadUtil.getInstance().getMQSingle().execute(new Runnable() {
            @Override
            public void run() {
                close();
            }
        });
    }

    private void close() {
        Log.d(TAG, "functionName:close");
        if (mqttClient != null) {
            try {
                // Releases the client's Android service resources before disconnecting and closing
                // it.
                mqttClient.unregisterResources();
                if (mqttClient.isConnected()) {
                    mqttClient.disconnect();
                }
                mqttClient.close();
            } catch (MqttException e) {
                e.printStackTrace();
                Log.e(TAG, "处理 MQTT 异常" + e.getMessage());
            } catch (IllegalArgumentException e) {
                // Thrown when the client's handle is already gone; logged and otherwise ignored.
                Log.e(TAG, "Client already closed or invalid handle: " + e.getMessage());
            } finally {
                // Cleared even when closing threw, so the next createConnection2 always builds a
                // fresh client.
                mqttClient = null;
            }
        }
        if (executorService != null && !executorService.isShutdown()) {
            // shutdown still runs tasks already queued but takes no new ones; the field is then
            // nulled for initMqttClient to replace.
            executorService.shutdown();
            executorService = null;
        }
    }

    /**
     * 更新工程数据
     */
    final void updateProjectData(String data) {
        // The checks run in order and the first match wins. Branches that return skip the final
        // post; the others fall through and post the raw payload. For example, a dpchange payload
        // updates one value and is then posted unchanged.
        if (data.startsWith("{\"devdpmsg\":")) {
            // After the single value is written, the end-marker event is posted as well, and then
            // the raw payload at the bottom.
            DevDpMsgResponse response = gson.fromJson(data, DevDpMsgResponse.class);
            DevDpMsgResponse.DevdpmsgBean dpBeanItem = response.getDevdpmsg();
            int devId = dpBeanItem.getDevid();
            int dpId = dpBeanItem.getDpid();
            Object value = dpBeanItem.getData();
            // 更新
            updateDeviceDp(devId, dpId, value);
            // 跳转到 MainActivity
            skipToMainActivity();
        } else if (data.contains("dpchange")) {
            DpChangeResponse response = gson.fromJson(data, DpChangeResponse.class);
            DpChangeResponse.DpChangeBean dpBeanItem = response.getDpChange();
            int devId = dpBeanItem.getDevid();
            int dpId = dpBeanItem.getDpid();
            Object value = dpBeanItem.getData();
            // 更新
            updateDeviceDp(devId, dpId, value);
        } else if (data.contains("{\"getAllDevAppDp\":\"start\"}")) {
            // Starts a sync by emptying or creating the buffer. Nothing is posted for the marker
            // itself.
            if (dpSyncList != null) {
                dpSyncList.clear();
            } else {
                dpSyncList = new ArrayList<>();
            }
            return;
        } else if (data.contains("dpsync")) {
            DpSyncResponse dpsyncResponse;
            dpsyncResponse = gson.fromJson(data, DpSyncResponse.class);
            // Entries are written to the device list right away in every case.
            UpdateDeviceDpByDpSyncResponse(dpsyncResponse.getDpsync());
            // During a sync the entries are also buffered and the method returns, so subscribers
            // see them only in the combined end message.
            if (dpSyncList != null) {
                // 同步进行中：先缓存，等 end 消息时统一下发
                dpSyncList.addAll(dpsyncResponse.getDpsync());
                return;
            } else {
                UpdateDeviceDpByDpSyncResponse(dpsyncResponse.getDpsync());
            }
        } else if (data.contains("{\"getAllDevAppDp\":\"end\"}")) {
            // The buffered entries are applied again, wrapped in one DpSyncResponse and posted as
            // JSON, followed by the end-marker event. An end with no start passes null, which
            // UpdateDeviceDpByDpSyncResponse ignores.
            UpdateDeviceDpByDpSyncResponse(dpSyncList);
            DpSyncResponse rsp = new DpSyncResponse();
            rsp.setDpsync(dpSyncList);
            // 发起“dpsync”消息接收事件
            String str = gson.toJson(rsp);
            EventBus.getDefault().post(new RabbitMQReceiveMessageEvent(str));
            // 跳转到 MainActivity
            skipToMainActivity();
            // 置空
            dpSyncList = null;
            // dpSyncList has just been set to null, so dpsync payloads arriving after this are no
            // longer buffered.
            return;
        }else if (data.contains("playerinfo")) {
            CurrentPlayMusicInfoResponse musicInfoResponse;
            musicInfoResponse = gson.fromJson(data, CurrentPlayMusicInfoResponse.class);
            // The player fields are read once and then copied onto the matching device found
            // below.
            int device_id = musicInfoResponse.getPlayerinfo().getDevid();
            int screen_sw = musicInfoResponse.getPlayerinfo().getScreen_sw();
            int play_pause = musicInfoResponse.getPlayerinfo().getPlay_pause();
            String song_rsp = musicInfoResponse.getPlayerinfo().getSongsname();
            // The project's device list may be null, in which case nothing is updated but the
            // payload is still posted.
            List<ProjectListResponse.Device> allList = MyApplication.getInstances().getProject().getAllDevice();
            if (allList != null) {
                for (Object item : allList) {
                    if (item instanceof ProjectListResponse.Device) {
                        ProjectListResponse.Device device = (ProjectListResponse.Device) item;
                        if (device.getDeviceid() == device_id) {
                            device.setSong_name(song_rsp);
                            //更新当前播放歌曲
                            device.setSong_name(song_rsp);

                            List<ProjectListResponse.DPBean> dplist = device.getDplist();
                            for (ProjectListResponse.DPBean dp : dplist) {
                                // dpid 702 takes play_pause, and 701 and 700 both take screen_sw;
                                // any other data points are left alone.
                                if (dp.getDpid() == 702) {
                                    dp.setData(play_pause);
                                } else if (dp.getDpid() == 701) {
                                    dp.setData(screen_sw);
                                } else if (dp.getDpid() == 700) {
                                    dp.setData(screen_sw);
                                }
                            }
                            device.setDplist(dplist);
                        }
                    }
                }
            }
        }else if (data.contains("lock_getstatus")) {
            LockStateResponse lockStateResponse;
            lockStateResponse = gson.fromJson(data, LockStateResponse.class);
            int device_id = lockStateResponse.getLock_getstatus().getDevid();
            // Only the battery value is copied, into the matching device's electricity field.
            int battery = lockStateResponse.getLock_getstatus().getBattery();
            List<ProjectListResponse.Device> allList = MyApplication.getInstances().getProject().getAllDevice();
            if (allList != null) {
                for (Object item : allList) {
                    if (item instanceof ProjectListResponse.Device) {
                        ProjectListResponse.Device device = (ProjectListResponse.Device) item;
                        if (device.getDeviceid() == device_id) {
                            device.setElectricity(battery);
                        }
                    }
                }
            }
        } else if (data.contains("grpctrl")) {
            // Posted once and the method returns, so it does not reach the final post.
            EventBus.getDefault().post(new RabbitMQReceiveMessageEvent(data));
            return;
        }
        // 给订阅者（Activity/Fragment）发起消息
        EventBus.getDefault().post(new RabbitMQReceiveMessageEvent(data));
    }

    /**
     * 跳转到 MainActivity
     */
    private void skipToMainActivity() {
        // 跳转到 MainActivity
        EventBus.getDefault().post(new RabbitMQReceiveMessageEvent("{\"getAllDevAppDp\":\"end\"}"));
    }

    /**
     * 更新设备主题值
     */
    private void updateDeviceDp(int devId, int dpId, Object value) {
        // Walks devices by id and their data points by id, comparing old and new values by their
        // string forms. For example, an Integer 1 replacing a Double 1.0 differs ("1" against
        // "1.0") and is written, while an equal string leaves the value alone and the scan goes
        // on.
        List<ProjectListResponse.Device> list = MyApplication.getInstances().getProject().getAllDevice();
        for (ProjectListResponse.Device dItem : list) {
            if (dItem != null && dItem.getDeviceid() == devId) {
                List<ProjectListResponse.DPBean> dpList = dItem.getDplist();
                if (dpList != null) {
                    for (ProjectListResponse.DPBean dpItem : dpList) {
                        if (dpItem != null && dpItem.getDpid() == dpId) {
                            String sOldData = dpItem.getData().toString();
                            String sNewData = value.toString();
                            if (sNewData != null && !sNewData.equals(sOldData)) {
                                // Returns after the first data point it changes, so the rest of
                                // the list is not scanned.
                                dpItem.setData(value);
                                // 更新后，直接返回
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each entry holds one device id and a map from dpid to value, and every pair in the map is
     * applied through updateDeviceDp. For example, devid 5 with {1: 0.0, 2: 1.0} gives two calls.
     * Null or empty lists and null entries are skipped.
     */
    private void UpdateDeviceDpByDpSyncResponse(List<DpSyncResponse.DpsyncBean> dpsyncList) {
        if (dpsyncList != null && dpsyncList.size() > 0) {
            int count = dpsyncList.size();
            for (int i = 0; i < count; i++) {
                DpSyncResponse.DpsyncBean dpsyncBeanItem = dpsyncList.get(i);
                if (dpsyncBeanItem != null) {
                    int devId = dpsyncBeanItem.getDevid();
                    HashMap<Integer, Double> dpBeanList = dpsyncBeanItem.getDplist();
                    // 遍历dptList
                    Iterator<Integer> iterator = dpBeanList.keySet().iterator();
                    while (iterator.hasNext()) {
                        // The map key is unboxed to int for the id match in updateDeviceDp, while
                        // the Double value is passed boxed and is then compared by its string
                        // form.
                        int dpId = iterator.next();
                        Object root = dpBeanList.get(dpId);
                        // 核心方法，更新设备
                        updateDeviceDp(devId, dpId, root);
                    }
                }
            }
        }
    }

}
