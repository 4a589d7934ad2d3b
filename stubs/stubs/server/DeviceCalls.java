/*
 * Part of the stand-in for the cloud REST service (see RestStandIn): the calls on single devices
 * of a project, and the central HVAC units' room terminals in the demo project.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * <ul>
 * <li>api/device/name {deviceid (the device's innerid), projectid, name}: renames the device;</li>
 * <li>GET apphtml/views/report/index.html?deviceid=&lt;innerid&gt;&amp;function=&lt;type&gt;: the
 * device's report page, a plain page naming the device (404 for a device of no project);</li>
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

    /** Answers the report page of the device the query names, from the stored projects (under lock). */
    static void report(HttpExchange exchange, Object lock, Iterable<JsonObject> projects) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        JsonObject device = null;
        synchronized (lock) {
            for (JsonObject project : projects) {
                device = device == null ? device(project, query.get("deviceid")) : device;
            }
        }
        String name = device == null ? null : device.get("name").getAsString().replace("&", "&amp;").replace("<", "&lt;");
        byte[] page = (name == null ? "<html><body>No such device</body></html>"
                : "<html><head><meta charset=\"utf-8\"><title>Report</title></head><body><h1>" + name
                + "</h1><p>Report of " + name + " (" + query.getOrDefault("function", "") + ")</p></body></html>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(name == null ? 404 : 200, page.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(page);
        }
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
