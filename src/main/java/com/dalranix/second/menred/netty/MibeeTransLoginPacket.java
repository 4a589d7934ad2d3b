package com.dalranix.second.menred.netty;

/**
 * The login to the relay, sent when the link is up; the relay answers with error number 1.
 */
public class MibeeTransLoginPacket extends MibeePacket {
    @Override
    public int getType() {
        return TYPE_TRANS_LOGIN;
    }

    @Override
    public byte[] getBody() {
        return new byte[0];
    }
}
