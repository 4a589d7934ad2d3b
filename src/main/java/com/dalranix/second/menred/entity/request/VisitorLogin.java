package com.dalranix.second.menred.entity.request;

/**
 * Visitor login without an account; the service answers with the project shown to visitors.
 */
public class VisitorLogin {
    private int visitor;

    public VisitorLogin(int visitor) {
        this.visitor = visitor;
    }
}
