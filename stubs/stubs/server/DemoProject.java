/*
 * Part of the stand-in for the cloud REST service (see RestStandIn): builds the starting data,
 * one demo project whose devices come from the datapoint table (src/main/assets/datapoint.xml).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.math.BigDecimal;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The demo project, in the JSON shape of SmartProjectListResponse.Project:
 * <ul>
 * <li>innerid {@link #PROJECT_ID}, name "Demo home", srcaddress = the host guid {@link #HOST_GUID},
 * mqtt 1 (the app talks to the host over MQTT), online 1;</li>
 * <li>floors "1F" (rooms "Living room", "Kitchen") and "2F" (rooms "Bedroom", "Study"), with the
 * integer ids (id) 1, 2 and 1 to 4;</li>
 * <li>devices: one per &lt;protocol&gt; of the datapoint table, in file order, deviceid 1, 2, 3...,
 * type = the protocol's function attribute ("" when absent), name = the protocol's name attribute,
 * placed in the four rooms in turn (newroomid/newfloorid); the door lock (function smartlock) has
 * the serial number (sn) 10086001 and a battery level of 80;</li>
 * <li>protocols: one DPBean per &lt;datapoint&gt;: protocolid, dpid (the datapoint id), name (the
 * datapoint tag, which the app looks data points up by), desc (desc, else the datapoint name),
 * type, text (the names array), values, unit, cfgmap, max/min/step (as numbers, when numeric)
 * and data, the starting value: the first of values, else min, else 0.</li>
 * </ul>
 * customer_level and main_mobile depend on who asks; RestStandIn adds them.
 */
final class DemoProject {
    static final String PROJECT_ID = "d3e0c1a2b4f5461e8a9b0c1d2e3f4a5b";
    static final String HOST_GUID = "5d3c9a7e21f04b6c8e1a2b3c4d5e6f70";

    private static final String[][] LAYOUT = {
            {"1F", "Living room", "Kitchen"},
            {"2F", "Bedroom", "Study"},
    };

    private DemoProject() {
    }

