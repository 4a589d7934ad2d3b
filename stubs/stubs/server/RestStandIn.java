/*
 * Stand-in for the cloud REST service that the app reaches through Retrofit
 * (MyApplication.mibeeAPI / smartMibeeAPI, base URL server_base_url in res/values/config.xml).
 * A small HTTP server (JDK com.sun.net.httpserver) on 127.0.0.1 that keeps accounts, verification
 * codes, tokens, hosts and projects in memory and answers every call from what earlier calls
 * stored. No SMS is sent: lastCode(mobile) tells the code that was "sent". While it runs it sends
 * the server's heartbeat to the apps on the broker (mqtt_broker_url).
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Every call is a POST of a JSON body; all but api/authtoken carry the token from api/authtoken
 * in the "token" header. Answers are JSON envelopes {errcode, errmsg, msgbody...}; errcode 0 is
 * success. Error codes the app tells apart: 1 with errmsg "invalid token" (missing or unknown
 * token), 4 "no host bound" (account without projects), -1 other refusals (also "WeChat account
 * is not bound"), -2 wrong verification code when linking WeChat.
 * <p>
 * Passwords: register sends the MD5 hex of the password, which is stored; a reset
 * (api/account/password) sends the new password as typed and the MD5 hex of it is stored; a login
 * sends the MD5 hex, which must equal the stored one. Verification codes: six digits per mobile;
 * the last one sent stays valid until another is sent to that mobile.
 * <p>
 * Starting data: the demo project of {@link DemoProject} (devices from the datapoint table) bound
 * to the host {@link #DEMO_HOST_GUID} (firmware 1.0.0; the service's latest firmware is 1.1.0),
 * installed for the owner's mobile {@link #DEMO_MOBILE} and no
 * accounts: the account that registers that mobile owns the project (customer_level 1), so a new
 * user of the start command registers it and finds the project. The demo project is also the one
 * shown to visitors. A new account gets a project by binding the
 * demo host (api/host/bind; level 1 if the project has no owner, else 2) or by joining with the
 * project token (api/project/token/join; level 2). Only the demo host is known to the service.
 * A member sees the project with its stored permission (MeCalls) as customer_permission; a child
 * account that is disabled (isenabled 0) is refused its project as a non-member is.
 */
public class RestStandIn {
    public static final String DEMO_HOST_GUID = DemoProject.HOST_GUID;
    public static final String DEMO_PROJECT_ID = DemoProject.PROJECT_ID;
    public static final String DEMO_MOBILE = "13800000000";

    private static final String LATEST_FIRMWARE = "1.1.0";
    /** where the apps hear the server's heartbeat (netty/MQClient) */
    private static final String HEARTBEAT_TOPIC = "server/00000000000000000000000000000001/broadcast";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Gson gson = new Gson();
    private final String appId;
    private final String appSecret;
    private final Set<String> tokens = new HashSet<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Project> projects = new LinkedHashMap<>();
    private final Map<String, String> hostFirmware = new HashMap<>();
    private final Map<String, BiFunction<JsonObject, String, JsonObject>> routes = new HashMap<>();
    private final String visitorProjectId;
    private final MeCalls me = new MeCalls(this);
    private HttpServer server;
    /** the server's heartbeat ({"server_sysheart":time}), every 3 s while it runs */
    private final MqttClient broker;
    private final ScheduledExecutorService heart = Executors.newSingleThreadScheduledExecutor();
    /** The weather and the climate devices' history reports. */
    public final ClimateCalls climate;
    /** the scenes the demo host holds, as the host tells them (hostScenes) */
    private volatile Supplier<JsonArray> hostScenes = JsonArray::new;

    static class Account {
        String innerid;
        String username;
        String mobile;
        String password;
        String nickname;
        String headimgurl;
        String birthday;
        String unionid;
        int debugger;
        String pushGuid;
    }

    static class Project {
        JsonObject body;
        String token;
        /** the mobile whose account becomes the owner when it registers */
        String installedFor;
        /** account innerid to customer_level, in joining order */
        final Map<String, Integer> members = new LinkedHashMap<>();
    }

