package com.dalranix.second.menred.entity;

import com.dalranix.second.menred.MyApplication;

import java.io.Serializable;

/**
 * What a smart speaker action (typeid 4) says; stored in the action's appmessage as this JSON.
 */
public class RuoQiMessage implements Serializable {
    private String message;

    public RuoQiMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return MyApplication.gson.toJson(this);
    }
}
