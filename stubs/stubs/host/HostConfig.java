// Part of the stand-in for the host (see HostStandIn): the configuration the host keeps and runs,
// its scenes (SceneConfig.json), timings (Schedule.json) and the group control of multi-split
// indoor units.
package stubs.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.paho.client.mqttv3.MqttException;

import java.util.HashMap;
import java.util.Map;

/**
 * Messages (answers on the host's topic):
 * <ul>
 * <li>{"getjsonfile":"SceneConfig.json"|"Schedule.json"}: {"getjsonfile":name, "content":{"porfile":[...]}};</li>
 * <li>{"db_sceneadd":{scenename, icon, habit, roomid, moduser, devlist}}: stores it with the next
 * sceneid, {"db_sceneadd":"ok"} ("fail" without a name);</li>
 * <li>{"db_scenesettask":{sceneid, devlist}}, {"db_sceneEditParam":{sceneid, scenename, icon,
 * habit, roomid, rooms}}, {"db_scenedel":{sceneid}}: change or delete the scene, "ok" or "fail"
 * for an unknown sceneid;</li>
 * <li>{"db_sceneexec":{sceneid}}: runs the scene: writes each data point of its devices in
 * the order of their delays (announced as dpchange like a write from the app), then
 * {"db_sceneexec":"ok"};</li>
 * <li>{"db_scheduleadd":{schedulename, en, alwaysrun, startdate, enddate, starttime, loopmode,
 * loopparam}}: {"db_scheduleadd":&lt;new scheduleid&gt;}; {"db_scheduledeltask":{scheduleid,
 * devid, scenelink}} drops the device (devid), the scene (scenelink), or all tasks when both are
 * 0: "ok"; {"db_scheduleaddtask":{scheduleid, devlist, scenelink}}: "true";
 * {"db_scheduleedit":{scheduleid, ...}}: "ok"; {"db_scheduledel":{scheduleid}}: "ok"; an unknown
 * scheduleid: "fail";</li>
 * <li>{"grpctrl":{devlist, pid, cmd:{power, mode, ...}}}: writes each cmd value to the data point
 * of that tag (power, mode, settemp...) on every listed unit after answering {"grpctrl":"ok"}; "fail" when a
 * unit is unknown or of another protocol than pid.</li>
 * </ul>
 */
class HostConfig {
    interface Out {
        void publish(String payload) throws MqttException;
    }

    private final JsonObject scenes = porfile();
    private final JsonObject schedules = porfile();
    /** devid to protocol id */
    private final Map<Integer, Integer> protocols = new HashMap<>();
    /** protocol id to (tag to dpid) */
    private final Map<Integer, Map<String, Integer>> tags = new HashMap<>();

    HostConfig(JsonObject project) {
        for (JsonElement d : project.getAsJsonArray("devices")) {
            protocols.put(d.getAsJsonObject().get("deviceid").getAsInt(), d.getAsJsonObject().get("protocolid").getAsInt());
        }
        for (JsonElement p : project.getAsJsonArray("protocols")) {
            JsonObject dp = p.getAsJsonObject();
            tags.computeIfAbsent(dp.get("protocolid").getAsInt(), k -> new HashMap<>())
                    .put(dp.get("name").getAsString(), dp.get("dpid").getAsInt());
        }
    }

