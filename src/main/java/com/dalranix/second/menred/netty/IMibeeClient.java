package com.dalranix.second.menred.netty;

/**
 * The host link's client side: what its listeners are told.
 */
public interface IMibeeClient {

    interface OnMibeeClientListener {
        void onConnSuccessListener();

        void onConnFailListener();

        /**
         * The login to the host ended; isTrue tells whether it was accepted.
         */
        void onHostLoginListener(boolean isTrue, MibeeMessagePacket mibeeMessagePacket);

        void onTransLoginSuccessListener(MibeeMessagePacket mibeeMessagePacket);

        void onMessageResponseListener(MibeeMessagePacket mibeeMessagePacket);

        void onErrorResponseListener(MibeeErrorPacket mibeeErrorPacket);

        void onDownloadMessageListener(MibeeMessagePacket mibeeMessagePacket);
    }
}
