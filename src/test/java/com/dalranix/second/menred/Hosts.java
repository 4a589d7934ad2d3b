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

import com.dalranix.second.menred.netty.MQClient;

import org.eclipse.paho.android.service.MqttService;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.host.HostStandIn;
import stubs.server.RestStandIn;

/**
 * The hosts the app talks to, on this machine: Debian's mosquitto (stubs/mosquitto.conf), the REST
 * stand-in and the host stand-in of the demo project. Also the waits that let answers from their
 * threads reach the main looper.
 */
public final class Hosts {
    public static final int REST_PORT = 18080;
    public static final String BROKER_URL = "tcp://127.0.0.1:18830";
    private static Process broker;

    public final RestStandIn rest;
    public final HostStandIn host;

    private Hosts(RestStandIn rest, HostStandIn host) {
        this.rest = rest;
        this.host = host;
    }

    /** Starts the broker (once), a fresh REST stand-in and the demo host, and binds MqttService. */
    public static Hosts start() throws Exception {
        ensureBroker();
        RestStandIn rest = RestStandIn.start(REST_PORT);
        HostStandIn host = new HostStandIn(BROKER_URL, RestStandIn.DEMO_HOST_GUID,
                rest.project(RestStandIn.DEMO_PROJECT_ID)).start();
        bindMqttService();
        return new Hosts(rest, host);
    }

    /** Stops the stand-ins and drops the app's singletons, which outlive Robolectric's application. */
    public void stop() throws Exception {
        host.stop();
        rest.stop();
        for (Class<?> type : new Class<?>[]{EventBus.class, MQClient.class}) {
            Field field = type.getDeclaredField(type == EventBus.class ? "defaultInstance" : "instance");
            field.setAccessible(true);
            field.set(null, null);
        }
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

    /** As Android would: MqttAndroidClient's bindService gets the running MqttService. */
    static void bindMqttService() {
        MqttService service = Robolectric.buildService(MqttService.class).create().get();
        IBinder binder = service.onBind(new Intent());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MqttService.class), binder);
    }

    /** Runs the main looper, its clock going with the real one, until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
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

    /** Waits for the activity to start the next screen, then sets that screen up from its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitUntil(expected.getSimpleName() + " to start", () -> {
            started[0] = shadowOf(from).getNextStartedActivity();
            return started[0] != null;
        });
        assertNotNull(started[0].getComponent());
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }
}
