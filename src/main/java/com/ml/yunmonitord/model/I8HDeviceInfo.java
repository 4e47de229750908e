/*
 * A device record that can cross Android component or process boundaries as a Parcelable.
 * writeToParcel writes the nine fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in the same order. Apart from the parcel code it is a plain
 * bean with a getter and a setter for each field.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device reached by IP. The device's own fields come from the SDK's login reply (JSON keys
 * serialNo and DVRType); the connection fields are the user's. isLogin: 1 logged in, 2 logging in,
 * 3 waiting for login. operator is the SDK login handle.
 */
public class I8HDeviceInfo implements Parcelable {

    private String serialNo;
    private int DVRType;
    private String ip;
    private int port;
    private String userName;
    private String passWord;
    private String deviceName;
    private int isLogin;
    private long operator;

    public I8HDeviceInfo() {
    }

    /**
     * The reads must mirror writeToParcel type for type. Adding, removing or reordering a field on
     * only one side shifts every later value; for example, the long operator would then be read
     * from the wrong bytes.
     */
    protected I8HDeviceInfo(Parcel in) {
        serialNo = in.readString();
        DVRType = in.readInt();
        ip = in.readString();
        port = in.readInt();
        userName = in.readString();
        passWord = in.readString();
        deviceName = in.readString();
        isLogin = in.readInt();
        operator = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serialNo);
        dest.writeInt(DVRType);
        dest.writeString(ip);
        dest.writeInt(port);
        dest.writeString(userName);
        dest.writeString(passWord);
        dest.writeString(deviceName);
        dest.writeInt(isLogin);
        dest.writeLong(operator);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android uses createFromParcel to rebuild the object from a Parcel and newArray to make typed
     * arrays when arrays of these are unparcelled.
     */
    public static final Creator<I8HDeviceInfo> CREATOR = new Creator<I8HDeviceInfo>() {
        @Override
        public I8HDeviceInfo createFromParcel(Parcel in) {
            return new I8HDeviceInfo(in);
        }

        @Override
        public I8HDeviceInfo[] newArray(int size) {
            return new I8HDeviceInfo[size];
        }
    };

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public int getDVRType() {
        return DVRType;
    }

    public void setDVRType(int DVRType) {
        this.DVRType = DVRType;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getIsLogin() {
        return isLogin;
    }

    /**
     * Nothing here checks the value against 1, 2 or 3.
     */
    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public long getOperator() {
        return operator;
    }

    public void setOperator(long operator) {
        this.operator = operator;
    }
}
