/*
 * Wraps one text message and encodes it as UTF-8 for the frame body.
 */
package com.dalranix.second.menred.netty;

/**
 * A text (JSON) message to or from the host.
 */
public class MibeeMessagePacket extends MibeePacket {
    private String message;

    public MibeeMessagePacket(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int getType() {
        return TYPE_MESSAGE;
    }

    @Override
    public byte[] getBody() {
        // The length written is in bytes, not characters: "é" becomes two bytes.
        return message.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }
}
