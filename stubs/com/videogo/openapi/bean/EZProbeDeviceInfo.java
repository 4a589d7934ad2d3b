/*
 * Stand-in for the EZVIZ Open SDK (com.videogo, not served): what the cloud knows of a device
 * that is not yet added.
 */
package com.videogo.openapi.bean;

public class EZProbeDeviceInfo {
    private String deviceSerial;
    private String model;
    private int status;
}
