/*
 * Stand-in for the EZVIZ Open SDK (com.videogo, not served): a device's firmware versions.
 */
package com.videogo.openapi.bean;

public class EZDeviceVersion {
    private String currentVersion;
    private String latestVersion;

    public String getNewestVersion() {
        return latestVersion;
    }
}
