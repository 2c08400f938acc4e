/*
 * Models a category list reply. Unlike the other envelopes here, APIDATA is a list, with one entry
 * per category holding an id, name, type, URL and item type.
 */
package com.jaldevik.bookkeeping.bean.http;

import java.util.List;

public class CategoryBean {
    private String APIDEC;
    private String APISTATUS;
    /**
     * A list rather than an object, so the data must arrive as an array to fill it; the field is
     * null when the key is absent.
     */
    private List<APIDATABean> APIDATA;

    public List<APIDATABean> getAPIDATA() {
        return APIDATA;
    }

    public String getAPIDEC() {
        return APIDEC;
    }

    public String getAPISTATUS() {
        return APISTATUS;
    }

    public void setAPIDATA(List<APIDATABean> APIDATA) {
        this.APIDATA = APIDATA;
    }

    public void setAPIDEC(String APIDEC) {
        this.APIDEC = APIDEC;
    }

    public void setAPISTATUS(String APISTATUS) {
        this.APISTATUS = APISTATUS;
    }

    public static class APIDATABean {
        private int categoryId;
        private String categoryName;
        private int categoryType;
        private String categoryUrl;
        /**
         * itemType is an int code kept beside categoryType; neither value is checked here.
         */
        private int itemType;

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public int getCategoryType() {
            return categoryType;
        }

        public String getCategoryUrl() {
            return categoryUrl;
        }

        public int getItemType() {
            return itemType;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setCategoryType(int categoryType) {
            this.categoryType = categoryType;
        }

        public void setCategoryUrl(String categoryUrl) {
            this.categoryUrl = categoryUrl;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
