package com.jaldevik.bookkeeping.bean.http;

import java.util.List;

/**
 * Invited friends reply (/invite/lists); each item carries the friend's avatar URL.
 */
public class InviteListsBean {
    private APIDATABean APIDATA;

    public APIDATABean getAPIDATA() {
        return APIDATA;
    }

    public static class APIDATABean {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            /**
             * May be empty; the adapter then shows the default avatar.
             */
            private String avatar;

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
