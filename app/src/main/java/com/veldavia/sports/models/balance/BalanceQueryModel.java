/*
 * Bundles a user id, a last detail id and a page size into a serializable object. The accessors
 * only copy values in and out.
 */
package com.veldavia.sports.models.balance;

import java.io.Serializable;

public class BalanceQueryModel implements Serializable{

    /**
     * All three fields are primitives, so a field that is never set reads as 0, never null.
     */
    private long userId;

    private long lastDetailId;

    private int pageSize;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getLastDetailId() {
        return lastDetailId;
    }

    public void setLastDetailId(long lastDetailId) {
        this.lastDetailId = lastDetailId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
