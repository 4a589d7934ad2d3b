/*
 * Stand-in for the EZVIZ Open SDK (com.videogo, not served): a device of the account as the
 * camera cloud lists it. Status 1 online, 2 offline; supportTalk 0 none, 1 full duplex, 3 half.
 */
package com.videogo.openapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.openapi.EZConstants;

import java.util.ArrayList;
import java.util.List;

public class EZDeviceInfo implements Parcelable {
    private String deviceSerial;
    private String deviceName;
    private String deviceType;
    private String deviceCover;
    private String deviceVersion;
    private int status;
    private int defence;
    private int isEncrypt;
    private int supportTalk;
    private List<EZCameraInfo> cameraInfoList = new ArrayList<>();

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceCover() {
        return deviceCover;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public int getStatus() {
        return status;
    }

    public int getDefence() {
        return defence;
    }

    public void setDefence(int defence) {
        this.defence = defence;
    }

    public int getIsEncrypt() {
        return isEncrypt;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public EZConstants.EZTalkbackCapability isSupportTalk() {
        switch (supportTalk) {
            case 1:
                return EZConstants.EZTalkbackCapability.EZTalkbackFullDuplex;
            case 3:
                return EZConstants.EZTalkbackCapability.EZTalkbackHalfDuplex;
            default:
                return EZConstants.EZTalkbackCapability.EZTalkbackNoSupport;
        }
    }

    public List<EZCameraInfo> getCameraInfoList() {
        return cameraInfoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceSerial);
        dest.writeString(deviceName);
        dest.writeString(deviceType);
        dest.writeString(deviceCover);
        dest.writeString(deviceVersion);
        dest.writeInt(status);
        dest.writeInt(defence);
        dest.writeInt(isEncrypt);
        dest.writeInt(supportTalk);
        dest.writeTypedList(cameraInfoList);
    }

    public static final Creator<EZDeviceInfo> CREATOR = new Creator<EZDeviceInfo>() {
        @Override
        public EZDeviceInfo createFromParcel(Parcel in) {
            EZDeviceInfo info = new EZDeviceInfo();
            info.deviceSerial = in.readString();
            info.deviceName = in.readString();
            info.deviceType = in.readString();
            info.deviceCover = in.readString();
            info.deviceVersion = in.readString();
            info.status = in.readInt();
            info.defence = in.readInt();
            info.isEncrypt = in.readInt();
            info.supportTalk = in.readInt();
            in.readTypedList(info.cameraInfoList, EZCameraInfo.CREATOR);
            return info;
        }

        @Override
        public EZDeviceInfo[] newArray(int size) {
            return new EZDeviceInfo[size];
        }
    };
}
