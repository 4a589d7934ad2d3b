/*
 * Writes each outbound packet as a 4-byte type, a 4-byte body length and the body; an empty body,
 * as the heartbeat has, gives an 8-byte frame.
 */
package com.dalranix.second.menred.netty;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

/**
 * Writes a packet as type, body length and body.
 */
public class MibeeEncoder extends MessageToByteEncoder<MibeePacket> {
    @Override
    protected void encode(ChannelHandlerContext ctx, MibeePacket packet, ByteBuf out) {
        byte[] body = packet.getBody();
        out.writeInt(packet.getType());
        out.writeInt(body.length);
        out.writeBytes(body);
    }
}
