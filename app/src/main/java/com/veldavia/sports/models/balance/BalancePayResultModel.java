/*
 * Pairs a BalanceModel with a BalanceDetailModel in one serializable result. Both references are
 * stored and returned unchanged, so they start null and callers share the same instances.
 */
package com.veldavia.sports.models.balance;

import java.io.Serializable;

public class BalancePayResultModel implements Serializable {

    /**
     * 用户账户信息
     */
    private BalanceModel balance;

    /**
     * 本次支付详单
     */
    private BalanceDetailModel balanceDetail;

    public BalanceModel getBalance() {
        return balance;
    }

    public void setBalance(BalanceModel balance) {
        this.balance = balance;
    }

    public BalanceDetailModel getBalanceDetail() {
        return balanceDetail;
    }

    public void setBalanceDetail(BalanceDetailModel balanceDetail) {
        this.balanceDetail = balanceDetail;
    }
}
