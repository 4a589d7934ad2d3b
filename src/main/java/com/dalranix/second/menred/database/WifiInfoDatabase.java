/*
 * Plain holder of a nullable Long identifier, a network name and a network password. Both strings
 * are kept exactly as given, every field is null after the no-argument constructor, and each
 * setter replaces its field without checks.
 */
package com.dalranix.second.menred.database;

public class WifiInfoDatabase {
    private Long WifiInfoDatabaseId;
    private String ssid;
    private String wifiPassword;

    public WifiInfoDatabase() {
    }

    public WifiInfoDatabase(Long WifiInfoDatabaseId, String ssid, String wifiPassword) {
        this.WifiInfoDatabaseId = WifiInfoDatabaseId;
        this.ssid = ssid;
        this.wifiPassword = wifiPassword;
    }

    public Long getWifiInfoDatabaseId() {
        return this.WifiInfoDatabaseId;
    }

    public void setWifiInfoDatabaseId(Long WifiInfoDatabaseId) {
        this.WifiInfoDatabaseId = WifiInfoDatabaseId;
    }

    public String getSsid() {
        return this.ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getWifiPassword() {
        return this.wifiPassword;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }
}
