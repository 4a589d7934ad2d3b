/*
 * Stand-in for the EZVIZ Open SDK (com.videogo, not served): an alarm a camera raised.
 */
package com.videogo.openapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Keeps one alarm's fields and passes them through a Parcel. writeToParcel writes the five strings
 * and then the three ints, and CREATOR reads them back in that same order, so the two lists must
 * change together.
 */
public class EZAlarmInfo implements Parcelable {
    private String alarmId;
    private String alarmPicUrl;
    private String alarmStartTime;
    private String deviceName;
    private String deviceSerial;
    private int alarmType;
    private int cameraNo;
    private int isRead;

    public String getAlarmId() {
        return alarmId;
    }

    public String getAlarmPicUrl() {
        return alarmPicUrl;
    }

    public String getAlarmStartTime() {
        return alarmStartTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public int getCameraNo() {
        return cameraNo;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alarmId);
        dest.writeString(alarmPicUrl);
        dest.writeString(alarmStartTime);
        dest.writeString(deviceName);
        dest.writeString(deviceSerial);
        dest.writeInt(alarmType);
        dest.writeInt(cameraNo);
        dest.writeInt(isRead);
    }

    public static final Creator<EZAlarmInfo> CREATOR = new Creator<EZAlarmInfo>() {
        @Override
        public EZAlarmInfo createFromParcel(Parcel in) {
            EZAlarmInfo info = new EZAlarmInfo();
            info.alarmId = in.readString();
            info.alarmPicUrl = in.readString();
            info.alarmStartTime = in.readString();
            info.deviceName = in.readString();
            info.deviceSerial = in.readString();
            info.alarmType = in.readInt();
            info.cameraNo = in.readInt();
            info.isRead = in.readInt();
            return info;
        }

        @Override
        public EZAlarmInfo[] newArray(int size) {
            return new EZAlarmInfo[size];
        }
    };
}
