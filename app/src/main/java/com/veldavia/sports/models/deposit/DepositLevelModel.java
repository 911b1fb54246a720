/*
 * Serializable holder for one deposit level: its fee, a remark and a level name.
 */
package com.veldavia.sports.models.deposit;

import java.io.Serializable;

public class DepositLevelModel implements Serializable {
    /**
     * A primitive float, so an unset fee reads as 0.0 rather than null.
     */
    private float fee;
    private String remark;
    private String levelName;

    public float getFee() {
        return fee;
    }

    public void setFee(float fee) {
        this.fee = fee;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }
}
