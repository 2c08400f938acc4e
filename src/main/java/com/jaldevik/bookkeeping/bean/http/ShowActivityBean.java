package com.jaldevik.bookkeeping.bean.http;

/**
 * Activity-switch reply: whether the activity entry is shown, its icon and its page.
 */
public class ShowActivityBean {
    private APIDATABean APIDATA;

    public APIDATABean getAPIDATA() {
        return APIDATA;
    }

    public static class APIDATABean {
        private int status;
        private String icon_url;
        private String activity_url;
        private String is_spell;

        public int getStatus() {
            return status;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getActivity_url() {
            return activity_url;
        }

        public String getIs_spell() {
            return is_spell;
        }
    }
}
