package com.dalranix.second.menred.event;

/**
 * Carries one message received from the host over MQ, as its raw JSON text.
 */
public class RabbitMQReceiveMessageEvent {
    private String message;

    public RabbitMQReceiveMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
