/*
 * Keeps one Netty TCP connection to a forwarding server and passes text packets between the app
 * and a host reached through it. conn() first fires an HTTP login built from stored credentials
 * and push tokens, then runs start() on a new thread; start() builds the pipeline and blocks until
 * connected. Outgoing strings are queued to a HandlerThread created by init() and written to the
 * shared volatile channel. Incoming packets reach a listener that answers the login and monitor
 * steps and posts EventBus events. disconnect() shuts down the static event loop group and clears
 * the channel.
 */
package com.dalranix.second.menred.netty;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.entity.request.LoginRequest;
import com.dalranix.second.menred.entity.response.Login;
import com.dalranix.second.menred.event.HostNotOnlineEvent;
import com.dalranix.second.menred.event.LoginHostOKEvent;
import com.dalranix.second.menred.event.RabbitMQReceiveMessageEvent;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.Tools;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.logging.LogLevel;
import io.netty.handler.logging.LoggingHandler;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Connection state lives in public fields that the calling thread, the work HandlerThread and the
 * Netty event loop all read or write.
 */
public class TCPMibeeClient {


    /**
     * Created lazily by getInstance(); it is public and non-final, so other code can replace it.
     */
    public static TCPMibeeClient INSTANCE;
    public static Gson gson = new Gson();

    public String TAG = "TCPMibeeClient";
    /**
     * CopyOnWriteArrayList iterates over a snapshot, so removeMibeeResponseListener can remove
     * entries inside its for-each loop without a ConcurrentModificationException.
     */
    public List<IMibeeClient.OnMibeeClientListener> receiveListeners = new CopyOnWriteArrayList<>();


    /**
     * Static, so every instance shares it; start() shuts down the previous group before creating a
     * new one, and disconnect() or a failed start() sets it back to null.
     */
    public static EventLoopGroup nioEventLoopGroup;
    /**
     * Both stay null until init() runs, and sendMessage(String) only queues work once mWorkHandler
     * exists.
     */
    public HandlerThread workThread = null;
    public Handler mWorkHandler = null;

