/*
 * Describes one device record by its device number and Wi-Fi MAC address, together with the SSID
 * and password of a Wi-Fi network stored as mcuWifiSsid and mcuWifiPassword, a remark, a push
 * token and a model string. All seven fields are Strings held through plain getters and setters,
 * so any of them can be null and none is checked or normalized.
 */
package com.veldavia.sports.models.treadmill;

import java.io.Serializable;

public class DeviceNoModel implements Serializable {

    /**
     * Stored exactly as given; no format for the MAC address is enforced here.
     */
    private String wifiMacAddr;

    private String deviceNo;

    private String mcuWifiSsid;

    private String mcuWifiPassword;

    private String remark;
    //推送token
    private String pushToken;
    //型号
    private String model;

    public String getWifiMacAddr() {
        return wifiMacAddr;
    }

    public void setWifiMacAddr(String wifiMacAddr) {
        this.wifiMacAddr = wifiMacAddr;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getMcuWifiSsid() {
        return mcuWifiSsid;
    }

    public void setMcuWifiSsid(String mcuWifiSsid) {
        this.mcuWifiSsid = mcuWifiSsid;
    }

    public String getMcuWifiPassword() {
        return mcuWifiPassword;
    }

    public void setMcuWifiPassword(String mcuWifiPassword) {
        this.mcuWifiPassword = mcuWifiPassword;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
