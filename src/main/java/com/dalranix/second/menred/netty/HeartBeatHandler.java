/*
 * Keeps the link alive by writing one shared, empty heartbeat packet on the channel's own event
 * loop every 30 seconds after activation, and stops that timer when the channel goes inactive.
 */
package com.dalranix.second.menred.netty;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

/**
 * Sends the relay a heartbeat every 30 seconds while the link is up; the relay answers with
 * error number 4.
 */
public class HeartBeatHandler extends ChannelInboundHandlerAdapter {
    private static final MibeePacket HEARTBEAT = new MibeePacket() {
        @Override
        public int getType() {
            return TYPE_HEARTBEAT;
        }

        @Override
        public byte[] getBody() {
            return new byte[0];
        }
    };
    /**
     * Timer state for one channel, so each channel needs its own handler instance; it stays null
     * until the channel becomes active.
     */
    private ScheduledFuture<?> beat;

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        beat = ctx.executor().scheduleAtFixedRate(() -> ctx.writeAndFlush(HEARTBEAT), 30, 30, TimeUnit.SECONDS);
        super.channelActive(ctx);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        if (beat != null) {
            beat.cancel(false);
        }
        super.channelInactive(ctx);
    }
}
