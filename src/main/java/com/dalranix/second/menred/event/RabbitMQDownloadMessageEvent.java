package com.dalranix.second.menred.event;

/**
 * Carries a "getjsonfile" message received from the host over MQ, as its raw JSON text.
 */
public class RabbitMQDownloadMessageEvent {
    private String message;

    public RabbitMQDownloadMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
