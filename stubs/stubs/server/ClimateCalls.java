/*
 * Part of the stand-in for the cloud REST service (see RestStandIn): the weather service and the
 * climate devices' history reports, answered from what it stores.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiFunction;

/**
 * <ul>
 * <li>api/weather {city, international}: the weather stored for the city (weather()) as msgbody
 * {temp, humidity, pm25, category, d}; a city without weather gets errcode -1;</li>
 * <li>api/report/dehumidifier {cycle, projectid, time (yyyy-MM-dd), devid}: the history stored for
 * the device (record()) as msgbody [{x, y:[values]}]: cycle 1 the rows of that day, cycle 2 one
 * row per day of the week up to that day (x "MM-dd", each value the day's mean, -99 when the day
 * has no rows); the other devices' reports (DeviceDetailCalls) are answered the same way.</li>
 * </ul>
 */
public final class ClimateCalls {
    private final Map<String, JsonObject> weather = new HashMap<>();
    /** projectid/devid to (day to rows) */
    private final Map<String, TreeMap<LocalDate, List<JsonObject>>> history = new HashMap<>();

    /**
     * In the demo project the all-in-one unit (protocol 227) is the parent of its dehumidifier
     * (229) and heat pump (230) modules, and the weather of its address is known.
     */
    ClimateCalls(JsonObject demo, Map<String, BiFunction<JsonObject, String, JsonObject>> routes) {
        int unit = 0;
        for (JsonElement d : demo.getAsJsonArray("devices")) {
            JsonObject device = d.getAsJsonObject();
            int protocol = device.get("protocolid").getAsInt();
            if (protocol == 227) {
                unit = device.get("deviceid").getAsInt();
            } else if (protocol == 229 || protocol == 230) {
                device.addProperty("parentid", unit);
            }
        }
        weather(demo.get("address").getAsString(), "26", "55", "35", "良", "27.5");
        routes.put("api/weather", (body, token) -> weather(body));
        routes.put("api/report/dehumidifier", (body, token) -> report(body));
    }

    /** Stores the weather of a city (d: the felt temperature). */
    public synchronized void weather(String city, String temp, String humidity, String pm25, String category, String d) {
        JsonObject w = new JsonObject();
        w.addProperty("temp", temp);
        w.addProperty("humidity", humidity);
        w.addProperty("pm25", pm25);
        w.addProperty("category", category);
        w.addProperty("d", d);
        weather.put(city, w);
    }

    /**
     * Stores one row of a device's history: the slot label x (e.g. the hour) of a day and its
     * values, in the order the device's screen reads them.
     */
    public synchronized void record(String projectId, int devid, LocalDate day, String x, int... values) {
        JsonObject row = new JsonObject();
        row.addProperty("x", x);
        JsonArray y = new JsonArray();
        for (int v : values) {
            y.add(v);
        }
        row.add("y", y);
        history.computeIfAbsent(projectId + "/" + devid, k -> new TreeMap<>())
                .computeIfAbsent(day, k -> new ArrayList<>()).add(row);
    }

    private synchronized JsonObject weather(JsonObject body) {
        JsonObject w = weather.get(string(body, "city"));
        if (w == null) {
            return result(-1, "no weather for this city");
        }
        JsonObject answer = result(0, "ok");
        answer.add("msgbody", w.deepCopy());
        return answer;
    }

    synchronized JsonObject report(JsonObject body) {
        LocalDate day = LocalDate.parse(string(body, "time"));
        TreeMap<LocalDate, List<JsonObject>> days = history.getOrDefault(
                string(body, "projectid") + "/" + string(body, "devid"), new TreeMap<>());
        JsonArray rows = new JsonArray();
        if (body.get("cycle").getAsInt() == 2) {
            int width = 0;
            for (List<JsonObject> dayRows : days.values()) {
                for (JsonObject row : dayRows) {
                    width = Math.max(width, row.getAsJsonArray("y").size());
                }
            }
            for (LocalDate d = day.minusDays(6); !d.isAfter(day); d = d.plusDays(1)) {
                rows.add(mean(String.format("%02d-%02d", d.getMonthValue(), d.getDayOfMonth()), days.get(d), width));
            }
        } else {
            for (JsonObject row : days.getOrDefault(day, new ArrayList<>())) {
                rows.add(row.deepCopy());
            }
        }
        JsonObject answer = result(0, "ok");
        answer.add("msgbody", rows);
        return answer;
    }

    /** The means of the day's rows, width values (-99 where the day has none). */
    private static JsonObject mean(String x, List<JsonObject> rows, int width) {
        if (rows == null) {
            rows = new ArrayList<>();
        }
        JsonArray y = new JsonArray();
        for (int i = 0; i < width; i++) {
            int sum = 0;
            int n = 0;
            for (JsonObject row : rows) {
                JsonArray values = row.getAsJsonArray("y");
                if (i < values.size() && values.get(i).getAsInt() != -99) {
                    sum += values.get(i).getAsInt();
                    n++;
                }
            }
            y.add(n == 0 ? -99 : Math.round(sum / (float) n));
        }
        JsonObject row = new JsonObject();
        row.addProperty("x", x);
        row.add("y", y);
        return row;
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
