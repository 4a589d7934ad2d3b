/*
 * Part of the stand-in for the cloud REST service (see RestStandIn): the calls of the Me tab
 * (profile, homes, child accounts, floors and rooms), the resource server that stores uploaded
 * images, and the web pages the app opens (feedback...), all from the state RestStandIn keeps.
 */
package stubs.server;

import static stubs.server.RestStandIn.intOf;
import static stubs.server.RestStandIn.obj;
import static stubs.server.RestStandIn.result;
import static stubs.server.RestStandIn.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiFunction;

/**
 * Child accounts: every member of a project other than its owner (level 1) is a child account,
 * enabled (isenabled 1) and without a permission rule until the owner changes them. Accounts
 * added by mobile get level 3, those joining with the project token level 2. Devices taken out of
 * a room go to the project's default room. Images: POST resource/upload (multipart, part
 * "upload") answers {errcode 0, uuid}; GET resource/&lt;uuid&gt; gives the image back.
 */
final class MeCalls {
    private final RestStandIn rest;
    /** project innerid -> member innerid -> {isenabled, permission} */
    private final Map<String, Map<String, JsonObject>> children = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();

    MeCalls(RestStandIn rest) {
        this.rest = rest;
    }

    void register(Map<String, BiFunction<JsonObject, String, JsonObject>> routes) {
        routes.put("api/account/update", (b, t) -> updateAccount(b));
        routes.put("api/account/mobile", (b, t) -> updateMobile(b));
        routes.put("api/visitor/login", routes.get("smart/visitor/login"));
        routes.put("api/project/pic", (b, t) -> editProject(str(obj(b, "pc"), "innerid"), "pic", str(b, "pic")));
        routes.put("api/project/edit", (b, t) -> editProject(b));
        routes.put("api/project/token", (b, t) -> newProjectToken(b));
        routes.put("api/host/customers", (b, t) -> customers(b));
        routes.put("api/child/update", (b, t) -> updateChild(b));
        routes.put("api/child/room", (b, t) -> updateChild(b));
        routes.put("api/child/delete", (b, t) -> deleteChild(b));
        routes.put("api/child/add", (b, t) -> addChild(b));
        routes.put("api/floor/add", (b, t) -> addFloor(b));
        routes.put("api/floor/name", (b, t) -> renameFloor(b));
        routes.put("api/floor/sort", (b, t) -> sortFloors(b));
        routes.put("api/room/update", (b, t) -> updateRoom(b));
        routes.put("api/room/pic", (b, t) -> roomPic(b));
    }

    /** Adds the resource server and the web pages to the stand-in's HTTP server. */
    void serve(HttpServer server) {
        server.createContext("/resource/", exchange -> resource(exchange, images));
        server.createContext("/apphtml/", MeCalls::page);
    }

    byte[] image(String uuid) {
        synchronized (images) {
            return images.get(uuid);
        }
    }

    // ---- profile ----

    private JsonObject updateAccount(JsonObject body) {
        JsonObject customer = obj(body, "customer");
        RestStandIn.Account account = rest.accounts.get(str(customer, "innerid"));
        if (account == null) {
            return result(-1, "account not found");
        }
        if (customer.has("nickname")) {
            account.nickname = str(customer, "nickname");
        }
        if (customer.has("birthday")) {
            account.birthday = str(customer, "birthday");
        }
        if (customer.has("headimgurl")) {
            account.headimgurl = str(customer, "headimgurl");
        }
        return result(0, "ok");
    }

    private JsonObject updateMobile(JsonObject body) {
        RestStandIn.Account account = rest.accounts.get(str(body, "custid"));
        String mobile = str(body, "newmobile");
        if (!rest.codeMatches(mobile, str(body, "smscode"))) {
            return result(-1, "verification code is wrong");
        }
        if (account == null) {
            return result(-1, "account not found");
        }
        if (rest.findAccount(mobile) != null) {
            return result(-1, "the mobile is already in use");
        }
        account.mobile = mobile;
        return result(0, "ok");
    }

    // ---- projects ----

