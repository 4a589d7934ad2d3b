package com.dalranix.second.menred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.dalranix.second.menred.dialog.PrivacyAgreementDialog;
import com.dalranix.second.menred.entity.request.AddChildByProjectTokenRequest;
import com.dalranix.second.menred.entity.request.RegisterAccountRequest;
import com.dalranix.second.menred.entity.request.SendVerificationCodeRequest;
import com.dalranix.second.menred.main.MainActivity;
import com.dalranix.second.menred.netty.MQClient;
import com.dalranix.second.menred.threadpool.SingleThreadUtil;
import com.dalranix.second.menred.ui.activity.AccountLoginActivity;
import com.dalranix.second.menred.ui.activity.LoginActivity;
import com.dalranix.second.menred.ui.activity.RegisteredActivity;
import com.dalranix.second.menred.ui.activity.StartPageActivity;
import com.dalranix.second.menred.ui.activity.project.ProjectActivity;
import com.dalranix.second.menred.util.SPUtils;
import com.dalranix.second.menred.util.Tools;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.internal.ClientComms;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.camera.CameraCloudStandIn;
import stubs.host.HostStandIn;
import stubs.server.RestStandIn;

/**
 * The hosts the app talks to, on this machine: Debian's mosquitto (stubs/mosquitto.conf), the REST
 * stand-in, the host stand-in of the demo project and the camera-cloud stand-in. Also the waits that let answers from their
 * threads reach the main looper, and the ways in through the real screens (register, log in).
 */
public final class Hosts {
    public static final int REST_PORT = 18080;
    public static final int CAMERA_CLOUD_PORT = 18090;
    public static final String BROKER_URL = "tcp://127.0.0.1:18830";
    /** The password registerToProjects gives an account. */
    public static final String PASSWORD = "secret1";
    private static Process broker;

    public final RestStandIn rest;
    public final HostStandIn host;
    public final CameraCloudStandIn camera;
    private final ServiceController<ClientsKeepingService> mqttService;
    /** The main screens the test reached: ended with it, so that their room tab's heartbeat stops. */
    private static final List<ActivityController<MainActivity>> mains = new ArrayList<>();

    private Hosts(RestStandIn rest, HostStandIn host, CameraCloudStandIn camera, ServiceController<ClientsKeepingService> mqttService) {
        this.rest = rest;
        this.host = host;
        this.camera = camera;
        this.mqttService = mqttService;
    }

    /** Starts the broker (once), a fresh REST stand-in and the demo host, and binds MqttService. */
    public static Hosts start() throws Exception {
        // A test without hosts leaves the MQClient that its application made (on its context): a
        // client built on it would stay behind and take the connection over in later tests.
        Field context = MQClient.class.getDeclaredField("context");
        context.setAccessible(true);
        if (context.get(MQClient.getInstance()) != MyApplication.context) {
            Field instance = MQClient.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            MQClient.getInstance().setBrokerUrl(MyApplication.context.getString(R.string.mqtt_broker_url));
        }
        ensureBroker();
        RestStandIn rest = RestStandIn.start(REST_PORT);
        HostStandIn host = null;
        try {
            host = new HostStandIn(BROKER_URL, RestStandIn.DEMO_HOST_GUID,
                    rest.project(RestStandIn.DEMO_PROJECT_ID)).start();
            host.onDeviceAdded(device -> rest.addDevice(RestStandIn.DEMO_PROJECT_ID, device));
            rest.hostScenes(host::scenes);
            return new Hosts(rest, host, CameraCloudStandIn.start(CAMERA_CLOUD_PORT), bindMqttService());
        } catch (Exception e) {
            // what started is stopped, so that the next test finds its ports free
            if (host != null) {
                host.stop();
            }
            rest.stop();
            throw e;
        }
    }

