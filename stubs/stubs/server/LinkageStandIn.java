/*
 * Part of the stand-in for the cloud REST service (see RestStandIn): the linkages (automation
 * rules) of a project, kept in memory as the app sends them, and the devices, rooms and data
 * points of the stored project that a linkage can use.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Calls (POST, JSON, token checked by RestStandIn):
 * <ul>
 * <li>api/linkage/list {projectid}: the project's linkages {innerid, name, off};</li>
 * <li>api/linkage/create, api/linkage/update {linkage: {innerid, name, projectid, owner, off,
 * if_list, then_list, where_list}}: stores it (create gives it an innerid; update needs a known
 * one). A linkage without a condition or without an action is refused (errcode -1);</li>
 * <li>api/linkage/details {innerid}: its if/then/where lists as stored, each entry completed with
 * the name and room of its device (typeid 2) or the name of its room (roomid), and its data
 * point (dp_name, dp_desc, dp_text, dp_values, dp_type, dp_max, dp_min, dp_step, dp_unit), or
 * the name of its scene (typeid 3, the sceneid as deviceid) from the scenes the host holds;</li>
 * <li>api/linkage/device {projectid, type}: the devices with their data points (dplist);</li>
 * <li>api/linkage/condition {projectid}: every data point, each with its device;</li>
 * <li>api/linkage/room {projectid}: the rooms of the project and the outdoors ("室外", out 1),
 * each with the data points a room reports: temperature (tag "temp") and humidity ("humi"),
 * numbered from 0.</li>
 * </ul>
 */
final class LinkageStandIn {
    private final Function<String, JsonObject> projects;
    /** the scenes the project's host holds (its SceneConfig.json's porfile) */
    private final Supplier<JsonArray> scenes;
    /** linkage innerid to the linkage as sent, in creation order */
    private final Map<String, JsonObject> linkages = new LinkedHashMap<>();

    private LinkageStandIn(Function<String, JsonObject> projects, Supplier<JsonArray> scenes) {
        this.projects = projects;
        this.scenes = scenes;
    }

    /**
     * Adds the linkage calls to routes; projects gives a project's stored JSON by its id, scenes
     * the scenes its host holds.
     */
    static void register(Map<String, BiFunction<JsonObject, String, JsonObject>> routes, Function<String, JsonObject> projects,
                         Supplier<JsonArray> scenes) {
        LinkageStandIn standIn = new LinkageStandIn(projects, scenes);
        routes.put("api/linkage/list", (b, t) -> standIn.list(b));
        routes.put("api/linkage/create", (b, t) -> standIn.save(b, true));
        routes.put("api/linkage/update", (b, t) -> standIn.save(b, false));
        routes.put("api/linkage/details", (b, t) -> standIn.details(b));
        routes.put("api/linkage/device", (b, t) -> standIn.devices(b));
        routes.put("api/linkage/condition", (b, t) -> standIn.conditions(b));
        routes.put("api/linkage/room", (b, t) -> standIn.roomList(b));
    }

    private JsonObject list(JsonObject body) {
        JsonArray list = new JsonArray();
        for (JsonObject linkage : linkages.values()) {
            if (linkage.get("projectid").getAsString().equals(body.get("projectid").getAsString())) {
                JsonObject row = new JsonObject();
                row.add("innerid", linkage.get("innerid"));
                row.add("name", linkage.get("name"));
                row.add("off", linkage.get("off"));
                list.add(row);
            }
        }
        return answer(list);
    }

    private JsonObject save(JsonObject body, boolean create) {
        JsonObject linkage = body.getAsJsonObject("linkage").deepCopy();
        if (size(linkage, "if_list") == 0 || size(linkage, "then_list") == 0) {
            return result(-1, "a linkage needs at least one condition and one action");
        }
        if (create) {
            linkage.addProperty("innerid", RestStandIn.newId());
        } else if (!linkage.has("innerid") || !linkages.containsKey(linkage.get("innerid").getAsString())) {
            return result(-1, "no such linkage");
        }
        linkages.put(linkage.get("innerid").getAsString(), linkage);
        return result(0, "ok");
    }

    private JsonObject details(JsonObject body) {
        JsonObject linkage = linkages.get(body.get("innerid").getAsString());
        if (linkage == null) {
            return result(-1, "no such linkage");
        }
        JsonObject project = projects.apply(linkage.get("projectid").getAsString());
        JsonObject details = new JsonObject();
        for (String key : new String[]{"if_list", "then_list", "where_list"}) {
            JsonArray entries = new JsonArray();
            if (linkage.has(key)) {
                for (JsonElement e : linkage.getAsJsonArray(key)) {
                    JsonObject entry = e.getAsJsonObject().deepCopy();
                    describe(project, entry);
                    entries.add(entry);
                }
            }
            details.add(key, entries);
        }
        JsonObject answer = result(0, "ok");
        answer.add("msgbody", details);
        return answer;
    }