    private JsonObject editProject(JsonObject body) {
        String innerid = str(obj(body, "pc"), "innerid");
        JsonObject answer = result(0, "ok");
        for (String key : new String[]{"name", "address"}) {
            if (body.has(key) && answer.get("errcode").getAsInt() == 0) {
                answer = editProject(innerid, key, str(body, key));
            }
        }
        return answer;
    }

    private JsonObject editProject(String innerid, String key, String value) {
        RestStandIn.Project project = rest.projects.get(innerid);
        if (project == null) {
            return result(-1, "project not found");
        }
        project.body.addProperty(key, value);
        return result(0, "ok");
    }

    private JsonObject newProjectToken(JsonObject body) {
        RestStandIn.Project project = rest.projects.get(str(obj(body, "pc"), "innerid"));
        if (project == null) {
            return result(-1, "project not found");
        }
        project.token = UUID.randomUUID().toString();
        JsonObject answer = result(0, "ok");
        answer.addProperty("msgbody", project.token);
        return answer;
    }

    // ---- child accounts ----

    /** The member's stored isenabled and permission. */
    JsonObject child(RestStandIn.Project project, String innerid) {
        return children.computeIfAbsent(project.body.get("innerid").getAsString(), k -> new HashMap<>())
                .computeIfAbsent(innerid, k -> {
                    JsonObject child = new JsonObject();
                    child.addProperty("isenabled", 1);
                    return child;
                });
    }

    /** Whether the member may use the project (a disabled child account may not). */
    boolean enabled(RestStandIn.Project project, String innerid) {
        return child(project, innerid).get("isenabled").getAsInt() == 1;
    }

    private JsonObject customers(JsonObject body) {
        RestStandIn.Project project = rest.projectOfHost(str(obj(body, "ec"), "srcaddress"));
        if (project == null) {
            return result(-1, "host not found");
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> member : project.members.entrySet()) {
            RestStandIn.Account account = rest.accounts.get(member.getKey());
            JsonObject row = child(project, member.getKey()).deepCopy();
            row.addProperty("innerid", account.innerid);
            row.addProperty("username", account.username);
            row.addProperty("nickname", account.nickname);
            row.addProperty("mobile", account.mobile);
            row.addProperty("headimgurl", account.headimgurl);
            row.addProperty("level", member.getValue());
            list.add(row);
        }
        JsonObject answer = result(0, "ok");
        answer.add("msgbody", list);
        return answer;
    }

    /** The child account cc.innerid of the project of the host ec.srcaddress: isenabled, level, permission. */
    private JsonObject updateChild(JsonObject body) {
        RestStandIn.Project project = rest.projectOfHost(str(obj(body, "ec"), "srcaddress"));
        String innerid = str(obj(body, "cc"), "innerid");
        if (project == null || !project.members.containsKey(innerid)) {
            return result(-1, "account not found on this host");
        }
        if (project.members.get(innerid) == 1) {
            return result(-1, "the main account cannot be changed");
        }
        if (body.has("level")) {
            int level = intOf(body, "level");
            if (level != 2 && level != 3) {
                return result(-1, "unknown level " + level);
            }
            project.members.put(innerid, level);
        }
        JsonObject child = child(project, innerid);
        for (String key : new String[]{"isenabled", "permission"}) {
            if (body.has(key)) {
                child.add(key, body.get(key));
            }
        }
        return result(0, "ok");
    }

    private JsonObject deleteChild(JsonObject body) {
        RestStandIn.Project project = rest.projectOfHost(str(obj(body, "ec"), "srcaddress"));
        String innerid = str(obj(body, "cc"), "innerid");
        if (project == null || !project.members.containsKey(innerid)) {
            return result(-1, "account not found on this host");
        }
        if (project.members.get(innerid) == 1) {
            return result(-1, "the main account cannot be deleted");
        }
        project.members.remove(innerid);
        children.getOrDefault(project.body.get("innerid").getAsString(), new HashMap<>()).remove(innerid);
        return result(0, "ok");
    }

