package com.dalranix.second.menred.util;

import com.dalranix.second.menred.netty.MQClient;
import com.google.gson.JsonObject;

/**
 * The operation log: what the user did to a device ("打开", "关闭"...), sent to the host with the
 * device's place and name.
 */
public class MQUtils {
    private static final MQUtils instance = new MQUtils();

    public static MQUtils getInstance() {
        return instance;
    }

    /**
     * {"oplog":{"devid", "content": floor + room + name + type + " " + action}}
     */
    public String getMQMessageContent(String action, String floorName, String roomName, String deviceName, String typeName, int deviceId) {
        JsonObject log = new JsonObject();
        log.addProperty("devid", deviceId);
        log.addProperty("content", floorName + roomName + deviceName + typeName + " " + action);
        JsonObject message = new JsonObject();
        message.add("oplog", log);
        return message.toString();
    }

    public void sendMessage(String message) {
        MQClient.getInstance().sendMessage(message);
    }
}
