/*
 * Part of the stand-in for the cloud REST service (see RestStandIn): the devices scenes and
 * timings can drive.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * api/scene/actiondevice {projectid}: {errcode 0, msgbody: [{deviceid, name, type, protocolid,
 * floorname, roomname, dplist: [the device's data points that can be written (xrw 3 in the
 * datapoint table), as the project's protocols hold them]}]}; errcode -1 for an unknown project.
 */
final class SceneCalls {
    private SceneCalls() {
    }

    static void register(String datapointXml, Map<String, BiFunction<JsonObject, String, JsonObject>> routes,
                         Function<String, JsonObject> projects) throws Exception {
        Set<String> writable = new HashSet<>();
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(datapointXml));
        NodeList protocols = doc.getElementsByTagName("protocol");
        for (int p = 0; p < protocols.getLength(); p++) {
            Element protocol = (Element) protocols.item(p);
            NodeList datapoints = protocol.getElementsByTagName("datapoint");
            for (int d = 0; d < datapoints.getLength(); d++) {
                Element datapoint = (Element) datapoints.item(d);
                if (datapoint.getAttribute("xrw").equals("3")) {
                    writable.add(protocol.getAttribute("id").trim() + "/" + datapoint.getAttribute("id").trim());
                }
            }
        }
        routes.put("api/scene/actiondevice", (body, token) -> {
            JsonElement id = body.get("projectid");
            JsonObject project = id == null || id.isJsonNull() ? null : projects.apply(id.getAsString());
            JsonObject answer = new JsonObject();
            if (project == null) {
                answer.addProperty("errcode", -1);
                answer.addProperty("errmsg", "project not found");
                return answer;
            }
            JsonArray devices = new JsonArray();
            for (JsonElement d : project.getAsJsonArray("devices")) {
                JsonObject device = d.getAsJsonObject();
                int protocolId = device.get("protocolid").getAsInt();
                JsonArray dplist = new JsonArray();
                for (JsonElement dp : project.getAsJsonArray("protocols")) {
                    JsonObject point = dp.getAsJsonObject();
                    if (point.get("protocolid").getAsInt() == protocolId && writable.contains(protocolId + "/" + point.get("dpid").getAsInt())) {
                        dplist.add(point);
                    }
                }
                JsonObject action = new JsonObject();
                for (String key : new String[]{"deviceid", "name", "type", "protocolid", "floorname", "roomname"}) {
                    action.add(key, device.get(key));
                }
                action.add("dplist", dplist);
                devices.add(action);
            }
            answer.addProperty("errcode", 0);
            answer.addProperty("errmsg", "ok");
            answer.add("msgbody", devices);
            return answer;
        });
    }
}