    private JsonObject addChild(JsonObject body) {
        RestStandIn.Project project = rest.projects.get(str(obj(body, "pc"), "innerid"));
        RestStandIn.Account account = rest.findAccount(str(body, "mobile"));
        if (project == null) {
            return result(-1, "project not found");
        }
        if (account == null) {
            return result(-1, "no account has this mobile");
        }
        if (project.members.containsKey(account.innerid)) {
            return result(-1, "already a member of this project");
        }
        project.members.put(account.innerid, 3);
        return result(0, "ok");
    }

    // ---- floors and rooms ----

    private JsonObject addFloor(JsonObject body) {
        RestStandIn.Project project = rest.projects.get(str(body, "projectid"));
        if (project == null) {
            return result(-1, "project not found");
        }
        JsonArray floors = project.body.getAsJsonArray("floors");
        int sort = 0;
        int id = 0;
        for (JsonElement floor : floors) {
            sort = Math.max(sort, floor.getAsJsonObject().get("sort").getAsInt());
            id = Math.max(id, floor.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject floor = new JsonObject();
        floor.addProperty("innerid", RestStandIn.newId());
        floor.addProperty("id", id + 1);
        floor.addProperty("floorname", str(body, "floorname"));
        floor.addProperty("sort", sort + 1);
        floor.addProperty("isdefault", 0);
        floor.add("rooms", new JsonArray());
        floors.add(floor);
        return result(0, "ok");
    }

    private JsonObject renameFloor(JsonObject body) {
        RestStandIn.Project project = rest.projects.get(str(body, "projectid"));
        JsonObject floor = project == null ? null : find(project.body.getAsJsonArray("floors"), str(body, "innerid"));
        if (floor == null) {
            return result(-1, "floor not found");
        }
        String name = str(body, "floorname");
        floor.addProperty("floorname", name);
        for (JsonElement device : project.body.getAsJsonArray("devices")) {
            if (str(device.getAsJsonObject(), "newfloorid").equals(str(floor, "innerid"))) {
                device.getAsJsonObject().addProperty("floorname", name);
            }
        }
        return result(0, "ok");
    }

    private JsonObject sortFloors(JsonObject body) {
        for (JsonElement sort : body.getAsJsonArray("sort")) {
            JsonObject floor = null;
            for (RestStandIn.Project project : rest.projects.values()) {
                JsonObject found = find(project.body.getAsJsonArray("floors"), str(sort.getAsJsonObject(), "innerid"));
                floor = found != null ? found : floor;
            }
            if (floor == null) {
                return result(-1, "floor not found");
            }
            floor.addProperty("sort", intOf(sort.getAsJsonObject(), "sort"));
        }
        return result(0, "ok");
    }

    /**
     * Saves a room: name, icon, pic, its floor (floorid, when given) and its devices (deviceids);
     * devices it no longer lists go to the default room.
     */
    private JsonObject updateRoom(JsonObject body) {
        RestStandIn.Project project = rest.projects.get(str(body, "projectid"));
        if (project == null) {
            return result(-1, "project not found");
        }
        JsonArray floors = project.body.getAsJsonArray("floors");
        JsonObject room = null;
        JsonObject floor = null;
        JsonObject defaultRoom = null;
        JsonObject defaultFloor = null;
        for (JsonElement f : floors) {
            JsonObject found = find(f.getAsJsonObject().getAsJsonArray("rooms"), str(body, "roomid"));
            if (found != null) {
                room = found;
                floor = f.getAsJsonObject();
            }
            for (JsonElement r : f.getAsJsonObject().getAsJsonArray("rooms")) {
                if (intOf(r.getAsJsonObject(), "isdefault") == 1) {
                    defaultRoom = r.getAsJsonObject();
                    defaultFloor = f.getAsJsonObject();
                }
            }
        }
        if (room == null) {
            return result(-1, "room not found");
        }
        String floorid = str(body, "floorid");
        if (floorid != null && !floorid.equals(str(floor, "innerid"))) {
            JsonObject target = find(floors, floorid);
            if (target == null) {
                return result(-1, "floor not found");
            }
            floor.getAsJsonArray("rooms").remove(room);
            target.getAsJsonArray("rooms").add(room);
            room.addProperty("floorid", floorid);
            floor = target;
        }
        if (str(body, "roomname") != null) {
            room.addProperty("roomname", str(body, "roomname"));
        }
        if (str(body, "icon") != null) {
            room.addProperty("icon", Integer.parseInt(str(body, "icon")));
        }
        if (str(body, "pic") != null) {
            room.addProperty("pic", str(body, "pic"));
        }
        Set<String> ids = new HashSet<>();
        for (JsonElement id : body.getAsJsonArray("deviceids")) {
            ids.add(id.getAsString());
        }
        for (JsonElement d : project.body.getAsJsonArray("devices")) {
            JsonObject device = d.getAsJsonObject();
            if (ids.contains(str(device, "innerid"))) {
                place(device, floor, room);
            } else if (str(room, "innerid").equals(str(device, "newroomid"))) {
                place(device, defaultFloor, defaultRoom);
            }
        }
        return result(0, "ok");
    }

    private JsonObject roomPic(JsonObject body) {
        RestStandIn.Project project = rest.projects.get(str(body, "projectid"));
        JsonObject room = null;
        if (project != null) {
            for (JsonElement f : project.body.getAsJsonArray("floors")) {
                JsonObject found = find(f.getAsJsonObject().getAsJsonArray("rooms"), str(body, "innerid"));
                room = found != null ? found : room;
            }
        }
        if (room == null) {
            return result(-1, "room not found");
        }
        room.addProperty("pic", str(body, "pic"));
        return result(0, "ok");
    }

    private static void place(JsonObject device, JsonObject floor, JsonObject room) {
        device.addProperty("newfloorid", str(floor, "innerid"));
        device.addProperty("floorname", str(floor, "floorname"));
        device.addProperty("newroomid", str(room, "innerid"));
        device.addProperty("roomname", str(room, "roomname"));
    }

    private static JsonObject find(JsonArray list, String innerid) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("innerid").getAsString().equals(innerid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- resource server and web pages ----

    private static void resource(HttpExchange exchange, Map<String, byte[]> images) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/resource/".length());
        byte[] answer;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try (InputStream in = exchange.getRequestBody()) {
            byte[] body = in.readAllBytes();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (name.equals("upload") && "POST".equals(exchange.getRequestMethod())) {
                byte[] image = contentType == null ? null : part(body, contentType, "upload");
                String uuid = UUID.randomUUID().toString();
                JsonObject result = image == null || image.length == 0 ? result(-1, "no file in part upload") : result(0, "ok");
                if (image != null && image.length > 0) {
                    synchronized (images) {
                        images.put(uuid, image);
                    }
                    result.addProperty("uuid", uuid);
                }
                answer = result.toString().getBytes(StandardCharsets.UTF_8);
            } else {
                synchronized (images) {
                    answer = images.get(name);
                }
                if (answer == null) {
                    status = 404;
                    answer = result(-1, "no such image").toString().getBytes(StandardCharsets.UTF_8);
                } else {
                    type = "image/jpeg";
                }
            }
        }
        send(exchange, status, type, answer);
    }

    /** The content of the multipart/form-data part called name, or null. */
    private static byte[] part(byte[] body, String contentType, String name) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        byte[] delimiter = ("--" + contentType.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String marker = new String(delimiter, StandardCharsets.ISO_8859_1);
        for (int start = text.indexOf(marker); start >= 0; start = text.indexOf(marker, start + 1)) {
            int headerEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + marker, start + 1);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            if (text.substring(start, headerEnd).contains("name=\"" + name + "\"")) {
                return Arrays.copyOfRange(body, headerEnd + 4, next);
            }
        }
        return null;
    }

    /** A plain page for the address asked (e.g. feedback of custid ...). */
    private static void page(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String html = "<html><head><title>" + path + "</title></head><body><h1>" + path + "</h1><p>"
                + (query == null ? "" : query) + "</p></body></html>";
        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
