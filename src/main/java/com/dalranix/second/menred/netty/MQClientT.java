/*
 * Keeps a RabbitMQ link to a topic exchange for the app. createConnection2 opens a connection and
 * channel on a single-thread executor, declares an auto-delete queue bound to four topic patterns
 * and consumes it with auto-ack. Each new link is stored as lastMyConnectInfo and queued in
 * myConnectInfos; sendMessage publishes over the newest channel and, through handler message 10,
 * closes every older queued link, while close2 closes all of them. Incoming messages are sorted by
 * substring: some are posted straight to EventBus, and the rest go to updateProjectData, which
 * patches device data points in the application's project and gathers a full sync between start
 * and end markers. When the stored mqtt setting is not 1, sends go to TCPMibeeClient instead.
 */
package com.dalranix.second.menred.netty;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.Consumer;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;
import com.rabbitmq.client.ExceptionHandler;
import com.rabbitmq.client.ReturnListener;
import com.rabbitmq.client.ShutdownSignalException;
import com.rabbitmq.client.TopologyRecoveryException;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.contact.Constants;
import com.dalranix.second.menred.entity.DevDpMsgResponse;
import com.dalranix.second.menred.entity.backgroundMusic.CurrentPlayMusicInfoResponse;
import com.dalranix.second.menred.entity.doorlock.LockStateResponse;
import com.dalranix.second.menred.entity.host.DpChangeResponse;
import com.dalranix.second.menred.entity.host.DpSyncResponse;
import com.dalranix.second.menred.entity.response.mibee.ProjectListResponse;
import com.dalranix.second.menred.event.HostNotOnlineEvent;
import com.dalranix.second.menred.event.LoginHostOKEvent;
import com.dalranix.second.menred.event.RabbitMQDownloadMessageEvent;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.threadpool.SingleThreadUtil;
import com.dalranix.second.menred.util.LogTools;
import com.dalranix.second.menred.util.NetUtils;
import com.dalranix.second.menred.util.SPUtils;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

public class MQClientT {
    /**
     * Created eagerly and returned by getInstance, so all the connection state below is shared
     * across the app.
     */
    public static final MQClientT Instance = new MQClientT();

    public static MQClientT getInstance() {
        return Instance;
    }

    private String TAG = "MQClientT";
    /*私有属性*/
    private ConnectionFactory factory;
    private Connection connection;
    private Channel ch;
    /**
     * Topic exchange: in the binding keys below, * matches exactly one dot-separated word.
     */
    private String EXCHANGE_NAME = "amq.topic";

    // 路由关键字
    private String ROUTING_KEY = "*.*.app";
    /**
     * Replaced at connect time by initRoutingKey with *.*.<account inner id without dashes>; an
     * account id of "12-34" gives "*.*.1234".
     */
    private String ROUTING_KEY2 = "*.*.10000000000";
    /**
     * Replaced at connect time with *.<host guid without dashes>.broadcast, so only broadcasts for
     * the current host reach the queue.
     */
    private String ROUTING_KEY3 = "*.666.broadcast";
    private String ROUTING_KEY4 = "server." + "00000000000000000000000000000001" + ".broadcast";

    /**
     * Overwritten with the stored user name by initQueueName before the queue is declared.
     */
    private String QUEUE_NAME = "10000000000"; //队列名称，如果服务器没有，则创建

    public Channel getCh() {
        return ch;
    }

    public Connection getConnection() {
        return connection;
    }


    public DefaultConsumer getConsumer() {
        return consumer;
    }

    public void setConsumer(DefaultConsumer consumer) {
        this.consumer = consumer;
    }

    private DefaultConsumer consumer = null;

    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.sss");