    /**
     * Answers msg if it is one of the messages above; data point writes go through write.
     * @return whether msg was one of them
     */
    boolean answer(JsonObject msg, Out out, Writer write) throws MqttException {
        String key = msg.keySet().isEmpty() ? "" : msg.keySet().iterator().next();
        JsonElement body = msg.get(key);
        String result;
        switch (key) {
            case "getjsonfile":
                JsonObject file = new JsonObject();
                file.addProperty("getjsonfile", body.getAsString());
                file.add("content", (body.getAsString().startsWith("Scene") ? scenes : schedules).deepCopy());
                out.publish(file.toString());
                return true;
            case "db_sceneadd":
                JsonObject scene = body.getAsJsonObject().deepCopy();
                if (!scene.has("scenename") || scene.get("scenename").getAsString().isEmpty()) {
                    result = "fail";
                } else {
                    scene.addProperty("sceneid", nextId(scenes, "sceneid", 1));
                    scenes.getAsJsonArray("porfile").add(scene);
                    result = "ok";
                }
                break;
            case "db_scenesettask":
            case "db_sceneEditParam":
                JsonObject stored = find(scenes, "sceneid", body);
                if (stored != null) {
                    for (String field : body.getAsJsonObject().keySet()) {
                        stored.add(field, body.getAsJsonObject().get(field));
                    }
                }
                result = stored == null ? "fail" : "ok";
                break;
            case "db_scenedel":
                result = scenes.getAsJsonArray("porfile").remove(find(scenes, "sceneid", body)) ? "ok" : "fail";
                break;
            case "db_sceneexec":
                JsonObject run = find(scenes, "sceneid", body);
                if (run != null) {
                    for (int delay : delays(run)) {
                        for (JsonElement d : run.getAsJsonArray("devlist")) {
                            JsonObject device = d.getAsJsonObject();
                            if (device.get("delay").getAsInt() == delay) {
                                for (JsonElement dp : device.getAsJsonArray("dplist")) {
                                    write.write(device.get("devid").getAsInt(), dp.getAsJsonObject().get("dpid").getAsInt(),
                                            dp.getAsJsonObject().get("data").getAsDouble());
                                }
                            }
                        }
                    }
                }
                result = run == null ? "fail" : "ok";
                break;
            case "db_scheduleadd":
                JsonObject schedule = body.getAsJsonObject().deepCopy();
                int id = nextId(schedules, "scheduleid", 1);
                schedule.addProperty("scheduleid", id);
                schedule.add("devlist", new JsonArray());
                schedule.add("scenelink", new JsonArray());
                schedules.getAsJsonArray("porfile").add(schedule);
                out.publish("{\"db_scheduleadd\":" + id + "}");
                return true;
            case "db_scheduledeltask":
                JsonObject tasks = find(schedules, "scheduleid", body);
                if (tasks != null) {
                    int devid = body.getAsJsonObject().get("devid").getAsInt();
                    int scenelink = body.getAsJsonObject().get("scenelink").getAsInt();
                    JsonArray devices = tasks.getAsJsonArray("devlist");
                    for (int i = devices.size() - 1; i >= 0; i--) {
                        if (devid == 0 && scenelink == 0 || devices.get(i).getAsJsonObject().get("devid").getAsInt() == devid) {
                            devices.remove(i);
                        }
                    }
                    JsonArray links = tasks.getAsJsonArray("scenelink");
                    for (int i = links.size() - 1; i >= 0; i--) {
                        if (devid == 0 && scenelink == 0 || links.get(i).getAsInt() == scenelink) {
                            links.remove(i);
                        }
                    }
                }
                result = tasks == null ? "fail" : "ok";
                break;
            case "db_scheduleaddtask":
                JsonObject target = find(schedules, "scheduleid", body);
                if (target != null) {
                    for (String field : new String[]{"devlist", "scenelink"}) {
                        JsonElement added = body.getAsJsonObject().get(field);
                        if (added != null && added.isJsonArray()) {
                            target.getAsJsonArray(field).addAll(added.getAsJsonArray());
                        }
                    }
                }
                result = target == null ? "fail" : "true";
                break;
            case "db_scheduleedit":
                JsonObject edited = find(schedules, "scheduleid", body);
                if (edited != null) {
                    for (String field : body.getAsJsonObject().keySet()) {
                        edited.add(field, body.getAsJsonObject().get(field));
                    }
                }
                result = edited == null ? "fail" : "ok";
                break;
            case "db_scheduledel":
                result = schedules.getAsJsonArray("porfile").remove(find(schedules, "scheduleid", body)) ? "ok" : "fail";
                break;
            case "grpctrl":
                JsonObject grpctrl = body.getAsJsonObject();
                int pid = grpctrl.get("pid").getAsInt();
                result = "ok";
                for (JsonElement devid : grpctrl.getAsJsonArray("devlist")) {
                    if (!Integer.valueOf(pid).equals(protocols.get(devid.getAsInt()))) {
                        result = "fail";
                    }
                }
                // the host confirms the command first, then the units report their changes
                out.publish("{\"grpctrl\":\"" + result + "\"}");
                if (result.equals("ok")) {
                    JsonObject cmd = grpctrl.getAsJsonObject("cmd");
                    for (JsonElement devid : grpctrl.getAsJsonArray("devlist")) {
                        for (String name : cmd.keySet()) {
                            Integer dpid = tags.get(pid).get(name);
                            if (dpid != null) {
                                write.write(devid.getAsInt(), dpid, cmd.get(name).getAsDouble());
                            }
                        }
                    }
                }
                return true;
            default:
                return false;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty(key, result);
        out.publish(answer.toString());
        return true;
    }

    /** The scenes the host holds (SceneConfig.json's porfile), a copy. */
    JsonArray scenes() {
        return scenes.getAsJsonArray("porfile").deepCopy();
    }

    interface Writer {
        void write(int devid, int dpid, double value) throws MqttException;
    }

    private static JsonObject porfile() {
        JsonObject file = new JsonObject();
        file.add("porfile", new JsonArray());
        return file;
    }

    private static int nextId(JsonObject file, String idName, int first) {
        int next = first;
        for (JsonElement e : file.getAsJsonArray("porfile")) {
            next = Math.max(next, e.getAsJsonObject().get(idName).getAsInt() + 1);
        }
        return next;
    }

    private static JsonObject find(JsonObject file, String idName, JsonElement body) {
        JsonElement id = body.isJsonObject() ? body.getAsJsonObject().get(idName) : null;
        for (JsonElement e : file.getAsJsonArray("porfile")) {
            if (id != null && e.getAsJsonObject().get(idName).getAsInt() == id.getAsInt()) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static java.util.SortedSet<Integer> delays(JsonObject scene) {
        java.util.SortedSet<Integer> delays = new java.util.TreeSet<>();
        for (JsonElement d : scene.getAsJsonArray("devlist")) {
            delays.add(d.getAsJsonObject().get("delay").getAsInt());
        }
        return delays;
    }
}
