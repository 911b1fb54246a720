/*
 * Bundles a user id, a boxed refresh flag, an int page size and a long last id in a mutable
 * serializable bean.
 */
package com.veldavia.sports.models.order_form;

import java.io.Serializable;

public class FeeDetailQueryModel implements Serializable {
    private long userId;
    /**
     * Boxed Boolean, so it has three states: null, true or false. Unboxing a null value throws
     * NullPointerException.
     */
    private Boolean pullDownRefresh;
    private int pageSize;
    private long lastId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public Boolean getPullDownRefresh() {
        return pullDownRefresh;
    }

    public void setPullDownRefresh(Boolean pullDownRefresh) {
        this.pullDownRefresh = pullDownRefresh;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getLastId() {
        return lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }
}
