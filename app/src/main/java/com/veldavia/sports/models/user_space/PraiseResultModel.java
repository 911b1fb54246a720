/*
 * Holds the reply to a like action: whether it succeeded, the current like count and whether the
 * user has liked the item.
 */
package com.veldavia.sports.models.user_space;

import java.io.Serializable;

public class PraiseResultModel implements Serializable {
    // 是否成功
    private boolean success;
    // 当前点赞数量
    private int currentPraiseCount;
    // 是否已经点赞
    private boolean praised;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * A primitive int, so it reads 0 when the reply did not set it.
     */
    public int getCurrentPraiseCount() {
        return currentPraiseCount;
    }

    public void setCurrentPraiseCount(int currentPraiseCount) {
        this.currentPraiseCount = currentPraiseCount;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }
}
