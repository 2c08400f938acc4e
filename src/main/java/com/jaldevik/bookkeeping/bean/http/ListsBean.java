package com.jaldevik.bookkeeping.bean.http;

import java.util.List;

/**
 * Paged bill list reply (API_ACCOUNT_LISTS).
 */
public class ListsBean {
    private APIDATABean APIDATA;
    private String APIDEC;
    private String APISTATUS;

    public APIDATABean getAPIDATA() {
        return APIDATA;
    }

    public String getAPIDEC() {
        return APIDEC;
    }

    public String getAPISTATUS() {
        return APISTATUS;
    }

    public static class APIDATABean {
        private int totalPage;
        private List<ItemsBean> items;

        public int getTotalPage() {
            return totalPage;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            /**
             * Server id of the bill (sql_id locally).
             */
            private long id;
            private int categoryType;
            private int category_id;
            /**
             * Seconds.
             */
            private long addTime;
            private String amount;
            private long user_id;
            private String info;
            private String attachment;
            private String audio;

            public long getId() {
                return id;
            }

            public int getCategoryType() {
                return categoryType;
            }

            public int getCategory_id() {
                return category_id;
            }

            public long getAddTime() {
                return addTime;
            }

            public String getAmount() {
                return amount;
            }

            public long getUser_id() {
                return user_id;
            }

            public String getInfo() {
                return info;
            }

            public String getAttachment() {
                return attachment;
            }

            public String getAudio() {
                return audio;
            }
        }
    }
}
