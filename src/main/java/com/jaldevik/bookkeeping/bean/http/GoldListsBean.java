package com.jaldevik.bookkeeping.bean.http;

import java.util.List;

/**
 * Paged gold log reply (/activity/listLog); same paging shape as AccountListsBean, with the gold
 * change per row.
 */
public class GoldListsBean {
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

        public static class ItemsBean {
            private String remark;
            private String addDate;
            /**
             * Signed change, negative when gold was spent.
             */
            private int gold;

            public String getRemark() {
                return remark;
            }

            public String getAddDate() {
                return addDate;
            }

            public int getGold() {
                return gold;
            }
        }
    }
}
