/*
 * Holds an int month with float income and expense totals in a serializable bean that
 * FeeDetailModel nests.
 */
package com.veldavia.sports.models.order_form;

import java.io.Serializable;

public class FeeMonthSummaryModel implements Serializable {
    /**
     * month is a plain int with no range check, so any value, including 0 or 13, is stored as
     * given.
     */
    private int month;
    private float income;
    private float expenses;

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public float getIncome() {
        return income;
    }

    public void setIncome(float income) {
        this.income = income;
    }

    public float getExpenses() {
        return expenses;
    }

    public void setExpenses(float expenses) {
        this.expenses = expenses;
    }
}
