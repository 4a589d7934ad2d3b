/*
 * Part of the stand-in for the cloud REST service (see RestStandIn): the calls on single devices
 * of a project, and the central HVAC units' room terminals in the demo project.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * <ul>
 * <li>api/device/name {deviceid (the device's innerid), projectid, name}: renames the device;</li>
 * <li>the demo project: each room terminal (function "mrdqlgroom") belongs to (parentid) the
 * central unit (function "mrdqlg") that comes last before it in the datapoint table.</li>
 * </ul>
 */
final class DeviceCalls {
    private DeviceCalls() {
    }

    /**
     * @param projects a project's stored body by its innerid, or null
     */
    static void register(JsonObject demo, Map<String, BiFunction<JsonObject, String, JsonObject>> routes,
                         Function<String, JsonObject> projects) {
        int central = 0;
        for (JsonElement d : demo.getAsJsonArray("devices")) {
            JsonObject device = d.getAsJsonObject();
            String type = device.get("type").getAsString();
            if (type.equals("mrdqlg")) {
                central = device.get("deviceid").getAsInt();
            } else if (type.equals("mrdqlgroom")) {
                device.addProperty("parentid", central);
            }
        }
        routes.put("api/device/name", (body, token) -> {
            JsonObject device = device(projects.apply(string(body, "projectid")), string(body, "deviceid"));
            String name = string(body, "name");
            if (device == null || name == null || name.isEmpty()) {
                return result(-1, device == null ? "device not found" : "empty name");
            }
            device.addProperty("name", name);
            return result(0, "ok");
        });
    }

    private static JsonObject device(JsonObject project, String innerid) {
        if (project != null) {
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
