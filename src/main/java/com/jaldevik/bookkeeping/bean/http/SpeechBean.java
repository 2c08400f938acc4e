package com.jaldevik.bookkeeping.bean.http;

/**
 * Server reading of a spoken sentence: category, type (1 expense, 2 income), amount and day
 * ("yyyy-MM-dd").
 */
public class SpeechBean {
    private APIDATABean APIDATA;

    public APIDATABean getAPIDATA() {
        return APIDATA;
    }

    public static class APIDATABean {
        private int categoryId;
        private int categoryType;
        private String categoryName;
        private String amount;
        private String day;

        public int getCategoryId() {
            return categoryId;
        }

        public int getCategoryType() {
            return categoryType;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getAmount() {
            return amount;
        }

        public String getDay() {
            return day;
        }
    }
}
