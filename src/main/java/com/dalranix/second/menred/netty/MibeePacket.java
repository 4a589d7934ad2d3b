package com.dalranix.second.menred.netty;

import java.nio.charset.StandardCharsets;

/**
 * A frame of the relay's TCP link: a 4-byte type, a 4-byte body length, then the body.
 */
public abstract class MibeePacket {
    public static final int TYPE_MESSAGE = 1;
    public static final int TYPE_ERROR = 2;
    public static final int TYPE_TRANS_LOGIN = 3;
    public static final int TYPE_HEARTBEAT = 4;

    public abstract int getType();

    public abstract byte[] getBody();

    /** The packet a received frame stands for. */
    static MibeePacket of(int type, byte[] body) {
        switch (type) {
            case TYPE_MESSAGE:
                return new MibeeMessagePacket(new String(body, StandardCharsets.UTF_8));
            case TYPE_ERROR:
                return new MibeeErrorPacket(body.length == 4 ? java.nio.ByteBuffer.wrap(body).getInt() : 0);
            default:
                return new MibeeTransLoginPacket();
        }
    }
}
