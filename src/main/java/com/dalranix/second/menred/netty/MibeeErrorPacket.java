package com.dalranix.second.menred.netty;

/**
 * A status number from the relay about the host: 1 relay login done, 2 host not online,
 * 3 host dropped, 4 heartbeat answer.
 */
public class MibeeErrorPacket extends MibeePacket {
    private int errorNumber;

    public MibeeErrorPacket(int errorNumber) {
        this.errorNumber = errorNumber;
    }

    public int getErrorNumber() {
        return errorNumber;
    }

    @Override
    public int getType() {
        return TYPE_ERROR;
    }

    @Override
    public byte[] getBody() {
        return java.nio.ByteBuffer.allocate(4).putInt(errorNumber).array();
    }
}
