/*
 * A category as a list item. It carries the category id, name and URL plus week, month and year
 * budget amounts, and its itemType tells a multi-type list adapter which row layout to use. Its
 * fields match EventTypeFileBean.DataBean one for one.
 */
package com.jaldevik.bookkeeping.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class EventTypeBean implements MultiItemEntity {

    private int categoryId;
    private int itemType;

    /**
     * Name-and-URL form. categoryId and itemType stay 0 and all three budget amounts stay 0.0, so
     * an item built this way reports item type 0.
     */
    public EventTypeBean(String categoryName, String categoryUrl) {
        this.categoryName = categoryName;
        this.categoryUrl = categoryUrl;
    }

    /**
     * Full form. The argument order is itemType, categoryId, name, URL, then the week, month and
     * year budgets. The three budgets are adjacent doubles, so they are easy to pass in the wrong
     * order.
     */
    public EventTypeBean(int itemType, int categoryId, String categoryName, String categoryUrl, double week_budget_amount, double month_budget_amount, double year_budget_amount) {
        this.itemType = itemType;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryUrl = categoryUrl;
        this.week_budget_amount = week_budget_amount;
        this.month_budget_amount = month_budget_amount;
        this.year_budget_amount = year_budget_amount;
    }

    private String categoryName;
    private String categoryUrl;
    private double week_budget_amount;
    private double month_budget_amount;
    private double year_budget_amount;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryUrl() {
        return categoryUrl;
    }

    /**
     * Required by MultiItemEntity. Returns whatever the constructor or setItemType stored, which
     * is 0 by default.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public double getMonth_budget_amount() {
        return month_budget_amount;
    }

    public double getWeek_budget_amount() {
        return week_budget_amount;
    }

    public double getYear_budget_amount() {
        return year_budget_amount;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryUrl(String categoryUrl) {
        this.categoryUrl = categoryUrl;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMonth_budget_amount(double month_budget_amount) {
        this.month_budget_amount = month_budget_amount;
    }

    public void setWeek_budget_amount(double week_budget_amount) {
        this.week_budget_amount = week_budget_amount;
    }

    public void setYear_budget_amount(double year_budget_amount) {
        this.year_budget_amount = year_budget_amount;
    }
}
