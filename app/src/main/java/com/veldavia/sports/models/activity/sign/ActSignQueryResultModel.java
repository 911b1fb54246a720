/*
 * Holds three values in one serializable object: a list of ActSignModel entries, an int day count
 * and a float amount. Each accessor sets or reads its field without checks.
 */
package com.veldavia.sports.models.activity.sign;

import java.io.Serializable;
import java.util.List;

public class ActSignQueryResultModel implements Serializable{
    /**
     * The list reference is stored and returned as given, so callers share it. It stays null until
     * setRecentSigns is called.
     */
    private List<ActSignModel> recentSigns;

    private int totalSignDays;

    private float totalMoney;

    public List<ActSignModel> getRecentSigns() {
        return recentSigns;
    }

    public void setRecentSigns(List<ActSignModel> recentSigns) {
        this.recentSigns = recentSigns;
    }

    public int getTotalSignDays() {
        return totalSignDays;
    }

    public void setTotalSignDays(int totalSignDays) {
        this.totalSignDays = totalSignDays;
    }

    public float getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(float totalMoney) {
        this.totalMoney = totalMoney;
    }
}