    private RestStandIn(String datapointXml, String configXml) throws Exception {
        Element resources = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(configXml)).getDocumentElement();
        appId = configString(resources, "app_id");
        appSecret = configString(resources, "app_secret");
        broker = new MqttClient(configString(resources, "mqtt_broker_url"), MqttClient.generateClientId(), new MemoryPersistence());

        Project demo = new Project();
        demo.body = DemoProject.build(datapointXml, System.currentTimeMillis());
        demo.token = UUID.randomUUID().toString();
        demo.installedFor = DEMO_MOBILE;
        projects.put(DEMO_PROJECT_ID, demo);
        climate = new ClimateCalls(demo.body, routes);
        DeviceCalls.register(demo.body, routes, id -> projects.containsKey(id) ? projects.get(id).body : null);
        SceneCalls.register(datapointXml, routes, id -> projects.containsKey(id) ? projects.get(id).body : null);
        DeviceDetailCalls.register(routes, id -> projects.containsKey(id) ? projects.get(id).body : null, () -> projects.values().stream().map(p -> p.body).iterator(), climate);
        ClimateReportCalls.register(routes, id -> projects.containsKey(id) ? projects.get(id).body : null);
        hostFirmware.put(DEMO_HOST_GUID, "1.0.0");
        visitorProjectId = DEMO_PROJECT_ID;


