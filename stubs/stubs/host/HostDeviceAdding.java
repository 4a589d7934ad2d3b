// Part of the stand-in for the host (see HostStandIn): adding devices. The host knows one new
// device of every protocol of its project in range (a search finds it), one central HVAC unit on
// its bus and one background-music host (SBK20230001) that are not in the project yet.
package stubs.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * <ul>
 * <li>{"dev_search":{mibeeid, protoid}}: {"dev_search_res":{"status":"ok","phyid":..}} for a
 * protocol of the project, else status "fail" with msg;</li>
 * <li>{"dev_add":{protoid, phyid, name, roomid...}}: a phyid a search gave becomes a new device
 * (the next devid, the protocol's starting values): {"dev_add_res":{"status":"ok","msg":..}}, and
 * the device goes to {@link #deviceAdded}; else status "fail". With sn instead of phyid: the
 * background-music host of that serial number, once;</li>
 * <li>{"searchqlg":""}: {"searchqlg":{"status":"ok","list":[{sn, attr "new"|"added"}]}};</li>
 * <li>{"addqlg":[{sn}]}: the new ones among them become central units (protocol 150):
 * {"addqlg":{"status":"ok"}}, else status "fail".</li>
 * </ul>
 */
final class HostDeviceAdding {
    private static final int CENTRAL_UNIT_PROTOCOL = 150;
    /** protocolid to (dpid to starting value) */
    private final Map<Integer, Map<Integer, Double>> templates = new LinkedHashMap<>();
    /** devid to (dpid to value): the host's devices */
    private final Map<Integer, Map<Integer, Double>> devices;
    private final Consumer<String> publish;
    private final Set<String> foundPhyids = new LinkedHashSet<>();
    /** music host serial number to whether it is in the project */
    private final Map<String, Boolean> musicHosts = new LinkedHashMap<>();
    /** central unit serial number to whether it is in the project */
    private final Map<String, Boolean> centralUnits = new LinkedHashMap<>();
    /** a device the host added, in the JSON shape of a project's device (RestStandIn.addDevice) */
    Consumer<JsonObject> deviceAdded = device -> { };

    HostDeviceAdding(JsonObject project, Map<Integer, Map<Integer, Double>> devices, Consumer<String> publish) {
        this.devices = devices;
        this.publish = publish;
        for (JsonElement p : project.getAsJsonArray("protocols")) {
            JsonObject dp = p.getAsJsonObject();
            templates.computeIfAbsent(dp.get("protocolid").getAsInt(), id -> new LinkedHashMap<>())
                    .put(dp.get("dpid").getAsInt(), dp.get("data").getAsDouble());
        }
        centralUnits.put("QLG20230001", false);
        musicHosts.put("SBK20230001", false);
    }

    /** Answers msg when it is about adding devices; false when it is not. */
    boolean answer(JsonObject msg) {
        if (msg.has("dev_search")) {
            int protoid = msg.getAsJsonObject("dev_search").get("protoid").getAsInt();
            JsonObject result = new JsonObject();
            if (templates.containsKey(protoid)) {
                String phyid = String.format("%08X", 0x01A00000 + protoid * 16 + foundPhyids.size());
                foundPhyids.add(phyid);
                result.addProperty("status", "ok");
                result.addProperty("phyid", phyid);
            } else {
                result.addProperty("status", "fail");
                result.addProperty("msg", "nothing found for protocol " + protoid);
            }
            publish("dev_search_res", result);
        } else if (msg.has("dev_add")) {
            JsonObject add = msg.getAsJsonObject("dev_add");
            JsonObject result = new JsonObject();
            if (add.has("sn") ? Boolean.FALSE.equals(musicHosts.replace(add.get("sn").getAsString(), true))
                    : foundPhyids.remove(add.get("phyid").getAsString())) {
                JsonObject device = newDevice(add.get("protoid").getAsInt(), add.get("name").getAsString());
                device.addProperty("newroomid", add.get("roomid").getAsString());
                deviceAdded.accept(device);
                result.addProperty("status", "ok");
                result.addProperty("msg", add.get("name").getAsString() + " added");
            } else {
                result.addProperty("status", "fail");
                result.addProperty("msg", "unknown device " + (add.has("sn") ? add.get("sn") : add.get("phyid")).getAsString());
            }
            publish("dev_add_res", result);
        } else if (msg.has("searchqlg")) {
            JsonArray list = new JsonArray();
            centralUnits.forEach((sn, added) -> {
                JsonObject unit = new JsonObject();
                unit.addProperty("sn", sn);
                unit.addProperty("attr", added ? "added" : "new");
                list.add(unit);
            });
            JsonObject result = new JsonObject();
            result.addProperty("status", "ok");
            result.add("list", list);
            publish("searchqlg", result);
        } else if (msg.has("addqlg")) {
            int added = 0;
            for (JsonElement unit : msg.getAsJsonArray("addqlg")) {
                String sn = unit.getAsJsonObject().get("sn").getAsString();
                if (Boolean.FALSE.equals(centralUnits.get(sn))) {
                    centralUnits.put(sn, true);
                    deviceAdded.accept(newDevice(CENTRAL_UNIT_PROTOCOL, "Central unit " + sn));
                    added++;
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("status", added > 0 ? "ok" : "fail");
            if (added == 0) {
                result.addProperty("msg", "no new central unit among them");
            }
            publish("addqlg", result);
        } else {
            return false;
        }
        return true;
    }

    private JsonObject newDevice(int protocolid, String name) {
        int devid = devices.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
        devices.put(devid, new LinkedHashMap<>(templates.get(protocolid)));
        JsonObject device = new JsonObject();
        device.addProperty("deviceid", devid);
        device.addProperty("protocolid", protocolid);
        device.addProperty("name", name);
        device.addProperty("parentid", 0);
        device.addProperty("issecuritydev", "no");
        return device;
    }

    private void publish(String key, JsonObject body) {
        JsonObject message = new JsonObject();
        message.add(key, body);
        publish.accept(message.toString());
    }
}
