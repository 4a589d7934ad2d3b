/*
 * Stand-in for the camera cloud behind the EZVIZ SDK (stubs/com/videogo) and the app's VideoAPI
 * (base URL camera_api_url in res/values/config.xml). A small HTTP server (JDK
 * com.sun.net.httpserver) on 127.0.0.1 that keeps cameras, alarms and record files in memory and
 * answers each call from them; the live and playback "streams" are filler bytes, no video.
 */
package stubs.camera;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Calls are POSTs of a JSON body (device/capacity: a form, as the app's VideoAPI sends it); all but
 * token/get carry "accessToken". Answers are {code, msg, data}: code "200" with HTTP 200 on
 * success, else HTTP 400 (401 for a missing or revoked token, 404 for an unknown serial or id)
 * with the reason in msg. Times are epoch milliseconds, alarm times "yyyy-MM-dd HH:mm:ss".
 * <p>
 * Starting data (yesterday = the day before the server started): the app key's account holds
 * camera {@link #CAMERA} (online, full-duplex talk, pan/tilt, not encrypted, defence off) and
 * {@link #OFFLINE_CAMERA} (offline, encrypted). Camera {@link #NEW_CAMERA} (code
 * {@link #NEW_CAMERA_CODE}) belongs to nobody and can be added. CAMERA has alarms yesterday at
 * 09:00:05 and 10:30:05 and one ten minutes before the start, four 30 s cloud clips yesterday at
 * 09:00, 09:30, 10:00 and 10:30, and two SD-card clips yesterday 09:00-09:10 and 10:00-10:40.
 * A device's verification code is the one on its label (QWERTY, ZXCVBN, ABCDEF): adding,
 * encrypting, decrypting and playing an encrypted device need it.
 */
public class CameraCloudStandIn {
    public static final String CAMERA = "E10000001";
    public static final String OFFLINE_CAMERA = "E10000002";
    public static final String NEW_CAMERA = "D12345678";
    public static final String NEW_CAMERA_CODE = "ABCDEF";

    private final Gson gson = new Gson();
    private final String appKey;
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, JsonObject> cameras = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<JsonObject> alarms = new ArrayList<>();
    private final List<JsonObject> cloudFiles = new ArrayList<>();
    private final List<JsonObject> deviceFiles = new ArrayList<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final List<String> log = new ArrayList<>();
    private final Map<String, Function<JsonObject, JsonElement>> routes = new HashMap<>();
    private HttpServer server;
    private volatile boolean running = true;

    /** A refusal: the HTTP status and the reason the SDK turns into a BaseException. */
    private static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private CameraCloudStandIn(String configXml) throws Exception {
        Element resources = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(configXml)).getDocumentElement();
        String key = null;
        for (int i = 0; i < resources.getElementsByTagName("string").getLength(); i++) {
            Element item = (Element) resources.getElementsByTagName("string").item(i);
            if ("camera_app_key".equals(item.getAttribute("name"))) {
                key = item.getTextContent().trim();
            }
        }
        appKey = key;

        camera(CAMERA, "Living room camera", "CS-C6TC", "QWERTY", 1, 0, 1, 1, "app");
        camera(OFFLINE_CAMERA, "Garage camera", "CS-C4X", "ZXCVBN", 2, 1, 0, 0, "app");
        camera(NEW_CAMERA, "C6TC(" + NEW_CAMERA + ")", "CS-C6TC", NEW_CAMERA_CODE, 1, 0, 1, 1, null);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long yesterday = day.getTimeInMillis();
        long hour = 3600_000L;
        alarm(yesterday + 9 * hour + 5_000, 10000);
        alarm(yesterday + 10 * hour + 30 * 60_000 + 5_000, 10002);
        alarm(System.currentTimeMillis() - 10 * 60_000, 10000);
        for (long start : new long[]{9 * hour, 9 * hour + 30 * 60_000, 10 * hour, 10 * hour + 30 * 60_000}) {
            JsonObject file = record(yesterday + start, yesterday + start + 30_000);
            file.addProperty("fileId", UUID.randomUUID().toString());
            file.addProperty("coverPic", "");
            cloudFiles.add(file);
        }
        deviceFiles.add(record(yesterday + 9 * hour, yesterday + 9 * hour + 10 * 60_000));
        deviceFiles.add(record(yesterday + 10 * hour, yesterday + 10 * hour + 40 * 60_000));

        routes.put("token/get", this::token);
        routes.put("token/revoke", b -> {
            tokens.remove(str(b, "accessToken"));
            return null;
        });
        routes.put("device/list", this::deviceList);
        routes.put("device/info", b -> device(owned(b)));
        routes.put("device/probe", this::probe);
        routes.put("device/add", this::add);
        routes.put("device/delete", b -> {
            owned(b).remove("owner");
            return null;
        });
        routes.put("device/name", b -> set(owned(b), "deviceName", str(b, "deviceName")));
        routes.put("device/version", b -> {
            JsonObject version = new JsonObject();
            version.addProperty("currentVersion", owned(b).get("deviceVersion").getAsString());
            version.addProperty("latestVersion", "V5.3.2 build 210301");
            return version;
        });
        routes.put("device/defence", b -> set(owned(b), "defence", b.get("isDefence").getAsInt()));
        routes.put("device/encrypt", this::encrypt);
        routes.put("device/capacity", this::capacity);
        routes.put("device/videoLevel", b -> {
            JsonObject camera = owned(b);
            logged(camera, "level " + b.get("level").getAsInt());
            return set(camera.getAsJsonArray("cameraInfoList").get(0).getAsJsonObject(), "videoLevel", b.get("level").getAsInt());
        });
        routes.put("device/ptz", this::ptz);
        routes.put("device/snapshot", this::snapshot);
        routes.put("alarm/list", this::alarmList);
        routes.put("alarm/read", b -> alarmsOf(b, alarm -> alarm.addProperty("isRead", 1)));
        routes.put("alarm/delete", b -> alarmsOf(b, alarms::remove));
        routes.put("record/cloud", b -> records(b, cloudFiles));
        routes.put("record/device", b -> records(b, deviceFiles));
        routes.put("live/start", b -> session(b, "live"));
        routes.put("playback/start", b -> session(b, "playback"));
        routes.put("session/stop", b -> {
            String camera = sessions.remove(str(b, "session"));
            if (camera != null) {
                log.add(camera + " stop");
            }
            return null;
        });
        routes.put("talk/start", b -> {
            JsonObject camera = owned(b);
            if (camera.get("supportTalk").getAsInt() == 0) {
                throw new Refusal(400, "device does not support talk");
            }
            return logged(camera, "talk");
        });
    }

    public static CameraCloudStandIn start(int port) throws Exception {
        return start(port, "src/main/res/values/config.xml");
    }

    public static CameraCloudStandIn start(int port, String configXml) throws Exception {
        CameraCloudStandIn standIn = new CameraCloudStandIn(configXml);
        standIn.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        standIn.server.setExecutor(Executors.newCachedThreadPool());
        standIn.server.createContext("/", standIn::handle);
        standIn.server.start();
        return standIn;
    }

    public void stop() {
        running = false;
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        start(18090);
        System.out.println("camera cloud stand-in on http://127.0.0.1:18090/");
    }

    /** A copy of the camera as stored (owner, name, defence, isEncrypt, cameraInfoList...), or null. */
    public synchronized JsonObject camera(String serial) {
        JsonObject camera = cameras.get(serial);
        return camera == null ? null : camera.deepCopy();
    }

    /** What reached the cameras, in order: "serial ptz UP START", "serial live", "serial snapshot"... */
    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    /** A copy of the alarms as stored. */
    public synchronized List<JsonObject> alarms() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject alarm : alarms) {
            copy.add(alarm.deepCopy());
        }
        return copy;
    }

    private void camera(String serial, String name, String type, String code, int status, int encrypt, int talk, int ptz, String owner) {
        JsonObject camera = new JsonObject();
        camera.addProperty("deviceSerial", serial);
        camera.addProperty("deviceName", name);
        camera.addProperty("deviceType", type);
        camera.addProperty("deviceCover", "");
        camera.addProperty("deviceVersion", "V5.3.0 build 200101");
        camera.addProperty("status", status);
        camera.addProperty("defence", 0);
        camera.addProperty("isEncrypt", encrypt);
        camera.addProperty("supportTalk", talk);
        camera.addProperty("supportPtz", ptz);
        JsonObject channel = new JsonObject();
        channel.addProperty("deviceSerial", serial);
        channel.addProperty("cameraNo", 1);
        channel.addProperty("videoLevel", 1);
        JsonArray channels = new JsonArray();
        channels.add(channel);
        camera.add("cameraInfoList", channels);
        if (owner != null) {
            camera.addProperty("owner", owner);
        }
        cameras.put(serial, camera);
        codes.put(serial, code);
    }

    private void alarm(long time, int type) {
        JsonObject alarm = new JsonObject();
        alarm.addProperty("alarmId", UUID.randomUUID().toString());
        alarm.addProperty("deviceSerial", CAMERA);
        alarm.addProperty("deviceName", cameras.get(CAMERA).get("deviceName").getAsString());
        alarm.addProperty("cameraNo", 1);
        alarm.addProperty("alarmType", type);
        alarm.addProperty("alarmStartTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)));
        alarm.addProperty("time", time);
        alarm.addProperty("alarmPicUrl", "");
        alarm.addProperty("isRead", 0);
        alarms.add(alarm);
    }

    private static JsonObject record(long start, long stop) {
        JsonObject file = new JsonObject();
        file.addProperty("deviceSerial", CAMERA);
        file.addProperty("cameraNo", 1);
        file.addProperty("startTime", start);
        file.addProperty("stopTime", stop);
        return file;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        if (path.equals("live/stream")) {
            stream(exchange);
            return;
        }
        if (path.equals("cloud/page")) {
            byte[] page = ("<html><body><h1>Cloud storage</h1><p>" + exchange.getRequestURI().getQuery()
                    + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
            return;
        }
        int status = 200;
        JsonObject answer = new JsonObject();
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Function<JsonObject, JsonElement> route = routes.get(path);
            if (route == null || !"POST".equals(exchange.getRequestMethod())) {
                throw new Refusal(404, "no such call: " + exchange.getRequestMethod() + " /" + path);
            }
            JsonObject body = text.isBlank() ? new JsonObject()
                    : text.trim().startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : form(text);
            synchronized (this) {
                if (!path.equals("token/get") && !tokens.contains(str(body, "accessToken"))) {
                    throw new Refusal(401, "AccessToken invalid or expired");
                }
                JsonElement data = route.apply(body);
                if (data != null) {
                    answer.add("data", data);
                }
            }
            answer.addProperty("code", "200");
            answer.addProperty("msg", "Operation succeeded");
        } catch (Refusal refusal) {
            status = refusal.status;
            answer.addProperty("code", String.valueOf(refusal.status));
            answer.addProperty("msg", refusal.getMessage());
        } catch (RuntimeException badRequest) {
            status = 400;
            answer.addProperty("code", "400");
            answer.addProperty("msg", "bad request: " + badRequest);
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** GET live/stream?session=id: filler bytes, 8 KB every 100 ms, while the session lasts. */
    private void stream(HttpExchange exchange) throws IOException {
        String session = exchange.getRequestURI().getQuery().replaceFirst("^session=", "");
        synchronized (this) {
            if (!sessions.containsKey(session)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        }
        exchange.sendResponseHeaders(200, 0);
        byte[] chunk = new byte[8192];
        try (OutputStream out = exchange.getResponseBody()) {
            while (running) {
                synchronized (this) {
                    if (!sessions.containsKey(session)) {
                        break;
                    }
                }
                out.write(chunk);
                out.flush();
                Thread.sleep(100);
            }
        } catch (IOException | InterruptedException closedByTheApp) {
            // the player stopped reading
        }
    }

    private static JsonObject form(String text) {
        JsonObject body = new JsonObject();
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                body.addProperty(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return body;
    }

    private static String str(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonElement set(JsonObject target, String key, Object value) {
        if (value instanceof Number) {
            target.addProperty(key, (Number) value);
        } else {
            target.addProperty(key, (String) value);
        }
        return null;
    }

    private JsonElement logged(JsonObject camera, String what) {
        log.add(camera.get("deviceSerial").getAsString() + " " + what);
        return null;
    }

    private JsonObject device(JsonObject camera) {
        JsonObject copy = camera.deepCopy();
        copy.remove("owner");
        return copy;
    }

    /** The camera of body's deviceSerial, which must belong to the account. */
    private JsonObject owned(JsonObject body) {
        JsonObject camera = cameras.get(str(body, "deviceSerial"));
        if (camera == null || !camera.has("owner")) {
            throw new Refusal(404, "device not exist or not added: " + str(body, "deviceSerial"));
        }
        return camera;
    }

    private void checkCode(String serial, String code) {
        if (code == null || !code.equals(codes.get(serial))) {
            throw new Refusal(400, "verify code error");
        }
    }

    private JsonElement token(JsonObject body) {
        if (appKey == null || !appKey.equals(str(body, "appKey"))) {
            throw new Refusal(400, "appKey not registered");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        JsonObject answer = new JsonObject();
        answer.addProperty("accessToken", token);
        return answer;
    }

    private JsonElement deviceList(JsonObject body) {
        List<JsonObject> owned = new ArrayList<>();
        for (JsonObject camera : cameras.values()) {
            if (camera.has("owner")) {
                owned.add(device(camera));
            }
        }
        int size = body.get("pageSize").getAsInt();
        int from = Math.min(owned.size(), body.get("pageStart").getAsInt() * size);
        return gson.toJsonTree(owned.subList(from, Math.min(owned.size(), from + size)));
    }

    private JsonElement probe(JsonObject body) {
        JsonObject camera = cameras.get(str(body, "deviceSerial"));
        if (camera == null) {
            throw new Refusal(404, "device not exist");
        }
        if (camera.has("owner")) {
            throw new Refusal(400, "device already added");
        }
        JsonObject probe = new JsonObject();
        probe.addProperty("deviceSerial", camera.get("deviceSerial").getAsString());
        probe.addProperty("model", camera.get("deviceType").getAsString());
        probe.addProperty("status", camera.get("status").getAsInt());
        return probe;
    }

    private JsonElement add(JsonObject body) {
        String serial = str(body, "deviceSerial");
        probe(body);
        checkCode(serial, str(body, "validateCode"));
        cameras.get(serial).addProperty("owner", "app");
        return null;
    }

    private JsonElement encrypt(JsonObject body) {
        JsonObject camera = owned(body);
        checkCode(camera.get("deviceSerial").getAsString(), str(body, "validateCode"));
        camera.addProperty("isEncrypt", body.get("enable").getAsBoolean() ? 1 : 0);
        return null;
    }

    private JsonElement capacity(JsonObject body) {
        String ptz = owned(body).get("supportPtz").getAsString();
        JsonObject capacity = new JsonObject();
        capacity.addProperty("support_ptz", ptz);
        capacity.addProperty("ptz_top_bottom", ptz);
        capacity.addProperty("ptz_left_right", ptz);
        return capacity;
    }

    private JsonElement ptz(JsonObject body) {
        JsonObject camera = owned(body);
        if (camera.get("supportPtz").getAsInt() == 0) {
            throw new Refusal(400, "device does not support ptz");
        }
        return logged(camera, "ptz " + str(body, "direction") + " " + str(body, "action"));
    }

    /** A solid-colour picture of the camera's view (the stand-in has no image), as base64 PNG. */
    private JsonElement snapshot(JsonObject body) {
        JsonObject camera = owned(body);
        if (camera.get("status").getAsInt() != 1) {
            throw new Refusal(400, "device offline");
        }
        BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 36; y++) {
                image.setRGB(x, y, Color.DARK_GRAY.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        logged(camera, "snapshot");
        JsonObject answer = new JsonObject();
        answer.addProperty("image", java.util.Base64.getEncoder().encodeToString(png.toByteArray()));
        return answer;
    }

    private JsonElement alarmList(JsonObject body) {
        owned(body);
        long start = body.get("startTime").getAsLong();
        long end = body.get("endTime").getAsLong();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject alarm : alarms) {
            long time = alarm.get("time").getAsLong();
            if (alarm.get("deviceSerial").getAsString().equals(str(body, "deviceSerial")) && time >= start && time <= end) {
                found.add(alarm);
            }
        }
        found.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        int size = body.get("pageSize").getAsInt();
        int from = Math.min(found.size(), body.get("pageStart").getAsInt() * size);
        return gson.toJsonTree(found.subList(from, Math.min(found.size(), from + size)));
    }

    private JsonElement alarmsOf(JsonObject body, java.util.function.Consumer<JsonObject> change) {
        Set<String> ids = new HashSet<>();
        for (JsonElement id : body.getAsJsonArray("alarmIds")) {
            ids.add(id.getAsString());
        }
        for (JsonObject alarm : new ArrayList<>(alarms)) {
            if (ids.contains(alarm.get("alarmId").getAsString())) {
                change.accept(alarm);
            }
        }
        return null;
    }

    /** The files of the camera that overlap the time window, earliest first. */
    private JsonElement records(JsonObject body, List<JsonObject> files) {
        owned(body);
        long start = body.get("startTime").getAsLong();
        long end = body.get("endTime").getAsLong();
        JsonArray found = new JsonArray();
        for (JsonObject file : files) {
            if (file.get("deviceSerial").getAsString().equals(str(body, "deviceSerial"))
                    && file.get("startTime").getAsLong() < end && file.get("stopTime").getAsLong() > start) {
                found.add(file);
            }
        }
        return found;
    }

    /** Starts a live or playback session: the camera must be online, an encrypted one needs its code. */
    private JsonElement session(JsonObject body, String kind) {
        JsonObject camera = owned(body);
        String serial = camera.get("deviceSerial").getAsString();
        if (camera.get("status").getAsInt() != 1) {
            throw new Refusal(400, "device offline");
        }
        if (camera.get("isEncrypt").getAsInt() == 1) {
            checkCode(serial, str(body, "validateCode"));
        }
        String session = UUID.randomUUID().toString();
        sessions.put(session, serial);
        logged(camera, kind);
        JsonObject answer = new JsonObject();
        answer.addProperty("session", session);
        return answer;
    }
}
