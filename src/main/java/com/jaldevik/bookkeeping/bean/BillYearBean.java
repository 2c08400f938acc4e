/*
 * One month row of a yearly summary: the month label with its income, expenditure and balance.
 */
package com.jaldevik.bookkeeping.bean;

public class BillYearBean {
    private String month;
    private double income;
    private double expenditure;
    /**
     * Stored as given. Nothing here derives it from income and expenditure, so callers must set it
     * in step with them.
     */
    private double balance;

    public double getBalance() {
        return balance;
    }

    public double getExpenditure() {
        return expenditure;
    }

    public double getIncome() {
        return income;
    }

    public String getMonth() {
        return month;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setExpenditure(double expenditure) {
        this.expenditure = expenditure;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
