/*
 * Maps a budget JSON document onto objects through Gson. resolve parses the text into a version
 * plus separate expend and income sections. Each section has week, month and year totals and, for
 * each period, a list of per-category budgets. Field names are the JSON keys, so renaming a field
 * changes which key is read.
 */
package com.jaldevik.bookkeeping.bean;

import com.google.gson.Gson;

import java.util.List;

public class BudgetFileBean {


    /**
     * Read from the document. Nothing in this class compares or checks it.
     */
    private int version;
    private BudgetFileBean.BudgetDataBean expend;
    private BudgetFileBean.BudgetDataBean income;

    /**
     * Returns null when data is null or empty, and Gson throws JsonSyntaxException on malformed
     * text, so callers must handle both cases. A new Gson is built on each call.
     */
    public static BudgetFileBean resolve(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data, BudgetFileBean.class);
    }

    public BudgetDataBean getExpend() {
        return expend;
    }

    public BudgetDataBean getIncome() {
        return income;
    }

    public int getVersion() {
        return version;
    }

    public void setExpend(BudgetDataBean expend) {
        this.expend = expend;
    }

    public void setIncome(BudgetDataBean income) {
        this.income = income;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * One section, expend or income. week_amount, month_amount and year_amount are stored totals
     * kept beside the lists, not sums computed from them.
     */
    public static class BudgetDataBean {

        /**
         * A key missing from the JSON leaves its field at the Java default: 0.0 for the amounts,
         * false for sync and null for the lists. Check the lists before iterating.
         */
        private double week_amount;
        private double month_amount;
        private double year_amount;
        private boolean sync;
        private List<DataBean> week;
        private List<DataBean> month;
        private List<DataBean> year;

        public List<DataBean> getMonth() {
            return month;
        }

        public double getMonth_amount() {
            return month_amount;
        }

        public List<DataBean> getWeek() {
            return week;
        }

        public double getWeek_amount() {
            return week_amount;
        }

        public List<DataBean> getYear() {
            return year;
        }

        public double getYear_amount() {
            return year_amount;
        }

        public boolean isSync() {
            return sync;
        }

        public void setMonth(List<DataBean> month) {
            this.month = month;
        }

        public void setMonth_amount(double month_amount) {
            this.month_amount = month_amount;
        }

        public void setSync(boolean sync) {
            this.sync = sync;
        }

        public void setWeek(List<DataBean> week) {
            this.week = week;
        }

        public void setWeek_amount(double week_amount) {
            this.week_amount = week_amount;
        }

        public void setYear(List<DataBean> year) {
            this.year = year;
        }

        public void setYear_amount(double year_amount) {
            this.year_amount = year_amount;
        }

        /**
         * One category's entry in a period list, pairing its id, name and URL with budget_amount.
         */
        public static class DataBean {

            private int categoryId;
            private double budget_amount;
            private String categoryName;
            private String categoryUrl;

            /**
             * Leaves budget_amount at 0.0. Because there is no no-argument constructor, Gson
             * creates parsed instances without running this one, so their fields come only from
             * the JSON.
             */
            public DataBean(int categoryId, String categoryName, String categoryUrl) {
                this.categoryId = categoryId;
                this.categoryName = categoryName;
                this.categoryUrl = categoryUrl;
            }

            public double getBudget_amount() {
                return budget_amount;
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

            public void setBudget_amount(double budget_amount) {
                this.budget_amount = budget_amount;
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
        }
    }
}
