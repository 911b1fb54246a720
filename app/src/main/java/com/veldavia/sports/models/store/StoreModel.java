/*
 * Serializable bean for one store: id, coordinates, device counts, name, photo URL, address, QR
 * code, a SportsKingModel and an Integer-to-Integer map named storeBusyInfo. It holds these values
 * as given and derives nothing from them.
 */
package com.veldavia.sports.models.store;

import com.veldavia.sports.models.sports.SportsKingModel;

import java.io.Serializable;
import java.util.Map;

public class StoreModel implements Serializable {
    private Long id;
    /**
     * lat and lon are boxed Doubles. AppStartTest passes them straight to a LatLng, which unboxes
     * them, so a store lacking either coordinate would throw NullPointerException there.
     */
    private Double lat;
    private Double lon;
    /**
     * runningDeviceCount is not bounded by deviceCount here, and both can be null.
     */
    private Integer runningDeviceCount;
    private Integer deviceCount;
    private String storeName;
    private String photoUrl;
    private String address;
    private String qrCode;
    private SportsKingModel sportsKing;
    /**
     * The busy-info map is stored by reference, so later changes made by the caller show through
     * getStoreBusyInfo.
     */
    private Map<Integer, Integer> storeBusyInfo;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public Integer getRunningDeviceCount() {
        return runningDeviceCount;
    }

    public void setRunningDeviceCount(Integer runningDeviceCount) {
        this.runningDeviceCount = runningDeviceCount;
    }

    public Integer getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(Integer deviceCount) {
        this.deviceCount = deviceCount;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public SportsKingModel getSportsKing() {
        return sportsKing;
    }

    public void setSportsKing(SportsKingModel sportsKing) {
        this.sportsKing = sportsKing;
    }

    public Map<Integer, Integer> getStoreBusyInfo() {
        return storeBusyInfo;
    }

    public void setStoreBusyInfo(Map<Integer, Integer> storeBusyInfo) {
        this.storeBusyInfo = storeBusyInfo;
    }
}
