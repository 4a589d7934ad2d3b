package com.dalranix.second.menred.netty;

/**
 * A text (JSON) message to or from the host.
 */
public class MibeeMessagePacket {
    private String message;

    public MibeeMessagePacket(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