    /**
     * Set on the factory. Only an unexpected driver exception tears links down, through close2;
     * the other callbacks just log. Because automatic recovery is off, a new link comes only from
     * another createConnection2 call.
     */
    ExceptionHandler exceptionHandler = new ExceptionHandler() {
        @Override
        public void handleUnexpectedConnectionDriverException(Connection conn, Throwable exception) {
            LogTools.Logs(TAG, "handleUnexpectedConnectionDriverException");
            close2();
        }

        @Override
        public void handleReturnListenerException(Channel ch, Throwable exception) {
            LogTools.Logs(TAG, "handleReturnListenerException");
        }

        @Override
        public void handleConfirmListenerException(Channel ch, Throwable exception) {
            LogTools.Logs(TAG, "handleConfirmListenerException");
        }

        @Override
        public void handleBlockedListenerException(Connection conn, Throwable exception) {
            LogTools.Logs(TAG, "handleBlockedListenerException");
        }

        @Override
        public void handleConsumerException(Channel ch, Throwable exception, Consumer consumer, String consumerTag, String methodName) {
            LogTools.Logs(TAG, "handleConsumerException");
        }

        @Override
        public void handleConnectionRecoveryException(Connection conn, Throwable exception) {
            LogTools.Logs(TAG, "handleConnectionRecoveryException");
        }

        @Override
        public void handleChannelRecoveryException(Channel ch, Throwable exception) {
            LogTools.Logs(TAG, "handleChannelRecoveryException");
        }

        @Override
        public void handleTopologyRecoveryException(Connection conn, Channel ch, TopologyRecoveryException exception) {
            LogTools.Logs(TAG, "handleTopologyRecoveryException");
        }

        @Override
        public void handleFlowListenerException(Channel ch, Throwable exception) {
        }

    };

    /**
     * Bound to the main looper but only hands work off. Message 10, posted by each RabbitMQ
     * sendMessage, trims the link queue on the MQ single-thread executor, the same executor that
     * creates and closes links, so these steps never overlap.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    break;
                case 4:
                    break;
                case 5:
                    break;
                case 6:
                    break;
                case 7:
                    break;
                case 8:
                    break;
                case 9:
                    break;
                case 10:
                    // 只保留最新的一个连接，关闭其余旧连接
                    SingleThreadUtil.getInstance().getMQSingle().execute(new Runnable() {
                        @Override
                        public void run() {
                            // The queue is FIFO and take removes the head, so the oldest links go
                            // first: with A, B, C queued, A and B are closed and C, the newest,
                            // stays. Only tasks on this executor take from the queue, so after
                            // size() reports more than 1 the take does not block.
                            while (myConnectInfos.size() > 1) {
                                MyConnectInfo myConnectInfo = null;
                                try {
                                    myConnectInfo = myConnectInfos.take();
                                    if (myConnectInfo != null) {
                                        Connection connection = myConnectInfo.getConnection();
                                        if (connection != null && connection.isOpen()) {
                                            connection.close();
                                        }
                                        Channel channel = myConnectInfo.getChannel();
                                        if (channel != null && channel.isOpen()) {
                                            channel.close();
                                        }
                                        myConnectInfo.getDefaultConsumer();
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (TimeoutException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    break;
            }
        }
    };

    /**
     * The newest link, read by sendMessage and isMQConnected. It still points at its link after
     * close2 closes it, and isMQConnected then reports that link as not connected.
     */
    MQClientT.MyConnectInfo lastMyConnectInfo = null;
    /**
     * Every link opened and not yet closed, oldest first; message 10 keeps only the tail and
     * close2 empties the whole queue.
     */
    LinkedBlockingQueue<MyConnectInfo> myConnectInfos = new LinkedBlockingQueue<MyConnectInfo>();

    /*连接rabbitMQ需要的参数*/
    private void setUpConnectionFactory() {

        // Picks between the two configured hosts by the stored country name; any name but the one
        // checked uses MQ_HOST.
        String countryName = SPUtils.getCountryName(MyApplication.context);
        factory = new ConnectionFactory();
        if (countryName.equals("新加坡")) {
            factory.setHost(Constants.MQ_HOST2);
        } else {
            factory.setHost(Constants.MQ_HOST);
        }
        factory.setPort(Constants.MQ_PORT);
        factory.setUsername(Constants.MQ_USERNAME);
        factory.setPassword(Constants.MQ_PASSWORD);
        // With topology and automatic recovery off, a dropped connection stays down until
        // createConnection2 builds a fresh link.
        factory.setTopologyRecoveryEnabled(false) ;//关掉拓扑恢复
        factory.setAutomaticRecoveryEnabled(false);//关掉自动重连

        factory.setExceptionHandler(exceptionHandler);

    }

