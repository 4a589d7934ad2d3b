package com.zxing;

/**
 * The text of a QR code the scanner read; true when it is taken, so scanning stops.
 */
public interface OnCaptureCallback {
    boolean onResultCallback(String result);
}
