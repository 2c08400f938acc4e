/*
 * Maps a category-list JSON document onto objects through Gson. resolve parses the text into a
 * version, a sync flag, three custom period amounts and separate expend and income lists of
 * categories. Each DataBean entry has the same fields as EventTypeBean, item type included, so the
 * lists describe category rows with their week, month and year budgets. Field names are the JSON
 * keys.
 */
package com.jaldevik.bookkeeping.bean;

import com.google.gson.Gson;

import java.util.List;

public class EventTypeFileBean {


    /**
     * A plain value read from the document. Nothing in this class compares or validates it.
     */
    private int version;
    private boolean sync;
    /**
     * Document-level amounts kept apart from the per-category budgets. They default to 0.0 when
     * their keys are missing.
     */
    private double customWeek;
    private double customMonth;
    private double customYear;
    /**
     * Null, not empty, when the key is absent from the JSON, so check it before iterating.
     */
    private List<DataBean> expend;
    private List<DataBean> income;

    /**
     * Yields null for null or empty input and throws JsonSyntaxException for malformed text. A new
     * Gson instance is created on every call.
     */
    public static EventTypeFileBean resolve(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data, EventTypeFileBean.class);
    }

    public double getCustomMonth() {
        return customMonth;
    }

    public double getCustomWeek() {
        return customWeek;
    }

    public double getCustomYear() {
        return customYear;
    }

    public List<DataBean> getExpend() {
        return expend;
    }

    public List<DataBean> getIncome() {
        return income;
    }

    public int getVersion() {
        return version;
    }

    public boolean isSync() {
        return sync;
    }

    public void setCustomMonth(double customMonth) {
        this.customMonth = customMonth;
    }

    public void setCustomWeek(double customWeek) {
        this.customWeek = customWeek;
    }

    public void setCustomYear(double customYear) {
        this.customYear = customYear;
    }

    public void setExpend(List<DataBean> expend) {
        this.expend = expend;
    }

    public void setIncome(List<DataBean> income) {
        this.income = income;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * One category entry. itemType is stored as read from the JSON and exposed through
     * getItemType, but DataBean does not itself implement MultiItemEntity.
     */
    public static class DataBean {

        private int itemType;
        private int categoryId;
        private String categoryName;
        private String categoryUrl;
        private double week_budget_amount;
        private double month_budget_amount;
        private double year_budget_amount;

        /**
         * For building entries in code. Gson does not call it, since the class has no no-argument
         * constructor. Parsed fields come from the JSON, and keys the JSON lacks stay 0, 0.0 or
         * null.
         */
        public DataBean(int itemType, int categoryId, String categoryName, String categoryUrl, double week_budget_amount, double month_budget_amount, double year_budget_amount) {
            this.itemType = itemType;
            this.categoryId = categoryId;
            this.categoryName = categoryName;
            this.categoryUrl = categoryUrl;
            this.week_budget_amount = week_budget_amount;
            this.month_budget_amount = month_budget_amount;
            this.year_budget_amount = year_budget_amount;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCategoryUrl() {
            return categoryUrl;
        }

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
}
