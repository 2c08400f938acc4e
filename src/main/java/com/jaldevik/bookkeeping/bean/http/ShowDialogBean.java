package com.jaldevik.bookkeeping.bean.http;

/**
 * Guide popup reply (SHOW_DIALOG_NEW): when and how often to open the home dialog, and where it
 * leads.
 */
public class ShowDialogBean {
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
        /**
         * 1 once, 2 once per day, 3 every time.
         */
        private int open_mode;
        private int tab;
        private int is_open;
        private int is_forced;
        private String url;
        private String img;
        private String event_id;

        public int getOpen_mode() {
            return open_mode;
        }

        public int getTab() {
            return tab;
        }

        public int getIs_open() {
            return is_open;
        }

        public int getIs_forced() {
            return is_forced;
        }

        public String getUrl() {
            return url;
        }

        public String getImg() {
            return img;
        }

        public String getEvent_id() {
            return event_id;
        }
    }
}
