package com.dalranix.second.menred.entity.request;

/**
 * Checks a project token read from a QR code.
 */
public class VerifyProjectTokenRequest {
    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
