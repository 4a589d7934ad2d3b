/*
 * Stand-in for the EZVIZ Open SDK (com.videogo, not served): the error of a refused cloud call,
 * carrying the camera cloud's reason as its message.
 */
package com.videogo.exception;

public class BaseException extends Exception {
    public BaseException(String message) {
        super(message);
    }
}
