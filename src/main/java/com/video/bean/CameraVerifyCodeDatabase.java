/*
 * Holds one record made of a nullable Long id, a device serial and a verify code, all as plain
 * mutable fields with no checks on their values.
 */
package com.video.bean;

public class CameraVerifyCodeDatabase {
    /**
     * Stays null until an id is assigned; no default is set here.
     */
    private Long CameraVerifyCodeDatabaseId;
    private String EZAlarmInfoDeviceSerial;
    private String EZAlarmInfoVerifyCode;

    public CameraVerifyCodeDatabase() {
    }

    /**
     * Sets all three fields at once; the no-argument constructor leaves each one null for the
     * setters to fill.
     */
    public CameraVerifyCodeDatabase(Long CameraVerifyCodeDatabaseId, String EZAlarmInfoDeviceSerial, String EZAlarmInfoVerifyCode) {
        this.CameraVerifyCodeDatabaseId = CameraVerifyCodeDatabaseId;
        this.EZAlarmInfoDeviceSerial = EZAlarmInfoDeviceSerial;
        this.EZAlarmInfoVerifyCode = EZAlarmInfoVerifyCode;
    }

    public Long getCameraVerifyCodeDatabaseId() {
        return this.CameraVerifyCodeDatabaseId;
    }

    public void setCameraVerifyCodeDatabaseId(Long CameraVerifyCodeDatabaseId) {
        this.CameraVerifyCodeDatabaseId = CameraVerifyCodeDatabaseId;
    }

    public String getEZAlarmInfoDeviceSerial() {
        return this.EZAlarmInfoDeviceSerial;
    }

    public void setEZAlarmInfoDeviceSerial(String EZAlarmInfoDeviceSerial) {
        this.EZAlarmInfoDeviceSerial = EZAlarmInfoDeviceSerial;
    }

    public String getEZAlarmInfoVerifyCode() {
        return this.EZAlarmInfoVerifyCode;
    }

    public void setEZAlarmInfoVerifyCode(String EZAlarmInfoVerifyCode) {
        this.EZAlarmInfoVerifyCode = EZAlarmInfoVerifyCode;
    }
}
