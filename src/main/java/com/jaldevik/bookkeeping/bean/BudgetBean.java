/*
 * A Serializable holder for one category's budget standing, so it can be put whole into a Bundle
 * or Intent extra.
 */
package com.jaldevik.bookkeeping.bean;

import java.io.Serializable;

public class BudgetBean implements Serializable {

    private double amount;
    private int type;
    private int categoryId;
    /**
     * amount, budget, over and proportion are plain stored values. This class computes none of
     * them from the others, so whoever fills it must keep them consistent.
     */
    private double over;
    /**
     * A float, unlike the double amounts beside it.
     */
    private float proportion;
    private double budget;

    public double getAmount() {
        return amount;
    }

    public double getBudget() {
        return budget;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public double getOver() {
        return over;
    }

    public float getProportion() {
        return proportion;
    }

    public int getType() {
        return type;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBudget(double budget) {
        this.budget = budget;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setOver(double over) {
        this.over = over;
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
    }

    public void setType(int type) {
        this.type = type;
    }
}
