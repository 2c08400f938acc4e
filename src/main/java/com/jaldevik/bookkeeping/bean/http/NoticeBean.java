package com.jaldevik.bookkeeping.bean.http;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the notice list. addTime is in seconds; category 1 is a notice post, 2 a message
 * whose readStatus is 1 once read.
 */
public class NoticeBean {
    private APIDATABean APIDATA;

    public APIDATABean getAPIDATA() {
        return APIDATA;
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

        /**
         * Passed to the detail screen as an Intent extra, hence Serializable.
         */
        public static class ItemsBean implements Serializable {
            private long id;
            private String title;
            private String content;
            private String url;
            private long addTime;
            private int category;
            private int readStatus;

            public long getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getUrl() {
                return url;
            }

            public long getAddTime() {
                return addTime;
            }

            public int getCategory() {
                return category;
            }

            public int getReadStatus() {
                return readStatus;
            }

            public void setReadStatus(int readStatus) {
                this.readStatus = readStatus;
            }
        }
    }
}
