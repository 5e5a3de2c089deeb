/*
 * Holds one device's identity, address and state as a mutable bean that can cross Android
 * component boundaries either as a Parcel or through Java serialization. The Parcel constructor
 * reads fields in exactly the order writeToParcel writes them: login flag, ip, name, nickName,
 * deviceType, bcCode, uuid, tutk_uuid, mac, online flag, deviceInfo. A field added to one side
 * must be added at the same position on the other, or every later read shifts. CREATOR is what
 * Android calls to rebuild instances from a Parcel.
 */
package com.zenribex.dmcsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnolix.cloudlibrary.network.beans.SelectableItem;

import java.io.Serializable;

public class DMDevice extends SelectableItem implements Parcelable, Serializable {
    String name;                 // 设备名称
    /**
     * Defaults to the loopback address for the constructors that take no ip. The Parcel
     * constructor overwrites it with whatever was written, which may be null.
     */
    String ip = "127.0.0.1";     // 设备ip
    String mac;                  // mac地址
    String uuid;                 // uuid
    String tutk_uuid;            // tutk uuid
    String nickName;             // 设备昵称
    String deviceType;           // 设备型号
    String bcCode;               // 设备码
    boolean isLogin;             // 是否登陆
    boolean online;              // 是否在线
    DMDeviceInfo deviceInfo;     // 设备信息

    public DMDevice() {
    }

    /**
     * Reads in the same sequence writeToParcel writes. Booleans come back from a single byte, and
     * any nonzero byte counts as true.
     */
    protected DMDevice(Parcel in) {
        isLogin = in.readByte() != 0;
        ip = in.readString();
        name = in.readString();
        nickName = in.readString();
        deviceType = in.readString();
        bcCode = in.readString();
        uuid = in.readString();
        tutk_uuid = in.readString();
        mac = in.readString();
        online = in.readByte() != 0;
        // Passing DMDeviceInfo's class loader lets readValue rebuild the nested object. It returns
        // null when null was written.
        deviceInfo = (DMDeviceInfo) in.readValue(DMDeviceInfo.class.getClassLoader());
    }

    /**
     * The short constructors leave online and isLogin false.
     */
    public DMDevice(String name, String uuid) {
        this.name = name;
        this.uuid = uuid;
    }

    public DMDevice(String ip, String name, String uuid) {
        this.ip = ip;
        this.name = name;
        this.uuid = uuid;
    }

    /**
     * The only constructor that marks the device online. isLogin stays false and deviceInfo stays
     * null until set.
     */
    public DMDevice(String ip, String name, String nickName, String deviceType, String bcCode, String uuid, String tutk_uuid, String mac) {
        this.ip = ip;
        this.name = name;
        this.nickName = nickName;
        this.deviceType = deviceType;
        this.bcCode = bcCode;
        this.uuid = uuid;
        this.tutk_uuid = tutk_uuid;
        this.mac = mac;
        this.online = true;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTutkUuid() {
        return tutk_uuid;
    }

    public void setTutkUuid(String tutk_uuid) {
        this.tutk_uuid = tutk_uuid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getBcCode() {
        return bcCode;
    }

    public void setBcCode(String bcCode) {
        this.bcCode = bcCode;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public DMDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DMDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean becomes one byte, 1 or 0, matching the nonzero test on the read side.
        dest.writeByte(this.isLogin ? (byte) 1 : 0);
        dest.writeString(this.ip);
        dest.writeString(this.name);
        dest.writeString(this.nickName);
        dest.writeString(this.deviceType);
        dest.writeString(this.bcCode);
        dest.writeString(this.uuid);
        dest.writeString(this.tutk_uuid);
        dest.writeString(this.mac);
        dest.writeByte(this.online ? (byte) 1 : 0);
        // writeValue tags the value with its type, so a null deviceInfo survives the round trip. A
        // non-null one must be a type Parcel can write, such as Parcelable or Serializable, or the
        // write throws.
        dest.writeValue(this.deviceInfo);
    }

    /**
     * Android uses this to build single instances and typed arrays from Parcel data; newArray
     * returns an array of nulls.
     */
    public static final Creator<DMDevice> CREATOR = new Creator<DMDevice>() {
        @Override
        public DMDevice createFromParcel(Parcel source) {
            return new DMDevice(source);
        }

        @Override
        public DMDevice[] newArray(int size) {
            return new DMDevice[size];
        }
    };
}