    /** Stops the stand-ins and drops the app's singletons, which outlive Robolectric's application. */
    public void stop() throws Exception {
        // The app's own close (as at log-out), then the service's: else a connection outlives the
        // test and keeps reconnecting with the client id (the mobile) the next test uses too.
        // The stand-ins stop whatever failed before them, so that their ports are free for the next test.
        try {
            for (ActivityController<MainActivity> main : mains) {
                if (!main.get().isDestroyed()) {
                    main.pause().stop().destroy();
                }
            }
            mains.clear();
            // A project reload that the test started (e.g. after a device moved) may end now: its
            // SaveProjectCompleteEvent makes the start page connect anew. From here the app's events
            // go to a fresh bus with no subscribers, and those already on their way are delivered
            // before the close; a client that they made binds the service before it is closed.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            shadowOf(Looper.getMainLooper()).idle();
            MQClient.getInstance().close2();
            SingleThreadUtil.getInstance().getMQSingle().submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
            // A client whose close was refused (still connecting), or whose connection went on being
            // lost, would reconnect on its own for ever and take the broker session from the next
            // test's client: every client the service made goes, its reconnecting first.
            for (MqttAsyncClient client : mqttService.get().clients) {
                Field comms = MqttAsyncClient.class.getDeclaredField("comms");
                comms.setAccessible(true);
                ClientComms clientComms = (ClientComms) comms.get(client);
                if (!clientComms.isClosed()) {
                    clientComms.setReconnectCallback(null);
                }
                Method stopReconnecting = MqttAsyncClient.class.getDeclaredMethod("stopReconnectCycle");
                stopReconnecting.setAccessible(true);
                stopReconnecting.invoke(client);
                try {
                    client.disconnectForcibly(0, 100);
                } catch (Exception ignored) {
                }
                try {
                    client.close(true);
                } catch (Exception ignored) {
                }
            }
            mqttService.destroy();
        } finally {
            try {
                host.stop();
            } finally {
                rest.stop();
                camera.stop();
            }
        }
        for (Class<?> type : new Class<?>[]{EventBus.class, MQClient.class}) {
            Field field = type.getDeclaredField(type == EventBus.class ? "defaultInstance" : "instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // Paho's callbacks travel through the support LocalBroadcastManager, a static singleton: a
        // broadcast still pending when a test ends (the close's lost connection) would reach the
        // next test's client, whose handle (broker, client id, package) is the same.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
    }

    static synchronized void ensureBroker() throws Exception {
        if (open(18830)) {
            return;
        }
        String mosquitto = new File("/usr/sbin/mosquitto").exists() ? "/usr/sbin/mosquitto" : "mosquitto";
        broker = new ProcessBuilder(mosquitto, "-c", "stubs/mosquitto.conf").inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> broker.destroy()));
        long end = System.currentTimeMillis() + 10_000;
        while (!open(18830)) {
            if (System.currentTimeMillis() > end) {
                fail("mosquitto did not start");
            }
            Thread.sleep(50);
        }
    }

