// Stand-in for the host (gateway) device of a project: it connects to the MQTT broker and answers
// the app on the topics netty/MQClient uses, and it answers the app's LAN search (UDP, on the
// loopback address only). It keeps its devices' data points in memory.
package stubs.host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app publishes on app/&lt;account&gt;/&lt;host&gt;; the host answers on d/&lt;host&gt;/b:
 * <ul>
 * <li>{"getAllDevAppDp":...}: {"getAllDevAppDp":"start"}, one {"dpsync":[{devid, dplist:{dpid:value}}]}
 * per device (a door lock's followed by {"lock_getstatus":{devid, battery}}, its battery data
 * point's value), then {"getAllDevAppDp":"end"};</li>
 * <li>{"devdpmsg":{devid, dpid, data}}: data "" asks for the value (answered as devdpmsg), any other
 * data writes it (answered as {"dpchange":{devid, dpid, data}}); a write to dp 287 has the device
 * report each of its data points ({"dpmonitor":{srcdev: devid, desdev: 0, dpid, data}});</li>
 * <li>{"sysheart":...}: {"sysheart":"ok"};</li>
 * <li>{"get4ginfo":""}: {"get4ginfo":{"operator", "imei", "iccid", "signal" (dBm), "ip"}}, its 4G modem;</li>
 * <li>{"reboot":""}: {"reboot":"ok"} (the stand-in keeps running);</li>
 * <li>scenes, timings and group control: see {@link HostConfig};</li>
 * <li>searching and adding devices: see {@link HostDeviceAdding}.</li>
 * </ul>
 * The LAN search: a UDP datagram {"search":"&lt;type&gt;"} to 127.0.0.1:{@link #SEARCH_PORT} is
 * answered to its sender with {"guid":"&lt;host guid, 32 hex&gt;"}. The socket listens on the
 * loopback address only.
 * {@link #logoff} sends an account the server's forced log-out. While {@link #silent} is set, the
 * host answers nothing (as if unplugged).
 */
public class HostStandIn {
    private volatile int heartbeats;
    /** udp_search_port of the app (res/values/config.xml) */
    public static final int SEARCH_PORT = 18600;
    /** a write to it asks a sensor to report all its data points (the air box's refresh) */
    private static final int REFRESH_DP = 287;

    private final Gson gson = new Gson();
    private final String hostGuid;
    private final MqttClient client;
    private DatagramSocket search;
    /** Answers go out from here, not from Paho's callback thread. */
    private final ExecutorService answers = Executors.newSingleThreadExecutor();
    /** devid to (dpid to value) */
    private final Map<Integer, Map<Integer, Double>> devices = new LinkedHashMap<>();
    /** the door locks: devid to the dpid of their battery level */
    private final Map<Integer, Integer> locks = new LinkedHashMap<>();
    /** the device search and adding (HostDeviceAdding) */
    private final HostDeviceAdding adding;
    /** scenes, timings and group control (HostConfig) */
    private final HostConfig config;
    /** While set, the app's messages get no answer. */
    public volatile boolean silent;

    /**
     * @param project the project as the REST stand-in keeps it: its devices and protocols give the
     *                devices and their starting values
     */
    public HostStandIn(String brokerUrl, String hostGuid, JsonObject project) throws MqttException {
        this.hostGuid = hostGuid.replace("-", "");
        for (JsonElement d : project.getAsJsonArray("devices")) {
            JsonObject device = d.getAsJsonObject();
            Map<Integer, Double> dps = new LinkedHashMap<>();
            int protocolId = device.get("protocolid").getAsInt();
            for (JsonElement p : project.getAsJsonArray("protocols")) {
                JsonObject dp = p.getAsJsonObject();
                if (dp.get("protocolid").getAsInt() == protocolId) {
                    dps.put(dp.get("dpid").getAsInt(), number(dp.get("data")));
                    if ("smartlock".equals(device.get("type").getAsString()) && "battery".equals(dp.get("name").getAsString())) {
                        locks.put(device.get("deviceid").getAsInt(), dp.get("dpid").getAsInt());
                    }
                }
            }
            devices.put(device.get("deviceid").getAsInt(), dps);
        }
        client = new MqttClient(brokerUrl, "host-" + this.hostGuid, new MemoryPersistence());
        adding = new HostDeviceAdding(project, devices, this::publishUnchecked);
        config = new HostConfig(project);
    }

    public HostStandIn start() throws MqttException, IOException {
        search = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), SEARCH_PORT));
        Thread searchAnswers = new Thread(this::answerSearches, "host-search");
        searchAnswers.setDaemon(true);
        searchAnswers.start();
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        // the answers to a sync go out in a burst, more than the default 10 in flight
        options.setMaxInflight(1000);
        try {
            client.connect(options);
        } catch (MqttException e) {
            search.close(); // else the search port stays taken for the next host
            throw e;
        }
        client.subscribe("app/+/" + hostGuid, 1, (topic, message) -> {
            String text = new String(message.getPayload(), StandardCharsets.UTF_8);
            if (silent) {
                return;
            }
            answers.execute(() -> {
                try {
                    onMessage(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        });
        return this;
    }

    public void stop() throws MqttException {
        search.close();
        answers.shutdownNow();
        client.disconnect();
        client.close();
    }

    /** The value a device's data point holds now, or null. */
    /** How many heartbeats the host has answered. */
    public int heartbeats() {
        return heartbeats;
    }

    public synchronized Double value(int devid, int dpid) {
        Map<Integer, Double> dps = devices.get(devid);
        return dps == null ? null : dps.get(dpid);
    }

    /** A change made at the device itself (e.g. on its wall panel); the app learns it at its next sync. */
    public synchronized void set(int devid, int dpid, double value) {
        devices.get(devid).put(dpid, value);
    }

    /** The scenes the host holds (its SceneConfig.json). */
    public synchronized JsonArray scenes() {
        return config.scenes();
    }

    /** Where a device the host adds goes (e.g. the project on the REST stand-in). */
    public void onDeviceAdded(java.util.function.Consumer<JsonObject> deviceAdded) {
        adding.deviceAdded = deviceAdded;
    }

    /** The server's forced log-out of an account (e.g. it logged in on another phone). */
    public void logoff(String accountInnerId, String msg) throws MqttException {
        JsonObject body = new JsonObject();
        body.addProperty("msg", msg);
        JsonObject logoff = new JsonObject();
        logoff.add("logoff", body);
        publish("server/" + hostGuid + "/" + accountInnerId.replace("-", ""), logoff.toString());
    }

    /** Answers search datagrams until the socket is closed. */
    private void answerSearches() {
        byte[] buffer = new byte[1024];
        byte[] guid = ("{\"guid\":\"" + hostGuid + "\"}").getBytes(StandardCharsets.UTF_8);
        while (!search.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                search.receive(packet);
                String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                JsonElement msg = JsonParser.parseString(text);
                if (msg.isJsonObject() && msg.getAsJsonObject().has("search")) {
                    search.send(new DatagramPacket(guid, guid.length, packet.getSocketAddress()));
                }
            } catch (IOException closed) {
                return;
            } catch (RuntimeException notJson) {
                // a datagram that is not JSON gets no answer
            }
        }
    }

    private synchronized void onMessage(String text) throws MqttException {
        JsonObject msg = JsonParser.parseString(text).getAsJsonObject();
        if (msg.has("getAllDevAppDp")) {
            publish("{\"getAllDevAppDp\":\"start\"}");
            for (Map.Entry<Integer, Map<Integer, Double>> device : devices.entrySet()) {
                JsonObject sync = new JsonObject();
                sync.addProperty("devid", device.getKey());
                sync.add("dplist", gson.toJsonTree(device.getValue()));
                JsonArray list = new JsonArray();
                list.add(sync);
                JsonObject dpsync = new JsonObject();
                dpsync.add("dpsync", list);
                publish(dpsync.toString());
                if (locks.containsKey(device.getKey())) {
                    JsonObject status = new JsonObject();
                    status.addProperty("devid", device.getKey());
                    status.addProperty("battery", device.getValue().get(locks.get(device.getKey())).intValue());
                    JsonObject wrapped = new JsonObject();
                    wrapped.add("lock_getstatus", status);
                    publish(wrapped.toString());
                }
            }
            publish("{\"getAllDevAppDp\":\"end\"}");
        } else if (msg.has("devdpmsg")) {
            JsonObject dp = msg.getAsJsonObject("devdpmsg");
            int devid = dp.get("devid").getAsInt();
            int dpid = dp.get("dpid").getAsInt();
            Map<Integer, Double> dps = devices.get(devid);
            if (dps != null && dpid == REFRESH_DP) {
                for (Map.Entry<Integer, Double> each : dps.entrySet()) {
                    publish(monitor(devid, each.getKey(), each.getValue()));
                }
                return;
            }
            if (dps == null || !dps.containsKey(dpid)) {
                return;
            }
            JsonElement data = dp.get("data");
            boolean query = data == null || data.isJsonNull() || data.getAsString().isEmpty();
            if (!query) {
                dps.put(dpid, number(data));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("devid", devid);
            answer.addProperty("dpid", dpid);
            answer.addProperty("data", dps.get(dpid));
            JsonObject wrapped = new JsonObject();
            wrapped.add(query ? "devdpmsg" : "dpchange", answer);
            publish(wrapped.toString());
        } else if (msg.has("sysheart")) {
            publish("{\"sysheart\":\"ok\"}");
            heartbeats++;
        } else if (msg.has("get4ginfo")) {
            JsonObject modem = new JsonObject();
            modem.addProperty("operator", "Demo Mobile");
            modem.addProperty("imei", "860000000000001");
            modem.addProperty("iccid", "89860000000000000001");
            modem.addProperty("signal", -71);
            modem.addProperty("ip", "10.64.0.2");
            JsonObject answer = new JsonObject();
            answer.add("get4ginfo", modem);
            publish(answer.toString());
        } else if (msg.has("reboot")) {
            publish("{\"reboot\":\"ok\"}");
        } else if (!adding.answer(msg)) {
            config.answer(msg, this::publish, this::write);
        }
    }

    /** A write by the host itself (a scene, a group control), announced as the app's writes are. */
    private void write(int devid, int dpid, double value) throws MqttException {
        Map<Integer, Double> dps = devices.get(devid);
        if (dps == null || !dps.containsKey(dpid)) {
            return;
        }
        dps.put(dpid, value);
        JsonObject answer = new JsonObject();
        answer.addProperty("devid", devid);
        answer.addProperty("dpid", dpid);
        answer.addProperty("data", value);
        JsonObject wrapped = new JsonObject();
        wrapped.add("dpchange", answer);
        publish(wrapped.toString());
    }

    /** The device's own report of a data point, as the per-type climate screens read it. */
    private static String monitor(int devid, int dpid, double value) {
        JsonObject report = new JsonObject();
        report.addProperty("srcdev", devid);
        report.addProperty("desdev", 0);
        report.addProperty("dpid", dpid);
        report.addProperty("data", value);
        JsonObject wrapped = new JsonObject();
        wrapped.add("dpmonitor", report);
        return wrapped.toString();
    }

    private static double number(JsonElement data) {
        if (data == null || data.isJsonNull() || data.getAsString().isEmpty()) {
            return 0;
        }
        return Double.parseDouble(data.getAsString());
    }

    private void publishUnchecked(String payload) {
        try {
            publish(payload);
        } catch (MqttException e) {
            throw new IllegalStateException(e);
        }
    }

    private void publish(String payload) throws MqttException {
        publish("d/" + hostGuid + "/b", payload);
    }

    private void publish(String topic, String payload) throws MqttException {
        MqttMessage message = new MqttMessage(payload.getBytes(StandardCharsets.UTF_8));
        message.setQos(1);
        client.publish(topic, message);
    }
}
