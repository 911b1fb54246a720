/*
 * Serializable bean carrying one boolean success flag, read through isSuccess and false until set.
 */
package com.veldavia.sports.models.store;

import java.io.Serializable;

public class ReservationRefundModel implements Serializable {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
