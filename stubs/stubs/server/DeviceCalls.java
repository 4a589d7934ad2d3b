/*
 * Part of the stand-in for the cloud REST service (see RestStandIn): the calls on single devices
 * of a project, and the central HVAC units' room terminals in the demo project.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * <ul>
 * <li>api/device/name {deviceid (the device's innerid), projectid, name}: renames the device;</li>
 * <li>the demo project: the room terminals belong to (parentid) their central unit: the air
 * conditioner room controller (151) to the air conditioning unit (150), the AIO5 room controller
 * (228) to the AIO5 unit (227), the hydraulic module (415) and the room thermostat (416) to the
 * mixing center (426).</li>
 * </ul>
 */
final class DeviceCalls {
    /** room terminal protocol to central unit protocol */
    private static final Map<Integer, Integer> CENTRAL_OF = Map.of(151, 150, 228, 227, 415, 426, 416, 426);

    private DeviceCalls() {
    }

    /**
     * @param projects a project's stored body by its innerid, or null
     */
    static void register(JsonObject demo, Map<String, BiFunction<JsonObject, String, JsonObject>> routes,
                         Function<String, JsonObject> projects) {
        Map<Integer, Integer> deviceOfProtocol = new HashMap<>();
        for (JsonElement d : demo.getAsJsonArray("devices")) {
            deviceOfProtocol.put(d.getAsJsonObject().get("protocolid").getAsInt(), d.getAsJsonObject().get("deviceid").getAsInt());
        }
        for (JsonElement d : demo.getAsJsonArray("devices")) {
            Integer central = deviceOfProtocol.get(CENTRAL_OF.get(d.getAsJsonObject().get("protocolid").getAsInt()));
            if (central != null) {
                d.getAsJsonObject().addProperty("parentid", central);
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