    static JsonObject build(String datapointXml, long createdAt) throws Exception {
        JsonObject project = new JsonObject();
        project.addProperty("innerid", PROJECT_ID);
        project.addProperty("name", "Demo home");
        project.addProperty("address", "1 Demo Street");
        project.addProperty("pic", "");
        project.addProperty("srcaddress", HOST_GUID);
        project.addProperty("dealerid", "");
        project.addProperty("customer_timestamp", createdAt);
        project.addProperty("ipaddress", "");
        project.addProperty("mqtt", 1);
        project.addProperty("online", 1);
        project.addProperty("scenetext", "");
        project.addProperty("scheduletext", "");
        project.addProperty("groupControltext", "");

        JsonArray floors = new JsonArray();
        JsonArray rooms = new JsonArray();
        for (int f = 0; f < LAYOUT.length; f++) {
            JsonObject floor = new JsonObject();
            String floorId = RestStandIn.newId();
            floor.addProperty("innerid", floorId);
            floor.addProperty("id", f + 1);
            floor.addProperty("floorname", LAYOUT[f][0]);
            floor.addProperty("sort", f + 1);
            floor.addProperty("isdefault", f == 0 ? 1 : 0);
            JsonArray floorRooms = new JsonArray();
            for (int r = 1; r < LAYOUT[f].length; r++) {
                JsonObject room = new JsonObject();
                room.addProperty("innerid", RestStandIn.newId());
                room.addProperty("id", rooms.size() + 1);
                room.addProperty("roomname", LAYOUT[f][r]);
                room.addProperty("floorid", floorId);
                room.addProperty("sort", r);
                room.addProperty("isdefault", f == 0 && r == 1 ? 1 : 0);
                room.addProperty("pic", "");
                room.addProperty("icon", rooms.size() + 1);
                floorRooms.add(room);
                JsonObject placed = room.deepCopy();
                placed.addProperty("floorname", LAYOUT[f][0]);
                rooms.add(placed);
            }
            floor.add("rooms", floorRooms);
            floors.add(floor);
        }
        project.add("floors", floors);

        JsonArray devices = new JsonArray();
        JsonArray protocols = new JsonArray();
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(datapointXml));
        NodeList protocolNodes = doc.getElementsByTagName("protocol");
        for (int p = 0; p < protocolNodes.getLength(); p++) {
            Element protocol = (Element) protocolNodes.item(p);
            int protocolId = Integer.parseInt(protocol.getAttribute("id").trim());
            JsonObject room = rooms.get(p % rooms.size()).getAsJsonObject();
            JsonObject device = new JsonObject();
            device.addProperty("innerid", RestStandIn.newId());
            device.addProperty("deviceid", p + 1);
            device.addProperty("protocolid", protocolId);
            device.addProperty("name", protocol.getAttribute("name"));
            device.addProperty("type", protocol.getAttribute("function"));
            device.addProperty("parentid", 0);
            device.addProperty("issecuritydev", "no");
            device.addProperty("newroomid", room.get("innerid").getAsString());
            device.addProperty("newfloorid", room.get("floorid").getAsString());
            device.addProperty("roomname", room.get("roomname").getAsString());
            device.addProperty("floorname", room.get("floorname").getAsString());
            devices.add(device);

            NodeList datapoints = protocol.getElementsByTagName("datapoint");
            for (int d = 0; d < datapoints.getLength(); d++) {
                protocols.add(dpBean(protocolId, (Element) datapoints.item(d)));
            }
            if ("smartlock".equals(protocol.getAttribute("function"))) {
                device.addProperty("sn", "10086001"); // numeric: its temporary password is computed from it
                protocols.get(protocols.size() - 1).getAsJsonObject().addProperty("data", 80); // its battery level
            }
        }
        project.add("devices", devices);
        project.add("protocols", protocols);
        return project;
    }

    private static JsonObject dpBean(int protocolId, Element datapoint) {
        JsonObject dp = new JsonObject();
        dp.addProperty("protocolid", protocolId);
        dp.addProperty("dpid", Integer.parseInt(datapoint.getAttribute("id").trim()));
        dp.addProperty("name", datapoint.getAttribute("tag"));
        String desc = datapoint.getAttribute("desc");
        dp.addProperty("desc", desc.isEmpty() ? datapoint.getAttribute("name") : desc);
        copy(datapoint, "type", dp, "type");
        copy(datapoint, "names", dp, "text");
        copy(datapoint, "values", dp, "values");
        copy(datapoint, "unit", dp, "unit");
        copy(datapoint, "cfgmap", dp, "cfgmap");
        for (String key : new String[]{"max", "min", "step"}) {
            BigDecimal number = number(datapoint.getAttribute(key));
            if (number != null) {
                dp.add(key, new JsonPrimitive(number));
            }
        }
        dp.add("data", new JsonPrimitive(startValue(datapoint)));
        return dp;
    }

    private static BigDecimal startValue(Element datapoint) {
        String values = datapoint.getAttribute("values");
        if (!values.isEmpty()) {
            try {
                JsonElement parsed = JsonParser.parseString(values);
                if (parsed.isJsonArray() && parsed.getAsJsonArray().size() > 0) {
                    BigDecimal first = number(parsed.getAsJsonArray().get(0).getAsString());
                    if (first != null) {
                        return first;
                    }
                }
            } catch (RuntimeException notJson) {
                // values that is not a JSON array gives no starting value
            }
        }
        BigDecimal min = number(datapoint.getAttribute("min"));
        return min != null ? min : BigDecimal.ZERO;
    }

    private static void copy(Element from, String attribute, JsonObject to, String key) {
        if (from.hasAttribute(attribute)) {
            to.addProperty(key, from.getAttribute(attribute));
        }
    }

    private static BigDecimal number(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException notANumber) {
            return null;
        }
    }
}
