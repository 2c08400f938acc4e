/*
 * Models a paged list reply: the envelope wraps an APIDATA object with paging figures and an items
 * list. Each item carries an id, a user id, amount strings, an add date and time, a remark, a
 * source and a status. The paging values and the items are independent fields; nothing here keeps
 * items.size() in line with pageSize or totalSize.
 */
package com.jaldevik.bookkeeping.bean.http;

import java.util.List;

public class AccountListsBean {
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

    public void setAPIDATA(APIDATABean APIDATA) {
        this.APIDATA = APIDATA;
    }

    public void setAPIDEC(String APIDEC) {
        this.APIDEC = APIDEC;
    }

    public void setAPISTATUS(String APISTATUS) {
        this.APISTATUS = APISTATUS;
    }

    public static class APIDATABean {
        /**
         * page is a String while pageSize and totalPage are ints. Comparing page "2" with
         * totalPage 3 therefore needs Integer.parseInt first, and that call throws on non-numeric
         * text.
         */
        private String page;
        private int pageSize;
        private int totalPage;
        /**
         * totalSecond is a double, unlike the int paging counts around it.
         */
        private double totalSecond;
        private int totalSize;
        /**
         * Null when no items were supplied, so a missing list and an empty list are different
         * cases for callers.
         */
        private List<ItemsBean> items;

        public String getPage() {
            return page;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public double getTotalSecond() {
            return totalSecond;
        }

        public int getTotalSize() {
            return totalSize;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setTotalSecond(double totalSecond) {
            this.totalSecond = totalSecond;
        }

        public void setTotalSize(int totalSize) {
            this.totalSize = totalSize;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ItemsBean {
            private String addDate;
            /**
             * addTime is a long and addDate a string; each is set on its own, and nothing keeps
             * the two consistent.
             */
            private long addTime;
            /**
             * amount and amountChange are kept as text, so any arithmetic needs parsing first,
             * e.g. new BigDecimal("12.50"), which throws NumberFormatException on malformed text.
             */
            private String amount;
            private String amountChange;
            private long id;
            private String remark;
            /**
             * source and status are int codes whose values are not defined in this class.
             */
            private int source;
            private int status;
            private long user_id;

            public String getAddDate() {
                return addDate;
            }

            public long getAddTime() {
                return addTime;
            }

            public String getAmount() {
                return amount;
            }

            public String getAmountChange() {
                return amountChange;
            }

            public long getId() {
                return id;
            }

            public String getRemark() {
                return remark;
            }

            public int getSource() {
                return source;
            }

            public int getStatus() {
                return status;
            }

            public long getUser_id() {
                return user_id;
            }

            public void setAddDate(String addDate) {
                this.addDate = addDate;
            }

            public void setAddTime(long addTime) {
                this.addTime = addTime;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setAmountChange(String amountChange) {
                this.amountChange = amountChange;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setSource(int source) {
                this.source = source;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setUser_id(long user_id) {
                this.user_id = user_id;
            }
        }
    }
}