        routes.put("api/authtoken", (b, t) -> authToken(b));
        routes.put("api/sms/send", (b, t) -> sendCode(b));
        routes.put("api/account/register", (b, t) -> register(b));
        routes.put("api/account/password", (b, t) -> resetPassword(b));
        routes.put("smart/account/login", (b, t) -> login(b));
        routes.put("smart/account/smslogin", (b, t) -> smsLogin(b));
        routes.put("api/account/kickoff", (b, t) -> kickOff(b));
        routes.put("api/account/query", (b, t) -> queryAccount(b));
        routes.put("api/account/delete", (b, t) -> deleteAccount(b));
        routes.put("smart/visitor/login", (b, t) -> visitorLogin(b));
        routes.put("smart/project/list", (b, t) -> projectList(b));
        routes.put("smart/project/single", (b, t) -> singleProject(b));
        routes.put("api/host/bind", (b, t) -> bindHost(b));
        routes.put("api/host/version", (b, t) -> hostVersion(b));
        routes.put("api/project/token/verify", (b, t) -> verifyProjectToken(b));
        routes.put("api/project/token/join", (b, t) -> joinByProjectToken(b));
        routes.put("api/wechat/query", (b, t) -> weChatQuery(b));
        routes.put("api/wechat/login", (b, t) -> weChatLogin(b));
        routes.put("api/wechat/bind", (b, t) -> weChatBind(b));
        me.register(routes);
        LinkageStandIn.register(routes, this::project, () -> hostScenes.get());
    }

    /** Starts with the datapoint table and config.xml of this checkout (paths from the repo root). */
    public static RestStandIn start(int port) throws Exception {
        return start(port, "src/main/assets/datapoint.xml", "src/main/res/values/config.xml");
    }

    public static RestStandIn start(int port, String datapointXml, String configXml) throws Exception {
        RestStandIn standIn = new RestStandIn(datapointXml, configXml);
        standIn.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        standIn.server.createContext("/", standIn::handle);
        standIn.server.createContext("/apphtml/views/report/", e -> DeviceCalls.report(e, standIn, () -> standIn.projects.values().stream().map(p -> p.body).iterator()));
        standIn.me.serve(standIn.server);
        standIn.server.start();
        standIn.heart.scheduleWithFixedDelay(standIn::heartbeat, 0, 3, TimeUnit.SECONDS);
        return standIn;
    }

    public void stop() {
        server.stop(0);
        heart.shutdown();
        synchronized (broker) {
            try {
                if (broker.isConnected()) {
                    broker.disconnect();
                }
                broker.close();
            } catch (MqttException ignored) {
            }
        }
    }

    /** One heartbeat; a broker not reached (not started yet) is tried again at the next. */
    private void heartbeat() {
        synchronized (broker) {
            try {
                if (!broker.isConnected()) {
                    broker.connect();
                }
                broker.publish(HEARTBEAT_TOPIC, ("{\"server_sysheart\":" + System.currentTimeMillis() + "}").getBytes(StandardCharsets.UTF_8), 0, false);
            } catch (MqttException e) {
                // no broker: the next beat tries again
            }
        }
    }

    public static void main(String[] args) throws Exception {
        start(18080);
        System.out.println("REST stand-in on http://127.0.0.1:18080/ - the demo project's owner registers " + DEMO_MOBILE);
    }

    /** The last verification code "sent" to mobile, or null. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    /** A copy of the project as stored (devices, protocols with their starting values, floors). */
    public synchronized JsonObject project(String projectId) {
        return projects.get(projectId).body.deepCopy();
    }

    /** A device the host added (HostStandIn): it joins the project, in the room it names. */
    public synchronized void addDevice(String projectId, JsonObject device) {
        DeviceDetailCalls.addDevice(projects.get(projectId).body, device);
    }

    /** Where the service learns the scenes the demo host holds (e.g. HostStandIn.scenes). */
    public void hostScenes(Supplier<JsonArray> scenes) {
        hostScenes = scenes;
    }

    /** The token that lets an account join the project (what the project's QR code carries). */
    public synchronized String projectToken(String projectId) {
        return projects.get(projectId).token;
    }

    /** Takes the devices of the protocol out of the project (a home without such a device). */
    public synchronized void removeDevices(String projectId, int protocolId) {
        JsonArray devices = projects.get(projectId).body.getAsJsonArray("devices");
        for (int i = devices.size() - 1; i >= 0; i--) {
            if (devices.get(i).getAsJsonObject().get("protocolid").getAsInt() == protocolId) {
                devices.remove(i);
            }
        }
    }

    /** The uploaded image stored under uuid, or null. */
    public byte[] image(String uuid) {
        return me.image(uuid);
    }

    /** Makes the account of mobile a debugger account (its next login says debugger 1). */
    public synchronized void debugger(String mobile) {
        findAccount(mobile).debugger = 1;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        JsonObject answer;
        int status = 200;
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            BiFunction<JsonObject, String, JsonObject> route = routes.get(path);
            if (path.equals("sns/oauth2/access_token")) {
                answer = weChatAccessToken(text);
            } else if (route == null || !"POST".equals(exchange.getRequestMethod())) {
                status = 404;
                answer = result(-1, "no such call: " + exchange.getRequestMethod() + " /" + path);
            } else {
                JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                String token = exchange.getRequestHeaders().getFirst("token");
                synchronized (this) {
                    if (!path.equals("api/authtoken") && (token == null || !tokens.contains(token))) {
                        answer = result(1, "invalid token");
                    } else {
                        answer = route.apply(body, token);
                    }
                }
            }
        } catch (RuntimeException badRequest) {
            status = 400;
            answer = result(-1, "bad request: " + badRequest.getMessage());
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Stands in for WeChat's OAuth service: a form with the authorisation code the WeChat
     * stand-in handed out gives that WeChat user's ids (the same code, the same user).
     */
    private JsonObject weChatAccessToken(String form) {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        JsonObject answer = new JsonObject();
        String code = params.get("code");
        if (code == null || code.isEmpty() || !"authorization_code".equals(params.get("grant_type"))) {
            answer.addProperty("errcode", 40029);
            answer.addProperty("errmsg", "invalid code");
            return answer;
        }
        answer.addProperty("access_token", UUID.randomUUID().toString().replace("-", ""));
        answer.addProperty("expires_in", 7200);
        answer.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        answer.addProperty("openid", "o" + md5("openid" + code).substring(0, 27));
        answer.addProperty("unionid", "u" + md5("unionid" + code).substring(0, 27));
        answer.addProperty("scope", "snsapi_userinfo");
        return answer;
    }

    // ---- accounts ----

    /** AuthTokenRequest {appid, appsert} -> AuthToken {errcode, errmsg, token}. */
    private JsonObject authToken(JsonObject body) {
        if (!appId.equals(str(body, "appid")) || !appSecret.equals(str(body, "appsert"))) {
            return result(-1, "unknown appid or appsert");
        }
        String token = newId();
        tokens.add(token);
        JsonObject answer = result(0, "ok");
        answer.addProperty("token", token);
        return answer;
    }

    private JsonObject sendCode(JsonObject body) {
        String mobile = str(body, "mobile");
        if (mobile == null || mobile.isEmpty()) {
            return result(-1, "mobile is empty");
        }
        codes.put(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
        return result(0, "ok");
    }

    private JsonObject register(JsonObject body) {
        JsonObject customer = obj(body, "customer");
        String mobile = str(customer, "mobile");
        String username = str(customer, "username");
        if (!codeMatches(mobile, str(body, "code"))) {
            return result(-1, "verification code is wrong");
        }
        if (findAccount(mobile) != null || findAccount(username) != null) {
            return result(-1, "account already exists");
        }
        Account account = newAccount(username, mobile, str(customer, "password"));
        for (Project project : projects.values()) {
            if (project.members.isEmpty() && mobile.equals(project.installedFor)) {
                project.members.put(account.innerid, 1);
            }
        }
        return result(0, account.innerid);
    }

    private JsonObject resetPassword(JsonObject body) {
        JsonObject customer = obj(body, "customer");
        String mobile = str(customer, "mobile");
        if (!codeMatches(mobile, str(body, "code"))) {
            return result(-1, "verification code is wrong");
        }
        Account account = findAccount(mobile);
        if (account == null) {
            return result(-1, "account not found");
        }
        account.password = md5(str(customer, "password"));
        return result(0, account.innerid);
    }

    private JsonObject login(JsonObject body) {
        Account account = findAccount(str(body, "username"));
        if (account == null || !account.password.equals(str(body, "password"))) {
            return result(-1, "wrong user name or password");
        }
        return signedIn(account, body);
    }

    private JsonObject smsLogin(JsonObject body) {
        String mobile = str(body, "mobile");
        if (!codeMatches(mobile, str(body, "code"))) {
            return result(-1, "verification code is wrong");
        }
        Account account = findAccount(mobile);
        if (account == null) {
            return result(-1, "account not found");
        }
        return signedIn(account, body);
    }

    /** Kick-off: only the device with push id guid stays signed in to the account. */
    private JsonObject kickOff(JsonObject body) {
        Account account = accounts.get(str(obj(body, "cc"), "innerid"));
        if (account == null) {
            return result(-1, "account not found");
        }
        account.pushGuid = str(body, "guid");
        return result(0, "ok");
    }

    private JsonObject queryAccount(JsonObject body) {
        String mobile = str(obj(body, "cc"), "mobile");
        JsonArray found = new JsonArray();
        for (Account account : accounts.values()) {
            if (account.mobile.equals(mobile)) {
                JsonObject info = new JsonObject();
                info.addProperty("mobile", account.mobile);
                info.addProperty("username", account.username);
                info.addProperty("nickname", account.nickname);
                info.addProperty("headimgurl", account.headimgurl);
                info.addProperty("birthday", account.birthday);
                found.add(info);
            }
        }
        JsonObject answer = result(0, "ok");
        answer.add("msgbody", found);
        return answer;
    }

    private JsonObject deleteAccount(JsonObject body) {
        String innerid = str(body, "innerid");
        if (accounts.remove(innerid) == null) {
            return result(-1, "account not found");
        }
        for (Project project : projects.values()) {
            project.members.remove(innerid);
        }
        return result(0, "ok");
    }

    // ---- projects and hosts ----

    private JsonObject visitorLogin(JsonObject body) {
        if (intOf(body, "visitor") != 1 || !projects.containsKey(visitorProjectId)) {
            return projects(4, "no host bound", new JsonArray());
        }
        JsonArray list = new JsonArray();
        list.add(projectJson(projects.get(visitorProjectId), 2));
        return projects(0, "ok", list);
    }

    /** The account's projects without devices, protocols and floors (ProjectListResponse). */
    private JsonObject projectList(JsonObject body) {
        String innerid = str(obj(body, "cc"), "innerid");
        if (!accounts.containsKey(innerid)) {
            return result(-1, "account not found");
        }
        JsonArray list = new JsonArray();
        for (Project project : projects.values()) {
            Integer level = project.members.get(innerid);
            if (level != null && me.enabled(project, innerid)) {
                JsonObject simple = projectJson(project, level, innerid);
                simple.remove("devices");
                simple.remove("protocols");
                simple.remove("floors");
                list.add(simple);
            }
        }
        return list.size() == 0 ? projects(4, "no host bound", list) : projects(0, "ok", list);
    }

    /** SmartGetSingleProjectRequest {innerid, myguid}: the project as its member myguid sees it. */
    private JsonObject singleProject(JsonObject body) {
        String projectId = str(body, "innerid");
        Project project = projects.get(projectId);
        if (project == null) {
            return result(-1, "project not found");
        }
        String member = str(body, "myguid");
        Integer level = project.members.get(member);
        if (level == null && !projectId.equals(visitorProjectId) || level != null && !me.enabled(project, member)) {
            return result(-1, "no permission for this project");
        }
        JsonArray list = new JsonArray();
        list.add(projectJson(project, level == null ? 2 : level, member));
        return projects(0, "ok", list);
    }

    /** bindtype 1 binds the host (joins its project), 2 unbinds it. */
    private JsonObject bindHost(JsonObject body) {
        String innerid = str(obj(body, "cc"), "innerid");
        String guid = str(obj(body, "ec"), "guid");
        if (!accounts.containsKey(innerid)) {
            return result(-1, "account not found");
        }
        Project project = projectOfHost(guid);
        if (project == null) {
            return result(-1, "host not found");
        }
        int bindtype = intOf(body, "bindtype");
        if (bindtype == 1) {
            if (!project.members.containsKey(innerid)) {
                project.members.put(innerid, project.members.containsValue(1) ? 2 : 1);
            }
            return result(0, "ok");
        } else if (bindtype == 2) {
            project.members.remove(innerid);
            return result(0, "ok");
        }
        return result(-1, "unknown bindtype " + bindtype);
    }

    private JsonObject hostVersion(JsonObject body) {
        String firmware = hostFirmware.get(str(obj(body, "ec"), "guid"));
        if (firmware == null) {
            return result(-1, "host not found");
        }
        JsonObject versions = new JsonObject();
        versions.addProperty("version", LATEST_FIRMWARE);
        versions.addProperty("currentversion", firmware);
        JsonObject answer = result(0, "ok");
        answer.add("msgbody", versions);
        return answer;
    }

    private JsonObject verifyProjectToken(JsonObject body) {
        return projectOfToken(str(body, "token")) == null ? result(-1, "project token is invalid") : result(0, "ok");
    }

    private JsonObject joinByProjectToken(JsonObject body) {
        Project project = projectOfToken(str(body, "token"));
        String innerid = str(obj(body, "cc"), "innerid");
        if (project == null) {
            return result(-1, "project token is invalid");
        }
        if (!accounts.containsKey(innerid)) {
            return result(-1, "account not found");
        }
        if (project.members.containsKey(innerid)) {
            return result(-1, "already a member of this project");
        }
        project.members.put(innerid, 2);
        return result(0, "ok");
    }

    // ---- WeChat ----

    private JsonObject weChatQuery(JsonObject body) {
        Account account = accountOfUnionid(str(body, "unionid"));
        if (account == null) {
            return result(-1, "WeChat account is not bound");
        }
        JsonObject answer = result(0, "ok");
        answer.add("msgbody", loginBody(account));
        return answer;
    }

    private JsonObject weChatLogin(JsonObject body) {
        Account account = accountOfUnionid(str(body, "unionid"));
        if (account == null) {
            return result(-1, "WeChat account is not bound");
        }
        return signedIn(account, body);
    }

    private JsonObject weChatBind(JsonObject body) {
        Account account = accounts.get(str(obj(body, "cc"), "innerid"));
        String unionid = str(body, "unionid");
        if (!codeMatches(str(body, "mobile"), str(body, "code"))) {
            return result(-2, "verification code is wrong");
        }
        if (account == null) {
            return result(-1, "account not found");
        }
        Account holder = accountOfUnionid(unionid);
        if (holder != null && holder != account) {
            return result(-1, "WeChat account is already bound to another account");
        }
        account.unionid = unionid;
        JsonObject linked = loginBody(account);
        linked.addProperty("password", account.password);
        JsonObject answer = result(0, "ok");
        answer.add("msgbody", linked);
        return answer;
    }

    // ---- helpers ----

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private Account newAccount(String username, String mobile, String password) {
        Account account = new Account();
        account.innerid = newId();
        account.username = username;
        account.mobile = mobile;
        account.password = password;
        accounts.put(account.innerid, account);
        return account;
    }

    /** The account whose user name or mobile is name. */
    Account findAccount(String name) {
        for (Account account : accounts.values()) {
            if (account.username.equals(name) || account.mobile.equals(name)) {
                return account;
            }
        }
        return null;
    }

    private Account accountOfUnionid(String unionid) {
        for (Account account : accounts.values()) {
            if (account.unionid != null && account.unionid.equals(unionid)) {
                return account;
            }
        }
        return null;
    }

    Project projectOfHost(String guid) {
        for (Project project : projects.values()) {
            if (project.body.get("srcaddress").getAsString().equals(guid)) {
                return project;
            }
        }
        return null;
    }

    private Project projectOfToken(String token) {
        for (Project project : projects.values()) {
            if (project.token.equals(token)) {
                return project;
            }
        }
        return null;
    }

    boolean codeMatches(String mobile, String code) {
        return code != null && code.equals(codes.get(mobile));
    }

    /** Records the device's push id and answers a Login {errcode, errmsg, msgbody}. */
    private JsonObject signedIn(Account account, JsonObject body) {
        account.pushGuid = str(body, "guid");
        JsonObject answer = result(0, "ok");
        answer.add("msgbody", loginBody(account));
        return answer;
    }

    private JsonObject loginBody(Account account) {
        JsonObject msgbody = new JsonObject();
        msgbody.addProperty("innerid", account.innerid);
        msgbody.addProperty("debugger", account.debugger);
        msgbody.addProperty("unionid", account.unionid);
        return msgbody;
    }

    /**
     * The stored project with the asker's customer_level and the owner's mobile as main_mobile;
     * each device with the integer ids (id) of its room and floor as roomid and floorid; a picture
     * (pic, the uuid of an uploaded image) as its full address on the resource server, the port
     * written in eight digits so that it has the 71 characters of the service's resource
     * addresses (http://host:port/resource/uuid), the length ProjectDetailsActivity downloads.
     */
    private JsonObject projectJson(Project project, int level) {
        JsonObject json = project.body.deepCopy();
        json.addProperty("customer_level", level);
        for (Map.Entry<String, Integer> member : project.members.entrySet()) {
            if (member.getValue() == 1) {
                json.addProperty("main_mobile", accounts.get(member.getKey()).mobile);
            }
        }
        for (JsonElement floor : json.getAsJsonArray("floors")) {
            for (JsonElement room : floor.getAsJsonObject().getAsJsonArray("rooms")) {
                for (JsonElement device : json.getAsJsonArray("devices")) {
                    if (room.getAsJsonObject().get("innerid").equals(device.getAsJsonObject().get("newroomid"))) {
                        device.getAsJsonObject().add("roomid", room.getAsJsonObject().get("id"));
                        device.getAsJsonObject().add("floorid", floor.getAsJsonObject().get("id"));
                    }
                }
            }
        }
        if (!json.get("pic").getAsString().isEmpty()) {
            json.addProperty("pic", String.format("http://%s:%08d/resource/%s", server.getAddress().getAddress().getHostAddress(),
                    server.getAddress().getPort(), json.get("pic").getAsString()));
        }
        return json;
    }

    /** As the member sees the project: with its stored permission as customer_permission. */
    private JsonObject projectJson(Project project, int level, String member) {
        JsonObject json = projectJson(project, level);
        json.add("customer_permission", me.child(project, member).get("permission"));
        return json;
    }

    private static JsonObject projects(int errcode, String errmsg, JsonArray list) {
        JsonObject answer = result(errcode, errmsg);
        answer.add("msgbody", list);
        return answer;
    }

    static JsonObject result(int errcode, String errmsg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errcode", errcode);
        answer.addProperty("errmsg", errmsg);
        return answer;
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() ? e.getAsString() : null;
    }

    static int intOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() ? e.getAsInt() : 0;
    }

    /** Lower-case MD5 hex, as the app's Tools.encodeByMD5 computes it. */
    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String configString(Element resources, String name) {
        NodeList strings = resources.getElementsByTagName("string");
        for (int i = 0; i < strings.getLength(); i++) {
            Element string = (Element) strings.item(i);
            if (name.equals(string.getAttribute("name"))) {
                return string.getTextContent().trim();
            }
        }
        throw new IllegalStateException(name + " missing in config.xml");
    }
}