    public TCPMibeeClient() {
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static TCPMibeeClient getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new TCPMibeeClient();
        }
        return INSTANCE;
    }

    /**
     * Null listeners are ignored; there is no duplicate check, so the same listener can be added
     * more than once.
     */
    public void addMibeeResponseListener(IMibeeClient.OnMibeeClientListener listener) {
        if (listener != null) {
            receiveListeners.add(listener);
            Log.e(TAG, receiveListeners.size() + "多少个接受者");
        }
    }

    /**
     * The loop keeps going after a match, so a listener added twice is removed twice in one call.
     */
    public void removeMibeeResponseListener(IMibeeClient.OnMibeeClientListener listener) {
        if (listener != null) {
            for (IMibeeClient.OnMibeeClientListener _listener : receiveListeners) {
                if (_listener == null) {
                    receiveListeners.remove(_listener);
                }
                if (_listener.equals(listener)) {
                    receiveListeners.remove(_listener);
                }
            }
        }
    }


    /**
     * Hands the text to the work thread as a MibeeMessagePacket instead of writing it directly;
     * nothing is sent unless init() has run and channel is set. Only a null message or a missing
     * handler is logged, while a null channel drops the message silently.
     */
    public void sendMessage(final String message) {
        if (message != null && mWorkHandler != null) {
            if (channel != null) {
                MibeeMessagePacket messagePacket = new MibeeMessagePacket(message);
                Message msg = new Message();
                msg.obj = messagePacket;
                msg.what = MSG_SEND;
                mWorkHandler.sendMessage(msg);
            }
        } else {
            Log.e(TAG, "mWorkHandler为空");
        }
    }

    /**
     * Writes an already built packet from the calling thread, bypassing the work handler; a null
     * packet, a null channel and any exception are all ignored without a log.
     */
    public void sendMessage(final MibeePacket mibeePacket) {
        try {
            if (mibeePacket != null) {
                if (channel != null) {
                    channel.writeAndFlush(mibeePacket);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The what-code for the only message kind the work handler acts on.
     */
    private static final int MSG_SEND = 0;
    /**
     * Runs on workThread and re-reads channel, because disconnect() may clear it between queuing
     * and handling. Returning true for every message means the Handler's own handleMessage is
     * never called.
     */
    public Handler.Callback mWorkHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_SEND) {
                MibeeMessagePacket messagePacket = (MibeeMessagePacket) msg.obj;
                try {
                    if (channel != null) {
                        channel.writeAndFlush(messagePacket);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "channel为空");
                }
            }
            return true;
        }
    };


    /**
     * Must run before sendMessage(String); each call creates another thread and replaces
     * mWorkHandler.
     */
    public void init() {
        workThread = new HandlerThread("workThread");
        workThread.setPriority(Thread.MAX_PRIORITY);
        workThread.start();
        // getLooper() waits until the started thread has prepared its Looper, so
        // workThread.start() has to come first.
        mWorkHandler = new Handler(workThread.getLooper(), mWorkHandlerCallback);
    }

    private EchoCallBack mCallBack;

    /**
     * Only stores the callback; it does not set INSTANCE.
     */
    public TCPMibeeClient(EchoCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Time in milliseconds of the last host-offline toast. Error numbers 2 and 3 share it, so
     * together they show at most one toast per minute.
     */
    public long old_toast_time = 0;

    public interface EchoCallBack {
        void onReceive(MibeePacket msg);
    }


    /**
     * volatile because start() on its own thread and connect_successful on the event loop write
     * it, while the work thread and callers read it.
     */
    public volatile Channel channel = null;
    public ChannelFuture channelFuture = null;

    /**
     * kick() only enqueues an asynchronous Retrofit call and returns at once. start() blocks on
     * connect().sync(), which is why it runs on a new thread instead of the caller's.
     */
    public void conn() {

        kick();

        new Thread(new Runnable() {
            @Override
            public void run() {
                TCPMibeeClient.this.start();
            }
        }).start();
    }


    /**
     * Does nothing unless a non-empty account inner id, user name and password are all stored. The
     * password is sent MD5-encoded through Tools, and the device id field is chosen from the
     * country code and the device brand.
     */
    private void kick() {
        final String accountInnerId = SPUtils.getAccountInnerId(MyApplication.context);
        if (accountInnerId != null) {
            if (accountInnerId.length() > 0) {
                final String jpushDeviceId = SPUtils.getJpushDeviceId(MyApplication.context);
                final String userName = SPUtils.getUserName(MyApplication.context);
                final String PASSWORD = SPUtils.getPASSWORD(MyApplication.context);
                if (userName != null && userName.length() > 0) {
                    if (PASSWORD != null && PASSWORD.length() > 0) {
                        LoginRequest loginRequest = new LoginRequest(userName, Tools.encodeByMD5(PASSWORD), jpushDeviceId);
                        String countryCode = SPUtils.getCountryCode(MyApplication.context);
                        // A country code other than "86" uses the FCM token. With "86", a push
                        // token is picked by an exact, case-sensitive match on Build.BRAND, and an
                        // unlisted brand leaves the type and device id unset.
                        if (!countryCode.equals("86")) {
                            loginRequest.setAndroid_type("YOUR_FCM_ANDROID_TYPE");
                            loginRequest.setAndroid_deviceid(SPUtils.getFcmToken(MyApplication.context));
                        } else {
                            //国内地区使用各个品牌的推送
                            if (Build.BRAND.equals("HUAWEI")) {
                                //华为推送
                                loginRequest.setAndroid_type("YOUR_HUAWEI_ANDROID_TYPE");
                                loginRequest.setAndroid_deviceid(SPUtils.getHuaWeiPushToken(MyApplication.context));
                            } else if (Build.BRAND.equals("Xiaomi")) {
                                //小米推送
                                loginRequest.setAndroid_type("YOUR_XIAOMI_ANDROID_TYPE");
                                loginRequest.setAndroid_deviceid(SPUtils.getXiaoMiPushRegisterID(MyApplication.context));
                            } else if (Build.BRAND.equals("HONOR")) {
                                //华为推送
                                loginRequest.setAndroid_type("YOUR_HUAWEI_ANDROID_TYPE");
                                loginRequest.setAndroid_deviceid(SPUtils.getHuaWeiPushToken(MyApplication.context));
                            } else if (Build.BRAND.equals("OPPO")) {
                                loginRequest.setAndroid_type("YOUR_OPPO_ANDROID_TYPE");
                                loginRequest.setAndroid_deviceid(SPUtils.getOPPOPushRegisterID(MyApplication.context));
                            } else if (Build.BRAND.equals("vivo")) {
                                loginRequest.setAndroid_type("YOUR_VIVO_ANDROID_TYPE");
                                loginRequest.setAndroid_deviceid(SPUtils.getVIVOPushRegisterID(MyApplication.context));
                            }
                        }
                        Log.e("--账号密码登录发送的数据--", loginRequest.toString());
                        // The stored token goes along with the request, and enqueue runs the call
                        // off the calling thread.
                        Call<Login> _call = MyApplication.smartMibeeAPI.Login(loginRequest, SPUtils.getToken(MyApplication.context));
                        _call.enqueue(new Callback<Login>() {
                            @Override
                            public void onResponse(Call<Login> call, Response<Login> response) {

                            }

                            @Override
                            public void onFailure(Call<Login> call, Throwable t) {

                            }
                        });
                    }
                }

            }
        }
    }


    /**
     * Blocks the calling thread until the TCP connect succeeds or fails. On any exception the
     * group is shut down and nulled, so a later call starts from scratch.
     */
    public void start() {

        try {
            Bootstrap b = new Bootstrap();
            // Shutting down the old group also closes the channels it owns, so a repeated start()
            // replaces the connection instead of adding a second one.
            if (nioEventLoopGroup != null) {
                nioEventLoopGroup.shutdownGracefully();
            }
            nioEventLoopGroup = new NioEventLoopGroup();
            b.group(nioEventLoopGroup)
                    .channel(NioSocketChannel.class)
                    .option(ChannelOption.SO_KEEPALIVE, true)
                    .remoteAddress(new InetSocketAddress("203.0.113.10", 5555))
                    .handler(new ChannelInitializer<SocketChannel>() {
                        // Inbound data passes the handlers in the order added, so
                        // TCPMibeeClientHandler only sees packets after MibeeDecoder has built
                        // them; writes travel the pipeline in reverse.
                        @Override
                        protected void initChannel(SocketChannel ch) throws Exception {
                            //监听输出到控制台
                            ch.pipeline().addLast(new LoggingHandler(LogLevel.INFO));
                            ch.pipeline().addLast(new MibeeDecoder(1024 * 10, 4, 4, 0, 0, false));
                            ch.pipeline().addLast(new MibeeEncoder());
                            ch.pipeline().addLast(new HeartBeatHandler());
                            ch.pipeline().addLast(new TCPMibeeClientHandler(
                                    new TCPMibeeClientHandler.OnMessageListener() {
                                        @Override
                                        public void connect_successful(ChannelHandlerContext ctx) {
                                            // Channel is set here as well as after sync(), so
                                            // sends work as soon as the handler reports the
                                            // connection; the trans-login packet is the first
                                            // thing written.
                                            TCPMibeeClient.this.channel = ctx.channel();
                                            MibeeTransLoginPacket mibeeTransLoginPacket = new MibeeTransLoginPacket();
                                            ctx.channel().writeAndFlush(mibeeTransLoginPacket);
                                        }

                                        @Override
                                        public void receive_message(ChannelHandlerContext ctx, MibeePacket msg) {
                                            //转发中登录成功
                                            if (msg instanceof MibeeErrorPacket) {
                                                MibeeErrorPacket msg0 = (MibeeErrorPacket) msg;
                                                if (msg0 != null) {
                                                    if (msg0.getErrorNumber() == 1) {
                                                        MibeeMessagePacket loginPacket = new MibeeMessagePacket("{\"login\":[\"admin\",\"admin\"]}");
                                                        MibeeMessagePacket monitorPacket = new MibeeMessagePacket("{\"enmonitor\":\"on\"}");
                                                        if (ctx != null) {
                                                            ctx.channel().writeAndFlush(loginPacket);
                                                            ctx.channel().writeAndFlush(monitorPacket);
                                                        }
                                                    } else if (msg0.getErrorNumber() == 2) {
                                                        //通知云端主机不在线
                                                        EventBus.getDefault().post(new HostNotOnlineEvent(2));
                                                        // 60 * 60 * 1000 / 60L is 60000 ms. With
                                                        // old_toast_time at 0 the first event always passes,
                                                        // and a later error arriving 30000 ms after a toast
                                                        // is suppressed.
                                                        if ((System.currentTimeMillis() - old_toast_time) > (60 * 60 * 1000 / 60L)) {
                                                            old_toast_time = System.currentTimeMillis();
                                                            // A Toast must be shown from the main thread, but
                                                            // this callback runs on the Netty event loop.
                                                            Handler handler = new Handler(Looper.getMainLooper());
                                                            handler.post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    Toast.makeText(MyApplication.context, "主机不在线，请检查主机是否正常工作", Toast.LENGTH_SHORT).show();
                                                                }
                                                            });
                                                        }

                                                    } else if (msg0.getErrorNumber() == 3) {
                                                        EventBus.getDefault().post(new HostNotOnlineEvent(3));
                                                        if ((System.currentTimeMillis() - old_toast_time) > (60 * 60 * 1000 / 60L)) {
                                                            old_toast_time = System.currentTimeMillis();
                                                            Handler handler = new Handler(Looper.getMainLooper());
                                                            handler.post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    Toast.makeText(MyApplication.context, "主机掉线，请检查主机是否正常工作", Toast.LENGTH_SHORT).show();
                                                                }
                                                            });
                                                        }
                                                    } else if (msg0.getErrorNumber() == 4) {
                                                        Log.e(TAG, "心跳返回：" + msg0.getErrorNumber());
                                                    }
                                                }

                                            }

                                            // Messages with none of the five keywords are treated
                                            // as control replies and checked for the login and
                                            // monitor acknowledgements. The EventBus post further
                                            // down runs for every message packet, whatever this
                                            // filter decided.
                                            if (msg instanceof MibeeMessagePacket) {
                                                MibeeMessagePacket msg0 = (MibeeMessagePacket) msg;

                                                //转发单条指令的回复，主机转发回来的数据

                                                //判断收到的消息类型，是控制类接口还是监控类接口
                                                //收到云端主机推送的数据库消息，发送给控制类接口
                                                if (!msg0.getMessage().contains("dpmonitor") &&
                                                        !msg0.getMessage().contains("devdpmsg") &&
                                                        !msg0.getMessage().contains("dpchange") &&
                                                        !msg0.getMessage().contains("lock_getstatus") &&
                                                        !msg0.getMessage().contains("playerinfo")) {


                                                    // This is an exact string match, so the reply must
                                                    // equal this JSON character for character, with no
                                                    // extra whitespace.
                                                    if (msg0.getMessage().equals("{\"login\":\"ok\"}")) {
                                                        Log.e(TAG, "{\"login\":\"ok\"}");
                                                        // After a login acknowledgement the monitor-enable
                                                        // request is sent again, and then subscribers are
                                                        // told the host login succeeded.
                                                        MibeeMessagePacket monitorPacket = new MibeeMessagePacket("{\"enmonitor\":\"on\"}");
                                                        if (ctx != null) {
                                                            ctx.channel().writeAndFlush(monitorPacket);
                                                        }
                                                        LoginHostOKEvent loginHostOKEvent = new LoginHostOKEvent();
                                                        EventBus.getDefault().post(loginHostOKEvent);
                                                    } else if (msg0.getMessage().equals("{\"enmonitor\":\"on\"}")) {
                                                        Log.e(TAG, "{\"enmonitor\":\"on\"}");
                                                    } else {
                                                        Log.e(TAG, "转发返回的普通数据：" + msg0.getMessage());
                                                    }
                                                }
                                                try {
                                                    // Any message whose text contains "file" anywhere is
                                                    // kept from EventBus subscribers.
                                                    if (msg0 != null && !msg0.getMessage().contains("file")) {
                                                        RabbitMQReceiveMessageEvent event = new RabbitMQReceiveMessageEvent(msg0.getMessage());
                                                        EventBus.getDefault().post(event);
                                                    }
                                                } catch (Exception e) {
                                                    Log.e(TAG, "发送消息给接受者报错" + e.getMessage());
                                                }
                                            }
                                        }
                                    }
                            ));

                        }
                    });
            // sync() waits for the connect and rethrows its failure, which ends up in the catch
            // below.
            channelFuture = b.connect().sync();
            channel = channelFuture.channel();

        } catch (Exception e) {
            Log.e(TAG, "开始连接转发时出现异常：" + e.getMessage());
            if (nioEventLoopGroup != null) {
                nioEventLoopGroup.shutdownGracefully();
                nioEventLoopGroup = null;
            }
        }

    }

    /**
     * Shutting down the group first closes the socket it owns. Clearing channel afterwards makes
     * later sends skip their writes.
     */
    public void disconnect() {
        if (nioEventLoopGroup != null) {
            nioEventLoopGroup.shutdownGracefully();
            nioEventLoopGroup = null;
        }
        if (channel != null) {
            channel.closeFuture();
            channel = null;
        }
    }
}
