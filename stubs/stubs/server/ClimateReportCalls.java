/*
 * Part of the stand-in for the cloud REST service (see RestStandIn): the air box's history
 * report as the per-type air box screen reads it.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * api/report/airbox {projectid, devid, cycle, time}: one point per hour of the day (cycle 1) or
 * per day of the week (cycle 2); y holds the sensor's PM1.0, PM2.5, PM10, humidity, temperature,
 * formaldehyde and CO2 (the device's stored values, -99 where it has none), then the outdoor
 * temperature, humidity and air quality, which the stand-in does not know (-95).
 */
final class ClimateReportCalls {
    private static final String[] INDOOR = {"snrpm1.0", "snrpm2.5", "snrpm10", "snrhumi", "snrtemp", "snrch2o", "snrco2"};
    private static final int OUTDOOR = 3;

    private ClimateReportCalls() {
    }

    static void register(Map<String, BiFunction<JsonObject, String, JsonObject>> routes, Function<String, JsonObject> projects) {
        routes.put("api/report/airbox", (body, token) -> airbox(projects.apply(string(body, "projectid")), body));
    }

    private static JsonObject airbox(JsonObject project, JsonObject body) {
        JsonObject device = null;
        for (JsonElement d : project == null ? new JsonArray() : project.getAsJsonArray("devices")) {
            if (d.getAsJsonObject().get("deviceid").getAsString().equals(string(body, "devid"))) {
                device = d.getAsJsonObject();
            }
        }
        JsonObject answer = new JsonObject();
        if (device == null) {
            answer.addProperty("errcode", -1);
            answer.addProperty("errmsg", "device not found");
            return answer;
        }
        JsonArray y = new JsonArray();
        for (String tag : INDOOR) {
            double value = -99;
            for (JsonElement p : project.getAsJsonArray("protocols")) {
                JsonObject dp = p.getAsJsonObject();
                if (dp.get("protocolid").getAsInt() == device.get("protocolid").getAsInt() && tag.equals(dp.get("name").getAsString())) {
                    value = dp.get("data").getAsDouble();
                }
            }
            y.add(value);
        }
        for (int i = 0; i < OUTDOOR; i++) {
            y.add(-95);
        }
        boolean week = "2".equals(string(body, "cycle"));
        JsonArray points = new JsonArray();
        for (int i = 0; i < (week ? 7 : 24); i++) {
            JsonObject point = new JsonObject();
            point.addProperty("x", week ? "D" + (i + 1) : String.format("%02d:00", i));
            point.add("y", y.deepCopy());
            points.add(point);
        }
        answer.addProperty("errcode", 0);
        answer.addProperty("errmsg", "ok");
        answer.add("msgbody", points);
        return answer;
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() ? e.getAsString() : null;
    }
}
