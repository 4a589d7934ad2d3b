/*
 * Forwards channel activation and every decoded packet to the one listener given at construction.
 */
package com.dalranix.second.menred.netty;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

/**
 * Hands the link's start and each packet received to the listener.
 */
public class TCPMibeeClientHandler extends SimpleChannelInboundHandler<MibeePacket> {

    public interface OnMessageListener {
        void connect_successful(ChannelHandlerContext ctx);

        void receive_message(ChannelHandlerContext ctx, MibeePacket msg);
    }

    private final OnMessageListener listener;

    public TCPMibeeClientHandler(OnMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        // The listener hears of the connection before later handlers get channelActive.
        listener.connect_successful(ctx);
        super.channelActive(ctx);
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, MibeePacket msg) {
        // The packet stops here: it is not passed on to handlers after this one.
        listener.receive_message(ctx, msg);
    }
}
