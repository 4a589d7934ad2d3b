/*
 * Part of the stand-in for the cloud REST service (see RestStandIn): the calls of the device
 * detail and settings screens: a device's extend settings and history reports.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * <ul>
 * <li>api/project/hosts {innerid (the project)}: the project's host, mibeeid "1";</li>
 * <li>api/device/extend {innerid}: msgbody = the device's extend JSON as a string ("" when none);</li>
 * <li>api/device/extend/update {innerid, key, value}: sets key to value in that JSON;</li>
 * <li>api/report/&lt;report&gt; {projectid, devid, cycle, time}: the device's history as
 * ClimateCalls keeps it (rows stored per device and day, in the order the device's screen reads
 * them): the rows of that day (cycle 1) or one row per day of the week up to it (cycle 2).</li>
 * </ul>
 * Devices are found in every stored project (innerids are unique).
 */
final class DeviceDetailCalls {
    /** the reports of the dynamic detail (src/main/assets/ui_dynamic.json), fresh air's per value; the air box's is in ClimateReportCalls */
    private static final String[] REPORTS = {"kongtiao", "dinuan", "heatpump", "xinfeng_temp", "xinfeng_shidu", "xinfeng_voc",
            "chushi"};

    private DeviceDetailCalls() {
    }

    static void register(Map<String, BiFunction<JsonObject, String, JsonObject>> routes, Function<String, JsonObject> projects,
                         Iterable<JsonObject> allProjects, ClimateCalls history) {
        routes.put("api/device/extend", (body, token) -> {
            JsonObject device = device(allProjects, string(body, "innerid"));
            if (device == null) {
                return result(-1, "device not found");
            }
            JsonObject answer = result(0, "ok");
            answer.addProperty("msgbody", device.has("extend") ? device.get("extend").getAsString() : "");
            return answer;
        });
        routes.put("api/device/extend/update", (body, token) -> {
            JsonObject device = device(allProjects, string(body, "innerid"));
            if (device == null || string(body, "key") == null) {
                return result(-1, "device not found");
            }
            String extend = device.has("extend") ? device.get("extend").getAsString() : "";
            JsonObject settings = extend.isEmpty() ? new JsonObject() : JsonParser.parseString(extend).getAsJsonObject();
            settings.addProperty(string(body, "key"), string(body, "value"));
            device.addProperty("extend", settings.toString());
            return result(0, "ok");
        });
        routes.put("api/project/hosts", (body, token) -> {
            JsonObject project = projects.apply(string(body, "innerid"));
            if (project == null) {
                return result(-1, "project not found");
            }
            JsonObject host = new JsonObject();
            host.addProperty("mibeeid", "1");
            host.addProperty("guid", project.get("srcaddress").getAsString());
            host.addProperty("name", project.get("name").getAsString());
            JsonArray hosts = new JsonArray();
            hosts.add(host);
            JsonObject answer = result(0, "ok");
            answer.add("msgbody", hosts);
            return answer;
        });
        for (String report : REPORTS) {
            routes.put("api/report/" + report, (body, token) -> history.report(body));
        }
    }

    /**
     * A device the host added: it gets an innerid, its protocol's type and the room named by
     * roomid (else the project's default room).
     */
    static void addDevice(JsonObject project, JsonObject device) {
        device.addProperty("innerid", RestStandIn.newId());
        for (JsonElement d : project.getAsJsonArray("devices")) {
            if (d.getAsJsonObject().get("protocolid").getAsInt() == device.get("protocolid").getAsInt()) {
                device.addProperty("type", d.getAsJsonObject().get("type").getAsString());
            }
        }
        for (JsonElement f : project.getAsJsonArray("floors")) {
            for (JsonElement r : f.getAsJsonObject().getAsJsonArray("rooms")) {
                JsonObject room = r.getAsJsonObject();
                String roomid = string(device, "newroomid");
                if (roomid != null ? room.get("innerid").getAsString().equals(roomid) : room.get("isdefault").getAsInt() == 1) {
                    device.addProperty("newroomid", room.get("innerid").getAsString());
                    device.addProperty("newfloorid", f.getAsJsonObject().get("innerid").getAsString());
                    device.addProperty("roomname", room.get("roomname").getAsString());
                    device.addProperty("floorname", f.getAsJsonObject().get("floorname").getAsString());
                }
            }
        }
        project.getAsJsonArray("devices").add(device);
    }

    private static JsonObject device(Iterable<JsonObject> projects, String innerid) {
        for (JsonObject project : projects) {
            for (JsonElement d : project.getAsJsonArray("devices")) {
                if (d.getAsJsonObject().get("innerid").getAsString().equals(innerid)) {
                    return d.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() ? e.getAsString() : null;
    }

    private static JsonObject result(int errcode, String errmsg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errcode", errcode);
        answer.addProperty("errmsg", errmsg);
        return answer;
    }
}
