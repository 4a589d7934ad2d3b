/*
 * Splits inbound bytes into whole frames through the length-field base class, then reads each
 * frame's type and body length and builds the matching packet with MibeePacket.of.
 */
package com.dalranix.second.menred.netty;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

/**
 * Cuts the stream into frames by their length field and turns each into its packet.
 */
public class MibeeDecoder extends LengthFieldBasedFrameDecoder {
    public MibeeDecoder(int maxFrameLength, int lengthFieldOffset, int lengthFieldLength,
                        int lengthAdjustment, int initialBytesToStrip, boolean failFast) {
        super(maxFrameLength, lengthFieldOffset, lengthFieldLength, lengthAdjustment, initialBytesToStrip, failFast);
    }

    @Override
    protected Object decode(ChannelHandlerContext ctx, ByteBuf in) throws Exception {
        // Null means no whole frame has arrived yet; the base class keeps the bytes until more
        // come.
        ByteBuf frame = (ByteBuf) super.decode(ctx, in);
        if (frame == null) {
            return null;
        }
        try {
            // Assumes the constructor arguments leave the type and length at the front of the
            // frame.
            int type = frame.readInt();
            byte[] body = new byte[frame.readInt()];
            frame.readBytes(body);
            return MibeePacket.of(type, body);
        } finally {
            frame.release();
        }
    }
}
