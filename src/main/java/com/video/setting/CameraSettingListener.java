package com.video.setting;

/**
 * What the camera settings screen changed, for the list that opened it.
 */
public interface CameraSettingListener {
    void onDeviceNameChange(String deviceSerial, String name);

    void onDeviceDelete(String deviceSerial);

    void onDeviceCheckOpen(String deviceSerial);

    void onDeviceCheckClose(String deviceSerial);
}
