/*
 * Wraps a single boolean success flag in a serializable bean. The flag reads false until it is
 * set.
 */
package com.veldavia.sports.models.order_form;

import java.io.Serializable;

public class CancelOrderModel implements Serializable {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
