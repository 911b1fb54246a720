/*
 * Groups a store with its device list, a reservation, a per-minute fee and a reservation flag in a
 * Java-serializable bean whose accessors pass values through unchanged.
 */
package com.veldavia.sports.models.reserv2;

import com.veldavia.sports.models.store.StoreModel;

import java.io.Serializable;
import java.util.List;

public class StoreAndDevicesModel implements Serializable {
    private StoreModel store;
    private List<DeviceAndCountModel> devices;
    private Reservation2Model reservation;
    /**
     * feePerMin is kept as a String, so any arithmetic on it needs parsing by the caller.
     */
    private String feePerMin;
    /**
     * A boxed Short, so it can be null as well as hold a code; unboxing a null value throws
     * NullPointerException.
     */
    private Short canReservation;

    public StoreModel getStore() {
        return store;
    }

    public void setStore(StoreModel store) {
        this.store = store;
    }

    public List<DeviceAndCountModel> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceAndCountModel> devices) {
        this.devices = devices;
    }

    public String getFeePerMin() {
        return feePerMin;
    }

    public void setFeePerMin(String feePerMin) {
        this.feePerMin = feePerMin;
    }

    public Reservation2Model getReservation() {
        return reservation;
    }

    public void setReservation(Reservation2Model reservation) {
        this.reservation = reservation;
    }

    public Short getCanReservation() {
        return canReservation;
    }

    public void setCanReservation(Short canReservation) {
        this.canReservation = canReservation;
    }
}