    private static boolean open(int port) {
        try (Socket socket = new Socket("127.0.0.1", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The app's MqttService, keeping every broker client it makes: the app's close takes a client
     * off the service's list even where the client goes on.
     */
    public static class ClientsKeepingService extends MqttService {
        final List<MqttAsyncClient> clients = new ArrayList<>();

        @Override
        public void connect(String clientHandle, MqttConnectOptions options, String invocationContext, String activityToken)
                throws MqttException {
            super.connect(clientHandle, options, invocationContext, activityToken);
            try {
                Field connections = MqttService.class.getDeclaredField("connections");
                connections.setAccessible(true);
                for (Object connection : ((java.util.Map<?, ?>) connections.get(this)).values()) {
                    Field field = connection.getClass().getDeclaredField("myClient");
                    field.setAccessible(true);
                    MqttAsyncClient client = (MqttAsyncClient) field.get(connection);
                    if (client != null && !clients.contains(client)) {
                        clients.add(client);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** As Android would: MqttAndroidClient's bindService gets the running MqttService. */
    static ServiceController<ClientsKeepingService> bindMqttService() {
        ServiceController<ClientsKeepingService> controller = Robolectric.buildService(ClientsKeepingService.class).create();
        IBinder binder = controller.get().onBind(new Intent());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MqttService.class), binder);
        return controller;
    }

    /** Runs the main looper, its clock going with the real one, until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        waitUntil(what, condition, 15_000);
    }

    static void waitUntil(String what, BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** The main screen the test reached last. */
    static MainActivity main() {
        return mains.get(mains.size() - 1).get();
    }

    /** Waits for the activity to start the next screen, then sets that screen up from its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) throws InterruptedException {
        return nextController(from, expected).get();
    }

    /** As next, but gives the controller, to take the screen on through its life. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> expected)
            throws InterruptedException {
        Intent[] started = new Intent[1];
        waitUntil(expected.getSimpleName() + " to start", () -> {
            started[0] = shadowOf(from).getNextStartedActivity();
            return started[0] != null;
        });
        assertNotNull(started[0].getComponent());
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, started[0]).setup();
        if (expected == MainActivity.class) {
            mains.add((ActivityController<MainActivity>) controller);
        }
        return controller;
    }

    /**
     * A new user starts the app, agrees to the privacy terms, registers mobile with PASSWORD and
     * arrives at the project list.
     */
    public ActivityController<ProjectActivity> registerToProjects(String mobile) throws InterruptedException {
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        next(start, PrivacyAgreementDialog.class).findViewById(R.id.agree).performClick();
        AccountLoginActivity entry = next(start, AccountLoginActivity.class);
        entry.findViewById(R.id.go_to_register).performClick();
        RegisteredActivity register = next(entry, RegisteredActivity.class);
        ((EditText) register.findViewById(R.id.edit_text_phone_number)).setText(mobile);
        register.findViewById(R.id.text_send_verification_code).performClick();
        waitUntil("the code", () -> rest.lastCode(mobile) != null);
        ((EditText) register.findViewById(R.id.edit_text_verification_code)).setText(rest.lastCode(mobile));
        ((EditText) register.findViewById(R.id.edit_text_password)).setText(PASSWORD);
        register.findViewById(R.id.readAgreeImage).performClick();
        register.findViewById(R.id.text_register_and_reset).performClick();
        return nextController(register, ProjectActivity.class);
    }

    /** Waits for the project list to show its one project, laid out so that its row can be tapped. */
    public static ListView shownProject(ProjectActivity projects) throws InterruptedException {
        ListView list = projects.findViewById(R.id.list_view);
        waitUntil("the project list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The demo project's owner registers and goes from the project list into the project. */
    public MainActivity enterDemoProject() throws InterruptedException {
        ProjectActivity projects = registerToProjects(RestStandIn.DEMO_MOBILE).get();
        shownProject(projects).getChildAt(0).performClick();
        MainActivity main = next(projects, MainActivity.class);
        // the main screen may come before the app's broker link (after 2 s); device writes need it
        waitUntil("the app's broker link", () -> MQClient.getInstance().isConnected());
        // the room tab's first heartbeat (100 ms after it starts) is answered before a test goes on:
        // screens that wait for the host's answer take any message as theirs. A beat sent before
        // the broker link is dropped, and the next one follows 30 s later.
        waitUntil("the host's answer to a heartbeat", () -> host.heartbeats() > 0, 35_000);
        long answered = System.currentTimeMillis();
        waitUntil("the app to take the answer in", () -> System.currentTimeMillis() - answered > 500);
        return main;
    }

    /** From the login entry: opens the login screen and logs in with mobile and password. */
    public static LoginActivity logIn(AccountLoginActivity entry, String mobile, String password) throws InterruptedException {
        entry.findViewById(R.id.go_to_login).performClick();
        LoginActivity login = next(entry, LoginActivity.class);
        ((EditText) login.findViewById(R.id.edit_text_phone_number)).setText(mobile);
        ((EditText) login.findViewById(R.id.edit_verification_code_and_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.agreen_cb)).setChecked(true);
        login.findViewById(R.id.text_login).performClick();
        return login;
    }

    /**
     * Another user (not the one on this device) registers mobile, through the REST service as the
     * app calls it; gives the account's inner id.
     */
    public String registerAccount(String mobile) throws java.io.IOException {
        String token = SPUtils.getToken(MyApplication.context);
        MyApplication.mibeeAPI.SendVerificationCode(new SendVerificationCodeRequest(mobile, "YOUR_APP_KEY"), token).execute();
        return MyApplication.mibeeAPI.RegisterAccount(new RegisterAccountRequest(rest.lastCode(mobile),
                new RegisterAccountRequest.CustomerBean(mobile, mobile, Tools.encodeByMD5(PASSWORD), 1)), token).execute().body().getErrmsg();
    }

    /** As registerAccount, and the account joins the demo project with its token. */
    public String childOfDemoProject(String mobile) throws java.io.IOException {
        String token = SPUtils.getToken(MyApplication.context);
        String innerid = registerAccount(mobile);
        AddChildByProjectTokenRequest join = new AddChildByProjectTokenRequest();
        join.setToken(rest.projectToken(RestStandIn.DEMO_PROJECT_ID));
        AddChildByProjectTokenRequest.CcBean cc = new AddChildByProjectTokenRequest.CcBean();
        cc.setInnerid(innerid);
        join.setCc(cc);
        assertEquals(0, MyApplication.mibeeAPI.mAddChildByProjectToken(join, token).execute().body().getErrcode());
        return innerid;
    }
}