    /** Adds the names of the entry's device, room or scene and the description of its data point. */
    private void describe(JsonObject project, JsonObject entry) {
        JsonObject dp = null;
        if (entry.has("roomid") && !entry.get("roomid").isJsonNull()) {
            for (JsonObject room : rooms(project)) {
                if (room.get("innerid").getAsString().equals(entry.get("roomid").getAsString())) {
                    entry.add("roomname", room.get("roomname"));
                    for (JsonElement d : room.getAsJsonArray("dplist")) {
                        if (entry.has("dptag") && d.getAsJsonObject().get("name").equals(entry.get("dptag"))) {
                            dp = d.getAsJsonObject();
                        }
                    }
                }
            }
        } else if (intOf(entry, "typeid") == 2) {
            JsonObject device = device(project, intOf(entry, "deviceid"));
            if (device != null) {
                entry.add("name", device.get("name"));
                entry.add("roomname", device.get("roomname"));
                for (JsonElement d : dplist(project, device)) {
                    if (intOf(d.getAsJsonObject(), "dpid") == intOf(entry, "dpid")) {
                        dp = d.getAsJsonObject();
                    }
                }
            }
        } else if (intOf(entry, "typeid") == 3) {
            for (JsonElement s : scenes.get()) {
                if (intOf(s.getAsJsonObject(), "sceneid") == intOf(entry, "deviceid")) {
                    entry.add("name", s.getAsJsonObject().get("scenename"));
                }
            }
        }
        if (dp != null) {
            for (String key : new String[]{"name", "desc", "text", "values", "type", "max", "min", "step", "unit"}) {
                if (dp.has(key)) {
                    entry.add("dp_" + key, dp.get(key));
                }
            }
        }
    }

    private JsonObject devices(JsonObject body) {
        JsonObject project = projects.apply(body.get("projectid").getAsString());
        JsonArray list = new JsonArray();
        for (JsonElement e : project.getAsJsonArray("devices")) {
            JsonObject device = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("deviceid", device.get("deviceid"));
            row.add("name", device.get("name"));
            row.add("roomname", device.get("roomname"));
            row.add("dplist", dplist(project, device));
            list.add(row);
        }
        return answer(list);
    }

    private JsonObject conditions(JsonObject body) {
        JsonObject project = projects.apply(body.get("projectid").getAsString());
        JsonArray list = new JsonArray();
        for (JsonElement e : project.getAsJsonArray("devices")) {
            JsonObject device = e.getAsJsonObject();
            for (JsonElement dp : dplist(project, device)) {
                JsonObject row = dp.getAsJsonObject();
                row.add("device", device);
                list.add(row);
            }
        }
        return answer(list);
    }

    private JsonObject roomList(JsonObject body) {
        JsonArray list = new JsonArray();
        rooms(projects.apply(body.get("projectid").getAsString())).forEach(list::add);
        return answer(list);
    }

    private static List<JsonObject> rooms(JsonObject project) {
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonElement floor : project.getAsJsonArray("floors")) {
            for (JsonElement r : floor.getAsJsonObject().getAsJsonArray("rooms")) {
                rooms.add(room(r.getAsJsonObject().get("innerid").getAsString(), r.getAsJsonObject().get("roomname").getAsString(), 0));
            }
        }
        rooms.add(room("outdoor", "室外", 1));
        return rooms;
    }

    private static JsonObject room(String innerid, String name, int out) {
        JsonObject room = new JsonObject();
        room.addProperty("innerid", innerid);
        room.addProperty("roomname", name);
        room.addProperty("out", out);
        JsonArray dplist = new JsonArray();
        dplist.add(environment(0, "temp", "Temperature", -20, 50, "℃"));
        dplist.add(environment(1, "humi", "Humidity", 0, 100, "%"));
        room.add("dplist", dplist);
        return room;
    }

    private static JsonObject environment(int dpid, String tag, String desc, int min, int max, String unit) {
        JsonObject dp = new JsonObject();
        dp.addProperty("dpid", dpid);
        dp.addProperty("name", tag);
        dp.addProperty("desc", desc);
        dp.addProperty("type", 2);
        dp.addProperty("min", min);
        dp.addProperty("max", max);
        dp.addProperty("step", 1);
        dp.addProperty("unit", unit);
        return dp;
    }

    private static JsonObject device(JsonObject project, int deviceid) {
        for (JsonElement e : project.getAsJsonArray("devices")) {
            if (intOf(e.getAsJsonObject(), "deviceid") == deviceid) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The data points of the device's protocol, as the project stores them. */
    private static JsonArray dplist(JsonObject project, JsonObject device) {
        JsonArray dplist = new JsonArray();
        for (JsonElement e : project.getAsJsonArray("protocols")) {
            if (intOf(e.getAsJsonObject(), "protocolid") == intOf(device, "protocolid")) {
                dplist.add(e.getAsJsonObject().deepCopy());
            }
        }
        return dplist;
    }

    private static int size(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key).size() : 0;
    }

    private static int intOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static JsonObject answer(JsonArray msgbody) {
        JsonObject answer = result(0, "ok");
        answer.add("msgbody", msgbody);
        return answer;
    }

    private static JsonObject result(int errcode, String errmsg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errcode", errcode);
        answer.addProperty("errmsg", errmsg);
        return answer;
    }
}
