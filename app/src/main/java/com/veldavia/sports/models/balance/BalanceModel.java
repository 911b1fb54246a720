/*
 * Serializable holder for one balance amount, a boxed Float that is null until set.
 */
package com.veldavia.sports.models.balance;

import java.io.Serializable;

public class BalanceModel implements Serializable {
    private Float amount;

    public Float getAmount() {
        return amount;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }
}