    /*发送消息的方法*/
    public void sendMessage(final String content) {

        // An mqtt value of 1 selects the RabbitMQ path; any other value sends the same content
        // through TCPMibeeClient.
        int mqtt = SPUtils.getMqtt(MyApplication.context);
        if (mqtt == 1) {
            // Queues the trim of older links ahead of the publish, so after a reconnect the
            // previous connection is closed on the MQ executor.
            handler.sendEmptyMessage(10);
            SingleThreadUtil.getInstance().getMQSendSingle().execute(new Runnable() {
                @Override
                public void run() {
                    // Reads lastMyConnectInfo when the task runs, not when sendMessage was called,
                    // so a publish queued before a reconnect goes out on the newer channel.
                    if (lastMyConnectInfo != null) {
                        Channel channel = lastMyConnectInfo.getChannel();
                        if (channel != null) {
                            if (channel.isOpen()) {
                                // Dashes are stripped from both ids; account "ab-1" and host
                                // "cd-2" give the routing key "app.ab1.cd2".
                                String routingKey = "app." + SPUtils.getAccountInnerId(MyApplication.context).replace("-", "") + "." + SPUtils.getHostGuid(MyApplication.context).replace("-", "");

                                try {
                                    LogTools.Logs("MQMessage_send", content);
                                    // mandatory is true, so if no queue matches this routing key
                                    // the broker returns the message, and the ReturnListener added
                                    // in createConnection2 turns that into a HostNotOnlineEvent.
                                    // Publish errors are only printed and are not retried.
                                    channel.basicPublish(EXCHANGE_NAME, routingKey, true, null, content.getBytes());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                LogTools.Logs(TAG, "channel.isOpen() == false");
                            }
                        } else {
                            LogTools.Logs(TAG, "channel == null");
                        }
                    } else {
                        LogTools.Logs(TAG, "lastMyConnectInfo == null");
                    }
                }
            });
        } else {
            TCPMibeeClient.getInstance().sendMessage(content);
        }
    }

    /*初始化队列名称*/
    private void initQueueName() {
        // Must run before queueDeclare so that the queue is named after the current user.
        QUEUE_NAME = SPUtils.getUserName(MyApplication.context);
    }


    /*初始化路由key*/
    private void initRoutingKey() {
        // 路由关键字
        ROUTING_KEY2 = "*.*." + SPUtils.getAccountInnerId(MyApplication.context).replace("-", "");
        // Both keys read the stored account and host ids at each connect, so a changed login or
        // host is picked up on the next link. ROUTING_KEY and ROUTING_KEY4 stay fixed.
        ROUTING_KEY3 = "*." + SPUtils.getHostGuid(MyApplication.context).replace("-", "") + ".broadcast";
    }

    public MQClientT.MyConnectInfo getLastMyConnectInfo() {
        return lastMyConnectInfo;
    }

    public void setLastMyConnectInfo(MQClientT.MyConnectInfo lastMyConnectInfo) {
        this.lastMyConnectInfo = lastMyConnectInfo;
    }

    /**
     * Opens a new link only if the current channel is not open. The work runs on the MQ
     * single-thread executor inside a lock on the class, so two calls never build links at once;
     * the later call finds the channel open and returns.
     */
    public void createConnection2() {

        SingleThreadUtil.getInstance().getMQSingle().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (MQClientT.class) {
                    // Stops repeated calls from stacking duplicate links.
                    if (isMQConnected())
                        return;

                    boolean flag = false;
                    // Both an active network and the reachability check must pass; otherwise the
                    // attempt logs and ends without retrying.
                    if (NetUtils.isNetworkConnected(MyApplication.context)) {
                        //有网络
                        if (NetUtils.isOnline()) {
                            flag = true;
                        } else {
                            flag = false;
                            LogTools.Logs(TAG, "有网络但是不能上网");
                        }
                    } else {
                        flag = false;
                        LogTools.Logs(TAG, "没有网络");
                    }
                    if (!(flag))
                        return;

                    Connection connection = null;
                    try {
                        // Order matters: the factory, routing keys and queue name are all set
                        // before newConnection and queueDeclare use them.
                        setUpConnectionFactory();

                        // 初始化路由key
                        initRoutingKey();

                        // 初始化队列名称
                        initQueueName();

                        //创建一个新的连接
                        connection = factory.newConnection();
                        //创建一个频道
                        final Channel channel = connection.createChannel();

                        //声明队列（非持久、非独占、自动删除）
                        channel.queueDeclare(QUEUE_NAME, false, false, true, null);

                        //绑定到一个交换机上
                        channel.queueBind(QUEUE_NAME, EXCHANGE_NAME, ROUTING_KEY);
                        // The queue takes anything that matches any of the four patterns. A
                        // message that matches several bindings is still delivered to this queue
                        // once.
                        channel.queueBind(QUEUE_NAME, EXCHANGE_NAME, ROUTING_KEY2);
                        channel.queueBind(QUEUE_NAME, EXCHANGE_NAME, ROUTING_KEY3);
                        channel.queueBind(QUEUE_NAME, EXCHANGE_NAME, ROUTING_KEY4);

                        //以mandatory方式发送的消息无法路由时，会回调到这里
                        channel.addReturnListener(new ReturnListener() {
                            @Override
                            public void handleReturn(int replyCode, String replyText, String exchange, String routingKey, AMQP.BasicProperties properties, byte[] body) throws IOException {
                                // Only a returned message whose routing key contains the current
                                // host guid counts as the host being offline. With host "cd2", a
                                // return for "app.ab1.cd2" posts HostNotOnlineEvent(3).
                                LogTools.Logs(TAG, replyCode + "---" + replyText + "---" + exchange + "---" + routingKey);
                                String host = SPUtils.getHostGuid(MyApplication.context).replace("-", "");
                                LogTools.Logs(TAG, "---host:" + host);
                                if (routingKey.contains(host)) {
                                    EventBus.getDefault().post(new HostNotOnlineEvent(3));
                                }
                            }
                        });

                        Consumer consumer = new DefaultConsumer(channel) {
                            @Override
                            public void handleDelivery(String consumerTag, Envelope envelope, AMQP.BasicProperties properties, byte[] body) throws IOException {
                                super.handleDelivery(consumerTag, envelope, properties, body);

                                // The body is decoded as UTF-8. The branches below test substrings
                                // in order and the first match wins, so a message containing
                                // "login", "ok" and "dpmonitor" is handled as a login.
                                String receiveMessage = new String(body, "UTF-8");

                                // Heartbeat: only refreshes the server-contact time; nothing is
                                // posted.
                                if (receiveMessage.contains("server_syshear")) {

                                    LogTools.Logs("server_syshear", receiveMessage);
                                    MyApplication.getInstances().setServiceConnectedTime(System.currentTimeMillis());

                                } else if (receiveMessage.contains("getjsonfile")) {

                                    LogTools.Logs("MQMessage_get", receiveMessage);
                                    LogTools.Logs("MQMessage_getjsonfile", receiveMessage);
                                    // The host-contact time is refreshed for getjsonfile,
                                    // dpmonitor and the fallback branch, but not for login, toast
                                    // or logoff.
                                    MyApplication.getInstances().setHostConnectedTime(System.currentTimeMillis(), true);
                                    EventBus.getDefault().post(new RabbitMQDownloadMessageEvent(receiveMessage));

                                } else if (receiveMessage.contains("login") && receiveMessage.contains("ok")) {
                                    EventBus.getDefault().post(new LoginHostOKEvent());
                                } else if (receiveMessage.contains("toast")) {
                                } else if (receiveMessage.contains("logoff")) {

                                    EventBus.getDefault().post(new RabbitMQReceiveMessageEvent(receiveMessage));

                                } else if (receiveMessage.contains("dpmonitor")) {
                                    //被监控的设备的数据刷新了

                                    MyApplication.getInstances().setHostConnectedTime(System.currentTimeMillis(), true);
                                    EventBus.getDefault().post(new RabbitMQReceiveMessageEvent(receiveMessage));

                                } else {
                                    /*接收到其他消息，更新项目数据*/
                                    LogTools.Logs("MQMessage_get", receiveMessage);
                                    MyApplication.getInstances().setHostConnectedTime(System.currentTimeMillis(), true);
                                    // Parsing and project updates run on a separate single-thread
                                    // executor, so messages keep their arrival order and the
                                    // consumer thread is not held up by JSON work.
                                    SingleThreadUtil.getInstance().getOtherSingleThread().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            updateProjectData(receiveMessage);
                                        }
                                    });
                                }

                            }

                            @Override
                            public void handleShutdownSignal(String consumerTag, ShutdownSignalException sig) {
                                super.handleShutdownSignal(consumerTag, sig);
                            }
                        };

                        // autoAck is true, so messages are acknowledged on delivery, and one that
                        // fails inside handleDelivery is not redelivered.
                        channel.basicConsume(QUEUE_NAME, true, consumer);
                        MyConnectInfo myConnectInfo = new MyConnectInfo(connection, channel, (DefaultConsumer) consumer);
                        // Stored before the sendMessage below, because the task that sendMessage
                        // queues reads lastMyConnectInfo to find its channel.
                        lastMyConnectInfo = myConnectInfo;
                        myConnectInfos.put(myConnectInfo);
                        LogTools.Logs(TAG, "====yyy====建立网络连接==========");

                        //这下面必须在建立连接后执行
                        String message = "{\"getAllDevAppDp\":\"save\"}";
                        // Requests a full data sync, whose replies (start, dpsync batches, end)
                        // updateProjectData assembles. When mqtt is 1, this call also posts
                        // message 10, which closes the older links.
                        sendMessage(message);

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Aborts a half-built connection only if it was not yet stored; once saved
                        // as lastMyConnectInfo, it is left for close2 or message 10 to close.
                        if (connection != null && (lastMyConnectInfo == null || lastMyConnectInfo.getConnection() != connection)) {
                            connection.abort();
                        }
                    }


                }

            }
        });

    }

    /**
     * Checks only the newest channel; a null link or a null channel counts as disconnected.
     */
    private boolean isMQConnected() {

        if (lastMyConnectInfo != null) {
            Channel channel = lastMyConnectInfo.getChannel();
            if (channel != null) {
                return channel.isOpen();
            }
        }
        return false;
    }


    /*关闭链接和信道*/
    public void close2() {

        // Runs on the same executor as createConnection2, so a close queued before a connect
        // finishes first. lastMyConnectInfo is left set and points at the closed channel.
        SingleThreadUtil.getInstance().getMQSingle().execute(new Runnable() {
            @Override
            public void run() {
                // Each queued link is closed connection first, then channel. An exception on one
                // link is printed and the loop moves on, because take has already removed that
                // link.
                while (myConnectInfos.size() > 0) {
                    MQClientT.MyConnectInfo myConnectInfo = null;
                    try {
                        myConnectInfo = myConnectInfos.take();
                        if (myConnectInfo != null) {
                            Connection connection = myConnectInfo.getConnection();
                            if (connection != null && connection.isOpen()) {
                                connection.close();
                            }
                            Channel channel = myConnectInfo.getChannel();
                            if (channel != null && channel.isOpen()) {
                                channel.close();
                            }
                            myConnectInfo.getDefaultConsumer();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                LogTools.Logs(TAG, "close2()--myConnectInfos.size():" + myConnectInfos.size());
            }
        });
    }


    /**
     * Sync batch buffer, non-null only between a getAllDevAppDp start message and its end message.
     * Only updateProjectData touches it, and this class calls that method only on the other
     * single-thread executor.
     */
    private ArrayList<DpSyncResponse.DpsyncBean> dpSyncList = null;

    Gson gson = new Gson();

    /**
     * Handles the messages the consumer did not catch, by substring and in order. Most branches
     * patch the project's devices and then fall through to post the message on EventBus; start,
     * batched dpsync, end and grpctrl return early.
     */
    private void updateProjectData(String receiveMessage) {


        // devdpmsg is matched by prefix, so it must be the first JSON key. After the update the
        // end marker is also posted, as after a full sync.
        if (receiveMessage.startsWith("{\"devdpmsg\":")) {
            DevDpMsgResponse devDpMsgResponse = gson.fromJson(receiveMessage, DevDpMsgResponse.class);
            DevDpMsgResponse.DevdpmsgBean devdpmsg = devDpMsgResponse.getDevdpmsg();
            int devid = devdpmsg.getDevid();
            int dpid = devdpmsg.getDpid();
            Object data = devdpmsg.getData();
            updateDeviceDp(devid, dpid, data);
            skipToMainActivity();

        } else if (receiveMessage.contains("dpchange")) {

            DpChangeResponse dpChangeResponse = gson.fromJson(receiveMessage, DpChangeResponse.class);
            DpChangeResponse.DpChangeBean dpChange = dpChangeResponse.getDpChange();
            int devid = dpChange.getDevid();
            int dpid = dpChange.getDpid();
            Object data = dpChange.getData();
            updateDeviceDp(devid, dpid, data);

        } else if (receiveMessage.contains("{\"getAllDevAppDp\":\"start\"}")) {
            //同步全部数据
            if (dpSyncList != null) {
                // A start message opens a batch: the buffer is emptied or created, and nothing is
                // posted.
                dpSyncList.clear();
            } else {
                dpSyncList = new ArrayList<DpSyncResponse.DpsyncBean>();
            }
            return;
        } else if (receiveMessage.contains("dpsync")) {

            DpSyncResponse dpSyncResponse = gson.fromJson(receiveMessage, DpSyncResponse.class);
            // Points are applied at once. While a batch is open they are also kept for the end
            // message and are not posted one by one.
            UpdateDeviceDpByDpSyncResponse(dpSyncResponse.getDpsync());

            if (dpSyncList != null) {
                dpSyncList.addAll(dpSyncResponse.getDpsync());
                return;
            } else {
                UpdateDeviceDpByDpSyncResponse(dpSyncResponse.getDpsync());
            }

        } else if (receiveMessage.contains("{\"getAllDevAppDp\":\"end\"}")) {

            //同步结束保存数据
            UpdateDeviceDpByDpSyncResponse(dpSyncList);
            // At end the whole batch is applied again, turned into one DpSyncResponse JSON and
            // posted in place of the end text, then the end marker is posted. Without an earlier
            // start the buffer is null: no points change, and because Gson skips null fields by
            // default, the JSON has no dpsync list.
            DpSyncResponse dpSyncResponse = new DpSyncResponse(); // Json的解析类对象
            dpSyncResponse.setDpsync(dpSyncList);

            String dpsyncJson = gson.toJson(dpSyncResponse);
            receiveMessage = dpsyncJson;

            EventBus.getDefault().post(new RabbitMQReceiveMessageEvent(receiveMessage));
            skipToMainActivity();

            // Closes the batch, so later dpsync messages are posted one by one again.
            dpSyncList = null;
            return;
        } else if (receiveMessage.contains("playerinfo")) {
            // Sets the matching device's song name, sets dp 702 to play_pause and dps 701 and 700
            // to screen_sw, then falls through to post the raw message.
            CurrentPlayMusicInfoResponse currentPlayMusicInfoResponse = gson.fromJson(receiveMessage, CurrentPlayMusicInfoResponse.class);
            int devid = currentPlayMusicInfoResponse.getPlayerinfo().getDevid();
            int screen_sw = currentPlayMusicInfoResponse.getPlayerinfo().getScreen_sw();
            int play_pause = currentPlayMusicInfoResponse.getPlayerinfo().getPlay_pause();
            String songsname = currentPlayMusicInfoResponse.getPlayerinfo().getSongsname();
            List<ProjectListResponse.Device> allDevice = MyApplication.getInstances().getProject().getAllDevice();
            if (allDevice != null) {
                for (Object o : allDevice) {
                    if (o instanceof ProjectListResponse.Device) {
                        if (((ProjectListResponse.Device) o).getDeviceid() == devid) {
                            ((ProjectListResponse.Device) o).setSong_name(songsname);
                            ((ProjectListResponse.Device) o).setSong_name(songsname);
                            List<ProjectListResponse.DPBean> dplist = ((ProjectListResponse.Device) o).getDplist();
                            for (ProjectListResponse.DPBean dpBean : dplist) {
                                if (dpBean.getDpid() == 702) {
                                    dpBean.setData(play_pause);
                                } else if (dpBean.getDpid() == 701) {
                                    dpBean.setData(screen_sw);
                                } else if (dpBean.getDpid() == 700) {
                                    dpBean.setData(screen_sw);
                                }
                            }
                            ((ProjectListResponse.Device) o).setDplist(dplist);
                        }
                    }
                }
            }
        } else if (receiveMessage.contains("lock_getstatus")) {
            // Copies the lock's battery value into the matching device's electricity field.
            LockStateResponse lockStateResponse = gson.fromJson(receiveMessage, LockStateResponse.class);
            int devid = lockStateResponse.getLock_getstatus().getDevid();
            int battery = lockStateResponse.getLock_getstatus().getBattery();
            List<ProjectListResponse.Device> allDevice = MyApplication.getInstances().getProject().getAllDevice();
            if (allDevice != null) {
                for (Object o : allDevice) {
                    if (o instanceof ProjectListResponse.Device) {
                        if (((ProjectListResponse.Device) o).getDeviceid() == devid) {
                            ((ProjectListResponse.Device) o).setElectricity(battery);
                        }
                    }
                }
            }
        } else if (receiveMessage.contains("grpctrl")) {
            // grpctrl is posted unchanged, without touching device data.
            EventBus.getDefault().post(new RabbitMQReceiveMessageEvent(receiveMessage));
            return;
        }

        // Fallback post for every branch that did not return; an unmatched message is forwarded as
        // received.
        EventBus.getDefault().post(new RabbitMQReceiveMessageEvent(receiveMessage));

    }

    /**
     * Posts the end marker as an event, so subscribers react as they do after a full sync.
     */
    private void skipToMainActivity() {
        String message = "{\"getAllDevAppDp\":\"end\"}";
        EventBus.getDefault().post(new RabbitMQReceiveMessageEvent(message));
    }

    /**
     * Finds the device by id and then its data point by id, and replaces the data only when its
     * string form differs. dpsync values arrive as Double, so an old Integer 1 ("1") and a new 1.0
     * ("1.0") differ and the value is replaced. Returns after the first change, and a null device
     * list changes nothing.
     */
    private void updateDeviceDp(int devid, int dpid, Object data) {
        List<ProjectListResponse.Device> allDevice = MyApplication.getInstances().getProject().getAllDevice();
        if (allDevice == null) {
            return;
        }
        for (ProjectListResponse.Device device : allDevice) {
            if (device != null && device.getDeviceid() == devid) {
                List<ProjectListResponse.DPBean> dplist = device.getDplist();
                if (dplist != null) {
                    for (ProjectListResponse.DPBean dpBean : dplist) {
                        if (dpBean != null && dpBean.getDpid() == dpid) {
                            String oldData = dpBean.getData().toString();
                            String s = data != null ? data.toString() : null;
                            if (s != null && !s.equals(oldData)) {
                                dpBean.setData(data);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies each entry's map of dp id to value to the device with that devid; a null or empty
     * list does nothing, and null entries are skipped.
     */
    private void UpdateDeviceDpByDpSyncResponse(List<DpSyncResponse.DpsyncBean> dpSyncs) {
        if (dpSyncs != null && dpSyncs.size() > 0) {

            int size = dpSyncs.size();

            for (int i = 0; i < size; i++) {
                DpSyncResponse.DpsyncBean dpsyncBean = dpSyncs.get(i);
                if (dpsyncBean != null) {
                    int devid = dpsyncBean.getDevid();
                    HashMap<Integer, Double> dplist = dpsyncBean.getDplist();
                    Set<Integer> keys = dplist.keySet();
                    Iterator<Integer> iterator = keys.iterator();
                    while (iterator.hasNext()) {
                        Integer key = iterator.next();
                        Object data = dplist.get(key);
                        int dpid = key;
                        updateDeviceDp(devid, dpid, data);
                    }
                }
            }
        }

    }


    /**
     * Holds one link's connection, channel and consumer, so the trim and close tasks can shut them
     * down together. As an inner class, each instance also refers to the MQClientT that created
     * it.
     */
    public class MyConnectInfo {


        Connection connection;
        Channel channel;
        DefaultConsumer defaultConsumer;

        public MyConnectInfo(Connection connection, Channel channel, DefaultConsumer defaultConsumer) {
            this.connection = connection;
            this.channel = channel;
            this.defaultConsumer = defaultConsumer;
        }

        public Connection getConnection() {
            return connection;
        }

        public void setConnection(Connection connection) {
            this.connection = connection;
        }

        public Channel getChannel() {
            return channel;
        }

        public void setChannel(Channel channel) {
            this.channel = channel;
        }

        public DefaultConsumer getDefaultConsumer() {
            return defaultConsumer;
        }

        public void setDefaultConsumer(DefaultConsumer defaultConsumer) {
            this.defaultConsumer = defaultConsumer;
        }
    }


}
